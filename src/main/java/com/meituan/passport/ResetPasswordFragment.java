/*
 * Shows a full-screen dialog where the user types a new password twice and submits it through
 * OpenApi, either as a normal reset or as a risk reset, chosen by the RESET_PASSWORD_TYPE_KEY
 * argument. Both inputs feed checkInputValid to enable the submit button. A click runs an
 * anonymous RequestFactory that builds the API observable with risk parameters, routes errors
 * through a handler chain and starts the request. Success pushes the returned token into
 * tokenSubject, completes it and closes the dialog; failure clears both fields. Each method
 * declared directly in this class first asks PatchProxy and, when it reports support, lets
 * PatchProxy.accessDispatch run instead of its own body.
 */
package com.meituan.passport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.passport.api.OpenApi;
import com.meituan.passport.api.OpenApiFactory;
import com.meituan.passport.converter.RequestBuilder;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.HandlerChain;
import com.meituan.passport.handler.exception.ApiExceptionHandler;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.exception.FallbackExceptionHandler;
import com.meituan.passport.module.ListenerHost;
import com.meituan.passport.module.ModuleListener;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.request.RiskCheckRequest;
import com.meituan.passport.service.RequestFactory;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.ToastUtils;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ResetPasswordFragment extends DialogFragment implements ListenerHost {

    /**
     * Shared by every instance and passed to each PatchProxy check; only when PatchProxy.isSupport
     * returns true does a method hand its work to PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Values for the RESET_PASSWORD_TYPE_KEY argument; createResetRequest calls resetPassword only
     * for TYPE_NORMAL and calls riskResetPassword for any other value.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_RISK = 1;
    public static final String RESET_PASSWORD_TYPE_KEY = "resetpasswordType";

    /**
     * Callers subscribe here to receive the token from a successful reset, or an abort error when
     * the fragment is destroyed.
     */
    public rx.subjects.PublishSubject<String> tokenSubject;

    /**
     * Assigned in onViewCreated, so checkInputValid, onResetFailed and attachModule need the view
     * to exist before they run.
     */
    PassportEditText passwordInput;
    PassportEditText confirmPasswordInput;

    public ResetPasswordFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "45c1e2c5cb62949e247f8983cddfc573", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "45c1e2c5cb62949e247f8983cddfc573");
        } else {
            // The subject is created here, before any lifecycle callback, so a caller can
            // subscribe as soon as the fragment is constructed.
            tokenSubject = rx.subjects.PublishSubject.create();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, "599bac3b27cfa78cc345c034dd872fbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, "599bac3b27cfa78cc345c034dd872fbf");
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PassportDialogFragment);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, "2460864048cfc7541ef5e70c98c57973", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, "2460864048cfc7541ef5e70c98c57973");
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The width and height set below override whatever size the dialog's window already
            // had.
            lp.copyFrom(dialog.getWindow().getAttributes());
            //大dialog
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // Touching outside does not close the dialog, so it closes only through a successful
        // reset, a cancel or an explicit dismiss.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeRedirect, false, "7744f687b56bc4193b1b9976679132e5", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeRedirect, false, "7744f687b56bc4193b1b9976679132e5");
        }
        View view = inflater.inflate(R.layout.passport_fragment_reset_password, container, false);
        // A minimum of 90% of the screen in each direction: on a 1080x1920 display this gives a
        // minimum width of 972 and a minimum height of 1728 pixels.
        view.setMinimumHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.9));
        view.setMinimumWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.9));
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "45d045377a9a8917e3744f656e1488e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeRedirect, false, "45d045377a9a8917e3744f656e1488e5");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must not be null; the "user" and "code" values are captured here and
        // reused on every submit.
        final String user = getArguments().getString("user");
        final String code = getArguments().getString("code");
        passwordInput = (PassportEditText) view.findViewById(R.id.password);
        passwordInput.requestFocus();
        confirmPasswordInput = (PassportEditText) view.findViewById(R.id.confirm_password);
        PassportButton submit = (PassportButton) view.findViewById(R.id.submit);
        // Registering this fragment lets the button call attachModule, which hands module
        // listeners to both inputs.
        submit.bindListenerHost(this);
        // The same check runs for both fields, so an edit in either one re-evaluates both values.
        PassportEditText.EnableControl enableControl = this::checkInputValid;
        passwordInput.setEnableControler(enableControl);
        confirmPasswordInput.setEnableControler(enableControl);
        OpenApi api = OpenApiFactory.getInstance().create();
        RequestFactory<RiskCheckRequest, Result> resetPassword = new RequestFactory<RiskCheckRequest, Result>() {
            @Override
            public final void performRequest() {
                // ObservableUtils provides riskTime and risks, and the lambda turns them, with
                // user, code and the current field texts, into the API call; the passwords are
                // read only when the request runs.
                rx.Observable observable = ObservableUtils.create((riskTime, risks) -> createResetRequest(api, user, code, riskTime, risks));
                RequestBuilder builder = RequestBuilder.create();
                Fragment fragment = getHostFragment();
                // ApiExceptionHandler is placed first in the chain and FallbackExceptionHandler
                // after it, and both report to errorCallback; only the chain's head is kept as the
                // builder's handler.
                builder.exceptionHandler = (ExceptionHandler) HandlerChain.Builder.create()
                        .append(new ApiExceptionHandler(fragment, errorCallback))
                        .append(new FallbackExceptionHandler(fragment, errorCallback)).head;
                builder.observable = observable;
                builder.fragmentManager(getHostActivity().getSupportFragmentManager()).successCallback(successCallback).start();
            }

            private rx.Observable createResetRequest(OpenApi api, final String user, final String code, final String riskTime, final String risks) {
                // Only the risk variant sends the "code" argument; both variants send the password
                // and its confirmation as separate values.
                if (ResetPasswordFragment.this.getArguments().getInt(RESET_PASSWORD_TYPE_KEY) == TYPE_NORMAL)
                    return api.resetPassword(user, passwordInput.getParam(), confirmPasswordInput.getParam(), riskTime, risks);
                else
                    return api.riskResetPassword(user, passwordInput.getParam(), confirmPasswordInput.getParam(), riskTime, risks, code);
            }
        };
        // Sets the host fragment that getHostFragment and getHostActivity use inside
        // performRequest.
        resetPassword.setFragment(this);
        resetPassword.setRequest(new RiskCheckRequest());

        // The callbacks are assigned before the button gets the factory, so they are in place by
        // the first click.
        resetPassword.errorCallback = this::onResetFailed;
        resetPassword.successCallback = this::onResetSuccess;
        submit.setClickAction(resetPassword);
    }

    /**
     * Returns true when both fields are non-empty and of equal length; the contents themselves are
     * not compared. For example, "abc123" and "xyz789" give true, while "abc" and "abcd" give
     * false.
     */
    private boolean checkInputValid(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeRedirect, false, "9e7371b34bb9f9664a831bdbd4bf03ee", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{s}, this, changeRedirect, false, "9e7371b34bb9f9664a831bdbd4bf03ee");
        }
        final String password = passwordInput.getParam();
        final String confirmPassword = confirmPasswordInput.getParam();
        //两次密码不能为空
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) return false;
        //两次密码长度必须一致
        if (password.length() != confirmPassword.length()) return false;
        return true;
    }

    /**
     * Runs when the request succeeds; it shows a toast, emits the token and closes the dialog.
     */
    private void onResetSuccess(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeRedirect, false, "100674c7c14b82ebfc5b50adb27b29d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeRedirect, false, "100674c7c14b82ebfc5b50adb27b29d5");
            return;
        }
        // If the activity is gone or finishing, the method returns early, so neither the token nor
        // completion reaches tokenSubject.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ToastUtils.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), R.string.passport_reset_password_success).show();
        // onNext comes before onCompleted so that subscribers receive the token before the stream
        // ends.
        tokenSubject.onNext(result.getToken());
        tokenSubject.onCompleted();
        // Uses the state-loss variant because the callback can arrive after the activity has saved
        // its state.
        dismissAllowingStateLoss();
    }

    /**
     * Used as errorCallback by both handlers in the chain. It clears both fields, which also
     * disables submit through checkInputValid, and returns true regardless of the exception.
     */
    private boolean onResetFailed(ApiException e, boolean handled) {
        if (PatchProxy.isSupport(new Object[]{e, new Byte(handled ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "368edc6ecb775de5a55994946347736c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{e, new Byte(handled ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "368edc6ecb775de5a55994946347736c");
        }
        passwordInput.setText("");
        confirmPasswordInput.setText("");
        passwordInput.requestFocus();
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeRedirect, false, "07862c14df68654d715fad49c47aef13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeRedirect, false, "07862c14df68654d715fad49c47aef13");
            return;
        }
        super.onCancel(dialog);
        // After cancelling, the fragment also removes itself, so a back press leads to onDestroy
        // and the abort error.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "5f1300e512cab78b3c08f0fb1d314aaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "5f1300e512cab78b3c08f0fb1d314aaa");
            return;
        }
        super.onDestroy();
        // Carries the "message" argument. If onResetSuccess has already completed tokenSubject,
        // RxJava ignores this error because the subject has terminated.
        tokenSubject.onError(new UserLockDialogFragment.UserUnlockAbortedException(getArguments().getString("message")));
    }

    @Override
    public final void attachModule(ModuleListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeRedirect, false, "c4dc02716666867f16e575d78a41725e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeRedirect, false, "c4dc02716666867f16e575d78a41725e");
            return;
        }
        passwordInput.addModuleListener(listener);
        confirmPasswordInput.addModuleListener(listener);
    }
}
