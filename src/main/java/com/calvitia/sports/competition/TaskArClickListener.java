/*
 * Starts an AR task from the task detail screen. Each tap requests storage, coarse and fine
 * location, extra location commands and camera together. ArPermissionCallback2 then either
 * launches the AR screen using this listener's fragment and task entity or shows a toast.
 */
package com.calvitia.sports.competition;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.entity.CompetitionTaskDetailEntity;

class TaskArClickListener    extends DebouncedClickListener
    {
        final CompetitionTaskDetailFragment fragment;
        final CompetitionTaskDetailEntity.CompetitionTaskEntity taskEntity;

        TaskArClickListener(CompetitionTaskDetailFragment f,
                            CompetitionTaskDetailEntity.CompetitionTaskEntity entity) {
            fragment = f;
            taskEntity = entity;
        }

        @Override
        public void onNoDoubleClick(View v) {
            // RxPermissions' request emits one Boolean that is true only when every listed
            // permission is granted, so refusing any one of the five blocks the launch.
            new RxPermissions(fragment.getActivity())
                    .request(WRITE_EXTERNAL_STORAGE,
                            ACCESS_COARSE_LOCATION,
                            ACCESS_FINE_LOCATION,
                            ACCESS_LOCATION_EXTRA_COMMANDS,
                            CAMERA)
                    .subscribe(new ArPermissionCallback2(this));
        }
    }
