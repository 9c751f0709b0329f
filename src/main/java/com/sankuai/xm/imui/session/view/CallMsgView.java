/*
 * Renders a voice or video call record inside a chat bubble. The base view asks
 * getContentLayoutResourceId for a layout by direction, and findViews caches the status label and
 * unread icon. bindMessage then fills the label through getStatusText, which formats durations
 * with formatDuration, and updateUnreadIcon shows or hides the icon from the message's read flag
 * and status. Every method of the outer class first asks PatchProxy whether a redirect is
 * registered for it and, if so, hands the call to accessDispatch.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.CallMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.CallMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.DefaultCallMsgAdapter;
import com.sankuai.xm.login.LoginManager;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 语音或者视频聊天
 */
public class CallMsgView extends BaseMsgView<CallMessage, CallMsgAdapter> {
    /**
     * Static redirect handle passed to every PatchProxy.isSupport and accessDispatch call in the
     * outer class; a method's own body runs only when isSupport returns false.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Values compared against CallMessage.status. getStatusText maps each one to a label, and
     * updateUnreadIcon lets only STATE_NO_RESPONSE and STATE_CANCELLED_BY_PEER show the unread
     * marker.
     */
    public static final int STATE_DURATION = 0x01;
    public static final int STATE_CANCELLED_BY_PEER = 0x02;
    public static final int STATE_CANCELLED_BY_SELF = 0x03;
    public static final int STATE_NO_RESPONSE = 0x04;
    public static final int STATE_BUSY = 0x05;

    /**
     * Threshold of 3,600,000 ms at which formatDuration switches from mm:ss to HH:mm:ss.
     */
    public static final long ONE_HOUR_MILLIS = 60 * 60 * 1000;

    /**
     * Both views are looked up in findViews and then read in bindMessage and updateUnreadIcon, so
     * findViews has to run on the inflated layout before either of them.
     */
    private TextView statusTextView;
    private ImageView unreadImageView;

