/*
 * Wraps the user relationship endpoints: paged fan and follow lists, a follow check, user search,
 * and following or unfollowing. Each method fills one request object and sends it through the
 * shared PaopaoAPI instance, and the parsed response goes to the caller's handler. The two
 * followOrUnfollow overloads use POST and the others use GET.
 */
package com.calvitia.sports.domain.releation;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.GetFansReq;
import com.calvitia.sports.api.request.GetFollowsReq;
import com.calvitia.sports.api.request.GetIsFollowedReq;
import com.calvitia.sports.api.request.GetSearchReq;
import com.calvitia.sports.api.request.PostFollowReq;
import com.calvitia.sports.api.response.GetFansRet;
import com.calvitia.sports.api.response.GetFollowsRet;
import com.calvitia.sports.api.response.GetIsFollowedRet;
import com.calvitia.sports.api.response.GetSearchRet;

/**
 * 用户关系服务
 */
public class ReleationServices {

    /**
     * A dId of 0 leaves the digital id unset, so the request goes out without it; any other value
     * is sent as its decimal string. isPage is always "1", so paging is always on.
     */
    public static void getFans(long dId, int nPageNum, int nPageSize, PaopaoResponseHandler handler) {
        GetFansReq getFansReq = new GetFansReq();
        if (0 != dId) {
            getFansReq.setDigitalId(String.valueOf(dId));
        }
        getFansReq.setPage(String.valueOf(nPageNum));
        getFansReq.setPageSize(String.valueOf(nPageSize));
        getFansReq.setIsPage(String.valueOf(1));
        PaopaoAPI.getInstance().get(getFansReq, GetFansRet.class, handler, 2);
    }

    /**
     * Same request shape as getFans, including dropping the digital id when dId is 0, but built as
     * a GetFollowsReq and parsed as GetFollowsRet.
     */
    public static void getAttentions(long dId, int nPageNum, int nPageSize, PaopaoResponseHandler handler) {
        GetFollowsReq getFollowsReq = new GetFollowsReq();
        if (0 != dId) {
            getFollowsReq.setDigitalId(String.valueOf(dId));
        }
        getFollowsReq.setPage(String.valueOf(nPageNum));
        getFollowsReq.setPageSize(String.valueOf(nPageSize));
        getFollowsReq.setIsPage(String.valueOf(1));
        PaopaoAPI.getInstance().get(getFollowsReq, GetFollowsRet.class, handler, 2);
    }

    public static void isFollowed(long dId, PaopaoResponseHandler handler) {
        GetIsFollowedReq isFollowedReq = new GetIsFollowedReq();
        // Unlike the list methods, a dId of 0 is not filtered here, and the long goes straight to
        // the setter.
        isFollowedReq.setDigitalId(dId);
        PaopaoAPI.getInstance().get(isFollowedReq, GetIsFollowedRet.class, handler, 2);
    }

    public static void searchUser(String strSearchText, PaopaoResponseHandler handler) {
        GetSearchReq getSearchReq = new GetSearchReq();
        getSearchReq.setSearchText(strSearchText);
        PaopaoAPI.getInstance().get(getSearchReq, GetSearchRet.class, handler, 2);
    }

    /**
     * Takes the id already as a string. The reply is parsed only as the base BaseResponseInfo.
     */
    public static void followOrUnfollow(String strDigitialId, boolean isAdd, PaopaoResponseHandler handler) {
        PostFollowReq postFollowReq = new PostFollowReq();
        postFollowReq.setDigitalId(strDigitialId);
        postFollowReq.setIsAdd(isAdd);
        PaopaoAPI.getInstance().post(postFollowReq, BaseResponseInfo.class, handler, 2);
    }

    /**
     * Turns the long id into its decimal string and then builds the same PostFollowReq as the
     * String overload.
     */
    public static void followOrUnfollow(long dId, boolean isAdd, PaopaoResponseHandler handler) {
        PostFollowReq postFollowReq = new PostFollowReq();
        postFollowReq.setDigitalId(String.valueOf(dId));
        postFollowReq.setIsAdd(isAdd);
        PaopaoAPI.getInstance().post(postFollowReq, BaseResponseInfo.class, handler, 2);
    }

}
