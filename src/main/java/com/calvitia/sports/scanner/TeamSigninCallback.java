package com.calvitia.sports.scanner;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.RunTeamActivitySigninRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.rungroup.RungroupActiveSigninResultActivity;

/**
 * Answer to a scanned run-group activity sign-in: the result screen shows the activity's name on
 * success, or the server's reason on failure, and the scanner closes.
 */
class TeamSigninCallback extends PaopaoResponseHandler {
    final CaptureActivity activity;

    TeamSigninCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        Intent intent = new Intent(activity, RungroupActiveSigninResultActivity.class);
        intent.putExtra("response_code", info.getCode());
        if (info.getCode() == 0 && info instanceof RunTeamActivitySigninRet
                && ((RunTeamActivitySigninRet) info).getResponse() != null) {
            intent.putExtra("active_name", ((RunTeamActivitySigninRet) info).getResponse().getActivityName());
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        App.Instance().showToast(activity.getResources().getString(R.string.tips_no_network));
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
