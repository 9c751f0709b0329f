/*
 * Runs the driver home screen. It builds a title row, a drawer, and one content area that holds
 * either the workbench or an account-status web page, then reacts to a home presenter chosen in
 * onCreate between a Flutter-backed and a native implementation. That presenter drives the screen
 * through view callbacks such as showWorkAllowed, showAccountDenied and updateProviderInfo, while
 * MainPagePresenter sends red-dot, refresh and error callbacks. Dialogs from pushes, intents and
 * server answers all go to one DialogQueue, which is shared with the dialog classes. Intent extras
 * from both onCreate and onNewIntent are decoded in handleIntentExtras, and lifecycle events are
 * passed on to observers found through ServiceManager.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.time.ServerClock;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.bean.user.ApiCommonWindow;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.bean.user.PopupInfo;
import com.meituan.qcs.r.bean.user.ProviderInfo;
import com.meituan.qcs.r.dispatchqueue.internal.DispatchQueueManager;
import com.meituan.qcs.r.location.LocationManager2;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.r.module.base.ActivityUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice;
import com.meituan.qcs.r.module.cancelorder.api.ICancelOrderRouter;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.homepage.HomePageConfigHolder;
import com.meituan.qcs.r.module.homepage.HomePageEvents;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.account.AccountStatusWebFragment;
import com.meituan.qcs.r.module.homepage.api.AccountStatusUrlBuilder;
import com.meituan.qcs.r.module.homepage.api.IMainActivityLifeObserver;
import com.meituan.qcs.r.module.homepage.ccfinishorder.OrderFinishDialog;
import com.meituan.qcs.r.module.homepage.dialog.CommonWindowDialog;
import com.meituan.qcs.r.module.homepage.drawer.DrawerMenuFragment;
import com.meituan.qcs.r.module.homepage.drawer.DrawerModel;
import com.meituan.qcs.r.module.homepage.drawer.DrawerPresenter;
import com.meituan.qcs.r.module.homepage.drawer.DrawerTracker;
import com.meituan.qcs.r.module.homepage.homeflutterservicepl.FlutterDrawerPresenter;
import com.meituan.qcs.r.module.homepage.homeflutterservicepl.FlutterMainPresenter;
import com.meituan.qcs.r.module.homepage.homeflutterservicepl.FlutterOrderCancelHandler;
import com.meituan.qcs.r.module.homepage.homeflutterservicepl.FlutterStationDriverLocDialog;
import com.meituan.qcs.r.module.homepage.legal.LegalModel;
import com.meituan.qcs.r.module.homepage.legal.LegalPresenter;
import com.meituan.qcs.r.module.homepage.legal.LegalView;
import com.meituan.qcs.r.module.homepage.model.HomePushInfo;
import com.meituan.qcs.r.module.homepage.model.ProviderSelectInfo;
import com.meituan.qcs.r.module.homepage.model.StationDriverLocInfo;
import com.meituan.qcs.r.module.homepage.polling.PollingManager;
import com.meituan.qcs.r.module.homepage.provider.ProviderSelectFragment;
import com.meituan.qcs.r.module.homepage.provider.ProviderSelectModel;
import com.meituan.qcs.r.module.homepage.provider.ProviderSelectPresenter;
import com.meituan.qcs.r.module.homepage.push.HomePagePushManager;
import com.meituan.qcs.r.module.homepage.recoverorder.AssignOrderDialog;
import com.meituan.qcs.r.module.homepage.recoverorder.RecoverOrderDialog;
import com.meituan.qcs.r.module.homepage.utils.CommonWindowBuilder;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.homepage.utils.StartupDialogChain;
import com.meituan.qcs.r.module.homepage.widget.ComplexButton;
import com.meituan.qcs.r.module.homepage.widget.DispatchPopup;
import com.meituan.qcs.r.module.homepage.widget.ProviderSwitchPopup;
import com.meituan.qcs.r.module.homepage.widget.PunchInPopup;
import com.meituan.qcs.r.module.homepage.widget.StationDriverLocDialog;
import com.meituan.qcs.r.module.homepage.widget.TipPopup;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchFragment;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchModel;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchPresenter;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchTracker;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.DensityUtils;
import com.meituan.qcs.r.module.toolkit.statics.StaticsTracker;
import com.meituan.qcs.r.service.api.IOnroadServiceInterface;
import com.meituan.qcs.r.user.UserCenter2;
import com.meituan.qcs.r.user.listener.UserLoginListener;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.ToastHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for the presenters it builds and as the account web fragment's listener. That
 * is why initViews can call new MainPagePresenter(this, this) and showAccountDenied can pass this
 * to setListener.
 */
