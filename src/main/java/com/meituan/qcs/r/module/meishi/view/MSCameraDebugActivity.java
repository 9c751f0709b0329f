/*
 * Runs a camera check screen: a rounded camera preview, a button that starts a check, and the
 * progress, pass, no-pass, tip and example dialogs and toasts that show the presenter's results.
 * The activity creates an MSCameraDebugPresenter with itself as the view, binds the preview
 * surface to it and passes on the lifecycle calls init, onResume and release. The public view
 * callbacks post private "Now" methods to a main-looper Handler, so they can be called from any
 * thread while the dialogs are changed only on the UI thread. Each method except getPageName first
 * asks PatchProxy whether a patch takes the call; the written body runs only when it does not.
 */
package com.meituan.qcs.r.module.meishi.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.r.module.meishi.R;
import com.meituan.qcs.r.module.meishi.base.DisplayUtils;
import com.meituan.qcs.r.module.meishi.base.MSRouter;
import com.meituan.qcs.r.module.meishi.base.report.MSReporter;
import com.meituan.qcs.r.module.meishi.presenter.CameraCheckPresenter;
import com.meituan.qcs.r.module.meishi.presenter.MSCameraDebugPresenter;
import com.meituan.qcs.r.module.meishi.view.dialog.ExampleDialog;
import com.meituan.qcs.r.module.meishi.view.dialog.LoadingDialog;
import com.meituan.qcs.r.module.meishi.view.dialog.MSDialog;
import com.meituan.qcs.r.module.meishi.view.dialog.MSDialogFactory;
import com.meituan.qcs.r.module.meishi.view.dialog.PassDialog;
import com.meituan.qcs.r.module.meishi.view.widget.MSStatusBar;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements MSCameraDebugView, the callbacks the presenter calls. The dialog fields below are
 * written only from runnables posted to mainHandler or from UI listeners, and both run on the main
 * thread.
 */
