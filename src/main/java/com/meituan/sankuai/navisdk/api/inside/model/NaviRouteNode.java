/*
 * Extends NaviPoint, built from a NaviLatLng, from a latitude and longitude, or from those plus a
 * name, with data from a location fix: time, speed, accuracy, altitude, an origin code from the
 * FROM_ constants, a NaviLocTypeInfo, AOI and building ids, and a weight. Each coordinate
 * constructor sets speed and accuracy to -1 and the origin to unknown, leaving the other fields at
 * Java defaults. writeToParcel writes the NaviPoint fields first through the superclass and then
 * this class's fields. The Parcel constructor reads them back in that order after super(in), so
 * both methods and NaviPoint's own parcel code must stay in step.
 */
package com.meituan.sankuai.navisdk.api.inside.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.map.navi.naviengine.model.NaviLatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Keep
public class NaviRouteNode extends NaviPoint implements Parcelable {

    /**
     * Origin codes stored in mFrom; new nodes start at FROM_UNKNOWN, and setFrom takes any int
     * without checking it against this list.
     */
    public static final int FROM_UNKNOWN = 0;//未知来源

    public static final int FROM_MY_POSITION = 1;//我的位置

    public
    static final int FROM_MAP_KEYWORD = 2; //地图上的关键字

    public static final int FROM_MAP_POINT = 3;//地图上的点

    public static final int FROM_HOME = 4;//家

    public static final int FROM_COMPANY = 5;//公司

    public static final int FROM_POI = 6;//选择的poi

