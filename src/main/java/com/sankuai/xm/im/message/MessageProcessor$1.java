/*
 * Runnable bound to a MessageProcessor that resets that processor's MessageStateHolder when run.
 * It swaps the holder's state to 3, then calls update with 0 for keys 1, 2, 3 and 5, in that
 * order.
 */
package com.sankuai.xm.im.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.state.MessageStateHolder;

public class MessageProcessor$1 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public final MessageProcessor this$0;

    public MessageProcessor$1(MessageProcessor messageProcessor) {
        this.this$0 = messageProcessor;
    }

    @Override // java.lang.Runnable
    public void run() {
        // If PatchProxy reports a replacement for run, the call goes there and nothing below runs.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7cd7d1af550b281136c1890f5d691469", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7cd7d1af550b281136c1890f5d691469", new Class[0], Void.TYPE);
            return;
        }
        MessageStateHolder stateHolder = MessageProcessor.getStateHolder(this.this$0);
        // A PatchProxy replacement registered against the state holder also ends run here, so
        // neither the state swap nor any of the four updates happens.
        if (PatchProxy.isSupport(new Object[0], stateHolder, MessageStateHolder.quickRedirect, false, "178591f1f2f771e85e33314eaa0b55eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], stateHolder, MessageStateHolder.quickRedirect, false, "178591f1f2f771e85e33314eaa0b55eb", new Class[0], Void.TYPE);
            return;
        }
        // The previous value returned by getAndSet is ignored; only the new value 3 matters.
        stateHolder.state.getAndSet(3);
        stateHolder.update(0, 1);
        stateHolder.update(0, 2);
        stateHolder.update(0, 3);
        stateHolder.update(0, 5);
    }
}
