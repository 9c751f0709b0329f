/*
 * Holds an order's destination as received from JSON, using the Gson field names below, and
 * carries it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must read and write the six fields in the same order: navigation address, latitude, longitude,
 * POI id, source string, address. isSameLocation decides whether two destinations match on
 * navigation data only. Each method first asks PatchProxy.isSupport whether a redirect is
 * installed; if one is, the call goes through PatchProxy.accessDispatch and the body is skipped.
 */
package com.meituan.qcs.r.module.order.going.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DestinationLocation implements Parcelable {
    public static ChangeQuickRedirect patchRedirect;
    @SerializedName("navigationAddress")
    public String navigationAddress;
    @SerializedName("navigationPoiId")
    public String navigationPoiId;
    @SerializedName("navigationLongitude")
    public double navigationLongitude;
    @SerializedName("navigationLatitude")
    public double navigationLatitude;
    @SerializedName("sourceStr")
    public String sourceStr;
    @SerializedName("address")
    public String address;

    /**
     * Rebuilds instances through the Parcel constructor, so the read order there must match
     * writeToParcel.
     */
    public static final Creator<DestinationLocation> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect patchRedirect;

        private DestinationLocation createFromParcelCompat(Parcel parcel) {
            if (PatchProxy.isSupport(new Object[]{parcel}, this, patchRedirect, false, "abd775476d62fb3b880273ec073ae32a", 4611686018427387904L, new Class[]{Parcel.class}, DestinationLocation.class)) {
                return (DestinationLocation) PatchProxy.accessDispatch(new Object[]{parcel}, this, patchRedirect, false, "abd775476d62fb3b880273ec073ae32a", new Class[]{Parcel.class}, DestinationLocation.class);
            }
            return new DestinationLocation(parcel);
        }

        private static DestinationLocation[] newArrayCompat(int i) {
            return new DestinationLocation[i];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            if (PatchProxy.isSupport(new Object[]{parcel}, this, patchRedirect, false, "abd775476d62fb3b880273ec073ae32a", 4611686018427387904L, new Class[]{Parcel.class}, DestinationLocation.class)) {
                return (DestinationLocation) PatchProxy.accessDispatch(new Object[]{parcel}, this, patchRedirect, false, "abd775476d62fb3b880273ec073ae32a", new Class[]{Parcel.class}, DestinationLocation.class);
            }
            return new DestinationLocation(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            // The array comes back filled with nulls, at length i.
            return new DestinationLocation[i];
        }
    };

    /**
     * Two destinations match only on exact double equality of both coordinates plus equal POI id
     * and navigation address; sourceStr and address are ignored. TextUtils.equals counts two nulls
     * as equal. For example, two instances with the same coordinates and both POI ids null match,
     * while latitudes differing in the last bit do not. A null argument gives false.
     */
    public final boolean isSameLocation(DestinationLocation other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, patchRedirect, false, "3b6db4952236cfb0e2ce7f8943199733", 4611686018427387904L, new Class[]{DestinationLocation.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{other}, this, patchRedirect, false, "3b6db4952236cfb0e2ce7f8943199733", new Class[]{DestinationLocation.class}, Boolean.TYPE)).booleanValue();
        } else if (other == null || this.navigationLongitude != other.navigationLongitude || this.navigationLatitude != other.navigationLatitude || !TextUtils.equals(this.navigationPoiId, other.navigationPoiId) || !TextUtils.equals(this.navigationAddress, other.navigationAddress)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, "4af60fd1a408d9b35625a9bd65e1b945", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, "4af60fd1a408d9b35625a9bd65e1b945", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Latitude is written before longitude; the Parcel constructor reads them back in this
        // same order.
        dest.writeString(this.navigationAddress);
        dest.writeDouble(this.navigationLatitude);
        dest.writeDouble(this.navigationLongitude);
        dest.writeString(this.navigationPoiId);
        dest.writeString(this.sourceStr);
        dest.writeString(this.address);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Parameters take latitude before longitude, which is the reverse of the
     * longitude-then-latitude order in the changeRoute request.
     */
    public DestinationLocation(String navigationAddress2, double navigationLatitude2, double navigationLongitude2, String navigationPoiId2, String sourceStr2, String address2) {
        if (PatchProxy.isSupport(new Object[]{navigationAddress2, new Double(navigationLatitude2), new Double(navigationLongitude2), navigationPoiId2, sourceStr2, address2}, this, patchRedirect, false, "8b3ba9d552971d24cf4ecf742f814b96", 4611686018427387904L, new Class[]{String.class, Double.TYPE, Double.TYPE, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{navigationAddress2, new Double(navigationLatitude2), new Double(navigationLongitude2), navigationPoiId2, sourceStr2, address2}, this, patchRedirect, false, "8b3ba9d552971d24cf4ecf742f814b96", new Class[]{String.class, Double.TYPE, Double.TYPE, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        this.navigationAddress = navigationAddress2;
        this.navigationLatitude = navigationLatitude2;
        this.navigationLongitude = navigationLongitude2;
        this.navigationPoiId = navigationPoiId2;
        this.sourceStr = sourceStr2;
        this.address = address2;
    }

    public DestinationLocation(Parcel in) {
        // If a redirect handles construction, the fields keep their defaults here and nothing is
        // read from the parcel.
        if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, "b7911e9ccc648abd100ab0299676c456", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, "b7911e9ccc648abd100ab0299676c456", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.navigationAddress = in.readString();
        this.navigationLatitude = in.readDouble();
        this.navigationLongitude = in.readDouble();
        this.navigationPoiId = in.readString();
        this.sourceStr = in.readString();
        this.address = in.readString();
    }
}
