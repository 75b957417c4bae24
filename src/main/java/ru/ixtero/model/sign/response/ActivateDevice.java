/*
 * Models a JSON-RPC style response for Gson: a jsonrpc string, a numeric id, a Message payload and
 * an error object. The nested Error carries a code, an id and a message.
 */
package ru.ixtero.model.sign.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivateDevice {

    /**
     * The error has a getter but no setter, so it is only ever set by deserialization.
     */
    @Expose
    @SerializedName("error")
    Error error;
    @Expose
    @SerializedName("jsonrpc")
    private String jsonrpc;
    @Expose
    @SerializedName("message")
    private Message message;
    @Expose
    @SerializedName("id")
    private Integer id;

    public String getJsonrpc() {
        return jsonrpc;
    }

    public void setJsonrpc(String jsonrpc) {
        this.jsonrpc = jsonrpc;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Error getError() {
        return error;
    }


    /**
     * Exposes only getters, so its code, id and message come solely from the parsed JSON.
     */
    public class Error {
        @Expose
        @SerializedName("code")
        Integer code;
        @Expose
        @SerializedName("id")
        Integer id;
        @Expose
        @SerializedName("message")
        String message;

        public Integer getCode() {
            return code;
        }

        public Integer getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }
    }
}
