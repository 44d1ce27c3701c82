/*
 * Lists interactive items from active/search in a pull-to-refresh list, with two tabs choosing the
 * byhot or bynew order. onCreateView inflates the layout, hides the back button, wires the tabs
 * and the pull listener, and sends the first request. Every load goes through getSearchData, which
 * sends only the order parameter. One shared handler, mHandler, replaces mData with each
 * successful answer and notifies the adapter, and every outcome ends the refresh.
 */
package com.jaldaza.gke.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldaza.gke.R;
import com.jaldaza.gke.adapter.ActiveAdapter;
import com.jaldaza.gke.bean.Item;
import com.jaldaza.gke.common.URLs;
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

public class FragmentActive extends Fragment {

	// Data fields
	private List<Item> mData = new ArrayList<Item>();
	private PullToRefreshListView mList;
	private ActiveAdapter mAdapter;
	private MainActivity mActivity;

	private ImageButton mBack;
	private TextView mTitle;

	private RadioButton mTab1, mTab2;

	/**
	 * Order sent with every request; it starts as byhot, the same value the first tab sets.
	 */
	private String mOrder = "byhot";

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The hosting activity must be a MainActivity, or this cast throws ClassCastException.
		mActivity = (MainActivity) getActivity();
		View root = inflater.inflate(R.layout.activity_active, null);

		mBack = (ImageButton) root.findViewById(R.id.navi_back_btn);
		mTitle = (TextView) root.findViewById(R.id.navi_title);
		
		mBack.setVisibility(View.GONE);
		mTitle.setText("互动");
		
		mTab1 = (RadioButton) root.findViewById(R.id.active_tab_1);
		mTab2 = (RadioButton) root.findViewById(R.id.active_tab_2);

		mTab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changing order only reloads; there is no page to reset, because each answer
				// replaces the whole list.
				mOrder = "byhot";
				mList.setRefreshing();
				getSearchData(false);
			}
		});

		mTab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOrder = "bynew";
				mList.setRefreshing();
				getSearchData(false);
			}
		});

		mList = (PullToRefreshListView) root.findViewById(R.id.list);
		mAdapter = new ActiveAdapter(mActivity, mData,
				R.layout.active_list_item);
		mList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		// Any pull repeats the request for the current order.
		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getSearchData(false);
			}
		});

		getSearchData(true);

		return root;
	}

	/**
	 * Created with the fragment, before onCreateView sets mList and mActivity; requests are sent
	 * only from onCreateView onward, so those fields are set by the time it runs. Answers are not
	 * matched to the order that asked for them, so whichever arrives last fills the list.
	 */
	private JsonHttpResponseHandler mHandler = new JsonHttpResponseHandler() {

		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			super.onSuccess(statusCode, headers, response);

			try {
				int errcode = response.getInt("errcode");
				// errmsg is read even on success, so an answer without it throws and leaves the
				// list unchanged.
				String errmsg = response.getString("errmsg");

				if (errcode <= 0) {
					// Each success replaces the list rather than appending, since requests carry
					// no page.
					mData.clear();

					JSONArray array = response.getJSONArray("data");
					for (int i = 0, len = array.length(); i < len; i++) {
						JSONObject jobj = array.getJSONObject(i);
						Item obj = new Item();

						obj.setId(jobj.getLong("id"));
						obj.setTitle(jobj.getString("title"));
						obj.setImage(jobj.getString("image"));
						obj.setMemo(jobj.getString("memo"));
						obj.setGoods_id(jobj.getString("goods_id"));
						obj.setGoods_type(jobj.getString("goods_type"));
						obj.setResource_id(jobj.getString("resource_id"));

						mData.add(obj);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mActivity, errmsg, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs after success, an error code or a parse failure alike, so the pull
				// animation and the progress end in every case.
				mList.onRefreshComplete();
				Progress.cancelProgress();
			}
		}

		// A network error or a reply that isn't JSON ends the refresh and the progress as well.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			mList.onRefreshComplete();
			Progress.cancelProgress();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			mList.onRefreshComplete();
			Progress.cancelProgress();
		}

	};

	private void getSearchData(boolean showProgress) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("order", mOrder);

		client.get(URLs.BASE_URL + "active/search", params, mHandler);

		// Only the first load from onCreateView passes true.
		if (showProgress) {
			Progress.showProgress(mActivity, true, 0L);
		}
	}

}
