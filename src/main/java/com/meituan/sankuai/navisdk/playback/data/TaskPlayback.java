package com.meituan.sankuai.navisdk.playback.data;

import java.util.List;

/**
 * A recorded navigation session to replay, with the versions it was recorded under, its index,
 * its fixes in time order and its extra messages.
 */
public class TaskPlayback {
    public VersionInfoPlayBack versionInfo;
    public TaskIndexInfo indexInfo;
    public List<LocationPlayback> locationPlaybacks;
    public TaskExtraMsg extraMsg;
}
