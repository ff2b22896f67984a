package com.calvitia.sports.fragments;

import android.view.View;

/** The marathon dialog's close button: closes it without starting a run. */
class DialogCloseClickListener implements View.OnClickListener {
    final MapFragment fragment;

    DialogCloseClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissMarathonDialog();
    }
}
