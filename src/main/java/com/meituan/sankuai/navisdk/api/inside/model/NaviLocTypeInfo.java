/*
 * Describes how a location fix was obtained: a type code, a mock flag, a dead-reckoning flag and a
 * mock point type. An instance can be built empty, from four values, or from a Parcel.
 * writeToParcel writes the fields in the same order the Parcel constructor reads them, so the two
 * must change together. toJson gives a compact Gson object that leaves out zero integer fields but
 * always includes both flags.
 */
package com.meituan.sankuai.navisdk.api.inside.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class NaviLocTypeInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /*
        locType: 定位类型
     */
    @Keep
    private int locType;
    /*
        isMock: 是否模拟定位
     */
    @Keep
    private boolean isMock;
    /*
        isDr: 是否航位推算
     */
    @Keep
    private boolean isDr;
    /*
        mockType: 模拟定位点类型
     */
    @Keep
    private int mockType;

    /**
     * Reads in exactly the order writeToParcel writes: int, byte, byte, int; reading out of order
     * would shift every later field.
     */
    public NaviLocTypeInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false,
                "e1051dcba658e44efcb47d4ff01b545c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false,
                    "e1051dcba658e44efcb47d4ff01b545c");
            return;
        }
        locType = in.readInt();
        // Any non-zero byte counts as true, which matches the 1/0 encoding used when writing.
        isMock = in.readByte() != 0;
        isDr = in.readByte() != 0;
        mockType = in.readInt();
    }

    /**
     * Parcelable requires this so the platform can rebuild instances; createFromParcel hands the
     * Parcel to the Parcel constructor.
     */
    public static final Creator<NaviLocTypeInfo> CREATOR = new Creator<NaviLocTypeInfo>() {
        @Override
        public NaviLocTypeInfo createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false,
                    "93d0238e00101da39b9b09d48e712993", 4611686018427387904L)) {
                return (NaviLocTypeInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect,
                        false, "93d0238e00101da39b9b09d48e712993");
            }
            return new NaviLocTypeInfo(in);
        }

        @Override
        public NaviLocTypeInfo[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, as Parcelable
            // expects.
            return new NaviLocTypeInfo[size];
        }
    };

    public NaviLocTypeInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd888f56f4cf9d399b4619afb9169d47",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "fd888f56f4cf9d399b4619afb9169d47");
            return;
        }
        // These match the values Java gives the fields by default, so an empty instance parcels
        // and prints as all zero or false.
        this.locType = 0;
        this.isMock = false;
        this.isDr = false;
        this.mockType = 0;
    }

    public NaviLocTypeInfo(int locType, boolean isMock, boolean isDr, int mockType) {
        // For the patch check the booleans are boxed as bytes 1 or 0, the same encoding used in
        // the Parcel.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(locType), Byte.valueOf(isMock ? (byte) 1 : (byte) 0), Byte.valueOf(isDr ? (byte) 1 : (byte) 0), Integer.valueOf(mockType)}, this, changeQuickRedirect, false, "6715dafaed2aefbdadfe85e47666a239", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(locType), Byte.valueOf(isMock ? (byte) 1 : (byte) 0), Byte.valueOf(isDr ? (byte) 1 : (byte) 0), Integer.valueOf(mockType)}, this, changeQuickRedirect, false, "6715dafaed2aefbdadfe85e47666a239");
            return;
        }
        this.locType = locType;
        this.isMock = isMock;
        this.isDr = isDr;
        this.mockType = mockType;
    }

    public int getLocType() {
        return this.locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public boolean getIsMock() {
        return this.isMock;
    }

    public void setIsMock(boolean isMock) {
        this.isMock = isMock;
    }

    public boolean getIsDr() {
        return this.isDr;
    }

    public void setIsDr(boolean isDr) {
        this.isDr = isDr;
    }

    public int getMockType() {
        return this.mockType;
    }

    public void setMockType(int mockType) {
        this.mockType = mockType;
    }

    public JsonElement toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "822ebe9d8dcafe022c1a909b3e8800fc",
                4611686018427387904L)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "822ebe9d8dcafe022c1a909b3e8800fc");
        }
        JsonObject jo = new JsonObject();
        // A zero type is left out rather than written; for example locType 0, isMock true, isDr
        // false, mockType 3 gives {"isMock":true,"isDr":false,"mockType":3}.
        if (this.locType != 0) {
            jo.addProperty("locType", this.locType);
        }
        // Both flags are always written, even when false, so a reader can rely on the two keys
        // being present.
        jo.addProperty("isMock", this.isMock);
        jo.addProperty("isDr", this.isDr);
        if (this.mockType != 0) {
            jo.addProperty("mockType", this.mockType);
        }

        return jo;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "066da98ceaca1c9b09fd8753bb5cfd54",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "066da98ceaca1c9b09fd8753bb5cfd54");
        }
        // Gives a debug string such as NaviLocTypeInfo{locType=1, isMock=false, isDr=true,
        // mockType=0}.
        return "NaviLocTypeInfo{" + "locType=" + locType + ", isMock=" + isMock + ", isDr=" + isDr + ", mockType="
                + mockType + '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false,
                "bec8145717e773c74d97e79e53f65b5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false,
                    "bec8145717e773c74d97e79e53f65b5f");
            return;
        }
        // Order and widths here must mirror the Parcel constructor; a new field has to be appended
        // in both places.
        dest.writeInt(locType);
        dest.writeByte((byte) (isMock ? 1 : 0));
        dest.writeByte((byte) (isDr ? 1 : 0));
        dest.writeInt(mockType);
    }
}
