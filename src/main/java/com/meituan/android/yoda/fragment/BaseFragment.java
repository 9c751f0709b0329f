package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ErrorPolicy;
import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.interfaces.DataCallback;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.model.PageInfoHolder;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the verification pages shown in the verification screen: holds the request code, asks
 * the server for the page's data and sends the user's answer, and hands the outcome to the
 * screen's {@link VerifyCallback}.
 */
public abstract class BaseFragment extends Fragment {

    protected String requestCode;
    /** The verification screen, told of the outcome of this page. */
    public VerifyCallback verifyCallback;
    /** Told of the page's confirm type once its verification passed, when set. */
    public Callback<Integer> callback;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The confirm type of this page, as the server names the verification. */
    public abstract int getType();

    /** The page id (cid) of this page for statistics. */
    public abstract String getPageId();

    public abstract int getFragmentType();

    /** Input is enabled again (true) after a wrong answer, or disabled (false). */
    public void onInputEnabledChanged(boolean inputEnabled) {
    }

    public void onUserVisibilityChanged(boolean userVisible) {
    }

    /** Loading started (true) or ended (false). */
    public void setLoading(boolean loading) {
    }

    /** Drops the views' listeners when the view goes. */
    public void releaseViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (requestCode == null && getArguments() != null) {
            requestCode = getArguments().getString("request_code");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onUserVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        releaseViews();
        super.onDestroyView();
    }

    /** Files the view's statistics event id (bid) with this page's info. */
    protected void setBid(View view, String bid) {
        if (view instanceof PageInfoHolder.PageInfo) {
            ((PageInfoHolder.PageInfo) view).setBid(bid).setPageCid(getPageId()).setConfirmType(getType())
                    .setRequestCode(requestCode);
        }
    }

    /**
     * Binds the "choose another way" view: a click runs {@code before}, if any, then asks the
     * screen for another verification.
     */
    protected void bindView(View root, int id, String bid, final View.OnClickListener before) {
        View view = root.findViewById(id);
        if (view == null) {
            return;
        }
        setBid(view, bid);
        view.setOnClickListener(v -> {
            if (before != null) {
                before.onClick(v);
            }
            if (verifyCallback != null) {
                verifyCallback.onAlternateAction(requestCode, getType(), null);
            }
        });
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    protected void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    protected void showLoading() {
        setLoading(true);
    }

    protected void hideLoading() {
        setLoading(false);
    }

    /** Asks the server for this page's data (its prompt); the callback hides the loading. */
    protected void requestPrompt(Map<String, String> params, DataCallback<YodaResult> dataCallback) {
        showLoading();
        NetworkClient.getInstance().requestInfo(this, getType(), null, requestCode, params, null, dataCallback);
    }

    /**
     * Sends the user's answer. A passed verification gives the response code, a further one the
     * type to show next; a refused one the server's error.
     */
    protected void verify(HashMap<String, String> params, final VerifyCallback verifyResult) {
        NetworkClient.getInstance().verify(this, getType(), null, requestCode, params, null, new DataCallback<YodaResult>() {
            @Override
            public void onSuccess(String code, YodaResult data) {
                if (data.status == 1 && data.data != null && data.data.get("response_code") != null) {
                    verifyResult.onYodaResponse(code, String.valueOf(data.data.get("response_code")));
                } else if (data.status == 1 && data.data != null && data.data.get("next_type") instanceof Number) {
                    verifyResult.onNextAction(code, ((Number) data.data.get("next_type")).intValue(), null);
                } else {
                    verifyResult.onError(code, data.error != null ? data.error
                            : new Error(Error.CODE_NETWORK, YodaUtil.getString(R.string.yoda_error_net)));
                }
            }

            @Override
            public void onError(String code, Error error) {
                verifyResult.onError(code, error);
            }
        });
    }

    /** True when the error ends this verification: no more tries with this request code. */
    protected static boolean isTerminal(Error error) {
        return error != null && ErrorPolicy.shouldClose(error.code);
    }

    /** True when the error carries its own message for the user and the user may try again. */
    protected boolean shouldShowErrorToast(String code, Error error) {
        return error != null && !ErrorPolicy.isNetworkError(error) && !isTerminal(error) && error.message != null;
    }

    /**
     * Shows the error. An error that ends the verification goes to the screen and returns true;
     * any other returns false, and after a refused answer ({@code fromVerify}) input is enabled
     * again for another try.
     */
    protected boolean handleError(String code, Error error, boolean fromVerify) {
        if (error == null) {
            return false;
        }
        if (ErrorPolicy.isNetworkError(error) || error.message == null) {
            YodaUtil.showToast(getActivity(), R.string.yoda_error_net);
        } else {
            YodaUtil.showToast(getActivity(), error.message);
        }
        if (isTerminal(error)) {
            if (verifyCallback != null) {
                verifyCallback.onError(code, error);
            }
            return true;
        }
        if (fromVerify) {
            onInputEnabledChanged(true);
        }
        return false;
    }
}
