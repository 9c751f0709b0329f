package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatImageView;

import com.meituan.android.yoda.model.PageInfoHolder;

/**
 * A AppCompatImageView of the verification screens that holds page info (for statistics), like {@link BaseView}.
 */
public class BaseImageView extends AppCompatImageView implements PageInfoHolder.Delegating {

    private final PageInfoHolder.PageInfoImpl delegate = new PageInfoHolder.PageInfoImpl();

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PageInfoHolder.PageInfo pageInfoDelegate() {
        return delegate;
    }
}
