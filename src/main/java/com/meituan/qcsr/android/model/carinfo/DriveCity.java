/*
 * City record read by Gson and passed as a Parcelable, with platePrefix added to the id, name and
 * pinyin fields that CarBrand has. The Parcel constructor and writeToParcel both handle id, name,
 * pinyin and platePrefix in that order, and CREATOR rebuilds instances through the constructor.
 * createFromParcel, newArray and writeToParcel first offer the call to PatchProxy when
 * changeQuickRedirect is set. toString returns the bare name.
 */
package com.meituan.qcsr.android.model.carinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 驾车城市
 */

public class DriveCity  implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("pinyin")
    public String pinyin;
    /**
     * Fourth and last field in the parcel layout, after id, name and pinyin.
     */
    @SerializedName("platePrefix")
    public String platePrefix;

    public DriveCity() {
    }

    /**
     * pinyin and platePrefix stay null; both survive a parcel round trip as null.
     */
    public DriveCity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Four reads that must match the four writes in writeToParcel one for one; a missing read
     * would shift every later string.
     */
    protected DriveCity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        pinyin = in.readString();
        platePrefix = in.readString();
    }



    public static final Creator<DriveCity> CREATOR = new Creator<DriveCity>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public DriveCity createFromParcel(Parcel in) {
            if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 7157)) {
                return (DriveCity)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 7157);
            } else {
                return new DriveCity(in);
            }
        }

        @Override
        public DriveCity[] newArray(int size) {
            if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7158)) {
                return (DriveCity[])PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7158);
            } else {
                return new DriveCity[size];
            }
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7152)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7152);
        } else {
            // Keep this order in step with the Parcel constructor: long id, then name, pinyin and
            // platePrefix.
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeString(pinyin);
            dest.writeString(platePrefix);
        }
    }

    @Override
    public String toString() {
        // Gives name directly, which may be null.
        return name;
    }
}
