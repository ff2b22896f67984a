/*
 * Shows one permission help entry passed in as an extra: its title, an instruction image and, for
 * three brand and permission pairs, a button that tries to open the matching system settings.
 * openSettings sends each pair to its AppUtils helper. When no helper reports success, it shows a
 * toast asking the user to follow the steps by hand.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.PhoneDataDetector.PermissionCode;
import com.calvitia.sports.utils.PhoneDataDetector.PhoneCode;
import com.calvitia.sports.utils.PhoneDataDetector.PhonePermissionData;

public class FaqDetailActivity extends BaseActivity implements View.OnClickListener {

    private PhonePermissionData permissionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_detail);
        loadData();
    }

    private void loadData() {
        permissionData = (PhonePermissionData) getIntent().getSerializableExtra("intent_faq_data");
        // Without the extra, no title, image or button listener is set.
        if (permissionData != null) {
            initHeadBarRes(View.VISIBLE, R.string.setting_question , View.GONE);
            setTitle3(permissionData.titleName);
            Button btn_set = ((Button) findViewById(R.id.btn_set));
            btn_set.setOnClickListener(this);
            // The button is made visible only for Xiaomi or eui with noAutoStart, and Huawei with
            // noBackGround. Every other pair keeps the layout's default visibility.
            if (((permissionData.phoneCode == PhoneCode.xiaomi || permissionData.phoneCode == PhoneCode.eui)
                    && permissionData.permissionCode == PermissionCode.noAutoStart) ||
                    (permissionData.phoneCode == PhoneCode.huawei
                            && permissionData.permissionCode == PermissionCode.noBackGround)) {
                btn_set.setVisibility(View.VISIBLE);
            }
            ((ImageView) findViewById(R.id.imageView1)).setImageResource(permissionData.resId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_set:
            openSettings();//直接跳转到系统设置
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openSettings() {
        // Stays false for any pair outside the three handled below, which leads to the
        // manual-steps toast.
        boolean isDone = false;
        if (permissionData.phoneCode == PhoneCode.xiaomi
                && permissionData.permissionCode == PermissionCode.noAutoStart) {
            isDone = AppUtils.startBootPermissionForXiaoMi(this);//小米
        } else if (permissionData.phoneCode == PhoneCode.huawei
                && permissionData.permissionCode == PermissionCode.noBackGround) {
            isDone = AppUtils.getTopTask(this);//华为
        } else if (permissionData.phoneCode == PhoneCode.eui
                && permissionData.permissionCode == PermissionCode.noAutoStart) {
            isDone = AppUtils.startBootPermisssionForLeTv(this);//乐视
        }
        if (!isDone) {
            App.Instance().showToast("无法直接跳转，请按上方步骤手动设置。");
        }
    }
}
