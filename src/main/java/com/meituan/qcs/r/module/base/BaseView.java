package com.meituan.qcs.r.module.base;

import android.support.annotation.Nullable;

/**
 * View side of the module MVP pages: the page (or fragment) is handed its presenter here.
 */
public interface BaseView {

    void setPresenter(@Nullable BasePresenter presenter);
}
