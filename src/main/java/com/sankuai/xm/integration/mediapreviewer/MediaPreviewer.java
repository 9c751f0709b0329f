package com.sankuai.xm.integration.mediapreviewer;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the large picture viewer (ui.photo.ShowLargeImageActivity) on a session's pictures,
 * at the picture of the given message.
 */
public final class MediaPreviewer {
    public static final String VIEWER = "com.sankuai.xm.ui.photo.ShowLargeImageActivity";

    private final Context context;
    private int index;
    private String msgUuid;
    private String sessionId;

    private MediaPreviewer(Context context) {
        this.context = context;
    }

    public static MediaPreviewer with(Context context) {
        return new MediaPreviewer(context);
    }

    public MediaPreviewer setIndex(int index) {
        this.index = index;
        return this;
    }

    public MediaPreviewer setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
        return this;
    }

    public MediaPreviewer setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public void show(List<PreviewItem> items) {
        if (context == null || items == null || items.isEmpty()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (PreviewItem item : items) {
            paths.add(item.localPath != null ? item.localPath : item.thumbPath != null ? item.thumbPath : item.url);
        }
        Intent intent = new Intent();
        intent.setClassName(context, VIEWER);
        intent.putExtra("uuid", msgUuid);
        intent.putExtra("index", index);
        intent.putExtra("session", sessionId);
        intent.putStringArrayListExtra("paths", paths);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
