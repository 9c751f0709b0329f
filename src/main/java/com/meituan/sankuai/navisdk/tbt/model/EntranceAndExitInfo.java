package com.meituan.sankuai.navisdk.tbt.model;

/**
 * Where the car enters and leaves the next manoeuvre, as point indexes of the path (-1 unknown).
 */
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

    public void setEntranceCoordIndex(int entranceCoordIndex) {
        this.entranceCoordIndex = entranceCoordIndex;
    }

    public int getExitCoordIndex() {
        return exitCoordIndex;
    }

    public void setExitCoordIndex(int exitCoordIndex) {
        this.exitCoordIndex = exitCoordIndex;
    }
}
