// Stand-in for the network SDK's retrofit fork: lets service methods return rx.Observable.
// Subscribing runs the call; the body is emitted, or the Response itself when the
// element type is Response<...>; an HTTP error status becomes an IOException naming the code.
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.subscriptions.Subscriptions;

public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private final Scheduler scheduler;

    private RxJavaCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(null);
    }

    public static RxJavaCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return new RxJavaCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> rawType = getRawType(returnType);
        if (rawType != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        Type elementType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final boolean wantsResponse = getRawType(elementType) == Response.class;
        final Type responseType = wantsResponse && elementType instanceof ParameterizedType
                ? getParameterUpperBound(0, (ParameterizedType) elementType) : elementType;
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(final Call<Object> call) {
                Observable.OnSubscribe<Object> onSubscribe = new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        final Call<Object> running = call.clone();
                        subscriber.add(Subscriptions.create(running::cancel));
                        try {
                            Response<Object> response = running.execute();
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }
                            if (wantsResponse) {
                                subscriber.onNext(response);
                            } else if (response.isSuccessful()) {
                                subscriber.onNext(response.body());
                            } else {
                                subscriber.onError(new IOException("HTTP " + response.code() + " " + response.message()));
                                return;
                            }
                            subscriber.onCompleted();
                        } catch (Throwable t) {
                            Exceptions.throwIfFatal(t);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(t);
                            }
                        }
                    }
                };
                Observable<Object> observable = Observable.create(onSubscribe);
                if (scheduler != null) {
                    observable = observable.subscribeOn(scheduler);
                }
                return observable;
            }
        };
    }
}
