package com.meituan.qcs.r.module.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * Base of the module fragments: a loading dialog, toasts and safe resource reads.
 */
public abstract class BaseFragment extends Fragment {

    private ProgressDialog loadingDialog;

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

    /** Same as {@link #getStringSafely(int)}. */
    public String getStringSafe(@StringRes int resId) {
        return getStringSafely(resId);
    }

    /** Same as {@link #formatStringSafely(int, Object[])}. */
    public String formatStringSafe(@StringRes int resId, Object[] args) {
        return formatStringSafely(resId, args);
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
        if (ActivityUtils.isInvalid(activity)) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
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

    /** Same as {@link #getStringSafely(int)}. */
    public String getStringById(@StringRes int resId) {
        return getStringSafely(resId);
    }

    /** Same as {@link #getStringSafely(int)}. */
    public String getResString(@StringRes int resId) {
        return getStringSafely(resId);
    }

    /** Same as {@link #formatString(int, Object...)}. */
    public String getFormattedResString(@StringRes int resId, Object... args) {
        return formatString(resId, args);
    }
}
