/*
 * Maps a player tab's view id to a new fragment whose arguments hold the item under the key item;
 * any other id returns null.
 */
package com.jaldaza.gke.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaldaza.gke.R;
import com.jaldaza.gke.bean.Item;

public class FragmentFactoryPlayer {

	public static Fragment getInstanceByIndex(int index, Item item) {
		Fragment fragment = null;
		// A fresh Bundle on each call, so no two fragments share arguments.
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", item);

		switch (index) {
		case R.id.player_tab_1:
			fragment = new FragmentPlayerSuggest();
			fragment.setArguments(bundle);
			break;
		case R.id.player_tab_2:
			fragment = new FragmentPlayerDetail();
			fragment.setArguments(bundle);
			break;
		case R.id.player_tab_3:
			fragment = new FragmentPlayerComment();
			fragment.setArguments(bundle);
			break;
		}
		return fragment;
	}

}
