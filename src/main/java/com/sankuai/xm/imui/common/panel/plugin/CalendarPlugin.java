/*
 * Lets the user fill in an event in CalendarActivity and sends it to the chat as a calendar
 * message. onPluginSelected starts that activity with request code 0. When the result comes back,
 * handleActivityResult reads the event fields from the extras, builds a CalendarMessage through
 * MessageFactory and hands it to UiManager, or shows a toast that names the missing field. Every
 * method except getPluginIcon first asks PatchProxy whether a patch is installed for it, and if so
 * runs the patch instead of its own body.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.UiManager;
import com.sankuai.xm.imui.calendar.CalendarActivity;
import com.sankuai.xm.imui.common.util.MessageFactory;

/**
 * 日历插件，发送日程消息
 */
public class CalendarPlugin extends BasePlugin {
    /**
     * Patch slot passed to every PatchProxy call in this class. When it routes a method, that
     * method's own body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every constructor chain ends here, and BasePlugin receives null attributes and style 0
     * whatever the caller passed.
     */
    private CalendarPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, new Integer(0)}, this, changeQuickRedirect, false, "e8913d3216b7917d681e947da156b77e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, null, new Integer(0)}, this, changeQuickRedirect, false, "e8913d3216b7917d681e947da156b77e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    private CalendarPlugin(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, so the PatchProxy check there runs before
        // the one below.
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, changeQuickRedirect, false, "d05fa7ff25e1fd019513806b4e4eb507", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, changeQuickRedirect, false, "d05fa7ff25e1fd019513806b4e4eb507", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    private CalendarPlugin(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cc1a7e660a84e440dbd45f37b7200ce9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cc1a7e660a84e440dbd45f37b7200ce9", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public final void onPluginSelected() {
        // An installed patch replaces the launch entirely; otherwise the calendar editor is
        // opened.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "439ada536e997cf0ada9414ad816c6ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "439ada536e997cf0ada9414ad816c6ef", new Class[0], Void.TYPE);
        } else {
            Intent intent = new Intent(getContext(), CalendarActivity.class);
            // Request code 0 is the value handleActivityResult checks for, so the two must change
            // together.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public String getPluginName() {
        // The label comes from the string resource unless a patch supplies it.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf7ea36326d6ac30b3a464c39a1d4b6b", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf7ea36326d6ac30b3a464c39a1d4b6b", new Class[0], String.class) : getResources().getString(R.string.xm_sdk_app_plugin_calendar);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.xm_sdk_plugin_calendar_selector;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a1b648c57fb97702d58aa65397098d62", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a1b648c57fb97702d58aa65397098d62", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (requestCode == 0 && resultCode == -1) {
            // Precondition: the returned Intent carries an extras Bundle, because both are read
            // here without checks.
            Bundle extras = data.getExtras();
            // A missing dtstart or dtend reads as 0, and the two times are passed on as they are,
            // with no check on their order.
            long start = extras.getLong("dtstart");
            long end = extras.getLong("dtend");
            // Missing or null text fields come back as the empty default, so the checks below
            // compare lengths and never see null.
            String title = extras.getString("title", "");
            String location = extras.getString("location", "");
            String remind = extras.getString("remind", "");

            // Title and location are both required. The reminder may be empty and is sent as it
            // is.
            if (title.length() > 0 && location.length() > 0) {
                CalendarMessage msg = MessageFactory.createCalendarMessage(start, end, title, location, remind);
                UiManager.getInstance().sendMessage(msg, false);
            } else {
                // Only one toast is shown, and the title is checked first. With title "" and
                // location "" the user sees the title error. With title "Lunch" and location ""
                // the user sees the location error.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast(getActivity(), R.string.xm_sdk_msg_calendar_title_must_exist);
                } else if (TextUtils.isEmpty(location)) {
                    ToastUtils.showToast(getActivity(), R.string.xm_sdk_msg_calendar_location_must_exist);
                }
            }
        }
    }
}
