package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with a side index bar, fed by a {@link SideIndexBar.IndexSource}. The bar itself
 * is the app's {@link com.meituan.qcs.r.android.widget.IndexRecyclerView}; this type takes the
 * module's source and listener and hands them on. The bar is on from the start.
 */
public class IndexRecyclerView extends com.meituan.qcs.r.android.widget.IndexRecyclerView {

    public IndexRecyclerView(Context context) {
        super(context);
        setFastScrollEnabled(true);
    }

    public IndexRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFastScrollEnabled(true);
    }

    public IndexRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFastScrollEnabled(true);
    }

    public void setIndexAdapter(final SideIndexBar.IndexSource source) {
        if (source == null) {
            setIndexAdapter((com.meituan.qcs.r.android.widget.IndexBar.IndexProvider) null);
            return;
        }
        setIndexAdapter(new com.meituan.qcs.r.android.widget.IndexBar.IndexProvider() {
            @Override
            public List<com.meituan.qcs.r.android.widget.IndexBar.Index> getIndexes() {
                List<com.meituan.qcs.r.android.widget.IndexBar.Index> indexes = new ArrayList<>();
                List<SideIndexBar.SideIndex> sideIndexes = source.getSideIndexes();
                if (sideIndexes != null) {
                    for (SideIndexBar.SideIndex sideIndex : sideIndexes) {
                        indexes.add(new com.meituan.qcs.r.android.widget.IndexBar.Index(sideIndex.text, sideIndex.position));
                    }
                }
                return indexes;
            }

            @Override
            public int getIndexForPosition(int position) {
                return source.getGroupIndex(position);
            }
        });
    }

    public void setScrollToPositionListener(final IndexBar.OnScrollToPositionListener listener) {
        if (listener == null) {
            setScrollToPositionListener((com.meituan.qcs.r.android.widget.IndexBar.IndexChangeListener) null);
            return;
        }
        setScrollToPositionListener(new com.meituan.qcs.r.android.widget.IndexBar.IndexChangeListener() {
            @Override
            public void onIndexChanged(int index) {
                listener.onIndexChanged(index);
            }

            @Override
            public void onTouchFinished() {
                listener.onScrollFinished();
            }
        });
    }
}
