/*
 * Opens the picture viewer for one image of a moment. Each listener keeps the index of the image
 * it was bound to. On click it sends the activity's whole image URL list, plus that index, to
 * PictureActivity.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

class MomentDetailPictureClickListener implements View.OnClickListener {
    final MomentDetailActivity activity;
    final int position;

    MomentDetailPictureClickListener(MomentDetailActivity detailActivity, int imagePosition) {
        activity = detailActivity;
        position = imagePosition;
    }

    @Override
    public void onClick(View v) {
        Intent pictureIntent = new Intent(activity, PictureActivity.class);
        Bundle bundle = new Bundle();
        // putStringArrayList needs an ArrayList, hence the cast. imageUrls must be an ArrayList of
        // strings at runtime, or this line throws ClassCastException.
        bundle.putStringArrayList("image", (ArrayList) activity.imageUrls);
        // An index into that same list; for example, 2 opens the third image.
        bundle.putInt("currentPosition", position);
        pictureIntent.putExtras(bundle);
        activity.startActivity(pictureIntent);
    }
}
