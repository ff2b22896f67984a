/*
 * Text watcher for the notice adapter that only writes an error-level log entry through FileLogger
 * on each text change. The before and after hooks do nothing, and the text itself is never
 * changed.
 */
package com.calvitia.sports.rungroup;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvitia.sports.App;
import com.calvitia.sports.utils.FileLogger;

class NoticeTextWatcher implements TextWatcher {
    final RunGroupNoticeActivity.NoticeAdapter adapter;

    NoticeTextWatcher(RunGroupNoticeActivity.NoticeAdapter noticeAdapter) {
        this.adapter = noticeAdapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, so each edit adds one log entry.
        FileLogger.e(App.Instance(), "TAG", "onTextChanged");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
