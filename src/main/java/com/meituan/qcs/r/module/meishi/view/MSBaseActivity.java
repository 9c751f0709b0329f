/*
 * Gives activities that depend on the Wi-Fi state in MSWifiManager a shared way to leave, to
 * confirm leaving, and to show error dialogs. The back key and the navigation bar's back and close
 * icons go through handleBack and handleClose. These read the Wi-Fi state and either leave at once
 * or first show a confirmation alert whose positive button disconnects before leaving.
 * showErrorDialog builds a typed error dialog whose buttons drive the presenter, finish the
 * activity or open a settings screen. onCreate must run before the other methods, because it
 * creates the presenter and dialog manager they all use.
 */
package com.meituan.qcs.r.module.meishi.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.meishi.R;
import com.meituan.qcs.r.module.meishi.base.MSActivityHelper;
import com.meituan.qcs.r.module.meishi.base.report.MSReporter;
import com.meituan.qcs.r.module.meishi.presenter.MSPresenter;
import com.meituan.qcs.r.module.meishi.view.dialog.MSAlertDialog;
import com.meituan.qcs.r.module.meishi.view.dialog.MSDialog;
import com.meituan.qcs.r.module.meishi.view.dialog.MSDialogFactory;
import com.meituan.qcs.r.module.meishi.view.dialog.MSDialogManager;
import com.meituan.qcs.r.module.meishi.wifi.MSWifiManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Acts as its own click listener, so the icons wired in updateNaviBar report back to onClick,
 * which tells them apart by view id.
 */
public abstract class MSBaseActivity extends Activity implements View.OnClickListener {

    /**
     * Static hook read by the PatchProxy guard at the top of each method. When isSupport reports a
     * redirect, accessDispatch handles the call and the body after the guard is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared against MSWifiManager.getState() in handleBack and handleClose. Any other state
     * value lets the user leave without a confirmation alert.
     */
    protected static final int STATE_CONNECTING = 1;

    protected static final int STATE_CONNECTED = 2;

    /**
     * Used together with FLUTTER_WORKBENCH_ACTIVITY to build an explicit intent. The component is
     * resolved inside this app's own package name, so that class must be part of this application.
     */
    private static final String ACTION_WORKBENCH = "com.meituan.qcs.r.action.workbench";

    private static final String FLUTTER_WORKBENCH_ACTIVITY =
            "com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity";

    /**
     * Created in onCreate. The dialog callbacks use it to disconnect, forget the network, stop
     * scanning and read the plate number.
     */
    protected MSPresenter presenter;

    /**
     * Holds the most recent dialog from showErrorDialog and is overwritten on each call, so
     * dismissDialog reaches only the latest one.
     */
    protected MSDialog currentDialog;

    protected MSDialogManager dialogManager;

