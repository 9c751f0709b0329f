/*
 * Runs a login or signup in which the user proves a phone number by texting a code from that phone
 * to a server number. The outer fragment is only a container; child fragments replace one another
 * in it. CheckMobile asks the server for a code for the typed number. SendSms shows which code to
 * text and to which number. CheckSms polls the login endpoint for up to sixty seconds, and Failure
 * offers a resend or another wait. Children call back into the outer fragment to open the SMS app,
 * the outer fragment passes a successful result to whichever child implements SmsResultHandler,
 * and each step copies its Bundle into the next one.
 */
package com.meituan.passport;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.exception.BindPhoneException;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.ServerLoginCodeResult;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Notification;
import rx.Observable;

/**
 * The smsup flow
 */
public class SmsupLoginFragment extends Fragment {

    /**
     * Stays null unless a patch is installed; while it is null, every guard falls straight through
     * to the normal body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Implemented by SendSms and Failure, the two children that wait on an outgoing SMS; each
     * implementation replaces itself with a new CheckSms.
     */
    public interface SmsResultHandler {
        void needTerm();
    }

    /**
     * Opens the SMS composer addressed to the given number with the given text prefilled, using
     * request code 0, which onActivityResult checks. It is started from this outer fragment, so
     * the result comes back here rather than to the child that asked for it.
     */
    public void openSmsApp(String userMobile, String smsup) {
    // When patchRedirect is set and PatchProxy.isSupport accepts this call, the arguments go to
    // PatchProxy.accessDispatch and the body below is skipped; most methods in this file begin
    // with this same guard.
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{userMobile, smsup}, this, patchRedirect, false, 6510)) {
        PatchProxy.accessDispatchVoid(new Object[]{userMobile, smsup}, this, patchRedirect, false, 6510);
        return;
    }
        // The smsto: scheme with ACTION_SENDTO targets messaging apps; a server number N becomes
        // the URI smsto:N.
        Uri smsUri = Uri.parse(String.format("smsto:%s", userMobile));
        Intent sendSmsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        sendSmsIntent.putExtra("sms_body", smsup);
        // If no app handles smsto, ActivityNotFoundException is thrown; the user then sees a short
        // toast and the flow stays on the current child.
        try {
            startActivityForResult(sendSmsIntent, 0);
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(getActivity(), R.string.passport_sms_app_not_found, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Gets the composer's result because openSmsApp started the activity from this fragment; it
     * forwards the result to the current child.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Primitive arguments are boxed into the Object array that the guard hands to PatchProxy.
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 6511)) {
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 6511);
        return;
    }
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 0 moves the flow on; cancelling the composer or any
        // other request code leaves the current child in place.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The current child is whatever occupies the container; CheckMobile and CheckSms do
            // not implement SmsResultHandler, so a result that arrives while either is shown is
            // dropped.
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof SmsResultHandler) {
                ((SmsResultHandler) fragment).needTerm();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 6508)) {
        return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 6508);
    }
        // The whole view is an empty FrameLayout given the id R.id.container, so every child
        // transaction and every findFragmentById lookup in this file resolves to it.
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setId(R.id.container);
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 6509)) {
        PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 6509);
        return;
    }
        super.onViewCreated(view, savedInstanceState);
        // Requires an arguments Bundle; a missing Bundle throws here, while a missing "scene" key
        // reads as 0 and so picks DynamicLogin.
        LoginScene loginScene = LoginScene.forScene(getArguments().getInt("scene"));
        // The dynamic-login scene keeps the activity's existing title; every other scene sets the
        // signup title.
        if (!(loginScene instanceof LoginScene.DynamicLogin)) {
            getActivity().setTitle(loginScene.titleResId());
        }

        // After recreation the child fragment manager restores the previous child into the
        // container, so a new CheckMobile is added only when the container is empty; adding it
        // every time would stack a second one on top.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            CheckMobile fragment = new CheckMobile();

            Bundle arguments = new Bundle();
            // Decides whether CheckMobile shows the terms checkbox: false for scene 0, true for
            // any other scene.
            arguments.putBoolean("needTerm", loginScene.needTerm());
            fragment.setArguments(arguments);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    /**
     * First step: takes the phone number, asks the server for a login code, and depending on the
     * reply either jumps to the regular login tab or moves on to SendSms. All of its button
     * behaviour is built from Rx streams in onViewCreated.
     */
    public static class CheckMobile extends RxFragment {
        public static ChangeQuickRedirect patchRedirect;
        private AccountApi accountApi;

    @Override
        public void onCreate(Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 6490)) {
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 6490);
        return;
    }
            super.onCreate(savedInstanceState);
            // Created here so that it exists before onViewCreated wires the click stream that ends
            // in serverLoginCode.
            accountApi = PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 6491)) {
        return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 6491);
    }
            return inflater.inflate(R.layout.passport_fragment_checkmobile, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 6492)) {
        PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 6492);
        return;
    }
            super.onViewCreated(view, savedInstanceState);
            // Set by the outer fragment from its scene.
            boolean needTerm = getArguments().getBoolean("needTerm");
            CheckBox smsup_term = (CheckBox) view.findViewById(R.id.term);
            // Hiding the box does not take it out of the enable rule below; its checked state
            // still feeds combineLatest.
            if (!needTerm) {
                smsup_term.setVisibility(View.GONE);
            }
            // LinkMovementMethod makes links in the checkbox label respond to taps.
            smsup_term.setMovementMethod(LinkMovementMethod.getInstance());

            View smsup_check = view.findViewById(R.id.submit);
            TextView userMobile = (TextView) view.findViewById(R.id.mobile);

            // checkedChanges and textChanges emit the current state when subscribed, so
            // combineLatest gets its first values at once rather than waiting for user input.
            Observable<Boolean> checkTermChanges = RxCompoundButton.checkedChanges(smsup_term);
            Observable<CharSequence> checkMobileTextChanges = RxTextView.textChanges(userMobile);
            // share() lets the request stream and the loading stream use one click source;
            // RxView.clicks installs a single OnClickListener on the view, so separate
            // subscriptions would compete for it.
            Observable<Void> checkPhoneClicks = RxView.clicks(smsup_check).share();
            // Each click starts one login-code request. The request is materialized into
            // Notifications, so its errors arrive as values and never end this stream. switchMap
            // drops the previous request if the user clicks again before it finishes. share()
            // makes the loading, error and success subscribers below see the same single request
            // per click, instead of each one starting its own.
            Observable<Notification<ServerLoginCodeResult>> finishedSmsupRequest =
                    checkPhoneClicks.cast(Object.class)
                            .switchMap(click -> requestLoginCode(userMobile, click))
                            .share();

            // true while a request is running, false once it has terminated
            Observable<Boolean> controlledSmsupRequest =
                    checkPhoneClicks.map(v -> alwaysTrue(v))
                            .mergeWith(finishedSmsupRequest.filter(finished -> isTerminated(finished))
                                    .map(finished -> alwaysFalse(finished)));

            // When this fragment sits inside SmsupLoginFragment, getFragmentManager is the
            // parent's child manager, so the progress dialog goes there; without a parent, it goes
            // into this fragment's own child manager.
            if (getParentFragment() != null) {

                ProgressDialogFragment.bindProgress(getFragmentManager(),controlledSmsupRequest.compose(this.lifecycleTransformer()));
            } else {
                ProgressDialogFragment.bindProgress(getChildFragmentManager(), controlledSmsupRequest.compose(this.lifecycleTransformer()));
            }
            // The submit button is enabled only while all three latest values are true: the text
            // passes isValidMobile, no request is running, and the terms box is checked.
            // startWith(true) covers the time before the first click. Example: with a valid number
            // and the box checked the button is enabled; a click emits loading true, negated to
            // false, which disables it until the request terminates.
            Observable.combineLatest(
                    checkMobileTextChanges.map(v -> isValidMobile(v)),
                    controlledSmsupRequest.map(v -> negate(v))
                            .startWith(true), checkTermChanges, (b1, b2, b3) -> allTrue(b1, b2, b3)).compose(this.lifecycleTransformer())
                    .subscribe(smsup_check::setEnabled);

            // Errors that are BindPhoneException become dialogs worded by the server; the cast
            // cannot fail because isLocalError has already checked the type.
            Observable<BindPhoneException> finishedValidNumberRequest
                    = finishedSmsupRequest.filter(checkMobileAPI -> isLocalError(checkMobileAPI)).map(checkMobileAPI -> checkMobileAPI.getThrowable())
                    .cast(BindPhoneException.class);

            // Every other error gets a generic dialog chosen by createErrorTips.
            Observable<Throwable> finishedInvalidNumberRequest
                    = finishedSmsupRequest.filter(otherAPI -> isOtherError(otherAPI))
                    .map(otherAPI -> otherAPI.getThrowable());

            // isLocalError and isOtherError split the error notifications between them, so each
            // error produces exactly one dialog through this single subscription.
            Observable.merge(
                    finishedValidNumberRequest.map(e -> createServerTips(e)),
                    finishedInvalidNumberRequest.map(e -> createErrorTips(e)))
                    .compose(this.lifecycleTransformer())
                    .subscribe(simpletips -> showTips(simpletips));

            // Only onNext values whose success() is true pass; an onNext with success() false
            // produces neither a dialog nor navigation.
            Observable<ServerLoginCodeResult> finishedLoginRequest =
                    finishedSmsupRequest.filter(checkMobileAPI -> isLoginSuccess(checkMobileAPI))
                            .map(checkMobileAPI -> checkMobileAPI.getValue());

            finishedLoginRequest.compose(this.lifecycleTransformer()).subscribe(passed -> navigateByLoginCode(userMobile, passed));
        }

        /**
         * The click value is unused. RequestParamsObservable supplies an access token and an ad
         * code, which are passed on with the number field. materialize wraps values, the error and
         * the completion as Notifications.
         */
        private Observable<Notification<ServerLoginCodeResult>> requestLoginCode(TextView userMobile, Object click) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{userMobile, click}, this, patchRedirect, false, 6506)) {
        return (Observable<Notification<ServerLoginCodeResult>>) PatchProxy.accessDispatch(new Object[]{userMobile, click}, this, patchRedirect, false, 6506);
    }
            return RequestParamsObservable.create((accessToken, adCode) -> serverLoginCode(userMobile, accessToken, adCode)).materialize();
        }

        /**
         * Reads the number field when the request is made, so the number sent is whatever is typed
         * at that moment.
         */
        final Observable<ServerLoginCodeResult> serverLoginCode(TextView userMobile, String accessToken, String adCode) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{userMobile, accessToken, adCode}, this, patchRedirect, false, 6507)) {
        return (Observable<ServerLoginCodeResult>) PatchProxy.accessDispatch(new Object[]{userMobile, accessToken, adCode}, this, patchRedirect, false, 6507);
    }
            return accountApi.serverLoginCode(userMobile.getText().toString(), accessToken, adCode);
        }

        /**
         * Null text counts as invalid; any other text is judged by ThemeColors.isMobileNumber.
         */
        private static Boolean isValidMobile(CharSequence s) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{s}, null, patchRedirect, true, 6502)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{s}, null, patchRedirect, true, 6502);
    }
            return s != null && ThemeColors.isMobileNumber(s.toString());
        }

        /**
         * Each click maps to true, the signal that a request is running.
         */
        private static Boolean alwaysTrue(Void v) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, null, patchRedirect, true, 6505)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, null, patchRedirect, true, 6505);
    }
            return true;
        }

        /**
         * Turns the loading flag into the flag that allows clicking; loading is never null here,
         * because both sources emit only plain true or false.
         */
        private static Boolean negate(Boolean loading) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loading}, null, patchRedirect, true, 6501)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{loading}, null, patchRedirect, true, 6501);
    }
            return !loading;
        }

        /**
         * combineLatest calls this only after each of its three sources has emitted at least once.
         */
        static Boolean allTrue(Boolean b1, Boolean b2, Boolean b3) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{b1, b2, b3}, null, patchRedirect, true, 6500)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{b1, b2, b3}, null, patchRedirect, true, 6500);
    }
            return b1 && b2 && b3;
        }

    /**
     * A success needs an onNext whose result reports success(); errors and completions fail
     * isOnNext first, so getValue is never read on them.
     */
    static Boolean isLoginSuccess(Notification<ServerLoginCodeResult> checkMobileAPI) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{checkMobileAPI}, null, patchRedirect, true, 6494)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{checkMobileAPI}, null, patchRedirect, true, 6494);
    }
        return checkMobileAPI.isOnNext() && checkMobileAPI.getValue().success();
    }

    /**
     * Together with isLocalError, covers every error notification exactly once.
     */
    static Boolean isOtherError(Notification<ServerLoginCodeResult> otherAPI) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{otherAPI}, null, patchRedirect, true, 6498)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{otherAPI}, null, patchRedirect, true, 6498);
    }
        return otherAPI.isOnError() && !(otherAPI.getThrowable() instanceof BindPhoneException);
    }

    /**
     * A finished request maps to false, which ends the running state.
     */
    static Boolean alwaysFalse(Notification<ServerLoginCodeResult> finished) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{finished}, null, patchRedirect, true, 6503)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{finished}, null, patchRedirect, true, 6503);
    }
        return false;
    }

    /**
     * An error and a completion both end a request; an onNext alone does not count as an end.
     */
    static Boolean isTerminated(Notification<ServerLoginCodeResult> finished) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{finished}, null, patchRedirect, true, 6504)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{finished}, null, patchRedirect, true, 6504);
    }
        return finished.isOnError() || finished.isOnCompleted();
    }

    /**
     * When needsmsmo is 0, the login tab replaces the whole flow, prefilled with the typed number
     * and given start = true. Any other value moves on to SendSms inside this flow's container,
     * carrying damobile as serverMobile, the code as text, and the typed number.
     */
    private void navigateByLoginCode(TextView userMobile, ServerLoginCodeResult response) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{userMobile, response}, this, patchRedirect, false, 6493)) {
        PatchProxy.accessDispatchVoid(new Object[]{userMobile, response}, this, patchRedirect, false, 6493);
        return;
    }
        if (response.needsmsmo == 0) {
            Fragment fragment = LoginTabFragment.newInstanceWithMobile(userMobile.getText().toString());
            Bundle arguments = new Bundle();
            arguments.putBoolean("start", true);
            fragment.setArguments(arguments);
            // Uses the activity's fragment manager and R.id.activity_container, so
            // SmsupLoginFragment itself is replaced, not just this child.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_container, fragment)
                    .commit();
        } else {
            Fragment fragment = new SendSms();
            Bundle arguments = new Bundle();
            arguments.putString("serverMobile", response.damobile);
            // String.valueOf turns the code into text; SendSms and every later step read it back
            // with getString("code").
            arguments.putString("code", String.valueOf(response.code));
            arguments.putString("mobile", userMobile.getText().toString());
            fragment.setArguments(arguments);
            // Here getFragmentManager is the outer fragment's child manager, so SendSms replaces
            // this fragment in R.id.container.
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    /**
     * Selects errors that are BindPhoneException; their message is shown as it is.
     */
    static Boolean isLocalError(Notification<ServerLoginCodeResult> otherAPI) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{otherAPI}, null, patchRedirect, true, 6499)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{otherAPI}, null, patchRedirect, true, 6499);
    }
        return otherAPI.isOnError() && otherAPI.getThrowable() instanceof BindPhoneException;
    }

    /**
     * The dialog goes into the activity's fragment manager under the tag "tips".
     */
    private void showTips(AlertDialogFragment.SimpleTipsWithKnownButton simpletips) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{simpletips}, this, patchRedirect, false, 6495)) {
        PatchProxy.accessDispatchVoid(new Object[]{simpletips}, this, patchRedirect, false, 6495);
        return;
    }
            simpletips.show(getActivity().getSupportFragmentManager(), "tips");
        }

        /**
         * ThemeColors.isSystemClockError chooses between the clock-error text and the generic
         * network-error text.
         */
        private AlertDialogFragment.SimpleTipsWithKnownButton createErrorTips(Throwable e) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 6496)) {
        return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 6496);
    }
            boolean systemClockError = ThemeColors.isSystemClockError(e);
            return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(
                    getString(systemClockError ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
        }

        /**
         * The exception's message is the whole text of the dialog.
         */
        private static AlertDialogFragment.SimpleTipsWithKnownButton createServerTips(BindPhoneException e) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{e}, null, patchRedirect, true, 6497)) {
        return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{e}, null, patchRedirect, true, 6497);
    }
            return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(e.getMessage());
        }
    }

    /**
     * Shows the code to text and the server number. The user can open the SMS app through the
     * outer fragment or go straight to checking. Its Bundle holds serverMobile, code and mobile,
     * and all three pass unchanged to CheckSms.
     */
    public static class SendSms extends Fragment implements SmsResultHandler {
        public static ChangeQuickRedirect patchRedirect;
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 6523)) {
        return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 6523);
    }
            return inflater.inflate(R.layout.passport_fragment_sendsms, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 6524)) {
        PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 6524);
        return;
    }
            super.onViewCreated(view, savedInstanceState);
            String serverMobile = getArguments().getString("serverMobile");
            String localCode = getArguments().getString("code");

            TextView tips = (TextView) view.findViewById(R.id.tips);
            View sms = view.findViewById(R.id.send_sms);

            // The format string gets the code first and the server number second, and it is parsed
            // as HTML, so any markup in it is rendered.
            tips.setText(Html.fromHtml(getString(R.string.passport_send_sms_manual_tip_format, localCode, serverMobile)));

            // The composer is opened through the parent, so the result lands in
            // SmsupLoginFragment.onActivityResult, which calls needTerm here on RESULT_OK.
            sms.setOnClickListener(v -> openSmsFromParent(serverMobile, localCode, v));
            // Lets the user move on without RESULT_OK from the SMS app, for example after texting
            // by hand.
            view.findViewById(R.id.sent_then_check).setOnClickListener(v -> confirmSent(v));
        }

        final void confirmSent(View v) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 6526)) {
        PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 6526);
        return;
    }
            needTerm();
        }

        /**
         * Requires this fragment to be a child of SmsupLoginFragment; any other parent fails the
         * cast, and having no parent throws NullPointerException on the call.
         */
        final void openSmsFromParent(String serverMobile, String localCode, View v) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{serverMobile, localCode, v}, this, patchRedirect, false, 6527)) {
        PatchProxy.accessDispatchVoid(new Object[]{serverMobile, localCode, v}, this, patchRedirect, false, 6527);
        return;
    }
            ((SmsupLoginFragment) getParentFragment())
                    .openSmsApp(serverMobile, localCode);
        }

        /**
         * Swaps in CheckSms with a copy of this fragment's arguments, so CheckSms can read mobile
         * and code, and Failure later still has serverMobile.
         */
        @Override
        public void needTerm() {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6525)) {
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6525);
        return;
    }
            Fragment newFragment = new CheckSms();
            Bundle arguments = new Bundle(getArguments());
            newFragment.setArguments(arguments);

            getFragmentManager().beginTransaction()
                    .replace(R.id.container, newFragment)
                    .commit();
        }
    }

    /**
     * Waits for the server to receive the user's SMS. It calls the login endpoint with the typed
     * number and code for up to sixty seconds while a countdown runs. On success it stores the
     * user and closes the activity; on failure it moves to Failure.
     */
    public static class CheckSms extends RxFragment {
       public static ChangeQuickRedirect patchRedirect;
        private AccountApi accountApi;
    @Override
        public void onCreate(Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 6547)) {
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 6547);
        return;
    }
            super.onCreate(savedInstanceState);
            accountApi = PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 6548)) {
        return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 6548);
    }
            return inflater.inflate(R.layout.passport_fragment_checksms, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 6549)) {
        PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 6549);
        return;
    }
            super.onViewCreated(view, savedInstanceState);

            // The sixty-second timeout wraps the whole chain, including the repeats started by
            // recoverFromError, so polling ends with a TimeoutException after sixty seconds at
            // most.
            Observable<User> loginBySmsResponse = loadLoginResult(getArguments().getString("mobile"), getArguments().getString("code"))
                    .timeout(60, TimeUnit.SECONDS);
            loginBySmsResponse.compose(this.lifecycleTransformer())
                    .subscribe(user -> onLoginSuccess(user), e -> showFailure(e));

            TextView countdown = (TextView) view.findViewById(R.id.countdown);
            // interval emits 0 to 59, once a second; remainingSeconds maps them to 59 down to 0,
            // and startWith shows 60 at once. The label therefore runs 60, 59, …, 0 over sixty
            // seconds, in step with the timeout above.
            Observable<Long> checkSmsCountdown = Observable.interval(1, TimeUnit.SECONDS).take(60)
                    .map(v -> remainingSeconds(v))
                    .startWith(60L);
            checkSmsCountdown.compose(this.lifecycleTransformer())
                    .subscribe(seconds -> showCountdown(countdown, seconds));

        }

    /**
     * For 0-based tick n the label shows 60 − n − 1: tick 0 gives 59 and tick 59 gives 0.
     */
    static Long remainingSeconds(Long seconds) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{seconds}, null, patchRedirect, true, 6555)) {
        return (Long) PatchProxy.accessDispatch(new Object[]{seconds}, null, patchRedirect, true, 6555);
    }
        return 60 - seconds - 1;
    }

    /**
     * Writes the number followed by the localized seconds suffix.
     */
    private void showCountdown(TextView t, Long secondPasses) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{t, secondPasses}, this, patchRedirect, false, 6554)) {
        PatchProxy.accessDispatchVoid(new Object[]{t, secondPasses}, this, patchRedirect, false, 6554);
        return;
    }
            t.setText(secondPasses + getString(R.string.passport_seconds));
        }

        /**
         * Each call builds a new request chain; recoverFromError calls this method again to repeat
         * the request.
         */
        private Observable<User> loadLoginResult(String mobile, String code) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{mobile, code}, this, patchRedirect, false, 6550)) {
        return (Observable<User>) PatchProxy.accessDispatch(new Object[]{mobile, code}, this, patchRedirect, false, 6550);
    }
            // Lock errors go to UserLockDialogFragment.handleUserLock first, and what remains
            // then goes to recoverFromError.
            return RequestParamsObservable.create((accessToken, adCode) -> serverLogin(mobile, code, accessToken, adCode))
                    .onErrorResumeNext(e -> showLockDialog(mobile, e))
                    .onErrorResumeNext(e -> recoverFromError(mobile, code, e));
        }

    /**
     * A BindPhoneException passes on as the final error, which showFailure turns into the
     * SMS-content failure. Every other error restarts loadLoginResult, so the request repeats
     * until it succeeds, fails with a BindPhoneException, or the outer timeout fires.
     */
    final Observable<User> recoverFromError(String mobile, String code, Throwable throwable) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{mobile, code, throwable}, this, patchRedirect, false, 6551)) {
        return (Observable<User>) PatchProxy.accessDispatch(new Object[]{mobile, code, throwable}, this, patchRedirect, false, 6551);
    }
            if (throwable instanceof BindPhoneException) {
                return Observable.error(throwable);
            } else {
                return loadLoginResult(mobile, code);
            }
        }

    /**
     * Returns whatever UserLockDialogFragment.handleUserLock returns; any error it emits goes on
     * to recoverFromError.
     */
    private Observable<User> showLockDialog(String mobile, Throwable e) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{mobile, e}, this, patchRedirect, false, 6552)) {
        return (Observable<User>) PatchProxy.accessDispatch(new Object[]{mobile, e}, this, patchRedirect, false, 6552);
    }
        return UserLockDialogFragment.handleUserLock(e, mobile, getActivity());
    }

        /**
         * Passes the number, the code and the two request parameters straight to the account API.
         */
        final Observable<User> serverLogin(String mobile, String code, String accessToken, String adCode) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{mobile, code, accessToken, adCode}, this, patchRedirect, false, 6553)) {
        return (Observable<User>) PatchProxy.accessDispatch(new Object[]{mobile, code, accessToken, adCode}, this, patchRedirect, false, 6553);
    }
            return accountApi.serverLogin(mobile, code, accessToken, adCode);
        }

        /**
         * A BindPhoneException sets scene SCENE_SMS and a TimeoutException sets SCENE_SERVER. Any
         * other error keeps whatever scene was copied from this fragment's arguments; if none was
         * there, Failure's getInt reads 0, which is SCENE_SMS. serverMobile and code travel in the
         * copied Bundle for the resend button.
         */
        private void showFailure(Throwable e) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 6556)) {
        PatchProxy.accessDispatchVoid(new Object[]{e}, this, patchRedirect, false, 6556);
        return;
    }
            boolean smsError = e instanceof BindPhoneException;
            boolean serverError = e instanceof TimeoutException;
            Fragment f = new Failure();
            Bundle arguments = new Bundle(getArguments());
            if (smsError) {
                arguments.putInt("scene", Failure.SCENE_SMS);
            } else if (serverError) {
                arguments.putInt("scene", Failure.SCENE_SERVER);
            }
            f.setArguments(arguments);
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, f)
                    .commit();
        }

    /**
     * Stores the user through UserCenter and finishes the activity, which ends the whole flow.
     */
    private void onLoginSuccess(User user) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{user}, this, patchRedirect, false, 6557)) {
        PatchProxy.accessDispatchVoid(new Object[]{user}, this, patchRedirect, false, 6557);
        return;
    }
        UserCenter userStore = UserCenter.getInstance(getActivity());
        userStore.setUser(user);
        getActivity().finish();
    }
    }

    /**
     * Shown after CheckSms fails, in one of two modes chosen by the scene argument. Both modes can
     * reopen the SMS composer; only the server mode offers a plain wait that starts CheckSms
     * again.
     */
    public static class Failure extends Fragment implements SmsResultHandler {
       public static ChangeQuickRedirect patchRedirect;

        /**
         * Values of the "scene" argument written by CheckSms.showFailure; any value other than
         * SCENE_SMS is handled as the server mode.
         */
        static final int SCENE_SMS = 0;
        static final int SCENE_SERVER = 1;

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 5584)) {
        return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 5584);
    }

            return inflater
                    .inflate(R.layout.passport_fragment_smsup_failure, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 5585)) {
        PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 5585);
        return;
    }
            super.onViewCreated(view, savedInstanceState);

            int scene = getArguments().getInt("scene");
            String serverMobile = getArguments().getString("serverMobile");
            String code = getArguments().getString("code");

            TextView message = (TextView) view.findViewById(R.id.message);
            TextView tips = (TextView) view.findViewById(R.id.tips);

            // Resend reuses the copied server number and code; on RESULT_OK the outer fragment
            // calls needTerm here, which starts CheckSms again.
            view.findViewById(R.id.resend).setOnClickListener(v -> openSmsFromParent(serverMobile, code, v));

            View wait = view.findViewById(R.id.wait);
            // In SCENE_SMS the message reports wrong SMS content, the tip repeats the code and the
            // server number, and the wait button is hidden.
            if (scene == SCENE_SMS) {
                message.setText(R.string.passport_sms_content_error);
                tips.setText(getString(R.string.passport_sms_content_error_tip_format, code, serverMobile));
                wait.setVisibility(View.GONE);
            } else {
                message.setText(R.string.passport_server_donot_receive_sms);
                tips.setText(R.string.passport_server_donot_receive_sms_tip);
                // Waiting again starts a new CheckSms without resending, which gives the server
                // another sixty seconds.
                wait.setOnClickListener(v -> retrySms(v));
            }
        }

        /**
         * Takes the same path as a successful resend; both go through needTerm.
         */
        final void retrySms(View v) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 5587)) {
        PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 5587);
        return;
    }
            needTerm();
        }

        /**
         * Same precondition as in SendSms: the parent must be SmsupLoginFragment.
         */
        final void openSmsFromParent(String serverMobile, String localCode, View v) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{serverMobile, localCode, v}, this, patchRedirect, false, 5588)) {
        PatchProxy.accessDispatchVoid(new Object[]{serverMobile, localCode, v}, this, patchRedirect, false, 5588);
        return;
    }
            ((SmsupLoginFragment) getParentFragment())
                    .openSmsApp(serverMobile, localCode);
        }

        /**
         * Copies this fragment's arguments, scene included, into the new CheckSms, so a later
         * failure that is neither a BindPhoneException nor a timeout keeps this scene.
         */
        @Override
        public void needTerm() {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5586)) {
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 5586);
        return;
    }
            Fragment newFragment = new CheckSms();
            Bundle arguments = new Bundle(getArguments());
            newFragment.setArguments(arguments);

            getFragmentManager().beginTransaction()
                    .replace(R.id.container, newFragment)
                    .commit();
        }
    }

    /**
     * Maps the outer fragment's scene number to whether the terms box is shown and which activity
     * title is used.
     */
    private static abstract class LoginScene {
       public static ChangeQuickRedirect patchRedirect;
        public static LoginScene forScene(int scene) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(scene)}, null, patchRedirect, true, 6012)) {
        return (LoginScene) PatchProxy.accessDispatch(new Object[]{new Integer(scene)}, null, patchRedirect, true, 6012);
    }
            // Only 0 gives DynamicLogin; every other value, negatives included, gives Signup.
            if (scene == 0) {
                return new DynamicLogin();
            } else {
                return new Signup();
            }
        }

        /**
         * Read by SmsupLoginFragment.onViewCreated and passed to CheckMobile as its needTerm
         * argument.
         */
        abstract boolean needTerm();

        /**
         * String resource id for the activity title; the outer fragment does not apply it for
         * DynamicLogin.
         */
        abstract int titleResId();

        /**
         * Shows the terms box and uses the signup title.
         */
        private static class Signup extends LoginScene {

            @Override
            public boolean needTerm() {
                return true;
            }

            @Override
            public int titleResId() {
                return R.string.passport_signup;
            }
        }

        /**
         * Hides the terms box; its title is never applied, because the outer fragment skips
         * setTitle for this scene.
         */
        private static class DynamicLogin extends LoginScene {

            @Override
            public boolean needTerm() {
                return false;
            }

            @Override
            public int titleResId() {
                return R.string.passport_dynamic_login;
            }
        }
    }
}
