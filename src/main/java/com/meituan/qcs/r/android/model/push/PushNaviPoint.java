/*
 * A latitude/longitude pair that Gson fills from JSON keys and that can also travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor form a pair that
 * must agree on field order. CREATOR is built once in the static initializer, unless a patch takes
 * over that initializer.
 */
package com.meituan.qcs.r.android.model.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushNaviPoint implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the static block rather than inline, because the patch check has to run first.
     */
    public static final Parcelable.Creator<PushNaviPoint> CREATOR;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, only two doubles.
        return 0;
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cfcb39fb35a183077b15de83f778fd50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cfcb39fb35a183077b15de83f778fd50", new Class[0], Void.TYPE);
            // On the patched path, CREATOR is set to null because a final static field must be
            // assigned on every branch.
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<PushNaviPoint>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.os.Parcelable.Creator
                public final PushNaviPoint createFromParcel(Parcel parcel) {
                    if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "c8c63534bff51fa72043862f005c4aa3", 4611686018427387904L, new Class[]{Parcel.class}, PushNaviPoint.class)) {
                        return (PushNaviPoint) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "c8c63534bff51fa72043862f005c4aa3", new Class[]{Parcel.class}, PushNaviPoint.class);
                    }
                    return new PushNaviPoint(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public final PushNaviPoint[] newArray(int i) {
                    // Returns an array of nulls of the requested size; the framework fills it
                    // afterwards.
                    return new PushNaviPoint[i];
                }
            };
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(i)}, this, changeQuickRedirect, false, "6bd3b0891ce2d8f5e48a941b92165fdd", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(i)}, this, changeQuickRedirect, false, "6bd3b0891ce2d8f5e48a941b92165fdd", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Latitude is written first and longitude second; the Parcel constructor reads them in the
        // same order, and swapping either side would swap the coordinates.
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
    }

    public PushNaviPoint(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "703c6095ea88e4acbfc6b23152a1a0ed", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "703c6095ea88e4acbfc6b23152a1a0ed", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Must mirror writeToParcel: the first double read is latitude and the second is
        // longitude.
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
    }
}
