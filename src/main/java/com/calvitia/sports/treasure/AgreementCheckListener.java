/*
 * Each time the agreement checkbox becomes checked, the task entry's agreement page opens in a web
 * view with MODE_ZERO.
 */
package com.calvitia.sports.treasure;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.calvitia.sports.enums.ModeCodes;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TreasureDetailActivity activity;

    AgreementCheckListener(TreasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the box never opens anything. A null or empty agreement URL is ignored even
        // when the box is checked.
        if (isChecked && !TextUtils.isEmpty(activity.taskEntry.getAgree_url())) {
            activity.startWebViewActivity(activity.taskEntry.getAgree_url(), ModeCodes.MODE_ZERO);
        }
    }
}
