/*
 * Opens the answer screen for a task once storage write permission is granted. The click asks
 * RxPermissions, which hands a single granted flag to AnswerPermissionCallback, and that callback
 * reads this listener's fragment and task.
 */
package com.calvitia.sports.competition;

import android.Manifest;
import android.view.View;

import com.calvitia.sports.entity.CompetitionTaskDetailEntity;

import com.tbruyelle.rxpermissions.RxPermissions;

class AnswerClickListener implements View.OnClickListener {

    final CompetitionTaskDetailFragment fragment;
    final CompetitionTaskDetailEntity.CompetitionTaskEntity entity;

    AnswerClickListener(CompetitionTaskDetailFragment fragment, CompetitionTaskDetailEntity.CompetitionTaskEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
            new RxPermissions(fragment.getActivity())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new AnswerPermissionCallback(this));
    }
}
