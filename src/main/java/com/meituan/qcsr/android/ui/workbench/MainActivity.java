/*
 * Hosts the rider's main screen: a shared container shows the workbench, a retry page or an
 * account status web page, and a drawer fragment shows the menu. On create it registers for push,
 * fetches remote config and subscribes to location updates. Each location update requests the
 * rider status, which is stored in the user session and decides which page fills the container and
 * how the on-road service runs. A missing or failed status swaps in the retry page and sets
 * retryPending. The first success sets riderStatusLoaded, after which each onResume refreshes the
 * status from the last known location.
 */
package com.meituan.qcsr.android.ui.workbench;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.config.ConfigManager;
import com.meituan.qcsr.android.location.LocationInfo;
import com.meituan.qcsr.android.location.LocationManager2;
import com.meituan.qcsr.android.log.ParamsBuilder;
import com.meituan.qcsr.android.model.config.Config;
import com.meituan.qcsr.android.model.rider.AccountStatus;
import com.meituan.qcsr.android.model.rider.RiderStatus;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ResponseCallback;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.network.api.IRiderService;
import com.meituan.qcsr.android.push.PushManager;
import com.meituan.qcsr.android.push.PushRegistry;
import com.meituan.qcsr.android.service.OnRoadService;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.dialog.StatusDialog;
import com.meituan.qcsr.android.util.DialogHelper;
import com.meituan.qcsr.android.util.Analytics;
import com.meituan.qcsr.android.util.UrlConfig;
import com.meituan.qcsr.android.widget.ErrorToast;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Main workbench entry activity hosting workbench and status pages.
 */
