/*
 * Base activity that owns one lazily created spinner ProgressDialog. showProgress sets it up and
 * shows it, showLoading is the non-cancellable form, and dismissProgress hides it. BaseFragment
 * reaches the same dialog by calling these on its host.
 */
package com.meituan.banma.bioassay.ui;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String TAG;
    /**
     * Created on the first showProgress and reused afterwards, so each call resets the message and
     * cancelability on the same dialog.
     */
    private ProgressDialog progressDialog;

    public BaseActivity() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3a34a5aafcdbf3cf702c783d318a9b4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3a34a5aafcdbf3cf702c783d318a9b4f");
            return;
        }
        // Holds the base class name even in subclasses.
        TAG = BaseActivity.class.getSimpleName();
    }

    public void showProgress(String message, Boolean canCancel) {
        Object[] args = {message, canCancel};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "70ffb577566f838781e7091671a85e76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "70ffb577566f838781e7091671a85e76");
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(canCancel);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(canCancel);

        // Showing is skipped while the activity is finishing, and an exception from show is logged
        // rather than thrown, so a show request does not propagate an error to the caller.
        try {
            if (!isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            LogUtils2.logException(TAG, e);
        }
    }

    public void showLoading(String message) {
        Object[] args = {message};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "20025891fd9caa5c233333b8aa72440f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "20025891fd9caa5c233333b8aa72440f");
            return;
        }
        showProgress(message, false);
    }

    public void dismissProgress() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "21be6a64a2f62ea7d561f986edd1f70b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "21be6a64a2f62ea7d561f986edd1f70b");
            return;
        }
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isProgressEnabled() {
        return false;
    }
}
