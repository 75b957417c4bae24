/*
 * Converts between JSONObject payloads and Java objects by reflection. fromPayload builds an
 * instance through the public no-argument constructor, then walks the class and each superclass up
 * to Object, filling every field marked with JsonNode from the key named by the annotation or,
 * when that is empty, by the field name. fromObject makes the same walk in reverse and writes
 * those fields into a new JSONObject. In both, a field whose declared type carries JsonRoot is
 * handled as a nested object by recursion, and reflection or JSON failures are rethrown as Error.
 */
package com.fenroro.androidmapper;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a reflection class exclusively used for marshaling
 * objects to JSON objects (and vice-versa).
 *
 * @see JsonRoot
 * @see JsonNode
 *
 */
final public class ObjectMarshal {

    /**
     * The class only offers static methods, so it is never instantiated.
     */
    private ObjectMarshal() {}


    /**
     * The JsonRoot check applies to the class passed in, which for nested calls is the field's
     * declared type.
     */
    public static <T> T fromPayload(JSONObject object, Class<T> clazz) throws AnnotationNotFoundException {
        JsonRoot annotation = clazz.getAnnotation(JsonRoot.class);
        if(annotation == null) {
            throw new AnnotationNotFoundException(JsonRoot.class, null);
        }

        // Initialize the object instance
        T t = null;

        try {
            // getConstructor finds only a public no-argument constructor; a class without one ends
            // in the "No such constructor!" Error.
            Constructor<T> constructor = clazz.getConstructor();
            constructor.setAccessible(true);

            // Instantiate the object instance
            t = constructor.newInstance();
        } catch(NoSuchMethodException e) {
            throw new Error("No such constructor!");
        } catch(InvocationTargetException e) {
            throw new Error("Invocation error!");
        } catch(IllegalAccessException e) {
            throw new Error("Could not access constructor!");
        } catch (InstantiationException e) {
            throw new Error("Could not instantiate object!");
        }

        // Walk the class and all of its super-classes
        while(!clazz.isAssignableFrom(Object.class)) {
            Field[] fields = clazz.getDeclaredFields();
            for(Field field : fields) {
                field.setAccessible(true);

                // The test is on the field's type, not the field, so a JsonRoot-typed field
                // without JsonNode is skipped entirely.
                if(field.getType().isAnnotationPresent(JsonRoot.class)) {
                    /**
                     * Here we are getting a nested Json request object, and
                     * need to attempt to marshal it using this same method.
                     */
                    if(field.isAnnotationPresent(JsonNode.class)) {
                        JsonNode node = field.getAnnotation(JsonNode.class);
                        String fieldName = node.value();
                        if(TextUtils.isEmpty(fieldName)) fieldName = field.getName();

                        try {
                            // getJSONObject throws when the key is missing or its value is not an
                            // object, so every nested node must be present in the payload.
                            JSONObject nestedObject = object.getJSONObject(fieldName);
                            field.set(t, fromPayload(nestedObject, field.getType()));
                        } catch(JSONException e) {
                            throw new Error("Couldn't get json object from " + fieldName, e);
                        } catch(IllegalAccessException e) {
                            throw new Error("Couldn't access the field " + field, e);
                        }
                    }
                } else if(field.isAnnotationPresent(JsonNode.class)) {
                    JsonNode nodeAnnotation = field.getAnnotation(JsonNode.class);

                    /**
                     * Default to the field's name if no value
                     * is given to the annotation, else use that.
                     */
                    String value = TextUtils.isEmpty(nodeAnnotation.value()) ? field.getName() : nodeAnnotation.value();
                    try {
                        // JSONObject.get throws on a missing key, so each JsonNode field must
                        // appear in the payload; JSON null is stored as Java null.
                        Object node = object.get(value);
                        // Numbers are widened only for boxed Long and Double fields: a parsed 5
                        // (an Integer) assigned to a Long field becomes 5L.
                        if(node == JSONObject.NULL) node = null;
                        else if(node instanceof Number && field.getType() == Long.class) node = ((Number) node).longValue();
                        else if(node instanceof Number && field.getType() == Double.class) node = ((Number) node).doubleValue();
                        field.set(t, node);
                    } catch (JSONException e) {
                        throw new Error("Couldn't get node " + value, e);
                    } catch (IllegalAccessException e) {
                        throw new Error("Couldn't access " + field.getName(), e);
                    }
                }
            }
            // The walk stops once clazz reaches Object, because only Object.class is assignable
            // from Object.
            clazz = (Class<T>)clazz.getSuperclass();
        }
        return t;
    }

    /**
     * Unlike fromPayload, this does not check clazz for JsonRoot, and nested values are converted
     * by their runtime class.
     */
    public static JSONObject fromObject(Object o, Class<?> clazz) throws AnnotationNotFoundException {
        JSONObject result = new JSONObject();

        // Walk the class and all of its super-classes
        try {
            while(!clazz.isAssignableFrom(Object.class)) {
                Field[] fields = clazz.getDeclaredFields();
                for(Field field : fields) {
                    field.setAccessible(true);

                    if(field.getType().isAnnotationPresent(JsonRoot.class)) {
                        if(field.isAnnotationPresent(JsonNode.class)) {
                            String value = field.getAnnotation(JsonNode.class).value();
                            if(TextUtils.isEmpty(value)) value = field.getName();

                            Object nestedObj = field.get(o);
                            // JSONObject.put with a null value removes the key, so a null nested
                            // object is left out of the result rather than written as JSON null.
                            result.put(value, nestedObj == null ? null : fromObject(nestedObj, nestedObj.getClass()));
                        }
                    } else if(field.isAnnotationPresent(JsonNode.class)) {
                        String value = field.getAnnotation(JsonNode.class).value();
                        if(TextUtils.isEmpty(value)) value = field.getName();

                        // Values are stored as they are; a null field value likewise leaves its
                        // key out of the result.
                        result.put(value, field.get(o));
                    }
                }
                clazz = clazz.getSuperclass();
            }
            return result;
        } catch(JSONException e) {
            throw new Error("Error storing data in object!", e);
        } catch(IllegalAccessException e) {
            throw new Error("Couldn't access field data!", e);
        }
    }
}
