package com.calvitia.sports.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Parcel;

import com.calvitia.sports.ChatMessageDao;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.RecentChatItem;
import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.TaskDBModelDao;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.TrackEvent;
import com.calvitia.sports.TrackPoint;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.WayPointLoader;
import com.calvitia.sports.record.PedometerRecordManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** Tracks, waypoints, step records and upload tasks kept through the Daos and loaders. */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

    private DaoSession session;

    @Before
    public void openSession() {
        DatabaseManager.close();    // not one that a late task of the test before reopened
        session = DatabaseManager.getDaoSessionInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() {
        DatabaseManager.close();
    }

    @Test
    public void aRunsWaypointsAreStoredLoadedInTimeOrderAndDeleted() throws Exception {
        Track track = new Track();
        track.setStartTime(1000L);
        track.setIsFinished(true);
        long trackId = session.getTrackDao().insert(track);
        session.getWaypointDao().insert(waypoint(trackId, 3000L, 0L, 31.3));
        session.getWaypointDao().insert(waypoint(trackId, 2000L, null, 31.2));
        session.getWaypointDao().insert(waypoint(trackId, 2500L, 1L, 31.25)); // a pause point
        session.getWaypointDao().insert(waypoint(trackId + 1, 1000L, 0L, 40.0));

        List<Waypoint> route = load(trackId, false);
        assertEquals(2, route.size());
        assertEquals(31.2, route.get(0).getLatitude(), 1e-9);
        assertEquals(31.3, route.get(1).getLatitude(), 1e-9);
        assertEquals(3, load(trackId, true).size());

        session.getWaypointDao().queryBuilder().where(WaypointDao.Properties.trackId.eq(trackId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        session.clear();
        assertNull(load(trackId, true));
        assertEquals(1, session.getWaypointDao().count());
        assertNotNull(session.getTrackDao().queryBuilder()
                .where(TrackDao.Properties.trackId.eq(trackId), TrackDao.Properties.isFinished.eq(true)).unique());
    }

    @Test
    public void uploadTasksAreFoundByTypeAndBusinessIdUnderBothSpellings() {
        TaskDBModel task = new TaskDBModel();
        task.setTaskType("PPTaskPedometerUpload");
        task.setBusinessId("17");
        task.setUserId(5L);
        task.setRetryTimes(3);
        session.getTaskDBModelDao().insert(task);

        assertEquals(1, session.getTaskDBModelDao().queryBuilder()
                .where(TaskDBModelDao.Properties.BusinessId.eq("17"), TaskDBModelDao.Properties.taskType.eq("PPTaskPedometerUpload"))
                .count());
        assertEquals(0, session.getTaskDBModelDao().queryBuilder()
                .where(TaskDBModelDao.Properties.businessId.eq("17"), TaskDBModelDao.Properties.UserId.eq(6L))
                .count());
        session.getTaskDBModelDao().delete(task);
        assertEquals(0, session.getTaskDBModelDao().count());
    }

    @Test
    public void aRecentChatIsReplacedPerPersonNotAdded() {
        session.getChatMessageDao().insertOrReplace(new RecentChatItem("1", "A", "a.png", 10L, 2L, "u2"));
        session.getChatMessageDao().insertOrReplace(new RecentChatItem("1", "A2", "a2.png", 20L, 2L, "u2"));
        session.getChatMessageDao().insertOrReplace(new RecentChatItem("1", "B", "b.png", 15L, 3L, "u3"));
        session.clear();

        List<RecentChatItem> chats = session.getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.Uid.eq("1")).orderDesc(ChatMessageDao.Properties.LastTime).list();
        assertEquals(2, chats.size());
        assertEquals("A2", chats.get(0).getOppositeNickname());
        assertEquals("u3", chats.get(1).getOppositeUid());
    }

    @Test
    public void aRecordingsPointsMoveIntoTheTrackWithoutPausePoints() throws Exception {
        TrackPoint a = new TrackPoint(null, 9L, 30.0, 120.0, 5.0, 2.5f, 8f, 1000L, 0L, 10L, 0f, 2L);
        TrackPoint pause = new TrackPoint(null, 9L, 30.1, 120.1, 5.0, 0f, 8f, 2000L, 1L, 12L, 5f, 3L);
        TrackPoint b = new TrackPoint(null, 9L, 30.2, 120.2, 5.0, 3f, 8f, 3000L, 0L, 20L, 9f, 1L);
        session.getWaypointTempDao().insertInTx(a, pause, b);

        final AtomicReference<List<Waypoint>> result = new AtomicReference<List<Waypoint>>();
        WayPointLoader.getInstance().loadRealWayPoints(RuntimeEnvironment.getApplication(),
                new WayPointLoader.WayPointLoadListener() {
                    @Override
                    public void onWayPointLoadOver(List<Waypoint> wayPoints) {
                        result.set(wayPoints);
                    }
                });
        List<Waypoint> points = await(result);
        assertEquals(2, points.size());
        // Ordered by the running time, not by the clock time.
        assertEquals(30.2, points.get(0).getLatitude(), 1e-9);
        assertEquals(Long.valueOf(20L), points.get(0).getPedometerCount());
        assertEquals(Long.valueOf(9L), points.get(1).getTrackId());
    }

    @Test
    public void theLastStepReadingOfARunIsFoundAmongOtherRuns() {
        PedometerRecordManager readings =
                PedometerRecordManager.getInstance(RuntimeEnvironment.getApplication());
        assertNull(readings.getLastInsertRecord(5L, RuntimeEnvironment.getApplication()));
        readings.insertNewRecord(new TrackEvent(null, 5L, 1000L, 100L, 1, 10L, null, null, 0), RuntimeEnvironment.getApplication());
        readings.insertNewRecord(new TrackEvent(null, 5L, 2000L, 160L, 1, 20L, null, null, 0), RuntimeEnvironment.getApplication());
        readings.insertNewRecord(new TrackEvent(null, 6L, 3000L, 999L, 1, 30L, null, null, 0), RuntimeEnvironment.getApplication());

        TrackEvent last = readings.getLastInsertRecord(5L, RuntimeEnvironment.getApplication());
        assertEquals(Long.valueOf(160L), last.getPedometerCount());
        assertEquals(Long.valueOf(20L), last.getTotalSeconds());
    }

    @Test
    public void aResultWithoutListsComesBackWholeThroughAParcel() {
        WayPointCalculateRet ret = new WayPointCalculateRet();
        ret.setTrackStatisticses(null);
        ret.setKilometersList(null);
        ret.setDistance(5000.0);
        ret.setTotalTime(1800L);
        Parcel parcel = Parcel.obtain();
        ret.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WayPointCalculateRet back = WayPointCalculateRet.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(5000.0, back.getDistance(), 1e-9);
        assertEquals(1800L, back.getTotalTime());
    }

    private List<Waypoint> load(long trackId, boolean all) throws Exception {
        final AtomicReference<List<Waypoint>> result = new AtomicReference<List<Waypoint>>();
        final boolean[] called = new boolean[1];
        WayPointLoader.getInstance().loadRecordWayPoints(RuntimeEnvironment.getApplication(), trackId, all,
                new WayPointLoader.WayPointLoadListener() {
                    @Override
                    public void onWayPointLoadOver(List<Waypoint> wayPoints) {
                        result.set(wayPoints);
                        called[0] = true;
                    }
                });
        for (int i = 0; i < 3000 && !called[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the loader answered", called[0]);
        return result.get();
    }

    private static List<Waypoint> await(AtomicReference<List<Waypoint>> result) throws Exception {
        for (int i = 0; i < 3000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the loader answered", result.get());
        return result.get();
    }

    private static Waypoint waypoint(long trackId, long time, Long type, double lat) {
        Waypoint wp = new Waypoint();
        wp.setTrackId(trackId);
        wp.setTime(time);
        wp.setType(type);
        wp.setLatitude(lat);
        wp.setLongitude(121.0);
        return wp;
    }
}
