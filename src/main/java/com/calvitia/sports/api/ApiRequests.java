/*
 * Turns app-level arguments into request objects and passes each one to the shared PaopaoAPI
 * singleton, together with the class to parse the reply into, a response handler (sometimes null)
 * and a trailing integer. Requests take two forms: typed request classes filled through setters or
 * public fields, and a JsonRequest named by an endpoint path that carries a HashMap of parameters.
 * Most methods send at once and report back through a PaopaoResponseHandler. The rest return an
 * RxJava Observable built around a call object, so nothing is sent until someone subscribes. The
 * class keeps no fields; shared inputs come from UserManager2, PrefUtils, App.Instance() and the
 * local database.
 */
package com.calvitia.sports.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.push.PushHelper;
import com.calvitia.push.PushReceiverType;
import com.calvitia.sports.App;
import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.LocationSample;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.Track;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.JsonRequest;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.AddRunTeamNoticeReq;
import com.calvitia.sports.api.request.AllVersionReq;
import com.calvitia.sports.api.request.CreateRunTeamReq;
import com.calvitia.sports.api.request.DailyReq;
import com.calvitia.sports.api.request.DelRunTeamNoticeReq;
import com.calvitia.sports.api.request.DeldailyReq;
import com.calvitia.sports.api.request.DestroyRunTeamReq;
import com.calvitia.sports.api.request.EditRunTeamIntroductionReq;
import com.calvitia.sports.api.request.GetCheckCodeReq;
import com.calvitia.sports.api.request.GetCommentReq;
import com.calvitia.sports.api.request.GetFansReq;
import com.calvitia.sports.api.request.GetFollowsReq;
import com.calvitia.sports.api.request.GetMarathonConfigReq;
import com.calvitia.sports.api.request.GetMyRunTeamDetailInfoReq;
import com.calvitia.sports.api.request.GetRunTeamApplyerReq;
import com.calvitia.sports.api.request.GetRunTeamIntroductionReq;
import com.calvitia.sports.api.request.GetRunTeamMemberReq;
import com.calvitia.sports.api.request.GetRunTeamNoticeReq;
import com.calvitia.sports.api.request.GetRunTeamOrderReq;
import com.calvitia.sports.api.request.GetUserInfoReq;
import com.calvitia.sports.api.request.GetZanReq;
import com.calvitia.sports.api.request.HandleRunTeamApplyerReq;
import com.calvitia.sports.api.request.HotAreaUpScreenReq;
import com.calvitia.sports.api.request.JoinRunTeamReq;
import com.calvitia.sports.api.request.LocationStateReq;
import com.calvitia.sports.api.request.LoginReq;
import com.calvitia.sports.api.request.MomentsReq;
import com.calvitia.sports.api.request.PostCommentReq;
import com.calvitia.sports.api.request.PostDailyReq;
import com.calvitia.sports.api.request.PostUserProfileReq;
import com.calvitia.sports.api.request.PostWalkData;
import com.calvitia.sports.api.request.PostZanReq;
import com.calvitia.sports.api.request.QuitRunTeamReq;
import com.calvitia.sports.api.request.RecordPathReq;
import com.calvitia.sports.api.request.RecordReq;
import com.calvitia.sports.api.request.RedPointReq;
import com.calvitia.sports.api.request.RegisterReq;
import com.calvitia.sports.api.request.RunTeamSetReq;
import com.calvitia.sports.api.request.SearchRunTeamReq;
import com.calvitia.sports.api.request.SimpleUserProfileReq;
import com.calvitia.sports.api.request.SplashReq;
import com.calvitia.sports.api.request.UserMomentsReq;
import com.calvitia.sports.api.request.VersionUpdataEntityReq;
import com.calvitia.sports.api.response.ConfigRet;
import com.calvitia.sports.api.response.CreateRunTeamRet;
import com.calvitia.sports.api.response.DailyRet;
import com.calvitia.sports.api.response.FoundTreasureRet;
import com.calvitia.sports.api.response.GetActivitySignupALLConfInfoRet;
import com.calvitia.sports.api.response.GetCommentRet;
import com.calvitia.sports.api.response.GetDetailUserInfoRet;
import com.calvitia.sports.api.response.GetFansRet;
import com.calvitia.sports.api.response.GetFollowsRet;
import com.calvitia.sports.api.response.GetHonorDataRet;
import com.calvitia.sports.api.response.GetHotAreaCouponListRet;
import com.calvitia.sports.api.response.GetHotAreaOrderRet;
import com.calvitia.sports.api.response.GetHotAreaUnusedTicketsRet;
import com.calvitia.sports.api.response.GetLastLocationActivityListRet;
import com.calvitia.sports.api.response.GetLatestTreasureTasksRet;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.api.response.GetLocationActivityNewsRet;
import com.calvitia.sports.api.response.GetLocationActivitySortTeamRet;
import com.calvitia.sports.api.response.GetMessageRet;
import com.calvitia.sports.api.response.GetMyLocationActivityDetailRet;
import com.calvitia.sports.api.response.GetMyLocationActivityListRet;
import com.calvitia.sports.api.response.GetMyMarathonDataRet;
import com.calvitia.sports.api.response.GetMyRunTeamDetailInfoRet;
import com.calvitia.sports.api.response.GetMyRunTeamListRet;
import com.calvitia.sports.api.response.GetMyWaterMarkRet;
import com.calvitia.sports.api.response.GetOrgActivitySigninMemberRet;
import com.calvitia.sports.api.response.GetOrgCheckDatasRet;
import com.calvitia.sports.api.response.GetOrgCheckStepsTargetRet;
import com.calvitia.sports.api.response.GetOrgDesInfoRet;
import com.calvitia.sports.api.response.GetOrgRankRet;
import com.calvitia.sports.api.response.GetOrgStructureExtRet;
import com.calvitia.sports.api.response.GetOrgStructureRet;
import com.calvitia.sports.api.response.GetRecommendRunTeamRet;
import com.calvitia.sports.api.response.GetRunTeamActivityDetailRet;
import com.calvitia.sports.api.response.GetRunTeamActivityListRet;
import com.calvitia.sports.api.response.GetRunTeamActivityMemberRet;
import com.calvitia.sports.api.response.GetRunTeamAndOrgInfoRet;
import com.calvitia.sports.api.response.GetRunTeamApplyerRet;
import com.calvitia.sports.api.response.GetRunTeamIntroductionRet;
import com.calvitia.sports.api.response.GetRunTeamMemberRet;
import com.calvitia.sports.api.response.GetRunTeamNoticeRet;
import com.calvitia.sports.api.response.GetRunTeamOrderRet;
import com.calvitia.sports.api.response.GetRunningPathRet;
import com.calvitia.sports.api.response.GetRunningRecordsRet;
import com.calvitia.sports.api.response.GetSearchRet;
import com.calvitia.sports.api.response.GetThirdpartFriendsRet;
import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;
import com.calvitia.sports.api.response.GetUserSignupHistoryInfoRet;
import com.calvitia.sports.api.response.GetWalkDatasRet;
import com.calvitia.sports.api.response.GetZanRet;
import com.calvitia.sports.api.response.LoginRet;
import com.calvitia.sports.api.response.MarathonConfigRet;
import com.calvitia.sports.api.response.MomentListRet;
import com.calvitia.sports.api.response.NearByInfoRet;
import com.calvitia.sports.api.response.PopularRet;
import com.calvitia.sports.api.response.PostCommentRet;
import com.calvitia.sports.api.response.PostWalkDataRet;
import com.calvitia.sports.api.response.RecordRet;
import com.calvitia.sports.api.response.RedPointRet;
import com.calvitia.sports.api.response.RunTeamActivitySigninRet;
import com.calvitia.sports.api.response.SearchRunTeamRet;
import com.calvitia.sports.api.response.SimpleUserProfileRet;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.api.response.TreasureStoreAdminRet;
import com.calvitia.sports.api.response.UpScreenRet;
import com.calvitia.sports.api.response.UpdateExtraMissionRet;
import com.calvitia.sports.api.response.VersionUpdataEntityRet;
import com.calvitia.sports.api.response.WeekRanksRet;
import com.calvitia.sports.entity.CheckLocMissionCodeRet;
import com.calvitia.sports.entity.ChatCheckcodeEntity;
import com.calvitia.sports.entity.CompetitionGPSPoint;
import com.calvitia.sports.entity.GetResourceListRet;
import com.calvitia.sports.entity.HotAreaDataRet;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.entity.RunTeamActiveCreateInputEntity;
import com.calvitia.sports.entity.TreasureStoreItemEntity;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.DesCipher;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.PhoneDataDetector;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All network api request in one place.
 *
 */
public class ApiRequests {

    /**
     * Page index and size go out as strings, while the last-seen sid and time stay numeric. The
     * reply is parsed into MomentListRet, the same class getDynamicDiaries and getMomentsByUserId
     * use, so one list screen can consume any of them.
     */
    public static void getMomentList(int type, int pageIndex, int pageSize, long lastSid, long lastTime, PaopaoResponseHandler handler) {
        MomentsReq req = new MomentsReq();
        req.setType(type);
        req.setPageIndex(String.valueOf(pageIndex));
        req.setPageSize(String.valueOf(pageSize));
        req.setLastSid(lastSid);
        req.setLastTime(lastTime);
        PaopaoAPI.getInstance().post(req, MomentListRet.class, handler, 4);
    }

