/*
 * Shows the about screen: a list of agreement rows followed by one update row, a version label,
 * and a developer label that is visible only when a feature toggle is on. onCreate builds the
 * list, seeds titles and urls with three local agreement entries, then creates the presenter and
 * attaches this activity as its view. The presenter reports back through showAgreements,
 * showVersion, showUpdateStatus and showUpToDateToast. titles and urls are parallel lists: a tap
 * on row i opens urls.get(i) in a web view, and a tap on any later row asks the presenter to check
 * for updates. clickedIndex carries that tapped position over to showUpdateStatus, which repaints
 * the row.
 */
package com.meituan.qcs.r.android.ui.settings.about;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.common.AppInfoProvider;
import com.meituan.qcs.r.android.ui.common.UpdateInfoProvider;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.toolkit.FeatureToggle;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.r.module.widgets.IndexScrollBinder;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity implements View.OnClickListener,
        AboutContract.DrawerView, IndexScrollBinder.OnItemClickListener {
    /**
     * Redirect handle read by this class's own PatchProxy.isSupport checks. When a check reports
     * support, accessDispatch handles the call and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Adapter position of the last tap that started an update check. showUpdateStatus passes it to
     * the adapter as the row to repaint. It stays 0 until such a tap.
     */
    private int clickedIndex;
    private AboutContract.DrawerPresenter presenter;
    private AboutAdapter adapter;

    private TextView devView;
    private TextView logoView;

    /**
     * Parallel to urls: index i of titles labels the row whose link is index i of urls. Both lists
     * are created empty in the constructor, appended to in onCreate, and replaced wholesale by
     * showAgreements.
     */
    private List<String> titles;
    private List<String> urls;

    public AboutActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cb4adfd687e4572e0a7443edd92b4cd6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cb4adfd687e4572e0a7443edd92b4cd6", new Class[0], Void.TYPE);
        } else {
            // Created here so onCreate can append the local agreement entries to them.
            this.titles = new ArrayList();
            this.urls = new ArrayList();
        }
    }

    /**
     * Opens this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void start(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "9a0bce3f83bf33dd3cc828359ce005dd", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "9a0bce3f83bf33dd3cc828359ce005dd", new Class[]{Activity.class}, Void.TYPE);
        } else {
            activity.startActivity(new Intent(activity, AboutActivity.class));
        }
    }

    /**
     * Keeps the base toolbar setup, then turns on the back button and sets the about title.
     */
    @Override // com.meituan.qcs.r.module.base.BaseActivity
    public final void initToolbar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, patchRedirect, false, "0fba7d72c0ebea94d5c6c7873404e75a", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, patchRedirect, false, "0fba7d72c0ebea94d5c6c7873404e75a", new Class[]{TitleBar.class}, Void.TYPE);
            return;
        }
        super.initToolbar(titleBar);
        titleBar.setBackVisible(true).setTitle(R.string.about_title);
    }

    /**
     * Setup runs in a fixed order: views and adapter, then the local agreement lists, then the dev
     * label, and the presenter last. setPresenter stores the presenter before attachView, so a
     * view callback during attach finds adapter, logoView, the lists and presenter already set.
     * The adapter gets no items here, so its row count stays 0 until showAgreements or
     * refreshAgreements calls setItems.
     */
    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "3211237e61fab699ea65ab771dfc520a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "3211237e61fab699ea65ab771dfc520a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        // Each nested PatchProxy check guards one setup step. A registered redirect can therefore
        // replace that step alone while the rest of onCreate still runs.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "61a7040d8c29657952e64c14b7b6ffe4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "61a7040d8c29657952e64c14b7b6ffe4", new Class[0], Void.TYPE);
        } else {
            this.devView = (TextView) findViewById(R.id.tv_dev);
            this.logoView = (TextView) findViewById(R.id.tv_logo);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_about);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.adapter = new AboutAdapter(this);
            // The adapter serves as divider callback, so no divider is drawn under the last row,
            // the update row. Dividers are 0.5 dp high and inset 15 dp from the left, both
            // converted to pixels for this display.
            CommonDividerDecoration commonDividerDecoration = new CommonDividerDecoration();
            commonDividerDecoration.setDividerCallback(this.adapter);
            commonDividerDecoration.setDivider(new ColorDrawable(getResources().getColor(R.color.strokeLineColor)));
            commonDividerDecoration.setMarginLeft(DisplayUtils.dp2px(this, 15.0f));
            commonDividerDecoration.setDividerHeight(DisplayUtils.dp2px(this, 0.5f));
            recyclerView.setAdapter(this.adapter);
            recyclerView.addItemDecoration(commonDividerDecoration);
            // Row taps come back through IndexScrollBinder as onItemClick calls that carry the
            // adapter position.
            IndexScrollBinder.attach(recyclerView).setOnItemClickListener(this);
        }
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f307b4fc044ffa57167a5dceece726e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f307b4fc044ffa57167a5dceece726e3", new Class[0], Void.TYPE);
        } else {
            // Titles and URLs are appended in the same order (service standard, software
            // agreement, insurance), so index i matches in both lists. Each URL is the server base
            // URL plus a fixed path, unless the Constants.ServerUrls redirect supplies the string
            // instead.
            this.titles.add(getString(R.string.settings_service_standard));
            this.titles.add(getString(R.string.settings_software_agreement));
            this.titles.add(getString(R.string.settings_insurance));
            this.urls.add(PatchProxy.isSupport(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "d9a162a88b14ea2996610a61cf341928", 4611686018427387904L, new Class[0], String.class)
                    ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "d9a162a88b14ea2996610a61cf341928", new Class[0], String.class)
                    : Constants.ServerUrls.getBaseUrl() + "/serviceProtocol");
            this.urls.add(PatchProxy.isSupport(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "4229b5badb5a88d9a6ef76bf1eab04a1", 4611686018427387904L, new Class[0], String.class)
                    ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "4229b5badb5a88d9a6ef76bf1eab04a1", new Class[0], String.class)
                    : Constants.ServerUrls.getBaseUrl() + "/softProtocol");
            this.urls.add(PatchProxy.isSupport(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "6a473dce0d325b64d632f6e1bbd7c964", 4611686018427387904L, new Class[0], String.class)
                    ? (String) PatchProxy.accessDispatch(new Object[0], null, Constants.ServerUrls.patchRedirect, true, "6a473dce0d325b64d632f6e1bbd7c964", new Class[0], String.class)
                    : Constants.ServerUrls.getBaseUrl() + "/insuranceProtocol");
        }
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d1f96209390839f3fcfe37a2ff2ff2c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d1f96209390839f3fcfe37a2ff2ff2c4", new Class[0], Void.TYPE);
        } else {
            // The "dev_enabled" toggle defaults to false, so the dev label is View.GONE (8) unless
            // the toggle returns true, which gives View.VISIBLE (0). The flag reaches PatchProxy
            // boxed as a byte, 1 or 0.
            boolean devEnabled = FeatureToggle.getInstance().getBoolean("dev_enabled", false);
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(devEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "dd5d63bc7c313398a2478d0c742a41c7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Byte.valueOf(devEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "dd5d63bc7c313398a2478d0c742a41c7", new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                this.devView.setVisibility(devEnabled ? 0 : 8);
            }
        }
        // The presenter is built from app info, update info and a model. It is stored through
        // setPresenter before attachView, so callbacks that use presenter can reach it.
        HeatMapPresenterImpl drawerPresenter = new HeatMapPresenterImpl(this, new AppInfoProvider(this), new UpdateInfoProvider(this), new HeatMapModel());
        setPresenter(drawerPresenter);
        this.presenter.attachView(this);
    }

    /**
     * Replaces both lists with the presenter's lists, keeping the references it was given. It
     * sends the titles to the adapter, then asks the presenter for the version. For example, three
     * titles give rows 0 to 2 for agreements and row 3 for the update entry.
     */
    @Override // AboutContract.DrawerView
    public final void showAgreements(List<String> list, List<String> list2) {
        if (PatchProxy.isSupport(new Object[]{list, list2}, this, patchRedirect, false, "8f8b4a1cb457fd28eaf75d36aab3a673", 4611686018427387904L, new Class[]{List.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, list2}, this, patchRedirect, false, "8f8b4a1cb457fd28eaf75d36aab3a673", new Class[]{List.class, List.class}, Void.TYPE);
            return;
        }
        this.titles = list;
        this.urls = list2;
        this.adapter.setItems(this.titles);
        this.presenter.loadVersion();
    }

    /**
     * Re-sends the current titles to the adapter and reloads the version, but does nothing while
     * either list is empty. After onCreate both lists hold three entries, so a refresh shows them
     * even if showAgreements never ran.
     */
    @Override // AboutContract.DrawerView
    public final void refreshAgreements() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c078cd83000c7009caad6c2c3cb35614", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c078cd83000c7009caad6c2c3cb35614", new Class[0], Void.TYPE);
        } else if (this.titles.isEmpty() || this.urls.isEmpty()) {
        } else {
            this.adapter.setItems(this.titles);
            this.presenter.loadVersion();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "95e113b85e0a5998744c5520b549d118", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "95e113b85e0a5998744c5520b549d118", new Class[]{View.class}, Void.TYPE);
        } else {
            view.getId();
        }
    }

    /**
     * Taps are ignored until the adapter exists and urls is non-empty. A position below
     * urls.size() opens that URL in WebViewActivity and returns. With three URLs, positions 0 to 2
     * open pages, while position 3 stores 3 in clickedIndex and starts the presenter's update
     * check.
     */
    @Override // com.meituan.qcs.r.module.widgets.IndexScrollBinder.OnItemClickListener
    public final void onItemClick(RecyclerView recyclerView, int i, View view) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, Integer.valueOf(i), view}, this, patchRedirect, false, "4283c10e09d10336627b57818d23af92", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, Integer.valueOf(i), view}, this, patchRedirect, false, "4283c10e09d10336627b57818d23af92", new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE);
        } else if (this.adapter == null || this.urls.isEmpty()) {
        } else {
            if (i < this.urls.size()) {
                WebViewActivity.start(this, this.urls.get(i));
                return;
            }
            // the row after the agreements is the update row
            this.clickedIndex = i;
            this.presenter.checkUpdate();
        }
    }

    /**
     * true paints the row at clickedIndex with the need-update text, white on the primary color.
     * false shows the up-to-date text in the tertiary text color on a transparent background. The
     * adapter keeps these values for later rebinds.
     */
    @Override // AboutContract.DrawerView
    public final void showUpdateStatus(boolean z) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a0f01cf9651c8a53291e0264ba3fb147", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a0f01cf9651c8a53291e0264ba3fb147", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (z) {
            this.adapter.setUpdateStatus(this.clickedIndex, getString(R.string.settings_need_update), getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimary));
        } else {
            this.adapter.setUpdateStatus(this.clickedIndex, getString(R.string.settings_up_to_date), getResources().getColor(R.color.textColorTertiary), getResources().getColor(R.color.transparent));
        }
    }

    /**
     * A null or empty version leaves the logo label unchanged. Otherwise the version is formatted
     * into the settings_version_name string.
     */
    @Override // AboutContract.DrawerView
    public final void showVersion(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "c8cf47b1f5ea9c91e0f84e32347764b1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "c8cf47b1f5ea9c91e0f84e32347764b1", new Class[]{String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(str)) {
        } else {
            this.logoView.setText(getString(R.string.settings_version_name, new Object[]{str}));
        }
    }

    /**
     * Shows the up-to-date toast text taken from resources.
     */
    @Override // AboutContract.DrawerView
    public final void showUpToDateToast(boolean z, String str) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), str}, this, patchRedirect, false, "f645219892af492a6519277381ad78d0", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), str}, this, patchRedirect, false, "f645219892af492a6519277381ad78d0", new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
        } else {
            ToastUtils.show(this, getString(R.string.settings_up_to_date_toast));
        }
    }

    /**
     * Casts without a check, so the argument must implement AboutContract.DrawerPresenter or a
     * ClassCastException is thrown.
     */
    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (AboutContract.DrawerPresenter) basePresenter;
    }

    /**
     * Runs the base teardown first, then detaches this activity from the presenter it was attached
     * to in onCreate.
     */
    @Override // android.app.Activity
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "31486643d77999ed3999ffd5c01013dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "31486643d77999ed3999ffd5c01013dc", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        this.presenter.detachView(this);
    }
}
