package com.jaldaza.gke.ui;

import android.support.v4.app.Fragment;

import com.jaldaza.gke.R;

public class FragmentFactory {

	/**
	 * Maps a main tab view id to its fragment. Any other id returns null.
	 */
	public static Fragment getInstanceByIndex(int index) {
		// Each call builds a new fragment instance. Nothing is cached or reused here.
		Fragment fragment = null;
		switch (index) {
		case R.id.tab_home:
			fragment = new FragmentHome();
			break;
		case R.id.tab_active:
			fragment = new FragmentActive();
			break;
		case R.id.tab_my:
			fragment = new FragmentMy();
			break;
		}
		return fragment;
	}

}
