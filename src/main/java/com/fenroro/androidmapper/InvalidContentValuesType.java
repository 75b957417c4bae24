package com.fenroro.androidmapper;

/**
 * An exception thrown when data types are not able
 * to be added to a {@link android.content.ContentValues} object.
 *
 * This will only ever be thrown if you are attempting to insert an
 * incompatible type to {@link android.content.ContentValues}, which
 * means that there is no {@link android.content.ContentValues#put} method for it.
 *
 * @see android.content.ContentValues#put
 *
 */
public class InvalidContentValuesType extends RuntimeException {

    InvalidContentValuesType(Object value, Throwable cause) {
        super("Data of type '" + value.getClass().getName() + "' could not be inserted into ContentValues!", cause);
    }
}
