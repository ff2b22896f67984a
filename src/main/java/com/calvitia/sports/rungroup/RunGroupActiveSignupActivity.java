/*
 * Builds a signup form for one run-group activity from the activity's comma-separated lists of
 * required and optional field indexes. Each index is matched against the shared catalog of signup
 * items, and each match becomes one labelled input row. Each row's rules (key, length bounds,
 * optional regex, error tip) are kept in a FieldHolder. fieldHolders is the shared state read by
 * fillHistory, which prefills saved values, and by validateInputs. Tapping the header's left
 * button validates every row in order and copies the trimmed values into requiredValues or
 * optionalValues by column name; only if every row passes does submitSignup send both maps.
 */
package com.calvitia.sports.rungroup;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.f;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.response.GetActivitySignupALLConfInfoRet.SignupInfoCommItem;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet.RunTeamDetailInfoEntity;
import com.calvitia.sports.api.response.GetRunTeamActivityDetailRet.RunTeamActivityDetailRes;
import com.calvitia.sports.api.response.GetUserSignupHistoryInfoRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.views.ClearEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RunGroupActiveSignupActivity extends BaseActivity {

	/**
	 * Tags a row's kind of input control; buildField sets EDIT_TEXT_CONTROLLER on every row it
	 * builds.
	 */
	public static enum ControllInputType {//view特征码
		EDIT_TEXT_CONTROLLER,
		TEXT_VIEW_CONTROLLER
	}

	private LinearLayout attrLayout;

	private TextView activeNameView;
	private TextView signupTimeView;
	private TextView activeTimeView;

	private RunTeamActivityDetailRes activeDetail;
	private RunTeamDetailInfoEntity detailInfo;
	private List<SignupInfoCommItem> signupItems;
	private String orgCode;

	/**
	 * One holder per built row, in screen order: all required rows first, then all optional ones,
	 * as fillActiveInfo adds them.
	 */
	private List<FieldHolder> fieldHolders = new ArrayList<FieldHolder>();

	/**
	 * Keyed by the item's column name and filled only by validateInputs; submitSignup sends both
	 * maps.
	 */
	private Map<String, String> requiredValues = new HashMap<String, String>();
	private Map<String, String> optionalValues = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rungroup_signup_active);
		// The history request is sent before any row exists; fillHistory can only prefill rows
		// that are in fieldHolders by the time it runs.
		requestSignupHistory();
		activeDetail = (RunTeamActivityDetailRes) getIntent().getSerializableExtra("active_entity");
		orgCode = getIntent().getStringExtra("org_code");
		// Team details and the field catalog come from the shared RunGroupDataHolder, not the
		// intent; fillActiveInfo iterates signupItems, so it must be non-null here.
		detailInfo = RunGroupDataHolder.instance().getDetailInfoEntity();
		signupItems = RunGroupDataHolder.instance().getSignupInfoCommItems();
		initViews();
	}

	private void initViews() {
		initHeadBarRes(0, R.string.title_signup_active, 0);
		setRightBtnText("完成");
		attrLayout = (LinearLayout) findViewById(R.id.ll_active_attr);
		activeNameView = (TextView) findViewById(R.id.tv_active_name);
		signupTimeView = (TextView) findViewById(R.id.tv_active_signup_time);
		activeTimeView = (TextView) findViewById(R.id.tv_active_time);
		fillActiveInfo();
	}

	private void fillActiveInfo() {
		activeNameView.setText(activeDetail.getName());
		signupTimeView.setText(activeDetail.getSignupStartDatetime() + " - "
				+ activeDetail.getSignupEndDatetime());
		activeTimeView
				.setText(activeDetail.getStartDatetime() + " - " + activeDetail.getEndDatetime());
		// Example: "1,3,,0" splits into "1", "3", "" and "0"; the empty entry and "0" are skipped,
		// so only indexes 1 and 3 become rows.
		String[] requiredArr = activeDetail.getFieldsRequired().split(",");
		String[] unrequiredArr = activeDetail.getFieldsOptional().split(",");
		for (String p : requiredArr) {
			if (TextUtils.isEmpty(p) || "0".equals(p)) {
				continue;
			}
			for (SignupInfoCommItem item : signupItems) {
				// A non-numeric entry makes parseInt throw NumberFormatException; the first
				// catalog item with a matching index wins, and an index with no match adds no row.
				if (item.getIndex() == Integer.parseInt(p)) {
					addField(item, true);
					break;
				}
			}
		}

		// Optional rows are appended after every required row, so they appear below them on
		// screen.
		for (String s : unrequiredArr) {
			if (TextUtils.isEmpty(s) || "0".equals(s)) {
				continue;
			}

			for (SignupInfoCommItem item : signupItems) {
				if (item.getIndex() == Integer.parseInt(s)) {
					addField(item, false);
					break;
				}
			}
		}
	}

	private void requestSignupHistory() {
		ApiRequests.getUserSignupHistoryInfo(new RunGroupActiveSignupHistoryHandler(this));
	}

	/**
	 * Does nothing when the response or its payload is null; otherwise looks up each built row's
	 * column name in the returned map.
	 */
	void fillHistory(GetUserSignupHistoryInfoRet response) {
		if (response == null || response.getResponse() == null) {
			return;
		}
		Map<String, String> map = response.getResponse().getDataMap();
		for (FieldHolder field : fieldHolders) {
			String value = map.get(field.getKey());
			// Missing or empty saved values leave the row's hint visible instead of overwriting it
			// with "".
			if (TextUtils.isEmpty(value)) {
				continue;
			}
			field.getInputController().setText(value);
		}
	}

	private void addField(final SignupInfoCommItem item, final boolean request) {
		// The switch has a single target, so every item goes to buildField whatever its type.
		switch (1) {
			case 1:
			default:
				buildField(item, request);
				break;
		}
	}

	//构造基础field
	private void buildField(SignupInfoCommItem info, final boolean request) {
		FieldHolder field = new FieldHolder();
		LinearLayout fieldLayout = new LinearLayout(this);
		LayoutParams layoutParams
				= new LayoutParams(LayoutParams.MATCH_PARENT, f.dip2px(this, 44));
		layoutParams.topMargin = f.dip2px(this, 15);
		fieldLayout.setOrientation(LinearLayout.HORIZONTAL);
		fieldLayout.setGravity(Gravity.CENTER_VERTICAL);
		fieldLayout.setLayoutParams(layoutParams);
		fieldLayout.setPadding(f.dip2px(this, 15), 0, f.dip2px(this, 15), 0);
		fieldLayout.setBackgroundResource(R.drawable.common_btn_white_light_gray_selector);
		TextView title = new TextView(this);
		title.setText(info.getName() + " : ");
		title.setTextSize(15);
		title.setTextColor(getResources().getColor(R.color.gray_4c323232));
		fieldLayout.addView(title);
		ClearEditText inputController = new ClearEditText(this);
		inputController.setTextSize(15);
		inputController.setTextColor(getResources().getColor(R.color.gray_323232));
		inputController.setHintTextColor(getResources().getColor(R.color.gray_4c323232));
		// Example: an optional item with index 19 gets the hint "(选填)数字符号----单位cm"; a required
		// item with index 5 gets an empty hint.
		inputController.setHint(buildHint("", request, info.getIndex()));
		inputController.setBackground(null);
		inputController.setSingleLine();
		inputController.setMaxLines(1);

		// The birthday row is matched by its display name; it is made non-focusable so no keyboard
		// opens, and taps go to BirthdayClickListener with a calendar preset to year 1990.
		if ("生日".equals(info.getName())) {
			inputController.setFocusable(false);
			inputController.setFocusableInTouchMode(false);
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, 1990);
			cal.set(Calendar.MONTH, 1);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			inputController.setOnClickListener(new BirthdayClickListener(this, cal, inputController));
		}

		LinearLayout.LayoutParams paramsController = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		inputController.setLayoutParams(paramsController);
		// Only keyboard type 1 switches to the numeric keypad; any other value keeps the control's
		// default input type.
		switch (info.getKeyboardType()) {
			case 1:
				inputController.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
		}
		field.setInputController(inputController);

		field.setIsRequest(request);
		field.setInputType(ControllInputType.EDIT_TEXT_CONTROLLER);
		// The column name is the key used both for the history lookup and for the submitted maps.
		field.setKey(info.getColumnName());
		// Regex and length bounds depend only on the item index; for example index 3 gets the
		// phone pattern and a length of exactly 11.
		field.setPattern(buildPattern(info.getIndex()));
		field.setMinLenth(minLength(info.getIndex()));
		field.setMaxLenth(maxLength(info.getIndex()));
		field.setErrorTip(buildErrorTip(info.getName()));
		fieldHolders.add(field);
		fieldLayout.addView(inputController);
		attrLayout.addView(fieldLayout);
	}

	//构造hint
	private String buildHint(String hint, boolean request, int index) {
		String modifyHint = hint;
		if (!request) {
			modifyHint += "(选填)";
		}
		if (index == 18) {
			modifyHint += "----A/B/AB/O";
		} else if (index == 19) {
			modifyHint += "数字符号----单位cm";
		} else if (index == 20) {
			modifyHint += "数字符号----单位kg";
		} else if (index == 21) {
			modifyHint += "----XXS/XS/S/M/L/XL/XXL";
		}
		return modifyHint;
	}

	// 3: 手机号, 2: 身份证号, 9: 邮箱
	private Pattern buildPattern(int index) {
		Pattern pattern = null;
		// Example: "13812345678" matches; matches() in validateField requires the whole text to
		// fit, so extra characters fail.
		if (index == 3) {
			pattern = Pattern.compile("^1[3|4|5|7|8][0-9]{9}$");
		} else if (index == 2) {
			// Accepts a total of 15 characters (14 digits plus one alphanumeric) or 18 (17 digits
			// plus one), matching the bounds minLength and maxLength give index 2.
			pattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
		} else if (index == 9) {
			pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		}
		return pattern;
	}

	private int minLength(int index) {
		// Indexes other than 1, 2 and 3 have no lower bound, so any non-empty text passes the
		// length check.
		int min = 0;
		if (index == 1) {
			min = 2;
		} else if (index == 2) {
			min = 15;
		} else if (index == 3) {
			min = 11;
		}
		return min;
	}

	private int maxLength(int index) {
		// Every index except 1, 2 and 3 is capped at 60 characters.
		int max = 60;
		if (index == 1) {
			max = 9;
		} else if (index == 2) {
			max = 18;
		} else if (index == 3) {
			max = 11;
		}
		return max;
	}

	//获取errorTip
	private String buildErrorTip(String commItem) {
		return "请输入正确的" + commItem;
	}

	@Override
	protected void onLeftBtnClick() {
		// Submission happens only when every row passes; a failing row shows its own toast and
		// stops here.
		if (validateInputs()) {
			submitSignup();
		}
	}

	//validate
	private boolean validateInputs() {

		// Stops at the first invalid row, so only its error tip is shown; rows before it have
		// already written their values into the maps.
		for (FieldHolder field : fieldHolders) {
			if (!validateField(field)) {
				return false;
			}
			if (field.isIsRequest()) {
				// Values are stored trimmed, the same text validateField checked.
				requiredValues.put(field.getKey(), field.getInputController().getText().toString().trim());
			} else {
				optionalValues.put(field.getKey(), field.getInputController().getText().toString().trim());
			}
		}
		return true;
	}

	//validate
	private boolean validateField(FieldHolder field) {
		String text = field.getInputController().getText().toString().trim();
		if (!field.isIsRequest() && TextUtils.isEmpty(text)) {
			// 选填项未填写时不校验
			return true;
		}
		// Reached for every required row and for optional rows with text; example: a required
		// index 3 row holding "1381234" fails, since 7 < 11.
		if (TextUtils.isEmpty(text) || text.length() < field.getMinLenth()
				|| text.length() > field.getMaxLenth()) {
			App.Instance().showToast(field.getErrorTip());
			return false;
		}
		Pattern p = field.getPattern();
		// 格式匹配
		if (p != null) {
			Matcher m = p.matcher(text);//matcher是全匹配
			if (!m.matches()) {
				App.Instance().showToast(field.getErrorTip());
				return false;
			}
		}
		return true;
	}

	private void submitSignup() {
		ProgressDialogHelper.showProgress(this);
		// The team id falls back to 0 when no team details are held, and the flag after orgCode is
		// true exactly when orgCode is non-empty.
		ApiRequests.signupRunTeamActivity(detailInfo != null ? detailInfo.getTeamId() : 0L,
				activeDetail.getActivityId(),
				requiredValues,
				optionalValues, orgCode, !TextUtils.isEmpty(orgCode),
				new SignupResponseHandler(this));
	}

	//field store unit
	private class FieldHolder {

		private TextView inputController;
		/**
		 * A null pattern means the row is checked only for emptiness and length.
		 */
		private Pattern pattern = null;
		private ControllInputType inputType = ControllInputType.EDIT_TEXT_CONTROLLER;
		private boolean isRequest = true;

		private int minLenth = 0;
		private int maxLenth = 60;
		private String errorTip = "";
		private String key = "";

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getErrorTip() {
			return errorTip;
		}

		public void setErrorTip(String errorTip) {
			this.errorTip = errorTip;
		}

		public FieldHolder() {
		}

		public TextView getInputController() {
			return inputController;
		}

		public void setInputController(TextView inputController) {
			this.inputController = inputController;
		}

		public Pattern getPattern() {
			return pattern;
		}

		public void setPattern(Pattern pattern) {
			this.pattern = pattern;
		}

		public ControllInputType getInputType() {
			return inputType;
		}

		public void setInputType(ControllInputType inputType) {
			this.inputType = inputType;
		}

		public boolean isIsRequest() {
			return isRequest;
		}

		public void setIsRequest(boolean isRequest) {
			this.isRequest = isRequest;
		}

		public int getMinLenth() {
			return minLenth;
		}

		public void setMinLenth(int minLenth) {
			this.minLenth = minLenth;
		}

		public int getMaxLenth() {
			return maxLenth;
		}

		public void setMaxLenth(int maxLenth) {
			this.maxLenth = maxLenth;
		}
	}
}
