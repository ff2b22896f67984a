/*
 * Sends user feedback through the Umeng feedback agent. Submitting checks, in order, that the
 * network is online, that the text is not empty and that at least one contact is given. It then
 * stores the contacts on the agent's user info, adds the text as a reply to the default
 * conversation and syncs while a progress dialog shows. The developer-reply callback closes the
 * dialog and the screen.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.NetworkUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements
		View.OnClickListener, SyncListener {
	
	private FeedbackAgent feedbackAgent;
	private Conversation conversation;
	
	
	private EditText contentEdit;
	private EditText qqEdit;
	private EditText wechatEdit;
	private EditText telEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_feedback);
		
		initViews();
		feedbackAgent = new FeedbackAgent(this);
		// Fetched once here and used by every later submission.
		conversation = feedbackAgent.getDefaultConversation();
	}
	
	private void initViews() {
		initHeadBarRes(View.VISIBLE, R.string.setting_feedback , View.VISIBLE);
		setRightBtnText(R.string.comment_btn);
        contentEdit = (EditText) this.findViewById(R.id.et_input);
        qqEdit = (EditText) this.findViewById(R.id.editText_qq);
        wechatEdit = (EditText) this.findViewById(R.id.editText_wechat);
        telEdit = (EditText) this.findViewById(R.id.editText_tel);
	}

	@Override
	public void onClick(View v) {
	}
	
	
	
	@Override
	protected void onLeftBtnClick() {
		//发布反馈内容
		if (!NetworkUtils.isOnline(App.Instance())) {
			App.Instance().showToast("请检查网络是否连接");
			return;
		}
		String feedback = contentEdit.getText().toString().trim();
		String qq = qqEdit.getText().toString().trim();
		String wechat = wechatEdit.getText().toString().trim();
		String tel = telEdit.getText().toString().trim();
		
		if (TextUtils.isEmpty(feedback)) {
			App.Instance().showToast("请输入您要反馈的问题");
			return;
		}
		
		if (TextUtils.isEmpty(qq) && TextUtils.isEmpty(wechat) && TextUtils.isEmpty(tel)) {
			App.Instance().showToast("请至少输入一种联系方式，方便我们与您沟通");
			return;
		}
		
		// The user id is added to the message text as well as to the contact map.
		String contentStr = feedback + "(跑跑号：" + UserManager2.getUserId() + ")";
		
		// Reuses the stored user info and contact map when present. A field left empty keeps
		// whatever value the map already had for that key.
		UserInfo userInfo = feedbackAgent.getUserInfo();
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		Map<String, String> contact = userInfo.getContact();
		if (contact == null) {
			contact = new HashMap<String, String>();
		}
		
		// Overwritten on every submission.
		contact.put("User_Id", "" + UserManager2.getUserId());
		if (!TextUtils.isEmpty(qq)) {
			  contact.put("QQ", qq);
		}
		if (!TextUtils.isEmpty(wechat)) {
			contact.put("WeChat", wechat);
		}
		if (!TextUtils.isEmpty(tel)) {
			  contact.put("Tel", tel);
		}
		
		userInfo.setContact(contact);
		feedbackAgent.setUserInfo(userInfo);
		
		conversation.addUserReply(contentStr);
		// This activity is the sync listener. The progress dialog stays up until
		// onReceiveDevReply.
		conversation.sync(this);
		ProgressDialogHelper.showProgress(this);
	}
	
	

	@Override
	public void onReceiveDevReply(List<Reply> replies) {
		//收到友盟返回时把loading取消掉。
		ProgressDialogHelper.cancelProgress();
		App.Instance().showToast("已发送成功，我们会尽快跟进此反馈");
		this.finish();
	}

	@Override
	public void onSendUserReply(List<Reply> replies) {
	}

}
