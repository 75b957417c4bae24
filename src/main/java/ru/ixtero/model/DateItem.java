/*
 * Holds one selectable day, plus an optional time and a disabled flag, and turns them into text
 * for display, for the REST date parameter and for the appointment request. It is parcelled as
 * display text, date in milliseconds, time and disabled flag, in that order, and the Parcel
 * constructor must read them in the same order. The formatting methods work on the date field.
 * Time is kept as a raw string set through setTime.
 */
package ru.ixtero.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("unused")
public class DateItem implements Parcelable {

    public static final Parcelable.Creator<DateItem> CREATOR = new Parcelable.Creator<DateItem>() {
        @Override
        public DateItem createFromParcel(Parcel source) {
            return new DateItem(source);
        }

        @Override
        public DateItem[] newArray(int size) {
            return new DateItem[size];
        }

    };

    String displayDate;
    String time;
    boolean disable = false;
    Date date;

    protected DateItem(Parcel in) {
        this.displayDate = in.readString();
        long tmpDate = in.readLong();
        // -1 stands for a null date, matching what writeToParcel writes.
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.time = in.readString();
        this.disable = in.readByte() != 0;
    }

    public DateItem(String displayDate, Date date) {
        this.displayDate = displayDate;
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Produces zero-padded year-month-day digits, the form that getDateForAppointment builds on.
     */
    public String getDateForRest() {
        return (String) DateFormat.format("yyyy-MM-dd", getDate());
    }

    public String getDateForUI() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMMM");
        // A null date gives "" rather than null, so the result can be bound to text directly.
        String dateString = getDate() != null ? simpleDateFormat.format(getDate()) : null;
        return TextUtils.isEmpty(dateString) ? "" : dateString;
    }

    public String getDateWithTimeForUI() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMMM yyyy HH:mm");
        String dateString = getDate() != null ? simpleDateFormat.format(getDate()) : null;
        return TextUtils.isEmpty(dateString) ? "" : dateString;
    }

    public String getDay() {
        return (String) DateFormat.format("d", date);
    }

    public String getMonth() {
        // LLLL asks Android for the standalone month name, while MMMM in getMonthForReport asks
        // for the format form. The two differ in languages that inflect month names.
        return (String) DateFormat.format("LLLL", date);
    }

    public String getMonthForReport() {
        return (String) DateFormat.format("MMMM", date);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayDate);
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.time);
        dest.writeByte(this.disable ? (byte) 1 : (byte) 0);
    }

    /**
     * Joins the REST date and the raw time with a single space.
     */
    public String getDateForAppointment() {
        return getDateForRest() + " " + getTime();
    }

    /**
     * Inserts a colon after the first two characters of time, so "0930" becomes "09:30". A null
     * time, or one shorter than two characters, makes substring throw.
     */
    public String getDisplayTime() {
        return time.substring(0, 2) + ":" + time.substring(2);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
