package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatTextView;

import com.meituan.android.yoda.model.PageInfoHolder;

/**
 * A AppCompatTextView of the verification screens that holds page info (for statistics), like {@link BaseView}.
 */
public class BaseTextView extends AppCompatTextView implements PageInfoHolder.PageInfo {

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
    public PageInfoHolder.PageInfo setBid(String bid) {
        return delegate.setBid(bid);
    }

    @Override
    public String getBid() {
        return delegate.getBid();
    }

    @Override
    public PageInfoHolder.PageInfo setConfirmType(int confirmType) {
        return delegate.setConfirmType(confirmType);
    }

    @Override
    public int getConfirmType() {
        return delegate.getConfirmType();
    }

    @Override
    public PageInfoHolder.PageInfo setRequestCode(String requestCode) {
        return delegate.setRequestCode(requestCode);
    }

    @Override
    public String getRequestCode() {
        return delegate.getRequestCode();
    }

    @Override
    public PageInfoHolder.PageInfo setPageDuration(long pageDuration) {
        return delegate.setPageDuration(pageDuration);
    }

    @Override
    public long getPageDuration() {
        return delegate.getPageDuration();
    }

    @Override
    public PageInfoHolder.PageInfo setAction(String action) {
        return delegate.setAction(action);
    }

    @Override
    public String getAction() {
        return delegate.getAction();
    }

    @Override
    public PageInfoHolder.PageInfo setPageCid(String pageCid) {
        return delegate.setPageCid(pageCid);
    }

    @Override
    public String getPageCid() {
        return delegate.getPageCid();
    }

    @Override
    public PageInfoHolder.PageInfo setPageInfoKey(String pageInfoKey) {
        return delegate.setPageInfoKey(pageInfoKey);
    }

    @Override
    public String getPageInfoKey() {
        return delegate.getPageInfoKey();
    }
}
