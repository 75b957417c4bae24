/*
 * Request body for RestRepository.activateByPhone; Gson writes the phone and code set here, and
 * there are no getters.
 */
package ru.ixtero.model.sign.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivateByPhoneRequest {

    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("code")
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
