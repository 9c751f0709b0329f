package com.meituan.qcs.r.android.ui.city;

import android.util.SparseIntArray;

import com.meituan.qcs.r.android.model.city.CityGroup;
import com.meituan.qcs.r.android.model.city.QcsCity;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The city list as one flat row list: the cities of every group, one group after another. Group
 * 0 is the located city. It maps a row to its group and city, and a group to its first row.
 */
final class CityIndex {
    public static ChangeQuickRedirect redirect;

    final List<CityGroup> groups;

    /** Total row count once counted by the adapter; -1 until then. */
    int cachedItemCount = -1;

    /** First row of each group, filled as groups are looked up. */
    final SparseIntArray groupPositions = new SparseIntArray();

    CityIndex(List<CityGroup> groups) {
        this.groups = groups;
    }

    int groupCount() {
        return groups == null ? 0 : groups.size();
    }

    /** Number of cities in the group; a group without a list has none. */
    int itemCount(int groupIndex) {
        CityGroup group = groups.get(groupIndex);
        return group == null || group.dataList == null ? 0 : group.dataList.size();
    }

    /** First row of the group: the rows of all groups before it. */
    int computeGroupPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += itemCount(i);
        }
        groupPositions.put(groupIndex, position);
        return position;
    }

    /** The group holding the row; a row past the end belongs to the last group. */
    int getGroupIndex(int position) {
        int start = 0;
        for (int i = 0; i < groupCount(); i++) {
            start += itemCount(i);
            if (position < start) {
                return i;
            }
        }
        return Math.max(0, groupCount() - 1);
    }

    int getPositionInGroup(int position) {
        int groupIndex = getGroupIndex(position);
        int start = groupPositions.get(groupIndex, -1);
        if (start == -1) {
            start = computeGroupPosition(groupIndex);
        }
        return position - start;
    }

    CityGroup getGroup(int position) {
        return groups.get(getGroupIndex(position));
    }

    /** The city shown at the row, or null when the row lies outside every group. */
    QcsCity getCity(int position) {
        int groupIndex = getGroupIndex(position);
        int inGroup = getPositionInGroup(position);
        if (groupCount() == 0 || inGroup < 0 || inGroup >= itemCount(groupIndex)) {
            return null;
        }
        return groups.get(groupIndex).dataList.get(inGroup);
    }
}
