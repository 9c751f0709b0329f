package com.meituan.android.yoda;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.fragment.CompleteBirthdayFragment;
import com.meituan.android.yoda.fragment.CompleteIDCardFragment;
import com.meituan.android.yoda.fragment.CompleteNameFragment;
import com.meituan.android.yoda.fragment.CompletePhoneFragment;
import com.meituan.android.yoda.fragment.NewImgSelectionVerifyFragment;
import com.meituan.android.yoda.fragment.NineDiagramDialogFragment;
import com.meituan.android.yoda.fragment.SliderDialogFragment;
import com.meituan.android.yoda.data.ResultHolder;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.interfaces.DataCallback;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The verification screen: asks the server which verifications the request code needs, shows the
 * page of the first (by its confirm type), moves to a further or another one when asked, and at
 * the end tells the {@link YodaVerifier}'s listener: passed with the response code, cancelled, or
 * failed.
 */
public class YodaConfirmActivity extends AppCompatActivity implements VerifyCallback {

    /** Confirm types of the identity completion pages. */
    public static final int TYPE_COMPLETE_PHONE = 87;
    public static final int TYPE_COMPLETE_BIRTHDAY = 89;
    public static final int TYPE_COMPLETE_NAME = 100;
    public static final int TYPE_COMPLETE_ID_CARD = 110;
    /** Confirm type of the slider captcha. */
    public static final int TYPE_SLIDER = 71;
    /** Confirm type of the gesture captcha traced on a shuffled image. */
    public static final int TYPE_NINE_DIAGRAM = 103;
    /** Confirm type of the captcha that asks to tap the matching images. */
    public static final int TYPE_IMAGE_SELECTION = 130;

    private String requestCode;
    private YodaResponseListener listener;
    private final List<Integer> types = new ArrayList<>();
    private int currentType = -1;
    private boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(YodaVerifier.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        YodaUtil.init(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.yoda_confirm_container);
        setContentView(container);
        String title = getIntent().getStringExtra(YodaVerifier.EXTRA_PAGE_TITLE);
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.yoda_verify_title) : title);
        requestCode = getIntent().getStringExtra(YodaVerifier.EXTRA_REQUEST_CODE);
        listener = YodaVerifier.takeListener(requestCode);
        if (savedInstanceState == null) {
            loadPage();
        }
    }

    private void loadPage() {
        NetworkClient.getInstance().requestPage(requestCode, new DataCallback<YodaResult>() {
            @Override
            public void onSuccess(String code, YodaResult data) {
                if (data.status != 1 || data.data == null) {
                    YodaConfirmActivity.this.onError(code, data.error != null ? data.error
                            : new Error(Error.CODE_NETWORK, getString(R.string.yoda_error_net)));
                    return;
                }
                Object list = data.data.get("types");
                if (list instanceof List) {
                    for (Object type : (List<?>) list) {
                        if (type instanceof Number) {
                            types.add(((Number) type).intValue());
                        }
                    }
                }
                if (types.isEmpty() || !showPage(types.get(0))) {
                    YodaConfirmActivity.this.onError(code, new Error(Error.CODE_NETWORK, getString(R.string.yoda_error_net)));
                }
            }

            @Override
            public void onError(String code, Error error) {
                YodaUtil.showToast(YodaConfirmActivity.this, R.string.yoda_error_net);
                YodaConfirmActivity.this.onError(code, error);
            }
        });
    }

    /**
     * Runs the verification the server asked for next, under a new request code: its pages are
     * loaded afresh; the caller's listener stays.
     */
    public void switchRequest(String newRequestCode) {
        requestCode = newRequestCode;
        types.clear();
        loadPage();
    }

    private Bundle pageArguments() {
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        ResultHolder holder = YodaDataStore.get(requestCode);
        if (holder != null && holder.result != null && holder.result.data != null && holder.result.data.get("action") != null) {
            args.putString("action", String.valueOf(holder.result.data.get("action")));
        }
        return args;
    }

    /** Shows the page of the confirm type; false when this screen has no page for it. */
    private boolean showPage(int type) {
        if (type == TYPE_SLIDER) {
            SliderDialogFragment dialog = SliderDialogFragment.newInstance(requestCode, this, null);
            dialog.setArguments(pageArguments());
            currentType = type;
            dialog.show(getSupportFragmentManager(), "yoda_slider");
            return true;
        }
        if (type == TYPE_NINE_DIAGRAM) {
            NineDiagramDialogFragment dialog = NineDiagramDialogFragment.newInstance(requestCode, this, null);
            dialog.setArguments(pageArguments());
            currentType = type;
            dialog.show(getSupportFragmentManager(), "yoda_ninediagram");
            return true;
        }
        if (type == TYPE_IMAGE_SELECTION) {
            NewImgSelectionVerifyFragment dialog = NewImgSelectionVerifyFragment.newInstance(requestCode, this, null);
            dialog.setArguments(pageArguments());
            currentType = type;
            dialog.show(getSupportFragmentManager(), "yoda_img_selection");
            return true;
        }
        BaseFragment fragment;
        switch (type) {
            case TYPE_COMPLETE_NAME:
                fragment = new CompleteNameFragment();
                break;
            case TYPE_COMPLETE_ID_CARD:
                fragment = new CompleteIDCardFragment();
                break;
            case TYPE_COMPLETE_PHONE:
                fragment = CompletePhoneFragment.newInstance(requestCode, this, null);
                break;
            case TYPE_COMPLETE_BIRTHDAY:
                fragment = new CompleteBirthdayFragment();
                break;
            default:
                return false;
        }
        fragment.setArguments(pageArguments());
        fragment.verifyCallback = this;
        currentType = type;
        getSupportFragmentManager().beginTransaction().replace(R.id.yoda_confirm_container, fragment).commitAllowingStateLoss();
        return true;
    }

    @Override
    public void onNextAction(String code, int action, Bundle param) {
        if (!showPage(action)) {
            onError(code, new Error(Error.CODE_NETWORK, getString(R.string.yoda_error_net)));
        }
    }

    @Override
    public void onAlternateAction(String code, int action, Bundle param) {
        int index = types.indexOf(currentType);
        for (int i = 1; i <= types.size(); i++) {
            int next = types.get((index + i) % types.size());
            if (next != currentType && showPage(next)) {
                return;
            }
        }
        YodaUtil.showToast(this, R.string.yoda_no_other_type);
    }

    @Override
    public void onCancel(String code) {
        if (!ended) {
            ended = true;
            if (listener != null) {
                listener.onCancel(requestCode);
            }
        }
        finish();
    }

    @Override
    public void onError(String code, Error error) {
        if (!ended) {
            ended = true;
            if (listener != null) {
                listener.onError(requestCode, error);
            }
        }
        finish();
    }

    @Override
    public void onYodaResponse(String code, String result) {
        if (!ended) {
            ended = true;
            if (listener != null) {
                listener.onSuccess(requestCode, result);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        onCancel(requestCode);
    }
}
