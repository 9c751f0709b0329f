package com.meituan.android.common.pos;

import com.meituan.android.common.locate.MtLocation;

/**
 * A result of the fused locate engine: the fix, the source type and when it was
 * produced (elapsed realtime in ms).
 */
public class PosLocation {
    public int type;
    public long time;
    public MtLocation location;

    public PosLocation() {
    }

    public PosLocation(int type, long time, MtLocation location) {
        this.type = type;
        this.time = time;
        this.location = location;
    }
}
