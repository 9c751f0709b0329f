package com.meituan.qcs.r.module.worksetting.ui.fragment;

import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * Contract of a work-setting row: loading while its change is saved, then the result. Rows name
 * their result callbacks differently; each presenter calls the pair its row implements.
 */
public interface WorkSettingContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        default void onSaveSuccess(Object result) {
        }

        default void onSaveError(ApiException e) {
        }

        default void onSwitchSuccess(Object result) {
        }

        default void onSwitchFailure(ApiException e) {
        }

        default void onSwitchUpdated(Object result) {
        }

        default void onRequestFailed(ApiException e) {
        }

        default void onSubmitResult(Object result) {
        }

        default void showError(ApiException e) {
        }
    }
}
