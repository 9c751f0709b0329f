package com.meituan.sankuai.map.navi.naviengine.playback;

/**
 * Told of the network answers the engine replays in playback (setNetworkCallbackForPlayback).
 */
public interface NaviPlaybackObserver {
    void onPlaybackNetworkData(int cmd, int size, byte[] data);
}
