package com.meituan.qcs.r.android.ui.settings.about;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

import java.util.List;

/**
 * The about page: its agreement rows, the app version and the update row.
 */
public interface AboutContract {

    interface DrawerView extends BaseView {
        /** titles and urls pair by index. */
        void showAgreements(List<String> titles, List<String> urls);

        void refreshAgreements();

        void showUpdateStatus(boolean hasNewVersion);

        void showVersion(String versionName);

        void showUpToDateToast(boolean upToDate, String versionName);
    }

    interface DrawerPresenter extends BasePresenter {
        void attachView(DrawerView view);

        void detachView(DrawerView view);

        void loadVersion();

        void checkUpdate();
    }
}
