/*
 * Static helpers that open the player or a category screen from an activity, and show a short
 * toast.
 */
package com.jaldaza.gke.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jaldaza.gke.bean.Item;
import com.jaldaza.gke.ui.CategoryActivity;
import com.jaldaza.gke.ui.PlayerActivity;

public class UIHelper {
	
	public static void showPlayer(Activity activity, Item item) {
		Intent intent = new Intent(activity, PlayerActivity.class);
		intent.putExtra("item", item);
		activity.startActivity(intent);
	}
	
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The keys title and categoryId, with the id passed as a long, match what CategoryActivity
	 * reads with getStringExtra and getLongExtra.
	 */
	public static void showCategory(Activity activity, String title, long categoryId) {
		Intent intent = new Intent(activity, CategoryActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("categoryId", categoryId);
		activity.startActivity(intent);
	}

}
