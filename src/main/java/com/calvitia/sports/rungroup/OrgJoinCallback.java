/*
 * Sends the user on to the next screen after an organization code lookup. With code 0, the reply's
 * password-check flag picks that screen. A flag of 1 opens OrgJoinCheckActivity with the code and
 * the organization name; any other value opens OrgListActivity with the code and the structure
 * returned by attachRunTeams. Non-zero codes show the mapped error text, and onFinish closes the
 * progress dialog.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetOrgStructureExtRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class OrgJoinCallback extends PaopaoResponseHandler {
    final OrgJoinActivity activity;
    final String orgCode;

    OrgJoinCallback(OrgJoinActivity orgJoinActivity, String orgCode) {
        this.activity = orgJoinActivity;
        this.orgCode = orgCode;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if (response.getCode() == 0) {
            GetOrgStructureExtRet resp = (GetOrgStructureExtRet) response;
            Intent intent;
            // Only the exact value 1 leads to the check screen; 0 or any other value falls through
            // to the list.
            if (resp.getResponse().getIs_open_password_check() == 1) {
                intent = new Intent(this.activity.getApplicationContext(), OrgJoinCheckActivity.class);
                intent.putExtra("org_code", this.orgCode);
                String orgName = "";
                // The name is taken from the first entry under key "-1" of apartmentInfo. A
                // missing key, an empty list or a null anywhere throws; the exception is caught
                // and printed, and the check screen opens with an empty name.
                try {
                    orgName = resp.getResponse().getApartmentInfo().get("-1").get(0).getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("org_name", orgName);
                this.activity.startActivity(intent);
                return;
            }
            intent = new Intent(this.activity.getApplicationContext(), OrgListActivity.class);
            intent.putExtra("org_code", this.orgCode);
            // attachRunTeams receives the whole reply, and its result is stored under
            // structure_ext_entity, so it must be a type that Intent.putExtra accepts.
            intent.putExtra("structure_ext_entity", this.activity.attachRunTeams(resp.getResponse()));
            this.activity.startActivity(intent);
            return;
        }
        App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
    }

    @Override
    public void onError(BaseResponseInfo response) {
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
