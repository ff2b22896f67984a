/*
 * Opens the game task after a click that reaches onNoDoubleClick. Storage write permission is
 * requested through RxPermissions, and GamePermissionCallback gets the result along with this
 * listener's fragment and task.
 */
package com.calvitia.sports.competition;

import android.Manifest;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.entity.CompetitionTaskDetailEntity;

import com.tbruyelle.rxpermissions.RxPermissions;

class GameStoragePermissionClickListener  extends DebouncedClickListener {

    final CompetitionTaskDetailFragment fragment;
    final CompetitionTaskDetailEntity.CompetitionTaskEntity entity;


    GameStoragePermissionClickListener(CompetitionTaskDetailFragment fragment, CompetitionTaskDetailEntity.CompetitionTaskEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new GamePermissionCallback(this));
    }

}
