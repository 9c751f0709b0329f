package com.meituan.qcs.uicomponents.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.uicomponents.util.DisplayUtil;

/**
 * The app's standard dialog: a title, a body view and one or two buttons (negative on the left,
 * positive on the right). A button press goes to the click listener with
 * {@link DialogInterface#BUTTON_POSITIVE} or {@link DialogInterface#BUTTON_NEGATIVE} and then
 * closes the dialog.
 */
public class QcsDialog extends Dialog {

    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;

    protected QcsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    void setUp(CharSequence title, View content, CharSequence negativeText, CharSequence positiveText,
            final DialogInterface.OnClickListener listener) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = DisplayUtil.dp2px(context, 20);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding / 2);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton = makeButton(context, negativeText, Color.parseColor("#666666"), DialogInterface.BUTTON_NEGATIVE, listener);
            buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton = makeButton(context, positiveText, Color.parseColor("#FF8800"), DialogInterface.BUTTON_POSITIVE, listener);
            buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private Button makeButton(Context context, CharSequence text, int color, final int which,
            final DialogInterface.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(QcsDialog.this, which);
                }
                dismiss();
            }
        });
        return button;
    }

    /**
     * Builds a {@link QcsDialog}. Both {@code create()} and {@code build()} give the dialog; the
     * single-button form ({@code setButtonText}) makes a positive button.
     */
    public static class Builder {

        protected final Context context;
        protected CharSequence title;
        protected View content;
        protected CharSequence negativeText;
        protected CharSequence positiveText;
        protected DialogInterface.OnClickListener listener;
        protected boolean cancelable = true;

        public Builder(Context context, CharSequence title) {
            this.context = context;
            this.title = title;
        }

        public Builder(Context context, int titleResId) {
            this(context, context.getString(titleResId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View content) {
            this.content = content;
            return this;
        }

        public Builder setContent(View content) {
            return setContentView(content);
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeText(int resId) {
            return setNegativeText(context.getString(resId));
        }

        public Builder setNegativeButton(int resId) {
            return setNegativeText(resId);
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveText(int resId) {
            return setPositiveText(context.getString(resId));
        }

        public Builder setPositiveButton(int resId) {
            return setPositiveText(resId);
        }

        public Builder setButtonText(int resId) {
            return setPositiveText(resId);
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setButtonClickListener(DialogInterface.OnClickListener listener) {
            return setOnClickListener(listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public QcsDialog create() {
            QcsDialog dialog = new QcsDialog(context);
            dialog.setUp(title, content, negativeText, positiveText, listener);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public QcsDialog build() {
            return create();
        }
    }

    /**
     * Builder form with a listener for the positive button only.
     */
    public static class QcsDialogBuilder extends Builder {

        public QcsDialogBuilder(Context context, int titleResId) {
            super(context, titleResId);
        }

        public QcsDialogBuilder(Context context, CharSequence title) {
            super(context, title);
        }

        @Override
        public QcsDialogBuilder setContentView(View content) {
            super.setContentView(content);
            return this;
        }

        @Override
        public QcsDialogBuilder setPositiveText(int resId) {
            super.setPositiveText(resId);
            return this;
        }

        public QcsDialogBuilder setPositiveListener(final DialogInterface.OnClickListener positiveListener) {
            setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE && positiveListener != null) {
                        positiveListener.onClick(dialog, which);
                    }
                }
            });
            return this;
        }
    }
}
