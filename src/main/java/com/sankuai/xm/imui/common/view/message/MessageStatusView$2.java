/*
 * Click listener that forwards a tap on the status text to its owning MessageStatusView's status
 * adapter, passing the text view and the current message. updateStatusText attaches it when
 * receipts are enabled globally and the message direction is 2.
 */
package com.sankuai.xm.imui.common.view.message;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MessageStatusView$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MessageStatusView statusView;

    public MessageStatusView$2(MessageStatusView messageStatusView) {
        this.statusView = messageStatusView;
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport accepts the call, accessDispatch handles it and the adapter is
        // not called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d5b89858288bbc86ae6186e6eeec5fc6", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d5b89858288bbc86ae6186e6eeec5fc6");
        } else {
            MessageStatusView.getStatusAdapter(this.statusView).onMsgStatusClick(this.statusView.statusText, this.statusView.getMessage());
        }
    }
}
