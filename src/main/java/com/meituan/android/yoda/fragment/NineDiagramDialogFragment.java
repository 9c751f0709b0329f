/*
 * Runs a drag-gesture check inside a dialog: it loads a strip-shuffled image and a tip image over
 * the network, rebuilds the image inside a TouchView, records the user's touch trail and submits
 * it. loadData fetches captions and two Base64 images; drawSlices puts the main image back in
 * order. TouchView reports integer event codes to handleTouchEvent, which checks timing, trail
 * length and bounds before submitMotion packs the points with view geometry and timestamps and
 * sends them through XxteaEncryptor and SubmitCallback. The submitting flag and the TouchView's
 * touchable state block input while a request is pending. onYodaResponse and onError then show
 * success or route the error, and delayed Handler posts restore input afterwards.
 */
package com.meituan.android.yoda.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.action.ActionLauncher;
import com.meituan.android.yoda.bean.ResultBean;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.SubmitCallback;
import com.meituan.android.yoda.config.ErrorPolicy;
import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.ResultHolder;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.interfaces.DataCallback;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaUtil;
import com.meituan.android.yoda.widget.tool.Point;
import com.meituan.android.yoda.widget.view.ImageTextView;
import com.meituan.android.yoda.widget.view.TouchView;
import com.meituan.android.yoda.xxtea.XxteaEncryptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class NineDiagramDialogFragment extends BaseDialogFragment implements VerifyCallback {

    /**
     * Read by the PatchProxy.isSupport checks at the top of the methods; when such a check
     * succeeds, the method body is skipped and the call goes to PatchProxy.accessDispatch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private TouchView touchView;
    /**
     * Scratch buffer that submitMotion fills with the touch view's on-screen x and y; being
     * public, it keeps the last submitted position readable afterwards.
     */
    public int[] location;
    /**
     * Timestamp taken when the views are set up; it is handed to TouchView and sent as the first
     * of the two times in every submit.
     */
    private long initTime;
    private View dividerView;
    private View titleView;
    private ImageTextView successImage;
    private TextView captionPrefix;
    private TextView captionPostfix;
    private View closeView;
    /**
     * Copied from TouchView's first-down time on each code 0 event; a code 1 event more than 3000
     * ms later counts as overtime.
     */
    private long downTime;
    /**
     * Incremented on every code 1 event, including rejected ones, and never reset in this class,
     * so each submit carries the number of attempts made in this fragment's lifetime.
     */
    private int moveCount;
    /**
     * True only when the newest sample of the trail lies inside the touch view and the trail did
     * not hit 200 samples; a code 1 event submits only while it is true.
     */
    private boolean touchValid;
    private ImageView tipImage;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the fragment;
     * all delayed resets and reloads go through it.
     */
    private Handler handler;
    /**
     * Stays -1 until the first code 0 event, then holds that moment; it is sent together with
     * initTime.
     */
    private long startTime;
    private ResultBean diagramResult;
    private int overtimeMillis;
    /**
     * Image list taken from ResultBean.images: index 0 is the shuffled main image, index 1 the tip
     * image, both as Base64 text.
     */
    private List pictureData;
    /**
     * Set when a request is sent; while it is true, handleTouchEvent drops every event. Only
     * resetSubmitting clears it, and the showError path that neither closes nor relaunches
     * schedules that call.
     */
    private boolean submitting;
    private int defaultAngle;

    private int minPoints;

    public NineDiagramDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f733ca079b1e51653c555c88006a70c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f733ca079b1e51653c555c88006a70c2");
            return;
        }
        // Default values; a startTime of -1 is the marker that the code 0 branch of
        // handleTouchEvent checks to record the first touch only once.
        this.overtimeMillis = 3000;
        this.defaultAngle = 90;
        this.minPoints = 10;
        this.moveCount = 0;
        this.location = new int[2];
        this.handler = new Handler();
        this.startTime = -1;
        this.pictureData = null;
        this.submitting = false;
        this.touchValid = false;
    }

    public static NineDiagramDialogFragment newInstance(String requestCode, VerifyCallback verifyCallback, Callback<Integer> callback) {
        if (PatchProxy.isSupport(new Object[]{requestCode, verifyCallback, callback}, null, changeQuickRedirect, true, "32f0facf503692143e8b93bd4da5d71c", 4611686018427387904L)) {
            return (NineDiagramDialogFragment) PatchProxy.accessDispatch(new Object[]{requestCode, verifyCallback, callback}, null, changeQuickRedirect, true, "32f0facf503692143e8b93bd4da5d71c");
        }
        // Only the request code goes into the arguments Bundle, under "request_code"; the two
        // callbacks are assigned straight to inherited fields.
        NineDiagramDialogFragment nineDiagramDialogFragment = new NineDiagramDialogFragment();
        nineDiagramDialogFragment.verifyCallback = verifyCallback;
        nineDiagramDialogFragment.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("request_code", requestCode);
        nineDiagramDialogFragment.setArguments(bundle);
        return nineDiagramDialogFragment;
    }

    @Override
    public int getRequestCode() {
        // Fixed request code; loadData passes it to NetworkClient.requestInfo.
        return 103;
    }

    @Override
    public String getPageCode() {
        return "c_o5uz5nfk";
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "c211ac108ddcb0fe45f6f3d6d0d00572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "c211ac108ddcb0fe45f6f3d6d0d00572");
            return;
        }
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, paired here with the library's alert dialog
        // theme.
        setStyle(0, R.style.YodaAlertDialogStyle);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dffbc4294a57efbd144de2f4d0adc73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dffbc4294a57efbd144de2f4d0adc73");
            return;
        }
        Dialog dialog = getDialog();
        // The size is set before super.onStart, which shows the dialog, so the new attributes
        // apply as it appears. The size is 300 x 400 dp in pixels: at density 3.0 that gives 900 x
        // 1200 px. Colour 0 makes the decor background transparent.
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = (int) (300.0d * displayMetrics.density);
            attributes.height = (int) (displayMetrics.density * 400.0d);
            dialog.getWindow().getDecorView().setBackgroundColor(0);
            dialog.getWindow().setAttributes(attributes);
        }
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "baca6aa156df14f513dc899796ad604c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "baca6aa156df14f513dc899796ad604c");
        } else {
            super.onSaveInstanceState(bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "5894eb5fa9468becb63ee1b29caf59d5", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "5894eb5fa9468becb63ee1b29caf59d5");
        }
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return layoutInflater.inflate(R.layout.yoda_fragment_ninediagram, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "00ff03756fb5b37f80324d5fc9a573a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "00ff03756fb5b37f80324d5fc9a573a9");
            return;
        }
        super.onViewCreated(view, bundle);
        initViews(view);
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fb091f570d62b49de371765e142b1f4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fb091f570d62b49de371765e142b1f4f");
            return;
        }
        this.rootView = view;
        this.touchView = (TouchView) view.findViewById(R.id.yoda_ninediagram_image);
        this.dividerView = view.findViewById(R.id.divider);
        this.titleView = view.findViewById(R.id.yoda_ninediagram_title);
        // Starts the image request; its callback fills the captions, the touch view image and the
        // tip image.
        loadData();
        this.successImage = (ImageTextView) view.findViewById(R.id.verify_success_image_tv);
        BitmapDrawable bitmapDrawable = null;
        if (getContext() != null) {
            bitmapDrawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.ninediagram_verify_success);
        }
        // Drawable.setTint exists only from API 21, so older devices show the success icon
        // untinted.
        if (Build.VERSION.SDK_INT >= 21 && bitmapDrawable != null) {
            bitmapDrawable.setTint(YodaUtil.getColor(R.color.yoda_img_tint_color));
        }
        Drawable dividerDrawable = UiConfig.getInstance().getDividerDrawable();
        // A divider or close drawable from UiConfig replaces the layout default only when one is
        // configured.
        if (dividerDrawable != null) {
            this.dividerView.setBackground(dividerDrawable);
        }
        if (getContext() != null && bitmapDrawable != null) {
            this.successImage.setContent(YodaUtil.getString(R.string.yoda_ninediagram_verify_success), bitmapDrawable.getBitmap(), 0, 14);
        }
        // TouchView reports each gesture step as an int code to handleTouchEvent.
        this.touchView.setListener(this::handleTouchEvent);
        this.captionPrefix = (TextView) view.findViewById(R.id.yoda_ninediagram_caption_prefix);
        this.captionPostfix = (TextView) view.findViewById(R.id.yoda_ninediagram_caption_postfix);
        this.tipImage = (ImageView) view.findViewById(R.id.yoda_ninediagram_tip_text);
        this.closeView = view.findViewById(R.id.yoda_ninediagram_close);
        Drawable closeDrawable = UiConfig.getInstance().getCloseDrawable();
        if (closeDrawable != null) {
            this.closeView.setBackground(closeDrawable);
        }
        this.closeView.setOnClickListener(this::onCloseClicked);
        // The same timestamp is kept here and given to TouchView, so both sides measure from one
        // moment.
        this.initTime = System.currentTimeMillis();
        this.touchView.setInitTime(this.initTime);
        int textColor = UiConfig.getInstance().getTextColor();
        // A text colour of -1 is treated as "not configured" and replaced with black for both
        // captions and the success label.
        if (textColor == -1) {
            textColor = YodaUtil.getColor(android.R.color.black);
        }
        this.captionPrefix.setTextColor(textColor);
        this.captionPostfix.setTextColor(textColor);
        this.successImage.setTextColor(textColor);
    }

    /**
     * Code 0 records timing, code 1 ends a trail and may submit, code 2 checks the newest sample;
     * any other code is ignored.
     */
    private void handleTouchEvent(int event) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(event)}, this, changeQuickRedirect, false, "a18168908c4a3b048a682920df20fad0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(event)}, this, changeQuickRedirect, false, "a18168908c4a3b048a682920df20fad0");
            return;
        }
        // No event counts while a submit is pending, so a second trail cannot start a parallel
        // request.
        if (this.submitting) {
            return;
        }
        switch (event) {
            case 0:
                this.downTime = this.touchView.getmFirstDownTime();
                // Because startTime is never set back to -1, only the very first code 0 event of
                // the fragment's life sets it.
                if (this.startTime == -1) {
                    this.startTime = System.currentTimeMillis();
                    return;
                }
                return;
            case 1:
                this.moveCount++;
                // Example: downTime 10000 and a code 1 event at 13500 gives 3500 > 3000, so the
                // overtime tip shows, the trail turns invalid and the view is reset 1500 ms later;
                // the touchValid check below then stops the submit.
                if (System.currentTimeMillis() - this.downTime > 3000) {
                    YodaUtil.setTipRes(this.captionPrefix, R.string.yoda_ninediagram_verify_overtime);
                    this.touchValid = false;
                    this.touchView.showErrorState();
                    this.handler.postDelayed(this::resetTouch, 1500);
                }
                if (!this.touchValid) {
                    return;
                }
                submitMotion();
                return;
            case 2:
                List<Point> motionList = this.touchView.getMotionList();
                // A trail of exactly 200 samples gets the "move fast" tip and becomes invalid. A
                // trail of any other size is valid or not only by where its newest point lies.
                if (motionList.size() == 200) {
                    YodaUtil.setTipRes(this.captionPrefix, R.string.yoda_ninediagram_please_movefast);
                    this.touchValid = false;
                    return;
                } else {
                    // Only the newest point is checked, so a trail that leaves the view and comes
                    // back is still valid.
                    this.touchValid = !isOutOfBounds(motionList.get(motionList.size() - 1));
                    return;
                }
            default:
                return;
        }
    }

    private void resetTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "812caf0f11fe7f9119b32339771bfe71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "812caf0f11fe7f9119b32339771bfe71");
        } else {
            this.touchView.reset();
        }
    }

    private void onCloseClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "edf1cade5fa60749d051b1ae0f1341a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "edf1cade5fa60749d051b1ae0f1341a8");
        } else {
            closeVerify();
        }
    }

    private boolean isOutOfBounds(Point point) {
        if (PatchProxy.isSupport(new Object[]{point}, this, changeQuickRedirect, false, "2fb4bea10f1f5b3aa027e98f6ecf3301", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{point}, this, changeQuickRedirect, false, "2fb4bea10f1f5b3aa027e98f6ecf3301")).booleanValue();
        }
        // The edges count as inside: with a width of 600, x = 600 passes and x = 600.5 fails;
        // negative coordinates always fail.
        return point.getX() < 0.0f || point.getX() > ((float) this.touchView.getWidth()) || point.getY() < 0.0f || point.getY() > ((float) this.touchView.getHeight());
    }

    private void submitMotion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3fa733421eeb070f74ecc11dc7b83e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3fa733421eeb070f74ecc11dc7b83e7");
            return;
        }
        // Input is locked before anything else. The short-trail branch below unlocks it after 1500
        // ms; after a real submit, onYodaResponse or onError unlocks it.
        this.touchView.setTouchable(false);
        if (this.submitting) {
            return;
        }
        List<Point> motionList = this.touchView.getMotionList();
        // Example: a trail of 9 points shows the "move slow" tip and the error state. After 1500
        // ms the trail is cleared and touch is enabled again, and submitting stays false, so the
        // user can retry.
        if (motionList.size() < 10) {
            YodaUtil.setTipRes(this.captionPrefix, R.string.yoda_ninediagram_pease_moveslow);
            this.touchView.showErrorState();
            this.handler.postDelayed(this::clearTouch, 1500);
            this.handler.postDelayed(this::enableTouch, 1500);
            return;
        }
        // Set before the request is built, so any event that arrives during the submit is dropped
        // in handleTouchEvent.
        this.submitting = true;
        // Array.newInstance(Float.TYPE, n, 5) makes a float[n][5]; column 0 stays 0.0f and columns
        // 1 to 4 take x, y, t and p. Three points give a 3 x 5 array.
        float[][] points = (float[][]) Array.newInstance(Float.TYPE, motionList.size(), 5);
        for (int i = 0; i < motionList.size(); i++) {
            Point point = motionList.get(i);
            points[i][1] = point.getX();
            points[i][2] = point.getY();
            points[i][3] = point.getT();
            points[i][4] = point.getP();
        }
        SubmitCallback.SubmitRequestBuilder builder = new SubmitCallback.SubmitRequestBuilder().setMoveCount(this.moveCount).setPoints(points);
        int[] rootLocation = new int[2];
        // Screen positions and sizes of both the touch view and the root view are sent, so the
        // points can be related to the dialog's place on screen.
        this.touchView.getLocationOnScreen(this.location);
        this.rootView.getLocationOnScreen(rootLocation);
        builder.setViewLocation(this.location[0], this.location[1]).setRootLocation(rootLocation[0], rootLocation[1]).setViewSize((float) this.touchView.getWidth(), (float) this.touchView.getHeight()).setRootSize(this.rootView.getWidth(), this.rootView.getHeight()).setTimes(this.initTime, this.startTime);
        // The built request is passed through XxteaEncryptor together with the request code. This
        // fragment is handed over as the VerifyCallback, so the outcome comes back through
        // onYodaResponse or onError.
        new SubmitCallback(getActivity(), this, XxteaEncryptor.encrypt(builder.build(), this.requestCode), this.action).submit(this.requestCode);
    }

    private void clearTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13d39191c10bcb1c62c901ecf5520749", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13d39191c10bcb1c62c901ecf5520749");
        } else {
            this.touchView.reset();
        }
    }

    private void enableTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58c299c6ccb2ab6dc3d1b9658464e1bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58c299c6ccb2ab6dc3d1b9658464e1bf");
        } else {
            this.touchView.setTouchable(true);
        }
    }

    // Reassembles the shuffled strips of the image: mode 1 uses horizontal strips, mode 2 vertical ones,
    // each strip is moved to the 1-based position listed after the first two entries of sliceInfo.
    private void drawSlices(Bitmap bitmap, int[] sliceInfo) {
        if (PatchProxy.isSupport(new Object[]{bitmap, sliceInfo}, this, changeQuickRedirect, false, "f2286e63423ee8addbe0bd8c7051b9b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, sliceInfo}, this, changeQuickRedirect, false, "f2286e63423ee8addbe0bd8c7051b9b4");
            return;
        }
        // Layout of sliceInfo: [mode, strip count, target positions...]. Example {1, 3, 2, 3, 1}
        // with height 300: strip 0 (rows 0–99) is drawn at y = (2−1)·300/3 = 100, strip 1 at y =
        // 200 and strip 2 at y = 0.
        int mode = sliceInfo[0];
        int count = sliceInfo[1];
        int[] order = Arrays.copyOfRange(sliceInfo, 2, sliceInfo.length);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The output keeps the source size and config. With integer division some edge pixels stay
        // blank: height 301 with 3 strips copies 100-row strips to y 0, 100 and 200, so row 300 is
        // never drawn.
        Bitmap result = Bitmap.createBitmap(width, bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // A mode other than 1 or 2 draws nothing, and the empty bitmap is still set on the touch
        // view below.
        switch (mode) {
            case 1:
                for (int i3 = 0; i3 < count; i3++) {
                    Bitmap strip = Bitmap.createBitmap(bitmap, 0, (i3 * height) / count, width, height / count);
                    canvas.drawBitmap(strip, 0.0f, ((order[i3] - 1) * height) / count, paint);
                    // Each strip is recycled right after drawing, because the canvas has already
                    // copied its pixels into the result.
                    strip.recycle();
                }
                break;
            case 2:
                for (int i4 = 0; i4 < count; i4++) {
                    Bitmap strip = Bitmap.createBitmap(bitmap, (i4 * width) / count, 0, width / count, height);
                    canvas.drawBitmap(strip, ((order[i4] - 1) * width) / count, 0.0f, paint);
                    strip.recycle();
                }
                break;
        }
        // The image is set only while the fragment still has a context.
        if (getContext() != null) {
            this.touchView.setImageDrawable(new BitmapDrawable(getContext().getResources(), result));
        }
    }

    @Override
    public void onYodaResponse(String requestCode, String response) {
        if (PatchProxy.isSupport(new Object[]{requestCode, response}, this, changeQuickRedirect, false, "7cb15a2d57acae320bd9a8df323f1967", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, response}, this, changeQuickRedirect, false, "7cb15a2d57acae320bd9a8df323f1967");
            return;
        }
        // Success sequence: the success label shows now, the touch view resets and the dialog
        // dismisses after 1000 ms, and touch is re-enabled after 1500 ms.
        showSuccessView();
        // The Handler is bound to the current thread's looper. Because the dismiss listener below
        // is installed before this message fires, the callbacks run when the dialog closes.
        new Handler(this::handleDelayedMessage).sendEmptyMessageDelayed(0, 1000L);
        // The response reaches the registered callbacks only through this dismiss listener, so
        // they are notified when the dialog actually closes.
        DialogInterface.OnDismissListener listener = dialogInterface -> notifyListeners(requestCode, response, dialogInterface);
        if (getDialog() != null) {
            getDialog().setOnDismissListener(listener);
        }
        this.handler.postDelayed(this::restoreTouch, 1500L);
    }

    private boolean handleDelayedMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "df9041aa99bd570357bb75ce3fa0c7c5", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "df9041aa99bd570357bb75ce3fa0c7c5")).booleanValue();
        }
        // Returning false lets Handler.handleMessage run as well; the reset and dismiss happen
        // before that.
        this.touchView.reset();
        dismissDialog();
        return false;
    }

    private void notifyListeners(String requestCode, String response, DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{requestCode, response, dialogInterface}, this, changeQuickRedirect, false, "80f926864a77017b93874f2e3afeabcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, response, dialogInterface}, this, changeQuickRedirect, false, "80f926864a77017b93874f2e3afeabcf");
            return;
        }
        // Each callback whose weak reference is still alive gets the response; cleared references
        // are skipped without error.
        for (WeakReference<VerifyCallback> weakReference : this.callbackRefs) {
            if (this.callbackRefs.size() > 0 && weakReference.get() != null) {
                weakReference.get().onYodaResponse(requestCode, response);
            }
        }
        if (getDialog() != null) {
            // Removing the listener after it has run stops a later dismissal from delivering the
            // response a second time.
            getDialog().setOnDismissListener(null);
        }
    }

    private void restoreTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69f5999410811f5e5fb04b0496f580cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69f5999410811f5e5fb04b0496f580cf");
        } else {
            this.touchView.setTouchable(true);
        }
    }

    public void showSuccessView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e55e3dfbfd63988fbe0bb77c95b6b5b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e55e3dfbfd63988fbe0bb77c95b6b5b3");
        } else if (this.titleView != null && this.successImage != null) {
            // INVISIBLE (4) rather than GONE keeps the title's space, so the layout does not shift
            // when the success label becomes VISIBLE (0).
            this.titleView.setVisibility(4);
            this.successImage.setVisibility(0);
        }
    }

    @Override
    public void onError(String requestCode, Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "0aa23c84e3968a4fc77ad8219785ee68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "0aa23c84e3968a4fc77ad8219785ee68");
            return;
        }
        // Error routing is done by showError; touch is re-enabled 1500 ms later whatever route was
        // taken.
        showError(requestCode, error);
        this.handler.postDelayed(this::unlockTouch, 1500L);
    }

    private void unlockTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f3c609f30797cff0df788e9f3ca7daa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f3c609f30797cff0df788e9f3ca7daa");
        } else {
            this.touchView.setTouchable(true);
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc057bc13131f5adc59d2420adc30c5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc057bc13131f5adc59d2420adc30c5d");
        } else if (this.touchView != null) {
            this.touchView.recycle();
        }
    }

    private Bitmap decodeBase64(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e8be4bd37b38fde5a2949c054b1bb7f9", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e8be4bd37b38fde5a2949c054b1bb7f9");
        }
        // Flag 0 is Base64.DEFAULT. BitmapFactory.decodeByteArray returns null when the bytes are
        // not a decodable image.
        byte[] decode = Base64.decode(data, 0);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    private void showError(String requestCode, Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "4c982357638f790e452fd167a7b9c572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "4c982357638f790e452fd167a7b9c572");
            return;
        }
        // Every error path schedules a touch view reset after 1500 ms.
        this.handler.postDelayed(this::cancelTouch, 1500L);
        // An error that carries its own request code switches to another action after 300 ms.
        // Otherwise a closing error fails the dialog after 200 ms. Any remaining error shows a tip
        // and frees submitting after 1000 ms.
        if (error.requestCode != null) {
            new Handler(message -> launchFallbackAction(error, message)).sendEmptyMessageDelayed(0, 300L);
            return;
        }
        if (ErrorPolicy.shouldClose(error.code)) {
            this.handler.postDelayed(() -> onFailure(error), 200L);
        } else if (error.requestCode != null) {
            new Handler(message -> launchAction(error, message)).sendEmptyMessageDelayed(0, 300L);
        } else {
            if (ErrorPolicy.isNetworkError(error)) {
                // A network error only shows the network tip and keeps the current image. Other
                // errors show the error state and server message and reload the puzzle 1000 ms
                // later.
                YodaUtil.setTipRes(this.touchView, R.string.yoda_error_net);
            } else {
                this.touchView.showErrorState();
                this.handler.postDelayed(this::loadData, 1000L);
                YodaUtil.setTipText(this.touchView, error.message);
            }
            this.handler.postDelayed(this::resetSubmitting, 1000L);
        }
    }

    private void cancelTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc3435c8c4c01d0d77b88fb4d56b7bc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc3435c8c4c01d0d77b88fb4d56b7bc9");
        } else {
            this.touchView.reset();
        }
    }

    private boolean launchFallbackAction(Error error, Message message) {
        if (PatchProxy.isSupport(new Object[]{error, message}, this, changeQuickRedirect, false, "179c783e1757ecbd07f295ab1ddc4d85", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{error, message}, this, changeQuickRedirect, false, "179c783e1757ecbd07f295ab1ddc4d85")).booleanValue();
        }
        // While the host is usable, the old request's stored data is dropped. A result with status
        // 1 holding the current action is stored under the new code, and launcher 1 is started
        // from the old code to the new one. The dialog is dismissed either way.
        if (!isHostInvalid()) {
            YodaDataStore.remove(this.requestCode);
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap<>();
            yodaResult.data.put("action", this.action);
            ResultHolder resultHolder = new ResultHolder();
            resultHolder.result = yodaResult;
            YodaDataStore.put(error.requestCode, resultHolder);
            // The original callbacks are passed on, so the launched action reports to the same
            // listeners.
            ActionLauncher.of(1).launch(LaunchConfig.getInstance().getLaunchSource(), this.requestCode, error.requestCode, getActivity(), -1, this.verifyCallback, this.callback);
        }
        dismissDialog();
        return false;
    }

    private void onFailure(Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "b0f32d2089dec7496942627185ca288a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "b0f32d2089dec7496942627185ca288a");
            return;
        }
        // The dialog closes before the toast and callbacks, and each live callback gets the
        // fragment's own request code, not the one given to showError.
        dismissDialog();
        YodaUtil.showToast(getActivity(), error.message);
        for (WeakReference<VerifyCallback> weakReference : this.callbackRefs) {
            if (this.callbackRefs.size() > 0 && weakReference.get() != null) {
                weakReference.get().onError(this.requestCode, error);
            }
        }
    }

    private boolean launchAction(Error error, Message message) {
        if (PatchProxy.isSupport(new Object[]{error, message}, this, changeQuickRedirect, false, "35697193d01be68cc17d749cbb365ef6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{error, message}, this, changeQuickRedirect, false, "35697193d01be68cc17d749cbb365ef6")).booleanValue();
        }
        // Same switch as launchFallbackAction, except that the current request's stored data is
        // kept rather than removed.
        if (!isHostInvalid()) {
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap<>();
            yodaResult.data.put("action", this.action);
            ResultHolder resultHolder = new ResultHolder();
            resultHolder.result = yodaResult;
            YodaDataStore.put(error.requestCode, resultHolder);
            ActionLauncher.of(1).launch(LaunchConfig.getInstance().getLaunchSource(), this.requestCode, error.requestCode, getActivity(), -1, this.verifyCallback, this.callback);
        }
        dismissDialog();
        return false;
    }

    private void resetSubmitting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a78219c4aa1f361b26a3cec9236b8294", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a78219c4aa1f361b26a3cec9236b8294");
        } else {
            // Clearing the flag lets handleTouchEvent accept trails again; only the showError path
            // that neither closes nor relaunches schedules it.
            this.submitting = false;
        }
    }

    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "649b855535d232578391dc2bbff30277", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "649b855535d232578391dc2bbff30277");
        } else {
            // Fetches the puzzle using the fixed request code, the current action and request
            // code, with no extra parameters; the result arrives in the anonymous DataCallback.
            NetworkClient.getInstance().requestInfo(this, getRequestCode(), this.action, this.requestCode, null, null, new DataCallback<YodaResult>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String code, @NonNull YodaResult yodaResult) {
                    if (PatchProxy.isSupport(new Object[]{code, yodaResult}, this, changeQuickRedirect, false, "d4edff3e233d80f8d51f41efa88691dd", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{code, yodaResult}, this, changeQuickRedirect, false, "d4edff3e233d80f8d51f41efa88691dd");
                        return;
                    }
                    // If parsing gives null, pictureData keeps what an earlier load stored, so the
                    // tip image is set again from that data while the main image stays as it was.
                    ResultBean resultBean = ResultBean.parse(yodaResult, NineDiagramDialogFragment.this.requestCode);
                    if (resultBean != null) {
                        NineDiagramDialogFragment.this.pictureData = resultBean.images;
                        NineDiagramDialogFragment.this.captionPrefix.setText(resultBean.captions[0]);
                        NineDiagramDialogFragment.this.captionPostfix.setText(resultBean.captions[1]);
                    }
                    if (NineDiagramDialogFragment.this.pictureData != null) {
                        String sliceImage = (String) NineDiagramDialogFragment.this.pictureData.get(0);
                        String tipImageData = (String) NineDiagramDialogFragment.this.pictureData.get(1);
                        // Both images must be non-empty; if either is missing, neither the main
                        // image nor the tip image is updated.
                        if (!TextUtils.isEmpty(sliceImage) && !TextUtils.isEmpty(tipImageData)) {
                            if (resultBean != null) {
                                NineDiagramDialogFragment.this.drawSlices(NineDiagramDialogFragment.this.decodeBase64(sliceImage), resultBean.sliceInfo);
                            }
                            NineDiagramDialogFragment.this.tipImage.setImageBitmap(NineDiagramDialogFragment.this.decodeBase64(tipImageData));
                        }
                    }
                }

                @Override
                public void onError(String code, @NonNull Error error) {
                    if (PatchProxy.isSupport(new Object[]{code, error}, this, changeQuickRedirect, false, "a753b616ec5108e801f020827cf3cb6b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{code, error}, this, changeQuickRedirect, false, "a753b616ec5108e801f020827cf3cb6b");
                    } else {
                        // Load failures go through the same routing as submit failures, using the
                        // code the network layer reports.
                        NineDiagramDialogFragment.this.showError(code, error);
                    }
                }
            });
        }
    }

}
