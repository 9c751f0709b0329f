package com.meituan.qcs.r.module.worksetting.ui.fragment.distance;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The distance choices as grid cells: each cell shows its label, carries its distance (metres)
 * as tag, and the selected one is marked selected.
 */
public class DistanceOptionAdapter extends BaseAdapter {

    private final List<String> labels;
    private final List<Integer> values;
    private final Context context;
    private int selectedIndex;

    public DistanceOptionAdapter(List<String> labels, List<Integer> values, Context context, int selectedIndex) {
        this.labels = labels;
        this.values = values;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        cell.setText(labels.get(position));
        cell.setTag(values != null && position < values.size() ? values.get(position) : null);
        cell.setSelected(position == selectedIndex);
        return cell;
    }
}
