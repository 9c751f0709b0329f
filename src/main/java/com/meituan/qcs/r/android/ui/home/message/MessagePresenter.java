package com.meituan.qcs.r.android.ui.home.message;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.squareup.otto.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 工作台消息 Presenter：加载消息交给列表，推送来的消息加到列表最前，记录关闭的消息。
 */
public class MessagePresenter implements MessageContract.DrawerPresenter {

    private static final String TAG = "MessagePresenter";

    private final MessageModel model;
    private MessageContract.DrawerView view;
    private Subscription subscription;

    public MessagePresenter(MessageModel model, MessageListAdapterView view) {
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void register(MessageContract.DrawerView view) {
        if (subscription == null) {
            EventBusHolder.getInstance().register(this);
        }
        this.view = view;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = model.loadMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    if (this.view != null) {
                        this.view.setMessages(messages);
                    }
                }, throwable -> LogHelper.warn(TAG, "load_message_failed " + throwable));
    }

    @Override
    public void unregister(MessageContract.DrawerView view) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
            EventBusHolder.getInstance().unregister(this);
        }
    }

    /** A work message that came by push goes to the top of the list. */
    @Subscribe
    public void onMessage(WorkMessage message) {
        if (view != null) {
            view.addMessage(message);
        }
    }

    @Override
    public void onMessageClicked(WorkMessage message) {
        LogHelper.info(TAG, "message_click_" + message.id);
    }

    @Override
    public void onMessageClosed(WorkMessage message) {
        model.markClosed(message);
    }
}
