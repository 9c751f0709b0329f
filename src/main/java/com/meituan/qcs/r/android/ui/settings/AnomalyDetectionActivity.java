/*
 * Shows the anomaly detector's latest result for three items: network, location and listening.
 * onCreate inflates the layout, initViews binds the item rows and banner texts, then showResult
 * reads the AnomalyDetector singleton and picks the normal or abnormal rendering. The abnormal
 * path asks the detector about each item, writes its text into the matching row and counts the
 * failures. Building the location text can also attach a click listener that leads to permission,
 * accuracy or system settings. Nothing is refreshed after onCreate; a rescan goes through onClick,
 * which opens the scan screen and closes this one.
 */
package com.meituan.qcs.r.android.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.anomaly.AnomalyDetector;
import com.meituan.qcs.r.android.widget.AnomalyDetectionItemView;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnomalyDetectionActivity extends BaseActivity {
    // Robust hot-patch hook; when set, calls are dispatched to the patch instead of the body below.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows for network, location and listening. They are bound in initViews and must be non-null
     * before either render path runs.
     */
    private AnomalyDetectionItemView networkView;
    private AnomalyDetectionItemView locationView;
    private AnomalyDetectionItemView listenView;
    private LinearLayout bannerLayout;
    private TextView problemCountText;
    private TextView suggestText;
    /**
     * Number of rows shown as abnormal. Both render paths reset it to zero, and it goes up once
     * per failing check, so it ranges from 0 to 3.
     */
    private int problemCount;

    public AnomalyDetectionActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "551a728d404db8287dbe5219d67b5f74", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "551a728d404db8287dbe5219d67b5f74", new Class[0], Void.TYPE);
        }
    }

    @Override
    public final void configureTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, changeQuickRedirect, false, "7b43c851506433f932f26ce9632068b2", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, changeQuickRedirect, false, "7b43c851506433f932f26ce9632068b2", new Class[]{TitleBar.class}, Void.TYPE);
            return;
        }
        // Adds a back button and this screen's title on top of whatever the base class sets up.
        super.configureTitleBar(titleBar);
        titleBar.showBack(true).setTitle(R.string.settings_anomaly_detection);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "859c84c3fb60adfb76b7b0e65b5ff41b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "859c84c3fb60adfb76b7b0e65b5ff41b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_anomaly_detection);
        // initViews must run before showResult, because both render paths use the bound views
        // without null checks.
        initViews();
        showResult();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c3563e098cd1df5c352bb7b3426902c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c3563e098cd1df5c352bb7b3426902c", new Class[0], Void.TYPE);
            return;
        }
        this.networkView = (AnomalyDetectionItemView) findViewById(R.id.v_network);
        this.networkView.setIconAndTitle(getString(R.string.anomaly_detection_network_title), R.drawable.ic_anomaly_network);
        this.locationView = (AnomalyDetectionItemView) findViewById(R.id.v_location);
        this.locationView.setIconAndTitle(getString(R.string.anomaly_detection_location_title), R.drawable.ic_anomaly_location);
        this.listenView = (AnomalyDetectionItemView) findViewById(R.id.v_listen);
        this.listenView.setIconAndTitle(getString(R.string.anomaly_detection_listen_title), R.drawable.ic_anomaly_listen);
        this.bannerLayout = (LinearLayout) findViewById(R.id.ll_banner);
        this.problemCountText = (TextView) findViewById(R.id.tv_problem_count);
        this.suggestText = (TextView) findViewById(R.id.tv_suggest);
    }

    private void showResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25f954180e3f6cdff7c1bf9957b7a390", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25f954180e3f6cdff7c1bf9957b7a390", new Class[0], Void.TYPE);
        } else if (AnomalyDetector.getInstance().abnormalCount <= 0) {
            showNormalState();
        } else {
            showAbnormalState();
        }
    }

    private void showNormalState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e72d2cb09f6424527bb519bd21d1caf9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e72d2cb09f6424527bb519bd21d1caf9", new Class[0], Void.TYPE);
            return;
        }
        // The normal path always shows 0. It marks each row normal and does not change any row's
        // visibility.
        this.problemCount = 0;
        this.bannerLayout.setBackgroundResource(R.drawable.img_anomaly_normal_bg);
        this.networkView.setNormalState();
        this.locationView.setNormalState();
        this.listenView.setNormalState();
        this.suggestText.setText(R.string.anomaly_detection_suggest_normal);
        this.problemCountText.setText(String.valueOf(this.problemCount));
    }

    private void showAbnormalState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e6cfaf5ba28073a6e75f24071e7723e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e6cfaf5ba28073a6e75f24071e7723e", new Class[0], Void.TYPE);
            return;
        }
        this.problemCount = 0;
        this.bannerLayout.setBackgroundResource(R.drawable.img_anomaly_abnormal_bg);
        // 8 is View.GONE. All three rows are hidden first, and only rows whose check fails get
        // setAbnormalState afterwards.
        this.networkView.setVisibility(8);
        this.locationView.setVisibility(8);
        this.listenView.setVisibility(8);
        // Example: if network and listening fail but location passes, problemCount ends at 2 and
        // the count text shows "2".
        if (AnomalyDetector.getInstance().isNetworkAbnormal()) {
            this.networkView.setAbnormalState(getNetworkAbnormalText());
            this.problemCount++;
        }
        // The text builder below, which may attach a click listener to the location row, is
        // reached only when this check is true.
        if (AnomalyDetector.getInstance().isLocationAbnormal(this)) {
            this.locationView.setAbnormalState(getLocationAbnormalText());
            this.problemCount++;
        }
        if (AnomalyDetector.getInstance().isListenAbnormal(this)) {
            this.listenView.setAbnormalState(getListenAbnormalText());
            this.problemCount++;
        }
        this.suggestText.setText(R.string.anomaly_detection_suggest_abnormal);
        this.problemCountText.setText(String.valueOf(this.problemCount));
    }

    private String getListenAbnormalText() {
        // Returns a fixed string. Unlike the location text, it attaches no click action to its
        // row.
        return PatchProxy.isSupport(new Object[]{this}, this, changeQuickRedirect, false, "cf3b0d14298a90b2d73ceb9e7541e62d", 4611686018427387904L, new Class[]{Context.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{this}, this, changeQuickRedirect, false, "cf3b0d14298a90b2d73ceb9e7541e62d", new Class[]{Context.class}, String.class) : getString(R.string.anomaly_detection_listen_abnormal);
    }

    private String getLocationAbnormalText() {
        if (PatchProxy.isSupport(new Object[]{this}, this, changeQuickRedirect, false, "e7206e84cdebdf9400eba18737874b45", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{this}, this, changeQuickRedirect, false, "e7206e84cdebdf9400eba18737874b45", new Class[]{Context.class}, String.class);
        }
        // Both flags are read up front so the listener can be told which cause applies. When
        // permission is missing, the listener takes the permission route even if the service is
        // also off.
        boolean permissionMissing = !AnomalyDetector.getInstance().hasLocationPermission(this);
        boolean serviceDisabled = !AnomalyDetector.getInstance().isLocationServiceEnabled();
        if (permissionMissing || serviceDisabled) {
            this.locationView.setClickIconVisible(true);
            this.locationView.setOnClickListener(new LocationPermissionClickListener(this, permissionMissing));
            return getString(R.string.anomaly_detection_location_permission_abnormal);
        }
        // An empty detector result returns the generic check-failed text with no click action
        // attached.
        if (AnomalyDetector.getInstance().isLocationResultEmpty()) {
            return getString(R.string.anomaly_detection_check_abnormal);
        }
        String key = AnomalyDetector.getInstance().result.locationItem.key;
        String message = AnomalyDetector.getInstance().result.locationItem.message;
        // The key comparisons are exact and case-sensitive. Only POSITION and ACCURACY make the
        // row clickable, and this happens even when the message is empty and the fallback text is
        // returned.
        if (key != null && (key.equals("POSITION") || key.equals("ACCURACY"))) {
            this.locationView.setClickIconVisible(true);
            this.locationView.setOnClickListener(new LocationAccuracyClickListener(this));
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing message falls back to the
        // generic text.
        if (TextUtils.isEmpty(message)) {
            return getString(R.string.anomaly_detection_check_abnormal);
        }
        return message;
    }

    private String getNetworkAbnormalText() {
        return PatchProxy.isSupport(new Object[]{this}, this, changeQuickRedirect, false, "a2b509b877299bdaed693faab10bb334", 4611686018427387904L, new Class[]{Context.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{this}, this, changeQuickRedirect, false, "a2b509b877299bdaed693faab10bb334", new Class[]{Context.class}, String.class) : getString(R.string.anomaly_detection_network_abnormal);
    }

    public static void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "9fc2c0fe7572b3a9c36f73c383b407c0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "9fc2c0fe7572b3a9c36f73c383b407c0", new Class[]{Context.class}, Void.TYPE);
        } else {
            // No extras are passed, because the screen reads all of its data from AnomalyDetector.
            context.startActivity(new Intent(context, AnomalyDetectionActivity.class));
        }
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b7920f05585919e1747eafb14ce79283", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b7920f05585919e1747eafb14ce79283", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnomalyDetectionScanActivity.start(this);
        // Finishing after starting the scan screen takes this result page off the back stack, so
        // going back from the scan does not return to the old result.
        finish();
    }
}
