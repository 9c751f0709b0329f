package com.meituan.qcs.r.android.im.commonwords;

import com.meituan.qcs.r.android.model.chat.QuickReply;
import com.meituan.qcs.r.android.model.chat.TripChatMetaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Quick replies of the trip chat now open, as the trip's chat info delivered them.
 */
public final class QuickReplyStore {

    private static final QuickReplyStore INSTANCE = new QuickReplyStore();

    private volatile List<QuickReply> quickReplies = Collections.emptyList();

    private QuickReplyStore() {
    }

    public static QuickReplyStore getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the quick replies of a trip's chat info; info without them clears the list.
     */
    public void update(TripChatMetaInfo info) {
        if (info == null || info.quickReplies == null) {
            quickReplies = Collections.emptyList();
        } else {
            quickReplies = Collections.unmodifiableList(new ArrayList<>(info.quickReplies));
        }
    }

    public List<QuickReply> getQuickReplies() {
        return quickReplies;
    }
}
