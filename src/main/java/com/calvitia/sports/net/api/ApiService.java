package com.calvitia.sports.net.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calvitia.sports.App;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.AllVersionReq;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.net.WrappedJsonHttpResponseHandler;
import com.calvitia.sports.net.response.MomentListResponse;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;

/**
 * Calls made before the user's location is known (splash) and the cursor-paged moments feed.
 */
public class ApiService {

    /**
     * One page of the moments feed of one type; cursorId and cursorTime are those of the last
     * moment already shown (0 for the first page).
     */
    public static void getMomentList(int type, int page, int pageSize, long cursorId, long cursorTime,
                                     WrappedJsonHttpResponseHandler<MomentListResponse> handler) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("page", page);
        params.put("page_size", pageSize);
        params.put("cursor_id", cursorId);
        params.put("cursor_time", cursorTime);
        PaopaoAPI.getInstance().getHttpClient().get(
                ServerConfig.getBaseURL(App.Instance()) + "4.0/moment/fetch", params, handler);
    }

    /** Posts a form to an outside open API (QQ health) with the app's http client. */
    public static void tencentHealthyPost(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        PaopaoAPI.getInstance().getHttpClient().post(url, params, handler);
    }

    /** The splash picture for no particular place (province and city 0). */
    public static void getSplashPicture(PaopaoResponseHandler handler) {
        ApiRequests.getSplashPicture(0, 0, handler);
    }

    /** Reports the app and phone versions of the logged-in user, province not yet known. */
    public static void reportAllVersion(PaopaoResponseHandler handler) {
        AllVersionReq req = new AllVersionReq();
        req.setUid(UserManager2.getUserId());
        req.setTenmiversion(AppUtils.getVersion(App.Instance()));
        req.setPhonemodel(AppUtils.getEquipmentModel());
        req.setPhoneversion(AppUtils.getEquipmentVersion(App.Instance()));
        PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, handler, 3);
    }
}
