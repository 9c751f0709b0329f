/*
 * Builds the password login screen and wires its widgets to RxJava streams, using UserCenter,
 * AccountApi and AccountInfo, which onCreate looks up. onViewCreated combines the two text fields
 * into Credentials. Each valid click on the login button runs performLogin, whose result becomes a
 * shared stream of Notifications. That stream drives the progress state, the button's enabled
 * state and text, and the success path, which stores the user and finishes the activity.
 * BindPhoneException errors are split by their code into focus changes and a tip dialog, and other
 * errors become a network tip.
 */
package com.meituan.passport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ToggleButton;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.exception.BindPhoneException;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.CaptchaDialogFragment;
import com.meituan.passport.dialogs.DynamicAlertDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.pojo.User;

import java.util.Arrays;
import java.util.List;

import rx.Notification;
import rx.Observable;

public class LoginFragment extends RxFragment {
    UserCenter userStore;
    AccountApi accountApi;
    AccountInfo accountInfo;
    AutoCompleteTextView usernameInput;
    /**
     * Starts true and is cleared the first time the soft keyboard is shown, so the keyboard opens
     * at most once per fragment instance, even when the view is rebuilt.
     */
    private boolean softInputPending = true;

    private AlertDialogFragment.SimpleTipsWithKnownButton buildNetworkErrorTips(Throwable e) {
        // The message is chosen by ThemeColors.isSystemClockError on the failure; any other
        // non-BindPhoneException error gets the generic I/O error text.
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(ThemeColors.isSystemClockError(e) ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
    }

    private Observable<User> loginWithCredentials(final Credentials credentials, String token) {
        // The captcha handler calls this with the code the user typed, passed as token.
        // RequestParamsObservable then supplies the other two values for loginWithTicket, so a
        // retry keeps the original username and password.
        return RequestParamsObservable.create((captchaId, ticket) -> loginWithTicket(credentials, token, captchaId, ticket));
    }

    final Observable<User> loginWithVerification(Credentials credentials, String verifyId, String verifyCode) {
        // The first attempt sends an empty captcha; only the captcha retry path fills it in.
        return accountApi.login(credentials.username.toString(), credentials.password.toString(), "", verifyId, verifyCode);
    }

    final Observable<User> loginWithTicket(Credentials credentials, String captcha, String captchaId, String ticket) {
        return accountApi.login(credentials.username.toString(), credentials.password.toString(), captcha, captchaId, ticket);
    }

    private Observable<User> buildUserLockObservable(final Credentials credentials, Throwable error) {
        return UserLockDialogFragment.handleUserLock(error, credentials.username.toString(), getActivity());
    }

    private Observable<User> buildCaptchaObservable(final Credentials credentials, Throwable e) {
        return CaptchaDialogFragment.handleError(e, getActivity(), code -> loginWithCredentials(credentials, code));
    }

    private Observable<User> buildBindPhoneObservable(Throwable e) {
        return BindPhoneActivity.handleError(e, getActivity());
    }

    private void showTips(DialogFragment tips) {
        tips.show(getActivity().getSupportFragmentManager(), "tips");
    }

    private void setPasswordVisible(AutoCompleteTextView text, Boolean visible) {
        if (visible) {
            text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the caret to the end after the input type changes, so it stays after the typed
        // text; an empty field is skipped.
        Editable editable = text.getText();
        if (!TextUtils.isEmpty(editable)) {
            Selection.setSelection(editable, editable.length());
        }
    }

    private DialogFragment attachMobileArgument(DialogFragment dialog) {
        // The username is read at the moment a dialog is shown, not from the Credentials that
        // failed.
        String mobile = usernameInput.getText().toString();
        if (ThemeColors.isMobileNumber(mobile)) {
            // Reuses any arguments the dialog already carries, so only the "mobile" key is added
            // and nothing set by its factory is lost.
            Bundle arguments = dialog.getArguments() != null ? dialog.getArguments() : new Bundle();
            arguments.putString("mobile", mobile);
            dialog.setArguments(arguments);
        }
        return dialog;
    }

    private static Credentials createCredentials(CharSequence u, CharSequence p) {
        return new Credentials(u, p);
    }

    /**
     * Drops the click value, so withLatestFrom emits only the current Credentials snapshot.
     */
    private static Credentials identityCredentials(Void _ignore, Credentials credentials) {
        return credentials;
    }

    private static Boolean isPasswordEyeChecked(ToggleButton toggle, Void _ignore) {
        return toggle.isChecked();
    }

    private static Boolean isCodeNotInList(List<Integer> list, BindPhoneException e) {
        return !list.contains(e.code);
    }

    private String getLoginButtonText(Boolean idle) {
        // A true value means a login is running, so true picks the in-progress text and false the
        // normal login text.
        return idle ? getString(R.string.passport_logining) : getString(R.string.passport_login);
    }

    private static Boolean isLoginFinished(Notification<User> wrapper) {
        // Only a final notification, an error or a completion, counts; plain values do not end the
        // progress state.
        return wrapper.isOnError() || wrapper.isOnCompleted();
    }

    static Boolean isAccountNotExist(BindPhoneException e) {
        return 101050 == e.code;
    }

    static Integer bothPresentVisibility(Boolean t1, Boolean t2) {
        // Gives VISIBLE only when the field has text and has focus; for example, (true, false)
        // gives GONE.
        return (t1 && t2) ? View.VISIBLE : View.GONE;
    }

    static Integer eitherMissingVisibility(Boolean t1, Boolean t2) {
        return (t1 && t2) ? View.VISIBLE : View.GONE;
    }

    private static Boolean isNotEmptyCharSequence(CharSequence ut) {
        return !TextUtils.isEmpty(ut);
    }

    private static Boolean isNotEmptyText(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    private static Boolean isNotEmptyAgain(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    private static Boolean isNotEmptyThird(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    private static Boolean isCredentialError(Notification<User> wrapper) {
        // These errors carry a server code and go to the code-based routing in onViewCreated.
        return wrapper.isOnError() && wrapper.getThrowable() instanceof BindPhoneException;
    }

    static Boolean isAccountLocked(BindPhoneException e) {
        return 101110 == e.code;
    }

    static Boolean isPasswordWrong(BindPhoneException e) {
        return 101005 == e.code;
    }

    private static Boolean isRetryableError(Notification<User> wrapper) {
        // Every other failure, such as an I/O error, is routed to the network tip instead of the
        // code-based dialogs.
        return wrapper.isOnError() && !(wrapper.getThrowable() instanceof BindPhoneException);
    }

    private static Boolean alwaysFalse(Notification<User> wrapper) {
        return false;
    }

    private static Boolean alwaysTrue(Credentials credentials) {
        return true;
    }

    private static Boolean negate(Boolean bln) {
        return !bln;
    }

    static Boolean and(Boolean b1, Boolean b2) {
        // Uses the non-short-circuit & on unboxed values, so a null argument throws.
        return b1 & b2;
    }

    private static void clearText(AutoCompleteTextView text, Void _ignore) {
        text.setText("");
    }

    private static void focusView(AutoCompleteTextView text, BindPhoneException _ignore) {
        text.requestFocus();
    }

    private void clearUsername(Void _ignore) {
        usernameInput.setText("");
    }

    private void openRetrievePassword(Void _ignore) {
        // Adding to the back stack lets the back key return to this login screen.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_container, new RetrievePasswordFragment())
                .addToBackStack("retrievePassword")
                .commit();
    }

    private static AlertDialogFragment.SimpleTipsWithKnownButton buildErrorTips(BindPhoneException e) {
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(e.getMessage());
    }

    private AlertDialogFragment buildPasswordNotSetOrTips(BindPhoneException e) {
        // AccountInfo decides whether this error shows the dedicated password-not-set dialog or a
        // plain tip with the server message.
        return accountInfo.shouldShowPasswordNotSet() ? new AlertDialogFragment.LoginPasswordNotSet() : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(e.getMessage());
    }

    private boolean isInputValid(Credentials credentials) {
        // Clicks are also dropped here when either field is empty, even though the button's
        // enabled state already follows the same test.
        return !TextUtils.isEmpty(credentials.username) && !TextUtils.isEmpty(credentials.password);
    }

    private void applyPasswordVisibility(AutoCompleteTextView password, Boolean visible) {
        setPasswordVisible(password, visible);
    }

    private Observable<User> buildYodaObservable(Throwable throwable) {
        return YodaConfirmFragment.handleError(throwable, getActivity());
    }

    private void onLoginSuccess(Notification<User> wrapper) {
        // The user is saved before the activity finishes, so the caller receiving RESULT_OK finds
        // it in UserCenter.
        userStore.setUser(wrapper.getValue());
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    final Observable<Notification<User>> performLogin(final Credentials credentials) {
        // Each onErrorResumeNext hands a failure to a handler, in turn captcha, user lock, Yoda
        // and bind phone, which returns a replacement Observable. The order matters because an
        // error a handler passes on reaches the next one. materialize turns a final error into a
        // Notification, so the flatMap in onViewCreated keeps handling later clicks after a failed
        // attempt.
        return RequestParamsObservable.create((verifyId, verifyCode) -> loginWithVerification(credentials, verifyId, verifyCode))
                .onErrorResumeNext((Throwable e) -> buildCaptchaObservable(credentials, e))
                .onErrorResumeNext((Throwable e) -> buildUserLockObservable(credentials, e))
                .onErrorResumeNext(this::buildYodaObservable)
                .onErrorResumeNext(this::buildBindPhoneObservable)
                .materialize();
    }

    final AlertDialogFragment.SimpleTipsWithKnownButton buildPasswordErrorTips(BindPhoneException e) {
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(R.string.passport_login_tips_password_error_retype));
    }

    static DynamicAlertDialogFragment.LoginUserNoExist newLoginUserNoExist(BindPhoneException _ignore) {
        return new DynamicAlertDialogFragment.LoginUserNoExist();
    }

    final void focusUsername(BindPhoneException _ignore) {
        usernameInput.requestFocus();
    }

    final Boolean hasUsernameText(BindPhoneException _ignore) {
        // Reads the input at the time of the error; with an empty field, the error is filtered out
        // of certificateErrorEvent.
        return !TextUtils.isEmpty(usernameInput.getText());
    }

    private static DynamicAlertDialogFragment.LoginPasswordRetrieve newLoginPasswordRetrieve(BindPhoneException _ignore) {
        return new DynamicAlertDialogFragment.LoginPasswordRetrieve();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining a fragment nested in another fragment is not allowed by the framework, so only
        // a top-level instance is retained across configuration changes.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
        userStore = UserCenter.getInstance(getActivity());
        // The API is created through PassportEnvironment's factory, so requests use whatever
        // environment that singleton holds.
        accountApi = PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class);
        accountInfo = AccountInfo.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.passport_login);

        RxView.clicks(view.findViewById(R.id.retrieve_password)).share().compose(bindToLifecycle()).subscribe(this::openRetrievePassword);

        usernameInput = (AutoCompleteTextView) view.findViewById(R.id.username);
        // set focus on user name and display keyboard when requested, once per instance
        focusUsername();

        AutoCompleteTextView passwordInput = (AutoCompleteTextView) view.findViewById(R.id.password);

        Observable<CharSequence> usernameText = RxTextView.textChanges(usernameInput);
        Observable<CharSequence> passwordText = RxTextView.textChanges(passwordInput);
        // RxTextView.textChanges emits the current text on subscription, so a Credentials value
        // exists before any typing, and withLatestFrom always has something to pair with a click.
        Observable<Credentials> filled = Observable.combineLatest(usernameText, passwordText, LoginFragment::createCredentials);

        View usernameClearButton = view.findViewById(R.id.clear_username);
        View passwordClearButton = view.findViewById(R.id.clear_password);

        RxView.clicks(usernameClearButton).compose(bindToLifecycle()).subscribe(this::clearUsername);
        RxView.clicks(passwordClearButton).compose(bindToLifecycle()).subscribe((Void v) -> clearText(passwordInput, v));

        Observable<Boolean> usernameChanges = RxView.focusChanges(usernameInput);
        Observable<Boolean> passwordChanges = RxView.focusChanges(passwordInput);

        // The clear button appears only while the field is focused and non-empty, and it hides
        // again on blur.
        Observable.combineLatest(usernameText.map(LoginFragment::isNotEmptyThird), usernameChanges, LoginFragment::eitherMissingVisibility).compose(bindToLifecycle()).subscribe(usernameClearButton::setVisibility);
        Observable.combineLatest(passwordText.map(LoginFragment::isNotEmptyAgain), passwordChanges, LoginFragment::bothPresentVisibility).compose(bindToLifecycle()).subscribe(passwordClearButton::setVisibility);

        ToggleButton passwordEye = (ToggleButton) view.findViewById(R.id.password_eye);
        // The toggle's checked state is read after each click and switches the password field
        // between hidden and visible input types.
        RxView.clicks(passwordEye).map((Void v) -> isPasswordEyeChecked(passwordEye, v)).compose(bindToLifecycle()).subscribe((Boolean visible) -> applyPasswordVisibility(passwordInput, visible));

        Button loginButton = (Button) view.findViewById(R.id.login);
        // share() keeps a single click listener for all downstream subscribers.
        Observable<Void> clickEvent = RxView.clicks(loginButton).share();
        // The button is enabled only when both fields are non-empty; loginState also sets the
        // button further down, and whichever emits last wins.
        Observable<Boolean> enableLogin = Observable.combineLatest(usernameText.map(LoginFragment::isNotEmptyText), passwordText.map(LoginFragment::isNotEmptyCharSequence), LoginFragment::and).compose(bindToLifecycle());
        enableLogin.subscribe(loginButton::setEnabled);

        // On each click, the Credentials current at that moment are taken and invalid ones are
        // dropped.
        Observable<Credentials> validLoginEvent = clickEvent.withLatestFrom(filled, LoginFragment::identityCredentials).filter(this::isInputValid);

        // share() matters here: this stream has many subscribers, and without it each subscriber
        // would run its own performLogin and send its own request per click.
        Observable<Notification<User>> loginAttemptEvent = validLoginEvent.flatMap(this::performLogin).share();

        // Only onNext notifications carry a User; completion and error notifications are ignored
        // here.
        loginAttemptEvent.filter(Notification::hasValue).compose(bindToLifecycle()).subscribe(this::onLoginSuccess);

        // display progress dialog on logging in
        Observable<Boolean> loginState = validLoginEvent.map(LoginFragment::alwaysTrue).mergeWith(loginAttemptEvent.filter(LoginFragment::isLoginFinished).map(LoginFragment::alwaysFalse));
        // loginState emits true for each accepted click and false once that attempt errors or
        // completes.
        ProgressDialogFragment.bind(getFragmentManager(), loginState.compose(bindToLifecycle()));

        // The button is disabled while a request runs and re-enabled when it ends.
        loginState.map(LoginFragment::negate).compose(bindToLifecycle()).subscribe(loginButton::setEnabled);
        // startWith(false) gives the button its normal label before the first click.
        loginState.startWith(false).map(this::getLoginButtonText).compose(bindToLifecycle()).subscribe((String text) -> loginButton.setText(text));

        // The cast cannot fail because isCredentialError has already checked that the throwable is
        // a BindPhoneException.
        Observable<BindPhoneException> loginErrorEvent = loginAttemptEvent.filter(LoginFragment::isCredentialError).map(Notification::getThrowable).cast(BindPhoneException.class);
        Observable<Throwable> otherLoginErrorEvent = loginAttemptEvent.filter(LoginFragment::isRetryableError).map(Notification::getThrowable);

        // The error must match isAccountNotExist and the username field must still hold text at
        // that moment.
        Observable<BindPhoneException> certificateErrorEvent = loginErrorEvent.filter(LoginFragment::isAccountNotExist).filter(this::hasUsernameText);
        Observable<BindPhoneException> mobileRegisteredEvent = loginErrorEvent.filter(LoginFragment::isPasswordWrong);

        // the first three wrong-password errors ask to retype, later ones offer password retrieval
        Observable<BindPhoneException> firstMobileRegisteredEvent = mobileRegisteredEvent.take(3);
        Observable<BindPhoneException> otherMobileRegisteredEvent = mobileRegisteredEvent.skip(3);

        // Errors matched by isAccountLocked show either the password-not-set dialog or a plain tip
        // with the server message.
        Observable<BindPhoneException> accountNotExistEvent = loginErrorEvent.filter(LoginFragment::isAccountLocked);
        // codes excluded from the generic error tips
        List<Integer> handledCodes = Arrays.asList(101040, 101039, 101050, 101005, 101110);
        // Errors whose code appears in this list get no generic tip. Three of the codes are routed
        // above; the other two produce no dialog here.
        Observable<BindPhoneException> accountIssueEvent = loginErrorEvent.filter(e -> isCodeNotInList(handledCodes, e));

        // Errors about the username move focus back to the username field.
        Observable.merge(certificateErrorEvent, accountNotExistEvent).compose(bindToLifecycle()).subscribe(this::focusUsername);
        // Wrong-password errors put focus on the password field whatever their count.
        Observable.merge(firstMobileRegisteredEvent, otherMobileRegisteredEvent).compose(bindToLifecycle()).subscribe((BindPhoneException e) -> focusView(passwordInput, e));

        // At most one dialog is built per failed attempt, since the routes match disjoint cases.
        // Each dialog gets the "mobile" argument when the username looks like a phone number.
        Observable.<DialogFragment>merge(
                certificateErrorEvent.map(LoginFragment::newLoginUserNoExist),
                firstMobileRegisteredEvent.map(this::buildPasswordErrorTips),
                otherMobileRegisteredEvent.map(LoginFragment::newLoginPasswordRetrieve),
                accountNotExistEvent.map(this::buildPasswordNotSetOrTips),
                accountIssueEvent.map(LoginFragment::buildErrorTips),
                otherLoginErrorEvent.map(this::buildNetworkErrorTips)
        ).map(this::attachMobileArgument).compose(bindToLifecycle()).subscribe(this::showTips);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the view exists, so the check guards against a visibility
        // change before onViewCreated has set usernameInput.
        if (isVisibleToUser && isVisible()) {
            focusUsername();
        }
    }

    private void focusUsername() {
        usernameInput.requestFocus();
        // The keyboard opens only when the "showSoftInput" argument is true and it has not yet
        // been shown by this instance; focus is requested on every call.
        if (softInputPending && getArguments() != null && getArguments().getBoolean("showSoftInput")) {
            InputMethodManager imm = (InputMethodManager) usernameInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(usernameInput, 0);
            softInputPending = false;
        }
    }

    /**
     * Holds one snapshot of the two fields. The CharSequences come from the text-change events and
     * are converted to String only when a request is built.
     */
    static class Credentials {
        private Credentials(CharSequence username, CharSequence password) {
            this.username = username;
            this.password = password;
        }

        final CharSequence username;
        final CharSequence password;
    }
}
