/*
 * Gson model of one appointment record that can also travel between Android components as a
 * Parcelable. Gson fills the fields from the JSON keys. The Parcel constructor and writeToParcel
 * must visit the fields in exactly the same order and with matching read and write calls. Two
 * helpers flatten the service lists into display and request strings.
 */
package ru.ixtero.model.personalarea;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServiceHistory implements Parcelable {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("salon")
    private Integer salon;
    @Expose
    @SerializedName("sex")
    private String sex;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("date_to")
    private String dateTo;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("place")
    private Place place;
    @Expose
    @SerializedName("master")
    private Master master;
    /**
     * Stays null when the JSON has no "services_names" key; getServiceNamesString handles that
     * case.
     */
    @Expose
    @SerializedName("services_names")
    private List<String> servicesNames = null;
    @Expose
    @SerializedName("services")
    private List<Integer> services = null;

    public ServiceHistory() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; swapping any two lines would shift
     * every later value. readValue is used for the Integer fields so that a null written by
     * writeValue comes back as null.
     */
    protected ServiceHistory(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        salon = (Integer) in.readValue(Integer.class.getClassLoader());
        sex = in.readString();
        date = in.readString();
        dateTo = in.readString();
        name = in.readString();
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        phone = in.readString();
        email = in.readString();
        comment = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        // Place and Master are unparcelled with their own class loaders and must be Parcelable,
        // since writeToParcel passes them to writeParcelable.
        place = in.readParcelable(Place.class.getClassLoader());
        master = in.readParcelable(Master.class.getClassLoader());
        // A list written as null by writeStringList comes back as null here.
        servicesNames = in.createStringArrayList();
        // readList appends into an existing list, so one is created first. A null services list
        // written by writeList therefore comes back as an empty list, not null.
        services = new ArrayList<Integer>();
        in.readList(services, Integer.class.getClassLoader());
    }

    /**
     * Joins the service ids with commas, for example [3, 7] gives "3,7"; a null list gives "" and
     * an empty list also gives "".
     */
    public String getServiceId() {
        return services == null ? "" : TextUtils.join(",", services);
    }

    public Integer getId() {
        return id;
    }

    public Integer getSalon() {
        return salon;
    }

    public String getSex() {
        return sex;
    }

    public String getDate() {
        return date;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getName() {
        return name;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getComment() {
        return comment;
    }

    public Integer getStatus() {
        return status;
    }

    public Place getPlace() {
        return place;
    }

    public Master getMaster() {
        return master;
    }

    /**
     * Joins the service names with slashes, for example ["Cut", "Color"] gives "Cut/Color"; a null
     * or empty list gives "".
     */
    public String getServiceNamesString() {
        String serviceName = "";
        List<String> servicesNames = getServicesNames();
        if (servicesNames != null) {
            serviceName = TextUtils.join("/", getServicesNames());
        }
        if (TextUtils.isEmpty(serviceName))
            serviceName = "";
        return serviceName;
    }

    public List<String> getServicesNames() {
        return servicesNames;
    }

    public List<Integer> getServices() {
        return services;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads back; add new fields to
     * both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(salon);
        dest.writeString(sex);
        dest.writeString(date);
        dest.writeString(dateTo);
        dest.writeString(name);
        dest.writeValue(userId);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(comment);
        dest.writeValue(status);
        dest.writeParcelable(place, flags);
        dest.writeParcelable(master, flags);
        dest.writeStringList(servicesNames);
        dest.writeList(services);
    }

    /**
     * Android finds this field by its exact name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ServiceHistory> CREATOR = new Parcelable.Creator<ServiceHistory>() {
        @Override
        public ServiceHistory createFromParcel(Parcel in) {
            return new ServiceHistory(in);
        }

        @Override
        public ServiceHistory[] newArray(int size) {
            return new ServiceHistory[size];
        }
    };
}
