/*
 * Shows the driver's order-taking settings screen, built from ten setting fragments, each looked
 * up by id and paired with a row layout. Each onStart that finds needRefreshWorkSettingInfo set
 * asks WorkSettingPresenter to load the settings, and the presenter answers through the view
 * callbacks: onLoadStart shows progress, onSettingLoaded stores the model, and onSaveSuccess
 * rebuilds which fragments and rows are visible, pushes the model into the visible fragments and
 * decides between the list and the empty view. The dispatch mode fragment calls back when the
 * driver switches mode, and the rows that depend on the mode are hidden and slid back in. Every
 * exit path sets RESULT_CANCELED and goes through exitPage, which notifies DriverRestManager
 * before finish plays the closing voice tip.
 */
package com.meituan.qcs.r.module.worksetting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.QcsSoundTask;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.base.ActivityConfig;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.network.callback.DefaultCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.WidgetAnimUtils;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.report.WorkSettingReport;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.autograb.AutoGrabFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.directorder.DirectOrderFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.dispatch.DispatchModeFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.distance.DistanceFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.grabreassign.GrabReassignFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.models.ModelLowOrderFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.orderscope.OrderScopeFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.ordertype.ListenOrderTypeFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.reservations.ReservationOrderFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.specialoffer.SpecialOfferFragment;
import com.meituan.qcs.r.user.UserCenter;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Acts as the view of the work setting contract and as the listener for the dispatch mode and
 * order type fragments, which report mode switches and jumps back to this activity.
 */
