package com.meituan.qcs.r.android.ui.onroad.fragments.chat;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.base.BasePresenter;

/**
 * Presenter of the on-road chat page. It is bound to its view when created and lets go of it
 * when that view detaches.
 */
public class ChatPresenter implements BasePresenter {

    @Nullable
    private OnRoadContract.OnRoadView view;
    private final ChatModel model;

    public ChatPresenter(OnRoadContract.OnRoadView view, ChatModel model) {
        this.view = view;
        this.model = model;
    }

    /** Drops the view if it is the one bound; a stale view leaves the binding alone. */
    public void detachView(OnRoadContract.OnRoadView view) {
        if (this.view == view) {
            this.view = null;
        }
    }
}
