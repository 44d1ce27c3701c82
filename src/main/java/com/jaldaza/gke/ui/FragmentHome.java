/*
 * Builds the home screen from one home/search request: a pager of focus items with one indicator
 * button per page, a channel list, and six tabs that each open a category screen. onCreateView
 * wires the views and adapters over mFocusData and mChannelData, then sends the request. mHandler
 * refills both lists, sizes the channel list, rebuilds the indicators and notifies the adapters.
 * The pager and the indicators stay in step through the Integer tag on each indicator, which
 * onPageSelected looks up by position.
 */
package com.jaldaza.gke.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jaldaza.gke.R;
import com.jaldaza.gke.adapter.ChannelAdapter;
import com.jaldaza.gke.adapter.HomePagerAdapter;
import com.jaldaza.gke.bean.Channel;
import com.jaldaza.gke.bean.Item;
import com.jaldaza.gke.common.UIHelper;
import com.jaldaza.gke.common.URLs;
import com.jaldaza.gke.common.Utility;
import com.jaldaza.gke.util.Progress;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment implements View.OnClickListener {

	// Data fields
	private List<Item> mFocusData = new ArrayList<Item>();
	private List<Channel> mChannelData = new ArrayList<Channel>();

	private ListView mList;
	private ScrollView mScroll;
	private RadioGroup mGroup;
	private RadioButton mTab1, mTab2, mTab3, mTab4, mTab5, mTab6;
	private ViewPager mPager;
	private ChannelAdapter mChannelAdapter;
	private HomePagerAdapter mPagerAdapter;
	private MainActivity mActivity;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = (MainActivity) getActivity();
		View root = inflater.inflate(R.layout.fragment_home, null);

		mScroll = (ScrollView) root.findViewById(R.id.scroll);

		mTab1 = (RadioButton) root.findViewById(R.id.home_tab_1);
		mTab2 = (RadioButton) root.findViewById(R.id.home_tab_2);
		mTab3 = (RadioButton) root.findViewById(R.id.home_tab_3);
		mTab4 = (RadioButton) root.findViewById(R.id.home_tab_4);
		mTab5 = (RadioButton) root.findViewById(R.id.home_tab_5);
		mTab6 = (RadioButton) root.findViewById(R.id.home_tab_6);

		mTab1.setOnClickListener(this);
		mTab2.setOnClickListener(this);
		mTab3.setOnClickListener(this);
		mTab4.setOnClickListener(this);
		mTab5.setOnClickListener(this);
		mTab6.setOnClickListener(this);

		mGroup = (RadioGroup) root.findViewById(R.id.home_indic);
		mPager = (ViewPager) root.findViewById(R.id.home_pager);
		mPagerAdapter = new HomePagerAdapter(mActivity, mFocusData,
				R.layout.pager_list_item);
		mPager.setAdapter(mPagerAdapter);
		mPagerAdapter.notifyDataSetChanged();

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float offset,
					int pixelsOffset) {
			}

			// Finds the indicator whose tag equals position. Tags come from the same 0-based index
			// as the pages, so page 2 checks the third indicator. The cast needs the home_indic
			// root view to be a RadioButton.
			@Override
			public void onPageSelected(int position) {
				((RadioButton) mGroup.findViewWithTag(position)).setChecked(true);
			}
		});

		mList = (ListView) root.findViewById(R.id.list);
		mChannelAdapter = new ChannelAdapter(mActivity, mChannelData,
				R.layout.home_list_item);
		mList.setAdapter(mChannelAdapter);
		mChannelAdapter.notifyDataSetChanged();

		// This is the only call to getSearchData, and it shows progress.
		getSearchData(true);
		return root;
	}

	/**
	 * Created with the fragment; its callbacks touch the views only after onCreateView has set
	 * them, because that is where the request is sent.
	 */
	private JsonHttpResponseHandler mHandler = new JsonHttpResponseHandler() {
		@SuppressLint("InflateParams")
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			try {
				int errcode = response.getInt("errcode");
				// errmsg is read before errcode is checked, so an answer without it throws and
				// nothing is refreshed.
				String errmsg = response.getString("errmsg");

				if (errcode <= 0) {
					// Both lists are cleared before parsing, so a parse error partway leaves them
					// partly filled while the adapters are not notified.
					mChannelData.clear();
					mFocusData.clear();

					JSONObject data = response.getJSONObject("data");

					JSONArray focus = data.getJSONArray("focus");
					for (int j = 0, jlen = focus.length(); j < jlen; j++) {
						JSONObject obj = focus.getJSONObject(j);
						Item iobj = new Item();
						iobj.setTitle(obj.getString("title"));
						iobj.setImage(obj.getString("image"));
						// Every focus entry must carry a nested item object, or getJSONObject
						// throws and the whole parse stops.
						JSONObject jitem = obj.getJSONObject("item");
						Item belong = new Item();
						belong.setId(jitem.getLong("id"));
						belong.setTitle(jitem.getString("title"));
						belong.setImage(jitem.getString("image"));
						belong.setMemo(jitem.getString("memo"));
						belong.setGoods_id(jitem.getString("goods_id"));
						belong.setGoods_type(jitem.getString("goods_type"));
						belong.setResource_id(jitem.getString("resource_id"));

						iobj.setBelong(belong);
						mFocusData.add(iobj);
					}

					JSONArray channel = data.getJSONArray("channel");
					for (int i = 0, len = channel.length(); i < len; i++) {
						JSONObject jobj = channel.getJSONObject(i);
						Channel obj = new Channel();
						obj.setTitle(jobj.getString("title"));
						obj.setId(jobj.getLong("id"));

						JSONArray items = jobj.getJSONArray("items");
						for (int j = 0, jlen = items.length(); j < jlen; j++) {
							JSONObject oobj = items.getJSONObject(j);
							Item iobj = new Item();
							iobj.setId(oobj.getLong("id"));
							iobj.setTitle(oobj.getString("title"));
							iobj.setImage(oobj.getString("image"));
							iobj.setMemo(oobj.getString("memo"));
							iobj.setGoods_id(oobj.getString("goods_id"));
							iobj.setGoods_type(oobj.getString("goods_type"));
							iobj.setResource_id(oobj.getString("resource_id"));

							// getItems must return a list that is ready to add to.
							obj.getItems().add(iobj);
						}

						mChannelData.add(obj);
					}

					// The height is the channel count times 1854, divided by 6 in integer math,
					// then passed to Utility.dip2px. With 3 channels, 3 * 1854 = 5562 and 5562 / 6
					// = 927. The cast needs mList to sit in a LinearLayout.
					LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mList.getLayoutParams();
					ll.height = Utility.dip2px(mActivity,
							channel.length() * 1854 / 6);
					mList.setLayoutParams(ll);

					// Indicators are rebuilt so their count matches the new focus list, one per
					// page, tagged 0, 1, 2 and so on.
					mGroup.removeAllViews();

					for (int i = 0, len = mFocusData.size(); i < len; i++) {
						View v = LayoutInflater.from(mActivity).inflate(
								R.layout.home_indic, null);
						v.setTag(i);
						mGroup.addView(v);
					}

					// With no focus items there is no indicator, and findViewWithTag would return
					// null.
					if (mFocusData.size() > 0) {
						((RadioButton) mGroup.findViewWithTag(0)).setChecked(true);
					}
					
					// Called after mFocusData is refilled and before the adapters are notified.
					mPagerAdapter.generateViews();
					mPagerAdapter.notifyDataSetChanged();
					mChannelAdapter.notifyDataSetChanged();

					// Scrolls back to the top 300 ms later, on the main thread, after the new height
					// and adapter contents have been applied.
					mScroll.postDelayed(new Runnable() {
						@Override
						public void run() {
							mScroll.scrollTo(0, 0);
						}
					}, 300L);
				} else {
					Toast.makeText(mActivity, errmsg, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				Progress.cancelProgress();
			}
		}

		// A network error or a reply that isn't JSON ends the progress as well.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Progress.cancelProgress();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			Progress.cancelProgress();
		}

	};

	private void getSearchData(boolean showProgress) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		client.get(URLs.BASE_URL + "home/search", params, mHandler);

		if (showProgress) {
			Progress.showProgress(mActivity, true, 0L);
		}
	}

	/**
	 * Each home tab marks itself checked and opens CategoryActivity with its title and a fixed
	 * category id from 1 to 6, which that screen then sends as categoryId.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_tab_1:
			mTab1.setChecked(true);
			UIHelper.showCategory(mActivity, "精品原创", 1L);
			break;
		case R.id.home_tab_2:
			mTab2.setChecked(true);
			UIHelper.showCategory(mActivity, "草根明星", 2L);
			break;
		case R.id.home_tab_3:
			mTab3.setChecked(true);
			UIHelper.showCategory(mActivity, "大师讲堂", 3L);
			break;
		case R.id.home_tab_4:
			mTab4.setChecked(true);
			UIHelper.showCategory(mActivity, "校园青春", 4L);
			break;
		case R.id.home_tab_5:
			mTab5.setChecked(true);
			UIHelper.showCategory(mActivity, "直播互动", 5L);
			break;
		case R.id.home_tab_6:
			mTab6.setChecked(true);
			UIHelper.showCategory(mActivity, "剧组探班", 6L);
			break;
		}
	}

}
