/*
 * Bookable service read by Gson from the JSON keys named on each field, carrying a price, a
 * duration, and nested price and duration-type lists. equals compares instances by id alone, and
 * instances travel between screens as a Parcelable; the parcel constructor must read in the exact
 * order writeToParcel writes, ending with the checked flag, which has no JSON key.
 */
package ru.ixtero.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Service implements Parcelable {

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("price_range")
    private String priceRange;
    @Expose
    @SerializedName("start_price")
    private boolean startPrice;
    @Expose
    @SerializedName("minutes")
    private Integer minutes;
    @Expose
    @SerializedName("prices")
    private List<Price> prices = null;
    @Expose
    @SerializedName("minutes_types")
    private List<MinutesType> minutesTypes = null;

    private boolean checked;

    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel source) {
            return new Service(source);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    public Service() {
    }

    public long getId() {
        return id;
    }

    /**
     * Decimal text of the id; for example, an id of 42 gives "42".
     */
    public String getIdString() {
        return String.valueOf(id);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getPrice() {
        return price;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public boolean getStartPrice() {
        return startPrice;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public List<MinutesType> getMinutesTypes() {
        return minutesTypes;
    }

    public boolean getCheched() {
        return checked;
    }

    @Override
    public boolean equals(Object o) {
        // Two services with the same id are equal regardless of title, price or the checked flag,
        // so list lookups such as contains match by id only.
        return o instanceof Service && ((Service) o).id == id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        // writeValue, paired with readValue, keeps a null price or minutes value as null.
        dest.writeValue(this.price);
        dest.writeString(this.priceRange);
        // The boolean goes out as a byte, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte(this.startPrice ? (byte) 1 : (byte) 0);
        dest.writeValue(this.minutes);
        // A null list is written as a -1 count and read back as null by createTypedArrayList, not
        // as an empty list.
        dest.writeTypedList(this.prices);
        dest.writeTypedList(this.minutesTypes);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected Service(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.desc = in.readString();
        this.price = (Integer) in.readValue(Integer.class.getClassLoader());
        this.priceRange = in.readString();
        this.startPrice = in.readByte() != 0;
        this.minutes = (Integer) in.readValue(Integer.class.getClassLoader());
        // Price.CREATOR and MinutesType.CREATOR rebuild the elements, so both types must be
        // Parcelable.
        this.prices = in.createTypedArrayList(Price.CREATOR);
        this.minutesTypes = in.createTypedArrayList(MinutesType.CREATOR);
        this.checked = in.readByte() != 0;
    }

}
