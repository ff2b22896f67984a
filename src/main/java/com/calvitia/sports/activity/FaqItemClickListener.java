/*
 * Opens FaqDetailActivity for one permission entry. The entry travels under the extra key
 * "intent_faq_data", and the detail screen must read it back with the same key.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.utils.PhoneDataDetector;

class FaqItemClickListener implements View.OnClickListener {
    final FaqActivity activity;
    final PhoneDataDetector.PhonePermissionData data;

    FaqItemClickListener(FaqActivity activity, PhoneDataDetector.PhonePermissionData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FaqDetailActivity.class);
        intent.putExtra("intent_faq_data", data);
        activity.startActivity(intent);
    }
}
