package com.meituan.qcs.r.android.push.handlers.status;

import com.meituan.qcs.r.module.homepage.model.HomepageMessage;
import com.meituan.robust.ChangeQuickRedirect;

import rx.subjects.PublishSubject;

/**
 * Hands pushed changes of the driver's role or account status to the home page through
 * {@link #statusSubject}.
 */
public final class RoleStatusHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final RoleStatusHandler INSTANCE = new RoleStatusHandler();

    public final PublishSubject<HomepageMessage> statusSubject = PublishSubject.create();

    private RoleStatusHandler() {
    }

    public static RoleStatusHandler getInstance() {
        return INSTANCE;
    }

    /** A status push arrived. */
    public void handle(HomepageMessage message) {
        if (message != null) {
            statusSubject.onNext(message);
        }
    }
}
