package com.meituan.qcs.r.android.ui.home.message;

import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.dao.DaoManager;
import com.meituan.qcs.r.android.dao.MessageDelEntry;
import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IRiderService;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * 工作台消息：接口返回的消息去掉无效的、清除位置类（type 7）的和司机关闭过的，按时间排序。
 */
public class MessageModel {

    private static final String TAG = "MessageModel";

    private static final int TYPE_CLEAR_LOCATION = 7;

    /** 数据库不可用时，本次运行内关闭的消息记在这里。 */
    private static final Set<String> closedInMemory = Collections.synchronizedSet(new HashSet<String>());

    public Observable<List<WorkMessage>> loadMessages() {
        return ApiClient.getInstance().create(IRiderService.class).getAllMessage()
                .map(list -> filter(list, closedIds()));
    }

    static List<WorkMessage> filter(List<WorkMessage> list, Set<String> closed) {
        List<WorkMessage> result = new LinkedList<>();
        if (list == null) {
            return result;
        }
        for (WorkMessage message : list) {
            if (message == null || message.isInvalid() || message.type == TYPE_CLEAR_LOCATION) {
                continue;
            }
            if (closed.contains(message.id)) {
                continue;
            }
            result.add(message);
        }
        Collections.sort(result);
        return result;
    }

    /**
     * 记录司机关闭的消息（存入 MessageDelEntry 表），之后加载时过滤掉。
     */
    public void markClosed(WorkMessage message) {
        if (message == null || message.id == null) {
            return;
        }
        closedInMemory.add(message.id);
        try {
            DaoManager.getInstance().getSession().getMessageDelEntryDao().insertOrReplace(message.toMessageDelEntry());
        } catch (RuntimeException e) {
            LogHelper.warn(TAG, "save_closed_message_failed " + e);
        }
    }

    private static Set<String> closedIds() {
        Set<String> ids;
        synchronized (closedInMemory) {
            ids = new HashSet<>(closedInMemory);
        }
        try {
            for (Object entry : DaoManager.getInstance().getSession().getMessageDelEntryDao().loadAll()) {
                ids.add(((MessageDelEntry) entry).id);
            }
        } catch (RuntimeException e) {
            LogHelper.warn(TAG, "load_closed_message_failed " + e);
        }
        return ids;
    }
}
