/*
 * Keeps a user's personal-best records, one SportRecord for each type 1 to 7, cached in pbRecords
 * and stored in the RunningTopRecordDao table, keyed by type and user id. Each record's extraData
 * holds its value as a string: metres for distance, seconds for duration and for the four fixed
 * distances, and a pace number for pace. queryPbEntities fills the cache; updatePb compares a
 * finished track against it, parsePbFromServer merges values sent by the server, and deletePbDatas
 * resets records tied to a removed run. A change is pushed to weakly held PbChangeListeners
 * through PbNotifyTask on the UI thread.
 */
package com.calvitia.sports.manager;

import android.content.Context;
import android.os.Message;
import android.text.format.DateFormat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.RunningTopRecordDao;
import com.calvitia.sports.SportRecord;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.data.KilometerMarker;
import com.calvitia.sports.data.WayPointCalculateRet;
import com.calvitia.sports.entity.ServerPbEntity;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * 跑步PB表格
 */
public class PbManager {

    /**
     * Type codes stored in each record's pbType. createDefaultPbRecords loops from DISTANCE to
     * MARATHON, so the seven real types must stay contiguous from 1 to 7.
     */
    public final static long PB_TYPE_NONE = -1;
    public final static long PB_TYPE_DISTANCE = 1; //最长距离
    public final static long PB_TYPE_TIME = 2;     //最长时间
    public final static long PB_TYPE_PACE = 3;     //最快配速
    public final static long PB_TYPE_5K = 4;       //5千米最快速度   
    public final static long PB_TYPE_10K = 5;      //10千米最快速度  
    public final static long PB_TYPE_HALF_MARATHON = 6;   //半程马拉松
    public final static long PB_TYPE_MARATHON = 7; //全程马拉松

    /**
     * Target distances in metres, compared with WayPointCalculateRet.getDistance and
     * KilometerMarker.getRealDistance.
     */
    public final static double DISTANCE_5K = 5000.0;
    public final static double DISTANCE_10K = 10000.0;
    public final static double DISTANCE_HALF_MARATHON = 21097.0;
    public final static double DISTANCE_MARATHON = 42195.0;

    private final static String RESPONSE_JSON_KEY = "response";
    private final static String PB_JSON_KEY = "pb";
    /**
     * Date given to a record that holds no PB yet. isPbImproved treats a stored record with this
     * date as always replaceable.
     */
    public final static String DEFAULT_DATE_TIME = "0000-00-00 00:00:00";

    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile PbManager instance;

    /**
     * In-memory cache of this user's records. An empty list means it is not loaded yet, and
     * deletePbDatas clears it to force a reload.
     */
    private List<SportRecord> pbRecords = new ArrayList<SportRecord>();

    /**
     * A synchronized list, because PbNotifyTask prunes it on the UI thread while callers may add
     * or remove listeners from other threads.
     */
    List<WeakReference<PbChangeListener>> listeners = Collections
            .synchronizedList(new ArrayList<WeakReference<PbChangeListener>>());

    public static PbManager getInstance() {
        if (instance == null) {
            synchronized (PbManager.class) {
                if (instance == null) {
                    instance = new PbManager();
                }
            }
        }
        return instance;
    }

    private PbManager() {
    }

