package com.fenroro.androidmapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for an SQLite database class.
 *
 * The value is optional.
 * Defines name of root field for database.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Entity {

    /**
     * Module notes:
     * 1) If you provide value to 'embeddedId' property, it will override all
     *    of the @EntityId annotation's value.
     *
     * @return the database field's name
     */
    String value() default "";

    /**
     * Module notes:
     * 1) If you provide value to this property, it will be used as
     *    SQLite's primary key field.
     *
     * @return the unique database field
     */
    String embeddedId() default "";
}
