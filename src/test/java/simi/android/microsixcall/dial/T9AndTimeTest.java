/*
 * Tests of the text helpers behind the dial pad search and the call-list time labels, with no
 * screen involved. Pinyin, T9 and number cleaning are checked on fixed inputs, weekday names on
 * fixed local dates built by at(). This-week checks and history labels are computed relative to
 * the current time.
 */
package simi.android.microsixcall.dial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import simi.android.microsixcall.Utils.DateUtilsLYT;
import simi.android.microsixcall.Utils.NumberUtil;
import simi.android.microsixcall.Utils.PinYin;
import simi.android.microsixcall.Utils.T9Util;
import simi.android.microsixcall.Utils.TimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The keys the dial pad searches by, and the time labels of the call lists. */
@RunWith(RobolectricTestRunner.class)
public class T9AndTimeTest {

    @Test
    public void pinyinAndT9Keys() {
        assertEquals("zhangsan", PinYin.getInstance().getPinYin("张三"));
        assertEquals("zs", PinYin.getInstance().getFirstPinYin("张三"));
        assertEquals("annali", PinYin.getInstance().getPinYin("Anna李"));
        // zhangsan maps letter by letter: z9 h4 a2 n6 g4 s7 a2 n6 gives 94264726.
        assertEquals("94264726", T9Util.getInstance().getT9Number("zhangsan"));
        // The +86 prefix, spaces and dashes are all removed, and null gives an empty string.
        assertEquals("13800138000", NumberUtil.getInstance().filter("+86 138-0013-8000"));
        assertEquals("", NumberUtil.getInstance().filter(null));
    }

    /**
     * month is 1-based and is shifted to Calendar's 0-based month; the minute is fixed at 30 and
     * the seconds at 0, in the local time zone, while the milliseconds keep the current clock
     * value.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, hour, 30, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void weekdayAndThisWeek() {
        // 30 November 2026 is a Monday, and 2 and 6 December are the Wednesday and Sunday of the
        // same week.
        assertEquals("周一", TimeUtils.getInstance().getWeekStr(at(2026, 11, 30, 9)));
        assertEquals("周三", TimeUtils.getInstance().getWeekStr(at(2026, 12, 2, 9)));
        assertEquals("周日", TimeUtils.getInstance().getWeekStr(at(2026, 12, 6, 9)));

        Calendar monday = Calendar.getInstance();
        // Steps back by TimeUtils.getWeek days; the assertions require this to land on the current
        // week's first day.
        monday.add(Calendar.DAY_OF_MONTH, -TimeUtils.getWeek(monday.getTimeInMillis()));
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        // At 00:00:01 the instant is just inside the week, and two seconds earlier it falls in the
        // previous week, which both helpers must reject.
        monday.set(Calendar.SECOND, 1);
        assertTrue(TimeUtils.isThisWeek(monday.getTimeInMillis()));
        assertFalse(TimeUtils.isThisWeek(monday.getTimeInMillis() - 2000));
        assertTrue(DateUtilsLYT.getInstance().isThisWeek(monday.getTimeInMillis()));
        assertFalse(DateUtilsLYT.getInstance().isThisWeek(monday.getTimeInMillis() - 2000));
    }

    @Test
    public void historyLabels() {
        long now = System.currentTimeMillis();
        String today = TimeUtils.getInstance().getMinTime(now);
        // A time from today shows only getMinTime; exactly one day earlier adds the "昨天 " prefix
        // with the same clock time.
        assertEquals(today, TimeUtils.getInstance().getSpecialTime(now));
        assertEquals("昨天 " + today, TimeUtils.getInstance().getSpecialTime(now - TimeUtils.ONE_DAY_MILLIS));
        long lastMonth = now - 40 * TimeUtils.ONE_DAY_MILLIS;
        // Forty days back is outside the special cases and falls back to getDayMinTime.
        assertEquals(TimeUtils.getInstance().getDayMinTime(lastMonth), TimeUtils.getInstance().getSpecialTime(lastMonth));
        assertEquals("59秒", TimeUtils.getInstance().getDurationTime(59));
        // 125 = 2 × 60 + 5 and 3725 = 3600 + 2 × 60 + 5; zero parts at the top are left out, as in
        // "59秒".
        assertEquals("2分5秒", TimeUtils.getInstance().getDurationTime(125));
        assertEquals("1小时2分5秒", TimeUtils.getInstance().getDurationTime(3725));
        assertEquals("今天", TimeUtils.getInstance().getDayLabel(now));
        assertEquals("昨天", TimeUtils.getInstance().getDayLabel(now - TimeUtils.ONE_DAY_MILLIS));
    }
}