    /** 添加PB变化监听 */
    public void addUserPbChangedListener(PbChangeListener listener) {

        // Compares by identity, so one listener object is registered at most once.
        for (WeakReference<PbChangeListener> reference : listeners) {
            if (reference.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<PbChangeListener>(listener));
    }

    /** 移除PB变化监听 */
    public void removeUserPbChangedListener(PbChangeListener listener) {
        // Stops after the first match, since addUserPbChangedListener keeps entries unique.
        for (WeakReference<PbChangeListener> reference : listeners) {
            if (reference.get() == listener) {
                listeners.remove(reference);
                break;
            }
        }
    }

    public interface PbChangeListener {
        public void onPbChange(Message m);
    }

    /**
     * Maps a type code to its display string. Any other code, including PB_TYPE_NONE, falls
     * through to the last string.
     */
    public String getPbName(Context ctx, long type) {
        if (type == PB_TYPE_DISTANCE) {
            return ctx.getString(R.string.pb_distance);
        } else if (type == PB_TYPE_TIME) {
            return ctx.getString(R.string.pb_time);
        } else if (type == PB_TYPE_PACE) {
            return ctx.getString(R.string.pb_fast);
        } else if (type == PB_TYPE_5K) {
            return ctx.getString(R.string.pb_five);
        } else if (type == PB_TYPE_10K) {
            return ctx.getString(R.string.pb_ten);
        } else if (type == PB_TYPE_HALF_MARATHON) {
            return ctx.getString(R.string.pb_halfmala);
        } else if (type == PB_TYPE_MARATHON) {
            return ctx.getString(R.string.pb_wholemala);
        }
        return ctx.getString(R.string.pb_known);
    }

    /**
     * Listener callbacks always run on the UI thread, whatever thread changed the PB.
     */
    private void notifyPbChanged() {
        App.Instance().runOnUiThread(new PbNotifyTask(this));
    }

    /**
     * 服务器响应之后,解析服务器的PB,并应用
     * 
     * @param response
     */
    public void parsePbFromServer(String response) {
        try {
            // Fills the cache first, so each server value can be compared with the stored record
            // of the same type.
            this.queryPbEntities();// 加载本地PB，以便后面比较

            // Expects the shape {"response": {"pb": {...}}}. A missing key gives null from
            // fastjson, and the NullPointerException that follows is caught below, so local
            // records stay unchanged.
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject responseObject = jsonObject.getJSONObject(RESPONSE_JSON_KEY);
            JSONObject pbObject = responseObject.getJSONObject(PB_JSON_KEY);
            String pbJsonString = pbObject.toJSONString();
            ServerPbEntity serverPb = JSON.parseObject(pbJsonString, ServerPbEntity.class);
            if (serverPb != null) {
                List<SportRecord> changedPbList = new ArrayList<SportRecord>();
                // One record is built for each type from the server fields. Each is marked synced
                // (status 1) with track id 0, because the run is not a local track.
                SportRecord distance = new SportRecord();
                distance.setPbType(PbManager.PB_TYPE_DISTANCE);
                distance.setDateTime(serverPb._furthest_run_datetime);
                distance.setExtraData(String.valueOf(serverPb._furthest_run_distance));
                distance.setSId(serverPb._furthest_run_sid);
                distance.setSyncStatus(1L);
                distance.setTrackId(0L); //0无效
                distance.setUserId(UserManager2.getUserId());
                changedPbList.add(distance);
                
                SportRecord time = new SportRecord();
                time.setPbType(PbManager.PB_TYPE_TIME);
                time.setDateTime(serverPb._longest_run_datetime);
                time.setExtraData(String.valueOf(serverPb._longest_run_seconds));
                time.setSId(serverPb._longest_run_sid);
                time.setSyncStatus(1L);
                time.setTrackId(0L); //0无效
                time.setUserId(UserManager2.getUserId());
                changedPbList.add(time);

                SportRecord pace = new SportRecord();
                pace.setPbType(PbManager.PB_TYPE_PACE);
                pace.setDateTime(serverPb._furthest_pace_datetime);
                pace.setExtraData(String.valueOf(serverPb._furthest_pace));
                pace.setSId(serverPb._furthest_pace_sid);
                pace.setSyncStatus(1L);
                pace.setTrackId(0L); //0无效
                pace.setUserId(UserManager2.getUserId());
                changedPbList.add(pace);

                SportRecord d5 = new SportRecord();
                d5.setPbType(PbManager.PB_TYPE_5K);
                d5.setDateTime(serverPb._5km_pb_datetime);
                d5.setExtraData(String.valueOf(serverPb._5km_pb_seconds));
                d5.setSId(serverPb._5km_pb_sid);
                d5.setSyncStatus(1L);
                d5.setTrackId(0L); //0无效
                d5.setUserId(UserManager2.getUserId());
                changedPbList.add(d5);

                SportRecord d10 = new SportRecord();
                d10.setPbType(PbManager.PB_TYPE_10K);
                d10.setDateTime(serverPb._10km_pb_datetime);
                d10.setExtraData(String.valueOf(serverPb._10km_pb_seconds));
                d10.setSId(serverPb._10km_pb_sid);
                d10.setSyncStatus(1L);
                d10.setTrackId(0L); //0无效
                d10.setUserId(UserManager2.getUserId());
                changedPbList.add(d10);

                SportRecord dh = new SportRecord();
                dh.setPbType(PbManager.PB_TYPE_HALF_MARATHON);
                dh.setDateTime(serverPb._half_marathon_datetime);
                dh.setExtraData(String.valueOf(serverPb._half_marathon_seconds));
                dh.setSId(serverPb._half_marathon_sid);
                dh.setSyncStatus(1L);
                dh.setTrackId(0L); //0无效
                dh.setUserId(UserManager2.getUserId());
                changedPbList.add(dh);

                SportRecord df = new SportRecord();
                df.setPbType(PbManager.PB_TYPE_MARATHON);
                df.setDateTime(serverPb._malaysia_datetime);
                df.setExtraData(String.valueOf(serverPb._malaysia_seconds));
                df.setSId(serverPb._malaysia_sid);
                df.setSyncStatus(1L);
                df.setTrackId(0L); //0无效
                df.setUserId(UserManager2.getUserId());
                changedPbList.add(df);

                // Listeners are notified only if at least one type was actually replaced.
                if(updatePbRecords(changedPbList)){
                	this.notifyPbChanged();
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    
    /**
     * Compares each server record with the cached record of the same type. Each improvement is
     * written at once, and the return value tells whether any was.
     */
    private boolean updatePbRecords(List<SportRecord> changedPbList) {
    	   boolean changed = false;
    	   for(SportRecord record : changedPbList){
               SportRecord pbRecord = findPbRecord(record.getPbType());
	               if (this.isPbImproved(pbRecord, record)) {
	        		   changed = true;
	        		   savePbRecord(pbRecord, record);
               }
    	   }
    	   
    	   return changed;
	}

	/**
     * 根据记录的里程与时间进度计算PB
     * 
     * @param trackId 跑步轨迹ID
     * @param wayPointRet 计算后的跑步结果
     * @param isDeleted 是否是删除的数据,是则不计算
     */
    public long updatePb(long trackId, WayPointCalculateRet wayPointRet, boolean isDeleted) {
        // Returns the last type, in allType order, whose PB was improved, or PB_TYPE_NONE. For
        // example, a 6 km run that beats the stored time and the stored 5 km PB, but neither pace
        // nor distance, returns PB_TYPE_5K.
        long updatedPbType = PB_TYPE_NONE;

        try {
            this.queryPbEntities(); //获取pb列表
            // Deleted tracks are never compared, so the method returns PB_TYPE_NONE for them.
            if (!isDeleted) { //不是删除的Track,直接比较返回
                TrackDao trackDao = DatabaseManager.getDaoSessionInstance(App.Instance()).getTrackDao();
                QueryBuilder<Track> trackQB = trackDao.queryBuilder();
                trackQB.where(TrackDao.Properties.TrackId.eq(trackId));
                Track currentTrack = trackQB.unique();
                // An unknown track id leaves nothing to compare against.
                if (currentTrack == null) {// error
                    return PB_TYPE_NONE;
                }

                long[] allType = {
                        PB_TYPE_TIME, PB_TYPE_5K, PB_TYPE_10K, PB_TYPE_PACE, PB_TYPE_DISTANCE,
                        PB_TYPE_HALF_MARATHON, PB_TYPE_MARATHON
                };
                for (long type : allType) {
                    SportRecord pbRecord = this.findPbRecord(type);
                    // A fresh candidate for each type carries the track's date, server id, sync
                    // status and id. checkPbForType fills its extraData only when the run wins.
                    SportRecord pb = new SportRecord();
                    // The PB date is the track's end time formatted with
                    // TimeUtils.dateTimeFormat. If any step here throws, the remaining types in
                    // the loop are skipped.
                    pb.setDateTime(DateFormat.format(TimeUtils.dateTimeFormat, currentTrack.getEndTime().longValue())
                            .toString());
                    pb.setPbType(type);
                    pb.setSId(currentTrack.getSId());
                    pb.setSyncStatus(currentTrack.getSyncStatus());
                    pb.setTrackId(trackId);
                    pb.setUserId(UserManager2.getUserId());

                    // When a cached record exists, savePbRecord updates it in place, so later
                    // calls see the new value without reloading.
                    if (checkPbForType(pbRecord, wayPointRet, type, pb)) {
                        savePbRecord(pbRecord, pb);
                        updatedPbType = type;
                    }
                }
            }
            
            if (updatedPbType != PB_TYPE_NONE) {
                this.notifyPbChanged(); //有一条PB变了,通知
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedPbType;
    }

    /**
     * Linear search of the cache by type. It returns null if the cache is empty or holds no record
     * of that type.
     */
    private SportRecord findPbRecord(long type) {
        if (pbRecords != null && pbRecords.size() > 0) {
            for (SportRecord pbRecord : pbRecords) {
                if (pbRecord != null) {
                    if (pbRecord.getPbType() == type) {
                        return pbRecord;
                    }
                }
            }
        }
        return null;
    }

    public List<SportRecord> queryPbEntities() {

        // The database is read only when the cache is empty, so after the first load this returns
        // the cached list.
        if (pbRecords == null || pbRecords.size() == 0) { // 从本地获取

            RunningTopRecordDao pbDao = DatabaseManager.getDaoSessionInstance(App.Instance())
                    .getRunningTopRecordDao();
            QueryBuilder<SportRecord> query = pbDao.queryBuilder();
            query.where(RunningTopRecordDao.Properties.UserId.eq(UserManager2.getUserId()));
            if (query != null && query.count() > 0) {
                pbRecords = query.list();
            }
        }

        // A user with no stored rows gets seven default records, with value "0" and the default
        // date, and these are also written to the database.
        if (pbRecords == null || pbRecords.size() == 0) { // 构造PB长度及默认值
            pbRecords = createDefaultPbRecords();

           insertMissingPbRecords(); // 插入数据
        }
        return pbRecords;
    }

    /**
     * Builds types 1 to 7 in order, with zero values, sync status 0, server id 0 and track id 0.
     */
    private List<SportRecord> createDefaultPbRecords() {
        List<SportRecord> defaultRecord = new ArrayList<SportRecord>();
        for (long i = PB_TYPE_DISTANCE; i <= PB_TYPE_MARATHON; i++) {
            SportRecord pb = new SportRecord();
            pb.setDateTime(DEFAULT_DATE_TIME);
            pb.setExtraData("0");
            pb.setPbType(i);
            pb.setSId(0L);
            pb.setSyncStatus(0L);
            pb.setTrackId(0L);
            pb.setUserId(UserManager2.getUserId());
            defaultRecord.add(pb);
        }
        return defaultRecord;
    }

    /**
     * Checks whether a row for this type and user exists. If it does and a cached record was
     * passed, the new values are copied onto that record and it is updated; otherwise the new
     * record is inserted as a row.
     */
    private void savePbRecord(SportRecord currentPbRecord,
            SportRecord newPbRecord) {
        RunningTopRecordDao pbDao = DatabaseManager.getDaoSessionInstance(App.Instance())
                .getRunningTopRecordDao();
        QueryBuilder<SportRecord> query = pbDao.queryBuilder();
        query.where(RunningTopRecordDao.Properties.PbType.eq(newPbRecord.getPbType()),
                RunningTopRecordDao.Properties.UserId.eq(UserManager2.getUserId()));
        if (query != null && query.count() > 0 && currentPbRecord != null) {
            currentPbRecord.setDateTime(newPbRecord.getDateTime());
            currentPbRecord.setExtraData(newPbRecord.getExtraData());
            currentPbRecord.setTrackId(newPbRecord.getTrackId());
            currentPbRecord.setSId(newPbRecord.getSId());
            currentPbRecord.setSyncStatus(newPbRecord.getSyncStatus());
            pbDao.update(currentPbRecord);
        } else {
            pbDao.insert(newPbRecord);
        }
    }

    /**
     * Inserts each cached record whose type has no row yet for this user.
     */
    private void insertMissingPbRecords() {
        if (this.pbRecords != null && pbRecords.size() > 0) {
            RunningTopRecordDao pbDao = DatabaseManager.getDaoSessionInstance(App.Instance())
                    .getRunningTopRecordDao();
            QueryBuilder<SportRecord> query = pbDao.queryBuilder();
            for (SportRecord pbRecord : this.pbRecords) {
                query.where(RunningTopRecordDao.Properties.PbType.eq(pbRecord.getPbType()),
                        RunningTopRecordDao.Properties.UserId.eq(UserManager2.getUserId()));
                if (query != null && query.count() > 0) {
                    continue;
                } else { // 插入
                    pbDao.insert(pbRecord);
                }
            }
        }
    }

    // 跑步比较
    private boolean checkPbForType(SportRecord pbRecord, WayPointCalculateRet ret, long type,
            SportRecord currentRecord) {
        // Starts as true, so a null stored record counts as a new PB. Each branch sets it to false
        // when the run does not win.
        boolean changed = true;
        if(null != pbRecord){
        try {
        // Distance wins only when strictly longer. For example, a stored "5000.0" against a 5200.0
        // m run stores "5200.0".
        if (type == PB_TYPE_DISTANCE) {// 多远:
                double oldDistance = Double.valueOf(pbRecord.getExtraData());
                if (oldDistance < ret.getDistance()) {
                    currentRecord.setExtraData(String.valueOf(ret.getDistance()));
                } else {
                    // 不是pb
                    changed = false;
                }
        } else if (type == PB_TYPE_TIME) {// 多久
                // The stored duration is parsed as a long, and the new one wins only when strictly
                // longer.
                long oldTime = Long.valueOf(pbRecord.getExtraData());
                if (oldTime < ret.getTotalTime()) {
                    currentRecord.setExtraData(String.valueOf(ret.getTotalTime()));
                } else {
                    // 不是pb
                    changed = false;
                }
        } else if (type == PB_TYPE_PACE) {// 平均速度
                // A lower pace value wins. A stored pace at or below RunningModes.PACE_THRESHOLD
                // is replaced by any new pace.
                double oldPace = Double.valueOf(pbRecord.getExtraData());
                double currentPace = ret.getSpeedPace();
                // 如果跑的时间太短,可能以前的跑的速度和距离会非常的慢
                if (oldPace > currentPace || 
                        oldPace <= RunningModes.PACE_THRESHOLD) {
                    currentRecord.setExtraData(String.valueOf(ret.getSpeedPace()));
                } else {
                    changed = false;
                }
        } else if (type == PB_TYPE_5K) {// 5公里
            // A fixed-distance PB is possible only once the run covered that distance. For
            // example, a 4.9 km run never reaches the 5 km check.
            if (ret.getDistance() >= DISTANCE_5K) {
                changed = checkPbFromKilometers(pbRecord, ret, DISTANCE_5K, currentRecord);
            } else {
                changed = false;
            }
        } else if (type == PB_TYPE_10K) {// 10公里
            if (ret.getDistance() >= DISTANCE_10K) {
                changed = checkPbFromKilometers(pbRecord, ret, DISTANCE_10K, currentRecord);
            } else {
                changed = false;
            }
        } else if (type == PB_TYPE_HALF_MARATHON) {// 半马
            if (ret.getDistance() >= DISTANCE_HALF_MARATHON) {
                changed = checkPbFromKilometers(pbRecord, ret, DISTANCE_HALF_MARATHON, currentRecord);
            } else {
                changed = false;
            }

        } else if (type == PB_TYPE_MARATHON) { // 全马
            if (ret.getDistance() >= DISTANCE_MARATHON) {
                changed = checkPbFromKilometers(pbRecord, ret, DISTANCE_MARATHON, currentRecord);
            } else {
                changed = false;
            }
        } else {
            changed = false;
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
        return changed;
    }

    
    /**
     * Decides whether a record sent by the server beats the stored one of the same type. A null
     * stored record, or one still at its defaults (default date, or null sync status or server
     * id), is always replaced.
     */
    private boolean isPbImproved(SportRecord pbRecord,
            SportRecord newUserPbEntity) {
        boolean changed = true;

        if(null != pbRecord){
            try {
                if (pbRecord.getDateTime().equalsIgnoreCase(DEFAULT_DATE_TIME)
                        || pbRecord.getSyncStatus() == null
                        || pbRecord.getSId() == null) {
                    //原始值,就不用判断了,直接 更新
                } else {
                    // Distance and duration must be strictly greater to win.
                    if (newUserPbEntity.getPbType() == PB_TYPE_DISTANCE) {
                        double oldDistance = Double.valueOf(pbRecord
                                .getExtraData());
                        double newDistance = Double.valueOf(newUserPbEntity
                                .getExtraData());
                        if (!(oldDistance < newDistance)) {
                            // 不是pb
                            changed = false;
                        }
                    } else if (newUserPbEntity.getPbType() == PB_TYPE_TIME) {
                        long oldTime = Long
                                .valueOf(pbRecord.getExtraData());
                        long newTime = Long.valueOf(newUserPbEntity
                                .getExtraData());
                        if (oldTime >= newTime) {
                            // 不是pb
                            changed = false;
                        }
                    } else if (newUserPbEntity.getPbType() == PB_TYPE_PACE) {
                        double oldPace = Double.valueOf(pbRecord
                                .getExtraData());
                        double newPace = Double.valueOf(newUserPbEntity
                                .getExtraData());
                        // Pace wins when strictly lower, or when the stored pace is at or below
                        // PACE_THRESHOLD and the new pace is positive. For example, stored 6.0
                        // against new 5.5 wins, while stored 5.5 against new 6.0 loses unless 5.5
                        // is at or below the threshold.
                        if(!(oldPace > newPace)
                                && (!(oldPace <= RunningModes.PACE_THRESHOLD) || !(newPace > 0))) {
                            changed = false;
                        }
                    } else if (newUserPbEntity.getPbType() == PB_TYPE_5K
                            || newUserPbEntity.getPbType() == PB_TYPE_10K
                            || newUserPbEntity.getPbType() == PB_TYPE_HALF_MARATHON
                            || newUserPbEntity.getPbType() == PB_TYPE_MARATHON) {
                        long oldPbSeconds = Long.valueOf(pbRecord.getExtraData());
                        long newPbSeconds = Long.valueOf(newUserPbEntity.getExtraData());
                        // Fixed-distance values are seconds, and fewer is faster. An equal time
                        // does not count, and zero or less means no time was recorded.
                        if (oldPbSeconds <= newPbSeconds || newPbSeconds <= 0) {
                            changed = false;
                        }
                    }else{
                        changed = false;
                    }
                }
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }
        return changed;
    }
    
    /**
     * 从跑步轨迹中标记的公里数中找出第一个达到该距离且比之前PB更快的,写入currentPb
     * @param pbRecord 之前的PB
     * @param wayPointRet 跑步轨迹计算结果 
     * @param distance  想要比较的距离
     * @param currentPb 当前最新的PB
     * @return 是否变更
     */
    private boolean checkPbFromKilometers(SportRecord pbRecord,
            WayPointCalculateRet wayPointRet, double distance,
            SportRecord currentPb) {
        boolean changed = false;
        // Stored seconds for this distance. Zero or less means there is no PB yet, so the first
        // marker that reaches the distance wins.
        long oldPbSeconds = Long.valueOf(pbRecord.getExtraData());

        List<KilometerMarker> km = wayPointRet.getKilometersList();
        // Markers are checked in list order, and the first one at or past the distance whose
        // moving time beats the stored seconds is taken. For example, with 1500 s stored for 5 km
        // and markers (5000 m, 1550 s) and (6000 m, 1480 s), the value 1480 is written.
        for (KilometerMarker item : km) {
            if (item.getRealDistance() >= distance) {
                //取第一个达到该距离的标记的用时进行比较
                long diffTime = item.getMoveingTime();
                if (diffTime < oldPbSeconds || oldPbSeconds <= 0) {
                    currentPb.setExtraData(String.valueOf(diffTime));
                    changed = true;
                    break;
                }
            }
        }
        return changed;
    }
    
    
    /**
     * 删除跑步的PB数据,如果PB表中有对应的跑步轨迹数据的话.需要操作本地的数据的时候调用
     * @param track_id  跑步的Track ID 大于0
     * @param s_id PB的Server ID 大于0
     */
    public void deletePbDatas(Long track_id,Long s_id){
        
        // Resets, rather than deletes, each record linked to the given track id and then each
        // record linked to the given server id. Either id may be null or zero, and then that pass
        // is skipped.
        boolean isUpdated = false; 
        
        Context mContext = App.Instance().getApplicationContext();
        RunningTopRecordDao runningTopRecordDao =  DatabaseManager.getDaoSessionInstance(mContext).
                getRunningTopRecordDao();
        
        // 删除本地PB记录
        if (track_id != null && track_id > 0) {
            QueryBuilder<SportRecord> queryBuilder = runningTopRecordDao.queryBuilder();
            // The gt(0) condition keeps default records, whose track id is 0, out of the match.
            queryBuilder.where(RunningTopRecordDao.Properties.TrackId.gt(0L),
                    RunningTopRecordDao.Properties.TrackId.eq(track_id)
                    , RunningTopRecordDao.Properties.UserId.eq(UserManager2.getUserId()));
            if(queryBuilder.count()>0){
                for(SportRecord runningRecord: queryBuilder.list()){
                    // The reset values match createDefaultPbRecords, so isPbImproved later treats
                    // the row as holding no PB.
                    runningRecord.setTrackId(0L);
                    runningRecord.setSId(0L);
                    runningRecord.setDateTime(PbManager.DEFAULT_DATE_TIME);
                    runningRecord.setExtraData("0");
                    runningRecord.setSyncStatus(0L);
                    runningTopRecordDao.update(runningRecord);
                    isUpdated = true;
                }
            }
        }
        
        if (s_id != null && s_id > 0) {
            QueryBuilder<SportRecord> queryBuilder = runningTopRecordDao.queryBuilder();
            queryBuilder.where(RunningTopRecordDao.Properties.SId.gt(0L),
                    RunningTopRecordDao.Properties.SId.eq(s_id)
                    , RunningTopRecordDao.Properties.UserId.eq(UserManager2.getUserId()));
            
            if(queryBuilder.count()>0){
                for(SportRecord runningRecord: queryBuilder.list()){
                    runningRecord.setTrackId(0L);
                    runningRecord.setSId(0L);
                    runningRecord.setDateTime(PbManager.DEFAULT_DATE_TIME);
                    runningRecord.setExtraData("0");
                    runningRecord.setSyncStatus(0L);
                    runningTopRecordDao.update(runningRecord);
                    isUpdated = true;
                }
            }
        }
        
        
        //是否有更新到数据
        if(isUpdated){
            // Empties the cache, so the next queryPbEntities reloads the reset rows from the
            // database.
            pbRecords.clear();
            this.notifyPbChanged();
        }
    }
    
    
}
