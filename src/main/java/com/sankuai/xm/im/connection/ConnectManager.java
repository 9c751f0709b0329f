/*
 * Tracks the IM connection status, fans status, connect and auth-error events out to registered
 * IMClient.ConnectListener objects, and turns network changes into reconnect requests on the
 * LoginManager's connection. At construction it registers a ConnectManagerCallback with the
 * LoginManager, keyed to ProtoTypes.IM_TYPES, and adds itself to the NetCheckManager listener set.
 * Network events come in through onNetworkChanged or the NetworkReceiver. Both set NONE_NET when
 * no connected network is present and then ask for a reconnect. The status field and the listener
 * set share one lock, so each status write and its broadcast happen as one step.
 */
package com.sankuai.xm.im.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.SharedPrefsProvider;
import com.sankuai.xm.base.util.net.NetworkUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.proto.ProtoTypes;
import com.sankuai.xm.login.LoginAccount;
import com.sankuai.xm.login.LoginLogger;
import com.sankuai.xm.login.LoginManager;
import com.sankuai.xm.login.util.LoginReporter;
import com.sankuai.xm.monitor.MonitorManager;
import com.sankuai.xm.network.NetCheckManager;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Description：连接管理类 <BR>
 */
public class ConnectManager implements NetCheckManager.NetworkChangeListener {
    /**
     * Every method first asks PatchProxy whether this redirect is set; when it is, the call is
     * dispatched there and the method's own body is skipped, including any fallback work.
     */
    public static ChangeQuickRedirect patchRedirect;

    private Context context;

    /**
     * Login, logout, cleanup, value storage and reconnects are all delegated to this manager and
     * its connection.
     */
    public LoginManager loginManager;

    /**
     * Starts as DISCONNECTED. After construction it is read and written only while holding lock,
     * in getConnectStatus and setConnectStatus.
     */
    private ConnectStatus status;

    /**
     * Guarded by lock. Because it is a HashSet, registering the same listener twice keeps one
     * entry, so that listener is notified once.
     */
    public HashSet<IMClient.ConnectListener> listeners;
    /**
     * Shared monitor for status and listeners. It is created first in the constructor, before
     * anything else can touch either.
     */
    public Object lock;

    /**
     * Registered in loginManager.callbacks, mapped to ProtoTypes.IM_TYPES, so login events reach
     * this manager through ConnectManagerCallback.
     */
    private LoginManager.Callback loginListener;

    /**
     * Static entry point that NetworkReceiver uses to reach the private reconnect of the outer
     * instance.
     */
    public static void forceReconnect(ConnectManager connectManager) {
        connectManager.reconnect();
    }

