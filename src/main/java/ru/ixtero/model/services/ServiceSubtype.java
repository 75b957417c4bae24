/*
 * Describes one subtype of a service, with its id, order, title, male and female flags, a
 * dont_show_ima value and its own list of Service entries. Gson fills it from JSON, and it is
 * copied through Android Parcels. Equality depends only on the id. The parcel layout is
 * positional, so writeToParcel and the Parcel constructor must keep the same sequence. That
 * sequence differs from the field declaration order.
 */
package ru.ixtero.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceSubtype implements Parcelable {

    @Expose
    @SerializedName("services")
    private List<Service> services = null;
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("order")
    private Integer order;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("male")
    private Boolean male;
    @Expose
    @SerializedName("female")
    private Boolean female;
    @Expose
    @SerializedName("dont_show_ima")
    private Integer dontShowIma;

    public static final Parcelable.Creator<ServiceSubtype> CREATOR = new Parcelable.Creator<ServiceSubtype>() {
        @Override
        public ServiceSubtype createFromParcel(Parcel source) {
            return new ServiceSubtype(source);
        }

        @Override
        public ServiceSubtype[] newArray(int size) {
            return new ServiceSubtype[size];
        }
    };

    public ServiceSubtype() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getMale() {
        return male;
    }

    public void setMale(Boolean male) {
        this.male = male;
    }

    public Boolean getFemale() {
        return female;
    }

    public void setFemale(Boolean female) {
        this.female = female;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public Integer getDontShowIma() {
        return dontShowIma;
    }

    public void setDontShowIma(Integer dontShowIma) {
        this.dontShowIma = dontShowIma;
    }

    @Override
    public boolean equals(Object o) {

        if (o instanceof ServiceSubtype) {
            ServiceSubtype other = (ServiceSubtype) o;
            // Two subtypes are equal whenever their ids match, whatever their title, flags or
            // services. Anything that is not a ServiceSubtype, including null, is unequal.
            return other.id == id;
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, order, title, male, female, services, dontShowIma; the constructor
        // below must read in that same order.
        dest.writeLong(this.id);
        dest.writeValue(this.order);
        dest.writeString(this.title);
        dest.writeValue(this.male);
        dest.writeValue(this.female);
        // Written as a typed list, with each Service flattened by its own writeToParcel; a null
        // list is written as a null marker.
        dest.writeTypedList(this.services);
        dest.writeValue(this.dontShowIma);
    }

    protected ServiceSubtype(Parcel in) {
        this.id = in.readLong();
        this.order = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.male = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.female = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Rebuilds the list with Service.CREATOR in the same slot it was written; a list written
        // as null comes back null.
        this.services = in.createTypedArrayList(Service.CREATOR);
        this.dontShowIma = (Integer) in.readValue(Integer.class.getClassLoader());
    }

}
