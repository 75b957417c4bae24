package com.fenroro.androidmapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to apply information for the entity's
 * field, or table column.
 *
 * The value is optional.
 * Defines name of database column this annotates.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EntityCol {

    String value() default "";
}
