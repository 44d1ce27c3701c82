/*
 * Feeds a pager with one page per Item; each page shows the item's title and image. Tapping a page
 * passes the item's getBelong() value to UIHelper.showPlayer. Pages are built in advance by
 * generateViews and held in mListViews, so the adapter reports zero pages until that method is
 * called. instantiateItem and destroyItem only attach and detach those prebuilt views, and each
 * page's key object is the view itself.
 */
package com.jaldaza.gke.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaza.gke.R;
import com.jaldaza.gke.bean.Item;
import com.jaldaza.gke.common.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends PagerAdapter {

	private List<View> mListViews = new ArrayList<View>();
	private List<Item> mData;
	private Activity mContext;
	private int mResource;

	public HomePagerAdapter(Activity context, List<Item> data, int resource) {
		mContext = context;
		mData = data;
		mResource = resource;
	}

	/**
	 * Rebuilds every page from the current data list, dropping the earlier pages first. It then
	 * notifies the pager so that it reads the new count. Calling it again after the data changes
	 * is what refreshes the pages.
	 */
	public void generateViews() {
		int count = mData.size();
		LayoutInflater container = LayoutInflater.from(mContext);
		mListViews.clear();
		for (int i = 0; i < count; i++) {
			View v = container.inflate(mResource, null);
			TextView tv = (TextView) v.findViewById(R.id.home_pager_title);
			tv.setText(mData.get(i).getTitle());

			ImageView iv = (ImageView) v.findViewById(R.id.home_pager_image);
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.plc).build();
			ImageLoader.getInstance().displayImage(mData.get(i).getImage(), iv, options);
			
			// This final local lets each page's listener capture its own Item.
			final Item item = mData.get(i);
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showPlayer(mContext, item.getBelong());
				}
			});
			mListViews.add(v);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);// 删除页卡
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
		// The same prebuilt view is added to the container and returned as the page's key, which
		// isViewFromObject relies on.
		container.addView(mListViews.get(position), 0); // 添加页卡
		return mListViews.get(position);
	}

	@Override
	public int getCount() {
		return mListViews.size(); // 返回页卡的数量
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Because instantiateItem returns the page view itself, a view matches its key only when
		// they are the same object.
		return view == object;
	}

}
