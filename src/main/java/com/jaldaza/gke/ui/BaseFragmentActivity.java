/*
 * Gives support-library FragmentActivity subclasses the same AppManager registration as
 * BaseActivity, so fragment screens appear in the stack too.
 */
package com.jaldaza.gke.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jaldaza.gke.AppManager;

public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}

}
