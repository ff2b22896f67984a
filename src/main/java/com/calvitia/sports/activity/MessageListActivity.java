/*
 * Pages through the user's comment or like messages, chosen by the intent's type extra, in a
 * pull-to-refresh list. loadMessages requests one page of 20 using lastMessageId and page, and
 * routes results, errors and completion to separate callbacks on the main thread. onMessagesLoaded
 * replaces or extends the list and advances page, while onLoadFailed stops the spinners and shows
 * a toast or a retry view. The inner adapter reads the activity's messages field directly. A
 * result code of 19 for request 0 resets paging and reloads.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.entity.MessageEntity;
import com.calvitia.sports.enums.MessageType;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.views.DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class MessageListActivity extends BaseActivity {
	
	XRecyclerView recyclerView;
	MessageAdapter adapter;
	/**
	 * Message type from the intent, defaulting to comments. It picks the title, whether content is
	 * base64-decoded and the empty-list text.
	 */
	int type;
    List<MessageEntity> messages = new ArrayList<MessageEntity>();
	private final int pageSize = 20;
	/**
	 * Next page to request; it goes up only when a non-empty page arrives. lastMessageId is sent
	 * as is and is only reset to 0 in onActivityResult.
	 */
	int page = 0;
	long lastMessageId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView(R.layout.activity_message_list, false);
		type = getIntent().getIntExtra("type", MessageType.MessageTypeRemark.getValue());
		if (type == MessageType.MessageTypeRemark.getValue()) {
			initHeadBarRes(View.VISIBLE, R.string.comment_title, View.GONE);
		}
		else if (type == MessageType.MessageTypeZan.getValue()) {
			initHeadBarRes(View.VISIBLE, R.string.zan_title, View.GONE);
		}
		initRecyclerView();
	}

    private void initRecyclerView() {
    	recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLoadingListener(new MessageListPagingListener(this));
        recyclerView.setLoadingMoreEnabled(true);
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        // Starts the list's header refresh as soon as the view is set up.
        recyclerView.headerViewRefresh();
	}

    void loadDaily(String uname) {
        ApiRequests.getDaily(uname, new MessageListMomentHandler(MessageListActivity.this));
    }
    
    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
		final MessageListActivity activity = MessageListActivity.this;

		@Override
		public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.message_list_item, parent, false);
			MessageViewHolder holder = new MessageViewHolder(view);
            return holder;
		}

		@Override
		public void onBindViewHolder(MessageViewHolder holder, int position) {
			final MessageEntity moment = messages.get(position);
			if (moment != null) {
				holder.nameView.setText(moment.getScreenName());
				if (type == MessageType.MessageTypeRemark.getValue()) {
					// Comment content is stored base64-encoded and decoded here; like content is
					// shown as it is.
					holder.contentView.setText(AppUtils.decodeBase64String(moment.getContent()));
				}
				else {
					holder.contentView.setText(moment.getContent());
				}
				// The creation time is moved back by stepFactor seconds; the 1000L converts
				// seconds to milliseconds and keeps the product in long. The result is shown as
				// month-day hour:minute in the default locale.
				long timestamp2 = TimeUtils.convertTime(moment.getCreateDateTime()) - TimeUtils.stepFactor * 1000L;
				Date date2 = new Date(timestamp2);
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
				String compositeDateStr = sdf.format(date2);
				holder.timeView.setText(compositeDateStr);
				String url = moment.getAvatarUrl();
				if (url != null) {
					ImageLoader.getInstance().displayImage(url, holder.avatarView, ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
				}
				
				// throttleFirst lets only the first tap in each 500 ms through, so a quick double
				// tap opens one screen.
				RxView.clicks(holder.avatarView)
	            .throttleFirst(500, TimeUnit.MILLISECONDS)
	            .subscribe(new MessageItemAvatarAction(MessageAdapter.this, moment));
	
				RxView.clicks(holder.itemRoot)
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new MessageItemDetailAction(MessageAdapter.this, moment));
			}
		}

		@Override
		public int getItemCount() {
			// Null or empty messages count as 0 items; messages becomes null when the first page
			// returns null.
			int size = 0;
			if (messages != null && messages.size() > 0) {
				size = messages.size();
			}
			return size;
		}
    	
		class MessageViewHolder extends RecyclerView.ViewHolder {

            public View itemRoot;
            public ImageView avatarView;
            public TextView nameView;
            public TextView contentView;
            public TextView timeView;

            public MessageViewHolder(View itemView) {
                super(itemView);
                itemRoot = itemView;
                avatarView = (ImageView) itemView.findViewById(R.id.comment_iv_avatar);
                nameView = (TextView) itemView.findViewById(R.id.textView);
                contentView = (TextView) itemView.findViewById(R.id.textView2);
                timeView = (TextView) itemView.findViewById(R.id.textView3);
            }
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case 0: {
			// Result 19 with a returned entity resets page and lastMessageId to 0 and clears the
			// list, then reloads from the first page.
			if (resultCode == 19 && data.getSerializableExtra("ActivityEntity") != null) {
				page = 0;
				lastMessageId = 0;
				recyclerView.resetData();
				loadMessages(type, lastMessageId, page, pageSize);
			}
			break;
		}
		default:
			break;
		}
	}
	
	void loadMessages(int type, long lastId, int page, int size) {
        // The current page value is passed both to the request and to the page action.
        ApiRequests.getMessagesWithReturnObservable(type,  lastId, page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageListPageAction(this, page),
                        new MessageListErrorAction(this),
                        new MessageListCompleteAction(this));
    }
	
	/**
	 * Page 0 replaces the list: an empty or null result shows the empty hint and keeps page at 0,
	 * otherwise page becomes 1. Later pages append and advance page, or only toast the end of the
	 * list when empty. For example, pages of 20 and then 5 items give 25 rows and page 2.
	 */
	void onMessagesLoaded(List<MessageEntity> entities) {
    	if (page == 0) {
    		if (entities == null || entities.size() == 0) {
    			showEmptyHint();
    		}
    		else {
    			page++;
    		}
    		messages = entities;
    	}
    	else {
    		if (entities == null || entities.size() == 0) {
    			App.Instance().showToast(R.string.end_of_list_toast);
    		}
    		else {
    			messages.addAll(entities);
    			page++;
    		}
    	}
    	adapter.notifyDataSetChanged();
    }
	
	final void showEmptyHint() {
		// Comments get their own empty text and every other type gets the likes text; neither
		// shows a retry action.
		if (type == MessageType.MessageTypeRemark.getValue()) {
			recyclerView.showEmptyView("没有人评论过你哦~", false, null);
		}
		else {
			recyclerView.showEmptyView("没有人赞过你哦~", false, null);
		}
	}
	
	final void onLoadFailed() {
    	// Both spinners are stopped because the failure may come from a refresh or from a
    	// load-more.
    	recyclerView.refreshComplete();
    	recyclerView.loadMoreComplete();
    	// With rows already shown the failure is only toasted; with none, an empty view with a
    	// retry click listener takes the list's place.
    	if (messages != null && messages.size() > 0) {
    		App.Instance().showToast(R.string.loading_more_failed_toast);
    	}
    	else {
    		recyclerView.showEmptyView("", true, new MessageListRefreshClickListener(this));
    	}
    }
	
}
