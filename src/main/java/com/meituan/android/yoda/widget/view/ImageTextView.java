package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A text with an image beside it (e.g. a tick and "verified").
 */
public class ImageTextView extends BaseTextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param position where the image goes: 0 left, 1 top, 2 right, 3 bottom
     * @param textSizeSp the text size in sp
     */
    public void setContent(String text, Bitmap image, int position, int textSizeSp) {
        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        Drawable drawable = image == null ? null : new BitmapDrawable(getResources(), image);
        if (drawable != null) {
            drawable.setBounds(0, 0, image.getWidth(), image.getHeight());
        }
        setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }
}
