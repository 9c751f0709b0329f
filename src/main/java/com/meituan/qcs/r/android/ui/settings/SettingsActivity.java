/*
 * Runs the settings screen: onCreate binds the views and fills them from stored values, namely the
 * default navigation app, the day/night map mode, the open-nav switch and the anomaly-check entry
 * and red-dot message, both gated by the global config. onClick routes taps to other screens or
 * builds dialogs, and each choice made in a dialog is written back to FeatureToggle and reported
 * to AnalyticsTracker. The activity registers with AnomalyDetector at the end of onCreate and
 * unregisters in onDestroy, and between the two it receives red-dot updates through
 * onRedDotChanged. Nested listener classes drive the height and visibility of the navigation block
 * while it animates, and handle the logout response. Nearly every method first asks PatchProxy
 * whether a replacement is installed; if one is, the call is dispatched to it and the method's own
 * body is skipped.
 */
package com.meituan.qcs.r.android.ui.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.anomaly.AnomalyDetector;
import com.meituan.qcs.r.android.anomaly.RedDotListener;
import com.meituan.qcs.r.android.l.ConfigManager;
import com.meituan.qcs.r.android.m.AnalyticsHelper;
import com.meituan.qcs.r.android.m.AnalyticsTracker;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.qcs.r.android.network.ActivityApiSubscriber;
import com.meituan.qcs.r.android.ui.login.RLoginActivity;
import com.meituan.qcs.r.android.ui.settings.about.AboutActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.AddressUtils;
import com.meituan.qcs.r.android.utils.CoordinateConverter;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.LoginChecker;
import com.meituan.qcs.r.android.utils.NavigationAppChecker;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.FeatureToggle;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, RedDotListener {
    /**
     * Hook handed to every PatchProxy check in the outer class; nested classes each keep their
     * own.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Shows the default navigation app value taken from AddressUtils in onCreate.
     */
    TextView defaultNavigationText;
    /**
     * Collapsible navigation settings block whose height and visibility the nested animator
     * listeners change.
     */
    View navigationSetInner;
    /**
     * Bound in onCreate; its checked state mirrors the "open_nav" entry in FeatureToggle.
     */
    private ToggleButton openNavSwitch;
    private TextView redDotText;
    private TextView dayNightModeText;
    /**
     * Entry for the anomaly check, shown or hidden by config.showExceptionStatusEntry.
     */
    private View anomalyDetectionView;

    int navigationSetInnerHeight;

    /**
     * Request handle released in onDestroy if it was ever set, so its callbacks stop once the
     * screen is gone.
     */
    Subscription subscription;

    public SettingsActivity() {

        // Constructor with no own work beyond the patch check.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2add791c6d5585d72f52cf68b5bfbe12", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2add791c6d5585d72f52cf68b5bfbe12", new Class[0], Void.TYPE);
        }
    }

    // Used by the height animation listeners of the navigation settings block.
    public static View getNavigationSetInner(SettingsActivity settingsActivity) {
        return settingsActivity.navigationSetInner;
    }

    /**
     * Builds the start intent; the two extras are read back in onCreate to decide the first
     * red-dot state, so a caller that passes false or an empty string starts with the red dot
     * hidden.
     */
    public static void launch(Context context, boolean z, String str) {

        if (PatchProxy.isSupport(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0), str}, null, quickRedirect, true, "885a846690cd9593a3bea66896be24d0", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0), str}, null, quickRedirect, true, "885a846690cd9593a3bea66896be24d0", new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("has_problem", z);
        intent.putExtra("red_dot_message", str);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Patch check: a replacement, if present, takes over all of onCreate, including view
        // binding.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, "29c36289e11ecdd07862109b03896b0e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, "29c36289e11ecdd07862109b03896b0e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Every findViewById below depends on this layout, so setContentView must run first.
        setContentView(R.layout.activity_settings);
        this.openNavSwitch = (ToggleButton) findViewById(R.id.switch_open_nav);
        // The listener is attached before restoreOpenNavState runs, so restoring a stored true
        // state flips the switch and fires onOpenNavChanged once, which rewrites the same value
        // and sends an "on" event.
        this.openNavSwitch.setOnCheckedChangeListener(OpenNavCheckListener.create());
        this.redDotText = (TextView) findViewById(R.id.tv_red_dot);
        this.defaultNavigationText = (TextView) findViewById(R.id.tv_default_navigation);
        this.navigationSetInner = findViewById(R.id.ll_navigation_set_inner);
        this.dayNightModeText = (TextView) findViewById(R.id.tv_day_night_mode_des);
        this.anomalyDetectionView = findViewById(R.id.fl_anomaly_detection);
        // Section with its own patch hook: when no replacement is found, it fills the default
        // navigation text.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "550378f1e203bd0b35b4980ecf2f12d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "550378f1e203bd0b35b4980ecf2f12d9", new Class[0], Void.TYPE);
        } else {
            String value = AddressUtils.getInstance().getValue();
            this.defaultNavigationText.setText(value);
            // Posting to the view's queue defers the runnable until the current onCreate work has
            // returned, and hands it this activity and the same value shown in the text.
            this.navigationSetInner.post(NavigationValueRunnable.create(this, value));
        }
        // Section with its own patch hook: it sets the anomaly entry's visibility from the config.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2b21e698a1c6c5ea92ab959cd8d72345", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2b21e698a1c6c5ea92ab959cd8d72345", new Class[0], Void.TYPE);
        } else {
            if (ConfigManager.getInstance().getConfig().showExceptionStatusEntry) {
                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden entry takes no space in the
                // layout.
                this.anomalyDetectionView.setVisibility(0);
            } else {
                this.anomalyDetectionView.setVisibility(8);
            }
        }
        // Seeds the red dot from the launch extras; missing extras read as false and null, and
        // updateRedDot then hides the dot.
        if (getIntent() != null) {
            updateRedDot(getIntent().getBooleanExtra("has_problem", false), getIntent().getStringExtra("red_dot_message"));
        }
        refreshDayNightModeText();
        restoreOpenNavState();
        // Paired with unregister in onDestroy; from here on AnomalyDetector may call
        // onRedDotChanged.
        AnomalyDetector.getInstance().register(this);
    }

    /**
     * Static callback for the open-nav switch: it stores the new state under "open_nav" and then
     * logs it.
     */
    public static void onOpenNavChanged(CompoundButton compoundButton, boolean z) {
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(z ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "947d4efc6223e8b96293a7d08ae13c56", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(z ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "947d4efc6223e8b96293a7d08ae13c56", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        FeatureToggle.getInstance().putBoolean("open_nav", z);
        // Separate patch hook for the tracking step; when it is taken, the early return skips only
        // the analytics, because the toggle has already been stored.
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, AnalyticsHelper.quickRedirect, true, "2d370b979b89feeee54faf3ccaf0cceb", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, AnalyticsHelper.quickRedirect, true, "2d370b979b89feeee54faf3ccaf0cceb", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        HashMap hashMap = new HashMap();
        // Sends the state as "on" or "off", so checking the switch sends on_off=on.
        hashMap.put("on_off", z ? "on" : "off");
        AnalyticsTracker.track("b_k9f4sx1o", hashMap);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b3d331603a3c7c4603292004398ddc47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b3d331603a3c7c4603292004398ddc47", new Class[0], Void.TYPE);
            return;
        }
        // Unregisters before the activity is torn down so the detector stops calling
        // onRedDotChanged on a finished screen.
        AnomalyDetector.getInstance().unregister(this);
        super.onDestroy();
        // The subscription may never have been assigned, hence the null check.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }

    @Override
    public final void initTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, quickRedirect, false, "071a8b3af34143c4f13449727db35bc1", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, quickRedirect, false, "071a8b3af34143c4f13449727db35bc1", new Class[]{TitleBar.class}, Void.TYPE);
            return;
        }
        super.initTitleBar(titleBar);
        // Shows a back button and the settings title on top of the base title bar setup.
        titleBar.setBackVisible(true).setTitle(R.string.settings_title);
    }

    /**
     * Reads "open_nav" with false as the default, so a fresh install shows the switch off.
     */
    final void restoreOpenNavState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f288e228b0e0af26a3d7652189b55ba1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f288e228b0e0af26a3d7652189b55ba1", new Class[0], Void.TYPE);
        } else {
            this.openNavSwitch.setChecked(FeatureToggle.getInstance().getBoolean("open_nav", false));
        }
    }

    final void refreshDayNightModeText() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2552dd767b5cd1c2288cfd684b34c28f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2552dd767b5cd1c2288cfd684b34c28f", new Class[0], Void.TYPE);
            return;
        }
        // Falls back to DayNightMode.AUTO's name when nothing is stored, so the first run shows
        // the auto label.
        switch (CoordinateConverter.toDayNightMode(FeatureToggle.getInstance().getString("nav_day_night", DayNightMode.AUTO.name()))) {
            case AUTO:
                this.dayNightModeText.setText(R.string.setting_day_night_mode_auto);
                return;
            case DAY:
                this.dayNightModeText.setText(R.string.setting_day_night_mode_day);
                return;
            case NIGHT:
                this.dayNightModeText.setText(R.string.setting_day_night_mode_night);
                return;
            // Any other mode leaves the label as it is.
            default:
                return;
        }
    }

    /**
     * Shows the message only when all four conditions hold: a problem is flagged, the text is not
     * empty, and both showExceptionStatusTips and showExceptionStatusEntry are on; any failing
     * check hides the label.
     */
    private void updateRedDot(boolean z, String str) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, quickRedirect, false, "d9b7eacab0539ef4982b310fb030f74a", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this, quickRedirect, false, "d9b7eacab0539ef4982b310fb030f74a", new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        GlobalConfig config = ConfigManager.getInstance().getConfig();
        // Example: with z true and str "x" but showExceptionStatusTips false, control falls
        // through to the hide branch below.
        if (z && !TextUtils.isEmpty(str) && config.showExceptionStatusTips && config.showExceptionStatusEntry) {
            this.redDotText.setText(str);
            this.redDotText.setVisibility(0);
            return;
        }
        this.redDotText.setVisibility(8);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "b4f2b94a4a622674a36a23afbcb00c92", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "b4f2b94a4a622674a36a23afbcb00c92", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Each case returns, so there is no fall-through, and the position of default among the
        // cases does not matter.
        switch (view.getId()) {
            case R.id.tv_about:
                AboutActivity.start(this);
                return;
            case R.id.tv_anomaly_detection:
                AnomalyDetectionScanActivity.start(this);
                return;
            case R.id.tv_contact:
                // Logs the contact tap with -1 and an empty string before opening the contact
                // page.
                AnalyticsHelper.trackRedDot(-1, "");
                WebViewActivity.start(this, Constants.ServerUrls.getContactUrl());
                return;
            case R.id.tv_day_night_mode:
                // Patch hook for the day/night dialog section; when taken, the dialog is not built
                // here.
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ec63ab3b94ed4af2f3a9846b4edfd06b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ec63ab3b94ed4af2f3a9846b4edfd06b", new Class[0], Void.TYPE);
                    return;
                }
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_change_day_night_mode, null);
                Dialog dialog = new Dialog(this, R.style.SimpleDialog);
                dialog.setContentView(inflate);
                Window window = dialog.getWindow();
                // getWindow can return null, and then the dialog is shown with its default window
                // settings.
                if (window != null) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; gravity 80 is Gravity.BOTTOM, so
                    // the dialog fills the width and sits at the bottom of the screen.
                    attributes.width = -1;
                    attributes.height = -2;
                    attributes.gravity = 80;
                    window.setAttributes(attributes);
                    window.setWindowAnimations(R.style.DayNightDialogAnimation);
                }
                View autoView = inflate.findViewById(R.id.tv_dn_auto);
                View dayView = inflate.findViewById(R.id.tv_dn_day);
                View nightView = inflate.findViewById(R.id.tv_dn_night);
                // Highlights the stored mode before showing the dialog, using the same AUTO
                // default as refreshDayNightModeText.
                updateDayNightSelection(CoordinateConverter.toDayNightMode(FeatureToggle.getInstance().getString("nav_day_night", DayNightMode.AUTO.name())), autoView, dayView, nightView);
                // Each option gets its own listener that holds all three views and the dialog, so
                // the selection can be redrawn and the dialog closed after a choice.
                autoView.setOnClickListener(DayNightAutoListener.create(this, autoView, dayView, nightView, dialog));
                dayView.setOnClickListener(DayNightDayListener.create(this, autoView, dayView, nightView, dialog));
                nightView.setOnClickListener(DayNightNightListener.create(this, autoView, dayView, nightView, dialog));
                dialog.show();
                return;
            default:
                return;
            case R.id.tv_logout:
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fe85d40488fd013644242e3baba390ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fe85d40488fd013644242e3baba390ce", new Class[0], Void.TYPE);
                    return;
                }
                // Logout runs only after the user confirms; the cancel button has no listener and
                // only closes the prompt.
                new AlertDialog.Builder(this).setMessage(R.string.settings_logout_prompt).setPositiveButton(R.string.confirm, LogoutConfirmListener.create(this)).setNegativeButton(R.string.cancel, null).create().show();
                return;
            case R.id.tv_navigation:
                // Tracks the tap on the navigation entry unless this analytics section is patched.
                if (PatchProxy.isSupport(new Object[0], null, AnalyticsHelper.quickRedirect, true, "8b90666c2c4ac38ee4400f8eb59c3f41", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, AnalyticsHelper.quickRedirect, true, "8b90666c2c4ac38ee4400f8eb59c3f41", new Class[0], Void.TYPE);
                } else {
                    AnalyticsTracker.track("b_iARUK");
                }
                // Patch hook for the app chooser section; when taken, the early return skips
                // building the dialog.
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b07da8a946b81494d36e5701ad3d84ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b07da8a946b81494d36e5701ad3d84ea", new Class[0], Void.TYPE);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.setting_navigation_app);
                ArrayList arrayList = new ArrayList();
                // The built-in navigator is always the first option, and each external app that is
                // installed follows in a fixed order.
                arrayList.add(NavigationAppType.Inner.getValue());
                if (NavigationAppChecker.isGaoDeInstalled()) {
                    arrayList.add(NavigationAppType.GaoDe.getValue());
                }
                if (NavigationAppChecker.isBaiduInstalled()) {
                    arrayList.add(NavigationAppType.Baidu.getValue());
                }
                if (NavigationAppChecker.isTencentInstalled()) {
                    arrayList.add(NavigationAppType.Tencent.getValue());
                }
                // The chooser gets the same list as the dialog, so a tapped index maps straight to
                // its list entry; with only one external app installed, for example, index 1 is
                // that app. Since the list holds at least one entry, toArray either fills the
                // one-slot array exactly or returns a larger one.
                builder.setItems((CharSequence[]) arrayList.toArray(new CharSequence[1]), NavigationAppChooser.create(this, arrayList));
                builder.show();
                return;
            case R.id.tv_profile:
                // Opens the profile page only for a logged-in user; otherwise the tap does nothing
                // here.
                if (LoginChecker.isLoggedIn(this)) {
                    WebViewActivity.start(this, Constants.ServerUrls.getProfileUrl());
                    return;
                }
                return;
        }
    }

    /**
     * Exactly one of the three views is marked selected for a known mode; for any other value none
     * of them is.
     */
    private void updateDayNightSelection(DayNightMode dayNightMode, View view, View view2, View view3) {
        if (PatchProxy.isSupport(new Object[]{dayNightMode, view, view2, view3}, this, quickRedirect, false, "85a7fab1894566aa1a236957a2f7375f", 4611686018427387904L, new Class[]{DayNightMode.class, View.class, View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dayNightMode, view, view2, view3}, this, quickRedirect, false, "85a7fab1894566aa1a236957a2f7375f", new Class[]{DayNightMode.class, View.class, View.class, View.class}, Void.TYPE);
            return;
        }
        view.setSelected(dayNightMode == DayNightMode.AUTO);
        view2.setSelected(dayNightMode == DayNightMode.DAY);
        view3.setSelected(dayNightMode == DayNightMode.NIGHT);
    }

    /**
     * Applies a choice from the day/night dialog: it redraws the selection, stores the mode's name
     * under "nav_day_night", logs it, refreshes the settings label and then closes the dialog.
     */
    final void applyDayNightMode(DayNightMode dayNightMode, View view, View view2, View view3, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dayNightMode, view, view2, view3, dialog}, this, quickRedirect, false, "961e9d1ea8840f92332c0283619518ba", 4611686018427387904L, new Class[]{DayNightMode.class, View.class, View.class, View.class, Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dayNightMode, view, view2, view3, dialog}, this, quickRedirect, false, "961e9d1ea8840f92332c0283619518ba", new Class[]{DayNightMode.class, View.class, View.class, View.class, Dialog.class}, Void.TYPE);
            return;
        }
        updateDayNightSelection(dayNightMode, view, view2, view3);
        // Stored as the enum name, the same form that refreshDayNightModeText and the dialog read
        // back through CoordinateConverter.toDayNightMode.
        FeatureToggle.getInstance().putString("nav_day_night", dayNightMode.name());
        String name = dayNightMode.name();
        if (PatchProxy.isSupport(new Object[]{name}, null, AnalyticsHelper.quickRedirect, true, "a7f899ee0bfc979eece48d6878f8be50", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, null, AnalyticsHelper.quickRedirect, true, "a7f899ee0bfc979eece48d6878f8be50", new Class[]{String.class}, Void.TYPE);
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put("day_night", name);
            AnalyticsTracker.track("b_lb19yp9d", hashMap);
        }
        // Refreshes the settings row so it matches the value just stored.
        refreshDayNightModeText();
        // Posting defers the dismissal until the current click handling has returned.
        view.post(DismissDialogRunnable.create(dialog));
    }

    /**
     * Closes the given dialog unless a patch takes over the call.
     */
    public static void dismissDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, quickRedirect, true, "3dc435e3b0e7ae5639a5b5773c9a4342", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, quickRedirect, true, "3dc435e3b0e7ae5639a5b5773c9a4342", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public final void onRedDotChanged(int i, @Nullable String str) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, quickRedirect, false, "efc8d569b86edbeaaa41c6865196d81b", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, quickRedirect, false, "efc8d569b86edbeaaa41c6865196d81b", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (this.redDotText != null) {
            // A non-zero code with non-empty text counts as a problem; for example, (3, "") and
            // (0, "x") both hide the dot, and (3, "x") shows it if the config allows.
            updateRedDot(i != 0 && !TextUtils.isEmpty(str), str);
        }
    }

    /**
     * Per-frame listener for collapsing the navigation block: it writes each animated value into
     * the block's layout height.
     */
    public static final class CloseHeightListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect quickRedirect;
        public final SettingsActivity activity;

        public CloseHeightListener(SettingsActivity settingsActivity) {
            this.activity = settingsActivity;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, quickRedirect, false, "0aae6537f282f98b4a7814b93b004e63", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, quickRedirect, false, "0aae6537f282f98b4a7814b93b004e63", new Class[]{ValueAnimator.class}, Void.TYPE);
                return;
            }
            // The animator must yield Integer values, as an int animator does, or this cast fails.
            int intValue = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = SettingsActivity.getNavigationSetInner(this.activity).getLayoutParams();
            layoutParams.height = intValue;
            // Setting the params again is what makes the block request a new layout at the new
            // height.
            SettingsActivity.getNavigationSetInner(this.activity).setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs when the collapse animation ends and hides the block so it takes no space.
     */
    public static final class CloseEndListener extends AnimatorListenerAdapter {
        public static ChangeQuickRedirect quickRedirect;
        public final SettingsActivity activity;

        public CloseEndListener(SettingsActivity settingsActivity) {
            this.activity = settingsActivity;
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            if (PatchProxy.isSupport(new Object[]{animator}, this, quickRedirect, false, "76c221e3cdc05a671e30f5c3544b073d", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{animator}, this, quickRedirect, false, "76c221e3cdc05a671e30f5c3544b073d", new Class[]{Animator.class}, Void.TYPE);
            } else {
                // 8 is View.GONE.
                SettingsActivity.getNavigationSetInner(this.activity).setVisibility(8);
            }
        }
    }

    /**
     * Same per-frame height update as CloseHeightListener, attached to a separate animator.
     */
    public static final class OpenHeightListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Hook handed to this listener's own PatchProxy check.
         */
        public static ChangeQuickRedirect quickRedirect;
        public final SettingsActivity activity;

        public OpenHeightListener(SettingsActivity settingsActivity) {
            this.activity = settingsActivity;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, quickRedirect, false, "bc779f2547411c7d41d42e874a496b03", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, quickRedirect, false, "bc779f2547411c7d41d42e874a496b03", new Class[]{ValueAnimator.class}, Void.TYPE);
                return;
            }
            // Same Integer cast as in the collapse listener, so this animator must also yield int
            // values.
            int intValue = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = SettingsActivity.getNavigationSetInner(this.activity).getLayoutParams();
            layoutParams.height = intValue;
            SettingsActivity.getNavigationSetInner(this.activity).setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs when the expand animation starts and makes the block visible, so its height change can
     * be seen from the first frame.
     */
    public static final class OpenStartListener extends AnimatorListenerAdapter {
        public static ChangeQuickRedirect quickRedirect;
        public final SettingsActivity activity;

        public OpenStartListener(SettingsActivity settingsActivity) {
            this.activity = settingsActivity;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            if (PatchProxy.isSupport(new Object[]{animator}, this, quickRedirect, false, "0361867ea43feb5f3c67fbad89a5d18a", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{animator}, this, quickRedirect, false, "0361867ea43feb5f3c67fbad89a5d18a", new Class[]{Animator.class}, Void.TYPE);
                return;
            }
            // 0 is View.VISIBLE.
            SettingsActivity.getNavigationSetInner(this.activity).setVisibility(0);
        }
    }

    /**
     * Handles the logout request's result for this screen.
     */
    public static final class LogoutSubscriber extends ActivityApiSubscriber<Object> {
        public static ChangeQuickRedirect quickRedirect;
        public final SettingsActivity activity;

        /**
         * The screen that gets the callbacks is kept apart from the Activity handed to the base
         * subscriber.
         */
        public LogoutSubscriber(SettingsActivity settingsActivity, Activity activity) {
            super(activity);
            this.activity = settingsActivity;
        }

        @Override
        public final void onSuccess(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, "e44ab9fa54f03233bb09f3bf94670a3d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, "e44ab9fa54f03233bb09f3bf94670a3d", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            // On success it opens the login screen and then finishes settings, so back does not
            // return to it.
            RLoginActivity.launch(this.activity);
            this.activity.finish();
        }

        @Override
        public final void onError(ApiException apiException) {
            if (PatchProxy.isSupport(new Object[]{apiException}, this, quickRedirect, false, "0a3e0d3f60bd105aceab0b93c7a3bbd8", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{apiException}, this, quickRedirect, false, "0a3e0d3f60bd105aceab0b93c7a3bbd8", new Class[]{ApiException.class}, Void.TYPE);
            } else {
                // On failure the user stays on the screen and sees the error text from the
                // exception.
                ToastUtils.show(this.activity, apiException.formatErrorMessage());
            }
        }
    }
}
