package com.meituan.qcs.r.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * Base of the module fragments: loading and toasts go through the hosting {@link BaseActivity}
 * when there is one.
 */
public abstract class BaseFragment extends Fragment {

    /** True while the fragment is attached to a live activity. */
    public boolean isActivityAlive() {
        return isAdded() && !ActivityUtils.isInvalid(getActivity());
    }

    /** The resources of the host, or of the application while detached. */
    public Resources getFragmentResources() {
        if (isAdded()) {
            return getResources();
        }
        Context context = AppContextProvider.getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    /** The formatted string, or "" when no resources can be reached. */
    public String formatStringSafely(@StringRes int resId, Object[] args) {
        try {
            return getFragmentResources().getString(resId, args);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public void showLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    public void hideLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    public void showToast(CharSequence text) {
        Activity activity = getActivity();
        if (!TextUtils.isEmpty(text) && !ActivityUtils.isInvalid(activity)) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int resId) {
        if (isAdded()) {
            showToast(getString(resId));
        }
    }

    /** The string, or "" while the fragment is not attached. */
    public String getStringSafely(@StringRes int resId) {
        return isAdded() ? getString(resId) : "";
    }

    /** Same as {@link #getStringSafely(int)}. */
    public String loadString(@StringRes int resId) {
        return getStringSafely(resId);
    }

    /** The formatted string, or "" while the fragment is not attached. */
    public String formatString(@StringRes int resId, Object... args) {
        return isAdded() ? getString(resId, args) : "";
    }
}
