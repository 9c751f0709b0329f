/*
 * Relays the three seek bar callbacks from a ScaledSeekBar to whatever listener the owning
 * WaitOrderRangeSelectView holds at that moment, and drops them when that listener is null. It is
 * the middle link of a chain: the bar's ScaleSnapListener snaps the progress and calls this class,
 * and this class calls the view's listener with the arguments unchanged. Each method first asks
 * PatchProxy whether a redirect applies. If one does, the call goes to PatchProxy.accessDispatch
 * and nothing is relayed.
 */
package com.meituan.qcs.r.module.worksetting.ui.widget.scale;

import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RangeSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view whose listener is read again on every callback, so a listener set or replaced after
     * construction is used from the next event on.
     */
    public final WaitOrderRangeSelectView waitOrderRangeSelectView;

    public RangeSeekBarChangeListener(WaitOrderRangeSelectView waitOrderRangeSelectView) {
        this.waitOrderRangeSelectView = waitOrderRangeSelectView;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Object[] objArr = new Object[]{seekBar};
        ChangeQuickRedirect changeQuickRedirect = RangeSeekBarChangeListener.changeQuickRedirect;
        // When a redirect is active, the dispatched call replaces the whole body, so the relay
        // below runs only in the else branch.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "54ed4594d79d4f880ef128ca3c73211c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "54ed4594d79d4f880ef128ca3c73211c");
        } else if (WaitOrderRangeSelectView.getSeekBarChangeListener(this.waitOrderRangeSelectView) != null) {
            WaitOrderRangeSelectView.getSeekBarChangeListener(this.waitOrderRangeSelectView).onStopTrackingTouch(seekBar);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Object[] objArr = new Object[]{seekBar};
        ChangeQuickRedirect changeQuickRedirect = RangeSeekBarChangeListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2a5f537c45df4effc3c146d37e2d8e40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2a5f537c45df4effc3c146d37e2d8e40");
        } else if (WaitOrderRangeSelectView.getSeekBarChangeListener(this.waitOrderRangeSelectView) != null) {
            WaitOrderRangeSelectView.getSeekBarChangeListener(this.waitOrderRangeSelectView).onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The arguments are packed into an Object array for the redirect check, with fromUser
        // boxed as a Byte of 1 or 0.
        Object[] objArr = new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = RangeSeekBarChangeListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ad0b848d9a5274d10c6fe0a888932fcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ad0b848d9a5274d10c6fe0a888932fcc");
            return;
        }
        // progress is whatever ScaleSnapListener forwarded, the bar's snapped progress.
        if (WaitOrderRangeSelectView.getSeekBarChangeListener(this.waitOrderRangeSelectView) != null) {
            // The listener is looked up a second time rather than cached, so a null check and the
            // call both read the view's current field.
            WaitOrderRangeSelectView.getSeekBarChangeListener(this.waitOrderRangeSelectView).onProgressChanged(seekBar, progress, fromUser);
        }
    }
}
