/*
 * Runs the screen that checks an SMS code sent to a new mobile number and then rebinds the
 * logged-in account to that number. onViewCreated reads a MobileParams and an optional request
 * code from the arguments. Without a code, requestVerifyCode runs the check-new-mobile service,
 * and its result reaches setRequestCode, which starts the Yoda verifier. With a code, the verifier
 * starts at once. onCodeSent starts a 59-second countdown that the Handler drives. When the user
 * finishes typing the code, submitVerifyCode posts a CheckSmsCodeRequest, onSuccess turns its
 * YodaCodeInfo into a RebindMobileRequest, and onRebindSuccess stores the new number and token
 * before showing CheckSuccessFragment. The callbacks dereference mobileParams and the views, so
 * they depend on onViewCreated having run first.
 */
package com.meituan.passport.addifun.security.rebindphone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.BaseFragment;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;
import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.clickaction.ClickActionFactory;
import com.meituan.passport.converter.ErrorConverter;
import com.meituan.passport.converter.RequestExecutor;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.HandlerChain;
import com.meituan.passport.handler.exception.ApiErrorHandler;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.exception.FallbackErrorHandler;
import com.meituan.passport.pojo.BaseResult;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.YodaCodeInfo;
import com.meituan.passport.pojo.request.MobileParams;
import com.meituan.passport.pojo.request.SmsRequestParams;
import com.meituan.passport.pojo.response.SendCodeResult;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.NetworkRequest;
import com.meituan.passport.utils.CheckSmsCodeRequest;
import com.meituan.passport.utils.KeyboardUtils;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.RebindMobileRequest;
import com.meituan.passport.utils.RequestHelper;
import com.meituan.passport.view.VerificationFrameView;
import com.meituan.passport.yoda.YodaVerification;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public class CheckNewMobileFragment extends BaseFragment implements ResponseCallback, VerificationFrameView.VerifyListener, YodaVerification.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key under which the caller passes the MobileParams of the new number. onViewCreated
     * finishes the activity if that value or its number is missing.
     */
    public static final String PHONE_NUMBER_KEY = "phone_number";
    /**
     * What codes of the Handler below; onDestroy removes both codes by their literal values 6 and
     * 8.
     */
    private static final int MSG_CHECK_ENABLE = 6;
    private static final int MSG_COUNTDOWN = 8;
    TextView phoneText;
    TextView countdownView;
    private MobileParams mobileParams;
    /**
     * Code that ties the SMS send to the later check and rebind. It comes from the "requestCode2"
     * argument or from the check-new-mobile service through setRequestCode. SmsRequestParams reads
     * it lazily through getRequestCode, so a later value is still seen by the verifier.
     */
    String requestCode;
    private Handler handler;
    /**
     * Set between onPause and onResume. While it is true the countdown keeps ticking but leaves
     * the view untouched, and MSG_CHECK_ENABLE is ignored.
     */
    private boolean paused;
    /**
     * Seconds left before a resend is allowed. It starts at 59, counts down to -1, and is reset to
     * 59 when it runs out or when onCodeSent restarts it.
     */
    private int countdown;
    private ResponseCallback<Result> resultCallback;
    /**
     * Country code used for display and formatting; it stays "86" unless the passed Mobile carries
     * a non-empty one. Integer.parseInt is applied to it, so it must hold digits.
     */
    private String countryCode;
    private VerificationFrameView verifyFrame;
    YodaVerification.Verifier yodaHelper;
    /**
     * Created on the first requestVerifyCode call and reused afterwards, keeping the same
     * callback, error converter and params.
     */
    private NetworkRequest<MobileParams, String> rebindService;
    private ResponseCallback<String> smsCallback;
    private ErrorConverter codeConverter;
    private SmsRequestParams mobileRequest;

    public CheckNewMobileFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch runs
        // instead and the normal body is skipped. Every method below opens with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3f931ccd3e6a20b0ff46c548a964f2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3f931ccd3e6a20b0ff46c548a964f2a");
            return;
        }
        this.paused = false;
        this.countdown = 59;
        this.countryCode = "86";
        // Receives the RebindMobileRequest result started in onSuccess or onYodaCodeResult.
        this.resultCallback = new ResponseCallback<Result>() { @Override public void onSuccess(Result result) { onRebindSuccess(result); } };
        // Drives the resend countdown shown on the "time" view.
        this.handler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                // Read before the switch, so any delivered message needs mobileParams to be set,
                // which happens in onViewCreated.
                String number = mobileParams.mobile.getValue().number;
                switch (message.what) {
                    case MSG_CHECK_ENABLE:
                        // Stops a running countdown early and turns the view into a clickable "get
                        // code" link, but only while resumed and when the number passes
                        // KeyboardUtils.isValidNumber.
                        if (!paused && KeyboardUtils.isValidNumber(number)) {
                            removeMessages(MSG_COUNTDOWN);
                            countdownView.setText(getString(R.string.passport_retrieve_verify_code));
                            countdownView.setTextColor(KeyboardUtils.getThemeColor(getContext(), android.R.attr.textColorLink));
                            countdownView.setClickable(true);
                        }
                        break;
                    case MSG_COUNTDOWN:
                        // Each tick shows the current value, decrements it and reposts itself one
                        // second later. Starting from 59, the view shows 59 down to 0 over 60
                        // ticks. The tick after that finds -1 and falls through to the reset
                        // below.
                        if (countdown >= 0) {
                            // The count still advances while paused or detached, so time spent in
                            // the background is not added back.
                            if (!paused && isAdded()) {
                                countdownView.setText(getString(R.string.passport_retry_delay_certain_seconds, Integer.valueOf(countdown)));
                                countdownView.setTextColor(ContextCompat.getColor(getContext(), R.color.passport_black3));
                                countdownView.setClickable(false);
                            }
                            countdown--;
                            sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
                            break;
                        }
                        // Resets for the next send and makes the view a clickable "retrieve again"
                        // link; the tick chain stops here because nothing is reposted.
                        countdown = 59;
                        countdownView.setClickable(true);
                        countdownView.setText(getString(R.string.passport_retrieve_again));
                        countdownView.setTextColor(KeyboardUtils.getThemeColor(getContext(), android.R.attr.textColorLink));
                        break;
                    default:
                        break;
                }
            }
        };
        // Success of the check-new-mobile service hands its returned code to setRequestCode, which
        // starts the verifier.
        this.smsCallback = new ResponseCallback<String>() { @Override public void onSuccess(String code) { setRequestCode(code); } };
        // Failures of that service are routed to showSendFailure.
        this.codeConverter = this::showSendFailure;
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResult baseResult = (BaseResult) obj;
        if (PatchProxy.isSupport(new Object[]{baseResult}, this, changeQuickRedirect, false, "b0196dc17f4f373d4b488784b9710d68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{baseResult}, this, changeQuickRedirect, false, "b0196dc17f4f373d4b488784b9710d68");
            return;
        }
        String ticket = (String) this.mobileParams.getExtra("ticket").getValue();
        ResponseCallback<Result> responseCallback = this.resultCallback;
        Mobile mobile = this.mobileParams.mobile.getValue();
        String requestCode = this.requestCode;
        String code = ((YodaCodeInfo) baseResult.data).code;
        Object[] objArr = {responseCallback, this, mobile, requestCode, code, ticket};
        ChangeQuickRedirect changeQuickRedirect2 = RequestHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "50e2ee3acffb844301f2fbe46176821b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "50e2ee3acffb844301f2fbe46176821b");
        } else if (this == null || !isAdded()) {
        } else {
            UserCenter userCenter = UserCenter.getInstance(getContext());
            // A rebind is only sent for a logged-in user; otherwise the result is silently dropped
            // and no callback fires.
            if (userCenter == null || !userCenter.isLogin()) {
                return;
            }
            HandlerChain chain = HandlerChain.Factory.create();
            // Errors go first to ApiErrorHandler and then to FallbackErrorHandler; first is the
            // head of that chain, which the executor receives.
            ExceptionHandler errorHandler = (ExceptionHandler) chain.add(new ApiErrorHandler(this, null)).add(new FallbackErrorHandler(this, null)).first;
            Object[] objArr2 = {userCenter, mobile, requestCode, code, ticket};
            ChangeQuickRedirect changeQuickRedirect3 = RebindMobileRequest.changeQuickRedirect;
            rx.Observable observable = ObservableUtils.create(PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "96b03110e1a07a5d3a4c8f19595abd74", 4611686018427387904L) ? (Func2) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "96b03110e1a07a5d3a4c8f19595abd74") : new RebindMobileRequest(userCenter, mobile, requestCode, code, ticket));
            RequestExecutor executor = RequestExecutor.create();
            executor.errorHandler = errorHandler;
            RequestExecutor request = executor.setFragmentManager(getFragmentManager());
            request.observable = observable;
            // The rebind result goes to resultCallback, which calls onRebindSuccess, and not back
            // into this onSuccess.
            request.setCallback(responseCallback).execute();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0f8dfa9fb7eb9bbbf1595a7561ed9c2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0f8dfa9fb7eb9bbbf1595a7561ed9c2d");
            return;
        }
        super.onCreate(bundle);
        // Hides any keyboard left open by the previous screen.
        KeyboardUtils.hideKeyboard(getActivity(), null);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50874fc1fca9617ef680bbd01f1f68fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50874fc1fca9617ef680bbd01f1f68fe");
            return;
        }
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0dd2900551dae1aff04c2f56c972c793", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0dd2900551dae1aff04c2f56c972c793");
            return;
        }
        super.onResume();
        this.paused = false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6b7385ef370ed2d5b9a06b82b411f93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6b7385ef370ed2d5b9a06b82b411f93");
            return;
        }
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeMessages(6);
            this.handler.removeMessages(8);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The third argument false leaves attaching the view to the fragment manager.
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "5dbe81031cb1093177a6cf7b7b420a2c", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "5dbe81031cb1093177a6cf7b7b420a2c") : layoutInflater.inflate(R.layout.passport_fragment_check_new_mobile, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "fce5c6ccc47422678cd99ba7db22f4fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "fce5c6ccc47422678cd99ba7db22f4fa");
            return;
        }
        super.onViewCreated(view, bundle);
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // hasMobile defaults to true, which selects the "change mobile" title; false selects "bind
        // mobile". The same flag picks the "code has been sent" wording in the other methods.
        boolean booleanValue = getArgumentOrDefault("hasMobile", Boolean.valueOf(true)).booleanValue();
        if (supportActionBar != null) {
            supportActionBar.setTitle(booleanValue ? R.string.passport_change_mobile : R.string.passport_bind_mobile);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
        this.phoneText = (TextView) view.findViewById(R.id.phone_number);
        this.countdownView = (TextView) view.findViewById(R.id.time);
        this.verifyFrame = (VerificationFrameView) view.findViewById(R.id.verify_layout);
        this.verifyFrame.setVerifyListener(this);
        getArguments();
        this.requestCode = (String) getArgument("requestCode2");
        this.mobileParams = (MobileParams) getArgument(PHONE_NUMBER_KEY);
        // Without a usable number nothing on this screen can work, so the host activity is closed
        // and the rest of setup is skipped.
        if (this.mobileParams == null || this.mobileParams.mobile == null || this.mobileParams.mobile.getValue() == null || TextUtils.isEmpty(this.mobileParams.mobile.getValue().number)) {
            getActivity().finish();
            return;
        }
        if (!TextUtils.isEmpty(this.mobileParams.mobile.getValue().countryCode)) {
            this.countryCode = this.mobileParams.mobile.getValue().countryCode;
        }
        // Clears any "confirm" action carried over in the shared params before they are passed to
        // the service.
        this.mobileParams.putExtra("confirm", (ClickAction) null);
        // Tapping the countdown view always goes through requestVerifyCode, whether it shows
        // "retrieve again" or "get code".
        this.countdownView.setOnClickListener(this::onClick);
        this.verifyFrame.prepare();
        this.mobileRequest = new SmsRequestParams();
        // The mobile is fixed now, while the request code is a supplier, because the code may only
        // arrive later from the service.
        this.mobileRequest.mobile = ClickActionFactory.of(this.mobileParams.mobile.getValue());
        SmsRequestParams request = this.mobileRequest;
        request.requestCode = ClickActionFactory.from((rx.functions.Func0<String>) this::getRequestCode);
        this.mobileRequest.flag = ClickActionFactory.of(Boolean.valueOf(false));
        this.mobileRequest.type = 1;
        // The verifier sends the SMS from mobileRequest. The type 1 given here matches
        // mobileRequest.type. Results return to this fragment through callback.
        this.yodaHelper = (YodaVerification.Verifier) YodaVerification.create(getActivity(), this.mobileRequest, 1);
        this.yodaHelper.callback = this;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f209f1bd127a2782977058393f6e8416", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f209f1bd127a2782977058393f6e8416");
            return;
        }
        // From here to the end, the steps of showCodeHint and then sendVerifyCode run inline, each
        // under its own PatchProxy guard.
        boolean booleanValue2 = getArgumentOrDefault("hasMobile", Boolean.valueOf(true)).booleanValue();
        this.phoneText.setText(getString(booleanValue2 ? R.string.passport_rebind_code_has_send : R.string.passport_bind_code_has_send, getPhoneDisplay()));
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08e67061cc390fb6e066ffd951445c18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08e67061cc390fb6e066ffd951445c18");
            return;
        }
        // Without a request code the server is first asked for one, and setRequestCode starts the
        // verifier once it arrives. With a code the verifier starts at once.
        if (TextUtils.isEmpty(this.requestCode)) {
            requestVerifyCode();
        } else {
            this.yodaHelper.start();
        }
        // Shown until onCodeSent starts the countdown or a failure shows "retrieve again".
        this.countdownView.setText(getString(R.string.passport_retrieve_verify_code));
    }

    private String getRequestCode() {
        // Supplier behind mobileRequest.requestCode; it returns the field's current value each
        // time it is called.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c10683d44cbff13dbd49d5f0316d6ed", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c10683d44cbff13dbd49d5f0316d6ed") : this.requestCode;
    }

    @Override
    public final void onVerifyInputFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f8ec335a7b00ef6272b695a2bd14bd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f8ec335a7b00ef6272b695a2bd14bd4");
            return;
        }
        // Called when the code input is complete; it sends the typed code for checking.
        submitVerifyCode();
    }

    private void submitVerifyCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c3cfe891bb985fc9fca6b24cf104c3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c3cfe891bb985fc9fca6b24cf104c3a");
            return;
        }
        // Sends the raw countryCode from the Mobile, which may be empty, not the field that falls
        // back to "86".
        String number = this.mobileParams.mobile.getValue().number;
        String countryCode = this.mobileParams.mobile.getValue().countryCode;
        String requestCode = this.requestCode;
        // The typed code as the VerificationFrameView reports it.
        String param = this.verifyFrame.getParam();
        Object[] objArr = {this, this, number, countryCode, requestCode, param};
        ChangeQuickRedirect changeQuickRedirect2 = RequestHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0ac25c3da2717c929664e886a6770ee4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0ac25c3da2717c929664e886a6770ee4");
        } else if (this != null && isAdded()) {
            HandlerChain chain = HandlerChain.Factory.create();
            ExceptionHandler errorHandler = (ExceptionHandler) chain.add(new ApiErrorHandler(this, null)).add(new FallbackErrorHandler(this, null)).first;
            Object[] objArr2 = {number, countryCode, requestCode, param};
            ChangeQuickRedirect changeQuickRedirect3 = CheckSmsCodeRequest.changeQuickRedirect;
            rx.Observable observable = ObservableUtils.create(PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "ec7119b892c44a7f665d4dfc50ac685f", 4611686018427387904L) ? (Func2) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "ec7119b892c44a7f665d4dfc50ac685f") : new CheckSmsCodeRequest(number, countryCode, requestCode, param));
            RequestExecutor executor = RequestExecutor.create();
            executor.errorHandler = errorHandler;
            RequestExecutor request = executor.setFragmentManager(getFragmentManager());
            request.observable = observable;
            // This fragment is the callback, so a successful check continues in onSuccess.
            request.setCallback(this).execute();
        }
    }

    /**
     * Same rebind step as onSuccess, but with a typed BaseResult. It reads the ticket extra and
     * code, then posts a RebindMobileRequest for the logged-in user whose result goes to
     * onRebindSuccess.
     */
    private void onYodaCodeResult(BaseResult<YodaCodeInfo> baseResult) {
        if (PatchProxy.isSupport(new Object[]{baseResult}, this, changeQuickRedirect, false, "b0196dc17f4f373d4b488784b9710d68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{baseResult}, this, changeQuickRedirect, false, "b0196dc17f4f373d4b488784b9710d68");
            return;
        }
        String ticket = (String) this.mobileParams.getExtra("ticket").getValue();
        ResponseCallback<Result> responseCallback = this.resultCallback;
        Mobile mobile = this.mobileParams.mobile.getValue();
        String requestCode = this.requestCode;
        String code = baseResult.data.code;
        Object[] objArr = {responseCallback, this, mobile, requestCode, code, ticket};
        ChangeQuickRedirect changeQuickRedirect2 = RequestHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "50e2ee3acffb844301f2fbe46176821b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "50e2ee3acffb844301f2fbe46176821b");
        } else if (this == null || !isAdded()) {
        } else {
            UserCenter userCenter = UserCenter.getInstance(getContext());
            // Skips the request when no user is logged in.
            if (userCenter == null || !userCenter.isLogin()) {
                return;
            }
            HandlerChain chain = HandlerChain.Factory.create();
            ExceptionHandler errorHandler = (ExceptionHandler) chain.add(new ApiErrorHandler(this, null)).add(new FallbackErrorHandler(this, null)).first;
            Object[] objArr2 = {userCenter, mobile, requestCode, code, ticket};
            ChangeQuickRedirect changeQuickRedirect3 = RebindMobileRequest.changeQuickRedirect;
            rx.Observable observable = ObservableUtils.create(PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "96b03110e1a07a5d3a4c8f19595abd74", 4611686018427387904L) ? (Func2) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "96b03110e1a07a5d3a4c8f19595abd74") : new RebindMobileRequest(userCenter, mobile, requestCode, code, ticket));
            RequestExecutor executor = RequestExecutor.create();
            executor.errorHandler = errorHandler;
            RequestExecutor request = executor.setFragmentManager(getFragmentManager());
            request.observable = observable;
            request.setCallback(responseCallback).execute();
        }
    }

    private void requestVerifyCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05e8dc5cd7d6c65aa6ff1225ac61a1e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05e8dc5cd7d6c65aa6ff1225ac61a1e8");
            return;
        }
        // The service is configured only once: success calls setRequestCode, failures go to
        // showSendFailure, and params are the shared mobileParams. Later calls execute the same
        // instance again.
        if (this.rebindService == null) {
            this.rebindService = ServiceFactory.getInstance().createService(NetWorkServiceType.TYPE_RP_CHECK_NEW_MOBILE);
            this.rebindService.setFragment((Fragment) this);
            this.rebindService.setCallback(this.smsCallback);
            this.rebindService.setErrorConverter(this.codeConverter);
            this.rebindService.setParams(this.mobileParams);
        }
        this.rebindService.execute();
    }

    private void sendVerifyCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08e67061cc390fb6e066ffd951445c18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08e67061cc390fb6e066ffd951445c18");
            return;
        }
        // Asks the server for a request code when none is known yet, otherwise lets the verifier
        // send the SMS.
        if (TextUtils.isEmpty(this.requestCode)) {
            requestVerifyCode();
        } else {
            this.yodaHelper.start();
        }
        this.countdownView.setText(getString(R.string.passport_retrieve_verify_code));
    }

    private void showCodeHint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f209f1bd127a2782977058393f6e8416", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f209f1bd127a2782977058393f6e8416");
            return;
        }
        // Restores the "code has been sent to" text with the formatted number, then starts a send.
        boolean booleanValue = getArgumentOrDefault("hasMobile", Boolean.valueOf(true)).booleanValue();
        this.phoneText.setText(getString(booleanValue ? R.string.passport_rebind_code_has_send : R.string.passport_bind_code_has_send, getPhoneDisplay()));
        sendVerifyCode();
    }

    private void onRebindSuccess(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "c0e1c0322a9b904a00325edca150cd76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "c0e1c0322a9b904a00325edca150cd76");
        } else if (!isAdded() || result == null) {
        } else {
            KeyboardUtils.hideKeyboard(getActivity(), null);
            // Clears the typed code so it is not left on screen.
            this.verifyFrame.setCode((String) null);
            User user = UserCenter.getInstance(getActivity()).getUser();
            String number = this.mobileParams.mobile.getValue().number;
            // Example: countryCode "86" stores formatForUser(number) alone, while "852" stores
            // "+852 " followed by the formatted number. A non-numeric code would make parseInt
            // throw.
            int parseInt = Integer.parseInt(this.countryCode);
            String formatted = ServiceFactory.getInstance().getMobileFormatter(parseInt).formatForUser(number);
            if (parseInt != 86) {
                formatted = "+" + this.countryCode + " " + formatted;
            }
            user.mobile = formatted;
            // The rebind response carries a new token that replaces the stored one together with
            // the mobile.
            user.token = result.getToken();
            UserCenter.getInstance(getActivity()).updateUser(user);
            // Moves on only when hosted by RebindPhoneActivity; any other host keeps this screen
            // after the user data is updated.
            if (getActivity() instanceof RebindPhoneActivity) {
                RebindPhoneActivity rebindPhoneActivity = (RebindPhoneActivity) getActivity();
                Mobile mobile = this.mobileParams.mobile.getValue();
                Object[] objArr = {mobile};
                ChangeQuickRedirect changeQuickRedirect2 = RebindPhoneActivity.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, rebindPhoneActivity, changeQuickRedirect2, false, "0d1773abf10aec6ba9b2ffbc7511a7e0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, rebindPhoneActivity, changeQuickRedirect2, false, "0d1773abf10aec6ba9b2ffbc7511a7e0");
                    return;
                }
                // The success screen gets the raw number and country code of the new Mobile; the
                // country code may be empty when the "86" fallback was in use.
                Fragment checkSuccessFragment = new CheckSuccessFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobile.number);
                bundle.putString("countryCode", mobile.countryCode);
                checkSuccessFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the switch happen even if the activity state has
                // already been saved, for example when the response arrives in the background.
                rebindPhoneActivity.getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, checkSuccessFragment, checkSuccessFragment.getClass().getName()).commitAllowingStateLoss();
            }
        }
    }

    private void setRequestCode(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "30e241fc02b35bdc32c2270aa4e67bd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "30e241fc02b35bdc32c2270aa4e67bd9");
        } else if (!isAdded()) {
        } else {
            this.requestCode = str;
            // The verifier reads the new code through getRequestCode, so the field must be set
            // before start is called.
            this.yodaHelper.start();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56103026fbd5add31fed91fe289ed135", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56103026fbd5add31fed91fe289ed135");
            return;
        }
        super.onStop();
        KeyboardUtils.hideKeyboard(getActivity(), null);
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "18cf2a222cfaddf45d717db1db0eb258", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "18cf2a222cfaddf45d717db1db0eb258");
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Lets the verification view react to the permission result it may have asked for.
        this.verifyFrame.onPermissionsResult();
    }

    private String getPhoneDisplay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6db8977e66e0e0fbb8d787f1d0989030", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6db8977e66e0e0fbb8d787f1d0989030");
        }
        // Example: countryCode "86" gives "+86 " followed by the formatForDisplay result. Unlike
        // onRebindSuccess, the prefix is added for every country code.
        int parseInt = Integer.parseInt(this.countryCode);
        return "+" + this.countryCode + " " + ServiceFactory.getInstance().getMobileFormatter(parseInt).formatForDisplay(this.mobileParams.mobile.getValue().number);
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9f78a39eee6de774e2305db4709a0638", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9f78a39eee6de774e2305db4709a0638");
        } else {
            // Every tap asks the server for a fresh request code. setRequestCode then starts the
            // verifier again.
            requestVerifyCode();
        }
    }

    private boolean showSendFailure(ApiException apiException, boolean z) {
        if (PatchProxy.isSupport(new Object[]{apiException, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5f7e5b238b41d8b21ad28c3bd58d9dbe", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{apiException, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5f7e5b238b41d8b21ad28c3bd58d9dbe")).booleanValue();
        }
        // Shows a send failure and makes "retrieve again" clickable so the user can retry. It
        // returns true in every case, including when detached.
        if (isAdded()) {
            this.phoneText.setText(getString(R.string.passport_sms_send_failue));
            this.countdownView.setText(getString(R.string.passport_retrieve_again));
            this.countdownView.setTextColor(KeyboardUtils.getThemeColor(getContext(), android.R.attr.textColorLink));
            this.countdownView.setClickable(true);
        }
        return true;
    }

    @Override
    public final boolean onSendError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, changeQuickRedirect, false, "6b01641c98d8e416993f400fec44e614", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{apiException}, this, changeQuickRedirect, false, "6b01641c98d8e416993f400fec44e614")).booleanValue();
        }
        // Same failure display as showSendFailure. It is used when the send itself fails, and it
        // also returns true whether attached or not.
        if (isAdded()) {
            this.phoneText.setText(getString(R.string.passport_sms_send_failue));
            this.countdownView.setText(getString(R.string.passport_retrieve_again));
            this.countdownView.setTextColor(KeyboardUtils.getThemeColor(getContext(), android.R.attr.textColorLink));
            this.countdownView.setClickable(true);
        }
        return true;
    }

    @Override
    public final void onCodeSent(SendCodeResult sendCodeResult) {
        if (PatchProxy.isSupport(new Object[]{sendCodeResult}, this, changeQuickRedirect, false, "b32183f7dd6566e60a0c9f49d0083f04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sendCodeResult}, this, changeQuickRedirect, false, "b32183f7dd6566e60a0c9f49d0083f04");
            return;
        }
        // Shows the "code has been sent" text. It cancels any pending tick before restarting at
        // 59, so repeated sends never run two countdowns at once. The first tick comes one second
        // later.
        if (isAdded()) {
            boolean booleanValue = getArgumentOrDefault("hasMobile", Boolean.valueOf(true)).booleanValue();
            this.phoneText.setText(getString(booleanValue ? R.string.passport_rebind_code_has_send : R.string.passport_bind_code_has_send, getPhoneDisplay()));
            this.handler.removeMessages(8);
            this.countdown = 59;
            this.handler.sendEmptyMessageDelayed(8, 1000L);
        }
    }
}
