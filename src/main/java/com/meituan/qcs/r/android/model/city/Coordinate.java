/*
 * Holds one lng and lat pair of doubles that Gson fills from the JSON keys lng and lat and that
 * Android can move between components inside a Parcel. writeToParcel writes the pair,
 * CREATOR.createFromParcel calls the Parcel constructor, and that constructor reads the pair back
 * in the same order. The constructors, writeToParcel and createFromParcel first ask
 * PatchProxy.isSupport and, when it answers true, hand the call to PatchProxy.accessDispatch and
 * skip their own body.
 */
package com.meituan.qcs.r.android.model.city;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Coordinate implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the static block below; Android looks this field up by name to rebuild instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<Coordinate> CREATOR;
    @SerializedName("lng")
    public double lng;
    @SerializedName("lat")
    public double lat;

    public Coordinate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35706820a82ba905e77a88f3fbdded2f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35706820a82ba905e77a88f3fbdded2f", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns 0 because the parcel holds only two doubles and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "9edcba73fc9a17f4011aca2ed65473ea", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "9edcba73fc9a17f4011aca2ed65473ea", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The write order lng then lat must match the reads in the Parcel constructor; for example
        // lng 116.4 and lat 39.9 go out as two 8-byte doubles in that order.
        parcel.writeDouble(this.lng);
        parcel.writeDouble(this.lat);
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "852769bf2ab7d389cf8e958efc36fa20", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "852769bf2ab7d389cf8e958efc36fa20", new Class[0], Void.TYPE);
            // the patched path leaves the creator unset
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<Coordinate>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Builds each instance through the Parcel constructor unless PatchProxy takes over
                // the call.
                public final Coordinate createFromParcel(Parcel parcel) {
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "458b6f838b5da4f50fd0c91797e5244b", 4611686018427387904L, new Class[]{Parcel.class}, Coordinate.class) ? (Coordinate) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "458b6f838b5da4f50fd0c91797e5244b", new Class[]{Parcel.class}, Coordinate.class) : new Coordinate(parcel);
                }

                // Returns an array of i null slots for Android to fill.
                public final Coordinate[] newArray(int i) {
                    return new Coordinate[i];
                }
            };
        }
    }

    public Coordinate(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "35d4306925c35368b7161fa1dfcb38f5", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "35d4306925c35368b7161fa1dfcb38f5", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Reads back in the exact order writeToParcel wrote; swapping these two lines would
        // silently swap lng and lat.
        this.lng = parcel.readDouble();
        this.lat = parcel.readDouble();
    }
}