public class MainActivity extends BaseActivity implements AccountStatusWebFragment.AccountStatusWebListener,
        HomePageContract.HomePageView, MainPagePresenter.MainPageListener {

    /**
     * Static hook read by the PatchProxy guard at the top of each method. When a patch on it
     * supports the method, the guard dispatches the call to the patch and returns, so the body
     * after the guard does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MainActivity";
    /**
     * Page name handed to the Flutter router in handleSwitchProvider when the provider-switch
     * screen must open.
     */
    private static final String SWITCH_PROVIDER_PAGE = "switchProvider";

    /**
     * Built in initViews with this activity as both arguments. It is refreshed after the workbench
     * or the account page is shown, and onDriverStatusError cancels and disables it.
     */
    private MainPagePresenter statusPresenter;
    /**
     * Chosen in onCreate by the Flutter home switch and replaceable through setPresenter. Several
     * paths null-check it, but onDestroy and the title click call it directly, so those paths rely
     * on onCreate having set it.
     */
    private HomePageContract.HomePagePresenterContract presenter;

    private TextView titleText;
    private ImageView providerLogoView;
    private ImageView titleArrowView;
    private View titleLayout;

    private QcsProgressBar progressBar;
    private ProviderSelectFragment providerSelectFragment;
    private DrawerMenuFragment drawerMenuFragment;

    private AccountStatusWebFragment accountStatusFragment;
    /**
     * Holds the first URL given to the account fragment, then the latest one pushed to it.
     * showAccountDenied compares each newly built URL against it and reloads the page only when
     * they differ.
     */
    private String accountStatusUrl;
    private WorkbenchFragment workbenchFragment;
    private ImageView redDotView;
    private WorkbenchPresenter workbenchPresenter;
    /**
     * Static so that the static showRecoverDialog can reach it without an instance. Each initViews
     * recreates it, and onDestroy dismisses it and sets it back to null.
     */
    protected static RecoverOrderDialog recoverOrderDialog;
    private AssignOrderDialog assignOrderDialog;
    private ComplexButton customerServiceButton;
    private OrderFinishDialog orderFinishDialog;

    /**
     * Set by showWorkAllowed right after it reports a workbench page view. onPause reports a page
     * disappearance only once this is true.
     */
    private boolean isPageShown;
    /**
     * Server-clock time of the last back press that only showed the exit toast. It starts at 0.
     */
    private long lastBackPressTime;
    private ProviderSwitchPopup providerSwitchPopup;
    private TipPopup tipPopup;
    private CommonWindowDialog commonWindowDialog;
    private ImageButton drawerButton;
    /**
     * Starts false and becomes true in either showWorkAllowed or showAccountDenied. Until then,
     * refreshPresenter and the login listener pass true (its negation) to requestDriverStatus.
     */
    private boolean workAllowed;
    /**
     * The single queue handed to the startup chain, the recover, assign, finish and common-window
     * dialogs, the order-cancel handlers and the push popups. onDestroy clears it.
     */
    private DialogQueue dialogQueue;
    private StationDriverLocDialog stationDriverLocDialog;
    private LegalView legalView;
    private UserLoginListener loginListener;

    /**
     * This and the next two fields are looked up once in the constructor. Each may be null when
     * nothing is registered for the interface, which is why every use checks for null first.
     */
    @Nullable
    private ICancelOrderRouter cancelOrderRouter;
    @Nullable
    private IOnroadServiceInterface onroadService;
    @Nullable
    private List<IMainActivityLifeObserver> lifeObservers;


    /**
     * Runs before onCreate, so dialogQueue and the injected services already exist when initViews
     * and the lifecycle callbacks use them.
     */
    public MainActivity() {
        // If a patch takes over here, none of the fields below are set, and they keep their Java
        // defaults.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24395772dc5b1a43a04e6e6705b156e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24395772dc5b1a43a04e6e6705b156e3");
        } else {
            workAllowed = false;
            dialogQueue = new DialogQueue(this);
            // 服务注入
            cancelOrderRouter = ServiceManager.getService(ICancelOrderRouter.class);
            onroadService = ServiceManager.getService(IOnroadServiceInterface.class);
            // 特殊页面控制
            lifeObservers = ServiceManager.getServices(IMainActivityLifeObserver.class);
        }

    }

    /**
     * Builds the launch intent without starting it. From an Activity context no flags are added,
     * so the new screen joins the caller's task as usual.
     */
    public static Intent createIntent(@NonNull Context context) {
        if (PatchProxy.isSupport (new Object []{context}, null, changeQuickRedirect, true, "e35cd6242ef45cffb7aa0613eef17ce2", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch (new Object [] {context}, null, changeQuickRedirect, true, "e35cd6242ef45cffb7aa0613eef17ce2");
        }
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP also removes any activities stacked above an existing MainActivity in the
        // target task.
        if (!(context instanceof Activity)) {
            // 从非Activity的context startActivity必须加Flag, 否则会Exception
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * Plain launch that carries none of the extras handleIntentExtras checks.
     */
    public static void start(@NonNull Activity activity) {
        if (PatchProxy.isSupport (new Object []{activity}, null, changeQuickRedirect, true, "23ab3bbd4f0875d536c55c43d7cf8917", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object [] {activity}, null, changeQuickRedirect, true, "23ab3bbd4f0875d536c55c43d7cf8917");
            return;
        }
        Intent launcher = new Intent(activity, MainActivity.class);
        activity.startActivity(launcher);
    }

    /**
     * handleIntentExtras reads the extra_work_status value. False sends the driver off work; true
     * puts them on work only if they are not already working.
     */
    public static void startWithWorkStatus(@NonNull Activity activity, boolean isOnWork) {
        if (PatchProxy.isSupport (new Object []{activity, new Byte(isOnWork ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6cc94c22e861a5f145660f9d9a07437d", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object [] {activity, new Byte(isOnWork ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6cc94c22e861a5f145660f9d9a07437d");
            return;
        }
        Intent launcher = new Intent(activity, MainActivity.class);
        launcher.putExtra("extra_work_status", isOnWork);
        activity.startActivity(launcher);
    }

    /**
     * Delivers the intent through a one-shot PendingIntent. If that intent has been cancelled, it
     * falls back to a direct startActivity. A null info is only named "null" in the log and is
     * still sent as the extra.
     */
    public static void startRecoverOrder(@NonNull Context context, OrderInfo info) {
        if (PatchProxy.isSupport (new Object []{context, info}, null, changeQuickRedirect, true, "d01901bec1fb66c2f6dc3c6056e50871", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object [] {context, info}, null, changeQuickRedirect, true, "d01901bec1fb66c2f6dc3c6056e50871");
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_assign_order", info);
        if (!(context instanceof Activity)) {
            // 从非Activity的context startActivity必须加NEW_TASK的Flag, 否则会Crash
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            Logger.info(TAG, "try recover order " + (info == null ? "null" : info.orderId));
            // Uses request code 1 and FLAG_ONE_SHOT, so this PendingIntent can be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Logger.e(TAG, "recover new order failed " + e.getMessage());
            // Fallback launch. A failure here is only logged, so in that case no recover prompt
            // appears.
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
                Logger.e(TAG, "recover new order failed" + e1.getMessage());
            }
        }
    }

    /**
     * Only swaps the arrow icon. It shows the disabled drop-down when the flag is true and the
     * account is NORMAL, and the active drop-down otherwise. It returns early when called before
     * initViews has found the arrow view.
     */
    @Override
    public void onWorkStatusChanged(boolean isAllowWork) {
        if (PatchProxy.isSupport (new Object []{new Byte(isAllowWork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bff13bdb0611bd7787dc0582f6b0a8c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object [] {new Byte(isAllowWork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bff13bdb0611bd7787dc0582f6b0a8c0");
            return;
        }
        if (null == titleArrowView) {
            return;
        }
        AccountStatus status = UserCenter2.getInstance().getUserService().getAccountStatus();
        if (isAllowWork && status == AccountStatus.NORMAL) {
            titleArrowView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_down_disable));
        } else {
            titleArrowView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_down));
        }
    }

    @Override
    public void setupTitleBar(com.meituan.qcs.r.module.base.TitleBar titleBar) {
        if (PatchProxy.isSupport (new Object []{titleBar}, this, changeQuickRedirect, false, "17f2832823d4e5b29875b926b50b74af", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object [] {titleBar}, this, changeQuickRedirect, false, "17f2832823d4e5b29875b926b50b74af");
            return;
        }
        super.setupTitleBar(titleBar);
        // The home screen shows no back button; leaving it goes through the double-press check in
        // onBackPressed.
        titleBar.setTitle(R.string.main_title).setBackVisible(false);
    }

    /**
     * The order of steps matters. initViews creates statusPresenter and, for a logged-in user, the
     * workbench and its presenter before handleIntentExtras runs. The home presenter is only
     * created after that, so during this first intent pass, the pre-order branch in
     * showOrderCancelNotice sees presenter as null and is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport (new Object []{savedInstanceState}, this, changeQuickRedirect, false, "ef770a9fcd9df11ca0fe49d8f953fefc", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object [] {savedInstanceState}, this, changeQuickRedirect, false, "ef770a9fcd9df11ca0fe49d8f953fefc");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StaticsTracker.init(this);
        StaticsTracker.register(this);
        initViews();
        keepScreenOn();
        // The intent is decoded before the presenter exists, so extras only reach the view-side
        // paths shown in handleIntentExtras.
        if (getIntent() != null) {
            handleIntentExtras(getIntent());
        }

        // The same switch later picks the drawer presenter, the cancel handler and the station
        // dialog, and each of those reads the config at its own time.
        IHomePageConfig.HomePageSwitchConfig config = HomePageConfigHolder.getInstance().getSwitchConfig();
        // 是否开启q4 flutter首页
        if (config != null && config.isFlutterHomeEnabled()) {
            presenter = new FlutterMainPresenter(this, new MainPageModel());
        } else {
            presenter = new HomePagePresenter(this, new MainPageModel());
        }
        // Gives the presenter this activity as its view; onDestroy detaches it again.
        presenter.onAttachView(this);

        customerServiceButton = findViewById(R.id.btn_customer_service);
        // Stays hidden until showCustomerService binds an action from the account page;
        // showWorkAllowed hides it again.
        customerServiceButton.setVisibility(View.GONE);
        // An empty list and a null list both skip the loop; the same guard appears before each
        // observer fan-out below.
        if (null != lifeObservers &&  lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver observer : lifeObservers) {
                observer.onActivityCreate();
            }
        }

        // Only onLogin does anything. It rebuilds what a logged-in start needs: it shows the
        // workbench, refreshes work and driver status, tells observers about the login and
        // refreshes the dispatch queue.
        loginListener = new UserLoginListener() {

            @Override
            public void onLogin() {
                if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "8113674561cbe944a21371268a98d921", 4611686018427387904L)) {
                    PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "8113674561cbe944a21371268a98d921");
                    return;
                }
                showWorkbench();
                if (presenter != null) {
                    presenter.refreshWorkStatus(false);
                    // Passes true until a status callback has set workAllowed.
                    presenter.requestDriverStatus(!workAllowed);
                }
                dispatchLoggedInObservers();
                DispatchQueueManager.getInstance().refresh();
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onLogUpdate() {

            }

            @Override
            public void onLogCancel() {

            }
        };
        // Registered once per instance and removed in onDestroy, so a destroyed activity receives
        // no login callbacks.
        UserCenter2.getInstance().getUserService().addLoginListener(loginListener);
        WorkbenchTracker.getInstance().trackHomeCreate();
    }

    /**
     * Replaces the presenter chosen in onCreate. The cast throws ClassCastException for any
     * presenter that does not implement the home page contract.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (HomePageContract.HomePagePresenterContract) presenter;
    }

    private void keepScreenOn() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "2f3cd127af4f88ba2105a4d80cf0fc35", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "2f3cd127af4f88ba2105a4d80cf0fc35");
            return;
        }
        // The window flag keeps the display on for as long as this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void showStartupDialogs() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "c3c0b3e86c099c8a39a49021917745d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "c3c0b3e86c099c8a39a49021917745d0");
            return;
        }
        // A new chain is built on every onStart, and it feeds the shared dialogQueue.
        new StartupDialogChain(this, dialogQueue).start();
    }

    /**
     * Shows the startup dialogs and then refreshes with showQu false. This runs again each time
     * the screen returns from the background, not only after creation.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "7995ddb6eb101ae4cf48e94ab1d82cf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "7995ddb6eb101ae4cf48e94ab1d82cf1");
            return;
        }
        super.onStart();
        showStartupDialogs();
        refreshPresenter(false);
    }

    /**
     * With false, onResumeObservers refreshes the dispatch queue for a logged-in user and notifies
     * resume observers; the tip popup is then shown again.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "69ad84087e348a23a66623ccf8fa15a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "69ad84087e348a23a66623ccf8fa15a4");
            return;
        }
        super.onResume();
        onResumeObservers(false);
        showTipPopup();
    }
    private void showTipPopup() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "e2eda4cb75f336325d150d97325515f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "e2eda4cb75f336325d150d97325515f8");
            return;
        }
        // Created once and reused. onPause and a drawer-button tap dismiss it.
        if (tipPopup == null) {
            tipPopup = new TipPopup(this);
        }
        // Anchored to the drawer button, with an offset given in dp and turned into pixels for the
        // current screen.
        tipPopup.show(drawerButton, DensityUtils.dip2px(this, -12.0F));
    }

    /**
     * When showQu is true (a provider change from the selector), it refreshes work status with
     * true and requests driver status with false. Otherwise it passes false and !workAllowed,
     * which is false and true before any status has arrived. In both cases, logged-in observers
     * are notified when a user is logged in.
     */
    private void refreshPresenter(boolean showQu){
        if (PatchProxy.isSupport (new Object []{new Byte(showQu ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cde3070097e27f89ff45658e45c88a28", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{new Byte(showQu ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cde3070097e27f89ff45658e45c88a28");
            return;
        }
        if (null != presenter) {
            if (showQu) {
                presenter.refreshWorkStatus(true);
                presenter.requestDriverStatus(false);
            } else {
                presenter.refreshWorkStatus(false);
                presenter.requestDriverStatus(!workAllowed);
            }
        }

        // Because this runs from every onStart and every page refresh, logged-in observers get
        // onUserLogin many times in one session.
        if (UserCenter2.getInstance().getUserService().isLoggedIn()) {
            dispatchLoggedInObservers();
        }
    }

    private void dispatchLoggedInObservers() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "4ead5a4c53d2404c089eacbdbf958f9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "4ead5a4c53d2404c089eacbdbf958f9f");
            return;
        }
        // Called from refreshPresenter and from the login listener, so observers must cope with
        // repeated onUserLogin calls.
        if (null != lifeObservers && lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver observer : lifeObservers) {
                observer.onUserLogin();
            }
        }
    }

    /**
     * Does nothing at all when showQu is true. A provider-change refresh therefore neither
     * refreshes the dispatch queue nor sends onActivityResume.
     */
    private void onResumeObservers(boolean showQu) {
        if (PatchProxy.isSupport (new Object []{new Byte(showQu ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "836bf95d0e8cf12ec78bb855b4839da7", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{new Byte(showQu ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "836bf95d0e8cf12ec78bb855b4839da7");
            return;
        }
        if (showQu) {
            return;
        }

        // The dispatch queue is refreshed only for a logged-in user; observers are notified either
        // way.
        if (UserCenter2.getInstance().getUserService().isLoggedIn()) {
            DispatchQueueManager.getInstance().refresh();
        }
        if (null != lifeObservers && lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver observer : lifeObservers) {
                observer.onActivityResume();
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "d59b63db6acb6adab2bf85207c313c82", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "d59b63db6acb6adab2bf85207c313c82");
            return;
        }
        super.onPause();
        // Balances only the page view that showWorkAllowed reported.
        if (isPageShown) {
            WorkbenchTracker.getInstance().pageDisappear();
        }
        // Dismissed here and shown again by onResume, so the tip is not left open while the screen
        // is in the background.
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
        if (null != lifeObservers && lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver observer : lifeObservers) {
                observer.onActivityPause();
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "c9161c5f8a6187737b551ee5e3117ae0", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "c9161c5f8a6187737b551ee5e3117ae0");
            return;
        }
        super.onStop();
        if (null != lifeObservers && lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver observer : lifeObservers) {
                observer.onActivityStop();
            }
        }
    }

    /**
     * Tears down in order: presenter detach, the owned dialogs, fragments and helpers, then the
     * observers, the queue and the login listener, and super.onDestroy last.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "339a2cf02710b8ab0c93922715360150", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "339a2cf02710b8ab0c93922715360150");
            return;
        }
        // Detaches the view attached in onCreate before the dialogs and fragments below are
        // released.
        presenter.onDetachView(this);
        // Setting the static reference to null means showRecoverDialog skips the dialog until
        // another instance runs initViews, so it never reaches this destroyed activity's dialog.
        if (recoverOrderDialog != null) {
            recoverOrderDialog.dismiss();
            recoverOrderDialog = null;
        }
        if (assignOrderDialog != null) {
            assignOrderDialog.dismiss();
        }
        if (orderFinishDialog != null) {
            orderFinishDialog.dismiss();
        }
        if (accountStatusFragment != null) {
            accountStatusFragment.release();
        }
        if (providerSwitchPopup != null) {
            providerSwitchPopup.dismiss();
        }
        if (legalView != null) {
            legalView.release();
        }
        if (stationDriverLocDialog != null) {
            stationDriverLocDialog.release();
        }
        if (null != lifeObservers && lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver observer : lifeObservers) {
                observer.onActivityDestroy();
            }
        }
        // Drops whatever dialogs are still waiting, since they belong to this activity.
        dialogQueue.clear();
        if (null != loginListener) {
            // Removes the listener added in onCreate.
            UserCenter2.getInstance().getUserService().removeLoginListener(loginListener);
        }
        super.onDestroy();
    }

    /**
     * Besides finding views, it builds statusPresenter, the drawer and legal presenters and the
     * static recover dialog, and shows the workbench for a logged-in user. onCreate calls it
     * before the home presenter exists.
     */
    private void initViews() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "4f6480131df869b18b86eb27755abbec", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "4f6480131df869b18b86eb27755abbec");
            return;
        }
        statusPresenter = new MainPagePresenter(this, this);
        redDotView = findViewById(R.id.iv_red_dot);

        titleLayout = findViewById(R.id.layout_title);
        // The title row toggles the provider selector; updateTitleForStatus decides whether it is
        // clickable at all.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport (new Object []{v}, this, changeQuickRedirect, false, "c6b2e1fc5b7602a207c90c842a6c1a96", 4611686018427387906L)) {
                    PatchProxy.accessDispatch (new Object []{v}, this, changeQuickRedirect, false, "c6b2e1fc5b7602a207c90c842a6c1a96");
                    return;
                }

                // Reports 0 for on work and 1 otherwise. The branch below has three outcomes: an
                // open selector is closed, an on-work driver with a NORMAL account gets a toast,
                // and anyone else has the presenter load the provider list.
                boolean isWorkOn = UserCenter2.getInstance().getUserService().isWorkOn();
                WorkbenchTracker.getInstance().clickTitle(isWorkOn ? 0 : 1);
                // 展开或隐藏Select Provider
                if (providerSelectFragment != null && !providerSelectFragment.isHidden()) {
                    dismissProviderSelect();
                } else if (UserCenter2.getInstance().getUserService().isWorkOn()
                        && UserCenter2.getInstance().getUserService().getAccountStatus() == AccountStatus.NORMAL) {
                    ToastHelper.show(MainActivity.this, R.string.provider_not_support_selected_on_work_on);
                } else {
                    presenter.loadProviderList();
                }

                // Runs whatever branch was taken, so any open switch popup closes on every title
                // tap.
                if (providerSwitchPopup != null && providerSwitchPopup.isShowing()) {
                    providerSwitchPopup.dismiss();
                }
            }
        });
        titleText = findViewById(R.id.tv_title);
        providerLogoView = findViewById(R.id.iv_title_provider_logo);
        titleArrowView = findViewById(R.id.iv_title_arrow);

        //init drawer
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The listener only reports drawer open and close for tracking; sliding and state changes
        // are ignored.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //no operations
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (PatchProxy.isSupport (new Object []{drawerView}, this, changeQuickRedirect, false, "1dba21f642b561bc45666f337c30f996", 4611686018427387904L)) {
                    PatchProxy.accessDispatch (new Object []{drawerView}, this, changeQuickRedirect, false, "1dba21f642b561bc45666f337c30f996");
                    return;
                }
                DrawerTracker.getInstance().pageView();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (PatchProxy.isSupport (new Object []{drawerView}, this, changeQuickRedirect, false, "fe9942fe55f50cefdba4e8b3d3670a3c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch (new Object []{drawerView}, this, changeQuickRedirect, false, "fe9942fe55f50cefdba4e8b3d3670a3c");
                    return;
                }
                DrawerTracker.getInstance().pageDisappear();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                //no operations
            }
        });
        final View navView = findViewById(R.id.fm_nav_view);
        drawerButton = findViewById(R.id.btn_drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport (new Object []{v}, this, changeQuickRedirect, false, "ba0bb62b95666f46fae079d2e938a3c9", 4611686018427387906L)) {
                    PatchProxy.accessDispatch (new Object []{v}, this, changeQuickRedirect, false, "ba0bb62b95666f46fae079d2e938a3c9");
                    return;
                }
                // Opening the drawer also closes the tip popup and a visible provider selector, so
                // neither stays over the drawer.
                drawerLayout.openDrawer(navView);
                if (tipPopup != null) {
                    tipPopup.dismiss();
                }
                WorkbenchTracker.getInstance().clickDrawer();
                if (providerSelectFragment != null && !providerSelectFragment.isHidden()) {
                    providerSelectFragment.dismiss(false);
                }
            }
        });

        // A logged-out user gets no workbench here; the login listener shows it later.
        if (UserCenter2.getInstance().getUserService().isLoggedIn()) {
            showWorkbench();
        }

        // Taken from the layout, not created. The drawer presenter built below is given this
        // fragment and is not stored on the activity.
        drawerMenuFragment = (DrawerMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fm_nav_view);
        IHomePageConfig.HomePageSwitchConfig config = HomePageConfigHolder.getInstance().getSwitchConfig();
        // 是否开启q4 flutter首页
        if (config != null && config.isFlutterHomeEnabled()) {
            new FlutterDrawerPresenter(drawerMenuFragment, new DrawerModel());
        } else {
            new DrawerPresenter(drawerMenuFragment, new DrawerModel());
        }

        legalView = new LegalView(this);
        new LegalPresenter(legalView, new LegalModel());
        // Starts the legal check now; checkLegal later passes each driver status on to
        // legalView.update.
        legalView.check();

        // A new dialog for every instance, written to the static field and replacing any dialog
        // left by an earlier instance.
        recoverOrderDialog = new RecoverOrderDialog(this, dialogQueue);
    }

    /**
     * Safe to call repeatedly. It reuses a workbench fragment already registered under its tag,
     * builds a presenter only if none is held, adds the fragment only when it is not yet added,
     * and always refreshes statusPresenter. It is called from initViews, onLogin and
     * showWorkAllowed.
     */
    private void showWorkbench() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "14e5f83d3e686ee552af790aa8698d05", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "14e5f83d3e686ee552af790aa8698d05");
            return;
        }
        workbenchFragment = (WorkbenchFragment) getSupportFragmentManager().findFragmentByTag(FragmentTags.workbenchFragmentTag);
        // A new fragment gets its presenter here, so the next check only catches a fragment found
        // by tag whose presenter this instance never created.
        if (workbenchFragment == null) {
            Logger.info(TAG, "mWorkbenchFragment == null");
            workbenchFragment = WorkbenchFragment.newInstance();
            workbenchPresenter = new WorkbenchPresenter(workbenchFragment, new WorkbenchModel());
        }

        if (workbenchPresenter == null) {
            Logger.info(TAG, "workbenchPresenter == null");
            workbenchPresenter = new WorkbenchPresenter(workbenchFragment, new WorkbenchModel());
        }
        // Replaces whatever is in fragment_stub, including the account page. commitNow finishes
        // the transaction before the refresh below, and the state-loss variant lets it run even
        // after state has been saved.
        if (!workbenchFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_stub, workbenchFragment, FragmentTags.workbenchFragmentTag)
                    .commitNowAllowingStateLoss();
        }

        statusPresenter.refresh();
    }

    /**
     * Swaps the content area to the account-status web page, built from the current city and the
     * status's registration, audit and ban fields. It then stops the on-road service and the home
     * push manager. workAllowed is set here too, so later refreshes request driver status with
     * false.
     */
    @Override
    public void showAccountDenied(@NonNull DriverStatus status) {
        if (PatchProxy.isSupport (new Object []{status}, this, changeQuickRedirect, false, "598b5a2a823f638840df6ef1d7c69168", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{status}, this, changeQuickRedirect, false, "598b5a2a823f638840df6ef1d7c69168");
            return;
        }
        Logger.info(TAG, "status_denied");
        workAllowed = true;
        CityInfo cityInfo = LocationManager2.getInstance().getCityInfo();
        String cityId = null;
        String cityName = null;
        boolean isLocationValid = false;
        // Without city info, null id and name and false validity are passed to the URL builder.
        if (null != cityInfo) {
            cityId = cityInfo.getCityId();
            cityName = cityInfo.getCityName();
            isLocationValid = cityInfo.isLocationValid();
        }
        String url = AccountStatusUrlBuilder.build(cityId, cityName, isLocationValid, status.regStatus,
                status.auditStatus, status.newBanStatus);
        // The first URL becomes the baseline, and the fragment is created once, using whichever
        // URL comes first.
        if (accountStatusUrl == null) {
            accountStatusUrl = url;
        }
        if (accountStatusFragment == null) {
            accountStatusFragment = (AccountStatusWebFragment) AccountStatusWebFragment.newInstance(url);
        }
        showAccountFragment();
        accountStatusFragment.setListener(this);

        // Later calls reload only when the URL changed. If the web handler is not ready,
        // showAccountFragment runs again instead, and accountStatusUrl already holds the new
        // value.
        if (!accountStatusUrl.equals(url)) {
            accountStatusUrl = url;
            if (accountStatusFragment.getWebHandler() != null) {
                accountStatusFragment.getWebHandler().loadUrl(url);
            } else {
                Logger.e(TAG, "mAccountStatusWebFragment.getWebHandler() is null");
                showAccountFragment();
            }
        }
        statusPresenter.refresh();

        // Stops the service that showWorkAllowed starts.
        if (null != onroadService) {
            onroadService.stopService(this);
        }
        HomePagePushManager.getInstance().stop();
    }

    /**
     * Binds the action's icon, title and url into the floating button and makes it visible; the
     * guard covers calls that arrive before onCreate has found it.
     */
    @Override
    public void showCustomerService(AccountStatusWebFragment.AccountStatusAction action) {
        if (PatchProxy.isSupport (new Object []{action}, this, changeQuickRedirect, false, "49193f16b68b3ba88394c79e7c08a038", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{action}, this, changeQuickRedirect, false, "49193f16b68b3ba88394c79e7c08a038");
            return;
        }
        if (null != this.customerServiceButton) {
            customerServiceButton.bind(action.iconUrl, action.title, false, action.url);
            customerServiceButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * show account status webFragment
     */
    private void showAccountFragment() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "e7a89e29b683a889644825a7c4dd7606", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "e7a89e29b683a889644825a7c4dd7606");
            return;
        }
        // Null until showAccountDenied creates it.
        if (accountStatusFragment == null) {
            return;
        }
        // If the fragment is not added but something is already registered under the account tag,
        // such as a fragment restored by the fragment manager, nothing is replaced and only a log
        // line is written.
        if (!accountStatusFragment.isAdded()) {
            if (getSupportFragmentManager().findFragmentByTag(FragmentTags.accountFragmentTag) == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_stub, accountStatusFragment, FragmentTags.accountFragmentTag)
                        .commitAllowingStateLoss();
            } else {
                Logger.info(TAG, "ReCreate AccountStatusWebFragment");
            }
        }
    }

    /**
     * The selector, its presenter and its state listener are created once. Each later call sets
     * new data and then either adds the fragment synchronously or asks the already-added one to
     * refresh.
     */
    private void showProviderSelect(final ProviderSelectInfo providerSelectInfo) {
        if (PatchProxy.isSupport (new Object []{providerSelectInfo}, this, changeQuickRedirect, false, "25e96735592ab34e644eb446c39ac7dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{providerSelectInfo}, this, changeQuickRedirect, false, "25e96735592ab34e644eb446c39ac7dd");
            return;
        }
        if (providerSelectFragment == null) {
            providerSelectFragment = ProviderSelectFragment.newInstance();
            new ProviderSelectPresenter(providerSelectFragment, new ProviderSelectModel());
            providerSelectFragment.setListener(new ProviderSelectFragment.ProviderSelectListener() {
                @Override
                public void onStateChanged(boolean isShown, boolean changeProvider) {
                    if (PatchProxy.isSupport (new Object []{new Byte(isShown ? (byte) 1 : (byte) 0), new Byte(changeProvider ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0105bcc3e70083e9d585ddf5a8419f61", 4611686018427387904L)) {
                        PatchProxy.accessDispatch (new Object []{new Byte(isShown ? (byte) 1 : (byte) 0), new Byte(changeProvider ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0105bcc3e70083e9d585ddf5a8419f61");
                        return;
                    }
                    // When the listener reports isShown, it sets the drop-down icon and, if the
                    // provider changed, refreshes every page with showQu true. Otherwise it sets
                    // the up icon.
                    if (isShown) {
                        titleArrowView.setImageDrawable(
                                getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_down));
                        if (changeProvider) {
                            refreshPages(true);
                        }
                    } else {
                        titleArrowView.setImageDrawable(
                                getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_up));
                    }
                }
            });
        }

        // Data is set before the add transaction, so the fragment already holds it when it is
        // attached.
        providerSelectFragment.setData(providerSelectInfo);
        if (!providerSelectFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_provider_select, providerSelectFragment)
                    .commitNowAllowingStateLoss();
        } else {
            providerSelectFragment.refresh();
        }
    }

    private void dismissProviderSelect() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "b9273f67a60b2a46e81143c0ec11c6f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "b9273f67a60b2a46e81143c0ec11c6f1");
            return;
        }
        // Does nothing before the selector has been created.
        if (providerSelectFragment == null) {
            return;
        }
        providerSelectFragment.dismiss(false);
    }

    /**
     * A null dialog is ignored. Otherwise the update is marked as shown before the dialog is
     * queued under the UPDATE tag.
     */
    @Override
    public void showUpdateDialog(Dialog updateDialog) {
        if (PatchProxy.isSupport (new Object []{updateDialog}, this, changeQuickRedirect, false, "0ff746fc989b65819ea2acaee9a421ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{updateDialog}, this, changeQuickRedirect, false, "0ff746fc989b65819ea2acaee9a421ca");
            return;
        }
        if (null != updateDialog) {
            HomePageEvents.getInstance().markUpdateDialogShown();
            dialogQueue.enqueue(updateDialog, DialogQueue.DialogTag.UPDATE);
        }
    }

    /**
     * Delegates to the static helper, which can also be reached without an instance.
     */
    @Override
    public void recoverOrder(@NonNull String orderId) {
        if (PatchProxy.isSupport (new Object []{orderId}, this, changeQuickRedirect, false, "63ff3b482aa1edff7066c2912474b79d", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{orderId}, this, changeQuickRedirect, false, "63ff3b482aa1edff7066c2912474b79d");
            return;
        }
        showRecoverDialog(orderId);
    }

    /**
     * Works only through the static recoverOrderDialog. Between onDestroy and the next initViews
     * the dialog is null, yet the recover voice still plays, because playRecoverOrderVoice runs
     * after the null checks.
     */
    public static  void showRecoverDialog(@NonNull String orderId) {
        if (PatchProxy.isSupport (new Object []{orderId}, null, changeQuickRedirect, true, "5d80f0ab95bed73599484c64dd664081", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{orderId}, null, changeQuickRedirect, true, "5d80f0ab95bed73599484c64dd664081");
            return;
        }
        Logger.info(TAG, "q4 flutter main showRecoverDialog,orderId:" + orderId);
        // 根据预约单id来区分
        String preOrderId = GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_PRE);
        // A reservation order in progress is never recovered here. showOrderCancelNotice, by
        // contrast, calls setOrderId and show on this dialog directly for that order.
        if (null != orderId && orderId.equals(preOrderId)) {
            Logger.info(TAG, "q4 flutter main,preOrder do not recover by RecoverOrderDialog:"
                    + "current orderId:" + orderId
                    + "preOrderId:" + preOrderId);
            return;
        }
        // If the same order is already showing, the call returns. A different order, or the same
        // one when hidden, is dismissed and then shown again with the new id.
        if (null != recoverOrderDialog) {
            //避免同一orderId创建多个对话框
            if (recoverOrderDialog.isSameOrder(orderId)
                    && recoverOrderDialog.isShowing()) {
                Logger.info(TAG, "q4 flutter main,recover dialog is showing :" + orderId);
                return;
            }
            recoverOrderDialog.dismiss();
        }
        Logger.info(TAG, "q4 flutter main ,showRecoverOrderDialog-- orderId:" + orderId);
        if (null != recoverOrderDialog) {
            recoverOrderDialog.setOrderId(orderId);
            recoverOrderDialog.show();
        }
        playRecoverOrderVoice();
    }

    /**
     * Nothing plays when there is no sound config. Otherwise one spoken recover-order string is
     * built with the config's play mode and handed to the shared sound player. It is also used
     * after an assign dialog shows successfully.
     */
    private static void playRecoverOrderVoice() {
        if (PatchProxy.isSupport (new Object []{}, null, changeQuickRedirect, true, "0287b41301bd7b6cd0cbbb931a48ef59", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, null, changeQuickRedirect, true, "0287b41301bd7b6cd0cbbb931a48ef59");
            return;
        }
        IHomePageConfig.HomePageSoundConfig soundConfig = HomePageConfigHolder.getInstance().getSoundConfig();
        if (null == soundConfig) {
            return;
        }
        Logger.info(TAG, "playRecoverOrder");
        SoundInfo.Builder acceptSoundInfo =
                new SoundInfo.Builder();
        acceptSoundInfo.setPlayMode(soundConfig.getPlayMode()).addSound(2,
                AppContextHolder.getContext().getResources().getString(R.string.workbench_speak_recover_order));
        QcsSoundsPlayerHandler.getInstance().play(acceptSoundInfo.build());
    }

    /**
     * Only dismisses; the static reference is kept so the dialog can be shown again.
     */
    @Override
    public void dismissRecoverDialog() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "77ff63addff45e836a8e763dc485566c", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "77ff63addff45e836a8e763dc485566c");
            return;
        }
        if (null != recoverOrderDialog) {
            recoverOrderDialog.dismiss();
        }
    }

    /**
     * Ignores null input and a finishing activity. CommonWindowBuilder may return null, and then
     * nothing is queued.
     */
    @Override
    public void showCommonWindow(ApiCommonWindow commonWindow) {
        if (PatchProxy.isSupport (new Object []{commonWindow}, this, changeQuickRedirect, false, "ae6aad90afde9b229a08ccd63ec29cfe", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{commonWindow}, this, changeQuickRedirect, false, "ae6aad90afde9b229a08ccd63ec29cfe");
            return;
        }
        if (null == commonWindow || isFinishing()) {
            return;
        }
        QcsDialog.Builder builder = CommonWindowBuilder.create(this, commonWindow);
        if (builder != null) {
            // Only a button whose link matches the work-off function, ignoring case, gets
            // onCancelDialogClick; other windows keep the builder's own click behavior.
            if (commonWindow.button != null && commonWindow.button.link != null
                    && commonWindow.button.link.equalsIgnoreCase("function://workOff")) {
                builder.setOnClickListener(this::onCancelDialogClick);
            }
            dialogQueue.enqueue(builder.create(), DialogQueue.DialogTag.API_COMMON);
        }
    }

    public void onCancelDialogClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport (new Object []{dialog, Integer.valueOf (which)}, this, changeQuickRedirect, false, "ed7acd5f95fa3ec50fd428b8bf0f6d67", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{dialog, Integer.valueOf (which)}, this, changeQuickRedirect, false, "ed7acd5f95fa3ec50fd428b8bf0f6d67");
            return;
        }
        // Only the negative button acts, sending the driver off work when a workbench presenter
        // exists; any other button leaves the switch with no effect.
        switch (which) {
            case Dialog.BUTTON_NEGATIVE:
                if (workbenchPresenter != null) {
                    workbenchPresenter.goOffWork();
                }
                break;
        }
    }

    @Override
    public void showRedDot(boolean show) {
        if (PatchProxy.isSupport (new Object []{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d79e93590e3953fbd967149042cf0bc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d79e93590e3953fbd967149042cf0bc2");
            return;
        }
        // The check covers callbacks that arrive before initViews has found the view.
        if (null != redDotView) {
            redDotView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPopupWindow(PopupInfo popup, int status) {
        if (PatchProxy.isSupport (new Object []{popup, Integer.valueOf (status)}, this, changeQuickRedirect, false, "737644cb9c0ea4e116b405a311524813", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{popup, Integer.valueOf (status)}, this, changeQuickRedirect, false, "737644cb9c0ea4e116b405a311524813");
            return;
        }
        // One dialog per activity, created on first use and given each popup together with its
        // status.
        if (null == commonWindowDialog) {
            commonWindowDialog = new CommonWindowDialog(this, dialogQueue);
        }
        commonWindowDialog.show(popup, status);
    }

    @Override
    public void checkLegal(DriverStatus status) {
        if (PatchProxy.isSupport (new Object []{status}, this, changeQuickRedirect, false, "859dbaf589436a8fe284359568159688", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{status}, this, changeQuickRedirect, false, "859dbaf589436a8fe284359568159688");
            return;
        }
        // legalView is created in initViews, so calls before that are ignored.
        if (null != legalView) {
            legalView.update(status);
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "33d6fbcb1985d6935f9cef35777aeab0", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "33d6fbcb1985d6935f9cef35777aeab0");
            return;
        }
        // Skips an activity that ActivityUtils reports as invalid, so the progress bar is not
        // shown on a closing screen.
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }
        // Created once, cannot be cancelled by the user, and reused; hideLoading only dismisses
        // it.
        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            progressBar.setCancelable(false);
        }
        // A failure to show the bar is only logged.
        try {
            progressBar.show(getString(R.string.loading_message));
        } catch (Exception e) {
            Logger.e(TAG, "show progressbar failed: " + e.getMessage());
        }
    }

    /**
     * The layout draws its own title row from layout_title.
     */
    @Override
    public boolean needTitleBar() {
        return false;
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "ea72d32e4d60ff7106a5d99b19d0785c", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "ea72d32e4d60ff7106a5d99b19d0785c");
            return;
        }
        // Safe to call when nothing is showing or before showLoading ever ran.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * Cancels statusPresenter's pending work and turns it off; the message itself is not shown to
     * the user.
     */
    @Override
    public void onDriverStatusError(String message) {
        if (PatchProxy.isSupport (new Object []{message}, this, changeQuickRedirect, false, "6db001938dd70587bcc44c4753edad63", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{message}, this, changeQuickRedirect, false, "6db001938dd70587bcc44c4753edad63");
            return;
        }
        statusPresenter.cancel();
        statusPresenter.setEnabled(false);
    }

    /**
     * Runs in this order: hide the service button, set workAllowed, show the workbench in place of
     * any account page, push the status into the workbench presenter, start the on-road service
     * and polling, then report the page view and set isPageShown for onPause.
     */
    @Override
    public void showWorkAllowed(@NonNull DriverStatus status) {
        if (PatchProxy.isSupport (new Object []{status}, this, changeQuickRedirect, false, "70121d40553ab4a0198f6cfa6677ccd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{status}, this, changeQuickRedirect, false, "70121d40553ab4a0198f6cfa6677ccd0");
            return;
        }
        Logger.info(TAG, "status_allowed_" + status.workStatus);

        if (null != this.customerServiceButton) {
            customerServiceButton.setVisibility(View.GONE);
        }

        workAllowed = true;
        showWorkbench();
        // showWorkbench has just ensured a presenter, but the guard is kept for a patch taking
        // over showWorkbench.
        if (workbenchPresenter != null) {
            workbenchPresenter.updateDriverStatus(status);
        }

        // Paired with stopService in showAccountDenied.
        if (null != onroadService) {
            onroadService.startService(this);
        }
        PollingManager.getInstance().start();
        WorkbenchTracker.getInstance().pageView();
        isPageShown = true;
    }

    /**
     * Handles extras the same way as onCreate. setIntent is not called, so getIntent still returns
     * the intent that created the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport (new Object []{intent}, this, changeQuickRedirect, false, "464313b9cba52a6b86faccd9be79926c", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{intent}, this, changeQuickRedirect, false, "464313b9cba52a6b86faccd9be79926c");
            return;
        }
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntentExtras(intent);
        }
    }

    /**
     * IntentRouter gets the intent first, and when it returns true nothing else runs. Otherwise
     * each extra present is handled in turn, so one intent can trigger several of the actions
     * below.
     */
    private void handleIntentExtras(@NonNull Intent intent) {
        if (PatchProxy.isSupport (new Object []{intent}, this, changeQuickRedirect, false, "6a10b9d8912b01342d47803c24ab7cd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{intent}, this, changeQuickRedirect, false, "6a10b9d8912b01342d47803c24ab7cd7");
            return;
        }
        if (IntentRouter.handle(this, intent)) {
            return;
        }

        // A rush-check window arrives as a parcelable and goes through showCommonWindow like any
        // other API window.
        if (intent.hasExtra("extra_rush_check_dialog")) {
            ApiCommonWindow apiCommonWindow =
                    intent.getParcelableExtra("extra_rush_check_dialog");
            if (null != apiCommonWindow) {
                showCommonWindow(apiCommonWindow);
            }
        }

        // Needs workbenchPresenter, which exists only after the workbench has been shown; without
        // it the request is dropped. For example, false goes off work, true with the driver
        // already on work does nothing, and true while off work goes on work with a null argument.
        if (intent.hasExtra("extra_work_status")) {
            boolean isOn = intent.getBooleanExtra("extra_work_status", false);
            Logger.info(TAG, "receive_chang_work_status :" + isOn);
            if (workbenchPresenter != null) {
                if (!isOn) {
                    workbenchPresenter.goOffWork();
                } else if (!UserCenter2.getInstance().getUserService().isWorkOn()) {
                    workbenchPresenter.goOnWork((String) null);
                }
            }
        }

        // The separate cancel page is closed first, then the notice is shown here.
        if (intent.hasExtra("extra_order_canceled")) {
            Logger.info(TAG, "receive_cancel_order");
            if (null != cancelOrderRouter) {
                cancelOrderRouter.finishCancelPage();
            }
            OrderCancelNotice notice =
                    (OrderCancelNotice) intent.getSerializableExtra("extra_order_canceled");
            showOrderCancelNotice(notice);
        }

        // The same extra name is used by startRecoverOrder. ASSIGN dispatch gets the assign
        // dialog; any other dispatch type sends the order id through recoverOrder and skips a null
        // order.
        if (intent.hasExtra("extra_assign_order")) {
            if (UserCenter2.getInstance().getUserService().getDispatchType() == DispatchType.ASSIGN) {
                Logger.info(TAG, "receive_assign_order");
                showAssignOrderDialog((OrderInfo) intent.getSerializableExtra("extra_assign_order"));
            } else {
                Logger.info(TAG, "receive_ivi_order");
                OrderInfo recoverInfo = (OrderInfo) intent.getSerializableExtra("extra_assign_order");
                if (recoverInfo != null) {
                    recoverOrder(recoverInfo.orderId);
                }
            }
        }
        if (intent.hasExtra("extra_order_finish_by_cc")) {
            showOrderFinishByCcDialog((OrderInfo) intent.getSerializableExtra("extra_order_finish_by_cc"));
        }
    }


    /**
     * Builds a fresh dialog on every call; the field keeps the latest one so that cancel notices
     * and onDestroy can dismiss it.
     */
    private void showOrderFinishByCcDialog(OrderInfo info) {
        if (PatchProxy.isSupport (new Object []{info}, this, changeQuickRedirect, false, "03958d2346f720e7eded70282200b088", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{info}, this, changeQuickRedirect, false, "03958d2346f720e7eded70282200b088");
            return;
        }
        Logger.info(TAG, "close by cc showOrderFinishByCCDialog");
        orderFinishDialog = new OrderFinishDialog(this, dialogQueue, info);
        orderFinishDialog.show();
    }

    /**
     * First dismisses any recover, assign or finish dialog that shows the cancelled order.
     */
    private void showOrderCancelNotice(@NonNull OrderCancelNotice notice) {
        if (PatchProxy.isSupport (new Object []{notice}, this, changeQuickRedirect, false, "6868bf226ca9215c5d9184acd5ce6529", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{notice}, this, changeQuickRedirect, false, "6868bf226ca9215c5d9184acd5ce6529");
            return;
        }
        if(null != recoverOrderDialog
                && recoverOrderDialog.isSameOrder(notice.orderId)) {
            recoverOrderDialog.dismiss();
        }

        if (null != assignOrderDialog
                && assignOrderDialog.isSameOrder(notice.orderId)) {
            assignOrderDialog.dismiss();
        }

        if (null != orderFinishDialog
                && orderFinishDialog.isSameOrder(notice.orderId)) {
            orderFinishDialog.dismiss();
        }

        // 判断是否是预约单取消
        String preOrderId = GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_PRE);
        // When a reservation order exists and the notice has neither title nor subtitle, the
        // recover dialog is pointed at the reservation order and shown, and no cancel handler
        // runs. Because of the presenter check, this branch is skipped on the first intent pass
        // from onCreate.
        if (!TextUtils.isEmpty(preOrderId)
                && notice.title == null && notice.subtitle == null && null != presenter) {
            //处理预约单的取消
            if (null != recoverOrderDialog) {
                recoverOrderDialog.setOrderId(preOrderId);
                recoverOrderDialog.show();
            }
            return;
        }

        // Each notice gets a new handler, picked by the Flutter switch and given the shared queue
        // and the workbench presenter.
        IHomePageConfig.HomePageSwitchConfig config = HomePageConfigHolder.getInstance().getSwitchConfig();
        // 是否开启q4 flutter首页
        if (config != null && config.isFlutterHomeEnabled()) {
            new FlutterOrderCancelHandler(this, dialogQueue, workbenchPresenter).showNotice(notice);
        } else {
            new OrderCancelHandler(this, dialogQueue, workbenchPresenter).showNotice(notice);
        }
    }

    /**
     * DoubleClickExit
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "b8217f26ffc1fa48dec69dc1af0fb01a", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "b8217f26ffc1fa48dec69dc1af0fb01a");
            return;
        }
        // Example: a first press at 10,000 ms shows the toast and stores 10,000. A press at 11,500
        // is 1,500 ms later and exits. A press at 12,000 is exactly 2,000 ms later, so it only
        // shows the toast again and starts a new window.
        long now = ServerClock.currentTimeMillis();
        if (now - lastBackPressTime < 2_000L) {
            super.onBackPressed();
        } else {
            lastBackPressTime = now;
            ToastHelper.show(this, R.string.exit_toast);
        }
    }

    /**
     * Returns if the same order is already showing. Otherwise the old dialog is dismissed and a
     * new one is built for this order, and the voice plays only when show reports success.
     */
    private void showAssignOrderDialog(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport (new Object []{orderInfo}, this, changeQuickRedirect, false, "d80c00f4a6ee6e991dd587796bbdd52b", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{orderInfo}, this, changeQuickRedirect, false, "d80c00f4a6ee6e991dd587796bbdd52b");
            return;
        }
        if (null != assignOrderDialog) {
            if (assignOrderDialog.isSameOrder(orderInfo.orderId)
                    && assignOrderDialog.isShowing()) {
                return;
            }
            assignOrderDialog.dismiss();
        }
        Logger.info(TAG, "try to show assign order dialog");
        assignOrderDialog = new AssignOrderDialog(orderInfo.orderId, this, dialogQueue);
        if (assignOrderDialog.show()) {
            Logger.info(TAG, "show assign order dialog success");
            playRecoverOrderVoice();
        }
    }


    /**
     * Push messages become popups in the shared queue, tagged PUNCH_IN here and DISPATCH in the
     * next method.
     */
    @Override
    public void showPunchInPopup(CommonPushMessage<HomePushInfo> message) {
        if (PatchProxy.isSupport (new Object []{message}, this, changeQuickRedirect, false, "a7944fec0e20a166c3b9537c6ae345b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{message}, this, changeQuickRedirect, false, "a7944fec0e20a166c3b9537c6ae345b2");
            return;
        }
        dialogQueue.enqueue(new PunchInPopup(this, message),
                DialogQueue.DialogTag.PUNCH_IN);
    }

    @Override
    public void showDispatchPopup(CommonPushMessage<HomePushInfo> message) {
        if (PatchProxy.isSupport (new Object []{message}, this, changeQuickRedirect, false, "c0c2eeef75035f10a7f765bc191e1512", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{message}, this, changeQuickRedirect, false, "c0c2eeef75035f10a7f765bc191e1512");
            return;
        }
        dialogQueue.enqueue(new DispatchPopup(this, message),
                DialogQueue.DialogTag.DISPATCH);
    }

    /**
     * The dialog type is fixed on the first call by the Flutter switch. Each call then rebinds the
     * data and shows or hides the dialog according to needShow.
     */
    @Override
    public void showStationDriverLoc(StationDriverLocInfo locInfo) {
        if (PatchProxy.isSupport (new Object []{locInfo}, this, changeQuickRedirect, false, "5165faf259bf2fa4617f9905a61fadb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{locInfo}, this, changeQuickRedirect, false, "5165faf259bf2fa4617f9905a61fadb9");
            return;
        }
        if (stationDriverLocDialog == null) {
            // 是否开启站点Flutter实现
            IHomePageConfig.HomePageSwitchConfig config = HomePageConfigHolder.getInstance().getSwitchConfig();
            if (config != null && config.isFlutterHomeEnabled()) {
                stationDriverLocDialog = new FlutterStationDriverLocDialog(this);
            } else {
                stationDriverLocDialog = new StationDriverLocDialog(this);
            }
        }
        stationDriverLocDialog.bind(locInfo);
        if (locInfo.needShow) {
            stationDriverLocDialog.show();
            Logger.info(TAG, "showStationDriverLocDialog()");
        } else {
            stationDriverLocDialog.hide();
            Logger.info(TAG, "hideStationDriverLocDialog()");
        }
    }

    /**
     * A null status is ignored. The business config's Flutter provider-switch flag routes the
     * status through handleSwitchProvider, which may open the Flutter page; otherwise only the
     * title is updated.
     */
    @Override
    public void updateProviderInfo(final DriverStatus driverStatus) {
        if (PatchProxy.isSupport (new Object []{driverStatus}, this, changeQuickRedirect, false, "8ad5bb44ca1ed802337522268a016417", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{driverStatus}, this, changeQuickRedirect, false, "8ad5bb44ca1ed802337522268a016417");
            return;
        }
        if (null == driverStatus) {
            return;
        }
        // This reads the business config, not the switch config used elsewhere in this class.
        IHomePageConfig.HomePageBizConfig switchConfig_1 = HomePageConfigHolder.getInstance().getBizConfig();
        if (switchConfig_1 != null
                && switchConfig_1.isFlutterSwitchProviderEnabled()) {
            handleSwitchProvider(driverStatus);
            return;
        } else {
            updateTitleForStatus(driverStatus);
            return;
        }
    }

    private void updateTitleForStatus(final DriverStatus driverStatus) {
        if (PatchProxy.isSupport (new Object []{driverStatus}, this, changeQuickRedirect, false, "38eeeff2070b2ecc543b459d8d51c7ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{driverStatus}, this, changeQuickRedirect, false, "38eeeff2070b2ecc543b459d8d51c7ee");
            return;
        }
        // 业务switch开启并且服务商数量大于1的时候显示下拉箭头
        IHomePageConfig.HomePageSwitchConfig switchConfig = HomePageConfigHolder.getInstance().getSwitchConfig();
        // Example: with switching enabled and canSelectProviderSize 2, the arrow shows, the switch
        // popup appears and the title becomes clickable. With size 1 or switching disabled, the
        // arrow turns INVISIBLE, so it keeps its space, and the title no longer responds to taps.
        boolean isSupportSwitch = switchConfig != null
                && switchConfig.isProviderSwitchEnabled() && driverStatus.canSelectProviderSize > 1;
        if (isSupportSwitch) {
            // 展示下拉箭头和Popup
            titleArrowView.setVisibility(View.VISIBLE);
            if (null == providerSwitchPopup) {
                providerSwitchPopup = new ProviderSwitchPopup(this);
            }

            // The offset passed to showBelow is the visible frame's top plus the title text
            // height; for example, a top of 72 px and a title of 60 px give 132 px.
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            providerSwitchPopup.showBelow(titleText, rect.top + titleText.getHeight());
            titleLayout.setClickable(true);
        } else {
            titleArrowView.setVisibility(View.INVISIBLE);
            titleLayout.setClickable(false);
        }

        // The disabled arrow is used for a NORMAL account that is on work, which is the same state
        // in which the title tap shows a toast instead of the list.
        if(AccountStatus.valueOf(driverStatus.regStatus, driverStatus.auditStatus, driverStatus.newBanStatus) == AccountStatus.NORMAL
                && UserCenter2.getInstance().getUserService().isWorkOn()) {
            titleArrowView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_down_disable));
        } else {
            titleArrowView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_down));
        }

        // Without provider info the logo is hidden and the title keeps its current text.
        ProviderInfo bean = driverStatus.usingProviderInfo;
        if (bean == null) {
            providerLogoView.setVisibility(View.INVISIBLE);
            return;
        }

        // An empty short name also leaves the old title in place.
        if (titleText != null && !TextUtils.isEmpty(bean.providerShortName)) {
            titleText.setText(bean.providerShortName);
        }
        // Picasso shows the default provider icon while loading and when loading fails.
        if (bean.providerLogoUrl != null) {
            providerLogoView.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(bean.providerLogoUrl)
                    .placeholder(R.drawable.homepage_ic_provider_default)
                    .error(R.drawable.homepage_ic_provider_default)
                    .into(providerLogoView);
        } else {
            providerLogoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When no provider is in use, it returns without touching the title.
     */
    private void handleSwitchProvider(DriverStatus driverStatus) {
        if (PatchProxy.isSupport (new Object []{driverStatus}, this, changeQuickRedirect, false, "d6973ddac12563a713c13baea35fd616", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{driverStatus}, this, changeQuickRedirect, false, "d6973ddac12563a713c13baea35fd616");
            return;
        }
        boolean workStatus;
        AccountStatus accountStatus;
        if (driverStatus.usingProviderInfo == null) {
            return;
        }
        // The driver counts as on work only when workStatus equals 1.
        workStatus = driverStatus.workStatus == 1;
        accountStatus = AccountStatus.valueOf(driverStatus.regStatus, driverStatus.auditStatus, driverStatus.newBanStatus);

        // Opens the Flutter switch page only for providerId 1 with more than one selectable
        // provider. In that case the condition (NORMAL and on work) or not NORMAL reduces to:
        // every state except NORMAL and off work. On that path the title is not updated.
        if (driverStatus.usingProviderInfo.providerId == 1 && driverStatus.canSelectProviderSize > 1) {
            if ((accountStatus == AccountStatus.NORMAL && workStatus) || accountStatus != AccountStatus.NORMAL) {
                //前往q4切换服务商页面
                IFlutterRouter flutterRouter = ServiceManager.getService(IFlutterRouter.class);
                // Flags are passed as 0/1 integers in the route parameters.
                Map<String, Object> params = new HashMap<>();
                params.put("animated", 0);
                params.put("hideNavBack", 1);
                params.put("switchVerify", 0);
                flutterRouter.startFlutterActivity(this, SWITCH_PROVIDER_PAGE, "", params);
                return;
            }
        }

        //更新服务商信息
        updateTitleForStatus(driverStatus);
    }

    /**
     * Sets the up arrow before showing the selector; after that, the selector's own state listener
     * changes the icon.
     */
    @Override
    public void showProviderList(ProviderSelectInfo changeProviderInfo) {
        if (PatchProxy.isSupport (new Object []{changeProviderInfo}, this, changeQuickRedirect, false, "8021505f93759be6f1195a7a41b71f0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{changeProviderInfo}, this, changeQuickRedirect, false, "8021505f93759be6f1195a7a41b71f0f");
            return;
        }
        titleArrowView.setImageDrawable(getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_up));
        showProviderSelect(changeProviderInfo);
    }

    /**
     * Lets the presenter show raw message text, without a string resource.
     */
    @Override
    public void showToast(String msg) {
        if (PatchProxy.isSupport (new Object []{msg}, this, changeQuickRedirect, false, "d0aee271227e3f1cc104f56cfa0c858f", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{msg}, this, changeQuickRedirect, false, "d0aee271227e3f1cc104f56cfa0c858f");
            return;
        }
        ToastHelper.show(this, msg);
    }

    /**
     * The result is passed on only when the account fragment is added and still registered under
     * its tag, so a detached or replaced instance does not receive it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport (new Object []{Integer.valueOf (requestCode), Integer.valueOf (resultCode), data}, this, changeQuickRedirect, false, "6c57353c7aa809a3615cc3d55d53c789", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{Integer.valueOf (requestCode), Integer.valueOf (resultCode), data}, this, changeQuickRedirect, false, "6c57353c7aa809a3615cc3d55d53c789");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (accountStatusFragment != null && accountStatusFragment.isAdded()) {
            if (getSupportFragmentManager().findFragmentByTag(FragmentTags.accountFragmentTag) != null) {
                accountStatusFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Public entry point, called by the selector listener with true after a provider change and by
     * onPageRefresh with false. It refreshes the presenters, the observers, the drawer, and the
     * workbench's view and data.
     */
    public void refreshPages(boolean showQu) {
        if (PatchProxy.isSupport (new Object []{new Byte(showQu ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "505c11adfa176023b7ed819506748b78", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{new Byte(showQu ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "505c11adfa176023b7ed819506748b78");
            return;
        }
        refreshPresenter(showQu);
        // With showQu true this returns at once, so observers are not resumed on a provider
        // change.
        onResumeObservers(showQu);

        // drawerMenuFragment comes from the layout lookup in initViews and may be null if the
        // lookup found nothing.
        if (null != drawerMenuFragment) {
            drawerMenuFragment.refresh();
        }

        // Null until showWorkbench has run, so a logged-out or denied driver's screen skips this.
        if (null != workbenchFragment) {
            workbenchFragment.refreshView();
            workbenchFragment.refreshData();
        }
    }

    /**
     * Callback path from the MainPagePresenter side; it always uses the non-provider refresh.
     */
    @Override
    public void onPageRefresh() {
        if (PatchProxy.isSupport (new Object []{}, this, changeQuickRedirect, false, "595233862bd4c81e4c212768f8669654", 4611686018427387904L)) {
            PatchProxy.accessDispatch (new Object []{}, this, changeQuickRedirect, false, "595233862bd4c81e4c212768f8669654");
            return;
        }
        refreshPages(false);
    }

    /**
     * Tags for the two pages that replace each other in fragment_stub. They let this activity find
     * fragments the manager restored and tell which page is in place.
     */
    private interface FragmentTags {
        String workbenchFragmentTag = "fragment_work_bench";
        String accountFragmentTag = "fragment_account";
    }
}
