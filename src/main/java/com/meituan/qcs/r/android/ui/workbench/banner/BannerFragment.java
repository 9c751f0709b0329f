/*
 * Shows a horizontally paging banner strip in a fragment and passes page selections and clicks to
 * an optional presenter. The fragment inflates its layout, then binds the pager, an empty adapter
 * and a page listener in onViewCreated. It attaches the presenter and posts a height resize in
 * onActivityCreated, and detaches the presenter in onDestroy. The presenter sends data back
 * through showBanners, which builds a fresh adapter over the list and turns on looping and
 * auto-scroll only when there is more than one banner. Each PatchProxy guard below may hand a call
 * to accessDispatch instead of running the body.
 */
package com.meituan.qcs.r.android.ui.workbench.banner;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.workbench.BannerInfo;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.utils.DpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

/**
 * Implements the view side of BannerContract; showBanners and the posted resize both use pager, so
 * they must not run before onViewCreated has assigned it.
 */
public class BannerFragment extends BaseFragment implements BannerContract.BannerView {
    /**
     * Passed to every PatchProxy call in the outer class; the adapter and each anonymous listener
     * declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    public BannerContract.BannerPresenter presenter;
    /**
     * Assigned in onViewCreated from R.id.v_banner and null before that.
     */
    private UltraViewPager pager;
    private BannerAdapter adapter;

    public BannerFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "172791fe5b0f4f8193987827a16eae1f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "172791fe5b0f4f8193987827a16eae1f", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static accessor that the anonymous page listener uses to reach the pager; it returns null
     * until onViewCreated has run.
     */
    public static UltraViewPager getPager(BannerFragment bannerFragment) {
        return bannerFragment.pager;
    }