    /**
     * Kept so that showAlertDialog can refuse to open a second exit confirmation while one is
     * still showing.
     */
    protected MSAlertDialog alertDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f1613c8ba5b4968e8aa5e281d7bb99f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f1613c8ba5b4968e8aa5e281d7bb99f4");
            return;
        }
        super.onCreate(savedInstanceState);
        // Both objects are created per instance. A click or dialog call made before this point
        // would dereference null.
        presenter = new MSPresenter(this);
        dialogManager = new MSDialogManager();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ee3a6858e50d3215acc5fceab254b30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ee3a6858e50d3215acc5fceab254b30");
            return;
        }
        super.onResume();
        // Reports on every resume, not only after creation, so coming back from a settings screen
        // opened here counts as another page view.
        MSReporter.reportPageView(getPageName());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b208ed30db8e30d7f98652aceeff0e87", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b208ed30db8e30d7f98652aceeff0e87");
            return;
        }
        // Any other view id is ignored here.
        int id = v.getId();
        if (id == R.id.iv_navi_back) {
            handleBack();
        } else if (id == R.id.iv_navi_close) {
            handleClose();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "079f7e9520e58da45fec2d67d5b5a239", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "079f7e9520e58da45fec2d67d5b5a239");
        }
        // Consumes the back key on release, and returning true keeps the superclass from handling
        // it. handleBack then decides whether and how to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * title is a string resource id, passed to setText(int). The back and close icons are attached
     * to this listener only in this method.
     */
    public void updateNaviBar(int title, int style) {
        if (PatchProxy.isSupport(new Object[]{title, style}, this, changeQuickRedirect, false, "9bf3babe2ded690121554ba23b814daf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, style}, this, changeQuickRedirect, false, "9bf3babe2ded690121554ba23b814daf");
            return;
        }
        RelativeLayout navigationBar = (RelativeLayout) findViewById(R.id.layout_navi_bar);
        // the layout may have no navigation bar
        if (navigationBar == null) {
            return;
        }
        // style 2 uses the dark (camera) look
        TextView tvTitle = (TextView) navigationBar.findViewById(R.id.tv_navi_title);
        // Any style other than 2, for example 0 or 1, gets the color_d6000000 text and the tab
        // back and close drawables.
        tvTitle.setTextColor(style == 2 ? Color.WHITE : getResources().getColor(R.color.color_d6000000));
        tvTitle.setText(title);

        ImageView imgBack = (ImageView) navigationBar.findViewById(R.id.iv_navi_back);
        imgBack.setImageDrawable(style == 2
                ? getResources().getDrawable(R.drawable.ic_camera_back)
                : getResources().getDrawable(R.drawable.ic_tab_back));
        imgBack.setOnClickListener(this);

        ImageView imgClose = (ImageView) navigationBar.findViewById(R.id.iv_navi_close);
        imgClose.setImageDrawable(style == 2
                ? getResources().getDrawable(R.drawable.ic_camera_close)
                : getResources().getDrawable(R.drawable.ic_tab_close));
        imgClose.setOnClickListener(this);
    }

    public void handleBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5ae40c305719dcf7ccfc20e9c085289", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5ae40c305719dcf7ccfc20e9c085289");
            return;
        }
        // Example: state 1 shows the alert titled ms_exit_title_connecting. State 2 shows
        // ms_exit_title_connected. Any other value, such as 0, calls exitActivity straight away.
        int state = MSWifiManager.getInstance().getState();
        switch (state) {
            case STATE_CONNECTING:
            case STATE_CONNECTED:
                showAlertDialog(state == STATE_CONNECTING ? R.string.ms_exit_title_connecting : R.string.ms_exit_title_connected,
                        this::onBackConfirm);
                break;
            default:
                exitActivity();
                break;
        }
    }

    /**
     * Reached only through the alert's positive button. By then onConfirmClick has already
     * disconnected Wi-Fi.
     */
    private void onBackConfirm(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "effd9597c5d1a1c8a092e32d67beee6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "effd9597c5d1a1c8a092e32d67beee6e");
            return;
        }
        exitActivity();
    }

    /**
     * Uses the same state check as handleBack, but its destination is the workbench screen rather
     * than finishing this activity.
     */
    public void handleClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a87b9cfd6bb96a7123685817b77c3b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a87b9cfd6bb96a7123685817b77c3b1");
            return;
        }
        int state = MSWifiManager.getInstance().getState();
        switch (state) {
            case STATE_CONNECTING:
            case STATE_CONNECTED:
                showAlertDialog(state == STATE_CONNECTING ? R.string.ms_exit_title_connecting : R.string.ms_exit_title_connected,
                        this::onCloseConfirm);
                break;
            default:
                // Even with no active connection, backToWorkbench still calls
                // MSWifiManager.disconnect before launching.
                backToWorkbench();
                break;
        }
    }

    private void onCloseConfirm(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c16f840b57f13371786947d52e659d73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c16f840b57f13371786947d52e659d73");
            return;
        }
        backToWorkbench();
    }

    public void showErrorDialog(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "7670b2411c45dbee72f726aaeeddf93d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "7670b2411c45dbee72f726aaeeddf93d");
            return;
        }
        // type selects the dialog built by MSDialogFactory. The settings lambda captures type so
        // that onSettingsAction can choose which settings screen to open. The plate text falls
        // back to a default string when it is empty.
        currentDialog = MSDialogFactory.create(this, getPageName(), getCarPlate(), type, this::onPrimaryAction,
                this::onSecondaryAction, view -> onSettingsAction(type, view));
        // Unlike showAlertDialog, this does not check for a dialog already showing. Each call
        // shows a new dialog and replaces currentDialog.
        dialogManager.show(currentDialog);
    }

    private void onPrimaryAction(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "56300cb32803889caa3b098883afdac5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "56300cb32803889caa3b098883afdac5");
            return;
        }
        // Only disconnects. The activity stays open.
        presenter.disconnect();
    }

    private void onSecondaryAction(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4bc38610add636723ec8498a9be70b2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4bc38610add636723ec8498a9be70b2c");
            return;
        }
        // Forgets the network first, then ends the activity through
        // MSActivityHelper.finishActivity instead of exitActivity.
        presenter.forgetWifi();
        MSActivityHelper.finishActivity(this);
    }

    private void onSettingsAction(int type, View view) {
        if (PatchProxy.isSupport(new Object[]{type, view}, this, changeQuickRedirect, false, "a8716ae18784d007fcce94c0715956d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, view}, this, changeQuickRedirect, false, "a8716ae18784d007fcce94c0715956d6");
            return;
        }
        // Scanning is stopped before the user is sent to a settings screen.
        presenter.stopScan();
        // dialog type 7 is resolved in the app's own settings page
        if (type == 7) {
            openAppSettings();
        } else {
            openWifiSettings();
        }
    }

    public void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a59d8939b47ffb5fe1d1bc9ce436b04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a59d8939b47ffb5fe1d1bc9ce436b04");
            return;
        }
        // Only closes the dialog made by showErrorDialog; the exit alert in alertDialog is not
        // affected.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    public void exitActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9825b5e78edebac9e500a9c1ac23b51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9825b5e78edebac9e500a9c1ac23b51");
            return;
        }
        // Runs the subclass cleanup first, then finish. No disconnect is made here. On the
        // confirmation path, onConfirmClick has already disconnected before this runs.
        releaseResources();
        finish();
    }

    public void backToWorkbench() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8051f49e6c55b15f16f33504483d7fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8051f49e6c55b15f16f33504483d7fe");
            return;
        }
        // Disconnects and releases resources, then launches the workbench by explicit component.
        // finish is not called here.
        MSWifiManager.getInstance().disconnect();
        releaseResources();
        final Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(ACTION_WORKBENCH);
        intent.setComponent(new ComponentName(getPackageName(), FLUTTER_WORKBENCH_ACTIVITY));
        startActivity(intent);
    }

    private void showAlertDialog(int message, View.OnClickListener onStartSuccess) {
        if (PatchProxy.isSupport(new Object[]{message, onStartSuccess}, this, changeQuickRedirect, false, "11f60e55c3a707b5baa746d9dc480364", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message, onStartSuccess}, this, changeQuickRedirect, false, "11f60e55c3a707b5baa746d9dc480364");
            return;
        }
        // Ignores repeated back or close presses while an exit alert is up, so only one
        // confirmation is shown at a time.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        // The cancel button passes no listener, so this code takes no action on cancel. The
        // confirm button goes through onConfirmClick, which carries the caller's continuation.
        alertDialog = new MSAlertDialog.Builder(this)
                .setTitle(message)
                .setNegativeButton(R.string.ms_cancel, null)
                .setPositiveButton(R.string.ms_make_sure, view -> onConfirmClick(onStartSuccess, view))
                .build();
        dialogManager.show(alertDialog);
    }

    /**
     * Static, so its guard passes null as the target and true as the static flag. It always
     * disconnects first and then runs the continuation. A null continuation only disconnects.
     */
    private static void onConfirmClick(View.OnClickListener onStartSuccess, View view) {
        if (PatchProxy.isSupport(new Object[]{onStartSuccess, view}, null, changeQuickRedirect, true, "9aa61907ab06d99ca2672b7e2025a292", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{onStartSuccess, view}, null, changeQuickRedirect, true, "9aa61907ab06d99ca2672b7e2025a292");
            return;
        }
        MSWifiManager.getInstance().disconnect();
        if (onStartSuccess != null) {
            onStartSuccess.onClick(view);
        }
    }

    private String getCarPlate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a568b3bf56b2cff52e05687bde9664c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a568b3bf56b2cff52e05687bde9664c");
        }
        // A null or empty plate is replaced by ms_home_car_plate_default, so the error dialog
        // always gets non-empty plate text.
        String carPlate = presenter.getPlateNumber();
        if (TextUtils.isEmpty(carPlate)) {
            carPlate = getResources().getString(R.string.ms_home_car_plate_default);
        }
        return carPlate;
    }

    private void openWifiSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "927ed80fccac2487fc1104b040e2adee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "927ed80fccac2487fc1104b040e2adee");
            return;
        }
        // Opens the system Wi-Fi settings list. No result is awaited, and onResume reports a page
        // view again when the user returns.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    private void openAppSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "952d493e451358bb3942a5e63c571969", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "952d493e451358bb3942a5e63c571969");
            return;
        }
        // Points the system's application-details screen at this app, using a package URI built
        // from getPackageName().
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Called by exitActivity and backToWorkbench before they leave the screen.
     */
    public abstract void releaseResources();

    /**
     * Used as the page-view name in onResume and passed to MSDialogFactory when an error dialog is
     * built.
     */
    public abstract String getPageName();
}
