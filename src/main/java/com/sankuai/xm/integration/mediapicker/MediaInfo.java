/*
 * Holds one picked media item (its content Uri, a type code of TYPE_IMAGE or TYPE_VIDEO, and a
 * selection flag) and carries it across Android Parcels. writeToParcel writes the Uri, then the
 * type int, then a selection byte, and the Parcel constructor reads them back in that same order,
 * so the two must change together. CREATOR rebuilds items from a Parcel through that constructor.
 * Each patchable method first asks PatchProxy about patchRedirect and, when it accepts the call,
 * returns the dispatched result instead of running its own body.
 */
package com.sankuai.xm.integration.mediapicker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaInfo implements Parcelable {
    /**
     * Read at every patchable call; when PatchProxy.isSupport accepts it with the call's
     * arguments, PatchProxy.accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Codes stored in type; 1 marks an image, 2 a video.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final Parcelable.Creator<MediaInfo> CREATOR;
    public Uri uri;
    public int type;
    public boolean selected;

    private MediaInfo(Uri uri, int type) {
        Object[] args = {uri, new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
            return;
        }
        this.selected = false;
        this.uri = uri;
        this.type = type;
    }

    public MediaInfo(Parcel parcel) {
        boolean defaultSelected = false;
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
            return;
        }
        this.selected = false;
        // Must be the first read because writeToParcel writes the Uri first; a Uri written as null
        // comes back as null.
        this.uri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        this.type = parcel.readInt();
        // Any nonzero byte gives true and zero gives false, so the 1 written for a selected item
        // restores selected as true.
        this.selected = parcel.readByte() != 0 ? true : defaultSelected;
    }

    private Uri getUri() {
        return this.uri;
    }

    private void setUri(Uri uri) {
        this.uri = uri;
    }

    private int getType() {
        return this.type;
    }

    private void setType(int type) {
        this.type = type;
    }

    private boolean isSelected() {
        return this.selected;
    }

    private void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        boolean flag = false;
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
            return;
        }
        // Changing this write order without changing the Parcel constructor to match would misread
        // every later field.
        parcel.writeParcelable(this.uri, flags);
        parcel.writeInt(this.type);
        if (this.selected) {
            flag = true;
        }
        parcel.writeByte(flag ? (byte) 1 : (byte) 0);
    }

    static {
        CREATOR = new Parcelable.Creator<MediaInfo>() {
            public static ChangeQuickRedirect patchRedirect;

            private MediaInfo fromParcel(Parcel parcel) {
                Object[] args = {parcel};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return (MediaInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
                }
                return new MediaInfo(parcel);
            }

            private static MediaInfo[] newMediaInfoArray(int size) {
                return new MediaInfo[size];
            }

            @Override
            public MediaInfo createFromParcel(Parcel parcel) {
                Object[] args = {parcel};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return (MediaInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
                }
                return new MediaInfo(parcel);
            }

            @Override
            public MediaInfo[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the Parcel fills when it
                // reads a MediaInfo array.
                return new MediaInfo[size];
            }
        };
    }
}
