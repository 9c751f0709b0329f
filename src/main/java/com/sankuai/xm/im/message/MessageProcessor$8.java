/*
 * IMCallback that converts a list of StoredMessage results into Message2 objects in a LinkedList
 * for the wrapped callback, resolving each ForwardMessage via
 * MessageProcessor.resolveForwardMessage. Unlike MessageProcessor$16, a null or empty result still
 * produces a non-null empty list. Failures are logged under getMessages and passed on with the
 * same code and text.
 */
package com.sankuai.xm.im.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMCallback;
import com.sankuai.xm.im.db.entity.StoredMessage;
import com.sankuai.xm.im.message.bean.ForwardMessage;
import com.sankuai.xm.im.message.bean.Message2;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.MessageConverter;

import java.util.LinkedList;
import java.util.List;

public final class MessageProcessor$8 implements IMCallback {
    public static ChangeQuickRedirect quickRedirect;
    public final IMCallback val$callback;
    public final MessageProcessor this$0;

    @Override // com.sankuai.xm.im.IMCallback
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "c56a264a464b18e194a9e44c98873cea", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "c56a264a464b18e194a9e44c98873cea", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The list is created before the empty check, so both the empty path and the full path
        // report a LinkedList.
        LinkedList linkedList = new LinkedList();
        if (list == null || list.isEmpty()) {
            this.val$callback.onSuccess(linkedList);
            return;
        }
        // Stored messages are converted in order, one output entry per input entry.
        for (StoredMessage storedMessage : (List<StoredMessage>) list) {
            Message2 message = MessageConverter.toMessage(storedMessage);
            if (message instanceof ForwardMessage) {
                // A forward message is replaced by the object resolveForwardMessage returns, and
                // that object is what the caller receives.
                message = MessageProcessor.resolveForwardMessage(this.this$0, (ForwardMessage) message);
            }
            linkedList.add(message);
        }
        this.val$callback.onSuccess(linkedList);
    }

    public MessageProcessor$8(MessageProcessor messageProcessor, IMCallback iMCallback) {
        this.this$0 = messageProcessor;
        this.val$callback = iMCallback;
    }

    @Override // com.sankuai.xm.im.IMCallback
    public final void onFailure(int i, String str) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, quickRedirect, false, "2c3fe94787214ecb806aa2a53d15f8fc", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, quickRedirect, false, "2c3fe94787214ecb806aa2a53d15f8fc", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        IMLog.warn("MessageProcessor::getMessages, code = " + i + ",message = " + str);
        // The code and text reach the caller unchanged after logging.
        this.val$callback.onFailure(i, str);
    }
}
