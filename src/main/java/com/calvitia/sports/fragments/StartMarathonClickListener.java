package com.calvitia.sports.fragments;

import android.view.View;

/** The marathon dialog's start button: closes the dialog and starts recording a marathon run. */
class StartMarathonClickListener implements View.OnClickListener {
    final MapFragment fragment;

    StartMarathonClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissMarathonDialog();
        fragment.startRecording(true);
    }
}
