package com.meituan.qcs.r.module.homepage.workbench;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One section of the workbench list: it makes and binds its own rows and follows the page's
 * life cycle. {@link WorkbenchAdapter} joins the sections into one RecyclerView adapter.
 */
public interface AdapterItemView {

    void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder);

    void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder);

    void onAttachedToRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter);

    void onDetachedFromRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter);

    int getItemCount();

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
