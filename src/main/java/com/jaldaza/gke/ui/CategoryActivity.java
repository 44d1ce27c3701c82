/*
 * Shows one category's items in a pull-to-refresh list that pages forward, with two tabs that
 * switch the server order between bynew and byhot. onCreate reads the title and id from the
 * launching intent, wires the views and sends the first request. Later loads come from tab clicks
 * or pulls. Every load goes through getSearchData, which sends categoryId, pageIndex and mOrder. A
 * fresh SearchHandler appends to mData and advances pageIndex only while its answer still matches
 * the current page and order.
 */
package com.jaldaza.gke.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldaza.gke.R;
import com.jaldaza.gke.adapter.CategoryAdapter;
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

public class CategoryActivity extends BaseActivity {

	// Data fields
	private List<Item> mData = new ArrayList<Item>();
	private PullToRefreshListView mList;
	private CategoryAdapter mAdapter;
	private Activity mActivity;

	private ImageButton mBack;
	private TextView mTitle;
	
	private RadioButton mTab1, mTab2;

	private String mOrder = "bynew";
	private long categoryId = 2;

	/**
	 * Next page to request. It goes back to 0 to start over, and each matching successful answer
	 * adds one, so the pages go 0, 1, 2 as the user pulls up.
	 */
	private int pageIndex = 0;
	private String categoryName = "频道名称";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		
		Intent i = getIntent();
		categoryName = i.getStringExtra("title");
		// With no categoryId extra this becomes 0, replacing the field's initial value; a missing
		// title leaves categoryName null.
		categoryId = i.getLongExtra("categoryId", 0L);

		mActivity = this;

		mBack = (ImageButton) findViewById(R.id.navi_back_btn);
		mTitle = (TextView) findViewById(R.id.navi_title);
		
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mTitle.setText(categoryName);
		
		mTab1 = (RadioButton) findViewById(R.id.category_tab_1);
		mTab2 = (RadioButton) findViewById(R.id.category_tab_2);
		
		// mList is assigned further down, but these listeners run only on a click after onCreate
		// returns, so it is set by then.
		mTab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOrder = "bynew";
				mList.setRefreshing();
				pageIndex = 0;
				mList.setScrollY(0);
				getSearchData(false);
			}
		});
		
		mTab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOrder = "byhot";
				mList.setRefreshing();
				mList.setScrollY(0);
				pageIndex = 0;
				getSearchData(false);
			}
		});

		mList = (PullToRefreshListView) findViewById(R.id.list);
		mAdapter = new CategoryAdapter(mActivity, mData,
				R.layout.category_list_item);
		mList.setAdapter(mAdapter);
		mList.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter.notifyDataSetChanged();

		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageIndex = 0;
				getSearchData(false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// pageIndex is not reset here, so the request asks for the page after the last one
				// loaded.
				getSearchData(false);
			}
		});

		getSearchData(true);
	}

	/**
	 * Each request gets its own handler, which keeps the page and order it asked for. An errcode
	 * of 0 or below counts as success, and anything higher only toasts errmsg.
	 */
	private class SearchHandler extends JsonHttpResponseHandler {
		/**
		 * Captured when getSearchData builds the handler, so they hold the values that request
		 * sent.
		 */
		private final int page = pageIndex;
		private final String order = mOrder;

		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			// An answer for another page or order than the screen now asks for is left out; the
			// answer that matches fills the list and ends the refresh.
			if (page != pageIndex || !order.equals(mOrder)) {
				return;
			}

			try {
				// errmsg is read even on success, so an answer without it throws here and the list
				// is left as it was.
				int errcode = response.getInt("errcode");
				String errmsg = response.getString("errmsg");

				if (errcode <= 0) {
					// Page 0 replaces the list and later pages append. Example: page 0 brings 10
					// items and pageIndex becomes 1, then a pull up requests page 1 and its items
					// follow those 10.
					if (pageIndex == 0) {
						mData.clear();
					}
					// Incremented before the array is read, so a parse error partway still
					// advances the page and keeps the items added before it.
					pageIndex++;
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
				// Runs whether the answer was used, refused by errcode or failed to parse; an
				// answer dropped by the stale check returns before the try and skips it.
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

	}

	private void getSearchData(boolean showProgress) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("categoryId", categoryId);
		params.put("pageIndex", pageIndex);
		params.put("order", mOrder);

		client.get(URLs.BASE_URL + "category/search", params, new SearchHandler());

		// Only the first load from onCreate passes true.
		if (showProgress) {
			Progress.showProgress(mActivity, true, 0L);
		}
	}

}
