/*
 * Error path of the track download started in PersonalBestAdapter.openRecordDetail: it closes the
 * loading dialog that call opened and shows a toast naming the personal-best type of the record
 * that failed to load.
 */
package com.calvitia.sports.adapter;

import com.calvitia.sports.App;
import com.calvitia.sports.SportRecord;
import com.calvitia.sports.manager.PbManager;

import rx.functions.Action1;

class LoadErrorCallback implements Action1<Throwable> {

    final PersonalBestAdapter adapter;
    final SportRecord record;

    LoadErrorCallback(final PersonalBestAdapter adapter, final SportRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void call(final Throwable throwable) {
        adapter.dismissLoading();
        // getPbType() returns a boxed Long, which longValue() unboxes for getPbName.
        App.Instance().showToast("错误：" + PbManager.getInstance().getPbName(App.Instance().getApplicationContext(), record.getPbType().longValue()));
    }
}
