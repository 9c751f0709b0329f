/*
 * Supplies the wallet screen's ViewPager with fragments built by reflection from a list of
 * fragment classes, one page per class. getCount follows the list size, and getItem calls
 * newInstance on the class at a position and returns null on any failure. isViewFromObject matches
 * a page view to its fragment by comparing a view tag with the fragment's own view before falling
 * back to the default check.
 */
package com.meituan.qcsr.android.ui.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.meituan.qcsr.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class IncomeDisbursementPagerAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Held as passed in, not copied, so page count and order follow later changes to the caller's
     * list.
     */
    List<Class<? extends Fragment>> fragmentClasses;
    public IncomeDisbursementPagerAdapter(FragmentManager fm,
        List<Class<? extends Fragment>> fragmentClasses) {
        super(fm);
        this.fragmentClasses = fragmentClasses;
    }

    @Override
    public int getCount() {
        // A null class list gives zero pages.
        return quickRedirect != null && PatchProxy.isSupport(new Object[0], this,
            quickRedirect, false, 8147)?
            (Integer)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                8147): fragmentClasses != null ? fragmentClasses.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{position}, this,
            quickRedirect, false, 8146)) {
            return (Fragment)PatchProxy.accessDispatch(new Object[]{position}, this,
                quickRedirect, false, 8146);
        }
        // Returns null rather than a fragment when there is no class list.
        if (fragmentClasses == null || fragmentClasses.size() < 0) {
            return null;
        }
        try {
            Class<? extends Fragment> fragmentzClazz = fragmentClasses.get(position);
            if (fragmentzClazz != null) {
                // newInstance needs a public no-argument constructor on each fragment class; a
                // missing one throws and ends in the null return below.
                return fragmentzClazz.newInstance();
            }
        } catch (Exception e) {
            new RuntimeException("Fragment creation failed!");
        }

        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, object}, this,
            quickRedirect, false, 8148)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{view, object}, this,
                quickRedirect, false, 8148);
        }
        // Two views count as a match when their tags under loading_view_compat_tag_key are the
        // same object, compared with ==, not equals.
        if (view != null && object instanceof Fragment) {
            Fragment fragment = (Fragment)object;
            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                return (fragmentView.getTag(R.id.loading_view_compat_tag_key) ==
                    view.getTag(R.id.loading_view_compat_tag_key));
            }
        }
        return super.isViewFromObject(view, object);
    }
}
