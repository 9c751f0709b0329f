/*
 * Runs a phone-number login screen: the user types a number, asks for an SMS or voice verification
 * code, enters the code, accepts the user agreement and submits. SMS codes and SMS logins go
 * through the passport AccountApi after a device session id and a channel value are zipped
 * together; a picture-captcha dialog appears when the server asks for one. Voice codes are sent
 * and checked through IAuthService. On success, either login path runs fetchToken, which stores
 * the passport User and exchanges its token for an app token, and then onLoginSuccess opens the
 * web page or MainActivity. The flags countingDown, phoneValid, codeValid, voiceCooldown and
 * voiceCaptchaSent tie together the text watchers, the two 60-second timers and the click handler.
 * Each named method of the activity first asks PatchProxy whether a redirect is registered and, if
 * so, hands the call to accessDispatch instead of running its own body.
 */
package com.meituan.qcs.r.android.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.android.location.base.LocationClient;
import com.meituan.qcs.android.location.base.LocationOption;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.rider.android.MApplication;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.log.ParamsBuilder;
import com.meituan.qcs.r.android.driver.DriverStateManager;
import com.meituan.qcs.r.android.model.busevent.CancelLoginEvent;
import com.meituan.qcs.r.android.model.busevent.UserChangedEvent;
import com.meituan.qcs.r.android.network.ActivityApiCallback;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IAuthService;
import com.meituan.qcs.r.android.network.auth.AuthRequests;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.report.EventReporter;
import com.meituan.qcs.r.android.report.ReportParams;
import com.meituan.qcs.r.android.ui.base.ActivityParams;
import com.meituan.qcs.r.android.ui.base.BaseActivity;
import com.meituan.qcs.r.android.ui.text.SimpleTextWatcher;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.ui.workbench.MainActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.DeviceUtils;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.utils.LoginParamUtils;
import com.meituan.qcs.r.android.utils.PhoneUtils;
import com.meituan.qcsr.android.widget.AutoCompleteTextViewWithClearButton;
import com.meituan.qcsr.android.widget.EditTextWithClearButton;
import com.meituan.qcs.r.android.widget.SimpleDialogBuilder;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 登录Activity
 *
 */
