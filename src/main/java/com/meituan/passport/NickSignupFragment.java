/*
 * Runs a sign-up screen where the user picks a nickname, enters a password twice and types an
 * image captcha, with all behaviour wired as RxJava streams in onViewCreated. Text changes build a
 * SignupForm snapshot. Each submit click takes the latest snapshot and splits it three ways by
 * password length and equality, so only a well-formed form reaches the server call in
 * submitSignup. The shared, materialized server results fan out to a progress dialog, the submit
 * button state, tip dialogs, field focus and clearing, captcha reloads and, on success, storing
 * the user and closing the activity. accountApi and captchaApi must be set in onCreate before the
 * view streams fire.
 */
package com.meituan.passport;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.exception.BindPhoneException;
import com.meituan.passport.pojo.User;
import com.meituan.passport.service.CaptchaSource;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

import rx.Notification;
import rx.Observable;
import rx.Observer;
import rx.subjects.PublishSubject;

/**
 * Every method below begins with the same redirect check before running its own body; static
 * helpers pass null instead of this to it.
 */
public class NickSignupFragment extends RxFragment {
    // Robust hot-patch redirect; when set, calls are dispatched to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in onCreate from the environment's API factory and used by signUp; it is null until
     * onCreate runs, so the view streams rely on onCreate coming first in the fragment lifecycle.
     */
    AccountApi accountApi;
    /**
     * Also built in onCreate; requestCaptcha turns each captcha key into an image request through
     * it.
     */
    CaptchaApi captchaApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5616)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5616);
            return;
        }
        super.onCreate(savedInstanceState);
        this.accountApi = PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class);
        this.captchaApi = PassportEnvironment.getInstance().getApiFactory().create(CaptchaApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{layoutInflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5617)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5617);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.passport_fragment_nick_signup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5618)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5618);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.term);
        // Makes links in the checkbox label respond to taps; the checked state is read later as
        // one of the three conditions for enabling submit.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvUsername = (TextView) view.findViewById(R.id.username);
        TextView tvPassword = (TextView) view.findViewById(R.id.password);
        TextView tvConfirmPassword = (TextView) view.findViewById(R.id.confirm_password);
        ImageView ivCaptcha = (ImageView) view.findViewById(R.id.captcha_image);
        View captchaProgress = view.findViewById(R.id.captcha_loading_progress);
        EditText etCaptcha = (EditText) view.findViewById(R.id.captcha);
        View viewSubmit = view.findViewById(R.id.submit);
        // Shared so the several chains built from rxSubmit reuse one click listener; each
        // RxView.clicks subscription sets its own OnClickListener, which would replace the
        // previous one.
        Observable<Void> rxClick = RxView.clicks(viewSubmit).share();
        // textChanges emits each field's current text on subscribe, so combineLatest yields a
        // first SignupForm at once and a fresh snapshot on every keystroke in any of the four
        // fields.
        Observable<SignupForm> rxForm = Observable.combineLatest(RxTextView.textChanges(tvUsername), RxTextView.textChanges(tvPassword),
                RxTextView.textChanges(tvConfirmPassword), RxTextView.textChanges(etCaptcha), NickSignupFragment::createForm);
        // the latest form content at the moment of each submit click
        Observable<SignupForm> rxSubmit = rxClick.withLatestFrom(rxForm, NickSignupFragment::selectForm);
        // The three filters split each submit by password alone. A length below 6 or above 32
        // lands here, so a 3-character password shows the length tip and never calls the server.
        Observable<Object> rxInvalidSubmit = rxSubmit.filter(NickSignupFragment::isLengthInvalid).cast(Object.class);
        // Passwords that are in range but differ land here, e.g. 'abcdef' against 'abcdeg'.
        // SignupForm.isValid only compares lengths, so the button can be enabled for this case and
        // this branch catches it.
        Observable<Object> rxPasswordMismatch = rxSubmit.filter(NickSignupFragment::isPasswordMismatch).cast(Object.class);
        // Only in-range, matching passwords reach the network; the three predicates place every
        // form in exactly one branch.
        Observable<SignupForm> rxSignup = rxSubmit.filter(NickSignupFragment::isPasswordValid);
        // share makes one signup request per valid submit even though many chains below subscribe
        // to the result; without it each subscriber would send its own request.
        Observable<Notification<User>> rxSignupCompleted = rxSignup.flatMap(this::submitSignup).share();
        // Emits true when a valid submit starts and false once its result ends with onCompleted or
        // onError. An onNext carrying the user does not clear it on its own.
        Observable<Boolean> rxProcessing = Observable.merge(rxSignup.map(NickSignupFragment::alwaysValid),
                rxSignupCompleted.filter(NickSignupFragment::isCompleted).map(NickSignupFragment::isFalse));
        // bindToLifecycle ends this subscription with the fragment, so the progress dialog stops
        // following the flag once the view is gone.
        ProgressDialogFragment.bind(getChildFragmentManager(), rxProcessing.compose(bindToLifecycle()));
        // Submit is enabled only while the form passes isValid, the terms box is checked and no
        // request is running. startWith(true) supplies the idle value before any submit, so
        // combineLatest can emit from the start.
        Observable<Boolean> rxSubmitEnabled = Observable.combineLatest(rxForm.map(SignupForm::isValid), RxCompoundButton.checkedChanges(checkBox),
                rxProcessing.map(NickSignupFragment::negate).startWith(Boolean.valueOf(true)), NickSignupFragment::allTrue).compose(bindToLifecycle());
        rxSubmitEnabled.subscribe(viewSubmit::setEnabled);
        // Keeps the error results whose throwable is a BindPhoneException. Their code picks which
        // field to focus, their message is shown as the tip, and they also trigger a captcha
        // reload.
        Observable<BindPhoneException> rxFormError = rxSignupCompleted.filter(NickSignupFragment::isFormValid).map(Notification::getThrowable).cast(BindPhoneException.class);
        // Server codes that move focus to the username field. A code outside this list and outside
        // the password and captcha codes only gets the tip and the captcha reload.
        final List<Integer> usernameErrorCodes = Arrays.asList(new Integer[]{Integer.valueOf(101022), Integer.valueOf(101023), Integer.valueOf(101018), Integer.valueOf(101017),
                Integer.valueOf(101021), Integer.valueOf(101020)});
        Observable<BindPhoneException> rxUsernameErrors = rxFormError.filter((BindPhoneException err) -> isErrorCodeIn(usernameErrorCodes, err));

        // Codes 101024 and 101087 empty both password fields and focus the first, the same
        // reaction as the two client-side password checks.
        Observable<BindPhoneException> rxPasswordErrors = rxFormError.filter(NickSignupFragment::isDuplicateError);
        // Code 101061 moves focus to the captcha field, which the reload triggered by rxFormError
        // also empties.
        Observable<BindPhoneException> rxCaptchaErrors = rxFormError.filter(NickSignupFragment::isCaptchaWrong);
        // Every error that is not a BindPhoneException gets the clock or I/O message from
        // getErrorTip instead of a server text.
        Observable<Throwable> rxOtherErrors = rxSignupCompleted.filter(NickSignupFragment::isFormError).map(Notification::getThrowable);
        // All four tip sources merge into one chain, so a single subscriber shows the dialogs;
        // each string becomes a dialog builder that is passed to showTips.
        Observable.merge(rxInvalidSubmit.map(this::getLengthTip), rxPasswordMismatch.map(this::getPasswordMismatchTip),
                rxFormError.map(Throwable::getMessage), rxOtherErrors.map(this::getErrorTip))
                .map(AlertDialogFragment.SimpleTipsWithKnownButton::newInstance).compose(bindToLifecycle()).subscribe(this::showTips);

        // Both client-side rejections and the password server codes empty the password pair, so
        // the user retypes both.
        Observable.merge(rxInvalidSubmit, rxPasswordMismatch, rxPasswordErrors).compose(bindToLifecycle())
                .subscribe((Object ignored) -> clearAndFocus(tvPassword, tvConfirmPassword, ignored));

        // tvUsername is a TextView, so this call resolves to the TextView overload of
        // focusOnError; etCaptcha below is an EditText and picks the more specific EditText
        // overload.
        rxUsernameErrors.compose(bindToLifecycle()).subscribe((BindPhoneException err) -> focusOnError(tvUsername, err));

        rxCaptchaErrors.compose(bindToLifecycle()).subscribe((BindPhoneException err) -> focusOnError(etCaptcha, err));

        // Only the onNext notification carries the User; onCompleted and onError notifications are
        // filtered out here.
        rxSignupCompleted.filter(Notification::isOnNext).map(Notification::getValue).compose(bindToLifecycle()).subscribe(this::finishWithUser);

        // captcha image: reloaded on start, on tapping it or the change button, and after a form error
        PublishSubject<Notification<Bitmap>> captchaResults = PublishSubject.create();
        // Shared for the same single-listener reason as the submit clicks.
        Observable<Void> viewClick = RxView.clicks(view.findViewById(R.id.change_captcha)).share();
        // startWith(new Object()) gives one trigger on subscription, which loads the first
        // captcha. The trigger stream and captchaResults both go to RxHelper.bindResults, whose
        // output feeds requestCaptcha, the loading flag and the clearing of the answer field
        // below.
        Observable<Object> rxChangeCaptcha = RxHelper.bindResults(Observable.merge(viewClick, RxView.clicks(ivCaptcha).share(), rxFormError).startWith(new Object()), captchaResults);

        // Supplies the key observable that each captcha request starts from.
        CaptchaSource captchaSource = PassportEnvironment.getInstance().getCaptchaSource();
        // Each trigger starts a request whose notifications are pushed into the subject. The raw
        // Observer cast lets the Notification<Bitmap> subject subscribe to the untyped stream that
        // requestCaptcha returns.
        rxChangeCaptcha.flatMap((Object trigger) -> requestCaptcha(captchaSource, trigger)).compose(bindToLifecycle()).subscribe((Observer) captchaResults);

        // Failed loads arrive as onError notifications and are dropped here, so the image view
        // keeps its previous bitmap.
        Observable<Bitmap> triggerResult = captchaResults.filter(Notification::isOnNext).map(Notification::getValue).compose(bindToLifecycle());
        triggerResult.subscribe(ivCaptcha::setImageBitmap);
        // True on each trigger and false on every notification from a load, whether an image, a
        // completion or an error, so the spinner is turned off after a failed load too.
        Observable<Boolean> rxCaptchaLoading = rxChangeCaptcha.map(NickSignupFragment::alwaysTrue).mergeWith(captchaResults.map(NickSignupFragment::alwaysFalse)).compose(bindToLifecycle());
        // Each trigger empties the answer field, because the old answer belongs to the previous
        // image.
        rxChangeCaptcha.compose(bindToLifecycle()).subscribe((Object ignored) -> clearText(etCaptcha, ignored));

        // Shows the spinner while loading and hides it when idle, the opposite of the image
        // mapping below, so only one of spinner and image shows at a time.
        Observable<Integer> progressVisibility = rxCaptchaLoading.map(NickSignupFragment::toGoneVisibility);
        progressVisibility.subscribe(captchaProgress::setVisibility);
        Observable<Integer> captchaVisibility = rxCaptchaLoading.map(NickSignupFragment::toGoneWhenTrue);
        captchaVisibility.subscribe(ivCaptcha::setVisibility);
        // Every BindPhoneException result also empties the captcha answer.
        rxFormError.compose(bindToLifecycle()).subscribe((BindPhoneException err) -> clearTextOnError(etCaptcha, err));
    }

    /**
     * Converts the form's CharSequences to Strings for the API; city and unionId arrive from
     * RxHelper.withParams through submitSignup.
     */
    final Observable signUp(SignupForm form, String city, String unionId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{form, city, unionId}, this, changeQuickRedirect, false, 5645)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{form, city, unionId}, this, changeQuickRedirect, false, 5645);
        }
        return this.accountApi.signUpByNick(form.username.toString(), form.password.toString(), form.captcha.toString(), city, unionId);
    }

    /**
     * trigger is not read. Each key from the source becomes an image request, and materialize
     * wraps values, errors and completion as notifications, so a failed load does not end the
     * outer flatMap and later triggers still work.
     */
    final Observable requestCaptcha(CaptchaSource captchaSource, Object trigger) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{captchaSource, trigger}, this, changeQuickRedirect, false, 5625)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{captchaSource, trigger}, this, changeQuickRedirect, false, 5625);
        }
        Observable<String> captchaKeys = captchaSource.observeCaptchaKey();
        return captchaKeys.flatMap(this.captchaApi::getImage).materialize();
    }

    /**
     * Shows the dialog through the activity's fragment manager under the tag "tips"; getActivity()
     * is dereferenced, so this needs the fragment to be attached.
     */
    private void showTips(AlertDialogFragment.SimpleTipsWithKnownButton builder) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, 5630)) {
            PatchProxy.accessDispatchVoid(new Object[]{builder}, this, changeQuickRedirect, false, 5630);
        } else {
            builder.show(getActivity().getSupportFragmentManager(), "tips");
        }
    }

    /**
     * Stores the signed-up user in the UserCenter instance, then finishes the host activity, which
     * ends the flow.
     */
    private void finishWithUser(User user) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 5626)) {
            PatchProxy.accessDispatchVoid(new Object[]{user}, this, changeQuickRedirect, false, 5626);
            return;
        }
        UserCenter.getInstance(getActivity()).setUser(user);
        getActivity().finish();
    }

    /**
     * Combiner for the four text streams; the text stays as CharSequence and is only converted to
     * String in signUp.
     */
    static SignupForm createForm(CharSequence username, CharSequence password, CharSequence confirmPassword, CharSequence captcha) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{username, password, confirmPassword, captcha}, null, changeQuickRedirect, true, 5649)) {
            return (SignupForm) PatchProxy.accessDispatch(new Object[]{username, password, confirmPassword, captcha}, null, changeQuickRedirect, true, 5649);
        }
        return new SignupForm(username, password, confirmPassword, captcha);
    }

    /**
     * Maps every captcha-load notification to false, which ends the loading flag.
     */
    private static Boolean alwaysFalse(Notification ignored) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ignored}, null, changeQuickRedirect, true, 5623)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ignored}, null, changeQuickRedirect, true, 5623);
        }
        return Boolean.valueOf(false);
    }

    /**
     * Marks each captcha trigger as the start of loading.
     */
    static Boolean alwaysTrue(Object ignored) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ignored}, null, changeQuickRedirect, true, 5624)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ignored}, null, changeQuickRedirect, true, 5624);
        }
        return Boolean.valueOf(true);
    }

    private static void clearText(EditText view, Object ignored) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, ignored}, null, changeQuickRedirect, true, 5622)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, ignored}, null, changeQuickRedirect, true, 5622);
        } else {
            view.setText("");
        }
    }

    /**
     * Same effect as clearText, but with the parameter types of the form-error stream.
     */
    static void clearTextOnError(EditText view, BindPhoneException ignored) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, ignored}, null, changeQuickRedirect, true, 5619)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, ignored}, null, changeQuickRedirect, true, 5619);
        } else {
            view.setText("");
        }
    }

    // 4 is View.INVISIBLE, 0 is View.VISIBLE
    private static Integer toGoneWhenTrue(Boolean value) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, 5620)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, 5620);
        }
        return Integer.valueOf(value.booleanValue() ? 4 : 0);
    }

    /**
     * true gives 0 (visible) and false gives 4 (invisible); used for the loading spinner.
     */
    private static Integer toGoneVisibility(Boolean value) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, 5621)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, 5621);
        }
        return Integer.valueOf(!value.booleanValue() ? 4 : 0);
    }

    /**
     * Turns the processing flag into the idle input of the submit-enabled combination.
     */
    private static Boolean negate(Boolean value) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, 5640)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, 5640);
        } else {
            return Boolean.valueOf(value.booleanValue() ? false : true);
        }
    }

    /**
     * True only for error notifications whose throwable is not a BindPhoneException; together with
     * isFormValid it sends every error to exactly one of the two branches.
     */
    private static Boolean isFormError(Notification result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, true, 5634)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, true, 5634);
        } else {
            return Boolean.valueOf(result.isOnError() && !(result.getThrowable() instanceof BindPhoneException));
        }
    }

    /**
     * Returns false for any notification; it is applied after isCompleted to switch the processing
     * flag off.
     */
    private static Boolean isFalse(Notification result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, true, 5641)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, true, 5641);
        }
        return Boolean.valueOf(false);
    }

    /**
     * True for error notifications that carry a BindPhoneException; onNext and onCompleted give
     * false.
     */
    private static Boolean isFormValid(Notification result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, true, 5638)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, true, 5638);
        } else {
            return Boolean.valueOf(result.isOnError() && (result.getThrowable() instanceof BindPhoneException));
        }
    }

    /**
     * Combiner for withLatestFrom: the click carries no data, so the form snapshot is the result.
     */
    private static SignupForm selectForm(Void ignored, SignupForm form) {
        return form;
    }

    /**
     * onCompleted or onError marks the end of one request. A successful request emits onNext then
     * onCompleted, so processing ends once, at completion.
     */
    static Boolean isCompleted(Notification result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, true, 5642)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, true, 5642);
        } else {
            return Boolean.valueOf(result.isOnCompleted() || result.isOnError());
        }
    }

    /**
     * All three enable conditions must hold; a false in any one of them disables submit.
     */
    private static Boolean allTrue(Boolean a, Boolean b, Boolean c) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{a, b, c}, null, changeQuickRedirect, true, 5639)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{a, b, c}, null, changeQuickRedirect, true, 5639);
        } else {
            return Boolean.valueOf((a.booleanValue() && b.booleanValue()) && c.booleanValue());
        }
    }

    /**
     * The form argument is not read; only the fixed length message is returned.
     */
    private String getLengthTip(Object signupString) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{signupString}, this, changeQuickRedirect, false, 5633)) {
            return (String) PatchProxy.accessDispatch(new Object[]{signupString}, this, changeQuickRedirect, false, 5633);
        }
        return getString(R.string.passport_signup_tips_password_length_improper);
    }

    private String getPasswordMismatchTip(Object signupResult) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{signupResult}, this, changeQuickRedirect, false, 5632)) {
            return (String) PatchProxy.accessDispatch(new Object[]{signupResult}, this, changeQuickRedirect, false, 5632);
        }
        return getString(R.string.passport_signup_tips_passwords_not_equal);
    }

    /**
     * NetworkErrors.isSystemClockError chooses between the clock message and the general I/O
     * message.
     */
    private String getErrorTip(Throwable err) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{err}, this, changeQuickRedirect, false, 5631)) {
            return (String) PatchProxy.accessDispatch(new Object[]{err}, this, changeQuickRedirect, false, 5631);
        }
        return getString(NetworkErrors.isSystemClockError(err) ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error);
    }

    /**
     * Boxes the exception's code and checks list membership, so it is compared with the list's
     * Integer elements by equals.
     */
    private static Boolean isErrorCodeIn(final List<Integer> codes, BindPhoneException err) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{codes, err}, null, changeQuickRedirect, true, 5637)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{codes, err}, null, changeQuickRedirect, true, 5637);
        } else {
            return Boolean.valueOf(codes.contains(Integer.valueOf(err.code)));
        }
    }

    private static Boolean isDuplicateError(BindPhoneException err) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{err}, null, changeQuickRedirect, true, 5636)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{err}, null, changeQuickRedirect, true, 5636);
        } else {
            return Boolean.valueOf((101024 == err.code) || 101087 == err.code);
        }
    }

    private static Boolean isCaptchaWrong(BindPhoneException err) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{err}, null, changeQuickRedirect, true, 5635)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{err}, null, changeQuickRedirect, true, 5635);
        } else {
            return Boolean.valueOf(101061 == err.code);
        }
    }

    /**
     * Used for the captcha field; the exception is not read.
     */
    static void focusOnError(EditText view, BindPhoneException err) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, err}, null, changeQuickRedirect, true, 5627)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, err}, null, changeQuickRedirect, true, 5627);
        } else {
            view.requestFocus();
        }
    }

    private static void focusOnError(TextView tvUsername, BindPhoneException ignored) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tvUsername, ignored}, null, changeQuickRedirect, true, 5628)) {
            PatchProxy.accessDispatchVoid(new Object[]{tvUsername, ignored}, null, changeQuickRedirect, true, 5628);
        } else {
            tvUsername.requestFocus();
        }
    }

    /**
     * Clears both fields first, then focuses the first one so the user starts retyping from the
     * top.
     */
    private static void clearAndFocus(TextView tvPassword, TextView tvConfirmPassword, Object ignored) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tvPassword, tvConfirmPassword, ignored}, null, changeQuickRedirect, true, 5629)) {
            PatchProxy.accessDispatchVoid(new Object[]{tvPassword, tvConfirmPassword, ignored}, null, changeQuickRedirect, true, 5629);
            return;
        }
        tvPassword.setText("");
        tvConfirmPassword.setText("");
        tvPassword.requestFocus();
    }

    /**
     * Maps each valid submit to true, which switches processing on.
     */
    private static Boolean alwaysValid(SignupForm signupResult) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{signupResult}, null, changeQuickRedirect, true, 5643)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{signupResult}, null, changeQuickRedirect, true, 5643);
        }
        return Boolean.valueOf(true);
    }

    /**
     * Both bounds are inclusive: lengths 6 and 32 pass, 5 and 33 fail. TextUtils.equals compares
     * the characters, not just the lengths.
     */
    private static Boolean isPasswordValid(SignupForm form) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{form}, null, changeQuickRedirect, true, 5646)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{form}, null, changeQuickRedirect, true, 5646);
        }
        return Boolean.valueOf(form.password.length() >= 6 && form.password.length() <= 32 && TextUtils.equals(form.password, form.confirmPassword));
    }

    /**
     * Exact complement of the range test used in isPasswordValid and isPasswordMismatch.
     */
    private static Boolean isLengthInvalid(SignupForm form) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{form}, null, changeQuickRedirect, true, 5648)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{form}, null, changeQuickRedirect, true, 5648);
        }
        return Boolean.valueOf(form.password.length() < 6 || form.password.length() > 32);
    }

    /**
     * Uses isPasswordValid's range check, so a password that is too short and also mismatched
     * shows only the length tip.
     */
    private static Boolean isPasswordMismatch(SignupForm form) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{form}, null, changeQuickRedirect, true, 5647)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{form}, null, changeQuickRedirect, true, 5647);
        }
        return Boolean.valueOf(form.password.length() >= 6 && form.password.length() <= 32 && !TextUtils.equals(form.password, form.confirmPassword));
    }

    /**
     * materialize stops a server failure from ending rxSignupCompleted, so the user can fix the
     * form and submit again. The outcome arrives as onNext and onCompleted notifications or as one
     * onError notification.
     */
    private Observable<Notification<User>> submitSignup(SignupForm form) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{form}, this, changeQuickRedirect, false, 5644)) {
            return (Observable<Notification<User>>) PatchProxy.accessDispatch(new Object[]{form}, this, changeQuickRedirect, false, 5644);
        }
        return RxHelper.withParams((city, unionId) -> signUp(form, city, unionId)).materialize();
    }

    /**
     * Immutable snapshot of the four field texts, built on each text change.
     */
    static class SignupForm {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CharSequence captcha;
        final CharSequence confirmPassword;
        final CharSequence password;
        final CharSequence username;

        /**
         * Private, but reachable from the enclosing class, which creates instances only through
         * createForm.
         */
        private SignupForm(CharSequence username, CharSequence password, CharSequence confirmPassword, CharSequence captcha) {
            this.username = username;
            this.password = password;
            this.confirmPassword = confirmPassword;
            this.captcha = captcha;
        }

        /**
         * True when all four fields are non-empty and both passwords have the same length.
         * Equal-length passwords with different characters still pass here and are rejected at
         * submit.
         */
        public boolean isValid() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6099)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6099)).booleanValue();
            }
            return (TextUtils.isEmpty(this.username) || TextUtils.isEmpty(this.password) || TextUtils.isEmpty(this.confirmPassword) || TextUtils.isEmpty(this.captcha) || this.password.length() != this.confirmPassword.length()) ? false : true;
        }
    }
}
