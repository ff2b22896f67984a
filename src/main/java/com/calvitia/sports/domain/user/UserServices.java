/*
 * Keeps the signed-in user's passport and profile in the local greenDAO database, decides whether
 * a stored login is still valid, and sends user-related requests through the shared PaopaoAPI
 * client. checkLogin reads a preference flag, then the first stored passport, and only when that
 * passport's serial matches the device id does it load the matching profile into PaopaoSession.
 * savePassport and saveUserProfile delete existing rows before inserting, so each table holds one
 * row right after them. saveRunningDtas normalizes a list of tracks and stores those whose server
 * id is not yet present, then signals a Handler.
 */
package com.calvitia.sports.domain.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.calvitia.sports.App;
import com.calvitia.sports.PassportInfo;
import com.calvitia.sports.PassportInfoDao;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.UserProfileEntityDao;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.GetRunningRecordsReq;
import com.calvitia.sports.api.request.GetUserInfoReq;
import com.calvitia.sports.api.request.PostUserProfileReq;
import com.calvitia.sports.api.request.UploadBgImageReq;
import com.calvitia.sports.api.request.UploadHeadReq;
import com.calvitia.sports.api.response.GetDetailUserInfoRet;
import com.calvitia.sports.api.response.GetRunningRecordsRet;
import com.calvitia.sports.api.response.UploadHeadRet;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.Utils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class UserServices {
	/**
	 * Returns true only when the "alreadyLogin" flag is set, the passport table is not empty, and
	 * the first row's Sn equals this device's id; any other case gives false. The session is
	 * filled only when a profile with the passport's OpenId exists, but true is returned even when
	 * none is found, leaving the session user unchanged.
	 */
	public static boolean checkLogin(Context mContext) {
		SharedPreferences mPreference = EasySharedPreference
				.getPrefInstance(mContext);
		boolean bexit = mPreference.getBoolean("alreadyLogin", false);
		if (bexit) {
			PassportInfoDao passdao = DatabaseManager
					.getDaoSessionInstance(mContext).getPassportInfoDao();
			List<PassportInfo> list = passdao.loadAll();
			if (list.size() > 0) {
				// Only the first row is checked; savePassport clears the table before inserting,
				// so normally there is just one.
				final PassportInfo info = list.get(0);
				final String deviceId = Utils.getDeviceId(mContext);
				if (info != null && info.getSn().equals(deviceId)) {
					UserProfileEntityDao profilDao = DatabaseManager
							.getDaoSessionInstance(mContext)
							.getUserProfileEntityDao();
					QueryBuilder<UserProfileEntity> builder = profilDao
							.queryBuilder();
					// greenDAO's unique() fails if several profiles share the OpenId;
					// saveUserProfile keeping a single row avoids that.
					UserProfileEntity userInfo = builder.where(
							UserProfileEntityDao.Properties.OpenId.eq(info
									.getOpenId())).unique();
					if (userInfo != null) {
						PaopaoSession.getInstance().setPassportInfo(info);
						PaopaoSession.getInstance().setCurrentUser(userInfo);
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Clearing the table first makes this passport the one checkLogin reads with get(0).
	 */
	public static void savePassport(PassportInfo info) {
		Context mContext = App.Instance();
		PassportInfoDao passdao = DatabaseManager
				.getDaoSessionInstance(mContext).getPassportInfoDao();
		passdao.deleteAll();
		passdao.insert(info);
	}

	/**
	 * Same replace-all pattern as savePassport, so the OpenId lookup in checkLogin finds at most
	 * this row.
	 */
	public static void saveUserProfile(UserProfileEntity info) {
		Context mContext = App.Instance();
		UserProfileEntityDao profilDao = DatabaseManager
				.getDaoSessionInstance(mContext).getUserProfileEntityDao();
		profilDao.deleteAll();
		profilDao.insert(info);
	}

	public static void delePassport() {
		Context mContext = App.Instance();
		PassportInfoDao passdao = DatabaseManager
				.getDaoSessionInstance(mContext).getPassportInfoDao();
		passdao.deleteAll();
	}

	public static void deleUserProfile() {
		Context mContext = App.Instance();
		UserProfileEntityDao profilDao = DatabaseManager
				.getDaoSessionInstance(mContext).getUserProfileEntityDao();
		profilDao.deleteAll();
	}

	
	/**
	 * The file key goes into the request's head path; the trailing 2 is passed unchanged to
	 * PaopaoAPI, which decides its meaning.
	 */
	public static void uploadUserHead(String sId,String fileKey,PaopaoResponseHandler responseHandler) {
		UploadHeadReq oReq = new UploadHeadReq();
		oReq.setUserId(sId);
		oReq.setHeadPath(fileKey);
		PaopaoAPI.getInstance().uploadHeader(oReq,
				UploadHeadRet.class,responseHandler,2);
	}
	
	/**
	 * Reuses UploadHeadRet as the response type and the same setHeadPath field for the file key as
	 * the avatar upload.
	 */
	public static void uploadBgImage(String sId,String fileKey,PaopaoResponseHandler responseHandler) {
		UploadBgImageReq oReq = new UploadBgImageReq();
		oReq.setUserId(sId);
		oReq.setHeadPath(fileKey);
		PaopaoAPI.getInstance().uploadBgImage(oReq,
				UploadHeadRet.class,responseHandler,2);
	}

	/**
	 * digitalId names the profile to fetch, while uid is always the current session user,
	 * converted to a string.
	 */
	public static void getUserInfo(final String digitalId,PaopaoResponseHandler responseHandler) {
		GetUserInfoReq oReq = new GetUserInfoReq();
		oReq.setDigitalId(digitalId);
		oReq.setUid(String.valueOf(PaopaoSession.getUserId()));
		PaopaoAPI.getInstance().post(oReq, GetDetailUserInfoRet.class, responseHandler, 3);
	}

	/**
	 * count and lastSerId are copied into the request unchanged; this call uses get rather than
	 * post.
	 */
	public static void getDatas(String  count,String lastSerId,PaopaoResponseHandler responseHandler) {
		GetRunningRecordsReq oReq = new GetRunningRecordsReq();
		oReq.setLastSId(lastSerId);
		oReq.setTotalRecordCount(count);
		oReq.setUid(String.valueOf(PaopaoSession.getUserId()));
		PaopaoAPI.getInstance().get(oReq, GetRunningRecordsRet.class, responseHandler, 3);
	}
	/**
	 * Loads every track for the user just to test emptiness; true means at least one row exists.
	 */
	public static boolean checkDataExits(long userId){
		Context mContext = App.Instance();
		TrackDao trackDao = DatabaseManager
				.getDaoSessionInstance(mContext).getTrackDao();
		QueryBuilder<Track> builders = trackDao
				.queryBuilder();
		List<Track> data= builders.where(TrackDao.Properties.UserId.eq(userId)).list();
		return data.size()>0;
	}
	
	/**
	 * A null or empty list does nothing and sends no message. Because isExists queries the
	 * database after each insert, a server id repeated within the list is stored only once.
	 */
	public static void saveRunningDtas(List<Track> returndatas,Handler handler){
		if(returndatas!=null && returndatas.size()!=0){
			Context mContext = App.Instance();
			TrackDao trackDao = DatabaseManager
					.getDaoSessionInstance(mContext).getTrackDao();
			for(int i=0;i<returndatas.size();i++){
				Track instance=returndatas.get(i);
				if(!isExists(trackDao,instance.getSId())){
					instance.setUserId(PaopaoSession.getUserId());
					instance.setIsFinished(true);
					// Divides by 10^7 and truncates, e.g. 1,234,567,890 becomes 123; the stored
					// value replaces the original.
					long ltime=(long) (instance.getTotalTime()/Math.pow(10, 7));
					instance.setTotalTime(ltime);
					// Start and end times are rewritten through DateTimeUtils.convertTime before
					// the insert.
					instance.setStartTime(DateTimeUtils.convertTime(instance.getStartTime()));
					instance.setEndTime(DateTimeUtils.convertTime(instance.getEndTime()));
					trackDao.insert(instance);
				}
			}
			// Message 1 is sent once after the loop, even when every track already existed and
			// nothing was inserted.
			if(handler!=null)
				handler.sendEmptyMessage(1);
		}
	}
	/**
	 * Counts rows with the given server id instead of loading them; any count above zero means the
	 * track is already stored.
	 */
	private static boolean isExists(TrackDao trackDao,long sid){
		QueryBuilder<Track> builders = trackDao
				.queryBuilder();
		builders.where(TrackDao.Properties.SId.eq(sid));
		return builders.count()>0;
	}
	/**
	 * Posts a request the caller has already built and expects only the generic BaseResponseInfo
	 * back.
	 */
	public static void updateUserProfile(PostUserProfileReq oReq,PaopaoResponseHandler responseHandler){
		 PaopaoAPI.getInstance().post(oReq, BaseResponseInfo.class,responseHandler, 2);
	}
}
