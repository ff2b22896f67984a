/*
 * Copies login state and server-side sport data into local storage. checkLogin loads the stored
 * passport and profile from preferences into the UserManager2 singleton.
 * isNeedReCompleteUserProfile then checks the profile held there, so checkLogin must run first or
 * it sees no user. saveRunningDatas and savePedometerDatas merge server lists into the greenDAO
 * track and pedometer tables; each looks up an existing row through findTrack or
 * findPedometerRecord and returns how many rows it inserted or changed. Running records can then
 * be re-scored by correctRunningTimeAndCheat, which rewrites the Temp2 column of the current
 * user's tracks.
 */
package com.calvitia.sports.passport;

import android.content.Context;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.api.response.GetRunningRecordsRet;
import com.calvitia.sports.api.response.GetWalkDatasRet;
import com.calvitia.sports.dialog.ProfileWheelDialogs;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.DeviceUtils;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.TrackCalculator;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SyncHelper {
	/**
	 * 是否已经登录
	 */
	public static boolean checkLogin(Context activity) {
		boolean bRet = false ;
		
		// Both entities must be present in preferences; if either is missing the method returns
		// false and leaves the UserManager2 singleton unchanged.
		ProfileUserEntity m_userEntity =PrefUtils.getProfileUserEntity(activity);
		PassportInfoEntity m_passportEntity =PrefUtils.getPassportInfoEntity(activity);
		
		if (m_userEntity != null && m_passportEntity != null) {
			// Putting both into the singleton is what lets isNeedReCompleteUserProfile and
			// UserManager2.getUserId see the logged-in user later.
			UserManager2.getInstance().setPassportInfo(m_passportEntity);
			UserManager2.getInstance().setCurrentUser(m_userEntity);
			bRet = true ;
		}
		
		return bRet ;
	}
	/**
	 * 检测用户资料是否完整
	 */
	public static boolean isNeedReCompleteUserProfile() {
		// Returns true at the first failed check, in this order: no current user, unparseable
		// birthday, age out of range, gender "0", height, weight, then screen name.
		boolean bRet = false ;
		
		ProfileUserEntity user = UserManager2.getInstance().getCurrentUser() ;
		if (user == null) {
			bRet = true ;
		} else {
			Date birthday = TimeUtils.convertServerBirthDay(user.getBirthday());
			if (birthday == null) {
				bRet = true ;
			} else {
				// Age is only the difference of calendar years, so a birthday in December 2000
				// gives 20 on every date in 2020, whether or not the birthday has passed.
				Calendar currentCal = Calendar.getInstance();
				int year = currentCal.get(Calendar.YEAR);
				
				Calendar selectedCal = Calendar.getInstance();
				selectedCal.setTime(birthday);
				int selectedYear = selectedCal.get(Calendar.YEAR);
				
				if (year - selectedYear < ProfileWheelDialogs.minAge || year - selectedYear > ProfileWheelDialogs.maxAge) {
					bRet = true ;
				} else if (user.getGender().equals("0")) {
					bRet = true ;
				} else {
					int height = 0 ;
					// Height is parsed as a float and truncated, so "172.9" counts as 172; an
					// empty value becomes 0 and is checked against the same range, and weight is
					// handled the same way below.
					if (!TextUtils.isEmpty(user.getHeight())) {
						height = Float.valueOf(user.getHeight()).intValue() ;
					}
					
					if (height < ProfileWheelDialogs.minHeight || height > ProfileWheelDialogs.maxHeight) {
						bRet = true ;
					} else {
						
						int weight = 0 ;
						if (!TextUtils.isEmpty(user.getWeight())) {
							weight = Float.valueOf(user.getWeight()).intValue() ;
						}
						
						if (weight < ProfileWheelDialogs.minWeight || weight > ProfileWheelDialogs.maxWeight) {
							bRet = true ;
						} else  if (TextUtils.isEmpty(user.getScreenName())
								|| !user.getScreenName().trim().equals(user.getScreenName())) {
							// A blank name, or one with leading or trailing spaces such as " abc",
							// counts as incomplete.
							bRet = true ;
						} else if (user.getScreenName().contains("示例小帮手")){ 
							bRet = true ;
						}
					}
					
				}
				
			}
		}
		
		
		return bRet ;
	}
	
	public static void savePassport(Context activity, PassportInfoEntity passportEntiy) {
		PrefUtils.setPassportInfoEntity(activity, passportEntiy);
	}
	
	public static void saveUserProfile(Context activity, ProfileUserEntity profileEntity) {
		PrefUtils.setProfileUserEntity(activity, profileEntity);
	}
	
	
	/**
	 * 保存跑步记录到本地
	 * @return 返回更新记录条数，如果为0说明更新失败，或者没有数据需要更新
	 */
	public static int saveRunningDatas(List<GetRunningRecordsRet.ExtraTrack>list,boolean bInit){
		// Returns the number of rows inserted or patched, and 0 for a null or empty list.
		int nTrackCount = 0;
		if (list == null || list.size() == 0) {
			return nTrackCount  ;
		}
		
		TrackDao trackDao = DatabaseManager
				.getDaoSessionInstance(App.Instance().getApplicationContext())
				.getTrackDao();
		for (int i = 0; i < list.size(); i++) {
			GetRunningRecordsRet.ExtraTrack t = list.get(i);

			// Items whose server id is 0 are skipped and never counted.
			if (t.SId == 0) {
				// filter wrong data from server
				continue;
			}

			// A match on server id, or on local uuid for rows not yet synced, is patched instead
			// of inserted, so fetching the same list again does not duplicate rows.
			Track oldTrack = findTrack(trackDao, t.SId,t.uuid);
			Track newTrack = null;
			if (oldTrack == null) {
				newTrack = new Track();
				newTrack.setDistance((float) t.Distance);
				newTrack.setId(t.uuid);
				newTrack.setSId(t.SId);
				newTrack.setAvgSpeed((float) t.AvgSpeed);
				newTrack.setAvgStepRate(t.AvgStepRate);
				newTrack.setCalories((long) t.Calories);
				newTrack.setComments(t.Comments);
				newTrack.setHighAltitude(t.HighAltitude);
				newTrack.setIsDel(t.IsDel);
				newTrack.setLowAltitude(t.LowAltitude);
				newTrack.setMaxAvgSpeed((float) t.MaxAvgSpeed);
				newTrack.setMinAvgSpeed((float) t.MinAvgSpeed);
				newTrack.setPaceSpeed((t.PaceSpeed));
				newTrack.setMissionCode(t.MissionCode);
				newTrack.setMissionResultId(t.MissionResultId);
				newTrack.setMissionResultUuid(t.MissionResultUuid);
				newTrack.setName(t.Name);
				newTrack.setTotalDown(t.TotalDown);
				newTrack.setTotalUp(t.TotalUp);
				newTrack.setWatermarkServerUrl(t.WatermarkServerUrl);
				newTrack.setRunningMode(t.RunningMode);
				newTrack.setRunningModeSetting(t.RunningModeSetting);
				newTrack.setUserId(UserManager2.getUserId());
				newTrack.setIsFinished(true);
				newTrack.setStepCount((long)t.StepCount);
				// TotalTime is divided by 10^7 and truncated, e.g. 36,000,000,000 becomes 3600.
				newTrack.setTotalTime((long)(t.TotalTime/Math.pow(10, 7)));
				newTrack.setStartTime(TimeUtils.convertTimeNew(t.StartTime));
				newTrack.setEndTime(TimeUtils.convertTimeNew(t.EndTime));
				// Temp2 first holds the server's track Type, which correctRunningTimeAndCheat
				// later replaces with a check result for most types; Temp1 holds the record
				// version.
				newTrack.setTemp2((long)t.Type);
				newTrack.setTemp1((long)t.RecordVersion);
				newTrack.setWeather(""+t.ActivityId);
				newTrack.setTemp(""+t.Marathon_result);
				// Rows from the server are stored as finished, with sync status 1.
				newTrack.setSyncStatus(1L);
				
				try {
					trackDao.insert(newTrack);
					nTrackCount++ ;
				} catch (Exception e) {
					e.printStackTrace();
					// An insert failure ends the whole loop, so later items in the list are not
					// saved and the count covers only the items handled before it.
					break ;
				}
			} else {
				// Existing rows only get a missing server id or user id filled in; all their other
				// fields keep the values stored locally.
				boolean bNeeUpdate = false ;
				if (oldTrack.getSId() == null
						|| oldTrack.getSId().longValue() == 0 ) {
					oldTrack.setSId(t.SId);
					bNeeUpdate = true ;
				}
					
				if (oldTrack.getUserId() == null
						|| oldTrack.getUserId().longValue() == 0) {
					oldTrack.setUserId(UserManager2.getUserId()) ;
					bNeeUpdate = true ;
				}
				
				if (bNeeUpdate) {
					// The count rises before the update runs, and an update failure also ends the
					// loop.
					nTrackCount++ ;
					try {
						trackDao.update(oldTrack);
					} catch (Exception e) {
						break ;
					}
				}
			}
			
		}
		
		// With bInit set, all of the current user's tracks are re-scored, not only the ones saved
		// in this call.
		if (bInit) {
			//重新检查本地跑步记录的作弊信息
			correctRunningTimeAndCheat(trackDao);
		}
		
		return nTrackCount ;
	}
	
	
	/**
	 * 从本地数据库获取跑步记录，先按服务器id查找，再按本地id查找
	 */
	private static Track findTrack(TrackDao trackDao,Long sTrackId,String sLocalTrackId) {
		Track track = null;

		// Without a server id no lookup is tried, not even by local uuid.
		if (sTrackId == null) {
			return null;
		}

		// find the new one
		QueryBuilder<Track> qb = trackDao.queryBuilder();
		// The server id is tried first. The local uuid is tried only when no row has this server
		// id, and then only among rows whose SId is still null.
		qb.where(TrackDao.Properties.SId.eq(sTrackId)).limit(1);
		if (qb != null && qb.count() > 0) {
			try {
				// Query errors are swallowed and give null, which saveRunningDatas treats as a new
				// track to insert.
				track = qb.unique();
			} catch (Exception e) {
			}
		} else {
			// find the old one
			if (!TextUtils.isEmpty(sLocalTrackId)) {

				qb = trackDao.queryBuilder();
				qb.where(TrackDao.Properties.Id
						.eq(sLocalTrackId),
						TrackDao.Properties.SId
								.isNull()).limit(1);

				if (qb != null && qb.count() > 0) {
					try {
						track = qb.unique();
					} catch (Exception e) {
					}
				}
			}
		}
		return track;
	}
	
	/**
	 * 重新计算作弊信息
	 */
	public static void correctRunningTimeAndCheat(TrackDao trackDao) {
		if (trackDao == null) {
			return ;
		}

		// Only tracks of the user id currently held by UserManager2 are re-scored.
		QueryBuilder<Track> qb = trackDao.queryBuilder();
		qb.where(TrackDao.Properties.UserId.eq(UserManager2.getUserId()));
		// Any exception stops the pass silently; tracks already updated stay changed and the rest
		// stay as they were.
		try {
			List<Track> tkList = qb.list();
			if (tkList != null && tkList.size() > 0) {
				long nTrackType = -1;
				for (Track tk : tkList) {
					// A null Temp2 gives type -1, so that track is re-scored.
					nTrackType = -1;
					Long temp2 = tk.getTemp2();
					if (temp2 != null) {
						nTrackType = temp2;
					}
					// these track types are not checked for cheating
					if (nTrackType == 10001L
							|| nTrackType == 10000L) {
						// Skipped tracks keep their type in Temp2; every other track has it
						// overwritten below.
						continue;
					}

					long nCheating = TrackCalculator.simpleCheatCheck(tk);
					// Temp2 now holds the check result, and a later run reads that value as the
					// type.
					tk.setTemp2(nCheating);
					// save to db
					trackDao.update(tk);
				}
			}
		} catch (Exception e) {

		}
	}
	
	
	/**
	 * 保存计步记录到本地
	 */
	public static int savePedometerDatas(List<GetWalkDatasRet.WalkDataItem> list) {
		// Returns the number of records inserted or updated.
		int nPedometerCount = 0;
		if (list == null || list.size() == 0) {
			return nPedometerCount;
		}
		PedometerRecordDao pedometerRecordDao = DatabaseManager
				.getDaoSessionInstance(
						App.Instance().getApplicationContext())
				.getPedometerRecordDao();

		for (int i = 0; i < list.size(); i++) {
			GetWalkDatasRet.WalkDataItem t = list.get(i);
			PedometerRecord pedometerRecord = findPedometerRecord(pedometerRecordDao, t);
			if (pedometerRecord != null) {
				// The local record is rewritten from the server item when it has fewer steps, or
				// when it has more than 100000 steps whatever the server says. For example, local
				// 120000 and server 8000 rewrites it to 8000, while local 9000 and server 8000
				// goes to the next branch. Equal counts change nothing.
				if (pedometerRecord.getStep_count() < t.getStepCount() || pedometerRecord.getStep_count() > 100000) {
					// update
					pedometerRecordDao.getDatabase().beginTransaction();
					try {
						// Distance is worked out again from the step count, and calories from that
						// distance, instead of being taken from the server item.
						float walkDistance = GeoDistanceUtils
								.getDistanceBySteps(t.getStepCount());
						// Step count, sync status and row id are formatted straight into the SQL
						// with %d, while distance, calories, weather and location are bound to the
						// ? placeholders in that order.
						String sUpdate = String
								.format(Locale.getDefault(),
										"update %s set %s=%d,%s=%d,%s=?,%s=?,%s=?,%s=? where %s = %d",
										PedometerRecordDao.TABLENAME,
										PedometerRecordDao.Properties.Step_count
												.columnName,
										t.getStepCount(),
										PedometerRecordDao.Properties.Sync_status_server
												.columnName,
										0L,
										PedometerRecordDao.Properties.Distance
												.columnName,
										PedometerRecordDao.Properties.Calories
												.columnName,
										PedometerRecordDao.Properties.Weather
												.columnName,
										PedometerRecordDao.Properties.Location
												.columnName,
										PedometerRecordDao.Properties.Id
												.columnName,
										pedometerRecord.getId());

						pedometerRecordDao.getDatabase().execSQL(
								sUpdate,
								new Object[] {
										walkDistance,
										TrackCalculator
												.getTotalCal(walkDistance),
										t.getWeather() == null ? "" : t
												.getWeather(),
										t.getLocation() == null ? ""
												: t.getLocation() });
						// The count rises only after the statement ran; on an exception the
						// transaction ends uncommitted and the row stays unchanged.
						pedometerRecordDao.getDatabase()
								.setTransactionSuccessful(); // done
						nPedometerCount++;
					} catch (Exception e) {
					} finally {
						pedometerRecordDao.getDatabase().endTransaction();
					}
				} else if (pedometerRecord.getStep_count() > t.getStepCount()) {
					// update record status
					pedometerRecordDao.getDatabase().beginTransaction();
					try {
						// Here the local step count is kept; the sync status is reset to 0 and
						// Location is overwritten with the device info string.
						String sUpdate = String
								.format(Locale.getDefault(),
										"update %s set %s=%d,%s=? where %s = %d",
										PedometerRecordDao.TABLENAME,
										PedometerRecordDao.Properties.Sync_status_server
												.columnName,
										0L,
										PedometerRecordDao.Properties.Location
												.columnName,
										PedometerRecordDao.Properties.Id
												.columnName,
										pedometerRecord.getId());

						pedometerRecordDao.getDatabase().execSQL(
								sUpdate,
								new Object[] { DeviceUtils.getPhoneBaseInfo(App
										.Instance()
										.getApplicationContext()) });
						pedometerRecordDao.getDatabase()
								.setTransactionSuccessful(); // done
						nPedometerCount++;
					} catch (Exception e) {
					} finally {
						pedometerRecordDao.getDatabase().endTransaction();
					}

					// The upload task is queued after the transaction ends, whether or not the
					// update committed.
					TaskManager.getInstance()
							.addUploadTaskForPedometer(pedometerRecord.getId(),
									PPTaskType.PPTaskPedometerUpload);
				}
			} else {
				PedometerRecord pedometer = new PedometerRecord();
				pedometer.setUserId(t.getUserId());
				pedometer.setDistance((float) t.getDistance());
				// Server times are multiplied by 1000, e.g. 1500000000 becomes 1500000000000, and
				// the start time also serves as the sync server time.
				pedometer.setStart_time(t.getStartTime() * 1000L);
				pedometer.setEnd_time(t.getEndTime() * 1000L);
				pedometer.setCalories((float) t.getCalories());
				pedometer.setSyncServerTime(t.getStartTime() * 1000L);
				pedometer.setUuid(t.getUuid());
				pedometer.setStep_count(t.getStepCount());
				pedometer.setRecordVersion(t.getRecordVersion());
				pedometer.setLocation(t.getLocation());
				pedometer.setRecordVersion(t.getRecordVersion());
				// New rows start with server sync status 0.
				pedometer.setSync_status_server(0L);
				pedometer.setWeather(t.getWeather());
				try {
					pedometerRecordDao.insert(pedometer);
					nPedometerCount++;
				} catch (Exception e) {
					// An insert failure is logged and the loop goes on with the next item, unlike
					// in saveRunningDatas.
					e.printStackTrace();
				}
			}

		}
		return nPedometerCount;
	}

	
	/**
	 * Finds the local record with the item's uuid and user id, taking the one with the latest
	 * start time if several match; returns null for a null item or when nothing matches.
	 */
	private static PedometerRecord findPedometerRecord(
			PedometerRecordDao pedometerRecordDao,
			GetWalkDatasRet.WalkDataItem t) {
		PedometerRecord pedometerRecord = null;

		if (t != null) {

			QueryBuilder<PedometerRecord> qb = pedometerRecordDao
					.queryBuilder();
			qb.where(
					PedometerRecordDao.Properties.Uuid
							.eq(t.getUuid()),
					PedometerRecordDao.Properties.UserId
							.eq(t.getUserId())).orderDesc(PedometerRecordDao.Properties.Start_time)
					.limit(1);

			if (qb != null && qb.count() > 0) {
				List<PedometerRecord> recordList = qb.list();
				pedometerRecord = recordList.get(0);
			}
		}
		return pedometerRecord;
	}
	
}
