/*
 * IMCallback adapter used when a message status is modified. On success it hands the stored
 * message to MessageProcessor.onMessageModified and then reports true to the wrapped callback. On
 * failure it logs the code and text and reports false, also through onSuccess. So the wrapped
 * callback's onFailure is never called from this class, and callers must read the boolean to tell
 * the outcomes apart.
 */
package com.sankuai.xm.im.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMCallback;
import com.sankuai.xm.im.db.entity.StoredMessage;
import com.sankuai.xm.im.util.IMLog;

public final class MessageProcessor$10 implements IMCallback {
    public static ChangeQuickRedirect quickRedirect;
    public final IMCallback val$callback;
    public final MessageProcessor this$0;

    public MessageProcessor$10(MessageProcessor messageProcessor, IMCallback iMCallback) {
        this.this$0 = messageProcessor;
        this.val$callback = iMCallback;
    }

    @Override // com.sankuai.xm.im.IMCallback
    public final void onSuccess(Object obj) {
        StoredMessage storedMessage = (StoredMessage) obj;
        // The cast on the line above runs before the PatchProxy check, so a replacement method
        // receives the typed StoredMessage.
        if (PatchProxy.isSupport(new Object[]{storedMessage}, this, quickRedirect, false, "d939322941e588c6aa552856ac4e8466", 4611686018427387904L, new Class[]{StoredMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{storedMessage}, this, quickRedirect, false, "d939322941e588c6aa552856ac4e8466", new Class[]{StoredMessage.class}, Void.TYPE);
            return;
        }
        // The processor is notified before the caller, so by the time the caller's onSuccess(true)
        // runs, onMessageModified has already handled the stored message.
        MessageProcessor.onMessageModified(this.this$0, storedMessage);
        this.val$callback.onSuccess(true);
    }

    @Override // com.sankuai.xm.im.IMCallback
    public final void onFailure(int i, String str) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, quickRedirect, false, "9b8f2ca3eae2388b0dec3f236a8bc6fe", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, quickRedirect, false, "9b8f2ca3eae2388b0dec3f236a8bc6fe", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        IMLog.warn("MessageProcessor::modifyMessageStatus, code = " + i + ",message = " + str);
        // The error code and text go only to the log; the caller sees just false.
        this.val$callback.onSuccess(false);
    }
}
