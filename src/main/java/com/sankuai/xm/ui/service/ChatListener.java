package com.sankuai.xm.ui.service;

import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.List;

/**
 * Hears the messages of one open session: arrivals, history pages, removals and file
 * transfers.
 */
public interface ChatListener {
    void onMessageAdded(IMMessage message);

    void onReceiveMessages(List<IMMessage> list);

    void onQueryMessageResult(int code, String errorMsg, List<IMMessage> list, boolean more);

    void onMessageRemoved(int code, String msgUuid);

    void onUploadProgress(String key, int progress);

    void onDownloadFinished(String key, String extra);

    void onDownloadFailed(String key, int code, String extra);
}
