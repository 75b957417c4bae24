/*
 * Stored user row: the annotations map each field to a column of the users table that AppDatabase
 * creates, and the same fields travel through Parcelable, so the entity can be put in a Bundle or
 * Intent. The parcel constructor must read the fields in exactly the order writeToParcel writes
 * them: first the id, then the six strings.
 */
package ru.database.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenroro.androidmapper.Entity;
import com.fenroro.androidmapper.EntityCol;
import com.fenroro.androidmapper.EntityId;

@Entity(UserEntity.TABLE)
public class UserEntity implements Parcelable {

    /**
     * Table name shared by AppDatabase's CREATE TABLE and DataRepository's queries.
     */
    public static final String TABLE = "users";

    /**
     * A boxed Long can be null, as it is for an entity built in memory before insert.
     */
    @EntityId
    private Long id;
    @EntityCol("device_id")
    private String deviceId;
    @EntityCol("user_key")
    private String userKey;
    @EntityCol("name")
    private String name;
    @EntityCol("email")
    private String email;
    @EntityCol("phone")
    private String phone;
    @EntityCol("photo")
    private String photo;

    public UserEntity() {
    }

    protected UserEntity(Parcel in) {
        // readValue pairs with writeValue, which records a type tag, so a null id survives the
        // round trip.
        id = (Long) in.readValue(Long.class.getClassLoader());
        deviceId = in.readString();
        userKey = in.readString();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        photo = in.readString();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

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

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(deviceId);
        dest.writeString(userKey);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(photo);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
