/*
 * Group of services parsed by Gson: a title plus the ServiceSubtype list under
 * "services_sub_type", which is null when that key is missing.
 */
package ru.ixtero.model.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceType {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("services_sub_type")
    private List<ServiceSubtype> servicesSubType = null;

    public String getTitle() {
        return title;
    }

    public List<ServiceSubtype> getServicesSubType() {
        return servicesSubType;
    }
}
