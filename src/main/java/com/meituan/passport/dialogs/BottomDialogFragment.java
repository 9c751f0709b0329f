package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A passport sheet over the whole screen: the content a subclass builds sits at the bottom, the
 * rest of the screen is dimmed in the outer colour.
 */
public abstract class BottomDialogFragment extends DialogFragment {

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    /** The colour around the sheet; half-transparent black unless a subclass says otherwise. */
    @ColorInt
    public int getOuterColor() {
        return 0x80000000;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getOuterColor()));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public void dismissDialog() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /** Closes the sheet, as dismissDialog; subclasses override it to hear the sheet go. */
    public void onDismiss() {
        dismissDialog();
    }

    /** Closes the sheet, as dismissDialog. */
    public void close() {
        dismissDialog();
    }
}
