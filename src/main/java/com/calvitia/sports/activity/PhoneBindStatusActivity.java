/*
 * Shows the phone number bound to the current user and offers to unbind it. The number is read
 * once in onCreate. The unbind button only opens a confirmation dialog, whose confirm action is
 * UnbindConfirmListener and whose cancel button has no listener.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.user.UserManager2;

public class PhoneBindStatusActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout bindLayout;//绑定布局
	String phone;
	private TextView statusView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_phone_bind_status);

		initViews();
		showPhone();
	}
	
	private void initViews(){
		initHeadBarRes(View.VISIBLE, R.string.title_bind_phone,View.GONE);
		
		bindLayout = (LinearLayout) findViewById(R.id.linear_bind);
		
		statusView = (TextView) findViewById(R.id.tv_bind_phone);
		
		Button unbindBtn = (Button) findViewById(R.id.unbind_btn);
		unbindBtn.setOnClickListener(this);
	}
	
	private void showPhone(){
		// Needs a current user in UserManager2; the bind layout is made visible only after the
		// text has been set.
		phone = UserManager2.getInstance().getCurrentUser().getPhone();
		statusView.setText("已绑定手机号："+phone);
		bindLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.unbind_btn:
			DialogUtils.showDialog(PhoneBindStatusActivity.this, "解除手机绑定", "解除后将无法参加相关活动以及接受奖励", "确认解除", "取消", new UnbindConfirmListener(PhoneBindStatusActivity.this), null);
			break;
		}
		
	}
}
