/*
 * Second step of creating a run-group activity, where the user chooses which signup fields are
 * required, which are optional, and whether to send a push. onCreate builds the views first, and
 * then loadItems splits the signup items from RunGroupDataHolder into two groups: the item named
 * 姓名 goes into the required list, and every other item goes into an unselected pool. An "add"
 * placeholder tag is appended to both selected lists. TagClickListener moves items between the
 * pool and the two selected lists and then refreshes all three adapters. When the user proceeds,
 * saveSelections writes comma-joined indices, the selected lists and the push flag into the
 * holder's create-input entity, and only then does step three open.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetActivitySignupALLConfInfoRet;
import com.calvitia.sports.entity.RunTeamActiveCreateInputEntity;
import com.calvitia.sports.rungroup.adapter.SignupTagAdapter;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.views.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class RungroupActiveAddStepTwoActivity extends BaseActivity {
	private CheckBox pushCheckBox;
	private FlowTagLayout requiredLayout;
	private FlowTagLayout optionalLayout;
	private FlowTagLayout requiredSelectLayout;
	private FlowTagLayout optionalSelectLayout;
	private List<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> signupItems;
	/**
	 * The required and optional lists always end with the shared "add" placeholder, so their real
	 * items come before it.
	 */
	private List<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> requiredItems = new ArrayList<GetActivitySignupALLConfInfoRet.SignupInfoCommItem>();
	private List<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> optionalItems = new ArrayList<GetActivitySignupALLConfInfoRet.SignupInfoCommItem>();
	/**
	 * Pool of items in neither selected list; candidateAdapter displays it.
	 */
	private List<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> unselectedItems = new ArrayList<GetActivitySignupALLConfInfoRet.SignupInfoCommItem>();

	SignupTagAdapter<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> requiredSelectAdapter = new SignupTagAdapter<GetActivitySignupALLConfInfoRet.SignupInfoCommItem>(this, true);
	SignupTagAdapter<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> optionalSelectAdapter = new SignupTagAdapter<GetActivitySignupALLConfInfoRet.SignupInfoCommItem>(this, true);
	/**
	 * One candidate adapter serves both candidate layouts, and TagClickListener shows only one of
	 * those layouts at a time.
	 */
	SignupTagAdapter<GetActivitySignupALLConfInfoRet.SignupInfoCommItem> candidateAdapter = new SignupTagAdapter<GetActivitySignupALLConfInfoRet.SignupInfoCommItem>(this, false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_active_step_two);
		initViews();

		// loadItems iterates this list, so the holder must already have its signup items when this
		// activity is created.
		signupItems = RunGroupDataHolder.instance().getSignupInfoCommItems();
		loadItems();
	}

	private void initViews() {
		initHeadBarRes(0, R.string.run_group_active_publish, 0);
		setRightBtnText("下一步");

		pushCheckBox = (CheckBox) findViewById(R.id.ck_push);

		requiredLayout = (FlowTagLayout) findViewById(R.id.ll_required);
		optionalLayout = (FlowTagLayout) findViewById(R.id.ll_optional);
		requiredSelectLayout = (FlowTagLayout) findViewById(R.id.ll_required_select);
		optionalSelectLayout = (FlowTagLayout) findViewById(R.id.ll_optional_select);

		requiredSelectLayout.setAdapter(requiredSelectAdapter);
		optionalSelectLayout.setAdapter(optionalSelectAdapter);
		requiredLayout.setAdapter(candidateAdapter);
		optionalLayout.setAdapter(candidateAdapter);
		requiredSelectLayout.setOnTagClickListener(new TagClickListener(true, true));
		optionalSelectLayout.setOnTagClickListener(new TagClickListener(false, true));
		requiredLayout.setOnTagClickListener(new TagClickListener(true, false));
		optionalLayout.setOnTagClickListener(new TagClickListener(false, false));
	}

	@Override
	protected void onLeftBtnClick() {
		super.onLeftBtnClick();
		// A size of 1 means only the placeholder is left and no real required field is chosen, so
		// the user stays on this step.
		if (requiredItems.size() == 1) {
			App.Instance().showToast("必填信息不能为空");
		} else {
			saveSelections();
			startActivity(new Intent(RungroupActiveAddStepTwoActivity.this, RungroupActiveAddStepThreeActivity.class));
		}
	}

	private void saveSelections() {
		StringBuilder required = new StringBuilder();
		StringBuilder optional = new StringBuilder();

		RunTeamActiveCreateInputEntity activeCreateInputEntity = RunGroupDataHolder.instance().getActiveCreateInputEntity();

		for (GetActivitySignupALLConfInfoRet.SignupInfoCommItem item : requiredItems) {
			// The placeholder is skipped, so only real items contribute their index.
			if (!"add".equals(item.getName())) {
				required.append(item.getIndex() + ",");
			}
		}

		for (GetActivitySignupALLConfInfoRet.SignupInfoCommItem item : optionalItems) {
			if (!"add".equals(item.getName())) {
				optional.append(item.getIndex() + ",");
			}
		}
		// Removes the trailing comma: indices 3 and 5 give "3,5," and then "3,5". With no items
		// the string stays empty.
		if (required.length() > 1) {
			required.deleteCharAt(required.length() - 1);
		}
		if (optional.length() > 1) {
			optional.deleteCharAt(optional.length() - 1);
		}
		FileLogger.e(RungroupActiveAddStepTwoActivity.this, "TAG", required.toString());
		FileLogger.e(RungroupActiveAddStepTwoActivity.this, "TAG", optional.toString());

		activeCreateInputEntity.setFields_required(required.toString());
		activeCreateInputEntity.setFields_optional(optional.toString());
		// These are the live lists, so the placeholder item is stored along with them.
		activeCreateInputEntity.setRequiredSelectItems(requiredItems);
		activeCreateInputEntity.setOptionalSelectItems(optionalItems);
		// The push flag is stored as 1 when the box is checked and 0 otherwise.
		if (pushCheckBox.isChecked()) {
			activeCreateInputEntity.setSend_push(1);
		} else {
			activeCreateInputEntity.setSend_push(0);
		}
	}

	private void loadItems() {
		for (GetActivitySignupALLConfInfoRet.SignupInfoCommItem item : signupItems) {
			if ("姓名".equals(item.getName())) {
				requiredItems.add(item);
			} else {
				unselectedItems.add(item);
			}
		}
		// Placeholder tag at the end of both lists that opens the candidate list
		GetActivitySignupALLConfInfoRet.SignupInfoCommItem item = new GetActivitySignupALLConfInfoRet.SignupInfoCommItem();
		// One instance is added to both lists. Every listener recognizes it by this name alone.
		item.setName("add");
		requiredItems.add(item);
		optionalItems.add(item);
		requiredSelectAdapter.clearAndAddAll(requiredItems);
		optionalSelectAdapter.clearAndAddAll(optionalItems);
	}

	/**
	 * required picks the required or optional group. select is true for a tap in a selected-items
	 * layout and false for a tap in a candidate layout.
	 */
	private class TagClickListener implements FlowTagLayout.OnTagClickListener {
		private boolean required;
		private boolean select;

		public TagClickListener(boolean required, boolean select) {
			this.required = required;
			this.select = select;
		}

		@Override
		public void onItemClick(FlowTagLayout parent, View view, int position) {
			GetActivitySignupALLConfInfoRet.SignupInfoCommItem item = (GetActivitySignupALLConfInfoRet.SignupInfoCommItem) parent.getAdapter().getItem(position);
			// Tapping the placeholder opens the candidate layout for this group, hides the other
			// one, and reloads the shared candidate adapter from the pool.
			if ("add".equals(item.getName())) {
				if (required) {
					requiredLayout.setVisibility(View.VISIBLE);
					optionalLayout.setVisibility(View.GONE);
				} else {
					requiredLayout.setVisibility(View.GONE);
					optionalLayout.setVisibility(View.VISIBLE);
				}
				candidateAdapter.clearAndAddAll(unselectedItems);
			} else {
				if (required) {
					if (select) {
						// The 姓名 item cannot leave the required list.
						if (item.getName().equals("姓名")) {
							App.Instance().showToast("姓名为必填项");
							return;
						}

						unselectedItems.add(item);
						requiredItems.remove(item);
					} else {
						unselectedItems.remove(item);
						// The insert index is the child count minus one, which places the item
						// just before the placeholder. For example, [姓名, add] has 2 children, so
						// the item goes in at index 1.
						requiredItems.add(requiredSelectLayout.getChildCount() - 1, item);
					}
				} else {
					if (select) {
						unselectedItems.add(item);
						optionalItems.remove(item);
					} else {
						unselectedItems.remove(item);
						optionalItems.add(optionalSelectLayout.getChildCount() - 1, item);
					}
				}
				// All three adapters are reloaded, because every move changes two of the lists.
				requiredSelectAdapter.clearAndAddAll(requiredItems);
				optionalSelectAdapter.clearAndAddAll(optionalItems);
				candidateAdapter.clearAndAddAll(unselectedItems);
			}
		}
	}
}
