/*
 * Shows a chat bubble for a templated custom message: a title, an optional subtitle, processed
 * body text, and a footer. The footer is either a plain link row, or a "clink" label plus a row of
 * action buttons, chosen by the message's extension JSON and the body's extention data. The
 * constructor (or setStyle) picks the left or right bubble by style and binds the child views
 * through initViews; setMessage then redraws header, sender, unread dot and content through
 * renderContent. Clicks go out through msgClickListener, msgLongClickListener and
 * CustomLinkClickListener. Each of those only fires once a message whose body is a
 * ChatKitCustomInfo has been set.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.processor.text.TextProcessor;
import com.sankuai.xm.chatkit.msg.processor.text.TextProcessor2;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.log.SessionLogger;
import com.sankuai.xm.monitor.statistics.MonitorLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type argument makes getCustomizingConfig return a CustomizingConfig, which updateUnread and
 * updateContent read when it is non-null.
 */
public class ChatCustomMsgView extends BaseChatMsgView<ChatCustomMsgView.CustomizingConfig> {
    /**
     * Every method here first asks PatchProxy.isSupport with this hook and, when it answers true,
     * hands the call to accessDispatch instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view fields below stay null until initViews looks them up inside bubbleView; setStyle
     * replaces them by running initViews again.
     */
    public TextView titleView = null;
    public TextView contentTitleView = null;
    public TextView contentView = null;

    public TextView linkView = null;
    public RelativeLayout linkLayout = null;
    public ImageView unreadView = null;
    /**
     * clickLinkView and buttonContainer get no listeners in initViews; updateContent attaches them
     * for each message it renders.
     */
    public TextView clickLinkView;
    public LinearLayout buttonContainer;

    /**
     * May be null; every link, clink and button handler checks it before calling out, so clicks
     * are dropped silently until a listener is set.
     */
    public CustomLinkClickListener customLinkListener;
    /**
     * First text pass, always applied to the body text before the optional TextProcessor2 from the
     * config.
     */
    private TextProcessor textProcessor = TextProcessor.getInstance();

    /**
     * Per-view display options: a second text processor for the body, and whether the unread dot
     * may appear at all.
     */
    public static final class CustomizingConfig extends BaseCustomConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Null means updateContent shows the first-pass text as it is, with no link colour
         * override.
         */
        TextProcessor2 processor;
        boolean unreadEnabled;

