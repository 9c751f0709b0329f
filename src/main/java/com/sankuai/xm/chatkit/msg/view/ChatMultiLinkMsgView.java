/*
 * Renders a chat message that carries several link articles as a stack of tappable cards: the
 * first card uses a larger head layout and the rest use a compact item layout. initView builds the
 * card container, either from the constructor or from setChatType, and it must run before
 * setMessage. setMessage then calls dealView, which turns the message's articles JSON into
 * LinkArticle objects through parseArticles and inflates one card per article into
 * richCardContainer. A MultiLinkViewConfig returned by getCustomizingConfig can cap the number of
 * title lines on each card. Clicks and long clicks on a card go to the listeners registered on
 * this view, and each card keeps its LinkArticle in its tag.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.LinkArticle;
import com.sankuai.xm.chatkit.msg.entity.MultiLinkContent;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.chatkit.util.ChatKitLogger;
import com.sankuai.xm.chatkit.util.DimenUtils;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.shape.RoundShape;
import com.sankuai.xm.log.SessionLogger;
import com.sankuai.xm.monitor.statistics.MonitorLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMultiLinkMsgView extends BaseChatMsgView<ChatMultiLinkMsgView.MultiLinkViewConfig> {

    //region 消息UI视图定制化配置

    /**
     * 消息UI视图定制化配置
     */
    public static final class MultiLinkViewConfig extends BaseCustomConfig {

        /**
         * 表示配置无效
         */
        public static final int UNSET = -2;

        /**
         * 表示无限制
         */
        public static final int UNLIMITED = -1;

        /**
         * 头部卡片文本最大行数
         */
        int headMaxLines;

        /**
         * 板块卡片文本最大行数
         */
        int itemMaxLines;

        /**
         * Both limits start at UNSET, so card titles keep the max lines from their layouts until a
         * value is set.
         */
        public MultiLinkViewConfig() {
            headMaxLines = UNSET;
            itemMaxLines = UNSET;
        }

        private int getHeadMaxLines() {
            return headMaxLines;
        }

        /**
         * 设置头部卡片文本最大行数
         *
         * @param headMaxLines 头部卡片文本最大行数
         * @return self
         */
        private MultiLinkViewConfig setHeadMaxLines(int headMaxLines) {
            // This value applies only to the first card. UNLIMITED (-1) removes the cap, and UNSET
            // (-2) or anything lower leaves the layout's own limit in place.
            this.headMaxLines = headMaxLines;
            return this;
        }

        private int getItemMaxLines() {
            return itemMaxLines;
        }

        /**
         * 设置板块卡片文本最大行数
         *
         * @param itemMaxLines 板块卡片文本最大行数
         * @return self
         */
        private MultiLinkViewConfig setItemMaxLines(int itemMaxLines) {
            // This value applies to every card after the first, with the same meaning for -1 and
            // -2 as the head limit.
            this.itemMaxLines = itemMaxLines;
            return this;
        }

    }

    //endregion

    public interface OnMultiLinkClickListener {
        /**
         * v is the whole message view, not the tapped card. webUrl and title come from that card's
         * LinkArticle.
         */
        void onLinkClick(View v, String webUrl, String title);
    }

    public interface OnMultiLinkLongClickListener {
        /**
         * v is the whole message view, and item is the tapped card, whose tag holds its
         * LinkArticle.
         */
        void onLinkLongClick(View v, View item);
    }

    /**
     * This stays null until initView runs. After dealView it holds one child view per parsed
     * article.
     */
    public LinearLayout richCardContainer = null;
    public OnMultiLinkClickListener clickListener;
    public OnMultiLinkLongClickListener longClickListener;

    public ChatMultiLinkMsgView(Context context) {
        // This chains to the three-argument constructor, which is the one that calls initView.
        this(context, null);
    }

    /**
     * @param context context
     * @param attrs   attrs
     */
    private ChatMultiLinkMsgView(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    /**
     * 内部使用的构造函数
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    private ChatMultiLinkMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        // initView runs right after the base constructor, so the layout is built with whatever
        // chatType and position the object holds at that moment. Calling setChatType later builds
        // it again.
        super(context, null, 0);

        initView();
    }

    /**
     * 代码调用的构造函数
     *
     * @param context  context
     * @param position 消息来源方向: 我的消息/其它的消息
     */
    private ChatMultiLinkMsgView(Context context, int position) {
        // This constructor sets position but does not call initView, so richCardContainer stays
        // null until setChatType is called.
        super(context);

        this.position = position;
    }

    /**
     * 获取消息内容布局
     *
     * @return 消息内容布局资源id
     */
    @Override
    public int getContentLayoutResource() {
        // Returns the multi-link layout for every chat type except PubChat. For PubChat it returns
        // 0, because initView inflates that same layout directly instead of placing it in a
        // bubble.
        return chatType != ChatKitMessage.ChatType.PubChat ? R.layout.xmui_chatmsg_multi_link_pub : 0;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        if (chatType == ChatKitMessage.ChatType.PubChat) {
            // The public-chat layout is inserted at index 0 with full width and wrapping height,
            // and the card container gets the public-chat background.
            RelativeLayout baseView = (RelativeLayout) LayoutInflater.from(
                    context).inflate(R.layout.xmui_chatmsg_multi_link_pub, null);
            richCardContainer = (LinearLayout) baseView
                    .findViewById(R.id.xmui_ll_multi_richcard);
            richCardContainer
                    .setBackgroundResource(R.drawable.xmui_selector_chat_link_bg_pub);
            addView(baseView,0,new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // setupBaseView is relied on to provide bubbleView, and the card container is looked
            // up inside that bubble.
            super.setupBaseView();
            richCardContainer = (LinearLayout) bubbleView
                    .findViewById(R.id.xmui_ll_multi_richcard);

            // 设置气泡样式(按消息方向)
            switch (position) {
                // Position 0 gets the left-side bubble. Any other position value falls through to
                // the right-side bubble.
                case 0: {
                    bubbleView
                            .setBackgroundResource(R.drawable.xmui_selector_chat_file_msg_bg_left);
                    break;
                }
                default: {
                    bubbleView
                            .setBackgroundResource(R.drawable.xmui_selector_chat_file_msg_bg_right);
                    break;
                }
            }
        }
    }

    public void setMessage(ChatKitMessage msg) {
        // A null message is ignored, so the cards from the previous message stay on screen.
        if (msg == null) {
            return;
        }
        this.message = msg;
        dealView();
    }

    public void setChatType(ChatKitMessage.ChatType chatType) {
        // Because this rebuilds the container through initView, it has to run before setMessage
        // for the cards to have a parent.
        this.chatType = chatType;
        initView();
    }

    private void dealView() {
        // clearContent and the cast below run outside the try block, so only failures from the
        // container step onward are logged and swallowed.
        clearContent();
        MultiLinkContent content = (MultiLinkContent) message.content;
        try {
            // Old cards are removed first, so binding a new message replaces them instead of
            // adding to them.
            richCardContainer.removeAllViews();
            List<LinkArticle> articles = parseArticles(content.articlesJson);
            for (int i = 0; i < articles.size(); i++) {
                final View item;
                // If no customizing config exists, this stays UNSET and the title keeps its
                // layout's line limit.
                int itemMaxLines = MultiLinkViewConfig.UNSET;
                if (i == 0) {
                    item = View.inflate(context,
                            R.layout.xmui_chatmsg_multi_richcard_head, null);
                    if (null != getCustomizingConfig()) {
                        itemMaxLines = getCustomizingConfig().getHeadMaxLines();
                    }
                } else {
                    item = View.inflate(context,
                            R.layout.xmui_chatmsg_multi_richcard_item, null);
                    if (null != getCustomizingConfig()) {
                        itemMaxLines = getCustomizingConfig().getItemMaxLines();
                    }
                }
                richCardContainer.addView(item);
                LinkArticle article = articles.get(i);
                View img = item.findViewById(R.id.xmui_img_multi_item);
                // When the image fails to load, the head card shows the big default image and the
                // other cards show the small one. The placeholder while loading is always the
                // small image.
                int defaultImageDrawable = R.drawable.xmui_ic_link_default_small;
                if (i == 0) {
                    defaultImageDrawable = R.drawable.xmui_ic_link_default_big;
                }
                ImageLoader.load(article.image)
                        .shape(new RoundShape(DimenUtils.dip2px(getContext(), 10.0F)))//图片圆角
                        .placeholder(R.drawable.xmui_ic_link_default_small)
                        .error(defaultImageDrawable)
                        .into(img);
                TextView title = (TextView) item.findViewById(R.id.title);
                // For example, a limit of 3 gives setMaxLines(3), -1 becomes Integer.MAX_VALUE,
                // and -2 skips the call.
                if (itemMaxLines > MultiLinkViewConfig.UNSET) {
                    if (itemMaxLines < 0) {
                        itemMaxLines = Integer.MAX_VALUE;
                    }
                    title.setMaxLines(itemMaxLines);
                }
                title.setText(article.title);
                // The tag is how both listeners get this card's article back at event time.
                item.setTag(article);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The report and log happen before the listener check, so every card click
                        // is recorded even when no listener is set.
                        ClickReporter.report(6);
                        SessionLogger.log("session_click", "%s::onClick::%s %s", className, 6, "MSG_MULTI_LINK");

                        if (clickListener != null) {
                            Object tag = v.getTag();
                            if (tag != null) {
                                LinkArticle article = (LinkArticle) tag;
                                clickListener.onLinkClick(ChatMultiLinkMsgView.this,
                                        article.link, article.title);
                            }
                        }
                    }
                });
                item.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long click is consumed only when a listener exists and the card has
                        // its article tag.
                        if (longClickListener != null && (LinkArticle) v.getTag() != null) {
                            longClickListener.onLinkLongClick(ChatMultiLinkMsgView.this, v);
                            return true;
                        }
                        // Without a handled long click, returning false reports it as not consumed.
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            // Any exception stops the loop. Cards added before the failure stay in the container.
            ChatKitLogger.error("ChatMultiLinkMsgView.dealView,parse view,ex=" + e.toString());
            MonitorLogger.logException("chatkit", "ChatMultiLinkMsgView::dealView", e);
        }
    }

    private List<LinkArticle> parseArticles(String jsonStr) {
        List<LinkArticle> articles = new ArrayList<>();

        try {
            // Input that is not a JSON array throws here, so an empty list is returned and no
            // cards are shown.
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is parsed again from its string form. An element that is not an
                // object throws and ends parsing, and the articles collected so far are kept.
                JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                LinkArticle article = new LinkArticle();
                // Missing keys leave the matching LinkArticle field at its default value.
                if (jsonObject.has("title")) {
                    article.title = jsonObject.getString("title");
                }
                if (jsonObject.has("image")) {
                    article.image = jsonObject.getString("image");
                }
                if (jsonObject.has("content")) {
                    article.content = jsonObject.getString("content");
                }
                if (jsonObject.has("link")) {
                    article.link = jsonObject.getString("link");
                }
                articles.add(article);
            }
        } catch (Exception e) {
            ChatKitLogger.error("ChatMultiLinkMsgView.getArticles,str= " + jsonStr + ",ex=" + e.toString());
            MonitorLogger.logException("chatkit", "ChatMultiLinkMsgView::getArticles", e);
        }

        return articles;
    }

    /**
     * 设置消息点击事件
     *
     * @param clickListener 消息点击事件
     */
    public void setOnMultiLinkClickListener(OnMultiLinkClickListener clickListener) {
        // Card callbacks read this field when the click happens, so a replacement listener takes
        // effect without binding the message again.
        this.clickListener = clickListener;
    }

    public void setOnMultiLinkLongClickListener(OnMultiLinkLongClickListener longClickListener) {
        // Long clicks are consumed only while this listener is non-null.
        this.longClickListener = longClickListener;
    }
}
