/*
 * Adapts Tencent fusion location to the BaseLocationProvider contract with two observers, one for
 * geo-location updates and one for location permission changes. startLocation adds both to their
 * adapters, using the options interval for the location observer, and stop removes both. The
 * started flag records whether both additions got through without an exception. Each callback is
 * reposted to the main looper. There, fixes are converted by TencentLocationConverter and sent out
 * through notifyLocation, and permission changes go to the LocationServices permission listener.
 * loadStrategy reports the vendor strategy statistics event before each registration attempt,
 * until one report succeeds.
 */
package com.meituan.qcs.android.location.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.android.location.client.BaseLocationProvider;
import com.meituan.qcs.android.location.client.LocationServices;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.map.fusionlocation.TencentLocationAdapter;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.fusionlocation.model.TencentGnssInfo;
import com.tencent.map.fusionlocation.model.TencentLocationPermission;
import com.tencent.map.fusionlocation.observer.TencentLocationPermissionObserver;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.location.api.GeoLocationObserver;
import com.tencent.map.location.core.FusionGeoLocationAdapter;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationProvider extends BaseLocationProvider {
    public static final String PROVIDER_KEY = "tc";
    public static final String TAG = "TencentLocationProvider";
    /**
     * Reported under the locationVenderStrategy key by loadStrategy; the Meituan provider reports
     * 8 under the same key.
     */
    public static final int LOCATION_VENDOR_STRATEGY = 1;

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only when both observers were added without an exception; cleared by stop and by a
     * failed startLocation.
     */
    private boolean started;

    private Handler mainHandler;

    /**
     * Both observers are built once in the constructor, so stop removes exactly the instances that
     * startLocation added.
     */
    private GeoLocationObserver geoLocationObserver;
    private TencentLocationPermissionObserver permissionObserver;

    /**
     * Holds the boolean returned by the last reportEvent call; while it is false, each
     * startLocation reports again.
     */
    private boolean strategySet;

    public TencentLocationProvider(Context context) {
        super(context, PROVIDER_KEY);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "ff546c1b807b0d23eebe3f94919bada9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "ff546c1b807b0d23eebe3f94919bada9");
            return;
        }
        strategySet = false;
        // Observer callbacks may come from the adapters' threads; this main-looper handler moves
        // all forwarding and notification onto the main thread.
        mainHandler = new Handler(Looper.getMainLooper());

        permissionObserver = new TencentLocationPermissionObserver() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onLocationPermissionChanged(final TencentLocationPermission locationPermission) {
                if (PatchProxy.isSupport(new Object[]{locationPermission}, this, patchRedirect, false, "f47c45625b710861b261fd3515ac543b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{locationPermission}, this, patchRedirect, false, "f47c45625b710861b261fd3515ac543b");
                    return;
                }

                // Permission changes are forwarded on the main thread, queued behind any location
                // updates already posted to the same handler.
                mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "71488fd031676367b6452db0417a4e08", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "71488fd031676367b6452db0417a4e08");
                            return;
                        }
                        // A null permission is dropped; otherwise its name, status and reason are
                        // passed unchanged to the global permission listener.
                        if (locationPermission != null) {
                            LocationServices.getPermissionListener().onPermissionChanged(locationPermission.getName(), locationPermission.getStatus(), locationPermission.getReason());
                        }
                    }
                });
            }
        };

        geoLocationObserver = new GeoLocationObserver() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onGeoLocationChanged(final TencentGeoLocation geoLocation) {
                if (PatchProxy.isSupport(new Object[]{geoLocation}, this, patchRedirect, false, "34a8b2b3c6fd400d8bf7874edca9e4de", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{geoLocation}, this, patchRedirect, false, "34a8b2b3c6fd400d8bf7874edca9e4de");
                    return;
                }

                // The base observer sees the update first, on the callback thread, before the
                // main-thread copy is queued.
                super.onGeoLocationChanged(geoLocation);
                mainHandler.post(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d87492e4c7c680c80941574bbf210d79", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d87492e4c7c680c80941574bbf210d79");
                            return;
                        }

                        // Location, status and reason are read together inside the runnable and
                        // passed as one update, so the converter gets a matching status and
                        // description for that fix.
                        TencentLocation location = geoLocation.getLocation();
                        int status = geoLocation.getStatus();
                        String desc = geoLocation.getReason();
                        onLocationChanged(location, status, desc);
                    }
                });
            }

            @Override
            public void onNmeaMsgChanged(String nmea) {
                if (PatchProxy.isSupport(new Object[]{nmea}, this, patchRedirect, false, "e138aefc21b7dbfd9ee27ba50161a1d2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{nmea}, this, patchRedirect, false, "e138aefc21b7dbfd9ee27ba50161a1d2");
                    return;
                }

                // NMEA messages are only handed to the base observer; nothing here forwards them
                // to subscribers.
                super.onNmeaMsgChanged(nmea);
            }

            @Override
            public void onGNSSInfoChanged(TencentGnssInfo info) {
                if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "d2d506be00304ea34799640d7cd755dc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "d2d506be00304ea34799640d7cd755dc");
                    return;
                }

                // GNSS info likewise goes only to the base observer and is not turned into a
                // notification.
                super.onGNSSInfoChanged(info);
            }

            // Reached only from the posted runnable, so it runs on the main thread; unlike the
            // Meituan path, conversion also takes the status code and its description.
            public void onLocationChanged(final TencentLocation location, int status, String desc) {
                if (PatchProxy.isSupport(new Object[]{location, new Integer(status), desc}, this, patchRedirect, false, "6c265f1daf82a709e8e0084bf865b356", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{location, new Integer(status), desc}, this, patchRedirect, false, "6c265f1daf82a709e8e0084bf865b356");
                    return;
                }

                // A null location is still forwarded as a null QcsLocation, so subscribers receive
                // the callback.
                if (location == null) {
                    notifyLocation((QcsLocation) null);
                    return;
                }

                QcsLocation qcsLocation = TencentLocationConverter.convert(location, status, desc, getProviderName());
                // Only valid locations reach onValidLocation, but every converted location, valid
                // or not, is passed to notifyLocation.
                if (qcsLocation.isValid()) {
                    onValidLocation(qcsLocation);
                }
                notifyLocation(qcsLocation);
            }
        };
    }

    @Override
    public boolean start() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "93395c6fc48363a71ec6b0b8d85bac31", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "93395c6fc48363a71ec6b0b8d85bac31");
        }

        // Repeated start calls return true without adding the observers again or reporting the
        // strategy again.
        if (started) {
            return true;
        }
        if (startLocation()) {
            return true;
        }
        return false;
    }

    private boolean startLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fd04eedec92c5b2a2b8d8a834d5bfe2e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fd04eedec92c5b2a2b8d8a834d5bfe2e");
        }

        // Runs before the observers are added, so the event is attempted even when registration
        // then throws.
        loadStrategy();

        try {
            // The options interval is narrowed to int for addLocationObserver; the location
            // observer is added before the permission observer, and an exception from either
            // leaves started false.
            FusionGeoLocationAdapter.getInstance(context).addLocationObserver(geoLocationObserver, (int) getOptions().getInterval());
            TencentLocationAdapter.getInstance(context).addLocationPermissionObserver(permissionObserver);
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
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "57fed223359ce38910756807f78eae45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "57fed223359ce38910756807f78eae45");
            return;
        }

        try {
            // The flag is cleared before the removals, so isStarted reports false even if removing
            // an observer throws.
            started = false;
            // Both the location observer and the permission observer are removed here.
            FusionGeoLocationAdapter.getInstance(context).removeLocationObserver(geoLocationObserver);
            TencentLocationAdapter.getInstance(context).removeLocationPermissionObserver(permissionObserver);
        } catch (Exception e) {
            log(TAG, "stop fail =" + e.getMessage());
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2064e4650a1aca14980db34e86071d8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2064e4650a1aca14980db34e86071d8c");
            return;
        }

        super.destroy();
        // stop runs after the base teardown and uses only the context and the two observers.
        stop();
    }

    private void loadStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6664fc47d76b11b2bc7b5bbaec5a34ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6664fc47d76b11b2bc7b5bbaec5a34ec");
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
