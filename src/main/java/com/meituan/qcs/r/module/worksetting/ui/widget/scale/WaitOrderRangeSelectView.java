/*
 * Builds a labelled range picker: a row of distance labels alongside a ScaledSeekBar whose marks
 * match the labels one to one, with the chosen mark index exposed as the wait-order range.
 * initView inflates the layout, hands the view to DistanceFragment as its range listener, pads the
 * bar, and places a RangeSeekBarChangeListener behind the bar's snapping. Callbacks therefore flow
 * from the bar to ScaleSnapListener, then to RangeSeekBarChangeListener, then to the listener set
 * here. addDistanceLabels is what sets the mark count, so the bar neither snaps nor draws dots
 * until it has run. Ranges go in and out as mark indices rather than distances.
 */
package com.meituan.qcs.r.module.worksetting.ui.widget.scale;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.ui.fragment.distance.DistanceFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.distance.DistanceFragment.RangeChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WaitOrderRangeSelectView extends LinearLayout implements RangeChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public LinearLayout distanceLayout;
    /**
     * Formatted label texts, in the same order as the TextViews in distanceLayout. Its size
     * becomes the bar's mark count and bounds the highlight loop.
     */
    public List<String> distanceTexts;
    /**
     * The outermost listener, reached through RangeSeekBarChangeListener. When it is null, events
     * stop at that adapter.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    public ScaledSeekBar seekBar;

    public static SeekBar.OnSeekBarChangeListener getSeekBarChangeListener(WaitOrderRangeSelectView waitOrderRangeSelectView) {
        return waitOrderRangeSelectView.seekBarChangeListener;
    }

    public WaitOrderRangeSelectView(Context context) {
        // Delegation runs the three-argument body first, so the view is already inflated when this
        // redirect check runs.
        this(context, null);
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = WaitOrderRangeSelectView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "525603604c749d61fd182bafb782c1ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "525603604c749d61fd182bafb782c1ef");
        }
    }

    public WaitOrderRangeSelectView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = new Object[]{context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = WaitOrderRangeSelectView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9adcf5b19f2aba88a0969e85910b22ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9adcf5b19f2aba88a0969e85910b22ba");
        }
    }

    public WaitOrderRangeSelectView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = new Object[]{context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = WaitOrderRangeSelectView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "718aee4f49c7979466ae8f4af3883469", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "718aee4f49c7979466ae8f4af3883469");
            return;
        }
        // The list is created before initView runs, so later calls to addDistanceLabels have a
        // list to append to.
        this.distanceTexts = new ArrayList<>();
        this.context = context;
        initView();
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WaitOrderRangeSelectView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fb14371f5c769a920367398ac95375cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fb14371f5c769a920367398ac95375cd");
            return;
        }
        // Inflating into this view must come first, because the findViewById calls below look up
        // children of the inflated layout.
        inflate(getContext(), R.layout.widget_wait_order_range_select, this);
        // Hands this view to DistanceFragment as a RangeChangeListener; onWaitOrderRangeChanged
        // below is the callback it implements.
        DistanceFragment.setRangeChangeListener(this);
        this.seekBar = (ScaledSeekBar) findViewById(R.id.sb_wait_order_range_setting);
        this.distanceLayout = (LinearLayout) findViewById(R.id.distance_linear_layout);
        // The side padding is a tenth of the display width, for example 108 px on a 1080 px
        // display. It insets both the track and the first and last dots by that amount.
        int dividePadding = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getWidth() / 10;
        this.seekBar.setPadding(dividePadding, 0, dividePadding, 0);
        // The bar's own SeekBar listener slot is left for ScaleSnapListener. This adapter sits
        // behind it and relays events to seekBarChangeListener.
        this.seekBar.setOnScaledSeekBarChangeListener(new RangeSeekBarChangeListener(this));
    }

    private void addDistanceLabels(List<Integer> distances) {
        Object[] objArr = new Object[]{distances};
        ChangeQuickRedirect changeQuickRedirect = WaitOrderRangeSelectView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b51643767aecb910571391e95d110f95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b51643767aecb910571391e95d110f95");
        } else if (distances != null) {
            for (Integer distance : distances) {
                // Distances are divided by 1000 and shown with at most one decimal, so 1500 gives
                // 1.5 and 3000 gives 3, before being placed into the worksetting_order_distance
                // string.
                String text = new DecimalFormat("#.#").format(distance.intValue() / 1000.0d);
                text = getContext().getString(R.string.worksetting_order_distance, text);
                this.distanceTexts.add(text);
                TextView textView = new TextView(this.context);
                textView.setText(text);
                textView.setTextSize(15.0f);
                textView.setTextColor(Color.parseColor("#999999"));
                // Gravity 17 is CENTER. A width of 0 with weight 1 and a wrap-content height gives
                // every label an equal share of the row.
                textView.setGravity(17);
                LayoutParams params = new LayoutParams(0, -2, 1.0f);
                textView.setLayoutParams(params);
                this.distanceLayout.addView(textView);
            }
            // Set the scale count of the seek bar to the number of labels
            ScaledSeekBar scaledSeekBar = this.seekBar;
            // The count comes from distanceTexts, so it includes any labels added by earlier
            // calls.
            int size = this.distanceTexts.size();
            Object[] scaleArgs = new Object[]{new Integer(size)};
            ChangeQuickRedirect seekBarRedirect = ScaledSeekBar.changeQuickRedirect;
            // These steps match ScaledSeekBar.initScaleCount: store the count, then install a new
            // ScaleSnapListener in place of any earlier one.
            if (PatchProxy.isSupport(scaleArgs, scaledSeekBar, seekBarRedirect, false, "610c4a4cfbf974bc8b198f6c6585786a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(scaleArgs, scaledSeekBar, seekBarRedirect, false, "610c4a4cfbf974bc8b198f6c6585786a");
            } else {
                scaledSeekBar.scaleCount = size;
                scaledSeekBar.setOnSeekBarChangeListener(new ScaleSnapListener(scaledSeekBar));
            }
        }
    }

    public final void highlightDistance(int index) {
        Object[] objArr = new Object[]{new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect = WaitOrderRangeSelectView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a1433d1fe57b9f8b8bdab36c9ca3dd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a1433d1fe57b9f8b8bdab36c9ca3dd2");
        } else if (this.distanceTexts.size() != 0) {
            // Every label is recoloured: the one at index turns blue and the rest turn grey. An
            // index outside 0..size-1 leaves all of them grey and the bar where it is.
            int length = this.distanceTexts.size();
            for (int i = 0; i < length; i++) {
                TextView label;
                if (i == index) {
                    // Selecting a label also moves the bar to that mark through setScale, and the
                    // snap listener then adjusts the result and reports it downstream. For
                    // example, index 2 of 4 sets 66 and ends on 67.
                    setWaitOrderRange(i);
                    label = (TextView) this.distanceLayout.getChildAt(i);
                    // Children are fetched by position. If there are fewer children than texts,
                    // getChildAt returns null, and the resulting exception is caught and printed
                    // so the loop carries on.
                    try {
                        label.setTextColor(Color.parseColor("#2474FF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    label = (TextView) this.distanceLayout.getChildAt(i);
                    try {
                        label.setTextColor(Color.parseColor("#9DA4B3"));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    public void setOnScaledSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        // Stores the outermost listener. RangeSeekBarChangeListener reads it on each event, so it
        // can be set at any time.
        this.seekBarChangeListener = onSeekBarChangeListener;
    }

    public int getWaitOrderRange() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WaitOrderRangeSelectView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b39eb5835e7f08600059865be81e846d", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b39eb5835e7f08600059865be81e846d")).intValue();
        }
        // Returns a mark index, not a distance: for example, progress 67 with 4 marks gives 2.
        return this.seekBar.getScale();
    }

    public void setWaitOrderRange(int waitOrderRange) {
        Object[] objArr = new Object[]{new Integer(waitOrderRange)};
        ChangeQuickRedirect changeQuickRedirect = WaitOrderRangeSelectView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f13eb8868ed03d758029c766ed781d7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f13eb8868ed03d758029c766ed781d7e");
        } else {
            // Takes a mark index; ScaledSeekBar.setScale turns it into progress, as traced there.
            this.seekBar.setScale(waitOrderRange);
        }
    }

    @Override
    public final void onWaitOrderRangeChanged(int newRange) {
        Object[] objArr = new Object[]{new Integer(newRange)};
        ChangeQuickRedirect changeQuickRedirect = WaitOrderRangeSelectView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "27395f62da86ea34d584161af71c3ae1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "27395f62da86ea34d584161af71c3ae1");
        } else {
            // Moves the bar just as setWaitOrderRange does, but calls the bar directly, so
            // setWaitOrderRange's own redirect check is not consulted.
            this.seekBar.setScale(newRange);
        }
    }
}
