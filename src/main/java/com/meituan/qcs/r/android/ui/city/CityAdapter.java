/*
 * Feeds a RecyclerView that lists cities under letter headers, with a located-city row at position
 * 0. Every row, header, divider and side-index answer is read from the one CityIndex handed to
 * updateCityIndex. Until that index is set, the list reports a single row that binds nothing,
 * header id 0 and no side indexes. The sticky-header library, the divider decoration and the side
 * index bar all query this same adapter through their interfaces, so they always agree on
 * positions. Most methods first ask PatchProxy whether their signature is redirected and, if so,
 * return the dispatched result instead of running their own body.
 */
package com.meituan.qcs.r.android.ui.city;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.city.CityGroup;
import com.meituan.qcs.r.android.model.city.QcsCity;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.r.module.widgets.SideIndexBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommonDividerDecoration.DividerCallback, SideIndexBar.IndexSource, StickyRecyclerHeadersAdapter {
    /**
     * Looked up by PatchProxy.isSupport in each guarded method of this class; the nested holders
     * and CityIndex each keep their own redirect.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Created once in the constructor and shared by both item layouts and the header layout.
     */
    private LayoutInflater inflater;
    /**
     * Null until updateCityIndex is called; each method below checks for null before using it,
     * except getCityGroup.
     */
    CityIndex cityIndex;

    /**
     * Sticky header row; its one text view shows the group's character from CityGroup.character.
     */
    static class CityGroupViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect redirect;
        TextView groupNameView;

        public CityGroupViewHolder(View itemView) {
            super(itemView);
            // When a redirect is registered, the constructor returns before the view lookup, so
            // groupNameView is set only on the normal path.
            if (PatchProxy.isSupport(new Object[]{itemView}, this, redirect, false, "8bc68c9f806d88575e8a4d504255bc05", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, redirect, false, "8bc68c9f806d88575e8a4d504255bc05", new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.groupNameView = (TextView) itemView.findViewById(R.id.tv_city_group_name);
        }
    }

    /**
     * Holder for position 0, whose text is the located city's name.
     */
    private static class LocationViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect redirect;
        TextView locationNameView;

        public LocationViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, redirect, false, "3ac07d5e8bccb2aec7f8848d173464f4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, redirect, false, "3ac07d5e8bccb2aec7f8848d173464f4", new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.locationNameView = (TextView) itemView.findViewById(R.id.tv_location_city);
        }
    }

    /**
     * Holder for every position after 0, showing one city name.
     */
    private static class CityItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect redirect;
        TextView cityNameView;

        public CityItemViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, redirect, false, "fe2fe7f6d084bfd223aaff05d01d6359", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, redirect, false, "fe2fe7f6d084bfd223aaff05d01d6359", new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.cityNameView = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }

    public CityAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "f0df4a5fbecaa2d79c862cb6fd621c93", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "f0df4a5fbecaa2d79c862cb6fd621c93", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Inflating from the caller's Context keeps the row layouts themed like the screen
            // that hosts the list.
            this.inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, redirect, false, "73153c5f18667408e821a86710195d5a", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, redirect, false, "73153c5f18667408e821a86710195d5a", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else if (viewType == 0) {
            return new LocationViewHolder(this.inflater.inflate(R.layout.list_item_location, parent, false));
        } else {
            return new CityItemViewHolder(this.inflater.inflate(R.layout.list_item_city, parent, false));
        }
    }

    // The first row shows the located city, all others are regular city rows.
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, redirect, false, "10871bfc3454ecb6f64b492bee8dfd6d", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, redirect, false, "10871bfc3454ecb6f64b492bee8dfd6d", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The type decides which holder cast below is valid, matching what onCreateViewHolder
        // built for this position.
        int itemViewType = getItemViewType(position);
        // The city is fetched before the type check; it is null while no index is set, and then
        // no row is bound.
        QcsCity city = getCityInfo(position);
        // Both branches also require a set index, so the single placeholder row counted by
        // getItemCount stays empty while cityIndex is null.
        if (itemViewType == 0 && this.cityIndex != null) {
            LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
            // A second redirect check, this time on the holder class, guards the holder's own
            // text-binding step before the name is written.
            if (PatchProxy.isSupport(new Object[]{city}, locationViewHolder, LocationViewHolder.redirect, false, "f3121838112b23203efae965a9dd4dd4", 4611686018427387904L, new Class[]{QcsCity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{city}, locationViewHolder, LocationViewHolder.redirect, false, "f3121838112b23203efae965a9dd4dd4", new Class[]{QcsCity.class}, Void.TYPE);
                return;
            }
            // Reads city.name directly; a null city from the index at this position would throw
            // here.
            locationViewHolder.locationNameView.setText(city.name);
        } else if (this.cityIndex != null) {
            CityItemViewHolder cityItemViewHolder = (CityItemViewHolder) holder;
            if (PatchProxy.isSupport(new Object[]{city}, cityItemViewHolder, CityItemViewHolder.redirect, false, "f8f8de75be2b361f23e90e0dc9178ccb", 4611686018427387904L, new Class[]{QcsCity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{city}, cityItemViewHolder, CityItemViewHolder.redirect, false, "f8f8de75be2b361f23e90e0dc9178ccb", new Class[]{QcsCity.class}, Void.TYPE);
                return;
            }
            cityItemViewHolder.cityNameView.setText(city.name);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, redirect, false, "0f410647ade8a6131459f97177963e8f", 4611686018427387904L, new Class[]{ViewGroup.class}, CityGroupViewHolder.class)) {
            return (CityGroupViewHolder) PatchProxy.accessDispatch(new Object[]{parent}, this, redirect, false, "0f410647ade8a6131459f97177963e8f", new Class[]{ViewGroup.class}, CityGroupViewHolder.class);
        }
        // attachToRoot is false because the header library attaches the view itself.
        return new CityGroupViewHolder(this.inflater.inflate(R.layout.list_item_city_group, parent, false));
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateHeaderViewHolder always building a CityGroupViewHolder.
        CityGroupViewHolder groupViewHolder = (CityGroupViewHolder) holder;
        if (PatchProxy.isSupport(new Object[]{groupViewHolder, new Integer(position)}, this, redirect, false, "7b12dc22c8cc11cd049cd5c3493847ba", 4611686018427387904L, new Class[]{CityGroupViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupViewHolder, new Integer(position)}, this, redirect, false, "7b12dc22c8cc11cd049cd5c3493847ba", new Class[]{CityGroupViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (this.cityIndex != null) {
            // getGroup receives the adapter position of the row being headed, not a group index,
            // and CityIndex resolves which group that row belongs to.
            String character = this.cityIndex.getGroup(position).character;
            if (PatchProxy.isSupport(new Object[]{character}, groupViewHolder, CityGroupViewHolder.redirect, false, "e79f198e17d96b5b28f0e3f77147100e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{character}, groupViewHolder, CityGroupViewHolder.redirect, false, "e79f198e17d96b5b28f0e3f77147100e", new Class[]{String.class}, Void.TYPE);
            } else {
                groupViewHolder.groupNameView.setText(character);
            }
        }
    }

    @Override
    public final long getHeaderId(int position) {
        // Rows with the same id share one sticky header. Position 0 and a missing index give 0;
        // any other row gives its group index plus 1, so position 0 keeps a header of its own. For
        // example, a row in group 2 gets id 3, and a later row in group 0 gets id 1 rather than 0.
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, "c975d9b951ad7697f664c4d51c88ddcb", 4611686018427387904L, new Class[]{Integer.TYPE}, Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, "c975d9b951ad7697f664c4d51c88ddcb", new Class[]{Integer.TYPE}, Long.TYPE)).longValue() : this.cityIndex == null ? 0 : position == 0 ? 0 : (long) (this.cityIndex.getGroupIndex(position) + 1);
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "6b41034a4eed3bcd97bf7925cc70526d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "6b41034a4eed3bcd97bf7925cc70526d", new Class[0], Integer.TYPE)).intValue();
        } else if (this.cityIndex == null) {
            // One row is still reported so the location row's slot exists before any data arrives.
            return 1;
        }
        CityIndex cityIndex2 = this.cityIndex;
        if (PatchProxy.isSupport(new Object[0], cityIndex2, CityIndex.redirect, false, "25b5be5277e3822dbaf5a023bf045d04", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], cityIndex2, CityIndex.redirect, false, "25b5be5277e3822dbaf5a023bf045d04", new Class[0], Integer.TYPE)).intValue();
        } else if (cityIndex2.cachedItemCount != -1) {
            return cityIndex2.cachedItemCount;
        } else if (PatchProxy.isSupport(new Object[0], cityIndex2, CityIndex.redirect, false, "db031f5f659df9323310cab2cebe3225", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], cityIndex2, CityIndex.redirect, false, "db031f5f659df9323310cab2cebe3225", new Class[0], Integer.TYPE)).intValue();
        }
        // Sum the item counts of all groups and cache the total.
        int count = 0;
        for (int i = 0; i < cityIndex2.groupCount(); i++) {
            count += cityIndex2.itemCount(i);
        }
        // Stored on the index object, so the total lives and dies with that CityIndex; a different
        // index passed to updateCityIndex brings its own cache.
        cityIndex2.cachedItemCount = count;
        return count;
    }

    /** Shows a new city index: the list, headers and side index all follow it. */
    public final void updateCityIndex(CityIndex cityIndex) {
        this.cityIndex = cityIndex;
        // A full refresh is needed because item count, headers, dividers and side indexes can all
        // change together with the index.
        notifyDataSetChanged();
    }

    /** The city shown at this adapter position; null while no index is set. */
    public final QcsCity getCityInfo(int position) {
        return this.cityIndex == null ? null : this.cityIndex.getCity(position);
    }

    /**
     * Returns the group at a group index, not an adapter position; it reads CityIndex.groups
     * directly with no null check on the index.
     */
    public final CityGroup getCityGroup(int groupIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(groupIndex)}, this, redirect, false, "c64c850efabd6d7c8ac89da1e2c9b9c7", 4611686018427387904L, new Class[]{Integer.TYPE}, CityGroup.class)) {
            return (CityGroup) PatchProxy.accessDispatch(new Object[]{new Integer(groupIndex)}, this, redirect, false, "c64c850efabd6d7c8ac89da1e2c9b9c7", new Class[]{Integer.TYPE}, CityGroup.class);
        }
        CityIndex cityIndex2 = this.cityIndex;
        if (PatchProxy.isSupport(new Object[]{new Integer(groupIndex)}, cityIndex2, CityIndex.redirect, false, "4eac397b5d7a604c2684794c5e033bb8", 4611686018427387904L, new Class[]{Integer.TYPE}, CityGroup.class)) {
            return (CityGroup) PatchProxy.accessDispatch(new Object[]{new Integer(groupIndex)}, cityIndex2, CityIndex.redirect, false, "4eac397b5d7a604c2684794c5e033bb8", new Class[]{Integer.TYPE}, CityGroup.class);
        }
        return cityIndex2.groups.get(groupIndex);
    }

    @Override
    public final int getGroupIndex(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, "7e3cd52346d48f62fd140e066e1cd762", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, "7e3cd52346d48f62fd140e066e1cd762", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (this.cityIndex == null) {
            // With no index every position is reported as group 0.
            return 0;
        } else {
            return this.cityIndex.getGroupIndex(position);
        }
    }

    @Override
    public final boolean shouldDrawDivider(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, "c064219bff8f2c241a6cf8264cab0432", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, "c064219bff8f2c241a6cf8264cab0432", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The location row and the placeholder row never get a divider.
        if (position == 0 || this.cityIndex == null) {
            return false;
        }
        int groupIndex = this.cityIndex.getGroupIndex(position);
        // A divider is drawn below every row except the last one in its group, so groups are
        // separated by their headers instead. For example, in a group of 3 rows the in-group
        // positions 0 and 1 return true and position 2 returns false.
        if (this.cityIndex.getPositionInGroup(position) < this.cityIndex.itemCount(groupIndex) - 1) {
            return true;
        }
        return false;
    }

    @Override
    public final List<SideIndexBar.SideIndex> getSideIndexes() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b9bf6779e4e3af599b234e4c29a973af", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b9bf6779e4e3af599b234e4c29a973af", new Class[0], List.class);
        }
        ArrayList arrayList = new ArrayList();
        // Group 0 is the location row and gets no side index.
        for (int i = 1; this.cityIndex != null && i < this.cityIndex.groupCount(); i++) {
            // The side index label is the group's character, the same text its sticky header
            // shows.
            String character = this.cityIndex.groups.get(i).character;
            CityIndex cityIndex2 = this.cityIndex;
            // Cached group start positions are read from groupPositions, where -1 means not yet
            // known; a miss falls back to computeGroupPosition(i). The result is the adapter
            // position the side bar scrolls to for that letter.
            int groupPosition = PatchProxy.isSupport(new Object[]{new Integer(i)}, cityIndex2, CityIndex.redirect, false, "ab56ae9d1953b87e455f88fc1d648fb3", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, cityIndex2, CityIndex.redirect, false, "ab56ae9d1953b87e455f88fc1d648fb3", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue() : cityIndex2.groupPositions.get(i, -1) != -1 ? cityIndex2.groupPositions.get(i) : cityIndex2.computeGroupPosition(i);
            arrayList.add(new SideIndexBar.SideIndex(character, groupPosition));
        }
        // A fresh list is built on each call; it is empty when no index is set or the index has
        // only group 0.
        return arrayList;
    }
}
