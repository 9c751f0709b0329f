/*
 * Runs a screen where the user types an 8-character birthday and submits it for verification.
 * onViewCreated wires the edit text, clear view, next button and a choose-other link to static
 * bridge methods, which forward to private instance handlers. Every text change runs
 * updateViewState, which shows or hides the clear view and enables the next button. submitBirthday
 * locks input through setInputEnabled, sends the text to verify, and the VerifyCallback unlocks it
 * in onNextAction, onAlternateAction, onCancel, and in onError when handleError returns false. The
 * inputLocked flag, set by setInputEnabled and read by updateViewState, keeps text changes during
 * a request from touching the button.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.DataCallback;
import com.meituan.android.yoda.interfaces.VerifyCallback;
import com.meituan.android.yoda.util.KeyboardUtil;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class CompleteBirthdayFragment extends BaseFragment {

    /**
     * Passed to every PatchProxy.isSupport check in this class; when that check reports true, the
     * arguments go to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True between setInputEnabled(false) and setInputEnabled(true); while set, updateViewState
     * returns at once, so text changes cannot re-enable the next button or toggle the clear view.
     */
    private boolean inputLocked;

    @Override
    public void onUserVisibilityChanged(boolean userVisible) {

    }

    @Override
    public int getFragmentType() {
        return 0;
    }

    @Override
    public int getType() {
        return 89;
    }

    @Override
    public String getPageId() {
        return "c_9wa9xv1c";
    }

    /**
     * These three views are null until onViewCreated assigns them; only clearEditFocus checks for
     * null, the other handlers assume the views exist.
     */
    private BaseEditText editText;
    private BaseButton nextButton;
    private View clearView;

    public CompleteBirthdayFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a16493a61cd183cca710dc8e322d6b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a16493a61cd183cca710dc8e322d6b6");
        } else {
            // Starts unlocked so the first text change can update the clear view and next button.
            inputLocked = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b873dbd14470782ee92384100484a50a", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b873dbd14470782ee92384100484a50a");
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.yoda_fragment_completebirthday, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "dd4abff7470fecf32216456589268c71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "dd4abff7470fecf32216456589268c71");
            return;
        }
        super.onViewCreated(rootView, savedInstanceState);

        editText = (BaseEditText) rootView.findViewById(R.id.yoda_completebirthday_editText);
        setBid(editText, "b_e6zw369p");
        clearView = rootView.findViewById(R.id.yoda_completebirthday_clear_phone);

        // Only afterTextChanged acts, so the state update runs once per edit with the final text.
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "91add1e0e4c3c9cb852b86f72be00919", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "91add1e0e4c3c9cb852b86f72be00919");
                } else {
                    refreshState(CompleteBirthdayFragment.this);
                }
            }
        });
        // Clearing empties the text, which fires the watcher above and, unless input is locked,
        // hides the clear view and disables next.
        clearView.setOnClickListener(v -> handleClear(this, v));
        nextButton = (BaseButton) rootView.findViewById(R.id.yoda_completebirthday_verify_next);
        nextButton.setOnClickListener(v -> handleNext(this, v));
        setBid(nextButton, "b_2zo66yoa");

        // The handler given here only removes focus from the edit text.
        bindView(rootView, R.id.yoda_completebirthday_choose_other_type, "b_eidl1in8", v -> clearFocusOf(this));

        // Runs after editText is assigned, because PromptFocusCallback later reads it through
        // getEditText.
        setupFocus();
    }

    private void onClearClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1ac6d8ade311c8edbb2d6ef88c63ff00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1ac6d8ade311c8edbb2d6ef88c63ff00");
        } else {
            // Setting empty text fires afterTextChanged; with length 0, updateViewState hides the
            // clear view and disables next (0 is not 8).
            editText.setText("");
        }
    }

    private void onNextClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9bdee49c762e17685eb7ccad2e87f967", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9bdee49c762e17685eb7ccad2e87f967");
        } else {
            // No length check here; the next button is only enabled by updateViewState at 8
            // characters or by setInputEnabled(true).
            submitBirthday();
        }
    }

    private void clearEditFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5fc6a1f28b5cc6f5b272c9a3680a3661", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5fc6a1f28b5cc6f5b272c9a3680a3661");
        } else if (editText != null) {
            editText.clearFocus();
        }
    }

    private void setupFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffd4fd63b05ee2f4fa582a8603577849", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffd4fd63b05ee2f4fa582a8603577849");
        } else {
            // The result of this request arrives in PromptFocusCallback, which focuses the field
            // on success.
            requestPrompt(null, new PromptFocusCallback(this));
        }
    }

    private void submitBirthday() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d92ebcd50bb15e70b3a51f69cfaf647", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d92ebcd50bb15e70b3a51f69cfaf647");
            return;
        }

        // Locking before verify disables the next button and edit text and sets inputLocked, so
        // text changes during the request leave the button state alone.
        showLoading();
        setInputEnabled(false);

        HashMap<String, String> extra = new HashMap<>();
        // The text is sent exactly as typed, for example "19900101" under the key "birthday";
        // nothing here parses or checks it.
        extra.put("birthday", editText.getText().toString());

        verify(extra, new VerifyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Inside these callbacks extra is the int argument, shadowing the outer map.
            @Override
            public void onNextAction(String msg, int extra, Bundle requestCodes) {
                if (PatchProxy.isSupport(new Object[]{msg, new Integer(extra), requestCodes}, this, changeQuickRedirect, false, "67837fbb85475cebddf6557991bf3359", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg, new Integer(extra), requestCodes}, this, changeQuickRedirect, false, "67837fbb85475cebddf6557991bf3359");
                    return;
                }
                // Every callback hides the loading indicator first, before control passes to
                // verifyCallback.
                hideLoading();
                if (verifyCallback != null) {
                    verifyCallback.onNextAction(msg, extra, requestCodes);
                }
                // setInputEnabled(true) enables the next button whatever the text length;
                // updateViewState only recomputes it on the next text change.
                enableInput(CompleteBirthdayFragment.this, true);
            }

            @Override
            public void onAlternateAction(String msg, int extra, Bundle requestCodes) {
                if (PatchProxy.isSupport(new Object[]{msg, new Integer(extra), requestCodes}, this, changeQuickRedirect, false, "44e2fd910768fb000a1035f6cc8f1e65", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg, new Integer(extra), requestCodes}, this, changeQuickRedirect, false, "44e2fd910768fb000a1035f6cc8f1e65");
                    return;
                }
                hideLoading();
                if (verifyCallback != null) {
                    verifyCallback.onAlternateAction(msg, extra, requestCodes);
                }
                // Same order as onNextAction: forward first, then unlock input.
                enableInput(CompleteBirthdayFragment.this, true);
            }

            @Override
            public void onYodaResponse(String msg, String requestCode) {
                if (PatchProxy.isSupport(new Object[]{msg, requestCode}, this, changeQuickRedirect, false, "c5f753268e35fb0e28a844aaa8b5d575", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg, requestCode}, this, changeQuickRedirect, false, "c5f753268e35fb0e28a844aaa8b5d575");
                    return;
                }
                // This path calls no enableInput, so the edit text and next button stay disabled
                // after forwarding.
                hideLoading();
                if (verifyCallback != null) {
                    verifyCallback.onYodaResponse(msg, requestCode);
                }
            }

            // A cancel only unlocks the input and is not passed on to verifyCallback.
            @Override
            public void onCancel(String msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "503a4d4f2cae2f275ac67055d95e5286", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "503a4d4f2cae2f275ac67055d95e5286");
                    return;
                }
                hideLoading();
                enableInput(CompleteBirthdayFragment.this, true);
            }

            @Override
            public void onError(String msg, com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{msg, error}, this, changeQuickRedirect, false, "dcaf573d5b649ce42eee045a776729fb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg, error}, this, changeQuickRedirect, false, "dcaf573d5b649ce42eee045a776729fb");
                    return;
                }
                hideLoading();
                // When handleError returns true, input stays locked and the text is kept.
                // Otherwise input is unlocked first and then cleared; that order matters, because
                // setText("") fires the watcher and updateViewState would return early while
                // inputLocked were still true. Trace: enableInput sets inputLocked false and
                // enables next, then the empty text gives length 0, which hides the clear view and
                // disables next again.
                if (!handleError(msg, error, true)) {
                    enableInput(CompleteBirthdayFragment.this, true);
                    getEditText(CompleteBirthdayFragment.this).setText("");
                }
            }
        });
    }

    /**
     * Static bridges like this one and those below forward to the private instance methods, so the
     * view lambdas and anonymous listeners call them by passing the fragment explicitly.
     */
    public static void handleClear(CompleteBirthdayFragment fragment, View view) {
        fragment.onClearClicked(view);
    }

    public static void handleNext(CompleteBirthdayFragment fragment, View view) {
        fragment.onNextClicked(view);
    }

    public static void clearFocusOf(CompleteBirthdayFragment fragment) {
        fragment.clearEditFocus();
    }

    public static void refreshState(CompleteBirthdayFragment fragment) {
        fragment.updateViewState();
    }

    private void updateViewState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d83121aca2c2476c27f9ac740225cf1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d83121aca2c2476c27f9ac740225cf1c");
            return;
        }

        if (inputLocked) {
            return;
        }

        // Example: "1990" gives length 4, so the clear view shows and, by the check below, next
        // stays disabled.
        if (editText.getText().length() > 0) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }

        // the next button is enabled only once exactly 8 characters are entered
        if (editText.getText().length() == 8) {
            setViewEnabled(nextButton, true);
        } else {
            setViewEnabled(nextButton, false);
        }
    }

    private void setInputEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21acda97774b5130b818ce339b5da23f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21acda97774b5130b818ce339b5da23f");
            return;
        }

        // The lock is the inverse of enabled; the clear view is left as it was.
        inputLocked = !enabled;
        setViewEnabled(nextButton, enabled);
        editText.setEnabled(enabled);
    }

    public static void enableInput(CompleteBirthdayFragment fragment, boolean enabled) {
        fragment.setInputEnabled(enabled);
    }

    @Override
    public void onInputEnabledChanged(boolean reset) {
        if (PatchProxy.isSupport(new Object[]{new Byte(reset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2ae83f34bb1d81ac7d3741c661e6e384", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(reset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2ae83f34bb1d81ac7d3741c661e6e384");
        } else if (reset) {
            // Only a true reset clears the text; the resulting watcher call updates the clear view
            // and button unless input is locked. With false nothing changes.
            editText.setText("");
        }
    }

    /**
     * Used by the verify callback's onError and by PromptFocusCallback to reach the private
     * editText.
     */
    public static BaseEditText getEditText(CompleteBirthdayFragment fragment) {
        return fragment.editText;
    }

    /**
     * Receives the result of requestPrompt from setupFocus and keeps a final reference to the
     * fragment. On success it schedules focus on the edit text; on error it hands the failure to
     * the fragment's handleError.
     */
    public static class PromptFocusCallback implements DataCallback<YodaResult> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final CompleteBirthdayFragment fragment;

        public PromptFocusCallback(CompleteBirthdayFragment completeBirthdayFragment) {
            this.fragment = completeBirthdayFragment;
        }

        @Override // com.meituan.android.yoda.interfaces.DataCallback
        public void onSuccess(String str, @NonNull YodaResult yodaResult) {
            Object[] objArr = {str, yodaResult};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef08021fa855149761544f75f38ef79a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef08021fa855149761544f75f38ef79a");
            } else {
                // Focus and keyboard are deferred by 300 ms through the fragment's postDelayed;
                // the lambda reaches focusEditText through the static bridge requestEditFocus.
                this.fragment.postDelayed(() -> requestEditFocus(this), 300L);
            }
        }

        @Override // com.meituan.android.yoda.interfaces.DataCallback
        public void onError(String str, @NonNull com.meituan.android.yoda.retrofit.Error error) {
            Object[] objArr = {str, error};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8e2c4f8e1b3f9c1d84232c922c3a6301", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8e2c4f8e1b3f9c1d84232c922c3a6301");
            } else {
                // Passes false as the third argument, where the submit path passes true, and
                // ignores the returned value.
                this.fragment.handleError(str, error, false);
            }
        }

        private void focusEditText() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3ec57ea4efddb1c71931665822df5ef", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3ec57ea4efddb1c71931665822df5ef");
                return;
            }
            // Focus is requested first so that showSoftInput targets a view that already holds
            // focus.
            CompleteBirthdayFragment.getEditText(this.fragment).requestFocus();
            KeyboardUtil.showSoftInput(CompleteBirthdayFragment.getEditText(this.fragment));
        }

        /**
         * Static bridge that lets the lambda in onSuccess call the private focusEditText.
         */
        public static void requestEditFocus(PromptFocusCallback callback) {
            callback.focusEditText();
        }
    }

}
