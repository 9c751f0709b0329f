/*
 * Builds alert dialogs from a custom prompt layout rather than the stock AlertDialog views. The
 * constructor inflates that layout, keeps references to its text views and two buttons, and sets
 * the layout as the dialog's view. The overridden title, message and button setters write directly
 * into those views and store the button listeners instead of calling the base builder. create()
 * attaches click handlers to the layout's buttons. Each handler calls the stored listener with the
 * dialog and the standard button code, then dismisses the dialog. show(), showNotCancelable,
 * showDialog and createAndShow all end in the overridden create(), so those handlers are always
 * installed.
 */
package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleDialogBuilder extends AlertDialog.Builder {
    /**
     * Passed to every PatchProxy.isSupport/accessDispatch pair in the builder; the local body runs
     * only when isSupport returns false.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by setNegativeButton and may be null; in that case a tap only dismisses the dialog.
     */
    private DialogInterface.OnClickListener negativeListener;
    private TextView messageView;
    /**
     * setNegativeButton is the only code here that makes this button visible.
     */
    private Button negativeButton;
    /**
     * setPositiveButton sets only its text and listener and never changes its visibility, so it
     * shows whatever the layout declares.
     */
    private Button positiveButton;
    /**
     * Set by setPositiveButton and may be null; in that case a tap only dismisses the dialog.
     */
    private DialogInterface.OnClickListener positiveListener;
    private TextView subContentView;
    private TextView titleView;

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, "26939d20cdc33d93acab7786ab227b86", 4611686018427387904L, new Class[]{CharSequence.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, "26939d20cdc33d93acab7786ab227b86", new Class[]{CharSequence.class}, AlertDialog.Builder.class);
        }
        // A null or empty title is ignored and the view keeps its earlier text and visibility, so
        // this call cannot hide a title set before.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
            // 0 is View.VISIBLE.
            this.titleView.setVisibility(0);
        }
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(titleId)}, this, patchRedirect, false, "888a3c62d02f613cba52640ce9ade180", 4611686018427387904L, new Class[]{Integer.TYPE}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(titleId)}, this, patchRedirect, false, "888a3c62d02f613cba52640ce9ade180", new Class[]{Integer.TYPE}, AlertDialog.Builder.class);
        }
        // Unlike the CharSequence overload, the resource form has no emptiness check and always
        // shows the title.
        this.titleView.setText(titleId);
        this.titleView.setVisibility(0);
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "755f9532fdc51c201df40968ef5723d2", 4611686018427387904L, new Class[]{CharSequence.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "755f9532fdc51c201df40968ef5723d2", new Class[]{CharSequence.class}, AlertDialog.Builder.class);
        }
        // An empty or null message is skipped, as with setTitle, leaving the view as it was.
        if (!TextUtils.isEmpty(message)) {
            this.messageView.setText(message);
            this.messageView.setVisibility(0);
        }
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(messageId)}, this, patchRedirect, false, "8b38146a4f179eab6fbf6bad096c9439", 4611686018427387904L, new Class[]{Integer.TYPE}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(messageId)}, this, patchRedirect, false, "8b38146a4f179eab6fbf6bad096c9439", new Class[]{Integer.TYPE}, AlertDialog.Builder.class);
        }
        // The resource form always shows the message, even when the string resource is empty.
        this.messageView.setText(messageId);
        this.messageView.setVisibility(0);
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{text, listener}, this, patchRedirect, false, "f0fc5fb37fa766fabac8bbbf38c86c4d", 4611686018427387904L, new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{text, listener}, this, patchRedirect, false, "f0fc5fb37fa766fabac8bbbf38c86c4d", new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class);
        }
        // The text is applied even when null or empty, and the base builder is not given this
        // button. The listener is only stored here and is fired by the handler that create()
        // installs.
        this.positiveButton.setText(text);
        this.positiveListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textId), listener}, this, patchRedirect, false, "c25a34a0e147e19e60a06f956a262b3a", 4611686018427387904L, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textId), listener}, this, patchRedirect, false, "c25a34a0e147e19e60a06f956a262b3a", new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class);
        }
        this.positiveButton.setText(textId);
        this.positiveListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{text, listener}, this, patchRedirect, false, "bef283b61b3a85fc231e490ba5f68a20", 4611686018427387904L, new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{text, listener}, this, patchRedirect, false, "bef283b61b3a85fc231e490ba5f68a20", new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class);
        }
        // Visibility is set before the text, so the button is shown even for null text.
        this.negativeButton.setVisibility(0);
        this.negativeButton.setText(text);
        this.negativeListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textId), listener}, this, patchRedirect, false, "ae0fa417aa2e25c10ee721e40c1143d2", 4611686018427387904L, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textId), listener}, this, patchRedirect, false, "ae0fa417aa2e25c10ee721e40c1143d2", new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class);
        }
        // Resolves the string and reuses the CharSequence overload, so the visibility and listener
        // handling stays in one place.
        return setNegativeButton(getContext().getString(textId), listener);
    }

    public SimpleDialogBuilder(Context context) {
        // The base builder is themed with R.style.SimpleDialog; the view fields are set only in
        // the final else branch, after both PatchProxy checks come back false.
        super(context, R.style.SimpleDialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "091b371f237c367bd23041db40e8663c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "091b371f237c367bd23041db40e8663c", new Class[]{Context.class}, Void.TYPE);
        } else if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "94f92881debf1b5853b69f2c3587bb73", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "94f92881debf1b5853b69f2c3587bb73", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Inflated once per builder; the setters write into these view references, and setView
            // below gives the whole tree to the base builder as the dialog content.
            View contentView = View.inflate(context, R.layout.dialog_prompt, null);
            this.titleView = (TextView) contentView.findViewById(R.id.tv_title);
            this.messageView = (TextView) contentView.findViewById(R.id.tv_content);
            this.positiveButton = (Button) contentView.findViewById(R.id.btn_submit);
            this.negativeButton = (Button) contentView.findViewById(R.id.btn_cancel);
            this.subContentView = (TextView) contentView.findViewById(R.id.tv_sub_content);
            setView(contentView);
        }
    }

    @Override
    public AlertDialog create() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1666d03bed9d2a3c1ba9e8056bdc6e02", 4611686018427387904L, new Class[0], AlertDialog.class)) {
            return (AlertDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1666d03bed9d2a3c1ba9e8056bdc6e02", new Class[0], AlertDialog.class);
        }
        // The base builder makes the dialog from the view set in the constructor; handlers go on
        // the layout's own buttons, since the stock buttons were never configured.
        AlertDialog alertDialog = super.create();
        this.positiveButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "1c8b489833f836b8e27dabfad2b33b33", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "1c8b489833f836b8e27dabfad2b33b33", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The listener is read at click time, so one set after create() still fires. -1 is
                // DialogInterface.BUTTON_POSITIVE.
                if (SimpleDialogBuilder.this.positiveListener != null) {
                    SimpleDialogBuilder.this.positiveListener.onClick(alertDialog, -1);
                }
                // Dismisses after the listener returns, whether a listener exists or not, so a
                // listener cannot keep the dialog open.
                alertDialog.dismiss();
            }
        });
        this.negativeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "440993584c8a7bcd59503c691430cb6e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "440993584c8a7bcd59503c691430cb6e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (SimpleDialogBuilder.this.negativeListener != null) {
                    // -2 is DialogInterface.BUTTON_NEGATIVE; as with the positive button, the
                    // dialog is dismissed afterwards.
                    SimpleDialogBuilder.this.negativeListener.onClick(alertDialog, -2);
                }
                alertDialog.dismiss();
            }
        });
        return alertDialog;
    }

    @Override
    public AlertDialog show() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8728133a6438011e6fe73ce930bc9b5c", 4611686018427387904L, new Class[0], AlertDialog.class)) {
            return (AlertDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8728133a6438011e6fe73ce930bc9b5c", new Class[0], AlertDialog.class);
        }
        // Goes through the overridden create() so the button handlers are wired; each call builds
        // a new dialog from the base builder.
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }

    public final AlertDialog showNotCancelable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0390ffe7576b88465c2ef7b5d9a70258", 4611686018427387904L, new Class[0], AlertDialog.class)) {
            return (AlertDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0390ffe7576b88465c2ef7b5d9a70258", new Class[0], AlertDialog.class);
        }
        // Shows first and then turns off cancelling, so the back key and outside taps no longer
        // close the dialog; only the two buttons dismiss it.
        AlertDialog dialog = show();
        dialog.setCancelable(false);
        return dialog;
    }

    /** Builds the dialog and shows it. */
    public AlertDialog showDialog() {
        // Same path as show(), without the not-cancelable step of showNotCancelable.
        return show();
    }

    /** Same as {@link #showDialog()}. */
    public AlertDialog createAndShow() {
        return show();
    }
}
