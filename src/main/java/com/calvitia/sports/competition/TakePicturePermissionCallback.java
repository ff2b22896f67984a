/*
 * When storage and camera access are granted, starts TakePictureActivity for result 1 with the
 * task resources, the mission and path ids and the task id. A denial only shows a toast.
 */
package com.calvitia.sports.competition;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.activity.TakePictureActivity;

import java.util.ArrayList;

import rx.functions.Action1;

class TakePicturePermissionCallback implements Action1<Boolean> {

    final ShareOrTakePictureClickListener parent;

    TakePicturePermissionCallback(ShareOrTakePictureClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void call(Boolean aBoolean) {
        if(aBoolean) {
            Intent intent = new Intent(parent.fragment.getActivity(), TakePictureActivity.class);
            // The cast requires the task's resources list to be an ArrayList at runtime.
            intent.putStringArrayListExtra("task_url", (ArrayList<String>)parent.entity.getResources());
            intent.putExtra("activity_id", parent.fragment.missionId);
            intent.putExtra("path_id", parent.fragment.pathId);
            intent.putExtra("task_id", parent.entity.getId());

            parent.fragment.startActivityForResult(intent, 1);
        } else {
            App.Instance().showToast("请开启对应权限，才可以正常使用");
        }
    }
}