    /**
     * Takes no arguments bundle, so the presenter has to be assigned on the returned fragment
     * separately.
     */
    public static BannerFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0b402c3e5c58ec741de56201144747ee", 4611686018427387904L, new Class[0], BannerFragment.class)) {
            return (BannerFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0b402c3e5c58ec741de56201144747ee", new Class[0], BannerFragment.class);
        }
        return new BannerFragment();
    }

    public static void resizeBanner(BannerFragment bannerFragment) {
        if (PatchProxy.isSupport(new Object[0], bannerFragment, changeQuickRedirect, false, "aa316fc18d59af8e2b133bd859f49446", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], bannerFragment, changeQuickRedirect, false, "aa316fc18d59af8e2b133bd859f49446", new Class[0], Void.TYPE);
            return;
        }
        // Available width is the screen width less 20dp; for example, a 1080px screen at density 3
        // gives 1080 - 60 = 1020px.
        int a = DpUtils.getScreenWidth(bannerFragment.getContext()) - DpUtils.dpToPx(bannerFragment.getContext(), 20.0f);
        // Banner height follows the available width at a 3.55:1 ratio
        ViewGroup.LayoutParams layoutParams = bannerFragment.pager.getLayoutParams();
        // The cast truncates, so 1020 / 3.55 = 287.3 becomes a height of 287px.
        layoutParams.height = (int) (a / 3.55f);
        bannerFragment.pager.setLayoutParams(layoutParams);
    }

    public static BannerContract.BannerPresenter getPresenter(BannerFragment bannerFragment) {
        return bannerFragment.presenter;
    }

    @Override
    public final void showBanners(@NonNull List<BannerInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "b614e40e38e1ebe711e2486f67b59c15", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "b614e40e38e1ebe711e2486f67b59c15", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A new adapter replaces the empty one set in onViewCreated rather than updating it, and
        // it is handed to the pager below.
        this.adapter = new BannerAdapter();
        BannerAdapter bannerAdapter = this.adapter;
        if (PatchProxy.isSupport(new Object[]{list}, bannerAdapter, BannerAdapter.changeQuickRedirect, false, "f0fb74a1a6de3df87c609f9230623abf", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, bannerAdapter, BannerAdapter.changeQuickRedirect, false, "f0fb74a1a6de3df87c609f9230623abf", new Class[]{List.class}, Void.TYPE);
        } else {
            // Keeps the caller's list reference; getCount and instantiateItem read pages straight
            // from it.
            bannerAdapter.banners = list;
            bannerAdapter.notifyDataSetChanged();
        }
        this.pager.setAdapter(this.adapter);
        // An empty list also falls through to the single-banner branch at the end.
        if (list.size() > 1) {
            // Several banners: show the page indicator and scroll automatically
            this.pager.setInfiniteLoop(true);
            // Bottom margin for the indicator: 2.5dp converted to pixels, the same size passed to
            // c() just after.
            int a = DpUtils.dpToPx(getContext(), 2.5f);
            this.pager.a().a(UltraViewPager.Orientation.HORIZONTAL).a(getResources().getColor(R.color.white)).b(getResources().getColor(R.color.thirtyPercentTransparentWhite)).c(DpUtils.dpToPx(getContext(), 2.5f)).d(81).a(0, 0, 0, a).a();
            this.pager.setInfiniteLoop(true);
            // Auto-scroll interval of 5000, set only in the multi-banner branch.
            this.pager.setAutoScroll(5000);
            return;
        }
        // With zero or one banner, infinite looping is switched off.
        this.pager.b();
        this.pager.setInfiniteLoop(false);
        this.pager.c();
    }

    @Override
    public final Activity getHostActivity() {
        // Returns whatever getActivity gives, which is null while the fragment is not attached.
        return super.getActivity();
    }

    @Override
    public final void setBannerVisible(boolean z) {
        // 0 is View.VISIBLE and 8 is View.GONE, so hiding also removes the banner's space from the
        // layout; nothing happens before the view exists.
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "0c6ab5375721e7fe1aafa39b0653968a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "0c6ab5375721e7fe1aafa39b0653968a", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (getView() != null) {
            View view = getView();
            if (!z) {
                i = 8;
            }
            view.setVisibility(i);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "7372acfd5717cff50815d9c763b6b61d", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "7372acfd5717cff50815d9c763b6b61d", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_banner, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "f292ff075470d9f90c981a7997bc5e17", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "f292ff075470d9f90c981a7997bc5e17", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Scroll mode, the initial adapter and the page listener must be set before data arrives,
        // since showBanners assumes pager is non-null.
        this.pager = (UltraViewPager) view.findViewById(R.id.v_banner);
        this.pager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        this.adapter = new BannerAdapter();
        this.pager.setAdapter(this.adapter);
        // Only page selection is acted on; scroll and state callbacks are left empty.
        this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onPageScrollStateChanged(int i) {
            }

            @Override
            public final void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public final void onPageSelected(int i) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4f751d08d796d1f4839e598f337b3051", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4f751d08d796d1f4839e598f337b3051", new Class[]{Integer.TYPE}, Void.TYPE);
                } else if (BannerFragment.getPresenter(BannerFragment.this) != null && BannerFragment.getPager(BannerFragment.this) != null) {
                    // Reports the pager's current item rather than the callback index i, and only
                    // when both the presenter and the pager exist.
                    BannerFragment.getPresenter(BannerFragment.this).onBannerSelected(BannerFragment.getPager(BannerFragment.this).getCurrentItem());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d96721a35f2f4ff5e23ed8ab1b487c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d96721a35f2f4ff5e23ed8ab1b487c7", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The presenter is detached after the superclass teardown; if no presenter was assigned,
        // this step is skipped.
        if (this.presenter != null) {
            this.presenter.detachView(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "c59b9cad97a620bc88b095cdfaaa472c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "c59b9cad97a620bc88b095cdfaaa472c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        // Attaching here, after the view and pager exist, lets the presenter call showBanners
        // right away.
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
        // Posting defers resizeBanner to a later turn of the UI thread's message queue instead of
        // running it inside this callback.
        this.pager.post(() -> resizeBanner(this));
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b72ab8608bdde94fe3b162d4c967840", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b72ab8608bdde94fe3b162d4c967840", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (this.presenter != null) {
            // Lets the presenter refresh on every resume, not only on first creation.
            this.presenter.onViewResumed();
        }
    }

    /**
     * Each page is a freshly inflated view, and that view also serves as the page key, which the
     * three overrides below depend on.
     */
    private class BannerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until showBanners assigns it, so getCount reports 0 pages and nothing is
         * instantiated.
         */
        @Nullable
        List<BannerInfo> banners;

        private BannerAdapter() {
            if (PatchProxy.isSupport(new Object[]{BannerFragment.this}, this, changeQuickRedirect, false, "bbbcae6cb8c2975c6211ba47f6a2a453", 4611686018427387904L, new Class[]{BannerFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BannerFragment.this}, this, changeQuickRedirect, false, "bbbcae6cb8c2975c6211ba47f6a2a453", new Class[]{BannerFragment.class}, Void.TYPE);
            }
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object object) {
            if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i), object}, this, changeQuickRedirect, false, "b70e4799ed52be6e34d2092dccb5eb8a", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i), object}, this, changeQuickRedirect, false, "b70e4799ed52be6e34d2092dccb5eb8a", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else if (object instanceof View) {
                // Removes the same view that instantiateItem added and returned; any other key
                // type is ignored.
                viewGroup.removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            int i = 0;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "324907b9c4729d06eab5f4833ba18ca3", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                i = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "324907b9c4729d06eab5f4833ba18ca3", new Class[0], Integer.TYPE);
            } else if (this.banners != null) {
                // A null list counts as zero pages.
                i = this.banners.size();
            }
            return i;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int position) {
            if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, "0e32922c20d040d1559188afaa1805cc", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, "0e32922c20d040d1559188afaa1805cc", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            }
            // Inflated with a null root, so the layout's root layout_ attributes are not turned
            // into LayoutParams; addView below gives the view its container's defaults.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.widget_banner, null);
            SimpleDraweeView bannerImage = (SimpleDraweeView) view.findViewById(R.id.iv_banner);
            BannerInfo info;
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "bc7574847d0b99f44f0ec78f61247a2e", 4611686018427387904L, new Class[]{Integer.TYPE}, BannerInfo.class)) {
                info = (BannerInfo) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "bc7574847d0b99f44f0ec78f61247a2e", new Class[]{Integer.TYPE}, BannerInfo.class);
            } else if (position >= 0 && this.banners != null && position <= this.banners.size()) {
                info = this.banners.get(position);
            } else {
                // A negative position or a null list yields no banner; the page then loads no
                // image but still gets a click listener.
                info = null;
            }
            if (info != null) {
                bannerImage.setImageURI(info.picture);
            }
            // A final copy so the anonymous click listener can capture the banner chosen above.
            final BannerInfo clickedInfo = info;
            bannerImage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View clickedView) {
                    if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "c97fcf26d45c45a206931b71fe1993bd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "c97fcf26d45c45a206931b71fe1993bd", new Class[]{View.class}, Void.TYPE);
                    } else if (BannerFragment.getPresenter(BannerFragment.this) != null) {
                        // Sends the captured banner, which may be null, together with the adapter
                        // position of the page.
                        BannerFragment.getPresenter(BannerFragment.this).onBannerClicked(clickedInfo, position);
                    }
                }
            });
            viewGroup.addView(view);
            // The inflated view itself is the page key, so isViewFromObject can match by identity
            // and destroyItem can remove it directly.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Reference equality holds because instantiateItem returns the very view it added to
            // the container.
            return view == object;
        }
    }
}
