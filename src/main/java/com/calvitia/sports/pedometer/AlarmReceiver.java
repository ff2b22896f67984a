/*
 * Schedules two repeating RTC_WAKEUP broadcasts with AlarmManager and handles them when they
 * arrive. One fires at the next local midnight and repeats daily; the other fires at once and
 * repeats every five minutes. Each received broadcast re-arms the midnight alarm and restarts the
 * pedometer and geofence services. The midnight action also makes sure today's step row exists,
 * and the service-alive action may open AutoKeepLiveActivity.
 */
package com.calvitia.sports.pedometer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.calvitia.sports.geofence.GeoFenceUtils;
import com.calvitia.sports.keeplive.AutoKeepLiveActivity;
import com.calvitia.sports.record.ScreenStateHelper;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;

import java.util.Calendar;

/**
 * 计步基本Action广播告警
 *
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Both actions use request code 0 in PendingIntent.getBroadcast, and the differing action
     * strings keep their PendingIntents, and so their alarms, apart.
     */
    public static final String MIDNIGHT_ALARM_ACTION = "com.calvitia.sports.pedometer.midnight_alarm_filter";
    public static final String SERVICE_ALIVE_ALARM_ACTION = "com.calvitia.sports.pedometer.service_alive_alarm_filter";
    
    private static final long TEN_MINUTES_MS = 10 * 60 * 1000;

    /**
     * 设置每天零点的Alarm
     * 
     * @param context
     */
    public static void setMidnightAlarm(Context context) {

        Context activityContext = context.getApplicationContext();
        Intent intent = new Intent(MIDNIGHT_ALARM_ACTION);
        // FLAG_UPDATE_CURRENT hands back the same PendingIntent on every call, so the cancel below
        // removes the previously armed midnight alarm before a new one is set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                activityContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) activityContext
                .getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        long now = 0;
        /* 定位到次日零点 */
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        // HOUR 0 with AM_PM 0 (AM) moves the calendar to 00:00 of today, and adding one day then
        // gives the next midnight; called at 21:30, the log shows about 9000 seconds remaining.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.AM_PM, 0);
        calendar.add(Calendar.DATE, 1);
        now = Calendar.getInstance().getTimeInMillis();
        FileLogger.log(context, "Pedometer", "last time to midnight:" + (calendar.getTimeInMillis() - now) / 1000, true);
        alarmManager.cancel(pendingIntent);
        // 首次闹钟执行时间
        try {
            // Fires at that midnight and then every INTERVAL_DAY; a failure to schedule is printed
            // and otherwise ignored.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), // triggerAtTime
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void setServiceAliveAlarm(Context context){
        Context activityContext = context.getApplicationContext();
        Intent intent = new Intent(SERVICE_ALIVE_ALARM_ACTION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                activityContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) activityContext
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        try {
            // The first trigger is immediate and the interval is TEN_MINUTES_MS / 2, which is
            // 300,000 ms or five minutes.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(),TEN_MINUTES_MS / 2,pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 顺滑切换日期分水岭
     */
    public static void switchMidnightValue(Context context) {

        FileLogger.log(context, "Pedometer", "switchMidnightValue", true);

        // getSteps returns Long.MIN_VALUE when today has no row, so a zero-step row is inserted
        // only once; insertNewDay itself skips the insert when the user id is 0 or the clock is
        // more than a day behind server time.
        if (PedometerRecordManager.getSteps(context, TimeUtils.getToday()) == Long.MIN_VALUE) {
            PedometerRecordManager.insertNewDay(TimeUtils.getToday(), PedometerConstants.VALUE_ZERO, context);
        }
    }
    
    /**
     * This broadcast receiver background timer action.
     */

    @Override
    public void onReceive(Context context, Intent inter) {
        String action = inter.getAction();
        FileLogger.log(context, "Pedometer", "TimerReceiver action:" + action, true);

        if (MIDNIGHT_ALARM_ACTION.equals(action)) {
            switchMidnightValue(context);
        }
        
        // Runs for every action, so each five-minute broadcast also recomputes the next midnight
        // and replaces the armed daily alarm.
        setMidnightAlarm((context));
        /*剩余时间去校对Service以及start*/
        PedometerServiceHelper.startPedometerService(context);
        GeoFenceUtils.checkOrRestartGeoFenceService(context,false);
        
        if(SERVICE_ALIVE_ALARM_ACTION.equals(action)){
            if(PrefUtils.getRunningStatus(context)==0
                    ||PrefUtils.getRunningStatus(context)==3) {
                if(!ScreenStateHelper.getInstance().isScreenOn(context)){
                    FileLogger.log(context, "Pedometer", "lock screen is auto shown", true);
                    // Raises priority to -16, passing the process id as the thread id, before the
                    // activity is started.
                    Process.setThreadPriority(Process.myPid(),-16);
                    Intent keepAliveIntent = new Intent("android.intent.action.MAIN");
                    keepAliveIntent.addCategory("android.intent.category.LAUNCHER");
                    keepAliveIntent.setClass(context, AutoKeepLiveActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                    // Activity; a failed start is printed and ignored.
                    keepAliveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    			|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    try{
                        context.startActivity(keepAliveIntent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
