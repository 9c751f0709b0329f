/*
 * Registers each native service handler that Flutter method-channel calls can reach, by calling
 * the static register() of nineteen handler classes in turn. QcsrPageChannel.register() calls this
 * before it creates its channel, so the handlers are in place before Dart can send its first call.
 * Nothing here records whether it has already run, so each call repeats all nineteen
 * registrations. Adding a new native service means adding its register() call to this list; a
 * handler class that is not listed here cannot be reached from Dart through this path.
 */
package com.meituan.qcs.r.module.flutter.plugins;

import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_CacheValue;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_Cat;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_ChannelConnect;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_Detection;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_DynamicText;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_Env;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_IM;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_IntelligentCustomerService;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_Logan;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_Logout;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_Observer;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_Other;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_PageFps;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_Request;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_Statics;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_Telephone;
import com.meituan.qcs.r.module.flutter.plugins.handler.QcsrPageChannelService_UploadException;

public class QcsrServiceRegister {
    /**
     * Holds no state of its own; whatever a registration creates is kept by the handler classes
     * and whatever they register with.
     */
    public static void register() {
        QcsrPageChannelService_Cat.register();
        QcsrPageChannelService_UploadException.register();
        QcsrPageChannelService_Statics.register();
        QcsrPageChannelService_Logout.register();
        QcsrPageChannelService_Logan.register();
        QcsrPageChannelService_Env.register();
        QcsrPageChannelService_DynamicText.register();
        QcsrPageChannelService_Request.register();
        QcsrPageChannelService_Other.register();
        QcsrPageChannelService_CacheValue.register();
        QcsrPageChannelService_Telephone.register();
        QcsrPageChannelService_IM.register();
        QcsrPageChannelService_Observer.register();
        QcsrPageChannelService_Detection.register();
        QcsrPageChannelService_IntelligentCustomerService.register();
        QcsrPageChannelService_PageFps.register();
        QcsrPageChannelService_ChannelConnect.register();
        // The last two handlers come from a separate dispatch package rather than this module's
        // handler package, yet they are registered in the same sequence and at the same moment as
        // the rest.
        com.meituan.qcs.plugins.dispatch.TtsChannelHandler.register();
        com.meituan.qcs.plugins.dispatch.CarrierChannelHandler.register();
    }
}
