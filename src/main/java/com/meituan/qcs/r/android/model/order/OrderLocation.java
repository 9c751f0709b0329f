/*
 * Carries an order's id and status with its start and end coordinates, parsed from JSON by Gson
 * and passed between Android components as a Parcelable. writeToParcel writes from, to, orderId
 * and orderStatus in that order. The Parcel constructor reads them back in the same order,
 * restoring the Coordinate objects through Coordinate's class loader. PatchProxy may substitute a
 * patched body for any of these methods.
 */
package com.meituan.qcs.r.android.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.r.android.model.city.Coordinate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderLocation implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("from")
    public Coordinate from;

    @SerializedName("to")
    public Coordinate to;

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("orderStatus")
    public int orderStatus;

    public OrderLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88c4dee139bd4d394987ea5f1e7b4550", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88c4dee139bd4d394987ea5f1e7b4550", new Class[0], Void.TYPE);
        }
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "d9ee9212961bf61f602049bd3fa81dd1", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "d9ee9212961bf61f602049bd3fa81dd1", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Null coordinates or a null orderId are allowed: writeParcelable and writeString record a
        // null marker, and the matching reads return null.
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeString(this.orderId);
        dest.writeInt(this.orderStatus);
    }

    public OrderLocation(Parcel in) {
        // A patched call returns before reading, leaving from, to and orderId null and orderStatus
        // 0.
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "fa445343e1f627c3fbc3074a8403d620", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "fa445343e1f627c3fbc3074a8403d620", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Coordinate's class loader lets Parcel locate Coordinate's creator. The reads must mirror
        // the write order exactly, or the later string and int come out misaligned.
        this.from = (Coordinate) in.readParcelable(Coordinate.class.getClassLoader());
        this.to = (Coordinate) in.readParcelable(Coordinate.class.getClassLoader());
        this.orderId = in.readString();
        this.orderStatus = in.readInt();
    }

    /**
     * Android's Parcelable contract looks up this field to rebuild OrderLocation objects.
     */
    public static final Parcelable.Creator<OrderLocation> CREATOR = new Parcelable.Creator<OrderLocation>() {
        @Override
        public OrderLocation createFromParcel(Parcel source) {
            return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "f21a0cb22574a0bf711615e35c3e5a54", 4611686018427387904L, new Class[]{Parcel.class}, OrderLocation.class) ? (OrderLocation) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "f21a0cb22574a0bf711615e35c3e5a54", new Class[]{Parcel.class}, OrderLocation.class) : new OrderLocation(source);
        }

        @Override
        public OrderLocation[] newArray(int size) {
            // The array's slots start null for the caller to fill.
            return new OrderLocation[size];
        }
    };
}
