package com.meituan.qcs.r.module.homepage.mainpage;

import android.content.Context;

import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.module.homepage.push.HomePagePushManager;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Follows the driver's work status for the home page's title: {@link #refresh()} reports the
 * session's status at once and then each status the work-status check brings; a failed check is
 * reported as an error. Once disabled it reports nothing.
 */
public class MainPagePresenter {

    private final Context context;
    private final MainPageListener listener;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private boolean enabled = true;
    private boolean following;

    public MainPagePresenter(Context context, MainPageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void refresh() {
        if (!enabled) {
            return;
        }
        listener.onWorkStatusChanged(DriverSession.getInstance().isWorking());
        if (following) {
            return;
        }
        following = true;
        Subscription statuses = HomePagePushManager.getInstance().observeDriverStatus()
                .subscribe(new Action1<RiderStatus>() {
                    @Override
                    public void call(RiderStatus status) {
                        if (enabled) {
                            listener.onWorkStatusChanged(status != null && status.workStatus == RiderStatus.STATE_WORK_ON);
                        }
                    }
                });
        Subscription errors = HomePagePushManager.getInstance().observeStatusErrors()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String message) {
                        if (enabled) {
                            listener.onDriverStatusError(message);
                        }
                    }
                });
        subscriptions.add(statuses);
        subscriptions.add(errors);
    }

    /** Stops following the status; a later refresh follows it again. */
    public void cancel() {
        subscriptions.clear();
        following = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The home page's side. */
    public interface MainPageListener {

        /** isAllowWork: the driver is at work. */
        void onWorkStatusChanged(boolean isAllowWork);

        void onDriverStatusError(String message);
    }
}
