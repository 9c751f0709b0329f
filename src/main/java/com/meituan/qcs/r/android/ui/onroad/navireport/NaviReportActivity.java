/*
 * Runs a slide-up panel where a driver picks a navigation problem and reports it for the current
 * order. start() packs the entry mode, order id and navigation data into the intent, and
 * onCreate() reads them, builds the views, then asks the presenter to load the report categories.
 * The presenter calls back onRequestStart, onInfoLoaded or onLoadFailed, and onInfoLoaded flattens
 * the categories into a three-column grid. A tap either submits a TrafficInfo right away or opens
 * a sub-page list of finer problems, which submits in turn. Panels are swapped by slide
 * animations, each followed by a runnable posted 300 ms later, and currentPageView() works out
 * from visibility which panel is on screen.
 */
package com.meituan.qcs.r.android.ui.onroad.navireport;

import android.app.Activity;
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

import com.meituan.qcs.android.location.base.model.LocationInfo;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.location.NaviReportInfo;
import com.meituan.qcs.r.android.model.location.NaviReportProblem;
import com.meituan.qcs.r.android.model.location.NaviReportSubProblem;
import com.meituan.qcs.r.android.model.location.NaviReportType;
import com.meituan.qcs.r.android.model.location.TrafficInfo;
import com.meituan.qcs.r.android.utils.CityIdParser;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.android.utils.NavigationAppChecker;
import com.meituan.qcs.r.android.widget.BlankRecyclerView;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.IndexScrollBinder;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the contract view, as the click listener for its own panels and as the item-click
 * listener for both lists. onClick dispatches by view id, and onItemClick dispatches by which list
 * is active.
 */
