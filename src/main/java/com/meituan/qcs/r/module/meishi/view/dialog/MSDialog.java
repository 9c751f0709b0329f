package com.meituan.qcs.r.module.meishi.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.meishi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the camera module's dialogs: a title, an optional picture, a message and a row of
 * buttons. Dialogs shown through {@link #showDialog} are remembered until dismissed, so a page can
 * close them all at once with {@link #dismissAllDialogs}.
 */
public class MSDialog extends Dialog {

    private static final List<MSDialog> SHOWN_DIALOGS = new ArrayList<>();

    private final TextView titleView;

    private final ImageView imageView;

    private final TextView messageView;

    private final LinearLayout buttonsLayout;

    public MSDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ms_dialog_base);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        titleView = (TextView) findViewById(R.id.tv_ms_dialog_title);
        imageView = (ImageView) findViewById(R.id.iv_ms_dialog_image);
        messageView = (TextView) findViewById(R.id.tv_ms_dialog_message);
        buttonsLayout = (LinearLayout) findViewById(R.id.ll_ms_dialog_buttons);
    }

    public static void showDialog(MSDialog dialog) {
        if (dialog == null) {
            return;
        }
        if (!SHOWN_DIALOGS.contains(dialog)) {
            SHOWN_DIALOGS.add(dialog);
        }
        dialog.show();
    }

    public static void dismissAllDialogs() {
        for (MSDialog dialog : new ArrayList<>(SHOWN_DIALOGS)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        SHOWN_DIALOGS.clear();
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
        SHOWN_DIALOGS.remove(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        SHOWN_DIALOGS.remove(this);
    }

    protected void setTitleText(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    protected void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    protected void setImage(int drawableId) {
        imageView.setImageResource(drawableId);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * @param autoDismiss whether the button closes the dialog before its listener runs; a null
     *                    listener with autoDismiss only closes the dialog
     */
    protected Button addButton(int textId, View.OnClickListener listener, boolean autoDismiss) {
        Button button = new Button(getContext());
        button.setText(textId);
        button.setOnClickListener(view -> {
            if (autoDismiss) {
                dismiss();
            }
            if (listener != null) {
                listener.onClick(view);
            }
        });
        buttonsLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
