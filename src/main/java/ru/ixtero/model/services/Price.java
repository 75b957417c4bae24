/*
 * Holds a service type id paired with a price. Gson fills it from the exposed type_id and
 * type_price JSON keys, and it is passed through Android Parcels. The Parcel constructor must read
 * the fields in exactly the order writeToParcel writes them, since the parcel is read back
 * positionally.
 */
package ru.ixtero.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price implements Parcelable {

    @Expose
    @SerializedName("type_id")
    private Integer typeId;
    @Expose
    @SerializedName("type_price")
    private Integer typePrice;

    public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel source) {
            return new Price(source);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };

    public Price() {
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public Integer getTypePrice() {
        return typePrice;
    }

    public void setTypePrice(Integer typePrice) {
        this.typePrice = typePrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps nulls, so an unset id or price comes back as null, not zero.
        dest.writeValue(this.typeId);
        dest.writeValue(this.typePrice);
    }

    protected Price(Parcel in) {
        // The read order must mirror the write order above: id, then price.
        this.typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.typePrice = (Integer) in.readValue(Integer.class.getClassLoader());
    }

}
