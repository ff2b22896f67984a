/*
 * Creates one DAO per table for a single greenDAO session over one database. For each DAO, the
 * constructor copies its config from the master's map and gives the copy the requested identity
 * scope. It then builds the DAO on that copy and registers it under its entity class, so
 * session-level generic operations can find it. clear empties those per-DAO caches, and the
 * getters hand out the same DAO objects for as long as the session lives. Configs, DAOs and
 * registrations come in three matching groups of fourteen.
 */
package com.calvitia.sports;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends de.greenrobot.dao.AbstractDaoSession {

    /**
     * These are session-owned copies of the master's configs. Each one holds this session's
     * identity scope, and clear reaches those scopes through these fields.
     */
    private final DaoConfig chatMessageConfig;
    private final DaoConfig taskDBModelConfig;
    private final DaoConfig waypointTempConfig;
    private final DaoConfig waypointConfig;
    private final DaoConfig trackConfig;
    private final DaoConfig runningTopRecordConfig;
    private final DaoConfig pedometerRecordConfig;
    private final DaoConfig competitionTaskConfig;
    private final DaoConfig competitionVersionConfig;
    private final DaoConfig competitionCheatDataConfig;
    private final DaoConfig runningPedometerConfig;
    private final DaoConfig pedometerForHotAreaConfig;
    private final DaoConfig passportInfoConfig;
    private final DaoConfig userProfileEntityConfig;

    /**
     * Each DAO is built once in the constructor from the matching config above and is final, so
     * every getter call returns the same instance.
     */
    private final ChatMessageDao chatMessageDao;
    private final TaskDBModelDao taskDBModelDao;
    private final WaypointTempDao waypointTempDao;
    private final WaypointDao waypointDao;
    private final TrackDao trackDao;
    private final RunningTopRecordDao runningTopRecordDao;
    private final PedometerRecordDao pedometerRecordDao;
    private final CompetitionTaskDao competitionTaskDao;
    private final CompetitionVersionDao competitionVersionDao;
    private final CompetitionCheatDataDao competitionCheatDataDao;
    private final RunningPedometerDao runningPedometerDao;
    private final PedometerForHotAreaDao pedometerForHotAreaDao;
    private final PassportInfoDao passportInfoDao;
    private final UserProfileEntityDao userProfileEntityDao;

    /**
     * Every DAO class named here must be a key in the daoConfigMap passed in. Map.get returns null
     * for a missing class, and the clone call that follows then throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope off the master's shared config, so two sessions made
        // from one master do not share one entity cache.
        chatMessageConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageConfig.initIdentityScope(type);

        taskDBModelConfig = daoConfigMap.get(TaskDBModelDao.class).clone();
        taskDBModelConfig.initIdentityScope(type);
        
        waypointTempConfig = daoConfigMap.get(WaypointTempDao.class).clone();
        waypointTempConfig.initIdentityScope(type);
        
        waypointConfig = daoConfigMap.get(WaypointDao.class).clone();
        waypointConfig.initIdentityScope(type);
        
        trackConfig = daoConfigMap.get(TrackDao.class).clone();
        trackConfig.initIdentityScope(type);
        
        runningTopRecordConfig = daoConfigMap.get(RunningTopRecordDao.class).clone();
        runningTopRecordConfig.initIdentityScope(type);
        
        pedometerRecordConfig = daoConfigMap.get(PedometerRecordDao.class).clone();
        pedometerRecordConfig.initIdentityScope(type);
        
        competitionTaskConfig = daoConfigMap.get(CompetitionTaskDao.class).clone();
        competitionTaskConfig.initIdentityScope(type);
        
        competitionVersionConfig = daoConfigMap.get(CompetitionVersionDao.class).clone();
        competitionVersionConfig.initIdentityScope(type);

        competitionCheatDataConfig = daoConfigMap.get(CompetitionCheatDataDao.class).clone();
        competitionCheatDataConfig.initIdentityScope(type);
        
        runningPedometerConfig = daoConfigMap.get(RunningPedometerDao.class).clone();
        runningPedometerConfig.initIdentityScope(type);
        
        pedometerForHotAreaConfig = daoConfigMap.get(PedometerForHotAreaDao.class).clone();
        pedometerForHotAreaConfig.initIdentityScope(type);

        passportInfoConfig = daoConfigMap.get(PassportInfoDao.class).clone();
        passportInfoConfig.initIdentityScope(type);

        userProfileEntityConfig = daoConfigMap.get(UserProfileEntityDao.class).clone();
        userProfileEntityConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config and this session when it is constructed.
        chatMessageDao = new ChatMessageDao(chatMessageConfig, this);
        taskDBModelDao = new TaskDBModelDao(taskDBModelConfig, this);
        waypointTempDao = new WaypointTempDao(waypointTempConfig, this);
        waypointDao = new WaypointDao(waypointConfig, this);
        trackDao = new TrackDao(trackConfig, this);
        runningTopRecordDao = new RunningTopRecordDao(runningTopRecordConfig, this);
        pedometerRecordDao = new PedometerRecordDao(pedometerRecordConfig, this);
        competitionTaskDao = new CompetitionTaskDao(competitionTaskConfig, this);
        competitionVersionDao = new CompetitionVersionDao(competitionVersionConfig, this);
        competitionCheatDataDao = new CompetitionCheatDataDao(competitionCheatDataConfig, this);
        runningPedometerDao = new RunningPedometerDao(runningPedometerConfig, this);
        pedometerForHotAreaDao = new PedometerForHotAreaDao(pedometerForHotAreaConfig, this);
        passportInfoDao = new PassportInfoDao(passportInfoConfig, this);
        userProfileEntityDao = new UserProfileEntityDao(userProfileEntityConfig, this);
        
        // Entity classes are not named after their DAOs, so this table is the only link between
        // them. For example, a TrackPoint passed to the session's generic insert goes to
        // WaypointTempDao, and a LocationSample goes to CompetitionCheatDataDao. Each entity class
        // appears exactly once.
        registerDao(RecentChatItem.class, chatMessageDao);
        registerDao(TaskDBModel.class, taskDBModelDao);
        registerDao(TrackPoint.class, waypointTempDao);
        registerDao(Waypoint.class, waypointDao);
        registerDao(Track.class, trackDao);
        registerDao(SportRecord.class, runningTopRecordDao);
        registerDao(PedometerRecord.class, pedometerRecordDao);
        registerDao(ResourceFile.class, competitionTaskDao);
        registerDao(CompetitionPathVersion.class, competitionVersionDao);
        registerDao(LocationSample.class, competitionCheatDataDao);
        registerDao(TrackEvent.class, runningPedometerDao);
        registerDao(GeoFenceRecord.class, pedometerForHotAreaDao);
        registerDao(PassportInfo.class, passportInfoDao);
        registerDao(UserProfileEntity.class, userProfileEntityDao);
    }
    
    /**
     * Only the cached entity objects are dropped; database rows are untouched. Entities loaded
     * afterwards are new objects, even for rows that were read before the call.
     */
    public void clear() {
        chatMessageConfig.getIdentityScope().clear();
        taskDBModelConfig.getIdentityScope().clear();
        waypointTempConfig.getIdentityScope().clear();
        waypointConfig.getIdentityScope().clear();
        trackConfig.getIdentityScope().clear();
        runningTopRecordConfig.getIdentityScope().clear();
        pedometerRecordConfig.getIdentityScope().clear();
        competitionTaskConfig.getIdentityScope().clear();
        competitionVersionConfig.getIdentityScope().clear();
        competitionCheatDataConfig.getIdentityScope().clear();
        runningPedometerConfig.getIdentityScope().clear();
        pedometerForHotAreaConfig.getIdentityScope().clear();
        passportInfoConfig.getIdentityScope().clear();
        userProfileEntityConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built for this session and tied to its identity scope. The
     * matching DAO from another session keeps a separate cache.
     */
    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public TaskDBModelDao getTaskDBModelDao() {
        return taskDBModelDao;
    }

	public WaypointTempDao getWaypointTempDao() {
		return waypointTempDao;
	}
    
	public WaypointDao getWaypointDao(){
		return waypointDao;
	}
	
	/**
	 * TrackDao serves the table that DaoMaster migrates on every upgrade branch that keeps
	 * existing data.
	 */
	public TrackDao getTrackDao(){
		return trackDao;
	}
	
	public RunningTopRecordDao getRunningTopRecordDao(){
		return runningTopRecordDao;
	}

	
	public PedometerRecordDao getPedometerRecordDao() {
		return pedometerRecordDao;
	}

	public CompetitionTaskDao getCompetitionTaskDao() {
		return competitionTaskDao;
	}

	/**
	 * Serves CompetitionPathVersion entities, as registered in the constructor.
	 */
	public CompetitionVersionDao getCompetitionVersionDao() {
		return competitionVersionDao;
	}
	
	public CompetitionCheatDataDao getCompetitionCheatDataDao(){
		return competitionCheatDataDao;
	}

	public RunningPedometerDao getRunningPedometerDao() {
		return runningPedometerDao;
	}
	
	/**
	 * Serves GeoFenceRecord entities, as registered in the constructor.
	 */
	public PedometerForHotAreaDao getPedometerForHotAreaDao(){
		return pedometerForHotAreaDao;
	}

	/**
	 * The passport and profile DAOs serve the two tables that DaoMaster makes sure exist at the
	 * end of every upgrade branch.
	 */
	public PassportInfoDao getPassportInfoDao() {
		return passportInfoDao;
	}

	public UserProfileEntityDao getUserProfileEntityDao() {
		return userProfileEntityDao;
	}
}
