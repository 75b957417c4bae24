/*
 * Builds one Retrofit client lazily in getInstance and exposes one method per endpoint, each
 * delegating to request with its own TypeResponse. Calls made for a signed-in user take the device
 * id and user key from a UserEntity, so that entity must be non-null.
 */
package ru.ixtero;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.beltevia.NetworkStatus;
import ru.beltevia.TypeResponse;
import ru.database.entitys.UserEntity;
import ru.ixtero.model.Appointment;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.personalarea.UserInfo;
import ru.ixtero.model.sign.request.ActivateByPhoneRequest;
import ru.ixtero.model.sign.request.RegisterByPhoneResponse;

/**
 * Все запросы к серверу. Каждый метод отдаёт LiveData, в которой сначала LOADING,
 * затем SUCCESS с телом ответа и типом запроса, либо ERROR.
 */
public class RestRepository {

    /** Системное свойство с адресом сервера вместо Constants.API.SERVER. */
    public static final String SERVER_PROPERTY = "ru.api.server";

    /**
     * Passed unchanged as the last argument of getServicesType on every call.
     */
    private static final int DONT_SHOW_IMA = 1;

    private static RestRepository instance;

    private final Api api;

    private RestRepository() {
        // Read once, in the constructor, so setting the property after the singleton exists has no
        // effect.
        String server = System.getProperty(SERVER_PROPERTY, Constants.API.SERVER);
        Handler handler = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl(server.endsWith("/") ? server : server + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build()
                .create(Api.class);
    }

    public static synchronized RestRepository getInstance() {
        if (instance == null) {
            instance = new RestRepository();
        }
        return instance;
    }

    /**
     * Must be called on the main thread, since the LOADING value is set with setValue before
     * returning; the call starts at once, whether or not anything observes the result.
     */
    private <T> LiveData<ObjectResponse> request(Call<T> call, TypeResponse typeResponse) {
        MutableLiveData<ObjectResponse> data = new MutableLiveData<>();
        data.setValue(new ObjectResponse(NetworkStatus.LOADING, typeResponse));
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Only 2xx codes count as success, so a 200 with a null body still yields SUCCESS
                // carrying a null body.
                if (response.isSuccessful()) {
                    data.setValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), typeResponse));
                } else {
                    // A 404 reply, for instance, becomes ERROR with the HTTP reason phrase and the
                    // string "404".
                    data.setValue(new ObjectResponse(NetworkStatus.ERROR, typeResponse, response.message(),
                            String.valueOf(response.code())));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network and conversion failures carry only the exception message, with no code.
                data.setValue(new ObjectResponse(NetworkStatus.ERROR, typeResponse, t.getMessage()));
            }
        });
        return data;
    }

    public LiveData<ObjectResponse> getSalons() {
        return request(api.getSalons(), TypeResponse.GET_SALONS);
    }

    public LiveData<ObjectResponse> getCity(Double latitude, Double longitude) {
        return request(api.getCity(latitude, longitude), TypeResponse.GET_CITY);
    }

    public LiveData<ObjectResponse> getServicesType(Integer salonId, String servicesIds, Integer masterId) {
        return request(api.getServicesType(salonId, servicesIds, masterId, DONT_SHOW_IMA), TypeResponse.GET_SERVICES_TYPE);
    }

    public LiveData<ObjectResponse> getServices(Integer salonId, String servicesIds) {
        return request(api.getServices(salonId, servicesIds), TypeResponse.GET_SERVICES);
    }

    public LiveData<ObjectResponse> getMasters(Integer salonId, String services, String workingdays, Integer masterId) {
        return request(api.getMasters(salonId, services, workingdays, masterId), TypeResponse.GET_MASTERS);
    }

    public LiveData<ObjectResponse> getSlots(Integer salonId, String services, Integer masterId, String date) {
        return request(api.getSlots(salonId, services, masterId, date), TypeResponse.GET_SLOTS);
    }

    public LiveData<ObjectResponse> postAppointment(Appointment appointment) {
        return request(api.postedAppointment(appointment), TypeResponse.POSTED_APPOINTMENT);
    }

    public LiveData<ObjectResponse> registerByPhone(String phone, RegisterByPhoneResponse request) {
        return request(api.registerByPhone(phone, request), TypeResponse.REGISTER_BY_PHONE);
    }

    public LiveData<ObjectResponse> activateByPhone(String phone, ActivateByPhoneRequest request) {
        return request(api.activateByPhone(phone, request), TypeResponse.ACTIVATE_BY_PHONE);
    }

    public LiveData<ObjectResponse> getUserInfo(UserEntity user) {
        return request(api.getUserInfo(user.getDeviceId(), user.getUserKey()), TypeResponse.GET_USER_INFO);
    }

    public LiveData<ObjectResponse> getUserAppointment(UserEntity user) {
        return request(api.getUserAppointments(user.getDeviceId(), user.getUserKey()), TypeResponse.GET_USER_APPOINTMENTS);
    }

    public LiveData<ObjectResponse> updateUserData(UserEntity user) {
        // The photo field is left unset here; uploadUserPhoto sends a photo as a separate request.
        UserInfo userInfo = new UserInfo();
        userInfo.setName(user.getName());
        userInfo.setEmail(user.getEmail());
        userInfo.setPhone(user.getPhone());
        return request(api.updateUser(user.getDeviceId(), user.getUserKey(), userInfo), TypeResponse.UPDATE_USER_DATA);
    }

    public LiveData<ObjectResponse> uploadUserPhoto(UserEntity user, String photo) {
        return request(api.uploadUserPhoto(user.getDeviceId(), user.getUserKey(), photo), TypeResponse.UPLOAD_USER_PHOTO);
    }

    public LiveData<ObjectResponse> deleteServices(UserEntity user, Integer id) {
        // Reported as DELETE_APPOINTMENT, so observers match this response under that type.
        return request(api.deleteServices(user.getDeviceId(), user.getUserKey(), id), TypeResponse.DELETE_APPOINTMENT);
    }

    public LiveData<ObjectResponse> getMobileAlbums() {
        return request(api.getMobileAlbums(), TypeResponse.GET_MOBILE_ALBUMS);
    }

    public LiveData<ObjectResponse> getSalonsNumbers() {
        return request(api.getSalonsPhones(), TypeResponse.GET_SALONS_PHONES);
    }
}
