/*
 * Receives step-count broadcasts and passes each positive count to RunDataManager's listeners. It
 * also compares the count with the step targets held by OrgCheckStepsTargetManager. For each
 * organisation whose positive target is exceeded, showDakaReminder posts a notification whose tap
 * opens that organisation's home through NotificationReceiver. This happens only while PrefUtils
 * reports no check-in for the current time string.
 */
package com.calvitia.sports.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetOrgCheckStepsTargetRet;
import com.calvitia.sports.manager.OrgCheckStepsTargetManager;
import com.calvitia.sports.manager.RunDataManager;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;

public class PedometerReceiver extends BroadcastReceiver {
    public static final String action = "com.calvitia.sports.receiver.PedometerReceiver";
    public static final int notificationId = 9;
    private Notification.Builder builder;

    @Override
    public void onReceive(Context context, Intent intent) {

        long currentSteps = intent.getLongExtra("currentSteps", 0);

        // A missing extra reads as 0, so such broadcasts are ignored entirely.
        if (currentSteps > 0) {
            RunDataManager.getInstance().notifyListeners(currentSteps);
            GetOrgCheckStepsTargetRet getOrgCheckStepsTargetRet = OrgCheckStepsTargetManager.getInstance().getGetOrgCheckStepsTargetRet();
            if (getOrgCheckStepsTargetRet != null && getOrgCheckStepsTargetRet.getResponse() != null && getOrgCheckStepsTargetRet.getResponse().size() > 0) {
                for (GetOrgCheckStepsTargetRet.GetOrgCheckStepsTargetEntity entity : getOrgCheckStepsTargetRet.getResponse()) {
                    // Targets of 0 or less are skipped, and the count must be strictly greater:
                    // with a target of 8000, 8000 steps posts nothing and 8001 posts.
                    if (entity.getOrgCheckTarget() > 0 && currentSteps > entity.getOrgCheckTarget()) {
                        showDakaReminder(context, entity.getOrg(), currentSteps);
                    }
                }
            }
        }

    }

    private void showDakaReminder(Context context, String orgCode, long stepCount) {
        String contentTitle = "您今日已运动" + stepCount + "步";
        // 检测用户今日是否已经打卡，没打过卡时才提醒
        if (!PrefUtils.isOrgDakaToday(context, TimeUtils.longToString(System.currentTimeMillis()))) {
            if (builder == null) {
                builder = new Notification.Builder(context)
                        .setContentTitle(contentTitle)
                        .setContentText("请到示例运动App中打卡")
                        .setSmallIcon(R.drawable.ic_stat_notify_recording);
            }
            builder.setContentIntent(NotificationReceiver.getRungroupRegisterPendingIntent(context, orgCode));
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.when = System.currentTimeMillis();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 9 makes a new reminder replace the one already shown.
            manager.notify(notificationId, notification);

            // Recording the flag after posting is what lets the check above suppress later
            // reminders, including those for other organisations further along the same loop.
            PrefUtils.setOrgDakaToday(context, TimeUtils.longToString(System.currentTimeMillis()));
        }
    }

}
