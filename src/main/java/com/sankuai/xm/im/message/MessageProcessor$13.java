/*
 * Runnable that rechecks a batch of messages, writes them back to storage with a given status, and
 * leaves a Boolean success flag in val$result. For each Message2 it may move status 7 to 9, based
 * on the message type, the sender, whether its session is open, the stored read status for that
 * session, or its age. It then converts the message to a StoredMessage. The converted list goes to
 * MessageStorage's executor inside a MessageStorage$16 task. The boolean that task leaves in its
 * own holder is copied into val$result.
 */
package com.sankuai.xm.im.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.db.DatabaseManager;
import com.sankuai.xm.im.db.MessageStorage;
import com.sankuai.xm.im.db.MessageStorage$16;
import com.sankuai.xm.im.message.bean.Message2;
import com.sankuai.xm.im.message.bean.ReadStatus;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.MessageConverter;

import java.util.ArrayList;
import java.util.List;

public final class MessageProcessor$13 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public final MessageProcessor this$0;
    /**
     * Receives the Boolean outcome at the end of run.
     */
    public final ResultHolder val$result;
    public final int val$status;
    public final List val$storedMessageList;

    public MessageProcessor$13(MessageProcessor messageProcessor, List list, int i, ResultHolder resultHolder) {
        this.this$0 = messageProcessor;
        this.val$storedMessageList = list;
        this.val$status = i;
        this.val$result = resultHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a13ec35bb054ca6ebc14f01791655ba0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a13ec35bb054ca6ebc14f01791655ba0", new Class[0], Void.TYPE);
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (Message2 message2 : (List<Message2>) this.val$storedMessageList) {
            MessageProcessor messageProcessor = this.this$0;
            // The per-message check can be replaced through PatchProxy. A replaced message skips
            // every status rule below but is still converted and added at the end.
            if (PatchProxy.isSupport(new Object[]{message2}, messageProcessor, MessageProcessor.quickRedirect, false, "e64f5899d33e5480273dbb254a1394c2", 4611686018427387904L, new Class[]{Message2.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{message2}, messageProcessor, MessageProcessor.quickRedirect, false, "e64f5899d33e5480273dbb254a1394c2", new Class[]{Message2.class}, Void.TYPE);
            } else if (message2.getMsgType() == 12) {
                message2.setMsgStatus(9);
                IMLog.info("MessageProcessor::::checkMsgStatus, msgUuid=" + message2.getMsgUuid() + ", event msg, set read");
            } else if (message2.getFromUid() != IMClient.getInstance().getUid()) {
                // When the message's session is open, a current status of 7 alone is enough to
                // move it to 9.
                if (IMClient.getInstance().getSessionManager().isInSession(SessionId.obtain(message2)) && message2.getMsgStatus() == 7) {
                    message2.setMsgStatus(9);
                    IMLog.info("MessageProcessor::::checkMsgStatus, msgUuid=" + message2.getMsgUuid() + ", in session, set read");
                } else {
                    try {
                        // The read status is looked up by session key. Any exception here is
                        // caught below and only logged, so the message keeps its status.
                        ReadStatus readStatus = DatabaseManager.getInstance().readStatusStorage.query(SessionId.obtain(message2).getKey());
                        // Either condition is enough: a read time at or after the send time, or a
                        // read sequence at or past the message sequence. For example, readSequence
                        // 40 covers a message with sequence 40 even if readTime is earlier than
                        // its send time.
                        if (readStatus != null && (readStatus.readTime >= message2.getSendTime() || readStatus.readSequence >= message2.getSequence())) {
                            if (message2.getMsgStatus() == 7) {
                                message2.setMsgStatus(9);
                            }
                        } else if (readStatus == null && System.currentTimeMillis() - message2.getSendTime() > 2592000000L && message2.getMsgStatus() == 7) {
                            // older than 30 days with no read sync info: treat as read
                            message2.setMsgStatus(9);
                            // The age cut-off above is 2592000000 ms, which is 30 × 86,400,000. A
                            // message sent 31 days ago, with no stored read status and status 7,
                            // is set to 9 and logged here.
                            IMLog.warn("MessageProcessor::checkMsgStatus => 1个月前消息且没有获取到已读同步信息，设置已读。msg: " + message2.getMsgUuid() + "/" + message2.getMsgId());
                        }
                    } catch (Exception e) {
                        IMLog.error("MessageProcessor::checkMsgStatus => exception: " + e.getMessage());
                    }
                }
            }
            // Every message is added, changed or not, so the stored list matches the input in size
            // and order.
            arrayList.add(MessageConverter.toStoredMessage(message2));
        }
        MessageStorage messageStorage = DatabaseManager.getInstance().messageStorage;
        int i = this.val$status;
        boolean updated = false;
        // The batch update can itself be replaced through PatchProxy; its Boolean result is then
        // used directly.
        if (PatchProxy.isSupport(new Object[]{arrayList, new Integer(i)}, messageStorage, MessageStorage.quickRedirect, false, "7228ad75005e7a9538a58f8dfa88d5fd", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Boolean.TYPE)) {
            updated = ((Boolean) PatchProxy.accessDispatch(new Object[]{arrayList, new Integer(i)}, messageStorage, MessageStorage.quickRedirect, false, "7228ad75005e7a9538a58f8dfa88d5fd", new Class[]{List.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            ResultHolder resultHolder = new ResultHolder();
            // Starts at false, so the result reads false unless the task sets the value.
            resultHolder.value = false;
            // The holder's value is read as soon as this call returns, so the result is whatever
            // the task had written by then.
            messageStorage.executor.execute(new MessageStorage$16(messageStorage, arrayList, i, resultHolder), true);
            updated = (Boolean) resultHolder.value;
        }
        // The outcome is boxed and written to the holder passed to the constructor.
        this.val$result.value = Boolean.valueOf(updated);
    }
}
