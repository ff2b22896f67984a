/*
 * Pairs a GET of running paths with queries on the locally stored Track table. The two local
 * queries read through the greenDAO session from DatabaseManager. syncDatas passes their results
 * to UserServices.getDatas: the total track count and the sid of the newest track belonging to the
 * session user.
 */
package com.calvitia.sports.domain.running;

import com.calvitia.sports.App;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.GetRunningPathReq;
import com.calvitia.sports.api.response.GetRunningPathRet;
import com.calvitia.sports.domain.user.UserServices;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.manager.DatabaseManager;

import de.greenrobot.dao.query.QueryBuilder;

public class RunningService {

    public static void getRunningPaths(String strSid, PaopaoResponseHandler handler) {
        GetRunningPathReq getRunningPathReq = new GetRunningPathReq();
        getRunningPathReq.setRunningSId(strSid);
        getRunningPathReq.setUid(String.valueOf(PaopaoSession.getUserId()));
        PaopaoAPI.getInstance().get(getRunningPathReq, GetRunningPathRet.class, handler, 3);
    }

    //获取路径总数
    public static long getTrackCount() {
        TrackDao trackDao = DatabaseManager.getDaoSessionInstance(App.Instance()).getTrackDao();
        // Counts every stored track, not only those of the current user.
        return trackDao.count();
    }

    //获取最后一条路径的sid
    public static long getLastTrackSid() {
        TrackDao trackDao = DatabaseManager.getDaoSessionInstance(App.Instance()).getTrackDao();
        QueryBuilder<Track> qb = trackDao.queryBuilder();
        // Only tracks with a positive sid that belong to the session user qualify, and they are
        // sorted by newest start time first.
        qb.where(
                TrackDao.Properties.SId.gt(0L), TrackDao.Properties.UserId
                        .eq(PaopaoSession.getUserId()));

        qb.orderDesc(TrackDao.Properties.StartTime);
        qb.limit(1);
        // A zero count returns 0 before list() is read, which keeps get(0) away from an empty
        // list.
        long nCount = qb.count();
        if (0 == nCount)
            return 0;
        Track track = qb.list().get(0);
        if (track != null) {
            return track.getSId();
        }
        return 0;
    }

    //检测服务端数据是否同步完成
    public static void syncDatas(PaopaoResponseHandler handler) {

        long nCount = getTrackCount();
        long nSid = getLastTrackSid();
        // With no qualifying track this returns without sending a request, so the handler is never
        // called.
        if (0 == nSid)
            return;
        UserServices.getDatas(String.valueOf(nCount), String.valueOf(nSid), handler);
    }

}
