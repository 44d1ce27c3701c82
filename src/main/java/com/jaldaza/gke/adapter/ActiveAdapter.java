/*
 * Supplies a list widget with one row per Item, showing the item's image and title; tapping either
 * one opens the item through UIHelper.showPlayer. The constructor keeps the caller's list itself,
 * so getCount, getItem and getView read its contents at the time of each call. getView either
 * inflates a new row or reuses a recycled one through the holder stored in its tag, then binds the
 * image, title and click targets for the requested position.
 */
package com.jaldaza.gke.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaza.gke.R;
import com.jaldaza.gke.bean.Item;
import com.jaldaza.gke.common.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 专题列表资源适配器
 * 
 */
public class ActiveAdapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater listContainer;
	private int itemViewResource;
	private List<Item> listItems;

	/**
	 * Holder kept as the row view's tag, so a recycled row skips the findViewById lookups.
	 */
	static class ListItemView {
		public ImageView image;
		public TextView title;
	}

	public ActiveAdapter(Activity context, List<Item> data,
			int resource) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		this.listItems = data;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Item getItem(int pos) {
		return listItems.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The row id is the Item's own id, not its position in the list.
		return listItems.get(pos).getId();
	}

	/**
	 * ListView Item设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is built. Otherwise the holder is read back from the tag set below.
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			listItemView.title = (TextView) convertView
					.findViewById(R.id.active_li_title);
			listItemView.image = (ImageView) convertView
					.findViewById(R.id.active_li_image);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		final Item item = listItems.get(position);
		
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plc).build();
		// The placeholder drawable is shown while the image for this item loads.
		ImageLoader.getInstance().displayImage(item.getImage(), listItemView.image, options);
		
		listItemView.title.setText(item.getTitle());

		// The listeners are set again on every bind, replacing those from the row's previous
		// position, so a recycled row opens the item it now shows.
		listItemView.title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showPlayer(context, item);
			}
		});
		listItemView.image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showPlayer(context, item);
			}
		});

		return convertView;
	}

}
