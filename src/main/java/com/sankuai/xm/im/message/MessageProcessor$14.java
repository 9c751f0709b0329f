/*
 * Runnable that, when run, calls MessageProcessor.handleMessages with its processor, a mode, a
 * count and the list captured at construction.
 */
package com.sankuai.xm.im.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class MessageProcessor$14 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public final int val$count;
    public final List val$items;
    public final int val$mode;
    public final MessageProcessor this$0;

    public MessageProcessor$14(MessageProcessor messageProcessor, int i, int i2, List list) {
        this.this$0 = messageProcessor;
        this.val$mode = 3;
        this.val$count = 6;
        this.val$items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A PatchProxy replacement for run takes over completely, and handleMessages is then not
        // called.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "012a1f720a91c715a49948ea55a5ca60", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "012a1f720a91c715a49948ea55a5ca60", new Class[0], Void.TYPE);
        } else {
            // The same list object given to the constructor is passed on; run itself adds nothing
            // to it.
            MessageProcessor.handleMessages(this.this$0, this.val$mode, this.val$count, this.val$items);
        }
    }
}
