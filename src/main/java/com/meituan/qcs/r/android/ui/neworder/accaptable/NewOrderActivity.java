/*
 * Shows an acceptable order as a full-screen page that the user drags downward to dismiss. start
 * and createIntent build the launch intent carrying the order under "extra_new_order". onCreate
 * reads that order back, hosts a NewOrderFragment with it, and wires a SlideDownLayout whose
 * callbacks fade the backdrop, reset the fragment and then close the page. Closing through finish
 * ends the grab in OrderStateHolder and clears it. Each method first asks PatchProxy whether a
 * replacement is registered on changeQuickRedirect and, if one is, runs that instead of its own
 * body.
 */
package com.meituan.qcs.r.android.ui.neworder.accaptable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.order.state.holder.OrderStateHolder;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.ui.base.BaseActivity;
import com.meituan.qcs.r.android.widget.SlideDownLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 新订单弹出页
 */
public class NewOrderActivity extends BaseActivity implements NewOrderFragment.FragmentCallback, SlideDownLayout.SlideListener {
    /**
     * Checked at the top of every method here; while a PatchProxy check on it reports support, the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onCreate and read by onSlide, whose alpha changes go to this view's background.
     */
    private SlideDownLayout slideDownLayout;

    /**
     * Either created fresh or recovered by tag in onCreate; the slide callbacks reach into its
     * views and presenter.
     */
    private NewOrderFragment newOrderFragment;

