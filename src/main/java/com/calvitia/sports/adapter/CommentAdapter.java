/*
 * Supplies comment rows to a list view from a list of CommentEntity that callers can replace or
 * append to. The list view calls getCount and then getView for each visible position. getView
 * reuses rows through a ViewHolder kept in the view's tag and fills in the avatar, screen name,
 * month-day time and comment text. Tapping the avatar opens ProfileSherlockActivity for that
 * commenter. The date formatter is created once in the constructor and shared by every row.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.ProfileSherlockActivity;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.views.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context localContext;

	private List<CommentEntity> comments;
	
	SimpleDateFormat sdf=null;

	public CommentAdapter(Context ctx) {
		this.localContext = ctx;
		if (sdf == null) {
			sdf = new SimpleDateFormat("MM-dd HH:mm");
			
		}

	}

	public List<CommentEntity> getComments() {
		return comments;
	}

	public void setComments(List<CommentEntity> comments) {
		this.comments = comments;
	}

	/**
	 * Appends each element in order, creating the backing list on first use. The argument must be
	 * non-null because it is iterated directly.
	 */
	public void addComments(List<CommentEntity> comments) {
		if (this.comments == null) {//如果不存在comments，则新建
			this.comments = new ArrayList<CommentEntity>();
		}
		for (CommentEntity comment : comments) {
			this.comments.add(comment);
		}
	}

	public Context getLocalContext() {
		return localContext;
	}

	public void setLocalContext(Context mContext) {
		this.localContext = mContext;
	}

	public int getCount() {

		// A null or empty list both report zero rows, so the list view never asks for an item.
		if (comments != null && comments.size() > 0) {
			return comments.size();
		}

		return 0;
	}

	public Object getItem(int i) {
		return comments.get(i);
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		Object obj = getItem(i);
		 final CommentEntity comment = (CommentEntity) obj;
		String avatarUrl = comment.getAvatarUrl();

		ViewHolder viewHolder;
		// A new row is inflated and its child views are cached in the holder via setTag. A
		// recycled row reads them back from the tag, which skips the findViewById calls.
		if (view == null) {

			viewHolder = new ViewHolder();

			view = LayoutInflater.from(localContext).inflate(R.layout.activity_comment_item, null);

			viewHolder.mTvNickname = (TextView) view.findViewById(R.id.tv_comment_nickname);
			viewHolder.mTvDate = (TextView) view.findViewById(R.id.tv_comment_date);
			viewHolder.mIvCover = (CircleImageView) view.findViewById(R.id.comment_iv_avatar);
			viewHolder.mTvCommentContent = (TextView) view.findViewById(R.id.tv_comments);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Setting the default photo explicitly also replaces any image left on a recycled row.
		if (!TextUtils.isEmpty(avatarUrl)) {

			ImageLoader.getInstance().displayImage(avatarUrl, viewHolder.mIvCover, 
					DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));

		} else {
			viewHolder.mIvCover.setImageResource(R.drawable.common_default_userphoto_78);
		}

		viewHolder.mTvNickname.setText(comment.getScreenName());

		// The converted remark date is used as epoch milliseconds. It is shown without the year,
		// for example 5 March at 14:07 becomes "03-05 14:07".
		Date date = new Date(DateTimeUtils.convertTime(comment.getRemarkDate()));
		String dateText = sdf.format(date);
		viewHolder.mTvDate.setText(dateText);
		
		viewHolder.mTvCommentContent.setText(comment.getComments());

		// A new listener is attached on every bind so it captures this row's comment and not the
		// one a recycled row showed before.
		viewHolder.mIvCover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(localContext,ProfileSherlockActivity.class);
		 		// NEW_TASK lets startActivity run from a non-Activity context. CLEAR_TOP returns
		 		// to an existing profile screen in the task and drops the screens above it.
		 		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("UserId", comment.getDigitalId());
				localContext.startActivity(intent);
			}
		});

		return view;
	}

	static class ViewHolder {
		TextView mTvNickname, mTvDate,mTvCommentContent;
		CircleImageView mIvCover;

	}

}
