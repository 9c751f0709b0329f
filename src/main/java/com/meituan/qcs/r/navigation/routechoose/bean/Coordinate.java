/*
 * Holds one longitude/latitude pair of doubles that Gson fills from the JSON keys lng and lat, and
 * that Android can pass between components as a Parcelable whose writeToParcel and Parcel
 * constructor, reached through CREATOR, must handle the two doubles in the same order.
 */
package com.meituan.qcs.r.navigation.routechoose.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Coordinate implements Parcelable {
    /**
     * Patch hook: each method below first asks PatchProxy.isSupport whether a replacement is
     * registered here, and if so returns what accessDispatch yields and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    @SerializedName(value = "lng")
    public double longitude;
    @SerializedName(value = "lat")
    public double latitude;

    public static final Parcelable.Creator<Coordinate> CREATOR = new Parcelable.Creator<Coordinate>() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Coordinate createFromParcel(Parcel source) {
            Object[] objArr = {source};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aabfb04201feb9c2e46bfe44e5998b5b", 4611686018427387904L)) {
                return (Coordinate) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aabfb04201feb9c2e46bfe44e5998b5b");
            }
            // Rebuilds the instance through the Parcel constructor, which reads the fields back in
            // the order writeToParcel wrote them.
            return new Coordinate(source);
        }

        @Override
        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only two doubles are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6b333a0a4493538f85d30c77fecec63b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6b333a0a4493538f85d30c77fecec63b");
            return;
        }
        // Longitude goes first, then latitude; swapping these lines without swapping the reads
        // would silently exchange the axes, so (lng 116.4, lat 39.9) would come back as (lng 39.9,
        // lat 116.4).
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
    }

    /**
     * Used by Gson and by callers that fill the public fields directly; both fields start at 0.0
     * until set.
     */
    public Coordinate() {
    }

    public Coordinate(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "457a542908add23b081db003ececfa3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "457a542908add23b081db003ececfa3d");
            return;
        }
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
    }
}
