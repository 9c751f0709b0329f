package com.meituan.passport.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The eye toggle of a password input: checked shows the password, unchecked hides it.
 */
public class PassportPasswordEye extends AppCompatCheckBox {
    private EditText input;

    public PassportPasswordEye(Context context) {
        this(context, null);
    }

    public PassportPasswordEye(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, checked) -> apply());
    }

    public void setOpen(boolean open) {
        setChecked(open);
        apply();
    }

    public void setPasswordVisible(boolean visible) {
        setOpen(visible);
    }

    public void setControlerView(EditText input) {
        this.input = input;
        apply();
    }

    private void apply() {
        if (input == null) {
            return;
        }
        int selection = input.getSelectionEnd();
        input.setInputType(InputType.TYPE_CLASS_TEXT
                | (isChecked() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0 && selection <= input.length()) {
            input.setSelection(selection);
        }
    }
}
