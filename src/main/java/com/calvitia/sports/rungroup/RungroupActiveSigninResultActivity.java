/*
 * Shows the result of an activity sign-in from two intent extras: the activity name and a response
 * code. A code of 0 keeps the layout's own icon and result text and shows the activity name. Any
 * other code, including the -1 used when the extra is missing, switches to the failure icon and
 * text and shows the message that ErrorMessages gives for that code.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.utils.ErrorMessages;

public class RungroupActiveSigninResultActivity extends BaseActivity {

    private String activeName;
    private int signinCode;
    private ImageView iconView;
    private TextView resultText;
    private TextView descText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rungroup_active_signin_result);
        activeName = getIntent().getStringExtra("active_name");
        // A missing extra falls back to -1, which takes the failure branch.
        signinCode = getIntent().getIntExtra("response_code", -1);
        initViews();
    }

    private void initViews() {
        initHeadBar(0, "活动签到", View.GONE);
        iconView = (ImageView) findViewById(R.id.iv_signin_icon);
        resultText = (TextView) findViewById(R.id.tv_signin_result);
        descText = (TextView) findViewById(R.id.tv_signin_desc);
        if (signinCode == 0) {
            descText.setText("活动名称:" + activeName);
        } else {
            iconView.setBackgroundResource(R.drawable.icon_signin_failed);
            resultText.setText("签到失败");
            descText.setText(ErrorMessages.getMsg(signinCode));
        }
    }
}
