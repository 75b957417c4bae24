/*
 * Gson model of an upload response: the "url" key fills the photo field and "message" fills
 * message, both read-only.
 */
package ru.ixtero.model.personalarea;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadPhoto {

    @Expose
    @SerializedName("url")
    private String photo;

    @Expose
    @SerializedName("message")
    private String message;

    public String getPhoto() {
        return photo;
    }

    public String getMessage() {
        return message;
    }
}
