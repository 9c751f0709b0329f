/*
 * Extends RecyclerView with an optional side index bar that is drawn over the list, follows
 * scrolling and lets a touch jump the list to an indexed position. Settings come from XML
 * attributes in init or from the setter methods, and both write into one IndexBarStyle that is
 * handed to the IndexBar when it is created. The IndexBar holds the runtime state the methods
 * share: its rectangle (set in onSizeChanged), the provider and index list (set in
 * setIndexAdapter, reloaded by the data observer), the highlighted currentIndex and the touching
 * flag. The bar has indexes to draw or touch only after it is enabled and setIndexAdapter has run.
 * Most methods first ask PatchProxy whether a redirect is registered and, if so, hand the call
 * over and skip their own body.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.rider.android.MApplication;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.utils.DensityUtils;
import com.meituan.qcs.r.android.utils.TagUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自带索引功能的RecyclerView
 */

public class IndexRecyclerView extends RecyclerView {

    /**
     * Redirect table consulted by the PatchProxy.isSupport checks in this class; when it has an
     * entry for a method, accessDispatch runs instead of that method's body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Used only by stopScroll when it logs a swallowed NullPointerException.
     */
    private static final String logTag = TagUtils.getTag(IndexRecyclerView.class);

    /**
     * 索引条
     */
    private IndexBar indexBar = null;

    /**
     * 索引条是否可用
     */
    private boolean indexEnabled = false;

    /**
     * 索引条样式
     */
    private IndexBar.IndexBarStyle indexBarStyle = new IndexBar.IndexBarStyle();

    /**
     * 数据观察者及其当前注册的adapter
     */
    private final IndexRecyclerAdapterDataObserver indexDataObserver = new IndexRecyclerAdapterDataObserver();

    /**
     * Adapter the data observer is registered with, kept so setAdapter can unregister it before
     * switching; the observer is on at most one adapter at a time.
     */
    private Adapter observedAdapter = null;

