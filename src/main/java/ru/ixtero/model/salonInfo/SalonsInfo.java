/*
 * Salon record parsed by Gson: id, title, address, city, coordinates, metro names, working hours,
 * picture, and the nested Mobileapp and Extra blocks. Every field has only a getter except
 * distance, which carries no JSON annotation and is set through setDistance.
 */
package ru.ixtero.model.salonInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SalonsInfo {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("city_name")
    private String cityName;
    /**
     * Boxed Double, so lat and lon are null when the server omits them and must be checked before
     * they are unboxed for a distance.
     */
    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lon")
    private Double lon;
    /**
     * Stays null, not empty, when the key is missing.
     */
    @Expose
    @SerializedName("metro_names")
    private List<String> metroNames = null;
    @Expose
    @SerializedName("workinghours")
    private String workinghours;
    @Expose
    @SerializedName("picture")
    private String picture;
    @Expose
    @SerializedName("mobileapp")
    private Mobileapp mobileapp;
    @Expose
    @SerializedName("extra")
    private Extra extra;

    /**
     * Null until setDistance is called on this object.
     */
    private Float distance;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public List<String> getMetroNames() {
        return metroNames;
    }

    public String getWorkinghours() {
        return workinghours;
    }

    public String getPicture() {
        return picture;
    }

    public Mobileapp getMobileapp() {
        return mobileapp;
    }

    public Extra getExtra() {
        return extra;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }
}