    public CallMsgView(Context context) {
        super(context);
        // A registered redirect here runs after super(context) has already built the view; it does
        // not replace that call.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "de1f7134bf4252e4d9987947ad9c7d28",
                4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false,
                    "de1f7134bf4252e4d9987947ad9c7d28", new Class[]{Context.class}, void.class);
        }
    }

    public CallMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false,
                "cb60ed47682745b9c6a08cb53b9a48a7", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false,
                    "cb60ed47682745b9c6a08cb53b9a48a7", new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    public CallMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false,
                "70b327bd236cc297ce7411112d991317", 4611686018427387904L,
                new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect,
                    false, "70b327bd236cc297ce7411112d991317",
                    new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
        }
    }

    @Override
    public int getContentLayoutResourceId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1f90ff9798bb67bd5a411f39fd80f32a",
                4611686018427387904L, new Class[0], int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "1f90ff9798bb67bd5a411f39fd80f32a", new Class[0], int.class)).intValue();
        }
        // A direction of 1 selects the left-aligned call layout, and any other value, including 0,
        // selects the right-aligned one. The uiMessage field must already be set when this is
        // called.
        return uiMessage.direction == 1 ? R.layout.xm_sdk_chatmsg_call_left : R.layout.xm_sdk_chatmsg_call_right;
    }

    @Override
    public final void findViews(View view, UIMessage<CallMessage> msg) {
        if (PatchProxy.isSupport(new Object[]{view, msg}, this, patchRedirect, false,
                "f6ae8aeedde098ecd79b4d879af66bc6", 4611686018427387904L,
                new Class[]{View.class, UIMessage.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, msg}, this, patchRedirect, false,
                    "f6ae8aeedde098ecd79b4d879af66bc6", new Class[]{View.class, UIMessage.class}, void.class);
            return;
        }
        // The casts assume both call layouts contain these ids with these widget types.
        statusTextView = (TextView) view.findViewById(R.id.xm_sdk_tv_chat_call_msg);
        unreadImageView = (ImageView) view.findViewById(R.id.xm_sdk_iv_chat_call_unread);
    }

    @Override
    public final CallMsgAdapter createWrappedAdapter(CallMsgAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, patchRedirect, false,
                "c3cf64133dbcc1dd40ab9b63fc0d20e6", 4611686018427387904L,
                new Class[]{CallMsgAdapter.class}, CallMsgAdapter.class)) {
            return (CallMsgAdapter) PatchProxy.accessDispatch(new Object[]{adapter}, this, patchRedirect, false,
                    "c3cf64133dbcc1dd40ab9b63fc0d20e6", new Class[]{CallMsgAdapter.class}, CallMsgAdapter.class);
        }
        // Pairs the caller's adapter with a DefaultCallMsgAdapter. The wrapper adds no overrides,
        // so all behaviour comes from the base AdapterWrapper.
        return new CallAdapterWrapper(adapter, new DefaultCallMsgAdapter());
    }

    @Override
    public final void bindMessage(UIMessage<CallMessage> msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false,
                "e3dc926319b32b9234a603e323c00e20", 4611686018427387904L,
                new Class[]{UIMessage.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false,
                    "e3dc926319b32b9234a603e323c00e20", new Class[]{UIMessage.class}, void.class);
            return;
        }
        // Base binding runs first, and then the status label is replaced. A status outside 1 to 5
        // yields null text.
        super.bindMessage(msg);
        statusTextView.setText(getStatusText(msg));
    }

    @Override
    public final void updateUnreadIcon(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false,
                "86ce2238063b26030542be2b4d678936", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false,
                    "86ce2238063b26030542be2b4d678936", new Class[]{int.class}, void.class);
            return;
        }
        super.updateUnreadIcon(position);
        // Reads the stored uiMessage, not position. For example, status 4 with read false shows
        // the icon, while status 4 with read true, or status 1, hides it.
        if (!uiMessage.message.read && (uiMessage.message.status == STATE_NO_RESPONSE
                || uiMessage.message.status == STATE_CANCELLED_BY_PEER)) {
            setViewVisibility(View.VISIBLE, unreadImageView);
        } else {
            setViewVisibility(View.GONE, unreadImageView);
        }
    }

    private String getStatusText(UIMessage<CallMessage> msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false,
                "6613baa38e8ad14e82a71f07ba9ed952", 4611686018427387904L,
                new Class[]{UIMessage.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false,
                    "6613baa38e8ad14e82a71f07ba9ed952", new Class[]{UIMessage.class}, String.class);
        }
        String status = null;
        // self is true when the logged-in user sent the call message. Each case picks one of two
        // labels from it, and a status with no case leaves the result null.
        boolean self = msg.message.fromUid == LoginManager.getInstance().uid;
        switch (msg.message.status) {
            case STATE_DURATION:
                // Only this case includes a time. For example, a duration of 65000 gives the
                // duration label followed by 01:05.
                status = "通话时长 " + formatDuration(msg.message.duration);
                break;

            case STATE_CANCELLED_BY_PEER:
                status = self ? "已取消" : "对方已取消";
                break;

            case STATE_CANCELLED_BY_SELF:
                status = self ? "对方已挂断" : "已挂断";
                break;

            case STATE_NO_RESPONSE:
                status = self ? "对方无应答" : "对方已取消";
                break;

            case STATE_BUSY:
                status = self ? "对方忙" : "正忙";
                break;
        }
        return status;
    }

    private String formatDuration(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, patchRedirect, false,
                "ff37bcfb431e4509953001cba65fbfa8", 4611686018427387904L, new Class[]{long.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, patchRedirect, false,
                    "ff37bcfb431e4509953001cba65fbfa8", new Class[]{long.class}, String.class);
        }
        // Durations of an hour or more use HH:mm:ss and shorter ones use mm:ss, so 3,600,000 ms
        // prints 01:00:00 while 3,599,000 ms prints 59:59.
        SimpleDateFormat sdf = time >= ONE_HOUR_MILLIS ? new SimpleDateFormat("HH:mm:ss")
                : new SimpleDateFormat("mm:ss");

        // 计算时区补差值
        int raw = TimeZone.getDefault().getRawOffset();

        // SimpleDateFormat renders in the default time zone, so subtracting the raw offset makes
        // the duration print as elapsed time. In a zone at +8 hours, raw is 28,800,000, and 65,000
        // minus that formats as 00:01:05 before the pattern trims it.
        return sdf.format(time - raw);
    }

    /**
     * Gives createWrappedAdapter a CallMsgAdapter-typed result on top of the base AdapterWrapper,
     * with no methods of its own.
     */
    private final class CallAdapterWrapper
            extends BaseMsgView<CallMessage, CallMsgAdapter>.AdapterWrapper<CallMsgAdapter>
            implements CallMsgAdapter {
        public static ChangeQuickRedirect patchRedirect;

        public CallAdapterWrapper(CallMsgAdapter adapter,
                @NonNull CallMsgAdapter defaultWrapper) {
            super(adapter, defaultWrapper);
        }

    }

}
