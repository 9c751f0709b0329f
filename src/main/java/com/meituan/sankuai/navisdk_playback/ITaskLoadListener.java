package com.meituan.sankuai.navisdk_playback;

import com.meituan.sankuai.navisdk.playback.data.TaskPlayback;

/**
 * Hears that a recorded task was loaded for replay.
 */
public interface ITaskLoadListener {
    void onTaskLoaded(TaskPlayback taskPlayback);
}
