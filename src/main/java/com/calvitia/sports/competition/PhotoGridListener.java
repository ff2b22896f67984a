/*
 * Connects a task's photo grid to the fragment. Tapping a photo opens CoverRevealActivity at that
 * photo, and the add icon opens TakePictureActivity. Both are started for a result so the fragment
 * can react when they return; deleting from the grid does nothing here.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.activity.CoverRevealActivity;
import com.calvitia.sports.activity.TakePictureActivity;
import com.calvitia.sports.views.PhotoGridLayout;

import java.util.ArrayList;

class PhotoGridListener implements PhotoGridLayout.PhotoGridListener {

    final CompetitionTaskDetailFragment fragment;
    final ArrayList photoPaths;
    final int taskId;

    PhotoGridListener(CompetitionTaskDetailFragment fragment, ArrayList photoPaths, int taskId) {
        this.fragment = fragment;
        this.photoPaths = photoPaths;
        this.taskId = taskId;
    }

    @Override
    public void onPhtotClick(View v, int position) {
        Intent intent = new Intent(fragment.getContext(), CoverRevealActivity.class);
        intent.putExtra("position", position);
        // The photo list comes from CompetitionTaskManager for this task id, not from photoPaths,
        // so the two lists can differ.
        intent.putStringArrayListExtra("selectedPhoto", (ArrayList<String>) CompetitionTaskManager.instance().getItemBitmapsPath(taskId));
        fragment.startActivityForResult(intent, 97);
    }

    @Override
    public void onPhtotDelete(View v, int position) {

    }

    @Override
    public void onAddIconClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), TakePictureActivity.class);
        intent.putStringArrayListExtra("task_url", photoPaths);
        intent.putExtra("activity_id", fragment.missionId);
        intent.putExtra("path_id", fragment.pathId);
        intent.putExtra("task_id", taskId);
        // Request code 1 is also used by TakePicturePermissionCallback, so the fragment handles
        // both returns the same way.
        fragment.startActivityForResult(intent, 1);

    }
}
