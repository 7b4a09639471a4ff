/*
 * Robolectric tests of DateUtils.formatRelativeTime and PinyinComparator. Times are built from
 * today's date in the system zone, so the expected day words hold on whatever day the tests run.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /**
     * Epoch milliseconds for the given day and clock time in the system default zone.
     */
    private static long at(LocalDate day, int hour, int minute) {
        return day.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void relativeTimeNamesTheLastFourDaysAndDatesBeyond() {
        LocalDate today = LocalDate.now();
        assertEquals("今天 08:05", DateUtils.formatRelativeTime(at(today, 8, 5)));
        assertEquals("昨天 23:59", DateUtils.formatRelativeTime(at(today.minusDays(1), 23, 59)));
        // Three days back still gets a word. A year back falls back to LocalDate's yyyy-MM-dd form
        // followed by the time.
        assertEquals("大前天 10:00", DateUtils.formatRelativeTime(at(today.minusDays(3), 10, 0)));
        LocalDate lastYear = today.minusYears(1);
        assertEquals(lastYear + " 10:00", DateUtils.formatRelativeTime(at(lastYear, 10, 0)));
    }

    @Test
    public void pinyinComparatorOrdersTonesWithinAVowel() {
        PinyinComparator comparator = new PinyinComparator();
        // Pinyin compares letter by letter, with the tone deciding within the same vowel. So mā
        // comes before mǎ, ma before its extension mai, qī before qiān, and zhōng before zǒu
        // because h sorts before o.
        assertTrue(comparator.compare("mā", "mǎ") < 0);
        assertTrue(comparator.compare("ma", "mai") < 0);
        assertTrue(comparator.compare("qī shàng bā xià", "qiān jūn wàn mǎ") < 0);
        assertTrue(comparator.compare("kè zhōu qiú jiàn", "kǒu shì xīn fēi") < 0);
        assertTrue(comparator.compare("zé", "zǒu") < 0);
        assertTrue(comparator.compare("zhōng", "zǒu") < 0);
    }
}
