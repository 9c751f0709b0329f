package com.meituan.qcs.r.module.base;

/**
 * Marker of every presenter in the module MVP pages. A page's contract declares the presenter's
 * own calls (attachView, detachView, load…); views receive it through {@link BaseView#setPresenter}.
 */
public interface BasePresenter {
}
