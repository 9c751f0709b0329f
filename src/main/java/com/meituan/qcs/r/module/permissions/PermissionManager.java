package com.meituan.qcs.r.module.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Checks and requests runtime permissions as streams of one Boolean: true when every permission
 * is (or becomes) granted. A request goes through a hidden fragment added to the activity, which
 * receives the system's answer.
 */
public class PermissionManager {

    static final String FRAGMENT_TAG = "qcs_permission_fragment";
    static final int REQUEST_CODE = 0x51;

    private final Context context;

    public PermissionManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Emits whether all the permissions are granted now, then completes. */
    public Observable<Boolean> check(final String... permissions) {
        return Observable.fromCallable(() -> PermissionUtils.hasPermissions(context, permissions));
    }

    /**
     * Asks the user for the permissions that are not granted yet; emits whether all are granted
     * afterwards, then completes. With nothing to ask it answers at once.
     */
    public Observable<Boolean> request(final Activity activity, final String... permissions) {
        return Observable.defer(() -> {
            final List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!PermissionUtils.hasPermission(activity, permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            if (!(activity instanceof FragmentActivity)) {
                return Observable.just(false);
            }
            RequestFragment fragment = RequestFragment.attach(((FragmentActivity) activity).getSupportFragmentManager());
            return fragment.request(missing.toArray(new String[0]));
        });
    }

    /** The hidden fragment that asks and receives the answer. */
    public static class RequestFragment extends Fragment {

        private PublishSubject<Boolean> result;
        private String[] pending;

        static RequestFragment attach(FragmentManager manager) {
            RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        Observable<Boolean> request(String[] permissions) {
            result = PublishSubject.create();
            pending = permissions;
            requestPermissions(permissions, REQUEST_CODE);
            return result.take(1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || result == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            PublishSubject<Boolean> subject = result;
            result = null;
            pending = null;
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
