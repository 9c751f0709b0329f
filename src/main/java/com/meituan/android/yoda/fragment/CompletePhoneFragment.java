/*
 * Lets the user complete a mobile number that is partly masked, as one step of a verification
 * flow. When the view is created it asks the server for a prompt, parses the prompt's mobile field
 * with Gson, and sets up the numeric input with the visible prefix, the visible suffix and the
 * count of hidden digits. The next button is enabled through the input's completion listener, and
 * the keyboard's done key reuses the button's click. Submitting sends the input's full string as
 * filledMobile through verify, then forwards the outcome to the VerifyCallback given to
 * newInstance. Most methods first ask PatchProxy whether a redirect is installed; if so, the call
 * goes to accessDispatch and the method's own body is skipped.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.interfaces.DataCallback;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.model.report.ErrorReporter;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.util.YodaUtil;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class CompletePhoneFragment extends BaseFragment {

    /**
     * Static hook passed to the PatchProxy checks in this class's own methods; each anonymous
     * class below declares a separate one for its methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextInputView phoneInput;
    private BaseButton nextButton;
    /**
     * Matches a run of one or more asterisks, so a mask of any width splits the number only once;
     * for example '138****5678' splits into '138' and '5678'.
     */
    private static final Pattern asteriskPattern = Pattern.compile("\\*+");

    /**
     * The request code goes into the arguments Bundle, and onCreate reads it back from there. The
     * two callbacks are set only on fields and are not put in the Bundle.
     */
    public static CompletePhoneFragment newInstance(String requestCode, VerifyCallback verifyCallback, Callback<Integer> callback) {
        if (PatchProxy.isSupport(new Object[]{requestCode, verifyCallback, callback}, null, changeQuickRedirect, true, "988ebe4bf3872107e969405f9a4a3f0a", 4611686018427387904L)) {
            return (CompletePhoneFragment) PatchProxy.accessDispatch(new Object[]{requestCode, verifyCallback, callback}, null, changeQuickRedirect, true, "988ebe4bf3872107e969405f9a4a3f0a");
        }
        CompletePhoneFragment fragment = new CompletePhoneFragment();
        fragment.verifyCallback = verifyCallback;
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentType() {
        return 0;
    }

    @Override
    public int getType() {
        return 87;
    }

    @Override
    public String getPageId() {
        return "c_03dwpoxt";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e184612516ae661726fb40b4538c6d7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e184612516ae661726fb40b4538c6d7b");
            return;
        }
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built by newInstance, since that is where the
        // arguments Bundle holding the request code is set.
        requestCode = getArguments().getString("request_code");
        // Android does not allow a nested fragment to be retained, so retaining is requested only
        // when the fragment has no parent fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "fadad2265ff5087f6c58ae6736fb5c8a", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "fadad2265ff5087f6c58ae6736fb5c8a");
        }
        return inflater.inflate(R.layout.yoda_fragment_completephone, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "b28bcb36fd76dd6c97804771b2d69e4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "b28bcb36fd76dd6c97804771b2d69e4d");
            return;
        }
        // initViews looks up the button and the input by id, so it needs the layout inflated in
        // onCreateView.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c9b04610283859c93d2cbedaae12200", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c9b04610283859c93d2cbedaae12200");
            return;
        }
        // The null checks cover a call that comes before initViews has looked up either view.
        if (nextButton != null) {
            nextButton.setOnClickListener(null);
        }
        if (phoneInput != null) {
            phoneInput.release();
        }
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7d58f656570f7058f6cfd756f29c128b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7d58f656570f7058f6cfd756f29c128b");
            return;
        }
        // Wires up the views and then fetches the prompt. The input's prefix, suffix and length
        // are set only later, by showMaskedMobile, once the prompt reply arrives.
        nextButton = (BaseButton) view.findViewById(R.id.yoda_cPhone_btn_next);
        setBid(nextButton, "b_2zo66yoa");
        nextButton.setOnClickListener(this::onNextClick);
        phoneInput = (TextInputView) view.findViewById(R.id.yoda_cp_textInputView);
        setBid(phoneInput, "b_7t9qb9in");
        // The completion listener drives the button's enabled state, the done key routes to
        // clickNext, and each text change goes to recordInput.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER)
                .setOnCompleteListener(this::setNextEnabled)
                .setAutoShowKeyboard(true)
                .setOnDoneListener(this::clickNext)
                .setOnTextChangedListener(this::recordInput);
        bindView(view, R.id.yoda_cp_choose_other_type, "b_eidl1in8", null);
        requestPrompt();
        // focusInput runs 200 ms after setup, by which point phoneInput has already been assigned
        // above.
        postDelayed(this::focusInput, 200L);
    }

    private void onNextClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "16ca0a53c7c7acd9db93df92e6d6c8fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "16ca0a53c7c7acd9db93df92e6d6c8fc");
            return;
        }
        // Both a tap on the button and the done key, through performClick in clickNext, reach this
        // point, so both submit the same way.
        submitPhone();
    }

    private void recordInput(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "4b1fd03cd28544ebeb126ed054246368", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "4b1fd03cd28544ebeb126ed054246368");
            return;
        }
        // Hands the input view and its current text to BehaviorRecorder on every text change.
        BehaviorRecorder.record(phoneInput, content);
    }

    private void setNextEnabled(Boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "1c489de3dd91948c7e4897d620432f7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "1c489de3dd91948c7e4897d620432f7b");
            return;
        }
        // Called by the input's completion listener with true or false. When the value is true,
        // focus also moves from the input to the button.
        setViewEnabled(nextButton, enabled);
        if (enabled) {
            nextButton.requestFocus();
        }
    }

    private void clickNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6a8c0045c568a525175eb9d75ac8ecb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6a8c0045c568a525175eb9d75ac8ecb");
            return;
        }
        // Going through performClick keeps the done key on the same listener as a tap; the
        // enabled check is made here, since performClick does not make it.
        if (nextButton.isEnabled()) {
            nextButton.performClick();
        }
    }

    private void focusInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1479466dea67edc3ac34fc855ca771b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1479466dea67edc3ac34fc855ca771b9");
            return;
        }
        // Runs from the delayed post in initViews, so it uses phoneInput as it stands when the
        // delay ends.
        phoneInput.requestFocus();
    }

    private void requestPrompt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d36eb1f1ba5ef50e232f5396d3fe3885", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d36eb1f1ba5ef50e232f5396d3fe3885");
            return;
        }
        // Passes null as the first argument and handles the reply in the callback below. Both
        // branches hide loading before doing anything else.
        requestPrompt(null, new DataCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String action, @NonNull YodaResult data) {
                if (PatchProxy.isSupport(new Object[]{action, data}, this, changeQuickRedirect, false, "89ab45530343b52c91b6d650fe34f5bd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{action, data}, this, changeQuickRedirect, false, "89ab45530343b52c91b6d650fe34f5bd");
                    return;
                }
                hideLoading();
                try {
                    // If the prompt key is missing, toString throws and the catch below takes
                    // over. parsePrompt returns null on bad JSON. Either case, and a prompt whose
                    // mobile is empty, falls through to the status check.
                    Prompt prompt = parsePrompt(data.data.get("prompt").toString());
                    if (prompt != null && !TextUtils.isEmpty(prompt.mobile)) {
                        showMaskedMobile(prompt.mobile);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no usable prompt, a status of 0 that carries an error object goes to
                // handleError with false. Any other reply, including a successful status with no
                // mobile, shows the network error toast.
                if (data.status == 0 && data.error != null) {
                    handleError(action, data.error, false);
                } else {
                    YodaUtil.showToast(getActivity(), R.string.yoda_error_net);
                }
            }

            @Override
            public void onError(String action, @NonNull com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{action, error}, this, changeQuickRedirect, false, "3d0909a771a7fdef00b38d436a25ed19", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{action, error}, this, changeQuickRedirect, false, "3d0909a771a7fdef00b38d436a25ed19");
                    return;
                }
                hideLoading();
                // Transport errors reach the same handleError call with false as the third
                // argument. submitPhone's error path passes true instead.
                handleError(action, error, false);
            }
        });
    }

    /**
     * Shows the masked mobile, in which '*' marks the digits that are still to be filled in.
     *
     * @param mobile the masked mobile (with '*' to mask), got from the server prompt
     */
    private void showMaskedMobile(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, false, "9418fb36a96100e57ff281501923b5a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, false, "9418fb36a96100e57ff281501923b5a9");
            return;
        }
        // Splitting on the asterisk runs leaves the visible parts around the gap. '138****5678'
        // gives ['138','5678'], so the prefix is 138, the suffix is 5678, and 11-3-4 = 4 digits
        // are to be entered. A leading mask such as '****5678' keeps a leading empty string,
        // giving ['', '5678']. That case also takes this branch, with an empty prefix and 8-0-4 =
        // 4. When there are more than two segments, only the first two are used.
        String[] segments = asteriskPattern.split(mobile);
        if (segments.length > 1) {
            phoneInput.setPrefix(segments[0])
                    .setSuffix(segments[1])
                    .setInputLength(mobile.length() - segments[0].length() - segments[1].length())
                    .build()
                    .refresh();
        } else if (segments.length > 0) {
            if (mobile.startsWith("*")) {
                phoneInput.setSuffix(segments[0])
                        .setInputLength(mobile.length() - segments[0].length())
                        .build()
                        .refresh();
            } else {
                // A trailing mask such as '138****' loses its trailing empty string in the split,
                // leaving ['138']. The prefix is then 138, and 7-3 = 4 digits are to be entered.
                phoneInput.setPrefix(segments[0])
                        .setInputLength(mobile.length() - segments[0].length())
                        .build()
                        .refresh();
            }
        }
    }

    /**
     * Submits the filled mobile number to the server.
     */
    private void submitPhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "294fa6664212f65bf7c63c93ccee892d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "294fa6664212f65bf7c63c93ccee892d");
            return;
        }
        // The button is disabled before the request goes out. Each callback below decides whether
        // to enable it again, and each one hides loading first.
        showLoading();
        setViewEnabled(nextButton, false);
        HashMap<String, String> params = new HashMap<>();
        // The single string the input builds is the only parameter sent, under the key
        // filledMobile.
        params.put("filledMobile", phoneInput.getFullStr());
        verify(params, new VerifyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNextAction(String key, int requestCode, Bundle bizResult) {
                if (PatchProxy.isSupport(new Object[]{key, new Integer(requestCode), bizResult}, this, changeQuickRedirect, false, "caadd142f71f259e386ef726e8106875", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{key, new Integer(requestCode), bizResult}, this, changeQuickRedirect, false, "caadd142f71f259e386ef726e8106875");
                    return;
                }
                // The next action is forwarded to the caller's callback, if one was given, before
                // the button is enabled again.
                hideLoading();
                if (verifyCallback != null) {
                    verifyCallback.onNextAction(key, requestCode, bizResult);
                }
                setViewEnabled(nextButton, true);
            }

            @Override
            public void onYodaResponse(String key, String biz) {
                if (PatchProxy.isSupport(new Object[]{key, biz}, this, changeQuickRedirect, false, "bd9ea60b63bf3086db62e19be0c5b027", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{key, biz}, this, changeQuickRedirect, false, "bd9ea60b63bf3086db62e19be0c5b027");
                    return;
                }
                // The response is forwarded without enabling the button again, so it stays
                // disabled after this outcome.
                hideLoading();
                if (verifyCallback != null) {
                    verifyCallback.onYodaResponse(key, biz);
                }
            }

            @Override
            public void onAlternateAction(String key, int requestCode, Bundle bizResult) {
                if (PatchProxy.isSupport(new Object[]{key, new Integer(requestCode), bizResult}, this, changeQuickRedirect, false, "f13fcc591818acb043c09ee55b2739df", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{key, new Integer(requestCode), bizResult}, this, changeQuickRedirect, false, "f13fcc591818acb043c09ee55b2739df");
                    return;
                }
                // The alternate action is handled like onNextAction: it is forwarded first, and
                // then the button is enabled again.
                hideLoading();
                if (verifyCallback != null) {
                    verifyCallback.onAlternateAction(key, requestCode, bizResult);
                }
                setViewEnabled(nextButton, true);
            }

            @Override
            public void onCancel(String key) {
                if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "ac7b78a653297f98287cef4096e4af82", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "ac7b78a653297f98287cef4096e4af82");
                    return;
                }
                // A cancel is not forwarded to verifyCallback. It only ends loading and lets the
                // user submit again.
                hideLoading();
                setViewEnabled(nextButton, true);
            }

            @Override
            public void onError(String key, com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{key, error}, this, changeQuickRedirect, false, "00426e8198167ec9f129643ca16ff45c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{key, error}, this, changeQuickRedirect, false, "00426e8198167ec9f129643ca16ff45c");
                    return;
                }
                hideLoading();
                // Here handleError is given true. The button is enabled again only when
                // handleError returns false; when it returns true, the button is left disabled.
                boolean isHandled = handleError(key, error, true);
                if (!isHandled) {
                    setViewEnabled(nextButton, true);
                }
            }
        });
    }

    private Prompt parsePrompt(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a211c890c7125823f53ddc5346415901", 4611686018427387904L)) {
            return (Prompt) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a211c890c7125823f53ddc5346415901");
        }
        // A parse failure is reported to ErrorReporter together with the raw prompt text, then
        // mapped to null. onSuccess treats that null the same as a prompt with no mobile.
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the Prompt type to Gson for
            // deserialisation.
            return gson.fromJson(data, new TypeToken<Prompt>() {
                public static ChangeQuickRedirect changeQuickRedirect;
            }.getType());
        } catch (Exception e) {
            ErrorReporter.getInstance().report(YodaUtil.getString(R.string.yodas_complete_phone_tips2), this, data);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "109dcae19adc2ee0cd02300894aa0cf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "109dcae19adc2ee0cd02300894aa0cf7");
            return;
        }
        // Only the start of loading has an effect here: it hides the keyboard. When loading ends,
        // nothing in this override shows the keyboard again.
        if (loading) {
            phoneInput.hideKeyboard();
        }
    }
}
