/*
 * Runs a bottom-sheet report screen: it reads the launch extras, builds a category grid and two
 * lazily inflated panels, then has a presenter load the categories. The presenter calls back
 * through the ReportView methods to show loading, retry, the list, errors, a received report id
 * and a cancel countdown. Tapping a leaf item builds ReportParams and a query string from the
 * current city and location and submits the params; a group item instead opens a sub-list. The
 * shared field url is set on item click, extended when the report id arrives and opened by
 * openWebView, so those steps must run in that order.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.location.LocationManager2;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.qcs.r.module.toolkit.DensityUtils;
import com.meituan.qcs.r.module.toolkit.SceneTypes;
import com.meituan.qcs.r.module.ugcreport.IUgcWebUrlService;
import com.meituan.qcs.r.module.ugcreport.R;
import com.meituan.qcs.r.module.ugcreport.bean.ReportCategory;
import com.meituan.qcs.r.module.ugcreport.bean.ReportListItem;
import com.meituan.qcs.r.module.ugcreport.bean.ReportParams;
import com.meituan.qcs.r.module.ugcreport.bean.ReportPayload;
import com.meituan.qcs.r.module.ugcreport.bean.ReportSubItem;
import com.meituan.qcs.r.module.ugcreport.widgets.BlankRecyclerView;
import com.meituan.qcs.r.module.widgets.ItemClickSupport;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

/**
 * Serves as the presenter's view, as the click listener for the buttons and backdrop, and as the
 * item listener for both the grid and the sub-page list.
 */
