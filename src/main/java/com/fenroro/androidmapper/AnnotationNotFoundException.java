package com.fenroro.androidmapper;

/**
 * An exception thrown when maps don't find the supposed
 * annotation that should be providing the mapping info.
 *
 * @see Entity
 * @see JsonRoot
 *
 */
public class AnnotationNotFoundException extends RuntimeException {

    AnnotationNotFoundException(Class<?> annotatedClass, Throwable cause) {
        super("No annotation found for " + annotatedClass.getName() + "!", cause);
    }
}
