package com.calvitia.sports.competition;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.activity.CoverRevealActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the preview of an item's AR photos, starting at the tapped image.
 */
class PhotoPreviewClickListener
        extends DebouncedClickListener {
    final CompetitionTaskDetailFragment fragment;
    final ImageView view;
    final int taskId;
    final boolean is3d;

    PhotoPreviewClickListener(CompetitionTaskDetailFragment f, ImageView iv, int taskId, boolean is3d) {
        fragment = f;
        view = iv;
        this.taskId = taskId;
        this.is3d = is3d;
    }

    @Override
    public void onNoDoubleClick(View v) {
        CompetitionTaskManager manager = CompetitionTaskManager.instance();
        // save start image position
        Intent intent = new Intent(
                fragment.getContext(),
                CoverRevealActivity.class);
        // The start index comes from the view's tag, not from the taskId field. A missing tag
        // throws NullPointerException on unboxing, and a non-Integer tag throws
        // ClassCastException.
        intent.putExtra("position", ((Integer) view.getTag()).intValue());
        int itemId = fragment.itemId;
        // taskId and is3d only choose which path list the manager returns.
        List<String> selectedPhoto =
                manager.getItemARBitmapsPath(
                        fragment.getContext(),
                        itemId,
                        taskId, is3d);
        // This cast needs the manager to return an ArrayList.
        intent.putStringArrayListExtra(
                "selectedPhoto",
                (ArrayList<String>) selectedPhoto);

        fragment.startActivity(intent);
    }
}
