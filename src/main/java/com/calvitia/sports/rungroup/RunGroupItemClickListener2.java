/*
 * Menu row click. It forwards the row position captured at construction to onMenuItemClick.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class RunGroupItemClickListener2 implements View.OnClickListener {

    RunGroupManagerActivity activity;
    int position;

    RunGroupItemClickListener2(RunGroupManagerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.onMenuItemClick(position);
    }
}
