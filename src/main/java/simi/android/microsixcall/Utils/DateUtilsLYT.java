package simi.android.microsixcall.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 类描述：日期判断工具类
 */
public class DateUtilsLYT {
    private static volatile DateUtilsLYT instance;


    private DateUtilsLYT() {
    }

    /**
     * Lazy check without a lock. The class has no fields besides the instance.
     */
    public static DateUtilsLYT getInstance() {
        if (instance == null) {
            instance = new DateUtilsLYT();
        }
        return instance;
    }

    /**
     * @Title:判断是否是昨天
     * @param: milliseconds
     * 时间戳
     */
    public boolean isYesterday(long records) {
        // Compares calendar-day strings in the default time zone. Returns true when records falls
        // on the same day as now minus 24 hours.
        Date nowtime = new Date();
        //昨天的日期
        long time = nowtime.getTime() - 1000 * 60 * 60 * 24;
        Date yesterday = new Date(time);
        //格式化日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String y = format.format(yesterday);
        Date recordsDate = new Date(records);
        //格式化
        String r = format.format(recordsDate);
        return r.equals(y);
    }

    /**
     * @param: recordTimeLong:指定时间
     * @return: 是否是本周
     * @Title:判断是否是本周
     */
    public boolean isThisWeek(long recordTimeLong) {
        //当前日期
        Calendar calendar = Calendar.getInstance();
        Date today = new Date();
        calendar.setTime(today);
        int d = 0;
        // DAY_OF_WEEK minus 1 gives 0 for Sunday up to 6 for Saturday. On Wednesday week = 3, so d
        // = -2 steps back to Monday; Sunday steps back six days.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            d = -6;
        } else {
            d = 1 - week;
        }

        GregorianCalendar firstDate = new GregorianCalendar();
        firstDate.setTime(today);
        // 加d天
        firstDate.add(Calendar.DATE, d);
        // The week starts at Monday 00:00.
        firstDate.set(Calendar.HOUR_OF_DAY, 0);
        firstDate.set(Calendar.MINUTE, 0);
        firstDate.set(Calendar.SECOND, 0);
        firstDate.set(Calendar.MILLISECOND, 0);
        Date firstTime = firstDate.getTime();
        Date recordTime = new Date(recordTimeLong);
        boolean isThisWeek = true;
        // Only a lower bound is checked. Any time at or after firstTime returns true.
        if (recordTime.before(firstTime)) {
            isThisWeek = false;
        }
        return isThisWeek;
    }
}
