package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 点击列表空白处（行之外）时通知，用于空列表点击重新加载。
 */
public class BlankRecyclerView extends RecyclerView {

    public interface BlankListener {
        void onBlank();
    }

    private BlankListener blankListener;

    public BlankRecyclerView(Context context) {
        super(context);
    }

    public BlankRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBlankListener(BlankListener listener) {
        this.blankListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean blankTap = e.getAction() == MotionEvent.ACTION_UP && blankListener != null
                && getScrollState() == SCROLL_STATE_IDLE
                && findChildViewUnder(e.getX(), e.getY()) == null;
        boolean handled = super.onTouchEvent(e);
        if (blankTap) {
            blankListener.onBlank();
            return true;
        }
        return handled;
    }
}
