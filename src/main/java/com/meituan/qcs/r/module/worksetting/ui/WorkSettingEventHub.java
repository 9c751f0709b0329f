package com.meituan.qcs.r.module.worksetting.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Passes the dispatch type between the rows of the work-setting page: the page announces the
 * loaded type, the dispatch row announces a change, and the one listening row (distance) follows.
 */
public final class WorkSettingEventHub {

    /** A row that shows or hides itself by dispatch type. */
    public interface SettingChangeListener {
        void applyDispatchMode(@NonNull String mode);
    }

    private static final WorkSettingEventHub INSTANCE = new WorkSettingEventHub();

    @Nullable
    private SettingChangeListener listener;
    @Nullable
    private String dispatchType;

    private WorkSettingEventHub() {
    }

    public static WorkSettingEventHub getInstance() {
        return INSTANCE;
    }

    public void setSettingChangeListener(@Nullable SettingChangeListener listener) {
        this.listener = listener;
    }

    @Nullable
    public String getDispatchType() {
        return dispatchType;
    }

    /** The loaded dispatch type. */
    public void notifyDispatchType(String type) {
        notifyDispatchModeChanged(type);
    }

    /** The driver switched the dispatch type. */
    public void notifyDispatchModeChanged(String type) {
        this.dispatchType = type;
        if (listener != null && type != null) {
            listener.applyDispatchMode(type);
        }
    }
}
