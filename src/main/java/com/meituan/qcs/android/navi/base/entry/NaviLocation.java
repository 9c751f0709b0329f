/*
 * Extends the platform Location with three extra pieces of data: a coordinate-system tag, its own
 * mock-GPS flag and a free integer auxiliary value, so each position can say which datum its
 * latitude and longitude use. The two-argument constructor takes the tag from the caller, while
 * the copying constructor without a tag and the provider-only constructor default it to GCJ02.
 * Each constructor and toString first asks PatchProxy whether a redirect is registered on
 * patchRedirect, and if one is, hands the call to it instead of running its own body.
 */
package com.meituan.qcs.android.navi.base.entry;

import android.location.Location;
import android.support.annotation.IntRange;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带坐标系的定位信息
 */
public class NaviLocation extends Location {
  
  /**
   * Static and shared by all instances; it is the hook passed to every PatchProxy check in this
   * class.
   */
  public static ChangeQuickRedirect patchRedirect;
  /**
   * 坐标系 WGS84
   */
  public static final int COORDINATE_SYSTEM_WGS84 = 0;
  /**
   * 坐标系 GCJ02
   */
  public static final int COORDINATE_SYSTEM_GCJ02 = 1;
  /**
   * 坐标系 BD09
   */
  public static final int COORDINATE_SYSTEM_BD09 = 2;
  /**
   * 坐标系 其它
   */
  public static final int COORDINATE_SYSTEM_OTHER = 3;
  /**
   * 某些功能的开关状态 关闭
   */
  public static final int STATE_OFF = 0;
  /**
   * 某些功能的开关状态 开启
   */
  public static final int STATE_ON = 1;
  /**
   * gps的provider
   */
  public static final String GPS_PROVIDER = "gps";
  /**
   * 网络定位的provider
   */
  public static final String NETWORK_PROVIDER = "network";

  
  /**
   * 坐标系
   */
  @IntRange(from = 0, to = 1)
  private int mCoordinateSystem;

  /**
   * 是否模拟GPS
   */
  private boolean mockGps;
  /**
   * 附加值
   */
  private int auxValue;

  /**
   * 构造方法
   *
   * @param coordinateSystem 坐标系
   * @param location 位置信息
   */
  public NaviLocation(@IntRange(from = 0, to = 1) int coordinateSystem, Location location) {
    // Java requires the super call first, so the platform fields such as provider, time,
    // coordinates, speed and bearing are copied from the given Location before the patch check
    // runs.
    super(location);
    // When a redirect is registered, the arguments go to PatchProxy and the field setup in the
    // else branch is skipped.
    if (PatchProxy.isSupport(new Object[] {new Integer(coordinateSystem), location}, this, patchRedirect, false, "21bfcbb5ff7244b963eb3c9149ea6ade", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {new Integer(coordinateSystem), location}, this, patchRedirect, false, "21bfcbb5ff7244b963eb3c9149ea6ade");
    } else {
      this.mockGps = false;
      // Stored as given with no range check; @IntRange only informs lint, so a caller can pass any
      // int.
      this.mCoordinateSystem = coordinateSystem;
    }
  }

  /**
   * Copies a platform Location and assumes GCJ02, the same default the provider-only constructor
   * uses.
   */
  public NaviLocation(Location location) {
    super(location);
    if (PatchProxy.isSupport(new Object[] {location}, this, patchRedirect, false, "d750f359b5bd005034aed4f6d3321b5e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {location}, this, patchRedirect, false, "d750f359b5bd005034aed4f6d3321b5e");
    } else {
      this.mCoordinateSystem = COORDINATE_SYSTEM_GCJ02;
      this.mockGps = false;
    }
  }

  /**
   * 构造方法
   *
   * @param provider 位置信息提供者
   */
  public NaviLocation(String provider) {
    // Builds an empty location that carries only the provider name, for example GPS_PROVIDER or
    // NETWORK_PROVIDER, with coordinates left at zero.
    super(provider);
    if (PatchProxy.isSupport(new Object[] {provider}, this, patchRedirect, false, "03fa9f920af17f10956bdb500192b783", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {provider}, this, patchRedirect, false, "03fa9f920af17f10956bdb500192b783");
    } else {
      this.mCoordinateSystem = COORDINATE_SYSTEM_GCJ02;
      this.mockGps = false;
    }
  }

  /**
   * 获取坐标系
   * 
   * @return 坐标系 {@link #COORDINATE_SYSTEM_WGS84}\n {@link #COORDINATE_SYSTEM_GCJ02}\n {@link #COORDINATE_SYSTEM_BD09}
   */
  @IntRange(from = 0, to = 1)
  public int getCoordinateSystem() {
    return mCoordinateSystem;
  }

  /**
   * 设置坐标系
   * 
   * @param coordinateSystem 坐标系 {@link #COORDINATE_SYSTEM_WGS84}\n {@link #COORDINATE_SYSTEM_GCJ02}\n
   *        {@link #COORDINATE_SYSTEM_BD09}
   */
  public void setCoordinateSystem(@IntRange(from = 0, to = 1) int coordinateSystem) {
    this.mCoordinateSystem = coordinateSystem;
  }

  /**
   * 获取附加数据字段
   *
   * @return 辅助值
   */
  public int getAuxValue() {
    return auxValue;
  }

  /**
   * 设置附加数据字段
   *
   * @param auxValue 辅助值
   */
  public void setAuxValue(int auxValue) {
    // toString leaves this value out and no shown method reads it, so its meaning is left to
    // callers.
    this.auxValue = auxValue;
  }

  /**
   * 是否是模拟GPS状态
   *
   * @return true-模拟状态 false-非模拟状态
   */
  public boolean isMockGps() {
    return mockGps;
  }

  /**
   * 设置MOCK GPS状态
   *
   * @param mockGps true-模拟状态 false-非模拟状态
   */
  public void setMockGps(boolean mockGps) {
    // Independent of the platform Location's own mock-provider flag; isMockGps and toString report
    // only this field.
    this.mockGps = mockGps;
  }

  @Override
  public String toString() {
    // A registered redirect supplies the whole string and the builder below is never used.
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "03c1672460275ff294ab118ae9a72044", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "03c1672460275ff294ab118ae9a72044");
    }
    // The capacity of 100 is only a sizing hint, and the builder grows if long double coordinates
    // push the text past it.
    StringBuilder result = new StringBuilder(100);

    result.append("NaviLocation{");
    result.append("mCoordinateSystem=").append(mCoordinateSystem).append(", ");
    result.append("Latitude=").append(getLatitude()).append(", ");
    result.append("Longitude=").append(getLongitude()).append(", ");
    result.append("isMockGPS=").append(isMockGps()).append(", ");
    result.append("Speed=").append(getSpeed()).append(", ");
    result.append("Bearing=").append(getBearing()).append(", ");
    // The raw getTime() value in milliseconds since the epoch, printed without formatting.
    result.append("Time=").append(getTime());
    result.append("}");

    return result.toString();
  }
}
