/*
 * Gson model of a salon's contact and description data, also passed as a Parcelable. Gson fills
 * the string fields from the JSON keys, while albumNames takes whatever JSON shape arrives. The
 * Parcel constructor reads the eight strings, then albumNames, in the same order writeToParcel
 * writes them.
 */
package ru.ixtero.model.salonInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mobileapp implements Parcelable {

    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives here: null, a string, a number,
     * a list or a map.
     */
    @SerializedName("album_names")
    @Expose
    private Object albumNames = null;
    @SerializedName("nazvanie")
    @Expose
    private String nazvanie;
    @SerializedName("slogan")
    @Expose
    private String slogan;
    @SerializedName("adres")
    @Expose
    private String adres;
    @SerializedName("telefon")
    @Expose
    private String telefon;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("site")
    @Expose
    private String site;
    @SerializedName("vremya_raboty_salona")
    @Expose
    private String vremyaRabotySalona;
    @SerializedName("opisanie")
    @Expose
    private String opisanie;

    /**
     * Used by Gson and by callers that fill the fields through the setters.
     */
    public Mobileapp() {
    }

    /**
     * The strings are read first and albumNames last, matching writeToParcel; changing either
     * order alone corrupts every field after the change.
     */
    protected Mobileapp(Parcel in) {
        nazvanie = in.readString();
        slogan = in.readString();
        adres = in.readString();
        telefon = in.readString();
        email = in.readString();
        site = in.readString();
        vremyaRabotySalona = in.readString();
        opisanie = in.readString();
        // readValue restores whatever type writeValue recorded, using this class's loader for any
        // nested custom classes.
        albumNames = in.readValue(Mobileapp.class.getClassLoader());
    }

    public static final Creator<Mobileapp> CREATOR = new Creator<Mobileapp>() {
        @Override
        public Mobileapp createFromParcel(Parcel in) {
            return new Mobileapp(in);
        }

        @Override
        public Mobileapp[] newArray(int size) {
            return new Mobileapp[size];
        }
    };

    public Object getAlbumNames() {
        return albumNames;
    }

    /**
     * Any object is accepted here, but writeToParcel can only write values Parcel.writeValue
     * supports; other types make it throw.
     */
    public void setAlbumNames(Object albumNames) {
        this.albumNames = albumNames;
    }

    public String getNazvanie() {
        return nazvanie;
    }

    public void setNazvanie(String nazvanie) {
        this.nazvanie = nazvanie;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getAdres() {
        return adres;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getVremyaRabotySalona() {
        return vremyaRabotySalona;
    }

    public void setVremyaRabotySalona(String vremyaRabotySalona) {
        this.vremyaRabotySalona = vremyaRabotySalona;
    }

    public String getOpisanie() {
        return opisanie;
    }

    public void setOpisanie(String opisanie) {
        this.opisanie = opisanie;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nazvanie);
        dest.writeString(slogan);
        dest.writeString(adres);
        dest.writeString(telefon);
        dest.writeString(email);
        dest.writeString(site);
        dest.writeString(vremyaRabotySalona);
        dest.writeString(opisanie);
        // writeValue tags the value with its type, so albumNames can be null, a list, a map or a
        // string and still read back.
        dest.writeValue(albumNames);
    }
}
