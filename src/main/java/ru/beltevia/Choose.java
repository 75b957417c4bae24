/*
 * Three constants whose name() strings are lowercase: service, master, repeat.
 */
package ru.beltevia;

public enum Choose {
    service,
    master,
    repeat
}
