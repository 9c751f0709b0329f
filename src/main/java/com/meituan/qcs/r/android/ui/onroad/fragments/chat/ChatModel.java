package com.meituan.qcs.r.android.ui.onroad.fragments.chat;

/**
 * Data side of the on-road chat page. The chat itself goes through the IM SDK, so the model holds
 * no state of its own.
 */
public class ChatModel {
}
