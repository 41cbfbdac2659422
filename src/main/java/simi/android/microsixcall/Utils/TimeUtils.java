/*
 * Formats and parses times for display and measures elapsed intervals. Each method builds its own
 * SimpleDateFormat, so no format object is shared between calls. getDayLabel and getSpecialTime
 * compare a time with the start of today from getDayBegin and with the current week from getWeek
 * and isThisWeek, then pick a label or a formatted string. The static gap methods keep their
 * reference times in PreferenceUtils: the first call stores the current time, and later calls
 * return whole hours or minutes since then.
 */
package simi.android.microsixcall.Utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {
    /**
     * Computed in int arithmetic: 86,400,000 ms per day fits an int, and the hour and minute
     * values derive the same way.
     */
    public static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static long ONE_HOUR_MILLIS = 60 * 60 * 1000;
    public static long ONE_MINUTE_MILLIS = 60 * 1000;
    private volatile static TimeUtils instance;

    private TimeUtils() {
    }

    public static TimeUtils getInstance() {
        if (null == instance) {
            instance = new TimeUtils();
        }

        return instance;
    }

    /**
     * The ParsePosition form of parse returns null instead of throwing when the text does not
     * match yyyy-MM-dd HH:mm:ss.
     */
    public Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);
    }

    /**
     * Same as strToDateLong without seconds; getSpecTime relies on this format.
     */
    public Date strToDateMinute(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);
    }

    public String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        // Produces a 17-digit stamp from year down to milliseconds, with no separators.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return dateFormat.format(date);
    }

    public String[] separateTime(String sDate) {
        String sTargets[] = null;

        // Null or empty input returns null; otherwise the text is split on single spaces, giving
        // date and time parts.
        if (TextUtils.isEmpty(sDate))
            return sTargets;

        sTargets = sDate.split(" ");
        return sTargets;
    }
    public String[] separateDayAndMinute(String sDate) {
        String sTargets[] = null;

        if (TextUtils.isEmpty(sDate))
            return sTargets;
        // Expects the slash format yyyy/MM/dd HH:mm:ss; unparseable text becomes 0, which formats
        // as the epoch in the device time zone.
        long timeStamp=getDateMillisByStr(sDate);
        // Returns the date as yyyy-MM-dd and the time as HH:mm.
        return new String[]{getDayTime(timeStamp),getMinTime(timeStamp)};
    }
    /**
     * 根据给定的时间字符串返回自1970年来的毫秒数
     * @param dateStr 给定的时间字符串
     * @return 1970年到时间字符串所表示的时间的毫秒数。
     * 如果时间字符串格式错误则返回0
     */
    private  long getDateMillisByStr(String dateStr){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
        long millis=0;
        try{
            // Any parse error, including null input, is caught and leaves millis at 0.
            millis=sdf.parse(dateStr).getTime();
        }catch(Exception e)
        {
        }
        return millis;
    }

    private String getDayTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(time));
    }


    public static String getMonthDay(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        return format.format(new Date(time));
    }

    /**
     * Today when the time is after the start of today, yesterday when within the 24 hours before
     * it, otherwise month/day.
     */
    public  String getDayLabel(long time) {
        long timeBegin=getDayBegin();
        // timeGap > 0 needs a time strictly later than getDayBegin, which is one millisecond past
        // midnight.
        long timeGap=time-timeBegin;
        if(timeGap>0)
        {
            return "今天";
        }else if(timeGap>-ONE_DAY_MILLIS)
        {
            return "昨天";
        }else {
            return getMonthDay(time);
        }
    }
    public String getDayMinTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA);
        return format.format(new Date(time));
    }
    public String getMinTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }

    /**
     * 比较两个时间之间相差多少天
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @return endDate - startDate 天数
     */
    public int getGapCount(Date startDate, Date endDate) {
        // Both dates are moved to midnight so only calendar days count; 23:00 on one day and 01:00
        // the next give 1.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        // Division truncates toward zero, and a start after the end gives a negative count.
        return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / ONE_DAY_MILLIS);
    }

    public int getHourCount(String startDate, String endDate) {
        int x = 0;
        // Unparseable or null input is caught and returns 0.
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = df.parse(endDate);
            Date d2 = df.parse(startDate);

            // diff is end minus start. For 26.5 hours: days is 1, the remaining 2.5 hours give
            // hours 2, and the result is 24*1+2 = 26.
            long diff = d1.getTime() - d2.getTime();
            long days = diff / ONE_DAY_MILLIS;
            long hours = (diff - days * ONE_DAY_MILLIS) / ONE_HOUR_MILLIS;
            if (days > 0) {
                x = (int) ((24 * days) + hours);
            } else {
                x = (int) (hours);
            }
        } catch (Exception e) {
        }
        return x;
    }

    public String getSpecTime(String time) {
        if (TextUtils.isEmpty(time))
            return null;
        // Text shorter than 13 characters is returned as given.
        if (time.length() < 13)
            return time;
        long timeStamp = strToDateMinute(time).getTime();
        long gap = System.currentTimeMillis() - timeStamp;
        // More than two full days returns the text itself. Two days gives 前天 and one day gives 昨天.
        // Shorter gaps give whole hours, then whole minutes, and under a minute 最新. For 150
        // minutes: gap 9,000,000 ms, so 2小时前.
        if (gap >= ONE_DAY_MILLIS) {
            long day = gap / ONE_DAY_MILLIS;
            if (day > 2) {
                return time;
            } else {
                if (day > 1)
                    return "前天";
                else
                    return "昨天";
            }
        } else if (gap >= ONE_HOUR_MILLIS) {
            // gap is cast to int before dividing; it is below one day in this branch, so it fits.
            return ((int) gap / ONE_HOUR_MILLIS) + "小时前";
        } else if (gap >= ONE_MINUTE_MILLIS) {
            return ((int) gap / ONE_MINUTE_MILLIS) + "分钟前";
        } else {
            return "最新";
        }
    }

    public static int getHourGap() {
        long timestamp = PreferenceUtils.getInstance().getUpdateTimestamp(0);
        // 0 means never recorded: the current time is saved and the gap is 0, so the first call
        // reports no elapsed time.
        if (0 == timestamp) {
            PreferenceUtils.getInstance().setUpdateTimestamp(System.currentTimeMillis());
            return 0;
        } else {
            // Whole hours since the stored time, truncated; 90 minutes gives 1.
            return (int) ((System.currentTimeMillis() - timestamp) / ONE_HOUR_MILLIS);
        }
    }

    public static void setUpdateTimeNow() {
        PreferenceUtils.getInstance().setUpdateTimestamp(System.currentTimeMillis());
    }

    /**
     * 距上次记录的小时数，首次调用时记录当前时间并返回 Integer.MAX_VALUE
     */
    public static int getHbHourGap() {
        long timestamp = PreferenceUtils.getInstance().getUpdateHbTimestamp(0);
        if (0 == timestamp) {
            PreferenceUtils.getInstance().setUpdateHbTimestamp(System.currentTimeMillis());
            return Integer.MAX_VALUE;
        } else {
            return (int) ((System.currentTimeMillis() - timestamp) / ONE_HOUR_MILLIS);
        }
    }

    public static void setHbTimeNow() {
        PreferenceUtils.getInstance().setUpdateHbTimestamp(System.currentTimeMillis());
    }

    /**
     * Shares update_timestamp with getHourGap, so setUpdateTimeNow resets both.
     */
    public static int getMinuteGap() {
        long timestamp = PreferenceUtils.getInstance().getUpdateTimestamp(0);
        if (0 == timestamp) {
            PreferenceUtils.getInstance().setUpdateTimestamp(System.currentTimeMillis());
            return 0;
        } else {
            return (int) ((System.currentTimeMillis() - timestamp) / ONE_MINUTE_MILLIS);
        }
    }

    /**
     * Midnight today in the default time zone, plus one millisecond because MILLISECOND is set to
     * 1.
     */
    public long getDayBegin() {
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, 0);

        cal.set(Calendar.SECOND, 0);

        cal.set(Calendar.MINUTE, 0);

        cal.set(Calendar.MILLISECOND, 1);
        return cal.getTimeInMillis();
    }

    /**
     * True from this Monday 00:00 to the next, also across a month or year end.
     */
    public static boolean isThisWeek(long time) {
        Calendar monday = Calendar.getInstance(Locale.CHINA);
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        monday.set(Calendar.MILLISECOND, 0);
        // Steps back by the weekday index so the calendar lands on this Monday. On Sunday (index
        // 6) it moves back six days, and Calendar.add carries across month or year ends.
        monday.add(Calendar.DAY_OF_MONTH, -getWeek(monday.getTimeInMillis()));
        // The upper bound adds seven 24-hour days in milliseconds.
        return time >= monday.getTimeInMillis() && time < monday.getTimeInMillis() + 7 * ONE_DAY_MILLIS;
    }

    /**
     * The weekday, 0 for Monday to 6 for Sunday.
     */
    public static int getWeek(long time) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; adding 5 mod 7 maps Monday 2 to 0
        // and Sunday 1 to 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    public String getWeekStr(long time) {
        int week = getWeek(time);
        // Starts as Monday's label; getWeek yields only 0 to 6, so the switch always sets it.
        String weekStr = "周一";
        switch (week) {
            case 0:
                weekStr = "周一";
                break;
            case 1:
                weekStr = "周二";
                break;
            case 2:
                weekStr = "周三";
                break;
            case 3:
                weekStr = "周四";
                break;
            case 4:
                weekStr = "周五";
                break;
            case 5:
                weekStr = "周六";
                break;
            case 6:
                weekStr = "周日";
                break;
            default:
                break;
        }
        return weekStr;
    }

    public String getSpecialTime(long time) {
        long timeBegin=getDayBegin();
        long timeGap=time-timeBegin;
        // Checks run in order. Today shows only the time, and yesterday gets a prefix. Earlier
        // days of this week get the weekday name, and older times get month/day and time.
        if (timeGap > 0) {
            return getMinTime(time);
        } else if (timeGap > -ONE_DAY_MILLIS) {
            return "昨天 " + getMinTime(time);
        }else if(isThisWeek(time))
        {
            return getWeekStr(time)+" "+getMinTime(time);
        } else {
            return getDayMinTime(time);
        }
    }

    public String getDurationTime(long time) {
        // time is in seconds. Up to 60 gives seconds only, so 60 gives 60秒. Below an hour gives
        // minutes and seconds, and above that hours plus the rest. 3725 gives 1小时1分5秒, and 3600
        // gives 1小时.
        if(time<=60)
        {
            return time+"秒";
        }else if(time>60&&time<3600)
        {
            return getMin(time);
        }else {
            return time/3600+"小时"+getMin(time%3600);
        }
    }

    private String getMin(long time)
    {
        // Zero gives an empty string, so a whole number of hours has no trailing part.
        if(0==time)
        {
            return "";
        }
        return time/60+"分"+time%60+"秒";
    }

    public long getSecond(String timeStr) {
        long time = 0;
        // Null, empty or colon-free text returns 0.
        if (!TextUtils.isEmpty(timeStr) && timeStr.contains(":")) {
            String[] split = timeStr.split(":");
            // The last two fields are minutes and seconds, and a third leading field adds hours.
            // For 1:02:03: 2*60+3 = 123, plus 3600 gives 3723. A part that is not a number throws
            // NumberFormatException.
            time = Integer.parseInt(split[split.length - 2]) * 60 + Integer.parseInt(split[split.length - 1]);
            if (split.length == 3) {
                time = time + Integer.parseInt(split[0]) * 3600;
            }

        }
        return time;
    }

}
