package com.meituan.sankuai.navisdk.playback.data;

import java.util.List;

/**
 * The extra messages recorded with a task: the guidance (TBT) messages and the navigation events.
 */
public class TaskExtraMsg {
    public List<TbtMsgExtra> extraTBTMsg;
    public List<EventPlayback> events;
}
