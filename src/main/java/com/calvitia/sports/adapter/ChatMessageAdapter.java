/*
 * Shows one chat conversation in a ListView, one row per message. Each row shows smiley-rendered
 * text, an avatar, send status and a timestamp header. Refresh, select-last and seek requests are
 * queued as messages on a ChatMessageHandler, so callers only post requests and the handler
 * decides when to act. getCount and getItem read the messages array, which starts empty. Binding a
 * row can change state: it marks unread received messages as read and sends a receipt, and it
 * starts or watches the send of outgoing messages. SendMessageCallback reports send progress, and
 * postToUiThread applies updates on the activity's thread.
 */
package com.calvitia.sports.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.chat.EMMessage.Direct;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.SmileUtils;

import java.util.Date;

public class ChatMessageAdapter extends BaseAdapter {

	Activity activity;
	String conversationId;
	/**
	 * Starts as an empty array so getCount is 0 and getItem returns null before any refresh is
	 * handled.
	 */
	EMMessage[] messages = new EMMessage[0];
	EMConversation conversation;
	long oppositeDid;

	private LayoutInflater inflater;
	Context context;
	private String oppositeAvatarUrl;
	ListView listView;
	private static final int TYPE_RECEIVED = 0;
	private static final int TYPE_SENT = 1;

	public ChatMessageAdapter(Context context, String conversationId, int chatType, ListView listView) {
		inflater = LayoutInflater.from(context);

		this.context = context;
		// The context must be an Activity, or this cast throws; postToUiThread needs it for
		// runOnUiThread.
		this.activity = (Activity) context;
		this.listView = listView;
		this.conversationId = conversationId;
		// Looked up once; getView reads this conversation's full message list to find the previous
		// message when deciding whether to show a timestamp.
		this.conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
	}

	public void setOppositeUserAvatar(String oppositeAvatar) {
		this.oppositeAvatarUrl = oppositeAvatar;
	}

	public void setOppositeDid(long did) {
		oppositeDid = did;
	}

	/**
	 * All refresh requests go through this handler, using the MSG_ codes below as message types.
	 */
	Handler handler = new ChatMessageHandler(this);

	static final int MSG_REFRESH = 0;
	static final int MSG_SELECT_LAST = 1;
	static final int MSG_SEEK_TO = 2;
	private static final String messageKey = "msg";

	/**
	 * Returns early while a refresh is still queued, so a burst of calls produces one refresh.
	 */
	public void refresh() {
		if (handler.hasMessages(MSG_REFRESH)) {
			return;
		}
		Message msg = handler.obtainMessage(MSG_REFRESH);
		handler.sendMessage(msg);
	}

	/**
	 * Removes any pending refresh and select-last, then schedules both 100 ms out, so repeated
	 * calls inside that window collapse into one pair; the refresh is queued first so it is
	 * handled before the selection.
	 */
	public void refreshSelectLast() {
		handler.removeMessages(MSG_REFRESH);
		handler.removeMessages(MSG_SELECT_LAST);
		handler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
		handler.sendEmptyMessageDelayed(MSG_SELECT_LAST, 100);
	}

