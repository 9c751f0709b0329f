/*
 * A plain Android View that also carries page info by forwarding each PageInfoHolder.PageInfo
 * getter and setter to a PageInfoImpl it owns. Each of the four constructors mirrors a View
 * constructor, passes its arguments to super, and then creates a fresh delegate, so every view
 * instance keeps its own values. Every method first asks PatchProxy whether quickRedirect provides
 * a replacement for it. If one does, that replacement runs and its result is returned in place of
 * the delegate call.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.yoda.model.PageInfoHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseView extends View implements PageInfoHolder.PageInfo {

    /**
     * Holds the values behind every PageInfo method of this view. It is assigned only at the end
     * of a constructor, so if a constructor's body is redirected, the field stays null unless the
     * replacement sets it.
     */
    private PageInfoHolder.PageInfoImpl delegate;

    /**
     * Static, so one redirect setting covers every BaseView instance. PatchProxy.isSupport
     * consults it at the top of each method.
     */
    public static ChangeQuickRedirect quickRedirect;

    public BaseView(Context context) {
        super(context);
        // When the redirect claims this constructor, the dispatched code runs and the early return
        // skips creating the delegate; super has already run, because Java requires it first.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc");
            return;
        }
        // A new delegate for each view, so two views never share bid, confirm type or other page
        // values.
        delegate = new PageInfoHolder.PageInfoImpl();
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "44d0f7171d4db502623985b47dec4adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "44d0f7171d4db502623985b47dec4adb");
            return;
        }
        // Same delegate setup as the one-argument constructor; only the arguments passed to View
        // differ.
        delegate = new PageInfoHolder.PageInfoImpl();
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, quickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492");
            return;
        }
        // Same delegate setup as the other constructors, after View has applied the default style
        // attribute.
        delegate = new PageInfoHolder.PageInfoImpl();
    }

    /**
     * This four-argument View constructor only exists from API 21, hence the annotation; callers
     * on older devices must use one of the other three.
     */
    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, quickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr, defStyleRes}, this, quickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590");
            return;
        }
        delegate = new PageInfoHolder.PageInfoImpl();
    }

    /**
     * Returns the delegate's own result, not this view, so a chained call continues on whatever
     * object the delegate hands back.
     */
    @Override
    public PageInfoHolder.PageInfo setBid(String bid) {
        // A redirected setter returns the dispatched result cast to PageInfo, and the delegate is
        // then not updated.
        if (PatchProxy.isSupport(new Object[]{bid}, this, quickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65", 4611686018427387904L)) {
            return (PageInfoHolder.PageInfo) PatchProxy.accessDispatch(new Object[]{bid}, this, quickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65");
        }
        return delegate.setBid(bid);
    }

    /**
     * Reads the bid from the delegate, so it reflects only calls made through this view or
     * directly on the same delegate.
     */
    @Override
    public String getBid() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ef6897753e46eaea653b09b48f210aae", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ef6897753e46eaea653b09b48f210aae");
        }
        return delegate.getBid();
    }

    @Override
    public PageInfoHolder.PageInfo setConfirmType(int confirmType) {
        // The int argument is auto-boxed into the Object array that PatchProxy receives.
        if (PatchProxy.isSupport(new Object[]{confirmType}, this, quickRedirect, false, "38e0503954fc5ec32faa4210d43d7162", 4611686018427387904L)) {
            return (PageInfoHolder.PageInfo) PatchProxy.accessDispatch(new Object[]{confirmType}, this, quickRedirect, false, "38e0503954fc5ec32faa4210d43d7162");
        }
        return delegate.setConfirmType(confirmType);
    }

    @Override
    public int getConfirmType() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601");
        }
        return delegate.getConfirmType();
    }

    /**
     * Stores the request code on the delegate and returns the delegate's result for chaining.
     */
    @Override
    public PageInfoHolder.PageInfo setRequestCode(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, quickRedirect, false, "f660e27e0fc28a27d9e9352f89228124", 4611686018427387904L)) {
            return (PageInfoHolder.PageInfo) PatchProxy.accessDispatch(new Object[]{requestCode}, this, quickRedirect, false, "f660e27e0fc28a27d9e9352f89228124");
        }
        return delegate.setRequestCode(requestCode);
    }

    @Override
    public String getRequestCode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4b068c52d942644b1170c555b7f4f543", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4b068c52d942644b1170c555b7f4f543");
        }
        return delegate.getRequestCode();
    }

    @Override
    public PageInfoHolder.PageInfo setPageDuration(long pageDuration) {
        // The long is boxed into a Long explicitly so PatchProxy gets an Object argument; the
        // delegate still receives the primitive value.
        if (PatchProxy.isSupport(new Object[]{new Long(pageDuration)}, this, quickRedirect, false, "becadd1d661b281ad9cbe76f1632c157", 4611686018427387904L)) {
            return (PageInfoHolder.PageInfo) PatchProxy.accessDispatch(new Object[]{new Long(pageDuration)}, this, quickRedirect, false, "becadd1d661b281ad9cbe76f1632c157");
        }
        return delegate.setPageDuration(pageDuration);
    }

    /**
     * A redirected call's Object result is unboxed to long by the cast; otherwise the delegate's
     * stored duration is returned.
     */
    @Override
    public long getPageDuration() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c", 4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c");
        }
        return delegate.getPageDuration();
    }

    /**
     * Forwards the action string unchanged; any null or empty handling is left to the delegate.
     */
    @Override
    public PageInfoHolder.PageInfo setAction(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, quickRedirect, false, "e395d459dac992e68a3e311102041018", 4611686018427387904L)) {
            return (PageInfoHolder.PageInfo) PatchProxy.accessDispatch(new Object[]{action}, this, quickRedirect, false, "e395d459dac992e68a3e311102041018");
        }
        return delegate.setAction(action);
    }

    @Override
    public String getAction() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "88703da1efaca104ca290065b9eec0fd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "88703da1efaca104ca290065b9eec0fd");
        }
        return delegate.getAction();
    }

    /**
     * Forwards the page cid to the delegate and returns its result.
     */
    @Override
    public PageInfoHolder.PageInfo setPageCid(String pageCid) {
        if (PatchProxy.isSupport(new Object[]{pageCid}, this, quickRedirect, false, "28a12f2beb8a6a261a13f754a12657de", 4611686018427387904L)) {
            return (PageInfoHolder.PageInfo) PatchProxy.accessDispatch(new Object[]{pageCid}, this, quickRedirect, false, "28a12f2beb8a6a261a13f754a12657de");
        }
        return delegate.setPageCid(pageCid);
    }

    @Override
    public String getPageCid() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dda43403eca39e35751e6c5f677495d3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "dda43403eca39e35751e6c5f677495d3");
        }
        return delegate.getPageCid();
    }

    /**
     * Same forwarding pattern as the other setters, for the page info key.
     */
    @Override
    public PageInfoHolder.PageInfo setPageInfoKey(String pageInfoKey) {
        if (PatchProxy.isSupport(new Object[]{pageInfoKey}, this, quickRedirect, false, "335f6c643cb88e12aa5ec336958d9613", 4611686018427387904L)) {
            return (PageInfoHolder.PageInfo) PatchProxy.accessDispatch(new Object[]{pageInfoKey}, this, quickRedirect, false, "335f6c643cb88e12aa5ec336958d9613");
        }
        return delegate.setPageInfoKey(pageInfoKey);
    }

    /**
     * Returns whatever key the delegate currently holds.
     */
    @Override
    public String getPageInfoKey() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0eeb11d4becb31523f249a76a6fe6b2e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0eeb11d4becb31523f249a76a6fe6b2e");
        }
        return delegate.getPageInfoKey();
    }
}
