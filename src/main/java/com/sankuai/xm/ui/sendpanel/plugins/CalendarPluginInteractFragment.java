/*
 * Adds a calendar entry to the chat send panel: selecting it opens CalendarActivity for a result,
 * and when that activity returns OK the fragment reads the event fields from the result extras and
 * sends them as a calendar message through ChatService. The request code comes from
 * setRequestCode, which the host must call before onPluginSelected so that onActivityResult can
 * match the result. Each overridden method first asks PatchProxy whether a hot patch replaces it
 * and, if one does, returns through the patch instead of running its own body.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.CalendarActivity;
import com.sankuai.xm.ui.service.ChatService;
import com.sankuai.xm.ui.util.MessageUtils;

import java.util.HashMap;

public class CalendarPluginInteractFragment extends AbstractPluginFragment {
    /**
     * Hot-patch hook passed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code set by the host through setRequestCode; it stays 0 until set, and
     * onActivityResult ignores results carrying any other code.
     */
    private int requestCode;

    public CalendarPluginInteractFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c31188d6db66d95da4122717c6d52695", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c31188d6db66d95da4122717c6d52695", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0518db1626d1b15d16b8e73fed7ea625", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0518db1626d1b15d16b8e73fed7ea625", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle);
        }
    }

    @Override
    public final String getPluginName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06ea0a36f5387dcd68f1b2194e027be8", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06ea0a36f5387dcd68f1b2194e027be8", new Class[0], String.class);
        }
        return getResources().getString(R.string.chat_app_plugin_calendar);
    }

    @Override
    public final Drawable getPluginIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ddd69b0a5c78d285b5fe996190b71cb", 4611686018427387904L, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ddd69b0a5c78d285b5fe996190b71cb", new Class[0], Drawable.class);
        }
        return getResources().getDrawable(R.drawable.ic_app_panel_calendar_normal);
    }

    @Override
    public final void onPluginSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1397b486423dcf04a0c32ba2b2214f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1397b486423dcf04a0c32ba2b2214f2", new Class[0], Void.TYPE);
        } else {
            // Opens the calendar editor; its result comes back to onActivityResult tagged with
            // this.requestCode.
            startActivityForResult(new Intent(getActivity(), CalendarActivity.class), this.requestCode);
        }
    }

    @Override
    public final void setRequestCode(int i) {
        this.requestCode = i;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "1f3b597ef9b02df70b33c108a7633532", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "1f3b597ef9b02df70b33c108a7633532", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // -1 is Activity.RESULT_OK, so a cancelled editor (0) or a result for another request code
        // sends nothing.
        if (i == this.requestCode && i2 == -1) {
            HashMap hashMap = new HashMap();
            Bundle extras = intent.getExtras();
            // Start and end times arrive as longs under "dtstart" and "dtend"; Bundle.getLong
            // gives 0 for an absent key.
            long j = extras.getLong("dtstart");
            long j2 = extras.getLong("dtend");
            String string = extras.getString("title");
            String string2 = extras.getString("location");
            String string3 = extras.getString("remind");
            // An empty title or location stops the send. The title is checked first, so when both
            // are empty only the empty-title toast appears.
            if (string.length() <= 0 || string2.length() <= 0) {
                if (TextUtils.isEmpty(string)) {
                    ToastUtils.showToast(getActivity(), "标题不能为空");
                    return;
                } else if (TextUtils.isEmpty(string2)) {
                    ToastUtils.showToast(getActivity(), "地点不能为空");
                    return;
                } else {
                    return;
                }
            }
            // Arguments go in the order start, end, title, location, remind; remind is not checked
            // and is passed as read.
            CalendarMessage message = MessageUtils.createCalendarMessage(j, j2, string, string2, string3);
            ChatService.getInstance().sendMessage(message, false);
        }
    }
}
