/*
 * Handles the reply to the found-treasure request that TaskFinishDialog2 sends, and writes the
 * outcome into that dialog's views. Codes 0 and 3015 are read as a FoundTreasureRet and set the
 * title, plus the elapsed time when the reply says the whole event is finished. Other codes and
 * errors only show a toast. onFinish hides the dialog's loading row and then loads the
 * extra-mission image when mission info was given.
 */
package com.calvitia.sports.competition.finish;

import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.FoundTreasureRet;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.utils.TimeUtils;

class FoundTreasureHandler extends PaopaoResponseHandler {
    final TaskFinishDialog2 dialog;
    final GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity missionInfo;

    FoundTreasureHandler(TaskFinishDialog2 dialog, GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity missionInfo) {

        this.dialog = dialog;
        this.missionInfo = missionInfo;
    }

    @Override
    public void onSuccess(BaseResponseInfo taskInfoByIdInfo) {

        // 3015 is handled like 0; the cast needs the reply to this request to be a
        // FoundTreasureRet.
        if (taskInfoByIdInfo.getCode() == 0 || taskInfoByIdInfo.getCode() == 3015) {
            FoundTreasureRet foundTreasureRet = (FoundTreasureRet) taskInfoByIdInfo;

            // An is_finish of 1 reveals the duration row, the parent layout of durationText, and
            // shows the used time formatted by TimeUtils; a missing body or any other value sets
            // only the other title.
            if (foundTreasureRet.getResponse() != null && foundTreasureRet.getResponse().getIs_finish() == 1) {
                dialog.titleText.setText("恭喜完赛");
                LinearLayout linearLayout = (LinearLayout) dialog.durationText.getParent();
                linearLayout.setVisibility(View.VISIBLE);
                dialog.durationText.setText(TimeUtils.formatElapsedDayTime(foundTreasureRet.getResponse().getUsetime()));
            } else {
                dialog.titleText.setText("恭喜找到碎片");
            }
        } else {
            App.Instance().showToast("同步失败：" + taskInfoByIdInfo.getCode());
        }
    }

    @Override
    public void onError(BaseResponseInfo s) {
        App.Instance().showToast("同步失败");
    }

    @Override
    public void onFinish() {
        dialog.progressLayout.setVisibility(View.GONE);

        // Without mission info no image is loaded; otherwise the load is handed to
        // TreasureImageListener along with this handler.
        if (missionInfo != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.loadImage(missionInfo.getExtraMissionImagUrl(), new TreasureImageListener(this));
        }
    }
}
