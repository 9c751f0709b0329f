/*
 * A TextView that handles taps on clickable spans itself. A press on a span selects the span and
 * schedules a long-press check, and a release that was not turned into a long press runs the link.
 * Web URLs go first to the current session's link handler, then to WebViewActivity; tel: links go
 * to the session's phone handler, and any other span gets its own onClick. The longPressed flag is
 * shared between onTouchEvent and the delayed LongPressChecker runnable, which sets it when a long
 * click is consumed so that the release that follows does not also fire the link. Touches that
 * miss a span fall through to TextView.
 */
package com.sankuai.xm.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.LinkActionHandler;
import com.sankuai.xm.ui.activity.WebViewActivity;
import com.sankuai.xm.ui.session.SessionManager;

/**
 * 支持响应链接和拨号事件的 TextView
 */

public class LinkTextView extends TextView {
    /**
     * Patch hook read by the PatchProxy checks in this class's methods; when a check reports a
     * patch, accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first press over a span and then reused, so removeCallbacks cancels the same
     * instance that postDelayed scheduled.
     */
    private LongPressChecker longPressChecker;
    /**
     * Set by LongPressChecker once a long click is handled and cleared on each press over a span;
     * a release while it is true skips the link action.
     */
    private boolean longPressed;

    public LinkTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "34e8bcf9b5196790e66d28e4561caebd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "34e8bcf9b5196790e66d28e4561caebd", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Touches on spans are answered by onTouchEvent before this movement method sees them;
            // all other touches reach it through super.onTouchEvent.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7a4bcf6b6427d9dc48bbd4b0fc0f4c77", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "7a4bcf6b6427d9dc48bbd4b0fc0f4c77", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "a7ce1af0f0e197dd63169711faaf7f44", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "a7ce1af0f0e197dd63169711faaf7f44", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Static entry point used by LongPressChecker to set the flag; it sets longPressed to true and
     * returns true.
     */
    public static boolean markLongPressed(LinkTextView linkTextView, boolean pressed) {
        linkTextView.longPressed = true;
        return true;
    }

