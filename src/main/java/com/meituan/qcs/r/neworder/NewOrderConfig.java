package com.meituan.qcs.r.neworder;

import com.meituan.qcs.android.voice.base.sound.VoiceConfig;

/**
 * 新订单模块配置, provided by the app through the service registry (META-INF/services). The
 * display switches have defaults for an app that does not set them: distance and destination
 * shown, route planned from the pickup side.
 */
public interface NewOrderConfig {

    /** 订单到达距离半径(m) */
    int getArriveRadius();

    /** 订单轨迹续传的时间(s) */
    int getTrackResumeTime();

    /** true: 旧指派流程, false: 新指派流程 */
    boolean isOldAssignFlow();

    /** P1订单循路缓存间隔(分) */
    int getRouteCacheInterval();

    /** 听单状态下开启蓝牙的处理方式 */
    int getBluetoothMode();

    /** 订单分展示加急 */
    boolean isShowUrgent();

    /** 接单聚合按钮 */
    boolean isPickupAggregateEnabled();

    /** 飞行免打扰 */
    boolean isFlightNoDisturb();

    /** 隐藏接驾距离 */
    default boolean isHideDistance() {
        return false;
    }

    /** 隐藏目的地 */
    default boolean isHideDestination() {
        return false;
    }

    /** 抢单页路线从司机当前位置开始规划 */
    default boolean isRouteFromCurrentLocation() {
        return false;
    }

    /** 抢单播报: cuts off whatever is being spoken. */
    default VoiceConfig getGrabVoiceConfig() {
        return new VoiceConfig(VoiceConfig.PRIORITY_HIGH, true);
    }

    /** 抢单成功播报 */
    default VoiceConfig getAcceptVoiceConfig() {
        return new VoiceConfig(VoiceConfig.PRIORITY_HIGH, true);
    }

    /** 指派播报的语音来源 */
    default int getVoiceSource() {
        return com.meituan.qcs.android.voice.base.sound.Source.SOURCE_ORDER;
    }
}
