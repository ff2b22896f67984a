/*
 * Rx mapping step that converts a weekly ranking response into RankEntity rows through
 * RankFragment.convertWeekRanks. It mirrors MonthRankMapper but reads the current-week list.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.api.response.WeekRanksRet;
import com.calvitia.sports.entity.RankEntity;

import java.util.List;

import rx.functions.Func1;

class WeekRankMapper implements Func1<WeekRanksRet, List<RankEntity>> {

    final RankFragment fragment;

    /**
     * 构造函数
     */
    WeekRankMapper(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<RankEntity> call(WeekRanksRet ranksRet) {

        // 返回数据
        if (ranksRet != null
                && ranksRet.getResponse() != null
                && ranksRet.getResponse().getCurrentweek() != null
                && ranksRet.getResponse().getCurrentweek().size() > 0) {
            // 加载数据
            return fragment.convertWeekRanks(ranksRet.getResponse().getCurrentweek());
        }

        // Null comes back, rather than an empty list, when the response, its body or the
        // current-week list is missing or empty.
        return null;
    }
}
