/*
 * Turns a broadcast into an Rx event: on every broadcast it receives, the nested receiver pushes
 * true into the owning collector's wifiScanSubject.
 */
package com.meituan.qcs.r.android.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetLocationCollector {

    /**
     * 广播接收器：Wi-Fi扫描完成后通知采集器
     */
    private static class WiFiScanReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Must be set before any broadcast arrives, because onReceive dereferences it without a
         * null check.
         */
        public NetLocationCollector collector;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "64dd91e4238b65e6b97078156c5c9f7c", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "64dd91e4238b65e6b97078156c5c9f7c", new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else {
                this.collector.wifiScanSubject.onNext(true);
            }
        }
    }

    /**
     * A PublishSubject replays nothing, so only subscribers present at the time of onNext see a
     * given scan event.
     */
    rx.subjects.PublishSubject<Boolean> wifiScanSubject;
}
