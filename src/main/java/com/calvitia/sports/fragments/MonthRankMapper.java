/*
 * Rx mapping step that turns a monthly ranking response into the list of rank entries shown by
 * RankFragment, delegating the conversion to convertMonthRanks.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.api.response.RanksRet;
import com.calvitia.sports.entity.RankEntity;

import java.util.List;

import rx.functions.Func1;

class MonthRankMapper implements Func1<RanksRet, List<RankEntity>> {

    final RankFragment fragment;

    /**
     * 构造函数
     */
    MonthRankMapper(RankFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null rather than an empty list when the response, its body or the current-month list
     * is missing or empty, so whatever consumes this mapping must accept null.
     */
    @Override
    public List<RankEntity> call(RanksRet ranksRet) {

        // 返回数据
        if (ranksRet != null
                && ranksRet.getResponse() != null
                && ranksRet.getResponse().getCurrentmonth() != null
                && ranksRet.getResponse().getCurrentmonth().size() > 0) {
            //加载数据
            return fragment.convertMonthRanks(ranksRet.getResponse().getCurrentmonth());
        }

        //其余情况下返回 null
        return null;
    }
}
