/*
 * Orders task entries by item number in ascending order, answering 1, -1 or 0 from two
 * comparisons; for example, 2 against 5 gives -1. Equal numbers give 0, so Collections.sort keeps
 * those entries in their existing order.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.api.response.GetMyLocationActivityDetailRet;

import java.util.Comparator;

class ItemNumberComparator implements Comparator<GetMyLocationActivityDetailRet.CompetitionTaskEntity> {

    final ActivityDetailResponseHandler handler;

    ItemNumberComparator(ActivityDetailResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public int compare(GetMyLocationActivityDetailRet.CompetitionTaskEntity lhs,
                       GetMyLocationActivityDetailRet.CompetitionTaskEntity rhs) {
        return lhs.getItemNumber() > rhs.getItemNumber() ? 1 : (lhs.getItemNumber() < rhs.getItemNumber() ? -1 : 0);
    }
}
