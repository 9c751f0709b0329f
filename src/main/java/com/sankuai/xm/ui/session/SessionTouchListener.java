/*
 * Watches touches on the session view for three jobs. It records where each gesture starts in the
 * fragment's touchX and touchY, and on finger-up it closes the send panel if that panel is open.
 * During a move it consumes the event when the finger has travelled right past a density-based
 * threshold with little vertical drift and a swipe-back listener is registered. Every other event
 * returns false, so the view still handles it normally.
 */
package com.sankuai.xm.ui.session;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.panel.SendPanel;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseFragment;

public final class SessionTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment fragment;

    public SessionTouchListener(SessionFragment paramSessionFragment) {
        this.fragment = paramSessionFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Object[] arrayOfObject = {v, event};
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "7c5147f4e912cbbe3b1460f6bb4048d0", 4611686018427387904L);
        // When a patch is present through PatchProxy, its boolean decides whether the event is
        // consumed.
        if (bool) {
            boolean ret=((Boolean) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "7c5147f4e912cbbe3b1460f6bb4048d0"));
            return ret;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The DOWN coordinates are the reference point for later MOVE checks; a move with
                // no preceding DOWN compares against whatever was stored last.
                this.fragment.touchX = event.getX();
                this.fragment.touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The panel is looked up by id in the hosting activity on every finger-up.
                SendPanel localSendPanel = (SendPanel) this.fragment.getActivity().findViewById(R.id.send_panel);
                if (!localSendPanel.isPanelShown()) {
                    break;
                }
                localSendPanel.hidePanel();
                break;
            case MotionEvent.ACTION_MOVE:
                float f1 = event.getX();
                float f2 = event.getY();
                // a long, mostly horizontal swipe to the right is consumed when a swipe-back listener is set
                if ((f1 - this.fragment.touchX > 2 * BaseFragment.screenDensity / 3)
                                && (Math.abs(f2 - this.fragment.touchY) < 200.0F) && (com.sankuai.xm.ui.action.ActionManager.getInstance().swipeBackListener != null)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
