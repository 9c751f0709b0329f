/*
 * Snaps a seek bar's progress, 0 to 100, to the nearest of several evenly spaced marks, then
 * passes each callback on to the listener stored in its ScaledSeekBar. ScaledSeekBar installs this
 * class as its SeekBar listener when the mark count is set, so every progress change, whether from
 * touch or from setProgress, goes through the switch first. Snapping calls setProgress from inside
 * onProgressChanged, which re-enters this method with the snapped value. Since that value is
 * already a mark, the nested call maps it to the same mark and forwards it.
 */
package com.meituan.qcs.r.module.worksetting.ui.widget.scale;

import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScaleSnapListener implements SeekBar.OnSeekBarChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bar is read on every call for both the mark count and the downstream listener, so
     * changes made to it after construction take effect on the next event.
     */
    public final ScaledSeekBar scaledSeekBar;

    public ScaleSnapListener(ScaledSeekBar scaledSeekBar) {
        this.scaledSeekBar = scaledSeekBar;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Object[] objArr = new Object[]{seekBar};
        ChangeQuickRedirect changeQuickRedirect = ScaleSnapListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "635b4a4e9ccde541ce4afbdac2ea5bb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "635b4a4e9ccde541ce4afbdac2ea5bb8");
        } else if (ScaledSeekBar.getScaledSeekBarChangeListener(this.scaledSeekBar) != null) {
            // The start and stop events need no snapping and are relayed only when the bar has a
            // listener.
            ScaledSeekBar.getScaledSeekBarChangeListener(this.scaledSeekBar).onStopTrackingTouch(seekBar);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Object[] objArr = new Object[]{seekBar};
        ChangeQuickRedirect changeQuickRedirect = ScaleSnapListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ca518597f6b34a4e84a16d3b3e9a1616", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ca518597f6b34a4e84a16d3b3e9a1616");
        } else if (ScaledSeekBar.getScaledSeekBarChangeListener(this.scaledSeekBar) != null) {
            ScaledSeekBar.getScaledSeekBarChangeListener(this.scaledSeekBar).onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Object[] objArr = new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ScaleSnapListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "06f39c4f1f36f8aa6e1e39e52dd243c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "06f39c4f1f36f8aa6e1e39e52dd243c9");
            return;
        }
        // Snap the progress to the nearest scale mark
        switch (ScaledSeekBar.getScaleCount(this.scaledSeekBar)) {
            case 2:
                // Two marks sit at 0 and 100: for example, 50 goes to 0 and 51 jumps to 100.
                if (progress < 0 || ((float) progress) > 50.0f) {
                    seekBar.setProgress(100);
                    break;
                } else {
                    seekBar.setProgress(0);
                    break;
                }
            case 3:
                // Three marks sit at 0, 50 and 100. For example, 30 passes 25 but not 75, so it
                // becomes 50.
                if (progress < 0 || ((float) progress) > 25.0f) {
                    if (((float) progress) > 75.0f) {
                        seekBar.setProgress(100);
                        break;
                    } else {
                        seekBar.setProgress(50);
                        break;
                    }
                }
                seekBar.setProgress(0);
                break;
            case 4:
                // Four marks sit at 0, 33, 67 and 100, which are the thirds rounded; 16.7, 50 and
                // 83.3 are the midpoints of the unrounded thirds. For example, 60 passes 50 but
                // not 83.3, so it becomes 67, which ScaledSeekBar.getScale reads back as 67 / 33 =
                // 2.
                if (progress < 0 || ((float) progress) > 16.7f) {
                    if (((float) progress) > 50.0f) {
                        if (((float) progress) > 83.3f) {
                            seekBar.setProgress(100);
                            break;
                        } else {
                            seekBar.setProgress(67);
                            break;
                        }
                    }
                    seekBar.setProgress(33);
                    break;
                }
                seekBar.setProgress(0);
                break;
            case 5:
                // Five marks sit 25 apart. For example, 40 passes 37.5 but not 62.5, so it becomes
                // 50, which getScale reads as 50 / 25 = 2.
                if (progress < 0 || ((float) progress) > 12.5f) {
                    if (((float) progress) > 37.5f) {
                        if (((float) progress) > 62.5f) {
                            if (((float) progress) > 87.5f) {
                                seekBar.setProgress(100);
                                break;
                            } else {
                                seekBar.setProgress(75);
                                break;
                            }
                        }
                        seekBar.setProgress(50);
                        break;
                    }
                    seekBar.setProgress(25);
                    break;
                }
                seekBar.setProgress(0);
                break;
            case 6:
                // Six marks sit 20 apart. For example, 45 passes 30 but not 50, so it becomes 40,
                // which getScale reads as 40 / 20 = 2.
                if (progress < 0 || ((float) progress) > 10.0f) {
                    if (((float) progress) > 30.0f) {
                        if (((float) progress) > 50.0f) {
                            if (((float) progress) > 70.0f) {
                                if (((float) progress) > 90.0f) {
                                    seekBar.setProgress(100);
                                    break;
                                } else {
                                    seekBar.setProgress(80);
                                    break;
                                }
                            }
                            seekBar.setProgress(60);
                            break;
                        }
                        seekBar.setProgress(40);
                        break;
                    }
                    seekBar.setProgress(20);
                    break;
                }
                seekBar.setProgress(0);
                break;
        }
        // This forwards the bar's current, snapped progress. When snapping moved the bar, the
        // nested call has already forwarded the snapped value, so the outer listener ends on the
        // bar's real position.
        if (ScaledSeekBar.getScaledSeekBarChangeListener(this.scaledSeekBar) != null) {
            // fromUser is passed on as this call received it. So the nested call started by
            // setProgress reports SeekBar's flag for a programmatic change, while the outer call
            // keeps the flag of the original event.
            ScaledSeekBar.getScaledSeekBarChangeListener(this.scaledSeekBar).onProgressChanged(seekBar, seekBar.getProgress(), fromUser);
        }
    }
}
