/*
 * Chooses the one tip shown in a bottom bar and keeps it until it is closed. getBottomTip reuses
 * the cached tip while isCurrentTipValid holds. Otherwise it tries a newly joined run group, then
 * an honor, and only then the phone permission tips, in the fixed order auto start, background
 * run, white list. Permission tips that were closed, or that the phone does not need, are stored
 * as bits in one long through PrefUtils, so they stay off across restarts. Run group and honor
 * tips are cleared through RedPointManager instead. closeCurrentBottomTip stamps lastCloseTimeMs,
 * which holds back permission tips for REFRESH_INTERVAL_MS.
 */
package com.calvitia.sports.manager;

import android.content.Context;
import android.text.TextUtils;

import com.calvitia.sports.R;
import com.calvitia.sports.api.request.RedPointReq;
import com.calvitia.sports.utils.PhoneDataDetector;
import com.calvitia.sports.utils.PrefUtils;

/**
 * 底部提示条管理，单例
 * 
 */
public class BottomTipManager {
    /**
     * Each type is its own bit, so the set of closed tips fits in one long, and the same values
     * serve as BottomTip.typeId; for example AUTO_START 2 | WHITE_LIST 8 = 10 means both are
     * closed.
     */
    public static final long FLAG_RUN_GROUP_NEW_JOIN = 1;
    public static final long FLAG_AUTO_START = 1 << 1;
    public static final long FLAG_BACKGROUND_RUN = 1 << 2;
    public static final long FLAG_WHITE_LIST = 1 << 3;
    public static final long FLAG_HONOR = 1 << 4;
    /**
     * 60 * 1000 = 60 000 ms, one minute between a close and the next permission tip.
     */
    public static final long REFRESH_INTERVAL_MS = 60 * 1000;

    private static BottomTipManager instance;
    /**
     * Zero until the first close, so the pause check passes at once on first use, because the
     * current time minus 0 is far above the interval.
     */
    private long lastCloseTimeMs = 0;
    /**
     * Cache read by getBottomTip and isCurrentTipValid, and cleared by closeCurrentBottomTip; null
     * means no tip is chosen.
     */
    private BottomTip currentTip;

    public static BottomTipManager getInstance() {
        if (instance == null) {
            synchronized (BottomTipManager.class) {
                instance = new BottomTipManager();
            }
        }
        return instance;
    }

    private BottomTipManager() {

    }

    /**
     * While the cached tip stays valid, the same object is returned on each call; null means there
     * is nothing to show.
     */
    public BottomTip getBottomTip(Context context) {
        if (isCurrentTipValid(context)) {
            return currentTip;
        }
        // Cleared before rebuilding, so when no source gives a tip the method returns null rather
        // than a stale tip.
        currentTip = null;
        // A run group tip needs a non-empty last joined name; without one the honor tip is tried.
        RedPointReq.RunTeamInfo newJoinRunGroupInfo = RedPointManager.getInstance().getLastJoninRunGroupInfoTip(0);
        if (newJoinRunGroupInfo != null && !TextUtils.isEmpty(newJoinRunGroupInfo.getLastJoinName())) {
            BottomTip tip = new BottomTip();
            tip.typeId = FLAG_RUN_GROUP_NEW_JOIN;
            tip.message = "已成功加入跑团:" + newJoinRunGroupInfo.getLastJoinName();
            tip.iconResId = R.drawable.icon_addin_rungroup;
            tip.extra = null;
            currentTip = tip;
        } else {
            RedPointReq.HonorRed honorRed = RedPointManager.getInstance().getLastHonorRed();
            if (honorRed != null) {
                BottomTip tip = new BottomTip();
                tip.typeId = FLAG_HONOR;
                tip.message = "已获得" + honorRed.name + "勋章";
                // The honor tip reuses the run group icon and carries the HonorRed in extra, so a
                // caller can read its details.
                tip.iconResId = R.drawable.icon_addin_rungroup;
                tip.extra = honorRed;
                currentTip = tip;
            } else {
                // 刷新节奏
                if (System.currentTimeMillis() - lastCloseTimeMs < REFRESH_INTERVAL_MS) {
                    return currentTip;
                }
                // A set bit marks a tip the user has closed or the phone does not need.
                long flags = PrefUtils.getBottomTip(context);
                PhoneDataDetector.PhoneCode code = PhoneDataDetector.detecorPhone();
                // Only the first unset flag is checked on each call, and a later flag is reached
                // only after the earlier bit is set.
                if ((flags & FLAG_AUTO_START) == 0) {
                    PhoneDataDetector.PhonePermissionData data = PhoneDataDetector.detectPhoneAutoStartPermission(code);
                    if (data != null) {
                        BottomTip tip = new BottomTip();
                        tip.typeId = FLAG_AUTO_START;
                        tip.message = "开机启动不会漏记步数哟";
                        tip.iconResId = R.drawable.icon_bottom_tip;
                        tip.extra = data;
                        currentTip = tip;
                    }else {
                        // When detection finds nothing for this phone, the bit is set so the check
                        // is skipped next time; this call still returns null, and the next call
                        // moves on to background run.
                        PrefUtils.setBottomTip(context, flags | FLAG_AUTO_START);
                    }
                } else if ((flags & FLAG_BACKGROUND_RUN) == 0) {
                    PhoneDataDetector.PhonePermissionData data = PhoneDataDetector.detectPhoneBackGroundPermission(code);
                    if (data != null) {
                        BottomTip tip = new BottomTip();
                        tip.typeId = FLAG_BACKGROUND_RUN;
                        // One phone code gets its own wording; every other code gets the generic
                        // background message.
                        if(code == PhoneDataDetector.PhoneCode.xiaomi) {
                            tip.message = "移除神隐模式避免漏掉数据";
                        } else {
                            tip.message = "请将我设置为后台运行";
                        }
                        tip.iconResId = R.drawable.icon_bottom_tip;
                        tip.extra = data;
                        currentTip = tip;
                    }else {
                        PrefUtils.setBottomTip(context, flags | FLAG_BACKGROUND_RUN);
                    }
                } else if ((flags & FLAG_WHITE_LIST) == 0) {
                    PhoneDataDetector.PhonePermissionData data = PhoneDataDetector.detectPhoneWhiteListPermission(code);
                    if (data != null) {
                        BottomTip tip = new BottomTip();
                        tip.typeId = FLAG_WHITE_LIST;
                        tip.message = "请将我加入白名单";
                        tip.iconResId = R.drawable.icon_bottom_tip;
                        tip.extra = data;
                        currentTip = tip;
                    }else {
                        PrefUtils.setBottomTip(context, flags | FLAG_WHITE_LIST);
                    }
                }
            }
        }
        return currentTip;
    }

