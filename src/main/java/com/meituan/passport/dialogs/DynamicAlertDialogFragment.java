/*
 * Builds the alert dialogs shown during passport login when an account is not registered or a
 * password is forgotten. onCreateDialog asks the shared SignupFragmentFactory whether signup is
 * recommended and passes that flag to a subclass's configureBuilder, which fills the builder. When
 * the flag is set, a subclass puts its own AlertButtonLayout with three buttons into the dialog,
 * and each button handler must call dismiss itself. When it is not set, the standard AlertDialog
 * buttons are used, and they close the dialog on their own. Handlers reach the fragment in
 * R.id.activity_container through the fragment manager and either forward the "mobile" argument to
 * it or replace it with a signup or password-retrieval screen on the back stack.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.meituan.passport.R;
import com.meituan.passport.RetrievePasswordFragment;
import com.meituan.passport.SignupFragmentFactory;
import com.meituan.passport.listener.AccountSwitchListener;
import com.meituan.passport.view.AlertButtonLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class DynamicAlertDialogFragment extends DialogFragment {
    /**
     * Every method here first checks this field, and if PatchProxy reports support for that
     * method, it runs the patched version instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Subclasses fill the builder here; the flag comes from
     * SignupFragmentFactory.isRecommendSignup() and is unboxed with booleanValue(), so it must not
     * be null.
     */
    protected abstract void configureBuilder(AlertDialog.Builder builder, Boolean bool);

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5359)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5359);
        }
        // The recommend-signup flag is read from the factory each time the dialog is created, not
        // cached in the fragment.
        SignupFragmentFactory signupFragmentFactory = SignupFragmentFactory.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        configureBuilder(builder, signupFragmentFactory.isRecommendSignup());
        builder.create();
        return builder.create();
    }

    /**
     * Dialog titled with the account-not-registered string; it offers dynamic-code login with the
     * given mobile, registration, or cancel.
     */
    public static class LoginUserNoExist extends DynamicAlertDialogFragment {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        protected void configureBuilder(AlertDialog.Builder builder, Boolean recommendSignup) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{builder, recommendSignup}, this, changeQuickRedirect, false, 5269)) {
                PatchProxy.accessDispatchVoid(new Object[]{builder, recommendSignup}, this, changeQuickRedirect, false, 5269);
                return;
            }
            SignupFragmentFactory signupFragmentFactory = SignupFragmentFactory.getInstance();
            builder.setTitle(R.string.passport_account_not_registered);
            // On the custom layout path these buttons are plain views, not dialog buttons, so each
            // handler they call ends with dismiss().
            if (recommendSignup.booleanValue()) {
                AlertButtonLayout alertButtonLayout = new AlertButtonLayout(getContext());
                alertButtonLayout.setMessage(R.string.passport_login_tips_user_not_exist).addButton(R.string.passport_dynamic_login_recommend, v -> fillMobileAndDismiss(v)).addButton(R.string.passport_user_register, v -> openSignUpAndDismiss(signupFragmentFactory, v)).addButton(R.string.passport_cancel, v -> dismissDialog(v));
                builder.setView(alertButtonLayout);
                return;
            }
            // On the standard-button path AlertDialog closes itself after a positive or negative
            // click, which is why openSignUp does not dismiss and cancel needs no listener.
            builder.setMessage(R.string.passport_login_tips_user_not_exist).setNegativeButton(R.string.passport_cancel, null).setPositiveButton(R.string.passport_user_register, (dialog, which) -> openSignUp(signupFragmentFactory, dialog, which));
        }

        final void fillMobileAndDismiss(View view) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5272)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5272);
                return;
            }
            // Only a container fragment that implements AccountSwitchListener receives the mobile,
            // and null is forwarded when there are no arguments; the dialog is dismissed in every
            // case.
            if (getFragmentManager() != null && getFragmentManager().findFragmentById(R.id.activity_container) instanceof AccountSwitchListener) {
                ((AccountSwitchListener) getFragmentManager().findFragmentById(R.id.activity_container)).forwardAccountUpdate(getArguments() != null ? getArguments().getString("mobile") : null, false);
            }
            dismiss();
        }

        final void dismissDialog(View view) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5270)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5270);
            } else {
                dismiss();
            }
        }

        /**
         * Hands this dialog's own arguments bundle to the new signup fragment so values such as
         * the mobile carry over, then swaps it into the container under back-stack name "signup"
         * so Back returns to the screen beneath. getFragmentManager() is used without a null
         * check, so the dialog must still be attached.
         */
        final void openSignUp(SignupFragmentFactory signupFragmentFactory, DialogInterface dialog, int which) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{signupFragmentFactory, dialog, new Integer(which)}, this, changeQuickRedirect, false, 5273)) {
                PatchProxy.accessDispatchVoid(new Object[]{signupFragmentFactory, dialog, new Integer(which)}, this, changeQuickRedirect, false, 5273);
                return;
            }
            Fragment signupFragment = signupFragmentFactory.createSignupFragment();
            signupFragment.setArguments(getArguments());
            getFragmentManager().beginTransaction().replace(R.id.activity_container, signupFragment).addToBackStack("signup").commit();
        }

        private void openSignUpAndDismiss(SignupFragmentFactory signupFragmentFactory, View view) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{signupFragmentFactory, view}, this, changeQuickRedirect, false, 5271)) {
                PatchProxy.accessDispatchVoid(new Object[]{signupFragmentFactory, view}, this, changeQuickRedirect, false, 5271);
                return;
            }
            // Same transaction as openSignUp; the explicit dismiss() is needed because this runs
            // from a custom-view button.
            Fragment signupFragment = signupFragmentFactory.createSignupFragment();
            signupFragment.setArguments(getArguments());
            getFragmentManager().beginTransaction().replace(R.id.activity_container, signupFragment).addToBackStack("signup").commit();
            dismiss();
        }
    }

    /**
     * Dialog titled with the forgot-password tip; it offers dynamic-code login, password
     * retrieval, or cancel, and follows the same two button paths as LoginUserNoExist.
     */
    public static class LoginPasswordRetrieve extends DynamicAlertDialogFragment {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        protected void configureBuilder(AlertDialog.Builder builder, Boolean recommendSignup) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{builder, recommendSignup}, this, changeQuickRedirect, false, 5405)) {
                PatchProxy.accessDispatchVoid(new Object[]{builder, recommendSignup}, this, changeQuickRedirect, false, 5405);
                return;
            }
            builder.setTitle(R.string.passport_forget_password_tip);
            if (recommendSignup.booleanValue()) {
                AlertButtonLayout alertButtonLayout = new AlertButtonLayout(getContext());
                alertButtonLayout.setMessage(R.string.passport_recommend_dynamic_login_tip).addButton(R.string.passport_dynamic_login_recommend, v -> fillMobileAndDismiss(v)).addButton(R.string.passport_retrieve_password, v -> openRetrievePasswordAndDismiss(v)).addButton(R.string.passport_cancel, v -> dismissDialog(v));
                builder.setView(alertButtonLayout);
                return;
            }
            // Retrieval sits on the neutral button here, and AlertDialog still closes itself after
            // the click.
            builder.setMessage(R.string.passport_recommend_dynamic_login_tip).setNegativeButton(R.string.passport_cancel, null).setNeutralButton(R.string.passport_retrieve_password, (dialog, which) -> openRetrievePassword(dialog, which));
        }

        final void fillMobileAndDismiss(View view) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5408)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5408);
                return;
            }
            // Forwards the "mobile" argument, or null without arguments, to the container fragment
            // only when it implements AccountSwitchListener, then always dismisses.
            if (getFragmentManager() != null && getFragmentManager().findFragmentById(R.id.activity_container) instanceof AccountSwitchListener) {
                ((AccountSwitchListener) getFragmentManager().findFragmentById(R.id.activity_container)).forwardAccountUpdate(getArguments() != null ? getArguments().getString("mobile") : null, false);
            }
            dismiss();
        }

        final void dismissDialog(View view) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5406)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5406);
            } else {
                dismiss();
            }
        }

        /**
         * A new RetrievePasswordFragment is created without arguments, unlike the signup screen,
         * and pushed under back-stack name "retrievePassword"; no dismiss() is needed because this
         * runs from a standard dialog button.
         */
        private void openRetrievePassword(DialogInterface dialog, int which) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5409)) {
                PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5409);
                return;
            }
            getFragmentManager().beginTransaction().replace(R.id.activity_container, new RetrievePasswordFragment()).addToBackStack("retrievePassword").commit();
        }

        final void openRetrievePasswordAndDismiss(View view) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5407)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5407);
                return;
            }
            getFragmentManager().beginTransaction().replace(R.id.activity_container, new RetrievePasswordFragment()).addToBackStack("retrievePassword").commit();
            // Dismiss is explicit because this runs from a custom-view button, which does not
            // close the dialog.
            dismiss();
        }
    }
}