public class NaviReportActivity extends BaseActivity
        implements View.OnClickListener, NaviReportContract.View, IndexScrollBinder.OnItemClickListener {
    /**
     * Redirect slot read by every PatchProxy.isSupport check below. When a check succeeds, the
     * call goes to accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra keys shared by start(), which writes them, and initIntentData(), which reads them
     * back, so both must use these same constants.
     */
    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_NAVI_DATA = "extra_navi_data";

    /**
     * Entry mode from EXTRA_FROM, defaulting to 0. Mode 0 gives a full-height grid, and mode 1
     * keeps only the road-report category. The raw value is also sent as isQuick and as the
     * is_quick parameter.
     */
    private int reportFrom;
    private String orderId;
    /**
     * Passed through unchanged into TrafficInfo.naviData.
     */
    private String naviData;

    /**
     * The grid panel, shown from the start. subPageView and successView stay null until their
     * ViewStubs inflate.
     */
    private RelativeLayout reportPageView;
    View subPageView;
    private View successView;
    /**
     * Backdrop behind the panels, where a tap closes the page. showSuccess makes it transparent
     * and unclickable.
     */
    private FrameLayout containerLayout;

    private BlankRecyclerView recyclerView;
    private View loadingView;
    private ImageView loadingIcon;
    private TextView loadingText;
    /**
     * onItemClick reads this stub's visibility. While it reports GONE, taps are taken to come from
     * the main grid.
     */
    ViewStub subPageStub;
    private ViewStub successStub;
    private Button cancelButton;
    private Button okButton;

    /**
     * Set when a problem with sub-items is tapped. The sub-page inflate listener reads it to fill
     * the sub-page title.
     */
    private String problemName;

    private NaviReportRecyclerViewAdapter adapter;
    private NaviReportSubPageAdapter subPageAdapter;
    private NaviReportContract.Presenter presenter;

    /**
     * Query string starting with "?". It is built when a report is submitted, and "&report_id=" is
     * appended once the presenter confirms the submission.
     */
    String reportUrl;
    /**
     * Set by showLoading and cleared only by onLoadFailed. It stops the retry view, the page tap
     * and the blank listener from firing duplicate loads. A successful load leaves it true.
     */
    private boolean loading;

    /**
     * Sets the default regular entry mode before any intent data is read.
     */
    public NaviReportActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1d194a677d683adc844f0227b684631", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1d194a677d683adc844f0227b684631", new Class[0], Void.TYPE);
            return;
        }
        this.reportFrom = 0;
    }

    /**
     * Static accessors that take the activity as an argument. The anonymous listeners in initView
     * reach private state through them. Each setter returns the value it stored.
     */
    public static View setSubPageView(NaviReportActivity activity, View subPageView) {
        activity.subPageView = subPageView;
        return subPageView;
    }

    public static Button setCancelButton(NaviReportActivity activity, Button cancelButton) {
        activity.cancelButton = cancelButton;
        return cancelButton;
    }

    public static boolean isLoading(NaviReportActivity activity) {
        return activity.loading;
    }

    public static View setSuccessView(NaviReportActivity activity, View successView) {
        activity.successView = successView;
        return successView;
    }

    public static Button setOkButton(NaviReportActivity activity, Button okButton) {
        activity.okButton = okButton;
        return okButton;
    }

    public static void showLoading(NaviReportActivity activity) {
        activity.showLoading();
    }

    public static NaviReportContract.Presenter getPresenter(NaviReportActivity activity) {
        return activity.presenter;
    }

    public static NaviReportRecyclerViewAdapter getAdapter(NaviReportActivity activity) {
        return activity.adapter;
    }

    public static String getProblemName(NaviReportActivity activity) {
        return activity.problemName;
    }

    public static NaviReportSubPageAdapter getSubPageAdapter(NaviReportActivity activity) {
        return activity.subPageAdapter;
    }

    public static Button getCancelButton(NaviReportActivity activity) {
        return activity.cancelButton;
    }

    public static Button getOkButton(NaviReportActivity activity) {
        return activity.okButton;
    }

    /**
     * Opens the page with a fade-in enter animation and no exit animation for the caller. Null
     * orderId or naviData are passed on as-is, and the URL builder later writes them as the text
     * "null".
     */
    public static void start(Activity activity, int from, String orderId, String naviData) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(from), orderId, naviData}, null, changeQuickRedirect, true, "a4be4a662806c3f1baf179efa9f29269", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(from), orderId, naviData}, null, changeQuickRedirect, true, "a4be4a662806c3f1baf179efa9f29269", new Class[]{Activity.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, NaviReportActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_NAVI_DATA, naviData);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.alpha_show, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0f87f5b8a6df748ca7bba900cc653f2f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0f87f5b8a6df748ca7bba900cc653f2f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The order matters: initView reads reportFrom, so the intent is read first. Presenter
        // callbacks use loadingView, so the views must exist before loadData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_report);
        initIntentData();
        initView();
        this.presenter = new NaviReportPresenterImpl(this, new NaviReportModel(), this);
        // The view is attached before the first load so the presenter's callbacks have a target.
        this.presenter.attachView(this);
        this.presenter.loadData();
    }

    private void initIntentData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eeb56060d9c65d1b07457c30c1ab3b4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eeb56060d9c65d1b07457c30c1ab3b4c", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        // When there is no intent, orderId and naviData stay null and reportFrom stays 0.
        if (intent != null) {
            this.reportFrom = intent.getIntExtra(EXTRA_FROM, 0);
            this.orderId = intent.getStringExtra(EXTRA_ORDER_ID);
            this.naviData = intent.getStringExtra(EXTRA_NAVI_DATA);
        }
    }

    private void initView() {
        BlankRecyclerView blankRecyclerView;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4eb0519f0f4fef2fa30fc9b487cecef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4eb0519f0f4fef2fa30fc9b487cecef", new Class[0], Void.TYPE);
            return;
        }
        this.reportPageView = (RelativeLayout) findViewById(R.id.report_page);
        this.reportPageView.setOnClickListener(this);
        // The grid panel slides up from the bottom as soon as the page opens.
        slideInView(this.reportPageView);
        ((ImageButton) findViewById(R.id.btn_close)).setOnClickListener(this);
        this.containerLayout = (FrameLayout) findViewById(R.id.fl_container);
        this.containerLayout.setOnClickListener(this);
        this.loadingView = findViewById(R.id.retry_loading);
        this.loadingView.setOnClickListener(this);
        this.loadingIcon = (ImageView) findViewById(R.id.iv_retry_loading);
        this.loadingText = (TextView) findViewById(R.id.tv_retry_loading);
        // Three columns. The span lookup below lets header rows take all three.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        this.recyclerView = (BlankRecyclerView) findViewById(R.id.recycler_view);
        // When the list's blank listener fires and no load is running, loading restarts, the same
        // as tapping the retry view.
        this.recyclerView.setBlankListener(new BlankRecyclerView.BlankListener() {
            @Override
            public final void onBlank() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c8f8cab47c0fb3e3c03abf37fb63282", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c8f8cab47c0fb3e3c03abf37fb63282", new Class[0], Void.TYPE);
                    return;
                }
                if (!NaviReportActivity.isLoading(NaviReportActivity.this)) {
                    NaviReportActivity.showLoading(NaviReportActivity.this);
                    NaviReportActivity.getPresenter(NaviReportActivity.this).loadData();
                }
            }
        });
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        BlankRecyclerView blankRecyclerView2 = this.recyclerView;
        // The regular entry fills the page; the quick entry wraps its content
        if (PatchProxy.isSupport(new Object[]{blankRecyclerView2, new Byte(this.reportFrom == 0 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "0bc90f747a30eb7b9906a3f58a0a2b51", 4611686018427387904L, new Class[]{RecyclerView.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{blankRecyclerView2, new Byte(this.reportFrom == 0 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "0bc90f747a30eb7b9906a3f58a0a2b51", new Class[]{RecyclerView.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // In the layout params, -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The regular entry
            // gets a 14 dp top margin and the quick entry 34 dp. Both are then placed below
            // tv_title by rule 3, RelativeLayout.BELOW.
            if (this.reportFrom == 0) {
                blankRecyclerView2.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                ((RelativeLayout.LayoutParams) blankRecyclerView2.getLayoutParams()).topMargin = DisplayUtils.dp2px(this, 14.0f);
                blankRecyclerView = blankRecyclerView2;
            } else {
                blankRecyclerView = blankRecyclerView2;
                blankRecyclerView2.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                ((RelativeLayout.LayoutParams) blankRecyclerView2.getLayoutParams()).topMargin = DisplayUtils.dp2px(this, 34.0f);
            }
            ((RelativeLayout.LayoutParams) blankRecyclerView.getLayoutParams()).addRule(3, R.id.tv_title);
        }
        // Item taps on the grid reach onItemClick with the adapter position.
        IndexScrollBinder.bind(this.recyclerView).setOnItemClickListener(this);
        this.adapter = new NaviReportRecyclerViewAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // Header positions take the full span count of 3, and problem items take 1. For example, a
        // header plus four problems lays out as the header row, a row of three, then a row of one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "ae69fea148d6bb683279e6f728361403", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "ae69fea148d6bb683279e6f728361403", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
                }
                if (NaviReportActivity.getAdapter(NaviReportActivity.this).isHeaderPosition(position)) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        // Runs once, when the sub-page stub inflates. It needs problemName and subPageAdapter
        // already set, and onItemClick sets both before it posts the action that shows the
        // sub-page.
        this.subPageStub = (ViewStub) findViewById(R.id.sub_page);
        this.subPageStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            private RecyclerView subPageRecycler;
            private TextView titleView;

            @Override
            public final void onInflate(ViewStub stub, View inflated) {
                if (PatchProxy.isSupport(new Object[]{stub, inflated}, this, changeQuickRedirect, false, "355566f9e5889c084d38831d52dd6830", 4611686018427387904L, new Class[]{ViewStub.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{stub, inflated}, this, changeQuickRedirect, false, "355566f9e5889c084d38831d52dd6830", new Class[]{ViewStub.class, View.class}, Void.TYPE);
                    return;
                }
                NaviReportActivity.setSubPageView(NaviReportActivity.this, NaviReportActivity.this.findViewById(R.id.ll_subpage_panel));
                this.titleView = (TextView) NaviReportActivity.this.findViewById(R.id.tv_subpage_title);
                // The title string is formatted with the problem name and rendered through
                // Html.fromHtml, so markup in the resource is kept.
                this.titleView.setText(Html.fromHtml(NaviReportActivity.this.getString(R.string.navi_report_sub_problem_title, new Object[]{NaviReportActivity.getProblemName(NaviReportActivity.this)})));
                this.subPageRecycler = (RecyclerView) NaviReportActivity.this.findViewById(R.id.subpage_recycler_view);
                this.subPageRecycler.setLayoutManager(new LinearLayoutManager(NaviReportActivity.this));
                this.subPageRecycler.setAdapter(NaviReportActivity.getSubPageAdapter(NaviReportActivity.this));
                // The sub-page list reports taps to the same onItemClick as the grid. The stub's
                // visibility tells the two lists apart.
                IndexScrollBinder.bind(this.subPageRecycler).setOnItemClickListener(NaviReportActivity.this);
            }
        });
        this.successStub = (ViewStub) findViewById(R.id.onroad_report_success_view);
        // Assigns successView and both buttons when the success stub inflates. onCancelCountdown
        // and the OK and cancel clicks depend on these, so they only work after inflation.
        this.successStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public final void onInflate(ViewStub stub, View inflated) {
                if (PatchProxy.isSupport(new Object[]{stub, inflated}, this, changeQuickRedirect, false, "126813e7998bb4437cda7c5af0a0a45f", 4611686018427387904L, new Class[]{ViewStub.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{stub, inflated}, this, changeQuickRedirect, false, "126813e7998bb4437cda7c5af0a0a45f", new Class[]{ViewStub.class, View.class}, Void.TYPE);
                    return;
                }
                NaviReportActivity.setSuccessView(NaviReportActivity.this, NaviReportActivity.this.findViewById(R.id.rl_navi_report_success));
                NaviReportActivity.setCancelButton(NaviReportActivity.this, (Button) NaviReportActivity.this.findViewById(R.id.btn_navi_report_cancel));
                NaviReportActivity.getCancelButton(NaviReportActivity.this).setOnClickListener(NaviReportActivity.this);
                NaviReportActivity.setOkButton(NaviReportActivity.this, (Button) NaviReportActivity.this.findViewById(R.id.btn_navi_report_ok));
                NaviReportActivity.getOkButton(NaviReportActivity.this).setOnClickListener(NaviReportActivity.this);
            }
        });
    }

    @Override
    public void setPresenter(@Nullable BasePresenter basePresenter) {
        // The cast throws ClassCastException if the presenter is not a
        // NaviReportContract.Presenter.
        this.presenter = (NaviReportContract.Presenter) basePresenter;
    }

    /**
     * Does nothing while a load is already running. Otherwise it sets the flag, puts the progress
     * image on a rotating animation and shows the loading text. The null checks allow for views
     * that were not found.
     */
    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3e972905427dadace9e1e94aa026bec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3e972905427dadace9e1e94aa026bec", new Class[0], Void.TYPE);
        } else if (!this.loading) {
            this.loading = true;
            if (this.loadingIcon != null) {
                this.loadingIcon.setImageResource(R.drawable.ic_navi_report_progress);
                this.loadingIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.self_rotate));
            }
            if (this.loadingText != null) {
                this.loadingText.setText(getString(R.string.navi_report_loading));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee321f985282015d3bd284d255176351", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee321f985282015d3bd284d255176351", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Detaches the view so presenter callbacks stop reaching the destroyed activity.
        this.presenter.detachView(this);
    }

    @Override
    public final void onRequestStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4bb697e7e6ae56f035224a432ec5bb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4bb697e7e6ae56f035224a432ec5bb7", new Class[0], Void.TYPE);
            return;
        }
        // Makes the loading overlay visible and starts the spinner through showLoading, which does
        // nothing if a load is already marked.
        this.loadingView.setVisibility(View.VISIBLE);
        showLoading();
    }

    @Override
    public final void onInfoLoaded(NaviReportInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "5618af08d8f8df80526b0b1f833392f6", 4611686018427387904L, new Class[]{NaviReportInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "5618af08d8f8df80526b0b1f833392f6", new Class[]{NaviReportInfo.class}, Void.TYPE);
            return;
        }
        // Hides the overlay but leaves the loading flag set, so a later blank-area or page tap
        // does not reload.
        this.loadingView.setVisibility(View.GONE);
        // Quick reports only offer the road report category
        if (1 == this.reportFrom && info != null && info.list != null) {
            Iterator<NaviReportType> it = info.list.iterator();
            while (it.hasNext()) {
                NaviReportType item = it.next();
                // Null entries are kept. Every other entry is removed unless its type text equals
                // the localized road-report string. Iterator.remove edits info.list in place
                // without a ConcurrentModificationException.
                if (!(item == null || item.type.equals(getString(R.string.navi_report_road_report)))) {
                    it.remove();
                }
            }
        }
        NaviReportRecyclerViewAdapter recyclerAdapter = this.adapter;
        if (PatchProxy.isSupport(new Object[]{info}, recyclerAdapter, NaviReportRecyclerViewAdapter.changeQuickRedirect, false, "c9cd5fe0a302176a0714a8998a0e4e38", 4611686018427387904L, new Class[]{NaviReportInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, recyclerAdapter, NaviReportRecyclerViewAdapter.changeQuickRedirect, false, "c9cd5fe0a302176a0714a8998a0e4e38", new Class[]{NaviReportInfo.class}, Void.TYPE);
        } else if (info != null && info.list != null) {
            for (NaviReportType type : info.list) {
                int typeId = type.id;
                if (info.list.size() > 1) {
                    // Header rows carry an empty image and -1 for both ids. Only non-header items
                    // carry real ids.
                    recyclerAdapter.items.add(new NaviReportItem("", type.type, true, -1, -1));
                }
                if (type.list != null) {
                    for (NaviReportProblem problem : type.list) {
                        // Each problem item stores its category id as typeId and its own id as
                        // problemId, which onItemClick later sends.
                        NaviReportItem reportItem = new NaviReportItem(problem.image, problem.name, false, typeId, problem.id);
                        if (problem.list != null) {
                            List<NaviReportSubPageItem> subItems = new ArrayList<>();
                            for (NaviReportSubProblem subProblem : problem.list) {
                                // Sub-items also carry the parent category id, so a sub-page tap
                                // can report without looking back at the grid.
                                subItems.add(new NaviReportSubPageItem(subProblem.name, subProblem.content, subProblem.id, typeId));
                            }
                            reportItem.subItems = subItems;
                        }
                        recyclerAdapter.items.add(reportItem);
                    }
                }
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a9ec054a871d7a26528395348933ceb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a9ec054a871d7a26528395348933ceb", new Class[0], Void.TYPE);
            return;
        }
        // Keeps the overlay visible so it can act as the retry button.
        this.loadingView.setVisibility(View.VISIBLE);
        // A separate redirect covers the reset to the retry state. If it dispatches, the steps
        // below do not run here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e8f52e52b45748d299c6cb1d43a0f4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e8f52e52b45748d299c6cb1d43a0f4a", new Class[0], Void.TYPE);
            return;
        }
        // Clearing the flag is what lets a tap on the retry view or the page start loadData again.
        this.loading = false;
        if (this.loadingIcon != null) {
            this.loadingIcon.clearAnimation();
            this.loadingIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_btn_navi_report_refresh));
        }
        if (this.loadingText != null) {
            this.loadingText.setText(getString(R.string.navi_report_retry));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9d032b8721c305d7eaa6b35da82ed569", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9d032b8721c305d7eaa6b35da82ed569", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The retry view and the grid panel both reload, but only when idle. Cancel, the close
        // button and the backdrop close the current panel. OK slides the success panel out and
        // posts ReportOkAction after 300 ms, giving the slide-out time to run first.
        switch (v.getId()) {
            case R.id.retry_loading:
            case R.id.report_page:
                if (!this.loading) {
                    showLoading();
                    this.presenter.loadData();
                    return;
                }
                return;
            case R.id.btn_navi_report_cancel:
                closePage();
                return;
            case R.id.btn_navi_report_ok:
                slideOutView(this.successView);
                this.successView.postDelayed(ReportOkAction.create(this), 300);
                return;
            case R.id.btn_close:
            case R.id.fl_container:
                closePage();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onItemClick(RecyclerView parent, int position, View view) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(position), view}, this, changeQuickRedirect, false, "87de3c98f56f90671d6e44a37a33ae31", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, new Integer(position), view}, this, changeQuickRedirect, false, "87de3c98f56f90671d6e44a37a33ae31", new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        // The city id is 0 when there is no location info. Latitude and longitude are read from
        // LocationUtils.getLocation() separately.
        LocationInfo locationInfo = LocationUtils.getLocationInfo();
        int cityId = locationInfo == null ? 0 : CityIdParser.parse(locationInfo.cityCode);
        double lat = LocationUtils.getLocation().getLatitude();
        double lng = LocationUtils.getLocation().getLongitude();
        NaviReportSubPageItem trafficItem = null;
        // 8 is View.GONE, meaning the sub-page stub is not showing, so the position belongs to the
        // main grid.
        if (8 == this.subPageStub.getVisibility()) {
            NaviReportRecyclerViewAdapter recyclerAdapter = this.adapter;
            NaviReportItem reportItem;
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, recyclerAdapter, NaviReportRecyclerViewAdapter.changeQuickRedirect, false, "b417524d86b53e3ffd0dcc08e0fa5479", 4611686018427387904L, new Class[]{Integer.TYPE}, NaviReportItem.class)) {
                reportItem = (NaviReportItem) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, recyclerAdapter, NaviReportRecyclerViewAdapter.changeQuickRedirect, false, "b417524d86b53e3ffd0dcc08e0fa5479", new Class[]{Integer.TYPE}, NaviReportItem.class);
            } else if (recyclerAdapter.items != null) {
                reportItem = recyclerAdapter.items.get(position);
            } else {
                reportItem = null;
            }
            // Taps on header rows are ignored. A problem without sub-items is submitted straight
            // away. A problem with sub-items opens the sub-page instead.
            if (reportItem != null && !recyclerAdapter.isHeaderPosition(position)) {
                if (reportItem.subItems == null) {
                    // In both calls the category id becomes the report option and the problem id
                    // becomes the event or report type. For example, typeId 2 and problemId 15
                    // give reportOpt=2, eventType=15 and "&report_opt=2&report_type=15".
                    this.presenter.submitReport(buildTrafficInfo(cityId, reportItem.problemId, lat, lng, reportItem.typeId));
                    this.reportUrl = buildReportUrl(reportItem.typeId, reportItem.problemId, lat, lng, cityId);
                } else {
                    this.problemName = reportItem.name;
                    // A fresh adapter each time, so the sub-page lists only this problem's
                    // sub-items.
                    this.subPageAdapter = new NaviReportSubPageAdapter();
                    NaviReportSubPageAdapter naviReportSubPageAdapter = this.subPageAdapter;
                    List<NaviReportSubPageItem> list = reportItem.subItems;
                    if (PatchProxy.isSupport(new Object[]{list}, naviReportSubPageAdapter, NaviReportSubPageAdapter.changeQuickRedirect, false, "ca92dfe041b09e581fc6265d164887ff", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, naviReportSubPageAdapter, NaviReportSubPageAdapter.changeQuickRedirect, false, "ca92dfe041b09e581fc6265d164887ff", new Class[]{List.class}, Void.TYPE);
                    } else {
                        naviReportSubPageAdapter.items = list;
                        naviReportSubPageAdapter.notifyDataSetChanged();
                    }
                    // The grid slides out, then SubPageShowAction is posted after 300 ms so the
                    // sub-page appears once the grid has left.
                    slideOutView(this.reportPageView);
                    this.reportPageView.postDelayed(SubPageShowAction.create(this), 300);
                }
            }
        } else {
            NaviReportSubPageAdapter naviReportSubPageAdapter2 = this.subPageAdapter;
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, naviReportSubPageAdapter2, NaviReportSubPageAdapter.changeQuickRedirect, false, "086387ff0659aea28b57e452e950075b", 4611686018427387904L, new Class[]{Integer.TYPE}, NaviReportSubPageItem.class)) {
                trafficItem = (NaviReportSubPageItem) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, naviReportSubPageAdapter2, NaviReportSubPageAdapter.changeQuickRedirect, false, "086387ff0659aea28b57e452e950075b", new Class[]{Integer.TYPE}, NaviReportSubPageItem.class);
            } else if (naviReportSubPageAdapter2.items != null) {
                // Reads the tapped sub-item, which carries its own problem id and its parent
                // category id.
                trafficItem = naviReportSubPageAdapter2.items.get(position);
            }
            if (trafficItem != null) {
                this.presenter.submitReport(buildTrafficInfo(cityId, trafficItem.problemId, lat, lng, trafficItem.typeId));
                this.reportUrl = buildReportUrl(trafficItem.typeId, trafficItem.problemId, lat, lng, cityId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7213558af641b3f2d4f6cb14d869c6f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7213558af641b3f2d4f6cb14d869c6f2", new Class[0], Void.TYPE);
        } else {
            // Back goes through closePage, so the current panel slides out instead of the activity
            // finishing at once.
            closePage();
        }
    }

    private void closePage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e28601c217174c4776bbd42a964b0ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e28601c217174c4776bbd42a964b0ce", new Class[0], Void.TYPE);
            return;
        }
        // Finishes at once when no panel can be found. Otherwise it slides the panel out and posts
        // ClosePageAction after 300 ms.
        View view = currentPageView();
        if (view == null) {
            finish();
            return;
        }
        slideOutView(view);
        view.postDelayed(ClosePageAction.create(this), 300);
    }

    private TrafficInfo buildTrafficInfo(int cityId, int issueId, double lat, double lng, int issueOptionId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cityId), new Integer(issueId), new Double(lat), new Double(lng), new Integer(issueOptionId)}, this, changeQuickRedirect, false, "c316d84ec9e6ffe8e15fb8ac896453e6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE}, TrafficInfo.class)) {
            return (TrafficInfo) PatchProxy.accessDispatch(new Object[]{new Integer(cityId), new Integer(issueId), new Double(lat), new Double(lng), new Integer(issueOptionId)}, this, changeQuickRedirect, false, "c316d84ec9e6ffe8e15fb8ac896453e6", new Class[]{Integer.TYPE, Integer.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE}, TrafficInfo.class);
        }
        // Builds the submission payload. Order id, navigation data and entry mode come from the
        // intent, and the remaining numeric fields are fixed for every report sent from this
        // screen.
        TrafficInfo info = new TrafficInfo();
        info.cityId = cityId;
        info.eventType = issueId;
        info.isComplete = 0;
        info.isQuick = this.reportFrom;
        info.latitude = lat;
        info.longitude = lng;
        info.orderId = this.orderId;
        info.source = 1;
        info.scene = 21;
        info.reportOpt = issueOptionId;
        info.naviData = this.naviData;
        info.appType = 1;
        // The version comes from NavigationAppChecker, not from this app's package info.
        info.appVersion = NavigationAppChecker.getAppVersion();
        return info;
    }

    private String buildReportUrl(int reportOption, int reportType, double latitude, double longitude, int cityId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reportOption), new Integer(reportType), new Double(latitude), new Double(longitude), new Integer(cityId)}, this, changeQuickRedirect, false, "6f978e7f0497ceaaa39a4eea3e71a916", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(reportOption), new Integer(reportType), new Double(latitude), new Double(longitude), new Integer(cityId)}, this, changeQuickRedirect, false, "6f978e7f0497ceaaa39a4eea3e71a916", new Class[]{Integer.TYPE, Integer.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE}, String.class);
        }
        // Values are appended without URL encoding. For example, mode 1, option 2, type 15, lat
        // 30.5, lng 104.0, city 1 and order "abc" give
        // "?is_quick=1&report_opt=2&report_type=15&lat=30.5&lng=104.0&city_id=1&o_id=abc".
        StringBuilder sb = new StringBuilder();
        sb.append("?is_quick=").append(this.reportFrom);
        sb.append("&report_opt=").append(reportOption);
        sb.append("&report_type=").append(reportType);
        sb.append("&lat=").append(latitude);
        sb.append("&lng=").append(longitude);
        sb.append("&city_id=").append(cityId);
        sb.append("&o_id=").append(this.orderId);
        return sb.toString();
    }

    @Override
    public final void onReportSubmitted(String reportId) {
        if (PatchProxy.isSupport(new Object[]{reportId}, this, changeQuickRedirect, false, "ad3eac88269e62baf23b09122923fd0e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reportId}, this, changeQuickRedirect, false, "ad3eac88269e62baf23b09122923fd0e", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Appends the server's report id to the query string built in onItemClick.
        this.reportUrl += "&report_id=" + reportId;
        View pageView = currentPageView();
        // Slides out whichever panel is showing, and ReportSubmittedAction runs 300 ms later.
        slideOutView(pageView);
        pageView.postDelayed(ReportSubmittedAction.create(this), 300);
    }

    private View currentPageView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3795a49710cc70cd3e0fb506c0d934cf", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3795a49710cc70cd3e0fb506c0d934cf", new Class[0], View.class);
        }
        // Checks the grid first, then the sub-page, and otherwise falls back to successView. That
        // value is null until the success stub inflates, and closePage treats null as finishing
        // straight away.
        if (this.reportPageView.getVisibility() == View.VISIBLE) {
            return this.reportPageView;
        }
        if (this.subPageView == null || this.subPageView.getVisibility() != View.VISIBLE) {
            return this.successView;
        }
        return this.subPageView;
    }

    @Override
    public final void onError(ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "e18b055ca3939f01f3665d21b5b9217a", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "e18b055ca3939f01f3665d21b5b9217a", new Class[]{ApiException.class}, Void.TYPE);
        } else {
            // Shows the exception's formatted message as a toast and leaves the page unchanged.
            ToastUtils.show(this, exception.formatErrorMessage());
        }
    }

    @Override
    public final void onCancelCountdown(long second) {
        if (PatchProxy.isSupport(new Object[]{new Long(second)}, this, changeQuickRedirect, false, "f176b5ce25ec12b3c4ae3050c56f5a7e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(second)}, this, changeQuickRedirect, false, "f176b5ce25ec12b3c4ae3050c56f5a7e", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Uses cancelButton, which exists only after the success stub has inflated. The
            // seconds are formatted into an HTML string resource.
            this.cancelButton.setText(Html.fromHtml(getString(R.string.navi_report_issue_cancel, new Object[]{Long.valueOf(second)})));
        }
    }

    @Override
    public final void onCancelSubmitted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34f0e1c547abd4b0fe8bf3bfe50c66d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34f0e1c547abd4b0fe8bf3bfe50c66d7", new Class[0], Void.TYPE);
            return;
        }
        // Slides the success panel away, and CancelSubmittedAction runs 300 ms later.
        slideOutView(this.successView);
        this.successView.postDelayed(CancelSubmittedAction.create(this), 300);
    }

    /**
     * Package-private so showSuccess can call it. A null view is ignored. The view is made visible
     * before the slide-in starts so the animation is seen.
     */
    final void slideInView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e05ea257ca127a16a24886dd2bb1b3a5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e05ea257ca127a16a24886dd2bb1b3a5", new Class[]{View.class}, Void.TYPE);
        } else if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
        }
    }

    /**
     * The view stays VISIBLE while it slides out and only becomes GONE when the posted action runs
     * after the animation's duration. Until then, currentPageView still treats it as the current
     * panel.
     */
    private void slideOutView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9bd0faa284548bddc0d97a5cccb0dda2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9bd0faa284548bddc0d97a5cccb0dda2", new Class[]{View.class}, Void.TYPE);
        } else if (view != null) {
            Animation slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
            view.startAnimation(slideOutAnim);
            // Hide the view once the slide-out animation has finished
            view.postDelayed(HideViewAction.create(view), slideOutAnim.getDuration());
        }
    }

    /**
     * Sets GONE directly with no null check, unlike the slide helpers.
     */
    public static void hideView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "0ffb9ab064d01001add61a4f383341c2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "0ffb9ab064d01001add61a4f383341c2", new Class[]{View.class}, Void.TYPE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The backdrop becomes fully transparent and stops taking clicks, so taps outside no longer
     * close the page. Making the stub VISIBLE inflates it, and that fires the listener that
     * assigns successView before slideInView uses it. The presenter is told the success panel is
     * up.
     */
    public static void showSuccess(NaviReportActivity naviReportActivity) {
        if (PatchProxy.isSupport(new Object[0], naviReportActivity, changeQuickRedirect, false, "3d5e3a4114f3562be078c63ad91661cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], naviReportActivity, changeQuickRedirect, false, "3d5e3a4114f3562be078c63ad91661cd", new Class[0], Void.TYPE);
            return;
        }
        naviReportActivity.containerLayout.setBackgroundColor(Color.parseColor("#00000000"));
        naviReportActivity.containerLayout.setClickable(false);
        naviReportActivity.successStub.setVisibility(View.VISIBLE);
        naviReportActivity.slideInView(naviReportActivity.successView);
        naviReportActivity.presenter.onSuccessShown();
    }
}
