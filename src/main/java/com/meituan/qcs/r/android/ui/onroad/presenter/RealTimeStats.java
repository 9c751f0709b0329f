package com.meituan.qcs.r.android.ui.onroad.presenter;

import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.api.IOnRoadService;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.robust.ChangeQuickRedirect;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 行程中的实时费用：start 后每隔 {@link #INTERVAL} 毫秒向服务端查询一次当前订单的实时信息，把费用
 * 交给监听者；导航报告的剩余距离和时间也记在这里。stop 后停止查询。
 */
public final class RealTimeStats {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final long INTERVAL = 10000L;

    /**
     * 实时费用。
     */
    public interface Listener {
        void onRealTimeFee(String fee);
    }

    private static final RealTimeStats INSTANCE = new RealTimeStats();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String orderId;
    private Listener listener;
    private Subscription subscription;
    private int distanceLeft = -1;
    private int timeLeft = -1;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            request();
            handler.postDelayed(this, INTERVAL);
        }
    };

    private RealTimeStats() {
    }

    public static RealTimeStats getInstance() {
        return INSTANCE;
    }

    public void start(String orderId, Listener listener) {
        stop();
        this.orderId = orderId;
        this.listener = listener;
        handler.post(poll);
    }

    public void stop() {
        handler.removeCallbacks(poll);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
        listener = null;
        orderId = null;
        distanceLeft = -1;
        timeLeft = -1;
    }

    public boolean isRunning() {
        return orderId != null;
    }

    private void request() {
        final String current = orderId;
        if (current == null) {
            return;
        }
        QcsLocation location = LocationUtils.getLastLocation();
        double latitude = location == null ? 0 : location.getLatitude();
        double longitude = location == null ? 0 : location.getLongitude();
        subscription = ApiClient.getInstance().create(IOnRoadService.class).getRealTimeOrderInfo(current, latitude, longitude)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<RealTimeOrderInfo>() {
            @Override
            public void onApiSuccess(RealTimeOrderInfo info) {
                Listener l = listener;
                if (info != null && l != null && current.equals(orderId)) {
                    l.onRealTimeFee(info.money == null ? "0.0" : info.money);
                }
            }

            @Override
            public void onApiError(ApiException e) {
                QcsLogger.info("travel", "real_time_info_failed:" + current, e);
            }
        });
    }

    public void setDistanceLeft(int distanceLeft) {
        this.distanceLeft = distanceLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    /**
     * 导航报告的剩余距离（米），未知时为 -1。
     */
    public int getDistanceLeft() {
        return distanceLeft;
    }
}
