package com.calvitia.sports.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.UserContact;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.SmileUtils;
import com.calvitia.sports.views.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * Rows for the "赞" and "评论" entries show only a name, icon, arrow and a count badge from
 * RedPointManager. Every other row shows the latest chat message with that user.
 */
public class ChatHistoryAdapter extends ArrayAdapter<UserContact> {

	private LayoutInflater inflater;
	private Context context;
	private int messageType;

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public ChatHistoryAdapter(Context context, int textViewResourceId, List<UserContact> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("TAG","getView: "+position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		}

		// The holder is stored under the R.id.take_photo tag key; reading and writing must use the
		// same key.
		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.take_photo);
		if (holder == null) {
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.badgeView = (BadgeView) convertView.findViewById(R.id.badge);
			holder.messageView = (TextView) convertView.findViewById(R.id.message);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.stateView = (View) convertView.findViewById(R.id.msg_state);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(R.id.take_photo, holder);
		}

		UserContact em = getItem(position);
		// Matched by nick text, so any contact whose nick equals one of these literals gets the
		// special row.
		if(em.getNick().equals("赞")){
			holder.messageView.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.GONE);
			holder.unreadView.setVisibility(View.GONE);

			if(RedPointManager.getInstance().getZanNums() > 0){
				holder.badgeView.setVisibility(View.VISIBLE);
				// Counts above 99 show "99+", e.g. 150 gives "99+" and 42 gives "42".
				if(RedPointManager.getInstance().getZanNums() > 99){
					holder.badgeView.setText("99+");
				}else {
					holder.badgeView.setText(RedPointManager.getInstance().getZanNums() + "");
				}
			}else {
				holder.badgeView.setVisibility(View.GONE);
			}
			holder.nameView.setText("赞");
			holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.feed_icon_messagecenter_like));
			holder.arrowView.setVisibility(View.VISIBLE);
		}else if(em.getNick().equals("评论")){
			holder.messageView.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.GONE);
			holder.unreadView.setVisibility(View.GONE);
			if(RedPointManager.getInstance().getCommentNums()>0){
				holder.badgeView.setVisibility(View.VISIBLE);
				if(RedPointManager.getInstance().getCommentNums() > 99){
					holder.badgeView.setText("99+");
				}else {
					holder.badgeView.setText(RedPointManager.getInstance().getCommentNums() + "");
				}
			}else {
				holder.badgeView.setVisibility(View.GONE);
			}
			holder.nameView.setText("评论");
			holder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.feed_icon_messagecenter_news));
			holder.arrowView.setVisibility(View.VISIBLE);

		}else {
			holder.messageView.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.VISIBLE);
			// The badge belongs only to the two special rows, so hide it on recycled views.
			holder.badgeView.setVisibility(View.GONE);

			String userName = em.getUsername();
			EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userName);
			if(conversation !=null) {
				// 获取与此用户会话的最后一条消息
				EMMessage lastMessage = conversation.getLastMessage();
				Log.e("TAG","lastMessage: "+(lastMessage == null ? null : lastMessage.getBody()));
				holder.nameView.setText(em.getNick());

				ImageLoader.getInstance().displayImage(em.getHeader(),holder.avatarView, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));

				int unreadCount = conversation.getUnreadMsgCount();
				if (unreadCount > 0) {
					// Empty text: the unread view only marks that unread messages exist, without a
					// count.
					holder.unreadView.setText(String.valueOf(""));
					holder.unreadView.setVisibility(View.VISIBLE);
				} else {
					holder.unreadView.setVisibility(View.GONE);
				}
				// lastMessage is read only when the conversation holds messages.
				if (conversation.getAllMessages().size() != 0) {
					holder.messageView.setText(SmileUtils.getSmiledText(getContext(), getMessageText(lastMessage, getContext())), TextView.BufferType.SPANNABLE);
					holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
					// The failure marker shows only for outgoing messages whose send failed.
					if(lastMessage.direct() == EMMessage.Direct.SEND &&
							lastMessage.status() == EMMessage.Status.FAIL){
						holder.stateView.setVisibility(View.VISIBLE);
					}else{
						holder.stateView.setVisibility(View.GONE);
					}
				} else {
					holder.messageView.setText("");
					holder.timeView.setText("");
					holder.stateView.setVisibility(View.GONE);
				}
			}
		}


		return convertView;
	}

	/**
	 * 格式化消息内容
	 */
	private String getMessageText(EMMessage message, Context context) {
		// Only text messages yield a digest. Any other type gives an empty string.
		String digest = "";
		switch (message.getType()) {
		case TXT: //文本消息
			digest = ((EMTextMessageBody) message.getBody()).getMessage();
			break;
		default:
			System.err.println("error, unknow type");
			return "";
		}
		return digest;
	}


	String getStringById(Context context,int id){
		return context.getResources().getString(id);
	}


	private static class ViewHolder {
		TextView nameView;
		TextView unreadView;
		BadgeView badgeView;
		TextView messageView;
		TextView timeView;
		CircleImageView avatarView;
        View stateView;
        RelativeLayout itemLayout;
        ImageView arrowView;
	}
	
}
