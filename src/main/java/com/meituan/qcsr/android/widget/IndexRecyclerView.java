/*
 * Extends RecyclerView with an optional IndexBar overlay that exists only while fast scroll is
 * enabled. The bar is constructed with the shared indexBarStyle object, which the setIndex...
 * methods fill in, converting dp and sp values to pixels. While present, the bar is drawn over the
 * list after the normal draw and offered each touch before RecyclerView handles it. It is also
 * told the first visible position on scroll and the new size on resize, and it is notified through
 * a private observer when the adapter reports a full data change.
 */
package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.util.DensityUtils;
import com.meituan.qcsr.android.util.LogTagUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IndexRecyclerView extends RecyclerView {
    /**
     * When this is set and PatchProxy supports the call, each non-constructor method here returns
     * PatchProxy's dispatched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = LogTagUtil.makeTag(IndexRecyclerView.class);
    private IndexBar indexBar;
    private boolean fastScrollEnabled;
    /**
     * Created eagerly so the style setters work before any bar exists; this same object is passed
     * to each IndexBar that setFastScrollEnabled creates.
     */
    private IndexBar.IndexBarStyle indexBarStyle = new IndexBar.IndexBarStyle();
    /**
     * The adapter the observer is currently registered on, kept so the observer can be
     * unregistered when the adapter is replaced.
     */
    private Adapter observedAdapter;
    private IndexRecyclerAdapterDataObserver adapterDataObserver;

    /**
     * Claims a gesture only when the bar exists, fast scroll is on and the touch point lies inside
     * the bar. It reads its own recyclerView field rather than the callback argument, so that
     * field must be assigned first.
     */
    private static class IndexRecyclerViewOnItemTouchListener implements RecyclerView.OnItemTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        IndexRecyclerView recyclerView;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{recyclerView, event}, this, changeQuickRedirect, false, 7610)) ? (this.recyclerView.indexBar != null && this.recyclerView.fastScrollEnabled && this.recyclerView.indexBar.contains(event.getX(), event.getY())) : ((Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView, event}, this, changeQuickRedirect, false, 7610)).booleanValue();
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    protected IndexRecyclerView() {
        super(null);
    }

    public IndexRecyclerView(Context context) {
        super(context);
    }

    public IndexRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Converts the argument with dp2px and stores it in the shared style; like the other style
     * setters, it neither redraws nor requests layout.
     */
    public void setIndexBarWidth(float px) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(px)}, this, changeQuickRedirect, false, 7458)) {
            this.indexBarStyle.width = DensityUtils.dp2px(getContext(), px);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(px)}, this, changeQuickRedirect, false, 7458);
        }
    }

    public void setIndexBarMarginTop(float dip) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(dip)}, this, changeQuickRedirect, false, 7459)) {
            this.indexBarStyle.marginTop = DensityUtils.dp2px(getContext(), dip);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(dip)}, this, changeQuickRedirect, false, 7459);
        }
    }

    public void setIndexBarMarginRight(float dip) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(dip)}, this, changeQuickRedirect, false, 7460)) {
            this.indexBarStyle.marginRight = DensityUtils.dp2px(getContext(), dip);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(dip)}, this, changeQuickRedirect, false, 7460);
        }
    }

    public void setIndexBarMarginBottom(float dip) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(dip)}, this, changeQuickRedirect, false, 7461)) {
            this.indexBarStyle.marginBottom = DensityUtils.dp2px(getContext(), dip);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(dip)}, this, changeQuickRedirect, false, 7461);
        }
    }

    /**
     * Stores the style's cornerRadius after converting it from dp.
     */
    public void setIndexBarRound(float dip) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(dip)}, this, changeQuickRedirect, false, 7462)) {
            this.indexBarStyle.cornerRadius = DensityUtils.dp2px(getContext(), dip);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(dip)}, this, changeQuickRedirect, false, 7462);
        }
    }

    /**
     * Colour and alpha values are stored as given, with no conversion.
     */
    public void setIndexBarBackgroundColor(int color) {
        this.indexBarStyle.backgroundColor = color;
    }

    public void setIndexBarAlpha(float alpha) {
        this.indexBarStyle.alpha = alpha;
    }

    /**
     * Unlike the size setters above, this one converts with sp2px.
     */
    public void setIndexTextSize(int textSize) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 7463)) {
            this.indexBarStyle.textSize = DensityUtils.sp2px(getContext(), textSize);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 7463);
        }
    }

    public void setIndexTextSelectedColor(int color) {
        this.indexBarStyle.textSelectedColor = color;
    }

    public void setIndexTextColor(int color) {
        this.indexBarStyle.textColor = color;
    }

    /**
     * The bar is drawn after super.draw, so it appears above the items and their decorations.
     */
    @Override
    public void draw(Canvas c) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{c}, this, changeQuickRedirect, false, 7464)) {
            super.draw(c);
            if (this.fastScrollEnabled && this.indexBar != null) {
                this.indexBar.draw(c);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{c}, this, changeQuickRedirect, false, 7464);
    }

    /**
     * If the bar exists, fast scroll is on and the bar's onTouchEvent returns true, the event is
     * consumed here; otherwise RecyclerView handles it as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 7465)) ? (this.indexBar == null || !this.fastScrollEnabled || !this.indexBar.onTouchEvent(e)) ? super.onTouchEvent(e) : true : ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 7465)).booleanValue();
    }

    /**
     * Passes the adapter position of the first visible item to the bar. Only LinearLayoutManager
     * and its subclasses are asked, so other layout managers leave the bar unupdated.
     * findFirstVisibleItemPosition can return RecyclerView.NO_POSITION (-1), which is forwarded as
     * is.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 7466)) {
            if (!(this.indexBar == null || !this.fastScrollEnabled || !(getLayoutManager() instanceof LinearLayoutManager))) {
                this.indexBar.setFirstVisiblePosition(((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
            }
            super.onScrollChanged(l, t, oldl, oldt);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 7466);
    }

    /**
     * Forwards the new size to the bar after RecyclerView has handled it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 7467)) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (this.indexBar != null && this.fastScrollEnabled) {
                this.indexBar.onSizeChanged(w, h, oldw, oldh);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 7467);
    }

    /**
     * Moves the data observer from the previous adapter to the new one; a null adapter leaves no
     * observer registered.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, 7457)) {
            super.setAdapter(adapter);
            if (this.observedAdapter != null) {
                this.observedAdapter.unregisterAdapterDataObserver(this.adapterDataObserver);
                this.observedAdapter = null;
            }
            if (adapter != null) {
                // A single observer is kept registered on the current non-null adapter.
                if (this.adapterDataObserver == null) {
                    this.adapterDataObserver = new IndexRecyclerAdapterDataObserver();
                    this.adapterDataObserver.recyclerView = this;
                }
                adapter.registerAdapterDataObserver(this.adapterDataObserver);
                this.observedAdapter = adapter;
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{adapter}, this, changeQuickRedirect, false, 7457);
    }

    /**
     * Enabling keeps an existing bar, while disabling discards it. Re-enabling therefore builds a
     * new IndexBar, and any index adapter given earlier has to be passed again through
     * setIndexAdapter.
     */
    public void setFastScrollEnabled(boolean enable) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Boolean(enable)}, this, changeQuickRedirect, false, 7455)) {
            if (enable) {
                this.fastScrollEnabled = true;
                if (this.indexBar == null) {
                    this.indexBar = new IndexBar(this, this.indexBarStyle);
                    return;
                }
                return;
            }
            this.fastScrollEnabled = false;
            this.indexBar = null;
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Boolean(enable)}, this, changeQuickRedirect, false, 7455);
    }

    /**
     * A NullPointerException thrown by RecyclerView.stopScroll is logged with an empty message and
     * swallowed, so callers never see it.
     */
    @Override
    public void stopScroll() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7468)) {
            try {
                super.stopScroll();
                return;
            } catch (NullPointerException e) {
                Logger.logException(TAG, "", e);
                return;
            }
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7468);
    }

    /**
     * Ignored unless fast scroll is enabled and the bar exists, so it only takes effect after
     * setFastScrollEnabled(true).
     */
    public void setIndexAdapter(IndexBar.IndexAdapter adapter) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, 7456)) {
            if (this.indexBar != null && this.fastScrollEnabled) {
                this.indexBar.setAdapter(adapter);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{adapter}, this, changeQuickRedirect, false, 7456);
    }

    /**
     * Only onChanged is overridden, so item-range notifications are not forwarded to the bar.
     */
    private static class IndexRecyclerAdapterDataObserver extends AdapterDataObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        IndexRecyclerView recyclerView;

        @Override
        public void onChanged() {
            // Reads the view's indexBar and fastScrollEnabled at notification time, so a data
            // change that happens while fast scroll is off is not replayed later.
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7453)) {
                if (this.recyclerView.indexBar != null && this.recyclerView.fastScrollEnabled) {
                    this.recyclerView.indexBar.onDataChanged();
                }
                super.onChanged();
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7453);
        }
    }
}
