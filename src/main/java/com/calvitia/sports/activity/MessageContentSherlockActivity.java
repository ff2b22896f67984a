/*
 * Shows a list of messages of one kind, comments (type 0) or likes (type 1), chosen by the "type"
 * intent extra. onCreate shows the loading stub, hides the list, sets the action-bar title and
 * calls getMessages. The request callback leads to one of three end states: showListView when data
 * arrives, showEmptyView for a nonzero code or an empty list, and showErrorView on error. Tapping
 * a row opens DailySingleActivity for that message's daily id, reading the adapter that only
 * showListView assigns.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvitia.sports.R;
import com.calvitia.sports.adapter.MessageCenterAdapter;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetMessageRet;
import com.calvitia.sports.domain.message.MessageServices;
import com.calvitia.sports.entity.MessageEntity;
import com.calvitia.sports.enums.MessageType;
import com.calvitia.sports.session.PaopaoSession;

import java.util.List;

public class MessageContentSherlockActivity extends BaseSherlockActivity{

	MessageCenterAdapter adapter;

	@InjectView(R.id.listView)
	ListView listView;
	
	@InjectView(R.id.rl_loading)
	RelativeLayout mRlLoading;
	
	@InjectView(R.id.vs_loading)
	ViewStub mVsLoading;
	
	@InjectView(R.id.vs_error)
	ViewStub mVsError;
	
	/**
	 * The constructor may set this, but onCreate always overwrites it from the intent extra.
	 */
	int type;
//	0 评论
//	1 赞过
	public MessageContentSherlockActivity(int type){
		super();
		this.type = type;
	}

	public MessageContentSherlockActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_content);
		// Must run after setContentView, because the fields are looked up in the inflated layout.
		ButterKnife.inject(this);
		
		mRlLoading.setVisibility(View.VISIBLE);
		// A ViewStub can be inflated only once; this replaces the stub with the loading layout.
		mVsLoading.inflate();
		listView.setVisibility(View.GONE);
		
		
		Intent intent = getIntent();
		// A missing extra yields 0, so the comments title is used; any value other than 0 or 1
		// leaves the title unchanged.
		type = intent.getIntExtra("type", 0);
		
		if(type == 0){
			getSupportActionBar().setTitle(getResources().getText(R.string.comment_title));
		}
		
		if(type == 1){
			getSupportActionBar().setTitle(getResources().getText(R.string.zan_title));
		}
		getMessages();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter exists once showListView has run, and only that method makes the
				// list visible, so rows can only be tapped after data has loaded.
				MessageEntity entity = adapter.getItem(position);
				Intent i = new Intent(MessageContentSherlockActivity.this, DailySingleActivity.class);
				i.putExtra("DailyId", entity.getDailyId());
				i.putExtra("toUserId", PaopaoSession.getUserId());
				startActivity(i);
			}
		});
	}
	
	/**
	 * Maps the screen's type to the server's MessageType value; a type other than 0 or 1 sends the
	 * request with 0.
	 */
	private void getMessages(){
		int type = 0;
		if(this.type == 0){
			type = MessageType.MessageTypeRemark.getValue();
		}else if(this.type == 1){
			type = MessageType.MessageTypeZan.getValue();
		}
		MessageServices.getMessages(type, new PaopaoResponseHandler() {
			
			@Override
			public void onSuccess(BaseResponseInfo response) {
				GetMessageRet messageResult = (GetMessageRet) response;
				if(messageResult.getCode()==0){
					List<MessageEntity> messageList = messageResult.getResponse();
					if(messageList!=null && messageList.size()>0){
						showListView(messageList);
					}else{
						showEmptyView();
					}
				}else{
					showEmptyView();
				}
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onError(BaseResponseInfo response) {
				showErrorView();
			}
		});
	}
	
	private void showEmptyView() {
		// An inflated ViewStub is removed from its parent, so getParent returns null afterwards;
		// this check makes a second call do nothing instead of inflating again.
		ViewParent parent = mVsError.getParent();
		if(parent != null && parent instanceof ViewGroup){
			mVsError.inflate();
			if(this.type == 0){
				((TextView) findViewById(R.id.tv_error_tip)).setText("没有人评论过你哦~");
			}else{
				((TextView) findViewById(R.id.tv_error_tip)).setText("没有人赞过你哦~");
			}
			((ImageView) findViewById(R.id.iv_error_img)).setImageResource(R.drawable.no_favor);
			// The shared error layout doubles as the empty state, so its action button is hidden
			// here.
			Button btnStart = ((Button) findViewById(R.id.btn_error_direct));
			btnStart.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			// On an already inflated stub, setVisibility acts on the inflated loading view, hiding
			// it.
			mVsLoading.setVisibility(View.GONE);

		}
		
	}
	
	/**
	 * Follows the same inflate-once guard as showEmptyView, but shows the network image and hides
	 * the tip text.
	 */
	private void showErrorView() {
		ViewParent parent = mVsError.getParent();
		if(parent != null && parent instanceof ViewGroup){
			mVsError.inflate();
			((ImageView) findViewById(R.id.iv_error_img)).setImageResource(R.drawable.no_network);
			Button btnStart = ((Button) findViewById(R.id.btn_error_direct));
			((TextView) findViewById(R.id.tv_error_tip)).setVisibility(View.GONE);
			btnStart.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			
			mVsLoading.setVisibility(View.GONE);
				
		}
	}

	private void showListView(List<MessageEntity> messageList){
		// A new adapter is built on each call; passing the type lets rows render as comments or
		// likes.
		adapter = new MessageCenterAdapter(messageList, this);
		adapter.setType(this.type);
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		mRlLoading.setVisibility(View.GONE);
	}
}
