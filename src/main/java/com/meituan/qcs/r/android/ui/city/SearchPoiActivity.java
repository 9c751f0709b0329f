/*
 * Shows a searchable list of places. Before the user types anything, the list holds the user's
 * past places, loaded page by page from IRiderService through loadPoiPage and cached in
 * poiLocations. Typing in the search box calls searchPoi, which replaces the list with results for
 * the current city label, and emptying the box restores the cached rows. Tapping a row sends the
 * device's last location and the row's coordinate to checkDirectOrderDestination. On success,
 * finishWithLocation returns the place to the caller and closes the screen. The nested PoiAdapter
 * and PoiViewHolder supply the rows, and every request goes into one CompositeSubscription that
 * onDestroy clears.
 */
package com.meituan.qcs.r.android.ui.city;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.location.base.model.LocationInfo;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.city.Coordinate;
import com.meituan.qcs.r.android.model.city.PoiLocation;
import com.meituan.qcs.r.android.model.direct.CheckDirectOrderRequestBody;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.network.api.NetworkService;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.searchpoi.SearchPoiRouterImpl;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.r.module.widgets.IndexScrollBinder;
import com.meituan.qcs.r.module.widgets.IndexScrollBinder.OnItemClickListener;
import com.meituan.qcs.r.module.widgets.PullToRefreshRecyclerView;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the click listener for the clear button and the city label, and as the row-tap
 * listener that IndexScrollBinder calls in initView.
 */
