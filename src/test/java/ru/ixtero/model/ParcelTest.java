/*
 * Checks that ServiceHistory and Appointment survive a Parcel round trip. Each object is built
 * from JSON with Gson, written to a Parcel, and read back through its CREATOR. The result is
 * turned into JSON again and compared with the input.
 */
package ru.ixtero.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.ixtero.model.personalarea.ServiceHistory;

import static org.junit.Assert.assertEquals;

/** ServiceHistory and Appointment keep every field through a Parcel (compared as their JSON). */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static final Gson GSON = new Gson();

    @Test
    public void serviceHistoryAndAppointmentThroughParcel() {
        roundTrip("{\"id\":2,\"salon\":2,\"sex\":\"F\",\"date\":\"2030-01-05 12:00:00\",\"date_to\":\"2030-01-05 13:00:00\","
                + "\"name\":\"Анна\",\"user_id\":1,\"phone\":\"9161234567\",\"email\":\"anna@example.com\",\"comment\":\"У окна\","
                + "\"status\":1,\"place\":{\"name\":\"Салон\",\"address\":\"ул. Тверская, 5\",\"phone\":\"+74950000002\","
                + "\"metro\":\"Пушкинская\",\"picture\":\"p.png\"},\"master\":{\"id\":21,\"name\":\"Анна Волкова\"},"
                + "\"services_names\":[\"Женская стрижка\",\"Мелирование\"],\"services\":[1001,1004]}",
                ServiceHistory.class, ServiceHistory.CREATOR);
        // 3000000000 exceeds the int range, so the round trip also checks that a service id this
        // large is not narrowed.
        roundTrip("{\"choose_sms_notification\":0,\"salon\":1,\"sex\":\"M\",\"date\":\"2030-01-05 12:00\","
                + "\"master\":{\"id\":11,\"name\":\"Ирина\",\"desc\":\"d\",\"status\":1,\"mesto\":2,\"rating\":5,"
                + "\"master_nickname\":\"irina\",\"photo_raw\":\"r\",\"type\":\"Топ\",\"type_id\":1,\"profession_id\":3,"
                + "\"profession_name\":\"Парикмахер\",\"profession_name_en\":\"Hairdresser\",\"all_profession_names\":[\"Колорист\"],"
                + "\"services\":[1001],\"working_days\":[\"2030-01-05\"],\"photo\":\"i.png\",\"reviews\":[],"
                + "\"instagram\":\"https://instagram.com/irina\"},"
                + "\"services\":[1001,3000000000],\"comment\":\"c\",\"phone\":\"9161234567\",\"email\":\"a@b.ru\",\"name\":\"Анна\"}",
                Appointment.class, Appointment.CREATOR);
    }

    private static <T extends Parcelable> void roundTrip(String json, Class<T> type, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        GSON.fromJson(json, type).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        // The reader must consume exactly the bytes the writer produced, so a field written but
        // not read, or read twice, fails here.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        // Both sides are parsed into generic maps, so key order and number formatting do not
        // matter. Gson leaves null fields out of its output by default.
        assertEquals(GSON.fromJson(json, Object.class), GSON.fromJson(GSON.toJson(back), Object.class));
    }
}
