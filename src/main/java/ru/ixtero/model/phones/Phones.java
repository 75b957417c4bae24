/*
 * Wrapper for the "phones" JSON array; getPhones returns null when the key is absent.
 */
package ru.ixtero.model.phones;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Phones {

    @Expose
    @SerializedName("phones")
    private List<Phone> phones = null;

    public List<Phone> getPhones() {
        return phones;
    }
}
