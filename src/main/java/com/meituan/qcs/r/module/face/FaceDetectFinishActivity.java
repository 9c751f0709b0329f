/*
 * Shows the outcome of a face check and decides where the user goes next. A caller starts it
 * through launch, which packs the result code, try counts, check type and two URLs into intent
 * extras. onCreate reads them back in readIntent, then bindResultViews picks the image, text,
 * button label and count warning for the result. When a retry result arrives with no tries left,
 * bindResultViews rewrites resultType to the exhausted code, so the button click in navigateNext,
 * which branches on type and then on resultType, takes the exhausted path. Each guarded method
 * first offers the call to PatchProxy and skips its own body when that reports support.
 */
package com.meituan.qcs.r.module.face;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.ActionBarConfig;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.face.api.IFaceFunctionProvider;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FaceDetectFinishActivity extends BaseActivity {
    /**
     * Static hook read by each PatchProxy guard in this class before the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = FaceDetectFinishActivity.class.getSimpleName();

    /**
     * Intent extra keys: launch writes them and readIntent reads them back, so a key changed in
     * one place must change in both.
     */
    public static final String EXTRA_RESULT = "extra_result";
    public static final String EXTRA_APPEAL_URL = "extra_appeal_url";

    public static final String EXTRA_TEMP_CHECK_URL = "extra_temp_check_url";

    public static final String EXTRA_TYPE = "extra_type";

    public static final String EXTRA_TIMES_ALL = "extra_times_all";
    public static final String EXTRA_TIMES_REST = "extra_times_rest";

    /**
     * Result codes carried in EXTRA_RESULT. Any value other than 1 or 2 is handled like
     * RESULT_FAIL_BY_TIMES by bindResultViews and finishWithResult.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_RETRY = 2;
    public static final int RESULT_FAIL_BY_TIMES = 3;
    /**
     * Fallbacks readIntent uses when the extras are absent: 3 tries in all and 2 left, the state
     * after one failed try.
     */
    public static final int DEFAULT_TIMES_ALL = 3;
    public static final int DEFAULT_TIMES_REST = DEFAULT_TIMES_ALL - 1;

    private ImageView resultImage;
    private TextView resultText;
    private ViewGroup issueWrapper;
    private Button actionButton;
    private TextView timesWarnText;

    /**
     * Starts as the received code, but bindResultViews may rewrite it to 3; the click handlers
     * read the rewritten value.
     */
    private int resultType;
    /**
     * Any value other than 1 or 2 gets the spot-check labels, yet leaves navigateNext doing
     * nothing on click.
     */
    private int type = 1;   // 1/2

    private String appealUrl;
    private String tempCheckUrl;

    /**
     * A value of 0 or below hides the matching count text, and a timesRest of exactly 0 turns a
     * retry into the exhausted screen.
     */
    private int timesAll, timesRest;

    /**
     * The short form the liveness screen calls: a face check (type 1). Nothing counts its tries, so
     * no count is shown.
     */
    public static void launch(Activity context, int result, String appealUrl) {
        launch(context, result, appealUrl, -1, -1, 1, null);
    }

    /**
     * Note the parameter order, timesRest before timesAll; each still lands under its own key. A
     * null tempCheckUrl is stored as is and later treated like an empty one, so a successful spot
     * check just closes.
     */
    public static void launch(Activity context, int result, String appealUrl, int timesRest, int timesAll, int type, String tempCheckUrl) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(result), appealUrl, new Integer(timesRest), new Integer(timesAll), new Integer(type), tempCheckUrl}, null, changeQuickRedirect, true, "073ed867176803c7e98fc08a5abc9c15", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(result), appealUrl, new Integer(timesRest), new Integer(timesAll), new Integer(type), tempCheckUrl}, null, changeQuickRedirect, true, "073ed867176803c7e98fc08a5abc9c15", new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, FaceDetectFinishActivity.class);
        intent.putExtra(EXTRA_RESULT, result);
        intent.putExtra(EXTRA_APPEAL_URL, appealUrl);
        intent.putExtra(EXTRA_TIMES_ALL, timesAll);
        intent.putExtra(EXTRA_TIMES_REST, timesRest);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TEMP_CHECK_URL, tempCheckUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8bb83ba0023fd28dffd169b7085d6dd4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8bb83ba0023fd28dffd169b7085d6dd4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // setContentView must run before bindResultViews looks up views, and readIntent must run
        // before binding, since binding branches on the values it loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_activity_detect_finish);
        readIntent();
        bindResultViews();
    }

    @Override
    public final void configureTitleBar(ActionBarConfig actionBar) {
        if (PatchProxy.isSupport(new Object[]{actionBar}, this, changeQuickRedirect, false, "490bb5a66fa7ac71153ff3c709df891f", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBar}, this, changeQuickRedirect, false, "490bb5a66fa7ac71153ff3c709df891f", new Class[]{ActionBarConfig.class}, Void.TYPE);
            return;
        }
        // Adds a back button and the finish title on top of whatever the base class sets.
        super.configureTitleBar(actionBar);
        actionBar.setBackVisible(true)
            .setTitle(R.string.face_detect_finish_title);
    }

    private void bindResultViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68061c03da1afee45f3150b7c9632cbe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68061c03da1afee45f3150b7c9632cbe", new Class[0], Void.TYPE);
            return;
        }
        resultImage = findViewById(R.id.iv_face_detect_result);
        resultText = findViewById(R.id.tv_face_detect_result);
        issueWrapper = findViewById(R.id.face_detect_issue_wrapper);
        actionButton = findViewById(R.id.btn_face_detect_result);
        timesWarnText = findViewById(R.id.tv_face_detect_times_warn);

        // Success hides the issue area and never touches the count text, so its layout default
        // stands.
        if (resultType == RESULT_SUCCESS) {
            resultImage.setImageResource(R.drawable.face_img_detect_success);
            resultText.setText(R.string.face_detect_result_success);
            issueWrapper.setVisibility(View.GONE);
            if (isNormalType()) {
                Logger.log(TAG, "普通人脸检测");
                Sniffer.getInstance().reportNormal("qcs_r", "face_check_process", "普通人脸检测");
                actionButton.setText(R.string.face_detect_result_button_success);
            } else {
                Logger.log(TAG, "突击临检");
                Sniffer.getInstance().reportNormal("qcs_r", "face_check_process", "突击临检");
                actionButton.setText(R.string.face_detect_result_button_success_temp);
            }
        } else if (resultType == RESULT_RETRY) {
            // Example: result 2 with timesRest 0 shows the exhausted screen and sets resultType to
            // 3, so a click in a normal check opens appealUrl instead of restarting the liveness
            // screen.
            if (timesRest == 0) {
                showTimesExhausted();
                Logger.log(TAG, "剩余次数为0");
                Sniffer.getInstance().reportAbnormal("qcs_r", "face_check_process", "剩余次数为0");
                resultType = 3;
            } else {
                Logger.log(TAG, "重新识别");
                Sniffer.getInstance().reportNormal("qcs_r", "face_check_process", "重新识别");
                resultImage.setImageResource(R.drawable.face_img_detect_fail);
                resultText.setText(R.string.face_detect_result_fail);
                issueWrapper.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.face_detect_result_button_redetect);

                // Only a positive count shows the warning; the -1 from the short launch keeps it
                // hidden, though the text is still set.
                timesWarnText.setVisibility(timesRest > 0 ? View.VISIBLE : View.GONE);
                timesWarnText.setText(buildTimesWarning());
            }
        } else {
            // Reached for RESULT_FAIL_BY_TIMES and for any unknown code, including the default
            // used when EXTRA_RESULT is absent.
            showTimesExhausted();
            Logger.log(TAG, "识别失败");
            Sniffer.getInstance().reportAbnormal("qcs_r", "face_check_process", "识别失败");
        }

        // The listener reads resultType at click time, so it sees the rewrite made in the retry
        // branch above.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateNext(FaceDetectFinishActivity.this);
            }
        });
    }

    /**
     * Static, but it acts on the passed activity, which is also the target handed to the
     * PatchProxy guard. With a type other than 1 or 2 neither branch runs, and the click has no
     * effect.
     */
    private static void navigateNext(FaceDetectFinishActivity context) {
        if (PatchProxy.isSupport(new Object[0], context, changeQuickRedirect, false, "4d43ed481cf9eefa4974c3b810a54d22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], context, changeQuickRedirect, false, "4d43ed481cf9eefa4974c3b810a54d22", new Class[0], Void.TYPE);
            return;
        }
        if (context.isNormalType()) {
            context.finishWithResult();
        } else if (context.isTempType()) {
            context.openTempCheckOrFinish();
        }
    }

    /**
     * Same type dispatch as navigateNext, run on this instance.
     */
    private void navigateOnExit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d43ed481cf9eefa4974c3b810a54d22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d43ed481cf9eefa4974c3b810a54d22", new Class[0], Void.TYPE);
            return;
        }
        if (isNormalType()) {
            finishWithResult();
        } else if (isTempType()) {
            openTempCheckOrFinish();
        }
    }

    /**
     * Path for normal checks. Success just closes, retry opens LivenessActivity before closing so
     * the user lands on a fresh check, and anything else opens appealUrl and closes.
     */
    private void finishWithResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7a40525924c3b050ea3c3fe1e6d5288", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7a40525924c3b050ea3c3fe1e6d5288", new Class[0], Void.TYPE);
            return;
        }
        if (resultType == RESULT_SUCCESS) {
            finish();
        } else if (resultType == RESULT_RETRY) {
            LivenessActivity.start(this);
            finish();
        } else {    // RESULT_FAIL , 打开一个activity跳转到服务器url
            openWebView(this, appealUrl);
            finish();
        }
    }


    /**
     * Path for spot checks. Success opens tempCheckUrl and leaves this screen open beneath it, or
     * closes when the URL is null or empty. Retry restarts LivenessActivity and closes, and the
     * exhausted case only closes, with no appeal page.
     */
    private void openTempCheckOrFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a7edf0b9b0fd033810ee164cc184d85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a7edf0b9b0fd033810ee164cc184d85", new Class[0], Void.TYPE);
            return;
        }
        if (resultType == RESULT_SUCCESS) {
            if (!TextUtils.isEmpty(tempCheckUrl)) {
                openWebView(this, tempCheckUrl);
            } else {
                finish();
            }
        } else {
            if (resultType == RESULT_RETRY) {
                LivenessActivity.start(this);
            }
            finish();
        }
    }




    private void openWebView(Activity context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, "a7077aa01302439c191dbf1c164ead28", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, this, changeQuickRedirect, false, "a7077aa01302439c191dbf1c164ead28", new Class[]{Activity.class, String.class}, Void.TYPE);
            return;
        }
        // Both services come from ServiceLocator. If either is missing, the URL is only logged and
        // no page opens, while callers such as finishWithResult still finish.
        IWebViewService webViewService = ServiceLocator.getService(IWebViewService.class);
        IFaceFunctionProvider faceFunctionProvider = ServiceLocator.getService(IFaceFunctionProvider.class);
        if (webViewService == null || faceFunctionProvider == null) {
            Logger.log(TAG, "jump to web view failed " + url);
        }else {
            // The url is appended directly to the provider's prefix, with no separator added.
            webViewService.openUrl(context, faceFunctionProvider.getUrlPrefix() + url);
        }
    }

    // 1为普通人脸检测，2为突击临检
    private boolean isNormalType() {
        return this.type == 1;
    }

    private boolean isTempType() {
        return this.type == 2;
    }

    /**
     * Shared by the retry-with-none-left case and the failed case. The count text shows only when
     * timesAll is positive; for example, timesAll 3 formats face_detect_times_all_failed with 3.
     */
    private void showTimesExhausted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f807116eb7e6206c13be46ee9fa10df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f807116eb7e6206c13be46ee9fa10df", new Class[0], Void.TYPE);
            return;
        }
        resultImage.setImageResource(R.drawable.face_img_detect_fail_by_times);
        resultText.setText(R.string.face_detect_result_fail_by_times);
        if (isNormalType()) {
            actionButton.setText(R.string.face_detect_result_button_fail);
        } else {
            actionButton.setText(R.string.face_detect_result_button_fail_temp);
        }
        issueWrapper.setVisibility(View.GONE);
        if (timesAll > 0) {
            timesWarnText.setVisibility(View.VISIBLE);
            timesWarnText.setText(getTimesFailedText());
        } else {
            timesWarnText.setVisibility(View.GONE);
        }
    }

    private SpannableString buildTimesWarning() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "943eb1b66d2e6c65e69bf4c25418224c", 4611686018427387904L, new Class[0], SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "943eb1b66d2e6c65e69bf4c25418224c", new Class[0], SpannableString.class);
        }
        // The remaining count is formatted into the string resource, so the visible number follows
        // timesRest.
        String warn = getString(R.string.face_detect_times_warn, timesRest);
        SpannableString ss = new SpannableString(warn);
        // Both spans cover exactly one character, index 3 of the formatted text. The resource must
        // keep the character to highlight at that index and be at least 4 characters long, or
        // setSpan throws.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.faceDetectTextOrange)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private String getTimesFailedText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7fee3c3ac3358c205aed327280df5be", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7fee3c3ac3358c205aed327280df5be", new Class[0], String.class);
        }
        // With the default extras this formats 3 into the resource.
        return getString(R.string.face_detect_times_all_failed, timesAll);
    }

    private void readIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6e64639ae853d5642c31da9019c965d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6e64639ae853d5642c31da9019c965d", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        // Without an intent every field keeps its Java default: resultType 0, which binds as the
        // exhausted case, timesAll 0, which hides the count, and type 1 from its initializer.
        if (intent != null) {
            // A missing result counts as exhausted rather than as success.
            resultType = intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL_BY_TIMES);
            appealUrl = intent.getStringExtra(EXTRA_APPEAL_URL);
            timesAll = intent.getIntExtra(EXTRA_TIMES_ALL, DEFAULT_TIMES_ALL);
            timesRest = intent.getIntExtra(EXTRA_TIMES_REST, DEFAULT_TIMES_REST);
            type = intent.getIntExtra(EXTRA_TYPE, 1);
            tempCheckUrl = intent.getStringExtra(EXTRA_TEMP_CHECK_URL);
        }
    }
}
