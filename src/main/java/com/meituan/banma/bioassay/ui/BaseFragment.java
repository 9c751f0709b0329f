/*
 * Fragment base that forwards progress-dialog requests to its host activity when the host is a
 * BaseActivity, so the fragments share the activity's single dialog.
 */
package com.meituan.banma.bioassay.ui;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void showProgress(String message, Boolean canCancel) {
        Object[] args = {message, canCancel};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d65e8a121f26e9e9dadd9eded2eda6fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d65e8a121f26e9e9dadd9eded2eda6fb");
            return;
        }
        // A detached fragment gets null from getActivity(), and a host of another type fails the
        // instanceof check too; in both cases the call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message, canCancel);
        }
    }

    public void showLoading(String message) {
        Object[] args = {message};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3bdb7ad0ea99a3af56b02f4c4ecb1521", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3bdb7ad0ea99a3af56b02f4c4ecb1521");
            return;
        }
        // Same guard as showProgress; the host applies its non-cancellable loading style.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(message);
        }
    }

    public void dismissProgress() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "10480608e7bf821c0b680cb33c22ebc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "10480608e7bf821c0b680cb33c22ebc7");
            return;
        }
        // Same guard; hiding goes through the host's dialog, which the fragment never holds
        // itself.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }
}
