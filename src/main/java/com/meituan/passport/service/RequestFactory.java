package com.meituan.passport.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.converter.ApiCallback;
import com.meituan.passport.converter.SuccessCallBacks;
import com.meituan.passport.pojo.request.BaseParams;

/**
 * A request a page builds itself when its button is tapped (performRequest), with the page that
 * sends it and the callbacks for its answer.
 */
public abstract class RequestFactory<P extends BaseParams, R> implements ClickAction {
    public ApiCallback errorCallback;
    public SuccessCallBacks<R> successCallback;
    private Fragment fragment;
    private P request;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setRequest(P request) {
        this.request = request;
    }

    public Fragment getHostFragment() {
        return fragment;
    }

    public FragmentActivity getHostActivity() {
        return fragment == null ? null : fragment.getActivity();
    }

    @Override
    public void onClick(View v) {
        if (fragment == null || !fragment.isAdded() || (request != null && !request.isValid())) {
            return;
        }
        performRequest();
    }

    public abstract void performRequest();
}
