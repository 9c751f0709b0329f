package com.meituan.sankuai.navisdk.playback.data;

/**
 * The index of a recorded task: when navigation started and stopped (ms), the device uuid, the
 * system it ran on and the navigation type.
 */
public class TaskIndexInfo {
    public long startNaviPlayback;
    public long stopNaviPlayback;
    public String uuid;
    public String system;
    public int naviType;
}