        public CustomizingConfig() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "117fea1302c3ce7f927cb5d6c3e6cb3d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "117fea1302c3ce7f927cb5d6c3e6cb3d");
                return;
            }
            // Defaults to true, so the unread dot follows message status unless a caller turns it
            // off.
            this.unreadEnabled = true;
        }

        private TextProcessor2 getProcessor() {
            return processor;
        }

        private CustomizingConfig setProcessor(TextProcessor2 processor) {
            this.processor = processor;
            return this;
        }

        public boolean isUnreadEnabled() {
            return unreadEnabled;
        }

        /**
         * Returns this so settings can be chained.
         */
        public CustomizingConfig setUnreadEnabled(boolean unreadEnabled) {
            this.unreadEnabled = unreadEnabled;
            return this;
        }
    }

    /**
     * onLinkClickWithTitle receives the body's label and tag from the plain link row, onLinkClick
     * receives the clink link, and onButtonClick receives the tapped button's action.
     */
    public interface CustomLinkClickListener {
        void onLinkClick(View view, String action);

        void onLinkClickWithTitle(View view, String title, String action);

        void onButtonClick(View view, String action);
    }

    /**
     * Chains through the two-argument constructor to the three-argument one, which builds the
     * views with the default style.
     */
    private ChatCustomMsgView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "aefa2b854a7f551771974389bb497613", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "aefa2b854a7f551771974389bb497613");
        }
    }

    /**
     * The style is stored before initViews runs, because initViews chooses the bubble background
     * from it.
     */
    public ChatCustomMsgView(Context context, int style) {
        super(context);
        Object[] objArr = {context, Integer.valueOf(style)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "89bb603e258ae3e5d428e82b441d028a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "89bb603e258ae3e5d428e82b441d028a");
            return;
        }
        this.style = style;
        initViews();
    }

    private ChatCustomMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
        Object[] objArr = {context, null};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f17761680216bfa332ad2d62a12f1bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f17761680216bfa332ad2d62a12f1bf");
        }
    }

    /**
     * Passes a null AttributeSet and zero default style to the superclass, whatever was given.
     */
    private ChatCustomMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        Object[] objArr = {context, null, Integer.valueOf(0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bd2a3c6a2dee39acfce98e50aa146522", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bd2a3c6a2dee39acfce98e50aa146522");
            return;
        }
        initViews();
    }

    @Override
    public int getContentLayoutResource() {
        return com.sankuai.xm.chatkit.R.layout.xmui_chatmsg_custom_content;
    }

    /**
     * Rebuilds the bubble and rebinds every child view field and its fixed listeners. It is used
     * both on construction and on a style change.
     */
    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d3bd4010e847604af6e638589d826ee5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d3bd4010e847604af6e638589d826ee5");
            return;
        }
        // Must run before any bubbleView access below, since the lookups and listeners all go
        // through it.
        initBubble();
        // Style 0 takes the left-hand background; 4 and any other value fall to the right-hand
        // one.
        switch (this.style) {
            case 0:
                this.bubbleView.setBackgroundResource(com.sankuai.xm.chatkit.R.drawable.xmui_selector_chat_custom_msg_bg_left);
                break;
            case 4:
            default:
                this.bubbleView.setBackgroundResource(com.sankuai.xm.chatkit.R.drawable.xmui_selector_chat_custom_msg_bg_right);
                break;
        }
        setContentPaddings(false);
        this.titleView = (TextView) this.bubbleView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_tv_chat_custom_title);
        this.contentTitleView = (TextView) this.bubbleView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_tv_chat_custom_content_title);
        this.contentView = (TextView) this.bubbleView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_tv_chat_custom_content);
        this.linkView = (TextView) this.bubbleView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_tv_chat_custom_link);
        this.unreadView = (ImageView) this.bubbleView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_iv_chat_custom_unread);
        this.linkLayout = (RelativeLayout) this.bubbleView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_rl_chat_custom_link);
        this.bubbleView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View v) {
                Object[] objArr = {v};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8fda719df6f9f15840a641bcb8a90dda", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8fda719df6f9f15840a641bcb8a90dda");
                    return;
                }
                // Reports and logs the click first, then notifies msgClickListener if one is set.
                ClickReporter.report(12);
                SessionLogger.log("session_click", "%s::onClick::%s %s", ChatCustomMsgView.this.logTag, 12, "MSG_TEMPLATE");
                if (ChatCustomMsgView.this.msgClickListener != null) {
                    ChatCustomMsgView.this.msgClickListener.onMsgClick(ChatCustomMsgView.this);
                }
            }
        });
        // Returns true after notifying, so the long press is consumed and the framework does not
        // deliver the regular click when the finger lifts.
        this.bubbleView.setOnLongClickListener(new OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final boolean onLongClick(View v) {
                Object[] objArr = {v};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "99577297358a1aaa50c3bb79d65b4325", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "99577297358a1aaa50c3bb79d65b4325")).booleanValue();
                } else if (ChatCustomMsgView.this.msgLongClickListener == null) {
                    // Without a listener the long press is left unconsumed.
                    return false;
                } else {
                    ChatCustomMsgView.this.msgLongClickListener.onMsgLongClick(ChatCustomMsgView.this);
                    return true;
                }
            }
        });
        this.linkLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View v) {
                Object[] objArr = {v};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5d43dd87b53bb14940c88a8777a05c42", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5d43dd87b53bb14940c88a8777a05c42");
                    return;
                }
                // Needs a listener, a message and a ChatKitCustomInfo body; if any is missing the
                // tap does nothing.
                if (!(ChatCustomMsgView.this.customLinkListener == null || ChatCustomMsgView.this.message == null || !(ChatCustomMsgView.this.message.body instanceof ChatKitCustomInfo))) {
                    ChatKitCustomInfo temp = (ChatKitCustomInfo) ChatCustomMsgView.this.message.body;
                    // The label is passed as the title and the tag as the action, the same tag
                    // that updateContent shows in linkView.
                    ChatCustomMsgView.this.customLinkListener.onLinkClickWithTitle(ChatCustomMsgView.this, temp.label, temp.tag);
                }
            }
        });
        this.clickLinkView = (TextView) this.bubbleView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_tv_chat_custom_clicklink);
        this.buttonContainer = (LinearLayout) this.bubbleView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_ll_chat_custom_button);
    }

    /**
     * Only styles 0 and 4 are taken; any other value leaves the view untouched. The old children
     * are removed and initViews rebinds fresh views, but renderContent is not called here.
     */
    public void setStyle(int style) {
        Object[] objArr = {Integer.valueOf(style)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e7ab6d7c3c55bb2adfceac994c3891e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e7ab6d7c3c55bb2adfceac994c3891e0");
        } else if (style == 0 || style == 4) {
            this.style = style;
            removeAllViewsInLayout();
            initViews();
        }
    }

    public void setOnCustomLinkClickListener(CustomLinkClickListener listener) {
        this.customLinkListener = listener;
    }

    /**
     * The dot is hidden when the config disables it or the style is not 0. Otherwise it shows for
     * any status but 3.
     */
    @Override
    public final void updateUnread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c5185504109bbe246393dad5ccf87060", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c5185504109bbe246393dad5ccf87060");
            return;
        }
        super.updateUnread();
        // Style 4 hides the dot whatever the status; style 0 with the default config shows it at
        // status 1 and hides it at status 3.
        if ((getCustomizingConfig() != null && !getCustomizingConfig().isUnreadEnabled()) || this.style != 0) {
            this.unreadView.setVisibility(8);
        } else if (this.message.status != 3) {
            this.unreadView.setVisibility(0);
        } else {
            this.unreadView.setVisibility(8);
        }
    }

    /**
     * Stores the status on the current message and recomputes only the unread dot; with no message
     * the call is ignored.
     */
    @Override
    public final void setStatus(int status) {
        Object[] objArr = {Integer.valueOf(status)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a63fbcc570efc4d9a4489bcc2eafb9df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a63fbcc570efc4d9a4489bcc2eafb9df");
        } else if (this.message != null) {
            this.message.status = status;
            updateUnread();
        }
    }

    /**
     * A null message is ignored and the previous one stays displayed.
     */
    public void setMessage(ChatKitMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bead64a7bae486d42d29daf9cfbab97b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bead64a7bae486d42d29daf9cfbab97b");
        } else if (message != null) {
            this.message = message;
            renderContent();
        }
    }

    /**
     * Header, sender and unread are refreshed before content; updateContent expects the message
     * set by setMessage to be non-null.
     */
    private void renderContent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2294852ad700ded9f0625c80e3139a14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2294852ad700ded9f0625c80e3139a14");
            return;
        }
        updateHeader();
        updateSender();
        updateUnread();
        updateContent();
    }

    /**
     * Precondition: message.body must be a ChatKitCustomInfo, since it is cast without a check.
     */
    private void updateContent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "69a4c50111545a785aae914032f81543", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "69a4c50111545a785aae914032f81543");
            return;
        }
        ChatKitCustomInfo customInfo = (ChatKitCustomInfo) this.message.body;
        this.titleView.setText(customInfo.title);
        // A null or empty subtitle hides the subtitle view instead of showing blank space.
        if (TextUtils.isEmpty(customInfo.subtitle)) {
            this.contentTitleView.setVisibility(8);
        } else {
            this.contentTitleView.setText(customInfo.subtitle);
            this.contentTitleView.setVisibility(0);
        }
        // The body goes through the shared TextProcessor first. The config's TextProcessor2, if
        // any, then runs on that result.
        CharSequence content = this.textProcessor.process(customInfo.text);
        TextProcessor2 processor2 = null;
        if (getCustomizingConfig() != null) {
            processor2 = ((CustomizingConfig) getCustomizingConfig()).getProcessor();
        }
        // Emptiness is checked after the first pass, so text that processes to nothing hides the
        // view and the second processor is skipped.
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setVisibility(0);
            if (processor2 != null) {
                // The link colour override is set on the shared processor each render, just before
                // it processes this text.
                processor2.overrideLinkColor(getResources().getColor(com.sankuai.xm.chatkit.R.color.xmui_in_link_message_color));
                this.contentView.setText(processor2.process(content));
            } else {
                this.contentView.setText(content);
            }
        } else {
            this.contentView.setVisibility(8);
        }
        // The tag is set even when the link row is hidden further down, so it is ready if a later
        // message shows the row.
        this.linkView.setText(customInfo.tag);
        String msgJson = this.message.extension;
        // Three outcomes: no extension, or no "custom" key or a null extention, shows the plain
        // link row. A "custom" key with extention data shows the clink label and buttons.
        // Unparsable JSON is handled in the catch.
        if (!TextUtils.isEmpty(msgJson)) {
            try {
                JSONObject jsonObject = new JSONObject(msgJson);
                // The parsed object is only used to test for the "custom" key; the label and
                // buttons come from customInfo.extention.
                if (jsonObject.has("custom") && customInfo.extention != null) {
                    this.linkLayout.setVisibility(8);
                    final ChatKitCustomInfo.Extention ext = customInfo.extention;
                    // Without custom or clink data the clink label is hidden, but buttons may
                    // still be shown below.
                    if (ext.custom == null || ext.custom.clink == null) {
                        this.clickLinkView.setVisibility(8);
                    } else {
                        // A trailing ">" is added to the name, so a name of "Details" shows as
                        // "Details>".
                        this.clickLinkView.setText(ext.custom.clink.name + ">");
                        this.clickLinkView.setVisibility(0);
                        // The listener is replaced on every render and captures this message's
                        // ext. A tap therefore uses the link of the message it was bound with.
                        this.clickLinkView.setOnClickListener(new OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void onClick(View v) {
                                Object[] objArr = {v};
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3e79454ff4f55e225697834ddea0798f", 4611686018427387906L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3e79454ff4f55e225697834ddea0798f");
                                } else if (ChatCustomMsgView.this.customLinkListener != null && ChatCustomMsgView.this.message != null && (ChatCustomMsgView.this.message.body instanceof ChatKitCustomInfo)) {
                                    ChatCustomMsgView.this.customLinkListener.onLinkClick(ChatCustomMsgView.this, ext.custom.clink.link);
                                }
                            }
                        });
                    }
                    // A null custom entity is treated like an empty button list.
                    List<ChatKitCustomInfo.Extention.CustomEntity.ButtonsEntity> buttons = ext.custom != null ? ext.custom.buttons : null;
                    // One LayoutParams instance is shared by every button: match parent width,
                    // wrap content height, weight 1, centred.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    params.weight = 1.0f;
                    params.gravity = 17;
                    if (buttons != null && buttons.size() > 0) {
                        this.buttonContainer.setVisibility(0);
                        // Emptied before adding, so a reused view does not keep buttons from an
                        // earlier message.
                        this.buttonContainer.removeAllViews();
                        for (int i = 0; i < buttons.size(); i++) {
                            final ChatKitCustomInfo.Extention.CustomEntity.ButtonsEntity buttonEntity = buttons.get(i);
                            TextView link = new TextView(getContext());
                            // Size unit 2 is scaled pixels, so the button text follows the user's
                            // font scale.
                            link.setTextSize(2, 16.0f);
                            link.setTextColor(getResources().getColor(com.sankuai.xm.chatkit.R.color.xmui_chat_msg_custom_content_link_color));
                            link.setLayoutParams(params);
                            link.setText(buttonEntity.button);
                            link.setGravity(17);
                            // Each button captures its own entry, so the tap reports that button's
                            // action.
                            link.setOnClickListener(new OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public final void onClick(View v) {
                                    Object[] objArr = {v};
                                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cae9c23c8c1283cd24886626fc163a7d", 4611686018427387906L)) {
                                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cae9c23c8c1283cd24886626fc163a7d");
                                    } else if (ChatCustomMsgView.this.customLinkListener != null && ChatCustomMsgView.this.message != null && (ChatCustomMsgView.this.message.body instanceof ChatKitCustomInfo)) {
                                        ChatCustomMsgView.this.customLinkListener.onButtonClick(ChatCustomMsgView.this, buttonEntity.action);
                                    }
                                }
                            });
                            this.buttonContainer.addView(link);
                            // A divider goes only between buttons; three buttons give five
                            // children: button, divider, button, divider, button.
                            if (i != buttons.size() - 1) {
                                TextView divide = new TextView(getContext());
                                // The divider is one pixel wide and matches the container's
                                // height.
                                divide.setLayoutParams(new ViewGroup.LayoutParams(1, -1));
                                divide.setBackground(getResources().getDrawable(com.sankuai.xm.chatkit.R.color.xmui_separator_color_default));
                                divide.setText("|");
                                this.buttonContainer.addView(divide);
                            }
                        }
                    } else {
                        // Emptied as well as hidden, so old buttons cannot reappear if the
                        // container is later made visible.
                        this.buttonContainer.setVisibility(8);
                        this.buttonContainer.removeAllViews();
                    }
                } else {
                    // The extension parsed but has no "custom" key, or the body has no extention:
                    // the plain link row replaces the clink label and buttons.
                    this.clickLinkView.setVisibility(8);
                    this.buttonContainer.setVisibility(8);
                    this.linkLayout.setVisibility(0);
                }
            } catch (JSONException exception) {
                // Malformed extension JSON is reported, and the plain link row is shown as when
                // there is no extension.
                MonitorLogger.reportException("chatkit", "ChatCustomMsgView::dealCustom", exception);
                this.clickLinkView.setVisibility(8);
                this.buttonContainer.setVisibility(8);
                this.linkLayout.setVisibility(0);
            }
        } else {
            // No extension at all gives the same plain link row as the no-"custom" case.
            this.clickLinkView.setVisibility(8);
            this.buttonContainer.setVisibility(8);
            this.linkLayout.setVisibility(0);
        }
    }
}
