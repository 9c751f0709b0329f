/*
 * Builds an AlertDialog around an inflated custom layout whose title, message and two buttons are
 * kept as fields. The title, message and button setters write straight into those views. They
 * store the listeners instead of passing them to AlertDialog, so the dialog adds no buttons of its
 * own. create wires each button to call its stored listener and then dismiss the dialog. Listeners
 * are read at click time, so ones set after create still take effect.
 */
package com.meituan.qcsr.android.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcsr.android.R;

/**
 * 自定义的 Dialog 样式的 Builder
 */
public class SimpleDialogBuilder extends AlertDialog.Builder {
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    public SimpleDialogBuilder(Context context) {
        super(context, R.style.SimpleDialog);

        // init view
        initView(context);
    }

    private void initView(Context context) {
        View layout = View.inflate(context, R.layout.dialog_prompt, null);

        titleView = (TextView) layout.findViewById(R.id.tv_title);
        messageView = (TextView) layout.findViewById(R.id.tv_content);
        positiveButton = (Button) layout.findViewById(R.id.btn_submit);
        negativeButton = (Button) layout.findViewById(R.id.btn_cancel);

        // The layout becomes the dialog's custom view, and the fields above keep references so
        // later setters can edit it.
        setView(layout);
    }

    /**
     * Calls the listener with BUTTON_NEGATIVE if one is set, then always dismisses, so a null
     * listener simply closes the dialog.
     */
    final void onNegativeClick(AlertDialog dialog, View view) {
        if (negativeListener != null) {
            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }

    final void onPositiveClick(AlertDialog dialog, View view) {
        if (positiveListener != null) {
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        // The lambdas capture this dialog, so calling create again rebinds both buttons to the
        // newer dialog.
        positiveButton.setOnClickListener(v -> onPositiveClick(dialog, v));
        negativeButton.setOnClickListener(v -> onNegativeClick(dialog, v));
        return dialog;
    }

    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        messageView.setText(messageId);
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        // Resolves the string and delegates, so this overload also sets the button to VISIBLE.
        return setNegativeButton(getContext().getString(textId), listener);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        negativeListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // Unlike the negative setters, the positive setters leave the button's visibility as the
        // layout defines it.
        positiveButton.setText(textId);
        positiveListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveButton.setText(text);
        positiveListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(int textId) {
        titleView.setText(textId);
        // Setting a title switches the title view to VISIBLE.
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence text) {
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public AlertDialog show() {
        // Goes through this class's create so the button listeners are attached before the dialog
        // shows.
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
