/*
 * Opens the find-miss task once storage write permission is granted. The click asks RxPermissions,
 * and FindMissPermissionCallback gets the granted flag along with this listener's fragment and
 * task.
 */
package com.calvitia.sports.competition;

import android.Manifest;
import android.view.View;

import com.calvitia.sports.entity.CompetitionTaskDetailEntity;

import com.tbruyelle.rxpermissions.RxPermissions;

class FindMissClickListener implements View.OnClickListener {

    final CompetitionTaskDetailFragment fragment;
    final CompetitionTaskDetailEntity.CompetitionTaskEntity entity;

    FindMissClickListener(CompetitionTaskDetailFragment fragment, CompetitionTaskDetailEntity.CompetitionTaskEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new FindMissPermissionCallback(this));
    }

}
