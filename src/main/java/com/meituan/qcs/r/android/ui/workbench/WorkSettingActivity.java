/*
 * Runs the work settings screen, where a dispatch mode (assign or grab) and a direct destination
 * are chosen and submitted together. onCreate binds views, hides sections switched off in the
 * global config, shows the current mode and asks the server for direct-order info, which
 * DirectOrderInfoSubscriber writes back through the static accessors. Mode taps, a POI picked in
 * SearchPoiActivity and the clear icon update selectedDispatchType, directPoi and the input, and
 * each change re-evaluates the complete button. Tapping complete zips a direct request with a mode
 * request, each reduced to a SettingResult or null, and SubmitSubscriber shows the outcome and
 * closes the page.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.assign.AssignOrderPoller;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.driver.DriverStateManager;
import com.meituan.qcs.r.android.loading.LoadingManager;
import com.meituan.qcs.r.android.model.city.Coordinate;
import com.meituan.qcs.r.android.model.city.PoiLocation;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.direct.UnsetDirectOrderRequestBody;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.report.EventReporter;
import com.meituan.qcs.r.android.report.ReportParams;
import com.meituan.qcs.r.android.sound.SoundManager;
import com.meituan.qcs.r.android.sound.SoundMessage;
import com.meituan.qcs.r.android.ui.base.ActivityParams;
import com.meituan.qcs.r.android.ui.base.BaseActivity;
import com.meituan.qcs.r.android.ui.city.SearchPoiActivity;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WorkSettingActivity extends BaseActivity {
    public static ChangeQuickRedirect redirect;
    private View modeSettingContainer;
    private View grabModeButton;
    private View assignModeButton;
    private View directSettingContainer;
    private TextView directTimeText;
    private TextView directInputText;
    private View directInputClear;
    private Button completeButton;
    /**
     * Mode read from DriverStateManager in onCreate. It only drives the initial button state and
     * is never submitted.
     */
    private DispatchType currentDispatchType;
    /**
     * Mode tapped in this session. It stays null until a mode button is tapped, and only a
     * non-null value is sent on complete.
     */
    private DispatchType selectedDispatchType;
    /**
     * POI picked from the search screen. Non-null means a new direct destination will be set on
     * complete, and the clear icon resets it to null.
     */
    private PoiLocation directPoi;
    /**
     * Destination already active on the server, set from DirectOrderInfoSubscriber. Unlike
     * directPoi it is never cleared here, so together with an empty input it marks a pending
     * unset.
     */
    private String destination;

    public WorkSettingActivity() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "45d173c769ee0a2f8b38356571def2eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "45d173c769ee0a2f8b38356571def2eb", new Class[0], Void.TYPE);
        }
    }

    /**
     * Two-argument entry to SettingResult.merge, which reads exactly two slots of its array.
     */
    public static SettingResult merge(SettingResult settingResult, SettingResult otherResult) {
        return PatchProxy.isSupport(new Object[]{settingResult, otherResult}, null, redirect, true, "a4581258fbca5f925c4dbec9a52126c1", 4611686018427387904L, new Class[]{SettingResult.class, SettingResult.class}, SettingResult.class) ? (SettingResult) PatchProxy.accessDispatch(new Object[]{settingResult, otherResult}, null, redirect, true, "a4581258fbca5f925c4dbec9a52126c1", new Class[]{SettingResult.class, SettingResult.class}, SettingResult.class) : SettingResult.merge(settingResult, otherResult);
    }

    /**
     * Static setter used by DirectOrderInfoSubscriber. Returns the value it stored.
     */
    public static String setCurrentDestination(WorkSettingActivity workSettingActivity, String destination) {
        workSettingActivity.destination = destination;
        return destination;
    }

    /**
     * Launches with request code 1001 and the show animation. Does nothing when the fragment is
     * null or not attached to an activity.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(1001)}, null, redirect, true, "cdc6e21928a316e64980b59392ea3621", 4611686018427387904L, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(1001)}, null, redirect, true, "cdc6e21928a316e64980b59392ea3621", new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE);
        } else if (fragment != null && fragment.getActivity() != null) {
            // The poller is stopped before the screen opens, and nothing in this class restarts
            // it.
            AssignOrderPoller.getInstance().stop();
            Intent intent = new Intent(fragment.getContext(), WorkSettingActivity.class);
            fragment.startActivityForResult(intent, 1001);
            fragment.getActivity().overridePendingTransition(R.anim.work_setting_show, 0);
        }
    }

    /**
     * Enables only the button for the other mode, so the active mode's button appears selected.
     * For example, ASSIGN disables assign and enables grab. With announce true the mode text is
     * also spoken, and onCreate passes false so the initial state stays silent.
     */
    private void updateDispatchMode(@NonNull DispatchType dispatchType, boolean announce) {
        if (PatchProxy.isSupport(new Object[]{dispatchType, new Byte(announce ? (byte) 1 : (byte) 0)}, this, redirect, false, "0306394204047340440910b008d91bf2", 4611686018427387904L, new Class[]{DispatchType.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dispatchType, new Byte(announce ? (byte) 1 : (byte) 0)}, this, redirect, false, "0306394204047340440910b008d91bf2", new Class[]{DispatchType.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        boolean isAssignOrder = DispatchType.isAssignOrder(dispatchType);
        int modeTextRes = isAssignOrder ? R.string.workbench_selected_assign_order_mode : R.string.workbench_selected_grab_order_mode;
        if (announce) {
            if (PatchProxy.isSupport(new Object[]{new Integer(modeTextRes)}, this, redirect, false, "5d8818d3baa679e85ee9b00bfb73bac3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(modeTextRes)}, this, redirect, false, "5d8818d3baa679e85ee9b00bfb73bac3", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                SoundMessage.SoundMessageBuilder soundMessageBuilder = new SoundMessage.SoundMessageBuilder();
                soundMessageBuilder.strategy = 301;
                SoundMessage.SoundMessageBuilder textBuilder = soundMessageBuilder.addText(2, getString(modeTextRes));
                SoundManager.getInstance().play(textBuilder.build());
            }
        }
        this.assignModeButton.setEnabled(!isAssignOrder);
        this.grabModeButton.setEnabled(isAssignOrder);
        updateCompleteButton();
    }

    /**
     * Static so DirectOrderInfoSubscriber can reset the time text. Shows the configured
     * directOrderSettingTimes, not a server-reported remaining count.
     */
    public static void refreshDirectTime(WorkSettingActivity workSettingActivity) {
        if (PatchProxy.isSupport(new Object[0], workSettingActivity, redirect, false, "692206069d63f9c863eccb069cd0b05b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], workSettingActivity, redirect, false, "692206069d63f9c863eccb069cd0b05b", new Class[0], Void.TYPE);
            return;
        }
        GlobalConfig config = ConfigManager.getInstance().getConfig();
        workSettingActivity.directTimeText.setText(workSettingActivity.getString(R.string.workbench_order_direct_setting_time, new Object[]{Integer.valueOf(config.directOrderSettingTimes)}));
    }

    /**
     * An empty or null text resets the input to its placeholder state with a trailing arrow and
     * hides the clear icon. A non-empty text is shown with no arrow and the clear icon visible.
     */
    private void updateDirectInput(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, redirect, false, "9bdce25e9e474815a2c47848a1f94611", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, redirect, false, "9bdce25e9e474815a2c47848a1f94611", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            this.directInputText.setText("");
            if (PatchProxy.isSupport(new Object[]{new Integer(R.drawable.ic_arrow_input_direct)}, this, redirect, false, "f3ebe3e6d71ac10f4ee187095b37489d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(R.drawable.ic_arrow_input_direct)}, this, redirect, false, "f3ebe3e6d71ac10f4ee187095b37489d", new Class[]{Integer.TYPE}, Void.TYPE);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_input_direct);
                // setCompoundDrawables uses the drawable's own bounds, so they are set here to its
                // minimum size before it is attached.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.directInputText.setCompoundDrawables(null, null, drawable, null);
            }
            // 8 and 0 are View.GONE and View.VISIBLE.
            this.directInputClear.setVisibility(8);
        } else {
            this.directInputText.setText(text);
            this.directInputText.setCompoundDrawables(null, null, null, null);
            this.directInputClear.setVisibility(0);
        }
        // The input text feeds hasPendingDirectInput, so the button state must be recomputed after
        // every change.
        updateCompleteButton();
    }

    // A destination was set before but the input has been cleared, so it needs to be unset.
    private boolean hasPendingDirectInput() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "f868d5935a38729be5254dcc1efc5257", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "f868d5935a38729be5254dcc1efc5257", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Example: with a server destination set, tapping the clear icon empties the text and this
        // returns true. After picking a new POI the text is non-empty, so this is false and the
        // set request is sent instead.
        return this.destination != null && TextUtils.isEmpty(this.directInputText.getText());
    }

    /**
     * Accessor for DirectOrderInfoSubscriber, which writes the remaining-times text into this
     * view.
     */
    public static TextView getDirectTimeView(WorkSettingActivity workSettingActivity) {
        return workSettingActivity.directTimeText;
    }

    /**
     * Shows the text without touching directPoi, so a server-reported destination appears in the
     * input but is not resubmitted as a new POI.
     */
    public static void showDirectInput(WorkSettingActivity workSettingActivity, String text) {
        workSettingActivity.updateDirectInput(text);
    }

    private boolean hasDispatchType() {
        return this.selectedDispatchType != null;
    }

    public static PoiLocation getDirectPoi(WorkSettingActivity workSettingActivity) {
        return workSettingActivity.directPoi;
    }

    private boolean hasDirectPoi() {
        return this.directPoi != null;
    }

    /**
     * Any pending change enables submit: a tapped mode, a newly picked POI, or a cleared existing
     * destination. With none of these the button stays disabled.
     */
    private void updateCompleteButton() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "92c445fddcb9e284faef8ba434ac0ea9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "92c445fddcb9e284faef8ba434ac0ea9", new Class[0], Void.TYPE);
        } else if (hasDispatchType() || hasDirectPoi() || hasPendingDirectInput()) {
            this.completeButton.setEnabled(true);
        } else {
            this.completeButton.setEnabled(false);
        }
    }

    public static void finishPage(WorkSettingActivity workSettingActivity) {
        workSettingActivity.exitPage();
    }

    /**
     * Back, the close icon and both SubmitSubscriber outcomes leave through here, so
     * LoadingManager gets onPageExit before finish. Callers set the activity result first.
     */
    private void exitPage() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "3cd32992a5b9260319af57dca63deb0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "3cd32992a5b9260319af57dca63deb0f", new Class[0], Void.TYPE);
            return;
        }
        LoadingManager.getInstance().onPageExit();
        finish();
    }

    /**
     * Converts any error from one request into a SettingResult, so zip still receives a value and
     * the other request's outcome is kept. An ApiException keeps its code and message, with
     * message priority 1 for code 8201, 2 for 3015 and 0 otherwise. Any other Throwable becomes
     * code -1 with the network failure text at priority 0.
     */
    private Func1<Throwable, Observable<SettingResult>> errorMapper() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "9ea3f38cace9517a2161c0c7c6c6fa3e", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "9ea3f38cace9517a2161c0c7c6c6fa3e", new Class[0], Func1.class) : new Func1<Throwable, Observable<SettingResult>>() {
            public static ChangeQuickRedirect redirect;

            @Override
            public final Observable<SettingResult> call(Throwable throwable) {
                return PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "20082c51bd9e8cff77ad1c81f83cb9ed", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "20082c51bd9e8cff77ad1c81f83cb9ed", new Class[]{Throwable.class}, Observable.class) : throwable instanceof ApiException ? Observable.just(new SettingResult(((ApiException) throwable).code, ((ApiException) throwable).msg, ((ApiException) throwable).code == 8201 ? 1 : ((ApiException) throwable).code == 3015 ? 2 : 0)) : Observable.just(new SettingResult(-1, WorkSettingActivity.this.getString(R.string.net_request_failed), 0));
            }
        };
    }

    /**
     * Returns the last known location as a Coordinate, or null when there is no location or it is
     * invalid. The null is passed on as is to the set and unset requests.
     */
    private Coordinate currentCoordinate() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "ef50768b7480c1eb46b8e4d67c997724", 4611686018427387904L, new Class[0], Coordinate.class)) {
            return (Coordinate) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "ef50768b7480c1eb46b8e4d67c997724", new Class[0], Coordinate.class);
        }
        Coordinate coordinate = null;
        QcsLocation location = LocationUtils.getLastLocation();
        if (location != null && location.isValid()) {
            coordinate = new Coordinate();
            coordinate.lat = location.getLatitude();
            coordinate.lng = location.getLongitude();
        }
        return coordinate;
    }

    @Override
    public final void configureToolbar(ActivityParams actionBarConfig) {
        if (PatchProxy.isSupport(new Object[]{actionBarConfig}, this, redirect, false, "d24c9d271637f836ffa7e09b7abdfffd", 4611686018427387904L, new Class[]{ActivityParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, redirect, false, "d24c9d271637f836ffa7e09b7abdfffd", new Class[]{ActivityParams.class}, Void.TYPE);
            return;
        }
        super.configureToolbar(actionBarConfig);
        // Set after the base call, so the navigation control stays hidden whatever the base set.
        actionBarConfig.showNavigation = false;
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "9cfd76fde8c6d11109485a1dfcf6fef1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "9cfd76fde8c6d11109485a1dfcf6fef1", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // The dismiss animation pairs with the show animation from startForResult and applies to
        // every finish of this page.
        overridePendingTransition(0, R.anim.work_setting_dismiss);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, redirect, false, "3a4c4f1f9a911eb27e5e76bf36354b47", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, redirect, false, "3a4c4f1f9a911eb27e5e76bf36354b47", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 matches SearchPoiActivity.start(this, 1), and -1 is RESULT_OK. A POI
        // without a display name is ignored, so directPoi and the input stay as they were.
        if (requestCode == 1 && resultCode == -1 && intent != null) {
            PoiLocation poiLocation = (PoiLocation) intent.getParcelableExtra("extra_key_poi");
            if (poiLocation != null && !TextUtils.isEmpty(poiLocation.displayName)) {
                this.directPoi = poiLocation;
                updateDirectInput(this.directPoi.displayName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "46fe80de25a9e65d6d720ea6597d6f5d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "46fe80de25a9e65d6d720ea6597d6f5d", new Class[0], Void.TYPE);
            return;
        }
        // 0 is RESULT_CANCELED, which the caller receives instead of the OK that a successful
        // submit sets.
        setResult(0);
        exitPage();
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "3a62376121af84a662d4f4b37bbe0776", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "3a62376121af84a662d4f4b37bbe0776", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_direct_input_clear:
                // Clearing drops the new POI but keeps destination, so an existing server
                // destination becomes a pending unset.
                this.directPoi = null;
                updateDirectInput((String) null);
                return;
            case R.id.iv_title_close:
                setResult(0);
                exitPage();
                return;
            // A mode tap is stored for submit and announced by voice, and the tapped button then
            // becomes disabled.
            case R.id.btn_assign_mode:
                this.selectedDispatchType = DispatchType.ASSIGN;
                updateDispatchMode(this.selectedDispatchType, true);
                return;
            case R.id.btn_grab_mode:
                this.selectedDispatchType = DispatchType.GRAB;
                updateDispatchMode(this.selectedDispatchType, true);
                return;
            case R.id.tv_direct_input:
                // Opens POI search with request code 1, and the pick arrives in onActivityResult.
                SearchPoiActivity.start(this, 1);
                return;
            case R.id.btn_complete:
                if (PatchProxy.isSupport(new Object[0], this, redirect, false, "9def5e67d9d3d64a1001fa7e727fdca1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, redirect, false, "9def5e67d9d3d64a1001fa7e727fdca1", new Class[0], Void.TYPE);
                    return;
                }
                Observable resultObservable;
                if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1ffae5a6ff7f1eb9c86bd067240cd45a", 4611686018427387904L, new Class[0], Observable.class)) {
                    resultObservable = (Observable) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1ffae5a6ff7f1eb9c86bd067240cd45a", new Class[0], Observable.class);
                } else {
                    // Mode half: only a tapped mode is sent. Errors become SettingResults through
                    // errorMapper, and CompleteResultMapper passes them on or turns the response
                    // into a success. Without a tapped mode this side emits a single null.
                    Observable dispatchObservable = PatchProxy.isSupport(new Object[0], this, redirect, false, "88249b9c6088b5a5f80ed91cff6b2c30", 4611686018427387904L, new Class[0], Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "88249b9c6088b5a5f80ed91cff6b2c30", new Class[0], Observable.class) : hasDispatchType() ? ApiClient.getInstance().create(IRiderService.class).setDispatchType(this.selectedDispatchType.getValue()).onErrorResumeNext(errorMapper()).flatMap(new CompleteResultMapper(this)) : Observable.just(null);
                    Observable directObservable;
                    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "36027ec781719e330b30ba4e8a767e52", 4611686018427387904L, new Class[0], Observable.class)) {
                        directObservable = (Observable) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "36027ec781719e330b30ba4e8a767e52", new Class[0], Observable.class);
                    } else if (hasDirectPoi()) {
                        // The coordinate is attached to the POI right before sending, so it
                        // reflects the position at submit time and may be null.
                        this.directPoi.curCoordinate = currentCoordinate();
                        directObservable = ApiClient.getInstance().create(IRiderService.class).setDirectOrder(this.directPoi).onErrorResumeNext(errorMapper()).flatMap(new DirectCompleteResultMapper(this));
                    } else {
                        // Without a new POI, a cleared existing destination sends an unset. An
                        // unchanged existing destination needs no request and yields code -2 with
                        // a detail naming it at priority 0. Otherwise this side emits null. Since
                        // -2 is not a success, merge drops that detail unless the mode change
                        // succeeded.
                        directObservable = hasPendingDirectInput() ? ApiClient.getInstance().create(IRiderService.class).unsetDirectOrder(new UnsetDirectOrderRequestBody(currentCoordinate())).onErrorResumeNext(errorMapper()).flatMap(new UnsetDirectResultMapper(this)) : this.destination != null ? Observable.just(new SettingResult(false, getString(R.string.workbench_setting_complete_with_direct, new Object[]{this.destination}), 0)) : Observable.just(null);
                    }
                    // zip emits once both sides have produced their single item, combining the
                    // direct result and the mode result with DefaultMerger.create().
                    resultObservable = Observable.zip(directObservable, dispatchObservable, DefaultMerger.create());
                }
                // Bound to DESTROY so a response arriving after the page is gone is not delivered.
                // Network work runs on io, and SubmitSubscriber runs on the main thread.
                Observable boundObservable = resultObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                boundObservable.subscribe(new SubmitSubscriber(this, this));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, redirect, false, "1d9494531285ac90aed650080ef9113a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, redirect, false, "1d9494531285ac90aed650080ef9113a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_work_setting);
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "234642bda2ca57a2bfacc131da7ea2d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "234642bda2ca57a2bfacc131da7ea2d9", new Class[0], Void.TYPE);
        } else {
            // All view fields are bound here, before the mode update below dereferences the
            // buttons.
            this.modeSettingContainer = findViewById(R.id.container_mode_setting);
            this.assignModeButton = findViewById(R.id.btn_assign_mode);
            this.grabModeButton = findViewById(R.id.btn_grab_mode);
            this.directSettingContainer = findViewById(R.id.container_direct_setting);
            this.directTimeText = (TextView) findViewById(R.id.tv_direct_time);
            this.directInputText = (TextView) findViewById(R.id.tv_direct_input);
            this.directInputClear = findViewById(R.id.iv_direct_input_clear);
            this.completeButton = (Button) findViewById(R.id.btn_complete);
            GlobalConfig config = ConfigManager.getInstance().getConfig();
            // Config switches hide whole sections. Hidden controls stay bound, so the rest of the
            // code runs unchanged.
            if (!config.openOrderModeSwitch) {
                this.modeSettingContainer.setVisibility(8);
            }
            if (!config.openOrderDirectSwitch) {
                this.directSettingContainer.setVisibility(8);
            }
        }
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b68cd0a3dfcab197a86cae76d511fc92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b68cd0a3dfcab197a86cae76d511fc92", new Class[0], Void.TYPE);
        } else {
            // The initial mode comes from the driver state and is shown without voice and without
            // setting selectedDispatchType. The complete button therefore starts disabled until
            // some input arrives.
            this.currentDispatchType = DispatchType.convertToDispatchType(DriverStateManager.getInstance().getDispatchType());
            updateDispatchMode(this.currentDispatchType, false);
            // Direct-order info is fetched on io, delivered on the main thread to
            // DirectOrderInfoSubscriber, and dropped on DESTROY.
            Observable directOrderObservable = ApiClient.getInstance().create(IRiderService.class).getDirectOrder().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            directOrderObservable.subscribe(new DirectOrderInfoSubscriber(this, this));
        }
        // Pairs with onPageDestroy in onDestroy and onPageExit in exitPage.
        LoadingManager.getInstance().onPageCreate();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "2e4aa094e72657a199bb3dcad230d50b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "2e4aa094e72657a199bb3dcad230d50b", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        LoadingManager.getInstance().onPageDestroy();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c7832e0ae2671e10b9dff6f816042022", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c7832e0ae2671e10b9dff6f816042022", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // startTime and stopTime are inherited from BaseActivity and reported on every stop.
        long start = this.startTime;
        long end = this.stopTime;
        if (PatchProxy.isSupport(new Object[]{new Long(start), new Long(end)}, null, ReportParams.redirect, true, "74edb728a47dbdf51d844e2bf7add5cc", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(start), new Long(end)}, null, ReportParams.redirect, true, "74edb728a47dbdf51d844e2bf7add5cc", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // Reports the visible period with driver and city ids. The PatchProxy check above, keyed
        // to ReportParams, can replace this report entirely.
        HashMap hashMap = new HashMap();
        hashMap.put("driver_id", ReportParams.getDriverId());
        hashMap.put("position_city_id", ReportParams.getCityId());
        hashMap.put("start_time", Long.valueOf(start));
        hashMap.put("end_time", Long.valueOf(end));
        EventReporter.reportEvent("b_ly4utfol", null, hashMap);
    }

    /**
     * Outcome of one request, or of two after merge. It holds a status code and up to two texts,
     * each with a priority that decides which text survives a merge. msg, kept only when something
     * failed, is shown as a toast, and detail, kept only when something succeeded, is spoken
     * aloud.
     */
    static class SettingResult {
        public static ChangeQuickRedirect redirect;
        // -2: nothing changed, 0: success, anything else: error code
        private int code;
        // lower value wins when results are merged, 999 means none
        private int msgPriority;
        /**
         * Same 999-means-none rule as msgPriority, applied to detail.
         */
        private int detailPriority;
        /**
         * msg and detail are package-private so SubmitSubscriber reads them directly.
         */
        String msg;
        String detail;

        public SettingResult(int code, String msg, int msgPriority) {
            if (PatchProxy.isSupport(new Object[]{new Integer(code), msg, new Integer(msgPriority)}, this, redirect, false, "21e41a33ccb22a9b8fa3dc11020b4742", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(code), msg, new Integer(msgPriority)}, this, redirect, false, "21e41a33ccb22a9b8fa3dc11020b4742", new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            } else {
                // Defaults are set first, then overwritten. An empty msg keeps priority 999 and a
                // null msg, so merge never takes it over. Example: (500, "", 0) gives code 500,
                // msg null, priority 999.
                this.code = -2;
                this.msgPriority = 999;
                this.detailPriority = 999;
                this.code = code;
                if (!TextUtils.isEmpty(msg)) {
                    this.msgPriority = msgPriority;
                    this.msg = msg;
                }
            }
        }

        public SettingResult(boolean success, String detail, int detailPriority) {
            if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), detail, new Integer(detailPriority)}, this, redirect, false, "d286da2a474564dcb798e5cb2ed6a3b6", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), detail, new Integer(detailPriority)}, this, redirect, false, "d286da2a474564dcb798e5cb2ed6a3b6", new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            } else {
                this.code = -2;
                this.msgPriority = 999;
                this.detailPriority = 999;
                // success false gives code -2, the unchanged state, not an error. An empty detail
                // stays null at priority 999.
                this.code = success ? 0 : -2;
                if (!TextUtils.isEmpty(detail)) {
                    this.detailPriority = detailPriority;
                    this.detail = detail;
                }
            }
        }

        // Keeps the first non-null result and takes over messages with a lower priority value from the other one.
        // The detail is dropped when nothing succeeded, the message when nothing failed.
        public static SettingResult merge(SettingResult... results) {
            boolean noSuccess = true;
            SettingResult merged;
            if (PatchProxy.isSupport(new Object[]{results}, null, redirect, true, "99d756f3ec90c607a51af9c8fc1f9d69", 4611686018427387904L, new Class[]{SettingResult[].class}, SettingResult.class)) {
                merged = (SettingResult) PatchProxy.accessDispatch(new Object[]{results}, null, redirect, true, "99d756f3ec90c607a51af9c8fc1f9d69", new Class[]{SettingResult[].class}, SettingResult.class);
            } else {
                // Only indices 0 and 1 are read, so the array needs at least two slots. The first
                // non-null entry becomes the merged object and is changed in place.
                int index = 0;
                merged = null;
                boolean noError = true;
                while (index < 2) {
                    SettingResult result = results[index];
                    if (result != null) {
                        if (result.code == 0) {
                            noSuccess = false;
                        } else if (result.code != -2) {
                            noError = false;
                        }
                        if (merged != null) {
                            // The 999 check skips results without that text, and ties keep the
                            // first result's text.
                            if (result.msgPriority < 999 && result.msgPriority < merged.msgPriority) {
                                merged.msg = result.msg;
                            }
                            if (result.detailPriority < 999 && result.detailPriority < merged.detailPriority) {
                                merged.detail = result.detail;
                            }
                            // Later entries only donate texts; their codes are not carried into
                            // merged, though they still update both flags.
                            result = merged;
                        }
                    } else {
                        result = merged;
                    }
                    index++;
                    merged = result;
                }
                // Worked example: an error (8201, msg A, priority 1) followed by a success with
                // detail B at priority 1. The error object is kept, detail B is copied in, and
                // both texts survive because one request failed and one succeeded.
                if (merged != null && noSuccess) {
                    // Example: a lone unchanged-destination result (code -2) loses its detail
                    // here, so nothing is spoken.
                    merged.detail = null;
                }
                if (merged != null && noError) {
                    merged.msg = null;
                }
            }
            return merged;
        }
    }
}
