/*
 * Holds two private strings with no accessors or constructor, so nothing outside the class can
 * read or set them.
 */
package ru.ixtero.model.salonInfo;

public class SalonDB {
    private String salonAdress;
    private String salonPhone;
}
