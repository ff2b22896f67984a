/*
 * Starts the GPS AR task. A click that reaches onNoDoubleClick requests storage, coarse and fine
 * location, extra location commands and camera access in one call.
 */
package com.calvitia.sports.competition;

import android.Manifest;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.entity.CompetitionTaskDetailEntity;

import com.tbruyelle.rxpermissions.RxPermissions;

class GpsClickListener extends DebouncedClickListener {

    final CompetitionTaskDetailFragment fragment;
    final CompetitionTaskDetailEntity.CompetitionTaskEntity entity;

    GpsClickListener(CompetitionTaskDetailFragment fragment, CompetitionTaskDetailEntity.CompetitionTaskEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // RxPermissions emits a single boolean for the whole set, true only when all five are
        // granted. Refusing any one of them sends GpsPermissionCallback to its toast branch.
        new RxPermissions(fragment.getActivity())
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.CAMERA)
                .subscribe(new GpsPermissionCallback(this));
    }

}
