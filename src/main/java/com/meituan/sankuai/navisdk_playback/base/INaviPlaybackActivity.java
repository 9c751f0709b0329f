package com.meituan.sankuai.navisdk_playback.base;

/**
 * Marks the page that hosts a native replay; the playback panel finishes it to restart it.
 */
public interface INaviPlaybackActivity {
}
