/*
 * Holds a service type id paired with a minute count. Gson fills it from JSON through the exposed
 * type_id and type_minutes keys, and Android passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the two fields in the same order, because
 * the parcel stores no field names.
 */
package ru.ixtero.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MinutesType implements Parcelable {

    public static final Parcelable.Creator<MinutesType> CREATOR = new Parcelable.Creator<MinutesType>() {
        @Override
        public MinutesType createFromParcel(Parcel source) {
            return new MinutesType(source);
        }

        @Override
        public MinutesType[] newArray(int size) {
            return new MinutesType[size];
        }
    };
    @Expose
    @SerializedName("type_id")
    private Integer typeId;
    @Expose
    @SerializedName("type_minutes")
    private Integer typeMinutes;

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public Integer getTypeMinutes() {
        return typeMinutes;
    }

    public void setTypeMinutes(Integer typeMinutes) {
        this.typeMinutes = typeMinutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed value, so a null id or minute count survives the round trip
        // as null.
        dest.writeValue(this.typeId);
        dest.writeValue(this.typeMinutes);
    }

    public MinutesType() {
    }

    protected MinutesType(Parcel in) {
        // Reads in the same order writeToParcel wrote: id first, then minutes.
        this.typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.typeMinutes = (Integer) in.readValue(Integer.class.getClassLoader());
    }

}
