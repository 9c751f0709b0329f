/*
 * Shows a screen where the user types a six-character entry, fills a tips line from a prompt
 * request, and submits the entry for verification. Once the view exists, initViews configures the
 * TextInputView and then calls loadNameTips. loadNameTips shows loading while requestPrompt runs,
 * and on success writes a highlighted name into tipsView. When the input reports completion,
 * onInputComplete sends the full string under the key identity through verify. On every outcome it
 * hides loading before forwarding to verifyCallback or handling the error.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.DataCallback;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaUtil;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * showLoading, hideLoading, verify, requestPrompt, handleError, shouldShowErrorToast and
 * verifyCallback are not declared here, so they come from BaseFragment.
 */
public class CompleteIDCardFragment extends BaseFragment {
    /**
     * Checked at the start of the lifecycle and helper methods below. When PatchProxy.isSupport
     * reports a replacement for that method, accessDispatch runs it and the method returns without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until initViews binds it. The completion, error and clear paths all use it after that.
     */
    private TextInputView idInputView;
    /**
     * Bound in initViews and null-checked before loadNameTips' success callback writes to it.
     */
    private BaseTextView tipsView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0e7c0ccc54fecfb09cc021eb365876ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0e7c0ccc54fecfb09cc021eb365876ef");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "083745087bd47782bba8645b4a8523df", 4611686018427387904L)) {
            // A dispatched replacement supplies the returned view, and the layout below is not
            // inflated.
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "083745087bd47782bba8645b4a8523df");
        }
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.yoda_fragment_complete_idcard_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9e21083f132432300ab26b6e6b0259fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9e21083f132432300ab26b6e6b0259fe");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has handled the view, so the lookups find the inflated
        // children.
        initViews(view);
    }

    private void initViews(View parentView) {
        if (PatchProxy.isSupport(new Object[]{parentView}, this, changeQuickRedirect, false, "14669df0194fe7993dbe11b07e64aa8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parentView}, this, changeQuickRedirect, false, "14669df0194fe7993dbe11b07e64aa8d");
            return;
        }
        tipsView = parentView.findViewById(R.id.tv_complete_id_tips);
        idInputView = parentView.findViewById(R.id.text_input_enter_id);
        // Each setter returns an object the next call chains on. Sizes go through YodaUtil.dpToPx,
        // so item width, spacing and text size are given in dp. The text-changed and done
        // listeners are attached to what apply() returns.
        idInputView.setBorderColor(Color.parseColor("#999999"))
                .setInputTextColor(Color.parseColor("#000000"))
                .setBorderWidth(YodaUtil.dpToPx(0.5f))
                .setItemSpacing(YodaUtil.dpToPx(11.0f))
                .setItemWidth(YodaUtil.dpToPx(37.0f))
                .setInputTextSize(YodaUtil.dpToPx(27.0f))
                .setInputMode(1)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                .setOnCompleteListener(isComplete -> onInputComplete(isComplete))
                .setAutoShowKeyboard(true)
                .apply()
                .setOnTextChangedListener(inputStr -> recordInput(inputStr))
                .setOnDoneListener(() -> logKeyEnter());

        // Sets the input to six characters, and onInputComplete reads the full string from these
        // cells.
        idInputView.setInputLength(6);

        // Called last, so tipsView is already bound when the prompt result arrives.
        loadNameTips();
    }

    private void recordInput(String inputStr) {
        if (PatchProxy.isSupport(new Object[]{inputStr}, this, changeQuickRedirect, false, "ad2b39b04633ec6665b590615149cebe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{inputStr}, this, changeQuickRedirect, false, "ad2b39b04633ec6665b590615149cebe");
            return;
        }
        // Passes every text change, together with the input view, to BehaviorRecorder.
        BehaviorRecorder.record(idInputView, inputStr);
    }

    private void onInputComplete(Boolean isComplete) {
        if (PatchProxy.isSupport(new Object[]{isComplete}, this, changeQuickRedirect, false, "48a87ffa304d56725347ba524e27f004", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isComplete}, this, changeQuickRedirect, false, "48a87ffa304d56725347ba524e27f004");
            return;
        }
        // A false completion flag does nothing, so only a finished entry is submitted.
        if (isComplete) {
            //埋点 输入完成，点击下一步
            Statistics.getChannel("techportal").writeModelClick(AppUtil.generatePageInfoKey(this), "b_techportal_yz44ewby_mc", null, "c_techportal_ncwddppu");
            //提交校验
            showLoading();
            Log.d("tracelog", "inputComplete: ");
            // Focus is cleared before the string is read and sent.
            idInputView.clearFocus();
            String fullStr = idInputView.getFullStr();
            HashMap<String, String> yodaParams = new HashMap<>();
            // The whole entry is the only parameter sent, under the key identity.
            yodaParams.put("identity", fullStr);
            verify(yodaParams, new VerifyCallback() {
                @Override
                public void onNextAction(String requestCode, int riskLevel, @Nullable Bundle payload) {
                    // Every callback hides progress before forwarding. With no verifyCallback
                    // set, hiding progress is the only visible result.
                    hideLoading();
                    if (verifyCallback != null) {
                        verifyCallback.onNextAction(requestCode, riskLevel, payload);
                    }
                }

                @Override
                public void onAlternateAction(String requestCode, int riskLevel, @Nullable Bundle payload) {
                    hideLoading();
                    if (verifyCallback != null) {
                        verifyCallback.onAlternateAction(requestCode, riskLevel, payload);
                    }
                }

                @Override
                public void onYodaResponse(String requestCode, String data) {
                    hideLoading();
                    if (verifyCallback != null) {
                        verifyCallback.onYodaResponse(requestCode, data);
                    }
                }

                @Override
                public void onCancel(String requestCode) {
                    hideLoading();
                    if (verifyCallback != null) {
                        verifyCallback.onCancel(requestCode);
                    }
                }

                @Override
                public void onError(String requestCode, Error error) {
                    hideLoading();
                    // When a toast is shown, the input is also put into its error state.
                    if (shouldShowErrorToast(requestCode, error)) {
                        YodaUtil.showToast(getActivity(), error.message);
                        idInputView.onInputError();
                    }
                    // handleError receives true here and false in loadNameTips. If it returns
                    // false, the input is marked as an error, which can happen in addition to the
                    // toast case above.
                    if (!handleError(requestCode, error, true)) {
                        idInputView.onInputError();
                    }
                }
            });
        }
    }

    /**
     * Static with no instance state, so the patch check passes null as the target and true as the
     * static flag.
     */
    private static void logKeyEnter() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "65ea9a944d1eacec1a558e553095a6b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "65ea9a944d1eacec1a558e553095a6b2");
            return;
        }
        Log.d("tracelog","keyEnter: ");
    }

    private void loadNameTips() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25968d8485453914e70accc0ea3f4662", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25968d8485453914e70accc0ea3f4662");
            return;
        }
        // Loading stays visible until one of the two callbacks below hides it.
        showLoading();
        requestPrompt(null, new DataCallback<YodaResult>() {
            @Override
            public void onSuccess(String requestCode, @NonNull YodaResult data) {
                hideLoading();
                try {
                    // Expects data.data to map "prompt" to a map whose "name" is a String. A wrong
                    // type throws ClassCastException, and the catch below leaves the tips view
                    // unchanged.
                    Map<String, Object> prompt = (Map<String, Object>) data.data.get("prompt");
                    if (prompt != null) {
                        String name = (String) prompt.get("name");
                        // A missing or empty name leaves the tips view unchanged.
                        if (!TextUtils.isEmpty(name)) {
                            String tipsFormat = YodaUtil.getString(R.string.yoda_complete_id_verify_tips);
                            // The name is substituted into the format string from the string
                            // resource.
                            String text = String.format(tipsFormat, name);
                            SpannableStringBuilder builder = new SpannableStringBuilder(text);
                            // highlight the name inside the tips
                            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                            // The colored range starts at index 5 and ends at 5 plus the name
                            // length plus 2. For a three-character name, 5 + 3 + 2 gives 10, so
                            // indices 5 to 9 turn red. If the formatted text is shorter than that
                            // end index, setSpan throws, and the catch below leaves the tips view
                            // unchanged.
                            builder.setSpan(span, 5, 5 + name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (tipsView != null) {
                                tipsView.setText(builder);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String requestCode, @NonNull Error error) {
                hideLoading();
                // Passes false, while the submit path passes true.
                handleError(requestCode, error, false);
            }
        });
    }

    @Override
    public void onInputEnabledChanged(boolean inputEnabled) {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92f92cc03778727f9c46f771a64c1bb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92f92cc03778727f9c46f771a64c1bb9");
            return;
        }
        // Clears the entered text whenever this is called, whatever the value of inputEnabled.
        idInputView.clearText();
    }

    @Override
    public void onUserVisibilityChanged(boolean userVisible) {
        //do nothing
    }

    @Override
    public int getType() {
        // Fixed type value reported by this fragment.
        return 110;
    }

    @Override
    public String getPageId() {
        // The same page key is passed to the click event logged in onInputComplete.
        return "c_techportal_ncwddppu";
    }

    @Override
    public int getFragmentType() {
        return 0;
    }
}
