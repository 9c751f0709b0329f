/*
 * Car brand record that Gson fills from the id, name and pinyin keys and that Android passes as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same three fields in the same
 * order: the long id, then name, then pinyin. CREATOR rebuilds instances through that constructor.
 * createFromParcel, newArray and writeToParcel each first offer the call to PatchProxy when
 * changeQuickRedirect is set.
 */
package com.meituan.qcsr.android.model.carinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 汽车品牌
 */

public class CarBrand implements Parcelable{

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("pinyin")
    public String pinyin;

    /**
     * Leaves every field at its default: id 0, and name and pinyin null.
     */
    public CarBrand() {
    }

    /**
     * pinyin stays null here; writeString writes the null, and readString gives it back as null.
     */
    public CarBrand(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping name and pinyin would silently
     * exchange their values.
     */
    protected CarBrand(Parcel in) {
        id = in.readLong();
        name = in.readString();
        pinyin = in.readString();
    }

    public static final Creator<CarBrand> CREATOR = new Creator<CarBrand>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public CarBrand createFromParcel(Parcel in) {
            if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 7150)) {
                return (CarBrand)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 7150);
            } else {
                return new CarBrand(in);
            }
        }

        @Override
        public CarBrand[] newArray(int size) {
            if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7151)) {
                return (CarBrand[])PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7151);
            } else {
                return new CarBrand[size];
            }
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7159)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7159);
        } else {
            // This order is the contract with the Parcel constructor, so a new field must be added
            // at the same position in both.
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeString(pinyin);
        }
    }
}
