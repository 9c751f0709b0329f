/*
 * Opens LinkActivity so the user can compose a link card, then sends the resulting card as a link
 * message through the ChatService singleton. onPluginSelected starts the activity under the code
 * stored by setRequestCode. onActivityResult accepts only that code together with RESULT_OK, reads
 * a parcelable RichCard from the "richcard" extra, and copies its url, title, content and image
 * URL into the message. No permission is requested, and a missing intent, extras bundle, key or
 * card results in nothing being sent.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.LinkActivity;
import com.sankuai.xm.ui.service.ChatService;
import com.sankuai.xm.ui.util.MessageUtils;

public class LinkPluginInteractFragment extends AbstractPluginFragment {
    /**
     * Robust hot-patch hook: most methods first let PatchProxy dispatch to an installed patch and
     * skip their own body when one exists.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared by the launch and the result check; it stays 0 until setRequestCode is called.
     */
    private int requestCode;

    public LinkPluginInteractFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "289b4ed93ad0019182d3e6b4fe976931", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "289b4ed93ad0019182d3e6b4fe976931", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "6bc67e2318ed312325f1361a4f57fcb7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "6bc67e2318ed312325f1361a4f57fcb7", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "70c6600b14c115e08eaf10803cbd27f6", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "70c6600b14c115e08eaf10803cbd27f6", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onSaveInstanceState(bundle);
        }
    }

    @Override
    public final String getPluginName() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b055100adf7b5efea33b118e369161a9", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b055100adf7b5efea33b118e369161a9", new Class[0], String.class) : getResources().getString(R.string.chat_app_plugin_link);
    }

    @Override
    public final Drawable getPluginIcon() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ac774f61e86cfdcc476b94ac2bca5165", 4611686018427387904L, new Class[0], Drawable.class) ? (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ac774f61e86cfdcc476b94ac2bca5165", new Class[0], Drawable.class) : getResources().getDrawable(R.drawable.ic_app_panel_link_normal);
    }

    @Override
    public final void onPluginSelected() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6ab7242ce366b3a35a216e3c93b6c39f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6ab7242ce366b3a35a216e3c93b6c39f", new Class[0], Void.TYPE);
        } else {
            // The request code set beforehand is the value onActivityResult later compares
            // against.
            startActivityForResult(new Intent(getActivity(), LinkActivity.class), this.requestCode);
        }
    }

    @Override
    public final void setRequestCode(int i) {
        this.requestCode = i;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, patchRedirect, false, "f500285979d53822ca2f434b406748c6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, patchRedirect, false, "f500285979d53822ca2f434b406748c6", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (i == this.requestCode && i2 == -1 && intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            if (extras.containsKey("richcard")) {
                // A "richcard" key holding null is also tolerated by the check below.
                LinkActivity.RichCard richCard = (LinkActivity.RichCard) extras.getParcelable("richcard");
                if (richCard != null) {
                    // The message goes through the ChatService singleton, not through a session
                    // fragment as in the file plugin.
                    ChatService.getInstance().sendMessage(MessageUtils.createLinkMessage(richCard.url, richCard.title, richCard.content, richCard.imageUrl), false);
                }
            }
        }
    }
}
