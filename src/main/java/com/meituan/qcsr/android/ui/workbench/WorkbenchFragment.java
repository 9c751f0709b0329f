/*
 * Shows a rider's daily figures, an on/off duty switch and a dispatch-mode button, and sends duty
 * changes to the server. Going on duty runs through LocationPermissionHelper (GPS check, then the
 * location permission request), then retryWorkStatus, then toggleWork, which sends status 0 and
 * calls showWorkOn on success. Going off duty calls requestWorkOff, which sends status 1 and calls
 * showWorkOff. The isWorking flag, set only by showWorkOn and showWorkOff, decides which path a
 * tap or an outside request takes. The figures and mode come from a RiderStatus pushed in through
 * setRiderStatus, and the fragment stays registered on the event bus from onCreate to onDestroy.
 */
package com.meituan.qcsr.android.ui.workbench;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.config.ConfigManager;
import com.meituan.qcsr.android.data.AppDataManager;
import com.meituan.qcsr.android.location.LocationInfo;
import com.meituan.qcsr.android.location.LocationManager2;
import com.meituan.qcsr.android.log.ParamsBuilder;
import com.meituan.qcsr.android.model.busevent.UserChangedEvent;
import com.meituan.qcsr.android.model.order.DispatchType;
import com.meituan.qcsr.android.model.rider.RiderStatus;
import com.meituan.qcsr.android.network.ActionSubscriber;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.api.IRiderService;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.service.OnRoadService;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.sound.QcsSoundPlayer;
import com.meituan.qcsr.android.sound.SoundSource;
import com.meituan.qcsr.android.ui.base.BaseFragment;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.util.DensityUtils;
import com.meituan.qcsr.android.util.DialogHelper;
import com.meituan.qcsr.android.util.EventBusHelper;
import com.meituan.qcsr.android.util.GpsUtils;
import com.meituan.qcsr.android.util.MockLocationUtils;
import com.meituan.qcsr.android.util.PermissionHelper;
import com.meituan.qcsr.android.util.UrlConfig;
import com.meituan.qcsr.android.widget.SimpleDialogBuilder;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Views are looked up in onViewCreated. Every show* method and updateUi therefore needs the view
 * to exist before it runs.
 */
