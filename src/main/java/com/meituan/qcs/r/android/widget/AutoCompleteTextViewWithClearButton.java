/*
 * Extends the autocomplete text field with its own filtering threshold. It also holds a
 * clear-button drawable and a clear listener, which are only stored here.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoCompleteTextViewWithClearButton extends AppCompatAutoCompleteTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Drawable clearButton;
    private ClearListener clearListener;
    private int threshold;

    public AutoCompleteTextViewWithClearButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setImgClearButton(Drawable drawable) {
        this.clearButton = drawable;
    }

    public void setOnClearListener(ClearListener clearListener2) {
        this.clearListener = clearListener2;
    }

    /**
     * Negative values are clamped to 0. The value lives in this class's own field, which
     * getThreshold and enoughToFilter read.
     */
    public void setThreshold(int i) {
        if (i < 0) {
            i = 0;
        }
        this.threshold = i;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public boolean enoughToFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "908256dad43522dd2b779ef01a4501af", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "908256dad43522dd2b779ef01a4501af", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Filtering starts once the typed length reaches the threshold. With a threshold of 2, "a"
        // does not filter and "ab" does; with 0, even empty text does.
        return getText().length() >= this.threshold;
    }

    /**
     * Declares no methods.
     */
    public interface ClearListener {
    }
}
