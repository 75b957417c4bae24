/*
 * Checks DateUtils parsing of the server's "yyyy-MM-dd HH:mm:ss" timestamps, the Russian "d MMMM"
 * text shown on screens, and turning that text plus a year back into the API's date. Unparsable
 * input gives null throughout.
 */
package ru;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Server dates in, "d MMMM" in Russian for the screens and back to the API's yyyy-MM-dd. */
public class DateUtilsTest {

    /**
     * Month names in the genitive case, the form that follows a day number.
     */
    private static final String[] MONTHS = {"января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря"};

    @Test
    public void serverDateAndRussianDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.getDateFromString("2026-12-18 14:30:05"));
        assertEquals(2026, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, calendar.get(Calendar.MONTH));
        assertEquals(18, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(14, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, calendar.get(Calendar.MINUTE));
        // A dotted day-first date does not match the server pattern, so parsing gives null instead
        // of throwing.
        assertNull(DateUtils.getDateFromString("18.12.2026"));

        for (int month = 1; month <= 12; month++) {
            // Every month is covered with its first day. Month 3, for example, formats
            // "2027-03-01" and expects "1 марта", with no leading zero on the day.
            assertEquals("1 " + MONTHS[month - 1], DateUtils.getDateForUI(String.format("2027-%02d-01", month)));
        }
        assertEquals("31 декабря", DateUtils.getDateForUI("2026-12-31"));
        assertNull(DateUtils.getDateForUI("завтра"));
        assertNull(DateUtils.getDateForApi("завтра"));
    }

    @Test
    public void comingDayGetsItsYear() {
        // MasterSelectionFragment appends the current year to the shown "d MMMM" of a day in its calendar
        LocalDate today = LocalDate.now();
        for (int days : new int[]{0, 1, 14, 30, 45}) {
            LocalDate day = today.plusDays(days);
            String shown = DateUtils.getDateForUI(day.toString()) + " " + today.getYear();
            // The shown text is the assertion message. Days up to 45 ahead may fall in next year
            // while the current year is appended, so the API date must still equal the real day.
            assertEquals(shown, day.toString(), DateUtils.getDateForApi(shown));
        }
        LocalDate yesterday = today.minusDays(1);
        // Yesterday is given the current year. The test expects the same month but a date not
        // before today, which means a past day is read as falling next year.
        LocalDate read = LocalDate.parse(DateUtils.getDateForApi(DateUtils.getDateForUI(yesterday.toString()) + " " + today.getYear()));
        assertEquals(yesterday.getMonth(), read.getMonth());
        assertFalse(read.isBefore(today));
    }
}
