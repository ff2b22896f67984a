package com.calvitia.sports.manager;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.RedPointReq;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.entity.RedPointEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The red dots (badges) of the app. The server reports the current state (newest moment time,
 * fan count, likes, comments, run group news, newest version...) in a RedPointEntity; what the
 * user has already seen is kept in two RedPointReq records: SCREEN for the screens themselves
 * (passed as 0) and MAIN for the main tabs (passed as 1), so opening a tab and opening the screen
 * clear separately. Something is new while the server's value is past the seen one. The seen
 * records are stored per user in the preferences.
 *
 * Listeners register for a type and are told on the UI thread when it changes: 0 chat messages,
 * likes and comments, 1 fans, 2 version and phone binding, 3 moments, 5 events, 6 newly joined run
 * group, 7 run group notices, 8 run group applications, 9 run group activities, 10 organization
 * news, 11 honors.
 */
public class RedPointManager {

    public interface RedHotListener {
        void onRedHotUpdate(Message msg);
    }

    static final int TYPE_MESSAGE = 0;
    static final int TYPE_FANS = 1;
    static final int TYPE_VERSION = 2;
    static final int TYPE_DYNAMIC = 3;
    static final int TYPE_ACTIVITY = 5;
    static final int TYPE_RUN_GROUP_JOIN = 6;
    static final int TYPE_RUN_GROUP_NOTICE = 7;
    static final int TYPE_RUN_GROUP_APPLY = 8;
    static final int TYPE_RUN_GROUP_ACTIVITY = 9;
    static final int TYPE_ORGANIZATION = 10;
    static final int TYPE_HONOR = 11;

    private static final int SCREEN = 0;
    private static final int MAIN = 1;
    /** How often the server is asked for the red dots. */
    private static final long REFRESH_PERIOD = 60 * 1000L;

    private static RedPointManager instance;

    final Map<Integer, List<WeakReference<RedHotListener>>> redHotListeners = new HashMap<Integer, List<WeakReference<RedHotListener>>>();
    RedPointEntity redPointEntity;
    /** The seen state sent to the server with each refresh. */
    RedPointReq redPointReq;
    final PaopaoResponseHandler responseHandler = new RedPointResponseHandler(this);

    private final RedPointReq[] seen = new RedPointReq[2];
    /** The user the seen records were loaded for. */
    private long seenUserId = -1;
    private long tipSeenJoinTime;
    private final Timer timer = new Timer("red-point", true);

    private RedPointManager() {
        loadSeen();
        timer.schedule(new RedPointRefreshTask(this), 0, REFRESH_PERIOD);
    }

    public static synchronized RedPointManager getInstance() {
        if (instance == null) {
            instance = new RedPointManager();
        }
        return instance;
    }

    public synchronized void addRedHotListener(int type, RedHotListener listener) {
        List<WeakReference<RedHotListener>> list = redHotListeners.get(type);
        if (list == null) {
            list = new ArrayList<WeakReference<RedHotListener>>();
            redHotListeners.put(type, list);
        }
        for (WeakReference<RedHotListener> ref : list) {
            if (ref.get() == listener) {
                return;
            }
        }
        list.add(new WeakReference<RedHotListener>(listener));
    }