	/**
	 * Unlike refresh, this always queues a new refresh, then a seek message that carries the
	 * target position in arg1.
	 */
	public void refreshSeekTo(int position) {
		handler.sendMessage(handler.obtainMessage(MSG_REFRESH));
		Message msg = handler.obtainMessage(MSG_SEEK_TO);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	@Override
	public EMMessage getItem(int position) {
		// A position at or past the end gives null instead of throwing.
		return messages != null && position < messages.length ? messages[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.length;
	}

	@Override
	public int getItemViewType(int position) {
		// Received text maps to TYPE_RECEIVED (0), sent text to TYPE_SENT (1), and everything
		// else, including a null item, to -1.
		EMMessage message = getItem(position);
		if (message == null) {
			return -1;
		}
		if (message.getType() == EMMessage.Type.TXT) {
			return message.direct() == EMMessage.Direct.RECEIVE ? 0 : 1;
		}
		return -1;// invalid
	}

	@Override
	public int getViewTypeCount() {
		return 12;
	}

	/**
	 * The layout depends only on direction, matching the two types from getItemViewType.
	 */
	private View createItemView(EMMessage message, int position) {
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			return inflater.inflate(R.layout.row_received_message, null);
		} else {
			return inflater.inflate(R.layout.row_sent_message, null);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EMMessage message = getItem(position);
		if (message.getBody() instanceof EMTextMessageBody) {
			EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
			Log.e("TAG", position + " : " + textBody.getMessage());
		}

		ChatType chatType = message.getChatType();

		MessageViewHolder holder;
		// A new row looks its views up once and caches them in a holder stored as the view tag;
		// recycled rows reuse that holder, and any view a layout lacks stays null because lookup
		// errors are swallowed.
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = createItemView(message, position);
			try {
				holder.sendingProgress = ((ProgressBar) convertView.findViewById(R.id.pb_sending));
				holder.statusIcon = ((ImageView) convertView.findViewById(R.id.msg_status));
				holder.avatarImage = ((ImageView) convertView.findViewById(R.id.iv_userhead));
				holder.contentText = ((TextView) convertView.findViewById(R.id.tv_chatcontent));
				holder.userIdText = ((TextView) convertView.findViewById(R.id.tv_userid));
			} catch (Exception e) {
			}
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// 群聊时，显示接收的消息的发送人的名称
		if (chatType == ChatType.GroupChat && message.direct() == Direct.RECEIVE) {
			holder.userIdText.setText(message.getFrom());
			holder.userIdText.setVisibility(View.VISIBLE);
		} else if (holder.userIdText != null) {
			holder.userIdText.setVisibility(View.GONE);
		}

		if (message.direct() == Direct.SEND && chatType != ChatType.GroupChat) {
			// The ack view is not cached at creation, so it is looked up on every bind; it is
			// shown once the peer has acknowledged the message.
			holder.ackText = ((TextView) convertView.findViewById(R.id.tv_ack));
			if (holder.ackText != null) {
				if (message.isAcked()) {
					holder.ackText.setVisibility(View.VISIBLE);
				} else {
					holder.ackText.setVisibility(View.INVISIBLE);
				}
			}
		} else if ((message.getType() == EMMessage.Type.TXT || message.getType() == EMMessage.Type.LOCATION) && !message.isAcked() && chatType != ChatType.GroupChat) {
			// The message is flagged as acked before the receipt is sent; if sending fails, the
			// error is only printed and the flag stays set, so later binds do not send the receipt
			// again.
			try {
				// 发送已读回执
				message.setAcked(true);
				EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		switch (message.getType()) {
		case TXT: // 文本消息
			bindTextMessage(message, holder, position);
			break;
		}

		if (message.direct() == Direct.SEND) {
			// Sent rows show the current user's avatar, and clicking the status icon resends this
			// message at this position.
			ImageLoader.getInstance().displayImage(UserManager2.getInstance().getCurrentUser().getAvatarUrl(), holder.avatarImage, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
			/** 设置消息发送失败时的重发事件 */
			holder.statusIcon.setOnClickListener(new ResendMessageListener(this, position, message));
		} else {
			ImageLoader.getInstance().displayImage(oppositeAvatarUrl, holder.avatarImage, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
			holder.avatarImage.setOnClickListener(new AvatarClickListener(this));
		}

		// The first row always shows its time; a later row shows it only when
		// DateUtils.isCloseEnough says it is not close to the message before it in the
		// conversation.
		TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		if (position == 0) {
			timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			timestamp.setVisibility(View.VISIBLE);
		} else {
			EMMessage prevMessage = conversation.getAllMessages().get(position - 1);
			if (DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
				timestamp.setVisibility(View.GONE);
			} else {
				timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
				timestamp.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * SUCCESS hides both indicators and FAIL shows the resend icon. INPROGRESS shows the progress
	 * bar; any other status calls sendMsgInBackground.
	 */
	private void bindTextMessage(EMMessage message, MessageViewHolder holder, int position) {
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		Spannable span = SmileUtils.getSmiledText(context, txtBody.getMessage());
		// 设置内容
		holder.contentText.setText(span, BufferType.SPANNABLE);
		// 设置长按事件监听
		holder.contentText.setOnLongClickListener(new MessageLongClickListener(this, position));

		// Only sent messages drive the progress bar and status icon; received rows leave both
		// views as they are.
		if (message.direct() == EMMessage.Direct.SEND) {
			switch (message.status()) {
			case SUCCESS: // 发送成功
				holder.sendingProgress.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				holder.sendingProgress.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // 发送中
				holder.statusIcon.setVisibility(View.GONE);
				holder.sendingProgress.setVisibility(View.VISIBLE);
				// The running send reports to this row from now on.
				message.setMessageStatusCallback(new SendMessageCallback(this, message, holder));
				break;
			default:
				// 发送消息
				sendMsgInBackground(message, holder);
			}
		}
	}

	/**
	 * 发送消息
	 */
	public void sendMsgInBackground(final EMMessage message, final MessageViewHolder holder) {
		// The indicators switch to in-progress before sending, and the callback is attached before
		// sendMessage so status changes from that send reach this row.
		holder.statusIcon.setVisibility(View.GONE);
		holder.sendingProgress.setVisibility(View.VISIBLE);

		message.setMessageStatusCallback(new SendMessageCallback(this, message, holder));
		// 发送消息
		EMClient.getInstance().chatManager().sendMessage(message);

	}

	/**
	 * runOnUiThread runs the updater immediately when already on the UI thread and posts it
	 * otherwise, so the row's views are touched only on that thread.
	 */
	void postToUiThread(final EMMessage message, final MessageViewHolder holder) {
		activity.runOnUiThread(new MessageStatusUpdater(this, message, holder));
	}

	/**
	 * Fields are filled from the inflated row; views missing from a layout stay null.
	 */
	public static class MessageViewHolder {
		ImageView icon;
		TextView contentText;
		TextView statusText;
		ImageView imageContent;
		ImageView extraIcon;
		LinearLayout rightLayout;
		LinearLayout leftLayout;
		TextView userIdText;
		ProgressBar sendingProgress;
		ImageView statusIcon;
		ImageView avatarImage;
		TextView timeText;
		TextView sizeText;
		TextView durationText;
		TextView ackText;
		TextView readText;
	}
}
