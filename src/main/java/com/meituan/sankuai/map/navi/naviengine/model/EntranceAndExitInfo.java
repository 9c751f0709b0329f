package com.meituan.sankuai.map.navi.naviengine.model;

import android.support.annotation.Keep;

/**
 * Where the car enters and leaves the next manoeuvre, as path coordinate indexes.
 */
@Keep
public class EntranceAndExitInfo {
    private int entranceCoordIndex;
    private int exitCoordIndex;

    public EntranceAndExitInfo(int entranceCoordIndex, int exitCoordIndex) {
        this.entranceCoordIndex = entranceCoordIndex;
        this.exitCoordIndex = exitCoordIndex;
    }

    public int getEntranceCoordIndex() {
        return entranceCoordIndex;
    }

    public int getExitCoordIndex() {
        return exitCoordIndex;
    }
}
