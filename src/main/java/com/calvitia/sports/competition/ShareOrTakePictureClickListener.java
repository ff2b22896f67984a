/*
 * Lets one button serve two actions, chosen by its current label. With the share label, it shares
 * the task's saved pictures through the fragment. Otherwise it asks for storage and camera access
 * and lets TakePicturePermissionCallback open the camera screen.
 */
package com.calvitia.sports.competition;

import android.Manifest;
import android.net.Uri;
import android.view.View;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.entity.CompetitionTaskDetailEntity;
import com.calvitia.sports.views.DrawableCenterTextView;

import java.util.ArrayList;

class ShareOrTakePictureClickListener extends DebouncedClickListener {

    final CompetitionTaskDetailFragment fragment;
    final DrawableCenterTextView shareButton;
    final CompetitionTaskDetailEntity.CompetitionTaskEntity entity;

    ShareOrTakePictureClickListener(
            CompetitionTaskDetailFragment fragment,
            DrawableCenterTextView shareButton,
            CompetitionTaskDetailEntity.CompetitionTaskEntity entity) {

        this.fragment = fragment;
        this.shareButton = shareButton;
        this.entity = entity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        CharSequence text = shareButton.getText();
        // String.equals matches only when getText returns a String with exactly this text. Any
        // other label, including a styled CharSequence, takes the camera branch.
        if ("分享".equals(text)) {
            // The share uses the picture Uris stored in CompetitionTaskManager under this task's
            // id.
            ArrayList<Uri> fiUrl = (ArrayList<Uri>) CompetitionTaskManager.instance().getItemBitmapsUriPath(entity.getId());
            fragment.shareToWeixinTimeline(fiUrl);
        } else {
            new RxPermissions(fragment.getActivity())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                    .subscribe(new TakePicturePermissionCallback(this));
        }
    }
}
