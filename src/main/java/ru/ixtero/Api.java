/*
 * Declares the HTTP calls for salons, services, masters, time slots, appointments, phone
 * registration, user profile, photo albums and salon phones as a Retrofit interface. Each method
 * returns a Call that sends nothing until it is executed or enqueued. Paths come from
 * Constants.API, and the {salonId} and {id} placeholders there are filled from the matching @Path
 * arguments. Calls about the signed-in user send both the X-Device-ID and X-USER-KEY headers,
 * while the phone registration and activation calls send only X-Device-ID.
 */
package ru.ixtero;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.ixtero.model.Appointment;
import ru.ixtero.model.PhotoAlbum;
import ru.ixtero.model.masterinfo.MasterInfo;
import ru.ixtero.model.masterinfo.Slot;
import ru.ixtero.model.personalarea.DeleteAppointment;
import ru.ixtero.model.personalarea.ServiceHistory;
import ru.ixtero.model.personalarea.UploadPhoto;
import ru.ixtero.model.personalarea.UserInfo;
import ru.ixtero.model.phones.Phones;
import ru.ixtero.model.salonInfo.SalonsInfo;
import ru.ixtero.model.salonInfo.geo.Nearest;
import ru.ixtero.model.services.Service;
import ru.ixtero.model.services.ServiceType;
import ru.ixtero.model.sign.request.ActivateByPhoneRequest;
import ru.ixtero.model.sign.request.RegisterByPhoneResponse;
import ru.ixtero.model.sign.response.ActivateDevice;
import ru.ixtero.model.sign.response.RegisterByPhone;

public interface Api {


    /**
     * getServicesType and getServices hit the same SERVICES path and differ only in their extra
     * query parameters and the list element type the reply is read into. Retrofit leaves out any
     * query parameter whose value is null, so passing null for master omits it from the URL.
     */
    @GET(Constants.API.SERVICES)
    Call<List<ServiceType>> getServicesType(@Path("salonId") Integer salonId,
                                            @Query("servicesids") String servicesids,
                                            @Query("master") Integer master,
                                            @Query("dont_show_ima") Integer dontShowIma);

    @GET(Constants.API.SERVICES)
    Call<List<Service>> getServices(@Path("salonId") Integer salonId,
                                    @Query("servicesids") String servicesids);

    /**
     * The services and workingdays filters are passed as plain strings, and the interface fixes no
     * format for them.
     */
    @GET(Constants.API.MASTERS)
    Call<List<MasterInfo>> getMasters(@Path("salonId") Integer salonId,
                                      @Query("services") String services,
                                      @Query("workingdays") String workingdays,
                                      @Query("master") Integer master);

    /**
     * The salon id fills the last path segment, so salonId 5 gives /v1/getslots/5.
     */
    @GET(Constants.API.SLOTS)
    Call<List<Slot>> getSlots(@Path("salonId") Integer salonId,
                              @Query("services") String services,
                              @Query("master") Integer master,
                              @Query("date") String date
    );


    /**
     * Sends the Appointment as the request body and reads the reply back into an Appointment.
     */
    @POST(Constants.API.APPOINTMENT)
    Call<Appointment> postedAppointment(@Body Appointment appointment);


    /**
     * Only the device id header is sent, with no user key.
     */
    @POST(Constants.API.REGISTERBYPHONE)
    Call<RegisterByPhone> registerByPhone(@Header("X-Device-ID") String deviceID,
                                          @Body RegisterByPhoneResponse request);

    @POST(Constants.API.ACTIVATEDEVICE)
    Call<ActivateDevice> activateByPhone(@Header("X-Device-ID") String deviceID,
                                         @Body ActivateByPhoneRequest request);

    /**
     * Coordinates travel as the lat and lon query parameters.
     */
    @GET(Constants.API.GET_CITY)
    Call<Nearest> getCity(@Query("lat") Double latitude,
                          @Query("lon") Double longitude);

    @GET(Constants.API.SALONS)
    Call<List<SalonsInfo>> getSalons();

    /**
     * A null header value is omitted by Retrofit rather than sent empty.
     */
    @GET(Constants.API.USERINFO)
    Call<UserInfo> getUserInfo(@Header("X-Device-ID") String deviceID,
                               @Header("X-USER-KEY") String userKey);

    @GET(Constants.API.USERSEVICES)
    Call<List<ServiceHistory>> getUserAppointments(@Header("X-Device-ID") String deviceID,
                                                   @Header("X-USER-KEY") String userKey);

    @FormUrlEncoded
    @POST(Constants.API.UPLOADPHOTO)
    Call<UploadPhoto> uploadUserPhoto(@Header("X-Device-ID") String deviceID,
                                      @Header("X-USER-KEY") String userKey,
                                      @Field("photo") String photo);


    @POST(Constants.API.EDITUSER)
    Call<UserInfo> updateUser(@Header("X-Device-ID") String deviceID,
                              @Header("X-USER-KEY") String userKey,
                              @Body UserInfo userInfo);

    /**
     * The id fills {id}, so 42 becomes /v1/appointments/42. A null path value makes Retrofit throw
     * instead of building the request.
     */
    @DELETE(Constants.API.DELETESEVICES)
    Call<DeleteAppointment> deleteServices(@Header("X-Device-ID") String deviceID,
                                           @Header("X-USER-KEY") String userKey,
                                           @Path("id") Integer id);


    /**
     * Takes no parameters and sends no auth headers.
     */
    @GET(Constants.API.GET_MOBILE_ALBUMS)
    Call<List<PhotoAlbum>> getMobileAlbums();

    @GET(Constants.API.GET_SALONS_PHONES)
    Call<Phones> getSalonsPhones();

}
