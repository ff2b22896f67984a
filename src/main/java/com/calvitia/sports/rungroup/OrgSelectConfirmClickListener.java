package com.calvitia.sports.rungroup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.api.response.GetOrgStructureRet;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class OrgSelectConfirmClickListener implements View.OnClickListener {
    final RunGroupOrgListActivity listActivity;

    OrgSelectConfirmClickListener(RunGroupOrgListActivity activity) {
        this.listActivity = activity;
    }

    public void onClick(View v) {
        // The last ">" segment is the chosen name. A pending pick is the entity of that name in
        // the shown list; otherwise it is the entity of that name whose children are the shown
        // list. childOrgMap must be loaded.
        String[] paths = this.listActivity.pathBuilder.toString().split(">");
        String pString = paths[paths.length - 1];
        GetOrgStructureRet.OrgStructureEntity param = null;
        boolean stop = false;
        Iterator<Map.Entry<String, List<GetOrgStructureRet.OrgStructureEntity>>> it = this.listActivity.childOrgMap.entrySet().iterator();
        while (it.hasNext()) {
            for (GetOrgStructureRet.OrgStructureEntity entity : it.next().getValue()) {
                if (pString.equals(entity.getName()) && (this.listActivity.pending
                        ? this.listActivity.orgList.contains(entity)
                        : this.listActivity.childOrgMap.get(entity.getOrgNumber()) == this.listActivity.orgList)) {
                    param = entity;
                    stop = true;
                    break;
                }
            }
            if (stop) {
                break;
            }
        }
        // On a match this returns the entity and full path text with RESULT_OK and closes;
        // otherwise it asks for a department.
        if (param != null) {
            Intent intent = new Intent();
            intent.putExtra("org_entity", param);
            intent.putExtra("org_name", this.listActivity.pathBuilder.toString());
            this.listActivity.setResult(Activity.RESULT_OK, intent);
            this.listActivity.finish();
            return;
        }
        App.Instance().showToast("请选择部门");
    }
}
