/*
 * On a debounced click, opens the URL given at construction in a web view with MODE_ZERO. A null
 * or empty URL makes the click do nothing.
 */
package com.calvitia.sports.treasure;

import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.click.DebouncedClickListener;

class OpenWebUrlClickListener extends DebouncedClickListener {
    final TreasureTaskSingleItemDetailActivity activity;
    final String url;

    OpenWebUrlClickListener(TreasureTaskSingleItemDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (!TextUtils.isEmpty(url)) {
            activity.startWebViewActivity(url, ModeCodes.MODE_ZERO);
        }
    }
}
