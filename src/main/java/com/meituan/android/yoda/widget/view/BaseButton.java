package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatButton;

import com.meituan.android.yoda.model.PageInfoHolder;

/**
 * A AppCompatButton of the verification screens that holds page info (for statistics), like {@link BaseView}.
 */
public class BaseButton extends AppCompatButton implements PageInfoHolder.Delegating {

    private final PageInfoHolder.PageInfoImpl delegate = new PageInfoHolder.PageInfoImpl();

    public BaseButton(Context context) {
        super(context);
    }

    public BaseButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PageInfoHolder.PageInfo pageInfoDelegate() {
        return delegate;
    }
}
