/*
 * Shows one acceptable order pushed to the app in a full-screen overlay that the user can drag
 * down to dismiss. Callers go through start or createIntent, which put the order in the
 * "extra_new_order" extra. onCreate then runs setupOrderFragment, which checks the order against
 * PushManager and attaches a NewOrderFragment and the SlideDownLayout. Drag callbacks fade the
 * backdrop, and a collapse asks the fragment to cancel the order. Each way out ends in the
 * overridden finish, which clears PushManager's grabbing flag and its current order.
 */
package com.meituan.qcsr.android.ui.neworder.accaptable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.push.PushManager;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.widget.SlideDownLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewOrderActivity extends BaseActivity implements
        NewOrderFragment.OrderListener, SlideDownLayout.SlideListener {
    /**
     * Static Robust hook; while it is null every method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only in setupOrderFragment after the order passes both checks; the drag callbacks
     * use it.
     */
    private SlideDownLayout slideDownLayout;
    private NewOrderFragment orderFragment;

    public static void start(Context context, AcceptableOrder order) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, order}, null, patchRedirect, true, 8605)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, order}, null, patchRedirect, true, 8605);
        } else {
            context.startActivity(createIntent(context, order));
        }
    }

    /**
     * Builds the launch Intent with the order stored as a Parcelable extra, which
     * setupOrderFragment reads back.
     */
    public static Intent createIntent(Context context, AcceptableOrder order) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, order}, null, patchRedirect, true, 8606)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, order}, null, patchRedirect, true, 8606);
        } else {
            Intent intent = new Intent(context, NewOrderActivity.class);
            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity Context, such as a service or the application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // CLEAR_TOP removes any activities above an existing instance of this screen in the
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extra_new_order", order);
            return intent;
        }
    }

    @Override
    public void setupToolbar() {
        // intentionally empty
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 8607)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 8607);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_new_order);
            // The overlay slides in from the bottom with no exit animation for the activity
            // underneath.
            overridePendingTransition(R.anim.bottom_to_top, 0);
            setupOrderFragment();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void setupOrderFragment() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8608)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8608);
        } else {
            Intent intent = getIntent();
            // Without the extra there is no order to show, so the screen closes at once. That also
            // resets PushManager through finish.
            if (intent == null || !intent.hasExtra("extra_new_order")) {
                finishWithoutOrder();
                return;
            }
            final AcceptableOrder order = intent.getParcelableExtra("extra_new_order");
            // PushManager decides whether the order is still acceptable; if it is not, the screen
            // closes instead of showing it.
            if (!PushManager.getInstance().isOrderAcceptable(order)) {
                finishWithoutOrder();
                return;
            }
            orderFragment = NewOrderFragment.newInstance(order);
            // The activity listens for the fragment's OrderListener callbacks, such as
            // finishWithoutOrder and slideOutAndFinish.
            orderFragment.setOrderListener(this);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_new_order_content, orderFragment)
                    .commit();

            slideDownLayout = (SlideDownLayout) findViewById(R.id.sdl_cancel_order);
            // An alpha of 180 out of 255 is the starting backdrop opacity, and onDragProgress
            // scales it from the same value.
            slideDownLayout.getBackground().setAlpha(180);
            slideDownLayout.setSlideListener(this);
            // The fragment is given to the layout as its trigger condition, and the slide reacts
            // at half its range (0.5).
            slideDownLayout.setTriggerCondition(orderFragment);
            slideDownLayout.setThreshold(0.5f);
        }
    }


    @Override
    protected void onDestroy() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8609)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8609);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onDragProgress(float progress) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{progress}, this, patchRedirect, false, 8610)) {
            PatchProxy.accessDispatchVoid(new Object[]{progress}, this, patchRedirect, false, 8610);
        } else {
            // The alpha falls linearly as the drag goes on. At progress 0 it is 180, at 0.5 it is
            // 90, and at 1 it is 0; the int cast drops any fraction.
            slideDownLayout.getBackground().setAlpha((int) (180f * (1 - progress)));
        }
    }

    @Override
    public void onExpanded() {

    }

    @Override
    public void onCollapsed() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8611)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8611);
        } else {
            // Dragging the overlay fully down counts as declining the order, and the fragment
            // carries out the cancellation.
            orderFragment.cancelOrder();
        }
    }

    @Override
    public void onSettled() {

    }

    @Override
    public void slideOutAndFinish() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8612)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8612);
        } else {
            finish();
            // This call comes after finish so that the closing uses the slide-to-bottom exit
            // animation.
            overridePendingTransition(0, R.anim.new_order_slide_out_to_bottom);
        }
    }

    @Override
    public void finish() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8613)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8613);
        } else {
            // Every close path (finishWithoutOrder, slideOutAndFinish and the early exits in
            // setupOrderFragment) comes through here. Grabbing is therefore switched off with the
            // "grabFinish" reason, and the order is reset before the activity finishes.
            PushManager.getInstance().setGrabbing(false, "grabFinish");
            PushManager.getInstance().resetOrder();
            super.finish();
        }
    }

    @Override
    public void finishWithoutOrder() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8614)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8614);
        } else {
            // This is the same as a plain finish, which already clears PushManager state.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

}
