/*
 * Shows the memo of the Item passed under the "item" argument in one text view; that argument must
 * hold a Serializable Item, or reading its memo fails.
 */
package com.jaldaza.gke.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldaza.gke.R;
import com.jaldaza.gke.bean.Item;

public class FragmentPlayerDetail extends Fragment {
	private Item mItem;
	private TextView mMemo;
	
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mItem = (Item) getArguments().getSerializable("item");

		View root = inflater.inflate(R.layout.player_detail, null);
		mMemo = (TextView) root.findViewById(R.id.player_detail_memo);
		mMemo.setText(mItem.getMemo());
		
		return root;
	}
}
