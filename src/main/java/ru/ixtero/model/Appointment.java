/*
 * Builds the booking request that Gson turns into JSON by field name, and that also moves between
 * Android components as a Parcelable. It is created from AppointmentData, and then the chainable
 * setters add the contact details and the comment. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order, with chooseSmsNotification last. If the two orders
 * differ, every later value is read into the wrong field.
 */
package ru.ixtero.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.ixtero.model.masterinfo.MasterInfo;
import ru.ui.servicesign.viewmodel.AppointmentData;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class Appointment implements Parcelable {

    public static final Parcelable.Creator<Appointment> CREATOR = new Parcelable.Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel source) {
            return new Appointment(source);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };
    // Defaults to 1 and, unlike every other mapped field, has no @Expose, so a Gson built with
    // excludeFieldsWithoutExposeAnnotation leaves it out of the JSON.
    @SerializedName("choose_sms_notification")
    Integer chooseSmsNotification = 1;
    @SerializedName("salon")
    @Expose
    private Integer salon;
    @SerializedName("sex")
    @Expose
    private String sex;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("master")
    @Expose
    private MasterInfo master;
    @SerializedName("services")
    @Expose
    private List<Long> services = null;

    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("name")
    @Expose
    private String name;

    protected Appointment(Parcel in) {
        this.salon = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sex = in.readString();
        this.date = in.readString();
        this.master = in.readParcelable(MasterInfo.class.getClassLoader());
        // readList appends into a list it is given, so a fresh list is created first; a null list
        // written by writeList comes back as an empty list.
        this.services = new ArrayList<Long>();
        in.readList(this.services, Long.class.getClassLoader());
        this.comment = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.name = in.readString();
        this.chooseSmsNotification = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    // Fills only salon, sex, date, master and services, with sex fixed to "M". Comment, phone,
    // email and name stay null until their setters run, and chooseSmsNotification keeps its
    // default of 1.
    public Appointment(AppointmentData appointmentData) {
        this.salon = appointmentData.getCurrentSalon().getId();
        this.sex = "M";
        // Gives the day's yyyy-MM-dd text joined by a space to the raw time string held in the
        // DateItem.
        this.date = appointmentData.getDateItem().getDateForAppointment();
        this.master = appointmentData.getCurrentMaster();
        this.services = appointmentData.getSelecterServicesListLong();
    }

    // Each setter returns this, so several can be chained on one instance.
    public Appointment setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public Appointment setName(String name) {
        this.name = name;
        return this;
    }

    public Appointment setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public Appointment setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public MasterInfo getMaster() {
        return master;
    }

    public Integer getChooseSmsNotification() {
        return chooseSmsNotification;
    }

    public Appointment setChooseSmsNotification(Integer chooseSmsNotification) {
        this.chooseSmsNotification = chooseSmsNotification;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer fields because it can carry null, which writeInt
        // cannot.
        dest.writeValue(this.salon);
        dest.writeString(this.sex);
        dest.writeString(this.date);
        dest.writeParcelable(this.master, flags);
        dest.writeList(this.services);
        dest.writeString(this.comment);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.name);
        dest.writeValue(this.chooseSmsNotification);
    }
}
