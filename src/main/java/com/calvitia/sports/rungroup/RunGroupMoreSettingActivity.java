/*
 * Edits three run-group settings, starting from the detail entity held by RunGroupDataHolder: who
 * may join, whether members may invite, and whether the group is hidden. initViews replays a click
 * on the row matching the stored join type, so onClick sets allowJoinType and the check icons. It
 * then switches on the toggles that match the stored flags before attaching their listeners. The
 * current values are sent through ApiRequests.runTeamSet whenever finish() is called, and
 * MoreSettingSaveCallback receives the response.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.api.ApiRequests;
import com.zcw.togglebutton.ToggleButton;

public class RunGroupMoreSettingActivity extends BaseActivity implements View.OnClickListener {

    // 加入审核类型，1：所有用户都可以加入（打开） ，0：用户申请加入，需要审核（审批） ，2：不允许用户加入（关闭）
    private ImageView openJoinIcon;
    private ImageView approvalJoinIcon;
    private ImageView closedJoinIcon;
    /** 是否允许成员邀请,是否隐藏跑步组 */
    private ToggleButton inviteToggle, hideToggle;

    /**
     * Assigned only in onClick, with the values described above the icon fields.
     */
    int allowJoinType;
    boolean inviteAllowed = false; //是否允许成员邀请,0：不允许， 1：允许
    boolean hideEnabled = false; // 是否对外隐藏跑步组，0：不隐藏，1：隐藏

    GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity detailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rungroup_more_setting);
        // initViews and saveSettings both read detailInfo, so the holder must already contain the
        // entity.
        detailInfo = RunGroupDataHolder.instance().getDetailInfoEntity();

        initViews();
    }

    @Override
    public void finish() {
        // Saving follows super.finish() on every finish() call, so leaving the screen that way
        // always sends the current state.
        super.finish();
        saveSettings();
    }

    /** 保存开关设置 */
    private void saveSettings() {
        // The booleans are sent as 1 or 0: the invite flag as a long and the hide flag as an int.
        ApiRequests.runTeamSet(detailInfo
                        .getTeamId(), allowJoinType,
                inviteAllowed ? 1L : 0L, hideEnabled ? 1 : 0,
                new MoreSettingSaveCallback(this));
    }

    private void initViews() {
        initHeadBarRes(0, R.string.run_group_more_setting,
                4);
        findViewById(R.id.rl1).setOnClickListener(this);
        findViewById(R.id.rl2).setOnClickListener(this);
        findViewById(R.id.rl3).setOnClickListener(this);
        // Clicks on rl_config and rl_hide_config reach the default branch of onClick, which does
        // nothing.
        findViewById(R.id.rl_config).setOnClickListener(this);
        findViewById(R.id.rl_hide_config).setOnClickListener(this);

        openJoinIcon = (ImageView) findViewById(R.id.iv1);
        approvalJoinIcon = (ImageView) findViewById(R.id.iv2);
        closedJoinIcon = (ImageView) findViewById(R.id.iv3);
        inviteToggle = (ToggleButton) findViewById(R.id.iv_config);
        hideToggle = (ToggleButton) findViewById(R.id.iv_hide_config);

        // Any stored type other than 1 or 0 selects the closed row, which sets allowJoinType to 2.
        if (detailInfo.getAllowJoinType() == 1) {
            findViewById(R.id.rl1).performClick();
        } else if (detailInfo.getAllowJoinType() == 0) {
            findViewById(R.id.rl2).performClick();
        } else {
            findViewById(R.id.rl3).performClick();
        }
        // The toggles are switched on before their listeners are attached, so restoring the stored
        // state does not fire them.
        if (detailInfo.getIsAllowInvite() == 1) {
            inviteAllowed = true;
            inviteToggle.toggleOn();
        }
        if (detailInfo.getIsHide() == 1) {
            hideEnabled = true;
            hideToggle.toggleOn();
        }
        inviteToggle.setOnToggleChanged(new JoinInviteToggleListener(this));
        hideToggle.setOnToggleChanged(new HideToggleListener(this));
    }


    @Override
    public void onClick(View v) {
        // Each case shows exactly one of the three icons, which keeps the join-type choices
        // exclusive.
        switch (v.getId()) {
            case R.id.rl1:
                allowJoinType = 1;
                openJoinIcon.setVisibility(View.VISIBLE);
                approvalJoinIcon.setVisibility(View.GONE);
                closedJoinIcon.setVisibility(View.GONE);
                break;
            case R.id.rl2:
                allowJoinType = 0;
                openJoinIcon.setVisibility(View.GONE);
                approvalJoinIcon.setVisibility(View.VISIBLE);
                closedJoinIcon.setVisibility(View.GONE);
                break;
            case R.id.rl3:
                allowJoinType = 2;
                openJoinIcon.setVisibility(View.GONE);
                approvalJoinIcon.setVisibility(View.GONE);
                closedJoinIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
