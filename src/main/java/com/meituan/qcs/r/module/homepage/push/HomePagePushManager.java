package com.meituan.qcs.r.module.homepage.push;

import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.module.flutter.plugins.QcsrPageObserver;
import com.meituan.qcs.r.module.homepage.mainpage.MainPageModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * The home page's work-status check: while started it asks the rider server for the driver
 * status every {@link #CHECK_INTERVAL_MS}, keeps it in the session and passes it (or the failure)
 * to the observers, and each status to the Flutter home over the event channel.
 */
public final class HomePagePushManager {

    public static final long CHECK_INTERVAL_MS = 60_000L;
    private static final HomePagePushManager INSTANCE = new HomePagePushManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PublishSubject<RiderStatus> statuses = PublishSubject.create();
    private final PublishSubject<String> errors = PublishSubject.create();
    private final MainPageModel model = new MainPageModel();
    private boolean checking;
    private Subscription request;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkNow();
            if (checking) {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    private HomePagePushManager() {
    }

    public static HomePagePushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startCheckWorkStatus() {
        if (checking) {
            return;
        }
        checking = true;
        handler.post(check);
    }

    public synchronized void stopCheckWorkStatus() {
        checking = false;
        handler.removeCallbacks(check);
        if (request != null) {
            request.unsubscribe();
            request = null;
        }
    }

    /** Stops everything the home page started (the driver may not work, or signed out). */
    public void stop() {
        stopCheckWorkStatus();
    }

    public synchronized boolean isCheckingWorkStatus() {
        return checking;
    }

    /** Asks for the status once, now. */
    public synchronized void checkNow() {
        if (request != null) {
            request.unsubscribe();
        }
        request = model.loadRiderStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RiderStatus>() {
                    @Override
                    public void call(RiderStatus status) {
                        DriverSession.getInstance().updateRiderStatus(status);
                        statuses.onNext(status);
                        publishToFlutter(status);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        errors.onNext(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    private static void publishToFlutter(RiderStatus status) {
        if (status == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("type", "workStatus");
        event.put("workStatus", status.workStatus);
        QcsrPageObserver.getInstance().publish(event);
    }

    public Observable<RiderStatus> observeDriverStatus() {
        return statuses.asObservable();
    }

    public Observable<String> observeStatusErrors() {
        return errors.asObservable();
    }
}
