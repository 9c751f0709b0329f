/*
 * Runs a security pre-check before the user changes or binds a mobile number. It requests a
 * risk-check ticket while stepping through status texts, then either shows success with a button
 * to continue or passes the returned request code to a Yoda identity verification. startCheck
 * starts both the network request and a Handler chain of STEP_1 to STEP_4 messages. The shared
 * checking flag makes whichever of the ticket response and STEP_4 arrives second call finishCheck.
 * The Yoda outcome goes to RebindPhoneActivity.startRebindPhone, or, when the fragment is not
 * added at that moment, is saved with putState and replayed by onViewCreated.
 */
package com.meituan.passport.addifun.security.rebindphone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.BaseFragment;
import com.meituan.passport.addifun.R;
import com.meituan.passport.converter.ErrorConverter;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.Ticket;
import com.meituan.passport.pojo.request.RiskCheckRequest;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.NetworkRequest;
import com.meituan.passport.utils.AnalyticsTracker;
import com.meituan.passport.utils.HandlerFactory;
import com.meituan.passport.ServiceFactory;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.YodaVerifier;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/*
 * 两次校验:
 *      第一次: 判断是否触发风控, 若不触发风控, 直接放行;
 *          若触发风控, 则立即进入step 2;
 *      第二次: 提示用户验证身份
 */
public class CheckSecurityFragment extends BaseFragment implements Handler.Callback {
    /**
     * Passed to each PatchProxy.isSupport check in this class. When a check reports a redirect,
     * accessDispatch runs instead and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message codes for the Handler. STEP_1 to STEP_3 each show one checking text and post the
     * next; STEP_4 is the end point of the timed chain.
     */
    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    private static final int STEP_3 = 3;
    private static final int STEP_4 = 4;
    /**
     * Gap between steps. STEP_1 is sent at once, so STEP_4 is handled about 3 × 667 = 2001 ms
     * after startCheck.
     */
    private static final long CHECKING_DELAY_MS = 667;

    private ImageView checkImage;
    private ImageView shieldImage;
    private TextView stateText;
    private Button rebindButton;

    private Animation checkingAnimation;

    private Handler handler;
    /**
     * Set by startCheck and cleared by the first of onTicketReceived or STEP_4 to arrive; the
     * second of them finds it false and calls finishCheck. showCheckFailed also clears it.
     */
    boolean checking;
    /**
     * True from showCheckFailed until the next startCheck. It decides whether the button restarts
     * the check or proceeds to rebinding, and lets handleMessage drop messages once the fragment
     * is detached.
     */
    boolean failed;
    private ErrorConverter converter;

    /**
     * Built on the first requestRiskCheck and reused for every retry, so params, callback and
     * error converter are wired only once.
     */
    private NetworkRequest<RiskCheckRequest, Ticket> riskCheckRequest;
    private ResponseCallback<Ticket> ticketCallback;

    /**
     * Filled from the risk-check response. An empty requestCode means no further verification is
     * asked for.
     */
    String requestCode;
    String ticket;

