/*
 * Converts dates between three text forms: the server's "yyyy-MM-dd HH:mm:ss" timestamp into a
 * Date, a Russian "d MMMM yyyy" label into the "yyyy-MM-dd" form used in requests, and
 * "yyyy-MM-dd" back into a "d MMMM" label. Both month-name formats come from monthFormat, which
 * swaps in the MONTHS names, and each method returns null when its input does not parse.
 */
package ru;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final Locale RU = new Locale("ru");
    // month names in the genitive, as "d MMMM" shows them in Russian ("5 января")
    private static final String[] MONTHS = {"января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря"};

    public static Date getDateFromString(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", RU).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDateForApi(String date) {
        try {
            SimpleDateFormat api = new SimpleDateFormat("yyyy-MM-dd", RU);
            Calendar day = Calendar.getInstance();
            day.setTime(monthFormat("d MMMM yyyy").parse(date));
            // callers append the current year to a coming "d MMMM": a day before today is next year's
            if (api.format(day.getTime()).compareTo(api.format(new Date())) < 0) {
                day.add(Calendar.YEAR, 1);
            }
            return api.format(day.getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDateForUI(String date) {
        try {
            return monthFormat("d MMMM").format(new SimpleDateFormat("yyyy-MM-dd", RU).parse(date));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Builds a new formatter on every call, so no formatter is shared between threads; month index
     * 0 prints and parses as "января".
     */
    private static SimpleDateFormat monthFormat(String pattern) {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(RU);
        symbols.setMonths(MONTHS);
        return new SimpleDateFormat(pattern, symbols);
    }
}
