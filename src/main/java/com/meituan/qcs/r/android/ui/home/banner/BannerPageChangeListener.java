/*
 * Listens for page changes on a banner pager. On each selected page it reports the pager's current
 * item to the presenter held by a BannerAdapterView, read through that class's static accessors.
 * Scroll offsets and scroll-state changes are ignored.
 */
package com.meituan.qcs.r.android.ui.home.banner;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    public final BannerAdapterView bannerView;

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
    }

    public BannerPageChangeListener(BannerAdapterView bannerAdapterView) {
        this.bannerView = bannerAdapterView;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "d519c9afc318b4e1fd3f180f0cac8cf3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "d519c9afc318b4e1fd3f180f0cac8cf3", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (BannerAdapterView.getPresenter(this.bannerView) != null && BannerAdapterView.getViewPager(this.bannerView) != null) {
            // Uses getCurrentItem rather than the i argument. Nothing is reported while the
            // presenter or the pager is null.
            BannerAdapterView.getPresenter(this.bannerView).onBannerShown(BannerAdapterView.getViewPager(this.bannerView).getCurrentItem());
        }
    }
}
