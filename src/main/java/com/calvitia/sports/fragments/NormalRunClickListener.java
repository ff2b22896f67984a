package com.calvitia.sports.fragments;

import android.view.View;

import com.calvitia.sports.utils.AppPrefs;

/**
 * The marathon dialog's normal-run button: closes the dialog and starts a normal run, which (as
 * when no marathon is on) resets the running status to 0 first.
 */
class NormalRunClickListener implements View.OnClickListener {
    final MapFragment fragment;

    NormalRunClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissMarathonDialog();
        AppPrefs.setRunningStatus(0);
        fragment.startRecording(false);
    }
}
