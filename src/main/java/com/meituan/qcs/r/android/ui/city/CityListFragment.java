/*
 * Shows a city picker as an indexed, sticky-header list whose first group is a single entry for
 * the device's located city. Once the view exists, onActivityCreated shows that group alone and
 * then asks the network service for the full list. A successful reply rebuilds the located group
 * and puts it ahead of the server's groups. Taps go to the host's CitySelectListener. Index-bar
 * events show a character indicator, and a delayed task is posted once scrolling ends.
 */
package com.meituan.qcs.r.android.ui.city;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.android.location.base.model.LocationInfo;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.city.CityGroup;
import com.meituan.qcs.r.android.model.city.QcsCity;
import com.meituan.qcs.r.android.model.city.WholeCityList;
import com.meituan.qcs.r.android.network.api.IInfoService;
import com.meituan.qcs.r.android.utils.CityIdParser;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.network.api.NetworkService;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.r.module.widgets.IndexBar;
import com.meituan.qcs.r.module.widgets.IndexRecyclerView;
import com.meituan.qcs.r.module.widgets.IndexScrollBinder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the list's scroll-to-position listener and as the item-click listener of the binder
 * attached to the list.
 */
public class CityListFragment extends BaseFragment implements IndexBar.OnScrollToPositionListener,
        IndexScrollBinder.OnItemClickListener {

    private IndexRecyclerView cityList;

    private CityAdapter adapter;

    TextView charIndicator;

    private StickyRecyclerHeadersDecoration headerDecoration;

    /**
     * Stays null unless the host context implements CitySelectListener; onItemClick then ignores
     * every tap.
     */
    private CitySelectListener mListener;

    /**
     * Holds the last task posted to charIndicator, so a later index change or scroll end can
     * cancel it before it runs.
     */
    private Runnable hideIndicatorTask;

    public CityListFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CitySelectListener) {
            this.mListener = (CitySelectListener) context;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_city_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 1. init cityList view
        cityList = (IndexRecyclerView) view.findViewById(R.id.list_city);
        // The adapter serves as the list adapter, the index adapter, the sticky-header source and
        // the divider's adapter, so all four read the same city data.
        cityList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CityAdapter(getContext());
        cityList.setAdapter(adapter);
        cityList.setIndexAdapter(adapter);
        headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        cityList.addItemDecoration(headerDecoration);
        CommonDividerDecoration divider = new CommonDividerDecoration();
        divider.setAdapter(adapter);
        divider.setDivider(new ColorDrawable(getResources().getColor(R.color.background_divider)));
        // The divider is half a dp high, converted to pixels for the current screen density.
        divider.setDividerHeight(DisplayUtils.dpToPx(getContext(), 0.5f));
        cityList.addItemDecoration(divider);

        // 2. init scroll index view
        IndexScrollBinder binder = IndexScrollBinder.attach(this.cityList);
        binder.setOnItemClickListener(this);

        // 3. init current indicator
        charIndicator = (TextView) view.findViewById(R.id.tv_current_char);

        // 4. init index locator
        cityList.setScrollToPositionListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The located group is shown at once, so the list is never empty while the network request
        // is pending.
        List<CityGroup> cityGroups = new ArrayList<>(1);
        cityGroups.add(createLocateGroup());
        showCityGroups(cityGroups);
        // The location request starts after the first group is built. The reply handler rebuilds
        // the group, so it can pick up a location that has arrived by then.
        LocationUtils.getLocation();

        // 2. 通过network service 请求
        NetworkService networkService = ServiceLocator.getService(NetworkService.class);
        // With no NetworkService registered, no request is made and the list keeps only the
        // located group.
        if (networkService != null) {
            Observable<WholeCityList> observable = networkService.createApi(
                IInfoService.class).getCityList();
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<WholeCityList>() {
                @Override
                public void onSuccess(WholeCityList wholeCityList) {
                    // A null reply or null group list leaves the located-only list unchanged.
                    // Errors are dropped in the same way.
                    if (wholeCityList != null && wholeCityList.whole != null) {
                        List<CityGroup> cityGroupList = new ArrayList<>();
                        // The located group is rebuilt here instead of reused, because
                        // LocationUtils.getLocationInfo() may now return a city.
                        cityGroupList.add(locateGroupOf(CityListFragment.this));
                        cityGroupList.addAll(wholeCityList.whole);
                        showCityGroupsOf(CityListFragment.this, cityGroupList);
                    }
                }
                @Override
                public void onError(ApiException e) {
                    // do nothing
                }
            });
        }
    }

    private void showCityGroups(List<CityGroup> cityGroups) {
        // A new index replaces the old one, and the cached sticky headers are invalidated so they
        // are redrawn for the new groups.
        adapter.updateCityIndex(new CityIndex(cityGroups));
        headerDecoration.invalidateHeaders();
    }

    private CityGroup createLocateGroup() {
        CityGroup locateGroup = new CityGroup();
        locateGroup.character = getStringSafely(R.string.select_city_locate_city_group_name);
        locateGroup.dataList = new ArrayList<>();
        LocateCity locateCity = new LocateCity();
        LocationInfo locationInfo = LocationUtils.getLocationInfo();
        // A location needs a non-null city name to count as found. Otherwise the entry shows a
        // failure text, has id -1 and is marked not located.
        if (locationInfo != null && locationInfo.cityName != null) {
            locateCity.name = locationInfo.cityName;
            locateCity.id = CityIdParser.parseId(locationInfo.cityCode);
            locateCity.located = true;
        } else {
            locateCity.name = getStringSafely(R.string.select_city_locate_failed);
            locateCity.id = -1;
            locateCity.located = false;
        }
        locateGroup.dataList.add(locateCity);
        return locateGroup;
    }

    /**
     * Gives the anonymous callback access to the private builder through an explicit fragment
     * reference.
     */
    static CityGroup locateGroupOf(CityListFragment fragment) {
        return fragment.createLocateGroup();
    }

    static void showCityGroupsOf(CityListFragment fragment, List<CityGroup> cityGroups) {
        fragment.showCityGroups(cityGroups);
    }

    @Override
    public final void onItemClick(RecyclerView parent, int position, View view) {
        if (adapter == null || mListener == null) {
            return;
        }
        QcsCity city = adapter.getCityInfo(position);
        // the locate entry can't be picked when locating failed
        if (position == 0 && city instanceof LocateCity && !((LocateCity) city).located) {
            return;
        }
        mListener.onCitySelected(city);
    }

    @Override
    public final void onIndexChanged(int index) {
        // Cancelling the pending task keeps the indicator visible while the index keeps changing.
        this.charIndicator.removeCallbacks(hideIndicatorTask);
        this.charIndicator.setVisibility(View.VISIBLE);
        // The index is shifted by one, so bar index 0 reads group 1, the first group after the
        // located one. When there is no group at that position, the indicator shows the old text.
        if (adapter != null && adapter.getCityGroup(index + 1) != null) {
            this.charIndicator.setText(adapter.getCityGroup(index + 1).character);
        }
    }

    @Override
    public final void onScrollFinished() {
        charIndicator.removeCallbacks(hideIndicatorTask);
        // The previous task is removed before the new one is posted, so only one task is pending.
        // It runs 1000 ms after the last scroll end.
        hideIndicatorTask = HideIndicatorTask.create(this);
        charIndicator.postDelayed(hideIndicatorTask, 1000L);
    }

    private static final class LocateCity extends QcsCity {

        /**
         * False when location failed. onItemClick uses it to block selection of the placeholder
         * entry.
         */
        public boolean located;

    }
}