    /**
     * Sends the same feed query through a JsonRequest with the key "page" instead of a typed
     * request. String concatenation turns the ints into decimal text, so page 3 becomes "3". type,
     * lastSid and lastTime stay numeric in the map.
     */
    public static void getDynamicDiaries(int type, int page, int pageSize, long lastSid, long lastTime, PaopaoResponseHandler handler) {
        JsonRequest request = new JsonRequest("DailyServer/getDynamicDiaries");
        HashMap<String, Object> d = new HashMap<String, Object>();
        d.put("type", type);
        d.put("page", "" + page);
        d.put("pageSize", "" + pageSize);
        d.put("lastSid", lastSid);
        d.put("lastTime", lastTime);
        request.setHashMap(d);
        PaopaoAPI.getInstance().post(request, MomentListRet.class, handler, 4);
    }


    /**
     * Pages through the moments of the user given by digitalId, using only a last sid as cursor.
     * Unlike the global feed, no last time is sent.
     */
    public static void getMomentsByUserId(int pageIndex, int pageSize, long digitalId, long lastSid, PaopaoResponseHandler handler) {
        UserMomentsReq req = new UserMomentsReq();
        req.setPageIndex(String.valueOf(pageIndex));
        req.setPageSize(String.valueOf(pageSize));
        req.setDigitalId(digitalId);
        req.setLastSid(lastSid);
        PaopaoAPI.getInstance().post(req, MomentListRet.class, handler, 4);
    }

    /**
     * targetId is converted to its decimal string, but lastTime is passed through unchanged, so
     * callers must already hold it in the server's format. The version field is fixed at 1 for
     * every call.
     */
    public static void getComments(int pageIndex, int pageSize, String lastTime, long targetId, PaopaoResponseHandler handler) {
        GetCommentReq req = new GetCommentReq();
        req.setPageIndex(String.valueOf(pageIndex));
        req.setPageSize(String.valueOf(pageSize));
        req.setLastTime(lastTime);
        req.setTargetId(String.valueOf(targetId));
        req.setVersion(1);
        PaopaoAPI.getInstance().post(req, GetCommentRet.class, handler, 4);
    }

    /**
     * The target user id is written into both the owner-of-target field and the recipient field.
     * The sender id is read from UserManager2 at call time, so it reflects whoever is logged in
     * when the comment is posted.
     */
    public static void postComment(String targetId, long userId, long targetUserId, String comments, PaopaoResponseHandler handler) {
        PostCommentReq req = new PostCommentReq();
        req.setTargetId(targetId);
        req.setUserIdOfTarget(String.valueOf(targetUserId));
        req.setToUserId(String.valueOf(targetUserId));
        req.setComments(comments);
        req.setUid(String.valueOf(UserManager2.getUserId()));
        req.setVersion(1);
        PaopaoAPI.getInstance().post(req, PostCommentRet.class, handler, 3);
    }

