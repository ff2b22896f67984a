package com.calvitia.sports.activity;

import android.os.Bundle;
import android.view.View;

import com.calvitia.sports.R;
import com.calvitia.sports.user.UserManager2;

/**
 * Shown after a phone login or registration whose account has no passport yet: the user confirms
 * that the phone becomes the account's passport. With "bindAfterFinish" the binding is made when
 * the user confirms; the app then goes on to its start screens.
 */
public class MergeUserActivity extends BaseActivity {

	private boolean bindAfterFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merge_user);
		initHeadBarRes(View.VISIBLE, R.string.merge_user_title, View.GONE);
		bindAfterFinish = getIntent().getBooleanExtra("bindAfterFinish", false);
		findViewById(R.id.btn_merge_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bindAfterFinish) {
					UserManager2.getInstance().bind();
				}
				jumpHome();
			}
		});
	}
}