    /**
     * Each constructor calls init itself, so the item touch listener is added once per instance
     * whichever constructor runs.
     */
    public IndexRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public IndexRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * defStyle reaches only the super call; init reads attrs without it.
     */
    public IndexRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "8e2db1c27149debee1976f3f3172707d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "8e2db1c27149debee1976f3f3172707d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Added before the null check so a view built in code, with attrs null, still claims
        // touches on the bar once fast scroll is enabled later.
        addOnItemTouchListener(new IndexRecyclerViewOnItemTouchListener());
        // Without attributes the view stays disabled and indexBarStyle keeps its own defaults, not
        // the ones below.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexRecyclerView);
        if (a != null) {
            // Positions 0 to 10 are read by index, so they must match the styleable's attribute
            // order: enable flag, width, three margins, corner radius, background color, alpha,
            // text size, text color, selected color. Dimension defaults are raw pixels, so a
            // missing width gives 40 px at any density.
            indexEnabled = a.getBoolean(0, false);
            indexBarStyle.width = a.getDimension(1, 40);
            indexBarStyle.marginTop = a.getDimension(2, 20);
            indexBarStyle.marginRight = a.getDimension(3, 10);
            indexBarStyle.marginBottom = a.getDimension(4, 20);
            indexBarStyle.round = a.getDimension(5, 0);
            indexBarStyle.backgroundColor = a.getColor(6, Color.BLACK);
            indexBarStyle.alpha = a.getFloat(7, 0.5f);
            // Text size is rounded to whole pixels; the other dimensions stay float.
            indexBarStyle.textSize = a.getDimensionPixelSize(8, 24);
            indexBarStyle.textColor = a.getColor(9, Color.WHITE);
            indexBarStyle.textSelectedColor = a.getColor(10, Color.BLUE);

            a.recycle();
        }
        // Creating the bar here lets setIndexAdapter and setScrollToPositionListener work right
        // after inflation; with the flag off they would do nothing.
        if (indexEnabled) {
            if (indexBar == null) {
                indexBar = new IndexBar(this, indexBarStyle);
            }
        } else {
            indexBar = null;
        }
    }

    /**
     * Static accessors give the inner touch listener and data observer the same bar and flag that
     * the outer methods test.
     */
    public static IndexBar getIndexBar(IndexRecyclerView recyclerView) {
        return recyclerView.indexBar;
    }

    public static boolean isFastScrollEnabled(IndexRecyclerView recyclerView) {
        return recyclerView.indexEnabled;
    }

    /**
     * Draws the list, then the bar over it: a rounded background in rect and one label per index,
     * spaced evenly down the bar.
     */
    @Override
    public void draw(Canvas c) {
        if (PatchProxy.isSupport(new Object[]{c}, this, patchRedirect, false, "3d481386400e2d36171ef23a31dd86b4", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c}, this, patchRedirect, false, "3d481386400e2d36171ef23a31dd86b4", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // super.draw runs first so the bar paints on top of the items.
        super.draw(c);
        if (indexEnabled && indexBar != null) {
            IndexBar indexBar1 = indexBar;
            // An empty or missing index list, or a missing style, draws nothing, not even the
            // background.
            if (PatchProxy.isSupport(new Object[]{c}, indexBar1, IndexBar.patchRedirect, false, "39a094bd653eb26020b6d41ab002456d", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{c}, indexBar1, IndexBar.patchRedirect, false, "39a094bd653eb26020b6d41ab002456d", new Class[]{Canvas.class}, Void.TYPE);
            } else if (indexBar1.indexes == null || indexBar1.indexes.size() <= 0 || indexBar1.style == null) {
            } else {
                indexBar1.paint.setColor(indexBar1.style.backgroundColor);
                // alpha is a 0..1 fraction scaled to the paint's 0..255; the default 0.5 gives
                // (int) 127.5 = 127. It is set after setColor because setColor also sets the alpha
                // from the color.
                indexBar1.paint.setAlpha((int) (0xFF * indexBar1.style.alpha));
                indexBar1.paint.setAntiAlias(true);
                c.drawRoundRect(indexBar1.rect, indexBar1.style.round, indexBar1.style.round, indexBar1.paint);
                if (indexBar1.indexes != null && indexBar1.indexes.size() > 0) {
                    // This white is replaced in the loop by textColor or textSelectedColor for
                    // every label.
                    indexBar1.textPaint.setColor(Color.WHITE);
                    indexBar1.textPaint.setAlpha(255);
                    indexBar1.textPaint.setAntiAlias(true);
                    indexBar1.textPaint.setTextSize(indexBar1.style.textSize);
                    // Usable height is the bar's height less the top and bottom margins, split
                    // into one slot per index. Example: rect height 1880, margins 20 and 20, 26
                    // indexes give (1880 - 40) / 26 ≈ 70.8 px per slot.
                    float indexHeight = (indexBar1.rect.height() - indexBar1.style.marginBottom - indexBar1.style.marginTop) / indexBar1.indexes.size();
                    // Full text height from the (negative) ascent to the descent, used to centre
                    // each label in its slot.
                    float textHeight = indexBar1.textPaint.descent() - indexBar1.textPaint.ascent();
                    // Half the spare room in a slot: a 70.8 px slot with 28 px text leaves about
                    // 21.4 px above and below. It turns negative when the text is taller than the
                    // slot.
                    float padding = (Float) ((indexHeight - textHeight) / 2);

                    for (int i = 0; i < indexBar1.indexes.size(); i++) {
                        float width = indexBar1.textPaint.measureText((indexBar1.indexes.get(i).text));
                        // Centres the label within style.width and offsets by rect.left; a 40 px
                        // bar and a 16 px wide label give x = 12 + rect.left.
                        float x = (indexBar1.style.width - width) / 2;
                        // Baseline: top margin, plus i slots, plus the centring padding, minus
                        // ascent to go from the text's top to its baseline, then offset by
                        // rect.top. With the numbers above, index 2 sits at 20 + 141.6 + 21.4 +
                        // |ascent| + rect.top.
                        float y = padding + indexHeight * i + indexBar1.style.marginTop - indexBar1.textPaint.ascent();
                        x += indexBar1.rect.left;
                        y += indexBar1.rect.top;
                        // Only the label equal to currentIndex gets the selected color; a value
                        // outside 0..size-1, such as -1, highlights none.
                        if (i == indexBar1.currentIndex) {
                            indexBar1.textPaint.setColor(indexBar1.style.textSelectedColor);
                        } else {
                            indexBar1.textPaint.setColor(indexBar1.style.textColor);
                        }
                        c.drawText(indexBar1.indexes.get(i).text, x, y, indexBar1.textPaint);
                    }
                }
            }
        }
    }

    /**
     * Keeps the highlight in step with scrolling by mapping the first visible adapter position to
     * an index through the provider.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, patchRedirect, false, "db31585bff0b0fd157cd7763dfaee79e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, patchRedirect, false, "db31585bff0b0fd157cd7763dfaee79e", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (indexBar != null && indexEnabled) {
            LayoutManager manager = getLayoutManager();
            // Only a LinearLayoutManager, or a subclass, reports the first visible position here;
            // other layout managers leave currentIndex unchanged.
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                int firstPosition = linearManager.findFirstVisibleItemPosition();
                IndexBar indexBar1 = indexBar;
                if (PatchProxy.isSupport(new Object[]{new Integer(firstPosition)}, indexBar1, IndexBar.patchRedirect, false, "9e17117bb82ad1a42c78b832b7acbdb3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(firstPosition)}, indexBar1, IndexBar.patchRedirect, false, "9e17117bb82ad1a42c78b832b7acbdb3", new Class[]{Integer.TYPE}, Void.TYPE);
                } else if (indexBar1.provider != null) {
                    // The provider's answer is shifted down by one, so an answer of 3 selects
                    // index 2 and an answer of 0 gives -1, which draw highlights nowhere.
                    indexBar1.currentIndex = indexBar1.provider.getIndexForPosition(firstPosition) - 1;
                }
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The bar's rectangle is rebuilt only here, so width and margin values in effect at the size
     * change decide its placement.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, "f2d2579c708b2c6b389d44d435413090", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, "f2d2579c708b2c6b389d44d435413090", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (indexBar != null && indexEnabled) {
            IndexBar indexBar1 = indexBar;
            if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, indexBar1, IndexBar.patchRedirect, false, "e669a1d0f3d8efe62083a7b12136d2c9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, indexBar1, IndexBar.patchRedirect, false, "e669a1d0f3d8efe62083a7b12136d2c9", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                // Rectangle hugs the right edge inside the margins. Example: w 1080, h 1920, width
                // 40, marginRight 10, marginTop and marginBottom 20 give left 1030, top 20, right
                // 1070, bottom 1900; draw then insets the labels by the same top and bottom
                // margins inside it.
                indexBar1.rect = new RectF(w - indexBar1.style.marginRight - indexBar1.style.width, indexBar1.style.marginTop,
                        w - indexBar1.style.marginRight, h - indexBar1.style.marginBottom);
            }
        }
    }

    /**
     * A press or drag inside the bar selects an index from the Y position, scrolls the list there
     * and consumes the event; everything else goes to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "aa23a9c3526165bab3805ad55f428899", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "aa23a9c3526165bab3805ad55f428899", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // b records whether the bar consumed the event; it stays false while the bar is off, so
        // every event then reaches RecyclerView's own handling.
        boolean b = false;
        if (indexBar != null && indexEnabled) {
            IndexBar indexBar1 = indexBar;
            if (PatchProxy.isSupport(new Object[]{e}, indexBar1, IndexBar.patchRedirect, false, "22d252d657aaf891f2bbb3566413a68f", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
                b = ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, indexBar1, IndexBar.patchRedirect, false, "22d252d657aaf891f2bbb3566413a68f", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
            } else {
                RecyclerView.LayoutManager manager;
                // getAction is compared without masking, so pointer-down and pointer-up codes from
                // a second finger never match these cases and fall to default.
                switch (e.getAction()) {
                    // A gesture starts only when the press lands inside the bar; touching then
                    // lets later moves keep selecting.
                    case MotionEvent.ACTION_DOWN:
                        if (indexBar1.isInIndexBar(e.getX(), e.getY())) {
                            indexBar1.touching = true;
                            // getIndexByY turns the touch Y into a slot number that is used
                            // directly as a position in indexes.
                            indexBar1.currentIndex = indexBar1.getIndexByY(e.getY());
                            manager = indexBar1.recyclerView.getLayoutManager();
                            // Offset 0 puts the indexed item at the top edge; other layout
                            // managers fall back to scrollToPosition, which only brings the item
                            // into view.
                            if (manager instanceof LinearLayoutManager) {
                                ((LinearLayoutManager) manager).scrollToPositionWithOffset(indexBar1.indexes.get(indexBar1.currentIndex).position, 0);
                            } else {
                                indexBar1.recyclerView.scrollToPosition(indexBar1.indexes.get(indexBar1.currentIndex).position);
                            }
                            // The listener hears the new index after the scroll has been
                            // requested.
                            if (indexBar1.listener != null) {
                                indexBar1.listener.onIndexChanged(indexBar1.currentIndex);
                            }
                            // Consuming the press keeps it from RecyclerView's own handling, so
                            // the list does not also start a drag.
                            b = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves act only while a gesture begun in the bar runs and the finger
                        // stays inside it; moves outside leave touching set and go to super.
                        if (indexBar1.touching && indexBar1.isInIndexBar(e.getX(), e.getY())) {
                            indexBar1.currentIndex = indexBar1.getIndexByY(e.getY());
                            manager = indexBar1.recyclerView.getLayoutManager();
                            if (manager instanceof LinearLayoutManager) {
                                ((LinearLayoutManager) manager).scrollToPositionWithOffset(indexBar1.indexes.get(indexBar1.currentIndex).position, 0);
                            } else {
                                indexBar1.recyclerView.scrollToPosition(indexBar1.indexes.get(indexBar1.currentIndex).position);
                            }
                            if (indexBar1.listener != null) {
                                indexBar1.listener.onIndexChanged(indexBar1.currentIndex);
                            }
                            b = true;
                        }
                        break;
                    // Release ends the gesture but b stays false, so super still receives the up
                    // event.
                    case MotionEvent.ACTION_UP:
                        if (indexBar1.touching) {
                            indexBar1.touching = false;
                        }
                        // onTouchFinished fires on every up event that reaches here, even when the
                        // press started outside the bar.
                        if (indexBar1.listener != null) {
                            indexBar1.listener.onTouchFinished();
                        }
                        break;
                    // ACTION_CANCEL lands here and leaves touching as it was.
                    default:
                        break;
                }
            }
        }
        if (b) {
            return true;
        } else {
            return super.onTouchEvent(e);
        }
    }

    /**
     * Moves the data observer from the old adapter to the new one, so only the adapter being shown
     * refreshes the indexes.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, patchRedirect, false, "1ac17c22407bd4e1eba9c97798e6d715", 4611686018427387904L, new Class[]{Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, patchRedirect, false, "1ac17c22407bd4e1eba9c97798e6d715", new Class[]{Adapter.class}, Void.TYPE);
            return;
        }
        // Without unregistering, a replaced adapter would keep calling onChanged and reloading
        // indexes for a list no longer shown.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(indexDataObserver);
            observedAdapter = null;
        }
        // A null adapter leaves the observer registered nowhere.
        super.setAdapter(adapter);
        if (adapter != null) {
            // The observer is moved to each adapter passed in, so data changes on that
            // adapter refresh the indexes.
            adapter.registerAdapterDataObserver(indexDataObserver);
            observedAdapter = adapter;
        }
    }


    public void setFastScrollEnabled(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "cf8cf81d55d09edb49ecdb233271244f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "cf8cf81d55d09edb49ecdb233271244f", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // An existing bar is reused, so its provider, indexes and listener survive repeated enable
        // calls.
        if (enable) {
            indexEnabled = true;
            if (indexBar == null) {
                indexBar = new IndexBar(this, indexBarStyle);
            }
        } else {
            // Disabling drops the bar object along with the provider, indexes and listener set on
            // it; nothing here copies them to a bar created by a later enable.
            indexEnabled = false;
            indexBar = null;
        }
    }

    public void setIndexAdapter(IndexBar.IndexProvider indexAdapter) {
        if (PatchProxy.isSupport(new Object[]{indexAdapter}, this, patchRedirect, false, "d012c9b7bcbb85914658528e8d10da6a", 4611686018427387904L, new Class[]{IndexBar.IndexProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{indexAdapter}, this, patchRedirect, false, "d012c9b7bcbb85914658528e8d10da6a", new Class[]{IndexBar.IndexProvider.class}, Void.TYPE);
        } else if (indexBar != null && indexEnabled) {
            IndexBar indexBar1 = indexBar;
            if (PatchProxy.isSupport(new Object[]{indexAdapter}, indexBar1, IndexBar.patchRedirect, false, "0c7b64b15d176652b950abd8325eb90f", 4611686018427387904L, new Class[]{IndexBar.IndexProvider.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{indexAdapter}, indexBar1, IndexBar.patchRedirect, false, "0c7b64b15d176652b950abd8325eb90f", new Class[]{IndexBar.IndexProvider.class}, Void.TYPE);
            } else {
                // Reached only with the bar present and enabled; otherwise the provider is
                // ignored, so this call has to follow enabling.
                indexBar1.provider = indexAdapter;
                if (indexBar1.provider != null) {
                    // A null provider clears the provider but leaves the previous index list in
                    // place.
                    indexBar1.indexes = indexBar1.provider.getIndexes();
                }
            }
        }
    }

    /**
     * Stored as given: a 0..1 fraction that draw scales to 0..255.
     */
    public void setIndexBarAlpha(float alpha) {
        this.indexBarStyle.alpha = alpha;
    }

    /**
     * Packed ARGB int; draw replaces its alpha byte using the alpha fraction.
     */
    public void setIndexBarBackgroundColor(int backgroundColor) {
        this.indexBarStyle.backgroundColor = backgroundColor;
    }

    /**
     * Takes dp and stores pixels through dp2px, unlike the XML attributes, which are read as
     * pixels.
     */
    public void setIndexBarMarginBottom(float marginBottom) {
        if (PatchProxy.isSupport(new Object[]{new Float(marginBottom)}, this, patchRedirect, false, "7153550f33f425472dde0684316c4375", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(marginBottom)}, this, patchRedirect, false, "7153550f33f425472dde0684316c4375", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            this.indexBarStyle.marginBottom = DensityUtils.dp2px(getContext(), marginBottom);
        }
    }

    /**
     * Same dp-to-pixel conversion as the bottom margin.
     */
    public void setIndexBarMarginRight(float marginRight) {
        if (PatchProxy.isSupport(new Object[]{new Float(marginRight)}, this, patchRedirect, false, "88dcef2f25caff63dc1d04071d005c7a", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(marginRight)}, this, patchRedirect, false, "88dcef2f25caff63dc1d04071d005c7a", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            this.indexBarStyle.marginRight = DensityUtils.dp2px(getContext(), marginRight);
        }
    }

    public void setIndexBarMarginTop(float marginTop) {
        if (PatchProxy.isSupport(new Object[]{new Float(marginTop)}, this, patchRedirect, false, "7c6b10db5454ca3002ba0aff90c80e81", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(marginTop)}, this, patchRedirect, false, "7c6b10db5454ca3002ba0aff90c80e81", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            this.indexBarStyle.marginTop = DensityUtils.dp2px(getContext(), marginTop);
        }
    }

    public void setIndexBarRound(float round) {
        if (PatchProxy.isSupport(new Object[]{new Float(round)}, this, patchRedirect, false, "dd9a8ab76989a690e3ad6d6c4608f07e", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(round)}, this, patchRedirect, false, "dd9a8ab76989a690e3ad6d6c4608f07e", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            this.indexBarStyle.round = DensityUtils.dp2px(getContext(), round);
        }
    }

    /**
     * Width in dp, stored as pixels; draw also uses it to centre each label horizontally.
     */
    public void setIndexBarWidth(float width) {
        if (PatchProxy.isSupport(new Object[]{new Float(width)}, this, patchRedirect, false, "3731f8c435a4699f0e88eb8951f5644d", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(width)}, this, patchRedirect, false, "3731f8c435a4699f0e88eb8951f5644d", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            this.indexBarStyle.width = DensityUtils.dp2px(getContext(), width);
        }
    }

    /**
     * ARGB color for every label except the highlighted one.
     */
    public void setIndexTextColor(int textColor) {
        this.indexBarStyle.textColor = textColor;
    }

    public void setIndexTextSelectedColor(int textSelectedColor) {
        this.indexBarStyle.textSelectedColor = textSelectedColor;
    }

    /**
     * Takes sp and stores whole pixels, converting with scaledDensity so the system font scale
     * applies.
     */
    public void setIndexTextSize(int textSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textSize)}, this, patchRedirect, false, "2a41e389c5b07a38a121cc16d66646fc", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textSize)}, this, patchRedirect, false, "2a41e389c5b07a38a121cc16d66646fc", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            IndexBar.IndexBarStyle style = this.indexBarStyle;
            Context context = getContext();
            float size = textSize;
            int pixelSize;
            // sp -> px using the scaled density
            if (PatchProxy.isSupport(new Object[]{context, new Float(size)}, null, DensityUtils.patchRedirect, true, "19daebdff6ec550378f5bfd2fe808c49", 4611686018427387904L, new Class[]{Context.class, Float.TYPE}, Integer.TYPE)) {
                pixelSize = ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(size)}, null, DensityUtils.patchRedirect, true, "19daebdff6ec550378f5bfd2fe808c49", new Class[]{Context.class, Float.TYPE}, Integer.TYPE)).intValue();
            } else {
                float scaledDensity;
                // Falls back to the application instance when the view has no context, and to a
                // fixed density of 2.0 when neither is available.
                if (PatchProxy.isSupport(new Object[]{context}, null, DensityUtils.patchRedirect, true, "fb36bd17d7aab37b41ee003da7bf6a8a", 4611686018427387904L, new Class[]{Context.class}, Float.TYPE)) {
                    scaledDensity = ((Float) PatchProxy.accessDispatch(new Object[]{context}, null, DensityUtils.patchRedirect, true, "fb36bd17d7aab37b41ee003da7bf6a8a", new Class[]{Context.class}, Float.TYPE)).floatValue();
                } else {
                    if (context == null) {
                        context = MApplication.getInstance();
                    }
                    scaledDensity = context == null ? 2.0f : context.getResources().getDisplayMetrics().scaledDensity;
                }
                // Adding 0.5 before the int cast rounds to nearest: 14 sp at scaledDensity 2.75 is
                // 38.5, plus 0.5 gives 39.
                pixelSize = (int) (scaledDensity * size + 0.5f);
            }
            style.textSize = pixelSize;
        }
    }

    /**
     * Stored only on an existing bar, so with fast scroll off the call is ignored.
     */
    public void setScrollToPositionListener(IndexBar.IndexChangeListener scrollToPositionListener) {
        if (PatchProxy.isSupport(new Object[]{scrollToPositionListener}, this, patchRedirect, false, "177b9178a3f8d4c0c018c196d8d5fb50", 4611686018427387904L, new Class[]{IndexBar.IndexChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scrollToPositionListener}, this, patchRedirect, false, "177b9178a3f8d4c0c018c196d8d5fb50", new Class[]{IndexBar.IndexChangeListener.class}, Void.TYPE);
        } else if (indexBar != null) {
            indexBar.listener = scrollToPositionListener;
        }
    }

    /**
     * A NullPointerException from RecyclerView.stopScroll is logged instead of thrown; any other
     * exception still propagates.
     */
    @Override
    public void stopScroll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d2a99e6c25bcbe9145885494f41e1d20", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d2a99e6c25bcbe9145885494f41e1d20", new Class[0], Void.TYPE);
            return;
        }
        try {
            super.stopScroll();
        } catch (NullPointerException e) {
            // Logged with an empty message; the exception carries the detail.
            Logger.error(logTag, "", e);
        }
    }

    /**
     * Claims gestures that start on the bar so the RecyclerView, not a child item, handles them.
     */
    private class IndexRecyclerViewOnItemTouchListener implements OnItemTouchListener {
        public static ChangeQuickRedirect patchRedirect;

        private IndexRecyclerViewOnItemTouchListener() {
            if (PatchProxy.isSupport(new Object[]{IndexRecyclerView.this}, this, patchRedirect, false, "efe0fafdc0aabb06b8bf0461720bfad2", 4611686018427387904L, new Class[]{IndexRecyclerView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{IndexRecyclerView.this}, this, patchRedirect, false, "efe0fafdc0aabb06b8bf0461720bfad2", new Class[]{IndexRecyclerView.class}, Void.TYPE);
            }
        }

        /**
         * Returning true makes the RecyclerView intercept the event from its children, so the
         * gesture reaches IndexRecyclerView.onTouchEvent, where the bar logic runs.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (PatchProxy.isSupport(new Object[]{rv, e}, this, patchRedirect, false, "cfd3e15aef546d1de33c833e1b39a3ab", 4611686018427387904L, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{rv, e}, this, patchRedirect, false, "cfd3e15aef546d1de33c833e1b39a3ab", new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            // Same three conditions as the press branch of onTouchEvent: bar present, enabled,
            // point inside the bar.
            return getIndexBar(IndexRecyclerView.this) != null && isFastScrollEnabled(IndexRecyclerView.this) &&
                    getIndexBar(IndexRecyclerView.this).isInIndexBar(e.getX(), e.getY());
        }

        /**
         * No body; the bar's handling lives in the view's onTouchEvent.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Reloads the bar's indexes when the observed adapter reports a full data change.
     */
    private class IndexRecyclerAdapterDataObserver extends AdapterDataObserver {
        public static ChangeQuickRedirect patchRedirect;

        private IndexRecyclerAdapterDataObserver() {
            if (PatchProxy.isSupport(new Object[]{IndexRecyclerView.this}, this, patchRedirect, false, "a807337b73f46c0fec2cb5881c8a5a50", 4611686018427387904L, new Class[]{IndexRecyclerView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{IndexRecyclerView.this}, this, patchRedirect, false, "a807337b73f46c0fec2cb5881c8a5a50", new Class[]{IndexRecyclerView.class}, Void.TYPE);
            }
        }

        /**
         * Only onChanged is overridden, so item-range notifications do not refresh the indexes;
         * notifyDataSetChanged is needed.
         */
        @Override
        public void onChanged() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9443cf99395d544a9480c35a19e750e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9443cf99395d544a9480c35a19e750e3", new Class[0], Void.TYPE);
                return;
            }
            if (getIndexBar(IndexRecyclerView.this) != null && isFastScrollEnabled(IndexRecyclerView.this)) {
                IndexBar indexBar1 = getIndexBar(IndexRecyclerView.this);
                if (PatchProxy.isSupport(new Object[0], indexBar1, IndexBar.patchRedirect, false, "e8b9b1909688050439b300633cc7e56c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], indexBar1, IndexBar.patchRedirect, false, "e8b9b1909688050439b300633cc7e56c", new Class[0], Void.TYPE);
                } else if (indexBar1.provider != null) {
                    // Fetches a fresh list from the provider and resets the highlight to the first
                    // index; onScrollChanged moves it again on the next scroll.
                    indexBar1.indexes = indexBar1.provider.getIndexes();
                    indexBar1.currentIndex = 0;
                }
            }
            // Runs in both branches; it is skipped only when the redirect takes over.
            super.onChanged();
        }
    }
}
