package com.calvitia.sports.competition;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.click.DebouncedClickListener;

/**
 * Copies the text to the clipboard and shows the copied-to-clipboard toast on a click that
 * passes the base class's filter.
 */
class CopyTextClickListener extends DebouncedClickListener {
    final CompetitionTaskDetailFragment fragment;
    final String text;

    CopyTextClickListener(CompetitionTaskDetailFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onNoDoubleClick(View v) {
        ((ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
        App.Instance().showToast("已复制到剪切板");
    }
}
