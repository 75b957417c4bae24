package com.fenroro.androidmapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * Represents a reflection class exclusively used for mapping
 * objects to database records (and vice-versa).
 *
 * @see Entity
 * @see EntityCol
 * @see EntityId
 *
 */
final public class ObjectMapper {

    private ObjectMapper() {}


    /**
     * Maps a Java object annotated by the @Entity annotation to
     * a {@link ContentValues} object to be used to insert records.
     *
     * @param instance the {@link Object} instance we are attempting to turn into ContentValues
     * @param clazz the root {@link Class} type expected to contain the annotated fields
     *
     * @return ContentValues with the inserted object's data
     * @throws AnnotationNotFoundException if there is no @Entity annotation found on the class type
     * @throws InvalidContentValuesType if the instance has an unsupported type
     */
    public static ContentValues fromEntity(Object instance, Class<?> clazz) throws AnnotationNotFoundException, InvalidContentValuesType {
        Entity annotation = clazz.getAnnotation(Entity.class);
        if(annotation == null)
            throw new AnnotationNotFoundException(Entity.class, null);

        // Create our output object
        ContentValues values = new ContentValues();

        /**
         * Because a class can contain multiple super-classes
         * we'll need to check all super-classes for SQL entries
         */
        while(!clazz.isAssignableFrom(Object.class)) {
            Field[] fields = clazz.getDeclaredFields();
            try {
                for(Field field : fields) {
                    field.setAccessible(true);
                    if(field.getAnnotation(EntityCol.class) != null) {
                        EntityCol column = field.getAnnotation(EntityCol.class);
                        insertIntoContentValues(values, TextUtils.isEmpty(column.value()) ? field.getName() : column.value(), field.get(instance));
                    } else if(field.getAnnotation(EntityId.class) != null) {
                        EntityId id = field.getAnnotation(EntityId.class);
                        insertIntoContentValues(values, TextUtils.isEmpty(annotation.embeddedId()) ?
                                (TextUtils.isEmpty(id.value()) ? field.getName() : id.value()) : annotation.embeddedId(), field.get(instance));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new Error(e);
            }

            // Set the class to the next one we need to check
            clazz = clazz.getSuperclass();
        }
        return values;
    }

    /**
     * Maps database data to a Java class that is annotated with @Entity.
     *
     * @param cursor the {@link Cursor} containing the database data we want extract
     * @param clazz the {@link Class} reference of data model we're creating
     * @param <T> the database data model
     *
     * @return an instance of the data model
     * @throws AnnotationNotFoundException if the class doesn't have @Entity annotation
     */
    public static <T> T fromCursor(Cursor cursor, Class<T> clazz) throws AnnotationNotFoundException {
        Entity annotation = clazz.getAnnotation(Entity.class);
        if(annotation == null)
            throw new AnnotationNotFoundException(Entity.class, null);

        T d = null;
        try {
            d = clazz.newInstance();
        } catch(IllegalAccessException e) {
            throw new Error(e);
        } catch(InstantiationException e) {
            throw new Error(e);
        }

        /**
         * Track field's column name
         * Track if field should be set
         *
         * Since class models might have multiple super-classes,
         * we are going to need to continuously loop and access
         * all the field in all of the super-classes.
         */
        while(!clazz.isAssignableFrom(Object.class)) {
            Field[] fields = clazz.getDeclaredFields();
            try {
                for(Field field : fields) {
                    field.setAccessible(true);
                    String name = null;
                    boolean setIt = false;
                    if(field.getAnnotation(EntityCol.class) != null) {
                        EntityCol column = field.getAnnotation(EntityCol.class);
                        name = TextUtils.isEmpty(column.value()) ? field.getName() : column.value();
                        setIt = true;
                    } else if(field.getAnnotation(EntityId.class) != null) {
                        EntityId id = field.getAnnotation(EntityId.class);
                        name = TextUtils.isEmpty(annotation.embeddedId()) ?
                                (TextUtils.isEmpty(id.value()) ? field.getName() : id.value()) : annotation.embeddedId();
                        setIt = true;
                    }

                    /**
                     * Set the current field with the cursor data!
                     */
                    if(setIt) setFieldWithCursor(cursor, field, d, name);
                }
            } catch (IllegalAccessException e) {
                throw new Error(e);
            }

            // Set the class to the next one we need to check
            clazz = (Class<T>) clazz.getSuperclass();
        }
        return d;
    }



    /**
     * Inserts a value into the ContentValues object using it's
     * .put() method that's correct for the data type.
     *
     * @param values the ContentValues to insert the data into
     * @param key the column name of the data we want to insert
     * @param value the data we want to insert into object
     *
     * @throws InvalidContentValuesType if data cannot be inserted
     */
    private static void insertIntoContentValues(ContentValues values, String key, Object value) throws InvalidContentValuesType {
        if(value == null) return;

        Class type = value.getClass();
        if(type.isAssignableFrom(String.class)) {
            values.put(key, (String)value);
        } else if(CharSequence.class.isAssignableFrom(type) || type.isAssignableFrom(UUID.class)) {
            values.put(key, value.toString());
        } else if(type.isAssignableFrom(Integer.class)) {
            values.put(key, (Integer)value);
        } else if(type.isAssignableFrom(Long.class)) {
            values.put(key, (Long)value);
        } else if(type.isAssignableFrom(Double.class)) {
            values.put(key, (Double)value);
        } else if(type.isAssignableFrom(Float.class)) {
            values.put(key, (Float)value);
        } else if(type.isAssignableFrom(Boolean.class)) {
            values.put(key, (Boolean)value);
        } else if(type.isAssignableFrom(Short.class)) {
            values.put(key, (Short)value);
        } else if(type.isAssignableFrom(Byte.class)) {
            values.put(key, (Byte)value);
        } else if(type.isAssignableFrom(byte[].class)) {
            values.put(key, (byte[])value);
        } else {
            throw new InvalidContentValuesType(value, null);
        }
    }

    /**
     * Sets the current field from the reflective object to
     * the database model with data contained within Cursor.
     *
     * @param c the {@link Cursor} with the table data
     * @param f the reflective field with live Object to be mapped
     * @param d the database model to set mapped object to
     * @param column the name of the column to get data for
     * @throws IllegalAccessException if we cannot access field
     */
    private static void setFieldWithCursor(Cursor c, Field f, Object d, String column) throws IllegalAccessException {
        Class<?> type = f.getType();
        if(type.isAssignableFrom(String.class) || type.isAssignableFrom(CharSequence.class)) {
            f.set(d, c.getString(c.getColumnIndex(column)));
        } else if(type.isAssignableFrom(UUID.class)) {
            f.set(d, c.isNull(c.getColumnIndex(column)) ? null : UUID.fromString(c.getString(c.getColumnIndex(column))));
        } else if(type.isAssignableFrom(Boolean.class) || type == boolean.class) {
            f.set(d, c.getInt(c.getColumnIndex(column)) == 1);
        } else if(type.isAssignableFrom(Integer.class) || type == int.class) {
            f.set(d, c.getInt(c.getColumnIndex(column)));
        } else if(type.isAssignableFrom(Double.class) || type == double.class) {
            f.set(d, c.getDouble(c.getColumnIndex(column)));
        } else if(type.isAssignableFrom(Float.class) || type == float.class) {
            f.set(d, c.getFloat(c.getColumnIndex(column)));
        } else if(type.isAssignableFrom(Long.class) || type == long.class) {
            f.set(d, c.getLong(c.getColumnIndex(column)));
        } else if(type.isAssignableFrom(Short.class) || type == short.class) {
            f.set(d, c.getShort(c.getColumnIndex(column)));
        } else if(type.isAssignableFrom(Byte.class) || type == byte.class) {
            f.set(d, (byte)c.getShort(c.getColumnIndex(column)));
        } else if(type.isAssignableFrom(byte[].class)) {
            f.set(d, c.getBlob(c.getColumnIndex(column)));
        }
    }
}
