/*
 * Applies a tapped organization row to the list screen's state. A row with sub-organizations moves
 * the list one level down: its name becomes the header text and is added to the path, and orgList
 * is replaced by its children. A leaf row is highlighted and marked pending instead; its name is
 * added to the path, but the list stays as it is.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.R;

class OrgItemSelectRunnable implements Runnable {
    final OrgItemClickListener clickListener;

    OrgItemSelectRunnable(OrgItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void run() {
        // A visible arrow means the item has sub-organizations to descend into
        if (this.clickListener.holder.arrowIv.isShown()) {
            this.clickListener.adapter.activity.parentTv.setText(this.clickListener.entity.getName());
            this.clickListener.adapter.activity.parentTv.setTextColor(this.clickListener.adapter.activity.getResources().getColor(R.color.default_green_color));
            this.clickListener.adapter.activity.updatePath(1, this.clickListener.entity.getName());
            // childOrgMap is keyed by parent org number, so looking up the tapped entity's number
            // gives its children.
            this.clickListener.adapter.activity.orgList = this.clickListener.adapter.activity.childOrgMap.get(this.clickListener.entity.getOrgNumber());
            this.clickListener.adapter.activity.refreshList();
            return;
        }
        this.clickListener.holder.titleTv.setTextColor(this.clickListener.adapter.activity.getResources().getColor(R.color.default_green_color));
        this.clickListener.adapter.activity.parentTv.setTextColor(this.clickListener.adapter.activity.getResources().getColor(R.color.gray_323232));
        // pending tells the back, toggle and confirm handlers that the path ends in a leaf pick
        // rather than in the level being shown.
        this.clickListener.adapter.activity.pending = true;
        this.clickListener.adapter.activity.updatePath(1, this.clickListener.entity.getName());
    }
}
