package com.meituan.qcs.r.module.homepage.interfaces;

import com.meituan.qcs.r.module.homepage.model.HomepageMessage;
import com.meituan.qcs.r.module.homepage.model.HomepageStatus;

import rx.Observable;

/**
 * Streams of what the home page hears from push and polling.
 */
public interface IPushMessageObservable {

    /** Messages for the home page message list. */
    Observable<HomepageMessage> observeMessages();

    /** Pushed changes of the driver's role or account status. */
    Observable<HomepageMessage> observeStatusChanges();

    /** Polled work status of the driver. */
    Observable<HomepageStatus> observeStatusUpdates();
}
