/*
 * Gson model of one place from the "places" list, with its id, name, coordinates and distance. All
 * fields are boxed, so any missing key leaves null.
 */
package ru.ixtero.model.salonInfo.geo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Place {

    @Expose
    @SerializedName("place_id")
    private Integer placeId;
    @Expose
    @SerializedName("place_name")
    private String placeName;
    /**
     * Boxed Double, so a missing coordinate comes back as null, and unboxing it to double would
     * throw.
     */
    @Expose
    @SerializedName("place_longitude")
    private Double placeLongitude;
    @Expose
    @SerializedName("place_latitude")
    private Double placeLatitude;
    /**
     * Raw number from the JSON; the code sets no unit for it.
     */
    @Expose
    @SerializedName("distance")
    private Integer distance;

    public Integer getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public Double getPlaceLongitude() {
        return placeLongitude;
    }

    public Double getPlaceLatitude() {
        return placeLatitude;
    }

    public Integer getDistance() {
        return distance;
    }
}
