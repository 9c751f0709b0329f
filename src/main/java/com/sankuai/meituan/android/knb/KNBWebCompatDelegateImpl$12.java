package com.sankuai.meituan.android.knb;

import com.dianping.titans.widget.ObservableWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards web view size changes to the page as a "resize" event through the delegate.
 */
public final class KNBWebCompatDelegateImpl$12 implements ObservableWebView.OnSizeChangedListener {
    public static ChangeQuickRedirect patchRedirect;
    public final KNBWebCompatDelegateImpl delegate;

    public KNBWebCompatDelegateImpl$12(KNBWebCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        // When PatchProxy reports a patch for this method, the call goes there and the body below
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "60cfdb4f771d32d8f908ccba288d67e6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, "60cfdb4f771d32d8f908ccba288d67e6", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // i, i2 become "to" and i3, i4 become "from". For example, 360, 320, 360, 640 reports a
        // resize from 360x640 to 360x320. A JSONException drops the event silently.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("action", "resize");
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("width", i3);
            jSONObject2.put("height", i4);
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("width", i);
            jSONObject3.put("height", i2);
            jSONObject.put("from", jSONObject2);
            jSONObject.put("to", jSONObject3);
            this.delegate.dispatchEvent(jSONObject);
        } catch (JSONException e) {
        }
    }
}
