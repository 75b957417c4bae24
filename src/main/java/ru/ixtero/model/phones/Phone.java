/*
 * Phone entry parsed by Gson from the "phone" and "title" keys and read through two getters.
 */
package ru.ixtero.model.phones;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Phone {

    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("title")
    private String title;

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }
}
