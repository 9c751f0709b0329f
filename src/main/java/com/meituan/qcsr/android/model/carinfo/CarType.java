/*
 * Car model record passed as a Parcelable, with the same id, name and pinyin layout as CarBrand.
 * Its fields carry no SerializedName annotations, so Gson would match JSON keys to the Java field
 * names. toString returns name itself, so it gives null for an instance from the no-arg
 * constructor.
 */
package com.meituan.qcsr.android.model.carinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 汽车型号
 */

public class CarType implements Parcelable  {

    public static ChangeQuickRedirect changeQuickRedirect;
    public long id;
    public String name;
    public String pinyin;

    public CarType() {
    }

    /**
     * pinyin stays null; it is written and read back as null through the parcel.
     */
    public CarType(long id, String name) {
        this.id = id;
        this.name = name;
    }
    /**
     * Reads id, name and pinyin in exactly the order writeToParcel writes them; any change must be
     * made in both places.
     */
    protected CarType(Parcel in) {
        id = in.readLong();
        name = in.readString();
        pinyin = in.readString();
    }
    public static final Creator<CarType> CREATOR = new Creator<CarType>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public CarType createFromParcel(Parcel in) {
            if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 7155)) {
                return (CarType)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 7155);
            } else {
                return new CarType(in);
            }
        }

        @Override
        public CarType[] newArray(int size) {
            if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7156)) {
                return (CarType[])PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7156);
            } else {
                return new CarType[size];
            }
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7154)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7154);
        } else {
            // Layout must mirror the Parcel constructor: a long, then two strings.
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeString(pinyin);
        }
    }

    @Override
    public String toString() {
        // Returns the model name as is, so a null name yields null here, not the text "null".
        return this.name;
    }
}
