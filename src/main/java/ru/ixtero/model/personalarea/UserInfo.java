/*
 * User profile as the server sends and receives it: Gson fills name, email, phone, photo, bonus
 * info and user key from the JSON keys, and DataRepository copies these into a UserEntity.
 * deviceId has no SerializedName and, unlike photo, has a setter; insertAllUserDataSignIn copies
 * it into the stored entity together with userKey. RestRepository.updateUserData builds an
 * instance with only name, email and phone set.
 */
package ru.ixtero.model.personalarea;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("bonuses_info")
    private BonusesInfo bonusesInfo;
    @Expose
    @SerializedName("user_key")
    private String userKey;

    private String deviceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public BonusesInfo getBonusesInfo() {
        return bonusesInfo;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
