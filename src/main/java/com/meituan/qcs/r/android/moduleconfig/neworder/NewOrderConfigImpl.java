/*
 * Answers NewOrderConfig queries from three sources: fields of the ModuleConfigManager config,
 * integer entries looked up by key in DynamicConfigManager, and the static FlutterConfig switch.
 * isShowUrgent is fixed to false. Nothing is cached in this class, and each call reads its source
 * again. Every method except isShowUrgent first consults PatchProxy with changeQuickRedirect and
 * returns the dispatched result when a redirect is registered.
 */
package com.meituan.qcs.r.android.moduleconfig.neworder;

import com.meituan.qcs.android.voice.dynamic.DynamicConfigManager;
import com.meituan.qcs.r.android.moduleconfig.flutter.FlutterConfig;
import com.meituan.qcs.r.module.config.ModuleConfigManager;
import com.meituan.qcs.r.neworder.NewOrderConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 新订单配置
 */
public class NewOrderConfigImpl implements NewOrderConfig {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 获取订单到达距离半径(m)
   *
   * @return 配置值
   */
  @Override
  public int getArriveRadius() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9972d389f12d9ac86acbdf1215eaf67d", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9972d389f12d9ac86acbdf1215eaf67d");
    }
    // Dereferences getConfig() directly, so this relies on the manager returning a config object.
    return ModuleConfigManager.getInstance().getConfig().arriveRadius;
  }

  /**
   * 获取订单轨迹续传，续传的时间(s)
   *
   * @return 配置值
   */
  @Override
  public int getTrackResumeTime() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd14cdb7baa4073e5c474afe6d2643f6", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd14cdb7baa4073e5c474afe6d2643f6");
    }
    // The unit is seconds, per the Javadoc, and the value is returned unchanged.
    return ModuleConfigManager.getInstance().getConfig().trackResumeTime;
  }

  /**
   * 切换新旧指派配置:
   * false-新指派流程
   * true-旧指派流程
   */
  @Override
  public boolean isOldAssignFlow() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "384270dc9be1925e99b1d093305c9f4a", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "384270dc9be1925e99b1d093305c9f4a");
    }
    return ModuleConfigManager.getInstance().getConfig().useOldAssignFlow;
  }

  /**
   * P1订单循路缓存间隔(分)
   */
  @Override
  public int getRouteCacheInterval() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fc4dc7d671d98e201ac50c14705c9aa", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fc4dc7d671d98e201ac50c14705c9aa");
    }
    // The key and the second argument are passed as they stand, and the result is returned as
    // minutes without conversion.
    return DynamicConfigManager.getInstance().getInt("00019", 105);
  }

  /**
   * 听单状态下开启蓝牙的处理方式
   */
  @Override
  public int getBluetoothMode() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bca8a42e896b3ac191ba3cc39b2ef3b", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bca8a42e896b3ac191ba3cc39b2ef3b");
    }
    // The raw int is passed straight through, and this class maps no mode values.
    return DynamicConfigManager.getInstance().getInt("00021", 103);
  }

  /**
   * 订单分展示加急
   */
  @Override
  public boolean isShowUrgent() {
    // Fixed false with no config lookup and no patch check, so urgent display stays off whatever
    // the remote config says.
    return false;
  }

  /**
   * 接单聚合按钮
   */
  @Override
  public boolean isPickupAggregateEnabled() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1e05790a00e01a029d599f8a1e37b17", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1e05790a00e01a029d599f8a1e37b17");
    }
    // Read from the same module config object as arriveRadius and the assign-flow switch.
    return ModuleConfigManager.getInstance().getConfig().pickupAggregateEnabled;
  }

  /**
   * 飞行免打扰
   */
  @Override
  public boolean isFlightNoDisturb() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20fecda1d51e533ad32a98447f0e3166", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20fecda1d51e533ad32a98447f0e3166");
    }
    // Follows the static FlutterConfig.isEnabled() flag rather than ModuleConfigManager, so the
    // two can differ.
    return FlutterConfig.isEnabled();
  }
}
