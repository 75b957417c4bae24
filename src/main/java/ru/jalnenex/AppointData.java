/*
 * Holds one mutable int, exposed as a public field and through accessors.
 */
package ru.jalnenex;

public class AppointData {

    public int chooseType;

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }
}
