/*
 * Holds the server address and endpoint paths as compile-time String constants. Retrofit
 * annotations in Api require constant expressions, so these must stay static final literals. The
 * names in braces must match the @Path names used in Api.
 */
package ru.ixtero;

public class Constants {

    public class API{
        
        public static final String SERVER = "https://api.salon-booking.example"; // URL
        public static final String SERVICES = "/v1/salons/{salonId}/services"; // Услуги
        public static final String MASTERS = "/v1/salons/{salonId}/masters"; // Мастера
        public static final String REGISTERBYPHONE = "/v1/register_by_phone"; // регистрация
        public static final String ACTIVATEDEVICE = "/v1/activate_device_code"; // код подтвержднеия
        public static final String GET_CITY = "/v1/get_nearest"; // получить город
        public static final String SALONS = "/v1/salons/"; // получение всех салонов по списку
        public static final String USERINFO = "/v1/user_info"; // данные пользователя
        public static final String USERSEVICES = "/v1/appointments_access"; // услуги пользователя
        public static final String UPLOADPHOTO = "/v1/upload_user_photo"; // загрузка фото пользователя
        public static final String EDITUSER = "/v1/edit_user"; // изменение данных пользователя
        public static final String DELETESEVICES = "/v1/appointments/{id}"; // удаление записи
        public static final String SLOTS = "/v1/getslots/{salonId}";
        public static final String APPOINTMENT = "/v1/appointments";
        public static final String GET_MOBILE_ALBUMS = "/v1/mobile_albums";
        public static final String GET_SALONS_PHONES = "/v1/config";
    }

}
