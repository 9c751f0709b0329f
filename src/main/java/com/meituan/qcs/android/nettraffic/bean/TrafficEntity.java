/*
 * Holds received and sent byte counts together with a package name and an interface name, and
 * moves them across a Parcel. An instance is built either from the two counts and an interface
 * name, which leaves packageName null, or from a Parcel. The Parcel path reads txBytes, rxBytes,
 * packageName and interfaceName in the order writeToParcel writes them. toSnapshot keeps only the
 * two counts. Most methods first check PatchProxy for a redirect on patchRedirect and, if one is
 * installed, pass the call to PatchProxy.accessDispatch instead of running their body.
 */
package com.meituan.qcs.android.nettraffic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrafficEntity implements Parcelable {

    public static final Creator<TrafficEntity> CREATOR;
    public static ChangeQuickRedirect patchRedirect;
    public long rxBytes;
    public long txBytes;
    public String packageName;
    public String interfaceName;

    static {
        Creator<TrafficEntity> creator = null;
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "501482d7eba7a136d0ae9afe9e16c858", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "501482d7eba7a136d0ae9afe9e16c858", new Class[0], Void.TYPE);
        } else {
            creator = new Creator() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final Object createFromParcel(Parcel in) {
                    // Delegates to the Parcel constructor, which reads the fields in
                    // writeToParcel's order.
                    return (!PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, "7a73068748b90e2bb569838cfa6cec6f", 4611686018427387904L, new Class[]{Parcel.class}, TrafficEntity.class)) ? new TrafficEntity(in) : (TrafficEntity) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, "7a73068748b90e2bb569838cfa6cec6f", new Class[]{Parcel.class}, TrafficEntity.class);
                }

                @Override
                public final Object[] newArray(int size) {
                    return new TrafficEntity[size];
                }
            };
        }
        CREATOR = creator;
    }

    /**
     * The name argument is stored as interfaceName. packageName is not set here and stays null
     * until assigned directly.
     */
    public TrafficEntity(long rxBytes, long txBytes, String name) {
        if (!PatchProxy.isSupport(new Object[]{new Long(rxBytes), new Long(txBytes), name}, this, patchRedirect, false, "841e3ca2f8f4a135a48a6d4154813ef4", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
            this.rxBytes = rxBytes;
            this.txBytes = txBytes;
            this.interfaceName = name;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Long(rxBytes), new Long(txBytes), name}, this, patchRedirect, false, "841e3ca2f8f4a135a48a6d4154813ef4", new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
    }

    public TrafficEntity(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, "77ffb9678bfcd8fedff66d68d7fd6801", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, "77ffb9678bfcd8fedff66d68d7fd6801", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // txBytes is read before rxBytes to match writeToParcel; reordering only one side would
        // swap the two counts on the receiving end.
        this.txBytes = in.readLong();
        this.rxBytes = in.readLong();
        this.packageName = in.readString();
        this.interfaceName = in.readString();
    }

    public final TrafficSnapshot toSnapshot() {
        // Passes rxBytes then txBytes to TrafficSnapshot; packageName and interfaceName are not
        // carried over.
        return (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "deaf4327dbd20908456b4ae224ebe9f4", 4611686018427387904L, new Class[0], TrafficSnapshot.class)) ? new TrafficSnapshot(this.rxBytes, this.txBytes) : (TrafficSnapshot) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "deaf4327dbd20908456b4ae224ebe9f4", new Class[0], TrafficSnapshot.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, "9849a17e30cec76fb7e538b55b61f4eb", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            // This write order defines the parcel layout that TrafficEntity(Parcel) reads back
            // field by field.
            dest.writeLong(this.txBytes);
            dest.writeLong(this.rxBytes);
            dest.writeString(this.packageName);
            dest.writeString(this.interfaceName);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, "9849a17e30cec76fb7e538b55b61f4eb", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
    }
}
