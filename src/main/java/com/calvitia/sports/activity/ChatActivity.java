/*
 * Runs a one-to-one text chat with one peer over the Hyphenate client. onCreate reads the peer's
 * id and profile from the intent extras and fetches the profile through ApiRequests when the name
 * or did is missing. It then builds the two expression pages, marks the conversation read,
 * schedules ChatStartupAction one second later and registers the message listener, which onDestroy
 * removes. Sending runs on a new thread and reports back on the main thread. Context-menu and
 * resend requests return through onActivityResult and act on the adapter's items and the
 * conversation.
 */
package com.calvitia.sports.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.ChatMessageAdapter;
import com.calvitia.sports.adapter.ExpressionAdapter;
import com.calvitia.sports.adapter.ExpressionPagerAdapter;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.widget.ExpandGridView;
import com.calvitia.sports.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request code whose result codes are the RESULT_* values below, as set by ContextMenu.
	 */
	public static final int REQUEST_CONTEXT_MENU = 3;
	public static final int REQUEST_RESEND = 5;
	public static final int MAX_NEW_MESSAGE_COUNT = 25;

	/**
	 * RESULT_COPY and RESULT_TEXT_COPY share the value 1. These codes are compared only when
	 * requestCode is REQUEST_CONTEXT_MENU, which keeps them apart from RESULT_OK (-1).
	 */
	public static final int RESULT_COPY = 1;
	public static final int RESULT_TEXT_COPY = 1;
	public static final int RESULT_DELETE = 2;
	public static final int RESULT_FORWARD = 3;
	public static final int RESULT_OPEN = 4;
	public static final int RESULT_DOWNLOAD = 5;
	public static final int RESULT_TO_CLOUD = 6;
	public static final int RESULT_CANCEL = 7;

	private static final int REQUEST_DELETE_CONVERSATION = 2;

	ChatMessageAdapter messageAdapter;
	ListView messageList;

	Button sendButton;
	private ProgressBar loadMoreProgress;
	EditText messageInput;

	private InputMethodManager inputMethodManager;
	private ClipboardManager clipboardManager;
	/**
	 * Static, so every instance shares it. resendMessage uses it as an index into the
	 * conversation's loaded messages, so it must hold the chosen message's index when a
	 * REQUEST_RESEND result arrives.
	 */
	static int selectedPosition;

	String oppositeUid;
	String oppositeUserName;
	String oppositeUserAvatar;
	long oppositeDid;

	private EMConversation conversation;

	private final int PAGE_SIZE = 20;
	/**
	 * Cleared once a scroll-to-top fetch returns fewer than PAGE_SIZE messages, after which later
	 * top-of-list scrolls load nothing.
	 */
	private boolean hasMoreMessages = true;
	private boolean loadingMore;

	EMMessageListener messageListener = new ChatMessageListener(this);

	private LinearLayout expressionContainer;
	private ViewPager expressionPager;
	private List<String> expressionNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		initViews();

		// Everything below depends on these extras. Without them the adapter and conversation stay
		// null, which is why onResume checks messageAdapter.
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			oppositeUid = extras.getString("oppositeUid");
			oppositeDid = extras.getLong("oppositeDid", 0);
			oppositeUserName = extras.getString("oppositeUserName");
			oppositeUserAvatar = extras.getString("oppositeUserAvatar");

			messageAdapter = new ChatMessageAdapter(this, oppositeUid,
					1, messageList);
			final LoadingDialog loadingDialog = new LoadingDialog(
					ChatActivity.this);
			// A missing name or a did of 0 means the profile was not passed, so a non-cancelable
			// waiting dialog stays up while ApiRequests fetches it for ChatProfileHandler.
			// Otherwise the passed values go straight to the adapter and the title.
			if (TextUtils.isEmpty(oppositeUserName) || oppositeDid == 0) {
				loadingDialog.setCancelable(false);
				loadingDialog.setMessage(getString(R.string.waiting));
				loadingDialog.minDelay(0);
				loadingDialog.show();

				ApiRequests.getSimpleUserProfile(oppositeUid,
						new ChatProfileHandler(this, loadingDialog));
			} else {
				messageAdapter.setOppositeUserAvatar(oppositeUserAvatar);
				messageAdapter.setOppositeDid(oppositeDid);
				setTitle3(oppositeUserName);
			}
			// 表情图片名数组，共35个
			expressionNames = getExpressionRes(35);
			// Page 1 holds ee_1 to ee_20 and page 2 holds ee_21 to ee_35, each followed by a
			// delete cell.
			List<View> expressionPages = new ArrayList<View>();
			View expressionPage1 = createExpressionPage(1);
			View expressionPage2 = createExpressionPage(2);
			expressionPages.add(expressionPage1);
			expressionPages.add(expressionPage2);
			expressionPager.setAdapter(new ExpressionPagerAdapter(
					expressionPages));
			clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			conversation = EMClient.getInstance().chatManager()
					.getConversation(oppositeUid);
			if (conversation != null) {
				conversation.markAllMessagesAsRead();
			}
			
			// ChatStartupAction runs one second after creation, on the main thread, so it may
			// touch views.
			Observable.timer(1000, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ChatStartupAction(this));
			registerMessageListener();
			addInputWatcher();
		}

	}
	private void registerMessageListener() {
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	private void initViews() {
		initDefaultHeadBar();
		messageInput = (EditText) findViewById(R.id.et_sendmessage);
		sendButton = (Button) findViewById(R.id.btn_send);
		loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
		messageList = (ListView) findViewById(R.id.list);
		ImageButton expressionButton = (ImageButton) findViewById(R.id.ib_smile);
		expressionPager = (ViewPager) findViewById(R.id.vPager);
		expressionContainer = (LinearLayout) findViewById(R.id.ll_face_container);

		messageInput.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		expressionButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CONTEXT_MENU) {
			switch (resultCode) {
			case RESULT_COPY: // 复制消息
				EMMessage copyMsg = messageAdapter.getItem(data.getIntExtra(
						"position", -1));
				clipboardManager.setPrimaryClip(ClipData.newPlainText(null,
						((EMTextMessageBody) copyMsg.getBody()).getMessage()));
				break;
			case RESULT_DELETE: // 删除消息
				EMMessage deleteMsg = messageAdapter.getItem(data.getIntExtra(
						"position", -1));
				conversation.removeMessage(deleteMsg.getMsgId());
				messageAdapter.refreshSelectLast();
				messageList.setSelection(data.getIntExtra("position",
						messageAdapter.getCount()) - 1);
				break;
			default:
				break;
			}
		}
		// RESULT_OK is checked apart from the menu codes. It either confirms deleting the whole
		// conversation with this peer or triggers a resend.
		if (resultCode == RESULT_OK ){
			if (requestCode == REQUEST_DELETE_CONVERSATION) {
				EMClient.getInstance().chatManager()
						.deleteConversation(oppositeUid, true);
				messageAdapter.refreshSelectLast();
			}else if(requestCode == REQUEST_RESEND){
				resendMessage();
			}

		}
	}

	/**
	 * Puts the message at selectedPosition back into CREATE status, refreshes the list and scrolls
	 * to that row. The index refers to conversation.getAllMessages(), not to any other ordering.
	 */
	private void resendMessage() {

		EMMessage msg = conversation.getAllMessages().get(selectedPosition);
		msg.setStatus(EMMessage.Status.CREATE);
		messageAdapter.refreshSelectLast();
		messageList.setSelection(selectedPosition);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Mirrors registerMessageListener so the chat manager drops its reference to this
		// activity's listener.
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (messageAdapter != null) {
			messageAdapter.refreshSelectLast();
		}

	}

	/**
	 * 获取表情资源名
	 * 
	 * @param number
	 *            表情个数
	 * @return 表情资源名列表
	 */
	public List<String> getExpressionRes(int number) {
		// Builds ee_1 through ee_number in order. For 35 this gives 35 names; a count of 0 or less
		// gives an empty list.
		List<String> names = new ArrayList<String>();
		for (int i = 1; i <= number; i++) {
			String name = "ee_" + i;
			names.add(name);
		}
		return names;

	}

	/**
	 * 根据表情index来显示表情
	 * 
	 * @param index
	 *            表情index。取值1、2
	 * @return 表情页视图
	 */
	private View createExpressionPage(int index) {
		// Index 1 takes names 0 to 19 and index 2 takes the rest; any other index yields only the
		// delete cell. With 35 names, page 1 has 21 cells and page 2 has 16. subList(0, 20) throws
		// IndexOutOfBoundsException if fewer than 20 names exist.
		View expressionGridView = View.inflate(this,
				R.layout.expression_gridview, null);
		ExpandGridView expressionGV = (ExpandGridView) expressionGridView
				.findViewById(R.id.gridview);
		List<String> expressionSubNames = new ArrayList<String>();
		if (index == 1) {
			expressionSubNames.addAll(expressionNames.subList(0, 20));
		} else if (index == 2) {
			expressionSubNames.addAll(expressionNames.subList(20,
					expressionNames.size()));
		}
		expressionSubNames.add("delete_expression");
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1,
				expressionSubNames);
		expressionGV.setAdapter(expressionAdapter);
		expressionGV.setOnItemClickListener(new ExpressionItemClickListener(
				this, expressionAdapter));
		return expressionGridView;
	}

	private void addInputWatcher() {
		messageInput.addTextChangedListener(new ChatInputWatcher(this));
	}

	/**
	 * When scrolling stops with row 0 visible, loads up to PAGE_SIZE messages older than adapter
	 * item 0. It then selects the last newly loaded row, row 19 for 20 messages, so the old first
	 * message sits just below it. A short or empty page, such as 12 of 20, clears hasMoreMessages.
	 * A load exception only hides the progress bar, so the next idle scroll tries again.
	 */
	class MessageScrollListener implements OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING:
				break;
			case OnScrollListener.SCROLL_STATE_IDLE:
				if (view.getFirstVisiblePosition() == 0 && !loadingMore
						&& hasMoreMessages) {
					loadMoreProgress.setVisibility(View.VISIBLE);
					List<EMMessage> newMsgs;
					try {
						newMsgs = conversation.loadMoreMsgFromDB(
								messageAdapter.getItem(0).getMsgId(),
								PAGE_SIZE);
					} catch (Exception e1) {
						loadMoreProgress.setVisibility(View.GONE);
						return;
					}
					try {
						// Sleeps 300 ms on the thread delivering the scroll callback, which holds
						// the progress bar on screen for that time.
						Thread.sleep(300);
					} catch (InterruptedException e2) {
					}
					if (newMsgs.size() != 0) {
						messageAdapter.notifyDataSetChanged();
						messageList.setSelection(newMsgs.size() - 1);
						if (newMsgs.size() != PAGE_SIZE) {
							hasMoreMessages = false;
						}
					} else {
						hasMoreMessages = false;
					}
					loadMoreProgress.setVisibility(View.GONE);
					loadingMore = false;
				}
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_sendmessage:
			messageList.setSelection(messageList.getCount() - 1);
			if (loadMoreProgress.getVisibility() == View.VISIBLE) {
				loadMoreProgress.setVisibility(View.GONE);
			}
			expressionContainer.setVisibility(View.GONE);
			break;
		case R.id.btn_send:
			String content = messageInput.getText().toString();
			if (!TextUtils.isEmpty(content)) {
				sendTextMessage(content);
			}
			break;
		case R.id.ib_smile:
			if (expressionContainer.isShown()) {
				expressionContainer.setVisibility(View.GONE);
			} else {
				expressionContainer.setVisibility(View.VISIBLE);
				AppUtils.hideSoftInputFromWindow(this, messageInput);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and
	 * a view has focus, because the window token comes from that focused view.
	 */
	private void hideKeyboard() {
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The message is created on the calling thread. The single item from just only starts the
	 * chain: ChatSendAction runs on a new thread and ChatSendCallback gets its result on the main
	 * thread.
	 */
	private void sendTextMessage(String content) {
		EMMessage sendMessage = EMMessage.createTxtSendMessage(content,
				oppositeUid);
		Observable.just("").map(new ChatSendAction(this, sendMessage))
				.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ChatSendCallback(this));
	}

	/**
	 * Re-fetches the conversation and tops up the in-memory messages to PAGE_SIZE before binding
	 * the adapter. With 5 loaded and 100 stored, it loads 15 older than the first loaded one,
	 * giving 20. With none loaded, the start id is null and it requests 20. The adapter is bound
	 * even if the conversation is null.
	 */
	final void loadMessages() {
		conversation = EMClient.getInstance().chatManager()
				.getConversation(oppositeUid);
		if (conversation != null) {
			List<EMMessage> msgs = conversation.getAllMessages();
			int msgCount = msgs != null ? msgs.size() : 0;
			if (msgCount < conversation.getAllMsgCount()
					&& msgCount < PAGE_SIZE) {
				String msgId = null;
				if (msgs != null && msgs.size() > 0) {
					msgId = msgs.get(0).getMsgId();
				}
				conversation.loadMoreMsgFromDB(msgId, PAGE_SIZE
						- msgCount);
			}
		}

		this.messageList.setAdapter(messageAdapter);
	}

}
