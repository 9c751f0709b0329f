package com.meituan.qcs.r.android.ui.newonroad.cancelorder;

import com.meituan.qcs.r.android.model.order.CancelReasonList;
import com.meituan.qcs.r.android.network.converter.ApiException;

/**
 * 取消原因的加载结果。
 */
public interface ReasonPresenterContract {

    interface ReasonPresenterView {
        void onReasonsLoaded(CancelReasonList reasonList);

        void onLoadError(ApiException error);
    }
}
