package com.meituan.passport.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The box the user types a six-digit SMS code into. When the sixth digit is in, the listener
 * hears that the input is finished.
 */
public class VerificationFrameView extends FrameLayout {
    public static final int CODE_LENGTH = 6;

    private final EditText codeInput;
    private VerifyListener verifyListener;

    public interface VerifyListener {
        void onVerifyInputFinished();
    }

    public VerificationFrameView(Context context) {
        this(context, null);
    }

    public VerificationFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addView(codeInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && verifyListener != null) {
                    verifyListener.onVerifyInputFinished();
                }
            }
        });
    }

    public void setVerifyListener(VerifyListener listener) {
        this.verifyListener = listener;
    }

    /**
     * Empties the box and puts the focus in it, ready for a new code.
     */
    public void prepare() {
        codeInput.setText("");
        codeInput.requestFocus();
    }

    /**
     * The code typed so far.
     */
    public String getParam() {
        return codeInput.getText().toString();
    }

    /**
     * Puts a code in the box (null empties it).
     */
    public void setCode(String code) {
        codeInput.setText(code == null ? "" : code);
    }

    /**
     * The answer to the SMS-reading permission: the code is typed by hand, so nothing changes.
     */
    public void onPermissionsResult() {
    }
}
