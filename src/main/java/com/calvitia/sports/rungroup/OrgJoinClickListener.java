/*
 * Debounced join button. An empty organisation-code field gives a toast; otherwise the typed text
 * is passed to queryOrgStructure. The handling lives in onNoDoubleClick, which is supplied by
 * DebouncedClickListener.
 */
package com.calvitia.sports.rungroup;

import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.click.DebouncedClickListener;

class OrgJoinClickListener extends DebouncedClickListener {

    OrgJoinActivity activity;

    OrgJoinClickListener(OrgJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (TextUtils.isEmpty(activity.orgEditText.getText())) {
            App.Instance().showToast("请输入企业编码");
        } else {
            activity.queryOrgStructure(activity.orgEditText.getText().toString());
        }
    }
}