    /**
     * Run group and honor tips stay valid until they are closed. A permission tip stays valid only
     * while its bit is unset, so a bit set elsewhere drops the cached tip on the next
     * getBottomTip.
     */
    private boolean isCurrentTipValid(Context context) {
        if (currentTip == null) {
            return false;
        }
        if (currentTip.typeId == FLAG_RUN_GROUP_NEW_JOIN || currentTip.typeId == FLAG_HONOR) {
            return true;
        }
        // 对应的提示尚未被关闭时仍然有效
        long flags = PrefUtils.getBottomTip(context);
        return (currentTip.typeId == FLAG_AUTO_START && (flags & FLAG_AUTO_START) == 0)
                || (currentTip.typeId == FLAG_BACKGROUND_RUN && (flags & FLAG_BACKGROUND_RUN) == 0)
                || (currentTip.typeId == FLAG_WHITE_LIST && (flags & FLAG_WHITE_LIST) == 0);
    }

    /**
     * Clears the source of the shown tip so it is not rebuilt, then drops the cache; the close
     * time is stamped even when no tip was showing.
     */
    public void closeCurrentBottomTip(Context context) {
        if (currentTip != null) {
            if (currentTip.typeId == FLAG_RUN_GROUP_NEW_JOIN) {
                RedPointManager.getInstance().clearRedPointRunGroupNewJoinTip();
            } else if (currentTip.typeId == FLAG_HONOR) {
                RedPointManager.getInstance().clearRedPointHonorTip();
            } else {
                long flags = PrefUtils.getBottomTip(context);
                if (currentTip.typeId == FLAG_AUTO_START) {
                    PrefUtils.setBottomTip(context, flags | FLAG_AUTO_START);
                } else if (currentTip.typeId == FLAG_BACKGROUND_RUN) {
                    PrefUtils.setBottomTip(context, flags | FLAG_BACKGROUND_RUN);
                } else if (currentTip.typeId == FLAG_WHITE_LIST) {
                    PrefUtils.setBottomTip(context, flags | FLAG_WHITE_LIST);
                }
            }
            currentTip = null;
        }
        lastCloseTimeMs = System.currentTimeMillis();
    }

    /**
     * Returned to callers as is. extra holds PhonePermissionData for permission tips, the HonorRed
     * for an honor tip, and null for a run group tip.
     */
    public static class BottomTip {
        public long typeId;
        public String message;
        public int iconResId;
        public Object extra;
    }
}