    public CheckSecurityFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3018f3c75472be54f98dc1c7aee52e92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3018f3c75472be54f98dc1c7aee52e92");
        } else {
            // The fragment is the Handler's callback, so every STEP message is handled by
            // handleMessage.
            handler = HandlerFactory.createHandler(this);
            ticketCallback = new ResponseCallback<Ticket>() { @Override public void onSuccess(Ticket result) { onTicketReceived(result); } };
            // Request errors are routed to onRequestError, which switches the screen to the failed
            // state.
            converter = this::onRequestError;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "755fbc2465bf2b0a37e4acff8ffc4fb3", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "755fbc2465bf2b0a37e4acff8ffc4fb3") : inflater.inflate(R.layout.passport_fragment_check_security, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "2d0dc8d70ca9eba2a5d4ce0cbbdf0f92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "2d0dc8d70ca9eba2a5d4ce0cbbdf0f92");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.trackView(this, "b_y1169plb", "c_submkp3u");

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // hasMobile defaults to true when no state is stored, so the change-number wording is used
        // unless the state says otherwise.
        boolean hasBinded = getStateOrDefault("hasMobile", true);

        if (actionBar != null) {
            actionBar.setTitle(hasBinded ? R.string.passport_change_mobile : R.string.passport_bind_mobile);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }

        checkImage = (ImageView) view.findViewById(R.id.passsport_checking);
        stateText = (TextView) view.findViewById(R.id.passport_check_state_text);
        rebindButton = (Button) view.findViewById(R.id.passport_check_to_rebind);
        if (!hasBinded) {
            rebindButton.setText(R.string.passport_rebind_checksecurity_tobind);
        }
        shieldImage = (ImageView) view.findViewById(R.id.passsport_check_shield);

        rebindButton.setOnClickListener(this::onRebindClick);

        checkingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_cs_checking);
        // Each time the animation ends, the listener starts it again on checkImage, so the
        // checking animation repeats while the check runs.
        checkingAnimation.setAnimationListener(new Animation.AnimationListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "f5387c990ba31bec137907f30ffcb459", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "f5387c990ba31bec137907f30ffcb459");
                } else {
                    // Reaches the outer fragment's image and animation through the static
                    // accessors below.
                    getCheckImage(CheckSecurityFragment.this).startAnimation(getCheckingAnimation(CheckSecurityFragment.this));
                }
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });

        // Replays a Yoda outcome that YodaCallback stored while the fragment was not added. The
        // flags are tested in this order, so failed wins over cancel and cancel over success; with
        // no flag set, a new check starts.
        if (getBooleanState("state_failed")) {
            showCheckFailed();
        } else if (getBooleanState("state_cancel")) {
            getActivity().finish();
        } else if (getBooleanState("state_success")) {
            String requestCode = getState("requestCode");
            String responseCode = getState("responseCode");
            String ticket = getState("ticket");
            forwardResult(requestCode, responseCode, ticket);
        } else {
            startCheck();
        }
    }

    /**
     * If the last check did not fail, proceeds to rebinding with empty request and response codes
     * and the risk-check ticket, but only when hosted by RebindPhoneActivity. After a failure, the
     * same button reruns the whole check.
     */
    private void onRebindClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0941a3ce9fb335a848a92593b25cf67c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0941a3ce9fb335a848a92593b25cf67c");
            return;
        }

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76cdb1ff17e0a3c293cf38f42fad5d91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76cdb1ff17e0a3c293cf38f42fad5d91");
            return;
        }

        if (!failed) {
            AnalyticsTracker.trackClick(this, "b_j9qcp5ln", "c_submkp3u");
            if (getActivity() instanceof RebindPhoneActivity) {
                ((RebindPhoneActivity) getActivity()).startRebindPhone("", "", ticket);
            }
        } else {
            startCheck();
        }
    }

    /**
     * Static accessors used by the animation listener and, for onCheckFailed, by
     * YodaCallback.onError.
     */
    public static Animation getCheckingAnimation(CheckSecurityFragment $this) {
        return $this.checkingAnimation;
    }

    public static ImageView getCheckImage(CheckSecurityFragment $this) {
        return $this.checkImage;
    }

    public static void onCheckFailed(CheckSecurityFragment $this) {
        $this.showCheckFailed();
    }

    /**
     * Receives the Yoda verification result while holding the fragment only through a
     * WeakReference. Each callback acts on the fragment when it is added, stores the outcome with
     * putState when it still exists but is not added, and does nothing once it has been collected.
     */
    private static final class YodaCallback implements YodaResponseListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<CheckSecurityFragment> fragmentRef;
        /**
         * The risk-check ticket captured when verification was launched, forwarded together with
         * the verification codes.
         */
        private String ticket;

        public YodaCallback(CheckSecurityFragment fragment, String ticket) {
            if (PatchProxy.isSupport(new Object[]{fragment, ticket}, this, changeQuickRedirect, false, "2d0f1696107a892536d342765485a98a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{fragment, ticket}, this, changeQuickRedirect, false, "2d0f1696107a892536d342765485a98a");
            } else {
                fragmentRef = new WeakReference<>(fragment);
                this.ticket = ticket;
            }
        }

        @Override
        public final void onSuccess(String requestCode, String responseCode) {
            if (PatchProxy.isSupport(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "533be831dbb3e4093a2cde58c92c0882", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "533be831dbb3e4093a2cde58c92c0882");
            } else {
                CheckSecurityFragment fragment = fragmentRef.get();
                if (fragment == null || !fragment.isAdded()) {
                    if (fragment != null) {
                        // Saved so onViewCreated can forward the same codes and ticket once the
                        // fragment's view is created again.
                        fragment.putState("requestCode", requestCode);
                        fragment.putState("responseCode", responseCode);
                        fragment.putState("ticket", ticket);
                        fragment.putState("state_success", true);
                    }
                } else {
                    fragment.forwardResult(requestCode, responseCode, ticket);
                }
            }
        }

        @Override
        public final void onCancel(String requestCode) {
            if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "cf016fafc4e3136508ac66e347818500", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "cf016fafc4e3136508ac66e347818500");
            } else {
                CheckSecurityFragment fragment = fragmentRef.get();
                if (fragment != null && fragment.isAdded()) {
                    // Cancelling verification closes the whole activity instead of returning to
                    // the check screen.
                    fragment.getActivity().finish();
                } else if (fragment != null) {
                    fragment.putState("state_cancel", true);
                }
            }
        }

        @Override
        public final void onError(String requestCode, Error error) {
            if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "7a6f42d224bebe3c122fbafc2e971324", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "7a6f42d224bebe3c122fbafc2e971324");
            } else {
                CheckSecurityFragment fragment = fragmentRef.get();
                if (fragment == null || !fragment.isAdded()) {
                    if (fragment != null) {
                        fragment.putState("state_failed", true);
                    }
                } else {
                    // With the fragment added, an error goes straight to the failed state, and its
                    // button offers a recheck.
                    onCheckFailed(fragment);
                }
            }
        }
    }

    /**
     * Resets both flags, shows the checking image and shield, and hides the button, then starts
     * the STEP chain and the risk request side by side. The flow reaches finishCheck only after
     * both the ticket and STEP_4 have arrived.
     */
    final void startCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73b2c60fa9da0291c40cc72ec88e0999", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73b2c60fa9da0291c40cc72ec88e0999");
            return;
        }

        checking = true;
        failed = false;
        checkImage.setImageResource(R.drawable.passport_checksecurity_checking);
        checkImage.startAnimation(checkingAnimation);
        shieldImage.setVisibility(View.VISIBLE);
        // STEP_1 is handled on the Handler's thread after this method returns, so the status text
        // starts changing while the request is in flight.
        handler.sendEmptyMessage(STEP_1);
        rebindButton.setVisibility(View.GONE);

        requestRiskCheck();
    }

    private void requestRiskCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0558ce2a51cb3583bf083381951e4597", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0558ce2a51cb3583bf083381951e4597");
            return;
        }

        // Only the first call builds the request; later retries from the failed state execute the
        // same configured instance again.
        if (riskCheckRequest == null) {
            riskCheckRequest = ServiceFactory.getInstance().createService(NetWorkServiceType.TYPE_RP_RISK_CHECK);
            riskCheckRequest.setFragment(this);
            riskCheckRequest.setRequestParams(new RiskCheckRequest());
            riskCheckRequest.setCallback(ticketCallback);
            riskCheckRequest.setErrorConverter(converter);
        }
        riskCheckRequest.execute();
    }

    private void onTicketReceived(Ticket ticket) {
        if (PatchProxy.isSupport(new Object[]{ticket}, this, changeQuickRedirect, false, "a1491fca9c6475235555cc8b83ab261a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ticket}, this, changeQuickRedirect, false, "a1491fca9c6475235555cc8b83ab261a");
            return;
        }

        // Both fields are stored before the rendezvous below, because finishCheck reads
        // requestCode whether it runs here or from STEP_4.
        this.ticket = ticket.ticket;
        this.requestCode = ticket.requestCode;
        // the check finishes once both the response and the last checking step have arrived
        if (checking) {
            checking = false;
        } else {
            finishCheck();
        }
    }

    final void finishCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1186d245f1897abe2c24a5e693aee097", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1186d245f1897abe2c24a5e693aee097");
            return;
        }

        // TextUtils.isEmpty treats null and "" alike. Either one means the risk check asked for no
        // verification, so success is shown directly; any other code starts Yoda verification.
        if (TextUtils.isEmpty(requestCode)) {
            showSuccess();
        } else {
            showYodaVerify();
        }
    }

    private void showSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26aa58722aef8db6160a2ae695b66751", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26aa58722aef8db6160a2ae695b66751");
            return;
        }

        checkImage.setImageResource(R.drawable.passport_checksecurity_success);
        shieldImage.setVisibility(View.GONE);
        // Removes the checking animation from the image now that the result is shown.
        checkImage.setAnimation(null);

        // The stored hasMobile flag picks between change and bind wording for both the state text
        // and the button.
        boolean hasBinded = getStateOrDefault("hasMobile", true);
        stateText.setText(hasBinded ? R.string.passport_rebind_checksecurity_success : R.string.passport_bind_checksecurity_success);
        rebindButton.setVisibility(View.VISIBLE);
        rebindButton.setText(hasBinded ? R.string.passport_rebind_checksecurity_torebind : R.string.passport_rebind_checksecurity_tobind);
    }

    /**
     * Does nothing when the fragment is not added. Otherwise it casts the host activity to
     * RebindPhoneActivity and hands over the verification codes and ticket.
     */
    public final void forwardResult(String requestCode, String responseCode, String ticket) {
        if (PatchProxy.isSupport(new Object[]{requestCode, responseCode, ticket}, this, changeQuickRedirect, false, "31f51973ccbc5cd239f25be6e8b598ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, responseCode, ticket}, this, changeQuickRedirect, false, "31f51973ccbc5cd239f25be6e8b598ad");
        } else if (isAdded()) {
            RebindPhoneActivity activity = ((RebindPhoneActivity) getActivity());
            activity.startRebindPhone(requestCode, responseCode, ticket);
        }
    }

    private void showYodaVerify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64533c3140123605b74f890e0c74adca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64533c3140123605b74f890e0c74adca");
            return;
        }

        // Verification is launched only when the host is a RebindPhoneActivity, which is the
        // activity that later receives the result.
        if (getActivity() instanceof RebindPhoneActivity) {
            launchYodaVerify(requestCode, ticket);
        }
    }

    private void launchYodaVerify(String requestCode, String ticket) {
        if (PatchProxy.isSupport(new Object[]{requestCode, ticket}, this, changeQuickRedirect, false, "0f02bf0995a948ca2859464152ce8a11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, ticket}, this, changeQuickRedirect, false, "0f02bf0995a948ca2859464152ce8a11");
            return;
        }

        // Any exception while creating or starting the verifier is shown to the user as a failed
        // check.
        try {
            // The callback keeps the ticket passed here, so a later check that overwrites the
            // fragment's ticket field does not change what this verification forwards.
            YodaVerifier verifier = YodaVerifier.create(getActivity(), new YodaCallback(this, ticket));
            verifier.pageTitle = getString(R.string.passport_change_mobile);
            verifier.theme = R.style.PassportYodaStyle;
            verifier.startVerify(requestCode);
        } catch (Exception ignored) {
            showCheckFailed();
        }
    }

    /**
     * Serves as the request's ErrorConverter. It ignores the exception and the yodaInvolved flag,
     * shows the failed state, and returns true.
     */
    private boolean onRequestError(ApiException error, boolean yodaInvolved) {
        if (PatchProxy.isSupport(new Object[]{error, new Byte(yodaInvolved ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6bd4285c83697a769619940d02f34e5d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{error, new Byte(yodaInvolved ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6bd4285c83697a769619940d02f34e5d");
        } else {
            showCheckFailed();
            return true;
        }
    }

    /**
     * Can be reached from a request error, a Yoda error, a verifier launch exception, or replayed
     * state in onViewCreated.
     */
    final void showCheckFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cb662a554453ff4ea6550cbbc4be73a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cb662a554453ff4ea6550cbbc4be73a");
            return;
        }

        // Pending step messages are dropped, and clearing checking and setting failed changes
        // what a button click does.
        handler.removeCallbacksAndMessages(null);
        checking = false;
        failed = true;
        // Swaps the checking image for the failure image and hides the shield, leaving only the
        // recheck button active.
        checkImage.setImageResource(R.drawable.passport_rebind_check_failed);
        shieldImage.setVisibility(View.GONE);
        checkImage.setAnimation(null);

        stateText.setText(R.string.passport_rebind_checksecurity_failed);
        rebindButton.setVisibility(View.VISIBLE);
        rebindButton.setText(R.string.passport_rebind_checksecurity_recheck);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "10e69ce7c751c3646e5eca20c2413e00", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "10e69ce7c751c3646e5eca20c2413e00");
        }

        // After a failure, messages that reach a fragment that is no longer added are dropped
        // before they touch any views.
        if (failed && !isAdded()) {
            return true;
        }

        // steps through the checking texts, one every CHECKING_DELAY_MS
        switch (msg.what) {
            case STEP_1:
                stateText.setText(R.string.passport_rebind_checksecurity_checking1);
                handler.sendEmptyMessageDelayed(STEP_2, CHECKING_DELAY_MS);
                break;
            case STEP_2:
                stateText.setText(R.string.passport_rebind_checksecurity_checking2);
                handler.sendEmptyMessageDelayed(STEP_3, CHECKING_DELAY_MS);
                break;
            case STEP_3:
                stateText.setText(R.string.passport_rebind_checksecurity_checking3);
                handler.sendEmptyMessageDelayed(STEP_4, CHECKING_DELAY_MS);
                break;
            case STEP_4:
                // Same rendezvous as in onTicketReceived. If the response has not arrived yet,
                // clearing checking leaves the call to finishCheck to onTicketReceived.
                if (checking) {
                    checking = false;
                } else {
                    finishCheck();
                }
                break;
        }
        return true;
    }
}
