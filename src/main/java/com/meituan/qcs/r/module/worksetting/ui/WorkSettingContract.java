package com.meituan.qcs.r.module.worksetting.ui;

import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;

/** Contract of the work-setting page: loading the settings. */
public interface WorkSettingContract {

    interface IView extends BaseView {
        void onLoadStart();

        void onSettingLoaded(WorkSettingModel workSetting);

        void onLoadFailed(ApiException e);

        /** The loaded settings are kept; the rows can be laid out from them. */
        void onSaveSuccess();
    }
}
