/*
 * Shows a list of Comment objects, one row for each, with the comment's content and its time. Rows
 * have no click handling. The adapter reads the caller's list directly and reuses rows through a
 * holder kept in each row's tag.
 */
package com.jaldaza.gke.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldaza.gke.R;
import com.jaldaza.gke.bean.Comment;

import java.util.List;

/**
 * 
 * 评论列表资源适配器
 * 
 */
public class CommentAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private int itemViewResource;
	private List<Comment> listItems;

	/**
	 * Holder that caches the two text views of an inflated row.
	 */
	static class ListItemView {
		public TextView title;
		public TextView time;
	}

	public CommentAdapter(Activity context, List<Comment> data, int resource) {
		this.listContainer = LayoutInflater.from(context);
		this.itemViewResource = resource;
		this.listItems = data;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Comment getItem(int pos) {
		return listItems.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position itself is returned as the id, so an entry's id shifts when entries before
		// it are added or removed.
		return pos;
	}

	/**
	 * ListView Item设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A new row is inflated only when no recycled view is passed in; otherwise its holder is
		// read back from the tag.
		if (convertView == null) {
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			listItemView.title = (TextView) convertView
					.findViewById(R.id.comment_li_title);
			listItemView.time = (TextView) convertView
					.findViewById(R.id.comment_li_time);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		final Comment item = listItems.get(position);
		
		listItemView.title.setText(item.getContent());
		listItemView.time.setText(item.getTime());

		return convertView;
	}

}
