package com.meituan.qcs.r.android.ui.home.message;

import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

import java.util.List;

/**
 * 工作台消息列表的 MVP 约定。
 */
public interface MessageContract {

    interface DrawerView extends BaseView {

        void addMessage(WorkMessage message);

        void setMessages(List<WorkMessage> messages);
    }

    interface DrawerPresenter extends BasePresenter {

        /** 列表绑定后开始加载消息。 */
        void register(DrawerView view);

        void unregister(DrawerView view);

        void onMessageClicked(WorkMessage message);

        /** 司机关闭了一条消息，之后不再显示。 */
        void onMessageClosed(WorkMessage message);
    }
}
