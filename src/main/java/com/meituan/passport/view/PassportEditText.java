package com.meituan.passport.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.meituan.passport.param.ParamValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A passport input that says whether its text is acceptable (by its EnableControler, or a minimum
 * length) and tells the buttons bound to it whenever that may have changed.
 */
public class PassportEditText extends AppCompatEditText {
    private EnableControler enableControler;
    private final List<Runnable> changeListeners = new ArrayList<>();

    public PassportEditText(Context context) {
        this(context, null);
    }

    public PassportEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (Runnable listener : new ArrayList<>(changeListeners)) {
                    listener.run();
                }
            }
        });
    }

    /**
     * Decides from the text whether the input is acceptable.
     */
    public interface EnableControler {
        boolean isEnable(Editable text);
    }

    /**
     * The same check, under the name some pages use.
     */
    public interface EnableControl extends EnableControler {
    }

    public void setEnableControler(EnableControler controler) {
        this.enableControler = controler;
        notifyChanged();
    }

    /**
     * Acceptable once the text has at least this many characters.
     */
    public void setEnableLength(final int length) {
        setEnableControler(text -> text != null && text.length() >= length);
    }

    /**
     * Without a controler any non-empty text is acceptable.
     */
    public boolean isInputEnabled() {
        Editable text = getText();
        return enableControler != null ? enableControler.isEnable(text) : text != null && text.length() > 0;
    }

    void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    private void notifyChanged() {
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            listener.run();
        }
    }

    /**
     * The input's text as a request parameter, read when the request is built.
     */
    public ParamValue<String> getParamAction() {
        return new ParamValue<String>() {
            @Override
            public String getValue() {
                return getText() == null ? null : getText().toString();
            }

            @Override
            public void clear() {
                setText("");
            }
        };
    }

    /**
     * The input's text as a request parameter, read now.
     */
    public String getParam() {
        return getText() == null ? null : getText().toString();
    }

    /**
     * Hands this input to something that follows the page's inputs (a submit button).
     */
    public void addModuleListener(com.meituan.passport.module.ModuleListener listener) {
        listener.addInputView(this);
    }
}
