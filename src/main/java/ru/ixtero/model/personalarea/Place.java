/*
 * Place with name, address, phone, metro and picture strings, each read by Gson from the JSON key
 * of the same name and exposed through read-only getters. As a Parcelable, writeToParcel writes
 * the five strings and the parcel constructor reads them back in the same order, so adding or
 * reordering a field needs the same change in both, or values land in the wrong fields.
 */
package ru.ixtero.model.personalarea;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Place implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("metro")
    private String metro;
    @Expose
    @SerializedName("picture")
    private String picture;

    public Place() {
    }

    protected Place(Parcel in) {
        // writeString and readString keep nulls, so a key missing from the JSON stays null after
        // the round trip.
        name = in.readString();
        address = in.readString();
        phone = in.readString();
        metro = in.readString();
        picture = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getMetro() {
        return metro;
    }

    public String getPicture() {
        return picture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(metro);
        dest.writeString(picture);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
