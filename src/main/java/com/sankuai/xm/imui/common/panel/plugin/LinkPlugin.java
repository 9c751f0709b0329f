/*
 * Lets the user build a link card in LinkActivity and sends it to the chat as a link message.
 * onPluginSelected starts LinkActivity with request code 0. On a RESULT_OK reply for that code,
 * handleActivityResult takes the RichCard parcelable from the extras. It turns the card's link,
 * title, content and image into a LinkMessage through MessageFactory and passes it to UiManager to
 * send. Every method except getPluginIcon first asks PatchProxy whether a patch replaces it.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.UiManager;
import com.sankuai.xm.imui.common.activity.LinkActivity;
import com.sankuai.xm.imui.common.util.MessageFactory;

/**
 * 分享链接内容。
 */
public class LinkPlugin extends BasePlugin {
    /**
     * Patch slot shared by every PatchProxy call in this class. When it routes a method, that
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinkPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        // The constructor chain ends here, and BasePlugin gets null attributes and style 0
        // regardless of the arguments.
        super(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null, new Integer(0)}, this, changeQuickRedirect, false, "310c81f4f4aa4f9c93bb6563010ce4d9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, null, new Integer(0)}, this, changeQuickRedirect, false, "310c81f4f4aa4f9c93bb6563010ce4d9", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    private LinkPlugin(Context context, AttributeSet attrs) {
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, changeQuickRedirect, false, "f3c3546aa3d555e2e4f7d1fc439eaba1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, changeQuickRedirect, false, "f3c3546aa3d555e2e4f7d1fc439eaba1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    private LinkPlugin(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9572d2b63e9d3c5aa3aa4b85399aab30", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9572d2b63e9d3c5aa3aa4b85399aab30", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public final void onPluginSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a3738279b5d5c6de0bc28474d933d50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a3738279b5d5c6de0bc28474d933d50", new Class[0], Void.TYPE);
        } else {
            Intent intent = new Intent(getContext(), LinkActivity.class);
            // Request code 0 must match the check in handleActivityResult.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public String getPluginName() {
        // The label comes from the string resource unless a patch supplies it.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33667b278b3552927b7ddbcf9f53b43a", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33667b278b3552927b7ddbcf9f53b43a", new Class[0], String.class) : getResources().getString(R.string.xm_sdk_app_plugin_link);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.xm_sdk_plugin_link_selector;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "ad419151f1becb6196122f1af599467d", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "ad419151f1becb6196122f1af599467d", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (requestCode == 0 && resultCode == -1 && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.containsKey("richcard")) {
                // The key check above still lets a stored null through, which the next check
                // catches.
                LinkActivity.RichCard richCard = extras.getParcelable("richcard");
                if (richCard != null) {
                    // The card fields are passed in the order link, title, content, image, and
                    // this order must stay aligned with the MessageFactory parameters.
                    LinkMessage msg = MessageFactory.createLinkMessage(richCard.link, richCard.title, richCard.content, richCard.image);
                    // Only the card's presence is checked, so empty fields are sent as they are.
                    UiManager.getInstance().sendMessage(msg, false);
                }
            }
        }
    }
}
