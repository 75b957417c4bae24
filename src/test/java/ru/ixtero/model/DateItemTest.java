/*
 * Checks DateItem, a calendar day built from a label and a Date with a time set later as "HHmm".
 * It covers the API date, the appointment string, the display time, the Russian text, and a Parcel
 * round trip. The default locale and time zone are changed per test and restored afterwards,
 * because DateItem formats with the defaults.
 */
package ru.ixtero.model;

import android.os.Parcel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The calendar day's formats for the API, the booking and the screens (Russian, as CalendarAdapter sets the locale), and its parcel. */
@RunWith(RobolectricTestRunner.class)
public class DateItemTest {

    /**
     * A new test instance is made for each test, so these fields hold the defaults from before
     * that test changes them.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @Before
    public void russian() {
        Locale.setDefault(new Locale("ru"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    private static DateItem day(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so only the fields set next count.
        calendar.clear();
        calendar.set(year, month, day, hour, 30);
        return new DateItem("5\nпт", calendar.getTime());
    }

    @Test
    public void formats() {
        DateItem item = day(2027, Calendar.MARCH, 5, 12);
        // The time is four digits, "HHmm". It is appended as given to the appointment string and
        // shown with a colon, so "0930" becomes "09:30".
        item.setTime("0930");
        assertEquals("2027-03-05", item.getDateForRest());
        assertEquals("5 марта", item.getDateForUI());
        assertEquals("2027-03-05 0930", item.getDateForAppointment());
        assertEquals("09:30", item.getDisplayTime());
        assertEquals("5", item.getDay());
        assertEquals("марта", item.getMonthForReport());
    }

    @Test
    public void eveningTimeAndStateKeptThroughParcel() {
        // Fixing the zone makes the 18:30 round trip independent of the machine running the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
        DateItem item = day(2027, Calendar.MARCH, 5, 18);
        item.setTime("1830");
        item.setDisable(true);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // The parcel is rewound so the creator reads from the start, in the order writeToParcel
        // wrote.
        parcel.setDataPosition(0);
        DateItem back = DateItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("5 марта 2027 18:30", back.getDateWithTimeForUI());
        assertEquals("2027-03-05 1830", back.getDateForAppointment());
        assertTrue(back.isDisable());
    }

    @Test
    public void screensShowTheBookedDayEastOfGreenwich() {
        // the calendar's days carry the time of day they were made at, here just after midnight in Vladivostok
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Vladivostok"));
        // Midnight in Vladivostok (UTC+10) is 14:00 UTC on the previous day. The expected dates
        // show that DateItem must format in the local zone.
        DateItem item = day(2027, Calendar.JANUARY, 1, 0);
        assertEquals("2027-01-01", item.getDateForRest());
        assertEquals("1 января", item.getDateForUI());
    }
}
