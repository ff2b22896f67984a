/*
 * Static helpers that turn second counts into clock-, pace- and speech-style strings, parse and
 * format dates, and compute midnight, week and month boundaries in the default time zone. They
 * also convert between the server's numeric time and Java epoch milliseconds, and format distance,
 * step and hour totals. There is no shared state beyond the public pattern strings. Several
 * methods build on others: formatElapsedTimeWithHour on formatElapsedTime, getTimeApartNowString
 * on formatDateDT and getTimeCount, getNowWeekBegin on getToday, and convertServerBirthDay on
 * convertTime.
 */
package com.calvitia.sports.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils
{

    public static final String yearMonthFormat = "yyyy年MM月";

    public static final String monthDayTimeFormat = "MM月dd日 HH:mm"; // "07月01日 12:00"

    public static final String monthDayFormat = "MM月dd日";

    /**
     * 缺省的日期显示格式：yyyy-MM-dd
     */
    public static String dateFormat = "yyyy-MM-dd";

    /**
     * 缺省的日期显示格式：yyyy-MM-dd HH:mm
     */
    public static String dateMinuteFormat = "yyyy-MM-dd HH:mm";

    public static String slashDateMinuteFormat = "yyyy/MM/dd HH:mm";

    /**
     * 缺省的日期时间显示格式：yyyy-MM-dd HH:mm:ss
     */
    public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

    public static String dashDateTimeFormat = "yyyy-MM-dd-HH:mm:ss";

    public static String shortDateTimeFormat = "MM-dd HH:mm";

    public static long thresholdSecondsA = 29160000l;

    public static long thresholdSecondsB = 17000l;

    public static long stepFactor = 343;

    public static long timeoutMillis = 360000l;

    /**
     * Returns null on any failure, including an invalid pattern, because every exception is
     * caught. The default locale is used.
     */
    public static Date formatStringToDate(String date,String dateString)
    {
        try
        {
            SimpleDateFormat  sdf = new SimpleDateFormat(dateString);
            Date tempdate = sdf.parse(date);
            return tempdate;
        }
        catch (Exception e)
        {
        }
        return null;
    }

    /***
     * 默认时间转long类型
     * @param date
     * @return
     */
    public static long formatStringTolong(String date){
        // This overload parses with dateTimeFormat, which is a non-final public field, so
        // reassigning it changes what this overload accepts.
        return  formatStringTolong(date,dateTimeFormat);
    }

    public static long formatStringTolong(String date,String dateString){
        // A parse failure becomes 0, which cannot be told apart from the epoch itself.
        Date tempdate = formatStringToDate(date,dateString);
        if(tempdate == null){
            return 0;
        }
        return tempdate.getTime();
    }

    public static Calendar getCalendarFromFormatDate(String stringDate, String format, Locale locale) {
        Date date;
        SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
        // Only a ParseException gives null. An invalid pattern throws IllegalArgumentException
        // from the SimpleDateFormat constructor above, which is not caught here.
        try {
            date = sdf.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar calendar;
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Input is in seconds. For example, 90061 splits into 1 day, 1 hour, 1 minute and 1 second,
     * giving "1天 1:01:01". Anything under an hour keeps a literal "00:" hour, so 125 gives
     * "00:02:05". A negative input gives "-".
     */
    public static String formatElapsedDayTime(long elapsedTime)
    {
        int day = 0;
        long hour = 0;
        long minute = 0;
        long second = 0;
        String output;
        if(elapsedTime < 0)
        {
            output = "-";
        }
        else
        {
            if(elapsedTime >= 24*60*60)
            {
                day = (int) (elapsedTime / (3600*24));
                elapsedTime = elapsedTime - day*3600*24;
            }
            if(elapsedTime >= 3600)
            {
                hour = elapsedTime / 3600;
                elapsedTime = elapsedTime - hour*3600;
            }
            if(elapsedTime >= 60)
            {
                minute = elapsedTime / 60;
                elapsedTime = elapsedTime - minute*60;
            }
            second = elapsedTime;
            if(day > 0){
                output = String.format(Locale.US, "%d天 %d:%02d:%02d" , day,hour,minute,second);
            }else{
                if(hour > 0){
                    output = String.format(Locale.US, "%d:%02d:%02d" , hour,minute,second);
                }else{
                    output = String.format(Locale.US, "00:%02d:%02d" , minute,second);
                }
            }

        }
        return output;
    }

    /**
     * Hours are shown only when present: 3725 gives "1:02:05" and 125 gives "02:05". Hours are not
     * wrapped into days. A negative input gives "-".
     */
    public static String formatElapsedTime(long elapsedTime)
    {
        long hour = 0;
        long minute = 0;
        long second = 0;
        String output;
        if(elapsedTime < 0)
        {
            output = "-";
        }
        else
        {
            if(elapsedTime >= 3600)
            {
                hour = elapsedTime / 3600;
                elapsedTime = elapsedTime - hour*3600;
            }
            if(elapsedTime >= 60)
            {
                minute = elapsedTime / 60;
                elapsedTime = elapsedTime - minute*60;
            }
            second = elapsedTime;
            if(hour>0) {
                output = String.format(Locale.US, "%d:%02d:%02d" , hour,minute,second);

            }else{
                output = String.format(Locale.US, "%02d:%02d" , minute,second);
            }
        }
        return output;
    }

    /**
     * Always three zero-padded fields, so 125 gives "00:02:05". An hour count of 100 or more
     * simply widens the first field.
     */
    public static String formatTimeForHistoryData(long elapsedTime)
    {
        long hour = 0;
        long minute = 0;
        long second = 0;
        String output;
        if(elapsedTime < 0)
        {
            output = "-";
        }
        else
        {
            if(elapsedTime >= 3600)
            {
                hour = elapsedTime / 3600;
                elapsedTime = elapsedTime - hour*3600;
            }
            if(elapsedTime >= 60)
            {
                minute = elapsedTime / 60;
                elapsedTime = elapsedTime - minute*60;
            }
            second = elapsedTime;
            output = String.format(Locale.US, "%02d:%02d:%02d" , hour,minute,second);
        }
        return output;
    }

    /**
     * Input is a pace in seconds. With equalSign, 330 gives "05:30"; without it, "05'30\"". A pace
     * of an hour or more returns "--" directly.
     */
    public static String formatSpeedPace(long elapsedTime, boolean equalSign){
        long hour = 0;
        long minute = 0;
        long second = 0;
        String output;
        if(elapsedTime < 0)
        {
            output = "-";
        }
        else
        {
            if(elapsedTime >= 3600)
            {
                hour = elapsedTime / 3600;
                elapsedTime = elapsedTime - hour*3600;
            }
            if(elapsedTime >= 60)
            {
                minute = elapsedTime / 60;
                elapsedTime = elapsedTime - minute*60;
            }
            second = elapsedTime;
            if(hour>0){
                return "--";
            }
            if(equalSign) {
                output = String.format(Locale.US, "%02d:%02d" , minute , second);
            }else{
                output = String.format(Locale.US, "%02d'%02d\"" , minute , second);
            }
        }
        return output;
    }

    public static String formatElapsedTimeForTTS(long elapsedTime)
    {
        long hour = 0;
        long minute = 0;
        long second = 0;
        String output;
        if(elapsedTime < 0)
        {
            output = "-";
        }
        else
        {
            if(elapsedTime >= 3600)
            {
                hour = elapsedTime / 3600;
                elapsedTime = elapsedTime - hour*3600;
            }
            if(elapsedTime >= 60)
            {
                minute = elapsedTime / 60;
                elapsedTime = elapsedTime - minute*60;
            }
            second = elapsedTime;
            // Spoken form: 3725 gives "1小时02分05秒", 125 gives "2分5秒" with no padding, and 5 gives
            // "05秒".
            if(hour>0) {
                output = String.format(Locale.US, "%d小时%02d分%02d秒" , hour,minute,second);
            }else if(minute > 0){
                output = String.format(Locale.US, "%d分%d秒" , minute,second);
            }else{
                output = String.format(Locale.US, "%02d秒" , second);
            }
        }
        return output;
    }
    public static String formatSpeedPaceForTTS(long elapsedTime)
    {
        long hour = 0;
        long minute = 0;
        long second = 0;
        String output;
        if(elapsedTime < 0)
        {
            output = "-";
        }
        else
        {
            if(elapsedTime >= 3600)
            {
                hour = elapsedTime / 3600;
                elapsedTime = elapsedTime - hour*3600;
            }
            if(elapsedTime >= 60)
            {
                minute = elapsedTime / 60;
                elapsedTime = elapsedTime - minute*60;
            }
            second = elapsedTime;
            // Any pace of an hour or more is capped at the fixed spoken value 59 minutes 59
            // seconds rather than its real length.
            if(hour>0) {
                output = String.format(Locale.US, "%d分%d秒" , 59,59);
            }else if(minute > 0){
                output = String.format(Locale.US, "%d分%d秒" , minute,second);
            }else{
                output = String.format(Locale.US, "%02d秒" , second);
            }
        }
        return output;
    }


    /**
     * 不足一小时时补上小时位，如 00:30 变为 0:00:30
     */
    public static String formatElapsedTimeWithHour(long elapsedTime)
    {
        String str = formatElapsedTime(elapsedTime);
        // The check relies on formatElapsedTime producing exactly two colon-separated parts only
        // below an hour. The "-" returned for negative input splits into one part and is passed
        // through unchanged.
        if (TextUtils.split(str, ":").length == 2)
        {
            return "0:" + str;
        }
        return str;
    }

    /**
     * 把Server time格式转成java time格式
     * @param serverDate
     * @return
     */
    public static long convertTime(double serverDate)
    {
        // Subtracts the fixed offset, then divides by 10000 server units per millisecond. The cast
        // to long happens before the division, so the division is integer and truncates. For
        // example, an input of the offset plus 10000 gives 1.
        double tmp = serverDate - 0.621355968E18;
        return (long) tmp / 10000;
    }
    /**
     * 把Java time格式转成Server time格式
     * @param javaDate
     * @return
     */
    public static double  convertTimeForServer(long javaDate)
    {
        // Shifts by 8 hours (28,800,000 ms) before scaling to server units. For example, 0 becomes
        // 621355968000000000 + 288000000000, and convertTime maps that back to 28,800,000, not 0.
        long tmp = javaDate +  8*60*60*1000;
        tmp = tmp*10000;
        tmp = tmp + 621355968000000000L;
        return tmp;
    }


    /**
     * 把Server time(script date)格式转成java time格式
     * @param serverDate
     * @return
     */
    public static long convertTimeNew(double serverDate)
    {
        // Scales server units to seconds by dividing by 10^7 and subtracts a fixed second offset.
        // The cast to long comes before multiplying by 1000, so the result is whole seconds
        // expressed in milliseconds.
        double tmp = (serverDate / 10000000) - 0.62135625943E11;
        return (long) tmp*1000;
    }

    public static long convetLocal2UTC(long localtime){
        Date dt=new Date(localtime);
        // Formats the instant as UTC wall-clock text, then parses that text back as local time
        // using the deprecated Date(String) constructor. The result shifts by the zone offset: in
        // UTC+8 it is localtime minus 8 hours, and milliseconds are dropped. The conversion is
        // also printed to standard output.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date gpsUTCDate = new Date(sdf.format(dt));
        System.out.println("Local:" + dt.toString() + "," + dt.getTime() + " --> " + "UTC time:" + gpsUTCDate.toString() +","+ gpsUTCDate.getTime());
        return gpsUTCDate.getTime();
    }

    public static long convertUTC2local(long utcTime){
        TimeZone tz = TimeZone.getDefault();
        Date dt=new Date(utcTime + tz.getOffset(System.currentTimeMillis())/1000);
        return dt.getTime();
    }

    public static String formatTotalDistance(float totalDistance)
    {
        double tmp = totalDistance;
        DecimalFormat df;

        // Input is divided by 1000 for display. Below 100000, two HALF_UP decimals are shown, so
        // 1500 gives "1.50". Below 1000000, one decimal is shown, so 250000 gives "250.0". Larger
        // values are truncated to a whole number, so 1234567 gives "1234".
        if(tmp < 100000)
        {
            df = new DecimalFormat("#0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);

            return df.format(tmp/1000);
        }
        if(tmp < 1000000)
        {
            df = new DecimalFormat("#0.0");
            df.setRoundingMode(RoundingMode.HALF_UP);

            return df.format(tmp/1000);
        }

        return (long) (tmp/1000) + "";
    }

    public static Date convertServerBirthDay(double serverDate){
        long convertTime = 0;
        Date date = null;
        // If conversion throws, the current date is returned instead.
        try{
            convertTime = TimeUtils.convertTime(serverDate);
            date = new Date(convertTime);
        }catch (Exception e){
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }


    public static String formatRunningTotalTime(long totalTime)
    {
        // Seconds become hours with one decimal using the default HALF_EVEN rounding, so 5400
        // gives "1.5". Zero or negative input gives "0.0".
        if(totalTime > 0)
        {
            DecimalFormat df = new DecimalFormat("#0.0");

            return df.format((float) totalTime / 3600);
        }
        return "0.0";
    }

    public static String longToString(long date){
        Date dateTime = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(dateTime);
        return dateStr;
    }

    public static String formatTotalStep(long totalSteps)
    {
        // From 100000 on, the count is shown in units of 10000 with two decimals, so 123456 gives
        // "12.35". Smaller counts are printed as plain integers.
        if(totalSteps >= 100000)
        {
            DecimalFormat df = new DecimalFormat("#0.00");

            return df.format((float) totalSteps/10000);
        }
        return totalSteps + "";
    }

    public static String formatDateDT(long date)
    {
        Date dateTime = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dateStr = sdf.format(dateTime);
        return dateStr;
    }

    public static String formatDateDT(long date,String format)
    {
        Date dateTime = new Date(date);
        String dateStr = "";
        // An invalid pattern makes the SimpleDateFormat constructor throw, and a null pattern
        // throws as well. Both fall back to the full "yyyy-MM-dd HH:mm:ss" form.
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            dateStr = sdf.format(dateTime);
        }catch (Exception e){
            dateStr = formatDateDT(date);
        }

        return dateStr;
    }

    public static String getTimeApartNowString(String createtime){
        String s;
        // The current time is rendered in the same pattern getTimeCount parses, so createtime must
        // also be "yyyy-MM-dd HH:mm:ss". An unparsable createtime yields 0 seconds, and so "刚刚".
        String nowtime = formatDateDT(System.currentTimeMillis());
        long createlong = getTimeCount(nowtime,createtime);
        // Negative gaps (future times) also land here. Months count as 30 days and a year as 360,
        // so 5400 seconds gives "1小时前". Anything 360 days or older shows only the first 10
        // characters, the date part.
        if(createlong < 60){
            s = "刚刚";
        }
        else if(createlong < 3600 && createlong >= 60){
            s = String.valueOf(createlong/60) + "分钟前";
        }
        else if(createlong < 86400 && createlong >= 3600){
            s = String.valueOf(createlong/60/60) + "小时前";
        }
        else if(createlong< 60*60*24*30 && createlong >= 86400){
            s = String.valueOf(createlong/60/60/24) + "天前";
        }
        else if(createlong < 60*60*24*30*12 && createlong >= 60*60*24*30){
            s = String.valueOf(createlong/60/60/24/30) + "个月前";
        }
        else {
            s = createtime.substring(0,10);
        }
        return s;
    }

    public static long getTimeCount(String nowDate, String oldDate) {
        Date nDate = null;
        Date oDate = null;
        // Either parse failing returns 0. Both strings pass through second-precision text, so the
        // difference is whole seconds: now minus old, truncated by the division.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            oDate = format.parse(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        try {
            nDate = format.parse(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        GregorianCalendar od = new GregorianCalendar();
        GregorianCalendar nd = new GregorianCalendar();
        od.setTime(oDate);
        nd.setTime(nDate);
        long timeMillis = nd.getTimeInMillis() - od.getTimeInMillis();
        return timeMillis / 1000;
    }

    /**
     * 取得今天0点0分0秒0毫秒的时间
     */
    public static long getToday() {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(System.currentTimeMillis());
        // Truncates to midnight of the current day in the default time zone. The following
        // division and multiplication by 1000 leave the value unchanged, because milliseconds are
        // already 0.
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        long nowTime1 = cal1.getTimeInMillis();
        nowTime1 = nowTime1 / 1000 * 1000;
        return nowTime1;
    }

    /**
     * 取得昨天0点0分0秒0毫秒的时间
     */
    public static long getYestoday() {
        Calendar cal1 = Calendar.getInstance();
        // Steps back a fixed 24 hours before truncating to midnight. getTomorrow steps forward the
        // same way.
        cal1.setTimeInMillis(System.currentTimeMillis() - 24 * 60
                * 60 * 1000);
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        long nowTime1 = cal1.getTimeInMillis();
        nowTime1 = nowTime1 / 1000 * 1000;
        return nowTime1;
    }

    /**
     * 取得明天0点0分0秒0毫秒的时间
     */
    public static long getTomorrow() {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(System.currentTimeMillis() + 24 * 60
                * 60 * 1000);
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        long nowTime1 = cal1.getTimeInMillis();
        nowTime1 = nowTime1 / 1000 * 1000;
        return nowTime1;
    }

    public static long getMonth(long date){
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(date);
        // Returns the first day of the month of date, at midnight in the default zone.
        cal1.set(Calendar.DAY_OF_MONTH, 1);
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        long nowTime1 = cal1.getTimeInMillis();
        return nowTime1;
    }
    public static long getDay(long date){
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(date);
        // Returns midnight of the day containing date, in the default zone.
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        long nowTime1 = cal1.getTimeInMillis();
        return nowTime1;
    }
    /**
     * 取得这周一的时间
     */
    public static long getNowWeekBegin(){
        Date d = new Date();
        // Date.getDay counts Sunday as 0 through Saturday as 6, so days = 1 - today. Sunday is
        // forced to -6 so the week starts on Monday. For example, a Wednesday (3) gives -2, which
        // is today's midnight minus two 24-hour days.
        int today = d.getDay();
        int days = -(today - 1); // 距离这周一零点所经过的天数
        if (today == 0) {
            days = -6;
        }
        long thisMondayMillis = getToday() + (long) days
                * (long) (24 * 60 * 60 *1000);
        Date mondayDate = new Date(thisMondayMillis);
        return mondayDate.getTime();
    }

    public static int getDayIndexFromMonth(long date){
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(date);
        // Day of the month is 1-based, so the 5th returns 5.
        return cal1.get(Calendar.DAY_OF_MONTH);
    }

    public static List<Integer> getMonthDays(long date){
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(date);
        // Uses the actual length of date's month. February in a leap year gives the list 1 through
        // 29.
        int dayNumOfMonth = cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 1;i<=dayNumOfMonth;i++){
            list.add(Integer.valueOf(i));
        }
        return list;
    }
}
