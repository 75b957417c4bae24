/*
 * Checks ObjectMarshal in both directions. fromPayload fills a @JsonRoot class from a JSONObject,
 * following @JsonNode fields through superclasses and into nested roots. fromObject writes such an
 * object back as JSON. The tests cover unknown keys, fields without @JsonNode, nulls, whole
 * numbers read into Long and Double fields, and refusal when the class or the payload lacks what
 * the mapping needs.
 */
package com.fenroro.androidmapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 17: ObjectMarshal from JSON to @JsonRoot objects and back, nested roots and super-classes included. */
@RunWith(RobolectricTestRunner.class)
public class ObjectMarshalTest {

    @JsonRoot
    public static class Place {
        @JsonNode("city_name") String city;
        @JsonNode double lat;

        public Place() {
        }
    }

    @JsonRoot
    public static class Base {
        @JsonNode int id;
    }

    @JsonRoot
    public static class Salon extends Base {
        @JsonNode String title;
        @JsonNode("is_open") boolean open;
        @JsonNode("place") Place place;
        String note = "local";

        public Salon() {
        }
    }

    @JsonRoot
    public static class Visit {
        @JsonNode String note;
        @JsonNode Long count;
        @JsonNode Double price;
        @JsonNode("place") Place place;

        public Visit() {
        }
    }

    public static class Plain {
        public Plain() {
        }
    }

    @Test
    public void payloadToObjectAndBack() throws Exception {
        // "extra" matches no field and must be ignored. "id" fills the field inherited from Base.
        JSONObject payload = new JSONObject("{\"id\":7,\"title\":\"Арбат\",\"is_open\":true,\"extra\":1,"
                + "\"place\":{\"city_name\":\"Москва\",\"lat\":55.75}}");
        Salon salon = ObjectMarshal.fromPayload(payload, Salon.class);
        assertEquals(7, salon.id);
        assertEquals("Арбат", salon.title);
        assertTrue(salon.open);
        assertEquals("Москва", salon.place.city);
        assertEquals(55.75, salon.place.lat, 0);
        assertEquals("local", salon.note);

        salon.title = "Невский";
        JSONObject json = ObjectMarshal.fromObject(salon, Salon.class);
        assertEquals(7, json.getInt("id"));
        assertEquals("Невский", json.getString("title"));
        assertTrue(json.getBoolean("is_open"));
        assertEquals("Москва", json.getJSONObject("place").getString("city_name"));
        assertEquals(55.75, json.getJSONObject("place").getDouble("lat"), 0);
        assertFalse(json.has("note"));
        // Four keys are written: id from the superclass, then title, is_open and the nested place.
        // Neither "extra" nor note is written.
        assertEquals(4, json.length());
        assertEquals("Невский", ObjectMarshal.fromPayload(json, Salon.class).title);
    }

    @Test
    public void nullsAndWholeNumbersFitTheirFields() throws Exception {
        // A JSON null gives a null String. The whole numbers 3 and 1800 must come out as a Long
        // and a Double to fit the boxed field types.
        Visit visit = ObjectMarshal.fromPayload(new JSONObject("{\"note\":null,\"count\":3,\"price\":1800,"
                + "\"place\":{\"city_name\":\"Москва\",\"lat\":55.75}}"), Visit.class);
        assertNull(visit.note);
        assertEquals(Long.valueOf(3), visit.count);
        assertEquals(Double.valueOf(1800), visit.price);

        visit.place = null;
        JSONObject json = ObjectMarshal.fromObject(visit, Visit.class);
        assertEquals(3, json.getLong("count"));
        // A null nested root is left out entirely rather than written as a JSON null.
        assertFalse(json.has("place"));
    }

    @Test
    public void classWithoutRootOrPayloadWithoutNodeIsRefused() throws Exception {
        try {
            // Plain has no @JsonRoot, so it is refused before the payload is read.
            ObjectMarshal.fromPayload(new JSONObject("{}"), Plain.class);
            fail("no @JsonRoot");
        } catch (AnnotationNotFoundException expected) {
        }
        try {
            ObjectMarshal.fromPayload(new JSONObject("{\"city_name\":\"Москва\"}"), Place.class);
            // lat is missing for a primitive double. The Error raised must name the field in its
            // message.
            fail("no lat");
        } catch (Error expected) {
            assertTrue(expected.getMessage().contains("lat"));
        }
    }
}
