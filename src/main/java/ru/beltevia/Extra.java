/*
 * Seven constants; their ordinal values follow the declaration order below.
 */
package ru.beltevia;

public enum Extra {
    USER,
    FEW_SALONS,
    CHOOSE,
    SERVICES_SUBTYPE,
    IS_SIGN_IN,
    SERVICE_HISTORY,
    SERVICE_INFO
}