public class DynamicLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Redirect holder passed to every PatchProxy.isSupport check in this class. When a check
     * passes, the method returns whatever PatchProxy.accessDispatch gives back and skips the rest
     * of its body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Serves as the onErrorReturn handler in the passport login chain. The PatchProxy test is
     * inverted here: with no redirect registered, it wraps the throwable in a RuntimeException and
     * throws it, so the chain still ends in an error rather than a User. Only a registered
     * redirect can turn the error into a User value.
     */
    public static User userFromThrowable(@NonNull final Throwable throwable) {
        if (!PatchProxy.isSupport(new Object[]{throwable}, null, patchRedirect, true, "", 4611686018427387904L, new Class[]{Throwable.class}, User.class)) {
            throw new RuntimeException(throwable);
        }
        return (User) PatchProxy.accessDispatch(new Object[]{throwable}, null, patchRedirect, true, "", new Class[]{Throwable.class}, User.class);
    }

    /**
     * Converts the tick count from Observable.interval into seconds left. With wholeSeconds 60,
     * tick 0 gives 60 and tick 59 gives 1. Because countdownTimer takes exactly 60 ticks, the
     * displayed value never reaches 0.
     */
    public static Long remainingSeconds(final int wholeSeconds, final Long elapsedSeconds) {
        if (PatchProxy.isSupport(new Object[]{wholeSeconds, elapsedSeconds}, null, patchRedirect, true, "", 4611686018427387904L, new Class[]{Integer.TYPE, Long.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{wholeSeconds, elapsedSeconds}, null, patchRedirect, true, "", new Class[]{Integer.TYPE, Long.class}, Long.class);
        }
        return wholeSeconds - elapsedSeconds;
    }

    /**
     * Intent extra keys. startFromWeb writes them and readIntentExtras reads them back, so both
     * sides must use the same constants.
     */
    public static final String FROM_WEB = "from_web";
    public static final String WEB_URL = "web_url";

    /**
     * 短信验证码的长度
     */
    private static final int SMS_CAPTCHA_CODE_LENGTH = 6;

    /**
     * Created lazily by the first sendSmsCode call and reused afterwards. It stays null until an
     * SMS code has been requested, which is why dismissProgressDialog checks for null.
     */
    private ProgressDialog progressDialog;

    /**
     * Enabled only when phoneValid and codeValid are both true, as set by updateSubmitButton from
     * the two text watchers.
     */
    private Button submitButton;
    /**
     * Holds the "get SMS code" label and also shows the remaining seconds while a countdown runs.
     * Several error paths restore its text and enabled state.
     */
    private TextView smsCaptchaButton;
    private TextView voiceCaptchaButton;
    private CheckBox userAgreementCheckBox;
    private TextView userAgreementLink;

    /**
     * The phone number field. Its watcher copies each edit into phoneNumber. When saved numbers
     * exist, it also offers them as autocomplete choices.
     */
    private AutoCompleteTextViewWithClearButton phoneNumberEdit;
    private EditTextWithClearButton captchaEditText;

    /**
     * 来自于网页登陆
     */
    private boolean fromWeb;
    /**
     * Page to open after a successful login when fromWeb is set. It may be null, in which case
     * onLoginSuccess just finishes.
     */
    private String webUrl;

    /**
     * 是否正在进行短信的倒计时
     */
    private boolean countingDown;

    /**
     * 是否已经输入正确的手机号
     */
    private boolean phoneValid;

    /**
     * 是否输入正确的验证码
     */
    private boolean codeValid;

    /**
     * 是否正在等待语音短信发送完成
     */
    private boolean voiceCooldown;

    /**
     * 是否已发送语音验证码，登录时据此先校验语音验证码
     */
    private boolean voiceCaptchaSent;

    /**
     * 当前手机号
     */
    private String phoneNumber;

    /**
     * Created and started at the end of onCreate and stopped in onDestroy. Its listener ignores
     * every location it delivers.
     */
    private LocationClient locationClient;

    /**
     * 当前输入的短信验证码
     */
    private String captchaCode;

    /**
     * 图片验证码类
     */
    private PicCaptchaHelper picCaptchaHelper;

    /**
     * 保存按钮的倒计时Subscription
     */
    private Subscription countdownSubscription;

    /**
     * Emits one value per second, counting down from timePeriod to 1, and then completes after
     * timePeriod values. The first value arrives one second after subscription, so a period of 60
     * runs for about 60 seconds. bindUntilEvent ends the stream early if the activity is
     * destroyed, so a callback never touches a destroyed screen.
     */
    private Observable<Long> countdownTimer(final int timePeriod) {
        if (PatchProxy.isSupport(new Object[]{timePeriod}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{timePeriod}, this, patchRedirect, false, "", new Class[]{Integer.TYPE}, Observable.class);
        }
        // 更新按钮为倒计时
        return Observable
                .interval(1L, TimeUnit.SECONDS)
                .map(elapsed -> remainingSeconds(timePeriod, elapsed))
                .take(timePeriod)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Second stage of both login paths. It receives the User produced by passport login or by
     * voice-code checking and returns an Observable of the app token. The User is stored right
     * away, while the chain is being assembled, but the token request only runs when the returned
     * Observable is subscribed.
     */
    private Observable<String> fetchToken(final User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{User.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{user}, this, patchRedirect, false, "", new Class[]{User.class}, Observable.class);
        }
        DriverStateManager stateManager = DriverStateManager.getInstance();
        if (PatchProxy.isSupport(new Object[]{user}, stateManager, DriverStateManager.patchRedirect, false, "", 4611686018427387904L, new Class[]{User.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, stateManager, DriverStateManager.patchRedirect, false, "", new Class[]{User.class}, Void.TYPE);
        } else {
            // Stores the logged-in User in the passport UserCenter before the token exchange, so
            // the passport side already holds the user even if the exchange later fails.
            UserCenter.getInstance(MApplication.getInstance()).setUser(user, 200);
        }

        // Runs the token request synchronously with Retrofit's execute inside the subscription.
        // subscribeOn(Schedulers.io()) keeps this blocking call off the main thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void call(Subscriber<? super String> subscriber) {
                if (PatchProxy.isSupport(new Object[]{subscriber}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Subscriber.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{subscriber}, this, patchRedirect, false, "", new Class[]{Subscriber.class}, Void.TYPE);
                    return;
                }
                try {
                    // The passport token and the device id are sent together with the constant 1.
                    // The response body is emitted as the app token string.
                    String token = user.token;
                    String deviceId = DeviceUtils.getDeviceId();
                    // 用passport token换取qcs token
                    subscriber.onNext(PatchProxy.isSupport(new Object[]{token, deviceId, 1}, null, AuthRequests.patchRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE}, String.class)
                            ? (String) PatchProxy.accessDispatch(new Object[]{token, deviceId, 1}, null, AuthRequests.patchRedirect, true, "", new Class[]{String.class, String.class, Integer.TYPE}, String.class)
                            : (String) ApiClient.getInstance().create(IAuthService.class)
                            .setTokenCall(token, deviceId, 1).execute().body());
                    // Only one token is emitted, so the stream completes right after it and
                    // downstream subscribers finish in onCompleted.
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // Only IOException is caught here and passed to onError. Any other exception
                    // thrown by the call escapes from the subscribe function.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Identity function used with flatMap. The zip steps produce an Observable of Observables, and
     * flatMap through this function flattens them into the inner request's own stream.
     */
    private static <T> Observable<T> identity(final Observable<T> observable) {
        if (PatchProxy.isSupport(new Object[]{observable}, null, patchRedirect, true, "", 4611686018427387904L, new Class[]{Observable.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{observable}, null, patchRedirect, true, "", new Class[]{Observable.class}, Observable.class);
        }
        return observable;
    }

    /**
     * Builds the passport request that sends an SMS login code to the current phoneNumber.
     * sessionId comes from the device provider, channel comes from LoginParamUtils, and picCaptcha
     * is empty on the first try or holds the text typed into the picture-captcha dialog.
     */
    private Observable<Result> mobileLoginCode(@NonNull final String sessionId, @NonNull final String picCaptcha,
                                               final String channel) {
        if (PatchProxy.isSupport(new Object[]{sessionId, picCaptcha, channel}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{sessionId, picCaptcha, channel}, this, patchRedirect, false, "", new Class[]{String.class, String.class, String.class}, Observable.class);
        }
        return PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class)
                .mobileLoginCode(phoneNumber, sessionId, picCaptcha, channel);
    }

    /**
     * Builds the passport SMS login request from the current phoneNumber and captchaCode. On
     * failure, UserLockDialogFragment.handleUserLock receives the throwable, the phone number and
     * this activity, and the Observable it returns replaces the failed one.
     */
    private Observable<User> mobileLogin(@NonNull final String sessionId, @NonNull final String channel) {
        if (PatchProxy.isSupport(new Object[]{sessionId, channel}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{sessionId, channel}, this, patchRedirect, false, "", new Class[]{String.class, String.class}, Observable.class);
        }
        return PassportEnvironment.getInstance().getApiFactory().create(AccountApi.class).mobileLogin(phoneNumber, captchaCode, sessionId, channel)
                .onErrorResumeNext(throwable -> UserLockDialogFragment.handleUserLock(throwable, phoneNumber, this));
    }

    /**
     * Opens the login screen. The flags depend on the caller: an Activity caller gets NEW_TASK
     * together with CLEAR_TASK, so the existing task is cleared and login becomes its only screen;
     * any other context gets NEW_TASK alone, which Android requires when starting an activity from
     * outside an Activity.
     */
    public static void start(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, DynamicLoginActivity.class);
        // Non-Activity contexts have no task of their own, so NEW_TASK is needed for startActivity
        // to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are added.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the login screen marked as coming from a web page. After login, onLoginSuccess opens
     * web, if it is given, and finishes instead of going to MainActivity.
     */
    public static void startFromWeb(@NonNull Context context, @Nullable String web) {
        if (PatchProxy.isSupport(new Object[]{context, web}, null, patchRedirect, true, "", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, web}, null, patchRedirect, true, "", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, DynamicLoginActivity.class);
        // NEW_TASK is added whenever a URL is given or the context is not an Activity. An Activity
        // caller passing a null URL starts the screen inside its own task.
        if (web != null || !(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FROM_WEB is always written as true. readIntentExtras uses the presence of this extra to
        // decide whether to read both values.
        intent.putExtra(FROM_WEB, true);
        intent.putExtra(WEB_URL, web);
        context.startActivity(intent);
    }

    /**
     * Error handler for the voice-code login path, and the fallback for handleWrappedApiError. It
     * picks one user message by error type, then always clears saved login info, reports the
     * failure code for the current number and logs the exception.
     */
    private void handleApiError(final ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, patchRedirect, false, "", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        // Code 3202 gets a dialog showing the server's own message. Other API errors get a generic
        // login-error toast, and everything else is treated as a network failure.
        if (apiException.code == 3202) {
            new SimpleDialogBuilder(this)
                    .setTitle(R.string.hint)
                    .setMessage(apiException.msg)
                    .setPositiveButton(R.string.workbench_i_known, null)
                    .create()
                    .show();
        } else if (apiException.isApiError()) {
            ToastUtil.show(this, R.string.login_error);
        } else {
            ToastUtil.show(this, R.string.net_request_failed);
        }

        // Runs for every error kind, so any stored login info is dropped after a failed attempt.
        DriverStateManager.getInstance().clearLoginInfo();
        ReportParams.reportLoginResult(phoneNumber, apiException.code);
        QcsLogger.error("Login", null, apiException);
    }

    /**
     * 从Intent中取出信息
     */
    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Returns without touching the fields when the intent lacks FROM_WEB. After onNewIntent
        // with a plain intent, fromWeb and webUrl keep their earlier values.
        if (getIntent() == null || !getIntent().hasExtra(FROM_WEB)) {
            return;
        }
        // Both fields are read only when FROM_WEB is present. webUrl can still be null if
        // startFromWeb received a null URL.
        fromWeb = getIntent().getBooleanExtra(FROM_WEB, false);
        webUrl = getIntent().getStringExtra(DynamicLoginActivity.WEB_URL);
    }

    /**
     * 根据当前输入的信息更新按钮状态
     */
    private void updateSubmitButton() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Called by both text watchers after they change phoneValid or codeValid, so the buttons
        // follow the latest input.
        submitButton.setEnabled(phoneValid && codeValid);
        // 语音验证按钮的enable条件和获取验证码的条件是一致的
        voiceCaptchaButton.setEnabled(phoneValid);
    }

    /**
     * Error handler for the SMS-code request. Each known passport code leads to a different screen
     * state. The calls here that re-enable smsCaptchaButton undo the disabling done in onClick
     * when the request was sent.
     */
    private void handlePassportError(com.meituan.passport.exception.ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{com.meituan.passport.exception.ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, patchRedirect, false, "", new Class[]{com.meituan.passport.exception.ApiException.class}, Void.TYPE);
            return;
        }
        // Codes 101091 and 101092 open the picture-captcha dialog with different prompts.
        // Confirming the dialog calls sendSmsCode again with the typed captcha.
        if (apiException.code == 101091) {
            showPicCaptchaDialog(getString(R.string.login_pic_captcha_click_change_image));
        } else if (apiException.code == 101092) {
            showPicCaptchaDialog(getString(R.string.login_pic_captcha_error));
        } else if (apiException.code == 101089) {
            // 停止正在进行的倒计时，重置按钮为可点击状态
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            } else {
                // Cancels a countdown that is still running and clears its state. startCountdown
                // then starts a fresh 60-second countdown, so the button stays disabled while the
                // server's message is shown.
                if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
                    countdownSubscription.unsubscribe();
                    countdownSubscription = null;
                    countingDown = false;
                    smsCaptchaButton.setEnabled(true);
                }
            }
            startCountdown();
            DialogUtils.createMessageDialog(this, apiException.getMessage()).show();
        } else if (apiException.code == 101090) {
            // Code 101090 leaves the SMS button disabled and shows the server's message in a
            // dialog. Only a later phone-number edit, made when no countdown is running, can
            // enable it again.
            smsCaptchaButton.setEnabled(false);
            DialogUtils.createMessageDialog(this, apiException.getMessage()).show();
        } else if (apiException.code == 101012) {
            // Code 101012 re-enables the button and shows the phone-number prompt. Any other code
            // shows the server's message as a toast.
            smsCaptchaButton.setEnabled(true);
            ToastUtil.show(this, R.string.login_mobile_phone_prompt);
        } else {
            smsCaptchaButton.setEnabled(true);
            ToastUtil.showMessage(this, apiException.getMessage());
        }
    }

    /**
     * 校验短信验证码
     */
    private boolean isValidCode(final String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{code}, this, patchRedirect, false, "", new Class[]{String.class}, Boolean.TYPE);
        }
        // Checks only that the code is non-empty and exactly six characters long. "123456" passes
        // and "12345" fails; the characters themselves are not checked, so "abcdef" also passes.
        return !TextUtils.isEmpty(code) && code.length() == DynamicLoginActivity.SMS_CAPTCHA_CODE_LENGTH;
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Clears voiceCaptchaSent, so the next submit logs in through the passport SMS path even
        // if a voice code was requested earlier. Sets countingDown, so the phone watcher cannot
        // re-enable the SMS button while the timer runs.
        voiceCaptchaSent = false;
        countingDown = true;
        smsCaptchaButton.setEnabled(false);
        // 更新按钮为倒计时
        Observable<Long> observable = countdownTimer(60).observeOn(AndroidSchedulers.mainThread());
        // The subscription is kept so that handlePassportError can cancel the countdown on code
        // 101089. The timer runs on a background scheduler and is switched to the main thread
        // before views are touched.
        countdownSubscription = observable.subscribe(new Subscriber<Long>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
                    return;
                }
                // Runs after the last tick, about 60 seconds after the start. It makes the button
                // usable again and shows the "send again" label.
                countingDown = false;
                smsCaptchaButton.setEnabled(true);
                smsCaptchaButton.setText(R.string.login_sms_captcha_send_repeat_text);
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(final Long seconds) {
                if (PatchProxy.isSupport(new Object[]{seconds}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{seconds}, this, patchRedirect, false, "", new Class[]{Long.class}, Void.TYPE);
                    return;
                }
                // Each tick writes the remaining seconds into the button text through a format
                // string resource, showing 60 down to 1.
                String text = String.format(getString(R.string.login_sms_captcha_send_remain_time), seconds);
                smsCaptchaButton.setText(text);
            }
        });
    }

    /**
     * Requests an SMS login code for the current phone number. captcha is empty on the first
     * request from onClick and holds the picture-captcha text when called back from the captcha
     * dialog. It shows a progress dialog, sends the request, and on success starts the countdown;
     * on failure it routes to handlePassportError or handleNetworkError.
     */
    private void sendSmsCode(@Nullable final String captcha) {
        if (PatchProxy.isSupport(new Object[]{captcha}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha}, this, patchRedirect, false, "", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            // A single ProgressDialog is built on first use, with its message set and outside
            // touches ignored, and is kept for later calls.
            if (progressDialog == null) {
                if (PatchProxy.isSupport(new Object[]{this}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Activity.class}, ProgressDialog.class)) {
                    progressDialog = (ProgressDialog) PatchProxy.accessDispatch(new Object[]{this}, this, patchRedirect, false, "", new Class[]{Activity.class}, ProgressDialog.class);
                } else {
                    ProgressDialog dialog = DialogUtils.createProgressDialog(this);
                    dialog.setMessage(getString(R.string.car_info_submit_progress_dialog_title));
                    dialog.setCanceledOnTouchOutside(false);
                    progressDialog = dialog;
                }
            }

            // Shows the dialog only if it is hidden, so repeated requests do not call show twice.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        // 发送登录验证码
        Observable<Result> observable = Observable
                .zip(
                        PassportEnvironment.getInstance().getDeviceProvider().observe(),
                        LoginParamUtils.observeParam(),
                        (sessionId, channel) -> mobileLoginCode(sessionId, captcha, channel)
                )
                .flatMap(DynamicLoginActivity::identity)
                .<Result>compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread());

        // Result handling runs on the main thread. The stream is bound to DESTROY, so callbacks
        // stop once the activity is destroyed.
        observable.subscribe(new Subscriber<Result>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
                    return;
                }
                // The dialog is closed in onCompleted rather than in onNext. A successful send
                // closes it only after the stream finishes.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                dismissProgressDialog();
                // A failure resets the label from "submitting" to "send again". The branch
                // handlers then decide whether the button is re-enabled.
                smsCaptchaButton.setText(R.string.login_sms_captcha_send_repeat_text);
                if (e instanceof com.meituan.passport.exception.ApiException) {
                    handlePassportError((com.meituan.passport.exception.ApiException) e);
                    // Passport errors report their own code. Any other throwable, such as a
                    // network failure, reports the fixed value 19930118.
                    ReportParams.reportSmsCodeResult(((com.meituan.passport.exception.ApiException) e).code);
                } else {
                    handleNetworkError(e);
                    ReportParams.reportSmsCodeResult(19930118);
                }
            }

            @Override
            public void onNext(Result result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Result.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "", new Class[]{Result.class}, Void.TYPE);
                    return;
                }
                // On success the user is told the code was sent, focus moves to the code field,
                // the 60-second countdown starts, and success is reported as 0.
                ToastUtil.show(DynamicLoginActivity.this, R.string.login_sms_captcha_send_prompt);
                // 获取焦点
                captchaEditText.requestFocus();
                // 倒计时
                startCountdown();
                ReportParams.reportSmsCodeResult(0);
            }
        });
    }

    /**
     * Does nothing when no dialog has been created yet, which is the case when no SMS code has
     * been requested.
     */
    private void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the picture-captcha dialog with the given prompt. The SMS button is first reset to
     * "send again" and enabled, so the user can also retry without the dialog. The dialog's views
     * live on picCaptchaHelper, so that helper must already exist; onCreate creates it as its last
     * step.
     */
    private void showPicCaptchaDialog(final String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "", new Class[]{String.class}, Void.TYPE);
            return;
        }
        smsCaptchaButton.setText(R.string.login_sms_captcha_send_repeat_text);
        smsCaptchaButton.setEnabled(true);

        PicCaptchaHelper helper = picCaptchaHelper;
        // Confirming the dialog calls this callback with the typed text, which sends the SMS code
        // again with that captcha.
        Action1<String> callback = DynamicLoginActivity.this::sendSmsCode;
        if (PatchProxy.isSupport(new Object[]{message, callback}, helper, PicCaptchaHelper.patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class, Action1.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, callback}, helper, PicCaptchaHelper.patchRedirect, false, "", new Class[]{String.class, Action1.class}, Void.TYPE);
        } else {
            // 首次使用时创建图片验证码对话框
            if (!helper.dialogCreated) {
                // The flag is set before the dialog is built, so later calls skip building even
                // though the dialog itself is assigned a few lines below.
                helper.dialogCreated = true;
                if (PatchProxy.isSupport(new Object[0], helper, PicCaptchaHelper.patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], helper, PicCaptchaHelper.patchRedirect, false, "", new Class[0], Void.TYPE);
                } else {
                    View view = helper.activity.getLayoutInflater().inflate(R.layout.dialog_pic_captcha, null);
                    // setCancelable(false) keeps the back key from dismissing the dialog, so only
                    // Confirm or Cancel closes it. Confirm reads helper.callback when it is
                    // clicked, so it uses whichever callback was assigned most recently.
                    helper.dialog = new AlertDialog.Builder(helper.activity)
                            .setTitle(R.string.login_pic_captcha_title)
                            .setView(view)
                            .setPositiveButton(R.string.confirm, (dialog, which) -> helper.callback.call(helper.captchaEdit.getText().toString()))
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .create();
                    helper.captchaEdit = (EditText) view.findViewById(R.id.et_pic_captcha);
                    helper.captchaImage = (ImageView) view.findViewById(R.id.iv_captcha_image);
                    // Tapping the image asks the helper to load a new captcha image.
                    helper.captchaImage.setOnClickListener(imageView -> helper.loadCaptchaImage());
                    helper.loadingProgress = (ProgressBar) view.findViewById(R.id.pb_captcha_loading_progress);
                }
            }
            // Everything below runs only when the dialog is hidden. If it is already showing, a
            // second error code neither changes its message nor reloads the image.
            if (!helper.dialog.isShowing()) {
                helper.dialog.setMessage(message);
                helper.dialog.show();
                helper.loadingProgress.setVisibility(View.VISIBLE);
                helper.captchaImage.setVisibility(View.INVISIBLE);
                helper.captchaEdit.setText("");
                // Before each load the loading spinner is shown, the old image is hidden, the
                // typed text is cleared and the callback is stored, so each showing starts empty.
                helper.callback = callback;
                helper.loadCaptchaImage();
            }
        }
    }

    /**
     * Used for SMS-code failures that are not passport API errors. It shows the network-failure
     * toast and re-enables the SMS button so the user can retry.
     */
    private void handleNetworkError(final Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        ToastUtil.show(this, R.string.net_request_failed);
        smsCaptchaButton.setEnabled(true);
    }

    /**
     * 请求语音验证码
     */
    private void requestVoiceCaptcha() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Called after the voice-code request succeeds. Setting voiceCaptchaSent makes the next
        // submit check the code through IAuthService.checkVoiceCode instead of passport SMS login.
        // voiceCooldown blocks another voice request for 60 seconds.
        voiceCaptchaSent = true;
        ToastUtil.show(this, R.string.login_voice_captcha_prompt);
        voiceCooldown = true;
        final Observable<Long> observable = countdownTimer(60).observeOn(AndroidSchedulers.mainThread());
        // The ticks are ignored; only the end of the stream matters. The subscription is not
        // stored, so nothing but activity destruction ends it early.
        observable.subscribe(new Subscriber<Object>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onCompleted() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
                    return;
                }
                // Cooldown ends either after the full 60 ticks or on a stream error, so voice
                // requests cannot stay blocked after a failure.
                voiceCooldown = false;
            }

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                voiceCooldown = false;
            }

            @Override
            public void onNext(final Object o) {
            }
        });
    }

    @Override
    public final void configureToolbar(ActivityParams config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{ActivityParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "", new Class[]{ActivityParams.class}, Void.TYPE);
            return;
        }
        // The toolbar title is the app name; no other toolbar settings are changed here.
        config.titleRes = R.string.app_name;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // The event is posted after super.onBackPressed, so subscribers learn that login was
        // abandoned as the screen closes.
        super.onBackPressed();
        EventBusHolder.getInstance().post(new CancelLoginEvent());
    }

    /**
     * Dispatches clicks by view id for the SMS button, voice button, submit button, user-agreement
     * link and standard link. Submit validation runs in a fixed order: phone number, then code,
     * then agreement checkbox. Only the first failing check shows its message.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int resId = v.getId();
        if (resId == R.id.tv_get_sms_captcha) {
            // 点击获取短信验证码按钮
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            } else {
                // 记录手机号
                DriverStateManager.getInstance().savePhoneNumber(phoneNumber);

                // The SMS branch does not check the phone number again; it relies on the phone
                // watcher keeping this button disabled while the number is invalid. The button
                // stays disabled until the countdown ends or an error handler re-enables it.
                smsCaptchaButton.setEnabled(false);
                smsCaptchaButton.setText(R.string.login_get_sms_captcha_submitting);
                // 隐藏输入框右侧的图标
                AutoCompleteTextViewWithClearButton phoneEdit = this.phoneNumberEdit;
                if (PatchProxy.isSupport(new Object[0], phoneEdit, AutoCompleteTextViewWithClearButton.changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], phoneEdit, AutoCompleteTextViewWithClearButton.changeQuickRedirect, false, "", new Class[0], Void.TYPE);
                } else {
                    // Removing the compound drawables hides the field's clear icon, so the number
                    // is not cleared while the code is being requested.
                    phoneEdit.setCompoundDrawables(null, null, null, null);
                }

                // 直接发送短信验证码
                sendSmsCode("");
            }

        } else if (resId == R.id.tv_get_voice_captcha) {
            // 点击获取语音验证码按钮
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            } else {
                // The voice path checks the number itself, because its button is enabled from
                // phoneValid, which goes stale during a countdown. Within 60 seconds of a
                // successful voice request, only a "wait" toast is shown.
                if (!PhoneUtils.isValidPhoneNumber(phoneNumber)) {
                    phoneNumberEdit.setError(getString(R.string.login_mobile_phone_prompt));
                } else if (voiceCooldown) {
                    ToastUtil.show(this, R.string.login_voice_captcha_1m_prompt);
                } else {
                    // 记录手机号
                    DriverStateManager.getInstance().savePhoneNumber(phoneNumber);

                    // The voice-code request runs through IAuthService, not passport. Results come
                    // back on the main thread, and the stream is bound to DESTROY.
                    Observable<Object> sendVoiceCode = ApiClient.getInstance().create(IAuthService.class)
                            .sendVoiceCode(phoneNumber)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(this.bindUntilEvent(ActivityEvent.DESTROY));

                    sendVoiceCode.subscribe(new ActivityApiCallback<Object>(this) {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(Object result) {
                            if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "", new Class[]{Object.class}, Void.TYPE);
                                return;
                            }
                            // Only a successful send starts the voice cooldown and marks the voice
                            // path for the next login. A failure leaves both flags unchanged.
                            requestVoiceCaptcha();
                            ReportParams.reportVoiceCodeResult(0);
                        }

                        @Override
                        public void onApiError(ApiException apiException) {
                            if (PatchProxy.isSupport(new Object[]{apiException}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{apiException}, this, patchRedirect, false, "", new Class[]{ApiException.class}, Void.TYPE);
                                return;
                            }
                            // Any API error gets the generic network-failure toast. Its code is
                            // still reported, so different failures can be told apart.
                            ToastUtil.show(DynamicLoginActivity.this, R.string.net_request_failed);
                            ReportParams.reportVoiceCodeResult(apiException.code);
                        }
                    });
                }
            }

        } else if (resId == R.id.btn_login_submit) {
            // 登录
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            } else {
                // accept is true only if the phone number, the six-character code and the
                // agreement checkbox all pass.
                boolean accept;
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                    accept = (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Boolean.TYPE);
                } else if (!PhoneUtils.isValidPhoneNumber(phoneNumber)) {
                    // 先检查输入的手机号
                    phoneNumberEdit.setError(getString(R.string.login_mobile_phone_prompt));
                    accept = false;
                } else if (!isValidCode(captchaCode)) {
                    ToastUtil.show(this, R.string.login_sms_captcha_invalid);
                    accept = false;
                } else if (!userAgreementCheckBox.isChecked()) {
                    ToastUtil.show(this, R.string.login_user_agreement_prompt);
                    accept = false;
                } else {
                    accept = true;
                }

                // Which login path runs depends on voiceCaptchaSent. startCountdown clears it and
                // requestVoiceCaptcha sets it, so the code type requested most recently decides.
                if (accept) {
                    // 点击提交
                    if (voiceCaptchaSent) {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
                        } else {
                            // Voice login: checkVoiceCode yields the User that fetchToken stores
                            // and exchanges for the app token. Errors go to handleApiError, which
                            // also clears saved login info.
                            Observable<String> checkVoiceCode = ApiClient.getInstance().create(IAuthService.class)
                                    .checkVoiceCode(phoneNumber, captchaCode)
                                    .flatMap(this::fetchToken)
                                    .<String>compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                                    .observeOn(AndroidSchedulers.mainThread());

                            checkVoiceCode.subscribe(new ActivityApiCallback<String>(this) {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onSuccess(String result) {
                                    if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "", new Class[]{String.class}, Void.TYPE);
                                        return;
                                    }
                                    // 更新DriverStateManager中的token，并发出UserChangedEvent事件
                                    DriverStateManager.getInstance().saveToken(result);
                                    // The token is saved before UserChangedEvent is posted, so
                                    // subscribers to the event can already read the new token.
                                    EventBusHolder.getInstance().post(new UserChangedEvent(true));
                                    // 登录成功的相关操作
                                    DynamicLoginActivity.this.onLoginSuccess();
                                }

                                @Override
                                public String getLoadingMessage() {
                                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], String.class)) {
                                        return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], String.class);
                                    }
                                    // Supplies the login-in-progress text that ActivityApiCallback
                                    // receives as its loading message.
                                    return getString(R.string.login_submit_prompt);
                                }

                                @Override
                                public void onApiError(ApiException apiException) {
                                    if (PatchProxy.isSupport(new Object[]{apiException}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{apiException}, this, patchRedirect, false, "", new Class[]{ApiException.class}, Void.TYPE);
                                        return;
                                    }
                                    DynamicLoginActivity.this.handleApiError(apiException);
                                }
                            });
                        }
                    } else {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
                        } else {
                            // SMS login: the device session id and channel are zipped into a
                            // mobileLogin request and flattened through identity.
                            // userFromThrowable handles login errors, then fetchToken exchanges
                            // the User's token for the app token. The result is bound to DESTROY
                            // and delivered on the main thread.
                            Observable<String> loginObservable =
                                    Observable.zip(PassportEnvironment.getInstance().getDeviceProvider().observe(),
                                            LoginParamUtils.observeParam(),
                                            this::mobileLogin)
                                            .flatMap(DynamicLoginActivity::identity)
                                            .onErrorReturn(DynamicLoginActivity::userFromThrowable)
                                            .flatMap(this::fetchToken)
                                            .<String>compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                                            .observeOn(AndroidSchedulers.mainThread());

                            loginObservable.subscribe(new ActivityApiCallback<String>(this) {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onSuccess(String result) {
                                    if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "", new Class[]{String.class}, Void.TYPE);
                                        return;
                                    }
                                    // 更新DriverStateManager中的token，并发出UserChangedEvent事件
                                    DriverStateManager.getInstance().saveToken(result);
                                    EventBusHolder.getInstance().post(new UserChangedEvent(true));
                                    // 登录成功的相关操作
                                    DynamicLoginActivity.this.onLoginSuccess();
                                }

                                @Override
                                public String getLoadingMessage() {
                                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], String.class)) {
                                        return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], String.class);
                                    }
                                    return getString(R.string.login_submit_prompt);
                                }

                                @Override
                                public void onApiError(ApiException apiException) {
                                    if (PatchProxy.isSupport(new Object[]{apiException}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{apiException}, this, patchRedirect, false, "", new Class[]{ApiException.class}, Void.TYPE);
                                        return;
                                    }
                                    // Errors from this path go to handleWrappedApiError, which
                                    // looks for a passport error nested inside the ApiException.
                                    DynamicLoginActivity.this.handleWrappedApiError(apiException);
                                }
                            });
                        }
                    }
                }
            }
        } else if (resId == R.id.tv_user_agreement_reference_link) {
            // 点击用户协议的链接
            EventReporter.reportClick("");
            // The agreement link reports a click event and then opens the agreement page in
            // WebViewActivity.
            WebViewActivity.start(this, Constants.BillUrlBuilder.userAgreementUrl());
        } else if (resId == R.id.tv_standard) {
            WebViewActivity.start(this, Constants.BillUrlBuilder.standardUrl());
        }
    }

    /**
     * Error handler for the SMS login path. It looks for a passport ApiException two levels down
     * the cause chain, below the cause of the given exception. userFromThrowable adds one
     * RuntimeException layer around errors in that chain. When a passport error is found, its
     * message is shown and its code is logged and reported; otherwise handleApiError takes over.
     */
    private void handleWrappedApiError(final ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, patchRedirect, false, "", new Class[]{ApiException.class}, Void.TYPE);
            return;
        }
        final Throwable cause = apiException.getCause();
        // A missing cause, or a cause whose own cause is not a passport ApiException, falls back
        // to handleApiError.
        if (cause == null || !(cause.getCause() instanceof com.meituan.passport.exception.ApiException)) {
            handleApiError(apiException);
        } else {
            com.meituan.passport.exception.ApiException passportApiException =
                    (com.meituan.passport.exception.ApiException) cause.getCause();
            // Unlike handleApiError, this branch does not clear saved login info. It shows the
            // passport message directly and logs its code and data.
            ToastUtil.showMessage(this, passportApiException.getMessage());
            QcsLogger.error("Login", new ParamsBuilder()
                    .put("code", passportApiException.code)
                    .put("message", passportApiException.data)
                    .build(), passportApiException);
            ReportParams.reportLoginResult(phoneNumber, passportApiException.code);
        }
    }

    /**
     * 登录成功的相关操作
     */
    private void onLoginSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Reports the environment and a result code of 0 for the current number before leaving the
        // screen.
        ReportParams.reportEnvironment("release");
        ReportParams.reportLoginResult(phoneNumber, 0);
        // 成功登录
        if (fromWeb) {
            // For a web login, the given page is opened only when a URL was passed. The login
            // screen closes in either case, returning to whatever screen launched it.
            if (webUrl != null) {
                WebViewActivity.start(this, webUrl);
            }
            finish();
        } else {
            // A normal login opens MainActivity and finishes this screen. start() may have cleared
            // the task when launched from an Activity, so MainActivity can end up as the only
            // screen.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Builds the screen in order: layout, view lookups and listeners, text watchers, agreement
     * text, intent extras, location client and finally the picture-captcha helper. Views must be
     * found before the watchers and click handlers that use them can run.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // setContentView must come before every findViewById below, or the lookups return null.
        setContentView(R.layout.activity_dynamic_login);
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            // Button
            submitButton = (Button) findViewById(R.id.btn_login_submit);
            smsCaptchaButton = (TextView) findViewById(R.id.tv_get_sms_captcha);
            voiceCaptchaButton = (TextView) findViewById(R.id.tv_get_voice_captcha);
            userAgreementCheckBox = (CheckBox) findViewById(R.id.cb_user_agreement_reference);
            userAgreementLink = (TextView) findViewById(R.id.tv_user_agreement_reference_link);

            // Listener
            submitButton.setOnClickListener(this);
            smsCaptchaButton.setOnClickListener(this);
            voiceCaptchaButton.setOnClickListener(this);
            userAgreementLink.setOnClickListener(this);
            findViewById(R.id.tv_standard).setOnClickListener(this);
            // 下面使用findViewById的方式获取其他控件
            captchaEditText = (EditTextWithClearButton) findViewById(R.id.et_captcha);

            // The phone field is looked up before its watcher and autocomplete adapter are
            // attached.
            phoneNumberEdit = (AutoCompleteTextViewWithClearButton) findViewById(R.id.et_phone_number);
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            } else {
                phoneNumberEdit.addTextChangedListener(new SimpleTextWatcher() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onTextChange(final String value) {
                        if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, "", new Class[]{String.class}, Void.TYPE);
                            return;
                        }
                        super.onTextChange(value);
                        // phoneNumber is updated on every edit, even during a countdown, so
                        // requests always use the latest text.
                        phoneNumber = value;
                        // 倒计时没有结束时，不更新按钮状态
                        if (!countingDown) {
                            // During a countdown, phoneValid and the button states are not
                            // recalculated. They catch up on the first edit after the countdown
                            // ends.
                            phoneValid = PhoneUtils.isValidPhoneNumber(phoneNumber);
                            smsCaptchaButton.setEnabled(phoneValid);
                            updateSubmitButton();
                        }
                    }
                });

                // 设置自动补全下拉列表
                List<String> phoneNumbers = DriverStateManager.getInstance().getPhoneNumbers();

                // Autocomplete is set up only when numbers were saved earlier through
                // savePhoneNumber. A threshold of 0 allows suggestions before any character is
                // typed.
                if (!phoneNumbers.isEmpty()) {
                    ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<>(
                            this,
                            R.layout.listitem_phone_number,
                            R.id.tv_phone_item,
                            phoneNumbers
                    );
                    phoneNumberEdit.setThreshold(0);
                    phoneNumberEdit.setAdapter(autoCompleteAdapter);
                }
            }

            captchaEditText.addTextChangedListener(new SimpleTextWatcher() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onTextChange(final String value) {
                    if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, "", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    super.onTextChange(value);

                    // captchaCode and codeValid are updated on every edit, regardless of any
                    // countdown, so submit reflects the current code at once.
                    captchaCode = value;
                    // 短信验证码填写完整
                    codeValid = DynamicLoginActivity.this.isValidCode(value);
                    updateSubmitButton();
                }
            });


            // The agreement text is a string resource containing HTML markup. Html.fromHtml
            // renders it on the checkbox label.
            String str = DynamicLoginActivity.this.getString(R.string.login_user_agreement_reference);

            userAgreementCheckBox.setText(Html.fromHtml(str));
        }
        // Extras are read after the views exist. fromWeb and webUrl are only needed later, in
        // onLoginSuccess.
        readIntentExtras();

        // Location uses GPS and network providers with the cache turned off. The client is started
        // here and stopped in onDestroy.
        LocationOption option = new LocationOption();
        option.enableGps = true;
        option.enableNetwork = true;
        option.enableCache = false;
        locationClient = LocationUtils.createLocationClient(this, option);
        // The listener is empty, so locations are received but not used in this class.
        locationClient.setListener(location -> {
        });
        locationClient.start();

        // Created last. It must exist before any SMS error can reach showPicCaptchaDialog, and
        // those errors only arrive asynchronously after onCreate returns.
        picCaptchaHelper = new PicCaptchaHelper(this);
    }

    /**
     * Stops the location client after the base class is destroyed. The null check covers the case
     * where onCreate did not create it.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Called when the activity is already running and receives a new intent, for example from
     * startFromWeb.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // getIntent keeps returning the original intent unless setIntent is called, so this must
        // come before readIntentExtras.
        setIntent(intent);
        readIntentExtras();
    }

    /**
     * On every stop it reports a page view with the current city id and the start and stop times.
     * The stop path never dismisses the screen or changes login state.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // startTime and stopTime are fields inherited from BaseActivity. They are read after
        // super.onStop has run.
        long start = this.startTime;
        long end = this.stopTime;
        if (PatchProxy.isSupport(new Object[]{start, end}, null, ReportParams.patchRedirect, true, "", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{start, end}, null, ReportParams.patchRedirect, true, "", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // The map carries the position city id plus the two times under fixed keys. It is then
            // passed to EventReporter as a page-view event.
            Map<String, Object> map = new HashMap<>();
            map.put("position_city_id", ReportParams.getPositionCityId());
            map.put("start_time", start);
            map.put("end_time", end);
            EventReporter.reportPageView("", null, map);
        }
    }
}
