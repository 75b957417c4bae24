package ru.beltevia;

/**
 * Константа которая указывает состояние подключения к серверу
 */

public enum NetworkStatus {
    LOADING, SUCCESS, ERROR, NONE
}
