/*
 * Reads and writes step rows in the PedometerRecord table through greenDAO and feeds today's row
 * into the hot-area pipelines. Rows are keyed by start_time: the row with start_time -1 holds the
 * running step counter. Each day row holds its start in milliseconds and the user id, with uuid
 * userId_date. Lookups signal a missing row with Long.MIN_VALUE, null or 0, and several swallow
 * exceptions. The hot-area methods build an Observable from today's record and chain the Rx helper
 * classes, so getRecord runs on the calling thread before any filtering.
 */
package com.calvitia.sports.pedometer;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerForHotAreaDao;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.DeviceUtils;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.TrackCalculator;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 计步数据计算工具
 * 
 * 
 */
public class PedometerRecordManager {
	/**
	 * A day of -1 creates the running-counter row with user id and uuid -1, keeps initCount as
	 * given and queues no upload task. Any other day needs a non-zero user id and a local clock no
	 * more than a day behind server time; otherwise null is returned without inserting.
	 */
	public static PedometerRecord insertNewDay(long day, long initCount,
			Context context) {
		PedometerRecord pedometerModel = new PedometerRecord();
		long userId = UserManager2.getUserId(context);
		if (day == -1) {
			pedometerModel.setUserId(-1L);
			pedometerModel.setUuid("-1");
		} else {
			if (userId == 0 || !isWithinServerDay(context)) {
				return null;
			}
			pedometerModel.setUserId(userId);
			pedometerModel.setUuid(userId
					+ "_"
					+ DateFormat.format(TimeUtils.dashDateTimeFormat, day)
							.toString());
		}
		if (day != -1) {
			// 补齐的不超过6步每s
			if (initCount > (System.currentTimeMillis() - day) / 1000 * 6) {
				pedometerModel.setStep_count(0L);
			} else {
				pedometerModel.setStep_count(initCount);
			}
		} else {
			pedometerModel.setStep_count(initCount);
		}
		pedometerModel.setRunning_step_counter(0L);
		pedometerModel.setSyncSteps(0L);
		pedometerModel.setAvg_speed(0F);
		pedometerModel.setAvg_step_rate(0F);
		pedometerModel.setDistance(0F);
		pedometerModel.setStart_time(day);
		// end_time is exactly one day later in milliseconds: day + 86,400,000.
		pedometerModel
				.setEnd_time(day + PedometerConstants.SECONDS_PER_DAY * 1000);
		pedometerModel.setTotal_time(0L);
		pedometerModel.setCalories(0F);
		pedometerModel.setMission_code("");
		// 设置修改日期
		pedometerModel.setTemp("" + System.currentTimeMillis());
		pedometerModel.setTemp1("");
		pedometerModel.setTemp2("");
		pedometerModel.setExtra("");
		pedometerModel.setSyncServerTime(0L);
		pedometerModel.setWeather("");
		pedometerModel.setLocation(DeviceUtils.getPhoneBaseInfo(context));
		pedometerModel.setSync_status_server(1L);
		if (PrefUtils.getPedometerSensorType(context) == 1001) {
			pedometerModel.setRecordVersion(3);
		} else {
			pedometerModel.setRecordVersion(2);
		}
		// The new row id becomes the business id of a PPTaskPedometerUpload task. If the insert
		// throws, the error is printed and the unsaved model is still returned.
		try {
			long rst = DatabaseManager.getDaoSessionInstance(context)
					.getPedometerRecordDao().insert(pedometerModel);
			if (day != -1) {
				TaskManager.addTaskWithBizIdAndTypeForPedometer(context, rst,
						PPTaskType.PPTaskPedometerUpload);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pedometerModel;

	}

	/**
	 * Overwrites the running counter held in the start_time -1 row, creating it through
	 * insertNewDay when absent; the modification time is kept in temp.
	 */
	public static void saveCurrentSteps(long runningSteps, Context context) {
		PedometerRecordDao pedometerDao = DatabaseManager
				.getDaoSessionInstance(context).getPedometerRecordDao();
		QueryBuilder<PedometerRecord> q = pedometerDao.queryBuilder();
		q.where(PedometerRecordDao.Properties.startTime.eq(-1)).limit(1);
		try {
			if (q != null && q.count() > 0) {
				List<PedometerRecord> pedoList = q.list();
				PedometerRecord pedometer = pedoList.get(0);
				pedometer.setStep_count(runningSteps);
				pedometer.setTemp("" + System.currentTimeMillis());
				pedometerDao.update(pedometer);
			} else {
				insertNewDay(-1, runningSteps, context);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns Long.MIN_VALUE when no row matches or the query throws. The user id is added to the
	 * filter only for real days with a non-zero user id, so the -1 row and lookups with user id 0
	 * match on start_time alone.
	 */
	public static long getSteps(Context context, long day) {
		PedometerRecordDao pedometerDao = DatabaseManager
				.getDaoSessionInstance(context).getPedometerRecordDao();
		QueryBuilder<PedometerRecord> q = null;
		long curStepCount = Long.MIN_VALUE;
		try {
			long userId = UserManager2.getUserId(context);
			q = pedometerDao.queryBuilder();
			if (day == -1 || userId == 0) {
				q.where(PedometerRecordDao.Properties.startTime.eq(day))
						.limit(1);
			} else {
				q.where(PedometerRecordDao.Properties.startTime.eq(day),
						PedometerRecordDao.Properties.userId.eq(userId))
						.limit(1);
			}
			if (q == null|| q.count() <= 0) {
				return curStepCount;
			}
			List<PedometerRecord> pedoList = q.list();
			PedometerRecord pedometer = pedoList.get(0);
			curStepCount = pedometer.getStep_count();
		} catch (Exception e) {

		}
		return curStepCount;
	}

	/**
	 * Maps the missing-row sentinel of the running counter to 0.
	 */
	public static long getCurrentSteps(Context context) {
		long runningSteps = getSteps(context, -1);
		if (runningSteps == Long.MIN_VALUE) {
			return PedometerConstants.VALUE_ZERO;
		}
		return runningSteps;
	}

	/**
	 * 在已有记录的步数上累加本次步数并更新记录
	 * 
	 * @return 累加后的步数；未更新时为0
	 */
	public static long updateSteps(Context context, long inputDay,
			long recordSteps) {
		PedometerRecord pedometerModel = null;
		try {
			long inputUserId = UserManager2.getUserId(context);
			PedometerRecordDao pedometerDao = DatabaseManager
					.getDaoSessionInstance(context).getPedometerRecordDao();
			QueryBuilder<PedometerRecord> q = pedometerDao.queryBuilder();
			if (inputDay == -1 || inputUserId == 0) {
				q.where(
						PedometerRecordDao.Properties.startTime.eq(inputDay))
						.limit(1);
			} else {
				q.where(
						PedometerRecordDao.Properties.startTime.eq(inputDay),
						PedometerRecordDao.Properties.userId.eq(inputUserId))
						.limit(1);
			}
			// The running row can always be updated. A day row can be updated only when the clock
			// is within a day of server time, its sync_status_server is null or 1, and it holds
			// fewer than MAX_STEP_COUNT steps.
			boolean needUpdate = false;
			if (q != null && q.count() > 0) {
				List<PedometerRecord> pedoList = q.list();
				pedometerModel = pedoList.get(0);
				if (inputDay == -1) {
					needUpdate = true;
				} else if (isWithinServerDay(context)
						&& (pedometerModel.getSync_status_server() == null
								|| pedometerModel.getSync_status_server() == PedometerConstants.VALUE_ONE)
						&& pedometerModel.getStep_count() < PedometerConstants.MAX_STEP_COUNT) {
					needUpdate = true;
				}
				// TrackCalculator.checkPedometerValid must also accept the stored step count,
				// distance and calories before anything is added.
				if (needUpdate
						&& TrackCalculator
								.checkPedometerValid(pedometerModel.getStep_count(),pedometerModel.getDistance(),pedometerModel.getCalories())) {
					// 外面获取到步数后，为了安全需要刷新数据库后再更新
					pedometerDao.refresh(pedometerModel);
					// 本次统计的步数需要在前一次统计的基础上加上前一次统计步数
					long finalSteps = pedometerModel.getStep_count();
					float finalDitance;
					// 利用预测计算出来的总步数
					finalSteps += recordSteps;
					// 距离利用log公式的计算较准
					finalDitance = GeoDistanceUtils
							.getDistanceBySteps(finalSteps);
					// 设置步数
					pedometerModel
							.setStep_count(finalSteps > PedometerConstants.MAX_STEP_COUNT ? PedometerConstants.MAX_STEP_COUNT
									: finalSteps);
					// 设置距离
					pedometerModel.setDistance(finalDitance);
					// Calories come from the new distance, which is computed from the uncapped
					// total.
					pedometerModel
							.setCalories((float) (TrackCalculator
									.getTotalCal(context, finalDitance)));
					// 设置修改日期
					pedometerModel.setTemp("" + System.currentTimeMillis());
					// 插入数据
					pedometerDao.update(pedometerModel);
					// Returns the uncapped sum while the stored count is capped: 99,950 stored
					// plus 100 saves 100,000 but returns 100,050.
					return finalSteps;
				}
			}
		} catch (Exception e) {

		}
		// Returns 0 when no row exists, the conditions fail or an exception is swallowed.
		return PedometerConstants.VALUE_ZERO;
	}

	/**
	 * Uses the same row selection as getSteps, returning the record itself or null.
	 */
	public static PedometerRecord getRecord(Context context,
			long inputDay) {
		PedometerRecordDao dao = DatabaseManager
				.getDaoSessionInstance(context)
				.getPedometerRecordDao();
		QueryBuilder<PedometerRecord> queryBuilder = null;
		PedometerRecord rt = null;
		try {
			long uId = UserManager2.getUserId(context);
			queryBuilder = dao.queryBuilder();
			if (inputDay == -1 || uId == 0) {
				queryBuilder.where(
						PedometerRecordDao.Properties.startTime.eq(inputDay))
						.limit(1);
			} else {
				queryBuilder.where(
						PedometerRecordDao.Properties.startTime.eq(inputDay),
						PedometerRecordDao.Properties.userId.eq(uId)).limit(1);
			}
			rt = null;
			if (queryBuilder != null && queryBuilder.count() > 0) {
				List<PedometerRecord> list = queryBuilder.list();
				rt = list.get(0);
			}
		} catch (Exception e) {

		}
		return rt;
	}

	/*
	 * 本地时间是否不早于服务器时间一天以上
	 */
	private static boolean isWithinServerDay(
			Context context) {
		// Compares epoch seconds: with a server time of 1,000,000 the local clock must read at
		// least 913,600, no more than one day behind.
		if (System.currentTimeMillis() / 1000 >= PrefUtils
				.getServerTime(context)
				- PedometerConstants.SECONDS_PER_DAY) {
			return true;
		} else {
			return false;
		}
	}

	public static void insertGeoFenceRecord(Context context, long areaCode,
			String areaName, long steps, long pSteps, String bgUrl, int status,
			String fenceId) {
		// Today's record with a uuid becomes a new hot-area row on the calling thread; observeOn
		// moves only HotAreaUploadTaskInserter to the main thread.
		Observable
				.just(getRecord(context, TimeUtils.getToday()))
				.filter(new RecordWithUuidFilterThree())
				.map(new HotAreaRecordBuilder(areaCode, areaName, context,
						pSteps, status, steps, bgUrl, fenceId))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HotAreaUploadTaskInserter(context));
	}

	public static void insertOrUpdateHotAreaRecord(Context context,
			long areaCode, String areaName, long currentSteps, long pSteps,
			String imageUrl, int status, String fenceId) {
		Observable
				.just(getRecord(context, TimeUtils.getToday()))
				.map(new EmptyRecordReplacer(context))
				.filter(new UuidValidFilter())
				.map(new HotAreaRecordLoader(context))
				.subscribe(
						new GeoFenceRecordInserter(context, currentSteps,
								fenceId, status, areaCode, areaName, pSteps,
								imageUrl));
	}

	public static void justUpdateHotAreaRecord(final Context context,
			long currentSteps, final int status, final String fenceId) {
		// Chain: today's record with a uuid, then its newest hot-area row from
		// HotAreaRecordFinder, kept by FenceIdStatusFilter for fenceId, then HotAreaStatusUpdater
		// with the new steps and status.
		Observable
				.just(getRecord(context, TimeUtils.getToday()))
				.filter(new RecordWithUuidFilter())
				.map(new HotAreaRecordFinder(context))
				.filter(new FenceIdStatusFilter(fenceId))
				.subscribe(new HotAreaStatusUpdater(context, currentSteps,
						status));
	}

	public static void updateOrAutoInsertHotAreaRecord(Context context,
			long currentSteps) {
		// Today's record with a uuid leads to its newest hot-area row, possibly null.
		// HotAreaStepsUpdater then updates that row for the current 10-minute bucket or follows it
		// with a new row.
		Observable
				.just(getRecord(context, TimeUtils.getToday()))
				.filter(new RecordWithUuidFilterTwo())
				.map(new HotAreaRecordLookup(context))
				.subscribe(new HotAreaStepsUpdater(context, currentSteps));
	}

	/**
	 * 按uuid查询本地热区记录
	 */
	public static List<GeoFenceRecord> queryLocalRecords(Context context,
			String uuid) {
		// Returns null for an empty uuid or a query failure; otherwise returns the rows in
		// ascending start time.
		List<GeoFenceRecord> geoFenceRecordList = null;
		try {
			if (!TextUtils.isEmpty(uuid)) {
				geoFenceRecordList = DatabaseManager
						.getDaoSessionInstance(context)
						.getPedometerForHotAreaDao().queryBuilder()
						.where(PedometerForHotAreaDao.Properties.uuid.eq(uuid))
						.orderAsc(PedometerForHotAreaDao.Properties.starttimeStamp)
						.list();
			}
		} catch (Exception e) {

		}
		return geoFenceRecordList;
	}

	public static long queryHotAreaStepsForToday(Context context, long userId,
			long areaCode) {
		long rt = 0;
		try {
			PedometerForHotAreaDao dao = DatabaseManager
					.getDaoSessionInstance(context)
					.getPedometerForHotAreaDao();
			QueryBuilder<GeoFenceRecord> qb = dao
					.queryBuilder()
					.where(PedometerForHotAreaDao.Properties.userId.eq(userId),
							PedometerForHotAreaDao.Properties.areaCode
									.eq(areaCode),
							PedometerForHotAreaDao.Properties.starttimeStamp.ge(TimeUtils.getToday()/1000),
							PedometerForHotAreaDao.Properties.starttimeStamp
									.lt(TimeUtils.getTomorrow()/1000));
			List<GeoFenceRecord> geoFenceRecordList = qb.list();
			// Only the pedometerCount of the first returned row is used, and the query sets no
			// order; no match or an error yields 0.
			if (geoFenceRecordList != null && geoFenceRecordList.size() > 0) {
				rt = geoFenceRecordList.get(0).getPedometerCount();
			}
		} catch (Exception e) {

		}
		return rt;
	}
}
