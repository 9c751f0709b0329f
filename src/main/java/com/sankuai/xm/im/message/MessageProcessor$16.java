/*
 * IMCallback that turns a list of StoredMessage results into Message2 objects for the wrapped
 * callback, resolving each ForwardMessage through MessageProcessor.resolveForwardMessage along the
 * way. A null or empty result is reported as null, not as an empty list. Failures are logged under
 * getMessagesByTimeRange and passed on unchanged.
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

import java.util.ArrayList;
import java.util.List;

public final class MessageProcessor$16 implements IMCallback {
    public static ChangeQuickRedirect quickRedirect;
    public final IMCallback val$callback;
    public final MessageProcessor this$0;

    @Override // com.sankuai.xm.im.IMCallback
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "c585e899cb9816510bfb485138dd51c1", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "c585e899cb9816510bfb485138dd51c1", new Class[]{List.class}, Void.TYPE);
        } else if (list == null || list.isEmpty()) {
            this.val$callback.onSuccess(null);
        } else {
            ArrayList arrayList = new ArrayList();
            for (StoredMessage storedMessage : (List<StoredMessage>) list) {
                // Entries are converted in order, so the output list matches the input one to one.
                Message2 message = MessageConverter.toMessage(storedMessage);
                if (message instanceof ForwardMessage) {
                    // A forward message is replaced by whatever resolveForwardMessage returns, and
                    // that object is added in its place.
                    message = MessageProcessor.resolveForwardMessage(this.this$0, (ForwardMessage) message);
                }
                arrayList.add(message);
            }
            this.val$callback.onSuccess(arrayList);
        }
    }

    public MessageProcessor$16(MessageProcessor messageProcessor, IMCallback iMCallback) {
        this.this$0 = messageProcessor;
        this.val$callback = iMCallback;
    }

    @Override // com.sankuai.xm.im.IMCallback
    public final void onFailure(int i, String str) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, quickRedirect, false, "e75b3c616c8ebe85fd9de69110512a5b", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, quickRedirect, false, "e75b3c616c8ebe85fd9de69110512a5b", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        IMLog.warn("getMessagesByTimeRange, code = " + i + ",message = " + str);
        // The caller receives the same code and text that were logged.
        this.val$callback.onFailure(i, str);
    }
}
