/*
 * Asks for an account user name and password to join the organization whose code and name arrive
 * in the intent. The submit listener receives this activity and can read the two edit fields.
 * verifyAccount shows a progress dialog and sends the credentials with the stored org code to the
 * verification API. attachRunTeams links departments to run teams in a fetched structure, just as
 * the same-named method of the join screen does.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.response.GetOrgStructureExtRet;
import com.calvitia.sports.api.response.GetOrgStructureRet;
import com.calvitia.sports.api.response.GetRunTeamAndOrgInfoRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.views.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrgJoinCheckActivity extends BaseActivity {

    /**
     * Set from the intent in onCreate and sent with every verification request.
     */
    String orgCode;
    private String orgName;
    ClearEditText usernameEdit; // 用户名编辑框
    ClearEditText passwordEdit; // 密码编辑框
    private TextView orgNameText; // 企业名文本
    private Button commitButton; // 提交按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentViewWithWhiteHeadBar(R.layout.activity_org_join_check, false);
        // Both extras are read before initViews, which shows orgName in the header text.
        orgCode = getIntent().getStringExtra("org_code");
        orgName = getIntent().getStringExtra("org_name");
        initViews();
    }

    // 初始化
    private void initViews() {
        initHeadBar(0, "加入企业", 8);
        usernameEdit = (ClearEditText) findViewById(R.id.et_username);
        passwordEdit = (ClearEditText) findViewById(R.id.et_psd);
        orgNameText = (TextView) findViewById(R.id.tv_org);
        commitButton = (Button) findViewById(R.id.commit_btn);

        commitButton.setOnClickListener(new OrgJoinSubmitClickListener(this));
        orgNameText.setText(orgName);
    }

    // 验证账号的用户名和密码
    final void verifyAccount(String userName, String password) {
        // Progress shows before the request starts; nothing in this method hides it.
        ProgressDialogHelper.showProgress(this);
        // The stored org code is sent along with the credentials; the response handler receives
        // this activity.
        ApiRequests.verifyNamePasswd(userName, password, orgCode, new OrgJoinCheckResponseHandler(this));
    }

    // 部门中关联跑团信息
    GetOrgStructureExtRet.GetOrgStructureExtEntity attachRunTeams(GetOrgStructureExtRet.GetOrgStructureExtEntity extEntity) {
        // Each department gets a new list of the run teams whose org equals its org number. For a
        // department with org number X and teams whose org values are X, Y, X, the department gets
        // the two X teams in their original order. Each team's getOrg() must be non-null, and the
        // entity is changed in place and returned.
        for (Map.Entry<String, List<GetOrgStructureRet.OrgStructureEntity>> entry : extEntity.getApartmentInfo().entrySet()) {
            for (GetOrgStructureRet.OrgStructureEntity org : entry.getValue()) {
                List<GetRunTeamAndOrgInfoRet.RunTeamInfoEntity> runTeamInfoEntities = new ArrayList<GetRunTeamAndOrgInfoRet.RunTeamInfoEntity>();
                for (GetRunTeamAndOrgInfoRet.RunTeamInfoEntity runTeam : extEntity.getRunTeamInfo()) {
                    if (runTeam.getOrg().equals(org.getOrgNumber())) {
                        runTeamInfoEntities.add(runTeam);
                    }
                }
                org.setRunTeamInfoEntityList(runTeamInfoEntities);
            }
        }
        return extEntity;
    }

}
