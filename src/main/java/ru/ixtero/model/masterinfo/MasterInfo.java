/*
 * Describes a master record that Gson reads from JSON and that moves between Android components as
 * a Parcelable, for example inside Appointment. The Parcel constructor and writeToParcel handle
 * all nineteen fields in one fixed order, ending with instagram, so a new field must go at the
 * same position in both. A few getters turn null or empty text into "", while the rest return the
 * stored value as it is, including null lists. Equality depends on id alone.
 */
package ru.ixtero.model.masterinfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"unused", "SameParameterValue"})
public class MasterInfo implements Parcelable {

    public static final Parcelable.Creator<MasterInfo> CREATOR = new Parcelable.Creator<MasterInfo>() {
        @Override
        public MasterInfo createFromParcel(Parcel source) {
            return new MasterInfo(source);
        }

        @Override
        public MasterInfo[] newArray(int size) {
            return new MasterInfo[size];
        }
    };
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("desc")
    @Expose
    private String desc;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("mesto")
    @Expose
    private Integer mesto;

    @SerializedName("rating")
    @Expose
    private Integer rating;

    @SerializedName("master_nickname")
    @Expose
    private String masterNickname;

    @SerializedName("photo_raw")
    @Expose
    private String photoRaw;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("type_id")
    @Expose
    private Integer typeId;

    @SerializedName("profession_id")
    @Expose
    private Integer professionId;

    @SerializedName("profession_name")
    @Expose
    private String professionName;

    @SerializedName("profession_name_en")
    @Expose
    private String professionNameEn;

    // Parcelled with writeStringList and createStringArrayList, so a null list comes back as null.
    @SerializedName("all_profession_names")
    @Expose
    private List<String> allProfessionNames = null;

    // Parcelled with writeList and then readList into a fresh list, so unlike the string lists, a
    // null list comes back as an empty one.
    @SerializedName("services")
    @Expose
    private List<Integer> services = null;

    @SerializedName("working_days")
    @Expose
    private List<String> workingDays = null;

    @SerializedName("photo")
    @Expose
    private String photo;

    // writeList writes each Review through writeValue, so Review must be a type that Parcel can
    // write. The reviews are read back with Review's class loader.
    @SerializedName("reviews")
    @Expose
    private List<Review> reviews = null;

    @SerializedName("instagram")
    @Expose
    private String instagram;

    public String getInstagram() {
        return instagram;
    }

    // Leaves every field null; the setters fill the object in afterwards.
    public MasterInfo() {
    }

    protected MasterInfo(Parcel in) {
        // Nullable Integers are read with readValue and the Integer class loader, matching the
        // writeValue calls in writeToParcel.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.desc = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mesto = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rating = (Integer) in.readValue(Integer.class.getClassLoader());
        this.masterNickname = in.readString();
        this.photoRaw = in.readString();
        this.type = in.readString();
        this.typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.professionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.professionName = in.readString();
        this.professionNameEn = in.readString();
        this.allProfessionNames = in.createStringArrayList();
        this.services = new ArrayList<Integer>();
        in.readList(this.services, Integer.class.getClassLoader());
        this.workingDays = in.createStringArrayList();
        this.photo = in.readString();
        this.reviews = new ArrayList<Review>();
        in.readList(this.reviews, Review.class.getClassLoader());
        this.instagram = in.readString();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getMesto() {
        return mesto;
    }

    public void setMesto(Integer mesto) {
        this.mesto = mesto;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getMasterNickname() {
        return masterNickname;
    }

    public void setMasterNickname(String masterNickname) {
        this.masterNickname = masterNickname;
    }

    // A null photoRaw is returned as "", so callers get text without a null check; getPhoto does
    // the same.
    public String getPhotoRaw() {
        return photoRaw == null ? "" : photoRaw;
    }

    public void setPhotoRaw(String photoRaw) {
        this.photoRaw = photoRaw;
    }

    public String getType() {
        // Both a null type and an empty type give "", using TextUtils.isEmpty.
        return !TextUtils.isEmpty(type) ? type : "";
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public Integer getProfessionId() {
        return professionId;
    }

    public void setProfessionId(Integer professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getProfessionNameEn() {
        return professionNameEn;
    }

    public void setProfessionNameEn(String professionNameEn) {
        this.professionNameEn = professionNameEn;
    }

    // Returns the stored list itself, which may be null, so changes made through it change this
    // object.
    public List<String> getAllProfessionNames() {
        return allProfessionNames;
    }

    public void setAllProfessionNames(List<String> allProfessionNames) {
        this.allProfessionNames = allProfessionNames;
    }

    public List<Integer> getServices() {
        return services;
    }

    public void setServices(List<Integer> services) {
        this.services = services;
    }

    public List<String> getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(List<String> workingDays) {
        this.workingDays = workingDays;
    }

    public String getPhoto() {
        return photo == null ? "" : photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when their ids match, including when both ids are null; name and
        // all the other fields are ignored.
        return o instanceof MasterInfo && Objects.equals(((MasterInfo) o).id, id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The writes here must match the Parcel constructor's reads field for field.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeValue(this.status);
        dest.writeValue(this.mesto);
        dest.writeValue(this.rating);
        dest.writeString(this.masterNickname);
        dest.writeString(this.photoRaw);
        dest.writeString(this.type);
        dest.writeValue(this.typeId);
        dest.writeValue(this.professionId);
        dest.writeString(this.professionName);
        dest.writeString(this.professionNameEn);
        dest.writeStringList(this.allProfessionNames);
        dest.writeList(this.services);
        dest.writeStringList(this.workingDays);
        dest.writeString(this.photo);
        dest.writeList(this.reviews);
        dest.writeString(this.instagram);
    }
}
