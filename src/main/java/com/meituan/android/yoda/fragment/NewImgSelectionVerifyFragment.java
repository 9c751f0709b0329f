/*
 * Runs an image-selection verification dialog: it fetches a challenge, rebuilds the scrambled
 * image into the pick view, and submits the user's taps as an encrypted behavior payload. loadData
 * drives the fetch, and handleResult and restoreBitmap turn the reply into views. PickTouchView
 * calls back onTriggerVerify, whose submission answers through onYodaResponse or onError on this
 * same object. Both outcomes show a state banner for one second before acting: success dismisses
 * and notifies listeners, while errors reload, close with a broadcast, or hand off to another
 * verification. Click locking, the refresh spinner and the loading indicator are switched on
 * before each request and off when it answers.
 */
package com.meituan.android.yoda.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.action.ActionLauncher;
import com.meituan.android.yoda.bean.NewImgSelectionResult;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.BehaviorSubmitter;
import com.meituan.android.yoda.config.ErrorPolicy;
import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.data.ResultHolder;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.interfaces.DataCallback;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.model.StatReporter;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ImageUtils;
import com.meituan.android.yoda.util.YodaUtil;
import com.meituan.android.yoda.widget.tool.Point;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.NewImgSelectionVerifyStateView;
import com.meituan.android.yoda.widget.view.PickTouchView;
import com.meituan.android.yoda.xxtea.XxteaEncryptor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, as the VerifyCallback for submissions, and as the pick view's
 * trigger listener; verifyCallback, callback, callbackRefs, action and requestCode are inherited
 * fields it reads and writes.
 */
public class NewImgSelectionVerifyFragment extends BaseDialogFragment implements View.OnClickListener, VerifyCallback, PickTouchView.TriggerVerifyListener {
    private BaseTextView titleView;
    private BaseImageView refreshButton;
    private BaseImageView closeButton;
    private BaseImageView captionImage;
    private PickTouchView pickTouchView;
    private NewImgSelectionVerifyStateView stateView;
    /**
     * Challenge type from the last handled result; values 1 and 3 show a caption image, 2 and 4 do
     * not.
     */
    private int type;
    /**
     * Runs the one-second delayed steps of handleError.
     */
    private Handler handler;

    /**
     * Millisecond timestamp set in bindViews; recorded click points store offsets from it.
     */
    private long startTime;
    private View rootView;

    /**
     * Scratch buffers reused by getLocationOnScreen, each holding x then y in screen pixels.
     */
    private int[] viewLocation;
    private int[] pickLocation;
    private int[] refreshLocation;
    /**
     * Extra taps outside the pick area, such as refresh presses, handed to pickTouchView in
     * bindViews.
     */
    private List<Point> points;

    public NewImgSelectionVerifyFragment() {
        type = 0;
        handler = new Handler();
        startTime = 0;

        viewLocation = new int[2];
        pickLocation = new int[2];
        refreshLocation = new int[2];
        points = new ArrayList<>();
    }

    /**
     * The arguments bundle carries only the request code; the two callbacks are held only in
     * instance fields.
     */
    public static NewImgSelectionVerifyFragment newInstance(String requestCode, VerifyCallback callback, Callback<Integer> verifySucessCallback) {
        NewImgSelectionVerifyFragment fragment = new NewImgSelectionVerifyFragment();
        fragment.verifyCallback = callback;
        fragment.callback = verifySucessCallback;
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YodaAlertDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustWindow();
    }

