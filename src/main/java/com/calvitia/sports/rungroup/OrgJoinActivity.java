/*
 * Lets the user enter an organization code and look up that organization's structure. The submit
 * button's listener receives this activity. queryOrgStructure shows a progress dialog and requests
 * the extended structure, handing the code to the callback. attachRunTeams links each department
 * of a fetched structure to its run teams.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.widget.Button;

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

public class OrgJoinActivity extends BaseActivity {

    ClearEditText orgEditText; // 企业code编辑框
    private Button commitButton; // 提交按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentViewWithWhiteHeadBar(R.layout.activity_org_find, false);
        initViews();
    }

    private void initViews() {
        initHeadBar(0, "加入企业", 8);
        orgEditText = (ClearEditText) findViewById(R.id.et_org);
        commitButton = (Button) findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(new OrgJoinClickListener(this));
    }

    // 查询组织架构
    void queryOrgStructure(String orgCode) {
        // Progress shows before the request starts; nothing in this method hides it.
        ProgressDialogHelper.showProgress(this);
        ApiRequests.getOrgStructureExt(orgCode, new OrgJoinCallback(this, orgCode));
    }

    // 部门中关联跑团信息
    GetOrgStructureExtRet.GetOrgStructureExtEntity attachRunTeams(GetOrgStructureExtRet.GetOrgStructureExtEntity extEntity) {
        // Walks every department list in the apartment map and gives each department a fresh list
        // of the run teams whose org equals its org number, replacing any list it had. A
        // department with no matching team gets an empty list, not null. The entity is changed in
        // place and returned. The cost is departments times teams, and each team's getOrg() must
        // be non-null.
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
