package com.meituan.qcs.r.module.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of the module pages. Before the content view is set it asks configureBaseActivity for
 * page options; after it is set it builds one {@link TitleBar}, lets every title-bar hook of the
 * subclass fill it (pages name that hook differently), and drives the support action bar with it.
 * needTitleBar() false, or a config with the toolbar off, hides the action bar. It also offers
 * toasts.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final ActivityConfig activityConfig = new ActivityConfig();

    private final ActionBarHelper titleBar = new ActionBarHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureBaseActivity(activityConfig);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        setupTitleBarInternal();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupTitleBarInternal();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupTitleBarInternal();
    }

    private void setupTitleBarInternal() {
        ActionBar actionBar = getSupportActionBar();
        if (!needTitleBar() || !activityConfig.toolbarEnabled) {
            if (actionBar != null) {
                actionBar.hide();
            }
            return;
        }
        initToolbar();
        initToolbar(titleBar);
        initTitleBar(titleBar);
        configureTitleBar((TitleBar) titleBar);
        configureTitleBar((ActionBarConfig) titleBar);
        setupTitleBar(titleBar);
        setTitleBar(titleBar);
        setupTitle(titleBar);
        configTitleBar(titleBar);
        setupActionBar((TitleBar) titleBar);
        setupActionBar((ActionBarHelper) titleBar);
        attachPresenter(titleBar);
        configActionBar(titleBar);
        configureToolbar(titleBar);
        if (actionBar != null) {
            actionBar.show();
            titleBar.attach(actionBar);
            // The window's bar is the title bar: the toolbar of a layout that pages on a
            // no-action-bar theme share (cancel, settings, about, feedback) would be a second one.
            View toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The page's title bar; settings made on it show at once. */
    public TitleBar getTitleBar() {
        return titleBar;
    }

    // ---- page hooks, each called once per setContentView ----

    /** Page options (e.g. no toolbar); called from onCreate before the content view. */
    public void configureBaseActivity(ActivityConfig config) {
    }

    /** False hides the title bar. */
    public boolean needTitleBar() {
        return true;
    }

    protected void initToolbar() {
    }

    public void initToolbar(TitleBar titleBar) {
    }

    protected void initTitleBar(TitleBar titleBar) {
    }

    public void configureTitleBar(TitleBar titleBar) {
    }

    public void configureTitleBar(ActionBarConfig actionBarConfig) {
    }

    public void setupTitleBar(TitleBar titleBar) {
    }

    public void setTitleBar(TitleBar titleBar) {
    }

    public void setupTitle(TitleBar titleBar) {
    }

    public void configTitleBar(TitleBar titleBar) {
    }

    public void setupActionBar(TitleBar titleBar) {
    }

    protected void setupActionBar(ActionBarHelper actionBarHelper) {
    }

    public void configActionBar(ActionBarConfig actionBarConfig) {
    }

    public void configureToolbar(ActionBarConfig actionBarConfig) {
    }

    public void attachPresenter(TitleBar titleBar) {
    }

    // ---- page time: shown from the last onResume to the last onStop ----

    private long pageStartTime;
    private long pageEndTime;

    @Override
    protected void onResume() {
        super.onResume();
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        pageEndTime = System.currentTimeMillis();
        super.onStop();
    }

    public long getPageStartTime() {
        return pageStartTime;
    }

    public long getPageEndTime() {
        return pageEndTime;
    }

    public long getStartTime() {
        return pageStartTime;
    }

    public long getEndTime() {
        return pageEndTime;
    }

    // ---- loading and toasts ----

    public void showToast(CharSequence text) {
        if (!TextUtils.isEmpty(text) && !ActivityUtils.isInvalid(this)) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
