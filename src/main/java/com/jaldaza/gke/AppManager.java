/*
 * Process-wide registry of live activities. BaseActivity and BaseFragmentActivity push themselves
 * in onCreate and drop out in onDestroy, and getMainActivity scans the stack from newest to
 * oldest. The stack is static, so every caller shares it.
 */
package com.jaldaza.gke;

import android.app.Activity;

import com.jaldaza.gke.ui.MainActivity;

import java.util.Stack;

/**
 * Keeps the running activities; the base activities add and remove themselves.
 */
public class AppManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * The last registered MainActivity, or null.
	 */
	public MainActivity getMainActivity() {
		// Walks from the top down, so when several MainActivity instances are alive, the most
		// recently added one is returned.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			if (activityStack.get(i) instanceof MainActivity) {
				return (MainActivity) activityStack.get(i);
			}
		}
		return null;
	}

}
