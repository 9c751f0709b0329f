/*
 * Shows city search results in a RecyclerView and reports the city the user taps. Results arrive
 * through SearchResultSubscriber: a non-empty list goes through setCities into CityAdapter and
 * hides the empty panel, while a null or empty list, or a failed request, shows that panel. The
 * views, adapter and divider are built in onViewCreated, so setCities and the subscriber depend on
 * it having run. Taps come back through IndexScrollBinder to onItemClick, which resolves the
 * position with CityAdapter.getCity and passes the city to the CitySelectListener picked up in
 * onAttach. onDestroy unsubscribes any stored subscription.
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

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.city.CityGroup;
import com.meituan.qcs.r.android.model.city.QcsCity;
import com.meituan.qcs.r.android.model.city.WholeCityList;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.network.subscriber.ApiSubscriber;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.r.module.widgets.IndexScrollBinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SearchCityResultFragment extends BaseFragment implements IndexScrollBinder.OnItemClickListener {
    /**
     * Consulted by the PatchProxy check at the top of this class's own methods; each nested class
     * keeps its own field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;
    RecyclerView searchResultList;

    /**
     * Shown when a search yields nothing or fails, and hidden once a non-empty result list is
     * bound.
     */
    View emptyPanel;
    /**
     * Stays null unless the hosting context implements CitySelectListener, in which case taps are
     * dropped rather than reported.
     */
    private CitySelectListener listener;
    CityAdapter adapter;

    /**
     * onDestroy unsubscribes it when set, so a pending request cannot reach the subscriber after
     * the fragment is gone.
     */
    Subscription subscription;

    public SearchCityResultFragment() {
        // Each method opens with this check: when PatchProxy.isSupport reports a replacement,
        // accessDispatch runs it and the method's own body is skipped, and a non-void method
        // returns the dispatched value instead.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3770459d4d74d86ae49bfe7b69c55e16", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3770459d4d74d86ae49bfe7b69c55e16", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static accessor so SearchResultSubscriber can reach emptyPanel. It returns null until
     * onViewCreated has run.
     */
    public static View getEmptyPanel(SearchCityResultFragment searchCityResultFragment) {
        return searchCityResultFragment.emptyPanel;
    }

    /**
     * Concatenates the cities of every group into one flat list, keeping group order and the order
     * inside each group.
     */
    public static List flattenCityGroups(WholeCityList wholeCityList) {
        if (PatchProxy.isSupport(new Object[]{wholeCityList}, null, patchRedirect, true, "a2a0c10f8b4a80d7ea87c859ad6b4980", 4611686018427387904L, new Class[]{WholeCityList.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{wholeCityList}, null, patchRedirect, true, "a2a0c10f8b4a80d7ea87c859ad6b4980", new Class[]{WholeCityList.class}, List.class);
        }
        // A missing list or missing group array yields null rather than an empty list, so callers
        // must check for null.
        if (wholeCityList == null || wholeCityList.whole == null) {
            return null;
        }
        List arrayList = new ArrayList();
        // For example, groups holding 3 and 2 cities produce a 5-element list: the first group's
        // cities at positions 0 to 2, the second's at 3 and 4.
        for (CityGroup cityGroup : wholeCityList.whole) {
            arrayList.addAll(cityGroup.dataList);
        }
        return arrayList;
    }

    /**
     * The position argument is never read; without a patch, every position counts as enabled.
     */
    public static boolean isEnabled(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, null, patchRedirect, true, "903745da8192455e7024fb0662ef9f50", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, null, patchRedirect, true, "903745da8192455e7024fb0662ef9f50", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b99ae6e9acde0f08b1337715a2c5e901", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b99ae6e9acde0f08b1337715a2c5e901", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // The host activity or context doubles as the selection callback; any other host leaves
        // listener null.
        if (context instanceof CitySelectListener) {
            this.listener = (CitySelectListener) context;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e777616ec33f683773acf7df4513b5c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e777616ec33f683773acf7df4513b5c5", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Guarded because the subscription may never have been set.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "c7d06127175ca9584e8b777cf716ca70", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "c7d06127175ca9584e8b777cf716ca70", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Passing the container with attachToRoot false lets the layout take its parameters from
        // the parent while the framework adds the view itself.
        return layoutInflater.inflate(R.layout.fragment_search_city_result, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, patchRedirect, false, "c5e049edf2c22135d9328a9d66794d87", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, patchRedirect, false, "c5e049edf2c22135d9328a9d66794d87", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Kept in a field so SearchResultSubscriber can toggle it through getEmptyPanel.
        this.emptyPanel = view.findViewById(R.id.panel_search_empty);
        this.searchResultList = (RecyclerView) view.findViewById(R.id.list_search_result);
        this.searchResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built here rather than in a field initializer because its constructor takes a
        // LayoutInflater from getContext(), which needs the fragment attached.
        this.adapter = new CityAdapter();
        this.searchResultList.setAdapter(this.adapter);
        CommonDividerDecoration commonDividerDecoration = new CommonDividerDecoration();
        // The divider callback comes from the CancelRepository singleton, which the decoration
        // consults when it draws dividers.
        commonDividerDecoration.setDividerCallback(CancelRepository.getInstance());
        commonDividerDecoration.setDivider(new ColorDrawable(getResources().getColor(R.color.background_divider)));
        // A hairline of 0.5 dp converted to pixels for the current screen density.
        commonDividerDecoration.setDividerHeight(DisplayUtils.dpToPx(getContext(), 0.5f));
        this.searchResultList.addItemDecoration(commonDividerDecoration);
        // Registers this fragment as the tap handler, so taps arrive in onItemClick with the
        // tapped adapter position.
        IndexScrollBinder.bind(this.searchResultList).setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, int i, View view) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(i), view}, this, patchRedirect, false, "c8562af84e940ba2aef3442318f6bb29", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(i), view}, this, patchRedirect, false, "c8562af84e940ba2aef3442318f6bb29", new Class[]{RecyclerView.class, Integer.TYPE, View.class}, Void.TYPE);
        } else if (this.adapter != null && this.listener != null) {
            // getCity returns null for a position outside the current list, so the listener can
            // receive null.
            this.listener.onCitySelected(this.adapter.getCity(i));
        }
    }

    /**
     * Static so SearchResultSubscriber can push results in; the list is dropped if the adapter has
     * not been created yet.
     */
    public static void setCities(SearchCityResultFragment searchCityResultFragment, List list) {
        if (PatchProxy.isSupport(new Object[]{list}, searchCityResultFragment, patchRedirect, false, "1fcc424037bb8113dbfdfeb2a13b4757", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, searchCityResultFragment, patchRedirect, false, "1fcc424037bb8113dbfdfeb2a13b4757", new Class[]{List.class}, Void.TYPE);
        } else if (searchCityResultFragment.adapter != null) {
            CityAdapter cityAdapter = searchCityResultFragment.adapter;
            // The adapter's own patch check runs here as well, so a patch for either this method
            // or the adapter's list update takes over.
            if (PatchProxy.isSupport(new Object[]{list}, cityAdapter, CityAdapter.patchRedirect, false, "8de563e07aba8f44db9a82071c32046c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, cityAdapter, CityAdapter.patchRedirect, false, "8de563e07aba8f44db9a82071c32046c", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // Stores the caller's list reference directly, then notifyDataSetChanged rebinds every
            // visible row against it.
            cityAdapter.cities = list;
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class, so it holds a reference to the fragment and uses its context to build the
     * inflater.
     */
    private class CityAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Written directly by setCities; while null the list shows no rows.
         */
        List<QcsCity> cities;
        private LayoutInflater inflater;

        public CityAdapter() {
            if (PatchProxy.isSupport(new Object[]{SearchCityResultFragment.this}, this, patchRedirect, false, "9f7aab0b7ae0ca8d867340958c0f1573", 4611686018427387904L, new Class[]{SearchCityResultFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SearchCityResultFragment.this}, this, patchRedirect, false, "9f7aab0b7ae0ca8d867340958c0f1573", new Class[]{SearchCityResultFragment.class}, Void.TYPE);
            } else {
                this.inflater = LayoutInflater.from(SearchCityResultFragment.this.getContext());
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            CityViewHolder cityViewHolder = (CityViewHolder) viewHolder;
            if (PatchProxy.isSupport(new Object[]{cityViewHolder, new Integer(i)}, this, patchRedirect, false, "bd0f967a2baca833ee3f0c8197088acc", 4611686018427387904L, new Class[]{CityViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cityViewHolder, new Integer(i)}, this, patchRedirect, false, "bd0f967a2baca833ee3f0c8197088acc", new Class[]{CityViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Goes through getCity so a position beyond the list leaves the row unbound instead of
            // throwing.
            QcsCity city = getCity(i);
            if (city != null) {
                CityViewHolder.getCityName(cityViewHolder).setText(city.name);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, patchRedirect, false, "4425fe445209f901c1e5eb2162df7505", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, CityViewHolder.class)) {
                return (CityViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, patchRedirect, false, "4425fe445209f901c1e5eb2162df7505", new Class[]{ViewGroup.class, Integer.TYPE}, CityViewHolder.class);
            }
            // Every row uses one layout; the view type argument is ignored.
            View view = this.inflater.inflate(R.layout.list_item_city, viewGroup, false);
            return new CityViewHolder(view);
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fbd14c920c088630fb18a9f09742113a", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fbd14c920c088630fb18a9f09742113a", new Class[0], Integer.TYPE)).intValue();
            }
            // A null list counts as zero rows, which also makes getCity return null for every
            // position.
            if (this.cities != null) {
                return this.cities.size();
            }
            return 0;
        }

        /**
         * For example, with 4 cities, positions 0 to 3 return a city while -1 or 4 return null.
         */
        @Nullable
        public final QcsCity getCity(int i) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "60d4343c1d92950868c5cfcf0e2d583c", 4611686018427387904L, new Class[]{Integer.TYPE}, QcsCity.class)) {
                return (QcsCity) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "60d4343c1d92950868c5cfcf0e2d583c", new Class[]{Integer.TYPE}, QcsCity.class);
            }
            // out-of-range positions yield no city
            return i >= 0 && i < getItemCount() ? this.cities.get(i) : null;
        }
    }

    /**
     * Static, so rows hold no fragment reference; the text view is looked up once per row and
     * reused on every bind.
     */
    private static class CityViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private TextView cityName;

        /**
         * Static accessor that lets CityAdapter reach the private text view when binding.
         */
        public static TextView getCityName(CityViewHolder cityViewHolder) {
            return cityViewHolder.cityName;
        }

        public CityViewHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "906455b5549f5b65448f5ba2eae434d4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "906455b5549f5b65448f5ba2eae434d4", new Class[]{View.class}, Void.TYPE);
            } else {
                // Cached so each bind only sets text instead of searching the row's view tree.
                this.cityName = (TextView) view.findViewById(R.id.tv_city_name);
            }
        }
    }

    /**
     * Receives search results for the fragment it was built with; it touches that fragment's
     * views, so it must only run after onViewCreated.
     */
    public static final class SearchResultSubscriber extends ApiSubscriber {
        public static ChangeQuickRedirect patchRedirect;
        public final SearchCityResultFragment fragment;

        public SearchResultSubscriber(SearchCityResultFragment searchCityResultFragment) {
            this.fragment = searchCityResultFragment;
        }

        @Override
        public final void onSuccess(Object obj) {
            // The result arrives untyped and is cast to a List of cities.
            List list = (List) obj;
            if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "2a0beeea8aec08141383dcda40315445", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "2a0beeea8aec08141383dcda40315445", new Class[]{List.class}, Void.TYPE);
            } else if (list == null || list.size() <= 0) {
                SearchCityResultFragment.getEmptyPanel(this.fragment).setVisibility(0);
            } else {
                // The cities are bound before the panel is hidden, so the list is filled when the
                // panel goes away.
                SearchCityResultFragment.setCities(this.fragment, list);
                SearchCityResultFragment.getEmptyPanel(this.fragment).setVisibility(8);
            }
        }

        @Override
        public final void onFailure(ApiException apiException) {
            if (PatchProxy.isSupport(new Object[]{apiException}, this, patchRedirect, false, "519ab2dd9fc89657b22ef62c38c8ccda", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{apiException}, this, patchRedirect, false, "519ab2dd9fc89657b22ef62c38c8ccda", new Class[]{ApiException.class}, Void.TYPE);
            } else {
                // A failed request is shown the same way as an empty result.
                SearchCityResultFragment.getEmptyPanel(this.fragment).setVisibility(0);
            }
        }
    }
}
