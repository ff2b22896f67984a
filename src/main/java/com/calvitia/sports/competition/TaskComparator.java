/*
 * Orders tasks by item number according to the loaded detail's mission type. Type 1 sorts
 * ascending, type 0 sorts descending, and any other type treats every pair as equal. Because
 * Collections.sort is stable, equal pairs keep the server's order.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.api.response.GetMyLocationActivityDetailRet;

import java.util.Comparator;

class TaskComparator implements Comparator<GetMyLocationActivityDetailRet.CompetitionTaskEntity> {
    final DetailResponseHandler handler;

    TaskComparator(DetailResponseHandler handler){
        this.handler = handler;
    }

    @Override
    public int compare(GetMyLocationActivityDetailRet.CompetitionTaskEntity entity1,
                       GetMyLocationActivityDetailRet.CompetitionTaskEntity entity2) {
        int flag = 0;
        if (handler.activity.activityDetail.getMission_type() == 1) {
            flag = entity1.getItemNumber() < entity2.getItemNumber() ? -1 : (entity1.getItemNumber() > entity2.getItemNumber() ? 1 : 0);
        } else if (handler.activity.activityDetail.getMission_type() == 0) {
            // For example, with item numbers 2 and 5, type 1 returns -1 while type 0 returns 1.
            flag = entity1.getItemNumber() < entity2.getItemNumber() ? 1 : (entity1.getItemNumber() > entity2.getItemNumber() ? -1 : 0);
        }
        return flag;
    }
}
