package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A warning with a message and one or two buttons. Each button closes the dialog, then runs its
 * listener (if any). Style 2 puts the second button first, as the positive one.
 */
public class WarningDialog extends DialogFragment {
    private String message;
    private String buttonText;
    private View.OnClickListener buttonListener;
    private String secondButtonText;
    private View.OnClickListener secondButtonListener;
    private int style;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message);
        if (secondButtonText == null) {
            builder.setPositiveButton(buttonText, (dialog, which) -> run(buttonListener));
        } else if (style == 2) {
            builder.setPositiveButton(secondButtonText, (dialog, which) -> run(secondButtonListener));
            builder.setNegativeButton(buttonText, (dialog, which) -> run(buttonListener));
        } else {
            builder.setPositiveButton(buttonText, (dialog, which) -> run(buttonListener));
            builder.setNegativeButton(secondButtonText, (dialog, which) -> run(secondButtonListener));
        }
        return builder.create();
    }

    private void run(View.OnClickListener listener) {
        if (listener != null) {
            listener.onClick(null);
        }
    }

    public static class Builder {
        private final WarningDialog dialog = new WarningDialog();
        private boolean second;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setButtonText(String text) {
            dialog.buttonText = text;
            second = false;
            return this;
        }

        public Builder setSecondButtonText(String text) {
            dialog.secondButtonText = text;
            second = true;
            return this;
        }

        /**
         * Sets the listener of the button whose text was set last.
         */
        public Builder setButtonListener(View.OnClickListener listener) {
            if (second) {
                dialog.secondButtonListener = listener;
            } else {
                dialog.buttonListener = listener;
            }
            return this;
        }

        public Builder setStyle(int style) {
            dialog.style = style;
            return this;
        }

        public WarningDialog build() {
            return dialog;
        }
    }
}
