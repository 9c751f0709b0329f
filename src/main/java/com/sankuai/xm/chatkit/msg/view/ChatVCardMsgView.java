/*
 * Displays a contact-card chat message as a portrait, a nickname and a detail line inside a bubble
 * whose side depends on style. Construction and setStyle both run initViews, which builds the base
 * view, picks the background, finds the card's child views in contentLayout and forwards click and
 * long click to the base message listeners. setMessage stores the message and refreshes the base
 * views and the card. setCardInfo then supplies nick, portrait URL and detail, which updateContent
 * writes into the views. The corner radius from setRectRadius takes effect the next time
 * updateContent runs.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.ChatKit;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.VCardContent;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.chatkit.util.DimenUtils;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.shape.RoundShape;
import com.sankuai.xm.log.SessionLogger;

public class ChatVCardMsgView extends BaseChatMsgView<BaseChatMsgView.BaseCustomConfig> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Portrait corner radius in whole units, 0 until setRectRadius sets it; it is read only by
     * updateContent.
     */
    private int radius;
    public View portraitView;
    public TextView nickView;
    public TextView detailView;
    public TextView kindView;
    /**
     * nick, portraitUrl and detail start as empty strings and change only through setCardInfo, so
     * a freshly bound message shows an empty nickname and detail.
     */
    private String nick;
    private String portraitUrl;
    private String detail;

    private ChatVCardMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, patchRedirect, false, "b8b99a91a96f3f046da2ca9dc6f5059e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, patchRedirect, false, "b8b99a91a96f3f046da2ca9dc6f5059e");
        }
    }

    /**
     * attrs and defStyleAttr are not passed on; the superclass always receives null and 0.
     */
    private ChatVCardMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, Integer.valueOf(0)}, this, patchRedirect, false, "7f73f09bb5207f613077ae3ed0d91a43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null, Integer.valueOf(0)}, this, patchRedirect, false, "7f73f09bb5207f613077ae3ed0d91a43");
            return;
        }
        this.portraitView = null;
        this.nickView = null;
        this.detailView = null;
        this.kindView = null;
        this.nick = "";
        this.portraitUrl = "";
        this.detail = "";
        initViews();
    }

    private ChatVCardMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "3c46f5f0b10ef7b1eead6cb217fb83a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "3c46f5f0b10ef7b1eead6cb217fb83a1");
        }
    }

    public ChatVCardMsgView(Context context, int style) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, Integer.valueOf(style)}, this, patchRedirect, false, "f8e7c5ff59adc315e496b15b6d40df9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, Integer.valueOf(style)}, this, patchRedirect, false, "f8e7c5ff59adc315e496b15b6d40df9f");
            return;
        }
        this.portraitView = null;
        this.nickView = null;
        this.detailView = null;
        this.kindView = null;
        this.nick = "";
        this.portraitUrl = "";
        this.detail = "";
        // Style is assigned before initViews because the background choice there depends on it.
        this.style = style;
        initViews();
    }

    /**
     * Base header, body and status views are refreshed first, then updateContent redraws the card
     * from the stored fields.
     */
    private void refreshViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4c56061877627c88070dbcfe43cb7ca3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4c56061877627c88070dbcfe43cb7ca3");
            return;
        }
        updateHeaderViews();
        updateBodyViews();
        updateStatusViews();
        updateContent();
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.xmui_chatmsg_vcard_content;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "db790704e9b57aca69382b27547c0ee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "db790704e9b57aca69382b27547c0ee0");
            return;
        }
        super.initBaseView();
        // Style 0 gets the left bubble background; every other value, such as 4, falls to the
        // right one.
        switch (this.style) {
            case 0:
                this.contentLayout.setBackgroundResource(R.drawable.xmui_selector_chat_vcard_msg_bg_left);
                break;
            default:
                this.contentLayout.setBackgroundResource(R.drawable.xmui_selector_chat_vcard_msg_bg_right);
                break;
        }
        this.portraitView = this.contentLayout.findViewById(R.id.xmui_img_chat_vcard_content_portrait);
        // When adjustContentWidth is set, contentWidth becomes 45 dp converted to pixels through
        // DimenUtils.
        if (this.adjustContentWidth) {
            this.contentWidth = DimenUtils.dp2px(this.viewContext, 45.0f);
        }
        this.nickView = (TextView) this.contentLayout.findViewById(R.id.xmui_tv_chat_vcard_content_nick);
        this.detailView = (TextView) this.contentLayout.findViewById(R.id.xmui_chat_msg_vcard_detail);
        this.kindView = (TextView) this.contentLayout.findViewById(R.id.xmui_other_msg_kind);
        this.contentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "beb55163fb28a2af9ae617c3b107c33b", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "beb55163fb28a2af9ae617c3b107c33b");
                    return;
                }
                ClickReporter.reportClick(9);
                SessionLogger.log("session_click", "%s::onClick::%s %s", logTag, 9, "MSG_VCARD");
                // Without a registered msgClickListener, the click is still reported and logged
                // but nothing else happens.
                if (msgClickListener != null) {
                    msgClickListener.onVCardMsgClick(ChatVCardMsgView.this);
                }
            }
        });
        this.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final boolean onLongClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "58f454fbd4fd54ca5b2be3ec38f1a319", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "58f454fbd4fd54ca5b2be3ec38f1a319")).booleanValue();
                } else if (msgLongClickListener != null) {
                    // Returning true after the listener handles the long press stops the click
                    // listener from running on release.
                    msgLongClickListener.onVCardMsgLongClick(ChatVCardMsgView.this);
                    return true;
                }
                // Without a listener, false leaves the long press unconsumed.
                return false;
            }
        });
    }

    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(style)}, this, patchRedirect, false, "42a5d0a00e246d329e01b5aafb480a5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(style)}, this, patchRedirect, false, "42a5d0a00e246d329e01b5aafb480a5f");
        } else if (style == 0 || style == 4) {
            this.style = style;
            removeAllViewsInLayout();
            initViews();
        }
    }

    /**
     * A null message is ignored. Otherwise the message is stored and refreshViews redraws
     * everything, with card text taken from the last setCardInfo values.
     */
    public void setMessage(ChatKitMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "845283686991026c849253fb0b462e30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "845283686991026c849253fb0b462e30");
        } else if (message != null) {
            this.message = message;
            refreshViews();
        }
    }

    @Override
    public void setRectRadius(float radiusDp) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(radiusDp)}, this, patchRedirect, false, "1b52f7256d60932f59e40b9263f1dc60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(radiusDp)}, this, patchRedirect, false, "1b52f7256d60932f59e40b9263f1dc60");
            return;
        }
        // The base class gets the radius first. It is kept here only once portraitView exists,
        // truncated to an int, so 4.7 becomes 4. Nothing is redrawn until the next updateContent.
        super.setRectRadius(radiusDp);
        if (this.portraitView != null) {
            this.radius = (int) radiusDp;
        }
    }

    /**
     * Applies only while the bound message's content is a VCardContent; before setMessage, or for
     * another content type, the call changes nothing. Null values are allowed, because
     * updateContent shows them as empty text.
     */
    public final void setCardInfo(String name, String url, String desc) {
        if (PatchProxy.isSupport(new Object[]{name, url, null}, this, patchRedirect, false, "5067e93a10e7ea7a9c4a633c38b5e1e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, url, null}, this, patchRedirect, false, "5067e93a10e7ea7a9c4a633c38b5e1e5");
        } else if (this.message != null && (this.message.content instanceof VCardContent)) {
            this.nick = name;
            this.portraitUrl = url;
            // desc fills the detail line
            this.detail = desc;
            updateContent();
        }
    }

    private void updateContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6700172edae23bb208ac9d1357645e2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6700172edae23bb208ac9d1357645e2a");
            return;
        }
        // The UI config's default portrait serves as both placeholder and error image, so a failed
        // or still-pending load shows the same picture.
        int defaultAvatar = ChatKit.getInstance().getUiConfig().defaultPortraitRes;
        // The portrait is drawn with a RoundShape using the current radius, which is 0 until
        // setRectRadius has stored one.
        ImageLoader.load(this.portraitUrl).shape(new RoundShape(this.radius)).placeholder(defaultAvatar).error(defaultAvatar).into(this.portraitView);
        // TextUtils.isEmpty is true for both null and "", so setText never receives null; a null
        // nick, for example, clears the text.
        if (!TextUtils.isEmpty(this.nick)) {
            this.nickView.setText(this.nick);
        } else {
            this.nickView.setText("");
        }
        if (!TextUtils.isEmpty(this.detail)) {
            this.detailView.setText(this.detail);
        } else {
            this.detailView.setText("");
        }
    }
}
