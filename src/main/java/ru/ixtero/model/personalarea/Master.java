/*
 * Master with a numeric id and a name, filled by Gson from "id" and "name" and passed between
 * screens as a Parcelable. writeToParcel and the parcel constructor handle the id first and then
 * the name, in the same order.
 */
package ru.ixtero.model.personalarea;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Master implements Parcelable {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;

    public Master() {
    }

    protected Master(Parcel in) {
        // readValue matches writeValue, so an id that was absent from the JSON stays null after
        // parceling.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Master> CREATOR = new Parcelable.Creator<Master>() {
        @Override
        public Master createFromParcel(Parcel in) {
            return new Master(in);
        }

        @Override
        public Master[] newArray(int size) {
            return new Master[size];
        }
    };
}
