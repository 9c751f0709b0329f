package com.meituan.qcs.r.android.ui.home.drawer;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

/**
 * 侧边栏的 MVP 约定。
 */
public interface DrawerContract {

    interface DrawerView extends BaseView {

        void setUserName(@Nullable String userName);

        void setUserPhone(String userPhone);

        void setUserImage(String userImage);

        void setEvaluationScore(String evaluationScore);

        void setClinchRate(String clinchRate);

        void setRecommendVisible(boolean isVisible);

        /** 有新版本时在“设置”上显示红点和版本号。 */
        void setRedDot(boolean hasNewApp, String version);

        void setCustomerServiceVisible(boolean isVisible);
    }

    interface DrawerPresenter extends BasePresenter {

        void attachView(DrawerView view);

        void detachView(DrawerView view);

        /** 加载司机信息和菜单配置。 */
        void loadData();
    }
}
