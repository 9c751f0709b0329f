package com.meituan.qcs.r.module.heatmap.ui.poi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The POI marker of the heat map: the pulsing loading ring ({@link PoiLoading}) under the marker
 * body ({@link PoiMainView}). setState(START) starts the ring and lifts the marker; FINISH
 * settles it.
 */
public class PoiMergedView extends FrameLayout {

    /** Marker stages. */
    public enum State {
        IDLE,
        START,
        FINISH
    }

    /** Told when the loading animation starts. */
    public interface Callback {
        void onStart();
    }

    private final PoiLoading loading;
    private final PoiMainView mainView;

    public PoiMergedView(Context context) {
        this(context, null);
    }

    public PoiMergedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = new PoiLoading(context);
        mainView = new PoiMainView(context);
        addView(loading, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mainView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setState(final State state) {
        if (state == State.START) {
            loading.startAnimation(new Callback() {
                @Override
                public void onStart() {
                    mainView.setState(State.START);
                }
            });
        } else {
            mainView.setState(state);
        }
    }
}