public class WorkbenchFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Gates every switch to on duty: the duty request only starts after GPS is on and the location
     * permission is granted.
     */
    private LocationPermissionHelper locationHelper;

    private TextView receivedOrderNumView;
    private TextView transactionAmountView;
    private TextView onlineTimeView;
    private TextView dealSuccessRateView;
    private TextView workTitleView;
    private ProgressBar progressBar;
    private ScenarioFragment scenarioFragment;
    private Button modeButton;

    Button workSwitchButton;
    /**
     * Null until setRiderStatus is called. updateUi and onActivityResult read its fields without a
     * null check, while updateModeButton does check for null.
     */
    private RiderStatus riderStatus;

    /**
     * True only after a successful work-on (or an on-duty status) has reached showWorkOn. It
     * decides whether the switch, setWorkStatus and onConnectionChanged ask for work-off or
     * work-on.
     */
    private boolean isWorking = false;

    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's XML layout params are not applied
        // against a container.
        return inflater.inflate(R.layout.qcsr_fragment_workbench, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, when getActivity() already returns the host. The helper keeps that
        // Activity for its dialogs and permission requests.
        locationHelper = new LocationPermissionHelper(getActivity());
        // Registered here and unregistered in onDestroy, so the fragment receives bus events for
        // its whole lifetime, not just while its view exists.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        receivedOrderNumView = (TextView) view.findViewById(R.id.tv_received_order_num);
        transactionAmountView = (TextView) view.findViewById(R.id.tv_transaction_amount);
        onlineTimeView = (TextView) view.findViewById(R.id.tv_online_time);
        dealSuccessRateView = (TextView) view.findViewById(R.id.tv_deal_success_rate);

        workSwitchButton = (Button) view.findViewById(R.id.btn_work_switch);
        workSwitchButton.setOnClickListener(this);

        workTitleView = (TextView) view.findViewById(R.id.tv_work_title);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        modeButton = (Button) view.findViewById(R.id.btn_mode);
        modeButton.setOnClickListener(this);

        scenarioFragment = (ScenarioFragment) getChildFragmentManager().findFragmentById(R.id.fragment_scenario);

        // Fills the four stat views with zero values before any RiderStatus arrives. These values
        // go through the same span offsets as real data.
        showOnlineTime("0小时");
        showReceivedOrderNum(0);
        showTransactionAmount(0d);
        showDealSuccessRate("0%");

        // The spinner and connecting title stay until showWorkOn or showWorkOff hides the progress
        // bar.
        showConnecting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_work_switch:
                // Going off duty needs no location check. Going on duty must first pass the GPS
                // and permission checks, and only then runs retryWorkStatus.
                if (isWorking) {
                    requestWorkOff();
                } else {
                    locationHelper.checkGpsAndRequestLocation(this::retryWorkStatus);
                }
                break;
            case R.id.btn_mode:
                // The button is disabled for 500 ms so a double tap cannot open the settings
                // screen twice. Request code 1001 is the one onActivityResult reacts to.
                modeButton.setEnabled(false);
                DispatchTypeSettingActivity.start(this, 1001);
                modeButton.postDelayed(this::enableModeButton, 500);
                break;
        }
    }

    void enableModeButton() {
        modeButton.setEnabled(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Passes a null unbound-car reason, as for a first attempt. Only the 3102 confirmation dialog
     * retries with a reason.
     */
    void retryWorkStatus() {
        toggleWork(null);
    }

    public void setRiderStatus(RiderStatus riderStatus) {
        this.riderStatus = riderStatus;
        // Without an attached fragment the status is only stored; updateUi runs the next time
        // setRiderStatus is called while added.
        if (isAdded()) {
            updateUi();
        }
    }

    private void updateUi() {
        // Requires riderStatus to be non-null, which setRiderStatus guarantees only if it was
        // given a non-null value.
        RiderStatus status = riderStatus;
        showOnlineTime(status.onlineTime);
        showReceivedOrderNum(status.orderCount);
        showTransactionAmount(status.balance);
        showDealSuccessRate(status.clinchRate);
        // work status 0 means on duty
        if (status.workStatus == 0) {
            // Even an on-duty status from the server only flips the UI after the GPS and
            // permission checks pass. If GPS is off, showWorkOn never runs and the connecting
            // spinner stays visible.
            locationHelper.checkGpsAndRequestLocation(this::showWorkOn);
        } else {
            showWorkOff();
        }
        updateModeButton();
    }

    public void showConnecting() {
        progressBar.setVisibility(View.VISIBLE);
        workTitleView.setText("连接中");
    }

    /**
     * Losing the connection while on duty forces a work-off request. Regaining it does nothing
     * here, and the rider must go on duty again.
     */
    public void onConnectionChanged(final boolean connected) {
        if (!connected && isWorking) {
            requestWorkOff();
        }
    }

    /**
     * Asked by MainActivity when it is opened again to go on or off duty: starts the same switch
     * as the work button, only when the state differs.
     */
    public void setWorkStatus(boolean startWork) {
        if (startWork && !isWorking) {
            locationHelper.checkGpsAndRequestLocation(this::retryWorkStatus);
        } else if (!startWork && isWorking) {
            requestWorkOff();
        }
    }

    private Observable<Object> requestWorkStatus(int status, String unboundCarReason) {
        // A null location is replaced by a LocationInfo built from an empty string. This keeps
        // changeWorkStatusRequest from dereferencing null.
        LocationInfo currentLocation = LocationManager2.getInstance().getLocation();
        LocationInfo locationInfo = currentLocation == null ? new LocationInfo("") : currentLocation;
        // The app version is fetched first and fed into the status request. The work runs on the
        // IO scheduler and results arrive on the main thread because the callbacks touch views.
        // Binding until DESTROY stops callbacks from reaching a destroyed fragment.
        return AppDataManager.getInstance().observeVersion()
                .flatMap(version -> changeWorkStatusRequest(status, locationInfo, unboundCarReason, version))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY));
    }

    private void showReceivedOrderNum(int orderNum) {
        // The colour and size spans run from index 3 to one character before the end. For a
        // 9-character string they cover indexes 3 to 7, leaving the first three characters and the
        // last one plain.
        Spannable sb = new SpannableString(String.format(getString(R.string.workbench_receive_order_num), orderNum));
        applySpanStyle(sb, 3, sb.length() - 1);
        receivedOrderNumView.setText(sb);
    }

    private void showTransactionAmount(double amount) {
        int green = getActivity().getResources().getColor(R.color.colorPrimary);
        // Only the colour is changed here, with no size span. It runs from index 2 to one
        // character before the end.
        Spannable sb = new SpannableString(getString(R.string.workbench_transaction_amount, amount));
        sb.setSpan(new ForegroundColorSpan(green), 2, sb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        transactionAmountView.setText(sb);
    }

    private void showOnlineTime(String onlineTime) {
        Spannable sb = new SpannableString(getString(R.string.workbench_online_time, onlineTime));
        // The span stops two characters before the end, so the last two characters keep the
        // default style. For a 7-character string the span covers indexes 2 to 4.
        applySpanStyle(sb, 2, sb.length() - 2);
        onlineTimeView.setText(sb);
    }

    private void showDealSuccessRate(String rate) {
        int green = getActivity().getResources().getColor(R.color.colorPrimary);
        Spannable sb = new SpannableString(getString(R.string.workbench_deal_success_rate, rate));
        sb.setSpan(new ForegroundColorSpan(green), 3, sb.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dealSuccessRateView.setText(sb);
    }

    /**
     * Applies the primary colour plus a 32 dp text size, converted to pixels for the current
     * screen, over the half-open range from start to end.
     */
    private void applySpanStyle(Spannable sb, int start, int end) {
        int green = getActivity().getResources().getColor(R.color.colorPrimary);
        sb.setSpan(new ForegroundColorSpan(green), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(getActivity(), 32.0F)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    void toggleWork(String unboundCarReason) {
        // The mock-location check runs before any network call. In that case the switch button is
        // never disabled, so nothing needs restoring.
        if (MockLocationUtils.isMockLocationEnabled()) {
            showMockLocationWarning();
            return;
        }
        // The button stays disabled during the request. showWorkOn re-enables it on success, and
        // onError re-enables it on failure.
        workSwitchButton.setEnabled(false);
        requestWorkStatus(0, unboundCarReason)
            .subscribe(new ActionSubscriber<Object>(getActivity()) {
                @Override
                public void onSuccess(Object result) {
                    QcsSoundPlayer.getInstance().play(1000,
                            new SoundSource[]{SoundSource.ofText(getString(R.string.workbench_speak_work_on))});
                    showWorkOn();
                    logSwitchWorkStatus("work on", null);
                }

                @Override
                public void onError(ApiError error) {
                    workSwitchButton.setEnabled(true);
                    // Server error codes pick the reaction. 3101 offers the car page. 3102 lets
                    // the rider open the car page or confirm and retry. 515 shows the
                    // mock-location warning. Any other error shows a toast unless the subscriber
                    // already handled it.
                    switch (error.code) {
                        case 3101:
                            new SimpleDialogBuilder(getActivity()).setTitle(R.string.workbench_work_on_failed_by_unbound_car)
                                    .setMessage(error.message).setCancelable(false)
                                    .setNegativeButton(R.string.workbench_i_known, null)
                                    .setPositiveButton(R.string.workbench_check_it_now, (d, w) -> {
                                        WebViewActivity.start(getActivity(), UrlConfig.current.getCarPageUrl());
                                    }).create().show();
                            break;
                        case 3102:
                            new SimpleDialogBuilder(getActivity()).setTitle(R.string.workbench_current_car)
                                    .setMessage(error.message).setCancelable(false)
                                    .setNegativeButton(R.string.workbench_change, (d, w) -> {
                                        WebViewActivity.start(getActivity(), UrlConfig.current.getCarPageUrl());
                                    })
                                    .setPositiveButton(R.string.workbench_confirm_work_on, (d, w) -> {
                                        // Retries the same work-on request with the server's
                                        // message as the unbound-car reason. It goes through the
                                        // mock-location check again, but not through the GPS and
                                        // permission checks.
                                        toggleWork(error.message);
                                    }).create().show();
                            break;
                        case 515:
                            showMockLocationWarning();
                            break;
                        default:
                            if (!error.isHandled()) {
                                // An empty server message falls back to the generic
                                // network-failure text.
                                final String message = TextUtils.isEmpty(error.message) ?
                                        getActivity().getString(R.string.net_request_failed) : error.message;
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                    // Runs after every error branch, so each failed work-on is logged once with
                    // its ApiError.
                    logSwitchWorkStatus("failed to work on", error);
                }
            });
    }

    void showWorkOn() {
        isWorking = true;
        workSwitchButton.setEnabled(true);
        workSwitchButton.setBackgroundResource(R.drawable.bg_work_on_btn);
        workSwitchButton.setText(R.string.workbench_work_off_btn);
        workSwitchButton.setTextColor(getResources().getColor(R.color.textColorGreen));

        // The scenario content is suspended while on duty and resumed in showWorkOff.
        scenarioFragment.suspendScene();

        workTitleView.setText(R.string.workbench_wait_order);
        progressBar.setVisibility(View.GONE);

        // The session and the on-road service are both told the rider is on duty. The service is
        // launched with true here and with false in showWorkOff.
        UserSession.getInstance().onWorkOn();
        OnRoadService.launch(getActivity(), true);
    }

    void showMockLocationWarning() {
        AlertDialog.Builder builder = new SimpleDialogBuilder(getActivity());
        builder.setMessage(R.string.workbench_detect_mock_location)
                .setPositiveButton(R.string.workbench_close_mock_location,
                        (dialog, which) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)));
        builder.show();
    }

    private void requestWorkOff() {
        workSwitchButton.setEnabled(false);
        // The session is marked off duty before the server answers. onError sets it back to on
        // duty, so a failed request leaves the session as it was.
        UserSession.getInstance().onWorkOff();

        requestWorkStatus(1, null)
            .subscribe(new ActionSubscriber<Object>(getActivity()) {

                @Override
                public void onSuccess(Object result) {
                    QcsSoundPlayer.getInstance().play(1000,
                            new SoundSource[]{SoundSource.ofText(getString(R.string.workbench_speak_work_off))});
                    showWorkOff();
                    logSwitchWorkStatus("work off", null);
                }

                @Override
                public void onError(ApiError error) {
                    workSwitchButton.setEnabled(true);
                    UserSession.getInstance().onWorkOn();
                    // The UI keeps its on-duty look because showWorkOff is not called. Only the
                    // button is re-enabled.
                    Toast.makeText(getActivity(), R.string.net_request_failed, Toast.LENGTH_SHORT).show();
                    logSwitchWorkStatus("failed to work off", error);
                }
            });
    }

    private void showWorkOff() {
        // On the requestWorkOff path, onWorkOff is called a second time here after it was already
        // called before the request.
        isWorking = false;
        workSwitchButton.setEnabled(true);
        workSwitchButton.setBackgroundResource(R.drawable.bg_work_off_btn);
        workSwitchButton.setText(R.string.workbench_work_on_btn);
        workSwitchButton.setTextColor(getResources().getColor(R.color.white));

        workTitleView.setText(R.string.workbench_work_off_title);
        progressBar.setVisibility(View.GONE);

        scenarioFragment.resumeScene();
        UserSession.getInstance().onWorkOff();
        OnRoadService.launch(getActivity(), false);
    }

    @Subscribe
    public void onUserChangedEvent(UserChangedEvent event) {
        if (!event.isLogin) {
        }
    }

    private void logSwitchWorkStatus(String status, ApiError apiError) {
        Logger.log("SwitchWorkStatus", new ParamsBuilder().put("status", status).build(), apiError);
    }

    public void updateModeButton() {
        // Returns early when the fragment is not attached, since modeButton belongs to the
        // fragment's view.
        if (!isAdded()) return;

        // The mode button shows only when the remote config enables mode switching and the rider
        // has a non-empty dispatch type. It is hidden before any RiderStatus arrives.
        boolean openAssignFeature = ConfigManager.getInstance().getConfig().openOrderModeSwitch;
        String dispatchType = riderStatus == null ? null : riderStatus.dispatchType;
        if (openAssignFeature && !TextUtils.isEmpty(dispatchType)) {
            modeButton.setVisibility(View.VISIBLE);
            if (DispatchType.isAssignOrder(dispatchType)) {
                modeButton.setText(R.string.workbench_assign_order_mode);
            } else {
                modeButton.setText(R.string.workbench_grab_order_mode);
            }
        } else {
            modeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a raw Observable. The callers pass 0 for on duty and 1 for off duty, plus the
     * coordinates from the given location.
     */
    static rx.Observable changeWorkStatusRequest(int status, LocationInfo locationInfo, String unboundCarReason, String version) {
        return ApiClient.getInstance().create(IRiderService.class).changeStatus(status,
                locationInfo.getLatitude(), locationInfo.getLongitude(), unboundCarReason, version);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the mode screen (request 1001) updates the mode. The new dispatch
        // type is read back from UserSession, and this needs riderStatus to be non-null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    riderStatus.dispatchType = UserSession.getInstance().getDispatchType();
                    updateModeButton();
                    break;
            }
        }
    }

    /**
     * Holds the host Activity and at most one pending action. That action runs only after GPS is
     * on and the location permissions are granted.
     */
    static class LocationPermissionHelper {
        private Activity activity;
        /**
         * Only one action is held at a time. A second check before the permission answer replaces
         * the first action.
         */
        private Action0 pendingCallback;

        private LocationPermissionHelper(Activity activity) {
            this.activity = activity;
        }

        private void showLocatePermissionPrompt() {
            DialogHelper.createMessageDialog(activity, activity.getString(R.string.workbench_locate_permissions_prompt)).show();
        }

        void openGpsSettings(DialogInterface dialog, int which) {
            GpsUtils.openSettings(activity);
        }

        private void checkGpsAndRequestLocation(Action0 callback) {
            boolean gpsOpened = GpsUtils.isGpsEnabled();
            // With GPS off, the rider sees a prompt and is sent to settings, and the callback is
            // dropped. The rider has to tap again after enabling GPS.
            if (!gpsOpened) {
                Logger.log("CheckOpenGps", new ParamsBuilder().put("result", false).build());
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.workbench_locate_gps_server_prompt)
                        .setPositiveButton(R.string.i_know, (dialog, which) -> openGpsSettings(dialog, which))
                        .show();
            } else {
                Logger.log("CheckOpenGps", new ParamsBuilder().put("result", true).build());
                // The callback is stored so onGranted can run it exactly once and then clear it. A
                // later grant then cannot repeat an old duty request.
                pendingCallback = callback;
                String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION};
                PermissionHelper.request(activity, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (pendingCallback != null) {
                            pendingCallback.call();
                            pendingCallback = null;
                        }
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> deniedPermissions) {
                        // A denial drops the pending action. The explanation prompt appears only
                        // when fine location is among the denied permissions, so a denial of
                        // coarse location alone stays silent.
                        pendingCallback = null;
                        if (deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            showLocatePermissionPrompt();
                        }
                    }
                }, permissions);
            }
        }

    }
}
