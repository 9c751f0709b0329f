/*
 * Stand-in for RxBinding's shrunk name of com.jakewharton.rxbinding.view.RxView: hands on to the
 * served class.
 */
package com.jakewharton.rxbinding.a;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;
import rx.Subscriber;
import rx.d_2;

public final class a_2 {
    private a_2() {
    }

    /** clicks */
    public static d_2<Void> a(View view) {
        final Observable<Void> clicks = RxView.clicks(view);
        return d_2.a(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                clicks.unsafeSubscribe(subscriber);
            }
        });
    }
}
