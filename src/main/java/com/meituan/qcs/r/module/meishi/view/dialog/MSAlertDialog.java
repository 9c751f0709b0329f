package com.meituan.qcs.r.module.meishi.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * A question with a negative and a positive button; either button closes the dialog first.
 */
public class MSAlertDialog extends MSDialog {

    private MSAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;

        private int titleId;

        private int negativeTextId;

        private View.OnClickListener negativeListener;

        private int positiveTextId;

        private View.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setNegativeButton(int textId, View.OnClickListener listener) {
            this.negativeTextId = textId;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, View.OnClickListener listener) {
            this.positiveTextId = textId;
            this.positiveListener = listener;
            return this;
        }

        public MSAlertDialog build() {
            MSAlertDialog dialog = new MSAlertDialog(context);
            if (titleId != 0) {
                dialog.setTitleText(context.getString(titleId));
            }
            if (negativeTextId != 0) {
                dialog.addButton(negativeTextId, negativeListener, true);
            }
            if (positiveTextId != 0) {
                dialog.addButton(positiveTextId, positiveListener, true);
            }
            return dialog;
        }
    }
}
