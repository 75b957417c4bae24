/*
 * Keeps one AppointmentData in LiveData, so the booking screens that share this ViewModel see the
 * same choices. The getter or the setter creates the holder on first use.
 */
package ru.ui.servicesign.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import ru.ixtero.model.salonInfo.SalonsInfo;

public class ReserveServiceViewModel extends ViewModel {
    private MutableLiveData<AppointmentData> appointmentLiveData;

    public LiveData<AppointmentData> getAppointmenData() {

        if (appointmentLiveData == null) {

            appointmentLiveData = new MutableLiveData<>();
            // postValue delivers later on the main thread, so getValue can still be null right
            // after this call.
            appointmentLiveData.postValue(new AppointmentData());

        }

        return appointmentLiveData;
    }

    public void setAppointmentLiveData(AppointmentData data) {

        if (appointmentLiveData == null) appointmentLiveData = new MutableLiveData<>();

        appointmentLiveData.postValue(data);
    }

    public MutableLiveData<List<SalonsInfo>> getSalonsInfoLiveData() {

        MutableLiveData<List<SalonsInfo>> data = new MutableLiveData<>();

        // Needs appointment data to be posted and delivered first. The salon list is copied into a
        // new, unshared LiveData.
        data.postValue(appointmentLiveData.getValue().getSalons());

        return data;
    }
}
