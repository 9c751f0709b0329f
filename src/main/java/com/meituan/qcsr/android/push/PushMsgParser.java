package com.meituan.qcsr.android.push;

import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.model.push.PushMsg;
import com.meituan.qcsr.android.model.workbench.WorkMessage;

/**
 * Takes the typed data out of a push message that PushMsgDeserializer has parsed.
 */
final class PushMsgParser {

    private PushMsgParser() {
    }

    private static Object data(PushMsg message) {
        if (message == null || message.extra == null || message.extra.message == null) {
            return null;
        }
        return message.extra.message.data;
    }

    static AcceptableOrder parseOrder(PushMsg message) {
        Object data = data(message);
        return data instanceof AcceptableOrder ? (AcceptableOrder) data : null;
    }

    static WorkMessage parseWorkMessage(PushMsg message) {
        Object data = data(message);
        return data instanceof WorkMessage ? (WorkMessage) data : null;
    }
}
