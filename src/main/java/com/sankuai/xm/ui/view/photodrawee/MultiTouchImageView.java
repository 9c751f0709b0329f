package com.sankuai.xm.ui.view.photodrawee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import widget.photo.view.attacher.ZoomAttacher;

/**
 * The large picture of the viewer: a single tap, a long press and a double-tap zoom are taken
 * by its zoom attacher.
 */
public class MultiTouchImageView extends ImageView {
    private final ZoomAttacher attacher;

    public MultiTouchImageView(Context context) {
        this(context, null);
    }

    public MultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        attacher = new ZoomAttacher(this);
    }

    public void setOnViewTapListener(ZoomAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }
}
