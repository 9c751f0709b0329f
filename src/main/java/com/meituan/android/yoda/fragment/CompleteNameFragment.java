/*
 * Shows the step where the user completes a partly masked name, then submits it for verification.
 * onCreate stores the request code, onCreateView inflates the layout, and onViewCreated calls
 * initViews. initViews assigns the three view fields, wires their listeners, starts the prompt
 * request and queues a focus call. The prompt's masked name is split by maskName into a fixed
 * prefix and suffix, so the user types only the hidden middle. submitName sends the full string
 * through verify and passes each outcome on to verifyCallback, re-enabling the next button in most
 * branches.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.DataCallback;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.model.report.ErrorReporter;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaUtil;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextSuccessInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 完善姓名。
 */
public final class CompleteNameFragment extends BaseFragment {
    /**
     * Read by the PatchProxy check at the top of most methods; when that check reports support,
     * the call is dispatched through PatchProxy and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One or more asterisks in a row count as a single separator, so "A**B" splits into "A" and
     * "B" however long the mask is.
     */
    private static final Pattern nameMaskPattern = Pattern.compile("\\*+");
    /**
     * Assigned in initViews and null before the view exists, which is why releaseViews checks for
     * null before using it.
     */
    private BaseButton nextButton;
    private TextSuccessInputView nameInput;
    private TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e39d335074462c33a79302827d6109be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e39d335074462c33a79302827d6109be");
            return;
        }
        super.onCreate(savedInstanceState);
        // Copies the request_code argument into the inherited requestCode field, so the fragment
        // must be created with an arguments bundle holding it.
        requestCode = getArguments().getString("request_code");
        // Android rejects setRetainInstance on a fragment nested in another fragment, so only a
        // top-level instance is retained across configuration changes.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4f9fd81880f8a5f8f43c8ced7833e34f", 4611686018427387904L)) {
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4f9fd81880f8a5f8f43c8ced7833e34f");
        } else {
            // Passing false leaves attaching the inflated view to the container, which adds it to
            // the hierarchy itself.
            return inflater.inflate(R.layout.yoda_fragment_completename, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c088fecffbda2e65771912108222cb3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c088fecffbda2e65771912108222cb3d");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8a39d917e13f2b072979254f13d8abfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8a39d917e13f2b072979254f13d8abfc");
            return;
        }
        nextButton = (BaseButton) view.findViewById(R.id.yoda_cName_btn_next);
        setBid(nextButton, "b_2zo66yoa");
        // A tap on the next button goes through onNextClick to submitName.
        nextButton.setOnClickListener(this::onNextClick);
        nameInput = (TextSuccessInputView) view.findViewById(R.id.yoda_cn_textSuccessInputView);
        setBid(nameInput, "b_7t9qb9in");
        // The completion listener turns the next button on or off, every text change is recorded,
        // and the keyboard's done action goes to clickNextButton. That method submits only while
        // the button is enabled.
        nameInput.setInputMode(1)
                .setEditable(true)
                .setOnCompleteListener(this::setNextEnabled)
                .setOnTextChangedListener(this::recordInput)
                .setOnDoneListener(this::clickNextButton);
        this.bindView(view, R.id.yoda_cn_choose_other_type, "b_eidl1in8", null);
        messageView = (TextView) view.findViewById(R.id.yoda_cn_textView2);
        // The prompt arrives asynchronously; until maskName runs, the input has no prefix, suffix
        // or length set from the server.
        loadPrompt();
        // Runs after nameInput has been assigned above, so focusNameInput can call it without a
        // null check.
        postDelayed(this::focusNameInput, 200L);
    }

    private void onNextClick(View v){
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c5fce7a40c8c297952f623497326be84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c5fce7a40c8c297952f623497326be84");
            return;
        }
        submitName();
    }

    private void recordInput(String input){
        if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, "b25edf947f1d839986ba018273bb326e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, "b25edf947f1d839986ba018273bb326e");
            return;
        }
        // Passes each text change, together with the input view, to BehaviorRecorder.
        BehaviorRecorder.record(nameInput, input);
    }

    @Override
    public int getType() {
        return 100;
    }

    @Override
    public String getPageId() {
        return "c_03dwpoxt";
    }

    @Override
    public int getFragmentType() {
        return 0;
    }

    @Override
    public void onInputEnabledChanged(boolean inputEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(inputEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "18fb8b263d0ffd72f6df8e8bfe7b15ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(inputEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "18fb8b263d0ffd72f6df8e8bfe7b15ab");
            return;
        }
        // When input is switched back on, any earlier text is cleared so the user starts over; a
        // false value leaves the text as it is.
        if (inputEnabled) nameInput.clearText();
    }

    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1820754babbd98e9ec04452482c07fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1820754babbd98e9ec04452482c07fb");
            return;
        }
        // Each view is checked separately because releaseViews can run before initViews has
        // assigned them.
        if (nextButton != null) nextButton.setOnClickListener(null);
        if (nameInput != null) nameInput.release();
        if (messageView != null) nameInput.release();
    }

    private void setNextEnabled(Boolean enable){
        if (PatchProxy.isSupport(new Object[]{enable}, this, changeQuickRedirect, false, "7f9378b8ae62044399a33dfde50c212a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{enable}, this, changeQuickRedirect, false, "7f9378b8ae62044399a33dfde50c212a");
            return;
        }
        // Once the input reports complete, focus moves to the next button; when it is no longer
        // complete, the button is only disabled.
        setViewEnabled(nextButton, enable);
        if(enable)
            nextButton.requestFocus();
    }

    private void clickNextButton(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95eeefdc9ebbadda3935ffb700d8c04b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95eeefdc9ebbadda3935ffb700d8c04b");
        } else if (nextButton.isEnabled()) {
            nextButton.performClick();
        }
    }

    private void focusNameInput(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abedcccbeac7f200a3711f83c714f673", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abedcccbeac7f200a3711f83c714f673");
        } else {
            nameInput.requestFocus();
        }
    }

    private void loadPrompt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6baa805ea2c3cfe1c9e98ec28dbbd2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6baa805ea2c3cfe1c9e98ec28dbbd2b");
            return;
        }
        // No extra parameters are sent with the prompt request; the result is handled in the
        // callback below.
        requestPrompt(null, new DataCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String requestCode, @NonNull YodaResult data) {
                if (PatchProxy.isSupport(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "a0b5579acdb82feb73bd049febe5c175", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, data}, this, changeQuickRedirect, false, "a0b5579acdb82feb73bd049febe5c175");
                    return;
                }
                hideLoading();
                try {
                    // The prompt is read as the string form of the "prompt" entry in the result's
                    // data map. A missing entry or a parse failure is caught here and falls
                    // through to the error handling below.
                    Prompt prompt = parsePrompt(data.data.get("prompt").toString());
                    // A prompt counts only if it has a non-empty name; in that case the message is
                    // shown, the mask is applied and the error paths are skipped.
                    if (prompt != null && !TextUtils.isEmpty(prompt.name)) {
                        messageView.setText(prompt.message);
                        maskName(prompt.name);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no usable prompt, a status of 0 with an error goes to handleError; every
                // other case shows the generic network toast.
                if (data.status == 0 && data.error != null) {
                    handleError(requestCode, data.error, false);
                    return;
                }
                YodaUtil.showToast(getActivity(), R.string.yoda_error_net);
            }

            @Override
            public void onError(String requestCode, @NonNull Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "c482f680e764ba32c9dbf6f577f39ffb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "c482f680e764ba32c9dbf6f577f39ffb");
                    return;
                }
                hideLoading();
                // A failed request is passed straight to handleError; the false flag matches the
                // one used above for errors in a successful response.
                handleError(requestCode, error, false);
            }
        });
    }

    private void maskName(String str){
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "bc3cbca4c0144021dff4fe3d2c938adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "bc3cbca4c0144021dff4fe3d2c938adb");
            return;
        }
        // Trailing empty strings are dropped by split, but a leading run of stars yields an empty
        // first element. For example, "**B" gives ["", "B"] and takes the two-part branch with an
        // empty prefix.
        String[] nameStrings = nameMaskPattern.split(str);
        if(nameStrings.length > 1){
            // Both ends are visible, and the input length is whatever remains: "A**B" gives prefix
            // "A", suffix "B" and length 4 - 1 - 1 = 2.
            nameInput.setPrefix(nameStrings[0]).setSuffix(nameStrings[1]).setInputLength(str.length()-nameStrings[0].length() - nameStrings[1].length()).build().refresh();
        }else if(nameStrings.length > 0){
            if(str.startsWith("*")){
                // Only the end of the name is visible, so it becomes the suffix and the rest of
                // the length becomes input.
                nameInput.setSuffix(nameStrings[0]).setInputLength(str.length()-nameStrings[0].length()).build().refresh();
            } else {
                // Only the start is visible: "A**" splits to ["A"], giving prefix "A" and length 3
                // - 1 = 2. A name without stars also lands here, with input length 0.
                nameInput.setPrefix(nameStrings[0]).setInputLength(str.length()-nameStrings[0].length()).build().refresh();
            }
        }
    }

    private void submitName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05f70b05b7cbd750999f88b2be66abbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05f70b05b7cbd750999f88b2be66abbf");
            return;
        }
        // Loading is shown and the button disabled so it can't be tapped again while verification
        // runs; the callbacks below decide when to re-enable it.
        showLoading();
        setViewEnabled(nextButton, false);
        HashMap<String, String> map = new HashMap<>();
        // The whole string held by the input is sent under the key filledName.
        map.put("filledName", nameInput.getFullStr());
        verify(map, new VerifyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNextAction(String requestCode, int action, Bundle param) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(action), param}, this, changeQuickRedirect, false, "02b3bea6b4abdae1592c9118d91b861a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(action), param}, this, changeQuickRedirect, false, "02b3bea6b4abdae1592c9118d91b861a");
                    return;
                }
                // Each forwarding branch hides loading, hands the result to verifyCallback if one
                // is set, and then re-enables the button.
                hideLoading();
                if (verifyCallback != null) {
                    verifyCallback.onNextAction(requestCode, action, param);
                }
                setViewEnabled(nextButton, true);
            }

            @Override
            public void onAlternateAction(String requestCode, int action, Bundle param) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(action), param}, this, changeQuickRedirect, false, "2d9363abbbe3ca01632a6ff7ff5c4bb3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(action), param}, this, changeQuickRedirect, false, "2d9363abbbe3ca01632a6ff7ff5c4bb3");
                    return;
                }
                hideLoading();
                if (verifyCallback != null) {
                    verifyCallback.onAlternateAction(requestCode, action, param);
                }
                setViewEnabled(nextButton, true);
            }

            @Override
            public void onCancel(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "7e18a2f1f054beaa5e1583dd01058379", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "7e18a2f1f054beaa5e1583dd01058379");
                    return;
                }
                hideLoading();
                // A cancel forwards nothing; it only restores the button so the user can submit
                // again.
                setViewEnabled(nextButton, true);
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "5fd0c8c425ff2ae495f651168ffec1ab", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "5fd0c8c425ff2ae495f651168ffec1ab");
                    return;
                }
                hideLoading();
                // The entered text is always cleared on error. The button is re-enabled only when
                // handleError returns false, so a true result leaves it disabled.
                nameInput.clearText();
                if(!handleError(requestCode, error, true)){
                    setViewEnabled(nextButton, true);
                }
            }

            @Override
            public void onYodaResponse(String requestCode, String result) {
                if (PatchProxy.isSupport(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "4615c1c71901a0c554b92e75ded2fdf8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "4615c1c71901a0c554b92e75ded2fdf8");
                    return;
                }
                // This branch forwards the raw response but, unlike the others, does not re-enable
                // the next button.
                hideLoading();

                if (verifyCallback != null) {
                    verifyCallback.onYodaResponse(requestCode, result);
                }
            }
        });
    }

    private Prompt parsePrompt(String strPrompt) {
        if (PatchProxy.isSupport(new Object[]{strPrompt}, this, changeQuickRedirect, false, "fa2ee9cb9547c89b5e32766fe9c3aea1", 4611686018427387904L)) {
            return (Prompt)PatchProxy.accessDispatch(new Object[]{strPrompt}, this, changeQuickRedirect, false, "fa2ee9cb9547c89b5e32766fe9c3aea1");
        } else {
            try {
                // The TypeToken gives Gson the Prompt type to build from the JSON string.
                return new Gson().fromJson(strPrompt, new TypeToken<Prompt>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                }.getType());

            } catch (Exception e) {
                // On a parse failure the raw prompt string is reported and null is returned, which
                // onSuccess treats the same as a prompt with no name.
                ErrorReporter.getInstance().report(YodaUtil.getString(R.string.yoda_complete_name_info_error), this, strPrompt);
                e.printStackTrace();
                return null;
            }
        }
    }

}
