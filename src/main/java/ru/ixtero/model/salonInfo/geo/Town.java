/*
 * Gson model of a town from the "town" key. The id and coordinates are kept as strings, unlike the
 * Double coordinates in Place.
 */
package ru.ixtero.model.salonInfo.geo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Town {

    @Expose
    @SerializedName("town_id")
    private String townId;
    @Expose
    @SerializedName("town_name")
    private String townName;
    /**
     * Kept as a String, so callers must parse it before using it as a number, and null means the
     * key was absent.
     */
    @Expose
    @SerializedName("town_longitude")
    private String townLongitude;
    @Expose
    @SerializedName("town_latitude")
    private String townLatitude;

    public String getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public String getTownLongitude() {
        return townLongitude;
    }

    public String getTownLatitude() {
        return townLatitude;
    }
}
