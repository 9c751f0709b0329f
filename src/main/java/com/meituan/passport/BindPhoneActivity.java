/*
 * Screen that binds a mobile number to an account; it needs a ticket string in its launching
 * intent and finishes when that is empty. The user first asks for an SMS code through a lazily
 * built send-code service. On success that service stores the request id and code into the shared
 * bind request and starts a 60-second countdown that keeps the get-code button disabled. A second
 * lazily built service then sends the number, ticket and six-character code. A successful bind
 * stores the returned user, sets RESULT_OK, and either finishes or shows a tip dialog whose button
 * finishes. Back navigation shows a leave warning instead of closing.
 */
package com.meituan.passport;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.meituan.passport.clickaction.ClickActionUtils;
import com.meituan.passport.converter.ApiCallback;
import com.meituan.passport.converter.ResponseConverter;
import com.meituan.passport.dialogs.WarningDialog;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.module.EnableController;
import com.meituan.passport.mtui.widget.PassportToolbar;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.BindPhoneRequest;
import com.meituan.passport.pojo.request.MobileParams;
import com.meituan.passport.pojo.response.SendCodeResponse;
import com.meituan.passport.service.ApiService;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.utils.SmsCountdown;
import com.meituan.passport.utils.ViewUtils;
import com.meituan.passport.view.InputMobileView;
import com.meituan.passport.view.PassportButton;
import com.meituan.passport.view.PassportClearTextView;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings({"unused", "WeakerAccess", "Convert2Lambda", "Convert2MethodRef"})
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class BindPhoneActivity extends BaseActivity implements SmsCountdown.Listener {

    // PatchProxy.isSupport checks this field at the top of most methods; when it reports support,
    // PatchProxy.accessDispatch runs in place of the method and the body below is skipped.
    public static ChangeQuickRedirect quickRedirect;

    // Key for the ticket in the launching intent, and also for the extra that both outgoing
    // requests carry.
    public static final String TICKET_EXTRA = "ticket";

    // Read in onCreate; an empty or absent value finishes the activity.
    private String ticket;

    private UserCenter userCenter;

    private PassportToolbar toolbar;

    // Created in onCreate and shared by three paths: the send-code success callback writes
    // requestId and requestCode into it, getBindPhoneService fills the remaining fields, and
    // getConfirmType reads its "confirm" extra after a bind.
    private BindPhoneRequest bindPhoneRequest;
    // Both services are null until the first click on their button; after that the same instance
    // and params object are reused on every later click.
    private ApiService<MobileParams, SendCodeResponse> sendCodeService;
    private ApiService<BindPhoneRequest, User> bindPhoneService;

    public InputMobileView mobileView;

    public PassportButton getCodeButton;

    public PassportEditText dynamicCodeInput;

    // Enable controller of the get-code button, taken once in initViews; the countdown callbacks
    // switch it off and on.
    private EnableController getCodeEnabler;

    // Replaced by a new SmsCountdown after each successful code send.
    public SmsCountdown mCountDown;

    public BindPhoneActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d212e6ed8f9377181cea558901e4ff21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d212e6ed8f9377181cea558901e4ff21");
            return;
        }
        // The three callbacks are built in the constructor so they exist before any service is
        // created; they only touch views and bindPhoneRequest when invoked, by which time onCreate
        // has set those fields.
        sendCodeConverter = new ResponseConverter<SendCodeResponse>() {
            @Override
            public void onSuccess(SendCodeResponse response) {
                // Moves focus to the code field and copies requestId and requestCode into the bind
                // request, so the later bind call carries the values issued with this SMS.
                dynamicCodeInput.requestFocus();
                bindPhoneRequest.requestId = response.requestId;
                bindPhoneRequest.requestCode = ClickActionUtils.of(response.requestCode);
                startCountdown();
            }
        };
        bindPhoneConverter = new ResponseConverter<User>() {
            @Override
            public void onSuccess(User user) {
                userCenter.setUser(user);
                setResult(Activity.RESULT_OK);
                // Example: a "confirm" extra of "1" shows the type-1 tip, and "2" the type-2 tip;
                // the dialog's button then finishes. Any other value, or none, finishes at once.
                // RESULT_OK is set before either path.
                switch (getConfirmType()) {
                    case 1:
                        showMessage(getResources().getString(R.string.passport_bind_confirm_type_1_tip));
                        break;
                    case 2:
                        showMessage(getResources().getString(R.string.passport_bind_confirm_type_2_tip));
                        break;
                    default:
                        finish();
                        break;
                }
            }
        };
        bindPhoneErrorHandler = new ApiCallback() {
            @Override
            public boolean onError(ApiException exception, boolean handled) {
                // An error an earlier handler already dealt with is left alone; otherwise the two
                // listed codes clear the typed SMS code so the user must enter it again. Both
                // branches return true.
                if (handled) {
                    return true;
                } else {
                    if (exception.code == 121008 || exception.code == 121019) {
                        dynamicCodeInput.setText("");
                    }
                    return true;
                }
            }
        };
    }

    private ResponseConverter<SendCodeResponse> sendCodeConverter;

    private ResponseConverter<User> bindPhoneConverter;

    private ApiCallback bindPhoneErrorHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "380028dbdee55a3afda7d9ff146f0c92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "380028dbdee55a3afda7d9ff146f0c92");
            return;
        }
        // Order matters: the ticket is read before the layout, bindPhoneRequest must exist before
        // any click can build the bind service, and initViews needs the layout set by
        // setContentView.
        super.onCreate(savedInstanceState);
        // 输入参数
        readTicketFromIntent();
        // 界面元素
        setContentView(R.layout.passport_acticity_bind_phone);
        // 初始化请求
        bindPhoneRequest = new BindPhoneRequest();
        // 用户中心
        userCenter = UserCenter.getInstance((Context) this);
        // 初始化标题栏
        initToolbar();
        // 初始化控件属性
        initViews();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3ce18ddff45e1e2c4d0fdc7a007ee792", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3ce18ddff45e1e2c4d0fdc7a007ee792");
            return;
        }
        super.onResume();
        mobileView.refresh();
    }

    private ApiService getSendCodeService() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4c4dd1529c5c8cba07d3248406b5a3db", 4611686018427387904L)) {
            return (ApiService) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4c4dd1529c5c8cba07d3248406b5a3db");
        }
        // Params are fixed when the service is first built: the mobile view, the ticket, and the
        // success callback that fills the bind request.
        if (sendCodeService == null) {
            sendCodeService = CarrierNumberProvider.getInstance().createService(NetWorkServiceType.TYPE_BP_SEND_SMS_CODE);
            sendCodeService.setActivity(this);
            final MobileParams params = new MobileParams();
            params.mobileParam = ClickActionUtils.of(mobileView);
            params.addExtra(TICKET_EXTRA, ClickActionUtils.of(ticket));
            sendCodeService.setParams(params);
            sendCodeService.setSuccessCallback(sendCodeConverter);
        }
        return sendCodeService;
    }

    private ApiService getBindPhoneService() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b13b9e8b58edaffa77b479207dac3e31", 4611686018427387904L)) {
            return (ApiService) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b13b9e8b58edaffa77b479207dac3e31");
        }
        if (bindPhoneService == null) {
            // 绑定手机号请求服务
            bindPhoneService = CarrierNumberProvider.getInstance().createService(NetWorkServiceType.TYPE_BIND_PHONE);
            bindPhoneService.setActivity(this);
            // Besides the mobile view, ticket and code field, bindFlag is always set to false;
            // requestId and requestCode are filled separately by the send-code success callback.
            bindPhoneRequest.mobile = ClickActionUtils.of(mobileView);
            bindPhoneRequest.putExtra(TICKET_EXTRA, ClickActionUtils.of(ticket));
            bindPhoneRequest.smsCode = ClickActionUtils.of(dynamicCodeInput.getParamAction());
            bindPhoneRequest.bindFlag = ClickActionUtils.of(Boolean.valueOf(false));
            bindPhoneService.setParams(bindPhoneRequest);
            bindPhoneService.setSuccessCallback(bindPhoneConverter);
            bindPhoneService.setErrorCallback(bindPhoneErrorHandler);
        }
        return bindPhoneService;
    }

    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "191bcdc3aeb67406b196b6f1c903c1c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "191bcdc3aeb67406b196b6f1c903c1c0");
            return;
        }
        // Counts down 60 seconds for the number in the mobile view, reporting to this activity
        // through onTick and onFinish.
        mCountDown = new SmsCountdown(mobileView.getParam().number, this);
        mCountDown.setCountdownSeconds(60);
        mCountDown.start("bpa");
    }

    private int getConfirmType() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "077ccb1aa9420204c120efc518807968", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "077ccb1aa9420204c120efc518807968");
        }
        // Example: a "confirm" extra of "2" returns 2; "abc" fails to parse and returns 0; a
        // missing or empty extra also returns 0, which makes the bind success path simply finish.
        final ClickActionUtils<String> confirmParam = bindPhoneRequest.getExtra("confirm");
        final String value = confirmParam == null ? null : confirmParam.get();
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    private void readTicketFromIntent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a2ccab08cb5487b18ed631fe62042d98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a2ccab08cb5487b18ed631fe62042d98");
            return;
        }
        ticket = getIntent().getStringExtra(TICKET_EXTRA);
        // Without a ticket the bind request cannot be built, so the screen closes.
        if (TextUtils.isEmpty(ticket)) {
            finish();
        }
    }

    private void initToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f63464ce491a191aea35b23ae4c720ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f63464ce491a191aea35b23ae4c720ea");
            return;
        }
        toolbar = (PassportToolbar) findViewById(com.meituan.passport.mtui.R.id.toolbar);
        // init toolbar
        setSupportActionBar(toolbar);
        // The action bar title is hidden so that only the toolbar's own title is shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setBackButton(R.drawable.passport_actionbar_back, this::onBackClick);
        toolbar.setTitle(R.string.passport_bind_phone);
    }

    public void onBackClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "86dbcf5a723fab59b658e09b19ba6779", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "86dbcf5a723fab59b658e09b19ba6779");
            return;
        }
        onBackPressed();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "51564ac29627fb436276375252bf827a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "51564ac29627fb436276375252bf827a");
            return;
        }
        // init views
        mobileView = (InputMobileView) findViewById(R.id.mobile);
        getCodeButton = (PassportButton) findViewById(R.id.getCode);
        final PassportButton bindButton = (PassportButton) findViewById(R.id.login);
        dynamicCodeInput = (PassportEditText) findViewById(R.id.dynamicCode);
        ViewUtils.setHint(dynamicCodeInput, getString(R.string.passport_enter_code), 18);
        final PassportClearTextView clearCode = (PassportClearTextView) findViewById(R.id.clear_code);

        // The code field counts as filled only at exactly six characters. The bind button watches
        // both the mobile and code inputs, while the get-code button watches the mobile input
        // alone and starts enabled.
        dynamicCodeInput.setEnableControler(BindPhoneActivity::isSixDigitCode);
        bindButton.addInputView(mobileView);
        bindButton.addInputView(dynamicCodeInput);
        getCodeButton.addInputView(mobileView);
        getCodeEnabler = getCodeButton.getEnableControler();
        getCodeEnabler.setEnabled(true);
        clearCode.setControlerView(dynamicCodeInput);

        bindButton.setClickAction(this::onBindClick);
        getCodeButton.setClickAction(this::onGetCodeClick);
    }

    /**
     * The server's answer to a login whose account has no mobile number yet: the error names, in
     * its type field, the ticket that lets the user bind one here.
     */
    public static final int CODE_NEED_BIND_PHONE = 101157;

    /**
     * Error step of a login request: a refusal asking for a mobile number opens this screen with
     * the ticket and ends the attempt quietly (the binding logs the user in); any other error goes
     * on to the next handler.
     */
    public static <T> rx.Observable<T> handleError(Throwable error, Activity activity) {
        // Only an ApiException with the bind-required code, and only with a non-null activity,
        // opens this screen; the exception's type field supplies the ticket.
        if (error instanceof ApiException && ((ApiException) error).code == CODE_NEED_BIND_PHONE && activity != null) {
            android.content.Intent intent = new android.content.Intent(activity, BindPhoneActivity.class);
            intent.putExtra(TICKET_EXTRA, ((ApiException) error).type);
            // 11 is AbsLoginActivity.REQUEST_LOGIN: a login screen finishes with RESULT_OK once bound.
            activity.startActivityForResult(intent, 11);
            // An empty Observable completes without emitting, so the caller sees neither a value
            // nor an error for this attempt.
            return rx.Observable.empty();
        }
        // Any other error is re-emitted unchanged for the next handler in the chain.
        return rx.Observable.error(error);
    }

    public static boolean isSixDigitCode(final Editable input) {
        if (PatchProxy.isSupport(new Object[]{input}, null, quickRedirect, true, "86a30a8d4e9427a4cd722fee588b31fb", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{input}, null, quickRedirect, true, "86a30a8d4e9427a4cd722fee588b31fb");
        }
        // Example: "123456" gives true; "12345" and "1234567" give false.
        return input.length() == 6;
    }

    public void onBindClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "5de6e67d2ff3cf1b1a1299e2480633db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "5de6e67d2ff3cf1b1a1299e2480633db");
            return;
        }
        // The bind service reads the values it was built with; on the first click it is created
        // here.
        getBindPhoneService().send();
    }

    public void onGetCodeClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "2f0631217c6a3ce5405c4d960747e40a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "2f0631217c6a3ce5405c4d960747e40a");
            return;
        }
        // The first click builds the service with the current mobile view and ticket; later clicks
        // resend through the same instance.
        getSendCodeService().send();
    }

    private void showMessage(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, "0c18a77a89e9ae5fcc2ca1c4c97845ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, "0c18a77a89e9ae5fcc2ca1c4c97845ac");
            return;
        }
        // No dialog appears while finishing or for an empty message; in the empty case the success
        // callback has not finished either, so the screen stays open with RESULT_OK already set.
        if (!isFinishing() && !TextUtils.isEmpty(msg)) {
            new AlertDialog.Builder(this).setTitle(R.string.passport_tip).setMessage(msg).setNegativeButton(R.string.passport_bind_success, this::onDialogClick).show();
        }
    }

    public void onDialogClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "4724442d865071f838d0f80aecb8b564", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "4724442d865071f838d0f80aecb8b564");
            return;
        }
        // Closing the confirmation dialog ends the screen; RESULT_OK was already set by the bind
        // success callback.
        finish();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, "20da39d8684e980ad7f7fd747998882c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, "20da39d8684e980ad7f7fd747998882c");
        }
        // The toolbar home item goes through onBackPressed, so it also shows the leave warning
        // rather than closing.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "84891d5db31a4e87edc61acc20508dea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "84891d5db31a4e87edc61acc20508dea");
            return;
        }
        showLeaveWarning();
    }

    private void showLeaveWarning() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ab902c3d229ad641106000fdd11c24e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ab902c3d229ad641106000fdd11c24e2");
            return;
        }
        // The warning is skipped while finishing. Its quit button checks isFinishing again, since
        // the dialog can be tapped after the activity has started closing by another path.
        if (!isFinishing()) {
            WarningDialog.Builder.newBuilder()
                    .setMessage(getString(R.string.passport_bind_continue_tip_login_not_complete))
                    .setButtonText(getString(R.string.passport_bind_continue_login))
                    .setButtonListener(null)
                    .setSecondButtonText(getString(R.string.passport_bind_quit))
                    .setButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    })
                    .setStyle(2)
                    .build()
                    .show(getSupportFragmentManager(), "bindPhoneTipsDialog");
        }
    }

    /**
     * SmsCountdown的周期性回调
     */
    @Override
    public void onTick(int leftSecond) {
        if (PatchProxy.isSupport(new Object[]{new Integer(leftSecond)}, this, quickRedirect, false, "161655f4ef46860d78166a8d4cd94a54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(leftSecond)}, this, quickRedirect, false, "161655f4ef46860d78166a8d4cd94a54");
            return;
        }
        // Example with a 60-second countdown: a tick of 60 shows the "sent" text, and a tick of 45
        // shows the retry-delay text with 45. The button stays disabled on every tick.
        if (leftSecond > 59) {
            getCodeButton.setText(getString(R.string.passport_message_send));
            getCodeEnabler.setEnabled(false);
        } else {
            getCodeEnabler.setEnabled(false);
            getCodeButton.setText(getString(R.string.passport_retry_delay_certain_seconds, leftSecond));
        }
    }

    /**
     * SmsCountdown的结束回调 此时也该放开可以重新获取的阀值了
     */
    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "42ec06110c6726c1a136fa1c2fa11391", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "42ec06110c6726c1a136fa1c2fa11391");
            return;
        }
        // Re-enables the get-code button and restores its label so the user can ask for a new
        // code.
        getCodeEnabler.setEnabled(true);
        getCodeButton.setText(R.string.passport_retrieve_verify_code);
    }
}
