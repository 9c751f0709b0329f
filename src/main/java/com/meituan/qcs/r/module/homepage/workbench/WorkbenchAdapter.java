package com.meituan.qcs.r.module.homepage.workbench;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The workbench list: its sections ({@link AdapterItemView}) one after another. A row's view type
 * is its section's index, so each section makes the holders it binds.
 */
public class WorkbenchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<AdapterItemView> sections = new ArrayList<>();

    public WorkbenchAdapter(AdapterItemView... sections) {
        Collections.addAll(this.sections, sections);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (AdapterItemView section : sections) {
            count += section.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int count = sections.get(i).getItemCount();
            if (position < start + count) {
                return i;
            }
            start += count;
        }
        return -1;
    }

    private int startOf(int sectionIndex) {
        int start = 0;
        for (int i = 0; i < sectionIndex; i++) {
            start += sections.get(i).getItemCount();
        }
        return start;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return sections.get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = getItemViewType(position);
        sections.get(index).onBindViewHolder(holder, position - startOf(index));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int index = holder.getItemViewType();
        if (index >= 0 && index < sections.size()) {
            sections.get(index).onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        int index = holder.getItemViewType();
        if (index >= 0 && index < sections.size()) {
            sections.get(index).onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        for (AdapterItemView section : sections) {
            section.onAttachedToRecyclerView(recyclerView, this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        for (AdapterItemView section : sections) {
            section.onDetachedFromRecyclerView(recyclerView, this);
        }
    }

    public void onResume() {
        for (AdapterItemView section : sections) {
            section.onResume();
        }
    }

    public void onPause() {
        for (AdapterItemView section : sections) {
            section.onPause();
        }
    }

    public void onStop() {
        for (AdapterItemView section : sections) {
            section.onStop();
        }
    }

    public void onDestroy() {
        for (AdapterItemView section : sections) {
            section.onDestroy();
        }
    }
}