    public NewOrderActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "968d6ca372efe7357c4edb282fb2aa1f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "968d6ca372efe7357c4edb282fb2aa1f", new Class[0], Void.TYPE);
        }
    }

    /**
     * 打开新订单页
     */
    public static void start(Context context, AcceptableOrder acceptableOrder) {
        if (PatchProxy.isSupport(new Object[]{context, acceptableOrder}, null, changeQuickRedirect, true, "113a3a3a041e118a1fc6274eb0d4d199", 4611686018427387904L, new Class[]{Context.class, AcceptableOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, acceptableOrder}, null, changeQuickRedirect, true, "113a3a3a041e118a1fc6274eb0d4d199", new Class[]{Context.class, AcceptableOrder.class}, Void.TYPE);
            return;
        }
        // Delegates to createIntent, so starting from a non-Activity context gets the same extra
        // flag handling.
        context.startActivity(createIntent(context, acceptableOrder));
    }

    public static Intent createIntent(Context context, AcceptableOrder acceptableOrder) {
        Intent intent;
        if (PatchProxy.isSupport(new Object[]{context, acceptableOrder}, null, changeQuickRedirect, true, "51e186b7e12e351476c2e72d3c35536c", 4611686018427387904L, new Class[]{Context.class, AcceptableOrder.class}, Intent.class)) {
            intent = (Intent) PatchProxy.accessDispatch(new Object[]{context, acceptableOrder}, null, changeQuickRedirect, true, "51e186b7e12e351476c2e72d3c35536c", new Class[]{Context.class, AcceptableOrder.class}, Intent.class);
        } else {
            intent = new Intent(context, NewOrderActivity.class);
            // A context that is not an Activity gets one extra flag here; the flag added after
            // this block is applied on every launch.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            intent.addFlags(67108864);
            // onCreate looks for this same key and closes the page without showing anything when
            // it is absent.
            intent.putExtra("extra_new_order", acceptableOrder);
        }
        return intent;
    }

    @Override
    public final void onSlideSettled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf6c5888ad0c9fe95a2803201af6ede8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf6c5888ad0c9fe95a2803201af6ede8", new Class[0], Void.TYPE);
            return;
        }
        // A replacement found for the fragment's own routine returns early, so the presenter is
        // not destroyed and the views are not reset on that path.
        if (PatchProxy.isSupport(new Object[0], newOrderFragment, NewOrderFragment.changeQuickRedirect, false, "f024e42cb037805287770302fb5910ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], newOrderFragment, NewOrderFragment.changeQuickRedirect, false, "f024e42cb037805287770302fb5910ad", new Class[0], Void.TYPE);
            return;
        }
        if (PatchProxy.isSupport(new Object[0], newOrderFragment, NewOrderFragment.changeQuickRedirect, false, "8692b60185a9d1bd5def5b7dfe27d820", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], newOrderFragment, NewOrderFragment.changeQuickRedirect, false, "8692b60185a9d1bd5def5b7dfe27d820", new Class[0], Void.TYPE);
        } else {
            // Hides the order content and the bottom bar of the fragment before its presenter is
            // torn down.
            newOrderFragment.contentView.setVisibility(4);
            newOrderFragment.bottomView.setVisibility(4);
        }
        newOrderFragment.presenter.destroy();
        newOrderFragment.resetViews();
    }

    @Override
    public final void onSlide(float ratio) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(ratio)}, this, changeQuickRedirect, false, "0b235742e20833657e31ae39aba0082f", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(ratio)}, this, changeQuickRedirect, false, "0b235742e20833657e31ae39aba0082f", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            // Fades the backdrop as the drag grows: ratio 0 gives alpha 180, matching the value
            // set in onCreate; 0.5 gives 90; 1 gives 0.
            slideDownLayout.getBackground().setAlpha((int) (180.0f * (1.0f - ratio)));
        }
    }

    @Override
    public final void onSlideDismissed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c156fbab7971e45e011f8a2dbe786c0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c156fbab7971e45e011f8a2dbe786c0f", new Class[0], Void.TYPE);
            return;
        }
        // finish runs the OrderStateHolder cleanup before the exit animation is set, so a
        // dismissal by drag also ends the grab.
        finish();
        overridePendingTransition(0, R.anim.new_order_slide_out_to_bottom);
    }

    @Override
    public final void closeSilently() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71b3353210c4384f43e135cfed5edb62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71b3353210c4384f43e135cfed5edb62", new Class[0], Void.TYPE);
        } else {
            // Taken when onCreate finds no order in the intent, and through the fragment callback;
            // it closes without the slide-out animation.
            finish();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0f94f98c5cb31bd9f2a0a62beefbc03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0f94f98c5cb31bd9f2a0a62beefbc03", new Class[0], Void.TYPE);
            return;
        }
        // Ends the grab with false and the "grabFinish" label, then clears the holder, before the
        // activity itself finishes.
        OrderStateHolder.getInstance().finishGrab(false, "grabFinish");
        OrderStateHolder.getInstance().clear();
        super.finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "04d45b370354d3036bbd75dde6ca12c8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "04d45b370354d3036bbd75dde6ca12c8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accaptable_new_order);
        // The page slides in from the bottom; onSlideDismissed pairs this with a slide-out to the
        // bottom.
        overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        // This second check comes after the layout is set, so a replacement here takes over only
        // the order and fragment setup.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a4bfa5aaacdd5bb4d0b7e91f412be89e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a4bfa5aaacdd5bb4d0b7e91f412be89e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        // With no intent or no order extra, nothing is shown and the page finishes at once, which
        // also clears OrderStateHolder.
        if (intent == null || !intent.hasExtra("extra_new_order")) {
            closeSilently();
            return;
        }
        AcceptableOrder acceptableOrder = (AcceptableOrder) intent.getParcelableExtra("extra_new_order");
        // On a fresh start a new fragment is added under "tag_new_order_fragment"; after
        // recreation the fragment manager already holds it, so it is looked up by that tag instead
        // of being added twice.
        if (savedInstanceState == null) {
            newOrderFragment = NewOrderFragment.newInstance(acceptableOrder);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_new_order_content, newOrderFragment, "tag_new_order_fragment").commit();
        } else {
            newOrderFragment = (NewOrderFragment) getSupportFragmentManager().findFragmentByTag("tag_new_order_fragment");
        }
        // Set on both paths, because a recovered fragment needs its callback pointed at this new
        // activity instance.
        newOrderFragment.callback = this;
        slideDownLayout = (SlideDownLayout) findViewById(R.id.sdl_cancel_order);
        // Starts the backdrop at the same alpha that onSlide computes for a ratio of 0.
        slideDownLayout.getBackground().setAlpha(180);
        slideDownLayout.setSlideListener(this);
        // The fragment is handed over as the trigger condition, so the fragment takes part in
        // deciding whether a drag may start.
        slideDownLayout.setTriggerCondition(newOrderFragment);
        slideDownLayout.setThreshold(0.5f);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9dfea7ffb4f64ad3c0308fa1ab93d775", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9dfea7ffb4f64ad3c0308fa1ab93d775", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }
}
