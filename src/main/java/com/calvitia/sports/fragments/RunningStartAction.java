/*
 * Reacts to the permission result before a run. On grant, it logs the start, clears the previous
 * running-record log and shows a countdown dialog that carries the intent for the recording
 * screen. On denial, it shows a toast asking the user to enable permissions in app settings.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.RecordingSherlockActivity;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.running.RunningCountDownDialog;
import com.calvitia.sports.utils.FileLogger;

import rx.functions.Action1;

class RunningStartAction implements Action1<Boolean> {
    final boolean marathonMode;
    final HomeFragment fragment;

    RunningStartAction(HomeFragment homeFragment, boolean marathonMode) {
        this.fragment = homeFragment;
        this.marathonMode = marathonMode;
    }

    @Override
    public void call(Boolean granted) {
        if (granted) {
            AnalyticsTracker.RunningStartClicked();
            FileLogger.clearModuleLog(this.fragment.getActivity(), "RunningRecord", true);
            Intent intent = new Intent(this.fragment.getActivity(), RecordingSherlockActivity.class);
            // The marathon flag is stored as a boolean under the key intent_activity_id.
            intent.putExtra("intent_activity_id", this.marathonMode);
            RunningCountDownDialog dialog = new RunningCountDownDialog();
            Bundle bundle = new Bundle();
            // The recording activity is not started here; the intent is handed to the dialog as a
            // Parcelable argument under "intent".
            bundle.putParcelable("intent", intent);
            dialog.setArguments(bundle);
            dialog.show(this.fragment.getFragmentManager(), "");
            return;
        }
        App.Instance().showToast("请转到应用设置界面打开权限，否则无法正常记录跑步轨迹");
    }
}
