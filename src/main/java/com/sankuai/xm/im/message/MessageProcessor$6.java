/*
 * ForwardListener counterpart of MessageProcessor$5 for sending a media message. Success gives
 * file status 3 and error code 0, saves the message with updateMediaMessage and sends it with
 * sendMessage. Failure follows the same steps as the upload listener: both statuses set to 4, a
 * save, caller notification, handleSendFailure, then a statistics report keyed by uuid. This
 * listener receives no progress or status-change events.
 */
package com.sankuai.xm.im.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.handler.MediaOperationHandler;
import com.sankuai.xm.im.util.IMLog;

public final class MessageProcessor$6 implements MediaOperationHandler.ForwardListener {
    public static ChangeQuickRedirect quickRedirect;
    public final IMClient.SendMediaCallback val$callback;
    public final MessageProcessor this$0;

    public MessageProcessor$6(MessageProcessor messageProcessor, IMClient.SendMediaCallback callback) {
        this.this$0 = messageProcessor;
        this.val$callback = callback;
    }

    @Override // com.sankuai.xm.im.message.handler.MediaOperationHandler.ForwardListener
    public final void onSuccess(MediaMessage mediaMessage) {
        if (PatchProxy.isSupport(new Object[]{mediaMessage}, this, quickRedirect, false, "71fd4d1f106f8253b86df37de11f77ae", 4611686018427387904L, new Class[]{MediaMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaMessage}, this, quickRedirect, false, "71fd4d1f106f8253b86df37de11f77ae", new Class[]{MediaMessage.class}, Void.TYPE);
            return;
        }
        // No success log is written here, and as in MessageProcessor$5 the caller's callback hears
        // nothing on success.
        mediaMessage.setFileStatus(3);
        mediaMessage.setErrorCode(0);
        MessageProcessor.updateMediaMessage(this.this$0, mediaMessage);
        this.this$0.sendMessage(mediaMessage, false);
    }

    @Override // com.sankuai.xm.im.message.handler.MediaOperationHandler.ForwardListener
    public final void onFailure(MediaMessage mediaMessage, int i, String str) {
        if (PatchProxy.isSupport(new Object[]{mediaMessage, new Integer(i), str}, this, quickRedirect, false, "7a75632a6ea6e6d1f7f98f73bc673538", 4611686018427387904L, new Class[]{MediaMessage.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaMessage, new Integer(i), str}, this, quickRedirect, false, "7a75632a6ea6e6d1f7f98f73bc673538", new Class[]{MediaMessage.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The failed state is saved before the caller is told, so storage already reflects it
        // during onFailure.
        mediaMessage.setFileStatus(4);
        mediaMessage.setMsgStatus(4);
        MessageProcessor.updateMediaMessage(this.this$0, mediaMessage);
        this.val$callback.onFailure(mediaMessage, i);
        MessageProcessor.handleSendFailure(this.this$0, mediaMessage.getMsgUuid());
        // The ::Forward suffix separates these failures from the otherwise identical
        // upload-failure log in MessageProcessor$5.
        IMLog.warnFormat("MessageProcessor::handleMediaOperation::handleUpload::onFailure::Forward, msg uuid: %s, code: %s, message: %s", mediaMessage.getMsgUuid(), Integer.valueOf(i), str);
        // Same statistics fields as the upload path: value1 = 2 and value2 = "code:message", then
        // one report for the uuid.
        MessageProcessor.getStatistics(this.this$0).put(mediaMessage.getMsgUuid(), "value1", Integer.valueOf(2));
        MessageProcessor.getStatistics(this.this$0).put(mediaMessage.getMsgUuid(), "value2", i + ":" + str);
        MessageProcessor.getStatistics(this.this$0).report(mediaMessage.getMsgUuid());
    }
}
