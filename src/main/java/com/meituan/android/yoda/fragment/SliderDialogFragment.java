/*
 * Runs a slide-to-verify dialog: the user drags a key block along a track while a green bar grows
 * behind it, and the inner touch listener records each drag as a trail of finger points. Once a
 * drag goes far enough, input is frozen, a spinning loader appears, and an encrypted summary is
 * sent through SliderVerifier with this fragment as the VerifyCallback. onYodaResponse and onError
 * then change the block images and text. Success dismisses the dialog and passes the result to
 * callbackRefs. An error either hands off to a new request code, closes with a toast and reports
 * to verifyCallback, or shows a tip and resets the slider for another try. The fragment and
 * listener share the finished and tracking flags, the view references and one Handler, whose
 * pending posts release() removes.
 */
package com.meituan.android.yoda.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.action.ActionLauncher;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.SliderVerifier;
import com.meituan.android.yoda.config.ErrorPolicy;
import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.ResultHolder;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.model.StatReporter;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DrawableUtils;
import com.meituan.android.yoda.util.YodaUtil;
import com.meituan.android.yoda.xxtea.XxteaEncryptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Implements VerifyCallback so that the SliderVerifier created in startVerify reports its outcome
 * straight back to this dialog.
 */
public final class SliderDialogFragment extends BaseDialogFragment
        implements VerifyCallback {
    /**
     * Each method first asks PatchProxy.isSupport about this static redirect; when it answers true
     * the call goes to accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Set in initDimensions; each trail point's time is measured from it, and it is sent to the
     * verifier together with downTime.
     */
    private long startTime;
    /**
     * Horizontal raw-x distance from the down point that completes a slide and triggers
     * verification.
     */
    private float slipLength;
    /**
     * sliderHeight and sliderLength are only passed to the verifier payload as the slider size; no
     * layout here reads them.
     */
    private float sliderHeight;
    private float sliderLength;
    private SliderTouchListener touchListener;
    /**
     * True from finishSlide until resetFragment; while true, onTouch swallows every event without
     * acting on it.
     */
    private boolean finished;
    /**
     * Set on each down and cleared in finishSlide; move events are ignored while it is false.
     */
    private boolean tracking;
    /**
     * Set when the tip text has two parts; from then on, success and failure text is written into
     * greenBlockView.
     */
    private boolean hasSubtitle;
    /**
     * screenY, screenX and downTime are captured once, on the listener's first down, and are sent
     * with every later attempt.
     */
    private float screenY;
    private float screenX;
    private long downTime;
    private ImageView blockView;
    private TextView greenBlockView;
    private ImageView loadingView;
    private TextView windowText;
    /**
     * Created in the constructor, so it posts to the looper of the constructing thread; every
     * delayed step goes through it so release() can remove them all.
     */
    private Handler handler;

    public SliderDialogFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "84dd251eecf2402d369932a858632d33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "84dd251eecf2402d369932a858632d33");
            return;
        }
        this.finished = false;
        this.tracking = false;
        this.hasSubtitle = false;
        this.handler = new Handler();
    }

    /**
     * The request code goes into the arguments Bundle under "request_code", while the two
     * callbacks are assigned only to fields inherited from the base class.
     */
    public static SliderDialogFragment newInstance(String str, VerifyCallback verifyCallback, Callback<Integer> callback) {
        Object[] objArr = new Object[]{str, verifyCallback, callback};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "5430370fca55d8c2a006f9001e134c72", 4611686018427387904L)) {
            return (SliderDialogFragment) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "5430370fca55d8c2a006f9001e134c72");
        }
        SliderDialogFragment sliderDialogFragment = new SliderDialogFragment();
        sliderDialogFragment.verifyCallback = verifyCallback;
        sliderDialogFragment.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("request_code", str);
        sliderDialogFragment.setArguments(bundle);
        return sliderDialogFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fde2b8dacfcc100bf1bc1b564f680bb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fde2b8dacfcc100bf1bc1b564f680bb3");
            return;
        }
        // Style 0 is DialogFragment.STYLE_NORMAL, themed with the library's alert dialog style.
        super.onCreate(bundle);
        setStyle(0, R.style.YodaAlertDialogStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f559f56299fa2f7bb3790a2554bf057", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f559f56299fa2f7bb3790a2554bf057");
            return;
        }
        // Only defers to super; no slider state (flags, trails, counts) is written to the Bundle.
        super.onSaveInstanceState(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "75cf439030a0300fd94c8d39d6e019fa", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "75cf439030a0300fd94c8d39d6e019fa");
        }
        // The base result is discarded; the slider layout is inflated without attaching it to the
        // container.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return layoutInflater.inflate(R.layout.yoda_fragment_slider, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "224c258f000b277829a8dfcad565afc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "224c258f000b277829a8dfcad565afc6");
            return;
        }
        super.onViewCreated(view, bundle);
        initViews(view);
    }

    /**
     * Order matters: blockView must be found before updateBlockDrawable sets its image, and
     * initDimensions runs last because it attaches the touch listener to blockView.
     */
    private void initViews(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "630a5ec5a4e7ce6e00445ef3a9114c48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "630a5ec5a4e7ce6e00445ef3a9114c48");
            return;
        }
        this.blockView = (ImageView) view.findViewById(R.id.yoda_slider_block);
        updateBlockDrawable();
        this.windowText = (TextView) view.findViewById(R.id.yoda_slider_window_text);
        if (UiConfig.getInstance().getSliderTipText() != null) {
            // A tip of the form "first-second" shows the second part in its own text view
            String[] split = UiConfig.getInstance().getSliderTipText().split("-");
            // Splitting on "-": "A-B" gives two parts and turns the subtitle on, "A" gives one
            // part and only sets windowText, and "A-B-C" gives three, so only "A" is shown and no
            // subtitle is enabled.
            this.windowText.setText(split[0]);
            if (split.length == 2) {
                TextView textView = (TextView) view.findViewById(R.id.yoda_slider_window_text1);
                // 0 is View.VISIBLE and 8 is View.GONE: the second line is shown while the arrow
                // and lock icons are removed.
                textView.setVisibility(0);
                textView.setText(split[1]);
                view.findViewById(R.id.yoda_slider_window_arrow).setVisibility(8);
                view.findViewById(R.id.yoda_slider_window_lock).setVisibility(8);
                this.hasSubtitle = true;
            }
        }
        this.greenBlockView = (TextView) view.findViewById(R.id.yoda_slider_window_green_block);
        // Without a configured drawable the green block keeps the background from the layout.
        Drawable background = UiConfig.getInstance().getSliderGreenBlockDrawable();
        if (background != null) {
            this.greenBlockView.setBackground(background);
        }
        this.loadingView = (ImageView) view.findViewById(R.id.yoda_slider_loading);
        view.findViewById(R.id.yoda_slider_window_close).setOnClickListener(this::onCloseClicked);
        initDimensions();
    }

    private void onCloseClicked(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e666c8687151b54bc0c9807da8d2518", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e666c8687151b54bc0c9807da8d2518");
            return;
        }
        // Closing is delegated to the base class's closeVerify.
        closeVerify();
    }

    /**
     * Runs at each view creation, so startTime restarts and a fresh touch listener starts with
     * empty trail history and zero counts.
     */
    private void initDimensions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eb039b33e64fd467e43742de26d9a441", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eb039b33e64fd467e43742de26d9a441");
            return;
        }
        this.startTime = System.currentTimeMillis();
        this.slipLength = YodaUtil.getDimension(R.dimen.yoda_slip_length);
        this.sliderHeight = YodaUtil.getDimension(R.dimen.yoda_slider_height);
        this.sliderLength = YodaUtil.getDimension(R.dimen.yoda_slider_length);
        this.touchListener = new SliderTouchListener();
        this.blockView.setOnTouchListener(this.touchListener);
    }

    @Override
    public void onYodaResponse(final String str, final String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0ce028fa641b2cb1a01ffe7a9f948570", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0ce028fa641b2cb1a01ffe7a9f948570");
            return;
        }
        showSuccess();
        this.handler.postDelayed(this::dismissOnSuccess, 500);
        DialogInterface.OnDismissListener listener = dialogInterface -> notifyResponse(str, str2, dialogInterface);
        if (getDialog() != null) {
            getDialog().setOnDismissListener(listener);
        }
    }

    private void dismissOnSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6e1805279aea5aeccffbf802721a6db0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6e1805279aea5aeccffbf802721a6db0");
            return;
        }
        dismissDialog();
    }

    /**
     * Forwards the result to every still-live callback in the base class's callbackRefs, skipping
     * cleared weak references, then removes the dismiss listener so that a later dismissal does
     * not deliver it again.
     */
    private void notifyResponse(String str, String str2, DialogInterface dialogInterface) {
        Object[] objArr = {str, str2, dialogInterface};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "926be83957d1917c3a3f087ca4c36765", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "926be83957d1917c3a3f087ca4c36765");
            return;
        }
        for (WeakReference<VerifyCallback> weakReference : callbackRefs) {
            if (callbackRefs.size() > 0 && weakReference.get() != null) {
                weakReference.get().onYodaResponse(str, str2);
            }
        }
        if (getDialog() != null) {
            getDialog().setOnDismissListener((DialogInterface.OnDismissListener) null);
        }
    }

    @Override
    public void onError(final String str, final Error error) {
        Object[] objArr = {str, error};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1ba3211e63aff0c05340e9d45773faab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1ba3211e63aff0c05340e9d45773faab");
            return;
        }
        // The loader is hidden first on every path, including the hand-off.
        this.loadingView.setVisibility(8);
        if (error.requestCode != null) {
            this.handler.postDelayed(() -> retryVerification(error), 300);
            return;
        }
        // Failure image: a configured drawable wins, otherwise the bundled failed icon; the view
        // may already be null after release().
        Drawable failedDrawable = UiConfig.getInstance().getSliderFailedDrawable();
        if (failedDrawable != null) {
            setImageSafely(this.blockView, failedDrawable);
        } else {
            ImageView imageView = this.blockView;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.yoda_slider_failed);
            }
        }
        if (this.hasSubtitle) {
            this.greenBlockView.setText(R.string.yoda_slider_failed);
        }
        Drawable failedBackground = UiConfig.getInstance().getSliderGreenBlockFailedDrawable();
        if (failedBackground != null) {
            this.greenBlockView.setBackground(failedBackground);
        }
        // Here verifyCallback is told only from the dismiss listener, so the report comes after
        // showErrorAndDismiss has closed the dialog.
        if (ErrorPolicy.shouldClose(error.code)) {
            this.handler.postDelayed(() -> showErrorAndDismiss(error), 200);
            DialogInterface.OnDismissListener listener = dialogInterface -> notifyError(str, error, dialogInterface);
            if (getDialog() != null) {
                getDialog().setOnDismissListener(listener);
                return;
            }
            return;
        }
        // Network errors get a fixed string; other errors show the server's message in the tip
        // area.
        if (ErrorPolicy.isNetworkError(error)) {
            YodaUtil.setTipRes(this.windowText, R.string.yoda_error_net);
        } else {
            YodaUtil.setTipText(this.windowText, error.message);
        }
        // Clearing finished in resetFragment is what lets the user drag again after this failure.
        this.handler.postDelayed(this::resetFragment, 300);
    }

    /**
     * Moves the flow to the new request code: the old code's data is dropped, and a result with
     * status 1 carrying the current action is stored under error.requestCode before launching
     * action type 1. The dialog is dismissed even when the host is invalid and nothing is
     * launched.
     */
    private void retryVerification(Error error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ed45b4c8e2db9f94cecf0b90fd26c5ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ed45b4c8e2db9f94cecf0b90fd26c5ed");
            return;
        }
        if (!isHostInvalid()) {
            YodaDataStore.remove(this.requestCode);
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap<>();
            yodaResult.data.put("action", this.action);
            ResultHolder resultHolder = new ResultHolder();
            resultHolder.result = yodaResult;
            YodaDataStore.put(error.requestCode, resultHolder);
            // TextUtils.isEmpty treats null and "" alike, so in either case the current
            // requestCode is passed as the source; otherwise the original sourceRequestCode is
            // kept.
            if (TextUtils.isEmpty(this.sourceRequestCode)) {
                ActionLauncher.of(1).launch(LaunchConfig.getInstance().getLaunchSource(), this.requestCode, error.requestCode, getActivity(), -1, this.verifyCallback, this.callback);
            } else {
                ActionLauncher.of(1).launch(LaunchConfig.getInstance().getLaunchSource(), this.sourceRequestCode, error.requestCode, getActivity(), -1, this.verifyCallback, this.callback);
            }
        }
        dismissDialog();
    }

    private void showErrorAndDismiss(Error error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ef3f77e8ce999c697d32863203c248c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ef3f77e8ce999c697d32863203c248c4");
            return;
        }
        // The dialog is dismissed before the toast, which is shown through the hosting activity.
        dismissDialog();
        YodaUtil.showToast(getActivity(), error.message);
    }

    /**
     * Reports the error to the single verifyCallback, unlike the success path, which notifies
     * callbackRefs, and then removes the listener so it fires only once.
     */
    private void notifyError(String str, Error error, DialogInterface dialogInterface) {
        Object[] objArr = {str, error, dialogInterface};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1e354555cf166b92ac5ef05768b760b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1e354555cf166b92ac5ef05768b760b6");
            return;
        }
        if (this.verifyCallback != null) {
            this.verifyCallback.onError(str, error);
        }
        if (getDialog() != null) {
            getDialog().setOnDismissListener((DialogInterface.OnDismissListener) null);
        }
    }

    /**
     * resetSlider runs before finished is cleared, so no touch can act on a half-reset slider.
     */
    private void resetFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2975dd7d88c66805f3856c3b8c55a640", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2975dd7d88c66805f3856c3b8c55a640");
            return;
        }
        resetSlider();
        this.finished = false;
    }

    /**
     * Restores the starting look: block at x 0, touch listener reattached (finishSlide removed
     * it), green bar back to 40 dp, white block background, key image and empty text. Does nothing
     * once release() has nulled the views.
     */
    private void resetSlider() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "076b8b29b6084a7a8e769f18d15ddf2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "076b8b29b6084a7a8e769f18d15ddf2c");
            return;
        }
        ImageView imageView = this.blockView;
        if (imageView != null && this.greenBlockView != null) {
            imageView.setX(0.0f);
            this.blockView.setOnTouchListener(this.touchListener);
            ViewGroup.LayoutParams layoutParams = this.greenBlockView.getLayoutParams();
            layoutParams.width = (int) YodaUtil.dp2px(40.0f);
            this.greenBlockView.setLayoutParams(layoutParams);
            this.blockView.setBackgroundResource(R.drawable.yoda_slider_bg_white);
            updateBlockDrawable();
            this.greenBlockView.setText("");
        }
    }

    /**
     * Picks the key image: a configured key drawable wins. Otherwise, with useThemeColor on, a
     * ColorDrawable green-block background supplies the tint colour, or else the configured theme
     * colour does. Any non-null result replaces the bundled key icon.
     */
    private void updateBlockDrawable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ba131844eba99d29543d5db8f38e3e9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ba131844eba99d29543d5db8f38e3e9d");
            return;
        }
        Drawable keyDrawable = UiConfig.getInstance().getSliderKeyDrawable();
        if (keyDrawable != null) {
            setImageSafely(this.blockView, keyDrawable);
            return;
        }
        Drawable defaultDrawable = YodaUtil.getDrawable(R.drawable.yoda_slider_key);
        Drawable drawable = null;
        if (UiConfig.getInstance().useThemeColor()) {
            drawable = UiConfig.getInstance().getSliderGreenBlockDrawable();
            if (drawable instanceof ColorDrawable) {
                drawable = DrawableUtils.tint(DrawableUtils.toBitmap(defaultDrawable), ((ColorDrawable) drawable).getColor());
            } else if (UiConfig.getInstance().hasThemeColor()) {
                drawable = DrawableUtils.tint(DrawableUtils.toBitmap(defaultDrawable), UiConfig.getInstance().getThemeColor());
            }
        }
        if (drawable != null) {
            defaultDrawable = drawable;
        }
        setImageSafely(this.blockView, defaultDrawable);
    }

    /**
     * Hides the loader and picks the success image with the same order of preference as
     * updateBlockDrawable, using the bundled success icon as the base to tint.
     */
    private void showSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5159191dcfb6f9da8cad0cbec3f534eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5159191dcfb6f9da8cad0cbec3f534eb");
            return;
        }
        this.loadingView.setVisibility(8);
        if (this.hasSubtitle) {
            this.greenBlockView.setText(YodaUtil.getString(R.string.yoda_verify_pass));
        }
        Drawable successDrawable = UiConfig.getInstance().getSliderSuccessDrawable();
        if (successDrawable != null) {
            setImageSafely(this.blockView, successDrawable);
            return;
        }
        Drawable defaultDrawable = YodaUtil.getDrawable(R.drawable.yoda_slider_success);
        Drawable drawable = null;
        if (UiConfig.getInstance().useThemeColor()) {
            drawable = UiConfig.getInstance().getSliderGreenBlockDrawable();
            if (drawable instanceof ColorDrawable) {
                drawable = DrawableUtils.tint(DrawableUtils.toBitmap(defaultDrawable), ((ColorDrawable) drawable).getColor());
            } else if (UiConfig.getInstance().hasThemeColor()) {
                drawable = DrawableUtils.tint(DrawableUtils.toBitmap(defaultDrawable), UiConfig.getInstance().getThemeColor());
            }
        }
        if (drawable != null) {
            defaultDrawable = drawable;
        }
        setImageSafely(this.blockView, defaultDrawable);
    }

    /**
     * Skips a null view, such as after release(); a null drawable clears the image, which
     * finishSlide relies on while the loader spins.
     */
    private void setImageSafely(ImageView imageView, Drawable drawable) {
        Object[] objArr = {imageView, drawable};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "62a1aa6f1c54af94ee91daff6d0bde85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "62a1aa6f1c54af94ee91daff6d0bde85");
        } else if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8eee0ee1b3b33b3dabb3c18fad467f8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8eee0ee1b3b33b3dabb3c18fad467f8c");
            return;
        }
        ImageView imageView = this.blockView;
        if (imageView != null) {
            imageView.clearAnimation();
        }
        TextView textView = this.greenBlockView;
        if (textView != null) {
            textView.clearAnimation();
            this.blockView = null;
        }
        ImageView imageView2 = this.loadingView;
        if (imageView2 != null) {
            imageView2.clearAnimation();
        }
        SliderTouchListener sliderTouchListener = this.touchListener;
        if (sliderTouchListener != null) {
            if (sliderTouchListener.spinAnimator != null) {
                this.touchListener.spinAnimator.cancel();
                this.touchListener.spinAnimator.removeAllUpdateListeners();
                this.touchListener.spinAnimator = null;
            }
            this.touchListener = null;
        }
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public int getRequestCode() {
        return 71;
    }

    @Override
    public String getPageCode() {
        return "c_o5uz5nfk";
    }

    /**
     * One sampled finger position. toArray gives a leading constant 0 and the float time, e.g. x
     * 120.5, y 900, time 1534 ms gives {0, 120.5, 900, 1534}.
     */
    private static class TrailPoint {
        public static ChangeQuickRedirect changeRedirect;
        public float x;
        public float y;
        public long time;

        TrailPoint() {
        }

        public float[] toArray() {
            return new float[]{0.0f, this.x, this.y, (float) this.time};
        }
    }

    /**
     * Owns the drag state: per-gesture values reset on each down, and cross-gesture history and
     * counts kept for the whole listener's life.
     */
    class SliderTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Spins the loader while verification runs; kept as a field so startVerify and release()
         * can cancel it.
         */
        public ValueAnimator spinAnimator;
        private float downX;
        /**
         * Start of the current gesture, used for the 3000 ms drag limit.
         */
        private long gestureStartTime;
        /**
         * Green-bar width minus downX, so that initialWidth plus the finger's raw x keeps the bar
         * following the finger: width 120 and downX 200 give -80, and a finger at 260 gives width
         * 180, 60 more, matching the block's movement.
         */
        private int initialWidth;
        /**
         * Block x minus downX, so setX(offsetX + rawX) moves the block exactly as far as the
         * finger has moved.
         */
        private float offsetX;
        /**
         * Counts every recorded trail and is not capped, unlike trailHistory.
         */
        private int pathCount;
        private List<float[]> trail;
        /**
         * First in, first out; holds at most the three most recent trails sent to the verifier.
         */
        private Queue<List<float[]>> trailHistory;
        /**
         * True until the first down, which alone records downTime and the block's screen position.
         */
        private boolean first;
        /**
         * Set by any move in the current gesture; on up it decides whether the drag statistic is
         * reported.
         */
        private boolean moved;
        private int timeoutCount;
        /**
         * Marks the current gesture as over once it passes 3000 ms; cleared on the next down.
         */
        private boolean timedOut;

        private SliderTouchListener() {
            Object[] objArr = new Object[]{SliderDialogFragment.this};
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8a51299b4adfa9e4ccaecebee99435c7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8a51299b4adfa9e4ccaecebee99435c7");
                return;
            }
            this.trailHistory = new LinkedList<>();
            this.first = true;
            this.pathCount = 0;
            this.timeoutCount = 0;
            this.timedOut = false;
            this.moved = false;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Object[] objArr = {view, motionEvent};
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2dc90aebcdf75cb118d5fb749e2b55d1", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2dc90aebcdf75cb118d5fb749e2b55d1")).booleanValue();
            } else if (motionEvent.getSource() == 0 || (motionEvent.getPointerCount() > 0 && motionEvent.getToolType(0) == 0)) {
                // Events without a known source or tool type are swallowed
                return true;
            } else {
                if (SliderDialogFragment.this.finished) {
                    return true;
                }
                if (motionEvent.getAction() == 0) {
                    if (this.first) {
                        SliderDialogFragment.this.downTime = System.currentTimeMillis();
                        int[] iArr = new int[2];
                        SliderDialogFragment.this.blockView.getLocationOnScreen(iArr);
                        SliderDialogFragment.this.screenY = (float) iArr[1];
                        SliderDialogFragment.this.screenX = (float) iArr[0];
                        this.first = false;
                    }
                    SliderDialogFragment.this.tracking = true;
                    this.moved = false;
                    this.timedOut = false;
                    this.gestureStartTime = System.currentTimeMillis();
                    // A new list per gesture; the previous one may already sit in trailHistory.
                    this.trail = new ArrayList<>();
                    this.downX = motionEvent.getRawX();
                    this.offsetX = SliderDialogFragment.this.blockView.getX() - this.downX;
                    // Both offsets use the raw screen x, so later moves only need the new raw x.
                    this.initialWidth = SliderDialogFragment.this.greenBlockView.getLayoutParams().width - ((int) this.downX);
                    return true;
                } else if (motionEvent.getAction() == 2) {
                    this.moved = true;
                    // The first branch runs within 3000 ms of the down, or once this gesture has
                    // timed out, where it then does nothing; only the first move past 3000 ms
                    // takes the timeout branch.
                    if (System.currentTimeMillis() - this.gestureStartTime <= 3000 || SliderDialogFragment.this.finished || this.timedOut) {
                        if (!this.timedOut) {
                            if (!SliderDialogFragment.this.tracking) {
                                return true;
                            }
                            float rawX = motionEvent.getRawX();
                            TrailPoint trailPoint = new TrailPoint();
                            trailPoint.x = rawX;
                            trailPoint.y = motionEvent.getRawY();
                            // Times are measured from view creation (startTime), not from the
                            // start of this gesture.
                            trailPoint.time = System.currentTimeMillis() - SliderDialogFragment.this.startTime;
                            this.trail.add(trailPoint.toArray());
                            // Completion is checked before moving: with slipLength 500 and downX
                            // 100, raw x 600 finishes the slide and snaps the block to the end,
                            // while raw x 599 just moves the block.
                            if (rawX - this.downX >= SliderDialogFragment.this.slipLength) {
                                finishSlide();
                                return true;
                            }
                            moveBlockTo(rawX);
                        }
                    } else {
                        // Dragging for more than three seconds counts as a timed-out attempt
                        this.timeoutCount++;
                        this.timedOut = true;
                        recordTrail();
                        return true;
                    }
                } else if (motionEvent.getAction() == 1) {
                    // On up, a gesture that moved is reported; a gesture neither finished nor
                    // timed out is recorded and the block snaps back. A plain tap records an empty
                    // trail and still counts.
                    if (this.moved) {
                        StatReporter.of(SliderDialogFragment.this.createStatParams("b_4qonqfpf")).report();
                    }
                    if (!SliderDialogFragment.this.finished && !this.timedOut) {
                        recordTrail();
                    }
                }
                return true;
            }
        }

        /**
         * f is a raw finger x; the block and the green bar both move with it through the offsets
         * saved at the down.
         */
        private void moveBlockTo(float f) {
            Object[] objArr = {new Float(f)};
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8cb2f1d366d4d81b729b9e698cfaf7cd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8cb2f1d366d4d81b729b9e698cfaf7cd");
            } else if (SliderDialogFragment.this.blockView != null && SliderDialogFragment.this.greenBlockView != null) {
                SliderDialogFragment.this.blockView.setX(this.offsetX + f);
                ViewGroup.LayoutParams layoutParams = SliderDialogFragment.this.greenBlockView.getLayoutParams();
                layoutParams.width = this.initialWidth + ((int) f);
                SliderDialogFragment.this.greenBlockView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Stores the gesture's trail, drops the oldest above three, then calls moveBlockTo(downX),
         * which puts the block and bar back where they were at the down, since offsetX + downX is
         * the block's original x.
         */
        private void recordTrail() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d028cb17f9f9f86ff83247459bf65da8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d028cb17f9f9f86ff83247459bf65da8");
                return;
            }
            this.trailHistory.add(this.trail);
            this.pathCount++;
            // Only the last three trails are kept
            if (this.trailHistory.size() > 3) {
                this.trailHistory.poll();
            }
            moveBlockTo(this.downX);
        }

        /**
         * Removing the touch listener first stops any further events from this gesture. The block
         * then snaps to the full slip distance, the trail is stored like recordTrail does, and the
         * block image is cleared while the loader shows.
         */
        private void finishSlide() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2771094982df4e0a595a2402cdbef99b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2771094982df4e0a595a2402cdbef99b");
                return;
            }
            SliderDialogFragment.this.blockView.setOnTouchListener((View.OnTouchListener) null);
            SliderDialogFragment.this.tracking = false;
            SliderDialogFragment.this.finished = true;
            moveBlockTo(this.downX + SliderDialogFragment.this.slipLength);
            this.trailHistory.add(this.trail);
            this.pathCount++;
            if (this.trailHistory.size() > 3) {
                this.trailHistory.poll();
            }
            SliderDialogFragment sliderDialogFragment = SliderDialogFragment.this;
            sliderDialogFragment.setImageSafely(sliderDialogFragment.blockView, (Drawable) null);
            SliderDialogFragment.this.loadingView.setVisibility(0);
            // Posting runs startVerify in a later message, after this touch event has returned.
            SliderDialogFragment.this.handler.post(this::startVerify);
        }

        private void startVerify() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9fad8e771598b6f0c2f10e1953eaac18", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9fad8e771598b6f0c2f10e1953eaac18");
                return;
            }
            // One full turn every 600 ms. A repeat count of -1 means ValueAnimator.INFINITE, so
            // the spin only stops when it is cancelled here or by release().
            if (this.spinAnimator != null) {
                this.spinAnimator.cancel();
                this.spinAnimator.removeAllUpdateListeners();
            }
            // The animated value runs 0 to 360 and is applied as the loader's rotation in degrees.
            this.spinAnimator = ValueAnimator.ofInt(new int[]{0, 360}).setDuration(600);
            this.spinAnimator.setRepeatCount(-1);
            this.spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Object[] objArr = {valueAnimator};
                    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "630c0b1a8c525712706e2d73277ee381", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "630c0b1a8c525712706e2d73277ee381");
                    } else if (SliderDialogFragment.this.loadingView != null) {
                        SliderDialogFragment.this.loadingView.setRotation((float) ((Integer) valueAnimator.getAnimatedValue()).intValue());
                    }
                }
            });
            this.spinAnimator.start();
            StatReporter.of(SliderDialogFragment.this.createStatParams("b_d3agi34e")).report();
            // The payload gathers slider size, block screen position, the two times, slide and
            // timeout counts, and up to three trails, then is XXTEA-encrypted with the request
            // code as the key argument.
            String encrypted = XxteaEncryptor.encrypt(new SliderVerifier.Builder().setSliderSize(SliderDialogFragment.this.sliderLength, SliderDialogFragment.this.sliderHeight).setScreenPosition(SliderDialogFragment.this.screenX, SliderDialogFragment.this.screenY).setTimes(SliderDialogFragment.this.startTime, SliderDialogFragment.this.downTime).setSlideCount(this.pathCount).setTimeoutCount(this.timeoutCount).setTrails(this.trailHistory).build(), SliderDialogFragment.this.requestCode);
            // When the host is invalid nothing is sent, and the loader keeps spinning until
            // release().
            if (!SliderDialogFragment.this.isHostInvalid()) {
                new SliderVerifier(SliderDialogFragment.this.getActivity(), (VerifyCallback) SliderDialogFragment.this, encrypted, SliderDialogFragment.this.action).verify(SliderDialogFragment.this.requestCode);
            }
        }
    }
}
