/*
 * Mutable description of one navigation point: coordinates, name, ids, heading, speed, accuracy,
 * time, source type, weight and altitude, held in private fields behind getters and setters. The
 * no-arg constructor gives every reference field a non-null default and starts startAngle, speed
 * and accuracy at -1. The full constructor and the pointName, poiId, aoiId and buildingId setters
 * turn null or empty text into "", so those strings read back as empty rather than null. locPoint
 * and locTypeInfo get no such guard: the full constructor and their setters store null as given.
 */
package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class NaviPoint {
    /**
     * Passed to PatchProxy.isSupport by both constructors and by most setters; setLocPoint,
     * setLocTypeInfo, setSpeed, setAccuracy and setFromType do not consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Keep
    private NaviLatLng locPoint;
    @Keep
    private String pointName;
    @Keep
    private LocTypeInfo locTypeInfo;
    @Keep
    private String poiId;
    @Keep
    private double startAngle;
    @Keep
    private float speed;
    @Keep
    private float accuracy;
    @Keep
    private long time;
    @Keep
    private int fromType;
    @Keep
    private String aoiId;
    @Keep
    private String buildingId;
    @Keep
    private double weight;
    @Keep
    private double altitude;

    public NaviPoint() {
        // When isSupport returns true, accessDispatch runs and the constructor returns before any
        // default below is assigned.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8402ff00b29e249b46c3163f6e1e71fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8402ff00b29e249b46c3163f6e1e71fd");
            return;
        }
        this.locPoint = new NaviLatLng();
        this.pointName = "";
        this.locTypeInfo = new LocTypeInfo();
        this.poiId = "";
        // startAngle, speed and accuracy start at -1 while time, fromType, weight and altitude
        // start at 0; a fresh point reports getSpeed() == -1.0f until setSpeed runs.
        this.startAngle = -1.0d;
        this.speed = -1.0f;
        this.accuracy = -1.0f;
        this.time = 0L;
        this.fromType = 0;
        this.aoiId = "";
        this.buildingId = "";
        this.weight = 0;
        this.altitude = 0.0d;
    }

    public NaviPoint(NaviLatLng locPoint, String pointName, LocTypeInfo locTypeInfo, String poiId, double startAngle, float speed, float accuracy, long time, int fromType, String aoiId, String buildingId, double weight, double altitude) {
        if (PatchProxy.isSupport(new Object[]{locPoint, pointName, locTypeInfo, poiId, new Double(startAngle), new Float(speed), new Float(accuracy), new Long(time), new Integer(fromType), aoiId, buildingId, new Double(weight), new Double(altitude)}, this, changeQuickRedirect, false, "201c5992d631ae4308f2f63d31143e8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{locPoint, pointName, locTypeInfo, poiId, new Double(startAngle), new Float(speed), new Float(accuracy), new Long(time), new Integer(fromType), aoiId, buildingId, new Double(weight), new Double(altitude)}, this, changeQuickRedirect, false, "201c5992d631ae4308f2f63d31143e8c");
            return;
        }
        // Stored as given, so unlike the no-arg constructor a null locPoint or locTypeInfo stays
        // null.
        this.locPoint = locPoint;
        // TextUtils.isEmpty is true for null and for "", so both become ""; for example a null
        // pointName reads back from getPointName() as "".
        this.pointName = TextUtils.isEmpty(pointName) ? "" : pointName;
        this.locTypeInfo = locTypeInfo;
        this.poiId = TextUtils.isEmpty(poiId) ? "" : poiId;
        // Numeric values are stored without range checks, so a negative speed or an angle beyond
        // 360 is kept as is.
        this.startAngle = startAngle;
        this.speed = speed;
        this.accuracy = accuracy;
        this.time = time;
        this.fromType = fromType;
        this.aoiId = TextUtils.isEmpty(aoiId) ? "" : aoiId;
        this.buildingId = TextUtils.isEmpty(buildingId) ? "" : buildingId;
        this.weight = weight;
        this.altitude = altitude;
    }

    public NaviLatLng getLocPoint() {
        return locPoint;
    }

    /**
     * No PatchProxy check and no null guard; a null argument replaces the point, and getLocPoint()
     * then returns null.
     */
    public void setLocPoint(NaviLatLng locPoint) {
        this.locPoint = locPoint;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        if (PatchProxy.isSupport(new Object[]{pointName}, this, changeQuickRedirect, false, "0c2796271d95b706f72eacefba0ae5cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pointName}, this, changeQuickRedirect, false, "0c2796271d95b706f72eacefba0ae5cf");
            return;
        }
        // Same normalization as the constructor: null or empty input stores "".
        this.pointName = TextUtils.isEmpty(pointName) ? "" : pointName;
    }

    public LocTypeInfo getLocTypeInfo() {
        return locTypeInfo;
    }

    public void setLocTypeInfo(LocTypeInfo locTypeInfo) {
        this.locTypeInfo = locTypeInfo;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        if (PatchProxy.isSupport(new Object[]{poiId}, this, changeQuickRedirect, false, "13669b772c36df9ce8131a7cde46370b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiId}, this, changeQuickRedirect, false, "13669b772c36df9ce8131a7cde46370b");
            return;
        }
        // Equivalent to the ternary used in setPointName: null or "" becomes "", and any other
        // value is stored as given.
        if (TextUtils.isEmpty(poiId)) {
            this.poiId = "";
        } else {
            this.poiId = poiId;
        }
    }

    public double getStartAngle() {
        return startAngle;
    }

    /**
     * When isSupport returns true the assignment below is skipped.
     */
    public void setStartAngle(double startAngle) {
        if (PatchProxy.isSupport(new Object[]{new Double(startAngle)}, this, changeQuickRedirect, false, "671ce5a5e43169915ecb232c42f7c17c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(startAngle)}, this, changeQuickRedirect, false, "671ce5a5e43169915ecb232c42f7c17c");
            return;
        }
        this.startAngle = startAngle;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Unlike setStartAngle, assigns directly with no PatchProxy check.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public long getTime() {
        return time;
    }

    /**
     * Stores the long unchanged; no unit conversion happens here, so the caller's time base is
     * kept.
     */
    public void setTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "facb4129f75e211004b98f208f3b2247", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "facb4129f75e211004b98f208f3b2247");
            return;
        }
        this.time = time;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getAoiId() {
        return aoiId;
    }

    public void setAoiId(String aoiId) {
        if (PatchProxy.isSupport(new Object[]{aoiId}, this, changeQuickRedirect, false, "6fc80007f4adc9d6fffa0c85878f7226", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aoiId}, this, changeQuickRedirect, false, "6fc80007f4adc9d6fffa0c85878f7226");
            return;
        }
        // Same null-or-empty to "" rule as setPoiId.
        if (TextUtils.isEmpty(aoiId)) {
            this.aoiId = "";
        } else {
            this.aoiId = aoiId;
        }
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        if (PatchProxy.isSupport(new Object[]{buildingId}, this, changeQuickRedirect, false, "eaa66d9abea021fabf2ef426c89f08e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buildingId}, this, changeQuickRedirect, false, "eaa66d9abea021fabf2ef426c89f08e6");
            return;
        }
        // Same null-or-empty to "" rule as setPoiId and setAoiId.
        if (TextUtils.isEmpty(buildingId)) {
            this.buildingId = "";
        } else {
            this.buildingId = buildingId;
        }
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        if (PatchProxy.isSupport(new Object[]{new Double(weight)}, this, changeQuickRedirect, false, "8e51e735f7f24efd986499e7193694c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(weight)}, this, changeQuickRedirect, false, "8e51e735f7f24efd986499e7193694c2");
            return;
        }
        // Any double is accepted, including negatives; the no-arg constructor starts it at 0.
        this.weight = weight;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        if (PatchProxy.isSupport(new Object[]{new Double(altitude)}, this, changeQuickRedirect, false, "c8fe938393f1927ad8902a87b4541dcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(altitude)}, this, changeQuickRedirect, false, "c8fe938393f1927ad8902a87b4541dcf");
            return;
        }
        // Stored without checks; the no-arg constructor starts it at 0.0.
        this.altitude = altitude;
    }
}
