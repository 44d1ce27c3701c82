/*
 * Lists the comments on the Item passed under the "item" argument and lets the user post a new
 * one. onCreateView binds the adapter to mData and starts a search; mHandler rebuilds mData from
 * the reply and switches between the list and the empty text. A post goes through comment(), and
 * mAddHandler on success runs the search again so the new comment appears. Every handler outcome
 * ends the pull-to-refresh state.
 */
package com.jaldaza.gke.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldaza.gke.R;
import com.jaldaza.gke.adapter.CommentAdapter;
import com.jaldaza.gke.bean.Comment;
import com.jaldaza.gke.bean.Item;
import com.jaldaza.gke.common.StringUtils;
import com.jaldaza.gke.common.UIHelper;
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

public class FragmentPlayerComment extends Fragment {
	private Item mItem;
	private Activity mActivity;
	/**
	 * The adapter holds this same list, so the handlers change it in place and call
	 * notifyDataSetChanged instead of replacing it.
	 */
	private List<Comment> mData = new ArrayList<Comment>();
	private CommentAdapter mAdapter;
	private PullToRefreshListView mList;
	private TextView mEmpty;
	private EditText mContent;
	private Button mSubmit;
	
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The creator must put a Serializable Item under "item"; the item id is read from it for
		// every request.
		mItem = (Item) getArguments().getSerializable("item");
		mActivity = getActivity();
		View root = inflater.inflate(R.layout.player_comment, null);
		mEmpty = (TextView) root.findViewById(R.id.comment_empty);
		mList = (PullToRefreshListView) root.findViewById(R.id.list);

		mAdapter = new CommentAdapter(mActivity, mData, R.layout.comment_list_item);
		mList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
		mContent = (EditText) root.findViewById(R.id.comment_content);
		mSubmit = (Button) root.findViewById(R.id.comment_submit);
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				comment(true);
			}
		});
		
		getCommentData(true);
		
		return root;
	}
	
	// 获取评论数据
	private void getCommentData(boolean showProgress) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("itemId", mItem.getId());
		// The request runs asynchronously: get returns at once and mHandler runs later, so the
		// progress shown below stays up while the reply is pending.
		client.get("http://promo.example/gke/index.php/comment/search", params, mHandler);
		if (showProgress) {
			Progress.showProgress(mActivity, true, 0);
		}
	}
	
	private void comment(boolean showProgress) {
		String content = mContent.getText().toString();
		// When StringUtils.isEmpty reports the text empty, only a hint toast appears and no
		// request is sent.
		if ( StringUtils.isEmpty(content) ) {
			UIHelper.showToast(mActivity, "请输入评论内容");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("itemId", mItem.getId());
			params.put("content", content);
			client.get("http://promo.example/gke/index.php/comment/add", params, mAddHandler);
			if (showProgress) {
				Progress.showProgress(mActivity, true, 0);
			}
		}
	}
	
	private JsonHttpResponseHandler mHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess( int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			try {
				int errcode = response.getInt("errcode");
				String errmsg = response.getString("errmsg");
				// Zero or below counts as success; for example errcode 0 rebuilds the list, while
				// errcode 1 toasts errmsg and leaves the current list as it was.
				if (errcode <= 0) {
					// Cleared first so a reload replaces the shown comments instead of appending
					// to them.
					mData.clear();
					
					JSONArray array = response.getJSONArray("data");
					
					int len = array.length();
					for (int i=0; i<len; i++) {
						JSONObject jobj = array.getJSONObject(i);
						Comment obj = new Comment();
						obj.setContent(jobj.getString("content"));
						// Each entry needs "content" and "create_at"; a missing key throws
						// JSONException, which the catch below prints.
						obj.setTime(jobj.getString("create_at"));
						
						mData.add(obj);
					}
					mAdapter.notifyDataSetChanged();
					
					// One or more comments shows the list; none hides it and shows the empty text
					// instead.
					if (mData.size() > 0) {
						mEmpty.setVisibility(View.GONE);
						mList.setVisibility(View.VISIBLE);
					} else {
						mList.setVisibility(View.GONE);
						mEmpty.setVisibility(View.VISIBLE);
					}
				} else {
					Toast.makeText(mActivity, errmsg, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// The finally block runs on both the parsed and the JSONException paths, so the
				// refresh state and the progress always end once a JSON reply arrives.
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
	
	private JsonHttpResponseHandler mAddHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess( int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			// The post's progress closes first, so the reload after a post keeps its own.
			Progress.cancelProgress();
			try {
				int errcode = response.getInt("errcode");
				String errmsg = response.getString("errmsg");
				// The reverse of the search check: only a positive errcode is a failure.
				if (errcode > 0) {
					Toast.makeText(mActivity, errmsg, Toast.LENGTH_SHORT).show();
				} else {
					// 评论成功
					getCommentData(true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Only the refresh state ends here; the progress opened by the reload above stays
				// until mHandler finishes.
				mList.onRefreshComplete();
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
