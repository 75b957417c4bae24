package com.fenroro.androidmapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for an SQLite database ID.
 *
 * The value is optional.
 * Defines name of the field that is whatever the
 * primary key field is; defaults to 'id'.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EntityId {

    String value() default "id";
}
