/*
 * Gson-mapped schedule entry for one date. It holds two lists of schedule strings, one of them for
 * orders that are allowed, plus a slot count, all reached through plain getters and setters.
 */
package ru.ixtero.model.masterinfo;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Slot {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Stays null when the JSON leaves it out, and the getters return it as it is, with no
     * empty-list fallback.
     */
    @SerializedName("schedule")
    @Expose
    private List<String> schedule = null;
    @SerializedName("schedule_allow_order")
    @Expose
    private List<String> scheduleAllowOrder = null;
    @SerializedName("slots_amount")
    @Expose
    private Integer slotsAmount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<String> schedule) {
        this.schedule = schedule;
    }

    public List<String> getScheduleAllowOrder() {
        return scheduleAllowOrder;
    }

    public void setScheduleAllowOrder(List<String> scheduleAllowOrder) {
        this.scheduleAllowOrder = scheduleAllowOrder;
    }

    public Integer getSlotsAmount() {
        return slotsAmount;
    }

    public void setSlotsAmount(Integer slotsAmount) {
        this.slotsAmount = slotsAmount;
    }

    public String getDateForUi() {
        if (TextUtils.isEmpty(date)) return "";
        return "";
    }
}
