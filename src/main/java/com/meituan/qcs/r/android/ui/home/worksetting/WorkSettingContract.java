package com.meituan.qcs.r.android.ui.home.worksetting;

import com.meituan.qcs.r.android.model.city.PoiLocation;
import com.meituan.qcs.r.android.model.direct.WorkSettingInfo;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * 听单设置页的 MVP 约定。
 */
public interface WorkSettingContract {

    interface WorkSettingView extends BaseView {

        /** 开始加载设置。 */
        void onSettingStart();

        void onInfoLoaded(WorkSettingInfo info);

        void onLoadError(ApiException error);

        void onShowLoading();

        void onHideLoading();

        /** 一项设置保存成功。 */
        void onSettingChanged(Object setting);

        void onSaveError(ApiException error);

        void onRefreshDone();
    }

    interface Presenter extends BasePresenter {

        void attachView(WorkSettingView view);

        void detachView(WorkSettingView view);

        void setDispatchType(String dispatchType);

        void setDestType(int destType, WorkSettingInfo info);

        void setDirectOrder(int destType, PoiLocation poi);

        void unsetDirectOrder();

        void setTrainOrder(boolean trainOrder);
    }
}
