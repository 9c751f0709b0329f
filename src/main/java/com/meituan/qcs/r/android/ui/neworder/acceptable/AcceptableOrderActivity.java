/*
 * Shows an incoming acceptable order on a full-screen page that hosts AcceptableOrderFragment.
 * start or createIntent packs the order into the "extra_new_order" extra. onCreate reads that
 * extra back, creates or recovers the fragment under "tag_new_order_fragment", and registers
 * itself as the fragment's listener, so the fragment closes the page through onCancelOrder or
 * onFinish. OrderStateManager is told the page was shown in onCreate and closed in onDestroy. Most
 * methods first ask PatchProxy whether a replacement is registered for them; if one is, the call
 * goes to accessDispatch and the local body is skipped.
 */
package com.meituan.qcs.r.android.ui.neworder.acceptable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.order.state.OrderStateManager;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AcceptableOrderActivity extends BaseActivity implements AcceptableOrderFragment.OrderListener {
    /**
     * Static redirect passed into every PatchProxy call in this class, together with each method's
     * own key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout cancelOrderLayout;
    /**
     * Set in onCreate, either newly built or recovered by tag. A recovered fragment is a new
     * object, so its listener has to be assigned again.
     */
    private AcceptableOrderFragment fragment;

    public AcceptableOrderActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a76241e6c1f489c72e3b7eb479156eb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a76241e6c1f489c72e3b7eb479156eb8", new Class[0], Void.TYPE);
        }
    }

    /**
     * Delegates to createIntent, so it also works from a non-activity context such as a service or
     * the application.
     */
    public static void start(Context context, AcceptableOrder order) {
        if (PatchProxy.isSupport(new Object[]{context, order}, null, changeQuickRedirect, true, "48ed1a55ab0dd8a7a3e70e37eb9b2282", 4611686018427387904L, new Class[]{Context.class, AcceptableOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, order}, null, changeQuickRedirect, true, "48ed1a55ab0dd8a7a3e70e37eb9b2282", new Class[]{Context.class, AcceptableOrder.class}, Void.TYPE);
        } else {
            context.startActivity(createIntent(context, order));
        }
    }

    public static Intent createIntent(Context context, AcceptableOrder acceptableOrder) {
        Intent intent;
        if (PatchProxy.isSupport(new Object[]{context, acceptableOrder}, null, changeQuickRedirect, true, "e147c69f102c5d388592bf1d1ebd177f", 4611686018427387904L, new Class[]{Context.class, AcceptableOrder.class}, Intent.class)) {
            intent = (Intent) PatchProxy.accessDispatch(new Object[]{context, acceptableOrder}, null, changeQuickRedirect, true, "e147c69f102c5d388592bf1d1ebd177f", new Class[]{Context.class, AcceptableOrder.class}, Intent.class);
        } else {
            intent = new Intent(context, AcceptableOrderActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed when not started from an activity
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            // FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(67108864);
            // The order travels as a Parcelable under the key that onCreate checks. If only one
            // side's key changes, onCreate finds no extra and finishes straight away.
            intent.putExtra("extra_new_order", acceptableOrder);
        }
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a906e82d3d222b25f78e5553ec71b725", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a906e82d3d222b25f78e5553ec71b725", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        // The page slides in from the top; onCancelOrder pairs this with a slide back out to the
        // top.
        overridePendingTransition(R.anim.slide_in_from_top, 0);
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c6c2104cb078dc171e7724b0ab072653", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c6c2104cb078dc171e7724b0ab072653", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            Intent intent = getIntent();
            if (intent == null || !intent.hasExtra("extra_new_order")) {
                onFinish();
            } else {
                AcceptableOrder extraNewOrder = (AcceptableOrder) intent.getParcelableExtra("extra_new_order");
                // On first creation a new fragment is committed into the content container. After
                // recreation the fragment manager has already restored it, so a second replace
                // would build a duplicate; the existing one is looked up by the same tag instead.
                if (savedInstanceState == null) {
                    this.fragment = AcceptableOrderFragment.newInstance(extraNewOrder);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_new_order_content, this.fragment, "tag_new_order_fragment").commit();
                } else {
                    this.fragment = (AcceptableOrderFragment) getSupportFragmentManager().findFragmentByTag("tag_new_order_fragment");
                }
                // Runs on both paths, because the fragment reports cancel and finish only through
                // this listener.
                this.fragment.listener = this;
                this.cancelOrderLayout = (FrameLayout) findViewById(R.id.sdl_cancel_order);
                // An alpha of 180 out of 255 leaves the background partly see-through.
                this.cancelOrderLayout.getBackground().setAlpha(180);
                // This page has no slide-down: without a trigger condition the layout would take
                // every gesture for a drag, and the buttons would get no touch.
                ((com.meituan.qcsr.android.widget.SlideDownLayout) this.cancelOrderLayout).setTriggerCondition((parent, event) -> false);
            }
        }
        // Reports the page as shown with the flag true; onDestroy reports the close with the same
        // flag.
        OrderStateManager.getInstance().onNewOrderPageShown(true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb199418e37af946effc019eb7a04fe5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb199418e37af946effc019eb7a04fe5", new Class[0], Void.TYPE);
            return;
        }
        OrderStateManager.getInstance().onNewOrderPageClosed(true);
        super.onDestroy();
    }

    /**
     * Left empty so the back key does nothing; the page leaves only through the fragment's
     * callbacks.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public final void onCancelOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2065ebacdea79576d995c0f4332a3469", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2065ebacdea79576d995c0f4332a3469", new Class[0], Void.TYPE);
            return;
        }
        finish();
        // Called after finish so that the closing transition slides the page out to the top.
        overridePendingTransition(0, R.anim.slide_out_to_top);
    }

    @Override
    public final void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2ac4b582cf98d7d08c7b9a21e6c9ca9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2ac4b582cf98d7d08c7b9a21e6c9ca9", new Class[0], Void.TYPE);
        } else {
            // Closes the page without the slide-out override that onCancelOrder applies.
            finish();
        }
    }
}
