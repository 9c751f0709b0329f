package com.meituan.qcs.r.neworder.assign;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

/** The assigned-order page and its presenter. */
public interface AssignOrderContract {

    interface AssignOrderView extends BaseView {
    }

    interface AssignOrderPresenter extends BasePresenter {
        void onAttachView(AssignOrderView view);

        void onDetachView(AssignOrderView view);
    }
}
