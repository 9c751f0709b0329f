/*
 * Runs a phone-number login screen. The user types a number, asks for a six-character code by SMS
 * or by voice call, and submits it. Text watchers keep phoneValid and captchaValid in step with
 * the two fields, and these flags enable or disable the buttons. The SMS request zips a device
 * token with device info into a passport request, and may loop through a picture-captcha dialog
 * before a code is sent. voiceCodeMode follows whichever countdown started last and picks the
 * submit route. Both routes end in requestLoginToken, whose session token is stored and announced
 * before the main screen opens.
 */
package com.meituan.qcsr.android.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.exception.BindPhoneException;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.location.LocationManager2;
import com.meituan.qcsr.android.log.ParamsBuilder;
import com.meituan.qcsr.android.model.busevent.CancelLoginEvent;
import com.meituan.qcsr.android.model.busevent.UserChangedEvent;
import com.meituan.qcsr.android.network.ActionSubscriber;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.api.IAuthService;
import com.meituan.qcsr.android.network.auth.SmsApi;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.report.EventReporter;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.common.SimpleTextWatcher;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.ui.workbench.MainActivity;
import com.meituan.qcsr.android.util.DeviceInfo;
import com.meituan.qcsr.android.util.DeviceInfo2;
import com.meituan.qcsr.android.util.DialogHelper;
import com.meituan.qcsr.android.util.EventBusHelper;
import com.meituan.qcsr.android.util.PhoneValidator;
import com.meituan.qcsr.android.util.UrlConfig;
import com.meituan.qcsr.android.widget.AutoCompleteTextViewWithClearButton;
import com.meituan.qcsr.android.widget.EditTextWithClearButton;
import com.meituan.qcsr.android.widget.SimpleDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every method first checks this hook. When it is set and PatchProxy.isSupport accepts the
     * call, the arguments go to PatchProxy.accessDispatch or accessDispatchVoid under a per-method
     * integer id, and the body below is skipped. Otherwise the method runs its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView smsCaptchaText;
    private TextView voiceCaptchaText;

    private AutoCompleteTextViewWithClearButton phoneNumberEdit;
    private EditTextWithClearButton captchaEditText;
    /**
     * Holds true only while the captcha field contains exactly six characters. The captcha watcher
     * writes it and updateButtons reads it.
     */
    private boolean captchaValid;
    /**
     * Shows the picture-captcha dialog. showPictureCaptcha hands it requestSmsCaptcha as the
     * callback that resends the SMS request.
     */
    private com.meituan.qcsr.android.ui.login.CaptchaSender loginPresenter;
    /**
     * The phone watcher sets this from PhoneValidator, but only while no SMS countdown runs. It
     * drives the voice and login buttons, and through the watcher the SMS button.
     */
    private boolean phoneValid;
    private Button loginSubmitButton;
    /**
     * phoneNumber and captchaCode mirror the two fields. The request builders read them when they
     * run, so an edit made before a request is built is included.
     */
    private String phoneNumber;
    private String captchaCode;
    /**
     * Holds only the SMS countdown, so that cancelCountdown can stop it. The voice countdown is
     * never kept here.
     */
    private Subscription countDownSubscription;
    /**
     * True from startSmsCountdown until that countdown completes or cancelCountdown runs. While it
     * is true, the phone watcher leaves phoneValid and the SMS button alone.
     */
    private boolean smsCountingDown;
    private CheckBox userAgreementCheckBox;
    private TextView userAgreementLinkText;
    /**
     * Chooses the submit route. startVoiceCountdown sets it and startSmsCountdown clears it.
     */
    private boolean voiceCodeMode;
    /**
     * Blocks a new voice request until the 60-second voice countdown completes or fails.
     */
    private boolean voiceCountingDown;
    /**
     * Created on first use by showProgress and reused by every later SMS request.
     */
    private ProgressDialog progressDialog;

    // Rethrows the error so it reaches the subscriber's error path.
    private static User unwrapUser(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, (Object)null, changeQuickRedirect, true, 8345)) {
            return (User)PatchProxy.accessDispatch(new Object[]{throwable}, (Object)null, changeQuickRedirect, true, 8345);
        } else {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Turns the interval's tick count into seconds left. With seconds at 60, ticks 0, 1 and 2 give
     * 60, 59 and 58. The take(60) in startCountdown stops after the value 1.
     */
    static Long secondsRemaining(int seconds, Long elapsed) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(seconds), elapsed}, (Object)null, changeQuickRedirect, true, 8349) ? (Long)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(seconds), elapsed}, (Object)null, changeQuickRedirect, true, 8349) : Long.valueOf((long)seconds - elapsed.longValue());
    }

    /**
     * sendSmsCode's zip combiner returns an Observable, so flatMap through this identity flattens
     * the nested stream into the request's own results.
     */
    private static <T> Observable<T> identityObservableDup(Observable<T> observable) {
        return observable;
    }

    /**
     * Same flattening as identityObservableDup, used by loginBySms for the Observable<User> that
     * mobileLogin2 returns.
     */
    private static <T> Observable<T> identityObservable(Observable<T> observable) {
        return observable;
    }

    /**
     * Used by checkVoiceLogin's onErrorReturn. Throwing here makes a failed voice-code check end
     * the stream with an error rather than continuing with a User.
     */
    static User unwrapUserStatic(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, (Object)null, changeQuickRedirect, true, 8348)) {
            return (User)PatchProxy.accessDispatch(new Object[]{throwable}, (Object)null, changeQuickRedirect, true, 8348);
        } else {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Inflates the layout and wires the views through setupToolbar before creating the captcha
     * presenter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8315)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8315);
        } else {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_dynamic_login);
            this.setupToolbar();
            this.loginPresenter = new com.meituan.qcsr.android.ui.login.CaptchaSender(this);
        }
    }

    /**
     * Titles the action bar with the app name.
     */
    @Override
    protected void setupActionBar(ActionBarBuilder actionBarBuilder) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{actionBarBuilder}, this, changeQuickRedirect, false, 8316)) {
            PatchProxy.accessDispatchVoid(new Object[]{actionBarBuilder}, this, changeQuickRedirect, false, 8316);
        } else {
            actionBarBuilder.setTitle(R.string.app_name);
        }
    }

    /**
     * Finds the views and routes every clickable one, including the standards link, to onClick.
     * initPhoneInput runs only after phoneNumberEdit has been found, because it attaches a watcher
     * and adapter to that field.
     */
    private void setupToolbar() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8317)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8317);
        } else {
            this.loginSubmitButton = (Button)this.findViewById(R.id.btn_login_submit);
            this.smsCaptchaText = (TextView)this.findViewById(R.id.tv_get_sms_captcha);
            this.voiceCaptchaText = (TextView)this.findViewById(R.id.tv_get_voice_captcha);
            this.userAgreementCheckBox = (CheckBox)this.findViewById(R.id.cb_user_agreement_reference);
            this.userAgreementLinkText = (TextView)this.findViewById(R.id.tv_user_agreement_reference_link);
            this.loginSubmitButton.setOnClickListener(this);
            this.smsCaptchaText.setOnClickListener(this);
            this.voiceCaptchaText.setOnClickListener(this);
            this.userAgreementLinkText.setOnClickListener(this);
            this.findViewById(R.id.tv_standard).setOnClickListener(this);
            this.captchaEditText = (EditTextWithClearButton)this.findViewById(R.id.et_captcha);
            this.phoneNumberEdit = (AutoCompleteTextViewWithClearButton)this.findViewById(R.id.et_phone_number);
            this.initPhoneInput();
            // Each edit stores the text, rechecks the six-character rule and refreshes the
            // buttons. For example, typing the sixth digit turns captchaValid true, and login
            // becomes enabled if phoneValid is already true.
            this.captchaEditText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String val) {
                    super.onTextChanged(val);
                    DynamicLoginActivity.this.captchaCode = val;
                    DynamicLoginActivity.this.captchaValid = DynamicLoginActivity.this.isCaptchaValid(val);
                    DynamicLoginActivity.this.updateButtons();
                }
            });
        }
    }

    private void initPhoneInput() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8319)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8319);
        } else {
            // During an SMS countdown the number is still stored, but validation is skipped.
            // phoneValid therefore keeps its last value, and the SMS button stays disabled until
            // the countdown ends.
            this.phoneNumberEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(String val) {
                    super.onTextChanged(val);
                    DynamicLoginActivity.this.phoneNumber = val;
                    if (!DynamicLoginActivity.this.smsCountingDown) {
                        DynamicLoginActivity.this.phoneValid = PhoneValidator.isValidPhoneNumber(DynamicLoginActivity.this.phoneNumber);
                        DynamicLoginActivity.this.smsCaptchaText.setEnabled(DynamicLoginActivity.this.phoneValid);
                        DynamicLoginActivity.this.updateButtons();
                    }
                }
            });
            // Numbers saved by earlier code requests feed the drop-down. The adapter is attached
            // only when at least one number is saved, so a first-time user gets no suggestions.
            List<String> lastLoginPhoneNumbers = UserSession.getInstance().getLoginPhoneNumbers();
            if (!lastLoginPhoneNumbers.isEmpty()) {
                ArrayAdapter adapter = new ArrayAdapter(this, R.layout.listitem_phone_number, R.id.tv_phone_item, lastLoginPhoneNumbers);
                this.phoneNumberEdit.setThreshold(0);
                this.phoneNumberEdit.setAdapter(adapter);
            }

        }
    }

    /**
     * Login needs both a valid phone and a six-character code, while the voice button needs only a
     * valid phone. The SMS button is left to the phone watcher and the countdown code.
     */
    private void updateButtons() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8321)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8321);
        } else {
            this.loginSubmitButton.setEnabled(this.phoneValid && this.captchaValid);
            this.voiceCaptchaText.setEnabled(this.phoneValid);
        }
    }

    /**
     * Checks only emptiness and length. "123456" and "abcdef" both pass, while "12345" and null
     * fail.
     */
    private boolean isCaptchaValid(String captchaCode) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{captchaCode}, this, changeQuickRedirect, false, 8318) ? ((Boolean)PatchProxy.accessDispatch(new Object[]{captchaCode}, this, changeQuickRedirect, false, 8318)).booleanValue() : !TextUtils.isEmpty(captchaCode) && captchaCode.length() == 6;
    }

    /**
     * Saves the number for the drop-down before sending, so it is kept even if the send fails. The
     * SMS button is disabled with a submitting label so a second tap cannot start another request.
     * The send itself carries an empty picture-captcha value.
     */
    private void requestSmsCode() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8322)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8322);
        } else {
            UserSession.getInstance().saveLoginPhoneNumber(this.phoneNumber);
            this.smsCaptchaText.setEnabled(false);
            this.smsCaptchaText.setText(R.string.login_get_sms_captcha_submitting);
            this.phoneNumberEdit.dismissDropDown();
            this.sendSmsCode("");
        }
    }

    private void sendSmsCode(String picCaptcha) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{picCaptcha}, this, changeQuickRedirect, false, 8326)) {
            PatchProxy.accessDispatchVoid(new Object[]{picCaptcha}, this, changeQuickRedirect, false, 8326);
        } else {
            // The progress dialog stays up until onError or onCompleted hides it.
            this.showProgress();
            // Zips the device token stream with the device info stream into one code request and
            // flattens it. The subscription is bound to DESTROY so it ends with the screen, and
            // results arrive on the main thread for the UI updates.
            Observable.zip(PassportEnvironment.getInstance().getDeviceProvider().observe(), DeviceInfo.observeDeviceInfo(), (responseToken, response) -> this.mobileLoginCode2(picCaptcha, responseToken, response)).flatMap(DynamicLoginActivity::identityObservableDup).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                // A sent code shows a toast, moves focus to the captcha field and starts the
                // 60-second SMS countdown, which also clears voiceCodeMode.
                public void onCodeSent(Result result) {
                    Toast.makeText(DynamicLoginActivity.this, R.string.login_sms_captcha_send_prompt, 0).show();
                    DynamicLoginActivity.this.captchaEditText.requestFocus();
                    DynamicLoginActivity.this.startSmsCountdown();
                }

                @Override
                public void onError(Throwable throwable) {
                    DynamicLoginActivity.this.hideProgress();
                    DynamicLoginActivity.this.smsCaptchaText.setText(R.string.login_sms_captcha_send_repeat_text);
                    if (throwable instanceof BindPhoneException) {
                        DynamicLoginActivity.this.handleBindPhoneError((BindPhoneException)throwable);
                    } else {
                        DynamicLoginActivity.this.showNetworkError(throwable);
                    }
                }

                @Override
                public void onCompleted() {
                    DynamicLoginActivity.this.hideProgress();
                }

                @Override
                public void onNext(Object result) {
                    this.onCodeSent((Result)result);
                }
            });
        }
    }

    /**
     * Reuses one dialog. The isShowing check keeps a repeated call from showing it twice.
     */
    private void showProgress() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8324)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8324);
        } else {
            if (this.progressDialog == null) {
                this.progressDialog = createProgressDialog(this);
            }

            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }

        }
    }

    private void hideProgress() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8325)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8325);
        } else {
            // Does nothing if no request has created the dialog yet.
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

        }
    }

    /**
     * Builds the dialog through DialogHelper and sets its message. Taps outside cannot dismiss it,
     * so it stays until hideProgress.
     */
    private ProgressDialog createProgressDialog(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 8323)) {
            return (ProgressDialog)PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 8323);
        }
        ProgressDialog dialog = DialogHelper.createProgressDialog(activity);
        dialog.setMessage(this.getString(R.string.car_info_submit_progress_dialog_title));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Branches on the exception's code. 101091 and 101092 both open the picture captcha, each with
     * its own message. 101089 restarts the SMS countdown from 60 and shows the server message.
     * 101090 leaves the SMS button disabled and shows the message. 101012 re-enables the button
     * with the phone prompt, and any other code re-enables it and toasts the server message.
     */
    private void handleBindPhoneError(BindPhoneException e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 8327)) {
            PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 8327);
        } else if (e.code == 101091) {
            this.showPictureCaptcha(this.getString(R.string.login_pic_captcha_click_change_image));
        } else if (e.code == 101092) {
            this.showPictureCaptcha(this.getString(R.string.login_pic_captcha_error));
        } else if (e.code == 101089) {
            // Stops the running countdown first. startSmsCountdown overwrites
            // countDownSubscription, so without this the old countdown would keep writing to the
            // same label.
            this.cancelCountdown();
            this.startSmsCountdown();
            DialogHelper.createMessageDialog(this, e.getMessage()).show();
        } else if (e.code == 101090) {
            this.smsCaptchaText.setEnabled(false);
            DialogHelper.createMessageDialog(this, e.getMessage()).show();
        } else if (e.code == 101012) {
            this.smsCaptchaText.setEnabled(true);
            Toast.makeText(this, R.string.login_mobile_phone_prompt, 0).show();
        } else {
            this.smsCaptchaText.setEnabled(true);
            Toast.makeText(this, e.getMessage(), 0).show();
        }

    }

    /**
     * Shows a generic network toast and re-enables the SMS button so the user can retry.
     */
    private void showNetworkError(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, 8328)) {
            PatchProxy.accessDispatchVoid(new Object[]{throwable}, this, changeQuickRedirect, false, 8328);
        } else {
            Toast.makeText(this, R.string.net_request_failed, 0).show();
            this.smsCaptchaText.setEnabled(true);
        }
    }

    /**
     * Resets the SMS label and enables the button, then asks the presenter for the picture
     * captcha. The user's entry comes back through requestSmsCaptcha.
     */
    public void showPictureCaptcha(String captchaMsg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{captchaMsg}, this, changeQuickRedirect, false, 8329)) {
            PatchProxy.accessDispatchVoid(new Object[]{captchaMsg}, this, changeQuickRedirect, false, 8329);
        } else {
            this.smsCaptchaText.setText(R.string.login_sms_captcha_send_repeat_text);
            this.smsCaptchaText.setEnabled(true);
            this.loginPresenter.showCaptchaDialog(captchaMsg, this::requestSmsCaptcha);
        }
    }

    /**
     * Resends the SMS request with the picture-captcha entry. Codes 101091 or 101092 loop back to
     * showPictureCaptcha until the server accepts it.
     */
    public void requestSmsCaptcha(String imageCaptcha) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{imageCaptcha}, this, changeQuickRedirect, false, 8330)) {
            PatchProxy.accessDispatchVoid(new Object[]{imageCaptcha}, this, changeQuickRedirect, false, 8330);
        } else {
            this.sendSmsCode(imageCaptcha);
        }
    }

    /**
     * Acts only on a live SMS countdown and does not change the label text. The label is left to
     * the caller or to the next countdown.
     */
    private void cancelCountdown() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8331)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8331);
        } else if (this.countDownSubscription != null && !this.countDownSubscription.isUnsubscribed()) {
            this.countDownSubscription.unsubscribe();
            this.countDownSubscription = null;
            this.smsCountingDown = false;
            this.smsCaptchaText.setEnabled(true);
        }
    }

    /**
     * Clears voiceCodeMode so a later submit uses SMS login, then disables the SMS button. The
     * label counts down from 60 to 1, one step per second.
     */
    private void startSmsCountdown() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8333)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8333);
        } else {
            this.voiceCodeMode = false;
            this.smsCountingDown = true;
            this.smsCaptchaText.setEnabled(false);
            this.countDownSubscription = this.startCountdown(60).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                public void showSecondsLeft(Long secondsLeft) {
                    // Fills the remaining seconds into the countdown label.
                    String format = String.format(DynamicLoginActivity.this.getString(R.string.login_sms_captcha_send_remain_time), new Object[]{secondsLeft});
                    DynamicLoginActivity.this.smsCaptchaText.setText(format);
                }

                @Override
                public void onCompleted() {
                    DynamicLoginActivity.this.smsCountingDown = false;
                    DynamicLoginActivity.this.smsCaptchaText.setEnabled(true);
                    DynamicLoginActivity.this.smsCaptchaText.setText(R.string.login_sms_captcha_send_repeat_text);
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onNext(Object next) {
                    this.showSecondsLeft((Long)next);
                }
            });
        }
    }

    /**
     * The interval first emits one second after subscribing. take(seconds) lets through exactly
     * that many values and then completes. onBackpressureDrop drops ticks the subscriber cannot
     * keep up with, and the stream is bound to DESTROY.
     */
    private Observable<Long> startCountdown(int seconds) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{seconds}, this, changeQuickRedirect, false, 8332) ? (Observable)PatchProxy.accessDispatch(new Object[]{seconds}, this, changeQuickRedirect, false, 8332) : Observable.interval((long)1L, TimeUnit.SECONDS).map(elapsed -> secondsRemaining(seconds, elapsed)).take(seconds).onBackpressureDrop().compose(this.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Checks in order: an invalid number marks the field with an error, and a running voice
     * countdown shows a wait prompt. Otherwise the number is saved and the voice code requested.
     * The countdown starts only when the request succeeds; a failure shows a network toast.
     */
    private void requestVoiceCode() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8334)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8334);
        } else if (!PhoneValidator.isValidPhoneNumber(this.phoneNumber)) {
            this.phoneNumberEdit.setError(this.getString(R.string.login_mobile_phone_prompt));
        } else if (this.voiceCountingDown) {
            Toast.makeText(this, R.string.login_voice_captcha_1m_prompt, 0).show();
        } else {
            UserSession.getInstance().saveLoginPhoneNumber(this.phoneNumber);
            ApiClient.getInstance().create(IAuthService.class).sendVoiceCode(this.phoneNumber).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionSubscriber<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    DynamicLoginActivity.this.startVoiceCountdown();
                }

                @Override
                public void onFailure(ApiError error) {
                    Toast.makeText(DynamicLoginActivity.this, R.string.net_request_failed, 0).show();
                }
            });
        }
    }

    /**
     * Sets voiceCodeMode so submit takes checkVoiceLogin, and blocks voice requests for 60
     * seconds. Ticks are ignored because the voice button shows no count, and the subscription is
     * not stored, so cancelCountdown cannot stop it.
     */
    private void startVoiceCountdown() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8335)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8335);
        } else {
            this.voiceCodeMode = true;
            Toast.makeText(this, R.string.login_voice_captcha_prompt, 0).show();
            this.voiceCountingDown = true;
            this.startCountdown(60).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                public void onTick(Long secondsLeft) {
                }

                @Override
                public void onCompleted() {
                    DynamicLoginActivity.this.voiceCountingDown = false;
                }

                @Override
                public void onError(Throwable throwable) {
                    DynamicLoginActivity.this.voiceCountingDown = false;
                }

                @Override
                public void onNext(Object next) {
                    this.onTick((Long)next);
                }
            });
        }
    }

    /**
     * Stops at the first failure and reports only that one: phone format, then code length, then
     * the agreement box. The box is checked only here, so the login button can be enabled while it
     * is still unchecked.
     */
    private boolean validateInput() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8336)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8336)).booleanValue();
        } else if (!PhoneValidator.isValidPhoneNumber(this.phoneNumber)) {
            this.phoneNumberEdit.setError(this.getString(R.string.login_mobile_phone_prompt));
            return false;
        } else if (!this.isCaptchaValid(this.captchaCode)) {
            Toast.makeText(this, R.string.login_sms_captcha_invalid, 0).show();
            return false;
        } else if (!this.userAgreementCheckBox.isChecked()) {
            Toast.makeText(this, R.string.login_user_agreement_prompt, 0).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the code to checkVoiceLogin after a voice countdown started last, otherwise to
     * loginBySms.
     */
    private void submit() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8337)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8337);
        } else if (this.validateInput()) {
            if (this.voiceCodeMode) {
                this.checkVoiceLogin();
            } else {
                this.loginBySms();
            }

        }
    }

    /**
     * Checks the voice code with the app's auth service and passes the resulting User to
     * requestLoginToken. Every failure goes straight to showRequestError, which clears the saved
     * login.
     */
    private void checkVoiceLogin() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8338)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8338);
        } else {
            ApiClient.getInstance().create(IAuthService.class).checkVoiceCode(this.phoneNumber, this.captchaCode).onErrorReturn(DynamicLoginActivity::unwrapUserStatic).flatMap(this::requestLoginToken).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionSubscriber<String>(this) {
                @Override
                public void onSuccess(String token) {
                    // Stores the token before posting UserChangedEvent(true), then leaves for the
                    // main screen.
                    UserSession.getInstance().setToken(token);
                    EventBusHelper.getInstance().post(new UserChangedEvent(true));
                    DynamicLoginActivity.this.navigateToMain();
                }

                @Override
                public void onFailure(ApiError error) {
                    DynamicLoginActivity.this.showRequestError(error);
                }

                @Override
                protected String getLoadingMessage() {
                    return DynamicLoginActivity.this.getString(R.string.login_submit_prompt);
                }
            });
        }
    }

    /**
     * Zips the device token with device info into mobileLogin2 and flattens the result. unwrapUser
     * turns a login error into a stream error, and a User continues into requestLoginToken.
     * Failures go to handleLoginError.
     */
    private void loginBySms() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8339)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8339);
        } else {
            Observable.zip(PassportEnvironment.getInstance().getDeviceProvider().observe(), DeviceInfo.observeDeviceInfo(), this::mobileLogin2).flatMap(DynamicLoginActivity::identityObservable).onErrorReturn(DynamicLoginActivity::unwrapUser).flatMap(this::requestLoginToken).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionSubscriber<String>(this) {
                @Override
                protected String getLoadingMessage() {
                    return DynamicLoginActivity.this.getString(R.string.login_submit_prompt);
                }

                @Override
                public void onSuccess(String token) {
                    // Same success order as the voice route: store the token, post the event, then
                    // navigate.
                    UserSession.getInstance().setToken(token);
                    EventBusHelper.getInstance().post(new UserChangedEvent(true));
                    DynamicLoginActivity.this.navigateToMain();
                }

                @Override
                public void onFailure(ApiError error) {
                    DynamicLoginActivity.this.handleLoginError(error);
                }
            });
        }
    }

    /**
     * Looks two cause levels down for a BindPhoneException. If one is found, its message is
     * toasted and its code and message are logged, with no clearing of the saved login. Anything
     * else goes to showRequestError.
     */
    private void handleLoginError(ApiError error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 8341)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 8341);
        } else {
            Throwable cause = error.getCause();
            if (cause != null && cause.getCause() instanceof BindPhoneException) {
                BindPhoneException e = (BindPhoneException)cause.getCause();
                Toast.makeText(this, e.getMessage(), 0).show();
                Logger.error("Login", (new ParamsBuilder()).put("code", Integer.valueOf(e.code)).put("message", e.errorMessage).build(), e);
            } else {
                this.showRequestError(error);
            }

        }
    }

    /**
     * Code 3202 shows a dialog with the server's message. Other server errors get the generic
     * login-error toast, and everything else gets the network toast. Every branch then clears the
     * saved login and logs the error.
     */
    private void showRequestError(ApiError error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 8342)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 8342);
        } else {
            if (error.code == 3202) {
                new SimpleDialogBuilder(this).setTitle(R.string.hint).setMessage(error.message)
                        .setPositiveButton(R.string.workbench_i_known, null).create().show();
            } else if (error.isServerError()) {
                Toast.makeText(this, R.string.login_error, 0).show();
            } else {
                Toast.makeText(this, R.string.net_request_failed, 0).show();
            }
            UserSession.getInstance().clearLogin();
            Logger.error("Login", null, error);
        }
    }

    /**
     * Stores the passport user as soon as it arrives, then returns a stream that calls
     * SmsApi.requestToken with the user's token, the device id and 1. The call runs on the io
     * scheduler, and an IOException becomes onError.
     */
    private Observable<String> requestLoginToken(User user) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 8340)) {
            return (Observable)PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, 8340);
        } else {
            UserSession.getInstance().setPassportUser(user);
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        subscriber.onNext(SmsApi.requestToken(user.token, DeviceInfo2.getDeviceId(), 1));
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Adds latitude and longitude to the report only when a last location exists, so the event can
     * be sent with an empty map. finish() takes the login screen off the back stack.
     */
    private void navigateToMain() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8343)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8343);
        } else {
            HashMap<String, Object> feelableInfo = new HashMap<>();
            Location currentPosition = LocationManager2.getInstance().getLastLocation();
            if (currentPosition != null) {
                feelableInfo.put("latitude", Double.valueOf(currentPosition.getLatitude()));
                feelableInfo.put("longitude", Double.valueOf(currentPosition.getLongitude()));
            }

            EventReporter.reportEvent("b_qtD5w", null, feelableInfo);
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
    }

    /**
     * A non-Activity context gets flag 268435456 alone. An Activity context gets 32768 as well,
     * along with the same 268435456.
     */
    public static void start(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, (Object)null, changeQuickRedirect, true, 8314)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, (Object)null, changeQuickRedirect, true, 8314);
        } else {
            Intent intent = new Intent(context, DynamicLoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            } else {
                intent.addFlags(32768);
                intent.addFlags(268435456);
            }

            context.startActivity(intent);
        }
    }

    /**
     * Both link views open WebViewActivity with a URL from UrlConfig.current. Only the agreement
     * link reports a click event first, and ids not listed here do nothing.
     */
    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8320)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 8320);
        } else {
            switch(view.getId()) {
                case R.id.tv_standard:
                    WebViewActivity.start(this, UrlConfig.current.getStandardUrl());
                    break;
                case R.id.btn_login_submit:
                    this.submit();
                    break;
                case R.id.tv_get_voice_captcha:
                    this.requestVoiceCode();
                    break;
                case R.id.tv_user_agreement_reference_link:
                    EventReporter.reportClick("b_yEvmn");
                    WebViewActivity.start(this, UrlConfig.current.getUserAgreementUrl());
                    break;
                case R.id.tv_get_sms_captcha:
                    this.requestSmsCode();
                    break;
            }

        }
    }

    /**
     * Lets the activity handle back first, then posts CancelLoginEvent.
     */
    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8344)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8344);
        } else {
            super.onBackPressed();
            EventBusHelper.getInstance().post(new CancelLoginEvent());
        }
    }

    /**
     * Error handler for mobileLogin2. It passes the failure, the current phone number and this
     * activity to UserLockDialogFragment.handleUserLock, whose returned Observable replaces the
     * failed login stream.
     */
    final Observable showUserLockDialog(Throwable throwable) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, 8347) ? (Observable)PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, 8347) : UserLockDialogFragment.handleUserLock(throwable, this.phoneNumber, this);
    }

    /**
     * Zip combiner for loginBySms. It reads phoneNumber and captchaCode at the moment both device
     * streams have emitted.
     */
    final Observable<User> mobileLogin2(String responseToken, String response) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{responseToken, response}, this, changeQuickRedirect, false, 8346) ? (Observable)PatchProxy.accessDispatch(new Object[]{responseToken, response}, this, changeQuickRedirect, false, 8346) : PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class).mobileLogin(this.phoneNumber, this.captchaCode, responseToken, response).onErrorResumeNext(this::showUserLockDialog);
    }

    /**
     * Zip combiner for sendSmsCode. captcha is the picture-captcha entry, empty on the first
     * request from requestSmsCode, and is sent with the current phone number and the two device
     * values.
     */
    final Observable<Result> mobileLoginCode2(String captcha, String responseToken, String response) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{captcha, responseToken, response}, this, changeQuickRedirect, false, 8350) ? (Observable)PatchProxy.accessDispatch(new Object[]{captcha, responseToken, response}, this, changeQuickRedirect, false, 8350) : PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class).mobileLoginCode(this.phoneNumber, captcha, responseToken, response);
    }
}
