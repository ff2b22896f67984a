/*
 * Click handler for one watermark choice: it rebuilds the watermark from that mark's items,
 * showing the logo only when showlogo equals 1, then highlights the clicked view as the current
 * selection.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.api.response.GetMyWaterMarkRet;

import java.util.List;

class WaterMarkItemClickListener implements View.OnClickListener {
    final TakePictureActivity activity;
    final GetMyWaterMarkRet.WaterMark mark;

    WaterMarkItemClickListener(TakePictureActivity activity, GetMyWaterMarkRet.WaterMark mark) {
        this.activity = activity;
        this.mark = mark;
    }

    @Override
    public void onClick(View view) {
        List<GetMyWaterMarkRet.WaterMarkItem> items = mark.getItems();
        activity.buildWatermark(items, mark.getShowlogo() == 1);
        activity.highlightSelected(view);
    }
}
