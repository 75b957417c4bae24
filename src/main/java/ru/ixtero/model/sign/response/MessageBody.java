/*
 * Response body with a message text and a type string, both read by Gson and exposed through
 * getters.
 */
package ru.ixtero.model.sign.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageBody {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("type")
    private String type;

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
