/*
 * Handles taps on the compose screen's picture grid. Tapping the last cell opens the watermark
 * screen to add a picture unless the selection limit is reached; any other tap opens the picture
 * preview at that position for a result.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.manager.GalleryManager;
import com.calvitia.sports.watermark.WaterMarkActivity;

class ComposeItemClickListener implements AdapterView.OnItemClickListener {
    private final ComposeActivity activity;

    ComposeItemClickListener(ComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int select = GalleryManager.getInstance().getPictureList().size();
        // The last adapter cell acts as the add cell; when the gallery already holds
        // maxSelectCount pictures, a tap on it falls through to the preview instead.
        if (position == activity.imageAdapter.getCount() - 1 && select != CustomGalleryActivity.maxSelectCount) {
            activity.galleryGrid.setEnabled(false);
            // The compose screen's own intent is reused with only its target class changed, so its
            // extras go along to the watermark screen.
            Intent intent = activity.getIntent();
            intent.setClass(activity, WaterMarkActivity.class);
            activity.startActivity(intent);
        } else {
            AnalyticsTracker.RunningViewImageClicked();
            Intent intent =
                    new Intent(activity, CoverRevealActivity.class);
            intent.putExtra("position", position);
            // The preview opens at the tapped position.
            activity.startActivityForResult(intent, ComposeActivity.PICTURE_REQUEST_CODE);
        }
    }
}