public class MainActivity extends BaseActivity implements RetryFragment.RetryListener {
    /**
     * Backs showDialog and isShowingDialog, so fragments can show dialogs through the activity and
     * check whether one is up.
     */
    private DialogHelper dialogHelper = new DialogHelper();
    /**
     * Created on the first failure and then reused, so repeated failures never create more
     * instances.
     */
    private RetryFragment retryFragment;
    private DrawerMenuFragment drawerMenuFragment;
    private WorkbenchFragment workbenchFragment;
    /**
     * Time of the last back press that only showed the toast. It starts at zero, so the first
     * press can never exit.
     */
    private long lastBackPressTime;
    /**
     * Set whenever the retry page is requested and cleared only by a non-null status from
     * loadLocation.
     */
    private boolean retryPending = false;
    /**
     * Becomes true after the first non-null status from loadLocation and is never reset; it gates
     * both the status dialog and the onResume refresh.
     */
    private boolean riderStatusLoaded = false;
    /**
     * The work status extra is read only by onNewIntent, not by onCreate.
     */
    public static void start(Activity activity, boolean startWork) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_work_status", startWork);
        activity.startActivity(intent);
    }

    @Override
    public void setupToolbar() {
        // Shows the workbench and adds another location subscription, just as onCreate does.
        startHeartbeat();
    }

    public void showDialog(Dialog dialog, DialogHelper.DialogListener listener) {
        dialogHelper.showDialog(dialog, listener);
    }

    boolean isShowingDialog() {
        return dialogHelper.isShowing();
    }

    @Override
    public void onBackPressed() {
        // Presses at 10,000 and 11,500 ms differ by 1,500, under 2,000, so the second press exits.
        // With a gap of 2,500 the second press only stores the new time and toasts again.
        long clickTime = System.currentTimeMillis();
        // Exit only on a second back press within two seconds.
        if (clickTime - lastBackPressTime < 2000) {
            Logger.log("TerminateApp", new ParamsBuilder().put("action", "Double click the home key").build());
            super.onBackPressed();
        } else {
            lastBackPressTime = clickTime;
            Toast.makeText(this, R.string.exit_toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qcsr_activity_main);

        // initViews runs first because it assigns drawerMenuFragment, which the loadConfig
        // callback uses, and creates the workbench fragment that startHeartbeat reuses.
        initViews();
        keepScreenOn();
        PushRegistry.getInstance().register(this);
        startHeartbeat();
        loadConfig();
        Analytics.track(1);
    }

    private void initViews() {
        // The drawer menu is declared in the layout, so it is looked up rather than created.
        drawerMenuFragment = (DrawerMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fm_nav_view);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        View navView = findViewById(R.id.fm_nav_view);
        ((ImageButton) findViewById(R.id.btn_drawer)).setOnClickListener(v -> drawerLayout.openDrawer(navView));
        if (workbenchFragment == null) {
            workbenchFragment = WorkbenchFragment.newInstance();
        }
        // The workbench starts in the shared container that the retry and account pages later
        // replace.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, workbenchFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying the extra changes the work status, so the false default is never
        // used.
        if (workbenchFragment != null && intent.hasExtra("extra_work_status")) {
            boolean startWork = intent.getBooleanExtra("extra_work_status", false);
            workbenchFragment.setWorkStatus(startWork);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before loadLocation has succeeded once, status comes only from the location
        // subscription.
        if (riderStatusLoaded) {
            refreshRiderStatus();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // A recorded failure puts the retry page back each time the fragments resume, until a
        // successful load clears the flag.
        if (retryPending) {
            showRetry();
        }
    }

    private void startHeartbeat() {
        showWorkbench();
        // The 3 and 10 second arguments become 3,000 and 10,000 ms. Each update reloads the rider
        // status on the main thread until the activity is destroyed.
        LocationManager2.getInstance()
                .observeLocation(TimeUnit.SECONDS.toMillis(3), TimeUnit.SECONDS.toMillis(10))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<LocationInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((LocationInfo locationInfo) -> retryRequest(locationInfo));
    }

    private void loadConfig() {
        // The fetch runs on an IO thread. The config is saved before the drawer and workbench read
        // it on the main thread, and an error changes nothing.
        ConfigManager.getInstance().fetchConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<Config>() {
                    @Override
                    public void onSuccess(Config config) {
                        ConfigManager.getInstance().saveConfig(config);
                        drawerMenuFragment.updateMenuVisibility();
                        if (workbenchFragment != null) {
                            workbenchFragment.updateModeButton();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                    }
                });
    }

    private void refreshRiderStatus() {
        // Uses the cached location instead of waiting for an update. Unlike loadLocation, a null
        // status is ignored and a failure only shows a toast, never the retry page or the status
        // dialog.
        LocationInfo locationInfo = LocationManager2.getInstance().getLastLocation();
        ApiClient.getInstance().create(IRiderService.class)
                .getRiderStatus(locationInfo.getLatitude(), locationInfo.getLongitude())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ResponseCallback<RiderStatus>() {
            @Override
            public void onSuccess(RiderStatus riderStatus) {
                if (riderStatus != null) {
                    applyRiderStatus(riderStatus);
                }
            }

            @Override
            public void onError(ApiError error) {
                ErrorToast.show(MainActivity.this, error);
            }
        });
    }

    private void loadLocation(LocationInfo locationInfo) {
        // This is the same request as refreshRiderStatus, but it is driven by each location
        // update. A null status and an error both lead to the retry page.
        ApiClient.getInstance().create(IRiderService.class)
                .getRiderStatus(locationInfo.getLatitude(), locationInfo.getLongitude())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ResponseCallback<RiderStatus>() {
            @Override
            public void onSuccess(RiderStatus riderStatus) {
                if (riderStatus == null) {
                    showRetry();
                } else {
                    retryPending = false;
                    // The status dialog appears only on the first load of this location-driven
                    // path, never on later emissions or the onResume refresh.
                    if (!riderStatusLoaded) {
                        showStatusDialog(riderStatus);
                    }
                    riderStatusLoaded = true;
                    applyRiderStatus(riderStatus);
                }
            }

            @Override
            public void onError(ApiError error) {
                showRetry();
            }
        });
    }

    private void applyRiderStatus(RiderStatus riderStatus) {
        // The session gets the status, the rider id and the account status derived from the
        // registration, audit and ban fields. Any result other than NORMAL shows the account page,
        // while NORMAL follows the workbench path.
        UserSession.getInstance().setRiderStatus(riderStatus);
        UserSession.getInstance().setRiderId(riderStatus.riderId);
        AccountStatus accountStatus = AccountStatus.valueOf(riderStatus.regStatus, riderStatus.auditStatus, riderStatus.banStatus);
        UserSession.getInstance().setAccountStatus(accountStatus);
        if (accountStatus != AccountStatus.NORMAL) {
            showAccountStatusPage(riderStatus);
        } else {
            handleNormalStatus(riderStatus);
        }
    }

    private void showRetry() {
        // The flag is set even when the page is already showing. commitAllowingStateLoss lets
        // network callbacks that arrive after the state is saved still swap the page.
        retryPending = true;
        if (retryFragment == null) {
            retryFragment = RetryFragment.newInstance();
        }
        if (!retryFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, retryFragment).commitAllowingStateLoss();
        }
    }

    private void retryRequest(LocationInfo locationInfo) {
        loadLocation(locationInfo);
    }

    private void showAccountStatusPage(RiderStatus riderStatus) {
        // The URL is built from the city and the three status fields, so it changes only when one
        // of them changes.
        String url = UrlConfig.MessageFormatter.buildAccountStatusUrl(riderStatus.locationCityId, riderStatus.locationCityName, riderStatus.isLocationCityOpen, riderStatus.regStatus, riderStatus.auditStatus, riderStatus.banStatus);
        android.support.v4.app.Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_stub);
        // A later emission with the same status keeps the page already shown instead of reloading it.
        if (!(shown instanceof AccountStatusWebFragment) || !url.equals(((AccountStatusWebFragment) shown).getUrl())) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, AccountStatusWebFragment.newInstance(url)).commitAllowingStateLoss();
        }
        // The on-road service is stopped on every non-normal result, even when the page is kept.
        OnRoadService.stop(this);
    }

    private void handleNormalStatus(RiderStatus riderStatus) {
        updateWorkbench(riderStatus);
        // A work status of 0 starts the on-road service with true and resumes any underway order.
        // Any other value starts it with false, and push connects in both cases.
        if (riderStatus.workStatus == 0) {
            OnRoadService.start(this, true);
            showUnderwayOrder(riderStatus);
        } else {
            OnRoadService.start(this, false);
        }
        PushManager.getInstance().connect();
    }

    private void showWorkbench() {
        if (workbenchFragment == null) {
            workbenchFragment = WorkbenchFragment.newInstance();
        }
        if (!workbenchFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, workbenchFragment).commit();
        }
    }

    private void updateWorkbench(RiderStatus riderStatus) {
        if (workbenchFragment == null) {
            workbenchFragment = WorkbenchFragment.newInstance();
        }
        // The status reaches the fragment first. The fragment is then re-added only if the retry
        // or account page had taken the container.
        workbenchFragment.setRiderStatus(riderStatus);
        if (!workbenchFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, workbenchFragment).commitAllowingStateLoss();
        }
    }

    private void showUnderwayOrder(RiderStatus riderStatus) {
        if (riderStatus != null) {
            // Hands the underway order id and its waitRetry value to a new helper on each call.
            new UnderwayOrderHelper(this).resume(riderStatus.underwayOrderId, riderStatus.waitRetry);
        }
    }

    private void showStatusDialog(RiderStatus riderStatus) {
        AccountStatus accountStatus = AccountStatus.valueOf(riderStatus.regStatus, riderStatus.auditStatus, riderStatus.banStatus);
        // Opens only for a non-normal account or a work status of 1; every other status shows no
        // dialog.
        if (accountStatus != AccountStatus.NORMAL || riderStatus.workStatus == 1) {
            // The dialog words its message from the session's status, which applyRiderStatus sets
            // only after this runs.
            UserSession.getInstance().setAccountStatus(accountStatus);
            new StatusDialog(this).open();
        }
    }

    private void keepScreenOn() {
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