    /**
     * Sets up in a fixed order: lock and loginManager first, then the same steps as initialize,
     * inlined. Those steps are network utilities, DISCONNECTED status, an empty listener set,
     * login callback registration and NetCheckManager registration.
     */
    public ConnectManager(Context context, LoginManager loginManager) {
        if (PatchProxy.isSupport(new Object[]{context, loginManager}, this, patchRedirect, false, "c4faca9a432fb4b7f45280cff2e48957", 4611686018427387904L, new Class[]{Context.class, LoginManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, loginManager}, this, patchRedirect, false, "c4faca9a432fb4b7f45280cff2e48957", new Class[]{Context.class, LoginManager.class}, Void.TYPE);
            return;
        }
        this.lock = new Object();
        this.loginManager = loginManager;
        // Uses the same redirect key as initialize, so a redirect set for initialize also replaces
        // this inline setup.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "910cacbc05cb95bba4f837470dc45e51", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "910cacbc05cb95bba4f837470dc45e51", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        NetworkUtils.init(context);
        this.status = ConnectStatus.DISCONNECTED;
        this.listeners = new HashSet();
        this.loginListener = new ConnectManagerCallback(this);
        LoginManager manager = this.loginManager;
        LoginManager.Callback callback = this.loginListener;
        HashSet<Integer> prohibitTypes = ProtoTypes.IM_TYPES;
        if (PatchProxy.isSupport(new Object[]{callback, prohibitTypes}, manager, LoginManager.patchRedirect, false, "ac97aa228e290909d0362f04b03a9410", 5188146770730811392L, new Class[]{LoginManager.Callback.class, HashSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, prohibitTypes}, manager, LoginManager.patchRedirect, false, "ac97aa228e290909d0362f04b03a9410", new Class[]{LoginManager.Callback.class, HashSet.class}, Void.TYPE);
        } else {
            // Removing before putting makes registration idempotent: a second registration of the
            // same callback replaces its type set instead of adding a new entry.
            if (manager.callbacks.containsKey(callback)) {
                manager.callbacks.remove(callback);
            }
            manager.callbacks.put(callback, prohibitTypes);
        }
        NetCheckManager netCheckManager = NetCheckManager.getInstance();
        if (PatchProxy.isSupport(new Object[]{this}, netCheckManager, NetCheckManager.patchRedirect, false, "e44196f7904bf4481a8e211eecf8aaa2", 4611686018427387904L, new Class[]{NetCheckManager.NetworkChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{this}, netCheckManager, NetCheckManager.patchRedirect, false, "e44196f7904bf4481a8e211eecf8aaa2", new Class[]{NetCheckManager.NetworkChangeListener.class}, Void.TYPE);
            return;
        }
        // Adds under the NetCheckManager's own listener-set monitor, matching the lock that
        // collection is synchronized on here.
        synchronized (netCheckManager.listeners) {
            netCheckManager.listeners.add(this);
        }
    }

    private void addListener(IMClient.ConnectListener connectListener) {
        if (PatchProxy.isSupport(new Object[]{connectListener}, this, patchRedirect, false, "7706d4048ef46746a3f0a0fd0e0a53f6", 4611686018427387904L, new Class[]{IMClient.ConnectListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{connectListener}, this, patchRedirect, false, "7706d4048ef46746a3f0a0fd0e0a53f6", new Class[]{IMClient.ConnectListener.class}, Void.TYPE);
            return;
        }
        synchronized (this.lock) {
            this.listeners.add(connectListener);
        }
    }

    private void removeListener(IMClient.ConnectListener connectListener) {
        if (PatchProxy.isSupport(new Object[]{connectListener}, this, patchRedirect, false, "1d5c1fa759e36bf89abb508a6767ff3a", 4611686018427387904L, new Class[]{IMClient.ConnectListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{connectListener}, this, patchRedirect, false, "1d5c1fa759e36bf89abb508a6767ff3a", new Class[]{IMClient.ConnectListener.class}, Void.TYPE);
            return;
        }
        synchronized (this.lock) {
            this.listeners.remove(connectListener);
        }
    }

    private LoginManager getLoginManager() {
        return this.loginManager;
    }

    /**
     * Stores the new identity in LoginAccount and tells the connection whether the account
     * changed. The extra info is read first and written back afterwards, so it survives the reset.
     * That reset happens only when the manager is not connected. Otherwise the existing account
     * fields are overwritten in place.
     */
    private void loginWithCookie(long uid, String cookie) {
        boolean accountChanged = false;
        if (PatchProxy.isSupport(new Object[]{new Long(uid), cookie}, this, patchRedirect, false, "324e7474fa808eb8f1752d4b9422625f", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), cookie}, this, patchRedirect, false, "324e7474fa808eb8f1752d4b9422625f", new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else {
            LoginManager manager = this.loginManager;
            if (PatchProxy.isSupport(new Object[]{new Long(uid), cookie}, manager, LoginManager.patchRedirect, false, "0456dba96ebb95fb5b22a9ce61efffed", 5188146770730811392L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(uid), cookie}, manager, LoginManager.patchRedirect, false, "0456dba96ebb95fb5b22a9ce61efffed", new Class[]{Long.TYPE, String.class}, Void.TYPE);
            } else {
                LoginLogger.info("uid=" + uid + ", hasCookie=" + !TextUtils.isEmpty(cookie));
                // the account counts as changed when the uid or the cookie differs from the stored one
                if (uid != LoginAccount.getInstance().uid || !TextUtils.equals(cookie, LoginAccount.getInstance().cookie)) {
                    accountChanged = true;
                }
                String extraInfo = LoginAccount.getInstance().getExtraInfo();
                if (!manager.isConnected()) {
                    LoginAccount.getInstance().reset();
                }
                LoginAccount.getInstance().setExtraInfo(extraInfo);
                LoginAccount.getInstance().setUid(uid);
                LoginAccount.getInstance().cookie = cookie;
                // The corp id is stored per user under the prefix plus uid, for example
                // "CORP_ID_KEY_42" for uid 42. It falls back to -1 when no value was saved.
                int corpId = SharedPrefsProvider.getPreferences().getInt("CORP_ID_KEY_" + uid, -1);
                LoginAccount.getInstance().corpId = corpId;
                // Called only after uid, cookie and corp id are in place, so the connection sees
                // the new account when it handles the change.
                manager.connection.onAccountChanged(accountChanged);
                MonitorManager.setUid(uid);
                LoginReporter.report("value2");
            }
        }
    }

    /**
     * Thin delegate: the key-value pair is stored by the LoginManager, not by this class.
     */
    private void saveValue(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, "48195eddcd05df080c673f0a42b7679a", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, patchRedirect, false, "48195eddcd05df080c673f0a42b7679a", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            this.loginManager.saveValue(key, value);
        }
    }

    /**
     * Delegates cleanup of login state to the LoginManager and holds no state of its own.
     */
    private void cleanupLogin() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5ce0f2d2a382a9ea08264bb8ca06f1aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5ce0f2d2a382a9ea08264bb8ca06f1aa", new Class[0], Void.TYPE);
        } else {
            this.loginManager.cleanup();
        }
    }

    /**
     * Answers from the LoginManager, not from the status field here, so the two can differ while a
     * connection is changing.
     */
    private boolean isLoggedIn() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "67374142b14fcd930493820298dc9455", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "67374142b14fcd930493820298dc9455", new Class[0], Boolean.TYPE)).booleanValue() : this.loginManager.isLoggedIn();
    }

    private void logout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d6174d019282b3187aea9d36109dcc9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d6174d019282b3187aea9d36109dcc9c", new Class[0], Void.TYPE);
        } else {
            this.loginManager.logout();
        }
    }

    /**
     * Calls each listener while holding lock. A listener must not add or remove listeners from
     * inside the callback, because the HashSet would change under the active iterator and throw
     * ConcurrentModificationException.
     */
    private void notifyConnected(long uid, String cookie) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), cookie}, this, patchRedirect, false, "c481e8f22c8507d4b3e462eea56bccbd", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), cookie}, this, patchRedirect, false, "c481e8f22c8507d4b3e462eea56bccbd", new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        synchronized (this.lock) {
            Iterator<IMClient.ConnectListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onConnected(uid, cookie);
            }
        }
    }

    /**
     * Fans the server's auth error code out to every listener unchanged. The code is not checked
     * or mapped here.
     */
    public final void notifyAuthError(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, patchRedirect, false, "f6d0c8f847064fbbe8605444e69a79a0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, patchRedirect, false, "f6d0c8f847064fbbe8605444e69a79a0", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        synchronized (this.lock) {
            Iterator<IMClient.ConnectListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onAuthError(code);
            }
        }
    }

    /**
     * Writing and broadcasting inside one locked block keeps status changes and their
     * notifications in the same order across threads. getConnectStatus blocks until the broadcast
     * ends. Listeners are notified even when the new status equals the old one, since no
     * comparison is made.
     */
    public final void setConnectStatus(ConnectStatus connectStatus) {
        if (PatchProxy.isSupport(new Object[]{connectStatus}, this, patchRedirect, false, "8269f778970c1d9ac74027bf15fd64ae", 4611686018427387904L, new Class[]{ConnectStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{connectStatus}, this, patchRedirect, false, "8269f778970c1d9ac74027bf15fd64ae", new Class[]{ConnectStatus.class}, Void.TYPE);
            return;
        }
        synchronized (this.lock) {
            this.status = connectStatus;
            Iterator<IMClient.ConnectListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onStatusChanged(connectStatus);
            }
        }
    }

    /**
     * Reads under lock so the caller sees the latest value set by setConnectStatus on another
     * thread.
     */
    private ConnectStatus getConnectStatus() {
        ConnectStatus connectStatus;
        synchronized (this.lock) {
            connectStatus = this.status;
        }
        return connectStatus;
    }

    /**
     * A null NetworkInfo, as when no network is active, counts as no network. The status becomes
     * NONE_NET, and a reconnect is still requested in every case, connected or not.
     */
    @Override // com.sankuai.xm.network.NetCheckManager.NetworkChangeListener
    public final void onNetworkChanged(NetworkInfo networkInfo) {
        if (PatchProxy.isSupport(new Object[]{networkInfo}, this, patchRedirect, false, "045e4269acc693826205b8f0da248e98", 4611686018427387904L, new Class[]{NetworkInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{networkInfo}, this, patchRedirect, false, "045e4269acc693826205b8f0da248e98", new Class[]{NetworkInfo.class}, Void.TYPE);
            return;
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            setConnectStatus(ConnectStatus.NONE_NET);
        }
        reconnect();
    }

    /**
     * Sets up network utilities, initial status, the listener set and both registrations. It does
     * not create lock, which the constructor does first.
     */
    private void initialize(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "910cacbc05cb95bba4f837470dc45e51", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "910cacbc05cb95bba4f837470dc45e51", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        NetworkUtils.init(context);
        this.status = ConnectStatus.DISCONNECTED;
        this.listeners = new HashSet<>();
        this.loginListener = new ConnectManagerCallback(this);
        LoginManager manager = this.loginManager;
        LoginManager.Callback callback = this.loginListener;
        HashSet<Integer> prohibitTypes = ProtoTypes.IM_TYPES;
        if (PatchProxy.isSupport(new Object[]{callback, prohibitTypes}, manager, LoginManager.patchRedirect, false, "ac97aa228e290909d0362f04b03a9410", 5188146770730811392L, new Class[]{LoginManager.Callback.class, HashSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, prohibitTypes}, manager, LoginManager.patchRedirect, false, "ac97aa228e290909d0362f04b03a9410", new Class[]{LoginManager.Callback.class, HashSet.class}, Void.TYPE);
        } else {
            if (manager.callbacks.containsKey(callback)) {
                manager.callbacks.remove(callback);
            }
            manager.callbacks.put(callback, prohibitTypes);
        }
        NetCheckManager netCheckManager = NetCheckManager.getInstance();
        if (PatchProxy.isSupport(new Object[]{this}, netCheckManager, NetCheckManager.patchRedirect, false, "e44196f7904bf4481a8e211eecf8aaa2", 4611686018427387904L, new Class[]{NetCheckManager.NetworkChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{this}, netCheckManager, NetCheckManager.patchRedirect, false, "e44196f7904bf4481a8e211eecf8aaa2", new Class[]{NetCheckManager.NetworkChangeListener.class}, Void.TYPE);
            return;
        }
        synchronized (netCheckManager.listeners) {
            netCheckManager.listeners.add(this);
        }
    }

    /**
     * Hands the reconnect to the LoginManager's connection. The LoginManager redirect check is
     * passed the int 0 as its only argument.
     */
    private void reconnect() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "600e908a2959cdaf82d2db26309d333d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "600e908a2959cdaf82d2db26309d333d", new Class[0], Void.TYPE);
            return;
        }
        LoginManager loginManager2 = this.loginManager;
        if (PatchProxy.isSupport(new Object[]{0}, loginManager2, LoginManager.patchRedirect, false, "b69dd3de616ce0f09b4ed49c45815290", 5188146770730811392L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{0}, loginManager2, LoginManager.patchRedirect, false, "b69dd3de616ce0f09b4ed49c45815290", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            loginManager2.connection.reconnect();
        }
    }

    /**
     * Inner BroadcastReceiver bound to its outer ConnectManager. It mirrors onNetworkChanged but
     * reads the active network itself and also updates the NetworkUtils network type.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Private, so only ConnectManager code can create a receiver.
         */
        private NetworkReceiver() {
            if (PatchProxy.isSupport(new Object[]{ConnectManager.this}, this, patchRedirect, false, "89958cafcb797f92fa3609b69e1f98aa", 4611686018427387904L, new Class[]{ConnectManager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ConnectManager.this}, this, patchRedirect, false, "89958cafcb797f92fa3609b69e1f98aa", new Class[]{ConnectManager.class}, Void.TYPE);
            }
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "1e9ea4ba65ff970a0683a5483e10ec47", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "1e9ea4ba65ff970a0683a5483e10ec47", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            NetworkInfo networkInfo = null;
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, so this yields the
            // ConnectivityManager.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            // Any exception while querying is ignored and leaves networkInfo null, which the check
            // below treats as no network.
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception ignored) {
            }
            if (networkInfo == null || !networkInfo.isConnected()) {
                ConnectManager.this.setConnectStatus(ConnectStatus.NONE_NET);
            }
            // Runs whether or not a network is connected, with a possibly null NetworkInfo, so
            // NetworkUtils always holds the type from the latest broadcast.
            NetworkUtils.setNetworkType(NetworkUtils.getNetworkType(networkInfo));
            // Requests a reconnect after every broadcast, including right after NONE_NET was set.
            ConnectManager.forceReconnect(ConnectManager.this);
        }
    }
}
