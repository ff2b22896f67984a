/*
 * Lists comments with avatar, nickname, text and a local date. The list passed to the constructor
 * is kept, not copied. addCommentList appends to it and sortList reorders it in place, newest
 * first, through CommentComparator. Neither of them notifies the view, so callers refresh the list
 * themselves.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentListAdapter extends BaseAdapter {

	private List<CommentEntity> comments;

	private LayoutInflater inflater;

	/**
	 * One formatter, built in the constructor as MM-dd HH:mm in the default locale, is shared by
	 * every row.
	 */
	private SimpleDateFormat dateFormat = null;
	
	Comparator<CommentEntity> comparator = new CommentComparator(this);

	public CommentListAdapter(List<CommentEntity> comments, Context context) {
		this.comments = comments;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
	}

	/**
	 * Returns the live backing list, so changes made through it show up in this adapter.
	 */
	public List<CommentEntity> getCommentEntityList() {
		return comments;
	}
	
	/**
	 * Sorts in place; the ListView only shows the new order after the caller notifies it.
	 */
	public void sortList(){
		Collections.sort(comments, comparator);
	}

	/**
	 * Creates a list only when none exists; otherwise appends to the list given to the
	 * constructor, which the caller may still hold.
	 */
	public void addCommentList(List<CommentEntity> commentList) {
		if (this.comments == null) {
			this.comments = new ArrayList<CommentEntity>();
		}
		comments.addAll(commentList);
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public CommentEntity getItem(int position) {
		// Returns null only when there is no list; an out-of-range position still throws from
		// List.get.
		return comments != null ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView != null) {
			holder = (CommentViewHolder) convertView.getTag();
		} else {
			// Inflating against the parent without attaching it lets the row's layout params
			// apply.
			convertView = inflater.inflate(R.layout.item_comment, parent, false);
			holder = new CommentViewHolder();
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_comment_nickname);
			holder.content = (TextView) convertView.findViewById(R.id.tv_comments);
			holder.date = (TextView) convertView.findViewById(R.id.tv_comment_date);
			convertView.setTag(holder);
		}
		CommentEntity comment = getItem(position);
		if (comment != null) {
			ImageLoader.getInstance().displayImage(comment.getAvatarUrl(), holder.avatar, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
			holder.nickname.setText(comment.getScreenName());
			holder.content.setText(comment.getComments());
			// remarkDate is in seconds, e.g. 1700000000 s becomes 1700000000000 ms.
			long time = TimeUtils.convertUTC2local(comment.getRemarkDate() * 1000);
			Date date = new Date(time);
			String dateText = dateFormat.format(date);
			holder.date.setText(dateText);
		}
		return convertView;
	}

	static class CommentViewHolder {
		CircleImageView avatar;
		TextView nickname;
		TextView date;
		TextView content;
	}
}
