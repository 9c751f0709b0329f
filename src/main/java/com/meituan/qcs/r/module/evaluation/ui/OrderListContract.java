package com.meituan.qcs.r.module.evaluation.ui;

import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.evaluation.EvaluationDetail;
import com.meituan.qcs.r.module.bean.order.evaluation.Tag;

import java.util.List;

/** Contract of the evaluation page: loading the levels of an order and submitting a rating. */
public interface OrderListContract {

    interface View2 extends BaseView {
        void showLoading();

        void onEvaluationInfoLoaded(EvaluationDetail detail);

        void showError(String msg);

        void showNetError();

        void onSubmitSuccess(String comment, List<Tag> tags);

        void onSubmitFinished(String errMsg, boolean isSuccess);
    }
}
