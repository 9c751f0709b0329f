package com.meituan.qcs.r.module.ugcreport.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that reports a tap on its empty area (below or between the rows), e.g. to load
 * again an empty list.
 */
public class BlankRecyclerView extends RecyclerView {

    public interface BlankListener {
        void onBlankClick();
    }

    private BlankListener blankListener;

    public BlankRecyclerView(Context context) {
        super(context);
    }

    public BlankRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
            blankListener.onBlankClick();
            return true;
        }
        return handled;
    }
}