    public synchronized void removeRedHotListener(int type, RedHotListener listener) {
        List<WeakReference<RedHotListener>> list = redHotListeners.get(type);
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            RedHotListener l = list.get(i).get();
            if (l == null || l == listener) {
                list.remove(i);
            }
        }
    }

    /** Tells the listeners of the type, on the UI thread. */
    void notifyRedHotChanged(int type) {
        App.Instance().runOnUiThread(new NotifyRedHotRunnable(this, type));
    }

    // ---- seen records ----

    /** The seen record of the current user (0 the screens', 1 the main tabs'). */
    private RedPointReq seen(int which) {
        if (seenUserId != UserManager2.getUserId()) {
            loadSeen();
        }
        return seen[which == MAIN ? MAIN : SCREEN];
    }

    private void loadSeen() {
        seenUserId = UserManager2.getUserId();
        seen[SCREEN] = parse(PrefUtils.getRedPoint(App.Instance()));
        seen[MAIN] = parse(PrefUtils.getRedPointForMain(App.Instance()));
        tipSeenJoinTime = PrefUtils.getSharedlongData(App.Instance(), "redPoint_tip_join_" + seenUserId);
        redPointReq = seen[SCREEN];
    }

    private static RedPointReq parse(String json) {
        RedPointReq req = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                req = JSON.parseObject(json, RedPointReq.class);
            } catch (Exception e) {
                req = null;
            }
        }
        return req != null ? req : new RedPointReq();
    }

    private void save(int which) {
        if (which == MAIN) {
            PrefUtils.setRedPointForMain(App.Instance(), JSON.toJSONString(seen(MAIN)));
        } else {
            PrefUtils.setRedPoint(App.Instance(), JSON.toJSONString(seen(SCREEN)));
        }
    }

    // ---- chat messages, likes, comments ----

    /** Unread chat messages over all conversations. */
    public long getRedPointMessage() {
        long count = 0;
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        if (conversations != null) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    public void receiveChatMessage() {
        notifyRedHotChanged(TYPE_MESSAGE);
    }

    public long getZanNums() {
        return redPointEntity == null ? 0 : Math.max(0, redPointEntity.getRedZanNum() - seen(SCREEN).getRedZanNum());
    }

    public long getCommentNums() {
        return redPointEntity == null ? 0 : Math.max(0, redPointEntity.getRedRemarkNum() - seen(SCREEN).getRedRemarkNum());
    }

    public void clearRedPointZan() {
        if (redPointEntity != null) {
            seen(SCREEN).setRedZanNum(redPointEntity.getRedZanNum());
            save(SCREEN);
        }
        notifyRedHotChanged(TYPE_MESSAGE);
    }

    public void clearRedPointComment() {
        if (redPointEntity != null) {
            seen(SCREEN).setRedRemarkNum(redPointEntity.getRedRemarkNum());
            save(SCREEN);
        }
        notifyRedHotChanged(TYPE_MESSAGE);
    }

    // ---- fans, moments, events ----

    /** How many fans came since last seen. */
    public long getRedPointFans(int which) {
        return redPointEntity == null ? 0 : Math.max(0, redPointEntity.getCurTotalFansCount() - seen(which).getLastTotalFansCount());
    }

    public void clearRedPointFans(int which) {
        if (redPointEntity != null) {
            seen(which).setLastTotalFansCount(redPointEntity.getCurTotalFansCount());
            save(which);
        }
        notifyRedHotChanged(TYPE_FANS);
    }

    public boolean isRedPointDynamic(int which) {
        return redPointEntity != null && redPointEntity.getCurDynamicUpdateTime() > seen(which).getLastDynamicUpdateTime();
    }

    public void clearRedPointDynamic(int which) {
        if (redPointEntity != null) {
            seen(which).setLastDynamicUpdateTime(redPointEntity.getCurDynamicUpdateTime());
            save(which);
        }
        notifyRedHotChanged(TYPE_DYNAMIC);
    }

    public boolean isRedPointActivity(int which) {
        return redPointEntity != null && redPointEntity.getActivitiesUpdateTime() > seen(which).getLastActivityUpdateTime();
    }

    public void clearRedPointActivity(int which) {
        if (redPointEntity != null) {
            seen(which).setLastActivityUpdateTime(redPointEntity.getActivitiesUpdateTime());
            save(which);
        }
        notifyRedHotChanged(TYPE_ACTIVITY);
    }

    // ---- new version ----

    /** The server names a version newer than this app's. */
    public boolean isRedPointNewVersion() {
        return redPointEntity != null && !TextUtils.isEmpty(redPointEntity.getVersion())
                && !AppUtils.isSameVersion(redPointEntity.getVersion());
    }

    /** A newer version the main tab has not shown yet. */
    public boolean isRedPointVersionForMain() {
        return isRedPointNewVersion() && !redPointEntity.getVersion().equals(seen(MAIN).getVersion());
    }

    /** A newer version the user screen has not shown yet. */
    public boolean isShowRedPointNewVersion() {
        return isRedPointNewVersion() && !redPointEntity.getVersion().equals(seen(SCREEN).getVersion());
    }

    public void clearRedPointNewVersionForMain() {
        if (redPointEntity != null) {
            seen(MAIN).setVersion(redPointEntity.getVersion());
            save(MAIN);
        }
        notifyRedHotChanged(TYPE_VERSION);
    }

    public void clearRedPointNewVersionForSetting() {
        if (redPointEntity != null) {
            seen(SCREEN).setVersion(redPointEntity.getVersion());
            save(SCREEN);
        }
        notifyRedHotChanged(TYPE_VERSION);
    }

    // ---- phone binding ----

    private static String bindKey(String digitalId, int which) {
        return "redPoint_bind_phone_" + digitalId + "_" + which;
    }

    /** The signed-in user has no phone bound and has not opened the binding from there yet. */
    public boolean isShowUserBindRedHot(int which) {
        ProfileUserEntity user = UserManager2.getInstance().getCurrentUser();
        if (user == null || !TextUtils.isEmpty(user.getPhone())) {
            return false;
        }
        return !PrefUtils.getSharedBooleanData(App.Instance(), bindKey(user.getDigitalId(), which));
    }

    public void clearShowUserBindRedHot(int which) {
        ProfileUserEntity user = UserManager2.getInstance().getCurrentUser();
        if (user != null) {
            PrefUtils.setSharedBooleanData(App.Instance(), bindKey(user.getDigitalId(), which), true);
        }
        notifyRedHotChanged(TYPE_VERSION);
    }

    /** At sign-in the binding reminder starts over for that user. */
    public void clearBindPhoneRedHot(String digitalId) {
        PrefUtils.setSharedBooleanData(App.Instance(), bindKey(digitalId, SCREEN), false);
        PrefUtils.setSharedBooleanData(App.Instance(), bindKey(digitalId, MAIN), false);
        notifyRedHotChanged(TYPE_VERSION);
    }

    // ---- run groups ----

    private static List<RedPointReq.RunTeamRed> newer(List<RedPointReq.RunTeamRed> current,
            List<RedPointReq.RunTeamRed> seenList) {
        List<RedPointReq.RunTeamRed> result = new ArrayList<RedPointReq.RunTeamRed>();
        if (current != null) {
            for (RedPointReq.RunTeamRed red : current) {
                if (red.getLastTime() > seenTime(seenList, red.getTeamId())) {
                    result.add(red);
                }
            }
        }
        return result;
    }

    private static long seenTime(List<RedPointReq.RunTeamRed> seenList, long teamId) {
        if (seenList != null) {
            for (RedPointReq.RunTeamRed red : seenList) {
                if (red.getTeamId() == teamId) {
                    return red.getLastTime();
                }
            }
        }
        return 0;
    }

    /** Marks the team's news as seen, or every team's when teamId is -1. */
    private static List<RedPointReq.RunTeamRed> markSeen(List<RedPointReq.RunTeamRed> current,
            List<RedPointReq.RunTeamRed> seenList, long teamId) {
        List<RedPointReq.RunTeamRed> result = seenList == null ? new ArrayList<RedPointReq.RunTeamRed>() : seenList;
        if (current == null) {
            return result;
        }
        for (RedPointReq.RunTeamRed red : current) {
            if (teamId != -1 && red.getTeamId() != teamId) {
                continue;
            }
            RedPointReq.RunTeamRed mark = null;
            for (RedPointReq.RunTeamRed s : result) {
                if (s.getTeamId() == red.getTeamId()) {
                    mark = s;
                }
            }
            if (mark == null) {
                mark = new RedPointReq.RunTeamRed();
                mark.setTeamId(red.getTeamId());
                result.add(mark);
            }
            mark.setLastTime(red.getLastTime());
        }
        return result;
    }

    public List<RedPointReq.RunTeamRed> getNewRunGroupApply(int which) {
        return redPointEntity == null ? new ArrayList<RedPointReq.RunTeamRed>()
                : newer(redPointEntity.getRunTeamApplyerRed(), seen(which).getRunTeamApplyerRed());
    }

    public void clearRedPointRunGroupApply(long teamId, int which) {
        if (redPointEntity != null) {
            seen(which).setRunTeamApplyerRed(markSeen(redPointEntity.getRunTeamApplyerRed(),
                    seen(which).getRunTeamApplyerRed(), teamId));
            save(which);
        }
        notifyRedHotChanged(TYPE_RUN_GROUP_APPLY);
    }

    public List<RedPointReq.RunTeamRed> getNewRunGroupNotice(int which) {
        return redPointEntity == null ? new ArrayList<RedPointReq.RunTeamRed>()
                : newer(redPointEntity.getRunTeamNoticeRed(), seen(which).getRunTeamNoticeRed());
    }

    public void clearRedPointRunGroupNotice(long teamId, int which) {
        if (redPointEntity != null) {
            seen(which).setRunTeamNoticeRed(markSeen(redPointEntity.getRunTeamNoticeRed(),
                    seen(which).getRunTeamNoticeRed(), teamId));
            save(which);
        }
        notifyRedHotChanged(TYPE_RUN_GROUP_NOTICE);
    }

    /** Run groups whose activities changed since seen: team id to change time. */
    public Map<Long, Long> getNewRunGroupActivity(int which) {
        Map<Long, Long> result = new HashMap<Long, Long>();
        if (redPointEntity != null && redPointEntity.getRunTeamActivityRedInfo() != null) {
            Map<Long, Long> seenMap = seen(which).getRunTeamActivityRedInfo();
            for (Map.Entry<Long, Long> e : redPointEntity.getRunTeamActivityRedInfo().entrySet()) {
                Long seenTime = seenMap == null ? null : seenMap.get(e.getKey());
                if (e.getValue() != null && (seenTime == null || e.getValue() > seenTime)) {
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        return result;
    }

    /** Marks one run group's activities as seen, or every group's when teamId is -1. */
    public void clearRedPointRunGroupActivity(long teamId, int which) {
        if (redPointEntity != null && redPointEntity.getRunTeamActivityRedInfo() != null) {
            Map<Long, Long> seenMap = seen(which).getRunTeamActivityRedInfo();
            if (seenMap == null) {
                seenMap = new HashMap<Long, Long>();
            }
            for (Map.Entry<Long, Long> e : redPointEntity.getRunTeamActivityRedInfo().entrySet()) {
                if (teamId == -1 || e.getKey() == teamId) {
                    seenMap.put(e.getKey(), e.getValue());
                }
            }
            seen(which).setRunTeamActivityRedInfo(seenMap);
            save(which);
        }
        notifyRedHotChanged(TYPE_RUN_GROUP_ACTIVITY);
    }

    /** Organizations whose activities changed since seen: organization code to change time. */
    public Map<String, Long> getNewOrgActivity(int which) {
        Map<String, Long> result = new HashMap<String, Long>();
        if (redPointEntity != null && redPointEntity.getOrgActivityRedInfo() != null) {
            Map<String, Long> seenMap = seen(which).getOrgActivityRedInfo();
            for (Map.Entry<String, Long> e : redPointEntity.getOrgActivityRedInfo().entrySet()) {
                Long seenTime = seenMap == null ? null : seenMap.get(e.getKey());
                if (e.getValue() != null && (seenTime == null || e.getValue() > seenTime)) {
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        return result;
    }

    /** Marks one organization's activities as seen, or every one's when orgCode is empty. */
    public void clearRedPointOrgActivity(String orgCode, int which) {
        if (redPointEntity != null && redPointEntity.getOrgActivityRedInfo() != null) {
            Map<String, Long> seenMap = seen(which).getOrgActivityRedInfo();
            if (seenMap == null) {
                seenMap = new HashMap<String, Long>();
            }
            for (Map.Entry<String, Long> e : redPointEntity.getOrgActivityRedInfo().entrySet()) {
                if (TextUtils.isEmpty(orgCode) || e.getKey().equals(orgCode)) {
                    seenMap.put(e.getKey(), e.getValue());
                }
            }
            seen(which).setOrgActivityRedInfo(seenMap);
            save(which);
        }
        notifyRedHotChanged(TYPE_ORGANIZATION);
    }

    /** Organizations with news since seen. */
    public List<RedPointReq.OrgNoticeRed> getRunGroupOrganizationRedPoint(int which) {
        List<RedPointReq.OrgNoticeRed> result = new ArrayList<RedPointReq.OrgNoticeRed>();
        if (redPointEntity != null && redPointEntity.getLastOrgNoticeRed() != null) {
            List<RedPointReq.OrgNoticeRed> seenList = seen(which).getLastOrgNoticeRed();
            for (RedPointReq.OrgNoticeRed red : redPointEntity.getLastOrgNoticeRed()) {
                if (red.lastTime > orgSeenTime(seenList, red.org)) {
                    result.add(red);
                }
            }
        }
        return result;
    }

    private static long orgSeenTime(List<RedPointReq.OrgNoticeRed> seenList, String org) {
        if (seenList != null && org != null) {
            for (RedPointReq.OrgNoticeRed red : seenList) {
                if (org.equals(red.org)) {
                    return red.lastTime;
                }
            }
        }
        return 0;
    }

    /** Marks one organization's news as seen, or every one's when orgCode is empty. */
    public void clearRunGroupOrganizationRedPoint(String orgCode, int which) {
        if (redPointEntity != null && redPointEntity.getLastOrgNoticeRed() != null) {
            List<RedPointReq.OrgNoticeRed> seenList = seen(which).getLastOrgNoticeRed();
            if (seenList == null) {
                seenList = new ArrayList<RedPointReq.OrgNoticeRed>();
            }
            for (RedPointReq.OrgNoticeRed red : redPointEntity.getLastOrgNoticeRed()) {
                if (!TextUtils.isEmpty(orgCode) && !orgCode.equals(red.org)) {
                    continue;
                }
                RedPointReq.OrgNoticeRed mark = null;
                for (RedPointReq.OrgNoticeRed s : seenList) {
                    if (s.org != null && s.org.equals(red.org)) {
                        mark = s;
                    }
                }
                if (mark == null) {
                    mark = new RedPointReq.OrgNoticeRed();
                    mark.org = red.org;
                    seenList.add(mark);
                }
                mark.lastTime = red.lastTime;
            }
            seen(which).setLastOrgNoticeRed(seenList);
            save(which);
        }
        notifyRedHotChanged(TYPE_ORGANIZATION);
    }

    /** The run group the user joined last, while not yet seen; else null. */
    public RedPointReq.RunTeamInfo getLastJoninRunGroupInfo(int which) {
        if (redPointEntity == null || redPointEntity.getRunTeamLastInfo() == null) {
            return null;
        }
        RedPointReq.RunTeamInfo info = redPointEntity.getRunTeamLastInfo();
        RedPointReq.RunTeamInfo seenInfo = seen(which).getRunTeamLastInfo();
        if (seenInfo != null && info.getLastJoinTime() <= seenInfo.getLastJoinTime()) {
            return null;
        }
        return info;
    }

    public void clearRedPointRunGroupNewJoin(int which, long teamId) {
        if (redPointEntity != null && redPointEntity.getRunTeamLastInfo() != null) {
            seen(which).setRunTeamLastInfo(redPointEntity.getRunTeamLastInfo());
            save(which);
        }
        notifyRedHotChanged(TYPE_RUN_GROUP_JOIN);
    }

    /** The newly joined run group while its tip has not been shown; else null. */
    public RedPointReq.RunTeamInfo getLastJoninRunGroupInfoTip(int which) {
        RedPointReq.RunTeamInfo info = getLastJoninRunGroupInfo(which);
        seen(which);
        if (info == null || info.getLastJoinTime() <= tipSeenJoinTime) {
            return null;
        }
        return info;
    }

    public void clearRedPointRunGroupNewJoinTip() {
        if (redPointEntity != null && redPointEntity.getRunTeamLastInfo() != null) {
            seen(SCREEN);
            tipSeenJoinTime = redPointEntity.getRunTeamLastInfo().getLastJoinTime();
            PrefUtils.setSharedlongData(App.Instance(), "redPoint_tip_join_" + seenUserId, tipSeenJoinTime);
        }
    }

    // ---- honors ----

    /** The newest honor while not yet shown; else null. */
    public RedPointReq.HonorRed getLastHonorRed() {
        if (redPointEntity == null || redPointEntity.getLastHonorRed() == null) {
            return null;
        }
        RedPointReq.HonorRed honor = redPointEntity.getLastHonorRed();
        RedPointReq.HonorRed seenHonor = seen(SCREEN).getLastHonorRed();
        if (seenHonor != null && seenHonor.getHid() == honor.getHid()) {
            return null;
        }
        return honor;
    }

    public void clearRedPointHonorTip() {
        if (redPointEntity != null && redPointEntity.getLastHonorRed() != null) {
            seen(SCREEN).setLastHonorRed(redPointEntity.getLastHonorRed());
            save(SCREEN);
        }
        notifyRedHotChanged(TYPE_HONOR);
    }
}