public class WorkSettingActivity extends BaseActivity implements WorkSettingContract.IView,
        DispatchModeFragment.DispatchModeListener,
        ListenOrderTypeFragment.OrderTypeJumpListener {
    /**
     * Robust hot-patch holder read by every PatchProxy.isSupport guard below; when a guard reports
     * a patch for its method, PatchProxy.accessDispatch runs it and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onActivityResult forwards a result to directOrderFragment only when it comes back under this
     * request code.
     */
    private static final int REQUEST_CODE_DIRECT_ORDER = 0x01;

    /**
     * fragment 对应 key
     */
    private static final int KEY_DISPATCH_MODE = 0x01;
    private static final int KEY_DIRECT_ORDER = 0x02;
    private static final int KEY_ORDER_SCOPE = 0x03;
    private static final int KEY_DISTANCE = 0x04;
    private static final int KEY_RESERVATION = 0x05;
    private static final int KEY_MODEL_LOW_ORDER = 0x06;
    private static final int KEY_AUTO_GRAB = 0x07;
    private static final int KEY_SPECIAL_OFFER = 0x08;
    private static final int KEY_GRAB_REASSIGN = 0x09;
    /**
     * The keys 0x01 to 0x0a are distinct, so each fragment takes its own slot, and a put with the
     * same key replaces that slot instead of adding a second entry.
     */
    private static final int KEY_ORDER_TYPE = 0x0a;


    /**
     * Rebuilt on every updateFragmentsVisibility pass; fragments here are shown by the transaction
     * and receive the loaded model in refreshFragments.
     */
    private SparseArray<AbsWorkSettingFragment> shownFragments;
    /**
     * Rebuilt on every pass alongside shownFragments; fragments here are hidden by the transaction
     * and get no model.
     */
    private SparseArray<AbsWorkSettingFragment> hiddenFragments;

    /**
     * Created in onCreate through initPresenter; onDestroy checks it for null before detaching.
     */
    private WorkSettingPresenter presenter;

    private DispatchModeFragment dispatchModeFragment;
    private DirectOrderFragment directOrderFragment;
    private OrderScopeFragment orderScopeFragment;
    private DistanceFragment distanceFragment;
    private ReservationOrderFragment reservationOrderFragment;
    private ModelLowOrderFragment modelLowOrderFragment;
    private AutoGrabFragment autoGrabFragment;
    private SpecialOfferFragment specialOfferFragment;
    private GrabReassignFragment grabReassignFragment;
    private ListenOrderTypeFragment listenOrderTypeFragment;

    /**
     * Row containers, switched on and off separately from the fragment hide and show transaction,
     * and also animated by the dispatch mode callbacks.
     */
    private View scrollView;
    private LinearLayout emptyView;
    private RelativeLayout dispatchLayout;
    private RelativeLayout autoGrabLayout;
    private RelativeLayout grabReassignLayout;
    private RelativeLayout directOrderLayout;
    private RelativeLayout modelsLayout;
    private RelativeLayout scopeLayout;
    private RelativeLayout reservationsLayout;
    private RelativeLayout distanceLayout;
    private RelativeLayout specialOfferLayout;
    private RelativeLayout orderTypeLayout;

    /**
     * Last non-null model from onSettingLoaded, null until the first load succeeds; the
     * visibility, empty view and refresh methods all read it.
     */
    private WorkSettingModel workSettingInfo;

    /**
     * Starts true so the first onStart loads; onStart clears it, and only onJumpToOrderType sets
     * it again, so a later onStart reloads only after that jump.
     */
    private boolean needRefreshWorkSettingInfo;

    /**
     * 是否进入页面
     */
    private boolean firstStart;

    /**
     * Created on first use in showProgress and reused afterwards; null until the first load
     * starts.
     */
    @Nullable
    private QcsProgressBar progressBar;

    /**
     * Holds the id of the last clicked view; onClick compares it against the complete and back
     * button ids.
     */
    private int clickedViewId;

    /**
     * 接 单设置界面
     *
     * @param requestCode requestCode
     * @param fragment    从 Fragment 调起
     */
    public static void start(Fragment fragment, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode)}, null, changeQuickRedirect, true, "e9e5e6ada5f51e7c222c624a15de3014", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(requestCode)}, null, changeQuickRedirect, true, "e9e5e6ada5f51e7c222c624a15de3014");
            return;
        }
        // Does nothing when the fragment is null or not attached to an activity; the result goes
        // back to the fragment's onActivityResult under the given requestCode.
        if (fragment != null && fragment.getActivity() != null) {
            fragment.startActivityForResult(new Intent(fragment.getContext(), WorkSettingActivity.class), requestCode);
        }
    }

    /**
     * Nullable; when no IWorkSettingConfig service is available, playVoiceTip plays nothing.
     */
    @Nullable
    private IWorkSettingConfig workSettingConfig;

    public WorkSettingActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e61ec4306a5c435985edcaa22ede3dd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e61ec4306a5c435985edcaa22ede3dd8");
            return;
        }
        // The capacity of 4 is only an initial size; SparseArray grows to hold all ten keys when
        // needed.
        shownFragments = new SparseArray<>(4);
        hiddenFragments = new SparseArray<>(4);
        // Both flags start true so the first onStart loads the settings and the first onLoadStart
        // plays the opening voice tip.
        needRefreshWorkSettingInfo = true;
        firstStart = true;
        // Fetched in the constructor, so the config is already available to the voice tips before
        // onCreate runs.
        workSettingConfig = Magnet.getService(IWorkSettingConfig.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4c04f9a96a1ea39d32a92ed756b52e9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4c04f9a96a1ea39d32a92ed756b52e9f");
            return;
        }
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, because initViews looks up every row and
        // fragment by id from this layout.
        setContentView(R.layout.worksetting_activity);
        WorkSettingReport.getInstance().attach(this);
        // Views and fragments are wired before the presenter is created, so any callback the
        // presenter makes already finds them set.
        initViews();
        initPresenter();
        // Paired with onWorkSettingExit, which both exitPage and onDestroy call.
        DriverRestManager.getInstance().onWorkSettingEnter();
        // The page slides in from the bottom; finish uses the matching slide out to the bottom.
        overridePendingTransition(R.anim.worksetting_slide_in_from_bottom, R.anim.activity_stay_still);
    }

    @Override
    public void configureBaseActivity(ActivityConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "0b53529337a5b23be3ff27dcc1d59f1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "0b53529337a5b23be3ff27dcc1d59f1d");
            return;
        }
        super.configureBaseActivity(config);
        // The toolbar is off; the layout's own back and complete buttons, handled in onClick,
        // close the page instead.
        config.setToolbarEnabled(false);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac890bca0f0566b0376451084a4ca45a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac890bca0f0566b0376451084a4ca45a");
            return;
        }

        dispatchLayout = (RelativeLayout) findViewById(R.id.dispatch_relative_layout);
        modelsLayout = (RelativeLayout) findViewById(R.id.auto_grab_relative_layout);
        distanceLayout = (RelativeLayout) findViewById(R.id.distance_relative_layout);
        directOrderLayout = (RelativeLayout) findViewById(R.id.direct_order_relative_layout);
        scopeLayout = (RelativeLayout) findViewById(R.id.scope_relative_layout);
        reservationsLayout = (RelativeLayout) findViewById(R.id.reservations_relative_layout);
        modelsLayout = (RelativeLayout) findViewById(R.id.models_relative_layout);
        autoGrabLayout = (RelativeLayout) findViewById(R.id.auto_grab_relative_layout);
        specialOfferLayout = (RelativeLayout) findViewById(R.id.special_offer_relative_layout);
        grabReassignLayout = (RelativeLayout) findViewById(R.id.grab_reassign_relative_layout);
        orderTypeLayout = (RelativeLayout) findViewById(R.id.order_type_relative_layout);

        // setListener is called without a null check, so the layout must contain this fragment;
        // the same holds for the order type fragment and its jump listener below.
        dispatchModeFragment = (DispatchModeFragment) getSupportFragmentManager().findFragmentById(R.id.mode_setting_fragment);
        dispatchModeFragment.setListener(this);
        directOrderFragment = (DirectOrderFragment) getSupportFragmentManager().findFragmentById(R.id.direct_setting_fragment);
        orderScopeFragment = (OrderScopeFragment) getSupportFragmentManager().findFragmentById(R.id.scope_setting_fragment);
        distanceFragment = (DistanceFragment) getSupportFragmentManager().findFragmentById(R.id.distance_setting_fragment);
        reservationOrderFragment = (ReservationOrderFragment) getSupportFragmentManager().findFragmentById(R.id.reservations_setting_fragment);
        modelLowOrderFragment = (ModelLowOrderFragment) getSupportFragmentManager().findFragmentById(R.id.models_setting_fragment);
        autoGrabFragment = (AutoGrabFragment) getSupportFragmentManager().findFragmentById(R.id.auto_grab_setting_fragment);
        specialOfferFragment = (SpecialOfferFragment) getSupportFragmentManager().findFragmentById(R.id.special_offer_setting_fragment);
        grabReassignFragment = (GrabReassignFragment) getSupportFragmentManager().findFragmentById(R.id.grab_reassign_setting_fragment);
        listenOrderTypeFragment = (ListenOrderTypeFragment) getSupportFragmentManager().findFragmentById(R.id.order_type_setting_fragment);
        // Lets the order type fragment set needRefreshWorkSettingInfo through onJumpToOrderType,
        // so settings reload on the next onStart.
        listenOrderTypeFragment.setJumpListener(this);

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        scrollView = findViewById(R.id.scroll_view);

        // The banner is visible only when the compass status is exactly 1; any other value hides
        // it.
        if (UserCenter.getInstance().getUser().getCompassStatus() == 1) {
            findViewById(R.id.tv_compass_banner).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_compass_banner).setVisibility(View.GONE);
        }
    }

    private void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60aa58e378796e72b480aa0262e86625", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60aa58e378796e72b480aa0262e86625");
            return;
        }
        // The presenter receives this activity as its view and a new repository as its data
        // source.
        presenter = new WorkSettingPresenter(this, new WorkSettingRepository());
    }

    /**
     * The presenter is built directly in initPresenter, so the contract's setter ignores its
     * argument.
     */
    @Override
    public void setPresenter(com.meituan.qcs.r.module.base.BasePresenter presenter) {
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b822c3276249dc82d32a1411eecebf4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b822c3276249dc82d32a1411eecebf4e");
            return;
        }
        super.onStart();
        CarrierLogger.log("WorkSettingActivity", "onStart", "mIsNeedRefreshWorkSettingInfo  = " + needRefreshWorkSettingInfo);
        // The flag is cleared before the load starts, so later onStart calls, for example after
        // returning from another screen, skip the reload unless onJumpToOrderType set it again.
        if (needRefreshWorkSettingInfo) {
            needRefreshWorkSettingInfo = false;
            presenter.loadWorkSetting();
        }
        // The page name is reset on every start, including starts that do not reload.
        WorkSettingReport.getInstance().resetPageName(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88abdb01fd0f051a2cc77693befc248d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88abdb01fd0f051a2cc77693befc248d");
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c8dc43adfea8dd824ab143990027a76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c8dc43adfea8dd824ab143990027a76");
            return;
        }
        super.onDestroy();
        // Also reached when the activity is destroyed without going through exitPage, so
        // DriverRestManager still hears that the page closed.
        DriverRestManager.getInstance().onWorkSettingExit();

        if (presenter != null) {
            // Detaching stops the presenter from calling back into views that are being destroyed.
            presenter.detachView(this);
        }
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3d0c42783e0a09197fbd198984811996", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3d0c42783e0a09197fbd198984811996");
            return;
        }
        clickedViewId = view.getId();
        // The complete button and the back button act the same way: each cancels the result and
        // exits through exitPage, while any other id is only recorded.
        if (clickedViewId == R.id.btn_complete) {
            setResult(RESULT_CANCELED);
            exitPage();
        } else if (clickedViewId == R.id.worksetting_back) {
            setResult(RESULT_CANCELED);
            exitPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "bd425d8456ed9d615c3608f8f68c7e3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "bd425d8456ed9d615c3608f8f68c7e3d");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data under REQUEST_CODE_DIRECT_ORDER reaches directOrderFragment;
        // any other result goes only to super.
        if (requestCode == REQUEST_CODE_DIRECT_ORDER && resultCode == RESULT_OK && data != null) {
            directOrderFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f46a90e2ff6eae9ed149d22408693cdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f46a90e2ff6eae9ed149d22408693cdf");
            return;
        }
        // super.onBackPressed is not called; exitPage finishes the activity after notifying
        // DriverRestManager.
        setResult(RESULT_CANCELED);
        exitPage();
    }

    private void exitPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6daa3814bc5be45dfcba1a303a38f19d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6daa3814bc5be45dfcba1a303a38f19d");
            return;
        }
        // DriverRestManager is told the page closed, its data source is refreshed with an empty
        // callback that ignores the outcome, and only then does the activity finish.
        DriverRestManager.getInstance().onWorkSettingExit();
        DriverRestManager.getInstance().getDataSource().refresh(DefaultCallback.empty());
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "255a3802f74fcfa32a61464b613bd632", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "255a3802f74fcfa32a61464b613bd632");
            return;
        }
        // Every finish, including one that does not come through exitPage, plays the closing voice
        // tip and slides the page out to the bottom with no enter animation for the screen
        // underneath.
        super.finish();
        playVoiceTip(R.string.worksetting_end);
        overridePendingTransition(0, R.anim.slide_out_to_bottom);

    }

    public void playVoiceTip(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "896b8f19c3e06df0e94d0239f4c16c3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "896b8f19c3e06df0e94d0239f4c16c3d");
            return;
        }
        // The sound task is built only when a config exists; it uses the config's voice scene and
        // a single text item holding the resolved string.
        if (workSettingConfig != null) {
            String str = getString(resId);
            QcsSoundTask voiceData = new QcsSoundTask.Builder()
                    .setScene(workSettingConfig.getVoiceScene())
                    .addText(2, str)
                    .build();
            QcsSoundsPlayerHandler.getInstance().play(voiceData);
        }
    }

    @Override
    public void onLoadStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c366e3fea3f805dc9eaef2a398de2a86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c366e3fea3f805dc9eaef2a398de2a86");
            return;
        }
        // Progress is shown on every load, but the opening voice tip plays only on the first,
        // because firstStart is cleared here.
        showProgress();
        if (firstStart) {
            firstStart = false;
            playVoiceTip(R.string.worksetting_start);
        }
    }

    @Override
    public void onSettingLoaded(WorkSettingModel workSetting) {
        if (PatchProxy.isSupport(new Object[]{workSetting}, this, changeQuickRedirect, false, "a4c81bf9682e0b1040a9d6bbf13be7fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{workSetting}, this, changeQuickRedirect, false, "a4c81bf9682e0b1040a9d6bbf13be7fe");
            return;
        }
        // A null model goes down the failure path, so a failure toast appears and the stored model
        // keeps its previous value.
        if (workSetting == null) {
            onLoadFailed(null);
        } else {
            handleSettingInfo(workSetting);
        }
    }

    private void handleSettingInfo(WorkSettingModel workSettingInfo) {
        if (PatchProxy.isSupport(new Object[]{workSettingInfo}, this, changeQuickRedirect, false, "258b86ad06250b806d6c9774059dd1e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{workSettingInfo}, this, changeQuickRedirect, false, "258b86ad06250b806d6c9774059dd1e7");
            return;
        }
        // The model is stored here but not rendered; rows and fragments change only when
        // updateFragmentsVisibility runs from onSaveSuccess.
        this.workSettingInfo = workSettingInfo;
        // 刷新“是否支持自动抢单重分”这一埋点值
        if (workSettingInfo != null && workSettingInfo.supportGrabReassign) {
            WorkSettingReport.getInstance().reportGrabReassignSupported();
        }
        // Publishes the loaded dispatch type through WorkSettingEventHub to whoever subscribes
        // there.
        WorkSettingEventHub.getInstance().notifyDispatchType(this.workSettingInfo.dispatchType);
    }

    @Override
    public void onLoadFailed(ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "2d1060b4a951b4a56bc433ea84c68001", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "2d1060b4a951b4a56bc433ea84c68001");
            return;
        }
        // The same toast appears whatever the error; e is null when onSettingLoaded received no
        // model.
        QcsToast.showFailure(this, getString(R.string.worksetting_request_failed));
    }

    @Override
    public void onSaveSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41aea015738ab8e5bb9f42fbfb707c08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41aea015738ab8e5bb9f42fbfb707c08");
            return;
        }
        // The progress dialog is dismissed first, then fragments, rows and the empty view are
        // rebuilt from the stored model.
        dismissProgress();
        updateFragmentsVisibility();
    }

    private void updateFragmentsVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cddf060ab80fd31ff73d4ad71f602aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cddf060ab80fd31ff73d4ad71f602aa");
            return;
        }
        //通用设置
        shownFragments.clear();
        hiddenFragments.clear();
        if (workSettingInfo != null && workSettingInfo.showDispatchMode) {
            // Each flag puts its fragment into shownFragments, which get onSettingLoaded, or
            // into hiddenFragments, which get hidden, and sets its row to match. A null model
            // sends every fragment to hiddenFragments.
            shownFragments.put(KEY_DISPATCH_MODE, dispatchModeFragment);
            dispatchLayout.setVisibility(View.VISIBLE);
        } else {
            hiddenFragments.put(KEY_DISPATCH_MODE, dispatchModeFragment);
            dispatchLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showDirectOrder) {
            shownFragments.put(KEY_DIRECT_ORDER, directOrderFragment);
            directOrderLayout.setVisibility(View.VISIBLE);
        } else {
            hiddenFragments.put(KEY_DIRECT_ORDER, directOrderFragment);
            directOrderLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showOrderScope) {
            shownFragments.put(KEY_ORDER_SCOPE, orderScopeFragment);
            scopeLayout.setVisibility(View.VISIBLE);
        } else {
            hiddenFragments.put(KEY_ORDER_SCOPE, orderScopeFragment);
            scopeLayout.setVisibility(View.GONE);
        }
        // Distance has no row toggle here; refreshFragments sets distanceLayout from the dispatch
        // type and distanceSetting.
        if (workSettingInfo != null && workSettingInfo.distanceSetting != null) {
            shownFragments.put(KEY_DISTANCE, distanceFragment);
        } else {
            hiddenFragments.put(KEY_DISTANCE, distanceFragment);
        }
        if (workSettingInfo != null && workSettingInfo.showReservation) {
            shownFragments.put(KEY_RESERVATION, reservationOrderFragment);
            reservationsLayout.setVisibility(View.VISIBLE);
        } else {
            hiddenFragments.put(KEY_RESERVATION, reservationOrderFragment);
            reservationsLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showModelLowOrder) {
            shownFragments.put(KEY_MODEL_LOW_ORDER, modelLowOrderFragment);
            modelsLayout.setVisibility(View.VISIBLE);
        } else {
            hiddenFragments.put(KEY_MODEL_LOW_ORDER, modelLowOrderFragment);
            modelsLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showAutoGrab) {
            shownFragments.put(KEY_AUTO_GRAB, autoGrabFragment);
            autoGrabLayout.setVisibility(View.VISIBLE);
        } else {
            hiddenFragments.put(KEY_AUTO_GRAB, autoGrabFragment);
            autoGrabLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showSpecialOffer) {
            shownFragments.put(KEY_SPECIAL_OFFER, specialOfferFragment);
            specialOfferLayout.setVisibility(View.VISIBLE);
        } else {
            hiddenFragments.put(KEY_SPECIAL_OFFER, specialOfferFragment);
            specialOfferLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showOrderType) {
            shownFragments.put(KEY_ORDER_TYPE, listenOrderTypeFragment);
            orderTypeLayout.setVisibility(View.VISIBLE);
        } else {
            hiddenFragments.put(KEY_ORDER_TYPE, listenOrderTypeFragment);
            orderTypeLayout.setVisibility(View.GONE);
        }
        // Grab reassign follows its own rule about row visibility, handled in updateGrabReassign.
        updateGrabReassign(workSettingInfo);

        // The order matters: the hide and show transaction is committed, then the shown fragments
        // get the model, and last the empty view is chosen.
        hideUnusedFragments();
        refreshFragments();
        updateEmptyView();
    }

    private void updateGrabReassign(WorkSettingModel workSetting) {
        if (PatchProxy.isSupport(new Object[]{workSetting}, this, changeQuickRedirect, false, "6bec8c6b86cda072e0c80562984618a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{workSetting}, this, changeQuickRedirect, false, "6bec8c6b86cda072e0c80562984618a7");
            return;
        }
        // Whenever reassign is supported the fragment is shown and gets the model, but its row is
        // visible only in assign dispatch; for example, supportGrabReassign true with a grab
        // dispatch type puts the fragment in shownFragments while the row stays GONE.
        if (workSetting != null && workSetting.supportGrabReassign) {
            shownFragments.put(KEY_GRAB_REASSIGN, grabReassignFragment);
            grabReassignLayout.setVisibility(DispatchType.isAssignOrder(workSettingInfo.dispatchType) ? View.VISIBLE : View.GONE);
        } else {
            hiddenFragments.put(KEY_GRAB_REASSIGN, grabReassignFragment);
            grabReassignLayout.setVisibility(View.GONE);
        }
    }

    private void updateEmptyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a99a74b561e1039d8e9b397c847fb10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a99a74b561e1039d8e9b397c847fb10");
            return;
        }
        // With no model yet, only the empty view is shown.
        if (workSettingInfo == null) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            return;
        }
        // True only when every show flag and supportGrabReassign are false; distanceSetting is
        // weighed separately below.
        boolean isAllItemGone = !workSettingInfo.showDispatchMode &&
                !workSettingInfo.showDirectOrder &&
                !workSettingInfo.showOrderScope &&
                !workSettingInfo.showReservation &&
                !workSettingInfo.showModelLowOrder &&
                !workSettingInfo.showAutoGrab &&
                !workSettingInfo.showSpecialOffer &&
                !workSettingInfo.supportGrabReassign &&
                !workSettingInfo.showOrderType;
        boolean isAssignAndDistanceGone = workSettingInfo.distanceSetting != null && DispatchType.isAssignOrder(workSettingInfo.dispatchType);
        // The empty view appears when every flag is off and either there is no distanceSetting or
        // the dispatch type is assign, since refreshFragments hides the distance row in assign
        // dispatch. For example, with all flags off, distanceSetting present and a grab dispatch
        // type, the list stays visible showing only the distance row.
        if ((workSettingInfo.distanceSetting == null && isAllItemGone) || (isAssignAndDistanceGone && isAllItemGone)) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    private void hideUnusedFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db16720f3f4e2a80330ca2995f310011", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db16720f3f4e2a80330ca2995f310011");
            return;
        }
        // Nothing to hide or show means no transaction is started.
        if (isSparseArrayEmpty(hiddenFragments) && isSparseArrayEmpty(shownFragments)) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < hiddenFragments.size(); i++) {
            ft.hide(hiddenFragments.valueAt(i));
        }
        for (int i = 0; i < shownFragments.size(); i++) {
            ft.show(shownFragments.valueAt(i));
        }
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, at the cost of this hide and show being lost if that saved state is later
        // restored.
        ft.commitAllowingStateLoss();
    }

    private boolean isSparseArrayEmpty(SparseArray sa) {
        if (PatchProxy.isSupport(new Object[]{sa}, this, changeQuickRedirect, false, "915bde3efd53618b8f013c81fcdc1035", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{sa}, this, changeQuickRedirect, false, "915bde3efd53618b8f013c81fcdc1035");
        }
        // A null array counts as empty.
        return sa == null || sa.size() == 0;
    }

    /**
     * 刷新数据
     */
    private void refreshFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e30cc5df8204c988db71653bbec9c2d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e30cc5df8204c988db71653bbec9c2d2");
            return;
        }
        // With nothing shown, no fragment receives the model, and the distance and auto grab rows
        // keep their previous visibility.
        if (isSparseArrayEmpty(shownFragments)) {
            return;
        }
        if (workSettingInfo != null) {
            // The distance row is visible only when distanceSetting exists and the dispatch type
            // is not assign; for example, an assign dispatch type hides it even if distanceSetting
            // is set.
            if (DispatchType.isAssignOrder(workSettingInfo.dispatchType) || workSettingInfo.distanceSetting == null) {
                distanceLayout.setVisibility(View.GONE);
            } else {
                distanceLayout.setVisibility(View.VISIBLE);
            }
            // In assign dispatch the auto grab row is always hidden. Outside it the row follows
            // showAutoGrab.
            if (DispatchType.isAssignOrder(workSettingInfo.dispatchType)) {
                autoGrabLayout.setVisibility(View.GONE);
            } else {
                autoGrabLayout.setVisibility(workSettingInfo.showAutoGrab ? View.VISIBLE : View.GONE);
            }
            for (int i = 0; i < shownFragments.size(); i++) {
                // Entries are skipped when null, since the fragment lookups in initViews are not
                // null-checked.
                if (shownFragments.valueAt(i) != null) {
                    shownFragments.valueAt(i).onSettingLoaded(workSettingInfo);
                }
            }
        }

    }

    @Override
    public void onAssignModeSelected(WorkSettingModel workSetting) {
        if (PatchProxy.isSupport(new Object[]{workSetting}, this, changeQuickRedirect, false, "c3ed32f1102fc1ed39e01b9bced17de3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{workSetting}, this, changeQuickRedirect, false, "c3ed32f1102fc1ed39e01b9bced17de3");
            return;
        }
        // In assign mode the reassign row follows the support flag, and the scope, direct order,
        // auto grab and, when configured, distance rows are hidden; the direct order and scope
        // rows then slide back in at offsets 0 and 150.
        grabReassignLayout.setVisibility(workSetting != null && workSetting.supportGrabReassign ? View.VISIBLE : View.GONE);
        scopeLayout.setVisibility(View.GONE);
        directOrderLayout.setVisibility(View.GONE);
        if (workSetting.distanceSetting != null) {
            distanceLayout.setVisibility(View.GONE);
        }
        autoGrabLayout.setVisibility(View.GONE);

        animateLayoutIn(directOrderLayout, 0);
        animateLayoutIn(scopeLayout, 150);
    }

    @Override
    public void onGrabModeSelected(WorkSettingModel workSetting) {
        if (PatchProxy.isSupport(new Object[]{workSetting}, this, changeQuickRedirect, false, "b4d56015e9c710cb44b52c88716e2f22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{workSetting}, this, changeQuickRedirect, false, "b4d56015e9c710cb44b52c88716e2f22");
            return;
        }
        // In grab mode the four mode-dependent rows are hidden first, then slid in one after
        // another at steps of 150. With distanceSetting the order is auto grab, distance, direct
        // order and scope at 0, 150, 300 and 450; without it the distance row is skipped and the
        // rest run at 0, 150 and 300.
        grabReassignLayout.setVisibility(View.GONE);
        scopeLayout.setVisibility(View.GONE);
        directOrderLayout.setVisibility(View.GONE);
        autoGrabLayout.setVisibility(View.GONE);
        if (workSetting.distanceSetting != null) {
            animateLayoutIn(autoGrabLayout, 0);
            animateLayoutIn(distanceLayout, 150);
            animateLayoutIn(directOrderLayout, 300);
            animateLayoutIn(scopeLayout, 450);
        } else {
            animateLayoutIn(autoGrabLayout, 0);
            animateLayoutIn(directOrderLayout,  150);
            animateLayoutIn(scopeLayout, 300);
        }
    }

    /**
     * 根据切换动画
     * @param layout        view
     * @param startOffset   动画开始于
     */
    private void animateLayoutIn(final RelativeLayout layout, final int startOffset) {
        if (PatchProxy.isSupport(new Object[]{layout, new Integer(startOffset)}, this, changeQuickRedirect, false, "04c64d7cd732a12026426dd961711fb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{layout, new Integer(startOffset)}, this, changeQuickRedirect, false, "04c64d7cd732a12026426dd961711fb3");
            return;
        }
        // The row is made visible before the slide, so callers can hide it first and rely on this
        // method to bring it back; resetSlideIn runs before slideIn so a row animated earlier
        // starts again from the reset state.
        layout.setVisibility(View.VISIBLE);
        WidgetAnimUtils.resetSlideIn(layout);
        // All listener callbacks are empty, so nothing runs when the animation starts, ends or is
        // cancelled.
        WidgetAnimUtils.slideIn(layout, startOffset, new ViewPropertyAnimatorListener() {

            @Override
            public void onAnimationStart(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {

            }

            @Override
            public void onAnimationCancel(View view) {

            }
        });

    }

    private void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3394f62de7efe8423de60843c32833e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3394f62de7efe8423de60843c32833e");
            return;
        }
        // No dialog is shown once the activity is finishing.
        if (isActivityFinishing()) {
            return;
        }
        // Any dialog still showing is dismissed before the same instance is shown again with the
        // loading message.
        dismissProgress();

        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            // The dialog cannot be cancelled by the user, so it stays until dismissProgress runs.
            progressBar.setCancelable(false);
        }
        progressBar.showWithMessage(getString(R.string.worksetting_fetch_setting_process_info));
    }

    private void dismissProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e601f479fb250d093956cb239527bac5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e601f479fb250d093956cb239527bac5");
            return;
        }
        if (isActivityFinishing()) {
            return;
        }

        // dismiss is called only when the dialog exists and is showing, so calling this before any
        // load does nothing.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    private boolean isActivityFinishing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fde3c06e4ca0058b6cac504d10fdb331", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fde3c06e4ca0058b6cac504d10fdb331");
        }
        // Both progress methods share this check, so a finishing activity neither shows nor
        // dismisses the dialog.
        return isFinishing();
    }

    @Override
    public void onJumpToOrderType() {
        // Only sets the flag; the reload happens in the next onStart, after the order type screen
        // returns.
        needRefreshWorkSettingInfo = true;
    }
}
