/*
 * Describes one place: an id string, a Coordinate, a displayName, an address and a second
 * Coordinate read from the JSON key currentCoordinate. Gson fills all five fields from JSON, while
 * the Parcel path carries only id, coordinate, displayName and address, written by writeToParcel
 * and read back in the same order by the Parcel constructor that CREATOR calls. As in Coordinate,
 * the constructors, writeToParcel and createFromParcel first let PatchProxy.isSupport redirect the
 * call to PatchProxy.accessDispatch.
 */
package com.meituan.qcs.r.android.model.city;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * POI地点数据
 */
public class PoiLocation implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<PoiLocation> CREATOR;
    @SerializedName("id")
    public String id;
    @SerializedName("coordinate")
    public Coordinate coordinate;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("address")
    public String address;
    /**
     * The field name curCoordinate differs from its JSON key currentCoordinate, and this field is
     * neither written to nor read from the Parcel, so it is null after a parcel round trip.
     */
    @SerializedName("currentCoordinate")
    public Coordinate curCoordinate;

    public PoiLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a44bd110a399e3353dbec46a61c8ea4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a44bd110a399e3353dbec46a61c8ea4a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns 0 since the parcel holds strings and a nested Coordinate, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "09a399a8dec3af757c7289cd4ce73cb6", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "09a399a8dec3af757c7289cd4ce73cb6", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.id);
        // The nested Coordinate is written with its class name ahead of its own lng and lat, and a
        // null coordinate is written as a null marker instead of failing.
        parcel.writeParcelable(this.coordinate, i);
        parcel.writeString(this.displayName);
        parcel.writeString(this.address);
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e158e56f95b5b49d4fd161da1e54f9b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e158e56f95b5b49d4fd161da1e54f9b2", new Class[0], Void.TYPE);
            // the patched path leaves the creator unset
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<PoiLocation>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Delegates to the Parcel constructor unless PatchProxy takes the call.
                public final PoiLocation createFromParcel(Parcel parcel) {
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "6310f39c9fdb3cb57ddd239e9e13fa4d", 4611686018427387904L, new Class[]{Parcel.class}, PoiLocation.class) ? (PoiLocation) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "6310f39c9fdb3cb57ddd239e9e13fa4d", new Class[]{Parcel.class}, PoiLocation.class) : new PoiLocation(parcel);
                }

                public final PoiLocation[] newArray(int i) {
                    return new PoiLocation[i];
                }
            };
        }
    }

    public PoiLocation(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "379f31c4b5e3ec37f569d88050d62c83", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "379f31c4b5e3ec37f569d88050d62c83", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.id = parcel.readString();
        // Coordinate's class loader lets Parcel find Coordinate.CREATOR from the written class
        // name; this read must stay second, after id and before displayName, to match the write
        // order.
        this.coordinate = (Coordinate) parcel.readParcelable(Coordinate.class.getClassLoader());
        this.displayName = parcel.readString();
        this.address = parcel.readString();
    }
}
