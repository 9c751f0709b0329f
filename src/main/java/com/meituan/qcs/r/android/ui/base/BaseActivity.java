/*
 * Abstract base for the app's activities that adds three things on top of AppCompatActivity. It
 * mirrors lifecycle callbacks into a BehaviorSubject, so subclasses can end Rx streams at a chosen
 * event through bindUntilEvent. It records create, resume and interactive steps with SpeedMeter,
 * reporting them when the window gains focus, and stamps start and stop times from TimeSync. Each
 * setContentView overload then configures the toolbar from options the subclass fills in
 * configureToolbar. The constructor and every method except configureToolbar first let PatchProxy
 * dispatch to a registered replacement, and when it does, the body is skipped.
 */
package com.meituan.qcs.r.android.ui.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.time.TimeSync;
import com.meituan.metrics.speedmeter.SpeedMeter;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

public abstract class BaseActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wall time from TimeSync at the last onStart; it stays 0 until onStart has run.
     */
    protected long startTime;

    /**
     * Set in onStop from the same clock, so subtracting startTime gives how long the last start
     * lasted, once both values are set.
     */
    protected long stopTime;

    /**
     * A BehaviorSubject hands its latest event to each new subscriber, so bindUntilEvent sees the
     * current lifecycle state even when it subscribes mid-lifecycle.
     */
    private rx.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject;

    /**
     * A single instance is filled by configureToolbar inside setupToolbar and reused, so values
     * set for one setContentView call carry over to the next.
     */
    private ActivityParams toolbarOptions;

    protected SpeedMeter speedMeter;

    public BaseActivity() {
        // When a patch takes over, the return skips creating the subject, the options and the
        // SpeedMeter, so the patch has to create them itself.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "405df2b3157789e74ceaf895a81e9127", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "405df2b3157789e74ceaf895a81e9127", new Class[0], Void.TYPE);
            return;
        }
        // All three must exist before onCreate, because the lifecycle callbacks push into the
        // subject and record on speedMeter without null checks.
        this.lifecycleSubject = rx.subjects.BehaviorSubject.create();
        this.toolbarOptions = new ActivityParams();
        this.speedMeter = SpeedMeter.create(this);
    }

    // 按子类提供的参数初始化布局中的Toolbar
    private void setupToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "486b138387ca3b26364c7ef780322cfe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "486b138387ca3b26364c7ef780322cfe", new Class[0], Void.TYPE);
            return;
        }
        // A layout without a view whose id is toolbar skips all configuration, including the
        // configureToolbar call.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The subclass hook runs after super.setContentView, so it can read views of the newly
            // set layout.
            configureToolbar(this.toolbarOptions);
            if (!this.toolbarOptions.showToolbar) {
                toolbar.setVisibility(View.GONE);
            }
            // For each of these resource ids, -1 is treated as not set, and any other value is
            // applied to the toolbar.
            if (this.toolbarOptions.logoRes != -1) {
                toolbar.setLogo(this.toolbarOptions.logoRes);
            }
            // The default title stays hidden unless titleRes is given. For example, with only
            // centerTitleRes set, hideTitle stays true and just the centred TextView shows.
            boolean hideTitle = true;
            if (this.toolbarOptions.titleRes != -1) {
                toolbar.setTitle(this.toolbarOptions.titleRes);
                hideTitle = false;
            }
            if (this.toolbarOptions.subtitleRes != -1) {
                toolbar.setSubtitle(this.toolbarOptions.subtitleRes);
            }
            if (this.toolbarOptions.centerTitleRes != -1) {
                // Inflated with attachToRoot false, so the addView below attaches it exactly once;
                // calling setContentView again on the same toolbar adds one more view.
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.toolbar_center_title_layout, toolbar, false);
                textView.setText(this.toolbarOptions.centerTitleRes);
                toolbar.addView(textView);
            }
            // setSupportActionBar has to come before getSupportActionBar, so that the action bar
            // returned wraps this toolbar.
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                if (this.toolbarOptions.showNavigation) {
                    // A listener from the options takes precedence; without one, navigation falls
                    // back to onBackPressed.
                    if (this.toolbarOptions.navigationListener != null) {
                        toolbar.setNavigationOnClickListener(this.toolbarOptions.navigationListener);
                    } else {
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void onClick(View view) {
                                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9832a2945e10f93def31f3f22d6046a4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9832a2945e10f93def31f3f22d6046a4", new Class[]{View.class}, Void.TYPE);
                                    return;
                                }
                                BaseActivity.this.onBackPressed();
                            }
                        });
                    }
                } else {
                    // Hiding the up arrow goes through the action bar, so it only takes effect
                    // when getSupportActionBar returned non-null.
                    supportActionBar.setDisplayHomeAsUpEnabled(false);
                }
                if (hideTitle) {
                    supportActionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    /**
     * Returns a transformer that completes the source when lifecycleSubject emits the given event.
     * For example, bindUntilEvent(ActivityEvent.DESTROY) ends a stream once onDestroy has run.
     * Events reach the subject only from the callbacks below.
     */
    public final <T> rx.Observable.Transformer<? super T, ? extends T> bindUntilEvent(ActivityEvent activityEvent) {
        if (PatchProxy.isSupport(new Object[]{activityEvent}, this, changeQuickRedirect, false, "12fec5e2d50fbed736fa5d8bc5883211", 4611686018427387904L, new Class[]{ActivityEvent.class}, rx.Observable.Transformer.class)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[]{activityEvent}, this, changeQuickRedirect, false, "12fec5e2d50fbed736fa5d8bc5883211", new Class[]{ActivityEvent.class}, rx.Observable.Transformer.class);
        }
        return RxLifecycle.<T, ActivityEvent>bindUntilEvent(this.lifecycleSubject, activityEvent);
    }

    // 子类覆写以设置Toolbar参数
    public void configureToolbar(ActivityParams activityParams) {
    }

    /**
     * This override and the other plain ones below add only the patch hook before delegating to
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "fb2ddef56e5b7c93b4835f131b674050", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "fb2ddef56e5b7c93b4835f131b674050", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "cb828195930d8e48ecbdd7619ff79225", 4611686018427387904L, new Class[]{Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "cb828195930d8e48ecbdd7619ff79225", new Class[]{Fragment.class}, Void.TYPE);
            return;
        }
        super.onAttachFragment(fragment);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d7f6cc0ef395285356a14718494f3c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d7f6cc0ef395285356a14718494f3c5", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d95fa9628403ddfba2ee39b0010efe15", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d95fa9628403ddfba2ee39b0010efe15", new Class[0], Void.TYPE);
            return;
        }
        // Also reached from the default toolbar navigation listener that setupToolbar installs.
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "cad1d94a969c52dcef2012a1a6110a77", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "cad1d94a969c52dcef2012a1a6110a77", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Emitted after super.onCreate. Because the subject replays its latest value, a stream
        // bound to CREATE and subscribed after this point completes at once.
        this.lifecycleSubject.onNext(ActivityEvent.CREATE);
        // First SpeedMeter step; resume follows in onResume, and onWindowFocusChanged adds
        // interactive and reports.
        this.speedMeter.recordStep("create");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a7069e5f8248c946321567c44f384ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a7069e5f8248c946321567c44f384ac", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // DESTROY is emitted after super.onDestroy has finished, so streams bound to it end only
        // after the framework teardown.
        this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf266057f9af4fd21168646a03d92bb6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf266057f9af4fd21168646a03d92bb6", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcd8bbfe5d29c9210dddb7cedcf07f8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcd8bbfe5d29c9210dddb7cedcf07f8d", new Class[0], Void.TYPE);
            return;
        }
        super.onLowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "b52038f7236743a464b89094ca11027d", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "b52038f7236743a464b89094ca11027d", new Class[]{Intent.class}, Void.TYPE);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea03a8dbf63726d9443e52960bc1b0c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea03a8dbf63726d9443e52960bc1b0c5", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Streams bound with bindUntilEvent(PAUSE) end here; streams bound to other events keep
        // running.
        this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
    }

    @Override
    public void onPostResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45c52ab6d1a0afb99b42c1f0416e57ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45c52ab6d1a0afb99b42c1f0416e57ad", new Class[0], Void.TYPE);
            return;
        }
        super.onPostResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "f01182b9e3028afe2b54abf753040dc0", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "f01182b9e3028afe2b54abf753040dc0", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // Results go to PermissionUtils first, then to the framework through super; a subclass
        // override that does not call super also bypasses PermissionUtils.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f94fb66b099b4aaedc18469da7f21d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f94fb66b099b4aaedc18469da7f21d8", new Class[0], Void.TYPE);
            return;
        }
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "396a4bfaf0ec4dd05367b8391202c031", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "396a4bfaf0ec4dd05367b8391202c031", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7c88b238cf29dfab7804bf2916f5881", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7c88b238cf29dfab7804bf2916f5881", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        this.lifecycleSubject.onNext(ActivityEvent.RESUME);
        // Recorded on every resume, possibly before the window has focus; the report waits for
        // onWindowFocusChanged.
        this.speedMeter.recordStep("resume");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "410f9d87d60ae447496b45d7a726d5a5", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "410f9d87d60ae447496b45d7a726d5a5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54a05c115f977294fdef8724e09d156a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54a05c115f977294fdef8724e09d156a", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        this.lifecycleSubject.onNext(ActivityEvent.START);
        // Both startTime and stopTime come from TimeSync.currentTimeMillis, so they can be
        // compared with each other.
        this.startTime = TimeSync.currentTimeMillis();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aee16746ef561f8e33821e3a092673a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aee16746ef561f8e33821e3a092673a3", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        this.lifecycleSubject.onNext(ActivityEvent.STOP);
        // STOP goes out before the timestamp is taken, so a subscriber reacting to STOP still sees
        // the previous stopTime.
        this.stopTime = TimeSync.currentTimeMillis();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "eccc64c44b098cb3a64cb1d86de687ce", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "eccc64c44b098cb3a64cb1d86de687ce", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fill the patch hook's
        // argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a57da89bc0ae3918e2c57cd736c8ef98", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a57da89bc0ae3918e2c57cd736c8ef98", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus counts: recordStep adds the interactive step and report() sends the
        // collected steps, while losing focus records nothing. Each regain of focus, for example
        // after a dialog closes, repeats both calls.
        if (hasFocus) {
            this.speedMeter.recordStep("interactive").report();
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, "d45a1b509a897579d24e59fed0b1635e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, "d45a1b509a897579d24e59fed0b1635e", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setContentView(layoutResID);
        // Toolbar setup must follow super.setContentView, because findViewById can find the
        // toolbar only once the layout is in place.
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ebed02cc3449ecb1f667aa039ec4f227", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ebed02cc3449ecb1f667aa039ec4f227", new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.setContentView(view);
        // A view passed in directly gets the same toolbar handling, provided it contains a view
        // with id toolbar.
        setupToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.isSupport(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, "31cc45ac27b5667be085ea97bbd57bb6", 4611686018427387904L, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, "31cc45ac27b5667be085ea97bbd57bb6", new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE);
            return;
        }
        super.setContentView(view, layoutParams);
        // Same order as the other overloads; the layout params only affect how the view is added,
        // not the toolbar setup.
        setupToolbar();
    }
}
