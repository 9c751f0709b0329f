/*
 * Runs a three-step mobile sign-up inside one retained host fragment. Step1 requests an SMS code
 * for a phone number, Step2 checks the code the user types, and Step3 submits a password and
 * stores the returned user. The host owns a container and a row of step radio buttons. Each step
 * replaces itself with the next one in that container, passes the phone number and code forward in
 * arguments, and calls showStep so the row marks its position. Inside each step, clicks and text
 * changes are Rx streams: a click is switchMapped to a materialized request, and the shared result
 * is filtered into progress, error tips, button enabling and navigation.
 */
package com.meituan.passport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.config.TokenProvider;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.CaptchaDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.exception.BindPhoneException;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import rx.Notification;
import rx.Observable;

/**
 * Host fragment that shows the three step fragments one at a time in R.id.container. It also keeps
 * the step indicator radio group in sync through showStep.
 */
public class SignupFragment extends Fragment {

    /**
     * Read by every host method before its body runs. While null, the body runs normally. When set
     * and PatchProxy.isSupport accepts the argument array, receiver (null for static methods),
     * static flag and the method's number, the call goes to PatchProxy.accessDispatch or
     * accessDispatchVoid and the body is skipped. Each step class has its own field of this kind.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Static so all three steps can call it on their first input. Focus has to be taken before
     * showSoftInput, because the input method only opens for a view that has focus. The flag 0
     * passes no extra show options.
     */
    private static void focusAndShowKeyboard(View textInput) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{textInput}, null, patchRedirect, true, 4957)) {
            PatchProxy.accessDispatchVoid(new Object[]{textInput}, null, patchRedirect, true, 4957);
        } else {
            textInput.requestFocus();
            ((InputMethodManager) textInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(textInput, 0);
        }
    }

    /**
     * Takes a 1-based step number and checks the matching radio button in the indicator. The
     * RadioGroup then unchecks the others. It needs the host view to exist, which holds when a
     * child step calls it from its own onViewCreated.
     */
    public void showStep(int which) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(which)}, this, patchRedirect, false, 4954)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(which)}, this, patchRedirect, false, 4954);
        } else {
            int[] steps = new int[]{R.id.step1, R.id.step2, R.id.step3};
            RadioGroup group = (RadioGroup) getView().findViewById(R.id.step_tip);
            // which is shifted to an array index. For example, 2 gives steps[1], which is
            // R.id.step2. A value of 0 or 4 throws ArrayIndexOutOfBoundsException.
            group.check(steps[which - 1]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 4953)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 4953);
        } else {
            super.onCreate(savedInstanceState);
            // Keeps this host instance across configuration changes. Its fields and child fragment
            // manager survive an activity rotation instead of being rebuilt.
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4955)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4955);
        } else {
            View view = inflater.inflate(R.layout.passport_fragment_signup, container, false);
            // The active text color comes from the theme attribute passportProcessTextColor,
            // falling back to ThemeColors.getDefaultColor. The other color is the fixed
            // passport_black2 resource.
            int textColor = ThemeColors.getAttrColor(getContext(), R.attr.passportProcessTextColor,
                    ThemeColors.getDefaultColor(getContext()));
            int uncheckedColor = getResources().getColor(R.color.passport_black2);
            // One ColorStateList is built from the two colors and applied to all three step
            // buttons. Checking a button through showStep then changes its text color without more
            // code.
            ColorStateList colorS = ThemeColors.createColorStateList(textColor, uncheckedColor);
            ((RadioButton) view.findViewById(R.id.step1)).setTextColor(colorS);
            ((RadioButton) view.findViewById(R.id.step2)).setTextColor(colorS);
            ((RadioButton) view.findViewById(R.id.step3)).setTextColor(colorS);
            return view;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 4956)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 4956);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Sets the activity title for the whole flow. It stays the same while the steps are
            // swapped below.
            getActivity().setTitle(R.string.passport_signup);
            // Adds Step1 only when the container is empty. If a step fragment was already restored
            // into the container, a second Step1 is not stacked on top of it.
            if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
                Fragment step1 = new Step1();
                // The host's own arguments go straight to Step1, which may read a "mobile" value
                // from them to prefill the number field.
                step1.setArguments(getArguments());
                getChildFragmentManager().beginTransaction().add(R.id.container, step1).commit();
            }
        }
    }

    /**
     * Last step. The user types a password twice, the pair is validated on submit, and a valid
     * password is sent with the mobile and SMS code from the arguments. A returned User ends the
     * activity.
     */
    public static class Step3 extends RxFragment {

        public static ChangeQuickRedirect patchRedirect8;

        /**
         * Both are filled in onCreate from PassportEnvironment. They must be set before
         * signUpRequest runs, which can only happen after a click in the created view.
         */
        private AccountApi accountApi;
        private TokenProvider tokenProvider;

        /**
         * Static because it only needs the exception. The dialog text is the exception's own
         * message, so the server error wording is shown unchanged.
         */
        private static AlertDialogFragment.SimpleTipsWithKnownButton exceptionTip(BindPhoneException e) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{e}, null, patchRedirect8, true, 4923)) {
                return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{e}, null, patchRedirect8, true, 4923);
            } else {
                return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(e.getMessage());
            }
        }

        /**
         * Used for failures that are not BindPhoneException. ThemeColors.isSystemClockError(e)
         * picks the clock-error string; any other failure gets the generic IO error string.
         */
        private AlertDialogFragment.SimpleTipsWithKnownButton errorTip(Throwable e) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{e}, this, patchRedirect8, false, 4922)) {
                return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect8, false, 4922);
            } else {
                return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(ThemeColors.isSystemClockError(e) ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
            }
        }

        /**
         * The argument is only the event that triggered the tip. The text is always the
         * improper-length string.
         */
        private AlertDialogFragment.SimpleTipsWithKnownButton passwordLengthTip(Object anything) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{anything}, this, patchRedirect8, false, 4925)) {
                return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{anything}, this, patchRedirect8, false, 4925);
            } else {
                return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(R.string.passport_signup_tips_password_length_improper));
            }
        }

        /**
         * As with the length tip, the incoming event is ignored and the passwords-not-equal string
         * is shown.
         */
        private AlertDialogFragment.SimpleTipsWithKnownButton passwordMismatchTip(Object anything) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{anything}, this, patchRedirect8, false, 4924)) {
                return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{anything}, this, patchRedirect8, false, 4924);
            } else {
                return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(R.string.passport_signup_tips_passwords_not_equal));
            }
        }

        private void showTip(AlertDialogFragment.SimpleTipsWithKnownButton fragment) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{fragment}, this, patchRedirect8, false, 4921)) {
                PatchProxy.accessDispatchVoid(new Object[]{fragment}, this, patchRedirect8, false, 4921);
            } else {
                // Shown on the activity's fragment manager, not this fragment's child manager,
                // under the tag "tips".
                fragment.show(getActivity().getSupportFragmentManager(), "tips");
            }
        }

        /**
         * Stores the new user in UserCenter before finishing the activity. The order matters:
         * whatever runs after finish() can already read the signed-in user.
         */
        private void finishWithUser(User user) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{user}, this, patchRedirect8, false, 4920)) {
                PatchProxy.accessDispatchVoid(new Object[]{user}, this, patchRedirect8, false, 4920);
            } else {
                UserCenter.getInstance(getActivity()).setUser(user);
                getActivity().finish();
            }
        }

        /**
         * Maps each accepted password to true, which the progress stream turns into a shown
         * dialog.
         */
        private static Boolean progressShown(CharSequence ignored) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{ignored}, null, patchRedirect8, true, 4931)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{ignored}, null, patchRedirect8, true, 4931);
            } else {
                return true;
            }
        }

        /**
         * Runs after every rejected submit and every server-side BindPhoneException. Both fields
         * are emptied and focus returns to the first field so the user can start over.
         */
        static void clearPasswords(TextView password, TextView confirmPassword, Object ignored) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{password, confirmPassword, ignored}, null, patchRedirect8, true, 4926)) {
                PatchProxy.accessDispatchVoid(new Object[]{password, confirmPassword, ignored}, null, patchRedirect8, true, 4926);
            } else {
                password.setText("");
                confirmPassword.setText("");
                password.requestFocus();
            }
        }

        /**
         * Combiners for withLatestFrom: the click carries no data, so each returns the latest
         * password pair. There are three of them, one for each submit branch in onViewCreated.
         */
        static Pair pairForMismatchCheck(Void click, Pair pair) {
            return pair;
        }

        static Pair pairForLengthCheck(Void click, Pair pair) {
            return pair;
        }

        static Pair pairForSubmit(Void click, Pair pair) {
            return pair;
        }

        /**
         * Extracts the first field's text from a pair that passed passwordValidAndMatching; since
         * both fields are equal there, either side would do.
         */
        private static CharSequence firstPassword(Pair pair) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{pair}, null, patchRedirect8, true, 4934)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{pair}, null, patchRedirect8, true, 4934);
            } else {
                return (CharSequence) pair.first;
            }
        }

        /**
         * Rejects a length below 6 in the first field or above 32 in the second. Submit is only
         * enabled for equal lengths, so both fields fail together. For example, "abc"/"abd" has
         * length 3 and shows the length tip.
         */
        static Boolean passwordInvalid(Pair pair) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{pair}, null, patchRedirect8, true, 4937)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, patchRedirect8, true, 4937);
            } else {
                return ((CharSequence) pair.first).length() < 6 || ((CharSequence) pair.second).length() > 32;
            }
        }

        /**
         * True for a pair inside the length range whose texts differ. For example,
         * "abc123"/"abc124" has length 6 but unequal text, so the mismatch tip is shown.
         */
        static Boolean passwordValidAndDiffering(Pair pair) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{pair}, null, patchRedirect8, true, 4936)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, patchRedirect8, true, 4936);
            } else {
                return ((CharSequence) pair.first).length() >= 6 &&
                        ((CharSequence) pair.second).length() <= 32 &&
                        !TextUtils.equals((CharSequence) pair.first, (CharSequence) pair.second);
            }
        }

        /**
         * True only for a pair inside the 6 to 32 range whose texts are equal. The three checks
         * split every submitted pair into exactly one of invalid, differing or matching.
         */
        private static Boolean passwordValidAndMatching(Pair pair) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{pair}, null, patchRedirect8, true, 4935)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, patchRedirect8, true, 4935);
            } else {
                return ((CharSequence) pair.first).length() >= 6 &&
                        ((CharSequence) pair.second).length() <= 32 &&
                        TextUtils.equals((CharSequence) pair.first, (CharSequence) pair.second);
            }
        }

        // Submit is enabled once both fields are filled with the same length
        static Boolean canSubmit(Pair pair) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{pair}, null, patchRedirect8, true, 4938)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, patchRedirect8, true, 4938);
            } else {
                // Both lengths are compared, not the texts. For example, "abcdef"/"abcdeg" enables
                // the button; the difference is only caught after the click by
                // passwordValidAndDiffering.
                return !TextUtils.isEmpty((CharSequence) pair.first) &&
                        !TextUtils.isEmpty((CharSequence) pair.second) &&
                        ((CharSequence) pair.first).length() == ((CharSequence) pair.second).length();
            }
        }

        /**
         * Matches materialized errors of any other type, such as IO or clock failures. These get
         * the generic tip and leave the typed passwords in place.
         */
        static Boolean isNonApiError(Notification response) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect8, true, 4927)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect8, true, 4927);
            } else {
                return response.isOnError() && !(response.getThrowable() instanceof BindPhoneException);
            }
        }

        /**
         * Matches errors the server reported as BindPhoneException. Its message is shown, and the
         * passwords are cleared.
         */
        static Boolean isApiError(Notification response) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect8, true, 4928)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect8, true, 4928);
            } else {
                return response.isOnError() && response.getThrowable() instanceof BindPhoneException;
            }
        }

        /**
         * A materialized request ends with either an error or a completion item. Either one means
         * the progress dialog can close.
         */
        private static Boolean isTerminal(Notification response) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect8, true, 4930)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect8, true, 4930);
            } else {
                return response.isOnError() || response.isOnCompleted();
            }
        }

        /**
         * Maps every terminal notification to false, which hides the progress dialog.
         */
        private static Boolean progressHidden(Notification response) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect8, true, 4929)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect8, true, 4929);
            } else {
                return false;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect8, false, 4917)) {
                PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect8, false, 4917);
            } else {
                super.onCreate(savedInstanceState);
                // The API proxy is created once per fragment instance from the shared
                // environment's factory and reused for every submit.
                accountApi = PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class);
                tokenProvider = PassportEnvironment.getInstance().getTokenProvider();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect8, false, 4918)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect8, false, 4918);
            } else {
                return inflater.inflate(R.layout.passport_fragment_signup_step3, container, false);
            }
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect8, false, 4919)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect8, false, 4919);
            } else {
                super.onViewCreated(view, savedInstanceState);
                // Assumes this step was added by SignupFragment's child fragment manager, so the
                // parent cast holds.
                final SignupFragment container = (SignupFragment) getParentFragment();
                container.showStep(3);

                // Both keys are written by Step2.goToStep3 before this fragment is committed, so
                // the arguments bundle exists here.
                final String mobile = getArguments().getString("mobile");
                final String smsCode = getArguments().getString("code");
                final TextView password = (TextView) view.findViewById(R.id.password);
                SignupFragment.focusAndShowKeyboard(password);
                final TextView confirmPassword = (TextView) view.findViewById(R.id.confirm_password);
                final Button submit = (Button) view.findViewById(R.id.submit);
                // textChanges emits the current text on subscribe. A pair is therefore available
                // at once, and each later edit in either field emits a new pair.
                final Observable<Pair<CharSequence, CharSequence>> passwordsProducer = Observable.combineLatest(
                        RxTextView.textChanges(password), RxTextView.textChanges(confirmPassword),
                        (first, second) -> Pair.create(first, second)
                );
                // distinctUntilChanged keeps setEnabled from being called again while the flag
                // stays the same across keystrokes.
                final Observable<Boolean> signUpAllowedProducer = passwordsProducer
                        .map(Step3::canSubmit)
                        .distinctUntilChanged()
                        .compose(lifecycleTransformer());
                signUpAllowedProducer.subscribe(submit::setEnabled);
                // RxView.clicks installs a single click listener on the button. Sharing it lets
                // the three branches below see the same clicks instead of each replacing the
                // others' listener.
                final Observable<Void> submitClicks = RxView.clicks(submit).share();
                // withLatestFrom attaches the pair current at the moment of the click. Later
                // typing does not re-fire this branch.
                final Observable<Object> passwordMismatchProducer = submitClicks
                        .withLatestFrom(passwordsProducer, Step3::pairForMismatchCheck)
                        .filter(Step3::passwordValidAndDiffering)
                        .cast(Object.class);
                final Observable<Object> passwordInvalidProducer = submitClicks
                        .withLatestFrom(passwordsProducer, Step3::pairForLengthCheck)
                        .filter(Step3::passwordInvalid)
                        .cast(Object.class);
                final Observable<CharSequence> validPasswordProducer = submitClicks
                        .withLatestFrom(passwordsProducer, Step3::pairForSubmit)
                        .filter(Step3::passwordValidAndMatching)
                        .map(Step3::firstPassword);
                // switchMap starts one request per valid submit and drops the result of a pending
                // one if another valid click arrives. share makes progress, errors and success
                // reuse that single request instead of each subscriber starting its own.
                final Observable<Notification<User>> resultProducer = validPasswordProducer
                        .switchMap(validPassword -> signUpWithMobile(mobile, smsCode, validPassword))
                        .share();
                // Emits true when a valid password is submitted and false when the matching
                // request reports error or completion. The dialog is shown for exactly the
                // request's lifetime.
                final Observable<Boolean> progressProducer = validPasswordProducer.map(Step3::progressShown)
                        .mergeWith(resultProducer.filter(Step3::isTerminal)
                                .map(Step3::progressHidden));
                // The Boolean stream drives a progress dialog kept in this fragment's child
                // fragment manager.
                ProgressDialogFragment.bindProgress(getChildFragmentManager(), progressProducer.compose(lifecycleTransformer()));
                // Server-reported failures are cast back to BindPhoneException so exceptionTip can
                // read the message.
                final Observable<BindPhoneException> apiErrorProducer = resultProducer
                        .filter(Step3::isApiError)
                        .map(Notification::getThrowable)
                        .cast(BindPhoneException.class);
                final Observable<Throwable> otherErrorProducer = resultProducer
                        .filter(Step3::isNonApiError)
                        .map(Notification::getThrowable);
                // Clears passwords for server errors and for both local validation failures.
                // Network or clock errors do not clear them, so the same input can be resubmitted.
                Observable.merge(apiErrorProducer, passwordMismatchProducer, passwordInvalidProducer)
                        .compose(lifecycleTransformer())
                        .subscribe(ignored -> clearPasswords(password, confirmPassword, ignored));
                // Each failure source maps to exactly one tip dialog, so one failed submit shows
                // one dialog.
                Observable.merge(
                        passwordMismatchProducer.map(this::passwordMismatchTip),
                        passwordInvalidProducer.map(this::passwordLengthTip),
                        apiErrorProducer.map(Step3::exceptionTip),
                        otherErrorProducer.map(this::errorTip)
                )
                        .compose(lifecycleTransformer())
                        .subscribe(this::showTip);
                // Only an onNext notification carries the User. The following completion item is
                // ignored here and handled only by the progress stream.
                resultProducer
                        .filter(Notification::isOnNext)
                        .map(Notification::getValue)
                        .compose(lifecycleTransformer())
                        .subscribe(this::finishWithUser);
            }
        }

        /**
         * Returns the request as a stream of Notification items. A failed request then arrives as
         * a value, not as an error that would end the click stream and stop further submits.
         */
        final Observable<Notification<User>> signUpWithMobile(String mobile, String smsCode, CharSequence password) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{mobile, smsCode, password}, this, patchRedirect8, false, 4932)) {
                return (Observable<Notification<User>>) PatchProxy.accessDispatch(new Object[]{mobile, smsCode, password}, this, patchRedirect8, false, 4932);
            } else {
                // RequestParamsObservable.create supplies two extra String values to the lambda.
                // They are passed through to the API unchanged.
                return RequestParamsObservable.create((firstParam, secondParam) -> signUpRequest(mobile, smsCode, password, firstParam, secondParam)).materialize();
            }
        }

        final Observable<User> signUpRequest(String mobile, String smsCode, CharSequence password, String firstParam, String secondParam) {
            if (patchRedirect8 != null && PatchProxy.isSupport(new Object[]{mobile, smsCode, password, firstParam, secondParam}, this, patchRedirect8, false, 4933)) {
                return (Observable<User>) PatchProxy.accessDispatch(new Object[]{mobile, smsCode, password, firstParam, secondParam}, this, patchRedirect8, false, 4933);
            } else {
                // The token is read from tokenProvider each time a request is built, not cached in
                // this fragment.
                return accountApi.mobileSignUp(mobile, smsCode, password.toString(), tokenProvider.getToken(), firstParam, secondParam);
            }
        }
    }

    /**
     * Middle step. The user types the SMS code sent for the mobile in the arguments and may resend
     * the code after a 60-second countdown. A successful check moves on to Step3 with the number
     * and code.
     */
    public static class Step2 extends RxFragment {

        public static ChangeQuickRedirect patchRedirect7;

        /**
         * Created in onCreate and used by both the resend and the check requests.
         */
        private AccountApi accountApi;

        // 101090 keeps the resend button disabled
        static Boolean isSendingDisabledError(BindPhoneException e) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{e}, null, patchRedirect7, true, 5895)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{e}, null, patchRedirect7, true, 5895);
            } else {
                return 101090 == e.code;
            }
        }

        /**
         * Shows the server's message for BindPhoneException failures of either the check or the
         * resend request.
         */
        private static AlertDialogFragment.SimpleTipsWithKnownButton exceptionTip(BindPhoneException e) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{e}, null, patchRedirect7, true, 5876)) {
                return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{e}, null, patchRedirect7, true, 5876);
            } else {
                return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(e.getMessage());
            }
        }

        /**
         * Same choice as the other steps: the clock-error string when
         * ThemeColors.isSystemClockError(e) is true, otherwise the generic IO error string.
         */
        private AlertDialogFragment.SimpleTipsWithKnownButton errorTip(Throwable e) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{e}, this, patchRedirect7, false, 5875)) {
                return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect7, false, 5875);
            } else {
                return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(ThemeColors.isSystemClockError(e) ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
            }
        }

        private void showTip(AlertDialogFragment.SimpleTipsWithKnownButton fragment) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{fragment}, this, patchRedirect7, false, 5874)) {
                PatchProxy.accessDispatchVoid(new Object[]{fragment}, this, patchRedirect7, false, 5874);
            } else {
                fragment.show(getActivity().getSupportFragmentManager(), "tips");
            }
        }

        /**
         * The code is read from the field at navigation time, so whatever the user sees when the
         * check succeeds is what Step3 sends.
         */
        private void goToStep3(String mobile, TextView smsCode, Notification response) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{mobile, smsCode, response}, this, patchRedirect7, false, 5872)) {
                PatchProxy.accessDispatchVoid(new Object[]{mobile, smsCode, response}, this, patchRedirect7, false, 5872);
                // This method has no else branch, so the return keeps the body from running after
                // a forwarded call.
                return;
            }
            Fragment next = new Step3();
            Bundle arguments = new Bundle();
            arguments.putString("mobile", mobile);
            arguments.putString("code", smsCode.getText().toString());
            next.setArguments(arguments);
            // getFragmentManager here is the host's child fragment manager, the one that added
            // this step, so replace swaps the step inside the host's container.
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, next)
                    .commit();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect7, false, 5869)) {
                PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect7, false, 5869);
            } else {
                super.onCreate(savedInstanceState);
                // Unlike Step3 no token provider is fetched, because neither request in this step
                // needs one.
                accountApi = PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect7, false, 5870)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect7, false, 5870);
            } else {
                return inflater.inflate(R.layout.passport_fragment_signup_step2, container, false);
            }
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect7, false, 5871)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect7, false, 5871);
            } else {
                super.onViewCreated(view, savedInstanceState);
                final SignupFragment container = (SignupFragment) getParentFragment();
                container.showStep(2);

                final Button resendCode = (Button) view.findViewById(R.id.resend_code);
                // Shared for the same reason as in Step3: the single click listener must feed the
                // request, progress and enabling streams.
                final Observable<Void> resendClicks = RxView.clicks(resendCode).share();
                final String mobile = getArguments().getString("mobile");
                final Observable<Notification<Result>> resendResultProducer;
                // Each resend click starts one request, and a newer click drops the pending one.
                // share lets errors, progress and the countdown read the same result.
                resendResultProducer = resendClicks
                        .switchMap(click -> resendCode(mobile, click))
                        .share();
                final Observable<BindPhoneException> codeErrorProducer;
                // BindPhoneException failures of the resend request. They feed both the tip and
                // the sending-disabled check.
                codeErrorProducer = resendResultProducer.filter(Step2::isResendApiError)
                        .map(Notification::getThrowable)
                        .cast(BindPhoneException.class);
                // Despite the name, this holds resend failures that are not BindPhoneException,
                // and they get the generic error tip.
                final Observable<Throwable> apiErrorProducer = resendResultProducer.filter(Step2::isResendNonApiError).map(Notification::getThrowable);
                // A subset of codeErrorProducer. A 101090 error still gets its server message tip
                // as well.
                final Observable<BindPhoneException> sendingDisabledProducer = codeErrorProducer.filter(Step2::isSendingDisabledError);
                final Observable<Boolean> resendProgress;
                // True on each resend click and false once that resend's notification stream
                // errors or completes.
                resendProgress = resendClicks.map(Step2::resendProgressShown)
                        .mergeWith(resendResultProducer
                                .filter(Step2::isResendFinished)
                                .map(Step2::resendProgressHidden));
                // The countdown also starts right away for the code sent in step 1
                final Observable<Long> countdownAction;
                // Every successful resend restarts the timer. switchMap drops the running
                // countdown, so a new success resets the button text to 60.
                countdownAction = resendResultProducer
                        .filter(Step2::isSuccessResult)
                        .cast(Object.class)
                        .startWith(new Object())
                        .switchMap(Step2::countdownTimerFor)
                        .share();
                final Observable<String> countdownProducer;
                // Formats each countdown value for the resend button, e.g. 45 becomes the
                // retrieve-again string plus "(45)", and 0 becomes the retrieve string.
                countdownProducer = countdownAction
                        .map(this::countdownTextFor)
                        .compose(lifecycleTransformer());
                // This is the first subscriber, so the shared countdown starts here and its
                // immediate 60 reaches only this text subscription.
                countdownProducer.subscribe(resendCode::setText);

                final Observable<Boolean> resendEnabler;
                // The button is enabled only when the countdown is at 0, no resend is running and
                // no 101090 error has happened. For example, at 30 seconds left the first slot is
                // false; after a 101090 error the third slot stays false.
                resendEnabler = Observable.combineLatest(
                        countdownAction.map(Step2::isCountdownZero).startWith(false),
                        resendProgress.map(Step2::negate).startWith(true),
                        sendingDisabledProducer.map(Step2::enabledAfterError).startWith(true),
                        Step2::allTrue
                ).compose(lifecycleTransformer());
                // Resend enabling is only driven by this combined stream, so no other code toggles
                // the button.
                resendEnabler.subscribe(resendCode::setEnabled);

                final Button submit = (Button) view.findViewById(R.id.submit);
                final Observable<Void> submitClicks;
                submitClicks = RxView.clicks(submit).share();
                final TextView smsCode = (TextView) view.findViewById(R.id.code);
                // Focus goes to the code field, since the number is already fixed by Step1.
                SignupFragment.focusAndShowKeyboard(smsCode);
                final Observable<Boolean> validSmsCodeProducer;
                // Submit is enabled whenever the code field has any text; length and format are
                // left to the server check.
                validSmsCodeProducer = RxTextView.textChanges(smsCode)
                        .map(Step2::notEmpty)
                        .compose(lifecycleTransformer());
                validSmsCodeProducer.subscribe(submit::setEnabled);
                final Observable<Notification<Result>> validateResultProducer;
                // Each submit click sends the current mobile and code. share makes progress, tips
                // and navigation use the same check result.
                validateResultProducer = submitClicks
                        .switchMap(click -> checkCodeAfterClick(mobile, smsCode, click))
                        .share();
                final Observable<Boolean> submitProgress;
                submitProgress = submitClicks.map(Step2::submitProgressShown)
                        .mergeWith(validateResultProducer
                                .filter(Step2::isSubmitFinished)
                                .map(Step2::submitProgressHidden));
                // Submit and resend progress go through one binding, so a single dialog covers
                // whichever request is running.
                ProgressDialogFragment.bindProgress(getChildFragmentManager(), submitProgress.mergeWith(resendProgress).compose(lifecycleTransformer()));
                final Observable<BindPhoneException> invalidCodeProducer;
                // Code-check failures reported as BindPhoneException, such as a wrong code, whose
                // message is shown to the user.
                invalidCodeProducer = validateResultProducer
                        .filter(Step2::isSubmitApiError)
                        .map(Notification::getThrowable)
                        .cast(BindPhoneException.class);
                final Observable<Throwable> serverErrorProducer;
                // Any other code-check failure. It is merged with the resend equivalent below for
                // the generic tip.
                serverErrorProducer = validateResultProducer
                        .filter(Step2::isSubmitNonApiError)
                        .map(Notification::getThrowable);
                // Server-reported errors from both requests show their message, and all other
                // errors show the clock or IO tip. For example, a wrong code gives a message tip,
                // while a dropped connection gives the IO tip.
                Observable.merge(invalidCodeProducer.mergeWith(codeErrorProducer).map(Step2::exceptionTip), serverErrorProducer.mergeWith(apiErrorProducer).map(this::errorTip))
                        .compose(lifecycleTransformer())
                        .subscribe(this::showTip);
                // Only a Result whose success() is true navigates. A response with success false
                // shows no tip and leaves the user on this step.
                validateResultProducer
                        .filter(Step2::isSuccessResult)
                        .compose(lifecycleTransformer())
                        .subscribe(response -> goToStep3(mobile, smsCode, response));
            }
        }

        /**
         * The click argument only matches the switchMap lambda shape. The code is read from the
         * TextView when the request is built.
         */
        private Observable<Notification<Result>> checkCodeAfterClick(String mobile, TextView smsCode, Void click) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{mobile, smsCode, click}, this, patchRedirect7, false, 5882)) {
                return (Observable<Notification<Result>>) PatchProxy.accessDispatch(new Object[]{mobile, smsCode, click}, this, patchRedirect7, false, 5882);
            } else {
                // Materialized for the same reason as in Step3: a failed check becomes a value and
                // the submit button keeps working.
                return RequestParamsObservable.create((firstParam, secondParam) -> checkCode(mobile, smsCode, firstParam, secondParam)).materialize();
            }
        }

        private Observable<Result> checkCode(String mobile, TextView smsCode, String firstParam, String secondParam) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{mobile, smsCode, firstParam, secondParam}, this, patchRedirect7, false, 5883)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, smsCode, firstParam, secondParam}, this, patchRedirect7, false, 5883);
            } else {
                return accountApi.mobileSignUpCheck(mobile, smsCode.getText().toString(), firstParam, secondParam);
            }
        }

        /**
         * Sends a new code for the same number. If the first attempt fails, captchaForError may
         * retry it with a captcha, and the whole outcome is materialized.
         */
        private Observable<Notification<Result>> resendCode(String mobile, Void click) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{mobile, click}, this, patchRedirect7, false, 5898)) {
                return (Observable<Notification<Result>>) PatchProxy.accessDispatch(new Object[]{mobile, click}, this, patchRedirect7, false, 5898);
            } else {
                // onErrorResumeNext sends every failure of the first request to captchaForError.
                // Its stream replaces the failed one, so a later captcha retry reports as the same
                // resend.
                return RequestParamsObservable.create((firstParam, secondParam) -> requestSignUpCode(mobile, firstParam, secondParam))
                        .onErrorResumeNext(e -> captchaForError(mobile, e))
                        .map(result -> result)
                        .materialize();
            }
        }

        /**
         * CaptchaDialogFragment.handleError gets the failure, the activity and a function that
         * repeats the code request with a captcha string.
         */
        private Observable<Result> captchaForError(String mobile, Throwable e) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{mobile, e}, this, patchRedirect7, false, 5899)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, e}, this, patchRedirect7, false, 5899);
            } else {
                return CaptchaDialogFragment.handleError(e, getActivity(), captcha -> requestCodeWithCaptcha(mobile, captcha));
            }
        }

        /**
         * Same endpoint as requestSignUpCode but with the captcha filled in.
         */
        private Observable<Result> requestSignUpCodeWithCaptcha(String mobile, String captcha, String firstParam, String secondParam) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{mobile, captcha, firstParam, secondParam}, this, patchRedirect7, false, 5901)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, captcha, firstParam, secondParam}, this, patchRedirect7, false, 5901);
            } else {
                return accountApi.mobileSignUpCode(mobile, captcha, firstParam, secondParam);
            }
        }

        private Observable<Result> requestSignUpCode(String mobile, String firstParam, String secondParam) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{mobile, firstParam, secondParam}, this, patchRedirect7, false, 5902)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, firstParam, secondParam}, this, patchRedirect7, false, 5902);
            } else {
                // The first attempt passes null for the captcha argument.
                return accountApi.mobileSignUpCode(mobile, null, firstParam, secondParam);
            }
        }

        /**
         * Wraps the captcha request in RequestParamsObservable so it gets the same two extra
         * values as the first attempt.
         */
        private Observable<Result> requestCodeWithCaptcha(String mobile, String captcha) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{mobile, captcha}, this, patchRedirect7, false, 5900)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, captcha}, this, patchRedirect7, false, 5900);
            } else {
                return RequestParamsObservable.create((firstParam, secondParam) -> requestSignUpCodeWithCaptcha(mobile, captcha, firstParam, secondParam));
            }
        }

        /**
         * Turns a countdown value into button text: 0 shows the plain retrieve label, and any
         * other value is appended in parentheses to the retrieve-again label.
         */
        private String countdownTextFor(Long countdown) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{countdown}, this, patchRedirect7, false, 5889)) {
                return (String) PatchProxy.accessDispatch(new Object[]{countdown}, this, patchRedirect7, false, 5889);
            } else if (countdown == 0L) {
                return getString(R.string.passport_retrieve_verify_code);
            } else {
                return getString(R.string.passport_retrieve_again) + "(" + countdown + ")";
            }
        }

        /**
         * Converts an interval tick into seconds left. Tick 0 gives 59 and tick 59 gives 0,
         * following the initial 60 emitted by startWith.
         */
        private static Long nextCountdown(Long ticks) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{ticks}, null, patchRedirect7, true, 5891)) {
                return (Long) PatchProxy.accessDispatch(new Object[]{ticks}, null, patchRedirect7, true, 5891);
            } else {
                return 60 - ticks - 1;
            }
        }

        /**
         * Here the argument is the remaining seconds, not a raw tick. Only the final 0 gives true.
         */
        private static Boolean isCountdownZero(Long ticks) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{ticks}, null, patchRedirect7, true, 5888)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{ticks}, null, patchRedirect7, true, 5888);
            } else {
                return ticks == 0;
            }
        }

        // Counts down from 60 to 0, one step per second
        private static Observable<Long> countdownTimerFor(Object anything) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{anything}, null, patchRedirect7, true, 5890)) {
                return (Observable<Long>) PatchProxy.accessDispatch(new Object[]{anything}, null, patchRedirect7, true, 5890);
            } else {
                // interval(1, SECONDS) emits ticks 0 to 59 a second apart, and take(60) ends it
                // after the 0 value. Together with startWith(60L) that gives 61 values from 60
                // down to 0.
                return Observable.interval(1L, TimeUnit.SECONDS)
                        .take(60)
                        .map(Step2::nextCountdown)
                        .startWith(60L);
            }
        }

        /**
         * Always false, whatever the error. Once one 101090 error arrives, its combineLatest slot
         * stays false for the rest of this view.
         */
        private static Boolean enabledAfterError(BindPhoneException code) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{code}, null, patchRedirect7, true, 5886)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{code}, null, patchRedirect7, true, 5886);
            } else {
                return false;
            }
        }

        /**
         * Maps the end of a code check to false, which hides the progress dialog.
         */
        static Boolean submitProgressHidden(Notification response) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect7, true, 5879)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect7, true, 5879);
            } else {
                return false;
            }
        }

        /**
         * Each submit click maps to true, which shows the progress dialog before the request
         * starts.
         */
        private static Boolean submitProgressShown(Void ignored) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{ignored}, null, patchRedirect7, true, 5881)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{ignored}, null, patchRedirect7, true, 5881);
            } else {
                return true;
            }
        }

        /**
         * Turns the progress flag into an enabling flag: while progress shows, resend is disabled.
         */
        private static Boolean negate(Boolean bool) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{bool}, null, patchRedirect7, true, 5887)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{bool}, null, patchRedirect7, true, 5887);
            } else {
                return !bool;
            }
        }

        /**
         * Combiner for resendEnabler. The three slots are countdown at zero, no resend in
         * progress, and no 101090 error.
         */
        static Boolean allTrue(Boolean b1, Boolean b2, Boolean b3) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{b1, b2, b3}, null, patchRedirect7, true, 5885)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{b1, b2, b3}, null, patchRedirect7, true, 5885);
            } else {
                return b1 && b2 && b3;
            }
        }

        /**
         * Each resend click maps to true, showing progress until the resend finishes.
         */
        private static Boolean resendProgressShown(Void ignored) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{ignored}, null, patchRedirect7, true, 5894)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{ignored}, null, patchRedirect7, true, 5894);
            } else {
                return true;
            }
        }

        /**
         * A resend counts as finished on error or completion. An onNext alone does not hide the
         * progress.
         */
        static Boolean isResendFinished(Notification response) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect7, true, 5893)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect7, true, 5893);
            } else {
                return response.isOnError() || response.isOnCompleted();
            }
        }

        /**
         * Maps a finished resend to false, hiding the progress dialog.
         */
        static Boolean resendProgressHidden(Notification response) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect7, true, 5892)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect7, true, 5892);
            } else {
                return false;
            }
        }

        /**
         * Same terminal test for the code-check request.
         */
        static Boolean isSubmitFinished(Notification response) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect7, true, 5880)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect7, true, 5880);
            } else {
                return response.isOnError() || response.isOnCompleted();
            }
        }

        /**
         * A code-check failure of any type other than BindPhoneException, shown with the generic
         * tip.
         */
        static Boolean isSubmitNonApiError(Notification response) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect7, true, 5877)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect7, true, 5877);
            } else {
                return response.isOnError() && !(response.getThrowable() instanceof BindPhoneException);
            }
        }

        /**
         * A code-check failure the server reported as BindPhoneException.
         */
        static Boolean isSubmitApiError(Notification response) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect7, true, 5878)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect7, true, 5878);
            } else {
                return response.isOnError() && response.getThrowable() instanceof BindPhoneException;
            }
        }

        /**
         * A resend failure of any other type, including one left after the captcha path.
         */
        static Boolean isResendNonApiError(Notification response) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect7, true, 5896)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect7, true, 5896);
            } else {
                return response.isOnError() && !(response.getThrowable() instanceof BindPhoneException);
            }
        }

        /**
         * A resend failure reported as BindPhoneException. The 101090 filter and the message tip
         * both read it.
         */
        static Boolean isResendApiError(Notification response) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect7, true, 5897)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect7, true, 5897);
            } else {
                return response.isOnError() && response.getThrowable() instanceof BindPhoneException;
            }
        }

        /**
         * Used by both the resend and the check streams, since both carry Result values. Errors
         * and completion items are rejected before the cast.
         */
        static Boolean isSuccessResult(Notification response) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect7, true, 5873)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect7, true, 5873);
            } else {
                return response.isOnNext() && ((Result) response.getValue()).success();
            }
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so either keeps submit disabled.
         */
        private static Boolean notEmpty(CharSequence content) {
            if (patchRedirect7 != null && PatchProxy.isSupport(new Object[]{content}, null, patchRedirect7, true, 5884)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{content}, null, patchRedirect7, true, 5884);
            } else {
                return !TextUtils.isEmpty(content);
            }
        }

    }

    /**
     * First step. It takes a phone number and a terms checkbox, requests a sign-up SMS code
     * (possibly after a captcha), and on success moves to Step2 with the number. The 101066 error
     * gets its own dialog instead of the server message.
     */
    public static class Step1 extends RxFragment {

        public static ChangeQuickRedirect patchRedirect6;

        /**
         * Created in onCreate and used for both the plain and the captcha code requests.
         */
        private AccountApi accountApi;

        // 101066: the mobile number is already registered
        private static Boolean isAlreadyRegistered(BindPhoneException code) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{code}, null, patchRedirect6, true, 6466)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{code}, null, patchRedirect6, true, 6466);
            } else {
                return 101066 == code.code;
            }
        }

        /**
         * Complement of isAlreadyRegistered. Every other code, including 101090, goes to the
         * message tip.
         */
        private static Boolean isNotAlreadyRegistered(BindPhoneException code) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{code}, null, patchRedirect6, true, 6464)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{code}, null, patchRedirect6, true, 6464);
            } else {
                return 101066 != code.code;
            }
        }

        /**
         * Server message tip for every BindPhoneException except 101066.
         */
        private static AlertDialogFragment.SimpleTipsWithKnownButton exceptionTip(BindPhoneException e) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{e}, null, patchRedirect6, true, 6458)) {
                return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{e}, null, patchRedirect6, true, 6458);
            } else {
                return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(e.getMessage());
            }
        }

        /**
         * Builds the dialog from the number currently in the field. The exception only marks that
         * the 101066 case happened.
         */
        static AlertDialogFragment.MobileAlreadyRegistered alreadyRegisteredTip(TextView mobile, BindPhoneException code) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{mobile, code}, null, patchRedirect6, true, 6459)) {
                return (AlertDialogFragment.MobileAlreadyRegistered) PatchProxy.accessDispatch(new Object[]{mobile, code}, null, patchRedirect6, true, 6459);
            } else {
                return AlertDialogFragment.MobileAlreadyRegistered.newInstance(mobile.getText().toString());
            }
        }

        /**
         * Generic tip for non-BindPhoneException failures; clock errors get their own string.
         */
        private AlertDialogFragment.SimpleTipsWithKnownButton errorTip(Throwable e) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{e}, this, patchRedirect6, false, 6457)) {
                return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect6, false, 6457);
            } else {
                return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(ThemeColors.isSystemClockError(e) ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
            }
        }

        /**
         * Takes the AlertDialogFragment base type because both SimpleTipsWithKnownButton and
         * MobileAlreadyRegistered come through the same stream.
         */
        private void showTip(AlertDialogFragment fragment) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{fragment}, this, patchRedirect6, false, 6456)) {
                PatchProxy.accessDispatchVoid(new Object[]{fragment}, this, patchRedirect6, false, 6456);
            } else {
                fragment.show(getActivity().getSupportFragmentManager(), "tips");
            }
        }

        /**
         * The number is read from the field at navigation time and handed to Step2 under "mobile".
         */
        private void goToStep2(TextView mobile, Notification response) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{mobile, response}, this, patchRedirect6, false, 6454)) {
                PatchProxy.accessDispatchVoid(new Object[]{mobile, response}, this, patchRedirect6, false, 6454);
            } else {
                Fragment next = new Step2();
                Bundle arguments = new Bundle();
                arguments.putString("mobile", mobile.getText().toString());
                next.setArguments(arguments);
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, next)
                        .commit();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect6, false, 6451)) {
                PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect6, false, 6451);
            } else {
                super.onCreate(savedInstanceState);
                // The API proxy is created once per fragment and reused by every code request.
                accountApi = PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect6, false, 6452)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect6, false, 6452);
            } else {
                return inflater.inflate(R.layout.passport_fragment_signup_step1, container, false);
            }
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect6, false, 6453)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect6, false, 6453);
            } else {
                super.onViewCreated(view, savedInstanceState);
                final SignupFragment container = (SignupFragment) getParentFragment();
                container.showStep(1);

                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.term);
                // LinkMovementMethod makes links inside the checkbox text respond to taps.
                checkBox.setMovementMethod(LinkMovementMethod.getInstance());
                final View getCodeView = view.findViewById(R.id.get_verify_code);
                final TextView mobile = (TextView) view.findViewById(R.id.mobile);
                // The host passes its own arguments here, which may be null. A missing "mobile"
                // key gives null, and TextView shows that as an empty field.
                mobile.setText(getArguments() != null ? getArguments().getString("mobile") : "");
                SignupFragment.focusAndShowKeyboard(mobile);
                // checkedChanges emits the current state on subscribe, so combineLatest gets the
                // checkbox slot before any tap.
                final Observable<Boolean> checkBoxChecked = RxCompoundButton.checkedChanges(checkBox);
                final Observable<CharSequence> mobileProducer;
                mobileProducer = RxTextView.textChanges(mobile);
                // Shared so the single click listener feeds the request, progress and enabling
                // streams.
                final Observable<Void> codeClicks = RxView.clicks(getCodeView).share();
                final Observable<Notification<Boolean>> codeResponse;
                // Each click sends the number in the field at that moment, and a newer click drops
                // the pending request. share lets every branch below reuse one request.
                codeResponse = codeClicks
                        .switchMap(click -> requestCodeAfterClick(mobile, click))
                        .share();
                final Observable<Boolean> progressEnabler;
                // True on each click and false once that request errors or completes. The stream
                // is subscribed twice, by the dialog and by codeEnabler.
                progressEnabler = codeClicks.map(Step1::progressShown)
                        .mergeWith(codeResponse
                                .filter(Step1::isTerminal)
                                .map(Step1::progressHidden));
                ProgressDialogFragment.bindProgress(getChildFragmentManager(), progressEnabler.compose(lifecycleTransformer()));
                // Server-reported failures, split next into 101066, 101090 and the rest.
                final Observable<BindPhoneException> bindPhoneError = codeResponse
                        .filter(Step1::isApiError)
                        .map(Notification::getThrowable)
                        .cast(BindPhoneException.class);
                // Failures of any other type, shown with the generic tip.
                final Observable<Throwable> apiError = codeResponse.filter(Step1::isNonApiError).map(Notification::getThrowable);
                final Observable<BindPhoneException> alreadyRegistered = bindPhoneError.filter(Step1::isAlreadyRegistered);
                // 101090 errors also pass the isNotAlreadyRegistered filter. They disable the
                // button and show their server message too.
                final Observable<BindPhoneException> sendingDisabled = bindPhoneError.filter(Step1::isSendingDisabledError);
                final Observable<BindPhoneException> otherBindPhoneError = bindPhoneError.filter(Step1::isNotAlreadyRegistered);
                final Observable<Boolean> codeEnabler;
                // The button is enabled only for a valid number, no request in progress, a checked
                // box and no 101090 error. For example, a valid number with the box unchecked
                // keeps it disabled. The mobile slot needs no startWith because textChanges emits
                // the initial text.
                codeEnabler = Observable.combineLatest(
                        mobileProducer.map(Step1::isValidMobile),
                        progressEnabler.map(Step1::negate).startWith(true),
                        checkBoxChecked,
                        sendingDisabled.map(Step1::enabledAfterError).startWith(true),
                        Step1::allTrue
                ).compose(lifecycleTransformer());
                codeEnabler.subscribe(getCodeView::setEnabled);
                // The explicit type argument lets the two dialog classes merge into one
                // AlertDialogFragment stream.
                Observable.<AlertDialogFragment>merge(
                        alreadyRegistered.map(code -> alreadyRegisteredTip(mobile, code)),
                        otherBindPhoneError.map(Step1::exceptionTip),
                        apiError.map(this::errorTip)
                )
                        .compose(lifecycleTransformer())
                        .subscribe(this::showTip);
                // Only an onNext with value true moves on. Failures are handled by the tip streams
                // above.
                codeResponse.filter(Step1::isSuccess)
                        .compose(lifecycleTransformer())
                        .subscribe(response -> goToStep2(mobile, response));
            }
        }

        /**
         * Passes the failure, the activity and a retry function taking a captcha string to
         * CaptchaDialogFragment.handleError.
         */
        private Observable<Result> captchaForError(TextView mobile, Throwable e) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{mobile, e}, this, patchRedirect6, false, 6473)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, e}, this, patchRedirect6, false, 6473);
            } else {
                return CaptchaDialogFragment.handleError(e, getActivity(), captcha -> requestCodeWithCaptcha(mobile, captcha));
            }
        }

        /**
         * Requests a code and, on failure, may retry through the captcha path.
         * map(Result::success) reduces the response to a Boolean before materializing, so
         * isSuccess checks a Boolean, not a Result.
         */
        private Observable<Notification<Boolean>> requestCodeAfterClick(TextView mobile, Void ignored) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{mobile, ignored}, this, patchRedirect6, false, 6472)) {
                return (Observable<Notification<Boolean>>) PatchProxy.accessDispatch(new Object[]{mobile, ignored}, this, patchRedirect6, false, 6472);
            } else {
                // The first attempt uses requestSignUpCode without a captcha. Any error it raises
                // is handed to captchaForError.
                return RequestParamsObservable.create((firstParam, secondParam) -> requestSignUpCode(mobile, firstParam, secondParam))
                        .onErrorResumeNext(e -> captchaForError(mobile, e))
                        .map(Result::success)
                        .materialize();
            }
        }

        /**
         * Reads the number from the field when the retry request is built, not when the first
         * click happened.
         */
        final Observable<Result> requestSignUpCodeWithCaptcha(TextView mobile, String captcha, String firstParam, String secondParam) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{mobile, captcha, firstParam, secondParam}, this, patchRedirect6, false, 6475)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, captcha, firstParam, secondParam}, this, patchRedirect6, false, 6475);
            } else {
                return accountApi.mobileSignUpCode(mobile.getText().toString(), captcha, firstParam, secondParam);
            }
        }

        /**
         * Wraps the captcha request in RequestParamsObservable so it gets the same two extra
         * values as the first attempt.
         */
        private Observable<Result> requestCodeWithCaptcha(TextView mobile, String captcha) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{mobile, captcha}, this, patchRedirect6, false, 6474)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, captcha}, this, patchRedirect6, false, 6474);
            } else {
                return RequestParamsObservable.create((firstParam, secondParam) -> requestSignUpCodeWithCaptcha(mobile, captcha, firstParam, secondParam));
            }
        }

        final Observable<Result> requestSignUpCode(TextView mobile, String firstParam, String secondParam) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{mobile, firstParam, secondParam}, this, patchRedirect6, false, 6476)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, firstParam, secondParam}, this, patchRedirect6, false, 6476);
            } else {
                // Passes null for the captcha on the first attempt.
                return accountApi.mobileSignUpCode(mobile.getText().toString(), null, firstParam, secondParam);
            }
        }

        /**
         * Materialized errors that are not BindPhoneException.
         */
        private static Boolean isNonApiError(Notification response) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect6, true, 6467)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect6, true, 6467);
            } else {
                return response.isOnError() && !(response.getThrowable() instanceof BindPhoneException);
            }
        }

        /**
         * Materialized errors the server reported as BindPhoneException.
         */
        private static Boolean isApiError(Notification response) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect6, true, 6468)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect6, true, 6468);
            } else {
                return response.isOnError() && response.getThrowable() instanceof BindPhoneException;
            }
        }

        // 101090 keeps the get-code button disabled
        private static Boolean isSendingDisabledError(BindPhoneException code) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{code}, null, patchRedirect6, true, 6465)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{code}, null, patchRedirect6, true, 6465);
            } else {
                return 101090 == code.code;
            }
        }

        /**
         * Always false, so one 101090 error keeps the get-code button disabled for the rest of
         * this view.
         */
        private static Boolean enabledAfterError(BindPhoneException e) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{e}, null, patchRedirect6, true, 6461)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{e}, null, patchRedirect6, true, 6461);
            } else {
                return false;
            }
        }

        /**
         * Turns progress shown into button disabled.
         */
        private static Boolean negate(Boolean bool) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{bool}, null, patchRedirect6, true, 6462)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{bool}, null, patchRedirect6, true, 6462);
            } else {
                return !bool;
            }
        }

        /**
         * Combiner for codeEnabler. The four slots are valid number, no request in progress, box
         * checked and no 101090 error.
         */
        static Boolean allTrue(Boolean b1, Boolean b2, Boolean b3, Boolean b4) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{b1, b2, b3, b4}, null, patchRedirect6, true, 6460)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{b1, b2, b3, b4}, null, patchRedirect6, true, 6460);
            } else {
                return b1 && b2 && b3 && b4;
            }
        }

        /**
         * Error or completion ends the request and lets the progress dialog close.
         */
        private static Boolean isTerminal(Notification response) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect6, true, 6470)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect6, true, 6470);
            } else {
                return response.isOnError() || response.isOnCompleted();
            }
        }

        /**
         * Each get-code click maps to true, showing progress until the request finishes.
         */
        private static Boolean progressShown(Void ignored) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{ignored}, null, patchRedirect6, true, 6471)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{ignored}, null, patchRedirect6, true, 6471);
            } else {
                return true;
            }
        }

        /**
         * The value is the Boolean from Result::success. A response with success false gives
         * onNext(false) and neither navigates nor shows a tip.
         */
        private static Boolean isSuccess(Notification response) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect6, true, 6455)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect6, true, 6455);
            } else {
                return response.isOnNext() && ((Boolean) response.getValue()).booleanValue();
            }
        }

        /**
         * Maps the request's end to false, hiding the progress dialog.
         */
        private static Boolean progressHidden(Notification response) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{response}, null, patchRedirect6, true, 6469)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, null, patchRedirect6, true, 6469);
            } else {
                return false;
            }
        }

        /**
         * Null input gives false before the string is checked. Any non-null text is judged by
         * ThemeColors.isMobileNumber.
         */
        private static Boolean isValidMobile(CharSequence mobile) {
            if (patchRedirect6 != null && PatchProxy.isSupport(new Object[]{mobile}, null, patchRedirect6, true, 6463)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{mobile}, null, patchRedirect6, true, 6463);
            } else {
                return mobile != null && ThemeColors.isMobileNumber(mobile.toString());
            }
        }

    }
}
