/*
 * Runs as an Android Service that keeps the driver's work status and broadcasts changes to a fixed
 * pair of listeners and to the voice module. Callers start it through start, updateWorkState or
 * startWithWorkStatus, which pass the status as the "extra_work_status" extra. onStartCommand
 * compares that extra with the stored status and dispatches only on a change. onCreate seeds the
 * status from DriverSession and subscribes to authorization events, and a logout makes the service
 * stop itself. onDestroy notifies the listeners and cancels that subscription.
 */
package com.meituan.qcs.r.android.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.authorization.AuthorizationManager;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.utils.ClassTagUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class OnRoadService extends Service {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set once in the static initializer, unless a patch replaces that initializer, in which case it
   * stays null.
   */
  private static String logTag;

  static {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "75372f4a25cd938d7613348b356aec6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "75372f4a25cd938d7613348b356aec6d", new Class[0], Void.TYPE);
    } else {
      logTag = ClassTagUtils.getTag(OnRoadService.class);
    }
  }

  /**
   * Filled in the constructor, so it is ready before onCreate. Every callback walks it in
   * insertion order: ForegroundListener first, then WorkStatusListener.
   */
  private List<ServiceListener> listeners;
  /**
   * Last status dispatched to listeners. It is compared against each incoming status in
   * onStartCommand to suppress repeats.
   */
  private boolean working;
  /**
   * Kept so onDestroy can cancel the logout subscription. It stays null if the subscription block
   * is patched out.
   */
  private Subscription subscription;

  public static String getLogTag() {
    return logTag;
  }

  /**
   * True exactly when the device runs API 26 or later, the same test used to choose
   * startForegroundService.
   */
  public static boolean shouldStartForeground() {
    return isForegroundServiceSupported();
  }

  /**
   * Receives lifecycle callbacks in this order: created, then work-status changes (at least once,
   * right after creation), then destroyed.
   */
  public interface ServiceListener {
    void onServiceCreated(Service service);

    void onWorkStatusChanged(Service service, boolean working);

    void onServiceDestroyed(Service service);
  }

  public OnRoadService() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8ecf8a28e43b7cf95b2a79d57a11b93", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8ecf8a28e43b7cf95b2a79d57a11b93", new Class[0], Void.TYPE);
      return;
    }
    listeners = new ArrayList<>();
    listeners.add(new ForegroundListener());
    listeners.add(new WorkStatusListener());
  }

  @Override
  public void onCreate() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02aabf08f54fc06288196865042873fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02aabf08f54fc06288196865042873fe", new Class[0], Void.TYPE);
      return;
    }
    super.onCreate();
    for (ServiceListener serviceListener : listeners) {
      serviceListener.onServiceCreated(this);
    }
    // The stored session status is dispatched even when it is false, so every listener learns the
    // starting status right after onServiceCreated.
    working = DriverSession.getInstance().isWorking();
    dispatchWorkStatus(working);
    // A separate patch point guards only the subscription, so a patch can replace it without
    // touching the listener setup above.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6622991b1c0ada9814fbf643e0e09da", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6622991b1c0ada9814fbf643e0e09da", new Class[0], Void.TYPE);
    } else {
      subscription =
          AuthorizationManager.getInstance().getAuthEventObservable().subscribe(new Subscriber<AuthorizationManager.AuthorizationEvent>() {
                  @Override
                  public void onCompleted() {
                  }

                  @Override
                  public void onNext(AuthorizationManager.AuthorizationEvent authorizationEvent) {
                    if (PatchProxy.isSupport(new Object[]{authorizationEvent}, this, changeQuickRedirect, false, "975548b4524e31450894168de5b066bd", 4611686018427387904L, new Class[]{AuthorizationManager.AuthorizationEvent.class}, Void.TYPE)) {
                      PatchProxy.accessDispatch(new Object[]{authorizationEvent}, this, changeQuickRedirect, false, "975548b4524e31450894168de5b066bd", new Class[]{AuthorizationManager.AuthorizationEvent.class}, Void.TYPE);
                      return;
                    }
                    // Null events and every non-logout type are ignored.
                    boolean isLogoutEvent = authorizationEvent != null && authorizationEvent.type.equals(AuthorizationManager.AuthEventType.logout);
                    if (isLogoutEvent) {
                      Logger.log(getLogTag(), "receive_logout");
                      // On API 26 and later, the foreground state is dropped before stopSelf.
                      // stopSelf then leads to onDestroy, which notifies the listeners and
                      // unsubscribes.
                      if (shouldStartForeground()) {
                        ForegroundListener.stopForeground(OnRoadService.this);
                      }
                      stopSelf();
                    }
                  }

                  // Errors end the subscription silently, and the service keeps running without
                  // logout handling.
                  @Override
                  public void onError(Throwable e) {
                  }
                });
    }
  }

  /**
   * Pushes a status to every listener and then to XVoiceFacade. It does not update the working
   * field, so callers must set it themselves when they want to record the change.
   */
  private void dispatchWorkStatus(boolean working) {
    if (PatchProxy.isSupport(new Object[]{new Byte(working ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d5792d039cf1138a7ac363e8389dacee", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(working ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d5792d039cf1138a7ac363e8389dacee", new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    for (ServiceListener serviceListener : listeners) {
      serviceListener.onWorkStatusChanged(this, working);
    }
    // The voice module's safety-scene detection follows the same work state.
    com.meituan.qcs.r.module.xvoice.facade.XVoiceFacade.setWorking(working);
  }

  /**
   * Binding is not offered, so clients can only control the service through start and stop
   * intents.
   */
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Returns START_STICKY, so after the system kills the process it may recreate the service and
   * call this with a null intent. In that case the status is re-read from DriverSession. If the
   * extra is missing, it defaults to the current status and nothing changes. Example: working is
   * false and the extra is true, so working becomes true, listeners get true, and
   * "on_work_status_changed_true" is logged.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "6a201e5b1b4a6b5aa9a2dc71a753866b", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
      return (Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "6a201e5b1b4a6b5aa9a2dc71a753866b", new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
    }
    boolean newWorkStatus;
    if (intent != null) {
      newWorkStatus = intent.getBooleanExtra("extra_work_status", working);
    } else {
      newWorkStatus = DriverSession.getInstance().isWorking();
    }
    if (working != newWorkStatus) {
      this.working = newWorkStatus;
      dispatchWorkStatus(newWorkStatus);
      Logger.log(logTag, "on_work_status_changed_" + newWorkStatus);
    }
    return START_STICKY;

  }

  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d347f8e8598a4482616e952de5c17e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d347f8e8598a4482616e952de5c17e5", new Class[0], Void.TYPE);
      return;
    }
    super.onDestroy();
    for (ServiceListener serviceListener : listeners) {
      serviceListener.onServiceDestroyed(this);
    }
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }


  /**
   * Sends the status as an extra, using startForegroundService on API 26 and later and
   * startService before that. Any exception from the start call, such as a refused background
   * start, is swallowed, so the caller gets no signal and the status is not delivered.
   */
  @TargetApi(26)
  public static void startWithWorkStatus(Context context, boolean workStatus) {
    if (PatchProxy.isSupport(new Object[]{context, new Byte(workStatus ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "34d5de111e752772703344b74647b9d5", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, new Byte(workStatus ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "34d5de111e752772703344b74647b9d5", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
      return;
    }
    Intent args = new Intent(context, OnRoadService.class);
    args.putExtra("extra_work_status", workStatus);
    try {
      if (isForegroundServiceSupported()) {
        context.startForegroundService(args);
      } else {
        context.startService(args);
      }
    } catch (Exception e) {
      // 启动失败时忽略
    }
  }

  private static boolean isForegroundServiceSupported() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bbabb6ded117ac49dc01e843413d2f89", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bbabb6ded117ac49dc01e843413d2f89", new Class[0], Boolean.TYPE);
    }
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  /**
   * Stopping a running service leads to onDestroy, which notifies listeners and cancels the logout
   * subscription.
   */
  public static void stop(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "1fa8d8a82907db530f9afd32088ccc88", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "1fa8d8a82907db530f9afd32088ccc88", new Class[]{Context.class}, Void.TYPE);
      return;
    }
    context.stopService(new Intent(context, OnRoadService.class));
  }

  /**
   * The older name of start, used by the work bench: tells the service the new work status.
   */
  public static void updateWorkState(Context context, boolean workStatus) {
    // Delegates to start, which in turn delegates to startWithWorkStatus.
    start(context, workStatus);
  }

  /**
   * Entry point for reporting a new work status. It starts the service if needed, and
   * onStartCommand dispatches only when the status differs from the stored one.
   */
  public static void start(Context context, boolean workStatus) {
    if (PatchProxy.isSupport(new Object[]{context, new Byte(workStatus ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a1a22830697c1da2539434ad78290c59", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, new Byte(workStatus ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a1a22830697c1da2539434ad78290c59", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
      return;
    }
    startWithWorkStatus(context, workStatus);
  }
}
