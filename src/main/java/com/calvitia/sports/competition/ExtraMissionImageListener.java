/*
 * Receives the extra-mission image from Universal Image Loader. When a bitmap arrives, it gives
 * the fragment's extraImage the extra mission's total and success counts and then shows the
 * bitmap.
 */
package com.calvitia.sports.competition;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;

class ExtraMissionImageListener extends SimpleImageLoadingListener {
    final CompetitionTaskDetailFragment fragment;
    final GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity extraMissionInfo;

    ExtraMissionImageListener(CompetitionTaskDetailFragment f,
                              GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity info) {
        fragment = f;
        extraMissionInfo = info;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // A null bitmap leaves extraImage unchanged, and that includes its counts.
        if (loadedImage != null) {
            fragment.extraImage.setTotalNum(
                    extraMissionInfo.getExtraMissionTotalNum(),
                    extraMissionInfo.getExtraMissionSuccessNum()
            );
            fragment.extraImage.setImageBitmap(loadedImage);
        }
    }
}
