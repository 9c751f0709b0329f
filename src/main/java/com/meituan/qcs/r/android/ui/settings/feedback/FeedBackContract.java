package com.meituan.qcs.r.android.ui.settings.feedback;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Observable;

/**
 * Contract of the feedback screen: the driver's text is sent, and the screen closes once it went
 * through.
 */
public interface FeedBackContract {

    interface DrawerView extends BaseView {
        void onSubmitSuccess();

        void onSubmitError(ApiException e);
    }

    interface DrawerPresenter extends BasePresenter {
        void attachView(DrawerView view);

        void detachView(DrawerView view);

        void submitFeedback(String feedback);
    }

    interface FeedBackModel {
        Observable<Object> submitFeedback(String feedback);
    }
}
