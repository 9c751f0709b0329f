package com.meituan.qcs.r.android.face.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The face outline drawn over the liveness preview: the face module's mask under the name this
 * screen's layout uses.
 */
public class FaceMask extends com.meituan.qcs.r.module.face.plus.util.FaceMask {

    public FaceMask(Context context) {
        super(context);
    }

    public FaceMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
