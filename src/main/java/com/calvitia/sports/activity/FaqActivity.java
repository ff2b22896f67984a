/*
 * Shows the detected phone brand and a list of permission help entries for it. Tapping the brand
 * row opens a list dialog, whose choice goes to FaqCountryChoiceListener, which holds this
 * activity. refreshPermissionItems rebuilds one row per entry in permissionList. Each row opens
 * FaqDetailActivity with that entry as an extra.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.utils.PhoneDataDetector;

import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends BaseActivity implements View.OnClickListener {

    TextView phoneText;
    private LinearLayout dynamicLayout;
    PhoneDataDetector.PhoneCode phoneCode;
    /**
     * Dialog choices, whose positions must line up with the index that changePhoneCode2Index
     * returns.
     */
    private String[] phoneNames = {"原生系统", "小米", "魅族", "华为", "三星",
            "OPPO", "vivo", "乐视", "一加手机"};
    /**
     * Filled in place by detectPhonePermission for the current phoneCode.
     */
    List<PhoneDataDetector.PhonePermissionData> permissionList = new ArrayList<PhoneDataDetector.PhonePermissionData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_list);
        initViews();
    }

    private void initViews() {
        initHeadBarRes(View.VISIBLE, R.string.setting_question, View.GONE);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        dynamicLayout = (LinearLayout) findViewById(R.id.faq_dynamic_layout);
        LinearLayout faqLayout = (LinearLayout) findViewById(R.id.btn_run_group);
        faqLayout.setOnClickListener(this);
        // Detect the brand, show its name, collect its permission entries, then render them.
        phoneCode = PhoneDataDetector.detecorPhone();
        String changePhoneCode2PhoneName = PhoneDataDetector.changePhoneCode2PhoneName(phoneCode);
        phoneText.setText(changePhoneCode2PhoneName);
        PhoneDataDetector.detectPhonePermission(phoneCode, permissionList);
        refreshPermissionItems();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_run_group:
                showPhoneDialog();
                break;
        }
    }

    private void showPhoneDialog() {
        DialogUtils.showListDialog(this, PhoneDataDetector.changePhoneCode2Index(phoneCode), phoneNames,
                new FaqCountryChoiceListener(this));
    }

    final void refreshPermissionItems() {
        // An empty list leaves the old rows on screen, because removeAllViews is skipped.
        if (permissionList.size() > 0) {
            dynamicLayout.removeAllViews();
            for (int i = 0; i < permissionList.size(); i++) {
                // Final so that each row's click listener captures its own entry.
                final PhoneDataDetector.PhonePermissionData permissionData = permissionList.get(i);
                LinearLayout itemLayout = (LinearLayout) View.inflate(this, R.layout.item_rungroup_setting, null);
                TextView textView = (TextView) itemLayout.findViewById(R.id.item_rungroup_setting_content);
                textView.setText(permissionData.titleName);
                itemLayout.findViewById(R.id.badge_rungroup).setVisibility(View.INVISIBLE);
                itemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FaqActivity.this, FaqDetailActivity.class);
                        // FaqDetailActivity reads this back with getSerializableExtra under the
                        // same key.
                        intent.putExtra("intent_faq_data", permissionData);
                        // CLEAR_TOP reuses an existing detail activity further down the stack
                        // instead of stacking a new one on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                dynamicLayout.addView(itemLayout);
            }
        }
    }

}
