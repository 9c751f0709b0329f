package com.meituan.qcs.r.android.im.commonwords;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.qcs.r.android.model.chat.QuickReply;
import com.sankuai.xm.imui.common.util.MessageFactory;
import com.sankuai.xm.ui.session.SessionActivity;

import java.util.List;

/**
 * Presenter of the quick-reply list: loads the trip's quick replies from {@link QuickReplyStore}
 * and sends the tapped one as a text message in the chat session that hosts the list.
 */
public class CancelRepository implements CommonWordsContract.CommonWordsPresenter {

    private CommonWordsContract.DrawerPresenter view;
    private List<QuickReply> shown;

    public CancelRepository(CommonWordsContract.DrawerPresenter view) {
        this.view = view;
    }

    @Override
    public void loadCommonWords() {
        shown = QuickReplyStore.getInstance().getQuickReplies();
        if (view != null) {
            view.showCommonWords(shown);
        }
    }

    @Override
    public void onCommonWordClick(Context context, int position) {
        if (shown == null || position < 0 || position >= shown.size()) {
            return;
        }
        QuickReply reply = shown.get(position);
        if (reply == null || TextUtils.isEmpty(reply.content)) {
            return;
        }
        // The list sits in a chat session screen, which addresses the message to its session.
        if (context instanceof SessionActivity) {
            ((SessionActivity) context).sendMessage(MessageFactory.createTextMessage(reply.content));
        }
    }

    @Override
    public void detachView(CommonWordsContract.DrawerPresenter view) {
        if (this.view == view) {
            this.view = null;
        }
    }
}
