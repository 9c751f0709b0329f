/*
 * Handles a JS bridge call that opens a URL with an ACTION_VIEW intent. exec reads url and extra
 * from the request, reports a fail status through jsCallback when url is empty, and otherwise
 * fills the intent, limits it to the host's package name when one is given, checks that it
 * resolves and starts it through the host. Any exception on that path is reported back with
 * errorCode -500 instead of escaping.
 */
package com.meituan.qcs.r.android.hack;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenTenantSchemeJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1648008c72c36a0e1a2be86e3e7f6431", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1648008c72c36a0e1a2be86e3e7f6431");
            return;
        }
        // optString yields an empty string for a missing key, so an absent url lands in the
        // empty-url branch.
        String url = jsBean().e.optString("url");
        String extra = jsBean().e.optString("extra");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (TextUtils.isEmpty(url)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", "fail");
                jsonObject.put("errMsg", "Url is empty");
            } catch (JSONException ignored) {
            }

            jsCallback(jsonObject);
        } else {
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            if (!TextUtils.isEmpty(extra)) {
                intent.putExtra("extra", extra);
            }
            String packageName = jsHost().x();
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // Uri.getQueryParameter throws on opaque URIs such as mailto:x, so the noresult query
            // is only read when this is true.
            boolean isHierarchical = uri.isHierarchical();
            try {
                //noinspection ResultOfMethodCallIgnored
                IntentUtil.checkResolvable(uri, jsHost().k(), intent);
                if (isHierarchical && "1".equals(uri.getQueryParameter("noresult"))) {
                    //无结果
                    jsHost().a(intent);
                } else {
                    jsHost().a(intent, 110);
                }
            } catch (Exception e) {
                // A failure to resolve or start the intent ends here and is returned to the page
                // rather than thrown.
                JSONObject res = new JSONObject();
                try {
                    res.put("status", "fail");
                    res.put("errMsg", "Cannot find matched activity");
                    res.put("errorCode", -500);
                } catch (JSONException ignored) {
                }
                jsCallback(res);
            }
        }
    }
}
