/*
 * Shows an animated scan screen while an anomaly check runs, then opens the result screen once
 * both the animation and the check have finished. onCreate builds a non-draggable sliding strip of
 * three scan cards with spacers between them, and starts the spinner and flash animations. It then
 * registers this activity as a listener with the shared AnomalyDetector and asks it to detect. The
 * handler holds two flags: message 1, posted one second after page 2 is reported, marks the slides
 * as done, and message 2, posted by onResult, marks the data as ready. Each posts message 0, which
 * opens AnomalyDetectionActivity and finishes this screen once both flags are set. Every method
 * first asks PatchProxy.isSupport; when it returns true the call goes to accessDispatch and the
 * local body is skipped.
 */
package com.meituan.qcs.r.android.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.anomaly.AnomalyDetector;
import com.meituan.qcs.r.android.anomaly.RedDotListener;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.android.widget.HorizontalSlideShowView;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动巡检扫描动图页
 */
public class AnomalyDetectionScanActivity extends BaseActivity implements RedDotListener {
    /**
     * Static redirect passed to every PatchProxy.isSupport and accessDispatch call made for this
     * class.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the activity, and handleMessage runs on that thread.
     */
    private Handler scanHandler;

    private ImageView scanProgressView;

    private ImageView scanFlashView;

    private HorizontalSlideShowView slideShowView;

    /**
     * Set in onDestroy and read by onResult, so a detector callback that arrives after destruction
     * posts nothing to the handler.
     */
    private boolean destroyed;

