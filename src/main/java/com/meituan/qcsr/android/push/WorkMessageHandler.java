package com.meituan.qcsr.android.push;

import android.text.TextUtils;

import com.meituan.qcsr.android.model.workbench.WorkMessage;
import com.meituan.qcsr.android.sound.QcsSoundPlayer;
import com.meituan.qcsr.android.sound.SoundSource;
import com.meituan.qcsr.android.util.EventBusHelper;

/**
 * A work message from push: its spoken text is read out and the message is posted on the event
 * bus for the workbench message list.
 */
final class WorkMessageHandler {

    private static final int PRIORITY_NORMAL = 100;

    private WorkMessageHandler() {
    }

    static void handle(WorkMessage message) {
        if (!TextUtils.isEmpty(message.broadcasting)) {
            QcsSoundPlayer.getInstance().play(PRIORITY_NORMAL, SoundSource.ofText(message.broadcasting));
        }
        EventBusHelper.getInstance().post(message);
    }
}
