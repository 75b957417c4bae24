/*
 * Models a JSON-RPC style response with read-only getters for its jsonrpc string, id and payload.
 */
package ru.ixtero.model.sign.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterByPhone {

    @Expose
    @SerializedName("jsonrpc")
    private String jsonrpc;
    /**
     * The JSON key "message" lands in messageBody, typed as MessageBody.
     */
    @Expose
    @SerializedName("message")
    private MessageBody messageBody;
    @Expose
    @SerializedName("id")
    private Integer id;

    public String getJsonrpc() {
        return jsonrpc;
    }

    public MessageBody getMessageBody() {
        return messageBody;
    }

    public Integer getId() {
        return id;
    }
}
