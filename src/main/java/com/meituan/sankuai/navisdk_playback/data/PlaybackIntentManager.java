package com.meituan.sankuai.navisdk_playback.data;

import com.meituan.sankuai.navisdk.playback.data.EventPlayback;
import com.meituan.sankuai.navisdk.playback.data.TaskPlayback;
import com.meituan.sankuai.navisdk_playback.ReplayPlayback;
import com.meituan.sankuai.navisdk_ui.utils.ToastUtil;

/**
 * The seek commands of a loaded task: jump to a fix, forward by a time, or to the next reported
 * issue.
 */
public class PlaybackIntentManager {
    private final ReplayPlayback mPlayback;

    public PlaybackIntentManager(ReplayPlayback playback) {
        this.mPlayback = playback;
    }

    /** Jumps to the fix at index. */
    public void fastForwardToLoc(int index) {
        mPlayback.seekTo(index);
    }

    /** Jumps ms forward from the last replayed fix. */
    public void fastForward(long ms) {
        mPlayback.seekTo(mPlayback.indexAtOrAfter(mPlayback.currentTime() + ms));
    }

    /** Jumps to the first issue reported after the last replayed fix. */
    public void quickSeekIssue() {
        TaskPlayback task = mPlayback.getCurrentTaskPlayback();
        long now = mPlayback.currentTime();
        if (task != null && task.extraMsg != null && task.extraMsg.events != null) {
            for (EventPlayback event : task.extraMsg.events) {
                if (ReplayPlayback.EVENT_ISSUE.equals(event.category) && event.time > now) {
                    mPlayback.seekTo(mPlayback.indexAtOrAfter(event.time));
                    return;
                }
            }
        }
        ToastUtil.toast("没有后续问题");
    }
}
