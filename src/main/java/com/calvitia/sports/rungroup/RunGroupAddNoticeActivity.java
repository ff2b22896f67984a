/*
 * Lets a run-group admin write a notice and post it for the team whose id came in the intent. The
 * text is trimmed and must be non-empty and at least 10 characters before submitNotice shows a
 * progress dialog and sends it.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.views.ClearEditText;

public class RunGroupAddNoticeActivity extends BaseActivity {

	private ClearEditText descEdit;

	private long runGroupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_add_notice);
		// Defaults to 0 when the intent carries no team id.
		runGroupId = getIntent().getLongExtra("run_group_team_id", 0L);
		initViews();
	}

	private void initViews() {
		initHeadBarRes(0, R.string.run_group_add_notice, 4);
		descEdit = (ClearEditText) findViewById(R.id.run_group_desc_et);
		descEdit.setClearIconVisible(false);
		findViewById(R.id.btn_commit).setOnClickListener(new NoticeClickListener(this));
	}

	final void validateAndSubmit() {
		String notice = descEdit.getText().toString().trim();
		if (TextUtils.isEmpty(notice)) {
			App.Instance().showToast("请输入公告正文");
			return;
		}
		// Example: "  short  " trims to 5 characters and is rejected; exactly 10 characters
		// passes.
		if (notice.length() < 10) {
			App.Instance().showToast("正文长度必须大于10个字");
			return;
		}
		submitNotice();
	}

	private void submitNotice() {
		ProgressDialogHelper.showProgress(this);
		// The text is read and trimmed again here, giving the same value validateAndSubmit
		// checked.
		ApiRequests.addRunTeamNotice(runGroupId, descEdit.getText().toString().trim(),
				new PublishNoticeHandler(this));
	}
}
