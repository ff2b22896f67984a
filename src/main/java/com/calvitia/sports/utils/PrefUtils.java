/*
 * Named getters and setters over the app's shared preference store, with reads through
 * AppPrefs.getPrefInstance and writes through AppPrefs.getEditorInstance. Each pair is tied to one
 * fixed key, and reads fall back to a default when the key is unset: 0 for ints and longs, false
 * or true for booleans depending on the helper, and an empty string for strings. Objects and lists
 * are stored as fastjson text, and setters write an empty string for null. Some keys are built
 * from the current user id or an org id. logout removes a fixed set of keys and leaves every other
 * key in place.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.data.PersonMarathonData;
import com.calvitia.sports.entity.CompetitionTaskInputEntity;
import com.calvitia.sports.entity.GeoFenceRecordEntity;
import com.calvitia.sports.entity.HotAreaProfileUserEntity;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.PedometerTenminuteData;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.record.CompetitionCheatCheckService;
import com.calvitia.sports.user.UserManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrefUtils {
	/**
	 * Defaults to true, so speech stays on until it is set false, and turns on again after logout
	 * removes the key.
	 */
	public static boolean isTtsSpeech(Context ctx) {
		return getSharedBooleanDataDefaultTrue(ctx, "tts_speech");
	}

	public static void setTtsSpeech(Context ctx, boolean ttsSpeech) {
		setSharedBooleanData(ctx, "tts_speech", ttsSpeech);
	}

	public static boolean isOfflineMapHasOpen(Context ctx) {
		return getSharedBooleanDataDefaultTrue(ctx, "offline_map_has_open");
	}

	public static void setOfflineMapHasOpen(Context ctx, boolean isOffline) {
		setSharedBooleanData(ctx, "offline_map_has_open", isOffline);
	}

	/**
	 * The keys are spelled training_play_*; renaming them would orphan values already saved under
	 * the old names.
	 */
	public static String getTrainingPlanTypeValue(Context ctx) {
		return getSharedStringData(ctx, "training_play_type_value");
	}

	public static void setTrainingPlanTypeValue(Context ctx, String value) {
		setSharedStringData(ctx, "training_play_type_value", value);
	}

	public static int getTrainingPlanSubType(Context ctx) {
		return getSharedIntData(ctx, "training_play_sub_type");
	}

	public static void setTrainingPlanSubType(Context ctx, int value) {
		setSharedIntData(ctx, "training_play_sub_type", value);
	}

	public static int getTrainingPlanType(Context ctx) {
		return getSharedIntData(ctx, "training_play_type");
	}

	public static void setTrainingPlanType(Context ctx, int value) {
		setSharedIntData(ctx, "training_play_type", value);
	}

	/**
	 * An unset int reads as 0, so a stored 0 cannot be told apart from a value that was never
	 * stored.
	 */
	public static int getRunningType(Context ctx) {
		return getSharedIntData(ctx, "running_type");
	}

	public static void setRunningType(Context ctx, int runningType) {
		setSharedIntData(ctx, "running_type", runningType);
	}

	public static int getRunningTypeEnter(Context ctx) {
		return getSharedIntData(ctx, "running_type_enter");
	}

	public static void setRunningTypeEnter(Context ctx, int runningType) {
		setSharedIntData(ctx, "running_type_enter", runningType);
	}

	public static int getRunningStatus(Context ctx) {
		return getSharedIntData(ctx, "running_status");
	}

	public static void setRunningStatus(Context ctx, int status) {
		setSharedIntData(ctx, "running_status", status);
	}

	public static boolean isNewRunning(Context ctx) {
		return getSharedBooleanData(ctx, "record_state_is_newrunning");
	}

	/**
	 * The org id is appended as is, so org 15 uses the key org_daka15; this class only ever writes
	 * true to these keys.
	 */
	public static boolean isOrgDakaToday(Context ctx, String org_id) {
		return getSharedBooleanData(ctx, "org_daka" + org_id);
	}

	public static void setOrgDakaToday(Context ctx, String org_id) {
		setSharedBooleanData(ctx, "org_daka" + org_id , true);
	}


	public static void setRecordIsNewRunning(Context ctx, boolean b) {
		setSharedBooleanData(ctx, "record_state_is_newrunning", b);
	}

	public static boolean isNeedGuide(Context ctx) {
		return getSharedBooleanDataDefaultTrue(ctx, "isNeedGuide");
	}

	public static void setIsNeedGuide(Context ctx, boolean value) {
		setSharedBooleanData(ctx, "isNeedGuide", value);
	}

	public static boolean isRunningLocked(Context ctx) {
		return getSharedBooleanData(ctx, "isLocked");
	}

	public static void setIsRunningLock(Context ctx, boolean value) {
		setSharedBooleanData(ctx, "isLocked", value);
	}

	/**
	 * The key includes UserManager2.getUserId(), so each user has a separate entry and a different
	 * signed-in user reads a different value.
	 */
	public static void setRedPoint(Context ctx, String redPoint) {
		setSharedStringData(ctx, "redPoint_" + UserManager2.getUserId(), redPoint);
	}

	public static String getRedPoint(Context ctx) {
		return getSharedStringData(ctx, "redPoint_" + UserManager2.getUserId());
	}

	/**
	 * This is a separate per-user key, redPoint_main_ plus the user id, kept apart from the
	 * redPoint_ entry.
	 */
	public static String getRedPointForMain(Context ctx) {
		return getSharedStringData(ctx, "redPoint_main_" + UserManager2.getUserId());
	}

	public static void setRedPointForMain(Context ctx, String value) {
		setSharedStringData(ctx, "redPoint_main_" + UserManager2.getUserId(), value);
	}

	/**
	 * 获取马拉松配置信息
	 */
	public static String getMarathonConfigResponse(Context ctx) {
		return getSharedStringData(ctx, "marathon_config_response");
	}

	/**
	 * 存储马拉松配置信息
	 */
	public static void setMarathonConfigResponse(Context ctx, String marathonConfigResponse) {
		// Stores the response text as given; no parsing is done here.
		setSharedStringData(ctx, "marathon_config_response", marathonConfigResponse);
	}

	/**
	 * 获取我的马拉松信息
	 */
	public static String getMyMarathonDataResponse(Context ctx) {
		return getSharedStringData(ctx, "marathon_my_data");
	}

	/**
	 * 存储我的马拉松信息
	 */
	public static void setMyMarathonResponse(Context ctx, String myMarathonData) {
		setSharedStringData(ctx, "marathon_my_data", myMarathonData);
	}

	public static boolean isHasShowOfflineWaring(Context ctx) {
		return getSharedBooleanData(ctx, "offline_warning_flag");
	}

	public static void setHasShowOfflineWaring(Context ctx, boolean b) {
		setSharedBooleanData(ctx, "offline_warning_flag", b);
	}


	public static void setLastCancelUpdateVersion(Context ctx, String version) {
		setSharedStringData(ctx, "last_canceled_version", version);
	}

	public static String getLastCancelUpdateVersion(Context ctx) {
		return getSharedStringData(ctx, "last_canceled_version");
	}

	public static void setRankOrder(Context ctx, int rankOrder) {
		setSharedIntData(ctx, "user_rank_order", rankOrder);
	}

	public static int getRankOrder(Context ctx) {
		return getSharedIntData(ctx, "user_rank_order");
	}

	public static void setAttentionNum(Context ctx, int attentionNum) {
		setSharedIntData(ctx, "user_attention_num", attentionNum);
	}

	public static int getAttentionNum(Context ctx) {
		return getSharedIntData(ctx, "user_attention_num");
	}

	public static void setFansNum(Context ctx, int fansNum) {
		setSharedIntData(ctx, "user_fans_num", fansNum);
	}

	public static int getFansNum(Context ctx) {
		return getSharedIntData(ctx, "user_fans_num");
	}

	public static void setHonorNum(Context ctx, int honorNum) {
		setSharedIntData(ctx, "user_honor_num", honorNum);
	}

	public static int getHonorNum(Context ctx) {
		return getSharedIntData(ctx, "user_honor_num");
	}

	/**
	 * Types 1 to 4 each select their own push_id_* key; any other type returns an empty string
	 * without reading the store.
	 */
	public static String getPushId(Context ctx, int type) {
		String s = "";
		if (type == 1) {
			s = PrefUtils.getSharedStringData(ctx, "push_id_huawei");
		} else if (type == 2) {
			s = PrefUtils.getSharedStringData(ctx, "push_id_jpush");
		} else if (type == 3) {
			s = PrefUtils.getSharedStringData(ctx, "push_id_xiaomi");
		} else if (type == 4) {
			s = PrefUtils.getSharedStringData(ctx, "push_id_getui");
		}

		return s;
	}

	/**
	 * An unknown type is ignored and nothing is stored.
	 */
	public static void setPushId(Context ctx, String userid, int type) {
		if (type == 1) {
			PrefUtils.setSharedStringData(ctx, "push_id_huawei", userid);
		} else if (type == 2) {
			PrefUtils.setSharedStringData(ctx, "push_id_jpush", userid);
		} else if (type == 3) {
			PrefUtils.setSharedStringData(ctx, "push_id_xiaomi", userid);
		} else if (type == 4) {
			PrefUtils.setSharedStringData(ctx, "push_id_getui", userid);
		}

	}

	/**
	 * 存储全马配速信息
	 */
	public static void setMarathonPaceInfo(Context ctx, PersonMarathonData entity) {
		// A null entity is stored as an empty string rather than leaving the key unset.
		String pacesInfoStr = entity == null ? "" : JSON.toJSONString(entity);
		setSharedStringData(ctx, "user_marathon_pace", pacesInfoStr);
	}

	/**
	 * 读取全马配速信息
	 */
	public static PersonMarathonData getMarathonPaceInfo(Context ctx) {
		String pacesInfoStr = getSharedStringData(ctx, "user_marathon_pace");
		PersonMarathonData entity = null;
		// Any parse exception is swallowed and null is returned, so callers must handle null.
		try {
			entity = JSON.parseObject(pacesInfoStr, PersonMarathonData.class);
		} catch (Exception e) {
		}
		return entity;
	}

	public static void setHasShowMarathonTip(Context ctx, boolean b) {
		setSharedBooleanData(ctx, "show_marathon_tip", b);
	}

	/**
	 * 是否需要进行计步器检查
	 */
	public static boolean isNeedCheckPedometerSensor(Context ctx) {
		// Sensor types 1000, 1001 and 1002 skip the check; every other value needs it, including
		// -1, which is what an unset key reads as.
		int type = getPedometerSensorType(ctx);
		if (type == 1000
				|| type == 1001
				|| type == 1002) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断计步传感器的类型
	 */
	public static int getPedometerSensorType(Context ctx) {
		// The default is -1 instead of the 0 used by getSharedIntData, so an unset type stays
		// distinct from a stored 0.
		return AppPrefs.getPrefInstance(ctx).getInt("sensorType", -1);
	}

	/**
	 * 设置计步传感器的类型
	 */
	public static void setPedometerSensorType(Context ctx, int value) {
		setSharedIntData(ctx, "sensorType", value);
	}

	/**
	 * 读取10分钟的步数
	 */
	public static PedometerTenminuteData getPedometerTenminuteValue(Context ctx) {
		String values = getSharedStringData(ctx, "pedometer_tenminute");
		PedometerTenminuteData result = null;
		try {
			result = JSON.parseObject(values, PedometerTenminuteData.class);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 存储10分钟的步数
	 */
	public static void setPedometerTenminuteValue(Context ctx, PedometerTenminuteData value) {

		String json_values = value == null ? "" : JSON.toJSONString(value);
		setSharedStringData(ctx, "pedometer_tenminute", json_values);
	}

	/**
	 * 获取接收计步器广播的时间
	 */
	public static long getPedometerReceiverTime(Context ctx) {
		// An unset time reads as 0.
		return getSharedlongData(ctx, "pedometerTime");
	}

	/**
	 * 存储接收计步器广播的时间
	 */
	public static void setPedometerReceiverTime(Context ctx, long time) {
		setSharedlongData(ctx, "pedometerTime", time);
	}

	/**
	 * 获取底部提示
	 */
	public static long getBottomTip(Context ctx) {
		return getSharedlongData(ctx, "bottom_tip");
	}

	/**
	 * 存储底部提示
	 */
	public static void setBottomTip(Context ctx, long time) {
		setSharedlongData(ctx, "bottom_tip", time);
	}


	/**
	 * 读取缓存的当前热区位置用户
	 */
	public static HotAreaProfileUserEntity getHotAreaProfileUserEntity(Context ctx) {
		String values = getSharedStringData(ctx, "pref_hot_area_user_entity");
		HotAreaProfileUserEntity result = null;
		try {
			// As with the other object getters, a parse failure yields null instead of an
			// exception.
			result = JSON.parseObject(values, HotAreaProfileUserEntity.class);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 存储缓存的当前热区位置用户
	 */
	public static void setHotAreaProfileUserEntity(Context ctx, HotAreaProfileUserEntity value) {

		String json_values = value == null ? "" : JSON.toJSONString(value);
		setSharedStringData(ctx, "pref_hot_area_user_entity", json_values);
	}

	public static ProfileUserEntity getProfileUserEntity(Context ctx) {
		String values = getSharedStringData(ctx, "pref_user_entity");
		ProfileUserEntity entity = null;
		try {
			entity = JSON.parseObject(values, ProfileUserEntity.class);
		} catch (Exception e) {
		}
		return entity;
	}

	public static void setProfileUserEntity(Context ctx, ProfileUserEntity entity) {
		String values = entity == null ? "" : JSON.toJSONString(entity);
		setSharedStringData(ctx, "pref_user_entity", values);
	}


	public static PassportInfoEntity getPassportInfoEntity(Context ctx) {
		String values = getSharedStringData(ctx, "pref_user_passport");
		PassportInfoEntity entity = null;
		try {
			entity = JSON.parseObject(values, PassportInfoEntity.class);
		} catch (Exception e) {
		}
		return entity;
	}

	public static void setPassportInfoEntity(Context ctx, PassportInfoEntity entity) {
		String values = entity == null ? "" : JSON.toJSONString(entity);
		setSharedStringData(ctx, "pref_user_passport", values);
	}

	public static CompetitionCheatCheckService.CompetitionCacheEntry getCompetitionEntity(Context ctx) {
		// The key is used as is, trailing underscore included, with nothing appended.
		String values = getSharedStringData(ctx, "pref_competition_cheat_");
		CompetitionCheatCheckService.CompetitionCacheEntry entity = null;
		try {
			entity = JSON.parseObject(values, CompetitionCheatCheckService.CompetitionCacheEntry.class);
		} catch (Exception e) {
		}
		return entity;
	}


	public static void setCompetitionEntity(Context ctx, CompetitionCheatCheckService.CompetitionCacheEntry entity) {
		String values = entity == null ? "" : JSON.toJSONString(entity);
		setSharedStringData(ctx, "pref_competition_cheat_", values);
	}

	/**
	 * Reads the whole stored list, adds the entry unless one with the same iteamId and
	 * subCompletedId is already there, then writes the list back as JSON. A duplicate leaves the
	 * list contents unchanged, but the list is still rewritten.
	 */
	public static void setCompetitionTaskInputEntity(Context ctx, CompetitionTaskInputEntity entity) {
		List<CompetitionTaskInputEntity> list = getCompetitionTaskInputEntity(ctx);
		boolean isHave = false;
		if(list.size()>0) {
			for (CompetitionTaskInputEntity result1 : list) {
				// Scanning continues after a match; all that matters is whether any entry matched.
				if ((result1.getIteamId() == entity.getIteamId())&&(result1.getSubCompletedId() == entity.getSubCompletedId())) {
					isHave = true;
				}
			}
		}
		if(!isHave){
			list.add(entity);
		}
		// An empty list is stored as an empty string, which is what the getter checks for.
		String values = list.size() > 0 ? JSON.toJSONString(list) : "";
		setSharedStringData(ctx, "competition_un_update_task", values);
	}

	public static List<CompetitionTaskInputEntity> getCompetitionTaskInputEntity(Context ctx) {
		String values = getSharedStringData(ctx, "competition_un_update_task");
		List<CompetitionTaskInputEntity> entityList = new ArrayList<CompetitionTaskInputEntity>();
		// Empty or missing text gives a new empty ArrayList that the setter can add to; a parse
		// error here is not caught and reaches the caller.
		if (!TextUtils.isEmpty(values)) {
			entityList = JSON.parseArray(values, CompetitionTaskInputEntity.class);
		}
		return entityList;
	}

	public static void setStringList(Context c, String key, List<String> values) {
		String json = "";
		// A null or empty list is stored as an empty string, so getStringList returns null for it,
		// not an empty list.
		if(values!=null && values.size()>0) {
			json = JSON.toJSONString(values);
		}
		setSharedStringData(c, key, json);
	}

	public static List<String> getStringList(Context c, String key) {
		String json = getSharedStringData(c, key);
		List<String> list = null;
		if(!TextUtils.isEmpty(json)) {
			// Returns null when nothing is stored, unlike getCompetitionTaskInputEntity, which
			// returns an empty list; a parse error is not caught.
			list = JSON.parseArray(json, String.class);
		}
		return list;
	}


	public static void setSharedIntData(Context ctx, String key, int value) {
		AppPrefs.getEditorInstance(ctx).put(key, value);
	}

	public static int getSharedIntData(Context ctx, String key) {
		return AppPrefs.getPrefInstance(ctx).getInt(key, 0);
	}

	public static int getSharedIntDataDefault1(Context ctx, String key) {
		// Reads the same store as getSharedIntData but with 1 as the fallback, so the same unset
		// key reads 0 through one and 1 through the other.
		return AppPrefs.getPrefInstance(ctx).getInt(key, 1);
	}

	/**
	 * 设置全局数据
	 */
	public static void setSharedlongData(Context ctx, String key, long value) {
		AppPrefs.getEditorInstance(ctx).put(key, value);
	}

	public static long getSharedlongData(Context ctx, String key) {
		long value = AppPrefs.getPrefInstance(ctx).getLong(key, 0);
		return value;
	}

	/**
	 * 存储float类型数据
	 */
	public static void setSharedFloatData(Context ctx, String key, float value) {
		AppPrefs.getEditorInstance(ctx).put(key, value);
	}

	/**
	 * 取得float数据
	 */
	public static Float getSharedFloatData(Context ctx, String key) {
		// The primitive float read, with default 0, is autoboxed to Float.
		return AppPrefs.getPrefInstance(ctx).getFloat(key, 0);
	}

	public static void setSharedBooleanData(Context ctx, String key, boolean b) {
		AppPrefs.getEditorInstance(ctx).put(key, b);

	}

	/**
	 * This reader falls back to false and getSharedBooleanDataDefaultTrue falls back to true, so
	 * an unset key reads differently depending on which one a caller uses.
	 */
	public static Boolean getSharedBooleanData(Context ctx, String key) {
		return AppPrefs.getPrefInstance(ctx).getBoolean(key, false);
	}

	public static Boolean getSharedBooleanDataDefaultTrue(Context ctx, String key) {
		return AppPrefs.getPrefInstance(ctx).getBoolean(key, true);
	}

	public static void setSharedStringData(Context ctx, String key, String value) {
		AppPrefs.getEditorInstance(ctx).put(key, value);

	}

	public static String getSharedStringData(Context ctx, String key) {
		// A missing key reads as an empty string, which the JSON getters treat as no value.
		return AppPrefs.getPrefInstance(ctx).getString(key, "");
	}


	/**
	 * After removal, the next read returns the reader's default rather than the old value.
	 */
	public static void remove(Context ctx, String key) {
		AppPrefs.getEditorInstance(ctx).remove(key);
	}

	public static void setServerTime(Context ctx, long time) {
		setSharedlongData(ctx, "pref_server_time", time);
	}

	public static long getServerTime(Context ctx) {
		long time = getSharedlongData(ctx, "pref_server_time");
		return time;
	}


	/**
	 * The map is wrapped in a GeoFenceRecordEntity before it is serialized, and the getter unwraps
	 * it from the datas field; a null map is stored as an empty string.
	 */
	public static void setGeofencesForRecord(Context ctx, Map<String, SplashRet.HotAreas> datas) {
		String json = "";
		if (datas != null) {
			GeoFenceRecordEntity en = new GeoFenceRecordEntity();
			en.datas = datas;
			json = JSON.toJSONString(en);
		}
		setSharedStringData(ctx, "pref_genfence_records", json);
	}

	public static Map<String, SplashRet.HotAreas> getGeofencesFromRecord(Context ctx) {
		String values = getSharedStringData(ctx, "pref_genfence_records");
		GeoFenceRecordEntity en = null;
		Map<String, SplashRet.HotAreas> result = null;
		try {
			// A parse failure or a missing record both end in null.
			en = JSON.parseObject(values, GeoFenceRecordEntity.class);
			if (en != null) {
				result = en.datas;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Removes a fixed list of keys. Keys not in the list survive, for example running_type,
	 * isNeedGuide, isLocked, sensorType, the per-user redPoint keys and the push_id_* entries
	 * written by setPushId. Removed booleans that use the true default, such as tts_speech and
	 * offline_map_has_open, read true again afterwards.
	 */
	public static void logout(Context context) {
		remove(context, "tts_speech");
		remove(context, "offline_map_has_open");
		remove(context, "offline_map_has_show_tip");
		remove(context, "running_status");
		remove(context, "record_state_is_newrunning");
		remove(context, "marathon_config_response");
		remove(context, "marathon_my_data");
		remove(context, "wx_response");
		remove(context, "wx_access_token");
		remove(context, "user_rank_order");
		remove(context, "user_attention_num");
		remove(context, "user_fans_num");
		remove(context, "user_honor_num");
		remove(context, "user_marathon_pace");
		remove(context, "needFinish");
		remove(context, "last_run_distances");
		remove(context, "last_walk_distances");
		remove(context, "last_record_time");
		remove(context, "last_mode");
		remove(context, "pref_user_entity");
		remove(context, "pref_user_passport");
		remove(context, "push_id_user");
		remove(context, "banner_vec");
		remove(context, "competition_un_update_task");
	}
}
