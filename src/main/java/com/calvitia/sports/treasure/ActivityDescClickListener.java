/*
 * Handles debounced clicks by opening the detail screen's activity description page in a web view
 * with MODE_ZERO.
 */
package com.calvitia.sports.treasure;

import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.click.DebouncedClickListener;

class ActivityDescClickListener extends DebouncedClickListener {
    final TreasureDetailActivity activity;

    ActivityDescClickListener(TreasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // A null or empty URL is skipped and no message is shown.
        if (!TextUtils.isEmpty(activity.taskEntry.getActivity_desc_url())) {
            activity.startWebViewActivity(activity.taskEntry.getActivity_desc_url(), ModeCodes.MODE_ZERO);
        }
    }
}
