/*
 * Handles the back control of the organization list, stepping back one state per click. A pending
 * leaf pick is undone first. At the root level, with one path segment, the screen closes.
 * Otherwise the list moves up to the parent level, which is found through childOrgMap.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetOrgStructureRet;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class OrgListBackClickListener implements View.OnClickListener {
    final RunGroupOrgListActivity listActivity;

    OrgListBackClickListener(RunGroupOrgListActivity activity) {
        this.listActivity = activity;
    }

    public void onClick(View v) {
        // Undoing a pick restores the header color, trims the path with updatePath(0, ""), clears
        // pending and rebinds every row.
        if (this.listActivity.pending) {
            this.listActivity.parentTv.setTextColor(this.listActivity.getResources().getColor(R.color.default_green_color));
            this.listActivity.updatePath(0, "");
            this.listActivity.pending = false;
            this.listActivity.orgAdapter.notifyDataSetChanged();
        } else if (this.listActivity.pathBuilder.toString().split(">").length == 1) {
            this.listActivity.finish();
        } else {
            // Every entry in the shown list has the same pid, the org number of the level's
            // parent, so the first entry is enough; orgList must be non-empty here.
            String parentCode = this.listActivity.orgList.get(0).getPid();
            boolean find = false;
            if (this.listActivity.childOrgMap != null) {
                Iterator<Map.Entry<String, List<GetOrgStructureRet.OrgStructureEntity>>> it = this.listActivity.childOrgMap.entrySet().iterator();
                while (it.hasNext()) {
                    // For example, when B's children are shown, parentCode is B's number. B is
                    // found here, and orgList becomes the list under B's pid, which holds B and
                    // its siblings.
                    for (GetOrgStructureRet.OrgStructureEntity child : it.next().getValue()) {
                        if (parentCode.equals(child.getOrgNumber())) {
                            this.listActivity.orgList = this.listActivity.childOrgMap.get(child.getPid());
                            this.listActivity.updatePath(0, "");
                            this.listActivity.refreshList();
                            find = true;
                            break;
                        }
                    }
                    if (find) {
                        return;
                    }
                }
                // If no entity matches, nothing changes and the screen stays open; only a null
                // childOrgMap reaches finish below.
                return;
            }
            this.listActivity.finish();
        }
    }
}
