/*
 * Gson model of extra salon settings, also passed as a Parcelable. It holds a master specialty
 * string and two SMS notification flags stored as ints. Parcel order is masterSpec, then the two
 * ints, in both directions.
 */
package ru.ixtero.model.salonInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Extra implements Parcelable {

    @Expose
    @SerializedName("master_spec")
    String masterSpec;
    //Выбор SMS-уведомлений
    @Expose
    @SerializedName("choose_sms_notification")
    int chooseSmsNotification = 0;

    //Выбор SMS-уведомлений по умолчанию
    @Expose
    @SerializedName("choose_sms_notification_default")
    int chooseSmsNotificationDefault = 0;

    public Extra() {
    }

    /**
     * Must read in the same order writeToParcel writes: masterSpec, chooseSmsNotification, then
     * chooseSmsNotificationDefault.
     */
    protected Extra(Parcel in) {
        masterSpec = in.readString();
        chooseSmsNotification = in.readInt();
        chooseSmsNotificationDefault = in.readInt();
    }

    public static final Creator<Extra> CREATOR = new Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel in) {
            return new Extra(in);
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };

    public String getMasterSpec() {
        return masterSpec;
    }

    /**
     * Any non-zero value counts as on, so 1 and 2 both give true; only 0 gives false.
     */
    public boolean getChooseSmsNotification() {
        return chooseSmsNotification != 0;
    }

    /**
     * Unlike getChooseSmsNotification, this returns the raw int without turning it into a boolean.
     */
    public int getChooseSmsNotificationDefault() {
        return chooseSmsNotificationDefault;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(masterSpec);
        dest.writeInt(chooseSmsNotification);
        dest.writeInt(chooseSmsNotificationDefault);
    }
}