    /**
     * Static hook consulted by each PatchProxy check in this class and shared by all nodes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Entry point the platform uses to unparcel; it hands the Parcel to the Parcel constructor,
     * which must read exactly what writeToParcel wrote.
     */
    public static final Creator<NaviRouteNode> CREATOR = new Creator<NaviRouteNode>() {
        @Override
        public NaviRouteNode createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false,
                    "9e0723e794ede229269076ce3bb930b8", 4611686018427387904L)) {
                return (NaviRouteNode) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect,
                        false, "9e0723e794ede229269076ce3bb930b8");
            }
            return new NaviRouteNode(in);
        }

        @Override
        public NaviRouteNode[] newArray(int size) {
            return new NaviRouteNode[size];
        }
    };
    /**
     * Time of the fix, 0 unless set through setTime or read from a Parcel.
     */
    private long mTime; //定位时间
    /**
     * Every constructor sets this to -1 before any real speed is known, so -1 can be told apart
     * from a true speed of 0.
     */
    private float mSpeed; //定位速度
    private float mAccuracy; //定位精度
    /**
     * One of the FROM_ codes, FROM_UNKNOWN (0) until it is set or unparceled.
     */
    private int mFrom;
    /**
     * Null unless it is set or unparceled; writeParcelable and readParcelable both carry a null
     * value through a Parcel.
     */
    private NaviLocTypeInfo mLocTypeInfo; //定位类型
    private double mAltitude; //高度
    private String mAoiId; //aoiId
    private String mBuildingId; //buildingId
    private double mLocWeight; //定位权重

    public NaviRouteNode(@NotNull NaviLatLng latlng) {
        // Java requires super to come first, so the NaviPoint part is filled even when the patch
        // branch below returns early.
        super(latlng);
        if (PatchProxy.isSupport(new Object[]{latlng}, this, changeQuickRedirect, false,
                "c1959aed76070f6e93a9912e911b5c55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{latlng}, this, changeQuickRedirect, false,
                    "c1959aed76070f6e93a9912e911b5c55");
            return;
        }
        this.mSpeed = -1;
        this.mAccuracy = -1;
        this.mFrom = FROM_UNKNOWN;
    }

    public NaviRouteNode(double lat, double lng) {
        super(lat, lng);
        if (PatchProxy.isSupport(new Object[]{new Double(lat), new Double(lng)}, this, changeQuickRedirect,
                false, "f9a67a07b93ef180fb33725f68e5f10d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(lat), new Double(lng)}, this, changeQuickRedirect,
                    false, "f9a67a07b93ef180fb33725f68e5f10d");
            return;
        }
        this.mSpeed = -1;
        this.mAccuracy = -1;
        this.mFrom = FROM_UNKNOWN;
    }

    public NaviRouteNode(double lat, double lng, String name) {
        super(lat, lng, name);
        if (PatchProxy.isSupport(new Object[]{new Double(lat), new Double(lng), name}, this, changeQuickRedirect,
                false, "02809fbbdb41f9cf88d90b364269ceaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(lat), new Double(lng), name}, this,
                    changeQuickRedirect, false, "02809fbbdb41f9cf88d90b364269ceaa");
            return;
        }
        this.mSpeed = -1;
        this.mAccuracy = -1;
        this.mFrom = FROM_UNKNOWN;
    }

    /**
     * Reads the NaviPoint part through super(in) first, then this class's fields in the same order
     * writeToParcel writes them.
     */
    public NaviRouteNode(Parcel in) {
        super(in);
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false,
                "cc131eaf6862066c30281639b526d1b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false,
                    "cc131eaf6862066c30281639b526d1b1");
            return;
        }
        this.mSpeed = -1;
        this.mAccuracy = -1;
        this.mFrom = FROM_UNKNOWN;
        mTime = in.readLong();
        mSpeed = in.readFloat();
        mAccuracy = in.readFloat();
        mFrom = in.readInt();
        // NaviLocTypeInfo's class loader is passed so its CREATOR can be found; a null written by
        // writeParcelable comes back as null.
        mLocTypeInfo = in.readParcelable(NaviLocTypeInfo.class.getClassLoader());
        mAltitude = in.readDouble();
        // Either string comes back null if null was written.
        mAoiId = in.readString();
        mBuildingId = in.readString();
        mLocWeight = in.readDouble();
    }

    public long getTime() {
        return mTime;
    }

    /**
     * Unlike most setters here, this one, setAltitude and setLocWeight go through the PatchProxy
     * check before storing.
     */
    public void setTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false,
                "cc27f8cd5b5cf252a7fb5b31d792e794", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false,
                    "cc27f8cd5b5cf252a7fb5b31d792e794");
            return;
        }
        this.mTime = time;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        this.mSpeed = speed;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public void setAccuracy(float accuracy) {
        this.mAccuracy = accuracy;
    }

    public NaviLocTypeInfo getLocTypeInfo() {
        return mLocTypeInfo;
    }

    public void setLocTypeInfo(NaviLocTypeInfo locTypeInfo) {
        this.mLocTypeInfo = locTypeInfo;
    }

    public double getAltitude() {
        return mAltitude;
    }

    public void setAltitude(double altitude) {
        if (PatchProxy.isSupport(new Object[]{new Double(altitude)}, this, changeQuickRedirect, false,
                "1becc82b8f7c0e892be4cd3c25d2f889", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(altitude)}, this, changeQuickRedirect, false,
                    "1becc82b8f7c0e892be4cd3c25d2f889");
            return;
        }
        this.mAltitude = altitude;
    }

    public String getAoiId() {
        return mAoiId;
    }

    public void setAoiId(String aoiId) {
        this.mAoiId = aoiId;
    }

    public String getBuildingId() {
        return mBuildingId;
    }

    public void setBuildingId(String buildingId) {
        this.mBuildingId = buildingId;
    }

    public double getLocWeight() {
        return mLocWeight;
    }

    public void setLocWeight(double locWeight) {
        if (PatchProxy.isSupport(new Object[]{new Double(locWeight)}, this, changeQuickRedirect, false,
                "676b75c116be54fbdbc9e082053356e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(locWeight)}, this, changeQuickRedirect, false,
                    "676b75c116be54fbdbc9e082053356e5");
            return;
        }
        this.mLocWeight = locWeight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false,
                "ee80f17543a8e679777cc0391368255f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false,
                    "ee80f17543a8e679777cc0391368255f");
            return;
        }
        // Parent fields go first; the Parcel constructor depends on this by calling super(in)
        // before its own reads.
        super.writeToParcel(dest, flags);
        dest.writeLong(mTime);
        dest.writeFloat(mSpeed);
        dest.writeFloat(mAccuracy);
        dest.writeInt(mFrom);
        // The flags are passed on to the nested NaviLocTypeInfo, which writes int, byte, byte, int
        // inside this node's data.
        dest.writeParcelable(mLocTypeInfo, flags);
        dest.writeDouble(mAltitude);
        dest.writeString(mAoiId);
        dest.writeString(mBuildingId);
        // Last field written; any new field must be appended after it here and read after
        // mLocWeight in the Parcel constructor.
        dest.writeDouble(mLocWeight);
    }

    public int getFrom() {
        return mFrom;
    }

    public void setFrom(int from) {
        this.mFrom = from;
    }

    /**
     * Kept only in source code, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
    }
}
