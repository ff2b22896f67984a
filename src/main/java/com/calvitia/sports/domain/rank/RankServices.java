/*
 * Requests one page of rankings for the current calendar month, returning RanksRet to the handler.
 */
package com.calvitia.sports.domain.rank;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.RankReq;
import com.calvitia.sports.api.response.RanksRet;

import java.util.Calendar;

public class RankServices {

    public static void getRanks(PaopaoResponseHandler handler, long nUserId, int nPageNum) {
        Calendar ca = Calendar.getInstance();
        //当前月份
        int year = ca.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added: January reads 0 and is sent as "1",
        // December reads 11 and is sent as "12".
        int month = ca.get(Calendar.MONTH) + 1;

        RankReq rankReq = new RankReq();
        rankReq.setMonth(String.valueOf(month));
        rankReq.setYear(String.valueOf(year));
        rankReq.setUid(String.valueOf(nUserId));
        rankReq.setPageIndex(String.valueOf(nPageNum));
        // The same nUserId fills both uid and user_id.
        rankReq.setUser_id(String.valueOf(nUserId));
        //此处为post方法
        PaopaoAPI.getInstance().post(rankReq, RanksRet.class, handler, 3);
    }

}