    /**
     * Pins the dialog to the top of the screen, then shifts it down by half the display height
     * minus 139dp plus 24dp; on a 2000px display at 3px per dp that is 1000 - 417 + 72 = 655px.
     */
    private void adjustWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP);
        params.y = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * .5 - YodaUtil.dp2px(139) + YodaUtil.dp2px(24));
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_img_selection_verify, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View rootView) {
        titleView = (BaseTextView) rootView.findViewById(R.id.tv_title);
        refreshButton = (BaseImageView) rootView.findViewById(R.id.btn_refresh);
        closeButton = (BaseImageView) rootView.findViewById(R.id.btn_close);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        captionImage = (BaseImageView) rootView.findViewById(R.id.img_caption_image);
        pickTouchView = (PickTouchView) rootView.findViewById(R.id.img_pick_touchable_view);
        pickTouchView.setTriggerVerifyListener(this);
        pickTouchView.setPoint2(points);
        // Set before loadData so refresh points and the pick view's timings share one origin.
        startTime = System.currentTimeMillis();
        pickTouchView.setInitTime(startTime);
        stateView = (NewImgSelectionVerifyStateView) rootView.findViewById(R.id.new_img_selection_catpion);
        loadData();
    }

    @Override
    public void onYodaResponse(String requestCode, String message) {
        pickTouchView.stopLoading();
        // An empty message makes showState take its setState path for state 0.
        resetState();
        StatReporter.of(createStatParams("b_techportal_f7uzygn5_mv")).report();
        // Dismissal waits one second so the banner stays visible; returning false lets the message
        // reach the Handler's default handleMessage, which does nothing.
        Handler handler = new Handler(msg -> dismissDelayed(msg));
        handler.sendEmptyMessageDelayed(0, 1000);
        /**
         * 判断当前界面是否存活, 如果已消亡则不响应 dismiss
         */
        if (getDialog() != null) {
            // Listeners learn of success only when the dialog actually closes; if the dialog is
            // already gone, nothing is forwarded.
            DialogInterface.OnDismissListener listener = dialog -> notifyYodaResponse(requestCode, message, dialog);
            getDialog().setOnDismissListener(listener);
        }
    }

    /**
     * 延时关闭验证框
     *
     * @return 恒返回 false
     */
    private boolean dismissDelayed(Message msg) {
        dismissDialog();
        return false;
    }

    /**
     * Forwards success to each still-reachable weak callback, then clears the listener so a later
     * dismiss does not notify twice.
     */
    private void notifyYodaResponse(String requestCode, String message, DialogInterface dialog) {
        for (WeakReference<VerifyCallback> error : callbackRefs) {
            if (callbackRefs.size() > 0 && error.get() != null) {
                error.get().onYodaResponse(requestCode, message);
            }
        }
        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
        }
    }

    @Override
    public void onError(String requestCode, Error error) {
        pickTouchView.stopLoading();
        handleError(requestCode, error);
    }

    /**
     * Every fetch resets the pick view and locks refresh and picking until a reply arrives; both
     * callbacks undo this with enableClick and hideStateAndStopAnimation.
     */
    private void loadData() {
        pickTouchView.reset();
        pickTouchView.startLoading();
        disableClick();
        startRefreshAnimation();
        NetworkClient.getInstance().requestInfo(this, getRequestCode(), action, requestCode, null, null,
                new DataCallback<YodaResult>() {
                    @Override
                    public void onSuccess(String requestCode, @NonNull YodaResult data) {
                        try {
                            enableClick();
                            hideStateAndStopAnimation();
                            pickTouchView.stopLoading();
                            // Parses with the fragment's request code, not the callback parameter,
                            // which shadows it inside this method.
                            NewImgSelectionResult newImgSelectionResult = NewImgSelectionResult.parse(data, NewImgSelectionVerifyFragment.this.requestCode);
                            handleResult(newImgSelectionResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String requestCode, @NonNull Error error) {
                        enableClick();
                        hideStateAndStopAnimation();
                        pickTouchView.stopLoading();
                        handleError(requestCode, error);
                    }
                });
    }

    /**
     * Index 0 of items is the main image in both branches; types 1 and 3 also read index 1, so
     * their list needs two entries. Any other type skips both branches, and only the title and
     * count apply.
     */
    private void handleResult(NewImgSelectionResult result) {
        List<String> sources = result.items;
        type = result.type;
        switch (result.type) {
            case 1:
            case 3: {
                String imgSource = sources.get(0);
                if (!TextUtils.isEmpty(imgSource)) {
                    Bitmap bitmap = ImageUtils.decodeBitmap(imgSource);
                    restoreBitmap(bitmap, result.hint);
                }
                String captionImageSource = sources.get(1);
                if (!TextUtils.isEmpty(captionImageSource)) {
                    captionImage.setVisibility(View.VISIBLE);
                    Bitmap captionImageBitmap = ImageUtils.decodeBitmap(captionImageSource);
                    captionImage.setImageBitmap(captionImageBitmap);
                    // 52dp leaves room above the pick view for the caption image; the other branch
                    // uses 8dp because the caption is hidden.
                    setPickViewTopMargin(52);
                }
                break;
            }
            case 2:
            case 4: {
                String imageSource = sources.get(0);
                if (!TextUtils.isEmpty(imageSource)) {
                    Bitmap bitmap = ImageUtils.decodeBitmap(imageSource);
                    restoreBitmap(bitmap, result.hint);
                }
                captionImage.setVisibility(View.GONE);
                setPickViewTopMargin(8);
                break;
            }
        }
        if (!TextUtils.isEmpty(result.message)) {
            titleView.setText(result.message);
        }
        // A zero or negative count keeps the pick view's existing limit.
        if (result.cn > 0) {
            pickTouchView.setMaxIndexCount(result.cn);
        }
    }

    // 按 hint 中的切分方式和顺序把打乱的图片拼回原样
    private void restoreBitmap(Bitmap bitmap, int[] hint) {
        if (hint == null) {
            if (getContext() != null) {
                pickTouchView.setBitmap(bitmap);
            }
            return;
        }
        int type = hint[0];
        int hintSize = hint[1];
        int[] hints = Arrays.copyOfRange(hint, 2, hint.length);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        switch (type) {
            case 1:
                // Example: height 100 and hintSize 3 give 33px slots with a remainder. With hints
                // [2,3,1], rows 0-32 are drawn at y 33; the piece bound for slot 3 gets 100 - 66 =
                // 34 rows (33-66) and lands at y 66; rows 67-99 land at y 0, filling all 100 rows.
                boolean hasRemainderHeight = height % hintSize != 0;
                int widthQuotient = height / hintSize;
                int top = 0;
                for (int i = 0; i < hintSize; i++) {
                    int cutHeight = widthQuotient;
                    if (hints[i] == hintSize) {
                        if (hasRemainderHeight) {
                            cutHeight = height - (hintSize - 1) * widthQuotient;
                        }
                    }
                    Bitmap clipBitmap = Bitmap.createBitmap(bitmap, 0, top, width, cutHeight);
                    top += cutHeight;
                    canvas.drawBitmap(clipBitmap, 0, (hints[i] - 1) * widthQuotient, paint);
                    // The clip's pixels are already drawn onto newBitmap, so it is recycled at
                    // once.
                    clipBitmap.recycle();
                }
                break;
            case 2:
                // Same scheme on columns: only the piece whose target is the last slot absorbs the
                // leftover width.
                boolean hasRemainderWidth = width % hintSize != 0;
                int heightQuotient = width / hintSize;
                int left = 0;
                for (int i = 0; i < hintSize; i++) {
                    int cutWidth = heightQuotient;
                    if (hints[i] == hintSize) {
                        if (hasRemainderWidth) {
                            cutWidth = width - (hintSize - 1) * heightQuotient;
                        }
                    }
                    Bitmap clipBitmap = Bitmap.createBitmap(bitmap, left, 0, cutWidth, height);
                    left += cutWidth;
                    canvas.drawBitmap(clipBitmap, (hints[i] - 1) * heightQuotient, 0, paint);
                    clipBitmap.recycle();
                }
                break;
        }
        // A detached fragment skips handing over the bitmap.
        if (getContext() != null) {
            pickTouchView.setBitmap(newBitmap);
        }
    }

    /**
     * With no new request code, a banner is shown and the next step runs after one second: closing
     * errors broadcast through reportError, terminal errors through notifyError, and all others
     * refetch. In the closing branch, only code 121038 uses state 1.
     */
    private void handleError(String requestCode, Error error) {
        StatReporter.of(createStatParams("b_techportal_qp2craho_mv")).report();
        if (error.requestCode == null) {
            if (ErrorPolicy.shouldClose(error.code)) {
                if (error.code == 121038) {
                    showState(1, error.message);
                } else {
                    showState(2, error.message);
                }
                handler.postDelayed(() -> reportError(error), 1000);
            } else if (ErrorPolicy.isTerminalError(error)) {
                showState(2, error.message);
                handler.postDelayed(() -> notifyError(error), 1000);
            } else {
                handler.postDelayed(() -> loadData(), 1000);
                showState(2, error.message);
            }
        } else {
            // 错误中带有新的 requestCode 时，延时转入对应的验证
            new Handler(msg -> launchActionOrDismiss(error, msg)).sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Only with a valid host: drops this request's stored data, stores a synthetic status-1 result
     * carrying the current action under the error's new request code, and launches action 1 for it
     * with the same callbacks. The dialog is dismissed in either case.
     */
    private boolean launchActionOrDismiss(Error error, Message msg) {
        if (!isHostInvalid()) {
            YodaDataStore.remove(requestCode);
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap<>();
            yodaResult.data.put("action", action);
            ResultHolder resultHolder = new ResultHolder();
            resultHolder.result = yodaResult;
            YodaDataStore.put(error.requestCode, resultHolder);
            ActionLauncher
                    .of(1)
                    .launch(LaunchConfig.getInstance().getLaunchSource(), requestCode, error.requestCode, getActivity(), -1, verifyCallback, callback);
        }
        dismissDialog();
        return false;
    }

    /**
     * 广播 Yoda 回调接口请求错误
     *
     * @param error 错误对象
     */
    private void reportError(Error error) {
        // Dismisses before broadcasting, and listeners receive this fragment's request code rather
        // than the one handleError was given.
        dismissDialog();
        for (WeakReference<VerifyCallback> errorCallback : callbackRefs) {
            if (callbackRefs.size() > 0 && errorCallback.get() != null) {
                errorCallback.get().onError(requestCode, error);
            }
        }
    }

    /**
     * 广播验证错误
     */
    private void notifyError(Error error) {
        // Same sequence as reportError: dismiss, then pass the error to every reachable weak
        // callback.
        dismissDialog();
        for (WeakReference<VerifyCallback> errorCallback : callbackRefs) {
            if (callbackRefs.size() > 0 && errorCallback.get() != null) {
                errorCallback.get().onError(requestCode, error);
            }
        }
    }

    @Override
    public void onTriggerVerify(long verifyStartTime, long firstClickTime, long enterActivityTime, List<Point> trails, List<Point> clicks, int verifyCount) {
        // Locks input and captures screen positions so the payload records where the root and pick
        // views sit and how large they are.
        disableClick();
        pickTouchView.startLoading();
        pickTouchView.getLocationOnScreen(pickLocation);
        rootView.getLocationOnScreen(viewLocation);

        // The built payload is encrypted with the request code as the second argument before it is
        // logged and sent.
        String behavior = XxteaEncryptor.encrypt(new BehaviorSubmitter.Builder()
                .setViewSize(rootView.getWidth(), rootView.getHeight(),
                        pickTouchView.getWidth(), pickTouchView.getHeight())
                .setLocations(viewLocation, pickLocation)
                .setTimes(verifyStartTime, firstClickTime, enterActivityTime)
                .setVerifyCount(verifyCount)
                .setMode("h")
                .setTrails(trails)
                .setClicks(clicks)
                .build(), requestCode);
        if (pickTouchView != null) {
            // Clears the first-click time so the next attempt's timing starts fresh.
            pickTouchView.setFirstClickTime(0);
        }

        Log.d("yoda_debug", "behavior=" + behavior);
        // The submitter reports back to this fragment's onYodaResponse or onError.
        new BehaviorSubmitter(getActivity(), this, behavior, action).submit(requestCode);
    }

    @Override
    public void release() {

    }

    @Override
    public int getRequestCode() {
        // Passed as the first request argument in loadData.
        return 130;
    }

    @Override
    public String getPageCode() {
        return "c_techportal_8xlmqw93";
    }

    @Override
    public void onClick(View v) {
        // A view has one id, so at most one of these two checks runs per click.
        if (v.getId() == R.id.btn_refresh) {
            StatReporter.of(createStatParams("b_techportal_qz12cyrg_mc")).report();
            loadData();
            recordClickPoint();
        }
        if (v.getId() == R.id.btn_close) {
            StatReporter.of(createStatParams("b_techportal_cn94aayl_mc")).report();
            closeVerify();
        }
    }

    private void recordClickPoint() {
        // Records the refresh button's top-left relative to the pick view's top-left, so the point
        // usually lies outside the pick area; both time fields are milliseconds elapsed since
        // startTime.
        refreshButton.getLocationOnScreen(refreshLocation);
        pickTouchView.getLocationOnScreen(pickLocation);
        int dx = refreshLocation[0] - pickLocation[0];
        int dy = refreshLocation[1] - pickLocation[1];
        points.add(new Point(dx, dy, 1.0F, System.currentTimeMillis() - startTime, System.currentTimeMillis() - startTime));
    }

    private void resetState() {
        // Used on success: state 0 with an empty message.
        showState(0, "");
    }

    private void showState(int type, String msg) {
        // Forces the 52dp margin so the banner has room above the pick view; an empty message also
        // calls setState(type).
        setPickViewTopMargin(52);
        if (stateView != null) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setStateText(type, msg);
            if (TextUtils.isEmpty(msg)) {
                stateView.setState(type);
            } else {
                stateView.setStateText(type, msg);
            }
        }
    }

    private void setPickViewTopMargin(int topDp) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pickTouchView.getLayoutParams();
        params.topMargin = (int) YodaUtil.dp2px(topDp);
        pickTouchView.setLayoutParams(params);
    }

    /**
     * Close stays clickable while refresh and picking are locked; enableClick reverses this.
     */
    private void disableClick() {
        refreshButton.setClickable(false);
        pickTouchView.setClickable(false);
    }

    private void enableClick() {
        refreshButton.setClickable(true);
        pickTouchView.setClickable(true);
    }

    private void startRefreshAnimation() {
        if (getContext() != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.yoda_button_fresh_anim);
            // Repeats without end until hideStateAndStopAnimation clears it.
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            refreshButton.setAnimation(animation);
            refreshButton.startAnimation(animation);
        }
    }

    private void hideStateAndStopAnimation() {
        // A banner shown by handleError stays only until the next fetch reply calls this.
        stateView.setVisibility(View.GONE);
        refreshButton.clearAnimation();
    }
}