    /**
     * Fills the same owner and recipient fields as postComment, and also takes the sender from
     * UserManager2. The reply is parsed only as a BaseResponseInfo, so callers get a code and
     * message but no payload.
     */
    public static void postZan(long targetId, long userId, long targetUserId, PaopaoResponseHandler handler) {
        PostZanReq req = new PostZanReq();
        req.setTargetId(String.valueOf(targetId));
        req.setUserIdOfTarget(String.valueOf(targetUserId));
        req.setToUserId(String.valueOf(targetUserId));
        req.setUid(String.valueOf(UserManager2.getUserId()));
        PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, handler, 3);
    }

    /**
     * Sends a GET carrying only the target id. The reply is parsed into GetZanRet.
     */
    public static void getLikeList(String targetId, PaopaoResponseHandler handler) {
        GetZanReq req = new GetZanReq();
        req.setTargetId(targetId);
        PaopaoAPI.getInstance().get(req, GetZanRet.class, handler, 2);
    }

    /**
     * Sends a bare JsonRequest with no parameter map, so only the endpoint name reaches the
     * server.
     */
    public static void getWeiboFrieds(PaopaoResponseHandler handler) {
        JsonRequest request = new JsonRequest("weibo");
        PaopaoAPI.getInstance().get(request, GetThirdpartFriendsRet.class, handler, 2);
    }

    /**
     * Like the call above, this is a parameterless GET whose reply is parsed into PopularRet.
     */
    public static void getPopular(PaopaoResponseHandler handler) {
        JsonRequest request = new JsonRequest("popular");
        PaopaoAPI.getInstance().get(request, PopularRet.class, handler, 2);
    }    
    
	/**
	 * Status and record id are both fixed at "0", and the coordinates are forwarded as the strings
	 * given. Both the reply class and the handler are null, so no caller ever receives the
	 * outcome.
	 */
	public static void postStateOpenSoft(String latitude, String longitude) {
		LocationStateReq req = new LocationStateReq();
		req.setStatus("0");
		req.setLongitude(longitude);
		req.setLatitude(latitude);
		req.setRecordId("0");
		PaopaoAPI.getInstance().post(req, null, null, 2);
	}
	
    /**
     * Observable.create only wraps the GetWeekRanksCall, and the request starts when something
     * subscribes. subscribeOn(mainThread) makes that subscription work run on the Android main
     * thread, whatever thread the subscriber calls from.
     */
    public static Observable<WeekRanksRet> getWeekRanksWithReturnObserable(long uid, int page) {
    	return Observable.create(new GetWeekRanksCall(uid, page))
    					 .subscribeOn(AndroidSchedulers.mainThread());
    }    
    
    /**
     * Follows the same deferred pattern as the weekly ranks, with a page index passed straight to
     * GetMonthRanksCall.
     */
    public static Observable getMonthRanksWithReturnObservable(long uid, int pageIndex) {
    	return Observable.create(new GetMonthRanksCall(uid, pageIndex))
				 			.subscribeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * A digitalId of 0 leaves the target field unset, so the request goes out without any user id.
     * isPage is fixed at "1" next to the page and size strings.
     */
    public static void getFans(long digitalId, int page, int pageSize, PaopaoResponseHandler handler) {
        GetFansReq req = new GetFansReq();
        if (0 != digitalId) {
            req.setDigitalId(String.valueOf(digitalId));
        }
        req.setPage(String.valueOf(page));
        req.setPageSize(String.valueOf(pageSize));
        req.setIsPage("1");
        PaopaoAPI.getInstance().get(req, GetFansRet.class, handler, 4);
    }    
    
    /**
     * Uses the same rule as getFans: a digitalId of 0 means no target id is sent. Only the request
     * class, the reply class and the trailing integer differ.
     */
    public static void getFollows(long digitalId, int page, int pageSize, PaopaoResponseHandler handler) {
        GetFollowsReq req = new GetFollowsReq();

        if (0 != digitalId) {
            req.setDigitalId(String.valueOf(digitalId));
        }
        req.setPage(String.valueOf(page));
        req.setPageSize(String.valueOf(pageSize));
        req.setIsPage("1");
        PaopaoAPI.getInstance().get(req, GetFollowsRet.class, handler, 2);
    }    


    /**
     * The call object takes the search text first and then pageIndex, pageSize and lastId. That
     * order differs from this method's own parameter order, so any change here must keep the two
     * lists aligned.
     */
    public static Observable<GetSearchRet> postSearchedUsersWithReturnObservable(long pageIndex, long pageSize, long lastId, String searchText) {

    	return Observable.create(new GetSearchCall(searchText, pageIndex, pageSize, lastId))
    					 .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isAdd is handed unchanged to PostFollowCall, which therefore decides what a follow or an
     * unfollow sends. The request is deferred until subscription, like the other Observable
     * methods.
     */
    public static Observable<BaseResponseInfo> postFollowOrUnfollowWithReturnObservable(String digitalId, boolean isAdd) {
    	return Observable.create(new PostFollowCall(digitalId, isAdd)) 
    					 .subscribeOn(AndroidSchedulers.mainThread());
    }
    

    public static Observable<GetRunningPathRet> getRunningPaths(String runningSId) {
    	return Observable.create(new GetRunningPathCall(runningSId))
    						.subscribeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * Sends both the logged-in user's id from UserManager2 and the digitalId of the profile being
     * viewed.
     */
    public static void getUserInfo(long digitalId, PaopaoResponseHandler handler) {
        GetUserInfoReq req = new GetUserInfoReq();
        req.setUid(String.valueOf(UserManager2.getUserId()));
        req.setDigitalId(String.valueOf(digitalId));
        PaopaoAPI.getInstance().get(req, GetDetailUserInfoRet.class, handler, 4);
    }    
    
    /**
     * The call object receives lastSId, type and then totalRecordCount, which is a different order
     * from this method's parameters.
     */
    public static Observable<GetRunningRecordsRet> getDatas(String totalRecordCount, String lastSId, String type) {
    	return Observable.create(new GetRunningRecordsCall(lastSId, type, totalRecordCount))
    			.subscribeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * If data is null nothing is sent and the handler is not called. A null weight or height falls
     * back to 60 or 170; other values are parsed with Float.valueOf and cut to a long, so "65.8"
     * becomes 65.
     */
    public static void postUserProfile(ProfileUserEntity data, PaopaoResponseHandler handler) {
    	if (data != null) {
    		PostUserProfileReq req = new PostUserProfileReq();
    		req.Weight = (long) ((data.getWeight() == null) ? 60f : Float.valueOf(data.getWeight()));
    		req.Height = (long) ((data.getHeight() == null) ? 170f : Float.valueOf(data.getHeight()));
    		req.Description = (data.getDescription() == null) ? "" : data.getDescription();
    		// If the gender is missing or not a whole number, Long.valueOf throws and the catch
    		// below sends 0 instead.
    		try {
    			req.Gender = Long.valueOf(data.getGender());
    		} catch(Exception e) {
    			req.Gender = 0L;
    		}
    		req.ScreenName = (data.getScreenName() == null) ? "" : data.getScreenName();
    		req.BackgroundImageUrl = (data.getBackgroundImageUrl() == null) ? "" : data.getBackgroundImageUrl();
    		req.ProfileImageUrl = (data.getAvatarUrl() == null) ? "" : data.getAvatarUrl();
    		// A null birthday makes Double.valueOf throw a NullPointerException, and unparsable
    		// text makes it throw a NumberFormatException. Both are caught, and 0.0 is sent in
    		// their place.
    		try {
    			req.Birthday = Double.valueOf(data.getBirthday());
    		} catch (Exception e) {
    			req.Birthday = 0d;
    		}
    		PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, handler, 2);
    	}
    }
    
    /**
     * Looks up a short profile by the given easemobId and parses the reply into
     * SimpleUserProfileRet.
     */
    public static void getSimpleUserProfile(String easemobId, PaopaoResponseHandler handler) {
        SimpleUserProfileReq req = new SimpleUserProfileReq();
        req.setEasemobId(easemobId);
        PaopaoAPI.getInstance().post(req, SimpleUserProfileRet.class, handler, 4);
    }    
 
    /**
     * The type field is fixed at "1". No other parameter is sent.
     */
    public static void getVersionUpdata(PaopaoResponseHandler handler) {
        VersionUpdataEntityReq req = new VersionUpdataEntityReq();
        req.setType("1");
        PaopaoAPI.getInstance().get(req, VersionUpdataEntityRet.class, handler, 3);
    }    
    
    /**
     * Passes all four paging arguments straight to GetMessageCall, in the same order this method
     * takes them.
     */
    public static Observable<GetMessageRet> getMessagesWithReturnObservable(int messageType, long lastId, int pageIndex, int pageSize) {
    	return Observable.create(new GetMessageCall(messageType, lastId, pageIndex, pageSize))
    						.subscribeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * The version is fixed at "1". code and cityCode go out as decimal strings, so a cityCode of
     * 110000 becomes "110000".
     */
    public static void getSplashPicture(int code, long cityCode, PaopaoResponseHandler handler) {
        SplashReq req = new SplashReq();
        req.setVersion("1");
        req.setCode("" + code);
        req.setCityCode("" + cityCode);
        PaopaoAPI.getInstance().get(req, SplashRet.class, handler, 3);
    }

    /**
     * Sends a GET carrying only the daily id and parses the reply into DailyRet.
     */
    public static void getDaily(String dailyId, PaopaoResponseHandler handler) {
        DailyReq req = new DailyReq();
        req.setDailyId(dailyId);
        PaopaoAPI.getInstance().get(req, DailyRet.class, handler, 2);
    }

    /**
     * Sets the delete flag to "1" next to the daily id. No reply class is given; only the handler
     * is passed along.
     */
    public static void deleteDaily(String dailyId, PaopaoResponseHandler handler) {
        DeldailyReq req = new DeldailyReq();
        req.setDailyId(dailyId);
        req.setIsDel("1");
        PaopaoAPI.getInstance().post(req, null, handler, 2);
    }

    /**
     * Wraps the record id in a DeleteRunningRecordCall, and the request only runs once the
     * Observable is subscribed.
     */
    public static Observable<BaseResponseInfo> deleteHistoryDetail(String recordId) {
        return Observable.create(new DeleteRunningRecordCall(recordId))
        		.subscribeOn(AndroidSchedulers.mainThread());
    }    
    
    /**
     * 上报全版本
     *
     * @param provinceInfo 省份ID
     */
    public static void reportAllVersion(long uid, int provinceInfo) {
        // If either setter throws, the catch sets the uid from UserManager2 instead. In that case
        // the province may stay unset.
        AllVersionReq req = new AllVersionReq();
        try {
            req.setUid(uid);
            req.setProvinceInfo(provinceInfo);
        } catch (Exception e) {
            req.setUid(UserManager2.getUserId());
        }
        // App version, device model and OS version are read from AppUtils at call time. The
        // handler is null, so nobody sees the server's answer.
        req.setTenmiversion(AppUtils.getVersion(App.Instance()));
        req.setPhonemodel(AppUtils.getEquipmentModel());
        req.setPhoneversion(AppUtils.getEquipmentVersion(App.Instance()));
        PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, null, 3);
    }    

	public static void sendDaily_V3(String id, String imageSizeString,
			String runningId, long uid, String text, ArrayList fileList,
			PaopaoResponseHandler handler) {
        // The text is Base64-encoded before it is stored, and Encode = 1 is sent with it. Privacy
        // is fixed to false and DiaryType to "1". The file list is assigned to Images as given.
        PostDailyReq req = new PostDailyReq();
		req.setId(id);
		req.ImageSizeString = imageSizeString;
		req.RunningId = runningId;
		req.setUid(uid);
		req.IsPrivate = false;
		req.DiaryType = "1";
		req.setDailyText(AppUtils.encodeBase64String(text));
		req.Images = fileList;
		req.Encode = 1;
        PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, handler, 3);
	}    
    
	/**
	 * Each time field is copied only when present. For the total time, a stored value is preferred
	 * and multiplied by 10^7. Otherwise the end-minus-start difference is divided by 1000 and then
	 * scaled, so a difference of 125000 gives 125 × 10^7 = 1.25 × 10^9. If neither source exists,
	 * the total is left unset.
	 */
	public static void postRunningdata(Track track, PaopaoResponseHandler handler) {
        try {
        	RecordReq req = new RecordReq(track);
			if (track.getStartTime() != null)
				req.setStartTime(TimeUtils.convertTimeForServer(track.getStartTime()));
			if (track.getEndTime() != null)
				req.setEndTime(TimeUtils.convertTimeForServer(track.getEndTime()));
			if (track.getTotalTime() != null) 
				req.setTotalTime((track.getTotalTime()) * Math.pow(10, 7));
			else if (track.getStartTime() != null && track.getEndTime() != null)
				req.setTotalTime(((track.getEndTime() - track.getStartTime()) / 1000) * Math.pow(10, 7));
			
			req.setWatermarkServerUrl(track.getWatermarkServerUrl());
			// The null check comes first because comparing the boxed temp1 with 4 unboxes it, and
			// unboxing a null would throw. A temp1 of 4 gives version 4; anything else, including
			// null, gives version 3.
			req.setVersion((track.getTemp1() != null && track.getTemp1() == 4) ? 4L : 3L);
			
			// Loads every waypoint stored for this track from the local database, synchronously on
			// the calling thread, before the request is built.
			List waypoints = DatabaseManager
							.getDaoSessionInstance(App.Instance())
							.getWaypointDao()
							.queryBuilder()
							.where(WaypointDao.Properties.trackId.eq(track.getTrackId()))
							.list();
			// Turns the waypoints into path entries, using the running mode to tell outdoor from
			// indoor. The resulting list is both sent and counted in the comments field.
			List list = RecordPathReq.getPathsByWaypoints(waypoints, RunningModes.isOutDoor(track.getRunningMode()));
			req.setPath(list);
			// Builds a pipe-separated tag of the form android|<model>|<app version>|<path entry
			// count>.
			req.setComments("android|" + AppUtils.getEquipmentModel() + "|" + AppUtils.getVersion(App.Instance().getApplicationContext()) + "|" + list.size());
			PaopaoAPI.getInstance().post(req, RecordRet.class, handler, 2);
        } catch (Exception e) {
			// Any exception from conversion, the database or request building lands here. It is
			// printed, nothing is posted, and the handler is not called.
			e.printStackTrace();
		}      
	}
	
	/**
	 * The caller builds the login request, and this method only dispatches it with LoginRet as the
	 * reply type.
	 */
	public static void loginReq(LoginReq req, PaopaoResponseHandler handler) {
		PaopaoAPI.getInstance().post(req, LoginRet.class, handler, 2);
	}
	
	/**
	 * Instead of posting the RedPointReq itself, copies its three values into a map under fixed
	 * keys and sends that.
	 */
	public static void requestRedHot(RedPointReq req, PaopaoResponseHandler handler) {
        JsonRequest request = new JsonRequest("redPoint");
        HashMap<String, Object> d = new HashMap<String, Object>();
        d.put("lastDynamicUpdateTime", req.getLastDynamicUpdateTime());
        d.put("lastTotalFansCount", req.getLastTotalFansCount());
        d.put("version", req.getVersion());
        request.setHashMap(d);
        PaopaoAPI.getInstance().post(request, RedPointRet.class, handler, 2);
   }
   
   /**
    * A parameterless GET whose reply is parsed into ConfigRet.
    */
   public static void requestConfig(PaopaoResponseHandler handler) {
       JsonRequest request = new JsonRequest("Config/getConfigInfo");
       PaopaoAPI.getInstance().get(request, ConfigRet.class, handler, 4);
  }    
   
   /**
    * Passes only the caller's config version and parses the reply into MarathonConfigRet.
    */
   public static void requestMarathonConfig(String version, PaopaoResponseHandler handler) {
       GetMarathonConfigReq req = new GetMarathonConfigReq();
       req.setVersion(version);
       PaopaoAPI.getInstance().post(req, MarathonConfigRet.class, handler, 4);
  }
   
   /**
    * A parameterless GET for the current user's marathon data.
    */
   public static void getMyMarathonData(PaopaoResponseHandler handler) {
       JsonRequest request = new JsonRequest("UserServer/getUserMarathon");
       PaopaoAPI.getInstance().get(request, GetMyMarathonDataRet.class, handler, 4);
   }
   
   /**
    * hid goes out as a decimal string, and the version is fixed at "1".
    */
   public static void requestHonorData(long hid, PaopaoResponseHandler handler) {
	    JsonRequest request = new JsonRequest("Honor/getHonorData");
	    HashMap<String, Object> d = new HashMap<String, Object>();
	    d.put("hid", "" + hid);
	    d.put("version", "1");
	    request.setHashMap(d);
	    PaopaoAPI.getInstance().get(request, GetHonorDataRet.class, handler, 4);
	}
   
   /**
    * The run team id is converted to a string, and the reply is parsed into
    * GetRunTeamIntroductionRet.
    */
   public static void getRunTeamIntroduction(long runTeamId, PaopaoResponseHandler handler) {
       GetRunTeamIntroductionReq req = new GetRunTeamIntroductionReq();
       req.setRunTeamId(String.valueOf(runTeamId));
       PaopaoAPI.getInstance().get(req, GetRunTeamIntroductionRet.class, handler, 4);
	}
   
   /**
    * Sends the team id as a string together with the free-text reason, as a GET.
    */
   public static void joinRunTeam(long runTeamId, String reason, PaopaoResponseHandler handler) {
	   JoinRunTeamReq req = new JoinRunTeamReq();
	   req.setRunTeamId(String.valueOf(runTeamId));
	   req.setReason(reason);
	   PaopaoAPI.getInstance().get(req, BaseResponseInfo.class, handler, 4);
	}
   
   /**
    * Goes to the same endpoint as the two-argument overload but adds institution details. instId
    * is sent as "name", instPwd as "passwd" and instName as "org", and joinType is sent as a
    * string under "type".
    */
   public static void joinRunTeam(long runTeamId, String reason, int joinType,
		   String instId, String instPwd, String instName, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("RunTeamServer/joinRunTeam");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("runTeamId", String.valueOf(runTeamId));
	   data.put("reason", reason);
	   data.put("type", String.valueOf(joinType));
	   data.put("name", instId);
	   data.put("passwd", instPwd);
	   data.put("org", instName);
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, BaseResponseInfo.class, handler, 4);
   }
   
   /**
    * A parameterless GET listing the teams the user belongs to.
    */
   public static void getMyRunTeamList(PaopaoResponseHandler handler) {
       JsonRequest request = new JsonRequest("RunTeamServer/getMyRunTeamList");
       PaopaoAPI.getInstance().get(request, GetMyRunTeamListRet.class, handler, 4);
   }
   
   /**
    * Note that page size comes before page index in the parameter list. Both are sent as strings
    * next to the caller's lastTime.
    */
   public static void getRunTeamApplyer(long runTeamId, long pageSize, long pageIndex, String lastTime, PaopaoResponseHandler handler) {
	   GetRunTeamApplyerReq req = new GetRunTeamApplyerReq();
	   req.setRunTeamId(String.valueOf(runTeamId));
	   req.setPageIndex(String.valueOf(pageIndex));
	   req.setPageSize(String.valueOf(pageSize));
	   req.setLastTime(lastTime);
	   PaopaoAPI.getInstance().get(req, GetRunTeamApplyerRet.class, handler, 4);
	}
   
   /**
    * Team and notice ids are sent as strings in a GET, and the reply is parsed as a plain
    * BaseResponseInfo.
    */
   public static void delRunTeamNotice(long runTeamId, long noticeId, PaopaoResponseHandler handler) {
	   DelRunTeamNoticeReq req = new DelRunTeamNoticeReq();
	   req.setRunTeamId(String.valueOf(runTeamId));
	   req.setNoticeId(String.valueOf(noticeId));
	   PaopaoAPI.getInstance().get(req, BaseResponseInfo.class, handler, 4);
	}
   
   /**
    * The identity name, number and phone become the creator fields, instName becomes the org, and
    * the location object is attached as given.
    */
   public static void createRunTeam(String name, String imageUrl, String introduction, String identityName, 
		   String identityNumber, String phoneNumber, String checkNumber, String instName, 
		   CreateRunTeamReq.RunTeamLocation location, PaopaoResponseHandler handler) {
	   CreateRunTeamReq req = new CreateRunTeamReq();
	   req.setName(name);
	   req.setImageUrl(imageUrl);
	   req.setIntroduction(introduction);
	   req.setCreatorName(identityName);
	   req.setCreatorIdNumber(identityNumber);
	   req.setCreatorPhoneNumber(phoneNumber);
	   req.setCheckNumber(checkNumber);
	   req.setOrg(instName);
	   req.setLocation(location);
	   PaopaoAPI.getInstance().post(req, CreateRunTeamRet.class, handler, 4);
   }
   
   public static void getCheckCode(String phoneNumber, int sendType, int smsType, PaopaoResponseHandler handler) {
	   // The timestamp is taken in whole seconds. The same value is sent in the request and used
	   // in the digest below, so the two stay consistent.
	   long currentTime = System.currentTimeMillis() / 1000;
	   // The phone number is replaced by its DesCipher encoding under a fixed key. If encoding
	   // throws, the plain number is used from here on, both for the digest and in the request.
	   try {
			phoneNumber = DesCipher.encode("YOUR_KEY", phoneNumber);
		} catch (Exception e) {
			// ignore
		}
	   // The digest is the MD5 of phone number, sendType, smsType, seconds and a fixed key, joined
	   // in that order. With phone "P", types 1 and 2 and 1000 seconds, it hashes "P121000"
	   // followed by the key.
	   String md5 = AppUtils.getMD5Str(phoneNumber + sendType + smsType + currentTime + "YOUR_KEY");
	   GetCheckCodeReq req = new GetCheckCodeReq();
	   req.setPhoneNumber(phoneNumber);
	   // The names cross over here: sendType is written to the type field and smsType to the
	   // send-type field.
	   req.setType(sendType);
	   req.setSendType(smsType);
	   req.setTimeSec(currentTime);
	   req.setMd5(md5);
	   PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, handler, 4);
   }
   
   /**
    * The same request for the screens that take its answer through a retrofit Callback: the
    * server's reply is handed on as a ChatCheckcodeEntity, a failed request as a network error.
    */
   public static void getCheckCode(String phoneNumber, int sendType, int smsType, final Callback<ChatCheckcodeEntity> callback) {
	   getCheckCode(phoneNumber, sendType, smsType, new PaopaoResponseHandler() {
		   @Override
		   public void onSuccess(BaseResponseInfo info) {
			   // A missing reply is sent down the error path, so the callback gets a failure
			   // rather than an entity.
			   if (info == null) {
				   onError(null);
				   return;
			   }
			   ChatCheckcodeEntity entity = new ChatCheckcodeEntity();
			   // The server answers 200 when the code is sent; these screens take 0 for that.
			   entity.setCode(info.getCode() == 200 ? 0 : info.getCode());
			   entity.setMsg(info.getMsg());
			   // The second argument, the retrofit Response, is null because no retrofit call took
			   // place here.
			   callback.success(entity, null);
		   }

		   @Override
		   public void onError(BaseResponseInfo info) {
			   // Both server errors and missing replies reach the callback as a
			   // RetrofitError.networkError against the base URL. Its IOException carries the
			   // server's message, or "no reply" when there is none.
			   callback.failure(RetrofitError.networkError(ServerConfig.getBaseURL(App.Instance()),
					   new IOException(info == null ? "no reply" : info.getMsg())));
		   }

		   // Does nothing, because the retrofit Callback only has success and failure.
		   @Override
		   public void onFinish() {
		   }
	   });
   }
   
   /**
    * Like getRunTeamApplyer, page size is taken before page index, and both go out as strings.
    */
   public static void getRunTeamMember(long runTeamId, long pageSize, long pageIndex, String lastTime, PaopaoResponseHandler handler) {
	   GetRunTeamMemberReq req = new GetRunTeamMemberReq();
	   req.setRunTeamId(String.valueOf(runTeamId));
	   req.setPageSize(String.valueOf(pageSize));
	   req.setPageIndex(String.valueOf(pageIndex));
	   req.setLastTime(lastTime);
	   PaopaoAPI.getInstance().get(req, GetRunTeamMemberRet.class, handler, 4);
  }
   
   /**
    * Sends the team and the uid of the member who leaves, both as strings.
    */
   public static void quitRunTeam(long runTeamId, long uid, PaopaoResponseHandler handler) {
	   QuitRunTeamReq req = new QuitRunTeamReq();
	   req.setRunTeamId(String.valueOf(runTeamId));
	   req.setUid(String.valueOf(uid));
	   PaopaoAPI.getInstance().get(req, BaseResponseInfo.class, handler, 4);
  }
   
   /**
    * handleType is forwarded as a decimal string; its meaning is decided by the server.
    */
   public static void handleRunTeamApplyer(long runTeamId, long uid, long handleType, PaopaoResponseHandler handler) {
	   HandleRunTeamApplyerReq req = new HandleRunTeamApplyerReq();
	   req.setRunTeamId(String.valueOf(runTeamId));
	   req.setUid(String.valueOf(uid));
	   req.setHandleType(String.valueOf(handleType));
	   PaopaoAPI.getInstance().get(req, BaseResponseInfo.class, handler, 4);
  }
  
   /**
    * The one-argument URLEncoder.encode uses the platform default charset and turns spaces into
    * '+', so "run club" is sent as "run+club".
    */
   public static void searchRunTeam(String keyword, long pageSize, long pageIndex, long lastId, PaopaoResponseHandler handler) {
	   SearchRunTeamReq req = new SearchRunTeamReq();
	   req.setSearchText(URLEncoder.encode(keyword));
	   req.setPageIndex(String.valueOf(pageIndex));
	   req.setPageSize(String.valueOf(pageSize));
	   req.setLastId(String.valueOf(lastId));
	   PaopaoAPI.getInstance().get(req, SearchRunTeamRet.class, handler, 4);
  }
   
   /**
    * Sends a GET carrying only the team id and parses the reply into GetRunTeamNoticeRet.
    */
   public static void getRunTeamNotice(long runTeamId, PaopaoResponseHandler handler) {
	   GetRunTeamNoticeReq req = new GetRunTeamNoticeReq();
	   req.setRunTeamId(String.valueOf(runTeamId));
	   PaopaoAPI.getInstance().get(req, GetRunTeamNoticeRet.class, handler, 4);
  }
   
   /**
    * longitude goes to setLongtitude, cityCode to setCity and instName to setOrg. The reply is
    * parsed as CreateRunTeamRet, the same as for creating a team.
    */
   public static void editRunTeamIntroduction(long runTeamId, String name, String introduction,
		   double longitude, double latitude, String headUrl, String backgroundUrl, String location,
		   String cityCode, String instName, PaopaoResponseHandler handler) {
	   EditRunTeamIntroductionReq req = new EditRunTeamIntroductionReq();
	   req.setRunTeamId(runTeamId);
	   req.setName(name);
	   req.setIntroduction(introduction);
	   req.setLongtitude(longitude);
	   req.setLatitude(latitude);
	   req.setCity(cityCode);
	   req.setOrg(instName);
	   req.setBackgroudUrl(backgroundUrl);
	   req.setHeaderUrl(headUrl);
	   req.setLocation(location);
	   PaopaoAPI.getInstance().post(req, CreateRunTeamRet.class, handler, 4);
  }
  
   /**
    * The map key is spelled "longtitude". Both doubles are turned to text by concatenation, so
    * 116.4 is sent as "116.4".
    */
   public static void getRecommendRunTeam(double longitude, double latitude, PaopaoResponseHandler handler) {
	    JsonRequest request = new JsonRequest("RunTeamServer/getRecommendRunTeam");
	    HashMap<String, Object> d = new HashMap<String, Object>();
	    d.put("longtitude", "" + longitude);
	    d.put("latitude", "" + latitude);
	    request.setHashMap(d);
	    PaopaoAPI.getInstance().get(request, GetRecommendRunTeamRet.class, handler, 4);
  }
   
   /**
    * Sends a GET carrying only the team id and parses the reply into GetMyRunTeamDetailInfoRet.
    */
   public static void getMyRunTeamDetailInfo(long runTeamId, PaopaoResponseHandler handler) {
	    GetMyRunTeamDetailInfoReq req = new GetMyRunTeamDetailInfoReq();
	    req.setRunTeamId(String.valueOf(runTeamId));
	    PaopaoAPI.getInstance().get(req, GetMyRunTeamDetailInfoRet.class, handler, 4);
  }
   
   /**
    * All four settings are sent as decimal strings, including the int isVisible.
    */
   public static void runTeamSet(long teamId, long allowType, long isAllowInvite, int isVisible, PaopaoResponseHandler handler) {
	    RunTeamSetReq req = new RunTeamSetReq();
	    req.setTeamId("" + teamId);
	    req.setAllowJoinType("" + allowType);
	    req.setIsAllowInvite("" + isAllowInvite);
	    req.setIsVisible("" + isVisible);
	    PaopaoAPI.getInstance().get(req, BaseResponseInfo.class, handler, 4);
  }
   
   /**
    * Sends the team id together with the phone number and check number the caller supplies.
    */
   public static void destoryRunTeam(long runTeamId, String phoneNumber, String checkNumber, PaopaoResponseHandler handler) {
	    DestroyRunTeamReq req = new DestroyRunTeamReq();
	    req.setRunTeamId("" + runTeamId);
	    req.setPhone_number(phoneNumber);
	    req.setCheck_number(checkNumber);
	    PaopaoAPI.getInstance().get(req, BaseResponseInfo.class, handler, 4);
  }
   
   /**
    * Team, type, page index and page size all go out as decimal strings.
    */
   public static void getRunTeamOrder(long teamId, long type, int pageSize, int pageIndex, PaopaoResponseHandler handler) {
	    GetRunTeamOrderReq req = new GetRunTeamOrderReq();
	    req.setTeamId("" + teamId);
	    req.setType("" + type);
	    req.setPageIndex("" + pageIndex);
	    req.setPageSize("" + pageSize);
	    PaopaoAPI.getInstance().get(req, GetRunTeamOrderRet.class, handler, 4);
  }
   
   /**
    * Unlike most team calls, the team id is passed to the request as a long rather than a string.
    */
   public static void addRunTeamNotice(long teamId, String content, PaopaoResponseHandler handler) {
	    AddRunTeamNoticeReq req = new AddRunTeamNoticeReq();
	    req.setTeamId(teamId);
	    req.setNotice(content);
	    PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, handler, 4);
  }
   
   /**
    * setWalkData reports whether the record could be copied. When it returns false, a line is
    * written to the file log under the "Pedometer" tag, nothing is sent, and the handler is not
    * called.
    */
   public static void postWalkdata(PedometerRecord record, PaopaoResponseHandler handler) {
	   	PostWalkData data = new PostWalkData();
	   	if (!data.setWalkData(record)) {
	   		FileLogger.log(App.Instance().getApplicationContext(), "Pedometer", "postWalkdata = false", true);
	   	} else {
	   		PaopaoAPI.getInstance().post(data, PostWalkDataRet.class, handler, 4);
	   	}
  }
   
   /**
    * lastDate, requestType and count are passed in order to GetWalkDatasCall, and the request is
    * deferred until subscription.
    */
   public static Observable<GetWalkDatasRet> getWalkDatas(long lastDate, int requestType, int count) {
	   return Observable.create(new GetWalkDatasCall(lastDate, requestType, count))
						.subscribeOn(AndroidSchedulers.mainThread());
   }
   
   /**
    * The polygon list is placed in the map as-is under "CoordinatesVec". The zoom level is sent as
    * text, while the user's own coordinates stay doubles.
    */
   public static void nearbyInfo(int locationInfoType, List polygon, double mapLevel, String address, 
		   double longitude, double latitude, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("locationServer/nearbyinfo");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("type", locationInfoType);
	   d.put("zoomlevel", "" + mapLevel);
	   d.put("address", address);
	   d.put("CoordinatesVec", polygon);
	   d.put("myLongitude", longitude);
	   d.put("myLatitude", latitude);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().post(request, NearByInfoRet.class, handler, 4);
  }
   
   /**
    * Sends the org name as the only parameter and parses the reply into GetOrgStructureRet.
    */
   public static void getOrgStructure(String org, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("runTeamServer/getOrgStructure");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("org", org);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().get(request, GetOrgStructureRet.class, handler, 4);
  }
   
   /**
    * Identical to getOrgStructure apart from the endpoint and the reply class.
    */
   public static void getOrgStructureExt(String org, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("runTeamServer/getOrgStructureExt");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("org", org);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().get(request, GetOrgStructureExtRet.class, handler, 4);
  }
   
   /**
    * The caller's reason is sent under "applyerReason". runTeamId stays numeric, and the structure
    * number and remark are sent as given.
    */
   public static void joinOrg(long runTeamId, String orgStructureNumber, String remark, String reason, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("runTeamServer/joinOrg");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("runTeamId", runTeamId);
	   d.put("orgStructureNumber", orgStructureNumber);
	   d.put("remark", remark);
	   d.put("applyerReason", reason);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().post(request, BaseResponseInfo.class, handler, 4);
  }
   
   /**
    * All paging and type values are sent as numbers in a POST body rather than as strings.
    */
   public static void getOrgRank(long runTeamId, String org, int type, long pageSize, long pageIndex, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("runTeamServer/getOrgRank");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("org", org);
	   d.put("runTeamId", runTeamId);
	   d.put("type", type);
	   d.put("pageSize", pageSize);
	   d.put("pageIndex", pageIndex);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().post(request, GetOrgRankRet.class, handler, 4);
  }
   
   /**
    * The team id is sent as a string. The reply is parsed with GetOrgRankRet, the same class as
    * the rank query.
    */
   public static void quitOrg(long runTeamId, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("runTeamServer/quitOrg");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("runTeamId", "" + runTeamId);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().get(request, GetOrgRankRet.class, handler, 4);
  }
   
   /**
    * Team id and uid stay numeric next to the new nickname.
    */
   public static void editNicknameInRunteam(long runTeamId, long uid, String nickname, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("RunTeamServer/editNicknameInRunTeam");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("runTeamId", runTeamId);
	   d.put("uid", uid);
	   d.put("nickname", nickname);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().post(request, BaseResponseInfo.class, handler, 4);
  }
   
   /**
    * Sends only the org name and parses the reply into GetOrgDesInfoRet.
    */
   public static void getOrgDesInfo(String org, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("RunTeamServer/getOrgDesInfo");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("org", org);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().get(request, GetOrgDesInfoRet.class, handler, 4);
  }
   
   /**
    * An empty map is set explicitly, so the request carries a parameter map with no entries.
    */
   public static void getRunTeamAndOrgInfo(PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("RunTeamServer/getRunTeamAndOrgInfo");
	   request.setHashMap(new HashMap<String, Object>());
	   PaopaoAPI.getInstance().get(request, GetRunTeamAndOrgInfoRet.class, handler, 4);
  }
   
   /**
    * The reply is parsed with GetRunTeamNoticeRet, the same class as team notices.
    */
   public static void getOrgNotice(String org, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("RunTeamServer/getOrgNotice");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("org", org);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().get(request, GetRunTeamNoticeRet.class, handler, 4);
  }
   
   /**
    * The caller's version string is posted together with an int type.
    */
   public static void getMyWaterMark(String version, int type, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("Config/getMyWaterMark");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("version", version);
	   d.put("type", type);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().post(request, GetMyWaterMarkRet.class, handler, 4);
  }
   
   /**
    * Sends the phone number with the check code the user entered, as a GET.
    */
   public static void bindPhone(String phoneNumber, String checkCode, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("TokenHandler/bindPhone");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("phone", phoneNumber);
	   d.put("checkCode", checkCode);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().get(request, BaseResponseInfo.class, handler, 4);
  }
   
   /**
    * Sends only the phone number.
    */
   public static void unbindPhone(String phoneNumber, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("TokenHandler/unBindPhone");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("phone", phoneNumber);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().get(request, BaseResponseInfo.class, handler, 4);
  }
   
   public static boolean pushRegistration(Context context, PaopaoResponseHandler handler) {
	   	// Only the push id in slot 2 is checked. If it is empty and PushHelper has no JPush
	   	// registration id either, the method returns false and sends nothing.
	   	if (TextUtils.isEmpty(PrefUtils.getPushId(context, 2))) {
	   		if (TextUtils.isEmpty(PushHelper.getInstance().getRegId(PushReceiverType.PUSH_TYPE_JPUSH.value()))) {
		   		return false;
	   		} else {
	   			// Stores the helper's id in slot 2 first, so the map built below reads it from
	   			// preferences like the other ids.
	   			PrefUtils.setPushId(context, PushHelper.getInstance().getRegId(PushReceiverType.PUSH_TYPE_JPUSH.value()), 2);
	   		}
	   	}
	    JsonRequest request = new JsonRequest("TokenHandler/pushRegistration");
	    HashMap<String, Object> d = new HashMap<String, Object>();
	    d.put("deviceId", AppUtils.getDeviceId(App.Instance().getApplicationContext()));
	    d.put("deviceType", 2);
	    // The ROM type is 1 when PhoneDataDetector reports xiaomi, 2 for huawei, and 0 for
	    // anything else.
	    int romType = 0;
	    PhoneDataDetector.PhoneCode code = PhoneDataDetector.detecorPhone();
	    if (PhoneDataDetector.PhoneCode.xiaomi.equals(code)) {
	    	romType = 1;
	    } else if (PhoneDataDetector.PhoneCode.huawei.equals(code)) {
	    	romType = 2;
	    }
	    d.put("romType", romType);
	    // Slots 2, 3, 1 and 4 are sent as the JPush, Mi, Huawei and Getui ids. Any of slots 1, 3
	    // and 4 may still be empty here.
	    d.put("jpushID", PrefUtils.getPushId(context, 2));
	    d.put("miPushID", PrefUtils.getPushId(context, 3));
	    d.put("huaweiPushID", PrefUtils.getPushId(context, 1));
	    d.put("getuiPushID", PrefUtils.getPushId(context, 4));
	    request.setHashMap(d);
	    PaopaoAPI.getInstance().post(request, BaseResponseInfo.class, handler, 4);
	    // true only means the request was handed to PaopaoAPI; whether the server accepted it
	    // arrives later through the handler.
	    return true;
  }
   
   public static void getActivitySignupHistoryInfo(PaopaoResponseHandler handler) {
	   // Calls the getActivitySignupALLConfInfo endpoint with no parameters.
	   JsonRequest request = new JsonRequest("RunTeamServer/getActivitySignupALLConfInfo");
	   PaopaoAPI.getInstance().get(request, GetActivitySignupALLConfInfoRet.class, handler, 4);
  }   
    
   public static void quitLogin(PaopaoResponseHandler handler) {
	   // A parameterless GET; the reply is parsed as BaseResponseInfo.
	   JsonRequest request = new JsonRequest("TokenHandler/quit");
	   PaopaoAPI.getInstance().get(request, BaseResponseInfo.class, handler, 4);
   }
   
   public static void createRunTeamActivity(RunTeamActiveCreateInputEntity activity, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("RunTeamServer/createRunTeamActivity");
	   // Serializes the entity with fastjson and parses it back as a HashMap. The map keys are
	   // therefore the property names fastjson writes for the entity.
	   HashMap<String, Object> data = JSON.parseObject(JSON.toJSONString(activity), HashMap.class);
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().post(request, BaseResponseInfo.class, handler, 4);
   }
   
   public static void getRunTeamActivityList(long teamId, String lastTime, int pageSize, String orgCode, 
		   boolean isOrgInfo, PaopaoResponseHandler handler) {
	   // isOrgInfo chooses between the org and the run team list endpoints, while the parameters
	   // stay the same. String.valueOf turns a null lastTime into the text "null".
	   JsonRequest request = new JsonRequest(isOrgInfo ? "RunTeamServer/getOrgActivityList" : "RunTeamServer/getRunTeamActivityList");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("teamId", String.valueOf(teamId));
	   data.put("lastTime", String.valueOf(lastTime));
	   data.put("pageSize", String.valueOf(pageSize));
	   data.put("orgCode", orgCode);
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetRunTeamActivityListRet.class, handler, 4);
   }
   
   /**
    * The reply is parsed as LoginRet, the same as loginReq, so both paths can share the code that
    * handles the result.
    */
   public static void phoneRegistery(RegisterReq req, PaopaoResponseHandler handler) {
	   PaopaoAPI.getInstance().post(req, LoginRet.class, handler, 4);
   }
   
   public static void getRunTeamActivityDetail(long teamId, int activityId, String orgCode,
		   boolean isOrgInfo, PaopaoResponseHandler handler) {
	   // isOrgInfo picks the org or the team detail endpoint. The ids go out as strings, and
	   // orgCode is sent as given.
	   JsonRequest request = new JsonRequest(isOrgInfo ? "RunTeamServer/getOrgActivityDetail" : "RunTeamServer/getRunTeamActivityDetail");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("teamId", String.valueOf(teamId));
	   data.put("activityId", String.valueOf(activityId));
	   data.put("orgCode", orgCode);
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetRunTeamActivityDetailRet.class, handler, 4);
   }
   
   public static void signupRunTeamActivity(long teamId, int activityId, Map<String, String> required, 
		   Map<String, String> optional, String orgCode, boolean isOrgInfo, PaopaoResponseHandler handler) {
	   // teamId and activityId stay numeric here, unlike the detail call. The two field maps are
	   // nested under "requiredMap" and "optionalMap", and orgCode is sent under "org".
	   JsonRequest request = new JsonRequest(isOrgInfo ? "RunTeamServer/signupOrgActivity" : "RunTeamServer/signupRunTeamActivity");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("teamId", teamId);
	   data.put("activityId", activityId);
	   data.put("requiredMap", required);
	   data.put("optionalMap", optional);
	   data.put("org", orgCode);
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().post(request, BaseResponseInfo.class, handler, 4);
   }
   
   public static void getRunTeamActivityMember(int activityId, long teamId, String lastTime,
		   int pageSize, PaopaoResponseHandler handler) {
	   // Ids and page size go out as strings, and lastTime is passed through unchanged.
	   JsonRequest request = new JsonRequest("RunTeamServer/getRunTeamActivityMember");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("activityId", String.valueOf(activityId));
	   data.put("teamId", String.valueOf(teamId));
	   data.put("lastTime", lastTime);
	   data.put("pageSize", String.valueOf(pageSize));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetRunTeamActivityMemberRet.class, handler, 4);
   }
   
   public static void delRunTeamActivity(long teamId, int activityId, PaopaoResponseHandler handler) {
	   // Sends the activity and team ids as strings in a GET.
	   JsonRequest request = new JsonRequest("RunTeamServer/delRunTeamActivity");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("activityId", String.valueOf(activityId));
	   data.put("teamId", String.valueOf(teamId));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, BaseResponseInfo.class, handler, 4);
   }
   
   public static void delRunTeamActivityUid(long userId, long teamId, int activityId, PaopaoResponseHandler handler) {
	   // The removed member's id is sent under "delUid", next to the activity and team ids.
	   JsonRequest request = new JsonRequest("RunTeamServer/delRunTeamActivityUid");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("delUid", String.valueOf(userId));
	   data.put("activityId", String.valueOf(activityId));
	   data.put("teamId", String.valueOf(teamId));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, BaseResponseInfo.class, handler, 4);
   }
   
   public static void getUserSignupHistoryInfo(PaopaoResponseHandler handler) {
	   // Sends an explicit empty parameter map and parses the reply into
	   // GetUserSignupHistoryInfoRet.
	   JsonRequest request = new JsonRequest("RunTeamServer/getUserSignupHistoryInfo");
	   request.setHashMap(new HashMap<String, Object>());
	   PaopaoAPI.getInstance().get(request, GetUserSignupHistoryInfoRet.class, handler, 4);
   }   
   
   public static void getRunTeamActivitySigninMember(int activityId, long teamId, String lastTime, PaopaoResponseHandler handler) {
	   // The teamId argument is sent under the key "runTeamId".
	   JsonRequest request = new JsonRequest("RunTeamServer/getRunTeamActivitySigninMember");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("activityId", String.valueOf(activityId));
	   data.put("runTeamId", String.valueOf(teamId));
	   data.put("lastTime", lastTime);
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetOrgActivitySigninMemberRet.class, handler, 4);
   }   
   
   public static void runTeamActivitySignin(String activityId, String teamId, String orgCode, PaopaoResponseHandler handler) {
	   // TextUtils.isEmpty treats null and "" alike, and either one selects the run team sign-in
	   // endpoint; any other orgCode selects the org endpoint. The same three keys are sent either
	   // way.
	   JsonRequest request = new JsonRequest(TextUtils.isEmpty(orgCode) ? "RunTeamServer/runTeamActivitySignin" : "RunTeamServer/orgActivitySignin");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("runTeamId", teamId);
	   data.put("activityId", activityId);
	   data.put("orgCode", orgCode);
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, RunTeamActivitySigninRet.class, handler, 4);
   }
   
   public static void getLocationActivityList(PaopaoResponseHandler handler) {
	   // The type is fixed at "2", and no other parameter is sent.
	   JsonRequest request = new JsonRequest("ActivityServer/getLocationActivityList");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("type", "2");
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetLocationActivityListRet.class, handler, 4);
   }
   
   public static void getLastLocationActivityList(int pageSize, long lastTime, PaopaoResponseHandler handler) {
	   // Page size and last time go out as decimal strings.
	   JsonRequest request = new JsonRequest("ActivityServer/getLastLocationActivityList");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("pageSize", String.valueOf(pageSize));
	   data.put("lastTime", String.valueOf(lastTime));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetLastLocationActivityListRet.class, handler, 4);
   }
   
   public static void getMyLocationActivityList(int pageSize, long lastTime, PaopaoResponseHandler handler) {
	   // Same cursor parameters as the previous call, plus the fixed type "2".
	   JsonRequest request = new JsonRequest("ActivityServer/getMyLocationActivityList");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("pageSize", String.valueOf(pageSize));
	   data.put("lastTime", String.valueOf(lastTime));
	   data.put("type", "2");
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetMyLocationActivityListRet.class, handler, 4);
   }
   
   public static void getMyLocationActivityDetail(int activityId, PaopaoResponseHandler handler) {
	   // Sends the activity id as a string and parses the reply into
	   // GetMyLocationActivityDetailRet.
	   JsonRequest request = new JsonRequest("ActivityServer/getMyLocationActivityDetail");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("activityId", String.valueOf(activityId));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetMyLocationActivityDetailRet.class, handler, 4);
   }    
   
   public static void getLocationActivitySortTeam(long teamId, int activityId, int pageIndex, int pageSize, PaopaoResponseHandler handler) {
	   // All four values go out as decimal strings.
	   JsonRequest request = new JsonRequest("ActivityServer/getLocationActivitySortTeam");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("teamId", String.valueOf(teamId));
	   data.put("activityId", String.valueOf(activityId));
	   data.put("pageIndex", String.valueOf(pageIndex));
	   data.put("pageSize", String.valueOf(pageSize));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetLocationActivitySortTeamRet.class, handler, 4);
   }
   
   public static void getLocationActivityNews(int pageSize, long lastTime, PaopaoResponseHandler handler) {
	   // Sends page size and last time as strings and parses the reply into
	   // GetLocationActivityNewsRet.
	   JsonRequest request = new JsonRequest("ActivityServer/getLocationActivityNews");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("pageSize", String.valueOf(pageSize));
	   data.put("lastTime", String.valueOf(lastTime));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetLocationActivityNewsRet.class, handler, 4);
   }
   
   // 定位活动详情
   public static void getLocActMissionItemNowInfo(long missionId, long pathId, long teamId, long itemId, PaopaoResponseHandler handler) {
	   // All four ids are sent as decimal strings in a GET.
	   JsonRequest request = new JsonRequest("ActivityServer/getLocActMissionItemNowInfo");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("missionId", String.valueOf(missionId));
	   data.put("pathId", String.valueOf(pathId));
	   data.put("teamId", String.valueOf(teamId));
	   data.put("itemId", String.valueOf(itemId));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetLocationActivityMissionNowInfoRet.class, handler, 4);
   }
   
   public static void updateLoctionMissionRecord(String missionId, String iteamId, String pathId,
		   String subCompletedId, String missionType, PaopaoResponseHandler handler) {
	   // The string arguments are parsed to numbers before anything is sent. A null or non-numeric
	   // value throws NumberFormatException back to the caller, and no request goes out. The item
	   // id is sent under the key "iteamId".
	   JsonRequest request = new JsonRequest("ActivityServer/updateLoctionMissionRecord");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("missionId", Long.parseLong(missionId));
	   data.put("iteamId", Long.parseLong(iteamId));
	   data.put("pathId", Long.parseLong(pathId));
	   data.put("subCompletedId", Long.parseLong(subCompletedId));
	   data.put("type", Integer.parseInt(missionType));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().post(request, GetLocationActivityMissionNowInfoRet.class, handler, 4);
   }
   
   public static void queryCompetion(long missionId, long pathId, long resourceVersion, PaopaoResponseHandler handler) {
	   // Uses snake_case keys, unlike the camelCase of the other activity calls. All three values
	   // are sent as strings.
	   JsonRequest request = new JsonRequest("ActivityServer/getResourceList");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("mission_id", String.valueOf(missionId));
	   data.put("path_id", String.valueOf(pathId));
	   data.put("resource_version", String.valueOf(resourceVersion));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetResourceListRet.class, handler, 4);
   }
   
   public static void checkLocMissionCode(String password, int missionId, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("ActivityServer/checkLocMissionCode");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   // String.valueOf sends the text "null" when password is null.
	   data.put("code", String.valueOf(password));
	   data.put("missionId", String.valueOf(missionId));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, CheckLocMissionCodeRet.class, handler, 4);
   }
   
   public static void postCompetitionCheatData(int teamId, int missionId, List<LocationSample> samples, PaopaoResponseHandler handler) {
	   // A null or empty sample list sends nothing and does not call the handler.
	   if (samples != null && samples.size() > 0) {
		   JsonRequest request = new JsonRequest("ActivityServer/uploadLocationInfo");
		   HashMap<String, Object> data = new HashMap<String, Object>();
		   data.put("teamId", teamId);
		   data.put("missionId", missionId);
		   List<CompetitionGPSPoint> list = new ArrayList<CompetitionGPSPoint>();
		   for (int i = 0; i < samples.size(); i++) {
			   CompetitionGPSPoint gpsPoint = new CompetitionGPSPoint();
			   gpsPoint.distance = samples.get(i).getDistance();
			   gpsPoint.latitude = samples.get(i).getLatitude();
			   gpsPoint.longitude = samples.get(i).getLongitude();
			   gpsPoint.speed = samples.get(i).getSpeed();
			   gpsPoint.steps = samples.get(i).getSteps();
			   // Sample timestamps are divided by 1000 before sending, so 125000 becomes 125. The
			   // error code is 0 for every real sample.
			   gpsPoint.timestamp = samples.get(i).getTimeStamp() / 1000;
			   gpsPoint.errorCode = 0;
			   list.add(gpsPoint);
		   }
		   data.put("gpsInfo", list);
		   request.setHashMap(data);
		   PaopaoAPI.getInstance().post(request, BaseResponseInfo.class, handler, 4);
	   }
   }   
   
   public static void postCompetitionCheatData(int teamId, int missionId, long errorCode) {
	   // Sends a single placeholder point to the same endpoint: latitude and longitude -1, zero
	   // distance, speed and steps, the current time in seconds, and the caller's error code.
	   // There is no handler, so the reply is not delivered to anyone.
	   JsonRequest request = new JsonRequest("ActivityServer/uploadLocationInfo");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("teamId", teamId);
	   data.put("missionId", missionId);
	   List<CompetitionGPSPoint> list = new ArrayList<CompetitionGPSPoint>();
	   CompetitionGPSPoint gpsPoint = new CompetitionGPSPoint();
	   gpsPoint.distance = 0;
	   gpsPoint.latitude = -1;
	   gpsPoint.longitude = -1;
	   gpsPoint.speed = 0;
	   gpsPoint.steps = 0;
	   gpsPoint.timestamp = System.currentTimeMillis() / 1000;
	   gpsPoint.errorCode = errorCode;
	   list.add(gpsPoint);
	   data.put("gpsInfo", list);
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().post(request, BaseResponseInfo.class, null, 4);
   }
   
   public static void updateExtraMission(int missionId, int iteamId, int isSuccess,
		   int subCompletedId, int missionType, int rewardTime, int isExtra, int ticketId, PaopaoResponseHandler handler) {
	   // All eight values are sent as ints under their own names, with the item id under
	   // "iteamId".
	   JsonRequest request = new JsonRequest("ActivityServer/autoUpdateMissionInfo");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("missionId", missionId);
	   data.put("iteamId", iteamId);
	   data.put("isSuccess", isSuccess);
	   data.put("subCompletedId", subCompletedId);
	   data.put("missionType", missionType);
	   data.put("rewardTime", rewardTime);
	   data.put("isExtra", isExtra);
	   data.put("ticketId", ticketId);
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().post(request, UpdateExtraMissionRet.class, handler, 4);
   }    
   
   
   public static Observable<HotAreaDataRet> getHotAreaPedometerDatas(String hotRecordId) {
	   // Wraps the hot record id in a GetHotAreaWalkDataCall, and the request runs only once the
	   // Observable is subscribed.
	   return Observable.create(new GetHotAreaWalkDataCall(hotRecordId))
			  	.subscribeOn(AndroidSchedulers.mainThread());
   }
   
   public static void postHotAreaPedometerDatas(GeoFenceRecord datas, PaopaoResponseHandler handler) {
	   // The chain is subscribed immediately. subscribeOn(computation) runs the two map steps off
	   // the main thread, and observeOn(mainThread) delivers the wrapped list to
	   // PostHotAreaWalkDataCall on the main thread. Nothing is returned to the caller.
	   Observable.just(datas) //创建
					.map(new ToHotRecordItemFunc(datas))
					.map(new WrapItemInListFunc())
					.subscribeOn(Schedulers.computation()) 
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new PostHotAreaWalkDataCall(handler));
   }
   
   public static Observable<GetHotAreaOrderRet> postHotAreaOrder(long sortType, long activityId, int pageSize, int pageIndex) {
	   // The call object takes sortType, pageSize, pageIndex and then activityId, which is a
	   // different order from this method's parameters.
	   return Observable.create(new GetHotAreaRankCall(sortType, pageSize, pageIndex, activityId))
	    		 .subscribeOn(AndroidSchedulers.mainThread());
   }
   
   public static void getOrgCheckStepsTarget(PaopaoResponseHandler handler) {
	   // Sends an explicit empty map and parses the reply into GetOrgCheckStepsTargetRet.
	   JsonRequest request = new JsonRequest("RunTeamServer/getOrgCheckStepsTarget");
	   request.setHashMap(new HashMap<String, Object>());
	   PaopaoAPI.getInstance().get(request, GetOrgCheckStepsTargetRet.class, handler, 4);
   }
   
   public static void doOrgCheck(String instName, long checkTime, long checkCount, PaopaoResponseHandler handler) {
	   JsonRequest request = new JsonRequest("RunTeamServer/doOrgCheck");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("org", instName);
	   // checkTime is divided by 1000 before sending, so 90000 becomes 90. The step count goes out
	   // unchanged.
	   data.put("timestamp", checkTime / 1000);
	   data.put("curSteps", checkCount);
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().post(request, BaseResponseInfo.class, handler, 4);
   }
   
   public static void verifyNamePasswd(String userName, String passwd, String instName, PaopaoResponseHandler handler) {
	   // The reply is parsed as GetOrgStructureExtRet, the same class as getOrgStructureExt.
	   JsonRequest request = new JsonRequest("RunTeamServer/verifyNamePasswd");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("org", instName);
	   data.put("name", userName);
	   data.put("passwd", passwd);
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetOrgStructureExtRet.class, handler, 4);
   }
   
   public static void getOrgCheckDatas(String insName, long lastTime, PaopaoResponseHandler handler) {
	   // Sends the org name with lastTime as a decimal string.
	   JsonRequest request = new JsonRequest("RunTeamServer/getOrgCheckDatas");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("org", insName);
	   data.put("lastTime", String.valueOf(lastTime));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetOrgCheckDatasRet.class, handler, 4);
   }
   
   public static Observable<BaseResponseInfo> postHotAreaUserInfo(long hotAreaId, String headerUrl, String nickname) {
	   // The call object takes the nickname before the header URL, the reverse of this method's
	   // parameter order.
	   return Observable.create(new SetHotAreaUserInfoCall(hotAreaId, nickname, headerUrl))
				.subscribeOn(AndroidSchedulers.mainThread());
   }
   
   // 藏宝搏
   public static void getLatestTreasureTasks(long cityCode, PaopaoResponseHandler handler) {
	   // The city code is sent under the key "code". The treasure calls in this group pass 5 as
	   // the trailing integer.
	   JsonRequest request = new JsonRequest("treasure/getactivities");
	   HashMap<String, Object> data = new HashMap<String, Object>();
	   data.put("code", String.valueOf(cityCode));
	   request.setHashMap(data);
	   PaopaoAPI.getInstance().get(request, GetLatestTreasureTasksRet.class, handler, 5);
   }
   
   public static void signupTreasureTask(long activityId, PaopaoResponseHandler handler) {
	   // Sends the activity id as a string and parses the reply as a plain BaseResponseInfo.
	   JsonRequest request = new JsonRequest("treasure/signupact");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("activityId", "" + activityId);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().get(request, BaseResponseInfo.class, handler, 5);
   }
   
   public static void getTreasureTaskDetail(long activityId, PaopaoResponseHandler handler) {
	   // Sends the activity id as a string and parses the reply into GetTreasureTaskDetailRet.
	   JsonRequest request = new JsonRequest("treasure/treasureactdetail");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("activityId", "" + activityId);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().get(request, GetTreasureTaskDetailRet.class, handler, 5);
   }
   
   public static void postSyncTreasureStatus(long activityId, long itemId, PaopaoResponseHandler handler) {
	   // Both ids stay numeric. The reply reuses UpdateExtraMissionRet, the same class as
	   // updateExtraMission.
	   JsonRequest request = new JsonRequest("treasure/synctreasurefind");
	   HashMap<String, Object> d = new HashMap<String, Object>();
	   d.put("activityId", activityId);
	   d.put("itemId", itemId);
	   request.setHashMap(d);
	   PaopaoAPI.getInstance().post(request, UpdateExtraMissionRet.class, handler, 5);
   }
   
   public static void getTreasureStoreAdminInfo(PaopaoResponseHandler handler) {
	   // Sends an explicit empty map and parses the reply into TreasureStoreAdminRet.
	   JsonRequest request = new JsonRequest("treasure/getadmininfo");
	   request.setHashMap(new HashMap<String, Object>());
	   PaopaoAPI.getInstance().get(request, TreasureStoreAdminRet.class, handler, 5);
   }    
   
   public static Observable<BaseResponseInfo> postTreasureStoreInfo(TreasureStoreItemEntity treasure) {
	   // Wraps the treasure entity in an UploadTreasureItemCall, and the upload happens only on
	   // subscription.
	   return Observable.create(new UploadTreasureItemCall(treasure))
	    		 .subscribeOn(AndroidSchedulers.mainThread());
   }
   
   // 热区
	public static void postUpScreen(HotAreaUpScreenReq upScreenReq, PaopaoResponseHandler handler) {
		// Copies the request object's public fields into the map under the same names. The
		// timestamp is divided by 1000, so 125000 is sent as 125.
		JsonRequest request = new JsonRequest("hotarea/upscreen");
		HashMap<String, Object> d = new HashMap<String, Object>();
		d.put("screen_id", upScreenReq.screen_id);
		d.put("type", upScreenReq.type);
		d.put("distance", upScreenReq.distance);
		d.put("head_url", upScreenReq.head_url);
		d.put("today_walk_steps", upScreenReq.today_walk_steps);
		d.put("nickname", upScreenReq.nickname);
		d.put("time", upScreenReq.timeStamp/1000);
		d.put("hot_area_id", upScreenReq.hot_area_id);
		d.put("get_hot_area_info", upScreenReq.get_hot_area_info);
		request.setHashMap(d);
		PaopaoAPI.getInstance().post(request, UpScreenRet.class, handler, 5);
	}
	
	public static void getHotAreaCouponList(long hotAreaId, PaopaoResponseHandler handler) {
		// The hot area id is sent as a string under "hot_area_id".
		JsonRequest request = new JsonRequest("hotarea/mytickets");
		HashMap<String, Object> d = new HashMap<String, Object>();
		d.put("hot_area_id", String.valueOf(hotAreaId));
		request.setHashMap(d);
		PaopaoAPI.getInstance().get(request, GetHotAreaCouponListRet.class, handler, 5);
	}
	
	public static void getUnusedTickets(PaopaoResponseHandler handler) {
		// Sends an explicit empty map and parses the reply into GetHotAreaUnusedTicketsRet.
		JsonRequest request = new JsonRequest("hotarea/unusedtickets");
		request.setHashMap(new HashMap<String, Object>());
		PaopaoAPI.getInstance().get(request, GetHotAreaUnusedTicketsRet.class, handler, 5);
	}        
	
	public static void foundTreasure(long missionId, long itemId, long pathId, long subCompletedId, PaopaoResponseHandler handler) {
		// itemId is sent under "iteamId" and subCompletedId under "subItemId"; all values stay
		// numeric.
		JsonRequest request = new JsonRequest("location/foundtreasure");
		HashMap<String, Object> d = new HashMap<String, Object>();
		d.put("missionId", missionId);
		d.put("iteamId", itemId);
		d.put("pathId", pathId);
		d.put("subItemId", subCompletedId);
		request.setHashMap(d);
		PaopaoAPI.getInstance().post(request, com.calvitia.sports.api.response.FoundTreasureRet.class, handler, 5);
	}    

}
