package com.meituan.qcs.r.android.ui.settings.feedback;

import android.text.TextUtils;

import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Sends the feedback; empty text is not sent, and a send still running is not repeated.
 */
public class FeedBackPresenterImpl implements FeedBackContract.DrawerPresenter {

    private final FeedBackContract.FeedBackModel model;
    private FeedBackContract.DrawerView view;
    private Subscription request;

    public FeedBackPresenterImpl(FeedBackContract.FeedBackModel model) {
        this.model = model;
    }

    @Override
    public void attachView(FeedBackContract.DrawerView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detachView(FeedBackContract.DrawerView view) {
        if (this.view == view) {
            this.view = null;
        }
        if (request != null && !request.isUnsubscribed()) {
            request.unsubscribe();
        }
    }

    @Override
    public void submitFeedback(String feedback) {
        if (TextUtils.isEmpty(feedback) || (request != null && !request.isUnsubscribed())) {
            return;
        }
        request = model.submitFeedback(feedback).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.onSubmitSuccess();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view != null) {
                    view.onSubmitError(e);
                }
            }
        });
    }
}
