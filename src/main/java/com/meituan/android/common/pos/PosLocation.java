package com.meituan.android.common.pos;

import com.meituan.android.common.locate.MtLocation;

/**
 * A result of the fused locate engine: the fix (c), the source type (a) and when it was
 * produced (b, elapsed realtime in ms).
 */
public class PosLocation {
    public int a;
    public long b;
    public MtLocation c;

    public PosLocation() {
    }

    public PosLocation(int type, long time, MtLocation location) {
        this.a = type;
        this.b = time;
        this.c = location;
    }
}
