/*
 * Form for asking to attach a run team to an organisation unit. It shows the team's organisation
 * and team names from the serialized entity in the intent. Tapping the selector opens
 * RunGroupOrgListActivity for that organisation, and the chosen unit comes back through
 * onActivityResult. submitJoin then sends the team id, the chosen unit's number, and the trimmed
 * remark and reason. Done and cancel go through separate listener classes, and the back key is
 * routed to the cancel button.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.CreateRunTeamRet;
import com.calvitia.sports.api.response.GetOrgStructureRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;

public class RunGroupOrgAddActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * May be null if the extra is missing. initViews then leaves the name views unchanged, but
	 * openOrgList and submitJoin read it.
	 */
	private CreateRunTeamRet.CreateRunTeamEntity teamEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_org_add);
		isModify = getIntent().getBooleanExtra("is_modify", false);
		teamEntity = (CreateRunTeamRet.CreateRunTeamEntity) getIntent().getSerializableExtra("create_runteam_entity");
		initViews();
	}

	private void initViews() {
		initHeadBarRes(0, R.string.run_group_org_add, 0);
		selectOrgView = (TextView) findViewById(R.id.select_org_tv);
		TextView orgNameTextView = (TextView) findViewById(R.id.org_name_tv);
		TextView rungroupNameTextView = (TextView) findViewById(R.id.rungroup_name_tv);
		remarkEdit = (EditText) findViewById(R.id.remark_et);
		reasonEdit = (EditText) findViewById(R.id.reason_et);
		selectOrgView.setOnClickListener(this);
		// Only labels are filled from the entity; the editable fields start empty.
		if(teamEntity != null){
			orgNameTextView.setText(teamEntity.getOrgName());
			rungroupNameTextView.setText(teamEntity.getRunTeamName());
		}
		getRightBtn().setText("完成");
		getRightBtn().setOnClickListener(new OrgAddSubmitClickListener(this));
		getLeftBtn().setOnClickListener(new OrgAddCancelClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// Routes the back key through the cancel button's listener, so both exits behave the same.
		getLeftBtn().performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.select_org_tv:
					openOrgList();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepts any RESULT_OK without checking the request code; openOrgList is the only
		// launcher here.
		if(resultCode == RESULT_OK){
			selectedOrg = (GetOrgStructureRet.OrgStructureEntity) data.getSerializableExtra("org_entity");
			String orgName = data.getStringExtra("org_name");
			// Drops the last character of the returned name, e.g. "A-B-" is shown as "A-B"; a
			// one-character name becomes empty.
			selectOrgView.setText(orgName.substring(0, orgName.length()-1));
		}
	}

	boolean isModify;
	/**
	 * Set only by a successful pick in onActivityResult; submitJoin needs it non-null.
	 */
	GetOrgStructureRet.OrgStructureEntity selectedOrg;
	EditText reasonEdit;
	private TextView selectOrgView;
	private EditText remarkEdit;

	private void openOrgList() {
		Intent intent = new Intent(this, RunGroupOrgListActivity.class);
		intent.putExtra("org_code", teamEntity.getOrgCode());
		startActivityForResult(intent, 0);
	}

	/**
	 * Shows the progress dialog before the request; both text fields are trimmed, so
	 * whitespace-only input is sent as an empty string.
	 */
	final void submitJoin() {
		ProgressDialogHelper.showProgress(this);
		String remark = remarkEdit.getText().toString().trim();
		String reason = reasonEdit.getText().toString().trim();
		ApiRequests.joinOrg(teamEntity.getTeamId(), selectedOrg.getOrgNumber(), remark, reason, new OrgAddCallback(this));
	}
}
