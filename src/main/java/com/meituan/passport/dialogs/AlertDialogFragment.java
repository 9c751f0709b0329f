package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.meituan.passport.R;
import com.meituan.passport.listener.AccountSwitchListener;

/**
 * Plain alert dialogs of the login pages: a message and its buttons. Subclasses fill in the
 * builder.
 */
public abstract class AlertDialogFragment extends DialogFragment {
    protected abstract void configureBuilder(AlertDialog.Builder builder);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        configureBuilder(builder);
        return builder.create();
    }

    /**
     * A message with a single "got it" button.
     */
    public static class SimpleTipsWithKnownButton extends AlertDialogFragment {
        public static SimpleTipsWithKnownButton newInstance(String message) {
            Bundle args = new Bundle();
            args.putString("message", message);
            SimpleTipsWithKnownButton fragment = new SimpleTipsWithKnownButton();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected void configureBuilder(AlertDialog.Builder builder) {
            builder.setMessage(getArguments() != null ? getArguments().getString("message") : null)
                    .setPositiveButton(R.string.passport_i_know, null);
        }
    }

    /**
     * Shown when a sign-up number ("mobile" argument) already has an account: it offers to log in
     * instead, going back from sign-up to the login page.
     */
    public static class MobileAlreadyRegistered extends AlertDialogFragment {
        public static MobileAlreadyRegistered newInstance(String mobile) {
            Bundle args = new Bundle();
            args.putString("mobile", mobile);
            MobileAlreadyRegistered fragment = new MobileAlreadyRegistered();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected void configureBuilder(AlertDialog.Builder builder) {
            String mobile = getArguments() != null ? getArguments().getString("mobile") : "";
            builder.setMessage(getString(R.string.passport_signup_mobile_registered_format, mobile))
                    .setNegativeButton(R.string.passport_cancel, null)
                    .setPositiveButton(R.string.passport_signup_goto_login, (dialog, which) -> backToLogin());
        }

        private void backToLogin() {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack("signup", android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * Shown when the account has no password yet: it offers the SMS login instead, with the
     * account ("mobile" argument) filled in.
     */
    public static class LoginPasswordNotSet extends AlertDialogFragment {
        @Override
        protected void configureBuilder(AlertDialog.Builder builder) {
            builder.setMessage(R.string.passport_login_tips_password_not_set)
                    .setNegativeButton(R.string.passport_cancel, null)
                    .setPositiveButton(R.string.passport_dynamic_login_recommend, (dialog, which) -> switchToDynamicLogin());
        }

        private void switchToDynamicLogin() {
            if (getFragmentManager() != null && getFragmentManager().findFragmentById(R.id.activity_container) instanceof AccountSwitchListener) {
                ((AccountSwitchListener) getFragmentManager().findFragmentById(R.id.activity_container))
                        .forwardAccountUpdate(getArguments() != null ? getArguments().getString("mobile") : null, false);
            }
        }
    }
}
