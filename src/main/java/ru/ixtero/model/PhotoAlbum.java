/*
 * Gson-mapped album of photo strings for a place; its getters replace a missing title or photo
 * list with empty values.
 */
package ru.ixtero.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbum {

    @SerializedName("id")
    @Expose
    Integer id;

    @SerializedName("place_id")
    @Expose
    Integer placeId;

    @SerializedName("title")
    @Expose
    String title;

    @SerializedName("photos")
    @Expose
    List<String> photos;

    public Integer getId() {
        return id;
    }

    public Integer getPlaceId() {
        return placeId;
    }

    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "";
    }

    /**
     * When photos is null, a new empty list is returned, and anything added to it is not stored in
     * the album.
     */
    public List<String> getPhotos() {
        return photos == null ? new ArrayList<String>() : photos;
    }
}
