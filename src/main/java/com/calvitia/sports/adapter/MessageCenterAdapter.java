/*
 * Shows MessageEntity items as rows with sender name, content, a short timestamp and an avatar,
 * and opens the sender's profile when the avatar is tapped. The content is either decoded from
 * Base64 or shown unchanged, depending on type, which starts at 0. Rows are recycled through a
 * ButterKnife ViewHolder kept in each view's tag.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.ProfileSherlockActivity;
import com.calvitia.sports.entity.MessageEntity;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {

	/**
	 * 0: content is Base64-encoded
	 * otherwise: content is shown as is
	 */
	int type;
	
	public void setType(int type) {
		this.type = type;
	}

	private List<MessageEntity> list;
	private Context mContext;

	public MessageCenterAdapter(List<MessageEntity> items, Context context) {
		this.list = items;
		this.mContext = context;
	}

	public List getList() {
		return list;
	}

	public void setList(List<MessageEntity> list) {
		this.list = list;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public MessageEntity getItem(int position) {
		return list != null && list.size() > position ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.message_center_content, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// Reads the list directly rather than through getItem; a null entry leaves the recycled
		// row showing its previous content.
		MessageEntity msg = list.get(position);
		if (msg != null) {
			holder.nameTextView.setText(msg.getScreenName());
			
			if(type == 0){
				holder.contentTextView
				.setText(Utils.decodeBase64String(msg.getContent()));
			}else{
				holder.contentTextView.setText(msg.getContent());
			}
			
			// The creation time is converted to milliseconds and shown as month-day hour:minute in
			// the device's default time zone.
			long datetime = DateTimeUtils.convertTime(msg.getCreateDateTime());
			LogUtils.d("", "datetime=" + datetime);
			Date date = new Date(datetime);
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			String time = sdf.format(date);
			holder.textView3.setText(time);
			String avatarUrl = msg.getAvatarUrl();
			if (avatarUrl != null) {
				ImageLoader.getInstance().displayImage(
						avatarUrl,
						holder.imageAvatar,
						DisplayOptionGenerator
								.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
			} else {
				// Cancelling first stops an earlier load started for this recycled ImageView from
				// replacing the default picture.
				ImageLoader.getInstance().cancelDisplayTask(holder.imageAvatar);
				holder.imageAvatar.setImageResource(R.drawable.common_default_userphoto_78);
			}
			// A new listener is set on every bind, so a tap opens the profile of the message now
			// shown, passing its sender id as UserId.
			holder.imageAvatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ProfileSherlockActivity.class);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("UserId", msg.getFrom());
					mContext.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * The generated injector fills these fields when ButterKnife.inject runs in the constructor.
	 */
	static class ViewHolder {

		@InjectView(R.id.comment_iv_avatar)
		ImageView imageAvatar;
		@InjectView(R.id.textView)
		TextView nameTextView;
		@InjectView(R.id.textView3)
		TextView textView3;
		@InjectView(R.id.textView2)
		TextView contentTextView;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
