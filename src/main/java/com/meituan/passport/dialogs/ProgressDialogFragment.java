package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.passport.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The "please wait" dialog of a running request. A page binds it to a stream of busy flags: true
 * shows it, false closes it.
 */
public class ProgressDialogFragment extends DialogFragment {
    private static final String TAG = "passport_progress";

    public static void bind(FragmentManager fragmentManager, Observable<Boolean> busy) {
        busy.observeOn(AndroidSchedulers.mainThread()).subscribe(show -> {
            fragmentManager.executePendingTransactions();
            Fragment shown = fragmentManager.findFragmentByTag(TAG);
            if (show) {
                if (shown == null) {
                    new ProgressDialogFragment().show(fragmentManager, TAG);
                }
            } else if (shown instanceof DialogFragment) {
                ((DialogFragment) shown).dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Closes the progress dialog shown in this fragment manager, if any.
     */
    public static void dismiss(FragmentManager fragmentManager) {
        Fragment shown = fragmentManager.findFragmentByTag(TAG);
        if (shown instanceof DialogFragment) {
            ((DialogFragment) shown).dismissAllowingStateLoss();
        }
    }

    /**
     * Same as {@link #bind}, for pages that name it so.
     */
    public static void bindProgress(FragmentManager fragmentManager, Observable<Boolean> busy) {
        bind(fragmentManager, busy);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.passport_loading));
        dialog.setIndeterminate(true);
        setCancelable(false);
        return dialog;
    }
}
