/*
 * Handles the "callTelephone" message of the "QcsrService" service. register() passes a new
 * instance to the QcsrServiceMessageFacade singleton. Each incoming call goes through onMethodCall
 * to handleTelphoneCall, which reads the "phone" entry, passes it to PhoneUtils.makePhoneCall and
 * reports true to the callback. Wherever a PatchProxy check appears, a true isSupport result for
 * changeQuickRedirect means the accessDispatch result is used and the body is skipped.
 */
package com.meituan.qcs.r.module.flutter.plugins.handler;

import com.meituan.qcs.r.module.flutter.plugins.QcsrServiceMessageFacade;
import com.meituan.qcs.r.module.flutter.utils.PhoneUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import fleamarket.taobao.com.xservicekit.handler.c_2;
import fleamarket.taobao.com.xservicekit.handler.e;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QcsrPageChannelService_Telephone implements c_2<Boolean> {

    /**
     * Static, so every instance shares it, and it is passed to each PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String service() {
        return "QcsrService";
    }

    @Override
    public List<String> handleMessageNames() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // A fresh list is built on each call, so a caller that changes it does not affect
            // later calls.
            List<String> messages = new ArrayList<>();
            messages.add("callTelephone");
            return messages;
        }
    }

    @Override
    public Object getContext() {
        // No context is kept because setContext discards its argument, so this always returns
        // null.
        return null;
    }

    @Override
    public void setContext(Object context) {

    }

    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
        } else {
            QcsrServiceMessageFacade.getInstance().registerHandler(new QcsrPageChannelService_Telephone());
        }
    }

    @Override
    public boolean onMethodCall(String message, Map object, e<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{message, object, callback}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{message, object, callback}, this, changeQuickRedirect, false, "")).booleanValue();
        } else {
            // The message name is not checked, so every message reaching this handler is treated
            // as a phone call, and true is returned whenever the body runs.
            handleTelphoneCall(object, callback);
            return true;
        }
    }

    private void handleTelphoneCall(Map map, e<Boolean> result) {
        if (PatchProxy.isSupport(new Object[]{map, result}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, result}, this, changeQuickRedirect, false, "");
        } else {
            // A value of "phone" that is not a String throws ClassCastException; a missing key
            // gives null, which is passed on unchanged.
            String phone = (String) map.get("phone");
            PhoneUtils.makePhoneCall(phone);
            // The callback gets true whatever makePhoneCall did, unless it threw first.
            result.success(true);
        }
    }
}
