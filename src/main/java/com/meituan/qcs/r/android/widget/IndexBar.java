package com.meituan.qcs.r.android.widget;

import android.graphics.Paint;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The state of the side index bar of an {@link IndexRecyclerView}: its look, the indexes from the
 * provider, the bar's rectangle and the highlighted index. The view draws it and feeds it touches.
 */
public class IndexBar {
    public static ChangeQuickRedirect patchRedirect;

    /** One entry of the bar: its label and the adapter position it jumps to. */
    public static class Index {
        public final String text;
        public final int position;

        public Index(String text, int position) {
            this.text = text;
            this.position = position;
        }
    }

    /** Supplies the entries and tells which entry (1-based) a list position belongs to. */
    public interface IndexProvider {
        List<Index> getIndexes();

        int getIndexForPosition(int position);
    }

    public interface IndexChangeListener {
        void onIndexChanged(int index);

        void onTouchFinished();
    }

    /** Sizes in pixels; textSize in pixels too. */
    public static class IndexBarStyle {
        public float width;
        public float marginTop;
        public float marginRight;
        public float marginBottom;
        public float round;
        public int backgroundColor;
        public float alpha;
        public int textSize;
        public int textColor;
        public int textSelectedColor;
    }

    public final IndexRecyclerView recyclerView;
    public final IndexBarStyle style;
    public final Paint paint = new Paint();
    public final Paint textPaint = new Paint();
    public RectF rect = new RectF();
    public List<Index> indexes;
    public IndexProvider provider;
    public IndexChangeListener listener;
    public int currentIndex;
    public boolean touching;

    public IndexBar(IndexRecyclerView recyclerView, IndexBarStyle style) {
        this.recyclerView = recyclerView;
        this.style = style;
    }

    public boolean isInIndexBar(float x, float y) {
        return rect != null && rect.contains(x, y);
    }

    /**
     * The entry under a touch at y: the bar's inner height (without its top and bottom margins) is
     * split evenly among the entries; touches above or below the ends pick the first or last.
     */
    public int getIndexByY(float y) {
        if (indexes == null || indexes.isEmpty()) {
            return 0;
        }
        float top = rect.top + style.marginTop;
        float height = rect.height() - style.marginTop - style.marginBottom;
        if (height <= 0) {
            return 0;
        }
        int index = (int) ((y - top) / (height / indexes.size()));
        return Math.max(0, Math.min(indexes.size() - 1, index));
    }
}
