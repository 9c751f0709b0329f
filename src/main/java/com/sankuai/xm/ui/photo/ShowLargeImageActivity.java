/*
 * Shows images full screen in a swipeable pager fed by LargeImageAdapter for the intent's "uuid"
 * extra, with a "page/total" counter over it. onPageSelected records the new page in currentPage
 * and rewrites the counter. When scrolling comes to rest on a page other than settledPage,
 * onPageScrollStateChanged makes the counter visible and posts hideTask, which hides it 1.5 s
 * later. hideHandler and hideTask are shared by those callbacks and onDestroy, which cancels any
 * pending hide.
 */
package com.sankuai.xm.ui.photo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.ui.photo.adapter.LargeImageAdapter;
import com.sankuai.xm.ui.view.photodrawee.MultiTouchViewPager;

public class ShowLargeImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Patch hook: each method that checks PatchProxy.isSupport against it hands the call to
     * accessDispatch and skips its own body when that check is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LargeImageAdapter adapter;
    /**
     * Zero-based index of the selected page; the counter shows it plus one.
     */
    public int currentPage;
    public Handler hideHandler;
    public Runnable hideTask;
    /**
     * Denominator of the counter text; the constructor sets it to 0.
     */
    public int lastPosition;
    public TextView pageCountView;
    private MultiTouchViewPager viewPager;
    /**
     * Page at which the counter was last shown after scrolling stopped; compared with currentPage
     * so a swipe that snaps back to the same page does not show the counter again.
     */
    public int settledPage;

    /**
     * Required by ViewPager.OnPageChangeListener; scroll offsets are not used.
     */
    public void onPageScrolled(int i, float f, int i2) {
    }

    public ShowLargeImageActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "237a08baded6a74af6fe0489a46f19d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "237a08baded6a74af6fe0489a46f19d8", new Class[0], Void.TYPE);
            return;
        }
        this.currentPage = 0;
        this.settledPage = 0;
        this.lastPosition = 0;
        // A no-argument Handler binds to the looper of the constructing thread; activities are
        // created on the main thread, so hideTask runs there.
        this.hideHandler = new Handler();
        this.hideTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df217bea14810acb9840edb99c11342c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df217bea14810acb9840edb99c11342c", new Class[0], Void.TYPE);
                } else {
                    // Sets the counter to INVISIBLE (4), so it keeps its layout space while
                    // hidden.
                    ShowLargeImageActivity.getPageCountView(ShowLargeImageActivity.this).setVisibility(4);
                }
            }
        };
    }

    /**
     * Static accessor through which hideTask reaches the counter view.
     */
    public static TextView getPageCountView(ShowLargeImageActivity showLargeImageActivity) {
        return showLargeImageActivity.pageCountView;
    }

    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "ed7d5de43b0378e3565d50e63fe1d3a0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "ed7d5de43b0378e3565d50e63fe1d3a0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.view_large_image);
        this.pageCountView = (TextView) findViewById(R.id.large_pic_num);
        this.viewPager = (MultiTouchViewPager) findViewById(R.id.pager_large_image);
        // The adapter gets the fragment manager, this activity and the "uuid" string from the
        // launching intent; a missing extra passes null.
        this.adapter = new LargeImageAdapter(getSupportFragmentManager(), this, getIntent().getStringExtra("uuid"));
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setOnPageChangeListener(this);
        this.viewPager.setOffscreenPageLimit(0);
        this.adapter.notifyDataSetChanged();
        // Jumps without animation to currentPage, the tapped picture's page set by the adapter.
        this.viewPager.setCurrentItem(this.currentPage, false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "946e38c92ceb49920eae0ffa4c007234", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "946e38c92ceb49920eae0ffa4c007234", new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01dbcacf25accc834b901fc1f2ae5850", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01dbcacf25accc834b901fc1f2ae5850", new Class[0], Void.TYPE);
            return;
        }
        // Cancels a pending hide so hideTask does not touch the counter after the activity is
        // destroyed.
        this.hideHandler.removeCallbacks(this.hideTask);
        super.onDestroy();
    }

    /** The page to open at and its counter: page 2 with lastPosition 10 shows "3/10". */
    public void updatePageCount(int page) {
        this.currentPage = page;
        this.pageCountView.setText((page + 1) + "/" + this.lastPosition);
    }

    public void onPageScrollStateChanged(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c652f184ff230244151a1eab516c55da", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c652f184ff230244151a1eab516c55da", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (i == 0 && this.settledPage != this.currentPage) {
            this.settledPage = this.currentPage;
            if (this.pageCountView.getVisibility() != 0) {
                this.pageCountView.setVisibility(0);
            }
            this.hideHandler.postDelayed(this.hideTask, 1500);
        }
    }

    public void onPageSelected(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "6161b3133c760bf0c640aa28fddc82c2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "6161b3133c760bf0c640aa28fddc82c2", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Cancels a pending hide first, so the counter is not hidden while the new page settles;
        // the idle callback posts a fresh one when the page differs from settledPage.
        this.hideHandler.removeCallbacks(this.hideTask);
        this.currentPage = i;
        this.pageCountView.setText((this.currentPage + 1) + "/" + this.lastPosition);
        this.adapter.notifyDataSetChanged();
    }
}
