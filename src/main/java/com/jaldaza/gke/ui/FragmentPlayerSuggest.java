/*
 * Lists the items that the server returns for the Item passed under the "item" argument.
 * onCreateView binds a CategoryAdapter to mData and starts a single search keyed by the item id.
 * mHandler replaces mData with the parsed Items and notifies the adapter, and every outcome ends
 * the refresh state and the progress.
 */
package com.jaldaza.gke.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldaza.gke.R;
import com.jaldaza.gke.adapter.CategoryAdapter;
import com.jaldaza.gke.bean.Item;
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

public class FragmentPlayerSuggest extends Fragment {
	private Item mItem;
	private Activity mActivity;
	/**
	 * The adapter holds this same list, so mHandler fills it in place.
	 */
	private List<Item> mData = new ArrayList<Item>();
	private CategoryAdapter mAdapter;
	private PullToRefreshListView mList;
	
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The creator must put a Serializable Item under "item"; its id keys the search.
		mItem = (Item) getArguments().getSerializable("item");
		
		View root = inflater.inflate(R.layout.player_suggest, null);
		mActivity = getActivity();
		mList = (PullToRefreshListView) root.findViewById(R.id.list);

		mAdapter = new CategoryAdapter(mActivity, mData, R.layout.category_list_item);
		mList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
		// No refresh listener is set on the list here, so this is the only load, made when the
		// view is created and shown with a progress dialog.
		getSearchData(true);
		
		return root;
	}

	// 获取搜索结果
	private void getSearchData(boolean showProgress) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("itemId", mItem.getId());
		// Asynchronous: mHandler runs later, after the progress below is already showing.
		client.get("http://promo.example/gke/index.php/category/search", params, mHandler);
		if (showProgress) {
			Progress.showProgress(mActivity, true, 0);
		}
	}
	
	private JsonHttpResponseHandler mHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess( int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			try {
				int errcode = response.getInt("errcode");
				String errmsg = response.getString("errmsg");
				// Zero or below is success; a positive errcode toasts errmsg and keeps the old
				// list.
				if (errcode <= 0) {
					// Cleared so each reply replaces the list rather than adding to it.
					mData.clear();
					
					JSONArray array = response.getJSONArray("data");
					
					int len = array.length();
					for (int i=0; i<len; i++) {
						JSONObject jobj = array.getJSONObject(i);
						Item obj = new Item();
						// The id is read as a long and the other fields as strings; any missing
						// key throws JSONException, which the catch below prints.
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
					Toast.makeText(mActivity, errmsg, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs on both the parsed and the exception paths, so the spinner and the progress
				// end for any JSON reply.
				mList.onRefreshComplete();
				Progress.cancelProgress();
			}
		}

		// A network error or a reply that isn't JSON ends the refresh and the progress as well.
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			mList.onRefreshComplete();
			Progress.cancelProgress();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			mList.onRefreshComplete();
			Progress.cancelProgress();
		}
	};
}
