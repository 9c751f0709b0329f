/*
 * Renders a calendar-event chat message inside the base chat message view and routes its taps to
 * listeners. A constructor or setStyle stores the style and runs initViews, which sets up the base
 * views, picks the bubble background and looks up the child views; setMessage then stores a
 * message and bindMessage fills those views from its CalendarMsgEntity body, using formatTime for
 * the begin and end times and formatMembers for the member list. Style 0 shows an extra add
 * control whose taps go to the OnCalendarAddBtnClickListener, while other styles show the type
 * view instead. Each method first hands the call to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports support, skipping its own body.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.CalendarMsgEntity;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.report.ClickReporter;
import com.sankuai.xm.log.SessionLogger;
import com.sankuai.xm.monitor.statistics.MonitorLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

/**
 * The style, message, contentView, logTag and message click listeners used below are inherited
 * rather than declared here.
 */
public class ChatCalendarMsgView extends BaseChatMsgView<BaseChatMsgView.BaseCustomConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Consulted only by the add control wired up in bindMessage, and read through
     * getCalendarAddBtnListener at tap time rather than captured when binding.
     */
    private OnCalendarAddBtnClickListener calendarAddBtnListener;
    /**
     * These references are filled by initViews from contentView and looked up again whenever
     * initViews runs; the constructors clear them to null first.
     */
    public TextView titleView;
    public TextView locationView;
    public TextView beginView;
    public TextView endView;
    public TextView remindView;
    public TextView senderView;
    public TextView extraView;
    public TextView membersView;
    public TextView membersLabelView;
    public TextView remindLabelView;
    public View bottomSeparatorView;
    public View typeView;

    public interface OnCalendarAddBtnClickListener {
        void onAddClick(View view);
    }

    /**
     * Static accessor that the anonymous add-control listener in bindMessage uses to reach the
     * private listener field of the enclosing view.
     */
    public static OnCalendarAddBtnClickListener getCalendarAddBtnListener(ChatCalendarMsgView chatCalendarMsgView) {
        return chatCalendarMsgView.calendarAddBtnListener;
    }

    @Override // com.sankuai.xm.chatkit.msg.view.BaseChatMsgView
    public int getContentLayoutResource() {
        return R.layout.xmui_chatmsg_calendar_content;
    }

    /**
     * The style has to be stored before initViews runs, because initViews chooses the left or
     * right bubble background from it.
     */
    public ChatCalendarMsgView(Context context, int i) {
        super(context);
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, the patched code handles construction and this view's
        // own field setup and initViews are skipped entirely.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9bae920c202fa31cb5e2668a9cfb7cac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9bae920c202fa31cb5e2668a9cfb7cac");
            return;
        }
        this.titleView = null;
        this.locationView = null;
        this.beginView = null;
        this.endView = null;
        this.remindView = null;
        this.senderView = null;
        this.extraView = null;
        this.membersView = null;
        this.membersLabelView = null;
        this.remindLabelView = null;
        this.bottomSeparatorView = null;
        this.typeView = null;
        this.style = i;
        initViews();
    }

    /**
     * Passing null resolves to the AttributeSet constructor; the patch check here runs only after
     * that constructor has finished its own setup.
     */
    private ChatCalendarMsgView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9407b4df94b4eee2fdff6ea1d77f48cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9407b4df94b4eee2fdff6ea1d77f48cd");
        }
    }

    private ChatCalendarMsgView(Context context, AttributeSet attributeSet) {
        this(context, null, 0);
        Object[] objArr = {context, null};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "91f7501134407494b7108e1783f57182", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "91f7501134407494b7108e1783f57182");
        }
    }

    /**
     * Unlike the public constructor, this path leaves style untouched before initViews, so the
     * background follows whatever style value the base class already holds.
     */
    private ChatCalendarMsgView(Context context, AttributeSet attributeSet, int i) {
        super(context, null, 0);
        Object[] objArr = {context, null, new Integer(0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d6f861a47658a4e609776fc7c3c27330", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d6f861a47658a4e609776fc7c3c27330");
            return;
        }
        this.titleView = null;
        this.locationView = null;
        this.beginView = null;
        this.endView = null;
        this.remindView = null;
        this.senderView = null;
        this.extraView = null;
        this.membersView = null;
        this.membersLabelView = null;
        this.remindLabelView = null;
        this.bottomSeparatorView = null;
        this.typeView = null;
        initViews();
    }

    /**
     * A null message is ignored, leaving the previous message and its bound views in place.
     */
    public void setMessage(ChatKitMessage chatKitMessage) {
        Object[] objArr = {chatKitMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f93e05f756f89da9831d9b8e2c7654ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f93e05f756f89da9831d9b8e2c7654ee");
        } else if (chatKitMessage == null) {
        } else {
            this.message = chatKitMessage;
            bindMessage();
        }
    }

    /**
     * Only styles 0 and 4 are accepted; any other value is ignored and keeps the current layout,
     * while an accepted value removes the child views and rebuilds them through initViews.
     */
    public void setStyle(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a7e1d73a7d8d6703bb3b0eb41f00d6f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a7e1d73a7d8d6703bb3b0eb41f00d6f7");
        } else if (i == 0 || i == 4) {
            this.style = i;
            removeAllViewsInLayout();
            initViews();
        }
    }

    private void bindMessage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "454b9098af333f3aeff6bb233e6c6f28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "454b9098af333f3aeff6bb233e6c6f28");
            return;
        }
        // Header, sender and status parts are bound before the checks below, so they update even
        // when the message is null or its body is not a CalendarMsgEntity; in those cases the
        // calendar fields keep their previous text.
        bindHeaderViews();
        bindSenderViews();
        bindStatusViews();
        if (this.message == null) {
            return;
        }
        if (!(this.message.body instanceof CalendarMsgEntity)) {
            return;
        }
        CalendarMsgEntity calendarMsgEntity = (CalendarMsgEntity) this.message.body;
        // Style 0 shows the extra add control and the bottom separator and hides the type view;
        // any other style does the reverse. Visibility 0 is View.VISIBLE and 8 is View.GONE.
        if (this.style == 0) {
            // The entity is stored as the add control's tag, while the listener is handed this
            // whole message view, not the control itself.
            this.extraView.setTag(calendarMsgEntity);
            // Each bind sets a new click listener on the control, replacing the one from the
            // previous bind.
            this.extraView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    Object[] objArr2 = {view};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "e566e9a8ae334b2ba1b0e4cdc852a7af", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "e566e9a8ae334b2ba1b0e4cdc852a7af");
                    } else if (ChatCalendarMsgView.getCalendarAddBtnListener(ChatCalendarMsgView.this) == null) {
                    } else {
                        ChatCalendarMsgView.getCalendarAddBtnListener(ChatCalendarMsgView.this).onAddClick(ChatCalendarMsgView.this);
                    }
                }
            });
            this.extraView.setVisibility(0);
            this.bottomSeparatorView.setVisibility(0);
            this.typeView.setVisibility(8);
        } else {
            this.extraView.setVisibility(8);
            this.bottomSeparatorView.setVisibility(8);
            this.typeView.setVisibility(0);
        }
        this.titleView.setText(calendarMsgEntity.title);
        this.locationView.setText(calendarMsgEntity.location);
        this.beginView.setText(formatTime(calendarMsgEntity.beginTime));
        this.endView.setText(formatTime(calendarMsgEntity.endTime));
        // With members present, the remind label is anchored below the members line; without them
        // it is anchored below the end label. Rule 3 is RelativeLayout.BELOW, and addRule replaces
        // the earlier anchor, so rebinding with a different message moves the label accordingly.
        if (!TextUtils.isEmpty(calendarMsgEntity.members)) {
            this.membersView.setText(formatMembers(calendarMsgEntity.members));
            this.membersView.setVisibility(0);
            this.membersLabelView.setVisibility(0);
            ((RelativeLayout.LayoutParams) this.remindLabelView.getLayoutParams()).addRule(3, R.id.xmui_tv_chat_calendar_members);
        } else {
            this.membersView.setVisibility(8);
            this.membersLabelView.setVisibility(8);
            ((RelativeLayout.LayoutParams) this.remindLabelView.getLayoutParams()).addRule(3, R.id.xmui_tv_chat_calendar_end_label);
        }
        // Empty or null remind text hides both the remind label and its value.
        if (!TextUtils.isEmpty(calendarMsgEntity.remind)) {
            this.remindView.setText(calendarMsgEntity.remind);
            this.remindView.setVisibility(0);
            this.remindLabelView.setVisibility(0);
        } else {
            this.remindLabelView.setVisibility(8);
            this.remindView.setVisibility(8);
        }
        // The sender label is looked up from this view rather than from contentView on every bind;
        // the early return ends binding once the sender is shown.
        if (!TextUtils.isEmpty(calendarMsgEntity.sender)) {
            this.senderView.setVisibility(0);
            this.senderView.setText(calendarMsgEntity.sender);
            findViewById(R.id.xmui_tv_chat_calendar_sender_label).setVisibility(0);
            return;
        }
        this.senderView.setVisibility(8);
        findViewById(R.id.xmui_tv_chat_calendar_sender_label).setVisibility(8);
    }

    /**
     * Turns epoch milliseconds into the pattern yyyy/MM/dd HH:mm followed by a space and a weekday
     * name, with both parts computed in the device's default time zone.
     */
    private String formatTime(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1f8271e8089742c39b169248c3e05d99", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1f8271e8089742c39b169248c3e05d99");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(j);
        String dateText = String.valueOf(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(j)));
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday gives 4
        // and reads stringArray[3]; the resource array's first entry is therefore taken as the
        // Sunday name.
        int i = calendar.get(7);
        String[] stringArray = getResources().getStringArray(R.array.xmui_calendar_msg_weeks);
        // If the array is missing or shorter than the day number, the weekday is left out and the
        // result ends with the bare space.
        return dateText + " " + ((stringArray == null || i > stringArray.length || i <= 0) ? "" : stringArray[i - 1]);
    }

    /**
     * Reads str as a JSON array and joins its entries with single spaces, with none after the
     * last; for example ["a","b","c"] gives "a b c", and [] or empty input gives an empty string.
     */
    private String formatMembers(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d883591caf787ad43426908cc1e3961d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d883591caf787ad43426908cc1e3961d");
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            try {
                StringBuilder sb = new StringBuilder();
                JSONArray jSONArray = new JSONArray(str);
                for (int i = 0; i < jSONArray.length(); i++) {
                    sb.append(jSONArray.getString(i));
                    if (i != jSONArray.length() - 1) {
                        sb.append(" ");
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                // Text that is not a JSON array, or an entry getString rejects, is reported to the
                // monitor and shown as empty instead of failing the bind.
                MonitorLogger.reportException("chatkit", "ChatCalendarMsgView::parseMembers", e);
                return "";
            }
        }
    }

    /**
     * Sets content padding by style: style 0 puts the corner padding on the left edge and any
     * other style puts it on the right, with the full content padding at the bottom and the plain
     * padding on the remaining edges.
     */
    private void updatePadding() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1e6d6f540bc355103f9e984ff0d178e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1e6d6f540bc355103f9e984ff0d178e9");
            return;
        }
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_content_padding);
        int dimensionPixelOffset2 = getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_full_content_padding);
        int dimensionPixelOffset3 = getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_content_padding_corner);
        switch (this.style) {
            case 0:
                this.contentView.setPadding(dimensionPixelOffset3, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset2);
                return;
            default:
                this.contentView.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset3, dimensionPixelOffset2);
                return;
        }
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ad836a18fe05303b515958650b5a0dab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ad836a18fe05303b515958650b5a0dab");
            return;
        }
        // contentView is used right after this call, so the base views have to be set up before
        // anything here touches it.
        super.initBaseViews();
        // Style 0 gets the left-hand bubble background; any other style, including 4, gets the
        // right-hand one.
        switch (this.style) {
            case 0:
                this.contentView.setBackgroundResource(R.drawable.xmui_selector_chat_calendar_msg_bg_left);
                break;
            default:
                this.contentView.setBackgroundResource(R.drawable.xmui_selector_chat_calendar_msg_bg_right);
                break;
        }
        // Each lookup searches inside contentView, so these ids must exist in the content area; an
        // id that is not found leaves its field null.
        this.titleView = (TextView) this.contentView.findViewById(R.id.xmui_tv_chat_calendar_title);
        this.locationView = (TextView) this.contentView.findViewById(R.id.xmui_tv_chat_calendar_location);
        this.beginView = (TextView) this.contentView.findViewById(R.id.xmui_tv_chat_calendar_begin);
        this.endView = (TextView) this.contentView.findViewById(R.id.xmui_tv_chat_calendar_end);
        this.remindView = (TextView) this.contentView.findViewById(R.id.xmui_tv_chat_calendar_remind);
        this.senderView = (TextView) this.contentView.findViewById(R.id.xmui_tv_chat_calendar_sender);
        this.membersView = (TextView) this.contentView.findViewById(R.id.xmui_tv_chat_calendar_members);
        this.extraView = (TextView) this.contentView.findViewById(R.id.xmui_tv_chat_calendar_extra);
        this.membersLabelView = (TextView) this.contentView.findViewById(R.id.xmui_tv_chat_calendar_members_label);
        this.remindLabelView = (TextView) this.contentView.findViewById(R.id.xmui_tv_chat_calendar_remind_label);
        this.bottomSeparatorView = this.contentView.findViewById(R.id.xmui_view_chat_calendar_bottom_separator);
        this.typeView = this.contentView.findViewById(R.id.xmui_chat_msg_calendar_typeView);
        // A tap reports click code 4 and writes a session log line before forwarding, so the
        // report and the log happen even when no message click listener is set.
        this.contentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Object[] objArr2 = {view};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "feb972dcc7de859e1aacfe23bc6f0607", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "feb972dcc7de859e1aacfe23bc6f0607");
                    return;
                }
                ClickReporter.reportClick(4);
                SessionLogger.info("session_click", "%s::onClick::%s %s", ChatCalendarMsgView.this.logTag, 4, "MSG_CALENDAR");
                if (ChatCalendarMsgView.this.msgClickListener == null) {
                    return;
                }
                ChatCalendarMsgView.this.msgClickListener.onMsgClick(ChatCalendarMsgView.this);
            }
        });
        // Registered on contentView like the tap listener, so a long press anywhere on the bubble
        // reaches msgLongClickListener with this whole view.
        this.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnLongClickListener
            public final boolean onLongClick(View view) {
                // Unless a patch supplies a result, this returns true only when the listener
                // runs, so the long press is reported as consumed only then.
                boolean handled = false;
                Object[] objArr2 = {view};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "11b9a5d41729b3c3bf6141d88247e843", 4611686018427387904L)) {
                    handled = ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "11b9a5d41729b3c3bf6141d88247e843")).booleanValue();
                } else if (ChatCalendarMsgView.this.msgLongClickListener != null) {
                    ChatCalendarMsgView.this.msgLongClickListener.onMsgLongClick(ChatCalendarMsgView.this);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * May be called before or after setMessage, because the add control reads this field only when
     * tapped; passing null turns taps on it into no-ops.
     */
    public void setOnCalendarAddBtnClickListener(OnCalendarAddBtnClickListener onCalendarAddBtnClickListener) {
        this.calendarAddBtnListener = onCalendarAddBtnClickListener;
    }
}
