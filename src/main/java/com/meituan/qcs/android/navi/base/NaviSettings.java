package com.meituan.qcs.android.navi.base;

import com.meituan.qcs.android.navi.base.entry.NaviEntry;
import com.meituan.qcs.android.navi.base.enums.NaviScene;

/**
 * Voice and trip settings of a navigator.
 */
public interface NaviSettings {
    boolean setActive(boolean active);

    boolean isActive();

    boolean setVolume(int volume);

    int getVolume();

    boolean setStatus(int status);

    int getStatus();

    boolean isAvailable();

    boolean setNaviScene(NaviScene scene);

    NaviScene getNaviScene();

    boolean setTtsPlayingStatus(boolean isPlaying);

    void setEntry(NaviEntry entry);
}
