/*
 * Handles the result of a permission request raised from RunningSelectDialog. When granted, it
 * records the start, clears the RunningRecord module log and builds an intent for
 * RecordingSherlockActivity. It passes that intent to a new RunningCountDownDialog as its "intent"
 * argument and dismisses the select dialog. When denied, it only shows a fixed toast.
 */
package com.calvitia.sports.running;

import android.content.Intent;
import android.os.Bundle;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.RecordingSherlockActivity;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.utils.FileLogger;

import rx.functions.Action1;

/**
 * Action1 for the permission result.
 */
class RunPermissionCallback implements Action1<Boolean> {

    final RunningSelectDialog dialog;
    /** Passed on unchanged as the "intent_activity_id" extra, the recording's marathon flag. */
    final boolean marathonMode;

    RunPermissionCallback(RunningSelectDialog dialog, boolean marathonMode) {
        this.dialog = dialog;
        this.marathonMode = marathonMode;
    }

    @Override
    public void call(Boolean granted) {
        if (granted) {
            AnalyticsTracker.RunningStartClicked();
            FileLogger.clearModuleLog(dialog.getActivity(), "RunningRecord", true);

            Intent recordIntent = new Intent(dialog.getActivity(), RecordingSherlockActivity.class);
            recordIntent.putExtra("intent_activity_id", marathonMode);

            // The countdown is shown before this dialog is dismissed, so its fragment manager is
            // read while this dialog is still showing.
            RunningCountDownDialog countdown = new RunningCountDownDialog();
            Bundle args = new Bundle();
            args.putParcelable("intent", recordIntent);
            countdown.setArguments(args);
            countdown.show(dialog.getFragmentManager(), "");
            dialog.dismiss();
        } else {
            App.Instance().showToast("请转到应用设置界面打开权限，否则无法正常记录跑步轨迹");
        }
    }
}
