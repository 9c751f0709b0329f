package com.meituan.passport.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.meituan.passport.pojo.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks the other apps that offer single sign-on (each exports a RemoteSSOService) which account is
 * logged in there, and emits the accounts found once every app has answered. release() drops the
 * connections.
 */
public class SsoAccountLoader {
    private final Context context;
    private final List<ServiceConnection> connections = new ArrayList<>();

    public SsoAccountLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public Observable<List> loadAccounts() {
        return Observable.create(new Observable.OnSubscribe<List>() {
            @Override
            public void call(final Subscriber<? super List> subscriber) {
                Intent query = new Intent(RemoteSSOService.ACTION);
                List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
                final List<ResolveInfo> others = new ArrayList<>();
                if (services != null) {
                    for (ResolveInfo info : services) {
                        if (info.serviceInfo != null && !context.getPackageName().equals(info.serviceInfo.packageName)
                                && context.getPackageManager().checkSignatures(context.getPackageName(),
                                        info.serviceInfo.packageName) == PackageManager.SIGNATURE_MATCH) {
                            others.add(info);
                        }
                    }
                }
                final List<SSOInfo> accounts = new ArrayList<>();
                if (others.isEmpty()) {
                    subscriber.onNext(accounts);
                    subscriber.onCompleted();
                    return;
                }
                final int[] pending = {others.size()};
                for (ResolveInfo info : others) {
                    ServiceConnection connection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            try {
                                SSOInfo account = IRemoteSSOService.Stub.asInterface(service).getSSOInfo();
                                if (account != null) {
                                    account.user = toUser(account);
                                    accounts.add(account);
                                }
                            } catch (Exception e) {
                                // an app that fails to answer offers nothing
                            }
                            answered();
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }

                        private void answered() {
                            if (--pending[0] == 0) {
                                subscriber.onNext(accounts);
                                subscriber.onCompleted();
                            }
                        }
                    };
                    Intent bind = new Intent(RemoteSSOService.ACTION);
                    bind.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
                    if (context.bindService(bind, connection, Context.BIND_AUTO_CREATE)) {
                        connections.add(connection);
                    } else if (--pending[0] == 0) {
                        subscriber.onNext(accounts);
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    static User toUser(SSOInfo info) {
        User user = new User();
        user.id = info.userId;
        user.username = info.username;
        user.mobile = info.mobile;
        user.token = info.token;
        return user;
    }

    public void release() {
        for (ServiceConnection connection : connections) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // already unbound
            }
        }
        connections.clear();
    }
}
