/*
 * Runs the rider's home screen. It builds the drawer and workbench views, keeps the screen on,
 * reads launch extras, and hands status loading to a presenter built over MainModel, which answers
 * through the MainView callbacks. An allowed status puts the workbench fragment into the shared
 * fragment_stub container and starts OnRoadService. A denied status puts an account-status web
 * page there instead, stops the service and ends the session. Intent extras can skip the next
 * resume refresh, queue an API window, a cancel-order notice or an assigned-order dialog, or turn
 * off grabbing. Those order and API dialogs all go through one DialogQueue keyed by DialogTag, and
 * a failed load shows a retry stub that asks for the status again.
 */
package com.meituan.qcs.r.android.ui.home.mainpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.meituan.android.time.TimeSync;
import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.preconditions.LoggerFactory;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.analytics.AnalyticsHelper;
import com.meituan.qcs.r.android.core.AppInitializer;
import com.meituan.qcs.r.android.core.work.session.SessionManager;
import com.meituan.qcs.r.android.log.LogCategory;
import com.meituan.qcs.r.android.model.error.ApiCommonWindow;
import com.meituan.qcs.r.android.model.order.OrderCancelNotice;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.model.update.UpdateInfo;
import com.meituan.qcs.r.android.order.state.OrderStateManager;
import com.meituan.qcs.r.android.service.OnRoadService;
import com.meituan.qcs.r.android.servicehub.AppServiceHub;
import com.meituan.qcs.r.android.ui.home.AccountStatusWebFragment;
import com.meituan.qcs.r.android.ui.home.DialogQueue;
import com.meituan.qcs.r.android.ui.home.HomeLocationChecker;
import com.meituan.qcs.r.android.feedback.FeedbackManager;
import com.meituan.qcs.r.android.ui.home.drawer.DrawerMenuFragment;
import com.meituan.qcs.r.android.ui.home.drawer.DrawerMenuModel;
import com.meituan.qcs.r.android.ui.home.drawer.DrawerMenuPresenter;
import com.meituan.qcs.r.android.ui.home.unfinished.UnfinishedOrderHandler;
import com.meituan.qcs.r.android.ui.home.workbench.WorkbenchFragment;
import com.meituan.qcs.r.android.ui.home.workbench.WorkbenchModel;
import com.meituan.qcs.r.android.ui.home.workbench.WorkbenchPresenter;
import com.meituan.qcs.r.android.ui.neworder.NewOrderManager;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelOrderHelper;
import com.meituan.qcs.r.android.ui.splash.AdvertisingManager;
import com.meituan.qcs.r.android.ui.update.MainDataSource;
import com.meituan.qcs.r.android.ui.update.UpdateDialog;
import com.meituan.qcs.r.android.utils.ClassTagUtils;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.DialogUtils;
import com.meituan.qcs.r.android.utils.ScreenUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements CancelPresenter.MainView so the presenter can push status, update, red-dot,
 * unfinished-order and load-failure results back into this screen.
 */
public class MainActivity extends BaseActivity implements CancelPresenter.MainView {
  /**
   * Applies to each method that begins with a PatchProxy.isSupport check: when that check accepts
   * the call, the arguments go to PatchProxy.accessDispatch, and the method returns that result or
   * returns at once, skipping its own body.
   */
  public static ChangeQuickRedirect quickRedirect;
  private static final String TAG = ClassTagUtils.getTag(MainActivity.class);
  /**
   * Created in onCreate, and setPresenter may replace it. onResume, onDestroy and the retry button
   * all dereference it without a null check.
   */
  CancelPresenter.MainPresenter presenter;
  /**
   * Released in onDestroy. showUpdate does nothing while it is null.
   */
  @Nullable public UpdateDialog updateDialog;
  /**
   * Stays false until the first allowed or denied status arrives. onResume passes its negation to
   * refreshStatus, so resumes before any answer pass true and later ones pass false.
   */
  private boolean statusReceived = false;

  /**
   * TimeSync time of the last back press that only showed the exit toast. It starts at 0, so the
   * first press never exits.
   */
  private long lastBackPressTime;

  /**
   * These three are looked up only when the loading stub inflates, so they stay null until the
   * first load failure. setLoadingState checks each one for null.
   */
  private View progressView;
  private View retryButton;
  private View loadFailedView;
  /**
   * Assigned in initViews before showWorkbench hides it. showLoadFailed makes it visible, and the
   * first time that happens the stub inflates.
   */
  private ViewStub loadingStub;
  private ImageView redDotView;