public class MSCameraDebugActivity extends MSBaseActivity implements MSCameraDebugView {
  // Robust hot-patch hook; when a patch is present, calls are dispatched to it
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Created in initPresenter with this activity as its view. It must exist before initViews binds
   * the surface and before onCreate calls init.
   */
  private CameraCheckPresenter presenter;
  private SurfaceView cameraView;
  /**
   * Handler on the main looper, created in initPresenter. Every public callback that changes the
   * UI posts through it, and initViews uses it to delay showing the preview.
   */
  private Handler mainHandler;
  /**
   * Current loading dialog. When it is null or not showing, a new one may be created; dismissing
   * it sets the field back to null.
   */
  private LoadingDialog progressDialog;
  private PassDialog passDialog;
  /**
   * Holds the last no-pass dialog; the reference stays after the dialog is dismissed.
   */
  private MSDialog resultDialog;
  /**
   * Holds the last tip dialog; isTipDialogShowing reports its state.
   */
  private MSDialog tipDialog;
  private ExampleDialog exampleDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Object[] objArr = {savedInstanceState};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    // When isSupport returns true, the patch handles the call through accessDispatch below and
    // none of this setup runs. The order matters: initPresenter creates the presenter and
    // mainHandler that initViews needs, and presenter.init runs only after the surface is bound.
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "11a43d1338b45244d535c2553dbb4e3f", 4611686018427387904L)) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_ms_camera_debug);
      initPresenter();
      initViews();
      this.presenter.init();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "11a43d1338b45244d535c2553dbb4e3f");
  }

  @Override
  public void onResume() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "8adab907d0d73e037204ce5cfbf395f6", 4611686018427387904L)) {
      super.onResume();
      this.presenter.onResume();
      // If a Wi-Fi reconnect is still running when the screen comes back, a loading dialog is
      // queued; otherwise onResume shows nothing extra.
      if (WifiReconnectHelper.isReconnecting()) {
        showProgressDialog(R.string.ms_wifi_reconnect_loading);
        return;
      }
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "8adab907d0d73e037204ce5cfbf395f6");
  }

  @Override
  public void onDestroy() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "70fefcd83188163acbf64cb2c2c5ae9c", 4611686018427387904L)) {
      super.onDestroy();
      this.presenter.release();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "70fefcd83188163acbf64cb2c2c5ae9c");
  }

  @Override
  public void handleBack() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "1944cc49e1d6de5fdda0388d4e6bd03b", 4611686018427387904L)) {
      // Back does not simply finish: it hides the preview and sets a result for the caller first.
      finishWithResult();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "1944cc49e1d6de5fdda0388d4e6bd03b");
  }

  @Override
  public void releaseResources() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "cc2a4d7ca7a5a5845f5b39edea36fa9c", 4611686018427387904L)) {
      // Queues dismissal of the loading dialog, then queues dismissal of all dialogs through
      // PassDialog. Both are posts, so they run after the current main-thread work finishes.
      getCarPlate();
      openAppSettings();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "cc2a4d7ca7a5a5845f5b39edea36fa9c");
  }

  @Override
  public void showProgressDialog(int messageId) {
    Object[] objArr = {Integer.valueOf(messageId)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "eb2e88c8e0333447cb95142d786ea72b", 4611686018427387904L)) {
      // Posted rather than shown directly, so presenter callbacks from worker threads can call
      // this; the lambda captures the message resource id.
      this.mainHandler.post(() -> showProgressDialogNow(messageId));
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "eb2e88c8e0333447cb95142d786ea72b");
  }

  private void showProgressDialogNow(int messageId) {
    Object[] objArr = {Integer.valueOf(messageId)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "77f58f3a21048e773031589337ae4747", 4611686018427387904L)) {
      LoadingDialog dialog = this.progressDialog;
      // Creates a new LoadingDialog only when none is showing. If onResume queues the reconnect
      // message and the presenter then asks for another, one dialog stays on screen with the first
      // message.
      if (dialog == null || !dialog.isShowing()) {
        this.progressDialog = new LoadingDialog(this);
        this.progressDialog.showMessage(messageId);
        return;
      }
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "77f58f3a21048e773031589337ae4747");
  }

  @Override
  public void getCarPlate() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "5634c05384a8be56210c6cad9b2714c6", 4611686018427387904L)) {
      // This callback only queues dismissal of the loading dialog on the main thread.
      this.mainHandler.post(() -> dismissProgressDialogNow());
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "5634c05384a8be56210c6cad9b2714c6");
  }

  private void dismissProgressDialogNow() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "a7767fe5fb3b0a46c31873cf464da021", 4611686018427387904L)) {
      LoadingDialog dialog = this.progressDialog;
      // Dismisses only a dialog that is showing, then clears the field so the next
      // showProgressDialogNow builds a new one. A null or hidden dialog is left as it is.
      if (dialog != null && dialog.isShowing()) {
        this.progressDialog.dismiss();
        this.progressDialog = null;
        return;
      }
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "a7767fe5fb3b0a46c31873cf464da021");
  }

  private void showMessageByCode(int code) {
    Object[] objArr = {Integer.valueOf(code)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "f48d62c0debf8df32379f48486361312", 4611686018427387904L)) {
      // Passes the raw failure code to showErrorDialog, which comes from the base activity.
      showErrorDialog(code);
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "f48d62c0debf8df32379f48486361312");
  }

  @Override
  public void onCheckFailed(String path, int code) {
    Object[] objArr = {path, Integer.valueOf(code)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "0df8ca1431d7cbe8f47f23aab31b958d", 4611686018427387904L)) {
      // The path argument is not used; only the code reaches the error dialog, on the main thread.
      this.mainHandler.post(() -> showMessageByCode(code));
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "0df8ca1431d7cbe8f47f23aab31b958d");
  }

  @Override
  public void showNoPassDialog(SpannableString errMsg) {
    Object[] objArr = {errMsg};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "1ff0cb4b149d406b4393e23576131cf8", 4611686018427387904L)) {
      this.mainHandler.post(() -> showNoPassDialogNow(errMsg));
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "1ff0cb4b149d406b4393e23576131cf8");
  }

  private void showNoPassDialogNow(SpannableString errMsg) {
    Object[] objArr = {errMsg};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "07edfd5bd5b9041108e7c9ac4202492b", 4611686018427387904L)) {
      // The first listener only dismisses the dialog and leaves the user on the screen. The second
      // leaves through resetAndExit. After the dialog is shown, the view is reported under this
      // page's name.
      this.resultDialog = MSDialogFactory.createNoPassDialog(this, getPageName(), R.string.ms_camera_result_no_pass, errMsg,
          view -> dismissResultDialog(view), view -> onBackConfirm(view));
      PassDialog.showDialog(this.resultDialog);
      MSReporter.reportView(getPageName(), "b_qcs_qr981s8j_mv");
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "07edfd5bd5b9041108e7c9ac4202492b");
  }

  private void dismissResultDialog(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "45fb38e0c21a7d138e0ad1c641b1b4d9", 4611686018427387904L)) {
      MSDialog dialog = this.resultDialog;
      // Skips a dialog that is missing or already hidden; the field keeps the dialog reference
      // afterwards.
      if (dialog != null && dialog.isShowing()) {
        this.resultDialog.dismiss();
        return;
      }
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "45fb38e0c21a7d138e0ad1c641b1b4d9");
  }

  private void onBackConfirm(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "d70ffcb93216363a9617df4df8b42331", 4611686018427387904L)) {
      // Confirming from the no-pass dialog leaves through the full reset path, not the
      // result-setting path used by handleBack.
      resetAndExit();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "d70ffcb93216363a9617df4df8b42331");
  }

  @Override
  public void openWifiSettings() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "7501e10ec95dc1601cf198381812b2bc", 4611686018427387904L)) {
      // This callback queues the pass dialog on the main thread.
      this.mainHandler.post(() -> showPassDialogNow());
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "7501e10ec95dc1601cf198381812b2bc");
  }

  private void showPassDialogNow() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "00efe59fb48c3fcbfa269fe50ca5dd7b", 4611686018427387904L)) {
      // The first listener is the close button and the second a cancel callback. Both close the
      // dialog and go back to the workbench, but only the button reports a click. The preview is
      // stopped as soon as the dialog is shown.
      this.passDialog = new PassDialog(this, view -> onCloseConfirm(view), () -> onPassCancel());
      PassDialog.showDialog(this.passDialog);
      this.presenter.stopPreview();
      MSReporter.reportView(getPageName(), "b_qcs_8xqemo23_mv");
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "00efe59fb48c3fcbfa269fe50ca5dd7b");
  }

  private void onCloseConfirm(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "931c232192c29e11f7dcd60cc74dbb1e", 4611686018427387904L)) {
      MSReporter.reportClick(getPageName(), "b_qcs_lb0l6pik_mc", getResources().getString(R.string.ms_camera_verify_jump_homepage_btn), 10);
      this.passDialog.close();
      backToWorkbench();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "931c232192c29e11f7dcd60cc74dbb1e");
  }

  private void onPassCancel() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "0ddae356098f56c040f0373f9ae7e080", 4611686018427387904L)) {
      this.passDialog.close();
      backToWorkbench();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "0ddae356098f56c040f0373f9ae7e080");
  }

  @Override
  public void showTipDialog(int tipType, int confirmId, int tipId, int cancelId) {
    Object[] objArr = {Integer.valueOf(tipType), Integer.valueOf(confirmId), Integer.valueOf(tipId), Integer.valueOf(cancelId)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "d32a3b8e961590200cd4a707b9940d5a", 4611686018427387904L)) {
      // The arguments are reordered for showTipDialogNow, which takes tipType last; keep both
      // orders in step if either signature changes.
      this.mainHandler.post(() -> showTipDialogNow(confirmId, tipId, cancelId, tipType));
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "d32a3b8e961590200cd4a707b9940d5a");
  }

  private void showTipDialogNow(int confirmId, int tipId, int cancelId, int tipType) {
    Object[] objArr = {Integer.valueOf(confirmId), Integer.valueOf(tipId), Integer.valueOf(cancelId), Integer.valueOf(tipType)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "218e5dd63bf66ca766716c45d058e6d2", 4611686018427387904L)) {
      // The factory gets resource ids for the confirm, tip and cancel texts. The one listener
      // passed is bound to onSettingsAction with tipType captured.
      this.tipDialog = MSDialogFactory.createTipDialog(this, confirmId, tipId, cancelId, view -> onSettingsAction(tipType, view));
      PassDialog.showDialog(this.tipDialog);
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "218e5dd63bf66ca766716c45d058e6d2");
  }

  private void onSettingsAction(int tipType, View view) {
    Object[] objArr = {Integer.valueOf(tipType), view};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "6292969bf953e8b85b5ecd52c721efdc", 4611686018427387904L)) {
      // Tip type 0 goes to the home page without dismissing the tip dialog. Any other type, such
      // as 1 or 2, dismisses a showing tip dialog and then calls presenter.onTipConfirmed.
      if (tipType == 0) {
        jumpToHome();
        return;
      }
      MSDialog dialog = this.tipDialog;
      if (dialog != null && dialog.isShowing()) {
        this.tipDialog.dismiss();
      }
      this.presenter.onTipConfirmed();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "6292969bf953e8b85b5ecd52c721efdc");
  }

  private void dismissAllDialogsNow() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "280b21018ef27159faa64305b75e35e3", 4611686018427387904L)) {
      // Uses PassDialog's static helper, the same class whose showDialog displays the result,
      // pass, tip and example dialogs here.
      PassDialog.dismissAllDialogs();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "280b21018ef27159faa64305b75e35e3");
  }

  @Override
  public void openAppSettings() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "67392a8404e47033a536d6530289b7f3", 4611686018427387904L)) {
      // Queued like the other callbacks, so it runs after any dialog posted earlier on the same
      // handler has been shown.
      this.mainHandler.post(() -> dismissAllDialogsNow());
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "67392a8404e47033a536d6530289b7f3");
  }

  @Override
  public void showToast(int msgId, int toastType) {
    Object[] objArr = {Integer.valueOf(msgId), Integer.valueOf(toastType)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "ea835472329d6b7270fa391c680958ce", 4611686018427387904L)) {
      // The arguments are swapped for showToastByType, which takes the type first.
      this.mainHandler.post(() -> showToastByType(toastType, msgId));
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "ea835472329d6b7270fa391c680958ce");
  }

  private void showToastByType(int toastType, int msgId) {
    Object[] objArr = {Integer.valueOf(toastType), Integer.valueOf(msgId)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "e6b9eddd0751a508d5427f458748deb0", 4611686018427387904L)) {
      // No toast is shown once the activity is finishing or destroyed, since the post may run
      // after the user has left. Type 0 shows success, 1 shows failure, and any other value, such
      // as 2 or -1, uses the info style.
      if (isActivityAlive()) {
        if (toastType == 0) {
          ToastUtil.showSuccess(this, msgId);
        } else if (toastType != 1) {
          ToastUtil.showInfo(this, msgId);
        } else {
          ToastUtil.showFail(this, msgId);
        }
      }
    } else {
      PatchProxy.accessDispatch(objArr, this, redirect, false, "e6b9eddd0751a508d5427f458748deb0");
    }
  }

  @Override
  public boolean isTipDialogShowing() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    // Read directly rather than posted, so the caller gets an answer at once. True only while a
    // tip dialog exists and is showing.
    return PatchProxy.isSupport(objArr, this, redirect, false, "ee8bf59e91b408109fe169aede05e3c8", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "ee8bf59e91b408109fe169aede05e3c8")).booleanValue() : this.tipDialog != null && this.tipDialog.isShowing();
  }

  @Nullable
  @Override
  public Context getHostContext() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, redirect, false, "33b4bc8ddba2ec9924622714cd4b81e2", 4611686018427387904L)) {
      return (Context) PatchProxy.accessDispatch(objArr, this, redirect, false, "33b4bc8ddba2ec9924622714cd4b81e2");
    }
    // Returns the application context, not the activity, while the activity is alive. After
    // finishing or destruction, callers get null and must check for it.
    if (isActivityAlive()) {
      return getApplicationContext();
    }
    return null;
  }

  private void initViews() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "9275ef50bfa1cdbe61b820f7ad18eace", 4611686018427387904L)) {
      this.cameraView = (SurfaceView) findViewById(R.id.sv_camera_check);
      // Clip the camera preview to a rounded rectangle
      this.cameraView.setOutlineProvider(new ViewOutlineProvider() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void getOutline(View view, Outline outline) {
          Object[] objArr = {view, outline};
          ChangeQuickRedirect redirect = changeQuickRedirect;
          if (!PatchProxy.isSupport(objArr, this, redirect, false, "ab744ece1d8460abc30dacb6ff1ffa42", 4611686018427387904L)) {
            Rect selfRect = new Rect();
            view.getGlobalVisibleRect(selfRect);
            // Uses the width and height of the view's globally visible rectangle, placed at origin
            // 0,0 because outlines are in the view's own coordinates. For example, a visible
            // rectangle from 40 to 1040 horizontally gives a width of 1000. The corner radius is
            // 13dp converted to pixels.
            outline.setRoundRect(new Rect(0, 0, (selfRect.right - selfRect.left) - 0, (selfRect.bottom - selfRect.top) - 0), DisplayUtils.dp2px(MSCameraDebugActivity.this, 13));
            return;
          }
          PatchProxy.accessDispatch(objArr, this, redirect, false, "ab744ece1d8460abc30dacb6ff1ffa42");
        }
      });
      // Without clipToOutline the outline only shapes shadows; turning it on makes the rounded
      // corners crop the preview itself.
      this.cameraView.setClipToOutline(true);
      // The surface is bound right away, so the presenter has it before onCreate calls
      // presenter.init.
      this.presenter.bindSurface(this.cameraView);
      // The preview is made visible one second later through mainHandler.
      this.mainHandler.postDelayed(() -> showCameraView(), 1000L);
      Button verifyBtn = (Button) findViewById(R.id.bt_camera_check);
      TextView exampleTv = (TextView) findViewById(R.id.tv_camera_see_example);
      // The title resource and value 2 go to the base activity's navigation bar; the status bar is
      // also set to 2 and refreshed.
      updateNaviBar(R.string.ms_camera_title, 2);
      MSStatusBar statusBar = (MSStatusBar) findViewById(R.id.layout_camera_status_bar);
      statusBar.setStatus(2);
      statusBar.refresh();
      TextView tipTv = (TextView) findViewById(R.id.tv_camera_tips);
      SpannableString spanStr = new SpannableString(getResources().getString(R.string.ms_camera_tips));
      // LeadingMarginSpan.Standard(0, 18dp) keeps the first line flush and indents every wrapped
      // line by 18dp. The span covers the whole string, from 0 to its length.
      spanStr.setSpan(new LeadingMarginSpan.Standard(0, DisplayUtils.dp2px(this, 18)), 0, spanStr.length(), 18);
      tipTv.setText(spanStr);
      // The button starts a check; the example text opens the example dialog.
      verifyBtn.setOnClickListener(view -> onPrimaryAction(view));
      exampleTv.setOnClickListener(view -> onSecondaryAction(view));
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "9275ef50bfa1cdbe61b820f7ad18eace");
  }

  private void showCameraView() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "7a4bda9c9bc995a6c53a090e45949f3c", 4611686018427387904L)) {
      // 0 is View.VISIBLE.
      this.cameraView.setVisibility(0);
    } else {
      PatchProxy.accessDispatch(objArr, this, redirect, false, "7a4bda9c9bc995a6c53a090e45949f3c");
    }
  }

  private void onPrimaryAction(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "b4021c226fce2a95d4d69ae3074534d6", 4611686018427387904L)) {
      // The check starts before the click is reported.
      this.presenter.startCheck();
      MSReporter.reportClick(getPageName(), "b_qcs_p4opcd1d_mc", getResources().getString(R.string.ms_camera_verify_btn), 10);
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "b4021c226fce2a95d4d69ae3074534d6");
  }

  private void onSecondaryAction(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "986ba56e318613d7567c84c992bde9a6", 4611686018427387904L)) {
      showExampleDialog();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "986ba56e318613d7567c84c992bde9a6");
  }

  private void initPresenter() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "cf263f3588855ec66dc83ccdd416060a", 4611686018427387904L)) {
      this.presenter = new MSCameraDebugPresenter(this);
      // The Handler is bound to the main looper explicitly, so posts run on the UI thread
      // whichever thread later calls the view methods.
      this.mainHandler = new Handler(Looper.getMainLooper());
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "cf263f3588855ec66dc83ccdd416060a");
  }

  private void showExampleDialog() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "e9b947c667843e51151fb9cd2bd8ce10", 4611686018427387904L)) {
      ExampleDialog dialog = this.exampleDialog;
      // Same show-once guard as the progress dialog: a tap while the example is showing does
      // nothing.
      if (dialog == null || !dialog.isShowing()) {
        this.exampleDialog = new ExampleDialog(this);
        PassDialog.showDialog(this.exampleDialog);
        return;
      }
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "e9b947c667843e51151fb9cd2bd8ce10");
  }

  private void jumpToHome() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "7e2fc7c60ec659bb9802af0897b68842", 4611686018427387904L)) {
      // The preview is stopped and the dialogs are queued for dismissal before a VIEW intent with
      // a fixed app URI opens the home page. The activity is not finished here.
      this.presenter.stopPreview();
      releaseResources();
      startActivity(new Intent("android.intent.action.VIEW", Uri.parse("exampleapp://driver.example/ms/home")));
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "7e2fc7c60ec659bb9802af0897b68842");
  }

  private void finishWithResult() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "ecb4829f1ca7fb4ac5e1ac40417c9571", 4611686018427387904L)) {
      SurfaceView surfaceView = this.cameraView;
      if (surfaceView != null) {
        // 8 is View.GONE, so the preview is hidden before the activity exits.
        surfaceView.setVisibility(8);
      }
      Intent backResult = new Intent();
      backResult.putExtra("source", 2);
      // -1 is Activity.RESULT_OK; the caller gets the extra "source" set to 2.
      setResult(-1, backResult);
      // exitActivity comes from the base activity.
      exitActivity();
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "ecb4829f1ca7fb4ac5e1ac40417c9571");
  }

  private void resetAndExit() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (!PatchProxy.isSupport(objArr, this, redirect, false, "ef9ea8af7e9f9d654162d3bf3ddfe0d9", 4611686018427387904L)) {
      // The order is: reset the presenter, stop the preview, queue dialog dismissal, then MSRouter
      // navigates back from this activity.
      this.presenter.reset();
      this.presenter.stopPreview();
      releaseResources();
      MSRouter.navigateBack(this);
      return;
    }
    PatchProxy.accessDispatch(objArr, this, redirect, false, "ef9ea8af7e9f9d654162d3bf3ddfe0d9");
  }

  private boolean isActivityAlive() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    // Alive means neither finishing nor destroyed. This check gates toasts and getHostContext.
    return PatchProxy.isSupport(objArr, this, redirect, false, "9c52677b0466c971d426d467f802eb87", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "9c52677b0466c971d426d467f802eb87")).booleanValue() : (isFinishing() || isDestroyed()) ? false : true;
  }

  @Override
  public String getPageName() {
    // Fixed page name passed to every MSReporter call in this class and to the no-pass dialog
    // factory.
    return "c_qcs_w9gzyz34";
  }
}
