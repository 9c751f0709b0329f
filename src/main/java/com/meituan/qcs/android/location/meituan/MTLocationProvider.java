/*
 * Adapts a LocateManager-based locator to the BaseLocationProvider contract: start registers one
 * listener with LocateManager's controller, stop unregisters it, and the started flag records
 * whether registration succeeded. Fixes arrive on that listener and are reposted to the main
 * looper. There handleLocation converts them with MTLocationConverter and pushes them to
 * subscribers through notifyLocation. Before each registration attempt, loadStrategy reports a
 * statistics event carrying the vendor strategy value, until one report succeeds. Each method
 * first checks PatchProxy and, when it supports a dispatch, hands the call over and skips its own
 * body.
 */
package com.meituan.qcs.android.location.meituan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.pos.PosLocationListener;
import com.meituan.android.common.pos.PosLocation;
import com.meituan.qcs.android.location.client.BaseLocationProvider;
import com.meituan.qcs.android.location.client.LocationServices;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.api.inside.adapter.locate.LocateManager;

import java.util.HashMap;
import java.util.Map;

public class MTLocationProvider extends BaseLocationProvider {
    public static final String PROVIDER_KEY = "mt";
    public static final String TAG = "MTLocationProvider";
    /**
     * Sent under the locationVenderStrategy key in the statistics event from loadStrategy; the
     * Tencent provider sends 1 under the same key.
     */
    public static final int LOCATION_VENDOR_STRATEGY = 8;

    public static ChangeQuickRedirect patchRedirect;
    /**
     * True only after startLocate returned without throwing; cleared by stop and by a failed
     * startLocation.
     */
    private boolean started;
    /**
     * Created once in the constructor and reused, so stopLocate receives the same instance that
     * startLocate registered.
     */
    private PosLocationListener locationListener;
    private Handler mainHandler;
    /**
     * Holds the boolean returned by the last reportEvent call, so a report that returns false is
     * attempted again on the next startLocation.
     */
    private boolean strategySet;

    public MTLocationProvider(Context context) {
        super(context, PROVIDER_KEY);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "3ca547c20e82aa36355e3b68e2168675", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "3ca547c20e82aa36355e3b68e2168675");
            return;
        }
        strategySet = false;
        // Listener callbacks may arrive on another thread; posting through this main-looper
        // handler makes handleLocation and every notification run on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        locationListener = new PosLocationListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onLocation(final PosLocation location) {
                if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "d80dfd7268dcd316fcc4b85ba0697e50", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "d80dfd7268dcd316fcc4b85ba0697e50");
                    return;
                }
                // The fix is captured as a final parameter so the posted runnable can deliver it
                // later, in the order it was queued relative to other posts.
                mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b1938b54e9a918e3bbe8e257fd0c34eb", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b1938b54e9a918e3bbe8e257fd0c34eb");
                            return;
                        }
                        handleLocation(location);
                    }
                });
            }
        };
    }

    @Override
    public boolean start() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea45b517b72f54a05d8707616c4606c9", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea45b517b72f54a05d8707616c4606c9");
        }

        // Repeated start calls return true without registering the listener a second time or
        // reporting the strategy again.
        if (started) {
            return true;
        }
        if (startLocation()) {
            return true;
        }
        return false;
    }

    private boolean startLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7f1f96680e5ac369ff3bc964858f14aa", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7f1f96680e5ac369ff3bc964858f14aa");
        }
        // Runs before startLocate, so the event is attempted even when registration then throws.
        loadStrategy();

        try {
            LocateManager.getController().startLocate(locationListener, 2, 1);
            started = true;
            return true;
        } catch (Exception e) {
            log(TAG, "startLocation fail =" + e.getMessage());
            started = false;
            return false;
        }
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "653666c8f55ea1a435e8432ce22b0dd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "653666c8f55ea1a435e8432ce22b0dd3");
            return;
        }

        try {
            // The flag is cleared before stopLocate, so isStarted reports false even if
            // unregistering throws.
            started = false;
            LocateManager.getController().stopLocate(locationListener);
        } catch (Exception e) {
            log(TAG, "stop fail =" + e.getMessage());
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "de6177a572c70a208d22c68c6fe842dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "de6177a572c70a208d22c68c6fe842dd");
            return;
        }

        // Base teardown runs first, then stop unregisters the listener; any exception from
        // stopLocate is only logged, so destroy does not throw from that step.
        super.destroy();
        stop();
    }

    public void handleLocation(PosLocation result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "69c22c4519440037481a509938c4660f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "69c22c4519440037481a509938c4660f");
            return;
        }
        // A null result is still forwarded as a null QcsLocation, so subscribers receive the
        // callback rather than silence.
        if (result == null) {
            notifyLocation((QcsLocation) null);
            return;
        }
        QcsLocation location = MTLocationConverter.convert(result.location, getProviderName());
        // Only valid locations reach onValidLocation, but every converted location, valid or not,
        // is passed on to notifyLocation.
        if (location.isValid()) {
            onValidLocation(location);
        }
        notifyLocation(location);
    }

    private void loadStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c5ad3e48216ab10319405bb36cf43327", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c5ad3e48216ab10319405bb36cf43327");
            return;
        }
        // Once a report has succeeded, the event is not sent again for this instance.
        if (strategySet) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("locationVenderStrategy", LOCATION_VENDOR_STRATEGY);
        strategySet = LocationServices.getStatistics().reportEvent("", "b_qcs_59cems4y_sc", data);
    }

}
