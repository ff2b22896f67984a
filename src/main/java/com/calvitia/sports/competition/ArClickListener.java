/*
 * Starts the first AR task flow. A click that reaches onNoDoubleClick asks RxPermissions for
 * storage write and camera access together, and ArPermissionCallback gets one flag that is true
 * only when both are granted.
 */
package com.calvitia.sports.competition;

import android.Manifest;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.entity.CompetitionTaskDetailEntity;

import com.tbruyelle.rxpermissions.RxPermissions;

class ArClickListener extends DebouncedClickListener {

    final CompetitionTaskDetailFragment fragment;
    final CompetitionTaskDetailEntity.CompetitionTaskEntity entity;

    ArClickListener(CompetitionTaskDetailFragment fragment, CompetitionTaskDetailEntity.CompetitionTaskEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new ArPermissionCallback(this));
    }

}