    public AnomalyDetectionScanActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0f82af8f6c8a08da09cec7bdc63b89c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0f82af8f6c8a08da09cec7bdc63b89c5", new Class[0], Void.TYPE);
        } else {
            // The handler is only created in this branch; when the constructor call is dispatched
            // to a redirect, scanHandler is not assigned here, and onDestroy checks it for null
            // before clearing messages.
            this.scanHandler = new Handler() {
                public static ChangeQuickRedirect quickRedirect;
                // Makes the transition one-shot: message 0 can arrive several times after both
                // flags are set (from onStart, case 1 and case 2), and only the first one starts
                // the result screen.
                private boolean finished = false;
                // Set only by message 1 and never cleared, so the state survives onStop and
                // onStart.
                private boolean slideEnded;
                private boolean dataReady;

                @Override
                public final void handleMessage(Message message) {
                    if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, "2100c17e9ac3e37cd9a69c8c8a919d50", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, "2100c17e9ac3e37cd9a69c8c8a919d50", new Class[]{Message.class}, Void.TYPE);
                        return;
                    }
                    // Message codes: 0 checks whether both steps are done, 1 records the end of
                    // the slide show, 2 records the detection result. Any other code is ignored.
                    switch (message.what) {
                        case 0:
                            // The check step has its own redirect point; when it is dispatched,
                            // the flags below are not read for this message.
                            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a67c8d5b497917063413b38c8207daba", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a67c8d5b497917063413b38c8207daba", new Class[0], Void.TYPE);
                                return;
                            }
                            // Leave only once both the slide show and the detection result are done
                            if (this.dataReady && this.slideEnded && !this.finished) {
                                this.finished = true;
                                AnomalyDetectionActivity.start(AnomalyDetectionScanActivity.this);
                                AnomalyDetectionScanActivity.this.finish();
                                return;
                            }
                            return;
                        case 1:
                            // Sets the flag before posting the check, so the message 0 that
                            // follows already sees it.
                            this.slideEnded = true;
                            sendEmptyMessage(0);
                            return;
                        case 2:
                            // If data arrives first, message 0 sees slideEnded false and returns;
                            // the later message 1 posts the check that completes the transition.
                            this.dataReady = true;
                            sendEmptyMessage(0);
                            return;
                        default:
                            return;
                    }
                }
            };
        }
    }

    /**
     * Launches the scan screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "94638a728dcb549dacc783b92d9350da", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "94638a728dcb549dacc783b92d9350da", new Class[]{Context.class}, Void.TYPE);
        } else {
            context.startActivity(new Intent(context, AnomalyDetectionScanActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, "9b2c76720f3be71ccdb3910301e779ee", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, "9b2c76720f3be71ccdb3910301e779ee", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle);
            setContentView(R.layout.activity_anomaly_detection_scan);
            // View setup is a separate redirect point; if it is dispatched, the three view fields
            // stay unassigned, which is why onStart and onStop check slideShowView for null.
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "20ec95e548a8618fd6ae5de0c1988393", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "20ec95e548a8618fd6ae5de0c1988393", new Class[0], Void.TYPE);
            } else {
                // Final order: a 15dp spacer, then for each card a 5dp spacer, the card and
                // another 5dp spacer, then a closing 15dp spacer. That is 1 + 3×3 + 1 = 11 views.
                List<View> arrayList = new ArrayList<>();
                this.scanProgressView = (ImageView) findViewById(R.id.iv_scan_progress);
                this.scanFlashView = (ImageView) findViewById(R.id.iv_scan_flash);
                this.slideShowView = (HorizontalSlideShowView) findViewById(R.id.v_horizontal_slide_show);
                // Parallel arrays: index i pairs a title with its icon (network, location,
                // listen). The loop bound 3 must match their length.
                int[] iArr = {R.string.anomaly_detection_network_title, R.string.anomaly_detection_location_title, R.string.anomaly_detection_listen_title};
                int[] iArr2 = {R.drawable.ic_anomaly_network_scan, R.drawable.ic_anomaly_location_scan, R.drawable.ic_anomaly_listen_scan};
                arrayList.add(createSpacer(15));
                int i = 0;
                RelativeLayout view;
                while (i < 3) {
                    int i2 = iArr2[i];
                    int i3 = iArr[i];
                    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i2), Integer.valueOf(i3)}, this, quickRedirect, false, "4456f3107bff9894c63e9c047429cc99", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, RelativeLayout.class)) {
                        view = (RelativeLayout) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i2), Integer.valueOf(i3)}, this, quickRedirect, false, "4456f3107bff9894c63e9c047429cc99", new Class[]{Integer.TYPE, Integer.TYPE}, RelativeLayout.class);
                    } else {
                        // Inflating with a null parent drops the layout params of the XML root, so
                        // explicit params are set at the end of this block.
                        view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_anomaly_detection_scan_item, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_scan_item_icon);
                        TextView textView = (TextView) view.findViewById(R.id.tv_scan_item_title);
                        ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_oval);
                        imageView.setImageResource(i2);
                        textView.setText(i3);
                        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.self_rotate);
                        // Overrides the duration in the XML animation so each card's oval turns
                        // once per 1000 ms.
                        loadAnimation.setDuration(1000);
                        imageView2.startAnimation(loadAnimation);
                        // Card width is screen width minus 40dp, with height wrap_content (-2).
                        // Example: on a 360dp screen a card is 320dp wide.
                        view.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 40.0f), -2));
                    }
                    arrayList.add(createSpacer(5));
                    arrayList.add(view);
                    arrayList.add(createSpacer(5));
                    i++;
                }
                arrayList.add(createSpacer(15));
                this.slideShowView.setViewList(arrayList);
                // The scroll step is screen width minus 30dp, which equals one card plus its two
                // 5dp spacers (40 − 30 = 10 = 5 + 5). On a 360dp screen that is 330dp = 320 + 5 +
                // 5, so each step moves exactly one card along.
                this.slideShowView.setScrollWidth(DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 30.0f));
                this.slideShowView.setScrollTimes(1);
                this.slideShowView.setScrollDuration(1500);
                // Turning dragging off leaves only the timed auto-play to move the strip, so the
                // user cannot skip to or past the page that ends the scan.
                this.slideShowView.setDraggable(false);
                this.slideShowView.setOnPageScrollListener(new HorizontalSlideShowView.OnPageScrollListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public final void onPageScrolled(int i) {
                        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, quickRedirect, false, "eec09cf99d0509428a2de41a80422115", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, quickRedirect, false, "eec09cf99d0509428a2de41a80422115", new Class[]{Integer.TYPE}, Void.TYPE);
                        } else if (i == 2) {
                            AnomalyDetectionScanActivity.this.scanHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                });
            }
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4da13eacdbd6435ecc2bba38269cc3a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4da13eacdbd6435ecc2bba38269cc3a1", new Class[0], Void.TYPE);
            } else {
                // The spinner and the flash loop independently of the slide show; nothing in this
                // class stops them before finish.
                Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.self_rotate);
                this.scanProgressView.startAnimation(loadAnimation2);
                Animation loadAnimation3 = AnimationUtils.loadAnimation(this, R.anim.fade_in_and_out);
                this.scanFlashView.startAnimation(loadAnimation3);
            }
            // Monitoring is started before the listener is added and detect is called, so the
            // detector is running when the detection is requested.
            AnomalyDetector.getInstance().startMonitoring();
            AnomalyDetector instance = AnomalyDetector.getInstance();
            // z is the false argument for the detector call, boxed as a byte for the redirect
            // check; the fallback body passes the same false to detect.
            boolean z = false;
            if (PatchProxy.isSupport(new Object[]{this, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, instance, AnomalyDetector.quickRedirect, false, "a5774cafc07ca64d42e2c1493203c9c0", 4611686018427387904L, new Class[]{RedDotListener.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{this, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, instance, AnomalyDetector.quickRedirect, false, "a5774cafc07ca64d42e2c1493203c9c0", new Class[]{RedDotListener.class, Boolean.TYPE}, Void.TYPE);
            } else {
                // The detector holds this activity only through a WeakReference, so its listener
                // list does not keep the screen alive; the result comes back through onResult.
                instance.listeners.add(new WeakReference(this));
                instance.detect(false);
            }
        }
    }

    @Override
    public final void setupActionBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, quickRedirect, false, "2065d74d88ccf6967001fb44512e6b2f", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, quickRedirect, false, "2065d74d88ccf6967001fb44512e6b2f", new Class[]{TitleBar.class}, Void.TYPE);
            return;
        }
        super.setupActionBar(titleBar);
        // The back button stays enabled, so the user can leave mid-scan; onDestroy then clears the
        // handler's pending messages.
        titleBar.setBackEnabled(true).setTitle(R.string.settings_anomaly_detection);
    }

    @Override
    public final void onResult(int i, String str) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), str}, this, quickRedirect, false, "35cc35e61fad053d304138a2e0dbdc6e", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), str}, this, quickRedirect, false, "35cc35e61fad053d304138a2e0dbdc6e", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (!this.destroyed) {
            this.scanHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e1ce68df0908d58d9c3bd37c2d64ba6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e1ce68df0908d58d9c3bd37c2d64ba6d", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Null when the view setup in onCreate was dispatched to a redirect.
        if (this.slideShowView != null) {
            HorizontalSlideShowView horizontalSlideShowView = this.slideShowView;
            if (PatchProxy.isSupport(new Object[0], horizontalSlideShowView, HorizontalSlideShowView.changeQuickRedirect, false, "77f8cabf12d2d3015037c72911f8ca28", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], horizontalSlideShowView, HorizontalSlideShowView.changeQuickRedirect, false, "77f8cabf12d2d3015037c72911f8ca28", new Class[0], Void.TYPE);
            } else {
                // Clears the finished state and runs the auto-play runnable at once, so the slide
                // show resumes straight away when the screen becomes visible again.
                horizontalSlideShowView.autoPlayFinished = false;
                if (horizontalSlideShowView.autoPlayRunnable != null) {
                    horizontalSlideShowView.autoPlayRunnable.run();
                }
            }
        }
        // Re-runs the completion check one second after the screen is shown, in case a pending
        // check was removed by onStop while both flags were already set.
        this.scanHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1c0fed025d86bf6e71803b7291f79bb5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1c0fed025d86bf6e71803b7291f79bb5", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (this.slideShowView != null) {
            HorizontalSlideShowView horizontalSlideShowView = this.slideShowView;
            if (PatchProxy.isSupport(new Object[0], horizontalSlideShowView, HorizontalSlideShowView.changeQuickRedirect, false, "12426b2404c160fefd33f4b48d194766", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], horizontalSlideShowView, HorizontalSlideShowView.changeQuickRedirect, false, "12426b2404c160fefd33f4b48d194766", new Class[0], Void.TYPE);
            } else if (horizontalSlideShowView.autoPlayRunnable != null) {
                // Removing the runnable from the view's queue pauses the auto-play while the
                // screen is stopped; onStart runs it again.
                horizontalSlideShowView.removeCallbacks(horizontalSlideShowView.autoPlayRunnable);
            }
        }
        // Only pending checks are dropped; flags already set in the handler stay, and messages 1
        // and 2 still queued are kept.
        this.scanHandler.removeMessages(0);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "aee5bb2edc03edea6d1055c9389c3fed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "aee5bb2edc03edea6d1055c9389c3fed", new Class[0], Void.TYPE);
            return;
        }
        // All three message kinds are removed before super.onDestroy, and later results are
        // ignored, so none can start the result screen after this one is destroyed.
        this.destroyed = true;
        if (this.scanHandler != null) {
            this.scanHandler.removeMessages(0);
            this.scanHandler.removeMessages(2);
            this.scanHandler.removeMessages(1);
        }
        super.onDestroy();
    }

    /**
     * Builds an empty FrameLayout used as a horizontal gap, i dp wide (converted by
     * DisplayUtils.dp2px) and match_parent (-1) tall.
     */
    private FrameLayout createSpacer(int i) {
        FrameLayout view;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, quickRedirect, false, "1fdec213a2da0834cb936a9d77be39e8", 4611686018427387904L, new Class[]{Integer.TYPE}, FrameLayout.class)) {
            view = (FrameLayout) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, quickRedirect, false, "1fdec213a2da0834cb936a9d77be39e8", new Class[]{Integer.TYPE}, FrameLayout.class);
        } else {
            view = new FrameLayout(this);
            view.setLayoutParams(new android.widget.FrameLayout.LayoutParams(DisplayUtils.dp2px(this, (float) i), -1));
        }
        return view;
    }
}