    /**
     * Only down (0) and up (1) actions that land on a clickable span are handled here, and they
     * always return true. Move events, touches off spans and text that is not Spannable go to
     * TextView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "dbe4aea8b7c0aa913a17fe1d323a4164", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "dbe4aea8b7c0aa913a17fe1d323a4164", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        CharSequence text = getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            int action = event.getAction();
            if (action == 1 || action == 0) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts the touch point to layout coordinates by removing padding and adding
                // scroll. For example, x 120 with 20 left padding and scrollX 0 gives horizontal
                // position 100, which is then mapped to a line and a character offset.
                int totalPaddingLeft = x - getTotalPaddingLeft();
                int totalPaddingTop = y - getTotalPaddingTop();
                int scrollX = totalPaddingLeft + getScrollX();
                Layout layout = getLayout();
                int lineForVertical = layout.getLineForVertical(totalPaddingTop + getScrollY());
                int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, scrollX);
                // An empty range at the offset returns the spans touching that character; only the
                // first one is used below.
                ClickableSpan[] clickableSpanArr = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
                if (clickableSpanArr.length != 0) {
                    switch (action) {
                        case 0:
                            // Cleared so that a long press on an earlier gesture does not suppress
                            // this tap.
                            this.longPressed = false;
                            // LongPressChecker reads this pressed state through isPressed when it
                            // fires.
                            setPressed(true);
                            // Same steps as postLongPressCheck: schedule the checker after the
                            // system long-press timeout.
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86abc60a43be47fbabab311290bcb3d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86abc60a43be47fbabab311290bcb3d9", new Class[0], Void.TYPE);
                            } else {
                                if (this.longPressChecker == null) {
                                    this.longPressChecker = new LongPressChecker();
                                }
                                postDelayed(this.longPressChecker, ViewConfiguration.getLongPressTimeout());
                            }
                            // Selects the span's whole range so it shows as highlighted while it
                            // is pressed.
                            Selection.setSelection(spannable, spannable.getSpanStart(clickableSpanArr[0]), spannable.getSpanEnd(clickableSpanArr[0]));
                            break;
                        case 1:
                            // With pressed cleared, a checker that still fires sees isPressed
                            // false and does nothing.
                            setPressed(false);
                            // A long press already consumed this gesture, so the link is not run.
                            if (!this.longPressed) {
                                // Same steps as cancelLongPressCheck: remove the pending checker.
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "725c00ecc76d1691d34ebc2137282658", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "725c00ecc76d1691d34ebc2137282658", new Class[0], Void.TYPE);
                                } else if (this.longPressChecker != null) {
                                    removeCallbacks(this.longPressChecker);
                                }
                                // Only a URLSpan supplies a URL; other ClickableSpans leave str
                                // null and end in their own onClick.
                                String str = null;
                                if (clickableSpanArr[0] instanceof URLSpan) {
                                    str = ((URLSpan) clickableSpanArr[0]).getURL();
                                }
                                // Everything that is not http or https lands here: tel: links try
                                // the phone handler, and anything else calls the span's onClick
                                // directly.
                                if (TextUtils.isEmpty(str) || (!str.startsWith("http://") && !str.startsWith("https://"))) {
                                    if (str != null && str.startsWith("tel:")) {
                                        LinkActionHandler actionHandler = ActionManager.getInstance().getLinkActionHandler(SessionManager.getInstance().getCurrentSession().key);
                                        // The text after the four-character prefix is passed, so
                                        // "tel:555" gives "555". The span's onClick runs when
                                        // there is no handler or the handler returns false.
                                        if (actionHandler != null ? !actionHandler.onPhoneClick(getContext(), str.substring(4, str.length())) : !false) {
                                            try {
                                                // Exceptions from onClick are printed and swallowed,
                                                // so the event is still reported as consumed.
                                                clickableSpanArr[0].onClick(this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        try {
                                            clickableSpanArr[0].onClick(this);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                } else {
                                    // For a web URL the current session's handler gets the first
                                    // chance. If there is none, or it returns false,
                                    // WebViewActivity is started with the URL in the link_url
                                    // extra.
                                    LinkActionHandler urlHandler = ActionManager.getInstance().getLinkActionHandler(SessionManager.getInstance().getCurrentSession().key);
                                    if (urlHandler != null ? !urlHandler.onLinkClick(getContext(), str) : !false) {
                                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                                        intent.putExtra("link_url", str);
                                        getContext().startActivity(intent);
                                    }
                                }
                            }
                            break;
                    }
                    // Consumed even when nothing ran, such as a release that followed a long
                    // press.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Schedules LongPressChecker to run after the system long-press timeout, creating it first if
     * needed.
     */
    private void postLongPressCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86abc60a43be47fbabab311290bcb3d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86abc60a43be47fbabab311290bcb3d9", new Class[0], Void.TYPE);
            return;
        }
        if (this.longPressChecker == null) {
            this.longPressChecker = new LongPressChecker();
        }
        postDelayed(this.longPressChecker, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * Removes a pending LongPressChecker; does nothing if none has been created yet.
     */
    private void cancelLongPressCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "725c00ecc76d1691d34ebc2137282658", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "725c00ecc76d1691d34ebc2137282658", new Class[0], Void.TYPE);
        } else if (this.longPressChecker != null) {
            removeCallbacks(this.longPressChecker);
        }
    }

    /**
     * Runs after the long-press timeout. If the view is still pressed and performLongClick reports
     * it was handled, it marks longPressed so that the later release skips the link.
     */
    final class LongPressChecker implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d7853c8d239bff26a316d0c0243b4e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d7853c8d239bff26a316d0c0243b4e4", new Class[0], Void.TYPE);
            } else if (LinkTextView.this.isPressed() && LinkTextView.this.performLongClick()) {
                LinkTextView.markLongPressed(LinkTextView.this, true);
            }
        }

        /**
         * Apart from the patch check, the constructor does no work.
         */
        public LongPressChecker() {
            if (PatchProxy.isSupport(new Object[]{LinkTextView.this}, this, changeQuickRedirect, false, "a5a1e08eae655fd7f3f30e291922cf0c", 4611686018427387904L, new Class[]{LinkTextView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LinkTextView.this}, this, changeQuickRedirect, false, "a5a1e08eae655fd7f3f30e291922cf0c", new Class[]{LinkTextView.class}, Void.TYPE);
            }
        }
    }
}
