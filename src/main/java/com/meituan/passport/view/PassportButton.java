package com.meituan.passport.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.module.EnableController;

import java.util.ArrayList;
import java.util.List;

/**
 * A passport button that is enabled only while every input bound to it is acceptable and the
 * page's switch on it (getEnableControler) is on. A tap runs
 * the before-click listener (such as hiding the keyboard) and then the click action.
 */
public class PassportButton extends AppCompatButton implements com.meituan.passport.module.ModuleListener {
    private final List<PassportEditText> inputs = new ArrayList<>();
    private final List<InputMobileView> mobileInputs = new ArrayList<>();
    private boolean switchedOn = true;
    private View.OnClickListener beforeClickListener;
    private ClickAction clickAction;

    public PassportButton(Context context) {
        this(context, null);
    }

    public PassportButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyle);
        super.setOnClickListener(v -> {
            if (beforeClickListener != null) {
                beforeClickListener.onClick(v);
            }
            if (clickAction != null) {
                clickAction.onClick(v);
            }
            if (afterClickListener != null) {
                afterClickListener.onClick(v);
            }
        });
    }

    /**
     * Follows the inputs the page hands over (see ListenerHost).
     */
    public void bindListenerHost(com.meituan.passport.module.ListenerHost host) {
        host.attachModule(this);
    }

    @Override
    public void addInputView(PassportEditText input) {
        inputs.add(input);
        input.addChangeListener(this::refreshEnabled);
        refreshEnabled();
    }

    public void addInputView(InputMobileView input) {
        mobileInputs.add(input);
        input.addChangeListener(this::refreshEnabled);
        refreshEnabled();
    }

    /**
     * The page's own switch on this button (for instance off while an SMS code countdown runs).
     */
    public EnableController getEnableControler() {
        return enabled -> {
            switchedOn = enabled;
            refreshEnabled();
        };
    }

    public void bindEditText(PassportEditText input) {
        addInputView(input);
    }

    public void bindInput(PassportEditText input) {
        addInputView(input);
    }

    public void setBeforeClickActionListener(View.OnClickListener listener) {
        this.beforeClickListener = listener;
    }

    public void setClickAction(ClickAction action) {
        this.clickAction = action;
    }

    private void refreshEnabled() {
        boolean enabled = switchedOn;
        for (PassportEditText input : inputs) {
            enabled &= input.isInputEnabled();
        }
        for (InputMobileView input : mobileInputs) {
            enabled &= input.isInputEnabled();
        }
        setEnabled(enabled);
    }

    private View.OnClickListener afterClickListener;

    /** Runs after the click action of each tap. */
    public void setAfterClickActionListener(View.OnClickListener listener) {
        this.afterClickListener = listener;
    }

    /** Follows the mobile input (enabled only while it holds a number). */
    public void bindInput(InputMobileView2 input) {
        bindListenerHost(input);
    }
}