public class SearchPoiActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * Handle passed to every PatchProxy check in the activity's own methods, both static and
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra key that onActivityResult reads from the city picker's result to relabel the city.
     */
    private static final String EXTRA_SELECTED_CITY_NAME = "extra_selected_city_name";
    /**
     * Extra key under which finishWithLocation hands the chosen place back to the activity that
     * started this one.
     */
    private static final String EXTRA_KEY_POI = "extra_key_poi";
    private TextView cityNameView;
    private View emptyPanel;
    private EditText searchInput;
    private ImageButton clearButton;
    private PullToRefreshRecyclerView poiListView;
    private PoiAdapter poiAdapter;
    /**
     * Cache of the past-place rows loaded so far. It stays null until the first non-empty page
     * arrives, and search results never go into it. That is why an emptied search box can put
     * these rows back.
     */
    private List<PoiLocation> poiLocations;
    /**
     * Owns every request started here, including each keyword search, so that onDestroy can cancel
     * them all in one call.
     */
    private CompositeSubscription subscriptions;
    /**
     * Looked up once when the activity is built and may be null. Each request path checks it
     * before use.
     */
    private NetworkService networkService;
    /**
     * The latest keyword search, kept apart from the other requests. A newer keyword or an emptied
     * box can then cancel it before a late reply overwrites the list.
     */
    private Subscription searchSubscription;
    /**
     * Written by setPage after each non-empty page of past places, as the loaded page number plus
     * one. The pull-up handler reads it back through getPage.
     */
    private int page;

    public SearchPoiActivity() {
        // Methods here that open with this check forward the call to a replacement that PatchProxy
        // reports through changeQuickRedirect, and then skip their own body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1a7b916602e60904b77c6075b59672f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1a7b916602e60904b77c6075b59672f", new Class[0], Void.TYPE);
        } else {
            this.subscriptions = new CompositeSubscription();
            this.networkService = ServiceLocator.getService(NetworkService.class);
            this.page = 0;
        }
    }

    // The request code argument is ignored; the search is always started with request code 1.
    public static void start(Activity activity, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(1)}, null, changeQuickRedirect, true, "2f98752f03b38465784eae74423b4bc9", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(1)}, null, changeQuickRedirect, true, "2f98752f03b38465784eae74423b4bc9", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, SearchPoiActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e4b9696eecdd8b24c14003ee60c67488", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e4b9696eecdd8b24c14003ee60c67488", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // initView must run before initData and loadPoiPage, because initData writes the city
        // label and the page callback writes into the adapter that initView creates.
        setContentView(R.layout.activity_search_poi);
        initView();
        initData();
        // Page 0 takes the replace path in loadPoiPage, so the first rows replace the list and
        // reset the cache instead of being appended.
        loadPoiPage(0);
    }

    @Override
    public final void initTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, changeQuickRedirect, false, "a0c665df3863d0e3361c90b6991745d8", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, changeQuickRedirect, false, "a0c665df3863d0e3361c90b6991745d8", new Class[]{TitleBar.class}, Void.TYPE);
            return;
        }
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.search_poi_title).setBackVisible(true);
    }

    // Divider filter for the POI list: every position gets a divider.
    public static boolean shouldDrawDivider(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, null, changeQuickRedirect, true, "72a0cfce287100e8e824eb374eefd0a7", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, null, changeQuickRedirect, true, "72a0cfce287100e8e824eb374eefd0a7", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20528f38a754eb22f10ec95fe45aa008", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20528f38a754eb22f10ec95fe45aa008", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // CompositeSubscription.clear unsubscribes every pending request, including the current
        // search. No callback then runs against the views of a destroyed activity.
        if (this.subscriptions != null) {
            this.subscriptions.clear();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd3410442ce1881381bbc4183a9f9af6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd3410442ce1881381bbc4183a9f9af6", new Class[0], Void.TYPE);
            return;
        }
        this.cityNameView = (TextView) findViewById(R.id.tv_city_name);
        this.emptyPanel = findViewById(R.id.panel_search_empty);
        this.searchInput = (EditText) findViewById(R.id.et_search_poi);
        // Each edit, whether typed or set in code as in onClick and onActivityResult, ends in
        // searchPoi with the box's trimmed text.
        this.searchInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "00a27483cde405f8e0f4b30c933d7c4a", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "00a27483cde405f8e0f4b30c933d7c4a", new Class[]{Editable.class}, Void.TYPE);
                } else {
                    // Trimming means that a box holding only spaces, such as "   ", reaches
                    // searchPoi as "" and takes the restore-the-list branch.
                    SearchPoiActivity.searchPoi(SearchPoiActivity.this, s.toString().trim());
                }
            }
        });
        this.clearButton = (ImageButton) findViewById(R.id.btn_clear);
        this.clearButton.setOnClickListener(this);
        this.poiListView = (PullToRefreshRecyclerView) findViewById(R.id.list_poi);
        // Only the pull-up gesture does work. Pulling down is accepted but has an empty handler.
        this.poiListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public final void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, "bc26a25e039cb3f7715d26a89262801c", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, "bc26a25e039cb3f7715d26a89262801c", new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }
                // Keeps the refresh indicator showing until a callback in loadPoiPage calls
                // onRefreshComplete.
                refreshView.setRefreshing();
                // Requests the page after the stored page value. For a stored value of 1, that is
                // a request for page 2.
                SearchPoiActivity.requestPage(SearchPoiActivity.this, SearchPoiActivity.getPage(SearchPoiActivity.this) + 1);
            }
        });
        RecyclerView poiList = (RecyclerView) this.poiListView.getRefreshableView();
        poiList.setLayoutManager(new LinearLayoutManager(this));
        this.poiAdapter = new PoiAdapter();
        poiList.setAdapter(this.poiAdapter);
        // Row taps are delivered to onItemClick in this activity, with the tapped adapter
        // position.
        IndexScrollBinder.attach(poiList).setOnItemClickListener(this);
        CommonDividerDecoration itemDecoration = new CommonDividerDecoration();
        // With the filter accepting every position, each row gets a 1 dp line drawn in the divider
        // colour.
        itemDecoration.setDividerFilter(SearchPoiActivity::shouldDrawDivider);
        itemDecoration.setDividerDrawable(new ColorDrawable(getResources().getColor(R.color.background_divider)));
        itemDecoration.setDividerHeight(DisplayUtils.dp2px(this, 1.0f));
        poiList.addItemDecoration(itemDecoration);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0f276db93526671768c480458fcb640", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0f276db93526671768c480458fcb640", new Class[0], Void.TYPE);
            return;
        }
        // The location comes from LocationUtils as it stands when the screen opens, not from a new
        // fix.
        LocationInfo info = LocationUtils.getLocationInfo();
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "5208f45cccb920697383adcc1fdcb3df", 4611686018427387904L, new Class[]{LocationInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "5208f45cccb920697383adcc1fdcb3df", new Class[]{LocationInfo.class}, Void.TYPE);
        } else if (info == null || info.cityName == null) {
            this.cityNameView.setText(getString(R.string.search_poi_no_city));
        } else {
            this.cityNameView.setText(info.cityName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "36dec80338666adbb970951bc4dcc6cf", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "36dec80338666adbb970951bc4dcc6cf", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and request code 1 is the one that onClick uses to open
        // SelectCityActivity. Clearing the box runs the TextWatcher with an empty keyword, so the
        // list goes back to the cached rows under the new city label.
        if (requestCode == 1 && resultCode == -1) {
            this.cityNameView.setText(data.getStringExtra(EXTRA_SELECTED_CITY_NAME));
            this.searchInput.setText("");
        }
    }

    private void loadPoiPage(final int page) {
        if (PatchProxy.isSupport(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, "a54d38c18c11c3b02715640a8fdd6d10", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, "a54d38c18c11c3b02715640a8fdd6d10", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // With no network service, an error observable is subscribed in place of the request. The
        // subscription joins the others so that onDestroy can cancel it.
        this.subscriptions.add((this.networkService != null ? this.networkService.getApi(IRiderService.class).getHistoryPoiLocation(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) : Observable.<List<PoiLocation>>error(new RuntimeException())).subscribe(new ApiCallback<List<PoiLocation>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onSuccess(List<PoiLocation> poiLocations) {
                if (PatchProxy.isSupport(new Object[]{poiLocations}, this, changeQuickRedirect, false, "db97c510d4b3a80b265bc960734960ff", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{poiLocations}, this, changeQuickRedirect, false, "db97c510d4b3a80b265bc960734960ff", new Class[]{List.class}, Void.TYPE);
                } else if (poiLocations == null || poiLocations.isEmpty()) {
                    SearchPoiActivity.getPoiListView(SearchPoiActivity.this).onRefreshComplete();
                } else {
                    // Page 0 replaces the adapter's rows, and any later page is added after the
                    // rows already shown.
                    if (page == 0) {
                        PoiAdapter.setItems(SearchPoiActivity.getPoiAdapter(SearchPoiActivity.this), poiLocations);
                    } else {
                        PoiAdapter.appendItems(SearchPoiActivity.getPoiAdapter(SearchPoiActivity.this), poiLocations);
                    }
                    // Mirrors the rows into the cache. For example, page 0 with 10 rows clears the
                    // cache and leaves it at 10 rows with the page field at 1. A later page of 5
                    // rows then grows the cache to 15 without clearing it.
                    SearchPoiActivity.appendPoiLocations(SearchPoiActivity.this, poiLocations, page > 0);
                    SearchPoiActivity.setPage(SearchPoiActivity.this, page + 1);
                    SearchPoiActivity.getPoiListView(SearchPoiActivity.this).onRefreshComplete();
                }
            }

            @Override
            public final void onError(ApiException e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "ea8c3d5772953c75218b9ab6521cf16a", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "ea8c3d5772953c75218b9ab6521cf16a", new Class[]{ApiException.class}, Void.TYPE);
                    return;
                }
                // A failed page shows the error as a toast and stops the indicator, but does not
                // move the page counter.
                ToastUtils.show(SearchPoiActivity.this, e.formatErrorMessage());
                SearchPoiActivity.getPoiListView(SearchPoiActivity.this).onRefreshComplete();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0aa8f33f3df9f779a9732ed7028f913b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0aa8f33f3df9f779a9732ed7028f913b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only these two view ids do anything here. The city label opens the picker with request
        // code 1, which is the code that onActivityResult checks.
        switch (v.getId()) {
            case R.id.btn_clear:
                this.searchInput.setText("");
                return;
            case R.id.tv_city_name:
                // SelectCityActivity's result comes back through onActivityResult, which reads
                // EXTRA_SELECTED_CITY_NAME only when the result is OK.
                SelectCityActivity.startForResult(this, 1);
                return;
            default:
                return;
        }
    }

    /**
     * Takes the activity as a parameter and reads its fields directly, so the TextWatcher in
     * initView calls it with SearchPoiActivity.this. An empty keyword restores the cached rows,
     * and any other keyword clears the list and starts one city-scoped search.
     */
    public static void searchPoi(SearchPoiActivity activity, String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, activity, changeQuickRedirect, false, "446825b95debc68f56b0dd8ec188aad8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, activity, changeQuickRedirect, false, "446825b95debc68f56b0dd8ec188aad8", new Class[]{String.class}, Void.TYPE);
            return;
        }
        String cityName;
        Observable<List<PoiLocation>> observableSearch;
        if (TextUtils.isEmpty(keyword)) {
            // PULL_FROM_END turns the pull-up paging back on, because the list is once again
            // showing past places.
            activity.poiListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            if (activity.searchSubscription != null) {
                // Cancels any search still in flight, so that its reply cannot replace the
                // restored rows.
                activity.searchSubscription.unsubscribe();
            }
            if (activity.poiLocations != null) {
                // The adapter gets a copy because clearItems empties the adapter's list in place.
                // Without the copy, the next keyword would also wipe the cache.
                PoiAdapter.setItems(activity.poiAdapter, new ArrayList<>(activity.poiLocations));
            } else {
                PoiAdapter.clearItems(activity.poiAdapter);
            }
            // 8 is View.GONE and hides the empty panel. 4 is View.INVISIBLE, which hides the clear
            // button but keeps its space in the layout.
            activity.emptyPanel.setVisibility(8);
            activity.clearButton.setVisibility(4);
            return;
        }
        // 0 is View.VISIBLE. Pulling is disabled so that pages of past places cannot be added to
        // the search results.
        activity.clearButton.setVisibility(0);
        activity.poiListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Old rows disappear before any reply arrives. If the city is unknown, the list stays
        // empty and no request is made.
        PoiAdapter.clearItems(activity.poiAdapter);
        if (PatchProxy.isSupport(new Object[]{keyword}, activity, changeQuickRedirect, false, "57d074d799c9952cbbc9a925887d9826", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, activity, changeQuickRedirect, false, "57d074d799c9952cbbc9a925887d9826", new Class[]{String.class}, Void.TYPE);
        } else {
            cityName = activity.cityNameView.getText().toString();
            // Searches only with a real city name: an empty label or the placeholder set by
            // initData makes the keyword do nothing beyond clearing the list.
            if (!TextUtils.isEmpty(cityName) && !TextUtils.equals(cityName, activity.getString(R.string.search_poi_no_city))) {
                // Each new keyword cancels the previous search. A slower reply for an older
                // keyword therefore cannot overwrite newer results.
                if (activity.searchSubscription != null) {
                    activity.searchSubscription.unsubscribe();
                }
                if (activity.networkService != null) {
                    observableSearch = activity.networkService.getApi(IRiderService.class).searchPoiLocation(cityName, keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    activity.searchSubscription = observableSearch.subscribe(new ApiCallback<List<PoiLocation>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void onSuccess(List<PoiLocation> poiLocations) {
                            if (PatchProxy.isSupport(new Object[]{poiLocations}, this, changeQuickRedirect, false, "fc79489d5d65f238e1363c4562861bf4", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{poiLocations}, this, changeQuickRedirect, false, "fc79489d5d65f238e1363c4562861bf4", new Class[]{List.class}, Void.TYPE);
                            } else if (poiLocations == null || poiLocations.isEmpty()) {
                                // An empty or null reply shows the empty panel. The list was
                                // already cleared before the request, so nothing else needs to
                                // change.
                                activity.emptyPanel.setVisibility(0);
                            } else {
                                // The result list becomes the adapter's list directly and is not
                                // added to the cache, so emptying the box later still restores the
                                // past places.
                                PoiAdapter.setItems(activity.poiAdapter, poiLocations);
                                activity.emptyPanel.setVisibility(8);
                            }
                        }

                        @Override
                        public final void onError(ApiException e) {
                            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "6d52827aef138c04ff3201e4cacef9d6", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "6d52827aef138c04ff3201e4cacef9d6", new Class[]{ApiException.class}, Void.TYPE);
                            } else {
                                // A failed search shows the same empty panel as a search with no
                                // matches, and shows no error message.
                                activity.emptyPanel.setVisibility(0);
                            }
                        }
                    });
                    // Added to the shared subscriptions as well, so that onDestroy cancels it even
                    // when no newer keyword replaced it.
                    activity.subscriptions.add(activity.searchSubscription);
                }
            }
        }
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View view) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(position), view}, this, changeQuickRedirect, false, "c9b0b156a127a060970833ff8df2f943", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(position), view}, this, changeQuickRedirect, false, "c9b0b156a127a060970833ff8df2f943", new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE);
            return;
        }
        // getItem returns null for any position outside the current rows, and such taps do
        // nothing.
        PoiLocation item = this.poiAdapter.getItem(position);
        if (item != null) {
            checkPoiCoordinate(item);
        }
    }

    /**
     * Asks the server whether the tapped place can be used as a destination from the device's
     * current position. Only an approved place closes the screen with a result; a rejected place
     * leaves the user on the list.
     */
    private void checkPoiCoordinate(final PoiLocation poiLocation) {
        if (PatchProxy.isSupport(new Object[]{poiLocation}, this, changeQuickRedirect, false, "90a8bf0aa102c0aa6d00e9b659588a31", 4611686018427387904L, new Class[]{PoiLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiLocation}, this, changeQuickRedirect, false, "90a8bf0aa102c0aa6d00e9b659588a31", new Class[]{PoiLocation.class}, Void.TYPE);
            return;
        }
        Coordinate startPoint = new Coordinate();
        // The start point is the last known device location from LocationUtils, not a new fix.
        QcsLocation location = LocationUtils.getLastLocation();
        startPoint.lat = location.getLatitude();
        startPoint.lng = location.getLongitude();
        if (this.networkService == null) {
            // Without a network service, the tap is only logged. No request is made and the screen
            // stays open.
            Logger.d("SearchPoiActivity", "check poi service null");
        } else {
            // The request body pairs the device position as the start with the tapped place's
            // coordinate. The reply's content is ignored, and only success or failure matters.
            this.subscriptions.add(this.networkService.getApi(IRiderService.class).checkDirectOrderDestination(new CheckDirectOrderRequestBody(startPoint, poiLocation.coordinate)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onSuccess(Object o) {
                    if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "293395189eb95172f10c100bc76167d2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "293395189eb95172f10c100bc76167d2", new Class[]{Object.class}, Void.TYPE);
                    } else {
                        // Success alone is enough to return the place and close the screen.
                        SearchPoiActivity.finishWithLocation(SearchPoiActivity.this, poiLocation);
                    }
                }

                @Override
                public final void onError(ApiException e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "fb727363a22deed9fb4c34ff926d8a9f", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "fb727363a22deed9fb4c34ff926d8a9f", new Class[]{ApiException.class}, Void.TYPE);
                    } else if (e.code == 8202) {
                        SearchPoiActivity.showErrorDialog(SearchPoiActivity.this, e.msg);
                    } else {
                        ToastUtils.show(SearchPoiActivity.this, e.formatErrorMessage());
                    }
                }
            }));
        }
    }

    public static void showErrorDialog(SearchPoiActivity activity, String message) {
        if (PatchProxy.isSupport(new Object[]{message}, activity, changeQuickRedirect, false, "80d04b354102559a3a3671164e7d2adf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, activity, changeQuickRedirect, false, "80d04b354102559a3a3671164e7d2adf", new Class[]{String.class}, Void.TYPE);
        } else if (!activity.isFinishing()) {
            SimpleDialogBuilder simpleDialogBuilder = new SimpleDialogBuilder(activity);
            simpleDialogBuilder.setMessage(message).setTitle(R.string.search_poi_to_close).setPositiveButton(R.string.i_know, null);
            simpleDialogBuilder.show();
        }
    }

    public static void finishWithLocation(SearchPoiActivity activity, PoiLocation poiLocation) {
        if (PatchProxy.isSupport(new Object[]{poiLocation}, activity, changeQuickRedirect, false, "ec9f9fc8e6c7fc02531ecb306f061b39", 4611686018427387904L, new Class[]{PoiLocation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiLocation}, activity, changeQuickRedirect, false, "ec9f9fc8e6c7fc02531ecb306f061b39", new Class[]{PoiLocation.class}, Void.TYPE);
            return;
        }
        Intent result = new Intent();
        // A module page that opened the search through SearchPoiRouter reads the module's form.
        result.putExtra(EXTRA_KEY_POI, activity.getIntent().getBooleanExtra(SearchPoiRouterImpl.EXTRA_MODULE_POI, false)
                ? SearchPoiRouterImpl.toModulePoi(poiLocation) : poiLocation);
        // -1 is Activity.RESULT_OK. The caller finds the place under EXTRA_KEY_POI, in the form
        // chosen above.
        activity.setResult(-1, result);
        activity.finish();
    }

    public static View getEmptyPanel(SearchPoiActivity activity) {
        return activity.emptyPanel;
    }

    public static PullToRefreshRecyclerView getPoiListView(SearchPoiActivity activity) {
        return activity.poiListView;
    }

    public static PoiAdapter getPoiAdapter(SearchPoiActivity activity) {
        return activity.poiAdapter;
    }

    /**
     * With isAppend false, the cache is emptied before the new rows go in, so a fresh page 0 never
     * stacks onto rows from earlier. The cache list is created on first use.
     */
    public static void appendPoiLocations(SearchPoiActivity activity, List<PoiLocation> poiLocationList, boolean isAppend) {
        if (PatchProxy.isSupport(new Object[]{poiLocationList, new Byte(isAppend ? (byte) 1 : (byte) 0)}, activity, changeQuickRedirect, false, "cd44cc6261bf5bc2448ff5d8b30547a3", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiLocationList, new Byte(isAppend ? (byte) 1 : (byte) 0)}, activity, changeQuickRedirect, false, "cd44cc6261bf5bc2448ff5d8b30547a3", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (activity.poiLocations == null) {
            activity.poiLocations = new ArrayList<>();
        }
        if (!isAppend) {
            activity.poiLocations.clear();
        }
        activity.poiLocations.addAll(poiLocationList);
    }

    public static int getPage(SearchPoiActivity activity) {
        return activity.page;
    }

    /**
     * Returns the value it stores, and the page callback ignores that value.
     */
    public static int setPage(SearchPoiActivity activity, int page) {
        activity.page = page;
        return page;
    }

    /**
     * Lets the pull-up listener start the next page through loadPoiPage.
     */
    public static void requestPage(SearchPoiActivity activity, int page) {
        activity.loadPoiPage(page);
    }

    /**
     * A non-static inner class, so it reaches the activity for its inflater. It stores whichever
     * list it was last given, and clearItems and appendItems then change that same list.
     */
    class PoiAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until the first setItems or appendItems. getItemCount treats null as zero rows.
         */
        private List<PoiLocation> items;
        private LayoutInflater inflater;

        private PoiAdapter() {
            if (PatchProxy.isSupport(new Object[]{SearchPoiActivity.this}, this, changeQuickRedirect, false, "e876469adcf507cfa0bc7b1b44998112", 4611686018427387904L, new Class[]{SearchPoiActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SearchPoiActivity.this}, this, changeQuickRedirect, false, "e876469adcf507cfa0bc7b1b44998112", new Class[]{SearchPoiActivity.class}, Void.TYPE);
            } else {
                // The inflater is taken once from the enclosing activity and reused for every row.
                this.inflater = LayoutInflater.from(SearchPoiActivity.this);
            }
        }

        /**
         * Does nothing while no list is held. Otherwise it empties the held list in place, which
         * is why searchPoi hands this adapter a copy of the cache.
         */
        public static void clearItems(PoiAdapter adapter) {
            if (PatchProxy.isSupport(new Object[0], adapter, changeQuickRedirect, false, "cadb15e5065fb488680e0c0b4fc258a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], adapter, changeQuickRedirect, false, "cadb15e5065fb488680e0c0b4fc258a8", new Class[0], Void.TYPE);
            } else if (adapter.items != null) {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Keeps the caller's list object rather than copying it, then redraws every row.
         */
        public static void setItems(PoiAdapter adapter, List items) {
            if (PatchProxy.isSupport(new Object[]{items}, adapter, changeQuickRedirect, false, "6a8f4aef1f45f0e504a98248dac4c453", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{items}, adapter, changeQuickRedirect, false, "6a8f4aef1f45f0e504a98248dac4c453", new Class[]{List.class}, Void.TYPE);
            } else {
                adapter.items = items;
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * With no list yet, adopts the given list as its own. Otherwise adds the new rows after
         * the existing ones and redraws every row.
         */
        public static void appendItems(PoiAdapter adapter, List items) {
            if (PatchProxy.isSupport(new Object[]{items}, adapter, changeQuickRedirect, false, "ec5c21e1f5590f6a227501f85997515c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{items}, adapter, changeQuickRedirect, false, "ec5c21e1f5590f6a227501f85997515c", new Class[]{List.class}, Void.TYPE);
            } else {
                if (adapter.items == null) {
                    adapter.items = items;
                } else {
                    adapter.items.addAll(items);
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder below only ever builds PoiViewHolder
            // instances.
            PoiViewHolder poiHolder = (PoiViewHolder) holder;
            if (PatchProxy.isSupport(new Object[]{poiHolder, new Integer(position)}, this, changeQuickRedirect, false, "a6a8f348e9c35c6135a1ef455c53d2f4", 4611686018427387904L, new Class[]{PoiViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{poiHolder, new Integer(position)}, this, changeQuickRedirect, false, "a6a8f348e9c35c6135a1ef455c53d2f4", new Class[]{PoiViewHolder.class, Integer.TYPE}, Void.TYPE);
            } else {
                PoiLocation location = getItem(position);
                // A null item leaves the recycled row's old texts in place.
                if (location != null) {
                    PoiViewHolder.getNameView(poiHolder).setText(location.displayName);
                    PoiViewHolder.getAddressView(poiHolder).setText(location.address);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PoiViewHolder holder;
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "ca0e9df087cbaebb46f4d1043cd6034b", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, PoiViewHolder.class)) {
                holder = (PoiViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "ca0e9df087cbaebb46f4d1043cd6034b", new Class[]{ViewGroup.class, Integer.TYPE}, PoiViewHolder.class);
            } else {
                // Passing false for attachToRoot lets the parent's layout parameters apply while
                // leaving the attaching to RecyclerView.
                View view = this.inflater.inflate(R.layout.list_item_poi, parent, false);
                holder = new PoiViewHolder(view);
            }
            return holder;
        }

        @Override
        public int getItemCount() {
            // Starts at 0, so the adapter reports no rows until a list is set.
            int count = 0;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a9a03d85c2008d98faab9459976f316", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                count = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a9a03d85c2008d98faab9459976f316", new Class[0], Integer.TYPE);
            } else if (this.items != null) {
                count = this.items.size();
            }
            return count;
        }

        @Nullable
        public final PoiLocation getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "f0ec64b0489b4e2489fda84a2844bca3", 4611686018427387904L, new Class[]{Integer.TYPE}, PoiLocation.class)) {
                return (PoiLocation) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "f0ec64b0489b4e2489fda84a2844bca3", new Class[]{Integer.TYPE}, PoiLocation.class);
            }
            // Out-of-range positions give null instead of throwing. With 3 rows, position 3 or -1
            // returns null, and position 2 returns the last row.
            return position < getItemCount() && position >= 0 ? this.items.get(position) : null;
        }
    }

    /**
     * Holds the two text views of one row so that onBindViewHolder does not look them up again on
     * each bind.
     */
    private static class PoiViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView nameView;
        private TextView addressView;

        public static TextView getNameView(PoiViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getAddressView(PoiViewHolder holder) {
            return holder.addressView;
        }

        public PoiViewHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "35dcb3dfccf420a75a62b26a77314dc5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "35dcb3dfccf420a75a62b26a77314dc5", new Class[]{View.class}, Void.TYPE);
            } else {
                // Both views are found once when the row is created, using the ids in the
                // list_item_poi layout.
                this.nameView = (TextView) view.findViewById(R.id.tv_poi_name);
                this.addressView = (TextView) view.findViewById(R.id.tv_poi_address);
            }
        }
    }
}