public class UgcReportActivity extends BaseActivity
        implements View.OnClickListener, UgcReportContract.ReportView, ItemClickSupport.OnItemClickListener {
    /**
     * Static hook passed to every PatchProxy guard in this class; when a guard reports support,
     * the call goes to PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Keys for the three launch extras, written by createIntent and read back by readIntent.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_NAVI_DATA = "extra_navi_data";
    /**
     * Milliseconds to wait after starting a slide-out before the next step runs, so the next panel
     * or action follows the outgoing animation.
     */
    public static final int DELAY_MS = 300;

    private static final String TAG = "UgcReportActivity";
    /**
     * Set by showLoading and cleared by hideLoading; retryLoad and the retry click check it so a
     * second loadData is not started while one is pending.
     */
    private boolean loading;
    /**
     * Launch mode, 0 unless the intent carries another value; 0 selects the full-height grid
     * layout, 1 filters the list down to the road report category, and the value is also sent in
     * ReportParams and as is_quick.
     */
    private int from;
    private String orderId;
    private String naviData;
    private IWebViewService webViewService;
    private IUgcWebUrlService urlService;
    /**
     * Query string for the web page, built when an item is submitted, extended with report_id in
     * onReportIdReceived and appended to the base URL in openWebView.
     */
    private String url;
    /**
     * Read by the sub-page inflate listener, so it must be set before the stub is first made
     * visible; onItemClicked assigns it before posting showSubPage.
     */
    private String subPageTitle;

    private UgcReportRecyclerViewAdapter adapter;
    /**
     * Created anew for each group click; the sub-page list receives it only when the stub
     * inflates.
     */
    private UgcReportSubPageAdapter subPageAdapter;

    private UgcReportContract.Presenter presenter;

    private View retryLoading;
    private ImageView loadingImage;
    private TextView loadingText;

    private RelativeLayout reportPage;
    private ViewStub subPageStub;
    /**
     * Stays null until subPageStub inflates; getVisibleView checks for null before reading its
     * visibility.
     */
    private View subPageView;
    private ViewStub successStub;

    private FrameLayout container;

    /**
     * Stays null until successStub inflates and bindNaviViews runs.
     */
    private View naviSuccessView;
    private Button okButton;
    private Button cancelButton;

    /**
     * Both services are looked up once at construction; openWebView checks each for null before
     * use.
     */
    public UgcReportActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8edcc04351ce383f364dc8d533167c48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8edcc04351ce383f364dc8d533167c48");
            return;
        }
        from = 0;
        webViewService = Magnet.getService(IWebViewService.class);
        urlService = Magnet.getService(IUgcWebUrlService.class);
    }

    /**
     * A null orderId is stored as an empty string, so readIntent reads a non-null order id from
     * intents built here; naviData is passed through unchanged.
     */
    public static Intent createIntent(Context context, int from, @Nullable String orderId, String naviData) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(from), orderId, naviData}, null, quickRedirect, true,
                "91525186090ab1b493467ac5a6d32215", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Integer(from), orderId, naviData}, null, quickRedirect, true,
                    "91525186090ab1b493467ac5a6d32215");
        }
        Intent intent = new Intent(context, UgcReportActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_ORDER_ID, orderId == null ? "" : orderId);
        intent.putExtra(EXTRA_NAVI_DATA, naviData);
        return intent;
    }

    public static void start(Context context, int from, @Nullable String orderId, String naviData) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(from), orderId, naviData}, null, quickRedirect, true,
                "37c33de35ae829c9795142dd06f626e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(from), orderId, naviData}, null, quickRedirect, true,
                    "37c33de35ae829c9795142dd06f626e2");
            return;
        }
        context.startActivity(createIntent(context, from, orderId, naviData));
    }

    /**
     * readIntent must run before initViews because initViews uses from to pick the grid layout,
     * and the presenter is created last because its callbacks, such as showLoadingView, touch
     * views that initViews looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false,
                "d156609ddf5f3f7ffe1b81282140dec3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false,
                    "d156609ddf5f3f7ffe1b81282140dec3");
            return;
        }
        super.onCreate(savedInstanceState);
        // Fades the activity in; closeActivity applies the matching fade-out.
        overridePendingTransition(R.anim.ugc_alpha_show, 0);
        setContentView(R.layout.ugc_activity_report);

        readIntent();
        initViews();
        presenter = new UgcReportPresenter(this, new UgcReportModel(), this);
        presenter.onAttachView(this);
        presenter.loadData();
    }

    /**
     * With no intent the fields keep their defaults: from stays 0 and the order id and navigation
     * data stay null.
     */
    private void readIntent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "7e5f3b265d104d3e8059bcef1339b69f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "7e5f3b265d104d3e8059bcef1339b69f");
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        from = intent.getIntExtra(EXTRA_FROM, 0);
        naviData = intent.getStringExtra(EXTRA_NAVI_DATA);
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
    }

    /**
     * Looks up the views, registers listeners and configures the grid and the two ViewStubs;
     * nothing here loads data.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "1a0a76ea37001fc72254d8a882049dfd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "1a0a76ea37001fc72254d8a882049dfd");
            return;
        }
        reportPage = findViewById(R.id.report_page);
        // Registering the panel as a click target makes it consume taps on itself, so only taps
        // outside it reach fl_container, which closes the sheet; onClick has no branch for this
        // id.
        reportPage.setOnClickListener(this);
        slideIn(reportPage);

        ImageButton closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        container = findViewById(R.id.fl_container);
        container.setOnClickListener(this);

        retryLoading = findViewById(R.id.retry_loading);
        retryLoading.setOnClickListener(this);
        loadingImage = findViewById(R.id.iv_retry_loading);
        loadingText = findViewById(R.id.tv_retry_loading);

        // Three-column grid; the span lookup below lets header rows take the whole width.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        BlankRecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The blank view's callback goes through retryLoad, so it obeys the same loading guard as
        // the retry button.
        recyclerView.setBlankListener(this::retryLoad);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Launch mode 0 gets the full-height layout; any other value gets the wrap-content layout.
        applyLayoutParams(recyclerView, from == 0);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(this);
        adapter = new UgcReportRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public int getSpanSize(int pos) {
                if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, quickRedirect, false,
                        "3e1cab77ab5021f6ce75c8e4f01d76f6", 4611686018427387904L)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, quickRedirect, false,
                            "3e1cab77ab5021f6ce75c8e4f01d76f6");
                }
                // A header position spans getSpanCount() columns, here 3, giving it a row of its
                // own; every other item takes one of the three columns.
                return adapter.isHeaderPosition(pos) ? layoutManager.getSpanCount() : 1;
            }
        });

        // The sub-page stub inflates the first time showSubPage makes it visible, and this
        // listener then binds the title and list once.
        subPageStub = findViewById(R.id.sub_page);
        subPageStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            private TextView titleView;
            private RecyclerView recyclerView;
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onInflate(ViewStub stub, View inflated) {
                if (PatchProxy.isSupport(new Object[]{stub, inflated}, this, quickRedirect, false,
                        "09f22ab2ce5dd5fb08335331c1757edc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{stub, inflated}, this, quickRedirect, false,
                            "09f22ab2ce5dd5fb08335331c1757edc");
                    return;
                }
                // Looked up through the activity after inflation, so the ids resolve within the
                // newly inflated panel.
                subPageView = findViewById(R.id.ll_subpage_panel);

                titleView = findViewById(R.id.tv_subpage_title);
                // Formats subPageTitle into the string resource and parses the result as HTML, so
                // markup in the resource is rendered.
                titleView.setText(Html.fromHtml(getString(R.string.ugc_report_sub_problem_title, subPageTitle)));
                recyclerView = findViewById(R.id.subpage_recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(UgcReportActivity.this));
                recyclerView.setAdapter(subPageAdapter);
                // Shares the activity's item listener; onItemClicked tells the two lists apart by
                // the stub's visibility, not by the parent argument.
                ItemClickSupport.addTo(recyclerView).setOnItemClickListener(UgcReportActivity.this);
            }
        });

        // The success panel stub inflates in showSuccessPage, which triggers bindNaviViews before
        // the countdown starts.
        successStub = findViewById(R.id.onroad_report_success_view);
        successStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                bindNaviViews(stub, inflated);
            }
        });
    }

    /**
     * Shows the spinner and reloads, but only when no load is pending.
     */
    public void retryLoad() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "a1f044c9262ffb9663732d701a07f94d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "a1f044c9262ffb9663732d701a07f94d");
            return;
        }
        if (!loading) {
            showLoading();
            presenter.loadData();
        }
    }

    /**
     * Binds the success panel's two buttons to onClick; it must run before showCancelCountdown,
     * which writes to cancelButton.
     */
    public void bindNaviViews(ViewStub stub, View view) {
        if (PatchProxy.isSupport(new Object[]{stub, view}, this, quickRedirect, false,
                "bc53745df1873a22a705af858e312a2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stub, view}, this, quickRedirect, false,
                    "bc53745df1873a22a705af858e312a2b");
            return;
        }
        naviSuccessView = findViewById(R.id.rl_navi_report_success);
        cancelButton = findViewById(R.id.btn_navi_report_cancel);
        cancelButton.setOnClickListener(this);
        okButton = findViewById(R.id.btn_navi_report_ok);
        okButton.setOnClickListener(this);
    }

    /**
     * Does nothing while a load is already marked as pending; otherwise it marks loading and swaps
     * in a spinning progress icon and the loading text. The null checks let it run before the
     * views are looked up.
     */
    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "523a0273055c3c1731eadda5f12ad0ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "523a0273055c3c1731eadda5f12ad0ac");
            return;
        }
        if (loading) {
            return;
        }

        loading = true;
        if (loadingImage != null) {
            loadingImage.setImageResource(R.drawable.ugc_ic_navi_report_progress);
            Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.ugc_self_rotate);
            loadingImage.startAnimation(rotateAnim);
        }
        if (loadingText != null) {
            loadingText.setText(getString(R.string.ugc_report_loading));
        }
    }

    /**
     * Clears the loading flag and restores the refresh icon with retry text, so retry_loading acts
     * as a retry button again.
     */
    private void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "2a96103977f5bfb8e44cab6d5a94da47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "2a96103977f5bfb8e44cab6d5a94da47");
            return;
        }
        loading = false;
        if (loadingImage != null) {
            loadingImage.clearAnimation();
            loadingImage.setImageDrawable(getResources().getDrawable(R.drawable.ugc_bg_btn_navi_report_refresh));
        }
        if (loadingText != null) {
            loadingText.setText(getString(R.string.ugc_report_retry));
        }
    }

    /**
     * Replaces the list's layout params, so the casts below read the RelativeLayout params just
     * set. Full-height mode matches the parent with a 14 dp top margin; the other mode wraps its
     * content with a 34 dp margin; both are placed below tv_title.
     */
    private void applyLayoutParams(final RecyclerView recyclerView, boolean fullScreen) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
                "71e57c3edc6ffda7936d8c7e2013ef76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Byte(fullScreen ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
                    "71e57c3edc6ffda7936d8c7e2013ef76");
            return;
        }
        if (fullScreen) {
            recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).topMargin = DensityUtils.dp2px(this, 14.0F);
        } else {
            recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).topMargin = DensityUtils.dp2px(this, 34.0F);
        }
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.tv_title);
    }

    /**
     * Detaches from the presenter so it stops calling back into this activity's views.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "c6167e00e1ed1310810e9503b2102555", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "c6167e00e1ed1310810e9503b2102555");
            return;
        }
        super.onDestroy();
        presenter.onDetachView(this);
    }

    /**
     * Replaces the presenter created in onCreate; the cast assumes the argument implements
     * UgcReportContract.Presenter.
     */
    @Override
    public void setPresenter(@Nullable BasePresenter basePresenter) {
        presenter = (UgcReportContract.Presenter) basePresenter;
    }

    /**
     * Makes the retry area visible in its loading state.
     */
    @Override
    public void showLoadingView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "59d3fe7dea6cd686a8558b82132e1263", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "59d3fe7dea6cd686a8558b82132e1263");
            return;
        }
        retryLoading.setVisibility(View.VISIBLE);
        showLoading();
    }

    @Override
    public void showReportList(ReportPayload payload) {
        if (PatchProxy.isSupport(new Object[]{payload}, this, quickRedirect, false,
                "eeb44aea696096581bf5936a9b95a9a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{payload}, this, quickRedirect, false,
                    "eeb44aea696096581bf5936a9b95a9a1");
            return;
        }
        retryLoading.setVisibility(View.GONE);
        // Opened with from == 1: keep only the road report category
        if (from == 1 && payload != null && payload.categories != null) {
            // Removes entries in place, so the caller's payload list is changed; null entries are
            // skipped and kept. For example, in mode 1 the list [A, road report, null] becomes
            // [road report, null].
            Iterator<ReportCategory> iter = payload.categories.iterator();
            while (iter.hasNext()) {
                ReportCategory category = iter.next();
                if (category == null) {
                    continue;
                }
                if (!category.name.equals(getString(R.string.ugc_report_road_report))) {
                    iter.remove();
                }
            }
        }
        adapter.setData(payload);
    }

    /**
     * Shows the retry area and resets it to its retry state so a tap can reload.
     */
    @Override
    public void showRetryView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "4b3bf9440adea3a7b0134280733b0652", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "4b3bf9440adea3a7b0134280733b0652");
            return;
        }
        retryLoading.setVisibility(View.VISIBLE);
        hideLoading();
    }

    /**
     * Close, backdrop and cancel all exit with animation; retry reloads under the loading guard;
     * OK slides the success panel out and opens the web page DELAY_MS later.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false,
                "752740bf656cbd92c92044b9dd6b701e", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false,
                    "752740bf656cbd92c92044b9dd6b701e");
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_close || id == R.id.fl_container || id == R.id.btn_navi_report_cancel) {
            exitWithAnimation();
        } else if (id == R.id.retry_loading) {
            if (!loading) {
                showLoading();
                presenter.loadData();
            }
        } else if (id == R.id.btn_navi_report_ok) {
            slideOut(naviSuccessView);
            naviSuccessView.postDelayed(this::openWebView, DELAY_MS);
        }
    }

    /**
     * Joins the base URL with the stored query string and opens it; the activity finishes in both
     * branches, so the sheet closes even when a service is missing.
     */
    public void openWebView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "9bfe4a7252098f49b48a2b42bd4c18bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "9bfe4a7252098f49b48a2b42bd4c18bd");
            return;
        }
        if (webViewService != null && urlService != null) {
            webViewService.open(this, urlService.getBaseUrl() + url);
        } else {
            QcsLogger.log(TAG, "WebViewActivityService is null.");
        }
        finish();
    }

    /**
     * City id falls back to 0 when no city info is available; the coordinates come from the
     * current location.
     */
    @Override
    public void onItemClicked(RecyclerView parent, int position, View view) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(position), view}, this, quickRedirect, false,
                "5c72bc273e4c898b66cd4eaf764ce90d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, new Integer(position), view}, this, quickRedirect, false,
                    "5c72bc273e4c898b66cd4eaf764ce90d");
            return;
        }
        CityInfo cityInfo = LocationManager2.getInstance().getCityInfo();
        int cityId = 0;
        if (cityInfo != null) {
            cityId = SceneTypes.toInt(cityInfo.getCityId());
        }

        QcsLocation location = LocationManager2.getInstance().getLocation();
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        // A ViewStub starts out GONE and only becomes visible in showSubPage, so GONE means the
        // click came from the main grid and position indexes the grid adapter.
        if (subPageStub.getVisibility() == View.GONE) {
            ReportListItem item = adapter.getItem(position);
            if (item == null || item.isHeader()) {
                return;
            }
            // Items without sub-items are submitted at once; items with sub-items open the
            // sub-list instead.
            if (item.getSubItems() == null) {
                ReportParams reportBean = buildReportBean(cityId, item.getReportType(), lat, lng, item.getReportOpt());
                presenter.submitReport(reportBean);
                // Stored for onReportIdReceived, which appends the report id to it.
                url = buildUrl(item.getReportOpt(), item.getReportType(), lat, lng, cityId);
            } else {
                subPageTitle = item.getTitle();
                subPageAdapter = new UgcReportSubPageAdapter();
                subPageAdapter.setItems(item.getSubItems());
                slideOut(reportPage);
                // Runs showSubPage after the grid's slide-out has begun.
                reportPage.postDelayed(this::showSubPage, DELAY_MS);
            }
        } else {
            // The sub-page is showing, so position indexes the sub-page adapter.
            ReportSubItem subItem = subPageAdapter.getItem(position);
            if (subItem == null) {
                return;
            }
            ReportParams reportBean = buildReportBean(cityId, subItem.getReportType(), lat, lng, subItem.getReportOpt());
            presenter.submitReport(reportBean);
            url = buildUrl(subItem.getReportOpt(), subItem.getReportType(), lat, lng, cityId);
        }
    }

    /**
     * Making the stub visible inflates it on the first call, and the inflate listener sets
     * subPageView before slideIn uses it.
     */
    public void showSubPage() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "d1742aa982a51fc8e16a13ba4a0c0864", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "d1742aa982a51fc8e16a13ba4a0c0864");
            return;
        }
        subPageStub.setVisibility(View.VISIBLE);
        slideIn(subPageView);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "ecdc7c0257ef1dd540c18c2ef6515ab3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "ecdc7c0257ef1dd540c18c2ef6515ab3");
            return;
        }
        exitWithAnimation();
    }

    /**
     * When getVisibleView finds no panel, which happens before the success panel is inflated, the
     * activity finishes without an animation.
     */
    private void exitWithAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "12fc913f036a80b6716dff9617a912a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "12fc913f036a80b6716dff9617a912a4");
            return;
        }
        View visibleView = getVisibleView();
        if (visibleView == null) {
            finish();
            return;
        }
        slideOut(visibleView);
        visibleView.postDelayed(this::closeActivity, DELAY_MS);
    }

    /**
     * Applies the fade-out after finish so the backdrop fades as the activity closes.
     */
    public void closeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "088677e0bd30a2ca49e6c3e37e6b632c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "088677e0bd30a2ca49e6c3e37e6b632c");
            return;
        }
        finish();

        overridePendingTransition(0, R.anim.ugc_alpha_dismiss);
    }

    /**
     * Copies the chosen item's type and option together with the launch state; status, version,
     * platform and taskScene are fixed values sent with every report.
     */
    private ReportParams buildReportBean(int cityId, int reportType, double lat, double lng, int reportOpt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cityId), new Integer(reportType), new Double(lat), new Double(lng), new Integer(reportOpt)}, this, quickRedirect, false,
                "40fc3603bec507a420e6f104bae2d3c4", 4611686018427387904L)) {
            return (ReportParams) PatchProxy.accessDispatch(new Object[]{new Integer(cityId), new Integer(reportType), new Double(lat), new Double(lng), new Integer(reportOpt)}, this, quickRedirect, false,
                    "40fc3603bec507a420e6f104bae2d3c4");
        }
        ReportParams reportBean = new ReportParams();
        reportBean.cityId = cityId;
        reportBean.reportType = reportType;
        reportBean.status = 0;
        reportBean.from = from;
        reportBean.lat = lat;
        reportBean.lng = lng;
        reportBean.orderId = orderId;
        reportBean.version = 1;
        reportBean.platform = 21;
        reportBean.reportOpt = reportOpt;
        reportBean.naviData = naviData;
        reportBean.taskScene = 1;
        reportBean.appInfo = AppInfo.getAppInfo();
        return reportBean;
    }

    /**
     * Starts with '?' so openWebView can append it straight to the base URL. Example: mode 0,
     * option 2, type 5, lat 39.9, lng 116.4, city 1, order id "42" gives
     * ?is_quick=0&report_opt=2&report_type=5&lat=39.9&lng=116.4&city_id=1&o_id=42. A null orderId
     * is written as the text null.
     */
    private String buildUrl(int reportOpt, int reportType, double lat, double lng, int cityId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reportOpt), new Integer(reportType), new Double(lat), new Double(lng), new Integer(cityId)}, this, quickRedirect, false,
                "2b6bcd23e3d001829e64c189cc36fd2a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(reportOpt), new Integer(reportType), new Double(lat), new Double(lng), new Integer(cityId)}, this, quickRedirect, false,
                    "2b6bcd23e3d001829e64c189cc36fd2a");
        }
        return "?" +
                "is_quick=" + from
                + "&report_opt=" + reportOpt
                + "&report_type=" + reportType
                + "&lat=" + lat
                + "&lng=" + lng
                + "&city_id=" + cityId
                + "&o_id=" + orderId;
    }

    /**
     * Appends the id to the stored query, for example ...&o_id=42 becomes ...&o_id=42&report_id=7,
     * then slides the current panel out and shows the success panel DELAY_MS later.
     */
    @Override
    public void onReportIdReceived(String reportId) {
        if (PatchProxy.isSupport(new Object[]{reportId}, this, quickRedirect, false,
                "3dac64e2ea099b73cb48fa7a32834906", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reportId}, this, quickRedirect, false,
                    "3dac64e2ea099b73cb48fa7a32834906");
            return;
        }
        url += "&report_id=" + reportId;
        final View visible = getVisibleView();
        slideOut(visible);
        visible.postDelayed(() -> showSuccessPage(), DELAY_MS);
    }

    /**
     * Checks the main grid first, then the sub-page, and otherwise returns the success panel,
     * which is null until its stub inflates.
     */
    private View getVisibleView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "e32f555f4a2c9b3970e197c7a946d95d", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "e32f555f4a2c9b3970e197c7a946d95d");
        }
        View visibleView;
        if (reportPage.getVisibility() == View.VISIBLE) {
            visibleView = reportPage;
        } else if (subPageView != null && subPageView.getVisibility() == View.VISIBLE) {
            visibleView = subPageView;
        } else {
            visibleView = naviSuccessView;
        }
        return visibleView;
    }

    /**
     * Makes the backdrop fully transparent and not clickable, so taps outside no longer close the
     * sheet, then inflates and slides in the success panel before starting the countdown, whose
     * ticks need cancelButton.
     */
    private void showSuccessPage() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "089716c243b2c711fc592909577e83d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "089716c243b2c711fc592909577e83d4");
            return;
        }
        container.setBackgroundColor(Color.parseColor("#00000000"));
        container.setClickable(false);

        successStub.setVisibility(View.VISIBLE);
        slideIn(naviSuccessView);
        presenter.startCountdown();
    }

    /**
     * Null errors are ignored; otherwise the formatted message is shown as a toast.
     */
    @Override
    public void showError(ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false,
                "d4dae38cbc8737eea5bc8b015279a7e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false,
                    "d4dae38cbc8737eea5bc8b015279a7e6");
            return;
        }
        if (e != null) {
            QcsToast.showToast(this, e.formatErrorMessage());
        }
    }

    /**
     * Writes the remaining seconds into the cancel button's HTML-formatted label; cancelButton
     * exists only after the success panel has been inflated.
     */
    @Override
    public void showCancelCountdown(long seconds) {
        if (PatchProxy.isSupport(new Object[]{new Long(seconds)}, this, quickRedirect, false,
                "7b80bf54fb6f5ce01e4634975c64f398", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(seconds)}, this, quickRedirect, false,
                    "7b80bf54fb6f5ce01e4634975c64f398");
            return;
        }
        cancelButton.setText(Html.fromHtml(getString(R.string.ugc_report_issue_cancel, seconds)));
    }

    /**
     * Slides the success panel out, then closes the activity with its fade-out.
     */
    @Override
    public void dismissNaviSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false,
                "6047e82060e65566bfd7dfa50ef3eb30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "6047e82060e65566bfd7dfa50ef3eb30");
            return;
        }
        slideOut(naviSuccessView);
        naviSuccessView.postDelayed(this::closeActivity, DELAY_MS);
    }

    /**
     * Null views are ignored; the view is made visible before the slide-in animation starts.
     */
    private void slideIn(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false,
                "2a6a3f13be3c1de9da9e977e85ee4d28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false,
                    "2a6a3f13be3c1de9da9e977e85ee4d28");
            return;
        }
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        view.startAnimation(slideInAnim);
    }

    /**
     * Null views are ignored. The view stays VISIBLE while it animates, so getVisibleView still
     * returns it until the delayed hide runs.
     */
    private void slideOut(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false,
                "e1ed05d2e74677f7c565fe8514707602", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false,
                    "e1ed05d2e74677f7c565fe8514707602");
            return;
        }
        if (view == null) {
            return;
        }
        Animation slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        view.startAnimation(slideOutAnimation);
        // Hide the view once the slide-out animation has finished
        view.postDelayed(() -> hideView(view), slideOutAnimation.getDuration());
    }

    /**
     * Static so it can be called with any view; it sets the view to GONE, which removes it from
     * layout.
     */
    public static void hideView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, quickRedirect, true,
                "5a5a4b16e18eef3914e31be8a2b967ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, quickRedirect, true,
                    "5a5a4b16e18eef3914e31be8a2b967ac");
            return;
        }
        view.setVisibility(View.GONE);
    }
}
