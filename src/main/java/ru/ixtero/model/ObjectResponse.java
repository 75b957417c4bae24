/*
 * Wraps the outcome of a network call: a status, an optional payload, and an optional error text,
 * error code and response type. Each constructor overload fills a different subset and leaves the
 * rest null. There are no setters, so the fields never change after construction.
 */
package ru.ixtero.model;

import ru.beltevia.NetworkStatus;
import ru.beltevia.TypeResponse;

@SuppressWarnings("unused")
public class ObjectResponse<T> {

    private NetworkStatus networkStatus;
    private Object object;
    private String error;
    private String errorCode;

    private TypeResponse typeResponse;

    public ObjectResponse(NetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }

    public ObjectResponse(NetworkStatus networkStatus, Object object) {
        this.networkStatus = networkStatus;
        this.object = object;
    }

    public ObjectResponse(NetworkStatus networkStatus, Object object, TypeResponse typeResponse) {
        this.networkStatus = networkStatus;
        this.object = object;
        this.typeResponse = typeResponse;
    }

    public ObjectResponse(NetworkStatus networkStatus, TypeResponse typeResponse) {
        this.networkStatus = networkStatus;
        this.typeResponse = typeResponse;
    }

    /**
     * For a String argument Java picks this overload over the Object one because it is more
     * specific, so a String passed here is stored as error text, not as payload.
     */
    public ObjectResponse(NetworkStatus networkStatus, String error) {
        this.networkStatus = networkStatus;
        this.error = error;
    }

    public ObjectResponse(NetworkStatus networkStatus, TypeResponse typeResponse, String error) {
        this.networkStatus = networkStatus;
        this.typeResponse = typeResponse;
        this.error = error;
    }

    public ObjectResponse(NetworkStatus networkStatus, TypeResponse typeResponse, String error, String errorCode) {
        this.networkStatus = networkStatus;
        this.typeResponse = typeResponse;
        this.error = error;
        this.errorCode = errorCode;
    }

    public ObjectResponse(NetworkStatus networkStatus, String error, String errorCode) {
        this.networkStatus = networkStatus;
        this.error = error;
        this.errorCode = errorCode;
    }

    /**
     * The cast is unchecked against the caller's T, so a wrong type only shows up as a
     * ClassCastException where the result is used.
     */
    public T getObject() {
        return (T) object;
    }

    public TypeResponse getTypeResponse() {
        return typeResponse;
    }

    public NetworkStatus getNetworkStatus() {
        // A missing status is reported as ERROR, so this getter never returns null.
        if (networkStatus == null) {
            return NetworkStatus.ERROR;
        }
        return networkStatus;
    }

    public String getErrorMessage() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
