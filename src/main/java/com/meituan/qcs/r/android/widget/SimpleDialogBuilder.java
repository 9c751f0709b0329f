/*
 * Builds a prompt dialog from the dialog_prompt layout instead of the stock AlertDialog title,
 * message and buttons. The constructor inflates that layout, keeps its title, message, sub-content
 * and two button views, and passes it to setView. The title and message setters write straight
 * into those views and reveal them, while the button setters keep each listener in a field instead
 * of passing it to the superclass. create() then attaches click handlers to the layout buttons
 * that run the stored listener and dismiss, and show() and showNonCancelable() both go through
 * create(). Every method first asks PatchProxy whether patchRedirect holds a replacement, and if
 * so returns that result and skips its own body.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleDialogBuilder extends AlertDialog.Builder {
    /**
     * This is static, so it is shared by all instances, and it is checked at the top of every
     * method here.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * These views all belong to the one layout inflated in the constructor, so each setter changes
     * that layout directly rather than the builder's stored parameters.
     */
    private TextView titleView;
    private TextView messageView;
    /**
     * No method here fills or reveals this view, so callers work with the public field directly.
     */
    public TextView subContentView;

    private Button positiveButton;
    private Button negativeButton;

    /**
     * Because these are never handed to the superclass, the stock dialog buttons are not created;
     * the layout buttons read these fields only when clicked.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public SimpleDialogBuilder(Context context) {
        // R.style.SimpleDialog becomes the theme of every dialog this builder creates.
        super(context, R.style.SimpleDialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "def24501e545763bb5496cb906d447a5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "def24501e545763bb5496cb906d447a5", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "55bb7874afde8f4922e347da0797ec68", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "55bb7874afde8f4922e347da0797ec68", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The lookups below need these ids in dialog_prompt, because findViewById returns null for
        // a missing id and the setters would then throw NullPointerException.
        View contentView = View.inflate(context, R.layout.dialog_prompt, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        messageView = (TextView) contentView.findViewById(R.id.tv_content);
        positiveButton = (Button) contentView.findViewById(R.id.btn_submit);
        negativeButton = (Button) contentView.findViewById(R.id.btn_cancel);
        subContentView = (TextView) contentView.findViewById(R.id.tv_sub_content);
        setView(contentView);
    }

    /**
     * The superclass title is never set, so only the layout's title row shows, and only after this
     * or the text overload has been called.
     */
    @Override
    public AlertDialog.Builder setTitle(int resID) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resID)}, this, patchRedirect, false, "a32278c3cd2b987d417d0236f80350f6", 4611686018427387904L, new Class[]{Integer.TYPE}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{new Integer(resID)}, this, patchRedirect, false, "a32278c3cd2b987d417d0236f80350f6", new Class[]{Integer.TYPE}, AlertDialog.Builder.class);
        }
        titleView.setText(resID);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A null or empty title still makes the view visible, which leaves an empty title row.
     */
    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, "aa6326e649bf4fa0b933616c426d8fba", 4611686018427387904L, new Class[]{CharSequence.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, "aa6326e649bf4fa0b933616c426d8fba", new Class[]{CharSequence.class}, AlertDialog.Builder.class);
        }
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The message is written into the layout's own message view, and the builder's message is left
     * unset.
     */
    @Override
    public AlertDialog.Builder setMessage(int msgId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msgId)}, this, patchRedirect, false, "27d6e0a45f3773e62f7f458a5f8ace79", 4611686018427387904L, new Class[]{Integer.TYPE}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{new Integer(msgId)}, this, patchRedirect, false, "27d6e0a45f3773e62f7f458a5f8ace79", new Class[]{Integer.TYPE}, AlertDialog.Builder.class);
        }
        messageView.setText(msgId);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Like the title setters, this returns the builder itself so calls can be chained.
     */
    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "c576307f424ef14bd1e662445fb057ae", 4611686018427387904L, new Class[]{CharSequence.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "c576307f424ef14bd1e662445fb057ae", new Class[]{CharSequence.class}, AlertDialog.Builder.class);
        }
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The string is resolved through getContext() and handed to the text overload, so revealing
     * the button and storing the listener happen in one place.
     */
    @Override
    public AlertDialog.Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textId), listener}, this, patchRedirect, false, "2f8cf221e20c20ec597b3433a4743ab1", 4611686018427387904L, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{new Integer(textId), listener}, this, patchRedirect, false, "2f8cf221e20c20ec597b3433a4743ab1", new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class);
        }
        return setNegativeButton(getContext().getString(textId), listener);
    }

    /**
     * A later call replaces both the text and the stored listener, and a null listener leaves a
     * button that only dismisses the dialog.
     */
    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{text, listener}, this, patchRedirect, false, "e42194074962ae00fd388bc049324fff", 4611686018427387904L, new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{text, listener}, this, patchRedirect, false, "e42194074962ae00fd388bc049324fff", new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class);
        }
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        negativeListener = listener;
        return this;
    }

    /**
     * The positive setters change text and listener but not visibility, so the positive button
     * shows only as the layout defines it, and the resource text goes straight to setText.
     */
    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textId), listener}, this, patchRedirect, false, "0fc1baa1a8f7a5a0b3c44cc90eebf29b", 4611686018427387904L, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{new Integer(textId), listener}, this, patchRedirect, false, "0fc1baa1a8f7a5a0b3c44cc90eebf29b", new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class);
        }
        positiveButton.setText(textId);
        positiveListener = listener;
        return this;
    }

    /**
     * A null listener here means a click only dismisses the dialog, as onPositiveClick shows.
     */
    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{text, listener}, this, patchRedirect, false, "4d73b571983b8ebf73752e268dfc03e7", 4611686018427387904L, new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{text, listener}, this, patchRedirect, false, "4d73b571983b8ebf73752e268dfc03e7", new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, AlertDialog.Builder.class);
        }
        positiveButton.setText(text);
        positiveListener = listener;
        return this;
    }

    /**
     * The returned dialog is already showing when setCancelable(false) is applied, and after that
     * the back key and outside touches no longer close it, leaving the layout buttons or code to
     * dismiss it.
     */
    public final AlertDialog showNonCancelable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b8584ceefa81f2a0698171c48beb49ea", 4611686018427387904L, new Class[0], AlertDialog.class)) {
            return (AlertDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b8584ceefa81f2a0698171c48beb49ea", new Class[0], AlertDialog.class);
        }
        AlertDialog alertDialog = this.show();
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    /**
     * 按钮点击时先回调对应的监听器，再关闭对话框
     */
    @Override
    public AlertDialog create() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "57bad27ebc1bd65f98ad829a0a19a217", 4611686018427387904L, new Class[0], AlertDialog.class)) {
            return (AlertDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "57bad27ebc1bd65f98ad829a0a19a217", new Class[0], AlertDialog.class);
        }
        // The handlers are attached after super.create() so each lambda captures the dialog it has
        // to dismiss.
        final AlertDialog dialog = super.create();
        positiveButton.setOnClickListener(v -> onPositiveClick(this, dialog, v));
        negativeButton.setOnClickListener(v -> onNegativeClick(this, dialog, v));
        return dialog;
    }

    /**
     * The builder is passed in explicitly, and positiveListener is read at click time, so a
     * listener set after create() is still the one called with BUTTON_POSITIVE.
     */
    public static void onPositiveClick(SimpleDialogBuilder simpleDialogBuilder, AlertDialog dialog, View v) {
        if (PatchProxy.isSupport(new Object[]{dialog, v}, simpleDialogBuilder, patchRedirect, false, "a3d847941f6e3dc6ca4b4eca0bfde027", 4611686018427387904L, new Class[]{AlertDialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, v}, simpleDialogBuilder, patchRedirect, false, "a3d847941f6e3dc6ca4b4eca0bfde027", new Class[]{AlertDialog.class, View.class}, Void.TYPE);
            return;
        }
        if (simpleDialogBuilder.positiveListener != null) {
            simpleDialogBuilder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }

    /**
     * This mirrors onPositiveClick with negativeListener and BUTTON_NEGATIVE, and it dismisses
     * even when no listener was set.
     */
    public static void onNegativeClick(SimpleDialogBuilder simpleDialogBuilder, AlertDialog dialog, View v) {
        if (PatchProxy.isSupport(new Object[]{dialog, v}, simpleDialogBuilder, patchRedirect, false, "f2446731271a2f8c9f2a0140482b8c51", 4611686018427387904L, new Class[]{AlertDialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, v}, simpleDialogBuilder, patchRedirect, false, "f2446731271a2f8c9f2a0140482b8c51", new Class[]{AlertDialog.class, View.class}, Void.TYPE);
            return;
        }
        if (simpleDialogBuilder.negativeListener != null) {
            simpleDialogBuilder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }

    /**
     * This goes through this class's create(), so the dialog is wired to the layout buttons before
     * it is shown.
     */
    @Override
    public AlertDialog show() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6c20a00e8b82a7f1e82024aa4b1f3cdc", 4611686018427387904L, new Class[0], AlertDialog.class)) {
            return (AlertDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6c20a00e8b82a7f1e82024aa4b1f3cdc", new Class[0], AlertDialog.class);
        }
        AlertDialog alertDialog = create();
        alertDialog.show();
        return alertDialog;
    }
}
