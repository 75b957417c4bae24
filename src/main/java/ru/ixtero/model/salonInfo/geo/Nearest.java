/*
 * Gson model pairing a Town with a list of Place entries from the "town" and "places" keys; either
 * stays null when its key is absent.
 */
package ru.ixtero.model.salonInfo.geo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Nearest {

    @Expose
    @SerializedName("town")
    private Town town;
    @Expose
    @SerializedName("places")
    private List<Place> places = null;

    public Town getTown() {
        return town;
    }

    public List<Place> getPlaces() {
        return places;
    }
}
