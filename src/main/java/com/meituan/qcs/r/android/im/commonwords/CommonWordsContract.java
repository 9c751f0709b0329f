package com.meituan.qcs.r.android.im.commonwords;

import android.content.Context;

import com.meituan.qcs.r.android.model.chat.QuickReply;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

import java.util.List;

/**
 * Quick-reply list of the chat: the view shows the replies, the presenter loads them and sends
 * the one tapped.
 */
public interface CommonWordsContract {

    /**
     * The list page.
     */
    interface DrawerPresenter extends BaseView {
        void showCommonWords(List<QuickReply> list);
    }

    interface CommonWordsPresenter extends BasePresenter {
        void loadCommonWords();

        void onCommonWordClick(Context context, int position);

        void detachView(DrawerPresenter view);
    }
}