  /**
   * One-shot flag. handleIntent sets it, and the next onResume clears it instead of running the
   * location check and both refreshes.
   */
  private boolean interruptResumeCheck;
  /**
   * Built once on the first denied status and then kept. accountStatusUrl holds the last URL given
   * to it, so a later denial reloads the page only when its URL differs.
   */
  private AccountStatusWebFragment accountStatusFragment;
  private String accountStatusUrl;
  WorkbenchPresenter workbenchPresenter;
  /**
   * Holds at most one unfinished-order reminder. It is replaced when a different order id arrives,
   * and released on destroy or when a cancel notice names its order.
   */
  private UnfinishedOrderHandler unfinishedOrder;
  /**
   * Every enqueueDialog and dismissDialog call goes through this one queue. The DialogTag lets a
   * queued dialog be dismissed later, as the assign-order button does with NEW_ASSIGN_ORDER.
   */
  private DialogQueue dialogQueue = new DialogQueue(this);

  public static Intent createIntent(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "3f0f1bed3051a34c607dca15c133c33a", 4611686018427387904L, new Class[]{Context.class}, Intent.class)) {
      return (Intent) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "3f0f1bed3051a34c607dca15c133c33a", new Class[]{Context.class}, Intent.class);
    }
    // A non-Activity context has no task to start into, so NEW_TASK is required. CLEAR_TOP brings
    // an existing instance forward and drops the activities above it. When the caller is an
    // Activity, no flags are added.
    Intent intent = new Intent(context, MainActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    return intent;
  }

  /**
   * 启动Activity，workStatus代表启动之后出车还是收车
   *
   * @param activity    Activity对象
   * @param workStatus  出车还是收车
   */
  public static void startWithWorkStatus(Activity activity, boolean workStatus) {
    if (PatchProxy.isSupport(new Object[]{activity, new Byte(workStatus ? (byte)1 : (byte)0)}, null, quickRedirect, true, "9f4da53500a6a71de49b073b9f5cc64f", 4611686018427387904L, new Class[]{Activity.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{activity, new Byte(workStatus ? (byte)1 : (byte)0)}, null, quickRedirect, true, "9f4da53500a6a71de49b073b9f5cc64f", new Class[]{Activity.class, boolean.class}, void.class);
      return;
    }
    // handleIntent reads this extra back, and only a false value has an effect there: it calls
    // workOff on the workbench presenter. A true value is carried but changes nothing on this
    // screen.
    Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra("extra_work_status", workStatus);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "eb54e57f2b88b70d0a6708aec7acabc1", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "eb54e57f2b88b70d0a6708aec7acabc1", new Class[]{Bundle.class}, void.class);
      return;
    }
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);

    // Must follow setContentView, because it looks up views in activity_main. It also attaches the
    // workbench fragment before any status is known.
    initViews();
    initContent();
    ScreenUtils.setOrientation(18);
    // handleIntent runs before the presenter exists, so none of its branches may use it. It can
    // set interruptResumeCheck, which makes the first onResume skip its refresh.
    if (getIntent() != null) {
      handleIntent(getIntent());
    }

    AppInitializer.getInstance().handleUnreadPushMessage();

    MainDataSource mainDataSource = new MainDataSource(this);
    // Built only after the intent is handled. attachView links it to this MainView before onResume
    // first calls refreshStatus.
    presenter = new MainPresenterImpl(this, new MainModel(mainDataSource));
    presenter.attachView(this);

    updateDialog = new UpdateDialog(this);
    // The drawer's feedback entry opens the feedback screen from here.
    FeedbackManager.getInstance().attach(this);
  }

  private void initViews() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c3d36713be71880a652afb9e9e96959a", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c3d36713be71880a652afb9e9e96959a", new Class[0], void.class);
      return;
    }
    loadingStub = (ViewStub) findViewById(R.id.retry_loading);
    // The retry views exist only once the stub has inflated, so they are wired here.
    // showLoadFailed triggers the inflation by making the stub visible.
    loadingStub.setOnInflateListener(new ViewStub.OnInflateListener() {
      public static ChangeQuickRedirect quickRedirect;

      @Override
      public final void onInflate(ViewStub stub, View inflated) {
        if (PatchProxy.isSupport(new Object[]{stub, inflated}, this, quickRedirect, false, "f52687f6a26db26f36afd2e585f3fb26", 4611686018427387904L, new Class[]{ViewStub.class, View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{stub, inflated}, this, quickRedirect, false, "f52687f6a26db26f36afd2e585f3fb26", new Class[]{ViewStub.class, View.class}, void.class);
          return;
        }
        // A clickable overlay consumes touches, so taps on the failure screen do not reach the
        // views beneath it.
        inflated.setClickable(true);
        progressView = findViewById(R.id.pb_load);
        loadFailedView = findViewById(R.id.tv_load_failed);
        retryButton = findViewById(R.id.btn_load_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
          public static ChangeQuickRedirect quickRedirect;

          @Override
          public final void onClick(View v1) {
            if (PatchProxy.isSupport(new Object[]{v1}, this, quickRedirect, false, "f44d2dc57fc6d647e38e7e12f405191d", 4611686018427387904L, new Class[]{View.class}, void.class)) {
              PatchProxy.accessDispatch(new Object[]{v1}, this, quickRedirect, false, "f44d2dc57fc6d647e38e7e12f405191d", new Class[]{View.class}, void.class);
              return;
            }
            // Retry shows the spinner, hides the failure text and the button, and then asks for
            // the status again with true.
            setLoadingState(true);
            presenter.refreshStatus(true);
          }
        });
      }
    });
    redDotView = (ImageView) findViewById(R.id.iv_red_dot);
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    View drawerView = findViewById(R.id.fm_nav_view);
    ((ImageButton) findViewById(R.id.btn_drawer)).setOnClickListener(DrawerOpenListener.create(drawer, drawerView));

    // 工作台创建
    showWorkbench();

    // The drawer menu fragment is looked up by its container id and paired with a new presenter
    // and model.
    DrawerMenuFragment drawerMenuFragment = (DrawerMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fm_nav_view);
    //noinspection unused
    DrawerMenuPresenter drawerMenuPresenter =
        new DrawerMenuPresenter(drawerMenuFragment, new DrawerMenuModel());
  }

  private void initContent() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "17e13edd60bf3b6e82801bf7645e0627", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "17e13edd60bf3b6e82801bf7645e0627", new Class[0], void.class);
      return;
    }

    //设置屏幕常亮
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  /**
   * Safe to call repeatedly. It reuses the fragment tagged fragment_work_bench if the manager
   * still holds one, makes sure a presenter wraps it, attaches it only when it is not yet added,
   * and hides the loading stub. It is called from initViews and on every allowed status.
   */
  private void showWorkbench() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "85d938a5745a885024803a8257c132fe", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "85d938a5745a885024803a8257c132fe", new Class[0], void.class);
      return;
    }
    WorkbenchFragment workbenchFragment = (WorkbenchFragment) getSupportFragmentManager().findFragmentByTag("fragment_work_bench");
    if (workbenchFragment == null) {
      LogHelper.info(TAG, "workbenchFragment == null");
      workbenchFragment = WorkbenchFragment.newInstance();
      workbenchPresenter = new WorkbenchPresenter(workbenchFragment, new WorkbenchModel());
    }
    // Reached when the fragment was found by tag but this instance has no presenter yet, as after
    // the activity is recreated.
    if (workbenchPresenter == null) {
      LogHelper.info(TAG, "workbenchPresenter == null");
      workbenchPresenter = new WorkbenchPresenter(workbenchFragment, new WorkbenchModel());
    }
    // commitNowAllowingStateLoss applies the replace synchronously, so isAdded is already true on
    // the next call and the fragment is not added twice. It also does not throw if state has
    // already been saved. Replacing also removes an account page shown in the same container.
    if (!workbenchFragment.isAdded()) {
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.fragment_stub, workbenchFragment, "fragment_work_bench")
          .commitNowAllowingStateLoss();
    }
    // Hiding a stub that never inflated does not inflate it.
    loadingStub.setVisibility(View.GONE);
  }

  @Override
  public void onResume() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c8edcbc109497380d76c6187beb66f14", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c8edcbc109497380d76c6187beb66f14", new Class[0], void.class);
      return;
    }
    super.onResume();
    // Both global flags are reset each time this screen comes back to the front.
    AdvertisingManager.getInstance().showing = false;
    OrderStateManager.getInstance().setOrderProcessing(false);
    // When the last intent asked to skip, or launched the on-road screen, this resume only clears
    // the flag; the following resume runs the checks again. Example: the flag is set, so resume
    // one skips and resume two refreshes.
    if (interruptResumeCheck) {
      interruptResumeCheck = false;
    } else {
      // 定位权限与GPS检查
      new HomeLocationChecker(this).checkLocationAsync();
      // 刷新在线状态
      presenter.refreshStatus(!statusReceived);
      presenter.refresh();
    }
    LogHelper.info(TAG, "on_resume");
  }

  /**
   * The cast throws ClassCastException for any presenter that is not a
   * CancelPresenter.MainPresenter.
   */
  @Override
  public void setPresenter(BasePresenter basePresenter) {
    this.presenter = (CancelPresenter.MainPresenter) basePresenter;
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b983751ac2a78c8588fc9433adf27467", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b983751ac2a78c8588fc9433adf27467", new Class[0], void.class);
      return;
    }
    // The presenter is detached first, then the reminder and the update dialog are released, all
    // before the superclass teardown.
    presenter.detachView(this);
    if (unfinishedOrder != null) {
      unfinishedOrder.release();
    }
    if (updateDialog != null) {
      updateDialog.release();
    }
    super.onDestroy();
  }

  public static void openDrawer(DrawerLayout drawerLayout, View drawerView, View view) {
    if (PatchProxy.isSupport(new Object[]{drawerLayout, drawerView, view}, null, quickRedirect, true, "346c3c1c2e307283d78e84878f379f09", 4611686018427387904L, new Class[]{DrawerLayout.class, View.class, View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{drawerLayout, drawerView, view}, null, quickRedirect, true, "346c3c1c2e307283d78e84878f379f09", new Class[]{DrawerLayout.class, View.class, View.class}, void.class);
      return;
    }
    drawerLayout.openDrawer(drawerView);
  }

  /**
   * true shows only the spinner, and false shows only the failure text and the retry button.
   * Before the stub has inflated, each view is null and the call changes nothing.
   */
  public final void setLoadingState(boolean showProgress) {
    if (PatchProxy.isSupport(new Object[]{new Byte(showProgress ? (byte)1 : (byte)0)}, this, quickRedirect, false, "1ee2643fa99865b8ef6ec792ec9017df", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(showProgress ? (byte)1 : (byte)0)}, this, quickRedirect, false, "1ee2643fa99865b8ef6ec792ec9017df", new Class[]{boolean.class}, void.class);
      return;
    }
    if (progressView != null) {
      progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }
    if (retryButton != null) {
      retryButton.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }
    if (loadFailedView != null) {
      loadFailedView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Marks statusReceived, puts the workbench back in place of any account page, and forwards the
   * status to the workbench presenter before the service starts.
   */
  @Override
  public final void showAllowedStatus(@NonNull RiderStatus riderStatus) {
    if (PatchProxy.isSupport(new Object[]{riderStatus}, this, quickRedirect, false, "ddb3cda202a411b84d5c4d5cc285fd41", 4611686018427387904L, new Class[]{RiderStatus.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{riderStatus}, this, quickRedirect, false, "ddb3cda202a411b84d5c4d5cc285fd41", new Class[]{RiderStatus.class}, void.class);
      return;
    }
    LogHelper.info(TAG, "status_allowed_" + riderStatus.workStatus);
    statusReceived = true;
    showWorkbench();
    if (workbenchPresenter != null) {
      workbenchPresenter.onRiderStatus(riderStatus);
    }
    // A workStatus of 0 starts OnRoadService with true. Any other value, for example 1, starts it
    // with false.
    if (riderStatus.workStatus == 0) {
      OnRoadService.startWithWorkStatus(this, true);
    } else {
      OnRoadService.startWithWorkStatus(this, false);
    }
  }

  /**
   * A denied status puts the account-status page in place of the workbench, stops OnRoadService
   * and ends the session. The page is reloaded only when the status yields a new URL.
   */
  @Override
  public final void showDeniedStatus(@NonNull RiderStatus riderStatus) {
    if (PatchProxy.isSupport(new Object[]{riderStatus}, this, quickRedirect, false, "1365802a55c167981b701168b34a36ac", 4611686018427387904L, new Class[]{RiderStatus.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{riderStatus}, this, quickRedirect, false, "1365802a55c167981b701168b34a36ac", new Class[]{RiderStatus.class}, void.class);
      return;
    }
    LogHelper.info(TAG, "status_denied");
    statusReceived = true;
    // The URL is derived from the status's location city fields and its registration, audit and
    // ban statuses.
    String accountStatusUrl = Constants.ServerUrls.getAccountStatusUrl(
        riderStatus.locationCityId, riderStatus.locationCityName, riderStatus.isLocationCityOpen,
        riderStatus.regStatus, riderStatus.auditStatus, riderStatus.banStatus);
    // On the first denial the URL is stored at once, so the comparison below finds it equal and no
    // second load happens.
    if (this.accountStatusUrl == null) {
      this.accountStatusUrl = accountStatusUrl;
    }
    // The fragment is created with the first denial's URL and reused for every later denial.
    if (accountStatusFragment == null) {
      // 账号状态页面从未加载过
      accountStatusFragment =
          (AccountStatusWebFragment) AccountStatusWebFragment.newInstance2(accountStatusUrl);
    }
    showAccountStatusFragment();
    // Example: the first denial gives URL A, so A is stored and the new fragment loads it. A later
    // denial gives B, which differs, so B is stored and loaded through the web handler. A repeat
    // of A after B counts as a change again.
    if (!this.accountStatusUrl.equals(accountStatusUrl)) {
      // url已修改，重新加载
      this.accountStatusUrl = accountStatusUrl;
      // When getWebHandler returns null, the new URL is still stored, but the only step taken is
      // calling showAccountStatusFragment again; loadUrl is not called.
      if (accountStatusFragment.getWebHandler() != null) {
        accountStatusFragment.getWebHandler().loadUrl(accountStatusUrl);
      } else {
        LogHelper.warn(TAG, "mAccountStatusWebFragment.getWebHandler() is null");
        showAccountStatusFragment();
      }
    }
    // Whatever was showing before, a denied rider is left with no loading overlay, no running
    // on-road service and no session.
    loadingStub.setVisibility(View.GONE);
    OnRoadService.stop(this);
    SessionManager.getInstance().endSession();
  }

  /**
   * Replaces the fragment_stub content with the account page only when the fragment exists and is
   * not yet added. The commit is asynchronous. When a fragment tagged fragment_account is found,
   * only a log line is written.
   */
  private void showAccountStatusFragment() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a3d02cdf9f2cdb86d42e1c4ebf31a373", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a3d02cdf9f2cdb86d42e1c4ebf31a373", new Class[0], void.class);
      return;
    }
    if (accountStatusFragment != null && !accountStatusFragment.isAdded()) {
      if (getSupportFragmentManager().findFragmentByTag("fragment_account") == null) {
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fragment_stub, accountStatusFragment)
            .commitAllowingStateLoss();
      } else {
        LogHelper.info(TAG, "ReCreate AccountStatusWebFragment");
      }
    }
  }

  @Override
  public final void showUpdate(UpdateInfo updateInfo) {
    if (PatchProxy.isSupport(new Object[]{updateInfo}, this, quickRedirect, false, "95e13324236e399b04794ce0a8a6c4e8", 4611686018427387904L, new Class[]{UpdateInfo.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{updateInfo}, this, quickRedirect, false, "95e13324236e399b04794ce0a8a6c4e8", new Class[]{UpdateInfo.class}, void.class);
      return;
    }
    if (updateDialog != null) {
      updateDialog.show(updateInfo, true);
    }
  }

  @Override
  public final void setRedDotVisible(boolean visible) {
    if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte)1 : (byte)0)}, this, quickRedirect, false, "e2b138889fec717f43a01b6ec6ed7395", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte)1 : (byte)0)}, this, quickRedirect, false, "e2b138889fec717f43a01b6ec6ed7395", new Class[]{boolean.class}, void.class);
      return;
    }
    if (redDotView != null) {
      redDotView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * The same order id arriving again keeps the current reminder, so its dialog is not queued
   * twice. A different id releases the old reminder before the new one is built and queued under
   * CONTINUE_ORDER.
   */
  @Override
  public final void showUnfinishedOrder(@NonNull String orderId) {
    if (PatchProxy.isSupport(new Object[]{orderId}, this, quickRedirect, false, "184eb6d5ede50d736e8fdef6e7048e39", 4611686018427387904L, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{orderId}, this, quickRedirect, false, "184eb6d5ede50d736e8fdef6e7048e39", new Class[]{String.class}, void.class);
      return;
    }
    if (unfinishedOrder != null) {
      if (unfinishedOrder.orderId.equals(orderId)) {
        // 已存在
        return;
      }
      // 关闭原有的提醒
      unfinishedOrder.release();
    }
    unfinishedOrder = new UnfinishedOrderHandler(orderId, this);
    enqueueDialog(unfinishedOrder.dialog, DialogQueue.DialogTag.CONTINUE_ORDER);
    LogHelper.info(TAG, "unfinished_order=" + orderId);
  }

  /**
   * setVisibility must come first: the first time, it inflates the stub, and that runs the
   * listener that finds the views setLoadingState toggles. Without it, those views would still be
   * null on the first failure.
   */
  @Override
  public final void showLoadFailed(String msg) {
    if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, "36eb4b8025c2945a7956bd8abb02bbe4", 4611686018427387904L, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, "36eb4b8025c2945a7956bd8abb02bbe4", new Class[]{String.class}, void.class);
      return;
    }
    loadingStub.setVisibility(View.VISIBLE);
    setLoadingState(false);
  }

  @Override
  public final void showApiCommonWindow(ApiCommonWindow apiCommonWindow) {
    if (PatchProxy.isSupport(new Object[]{apiCommonWindow}, this, quickRedirect, false, "eb74e2887b71bd393be96fc27ac8c60e", 4611686018427387904L, new Class[]{ApiCommonWindow.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{apiCommonWindow}, this, quickRedirect, false, "eb74e2887b71bd393be96fc27ac8c60e", new Class[]{ApiCommonWindow.class}, void.class);
      return;
    }
    // A null window, or an activity that is already finishing, is ignored. DialogUtils may also
    // return no builder, and then nothing is queued.
    if (apiCommonWindow == null || isFinishing()) {
      return;
    }
    AlertDialog.Builder builder = DialogUtils.createBuilder(this, apiCommonWindow);
    if (builder != null) {
      if (apiCommonWindow.cancelButton != null
          && apiCommonWindow.cancelButton.url != null
          && apiCommonWindow.cancelButton.url.equalsIgnoreCase("function://workOff")) {
        builder.setNegativeButton(apiCommonWindow.cancelButton.message, WorkOffListener.create(this));
      }
      enqueueDialog(builder.create(), DialogQueue.DialogTag.API_COMMON);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    if (PatchProxy.isSupport(new Object[]{intent}, this, quickRedirect, false, "13f3b494bfe8e247fc7d19314661f2fc", 4611686018427387904L, new Class[]{Intent.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{intent}, this, quickRedirect, false, "13f3b494bfe8e247fc7d19314661f2fc", new Class[]{Intent.class}, void.class);
      return;
    }
    // Extras on an intent delivered to the existing instance are processed the same way as at
    // creation.
    super.onNewIntent(intent);
    if (intent != null) {
      handleIntent(intent);
    }
  }

  /**
   * Reads the launch extras in a fixed order. After the on-road check, each present extra acts on
   * its own, so one intent can queue several dialogs.
   */
  private void handleIntent(@NonNull Intent intent) {
    if (PatchProxy.isSupport(new Object[]{intent}, this, quickRedirect, false, "b94be2a44a02439e5706f0c43419f1df", 4611686018427387904L, new Class[]{Intent.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{intent}, this, quickRedirect, false, "b94be2a44a02439e5706f0c43419f1df", new Class[]{Intent.class}, void.class);
      return;
    }
    // If the navigator launched the on-road screen, the next resume is skipped and no other extra
    // is read.
    boolean launchedOnroad = OrderDetailNavigator.launchOnroadWhenNavigate(this, intent);
    if (launchedOnroad) {
      interruptResumeCheck = true;
      return;
    }
    // Otherwise the flag comes straight from the extra and defaults to false, so an intent without
    // it clears a flag left by an earlier intent.
    interruptResumeCheck = intent.getBooleanExtra("extra_interrupt_resume_check", false);
    if (intent.hasExtra("extra_rush_check_dialog")) {
      ApiCommonWindow apiCommonWindow = intent.getParcelableExtra("extra_rush_check_dialog");
      if (apiCommonWindow != null) {
        showApiCommonWindow(apiCommonWindow);
      }
    }
    if (intent.hasExtra("extra_work_status")) {
      boolean workStatus = intent.getBooleanExtra("extra_work_status", false);
      // During onCreate the workbench presenter already exists here, because initViews ran before
      // this method.
      if (!workStatus && workbenchPresenter != null) {
        workbenchPresenter.workOff();
      }
    }
    // The cancel helper is reset before the notice is shown. The notice is read as a Serializable
    // extra.
    if (intent.hasExtra("extra_order_canceled")) {
      LogHelper.info(TAG, "receive_cancel_order");
      CancelOrderHelper.getInstance().reset();
      final OrderCancelNotice notice = (OrderCancelNotice) intent.getSerializableExtra("extra_order_canceled");
      showCancelOrderNotice(notice);
      LoggerFactory.getLogger(LogCategory.Verbose.class).log("show_order_canceled");
    }
    if (intent.hasExtra("extra_assign_order")) {
      LogHelper.info(TAG, "receive_assign_order");
      final OrderInfo orderInfo = (OrderInfo) intent.getSerializableExtra("extra_assign_order");
      makeAssignOrderDialog(orderInfo);
    }
    // 消息抢单
    if (intent.hasExtra("extra_acceptable_order_from_notification")) {
      LogHelper.info(TAG, "receive_grab_order");
      // An intent launched from an acceptable-order notification turns grabbing off through
      // NewOrderManager.
      NewOrderManager.getInstance().setGrabEnabled(false);
    }
  }

  private void showCancelOrderNotice(OrderCancelNotice notice) {
    if (PatchProxy.isSupport(new Object[]{notice}, this, quickRedirect, false, "6b7b2662ba5fe937539379d975847ae5", 4611686018427387904L, new Class[]{OrderCancelNotice.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{notice}, this, quickRedirect, false, "6b7b2662ba5fe937539379d975847ae5", new Class[]{OrderCancelNotice.class}, void.class);
      return;
    }
    // The reminder is released only when it is for the cancelled order; a reminder for any other
    // order stays. All hub services stop before the cancel dialog is queued.
    if (unfinishedOrder != null && unfinishedOrder.orderId.equals(notice.orderId)) {
      unfinishedOrder.release();
    }
    AppServiceHub.getInstance().stopAll();
    Dialog dialog = makeCancelOrderDialog(notice);
    enqueueDialog(dialog, DialogQueue.DialogTag.CANCEL_ORDER);
  }

  /**
   * Builds a dialog that back and outside taps cannot close. Its one button dismisses the
   * NEW_ASSIGN_ORDER entry and opens the order's detail through OrderDetailNavigator. The
   * assignment is tracked as soon as the dialog is queued.
   */
  private void makeAssignOrderDialog(final OrderInfo orderInfo) {
    if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "8c0c883a9b7679c925300b4c45146b2f", 4611686018427387904L, new Class[]{OrderInfo.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "8c0c883a9b7679c925300b4c45146b2f", new Class[]{OrderInfo.class}, void.class);
      return;
    }
    SimpleDialogBuilder builder = new SimpleDialogBuilder(this);
    builder.setMessage(R.string.workbench_new_assign_order)
        .setCancelable(false)
        .setPositiveButton(R.string.workbench_start_new_order, new DialogInterface.OnClickListener() {
          public static ChangeQuickRedirect quickRedirect;

          @Override
          public final void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "655a2879beb876bdf1b509d514facd60", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, void.class)) {
              PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "655a2879beb876bdf1b509d514facd60", new Class[]{DialogInterface.class, int.class}, void.class);
              return;
            }
            // Dismissed by tag through the queue that holds the dialog, not through the dialog
            // handle passed in.
            dismissDialog(DialogQueue.DialogTag.NEW_ASSIGN_ORDER);
            OrderDetailNavigator.navigate(MainActivity.this, orderInfo.orderId, null);
          }
        });
    Dialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    enqueueDialog(dialog, DialogQueue.DialogTag.NEW_ASSIGN_ORDER);
    AnalyticsHelper.trackAssignedOrder(orderInfo.orderId);
  }

  private Dialog makeCancelOrderDialog(final OrderCancelNotice notice) {
    if (PatchProxy.isSupport(new Object[]{notice}, this, quickRedirect, false, "d1fed89e7da39368c28868c8cb65421f", 4611686018427387904L, new Class[]{OrderCancelNotice.class}, Dialog.class)) {
      return (Dialog) PatchProxy.accessDispatch(new Object[]{notice}, this, quickRedirect, false, "d1fed89e7da39368c28868c8cb65421f", new Class[]{OrderCancelNotice.class}, Dialog.class);
    }
    // Taken when the dialog is built, not when the queue shows it. The reported duration therefore
    // includes any time spent waiting in the queue.
    final long startTime = TimeSync.currentTime();
    Dialog dialog = new SimpleDialogBuilder(this)
        .setTitle(notice.title)
        .setMessage(notice.subtitle)
        .setPositiveButton(R.string.cancel_order_continue_work, ContinueWorkListener.create(this, notice))
        .setNegativeButton(R.string.work_off, CancelWorkOffListener.create(this, notice))
        .setCancelable(false)
        .create();
    // Each dismissal, whichever button caused it, reports the span from build to dismissal.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      public static ChangeQuickRedirect quickRedirect;

      @Override
      public final void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, "1e52212b45f3c5238aa29a4ddb89a019", 4611686018427387904L, new Class[]{DialogInterface.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{dialog}, this, quickRedirect, false, "1e52212b45f3c5238aa29a4ddb89a019", new Class[]{DialogInterface.class}, void.class);
          return;
        }
        reportSessionDuration(startTime);
      }
    });
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  // 上报取消订单弹窗从创建到关闭的时长
  private void reportSessionDuration(long startTime) {
    if (PatchProxy.isSupport(new Object[]{new Long(startTime)}, this, quickRedirect, false, "d6451100eda2095cad76f306f29696fd", 4611686018427387904L, new Class[]{long.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Long(startTime)}, this, quickRedirect, false, "d6451100eda2095cad76f306f29696fd", new Class[]{long.class}, void.class);
      return;
    }
    // Both ends come from TimeSync, so the duration is measured on one clock.
    AnalyticsHelper.trackCancelDialogDuration(startTime, TimeSync.currentTime());
  }

  /**
   * Press back twice to exit. A press within 2000 ms of the recorded time runs the default back
   * action; otherwise the time is recorded and a toast is shown. Example: presses at 10000 and
   * 11500 are 1500 apart, so the second exits. Presses at 10000 and 12500 are 2500 apart, so the
   * second only records 12500 and shows the toast again.
   */
  @Override
  public void onBackPressed() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7707e2ac95686cee644f1e3a5eac1712", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7707e2ac95686cee644f1e3a5eac1712", new Class[0], void.class);
      return;
    }
    long currentTime = TimeSync.currentTime();
    if (currentTime - lastBackPressTime < 2000) {
      super.onBackPressed();
    } else {
      lastBackPressTime = currentTime;
      ToastUtils.showToast(this, R.string.exit_toast);
    }
  }

  @Override
  public final void setupTitleBar(TitleBar titleBar) {
    if (PatchProxy.isSupport(new Object[]{titleBar}, this, quickRedirect, false, "992a98290f9afd6c0cb139f8f45f29c9", 4611686018427387904L, new Class[]{TitleBar.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{titleBar}, this, quickRedirect, false, "992a98290f9afd6c0cb139f8f45f29c9", new Class[]{TitleBar.class}, void.class);
      return;
    }
    super.setupTitleBar(titleBar);
    titleBar.setTitle(R.string.main_title).setBackVisible(false);
  }

  /**
   * Every dialog queued from this screen goes through the single dialogQueue, and the tag lets it
   * be dismissed later.
   */
  public final void enqueueDialog(Dialog dialog, DialogQueue.DialogTag tag) {
    if (PatchProxy.isSupport(new Object[]{dialog, tag}, this, quickRedirect, false, "7a51520b745b03e6e3bf7c1cc397a09b", 4611686018427387904L, new Class[]{Dialog.class, DialogQueue.DialogTag.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{dialog, tag}, this, quickRedirect, false, "7a51520b745b03e6e3bf7c1cc397a09b", new Class[]{Dialog.class, DialogQueue.DialogTag.class}, void.class);
      return;
    }
    dialogQueue.enqueue(dialog, tag);
  }

  public final void dismissDialog(DialogQueue.DialogTag tag) {
    if (PatchProxy.isSupport(new Object[]{tag}, this, quickRedirect, false, "e5354924f06b30c182337ea584014f92", 4611686018427387904L, new Class[]{DialogQueue.DialogTag.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{tag}, this, quickRedirect, false, "e5354924f06b30c182337ea584014f92", new Class[]{DialogQueue.DialogTag.class}, void.class);
      return;
    }
    dialogQueue.dismiss(tag);
  }
}
