/*
 * Converts between formatted dates, elapsed-second counts and millisecond timestamp forms. The
 * elapsed-time formatters split seconds into hours, minutes and seconds by division, and
 * formatElapsedTimeWithHour wraps formatElapsedTime. The other methods each transform one value on
 * its own, with no shared state.
 */
package com.calvitia.sports.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期转换帮助类
 */
public class DateTimeUtils {
	public static String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";

	/**
	 * Parses date with the given pattern and locale, then returns a Calendar in the default time
	 * zone that is set to that instant, or null when date does not match the pattern.
	 */
	public static Calendar getCalendarFromFormatDate(String formant,String date,Locale  mLocale) {
		SimpleDateFormat sdf = new SimpleDateFormat(formant, mLocale);
		Date da = null;
		try {
			// Parsing reads from the start of the string and ignores trailing text. A mismatch
			// logs the stack trace and returns null instead of throwing.
			da = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		final Calendar calendar = Calendar.getInstance();// Calendar.getInstance：使用默认时区和语言环境获得一个日历
		calendar.setTime(da);

		return calendar;
	}

	/**
	 * 计算时间
	 * 
	 * @param lSecond
	 * @return
	 */
	public static String formatElapsedTime(long lSecond)
	{
		String hms = "";
		if (lSecond < 0)
		{
			hms = "-";
		} else
		{
			long iHour = 0;
			long iMinute = 0;
			long iSecond = 0;
			long iTmp = lSecond;

			// Hours come off first so the minute step sees only the remainder: 3725 gives 1 hour,
			// then 125 leaves 2 minutes and 5 seconds.
			if (iTmp >= 3600)
			{
				iHour = iTmp / 3600;
				iTmp -= iHour * 3600;
			}
			if (iTmp >= 60)
			{
				iMinute = iTmp / 60;
				iTmp -= iMinute * 60;
			}
			iSecond = iTmp;
			// 3725 renders "1:02:05" and 125 renders "02:05". Negative input already gave "-"
			// above.
			if (iHour > 0)
			{
				hms = String.format(Locale.US, "%d:%02d:%02d", iHour, iMinute,
						iSecond);
			} else
			{
				hms = String.format(Locale.US, "%02d:%02d", iMinute, iSecond);
			}
		}

		return hms;

	}

	/**
	 * 计算时间(用于TTS语音播报)
	 * 
	 * @param lSecond
	 * @return
	 */
	public static String formatElapsedTimeForTTS(long lSecond)
	{
		String hms = "";
		if (lSecond < 0)
		{
			hms = "-";
		} else
		{
			long iHour = 0;
			long iMinute = 0;
			long iSecond = 0;
			long iTmp = lSecond;

			if (iTmp >= 3600)
			{
				iHour = iTmp / 3600;
				iTmp -= iHour * 3600;
			}
			if (iTmp >= 60)
			{
				iMinute = iTmp / 60;
				iTmp -= iMinute * 60;
			}
			iSecond = iTmp;
			// Uses commas and less padding: 3725 gives "1,02,05", 125 gives "2,5", and 5 gives
			// "05".
			if (iHour > 0)
			{
				hms = String.format(Locale.US, "%d,%02d,%02d", iHour, iMinute, iSecond);
			} 
			else if(iMinute > 0){
				hms = String.format(Locale.US, "%d,%d", iMinute, iSecond);
			}
			else 
			{
				hms = String.format(Locale.US, "%02d", iSecond);
			}
		}

		return hms;

	}

    /**
     * 强制返回的字符串包含小时
     * @param lSecond
     * @return
     */
	public static String formatElapsedTimeWithHour(long lSecond){
        String time_stamp = formatElapsedTime(lSecond);
        String [] items = TextUtils.split(time_stamp,":");
        // Only the under-an-hour form splits into two parts, so "02:05" becomes "0:02:05", while
        // "-" splits into one part and is returned as is.
        if ( items.length == 2 ){
            time_stamp = "0:" + time_stamp;
        }
        return time_stamp;
    }

	/**
	 * 格式化时间为整型
	 * @param currenttime
	 * @return
	 */
	public static long convertTime(double currenttime){
        // Casts to long, removes the fixed offset, then divides by 10000; an input equal to the
        // offset plus 10000 gives 1.
        long value_currenttime =  ((long) currenttime - 621355968000000000L) / 10000;
    	return value_currenttime;

	}


	
	/**
	 * 转化为服务器端需要的时间格式
	 * @param localTime
	 * @return
	 */
	public static double convertTimeForServer(long localTime){
		// Applying convertTime to this result gives back localTime plus 28800000, up to double
		// rounding.
		return (28800000L + localTime) * 10000L + 621355968000000000L;
	}
	
	/**
	 * 本地时区转化为UTC
	 * <p>
	 * *******************************************************
	 * @param local_value
	 * 
	 * @return
	 */
	public static long convetLocal2UTC(long local_value){
		//取得本地时间：
		Date localTime = new Date( local_value );
		String format = "yyyy/MM/dd HH:mm:ss";
		// The instant is formatted as UTC wall-clock text, which the Date(String) constructor then
		// reads back in the default zone. In a +2 hour zone the result is 7200000 ms earlier, with
		// milliseconds dropped.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		//最新的UTC时间
		Date gmtTime = new Date( sdf.format(localTime) );  // 此处可取得YMDHMS格式的UTC时间。

		System.out.println("Local:"+localTime.toString()+","+localTime.getTime()+" --> UTC time:"+gmtTime.toString()+","+gmtTime.getTime());
		
		return gmtTime.getTime();
	}
	
	
	/**
	 * 服务器端时间->本地时区时间
	 * <p>
	 * *******************************************************
	 * @param utcDate
	 *            UTC时区的时间
	 * @return
	 */
	public static long convertUTC2local(long utcDate) {
		 final TimeZone tz = TimeZone.getDefault(); 
		 // Uses the zone offset in effect now, not at utcDate. The offset is divided by 1000
		 // before it is added, so an offset of 3600000 adds 3600.
		 final long offset =  tz.getOffset(System.currentTimeMillis());//返回与GMT的时差，以毫秒为单位
		 
		 final long ts = offset / 1000 + utcDate;//调整好了时区之后的时间戳
		 
		 final Date localTime = new Date( ts );
		 return localTime.getTime();
	}

}
