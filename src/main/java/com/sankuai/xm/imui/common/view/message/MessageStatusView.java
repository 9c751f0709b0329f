/*
 * Shows the delivery state beside one chat message through three children inflated from a layout:
 * a progress spinner, a failed icon and a status text. bind stores the session view's
 * ICommonStatusAdapter, wires the failed-icon click, applies an optional spinner drawable and pins
 * the view to the top, bottom or vertical center of its RelativeLayout parent. updateStatus then
 * picks which child is visible from the message status, and for the text case updateStatusText
 * builds the recall-failure or read-receipt wording. Clicks on the icon and text are reported back
 * to the same adapter, so bind has to run before the other paths use it.
 */
package com.sankuai.xm.imui.common.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.view.BaseCommonView;
import com.sankuai.xm.imui.session.view.adapter.ICommonStatusAdapter;

public class MessageStatusView extends MessageComponentView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in bind and read by updateStatusText and by all three click listeners through
     * getStatusAdapter, so it stays null until bind runs.
     */
    private ICommonStatusAdapter commonAdapter;
    protected ImageView failedIcon;
    protected ProgressBar progressBar;
    protected TextView statusText;

    /**
     * Static accessor that lets MessageStatusView$2, MessageStatusView$3 and the failed-icon
     * listener reach the private adapter.
     */
    public static ICommonStatusAdapter getStatusAdapter(MessageStatusView messageStatusView) {
        return messageStatusView.commonAdapter;
    }

    /**
     * Chains to the three-argument constructor, so the layout is already inflated before the
     * PatchProxy check below runs.
     */
    public MessageStatusView(Context context) {
        this(context, null);
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = MessageStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7f4fe0081501b38489034bdc06614791", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7f4fe0081501b38489034bdc06614791");
        }
    }

    /**
     * Chains to the three-argument constructor with a default style of 0, so inflation happens
     * there first.
     */
    public MessageStatusView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = new Object[]{context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = MessageStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "475ce29fb5fed634b206749ec00c8353", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "475ce29fb5fed634b206749ec00c8353");
        }
    }

    public MessageStatusView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = new Object[]{context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = MessageStatusView.changeQuickRedirect;
        // When PatchProxy accepts the call, accessDispatch handles it and the return skips
        // inflation, leaving the three child fields null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dd5a6749caac4e3f50ac280a8a806c6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dd5a6749caac4e3f50ac280a8a806c6f");
            return;
        }
        // Inflates the status layout into this view itself, so the findViewById calls below find
        // its children.
        inflate(context, R.layout.xm_sdk_msg_status_layout, this);
        this.statusText = (TextView) findViewById(R.id.xm_sdk_status_text);
        this.failedIcon = (ImageView) findViewById(R.id.xm_sdk_img_chat_msg_send_failed);
        this.progressBar = (ProgressBar) findViewById(R.id.xm_sdk_progress_chat_msg_sending);
    }

    @Override // com.sankuai.xm.imui.common.view.message.MessageComponentView
    final public void bind(BaseCommonView baseCommonView) {
        int i;
        Object[] objArr = {baseCommonView};
        ChangeQuickRedirect changeQuickRedirect = MessageStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1e6c61353a1d019a08eec6f1c7b8b321", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1e6c61353a1d019a08eec6f1c7b8b321");
            return;
        }
        super.bind(baseCommonView);
        this.commonAdapter = baseCommonView.getCommonAdapter();
        // A new listener replaces any set by an earlier bind; it reads the adapter and message at
        // click time, so it reports whatever is bound when tapped.
        this.failedIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "99977f37848ce5ec611b54661bed61f3", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "99977f37848ce5ec611b54661bed61f3");
                    return;
                }
                MessageStatusView.getStatusAdapter(MessageStatusView.this).onMsgFailTipClick(MessageStatusView.this.failedIcon, MessageStatusView.this.getMessage());
            }
        });
        // A resource id above 0 swaps the spinner drawable; 0 or less keeps the one from the
        // layout.
        int progressBarResource = this.commonAdapter.getProgressBarResource(getMessage());
        if (progressBarResource > 0) {
            this.progressBar.setIndeterminateDrawable(getResources().getDrawable(progressBarResource));
        }
        // RelativeLayout rules: 10 = ALIGN_PARENT_TOP, 12 = ALIGN_PARENT_BOTTOM, 15 = CENTER_VERTICAL
        int statusGravity = baseCommonView.getCommonAdapter().getStatusGravity(getMessage());
        // Example: gravity 1 maps to top, 3 to bottom, and any other value, such as 0 or 2, falls
        // through to center vertical.
        if (statusGravity == 1) {
            i = 10;
        } else if (statusGravity != 3) {
            i = 15;
        } else {
            i = 12;
        }
        // The cast assumes the parent gave this view RelativeLayout params; other params make it
        // throw, and a null result fails on the addRule calls.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // All three vertical rules are cleared first, because addRule(verb, 0) removes a rule;
        // without this a view rebound from top to bottom would carry both rules.
        layoutParams.addRule(10, 0);
        layoutParams.addRule(12, 0);
        layoutParams.addRule(15, 0);
        layoutParams.addRule(i);
        // Asks for a new layout pass so the parent applies the changed rules.
        requestLayout();
    }

    @Override // com.sankuai.xm.imui.common.view.message.MessageComponentView
    public final void updateStatus(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = MessageStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6a18006cb6ee1a1e6975de3388942208", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6a18006cb6ee1a1e6975de3388942208");
            return;
        }
        // Status 3 or 14 shows only the spinner, 4 shows only the failed icon, and any other value
        // hides both and leaves the text to updateStatusText.
        int msgStatus = getMessage().imMessage.getMsgStatus();
        if (msgStatus == 3 || msgStatus == 14) {
            this.progressBar.setVisibility(0);
            // ViewUtils.setVisibility applies GONE (8) to each listed view.
            ViewUtils.setVisibility(8, this.failedIcon, this.statusText);
        } else if (msgStatus != 4) {
            // updateStatusText dereferences commonAdapter, so this branch needs bind to have run.
            updateStatusText();
            ViewUtils.setVisibility(8, this.failedIcon, this.progressBar);
        } else {
            this.failedIcon.setVisibility(0);
            ViewUtils.setVisibility(8, this.progressBar, this.statusText);
        }
    }

    private void updateStatusText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageStatusView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "01701070ed25c7c16c7f38e0418c8e6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "01701070ed25c7c16c7f38e0418c8e6b");
        } else {
            // Any adapter visibility other than VISIBLE (0) hides the text and returns, leaving
            // its old text and listener in place.
            if (this.commonAdapter.getMsgStatusVisibility(getMessage()) != 0) {
                this.statusText.setVisibility(8);
            } else {
                // The text is cleared first so a branch that sets nothing leaves it empty, which
                // the final check turns into GONE.
                this.statusText.setText(null);
                this.statusText.setTextColor(this.commonAdapter.getMsgStatusTextColor(getMessage()));
                // Status 16 takes precedence over any receipt state: it shows the recall-failure
                // string and disables the text.
                if (getMessage().imMessage.getMsgStatus() == 16) {
                    this.statusText.setVisibility(0);
                    this.statusText.setText(R.string.xm_sdk_recall_fail);
                    this.statusText.setEnabled(false);
                } else if (IMUIManager.isReceiptEnabled() && getMessage().direction == 2) {
                    this.statusText.setEnabled(true);
                    this.statusText.setOnClickListener(new MessageStatusView$2(this));
                    if (getMessage().unreadCount <= 0) {
                        if (getMessage().imMessage.getCategory() == 2) {
                            this.statusText.setText(R.string.xm_sdk_msg_receipt_status_all_read);
                        } else {
                            this.statusText.setText(R.string.xm_sdk_msg_receipt_status_read);
                        }
                    } else if (getMessage().imMessage.getCategory() == 2) {
                        String string = getResources().getString(R.string.xm_sdk_msg_receipt_status_unread_with_count, Integer.valueOf(getMessage().unreadCount));
                        this.statusText.setText(string);
                    } else {
                        this.statusText.setText(R.string.xm_sdk_msg_receipt_status_unread);
                    }
                } else if (getMessage().imMessage.isReceipt()) {
                    this.statusText.setVisibility(0);
                    if (getMessage().direction == 2) {
                        this.statusText.setEnabled(true);
                        this.statusText.setOnClickListener(new MessageStatusView$3(this));
                        // A negative count shows unread for category 1 and hides the text
                        // otherwise; 0 shows read or all read; above 0 shows unread for category
                        // 1, or the count string, such as 5, for other categories.
                        if (getMessage().receiptUnreadCount < 0) {
                            if (getMessage().imMessage.getCategory() == 1) {
                                this.statusText.setText(R.string.xm_sdk_msg_receipt_status_unread);
                            } else {
                                this.statusText.setVisibility(8);
                            }
                        } else if (getMessage().receiptUnreadCount == 0) {
                            if (getMessage().imMessage.getCategory() == 1) {
                                this.statusText.setText(R.string.xm_sdk_msg_receipt_status_read);
                            } else {
                                this.statusText.setText(R.string.xm_sdk_msg_receipt_status_all_read);
                            }
                        } else if (getMessage().imMessage.getCategory() == 1) {
                            this.statusText.setText(R.string.xm_sdk_msg_receipt_status_unread);
                        } else {
                            String string2 = getResources().getString(R.string.xm_sdk_msg_receipt_status_unread_with_count, Integer.valueOf(getMessage().receiptUnreadCount));
                            this.statusText.setText(string2);
                        }
                    } else {
                        // For other directions the text is disabled; status 17 shows read and
                        // anything else leaves it empty, so it ends GONE.
                        this.statusText.setEnabled(false);
                        if (getMessage().imMessage.getMsgStatus() == 17) {
                            this.statusText.setText(R.string.xm_sdk_msg_receipt_status_read);
                        } else {
                            this.statusText.setText("");
                        }
                    }
                } else {
                    this.statusText.setVisibility(8);
                }
                // This last check overrides every earlier visibility call in this branch: the
                // negative-count path for a category other than 1 has null text and stays GONE,
                // while any path that set a string ends VISIBLE, including the receipt-enabled
                // path that never set visibility itself.
                this.statusText.setVisibility(TextUtils.isEmpty(this.statusText.getText()) ? 8 : 0);
            }
        }
    }
}
