/*
 * Management screen for one run-group activity, with buttons to edit it, open its signup list,
 * open sign-in, or cancel it. onClick dispatches by view id. Cancelling first shows a confirmation
 * dialog whose listener is given this activity. cancelActive is package-visible and sends the
 * delete request using the team id from the detail entity read in onCreate and the activity id
 * from RunGroupDataHolder.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.api.ApiRequests;

public class RungroupManagerActiveActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Read once in onCreate, and cancelActive needs it, so the holder must already hold the detail
	 * entity when this screen opens.
	 */
	private GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity detailInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_mange_active);
		detailInfo = RunGroupDataHolder.instance().getDetailInfoEntity();
		initViews();
	}

	private void initViews() {
		initHeadBarRes(0, R.string.title_manager_active, View.GONE);
        findViewById(R.id.btn_active_modify_info).setOnClickListener(this);
        findViewById(R.id.btn_signup_list).setOnClickListener(this);
        findViewById(R.id.cancel_active_btn).setOnClickListener(this);
        findViewById(R.id.tv_active_signin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_active_modify_info:
                editActive();
                break;
            case R.id.btn_signup_list:
                openSignupList();
                break;
            case R.id.tv_active_signin:
                openSignin();
                break;
            case R.id.cancel_active_btn:
                confirmCancel();
                break;
            default:
                break;
        }
    }

    private void editActive() {
    }

    private void openSignin() {
        startActivity(new Intent(RungroupManagerActiveActivity.this, RunGroupActiveSigninActivity.class));
    }

    private void openSignupList() {
        startActivity(new Intent(RungroupManagerActiveActivity.this, RunGroupActiveSignupListActivity.class));
    }

    final void cancelActive() {
        ApiRequests.delRunTeamActivity(detailInfo.getTeamId(), RunGroupDataHolder.instance().getActivityId(),
                new CancelActiveResponseHandler(this));
    }

    private void confirmCancel() {
        // Only the confirming button gets a listener; the second button's listener is null.
        DialogUtils.showDialog(this, "提醒", "确定取消活动吗？取消活动后无法恢复", "取消活动", "再想想", new ManagerActiveCancelDialogListener(this), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshActive();
    }

    private void refreshActive() {
    }
}
