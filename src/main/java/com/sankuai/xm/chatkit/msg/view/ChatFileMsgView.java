/*
 * Shows a file message as a chat bubble with a name, a size and a type icon. The public
 * constructor stores the style and calls initViews, which runs the base layout setup, picks a left
 * or right background from the style, finds the three child views, and wires click and long-click
 * listeners that report, log and forward to the base listeners. setMessage stores a message and
 * calls bindData, which fills the name and size from a FileMessageBody. setStyle rebuilds
 * everything through initViews. Most methods first ask PatchProxy.isSupport and, when it answers
 * yes, hand the call to PatchProxy.accessDispatch instead of running their own body.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.FileMessageBody;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.chatkit.util.DimenUtils;
import com.sankuai.xm.log.SessionLogger;

public class ChatFileMsgView extends BaseChatMsgView<BaseChatMsgView.BaseCustomConfig> {
    /**
     * Read by the PatchProxy.isSupport checks that open the methods below; when a redirect exists
     * for a method, accessDispatch runs in place of its body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 标题View
     */
    public TextView nameView;
    /**
     * 文件size View
     */
    public TextView sizeView;
    /**
     * 文件类型
     */
    public ImageView iconView;

    /**
     * 实例一个文件消息的气泡
     */
    public ChatFileMsgView(Context context, int style) {
        super(context);
        // When a redirect exists for this constructor, the return skips all setup below, so the
        // child views stay null and no listeners are attached.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(style)}, this, patchRedirect, false, "55568e6359cac16814011a7ec02cf12f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, this, patchRedirect, false, "55568e6359cac16814011a7ec02cf12f");
            return;
        }
        this.nameView = null;
        this.iconView = null;
        this.sizeView = null;
        // The style must be stored before initViews, because initViews chooses the left background
        // for 0 and the right one for any other value.
        this.style = style;
        initViews();
    }

    // The attribute set and default style are ignored; the base view is always built without them.
    private ChatFileMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, new Integer(0)}, this, patchRedirect, false, "64324f29bdff576c635c3bdafc445987", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null, new Integer(0)}, this, patchRedirect, false, "64324f29bdff576c635c3bdafc445987");
            return;
        }
        // No style is assigned on this path, so initViews uses whatever style value the base class
        // already holds.
        this.nameView = null;
        this.iconView = null;
        this.sizeView = null;
        initViews();
    }

    private ChatFileMsgView(Context context) {
        // Chains through the two-argument constructor to the three-argument one, so the layout is
        // already built before this redirect check runs, and a redirect here does not undo it.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6751412524f7c3d03058c7bca3358296", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6751412524f7c3d03058c7bca3358296");
        }
    }

    private ChatFileMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, patchRedirect, false, "c4111b26535dee24a77b760d71e43912", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, patchRedirect, false, "c4111b26535dee24a77b760d71e43912");
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1046869fa87cf574b7b776a4f2d6692b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1046869fa87cf574b7b776a4f2d6692b");
            return;
        }
        // Base setup runs first; everything below works on the contentLayout it prepares.
        super.initLayout();
        // Style 0 gets the left-side background; any other value, including 4 from setStyle, gets
        // the right-side one.
        switch (style) {
            case 0:
                contentLayout.setBackgroundResource(R.drawable.xmui_selector_chat_file_msg_bg_left);
                break;
            default:
                contentLayout.setBackgroundResource(R.drawable.xmui_selector_chat_file_msg_bg_right);
                break;
        }
        // The lookups expect these ids inside the content layout; a missing id leaves the field
        // null, and setFileSize then skips its update.
        nameView = (TextView) contentLayout.findViewById(R.id.xmui_tv_chat_file_name);
        sizeView = (TextView) contentLayout.findViewById(R.id.xmui_tv_chat_file_size);
        iconView = (ImageView) contentLayout.findViewById(R.id.xmui_iv_chat_file_pic);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "788d8b86858a529772a250ea6e3e1c4b", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "788d8b86858a529772a250ea6e3e1c4b");
                    return;
                }
                // Every click is reported with code 7 and logged under the MSG_FILE label, even
                // when no listener is set; only the forward to msgClickListener is skipped then.
                ClickReporter.reportClick(7);
                SessionLogger.log("session_click", "%s::onClick::%s %s", logTag, 7, "MSG_FILE");
                if (msgClickListener == null) {
                    return;
                }
                msgClickListener.onContentClick(ChatFileMsgView.this);
            }
        });
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final boolean onLongClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "fcfaabbaacacf4ed12f5d191f274ef0b", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "fcfaabbaacacf4ed12f5d191f274ef0b")).booleanValue();
                }
                // With no long-click listener the press is left unconsumed.
                if (msgLongClickListener == null) {
                    return false;
                }
                msgLongClickListener.onContentLongClick(ChatFileMsgView.this);
                // Returns true after notifying, so the long press is marked as consumed.
                return true;
            }
        });
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, patchRedirect, false, "604e9f8bb5e73714ae31efec405571a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, patchRedirect, false, "604e9f8bb5e73714ae31efec405571a7");
            return;
        }
        // Only styles 0 and 4 are accepted; other values are ignored and the current layout is
        // kept. A change clears the children and runs initViews again, so new views and listeners
        // replace the old ones, and the bound name and size are not refilled until the next
        // setMessage.
        if (style == 0 || style == 4) {
            this.style = style;
            removeAllViewsInLayout();
            initViews();
        }
    }

    public final void setFileSize(String size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, patchRedirect, false, "8149cd1eacf7b68cdb7086ce534f13ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{size}, this, patchRedirect, false, "8149cd1eacf7b68cdb7086ce534f13ba");
        } else {
            // A null or empty size string, or a missing size view, leaves the current text
            // unchanged.
            if (TextUtils.isEmpty(size) || this.sizeView == null) {
                return;
            }
            sizeView.setText(size);
        }
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ad14c28fb68384fceda9b5f8807ab978", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ad14c28fb68384fceda9b5f8807ab978");
            return;
        }
        // Header, sender and status are refreshed before the body check, so they update even when
        // the message carries no file body.
        updateHeader();
        updateSender();
        updateStatus();
        // Only a FileMessageBody fills the name and size; a null message or any other body type
        // leaves both views as they were.
        if (message != null && message.body instanceof FileMessageBody) {
            FileMessageBody fileMessageBody = (FileMessageBody) message.body;
            // The full name is kept as the view's tag, because the visible text may be shortened
            // below.
            nameView.setTag(fileMessageBody.name);
            String length = DimenUtils.formatFileSize(fileMessageBody.size);
            sizeView.setText(length);
            // Long names keep their last 7 characters and ellipsize the part before them.
            if (fileMessageBody.name != null && fileMessageBody.name.length() > 15) {
                // Example: "quarterly_report_final.xlsx" has 27 characters, so the tail is
                // "al.xlsx" and the head is "quarterly_report_fin". A name of exactly 15
                // characters skips this branch and is shown whole.
                String substring = fileMessageBody.name.substring(fileMessageBody.name.length() - 7);
                String substring2 = fileMessageBody.name.substring(0, fileMessageBody.name.length() - 7);
                float measureText = nameView.getPaint().measureText(substring);
                // The head gets a trailing ellipsis to fit 1.5 times the view's max width minus
                // the tail's measured width, and the tail is then appended. With a max width of
                // 200 px and a 40 px tail, the head may use 260 px.
                nameView.setText(TextUtils.ellipsize(substring2, nameView.getPaint(), (nameView.getMaxWidth() * 1.5f) - measureText, TextUtils.TruncateAt.END) + substring);
                // Returns here so the plain setText below does not overwrite the shortened name.
                return;
            }
            nameView.setText(fileMessageBody.name);
        }
    }

    @Override // com.sankuai.xm.chatkit.msg.view.BaseChatMsgView
    public int getContentLayoutResource() {
        return R.layout.xmui_chatmsg_file_content;
    }

    public void setMessage(ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "10efd64569114075b4e732c2ebebf9d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "10efd64569114075b4e732c2ebebf9d1");
        } else if (message != null) {
            // Stored before bindData, because bindData reads this.message.
            this.message = message;
            bindData();
        }
    }
}
