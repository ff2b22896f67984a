/*
 * Lists the comments on one diary entry in a pull-to-refresh list and posts new ones. A delayed
 * refresh loads page 0; a pull from the top reloads page 0, and a pull at the end loads the next
 * page into the adapter. comment Base64-encodes the trimmed text and posts it; on success
 * CommentPost returns it with the diary id as result code 1 and finishes.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.CommentAdapter;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetCommentRet;
import com.calvitia.sports.domain.activity.ActivityServices;
import com.calvitia.sports.entity.CommentEntity;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.Utils;

import java.util.List;

public class CommentsSherlockActivity extends BaseSherlockActivity {

	private static String LOG_TAG = "CommentsActivity";

	CommentAdapter adapter;

	@InjectView(R.id.rl_input)
	RelativeLayout mRlInput;
	
	@InjectView(R.id.commentListView)
	PullToRefreshListView listView;

	@InjectView(R.id.txt_comment)
	EditText txtComment;

	@InjectView(R.id.tv_comment)
	TextView tvComment;
	
	@InjectView(R.id.vs_empty)
	ViewStub mVsEmpty;

	long toUserId;
	long diaryId;

	/**
	 * Zero-based page index sent to getComments; raised before a load-more and stepped back when
	 * that page comes back empty.
	 */
	private int currentPage = 0;
	private int maxPageSize = 20;

	/**
	 * Lets the last-item listener switch modes once; nothing in this class sets it back to true.
	 */
	private boolean needRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.comment_title);
		setContentView(R.layout.activity_comments);

		ButterKnife.inject(this);

		// Both ids default to 0 when the launching intent omits them.
		diaryId = getIntent().getLongExtra("diaryId", 0);
		toUserId = getIntent().getLongExtra("toUserId", 0);

		adapter = new CommentAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullToRefreshOverScrollEnabled(false);
		
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// isReadyForPullStart separates a top pull from an end pull: top resets to page 0,
				// end asks for the next. E.g. after pages 0 and 1 load, an end pull requests page
				// 2.
				if (listView.isReadyForPullStart()) {
					currentPage = 0;
					queryComments();
				} else {
					currentPage += 1;
					queryComments();
				}
			}
		});

		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						if (needRefresh) {
							needRefresh = false;
							// Reaching the last row switches to pull-from-end and starts a refresh
							// without scrolling, which the listener above turns into a next-page
							// request.
							listView.setMode(Mode.PULL_FROM_END);
							listView.setRefreshing(false);
						}
					}
				});

		// Starts the first load one second after creation by triggering the refresh listener
		// programmatically.
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setRefreshing();
			}
		}, 1000);

		txtComment.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		        // Done, Send, Go or an Enter key-down submit the same way as tapping the send
		        // label.
		        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
		        		|| actionId == EditorInfo.IME_ACTION_GO
		                || (keyEvent != null
		                    && keyEvent.getAction() == KeyEvent.ACTION_DOWN 
		                    && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
		        	comment(tvComment);
		            return true;
		        }
				return false;
			}
		});
		
	}

	private void queryComments() {
		ActivityServices.getComments(this.diaryId + "", currentPage,
				maxPageSize, new PaopaoResponseHandler() {

					@Override
					public void onSuccess(BaseResponseInfo response) {
						GetCommentRet commentRet = (GetCommentRet) response;
						List<CommentEntity> commentList = commentRet.getResponse().getDatas();
						// A non-empty first page replaces the adapter's contents and later pages
						// are appended. A null or empty first page shows the empty-state stub
						// instead.
						if (commentList != null && commentList.size() > 0) {
							if (currentPage == 0 || adapter.getComments() == null) {
								if (adapter.getComments() != null) {
									adapter.getComments().clear();
								}
								adapter.setComments(commentList);
							} else {
								adapter.getComments().addAll(commentList);
							}
							adapter.notifyDataSetChanged();
							listView.onRefreshComplete();
							listView.setMode(Mode.PULL_FROM_START);
						} else if (currentPage > 0) {
							currentPage -= 1;
							listView.onRefreshComplete();
							listView.setMode(Mode.PULL_FROM_START);
						} else {
							listView.onRefreshComplete();
							mVsEmpty.setVisibility(View.VISIBLE);
							((TextView) findViewById(R.id.tv_error_tip)).setText("还没有人评论哦~,求评论～");
							((ImageView) findViewById(R.id.iv_error_img)).setImageResource(R.drawable.no_favor);
							((Button) findViewById(R.id.btn_error_direct)).setVisibility(View.GONE);
						}
						// Runs after every successful query, empty or not.
						mRlInput.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onError(BaseResponseInfo response) {
						// Errors end the refresh and restore pull-from-start, leaving currentPage
						// unchanged.
						LogUtils.e(LOG_TAG, "query comments error");
						listView.onRefreshComplete();
						listView.setMode(Mode.PULL_FROM_START);
					}

				});

	}

	@OnClick(R.id.tv_comment) 
	public void comment(final TextView v) {
		String comment = txtComment.getText().toString();
		// Blank or whitespace-only input returns before the send label is disabled.
		if (comment == null || comment.trim().length() <= 0) {
			return;
		}

		// Disabled while the post is pending; CommentPost.onFinish enables it again.
		tvComment.setEnabled(false);

		// The encoded form, not the raw text, is what CommentPost puts in the result intent.
		comment = Utils.encodeBase64String(comment.trim());

		// currentUser must be non-null here; this call sits outside the try block.
		long userId = PaopaoSession.getInstance().currentUser.getDigitalId();
		try {
			ActivityServices.postComment(String.valueOf(this.diaryId), userId, toUserId,
					comment, new CommentPost(comment, diaryId));
		} catch (Exception e) {
			Toast.makeText(this, "评论失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	class CommentPost extends PaopaoResponseHandler {

		String comment;
		long diaryId;

		CommentPost(String comment, long diaryId) {
			this.comment = comment;
			this.diaryId = diaryId;
		}

		@Override
		public void onSuccess(BaseResponseInfo response) {
			txtComment.setText("");
			Toast.makeText(tvComment.getContext(), "评论成功", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent();
			intent.putExtra("comment", comment);
			intent.putExtra("diaryId", diaryId);
			// Result code 1 with comment and diaryId extras tells the caller which entry gained
			// which comment.
			setResult(1, intent);
			finish();
		}

		@Override
		public void onFinish() {
			tvComment.setEnabled(true);
		}

		@Override
		public void onError(BaseResponseInfo response) {
			// Only logs; the typed text stays in the field for another attempt.
			LogUtils.e(LOG_TAG, response.getMessage());
		}
	}
}
