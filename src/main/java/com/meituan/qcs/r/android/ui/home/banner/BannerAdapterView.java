/*
 * Shows a list of BannerInfo items as swipeable image pages in an UltraViewPager and reports shows
 * and clicks to an optional presenter. showBanners puts the list in a fresh inner BannerAdapter
 * and attaches it. With more than one banner it turns on looping, an indicator and auto-scroll;
 * with one or none it stops scrolling. For each position the adapter inflates a page and loads the
 * banner picture. A click on a page opens the banner's srcUrl and tells the presenter. The
 * viewPager field is never assigned in this class, so the caller must set it. showBanners and
 * setBannersVisible leave the pager alone while it is null.
 */
package com.meituan.qcs.r.android.ui.home.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.workbench.BannerInfo;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.android.utils.UrlNavigator;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public class BannerAdapterView implements HeatMapModel.BannerView {
    /**
     * Same redirect pattern as other methods here: when PatchProxy.isSupport matches,
     * accessDispatch runs instead of the body.
     */
    public static ChangeQuickRedirect patchRedirect;
    public UltraViewPager viewPager;
    public BannerAdapter adapter;
    /**
     * Null until setPresenter runs. Every use below checks for null, so banners still show and
     * open URLs without a presenter.
     */
    @Nullable
    public HeatMapModel.BannerPresenter presenter;
    public Context context;

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewHolder(View view) {
            super(view);
        }
    }

    /**
     * These static accessors let BannerPageChangeListener read this view's presenter, pager and
     * context. They return the fields as they are, including null.
     */
    public static HeatMapModel.BannerPresenter getPresenter(BannerAdapterView bannerAdapterView) {
        return bannerAdapterView.presenter;
    }

    public static UltraViewPager getViewPager(BannerAdapterView bannerAdapterView) {
        return bannerAdapterView.viewPager;
    }

    public static Context getContext(BannerAdapterView bannerAdapterView) {
        return bannerAdapterView.context;
    }

    public BannerAdapterView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "742ef1c6a8a06a3d08fcd5a3da8a783d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "742ef1c6a8a06a3d08fcd5a3da8a783d", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Kept for dp conversion, screen width in adjustBannerHeight, and opening banner URLs
            // on click.
            this.context = context;
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast throws ClassCastException for any presenter that is not a
        // HeatMapModel.BannerPresenter. A null argument passes the cast and is stored.
        this.presenter = (HeatMapModel.BannerPresenter) basePresenter;
    }

    @Override
    public final void showBanners(@NonNull List<BannerInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "75f1a568cdddf620413b01472ccd92a7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "75f1a568cdddf620413b01472ccd92a7", new Class[]{List.class}, Void.TYPE);
        } else if (this.viewPager != null) {
            // A new adapter is made on each call. The constructor argument is not kept. The list
            // is stored by reference straight into banners before setAdapter, so the pager sees
            // the full count on attach. Later changes to the caller's list also show up in the
            // adapter.
            this.adapter = new BannerAdapter(null);
            BannerAdapter bannerAdapter = this.adapter;
            if (PatchProxy.isSupport(new Object[]{list}, bannerAdapter, BannerAdapter.patchRedirect, false, "674fc3962f40d67caea51fc8977ef28e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, bannerAdapter, BannerAdapter.patchRedirect, false, "674fc3962f40d67caea51fc8977ef28e", new Class[]{List.class}, Void.TYPE);
            } else {
                bannerAdapter.banners = list;
                bannerAdapter.notifyDataSetChanged();
            }
            this.viewPager.setAdapter(this.adapter);
            // Example: a list of 3 turns on looping, the indicator and auto-scroll. A list of 1 or
            // 0 takes the else branch.
            if (list.size() > 1) {
                this.viewPager.setInfiniteLoop(true);
                // Pixel size of 8 dp, passed as the last of the four ints in the indicator chain
                // below.
                int a = DisplayUtils.dp2px(this.context, 8.0f);
                this.viewPager.a().a(UltraViewPager.Orientation.HORIZONTAL).c(R.drawable.ic_banner_indicator_focus).d(R.drawable.ic_banner_indicator_normal).a(DisplayUtils.dp2px(this.context, 6.0f)).b(81).a(0, 0, 0, a).a();
                // A separate redirect check guards the auto-scroll step. Without a redirect it
                // rechecks adapter, page count and pager, then starts auto-scroll with a 5000 ms
                // interval.
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "742189608ae4165ebcbde41558cf02bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "742189608ae4165ebcbde41558cf02bb", new Class[0], Void.TYPE);
                } else if (this.adapter != null && this.adapter.getCount() > 0 && this.viewPager != null) {
                    this.viewPager.setInfiniteLoop(true);
                    this.viewPager.setAutoScroll(5000);
                }
            } else {
                // The pager is reused across calls, so looping left on by an earlier list with
                // several banners is turned off here.
                this.viewPager.b();
                stopAutoScroll();
            }
        }
    }

    /**
     * Turns looping off and calls the pager's c method. Does nothing while viewPager is null.
     */
    public final void stopAutoScroll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a5ac2c21213bfec7ce63210ec117498d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a5ac2c21213bfec7ce63210ec117498d", new Class[0], Void.TYPE);
        } else if (this.viewPager != null) {
            this.viewPager.setInfiniteLoop(false);
            this.viewPager.c();
        }
    }

    @Override
    public final void setBannersVisible(boolean z) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "0ae0a4047d0224ef6e6bbbe14cba303a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "0ae0a4047d0224ef6e6bbbe14cba303a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.viewPager != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden pager takes no layout space.
            this.viewPager.setVisibility(z ? 0 : 8);
        }
        // Showing always reports position 0, not the pager's current item. Hiding reports nothing.
        if (z && this.presenter != null) {
            this.presenter.onBannerShown(0);
        }
    }

    /**
     * Example: on a 1080 px wide screen where 20 dp is 60 px, the width is 1020 and 1020 / 3.55 =
     * 287.3, which the int cast truncates to 287 px. viewPager is used without a null check, so it
     * must be set before this runs.
     */
    public static void adjustBannerHeight(BannerAdapterView bannerAdapterView) {
        if (PatchProxy.isSupport(new Object[0], bannerAdapterView, patchRedirect, false, "93a4633d6c6fe8de11b76c56354cc7b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], bannerAdapterView, patchRedirect, false, "93a4633d6c6fe8de11b76c56354cc7b6", new Class[0], Void.TYPE);
            return;
        }
        // Height follows the screen width minus side margins at a fixed aspect ratio.
        int a = DisplayUtils.getScreenWidth(bannerAdapterView.context) - DisplayUtils.dp2px(bannerAdapterView.context, 20.0f);
        ViewGroup.LayoutParams layoutParams = bannerAdapterView.viewPager.getLayoutParams();
        layoutParams.height = (int) (a / 3.55f);
        // Setting the params back applies the new height on the next layout pass.
        bannerAdapterView.viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Inner class rather than static, so the click handler can reach the outer context and
     * presenter.
     */
    public class BannerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect patchRedirect;
        @Nullable
        List<BannerInfo> banners;

        @Override // android.support.v4.view.PagerAdapter
        public boolean isViewFromObject(View view, Object obj) {
            // The page object returned by instantiateItem is the page view itself, so identity
            // comparison matches a view to its page.
            return view == obj;
        }

        private BannerAdapter() {
            if (PatchProxy.isSupport(new Object[]{BannerAdapterView.this}, this, patchRedirect, false, "5b0c77a4e109d9d8df4ead29c3f0a6a3", 4611686018427387904L, new Class[]{BannerAdapterView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BannerAdapterView.this}, this, patchRedirect, false, "5b0c77a4e109d9d8df4ead29c3f0a6a3", new Class[]{BannerAdapterView.class}, Void.TYPE);
            }
        }

        /**
         * The listener argument is not stored. This constructor only runs the no-argument one plus
         * its own redirect check.
         */
        public BannerAdapter(BannerPageChangeListener bannerPageChangeListener) {
            this();
            if (PatchProxy.isSupport(new Object[]{BannerAdapterView.this, null}, this, patchRedirect, false, "aa14d8f32ade7bc9150055004bde96a4", 4611686018427387904L, new Class[]{BannerAdapterView.class, BannerPageChangeListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BannerAdapterView.this, null}, this, patchRedirect, false, "aa14d8f32ade7bc9150055004bde96a4", new Class[]{BannerAdapterView.class, BannerPageChangeListener.class}, Void.TYPE);
            }
        }

        @Override // android.support.v4.view.PagerAdapter
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8482bf99654d40d946fe26be9b2d88a5", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8482bf99654d40d946fe26be9b2d88a5", new Class[0], Integer.TYPE)).intValue();
            }
            if (this.banners != null) {
                return this.banners.size();
            }
            return 0;
        }

        @Override // android.support.v4.view.PagerAdapter
        public Object instantiateItem(ViewGroup viewGroup, final int i) {
            final BannerInfo bannerInfo;
            if (PatchProxy.isSupport(new Object[]{viewGroup, Integer.valueOf(i)}, this, patchRedirect, false, "4a7e0e795b0d4fba6008fc234fc14f08", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{viewGroup, Integer.valueOf(i)}, this, patchRedirect, false, "4a7e0e795b0d4fba6008fc234fc14f08", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            }
            // Inflated with a null parent, so the pager does not apply the layout root's params.
            // The view is added to viewGroup at the end.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_item_banner, (ViewGroup) null);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflate.findViewById(R.id.iv_banner);
            // The banner for position i is looked up inline. A negative position or a null list
            // gives a null banner. In that case no picture is set, but the click listener is still
            // attached.
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "dde865497d8b805ee44068b7754bbba6", 4611686018427387904L, new Class[]{Integer.TYPE}, BannerInfo.class)) {
                bannerInfo = (BannerInfo) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "dde865497d8b805ee44068b7754bbba6", new Class[]{Integer.TYPE}, BannerInfo.class);
            } else if (i < 0 || this.banners == null || i > this.banners.size()) {
                bannerInfo = null;
            } else {
                bannerInfo = this.banners.get(i);
            }
            if (bannerInfo != null) {
                simpleDraweeView.setImageURI(bannerInfo.picture);
            }
            // The listener captures bannerInfo and i. A click opens srcUrl only when both the
            // banner and its srcUrl are non-null. The click still goes to the presenter with a
            // null banner.
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "2e566300e77f7df35d87adf0c1e4a0d4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "2e566300e77f7df35d87adf0c1e4a0d4", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if (bannerInfo != null && bannerInfo.srcUrl != null) {
                        UrlNavigator.open(BannerAdapterView.this.context, bannerInfo.srcUrl);
                    }
                    if (BannerAdapterView.this.presenter != null) {
                        BannerAdapterView.this.presenter.onBannerClick(bannerInfo, i);
                    }
                }
            });
            // The page must be added to the container here and the same view returned;
            // isViewFromObject and destroyItem rely on that identity.
            viewGroup.addView(inflate);
            return inflate;
        }

        @Override // android.support.v4.view.PagerAdapter
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            if (PatchProxy.isSupport(new Object[]{viewGroup, Integer.valueOf(i), obj}, this, patchRedirect, false, "b3f040bd3ce1c72038562044e06ee3ab", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewGroup, Integer.valueOf(i), obj}, this, patchRedirect, false, "b3f040bd3ce1c72038562044e06ee3ab", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else if (obj instanceof View) {
                // Only View objects are removed, which is what the non-redirected instantiateItem
                // returns.
                viewGroup.removeView((View) obj);
            }
        }
    }
}
