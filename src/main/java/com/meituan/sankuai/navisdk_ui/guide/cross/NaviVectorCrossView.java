package com.meituan.sankuai.navisdk_ui.guide.cross;

import android.content.Context;
import android.view.MotionEvent;

import com.sankuai.meituan.mapsdk.maps.MapView;

/**
 * The map view of an enlarged crossing: as wide as its container, its height set by the
 * width/height ratio; it takes clicks only when allowed, and reports size changes.
 */
public class NaviVectorCrossView extends MapView {

    public interface OnSizeChangeCallback {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private float mRatio;
    private boolean mCanClick;
    private OnSizeChangeCallback mSizeChangeCallback;

    public NaviVectorCrossView(Context context) {
        super(context);
    }

    public void setRatio(float ratio) {
        if (ratio > 0 && ratio != mRatio) {
            mRatio = ratio;
            requestLayout();
        }
    }

    public void setCanClick(boolean canClick) {
        mCanClick = canClick;
    }

    public void setSizeChangeCallback(OnSizeChangeCallback callback) {
        mSizeChangeCallback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width / mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!mCanClick) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeChangeCallback != null) {
            mSizeChangeCallback.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
