/*
 * Base class for plain activities. It registers each one with AppManager on creation and removes
 * it on destruction, which keeps the shared stack current.
 */
package com.jaldaza.gke.ui;

import android.app.Activity;
import android.os.Bundle;

import com.jaldaza.gke.AppManager;

public class BaseActivity extends Activity {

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
