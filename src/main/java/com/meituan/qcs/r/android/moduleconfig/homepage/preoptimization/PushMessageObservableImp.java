/*
 * Exposes three push-driven streams for the home page by reading subjects held by three handler
 * singletons. The streams are messages from MessagePushHandler, role status from RoleStatusHandler
 * and work status from WorkStatusHandler. Each method returns a read-only view of the shared
 * subject, delivered on the Android main thread. Every subscriber therefore watches the same
 * underlying source. Both this class and each handler may have their step replaced by a PatchProxy
 * redirect.
 */
package com.meituan.qcs.r.android.moduleconfig.homepage.preoptimization;

import com.meituan.qcs.r.android.push.handlers.message.MessagePushHandler;
import com.meituan.qcs.r.android.push.handlers.status.RoleStatusHandler;
import com.meituan.qcs.r.android.push.handlers.status.WorkStatusHandler;
import com.meituan.qcs.r.module.homepage.interfaces.IPushMessageObservable;
import com.meituan.qcs.r.module.homepage.model.HomepageMessage;
import com.meituan.qcs.r.module.homepage.model.HomepageStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PushMessageObservableImp implements IPushMessageObservable {
    /**
     * Static hook for PatchProxy; each method checks it first.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PushMessageObservableImp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c53cea8b5f537fe628c19bf212b79437", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c53cea8b5f537fe628c19bf212b79437", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.qcs.r.module.homepage.interfaces.IPushMessageObservable
    public final Observable<HomepageMessage> observeMessages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d98146e5fe096bcdc97b33f44064c2ca", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d98146e5fe096bcdc97b33f44064c2ca", new Class[0], Observable.class);
        }
        // Fetches the shared handler; the messageSubject it holds is common to all callers of this
        // method.
        MessagePushHandler handler = MessagePushHandler.getInstance();
        // Repeats the handler's own redirect check, so a patched handler supplies its Observable
        // instead of the subject below.
        if (PatchProxy.isSupport(new Object[0], handler, MessagePushHandler.changeQuickRedirect, false, "848e88cbfa8ae14da75f3ba82d6b1a23", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], handler, MessagePushHandler.changeQuickRedirect, false, "848e88cbfa8ae14da75f3ba82d6b1a23", new Class[0], Observable.class);
        }
        // asObservable hides the subject so subscribers cannot push items into it. observeOn moves
        // delivery to the main thread, so UI updates in subscribers need no thread switch.
        return handler.messageSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override // com.meituan.qcs.r.module.homepage.interfaces.IPushMessageObservable
    public final Observable<HomepageMessage> observeStatusChanges() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fed1eaba4094d6097b9c40f42ada27de", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fed1eaba4094d6097b9c40f42ada27de", new Class[0], Observable.class);
        }
        // Despite the name, this reads RoleStatusHandler, and its stream carries HomepageMessage
        // items rather than HomepageStatus.
        RoleStatusHandler handler = RoleStatusHandler.getInstance();
        if (PatchProxy.isSupport(new Object[0], handler, RoleStatusHandler.changeQuickRedirect, false, "13ca678178f2ed66e8f216c0328c5b2d", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], handler, RoleStatusHandler.changeQuickRedirect, false, "13ca678178f2ed66e8f216c0328c5b2d", new Class[0], Observable.class);
        }
        // Each call wraps the same statusSubject anew, so calling twice gives two Observables over
        // one source.
        return handler.statusSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override // com.meituan.qcs.r.module.homepage.interfaces.IPushMessageObservable
    public final Observable<HomepageStatus> observeStatusUpdates() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ed806428f6794578eb738c784f33d9f", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ed806428f6794578eb738c784f33d9f", new Class[0], Observable.class);
        }
        // WorkStatusHandler's subject is the one fed by the polling that StatusHandlerImp
        // schedules.
        WorkStatusHandler handler = WorkStatusHandler.getInstance();
        if (PatchProxy.isSupport(new Object[0], handler, WorkStatusHandler.changeQuickRedirect, false, "44e3156b42f85dbcbe43d8b2af8bf3e0", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], handler, WorkStatusHandler.changeQuickRedirect, false, "44e3156b42f85dbcbe43d8b2af8bf3e0", new Class[0], Observable.class);
        }
        // Items are delivered on the main thread, whichever thread pushed them into statusSubject.
        return handler.statusSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }
}
