/*
 * Wraps one dispatcher object shared through getInstance(). registerHandler and removeHandler pass
 * handlers straight to it, and invoke packs a call name and its arguments with the fixed service
 * name "QcsrService" into a message, then passes that message and the caller's callback to the
 * same dispatcher.
 */
package com.meituan.qcs.r.module.flutter.plugins;

import fleamarket.taobao.com.xservicekit.handler.b;
import fleamarket.taobao.com.xservicekit.handler.c_2;
import fleamarket.taobao.com.xservicekit.handler.e;
import fleamarket.taobao.com.xservicekit.handler.flutter.a;
import fleamarket.taobao.com.xservicekit.handler.flutter.d;

public class QcsrServiceMessageFacade {
    private b messageDispatcher;
    /**
     * Created when the class loads; because the constructor builds the dispatcher, all handler
     * registrations and invocations share that single dispatcher.
     */
    private static QcsrServiceMessageFacade sINSTANCE = new QcsrServiceMessageFacade();

    public interface Service {
        /**
         * Every message built by invoke carries this name, whatever call name is passed.
         */
        final String SERVICENAME = "QcsrService";
    }

    public static QcsrServiceMessageFacade getInstance() {
        return sINSTANCE;
    }

    public QcsrServiceMessageFacade() {
        messageDispatcher = new fleamarket.taobao.com.xservicekit.handler.flutter.b();
        messageDispatcher.a(this);
    }

    public void registerHandler(c_2 handler) {
        messageDispatcher.a(handler);
    }

    public void invoke(String name, Object args, e callback) {
        d info = new d(Service.SERVICENAME);
        a message = new a(name, args, info);
        messageDispatcher.a(message, callback);
    }

    public void removeHandler(c_2 handler){
        messageDispatcher.b(handler);
    }

}
