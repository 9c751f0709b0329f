/*
 * Carries an order's start and end coordinates together with its id, status code, destination POI
 * id and car number. Gson reads it from JSON, and it passes between Android components as a
 * Parcelable. writeToParcel writes the six fields in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so a new field must go at the
 * same position in both. The two Coordinate values are nested parcelables, so their own
 * longitude-then-latitude order applies inside each slot.
 */
package com.meituan.qcs.r.navigation.routechoose.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderLocation implements Parcelable {
    /**
     * Patch hook: each method below first asks PatchProxy.isSupport for a registered replacement
     * and, if one exists, lets accessDispatch run it instead of the body.
     */
    public static ChangeQuickRedirect patchRedirect;
    @SerializedName("from")
    public Coordinate from;

    @SerializedName("to")
    public Coordinate to;

    @SerializedName(value = "orderId")
    public String orderId;

    @SerializedName(value = "orderStatus")
    public int orderStatus;

    @SerializedName(value = "toPoiId")
    public String toPoiId;

    @SerializedName(value = "carNum")
    public String carNum;

    public static final Creator<OrderLocation> CREATOR = new Creator<OrderLocation>() {
        public static ChangeQuickRedirect patchRedirect;
        @Override
        public OrderLocation createFromParcel(Parcel source) {
            Object[] objArr = {source};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c1af79fa3c08864d07289775e9731df9", 4611686018427387904L)) {
                return (OrderLocation) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c1af79fa3c08864d07289775e9731df9");
            }
            return new OrderLocation(source);
        }

        @Override
        public OrderLocation[] newArray(int size) {
            return new OrderLocation[size];
        }
    };

    public OrderLocation() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "16e3efe124e9b595a8a5b65f5e4fd3eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "16e3efe124e9b595a8a5b65f5e4fd3eb");
            return;
        }
        // The flags are passed on so each nested Coordinate is written under the same write
        // context as this object.
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        // writeString accepts null, so orderId, toPoiId and carNum may be null and are read back
        // as null.
        dest.writeString(this.orderId);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.toPoiId);
        dest.writeString(this.carNum);
    }

    public OrderLocation(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "637f433a246794e0435a765be6a34457", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "637f433a246794e0435a765be6a34457");
            return;
        }
        // Coordinate's class loader lets readParcelable resolve the nested class recorded by
        // writeParcelable; the read order must mirror writeToParcel exactly: from, to, orderId,
        // orderStatus, toPoiId, carNum.
        this.from = in.readParcelable(Coordinate.class.getClassLoader());
        this.to = in.readParcelable(Coordinate.class.getClassLoader());
        this.orderId = in.readString();
        this.orderStatus = in.readInt();
        this.toPoiId = in.readString();
        this.carNum = in.readString();
    }
}
