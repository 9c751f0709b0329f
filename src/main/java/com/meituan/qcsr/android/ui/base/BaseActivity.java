/*
 * Base activity that publishes its lifecycle as a stream of ActivityEvent values and sets up a
 * toolbar whenever content is set. Each lifecycle override calls the superclass first and then
 * emits its event into a BehaviorSubject, which bindUntilEvent hands to RxLifecycle so subscribers
 * can end their streams at a chosen event. Each setContentView variant calls setupToolbar
 * afterwards. setupToolbar lets the subclass fill an ActionBarBuilder through setupActionBar, then
 * applies the logo, titles and navigation to the toolbar in the new layout. Permission results are
 * forwarded to PermissionHelper before the framework handles them.
 */
package com.meituan.qcsr.android.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.util.PermissionHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The base activity of which all other activities should inherit.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The BehaviorSubject keeps the latest event and replays it to each new subscriber; it starts
     * empty, so nothing is replayed before onCreate.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * One builder is reused by every setupToolbar call, so values a subclass set for an earlier
     * layout remain unless setupActionBar overwrites them; -1 in its resource fields means unset.
     */
    private ActionBarBuilder toolbarOptions = new ActionBarBuilder();

    /**
     * Runs after each setContentView variant, so it only finds a toolbar inside the new content.
     * Layouts without R.id.toolbar skip all setup, including setupActionBar.
     */
    private void setupToolbar() {
        // The redirect guard works as in the other methods: a supported PatchProxy redirect
        // replaces the body.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7936)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7936);
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The subclass hook runs before any option is read, so whatever it writes into the
            // builder applies to this toolbar.
            setupActionBar(toolbarOptions);

            if (toolbarOptions.logoRes != -1) {
                toolbar.setLogo(toolbarOptions.logoRes);
            }

            // Only a title resource keeps the title display on; with titleRes at -1 the title
            // display is switched off below even if a subtitle was set.
            boolean hideTitleAndSubtitle = true;

            if (toolbarOptions.titleRes != -1) {
                toolbar.setTitle(toolbarOptions.titleRes);
                hideTitleAndSubtitle = false;
            }

            if (toolbarOptions.subtitleRes != -1) {
                toolbar.setSubtitle(toolbarOptions.subtitleRes);
            }

            // The centered title is its own TextView, inflated from a separate layout and added as
            // a child of the toolbar; it does not replace the regular title, so both show if both
            // are set.
            if (toolbarOptions.centerTitleRes != -1) {
                TextView centerTitle = (TextView) LayoutInflater.from(this)
                        .inflate(R.layout.toolbar_center_title_layout, toolbar, false);
                centerTitle.setText(toolbarOptions.centerTitleRes);
                toolbar.addView(centerTitle);
            }

            // The toolbar must become the support action bar before getSupportActionBar can return
            // an ActionBar backed by it.
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // With navigation enabled, a listener from the builder takes precedence and
                // otherwise the button falls back to onBackPressed; with it disabled, only the
                // home-as-up display is switched off.
                if (toolbarOptions.showNavigation) {
                    if (toolbarOptions.navigationClickListener != null) {
                        toolbar.setNavigationOnClickListener(toolbarOptions.navigationClickListener);
                    } else {
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });
                    }
                } else {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                }

                if (hideTitleAndSubtitle) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    /**
     * Returns a transformer that completes the source once lifecycleSubject emits the given event.
     * Because the subject replays its latest value, binding to STOP while the activity is already
     * stopped ends the stream right away.
     */
    public <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 7938) ?
                (Observable.Transformer) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false,
                        7938) : RxLifecycle.<T, ActivityEvent>bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Empty by default; subclasses override it to fill the builder before the toolbar is
     * configured.
     */
    @SuppressWarnings("UnusedParameters")
    protected void setupActionBar(ActionBarBuilder builder) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 7927)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 7927);
            return;
        }
        super.onCreate(savedInstanceState);
        // Each event is emitted after the superclass call, so subscribers see CREATE only once the
        // framework's own onCreate has finished.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onDestroy() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7932)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7932);
            return;
        }
        super.onDestroy();
        // DESTROY is the last event emitted, and it comes after super.onDestroy has run.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
    }

    @Override
    protected void onPause() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7930)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7930);
            return;
        }
        super.onPause();
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this,
                quickRedirect, false, 7940)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, permissions, grantResults},
                    this, quickRedirect, false, 7940);
            return;
        }
        // The helper receives requestCode, permissions and grantResults unchanged, before the
        // superclass handles them.
        PermissionHelper.onResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7929)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7929);
            return;
        }
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onStart() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7928)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7928);
            return;
        }
        super.onStart();
        // Passes the runtime subclass, not BaseActivity, to MApplication on every start.
        MApplication.setActivityClass(getClass());
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onStop() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7931)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7931);
            return;
        }
        super.onStop();
        lifecycleSubject.onNext(ActivityEvent.STOP);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{layoutResID}, this, quickRedirect, false, 7933)) {
            PatchProxy.accessDispatchVoid(new Object[]{layoutResID}, this, quickRedirect, false,
                    7933);
            return;
        }
        super.setContentView(layoutResID);
        // The toolbar lookup has to follow super.setContentView, otherwise it would search the
        // views that were there before.
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 7935)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, quickRedirect, false, 7935);
            return;
        }
        super.setContentView(view);
        // A View passed in directly gets the same toolbar handling as a layout id.
        setupToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, params}, this, quickRedirect, false,
                7934)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, params}, this, quickRedirect, false,
                    7934);
            return;
        }
        super.setContentView(view, params);
        // The layout params play no part in toolbar setup.
        setupToolbar();
    }

    /**
     * Separate from SplashActivity's field of the same name: guards written in BaseActivity read
     * this one, even when the call is made on a subclass instance.
     */
    static public ChangeQuickRedirect quickRedirect;
}
