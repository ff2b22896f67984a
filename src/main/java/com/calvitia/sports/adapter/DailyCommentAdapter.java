/*
 * Adapts a list of comments, supplied at construction, for a list view. sortList reorders that
 * same list with newest comments first. getView binds each row's avatar, screen name, text and
 * "MM-dd HH:mm" date. The row holder gets its views through ButterKnife injection when a row is
 * first inflated.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.views.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DailyCommentAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	private Context mContext;
	private List<CommentEntity> commentEntityList;
	SimpleDateFormat sdf = null;

	public DailyCommentAdapter(List<CommentEntity> entity, Context context) {
		this.commentEntityList = entity;
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sdf = new SimpleDateFormat("MM-dd HH:mm");
		
	}

	public List<CommentEntity> getCommentEntityList() {
		return commentEntityList;
	}

	// 按评论时间倒序排列
	Comparator<CommentEntity> comparator = new Comparator<CommentEntity>() {

		@Override
		public int compare(CommentEntity lhs, CommentEntity rhs) {
			LogUtils.d("", "do sort");
			long lhsTime = DateTimeUtils.convertTime(lhs.getRemarkDate());
			long rhsTime = DateTimeUtils.convertTime(rhs.getRemarkDate());
			// Explicit comparisons return a later time first. With lhs at 1000 and rhs at 2000,
			// the result is 1, so rhs sorts ahead. Comparing avoids narrowing a long difference to
			// an int.
			return rhsTime > lhsTime ? 1 : (rhsTime < lhsTime ? -1 : 0);

		}

	};

	/**
	 * Sorts in place the list passed to the constructor, so the caller's list is reordered too;
	 * the list must be non-null. Collections.sort is stable, so comments with equal times keep
	 * their existing order.
	 */
	public void sortList() {

		Collections.sort(commentEntityList, comparator);

	}

	public int getCount() {
		return (commentEntityList != null) ? commentEntityList.size() : 0;
	}

	public CommentEntity getItem(int position) {
		return (commentEntityList != null) ? commentEntityList.get(position) : null;
	}

	/**
	 * The row id is just its position.
	 */
	public long getItemId(int id) {
		return (long) id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// Passing the parent with attachToRoot false applies the parent's layout parameters
			// without adding the row to it.
			convertView = mInflater.inflate(R.layout.activity_daily_comment_item, parent, false);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		}

		CommentEntity entity = (CommentEntity) getItem(position);
		if (entity != null) {

			ImageLoader.getInstance().displayImage(entity.getAvatarUrl(), holder.mIvAvatar, 
					DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));

			holder.mTvNickname.setText(entity.getScreenName());
			holder.mTvComment.setText(entity.getComments());

			Date date = new Date(DateTimeUtils.convertTime(entity.getRemarkDate()));
			String dateText = sdf.format(date);
			holder.mTvCommentDate.setText(dateText);
		}
		return convertView;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Each field is filled by ButterKnife from the view id in its annotation when the holder is
	 * built for a newly inflated row.
	 */
	class ViewHolder {

		@InjectView(R.id.tv_comment_date)
		TextView mTvCommentDate;
		@InjectView(R.id.tv_nickname)
		TextView mTvNickname;
		@InjectView(R.id.iv_avatar)
		CircleImageView mIvAvatar;
		@InjectView(R.id.tv_comment)
		TextView mTvComment;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
