/*
 * Turns a location returned in a result Intent into a location message. Selecting the plugin runs
 * no code, so nothing in this class starts an activity. handleActivityResult still reacts to
 * request code 0 with RESULT_OK: it reads the coordinates, name and image URL from the extras and
 * sends a LocationMessage through UiManager. Every method except getPluginIcon and
 * onPluginSelected first asks PatchProxy whether a patch replaces it.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.LocationMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.UiManager;
import com.sankuai.xm.imui.common.util.MessageFactory;

/**
 * 定位插件，显示地图位置信息
 */
public class LocationPlugin extends BasePlugin {
    /**
     * Patch slot passed to each PatchProxy call below. When it routes a method, that method's body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LocationPlugin(Context context) {
        // Chains through the two-argument constructor to the three-argument one, which alone calls
        // BasePlugin, with null attributes and style 0.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ed140e5f5d79ee43c4faa77c67f182de", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ed140e5f5d79ee43c4faa77c67f182de", new Class[]{Context.class}, Void.TYPE);
        }
    }

    private LocationPlugin(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, changeQuickRedirect, false, "afc09106217586070c628c7150a9ff4c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, changeQuickRedirect, false, "afc09106217586070c628c7150a9ff4c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    private LocationPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, new Integer(0)}, this, changeQuickRedirect, false, "8e9983e6713be9e166075dd8a81952d8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, null, new Integer(0)}, this, changeQuickRedirect, false, "8e9983e6713be9e166075dd8a81952d8", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public final void onPluginSelected() {
    }

    @Override
    public String getPluginName() {
        // The label comes from the string resource unless a patch supplies it.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "034ab63a72b07cf90c9a091ccfc06bee", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "034ab63a72b07cf90c9a091ccfc06bee", new Class[0], String.class) : getResources().getString(R.string.xm_sdk_app_plugin_location);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.xm_sdk_plugin_location_selector;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "1d220fbd3b82551d397190ab60c7997c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "1d220fbd3b82551d397190ab60c7997c", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (requestCode == 0 && resultCode == -1) {
            // A missing Intent, or a missing extras Bundle below, ends the method with nothing
            // sent.
            if (data == null) {
                return;
            }

            Bundle extras = data.getExtras();
            if (extras != null) {
                // Missing coordinates fall back to 0 instead of rejecting the result. For example,
                // extras holding only latitude 31.2 produce a message at (31.2, 0).
                double lat = (extras.containsKey("latitude") ? extras.getDouble("latitude") : 0);
                double lng = (extras.containsKey("longitude") ? extras.getDouble("longitude") : 0);
                // A missing name or imgUrl becomes an empty string. No field is required before
                // sending, unlike in the calendar plugin.
                String title = extras.containsKey("name") ? extras.getString("name") : "";
                String thumb = extras.containsKey("imgUrl") ? extras.getString("imgUrl") : "";

                LocationMessage msg = MessageFactory.createLocationMessage(lat, lng, title, thumb);
                UiManager.getInstance().sendMessage(msg, false);
            }
        }
    }
}
