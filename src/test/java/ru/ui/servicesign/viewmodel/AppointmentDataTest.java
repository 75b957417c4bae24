/*
 * Robolectric tests that build Service objects from inline JSON with Gson, feed them to an
 * AppointmentData and check what it reports after each add and remove. The first two fixtures
 * carry per-type prices and minutes for types 1 and 2, and only the second is marked as a start
 * price. The third has a plain price and minutes only.
 */
package ru.ui.servicesign.viewmodel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ru.ixtero.model.services.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The selection's sums per master type, the start price flag and the selected ids. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentDataTest {

    private static final String CUT = "{\"id\": 1001, \"title\": \"Женская стрижка\", \"price\": 1800, \"start_price\": false, \"minutes\": 60,"
            + " \"prices\": [{\"type_id\": 1, \"type_price\": 2500}, {\"type_id\": 2, \"type_price\": 1800}],"
            + " \"minutes_types\": [{\"type_id\": 1, \"type_minutes\": 60}, {\"type_id\": 2, \"type_minutes\": 50}]}";
    private static final String COLOUR = "{\"id\": 1003, \"title\": \"Окрашивание\", \"price\": 3000, \"start_price\": true, \"minutes\": 150,"
            + " \"prices\": [{\"type_id\": 1, \"type_price\": 4000}, {\"type_id\": 2, \"type_price\": 3000}],"
            + " \"minutes_types\": [{\"type_id\": 1, \"type_minutes\": 120}, {\"type_id\": 2, \"type_minutes\": 150}]}";
    private static final String MASK = "{\"id\": 1005, \"title\": \"Маска\", \"price\": 800, \"start_price\": false, \"minutes\": 20}";

    /**
     * Gson fills a new Service on every call, so two calls with the same string give two distinct
     * objects.
     */
    private static Service service(String json) {
        return new Gson().fromJson(json, Service.class);
    }

    @Test
    public void sumsFollowTheMastersType() {
        AppointmentData data = new AppointmentData();
        // An empty selection sums to 0 rather than null.
        assertEquals(Integer.valueOf(0), data.getSelectServicesPriceForMaster(1));
        data.addSelectedServices(service(CUT));
        data.addSelectedServices(service(COLOUR));

        // Type 1 takes each service's entry for that type: 2500 + 4000 = 6500 and 60 + 120 = 180.
        assertEquals(Integer.valueOf(6500), data.getSelectServicesPriceForMaster(1));
        assertEquals(Integer.valueOf(180), data.getSelectServicesTimeForMaster(1));
        // Type 2 gives 1800 + 3000 = 4800 and 50 + 150 = 200.
        assertEquals(Integer.valueOf(4800), data.getSelectServicesPriceForMaster(2));
        assertEquals(Integer.valueOf(200), data.getSelectServicesTimeForMaster(2));
        // a type without prices or minutes, or a service without per-type prices and minutes, falls back to the plain sums
        assertEquals(Integer.valueOf(4800), data.getSelectServicesPriceForMaster(3));
        // For type 3 that means the plain prices 1800 + 3000 and the plain minutes 60 + 150.
        assertEquals(Integer.valueOf(210), data.getSelectServicesTimeForMaster(3));
        data.addSelectedServices(service(MASK));
        // With the mask selected, even type 1 gets the plain sums for all three services. That is
        // 1800 + 3000 + 800 = 5600 rather than 6500 + 800, and 60 + 150 + 20 = 230.
        assertEquals(Integer.valueOf(5600), data.getSelectServicesPriceForMaster(1));
        assertEquals(Integer.valueOf(230), data.getSelectServicesTimeForMaster(1));
    }

    @Test
    public void startPriceAndSelectedIds() {
        AppointmentData data = new AppointmentData();
        // Before anything is selected, the ids are null rather than an empty string, while the
        // names string is empty.
        assertNull(data.getSelectServicesIds());
        assertEquals("", data.getSelectServicesString());
        assertFalse(data.getStartPrice());

        data.addSelectedServices(service(CUT));
        assertFalse(data.getStartPrice());
        data.addSelectedServices(service(COLOUR));
        // The flag turns true once any selected service has start_price true.
        assertTrue(data.getStartPrice());
        // Ids and titles keep the order in which the services were added.
        assertEquals("1001,1003", data.getSelectServicesIds());
        assertEquals(Arrays.asList("1001", "1003"), data.getSelectServicesIdsList());
        assertEquals(Arrays.asList(1001L, 1003L), data.getSelecterServicesListLong());
        assertEquals("Женская стрижка/Окрашивание", data.getSelectServicesString());

        // The removed Service is parsed anew, so the test expects removal to match it to the
        // selected one by content, not by reference.
        data.removeSelectedServices(service(CUT));
        assertEquals("1003", data.getSelectServicesIds());
    }
}
