package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatTextView;

import com.meituan.android.yoda.model.PageInfoHolder;

/**
 * A AppCompatTextView of the verification screens that holds page info (for statistics), like {@link BaseView}.
 */
public class BaseTextView extends AppCompatTextView implements PageInfoHolder.Delegating {

    private final PageInfoHolder.PageInfoImpl delegate = new PageInfoHolder.PageInfoImpl();

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PageInfoHolder.PageInfo pageInfoDelegate() {
        return delegate;
    }
}
