/*
 * On a debounced click, copies the text given at construction to the single item screen's
 * clipboard and confirms with a toast.
 */
package com.calvitia.sports.treasure;

import android.content.ClipData;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.click.DebouncedClickListener;

class CopyTextClickListener extends DebouncedClickListener {
    final TreasureTaskSingleItemDetailActivity activity;
    final String text;

    CopyTextClickListener(TreasureTaskSingleItemDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The clip label is null, so only the text itself is stored.
        activity.clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        App.Instance().showToast("已复制到剪切板");
    }
}
