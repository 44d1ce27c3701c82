/*
 * Supplies a list widget with one row per Item, showing the item's image, title and memo; a tap
 * anywhere on the row opens the item through UIHelper.showPlayer. The adapter reads the caller's
 * list directly, so the row count and contents follow that list on each call. getView either
 * inflates a row and caches its three child views in a holder stored as the tag, or reads that
 * holder back from a recycled row. It then binds every field for the position.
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
 * 分类列表资源适配器
 * 
 */
public class CategoryAdapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater listContainer;
	private int itemViewResource;
	private List<Item> listItems;


	/**
	 * The child views are looked up once per inflated row and reused through the row's tag.
	 */
	static class ListItemView {
		public TextView title;
		public ImageView image;
		public TextView memo;
	}

	public CategoryAdapter(Activity context, List<Item> listItems, int resource) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		this.listItems = listItems;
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
		// The row id is the Item's own id rather than its position.
		return listItems.get(pos).getId();
	}

	/**
	 * ListView Item设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A fresh row is built only when no recycled view is passed in. A reused row keeps its
		// holder, so all three fields must be bound again below.
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			listItemView.title = (TextView) convertView
					.findViewById(R.id.categroy_li_title);
			listItemView.image = (ImageView) convertView
					.findViewById(R.id.categroy_li_img);
			listItemView.memo = (TextView) convertView
					.findViewById(R.id.categroy_li_memo);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		final Item item = listItems.get(position);

		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plc).build();
		ImageLoader.getInstance().displayImage(item.getImage(), listItemView.image, options);

		listItemView.title.setText(item.getTitle());
		listItemView.memo.setText(item.getMemo());

		// The listener goes on the row view itself. Setting it on every bind replaces the one from
		// the row's previous position, so the tap opens the item now shown.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showPlayer(context, item);
			}
		});
		
		return convertView;
	}

}
