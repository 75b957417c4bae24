/*
 * Response body holding a text message and the user key, which Gson reads from the JSON key
 * "X-USER-KEY".
 */
package ru.ixtero.model.sign.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("X-USER-KEY")
    private String xUSERKEY;

    public String getMessage() {
        return message;
    }

    public String getXUSERKEY() {
        return xUSERKEY;
    }
}
