/*
 * UploadListener for sending a media message. It mirrors upload events into the message's file
 * status and saves each change with MessageProcessor.updateMediaMessage. On success the message
 * gets file status 3 and error code 0, is saved, and is then sent with sendMessage. On failure it
 * gets file and message status 4, is saved and reported to the caller, is passed to
 * handleSendFailure, and is recorded in the processor's statistics under its uuid. Progress events
 * go straight to the caller's SendMediaCallback.
 */
package com.sankuai.xm.im.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.handler.MediaOperationHandler;
import com.sankuai.xm.im.util.IMLog;

public final class MessageProcessor$5 implements MediaOperationHandler.UploadListener {
    public static ChangeQuickRedirect quickRedirect;
    public final IMClient.SendMediaCallback val$callback;
    /**
     * Used only to log the uuid of the message the upload started from; every callback works on
     * the MediaMessage it is given.
     */
    public final MediaMessage val$original;
    public final MessageProcessor this$0;

    public MessageProcessor$5(MessageProcessor messageProcessor, IMClient.SendMediaCallback callback, MediaMessage mediaMessage) {
        this.this$0 = messageProcessor;
        this.val$callback = callback;
        this.val$original = mediaMessage;
    }

    @Override // com.sankuai.xm.im.message.handler.MediaOperationHandler.UploadListener
    public final void onSuccess(MediaMessage mediaMessage) {
        if (PatchProxy.isSupport(new Object[]{mediaMessage}, this, quickRedirect, false, "866c12e584a024fb744f8a47eb142aa1", 4611686018427387904L, new Class[]{MediaMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaMessage}, this, quickRedirect, false, "866c12e584a024fb744f8a47eb142aa1", new Class[]{MediaMessage.class}, Void.TYPE);
            return;
        }
        // Status and error code are set and saved before sendMessage, so the stored copy shows a
        // finished upload before sending starts.
        mediaMessage.setFileStatus(3);
        mediaMessage.setErrorCode(0);
        MessageProcessor.updateMediaMessage(this.this$0, mediaMessage);
        // The caller's callback is not told about success here; in this class only progress and
        // failure reach it.
        this.this$0.sendMessage(mediaMessage, false);
        IMLog.warnFormat("MessageProcessor::handleMediaOperation::handleUpload::onSuccess, msg uuid: %s", this.val$original.getMsgUuid());
    }

    @Override // com.sankuai.xm.im.message.handler.MediaOperationHandler.UploadListener
    public final void onProgress(MediaMessage mediaMessage, double d, double d2) {
        if (PatchProxy.isSupport(new Object[]{mediaMessage, new Double(d), new Double(d2)}, this, quickRedirect, false, "b20c33bd78865404ef61e34f88604817", 4611686018427387904L, new Class[]{MediaMessage.class, Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaMessage, new Double(d), new Double(d2)}, this, quickRedirect, false, "b20c33bd78865404ef61e34f88604817", new Class[]{MediaMessage.class, Double.TYPE, Double.TYPE}, Void.TYPE);
        } else {
            this.val$callback.onProgress(mediaMessage, d, d2);
        }
    }

    @Override // com.sankuai.xm.im.message.handler.MediaOperationHandler.UploadListener
    public final void onStatusChanged(MediaMessage mediaMessage, int i) {
        if (PatchProxy.isSupport(new Object[]{mediaMessage, new Integer(i)}, this, quickRedirect, false, "9db619373457cd9b3e1d1f2f39f3ac45", 4611686018427387904L, new Class[]{MediaMessage.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaMessage, new Integer(i)}, this, quickRedirect, false, "9db619373457cd9b3e1d1f2f39f3ac45", new Class[]{MediaMessage.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only states 1 and 3 change the file status, 1 to 2 and 3 to 1, and each change is saved
        // at once. Any other state is ignored and nothing is saved.
        switch (i) {
            case 1:
                mediaMessage.setFileStatus(2);
                MessageProcessor.updateMediaMessage(this.this$0, mediaMessage);
                return;
            case 3:
                mediaMessage.setFileStatus(1);
                MessageProcessor.updateMediaMessage(this.this$0, mediaMessage);
                return;
            default:
                return;
        }
    }

    @Override // com.sankuai.xm.im.message.handler.MediaOperationHandler.UploadListener
    public final void onFailure(MediaMessage mediaMessage, int i, String str) {
        if (PatchProxy.isSupport(new Object[]{mediaMessage, new Integer(i), str}, this, quickRedirect, false, "9d5174a7a15a5a59ff4900d403d9e098", 4611686018427387904L, new Class[]{MediaMessage.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mediaMessage, new Integer(i), str}, this, quickRedirect, false, "9d5174a7a15a5a59ff4900d403d9e098", new Class[]{MediaMessage.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Both statuses are set to 4 and saved before the caller's onFailure runs, so storage
        // already shows the failed state when the caller is told.
        mediaMessage.setFileStatus(4);
        mediaMessage.setMsgStatus(4);
        MessageProcessor.updateMediaMessage(this.this$0, mediaMessage);
        this.val$callback.onFailure(mediaMessage, i);
        // handleSendFailure is keyed by the message uuid alone.
        MessageProcessor.handleSendFailure(this.this$0, mediaMessage.getMsgUuid());
        IMLog.warnFormat("MessageProcessor::handleMediaOperation::handleUpload::onFailure, msg uuid: %s, code: %s, message: %s", mediaMessage.getMsgUuid(), Integer.valueOf(i), str);
        // For this uuid, value1 is set to 2 and value2 to "code:message"; for example, code 500
        // with text "timeout" gives "500:timeout". Both fields are set before report is called.
        MessageProcessor.getStatistics(this.this$0).put(mediaMessage.getMsgUuid(), "value1", Integer.valueOf(2));
        MessageProcessor.getStatistics(this.this$0).put(mediaMessage.getMsgUuid(), "value2", i + ":" + str);
        MessageProcessor.getStatistics(this.this$0).report(mediaMessage.getMsgUuid());
    }
}
