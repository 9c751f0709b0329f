/*
 * Extends the platform Location with trip and address fields (order, driver, level, address parts,
 * status, extra text) and a timestamp, and carries them across a Parcel after the base Location
 * data. Most methods first ask PatchProxy.isSupport whether a redirect is installed on
 * patchRedirect; if it is, the call goes to PatchProxy.accessDispatch and the local body is
 * skipped. Both constructors fill every added field with an empty string or zero and take the time
 * from TimeSync. writeToParcel and the CREATOR handle the added fields in the same order, and
 * equals and hashCode identify a fix by driver id and timestamp alone.
 */
package com.meituan.qcs.android.location.base.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.time.TimeSync;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QcsLocation extends Location {

    public static final Creator<QcsLocation> CREATOR;
    /**
     * Static, so one value serves every instance; when a redirect is set here, the methods that
     * check it pass their work to PatchProxy.accessDispatch instead of running their own bodies.
     */
    public static ChangeQuickRedirect patchRedirect;
    public String orderId;
    public String driverId;
    public int level;
    public String address;
    public String city;
    public String district;
    public String street;
    public int status;
    public String extra;
    /**
     * Set at construction from TimeSync.currentTimeMillis() and replaceable through setTimestamp;
     * together with driverId it decides equals and hashCode.
     */
    public long timestamp;

    static {
        Creator<QcsLocation> creator = null;
        // Only the non-redirected branch builds the creator; CREATOR is then assigned whatever
        // creator holds after the branch.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "02108f4e2ff23f921b3ab2df6ace626b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "02108f4e2ff23f921b3ab2df6ace626b", new Class[0], Void.TYPE);
        } else {
            creator = new Creator() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final Object createFromParcel(Parcel in) {
                    if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, "a9f846cdfc90dd69783ca51c8e6fc8df", 4611686018427387904L, new Class[]{Parcel.class}, QcsLocation.class)) {
                        return (QcsLocation) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, "a9f846cdfc90dd69783ca51c8e6fc8df", new Class[]{Parcel.class}, QcsLocation.class);
                    }
                    // The base Location data comes first in the parcel, so Location.CREATOR
                    // consumes it before the added fields are read. The reads below must follow
                    // writeToParcel's order, because a Parcel carries no field names to realign
                    // by.
                    QcsLocation location = new QcsLocation(Location.CREATOR.createFromParcel(in));
                    location.orderId = in.readString();
                    location.driverId = in.readString();
                    location.level = in.readByte();
                    location.address = in.readString();
                    location.city = in.readString();
                    location.district = in.readString();
                    location.street = in.readString();
                    location.status = in.readInt();
                    location.extra = in.readString();
                    location.timestamp = in.readLong();
                    return location;
                }

                @Override
                public final Object[] newArray(int size) {
                    // Typed as QcsLocation[] so that Parcel readers can store this subclass in the
                    // array.
                    return new QcsLocation[size];
                }
            };
        }
        CREATOR = creator;
    }

    /**
     * Copies the base fix from an existing Location, then resets every added field: strings become
     * empty rather than null, and the time is taken now rather than from the source fix.
     */
    public QcsLocation(Location location) {
        super(location);
        if (!PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "2a52fa0970faa6d83edaa47375ae1455", 4611686018427387904L, new Class[]{Location.class}, Void.TYPE)) {
            this.orderId = "";
            this.driverId = "";
            this.level = 0;
            this.address = "";
            this.city = "";
            this.district = "";
            this.street = "";
            this.status = 0;
            this.extra = "";
            this.timestamp = TimeSync.currentTimeMillis();
        } else {
            PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "2a52fa0970faa6d83edaa47375ae1455", new Class[]{Location.class}, Void.TYPE);
        }
    }

    /**
     * Builds a fix for the given provider string, with the same defaults for the added fields as
     * the copy constructor.
     */
    public QcsLocation(String location) {
        super(location);
        if (!PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "d68afad31c50cdec6bf8fdaad33a7eee", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            this.orderId = "";
            this.driverId = "";
            this.level = 0;
            this.address = "";
            this.city = "";
            this.district = "";
            this.street = "";
            this.status = 0;
            this.extra = "";
            this.timestamp = TimeSync.currentTimeMillis();
        } else {
            PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "d68afad31c50cdec6bf8fdaad33a7eee", new Class[]{String.class}, Void.TYPE);
        }
    }

    /** Same as {@link #hasValidLatLng()}. */
    public String getAddress() {
        // Returns the stored address field, which both constructors start as an empty string.
        return address;
    }

    public boolean isValid() {
        // Delegates directly, so validity means positive coordinates and nothing else.
        return hasValidLatLng();
    }

    public final boolean hasValidLatLng() {
        // True only when latitude and longitude are both strictly positive. For example, 39.9 and
        // 116.4 pass, while 0.0 in either coordinate fails, as does any negative value such as a
        // latitude of -33.9.
        return (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ca84723426bfd5f8532f186e3870147e", 4611686018427387904L, new Class[0], Boolean.TYPE)) ? getLatitude() > 0.0d && getLongitude() > 0.0d : ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ca84723426bfd5f8532f186e3870147e", new Class[0], Boolean.TYPE)).booleanValue();
    }

    /** 同 {@link #hasValidLatLng()}。 */
    public final boolean a() {
        return hasValidLatLng();
    }

    public final void setTimestamp(long timestamp) {
        if (!PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, patchRedirect, false, "f0bc08350964d2eeeb9b8087dfe89e96", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            // The timestamp feeds equals and hashCode, so changing it on an instance already
            // stored in a hash-based collection changes its identity there.
            this.timestamp = timestamp;
        } else {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, patchRedirect, false, "f0bc08350964d2eeeb9b8087dfe89e96", new Class[]{Long.TYPE}, Void.TYPE);
        }
    }

    @Override
    public int describeContents() {
        // Zero, since none of the added fields write file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, "90523eea80905824bbcf06ed3479c321", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            // Base Location data is written first so that Location.CREATOR in createFromParcel can
            // read it back before the added fields.
            super.writeToParcel(dest, flags);
            dest.writeString(this.orderId);
            dest.writeString(this.driverId);
            dest.writeInt(this.level);
            dest.writeString(this.address);
            dest.writeString(this.city);
            dest.writeString(this.district);
            dest.writeString(this.street);
            dest.writeInt(this.status);
            dest.writeString(this.extra);
            dest.writeLong(this.timestamp);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, "90523eea80905824bbcf06ed3479c321", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "3eaed5426c833b92e7600cd1efd95792", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "3eaed5426c833b92e7600cd1efd95792", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // Uses getClass rather than instanceof, so a plain Location or any other subclass is
            // never equal to a QcsLocation.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            QcsLocation that = (QcsLocation) o;
            // Only driverId and timestamp are compared. Two fixes at different coordinates with
            // the same driver and timestamp count as equal.
            if (this.driverId.equals(that.driverId) && this.timestamp == that.timestamp) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into an int by XORing its high and low halves, then adds
        // driverId's hash, so it uses the same two fields as equals. Example: timestamp
        // 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, which casts to int 3.
        return (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "28fe41cbb5e283bf27498fa68fd0cf69", 4611686018427387904L, new Class[0], Integer.TYPE)) ? ((int) (this.timestamp ^ (this.timestamp >>> 32))) + this.driverId.hashCode() : ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "28fe41cbb5e283bf27498fa68fd0cf69", new Class[0], Integer.TYPE)).intValue();
    }
}
