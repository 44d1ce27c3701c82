/*
 * Builds one row per Channel for a list widget: a header with the channel title and a "more" link,
 * above four tiles that each show the image and title of one Item from the channel. Tapping "more"
 * opens the channel's category page with its title and id. Tapping a tile's image or title opens
 * that tile's item through UIHelper.showPlayer. Rows are recycled through a holder kept in the
 * view's tag, so getView must rebind or clear every tile on each call.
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
import com.jaldaza.gke.bean.Channel;
import com.jaldaza.gke.bean.Item;
import com.jaldaza.gke.common.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 频道列表资源适配器
 * 
 */
public class ChannelAdapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater listContainer;
	private int itemViewResource;
	private List<Channel> listItems;

	/**
	 * Holder for the header views and the four image-and-title pairs, found once when a row is
	 * inflated.
	 */
	static class ListItemView {
		public TextView title;
		public TextView more;
		public TextView title1;
		public TextView title2;
		public TextView title3;
		public TextView title4;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public ImageView image4;
	}

	public ChannelAdapter(Activity context, List<Channel> listItems, int resource) {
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
	public Channel getItem(int pos) {
		return listItems.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The row id is the Channel's own id.
		return listItems.get(pos).getId();
	}

	/**
	 * ListView Item设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A new row is inflated and all ten child views are looked up only when no recycled view
		// is given. Otherwise the holder is read back from the row's tag.
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			listItemView.title = (TextView) convertView
					.findViewById(R.id.home_li_title);
			listItemView.more = (TextView) convertView
					.findViewById(R.id.home_li_more);
			
			listItemView.title1 = (TextView) convertView
					.findViewById(R.id.home_li_title1);
			listItemView.image1 = (ImageView) convertView
					.findViewById(R.id.home_li_img1);
			
			listItemView.title2 = (TextView) convertView
					.findViewById(R.id.home_li_title2);
			listItemView.image2 = (ImageView) convertView
					.findViewById(R.id.home_li_img2);
			
			listItemView.title3 = (TextView) convertView
					.findViewById(R.id.home_li_title3);
			listItemView.image3 = (ImageView) convertView
					.findViewById(R.id.home_li_img3);
			
			listItemView.title4 = (TextView) convertView
					.findViewById(R.id.home_li_title4);
			listItemView.image4 = (ImageView) convertView
					.findViewById(R.id.home_li_img4);
			
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		final Channel item = listItems.get(position);
		
		// The channel's item list drives the tiles; only its size and its first four entries are
		// read.
		List<Item> list = item.getItems();
		
		listItemView.title.setText(item.getTitle());
		listItemView.more.setText("更多 >");
		/*
		 * 更多按钮的事件响应，将当前频道标题和id传给分类页
		 */
		listItemView.more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this row's Channel, so the link opens the channel bound at
				// this position and not one from an earlier use of the row.
				UIHelper.showCategory(context, item.getTitle(), item.getId());
			}
		});

		// One options object, which shows the placeholder during loading, is shared by the four
		// image loads in this bind.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plc).build();
				
		/*
		 * 四个视图块，设置分类图片、标题、点击事件、按钮事件
		 */
		if (list.size() >= 4) {
			// These are final locals, so each click listener below captures its own Item.
			final Item item1 = list.get(0);
			final Item item2 = list.get(1);
			final Item item3 = list.get(2);
			final Item item4 = list.get(3);

			ImageLoader.getInstance().displayImage(item1.getImage(), listItemView.image1, options);
			ImageLoader.getInstance().displayImage(item2.getImage(), listItemView.image2, options);
			ImageLoader.getInstance().displayImage(item3.getImage(), listItemView.image3, options);
			ImageLoader.getInstance().displayImage(item4.getImage(), listItemView.image4, options);

			listItemView.title1.setText(item1.getTitle());
			listItemView.title2.setText(item2.getTitle());
			listItemView.title3.setText(item3.getTitle());
			listItemView.title4.setText(item4.getTitle());

			// A tile's image and title open the same item. Both listeners are replaced on every
			// bind, so the taps follow the channel now shown.
			listItemView.image1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showPlayer(context, item1);
				}
			});
			listItemView.image2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showPlayer(context, item2);
				}
			});
			listItemView.image3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showPlayer(context, item3);
				}
			});
			listItemView.image4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showPlayer(context, item4);
				}
			});

			listItemView.title1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showPlayer(context, item1);
				}
			});
			listItemView.title2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showPlayer(context, item2);
				}
			});
			listItemView.title3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showPlayer(context, item3);
				}
			});
			listItemView.title4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showPlayer(context, item4);
				}
			});
		} else {
			// Fewer than four items: the tiles of a reused row are emptied, so none shows or opens
			// an item of the channel that the row showed before.
			for (TextView title : new TextView[] { listItemView.title1,
					listItemView.title2, listItemView.title3, listItemView.title4 }) {
				title.setText("");
				title.setOnClickListener(null);
			}
			for (ImageView image : new ImageView[] { listItemView.image1,
					listItemView.image2, listItemView.image3, listItemView.image4 }) {
				// Cancelling the load stops an image still being fetched for the row's previous
				// channel from appearing in the now-empty tile.
				ImageLoader.getInstance().cancelDisplayTask(image);
				image.setImageDrawable(null);
				image.setOnClickListener(null);
			}
		}

		return convertView;
	}

}
