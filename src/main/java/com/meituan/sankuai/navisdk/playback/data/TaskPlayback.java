package com.meituan.sankuai.navisdk.playback.data;

/**
 * A recorded navigation session to replay, with the versions it was recorded under.
 */
public class TaskPlayback {
    public VersionInfoPlayBack versionInfo;
}
