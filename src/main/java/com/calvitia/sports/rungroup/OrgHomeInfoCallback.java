/*
 * Loads the organization's description into the home screen. On code 0 it stores the reply on the
 * activity, shows the top organization name and loads the head image with options built from the
 * default org icon. It then passes the activity banner to showAdBanner and refreshes the check-in
 * button. Non-zero codes, errors and finish do nothing.
 */
package com.calvitia.sports.rungroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetOrgDesInfoRet;
import com.calvitia.sports.utils.ImageOptions;

class OrgHomeInfoCallback extends PaopaoResponseHandler {
    final RunGroupOrgHomeActivity1 activity;

    OrgHomeInfoCallback(RunGroupOrgHomeActivity1 runGroupOrgHomeActivity1) {
        this.activity = runGroupOrgHomeActivity1;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if (response.getCode() == 0) {
            // Stored first because each of the following lines reads from orgInfo.
            this.activity.orgInfo = ((GetOrgDesInfoRet) response).getResponse();
            this.activity.orgNameView.setText(this.activity.orgInfo.getTopOrgName());
            ImageLoader.getInstance().displayImage(this.activity.orgInfo.getHeadUrl(), this.activity.orgIcon, ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_org));
            this.activity.showAdBanner(this.activity.orgInfo.getOrgActivityBanner());
            this.activity.updateCheckInButton();
        }
    }

    @Override
    public void onError(BaseResponseInfo response) {
    }

    @Override
    public void onFinish() {
    }
}
