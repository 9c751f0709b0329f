/*
 * IMCallback that adapts a single StoredMessage lookup to a MessageResultCallback. A result is
 * converted with MessageConverter.toMessage and passed on. A failure is logged under getMessage
 * and forwarded with the same code and text. Unlike the list callbacks in MessageProcessor$8 and
 * MessageProcessor$16, a ForwardMessage is not resolved here.
 */
package com.sankuai.xm.im.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMCallback;
import com.sankuai.xm.im.MessageResultCallback;
import com.sankuai.xm.im.db.entity.StoredMessage;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.MessageConverter;

public final class MessageProcessor$7 implements IMCallback {
    public static ChangeQuickRedirect quickRedirect;
    public final MessageResultCallback val$callback;
    public final MessageProcessor this$0;

    public MessageProcessor$7(MessageProcessor messageProcessor, MessageResultCallback messageResultCallback) {
        this.this$0 = messageProcessor;
        this.val$callback = messageResultCallback;
    }

    @Override // com.sankuai.xm.im.IMCallback
    public final void onSuccess(Object obj) {
        // The cast runs before the PatchProxy check, so a replacement method receives the typed
        // StoredMessage.
        StoredMessage storedMessage = (StoredMessage) obj;
        if (PatchProxy.isSupport(new Object[]{storedMessage}, this, quickRedirect, false, "c28e37af694780ddb6ae927f90ed71dd", 4611686018427387904L, new Class[]{StoredMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{storedMessage}, this, quickRedirect, false, "c28e37af694780ddb6ae927f90ed71dd", new Class[]{StoredMessage.class}, Void.TYPE);
        } else {
            // The stored message goes to the converter as received, with no null check here, and
            // the converted Message2 is passed straight on.
            this.val$callback.onSuccess(MessageConverter.toMessage(storedMessage));
        }
    }

    @Override // com.sankuai.xm.im.IMCallback
    public final void onFailure(int i, String str) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, quickRedirect, false, "53cfbc61a48565f63bf1a2fa1d626c7f", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, quickRedirect, false, "53cfbc61a48565f63bf1a2fa1d626c7f", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        IMLog.warn("MessageProcessor::getMessage, code = " + i + ", message = " + str);
        // The caller sees the original code and text; nothing is retried.
        this.val$callback.onFailure(i, str);
    }
}
