/*
 * Checks ObjectMapper against SQLite through Robolectric. fromEntity turns an annotated object
 * into ContentValues, the values go into an in-memory table, and fromCursor reads each row back
 * into a new object. Mapping starts from the @Entity class, but the id column comes from a field
 * that Sample inherits from Base. The test also covers two failures: a field type that
 * ContentValues cannot hold, and a class with no @Entity annotation.
 */
package com.fenroro.androidmapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** ObjectMapper: every supported field type (primitives too) to ContentValues, through SQLite and back, superclass fields and a NULL UUID included. */
@RunWith(RobolectricTestRunner.class)
public class ObjectMapperTest {

    public static class Base {
        @EntityId
        Long id;
    }

    /**
     * embeddedId names the id column, so the inherited id of 7 comes out under the key
     * "sample_id". The value names the table used below.
     */
    @Entity(value = "samples", embeddedId = "sample_id")
    public static class Sample extends Base {
        @EntityCol("title") String text;
        @EntityCol CharSequence label;
        @EntityCol UUID uuid;
        @EntityCol Integer count;
        @EntityCol Long total;
        @EntityCol Double ratio;
        @EntityCol Float weight;
        @EntityCol Boolean active;
        @EntityCol Short level;
        @EntityCol Byte flag;
        @EntityCol byte[] blob;
        @EntityCol int number;
        @EntityCol long size;
        @EntityCol boolean seen;
        Integer notMapped = 9;
    }

    @Entity("odd")
    public static class Odd {
        /**
         * Date is not among the types ContentValues can hold, so mapping this class must throw
         * InvalidContentValuesType.
         */
        @EntityCol Date when = new Date();
    }

    @Test
    public void typesBothWays() {
        Sample sample = new Sample();
        sample.id = 7L;
        sample.text = "Анна";
        sample.label = new StringBuilder("метка");
        sample.uuid = UUID.randomUUID();
        sample.count = -12;
        // 1L << 40 is beyond the int range, so this value only survives if it is carried as a
        // long.
        sample.total = 1L << 40;
        sample.ratio = 0.1;
        sample.weight = 1.25f;
        sample.active = true;
        // 300 is outside the byte range, so a short narrowed to a byte would not read back equal.
        // The flag of -5 checks that the sign is kept.
        sample.level = 300;
        sample.flag = -5;
        sample.blob = new byte[]{1, 2, 3};
        sample.number = 42;
        sample.size = 1L << 41;
        sample.seen = true;

        ContentValues values = ObjectMapper.fromEntity(sample, Sample.class);
        // 15 values are the 14 @EntityCol fields plus the id column. The field without @EntityCol
        // is excluded.
        assertEquals(15, values.size());
        assertEquals(Long.valueOf(7), values.getAsLong("sample_id"));
        assertEquals("Анна", values.getAsString("title"));
        // The StringBuilder label is stored as its text, and it is read back as a CharSequence
        // that is compared through toString.
        assertEquals("метка", values.getAsString("label"));
        assertEquals(sample.uuid.toString(), values.getAsString("uuid"));

        // A null path gives an in-memory database that disappears on close.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE samples (sample_id INTEGER PRIMARY KEY, title TEXT, label TEXT, uuid TEXT, count INTEGER,"
                + " total INTEGER, ratio REAL, weight REAL, active INTEGER, level INTEGER, flag INTEGER, blob BLOB,"
                + " number INTEGER, size INTEGER, seen INTEGER)");
        db.insertOrThrow("samples", null, values);
        // A fresh Sample has every wrapper field null and primitives at 0 or false. Reading this
        // row back checks that a NULL uuid column gives a null UUID.
        db.insertOrThrow("samples", null, ObjectMapper.fromEntity(new Sample(), Sample.class));
        Sample back;
        Sample empty;
        // A plain scan of this table returns rows by rowid. The row with id 7 comes before the
        // second insert, which gets a higher rowid.
        try (Cursor cursor = db.query("samples", null, null, null, null, null, null)) {
            cursor.moveToFirst();
            back = ObjectMapper.fromCursor(cursor, Sample.class);
            cursor.moveToNext();
            empty = ObjectMapper.fromCursor(cursor, Sample.class);
        }
        db.close();
        assertEquals(sample.id, back.id);
        assertEquals(sample.text, back.text);
        assertEquals("метка", back.label.toString());
        assertEquals(sample.uuid, back.uuid);
        assertEquals(sample.count, back.count);
        assertEquals(sample.total, back.total);
        // Exact equality works here because REAL keeps the full double, and 1.25f is exact in
        // binary.
        assertEquals(sample.ratio, back.ratio);
        assertEquals(sample.weight, back.weight);
        assertEquals(sample.active, back.active);
        assertEquals(sample.level, back.level);
        assertEquals(sample.flag, back.flag);
        assertArrayEquals(sample.blob, back.blob);
        assertEquals(42, back.number);
        assertEquals(1L << 41, back.size);
        assertTrue(back.seen);
        assertNull(empty.uuid);

        try {
            ObjectMapper.fromEntity(new Odd(), Odd.class);
            fail("a Date has no ContentValues type");
        } catch (InvalidContentValuesType expected) {
        }
        try {
            ObjectMapper.fromEntity(sample, Base.class);
            fail("Base has no @Entity");
        } catch (AnnotationNotFoundException expected) {
        }
    }
}
