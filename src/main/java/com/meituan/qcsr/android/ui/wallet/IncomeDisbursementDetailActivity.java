/*
 * Hosts two tabbed pages of a wallet account screen: income details and payment records. onCreate
 * sets the layout and the inflater, then setupToolbar binds a ViewPager, backed by
 * IncomeDisbursementPagerAdapter over two fragment classes, to a TabLayout. It then replaces each
 * tab's view with a custom view whose title is taken from tabTitles by position. start() is the
 * entry point other screens call to open it.
 */
package com.meituan.qcsr.android.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class IncomeDisbursementDetailActivity extends BaseActivity {

    /**
     * Its PatchProxy guard works like quickRedirect in the other classes, under this field's name.
     */
    public static ChangeQuickRedirect quickRedirect7;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private IncomeDisbursementPagerAdapter pagerAdapter;
    private LayoutInflater inflater;

    /**
     * Indexed by tab position in createTabView, so its order must match the fragment order in
     * setupToolbar, income first.
     */
    private int[] tabTitles = new int[] {
        R.string.wallet_income_detail,
        R.string.wallet_pay_money_record
    };

    /**
     * Needs inflater, which onCreate assigns before setupToolbar calls this. Inflating with a null
     * parent returns the tab layout's own root, which setCustomView then attaches.
     */
    private View createTabView(int position) {
        if (quickRedirect7 != null && PatchProxy.isSupport(new Object[] {position}, this,
            quickRedirect7, false, 8134)) {
            return (View)PatchProxy.accessDispatch(new Object[]{position}, this,
                quickRedirect7, false, 8134);
        }
        View customView = inflater.inflate(R.layout.layout_tab_income_disbursement, null);
        TextView titleView = (TextView)customView.findViewById(R.id.tv_tab);
        titleView.setText(tabTitles[position]);
        return customView;
    }

    private void setupToolbar() {
        if (quickRedirect7 != null && PatchProxy.isSupport(new Object[0], this,
            quickRedirect7, false, 8133)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect7, false, 8133);
            return;
        }
        // The list order sets page order and the tab order that tabTitles must follow.
        List<Class<? extends android.support.v4.app.Fragment>> fragmentClazzes =
            new ArrayList<Class<? extends android
                .support.v4.app.Fragment>>();
        fragmentClazzes.add(IncomeFragment.class);
        fragmentClazzes.add(DisbursementFragment.class);

        tabLayout = (TabLayout)findViewById(R.id.tl_top_indicator);
        viewPager = (ViewPager)findViewById(R.id.vp_content);
        // With two pages and a limit of one, both fragments stay alive and switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new IncomeDisbursementPagerAdapter(getSupportFragmentManager(),
            fragmentClazzes);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below covers exactly
        // getCount() tabs and must not outnumber tabTitles.
        tabLayout.setupWithViewPager(viewPager);

        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; ++i) {
            tabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
    }

    /**
     * Creates an explicit Intent for this screen and needs no extras.
     */
    public static void start(Context context) {
        if (quickRedirect7 != null && PatchProxy.isSupport(new Object[] {context}, null,
            quickRedirect7, true, 8130)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, quickRedirect7,
                true, 8130);
            return;
        }
        context.startActivity(new Intent(context, IncomeDisbursementDetailActivity.class));
    }

    @Override
    protected void setupActionBar(ActionBarBuilder builder) {
        if (quickRedirect7 != null && PatchProxy.isSupport(new Object[] {builder}, this,
            quickRedirect7, false, 8132)) {
            PatchProxy.accessDispatchVoid(new Object[]{builder}, this, quickRedirect7, false,
                8132);
            return;
        }
        // The title and back button are set through BaseActivity's ActionBarBuilder rather than a
        // toolbar in this layout.
        builder.setTitle(R.string.wallet_account_detail)
            .setBackEnabled(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (quickRedirect7 != null && PatchProxy.isSupport(new Object[] {savedInstanceState}, this,
            quickRedirect7, false, 8131)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect7, false,
                8131);
            return;
        }
        super.onCreate(savedInstanceState);
        // The content view must be set before setupToolbar calls findViewById, or the tab layout
        // and pager lookups return null.
        setContentView(R.layout.activity_income_disbursement_detail);
        inflater = LayoutInflater.from(this);
        setupToolbar();
    }
}
