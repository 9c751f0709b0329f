package com.meituan.qcsr.android.report;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.Event;
import com.meituan.android.common.statistics.entity.EventData;
import com.meituan.android.common.statistics.entity.EventType;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.config.ConfigManager;
import com.meituan.qcsr.android.model.config.Config;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Periodically reports a GPS fix, the visible cell towers and the Wi-Fi access points as one
 * statistics event. Scans are triggered by a timer and by cell changes, and requestScan lets at
 * most one through per 30 seconds. Call start once, and call stop to release the listener,
 * receiver and timer.
 */
public class NetLocationCollector {
    public static ChangeQuickRedirect patchRedirect;

    private TelephonyManager telephonyManager;
    private WifiManager wifiManager;
    private LocationManager locationManager;

    private CellStateListener phoneStateListener;
    private WiFiScanReceiver wifiScanReceiver;
    private GpsLocationListener locationListener;
    private Subscription scanSubscription;

    private long lastScanTime = 0;
    /**
     * Latest values from onSignalStrengthsChanged. They stay 0 until the first callback and are
     * read only by the pre-API-17 cell path.
     */
    private int gsmSignalStrength;
    private int cdmaDbm;
    private PublishSubject<Location> locationSubject = PublishSubject.create();
    private PublishSubject<Boolean> wifiScanSubject = PublishSubject.create();

    /**
     * Guards start and stop so the receiver is registered and unregistered at most once each.
     */
    private boolean started = false;

    public NetLocationCollector() {
        Context context = MApplication.getAppContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new CellStateListener();

        // Taken from the application context so the WifiManager is not tied to a shorter-lived
        // context.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiScanReceiver = new WiFiScanReceiver();

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new GpsLocationListener();
    }

    /**
     * Any cell change asks for a scan, and requestScan drops calls made within 30 seconds of the
     * last one.
     */
    private class CellStateListener extends PhoneStateListener {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onCellInfoChanged(List<CellInfo> cellInfo) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{cellInfo}, this, patchRedirect, false, 7702)) {
                PatchProxy.accessDispatchVoid(new Object[]{cellInfo}, this, patchRedirect, false, 7702);
                return;
            }

            requestScan();
        }

        @Override
        public void onCellLocationChanged(CellLocation location) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, 7700)) {
                PatchProxy.accessDispatchVoid(new Object[]{location}, this, patchRedirect, false, 7700);
                return;
            }

            requestScan();
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{signalStrength}, this, patchRedirect, false, 7701)) {
                PatchProxy.accessDispatchVoid(new Object[]{signalStrength}, this, patchRedirect, false, 7701);
                return;
            }

            // Only one of the two fields is refreshed per callback, so the other keeps its last
            // value.
            if (signalStrength.isGsm()) {
                gsmSignalStrength = signalStrength.getGsmSignalStrength();
            } else {
                cdmaDbm = signalStrength.getCdmaDbm();
            }
        }
    }

    private class WiFiScanReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 7726)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, patchRedirect, false, 7726);
                return;
            }

            // Only signals that results are ready. collectWifiList reads them when the payload is
            // built.
            wifiScanSubject.onNext(true);
        }
    }

    private class GpsLocationListener implements LocationListener {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onLocationChanged(Location location) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, 7725)) {
                PatchProxy.accessDispatchVoid(new Object[]{location}, this, patchRedirect, false, 7725);
                return;
            }

            // Also receives the Location with provider "error" that requestGpsFix passes on when
            // the GPS request throws.
            locationSubject.onNext(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    private JSONObject buildLocationJson(Location location) throws JSONException {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, 7713)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, 7713);
        }
        // timeStamp is the fix time in UTC milliseconds. A Location created without a fix, such as
        // the "error" one, has all numeric fields 0.
        JSONObject loc = new JSONObject();
        loc.put("longitude", location.getLongitude());
        loc.put("latitude", location.getLatitude());
        loc.put("bearing", location.getBearing());
        loc.put("speed", location.getSpeed());
        loc.put("accuracy", location.getAccuracy());
        loc.put("provider", location.getProvider());
        loc.put("altitude", location.getAltitude());
        loc.put("timeStamp", location.getTime());
        return loc;
    }

    /**
     * "loc" is always present, while cellTowers and wifi appear only when non-empty, so a returned
     * payload is never empty. A null location (no permission) or a denied cell or Wi-Fi read makes
     * this return null. A JSONException is printed and also gives null.
     */
    final JSONObject buildLocationPayload(Location location, Boolean hasPermission) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{location, hasPermission}, this, patchRedirect, false, 7723)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{location, hasPermission}, this, patchRedirect, false, 7723);
        }
        JSONObject payload = new JSONObject();
        try {
            JSONObject loc = buildLocationJson(location);
            payload.put("loc", loc);
            JSONArray cellTowers = collectCellTowers();
            if (cellTowers != null && cellTowers.length() > 0) {
                payload.put("cellTowers", cellTowers);
            }
            JSONArray wifiList = collectWifiList();
            if (wifiList != null && wifiList.length() > 0) {
                payload.put("wifi", wifiList);
            }
            return payload;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException | SecurityException e) {
            return null;
        }
        return null;
    }

    private void onScanTick(Long time) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{time}, this, patchRedirect, false, 7724)) {
            PatchProxy.accessDispatchVoid(new Object[]{time}, this, patchRedirect, false, 7724);
            return;
        }

        requestScan();
    }

    private void reportCellData(JSONObject allData) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{allData}, this, patchRedirect, false, 7719)) {
            PatchProxy.accessDispatchVoid(new Object[]{allData}, this, patchRedirect, false, 7719);
            return;
        }

        EventData ev = new EventData();
        Map<String, Object> cellVal = new HashMap<>(1);
        // The whole payload is sent as one JSON string under the single key "cell".
        cellVal.put("cell", allData.toString());
        ev.values = cellVal;

        Event evnt = new Event();
        evnt.type = EventType.MGE;
        evnt.eventId = "b_Z29ng";
        evnt.data = ev;
        evnt.action = "view";
        Statistics.getInstance().report(evnt);
    }

    private void requestScan() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7712)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7712);
            return;
        }
        long now = System.currentTimeMillis();
        // Example: with the default 60-second timer every tick passes, but a cell change 10
        // seconds after a scan is dropped. The first call always passes because lastScanTime
        // starts at 0.
        if (now - lastScanTime < 30 * 1000) {
            return;
        }
        lastScanTime = now;

        // Set up before the GPS request and Wi-Fi scan below, whose results reach it through
        // locationSubject and wifiScanSubject.
        Observable.combineLatest(locationSubject, wifiScanSubject, this::buildLocationPayload)
                .filter(NetLocationCollector::hasContent) // 处理返回null或空的情况
                .takeUntil(Observable.timer(10, TimeUnit.SECONDS)) // 收集10秒
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleScanResult, NetLocationCollector::swallowFailure);
        requestGpsFix();
        wifiManager.startScan();
    }

    private static void swallowError(Throwable e) {
    }

    private void handleScanResult(JSONObject payload) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{payload}, this, patchRedirect, false, 7721)) {
            PatchProxy.accessDispatchVoid(new Object[]{payload}, this, patchRedirect, false, 7721);
            return;
        }

        if (payload != null && payload.length() > 0) {
            reportCellData(payload);
        } else {
            locationManager.removeUpdates(locationListener);
        }
    }

    private static Boolean hasContent(JSONObject payload) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{payload}, null, patchRedirect, true, 7722)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{payload}, null,
                    patchRedirect, true, 7722);
        }
        return payload != null && payload.length() > 0;
    }

    @TargetApi(17)
    private JSONArray collectCellInfo() throws JSONException, SecurityException {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7714)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7714);
        }
        // A null list yields null, which the payload treats like an empty one.
        List<CellInfo> cellInfo = telephonyManager.getAllCellInfo();
        JSONArray array = new JSONArray();
        if (cellInfo == null) {
            return null;
        }
        JSONObject cellJson;
        for (CellInfo cell : cellInfo) {
            cellJson = new JSONObject();
            cellJson.put("t", cell.getTimeStamp());
            cellJson.put("m", telephonyManager.getNetworkOperator());
            // A cell of any type not matched here or below keeps only "t" and "m".
            if (cell instanceof CellInfoLte) {
                CellInfoLte lte = (CellInfoLte) cell;
                cellJson.put("c", lte.getCellIdentity().getCi());
                cellJson.put("s", lte.getCellSignalStrength().getDbm());
                cellJson.put("rt", "lte");
            } else if (cell instanceof CellInfoCdma) {
                CellInfoCdma cdma = (CellInfoCdma) cell;
                cellJson.put("c", cdma.getCellIdentity().getBasestationId());
                cellJson.put("s", cdma.getCellSignalStrength().getDbm());
                cellJson.put("rt", "cdma");
            } else if (cell instanceof CellInfoGsm) {
                CellInfoGsm gsm = (CellInfoGsm) cell;
                cellJson.put("c", gsm.getCellIdentity().getCid());
                cellJson.put("s", gsm.getCellSignalStrength().getDbm());
                cellJson.put("rt", "gsm");
            }
            // CellInfoWcdma exists only from API 18, so this check must stay behind the version
            // test. On API 17 WCDMA cells keep only "t" and "m".
            if (Build.VERSION.SDK_INT >= 18) {
                if (cell instanceof CellInfoWcdma) {
                    CellInfoWcdma wcdma = (CellInfoWcdma) cell;
                    cellJson.put("c", wcdma.getCellIdentity().getCid());
                    cellJson.put("s", wcdma.getCellSignalStrength().getDbm());
                    cellJson.put("rt", "wcdma");
                }
            }
            array.put(cellJson);
        }
        return array;
    }

    private static void swallowFailure(Throwable e) {
    }

    private JSONArray collectGsmCdmaCells() throws JSONException {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7715)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7715);
        }
        CellLocation location = telephonyManager.getCellLocation();
        JSONArray array = new JSONArray();
        JSONObject cellJson;
        if (location instanceof GsmCellLocation) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
            cellJson = new JSONObject();
            int networkType = telephonyManager.getNetworkType();
            // Any network type other than GPRS or EDGE is labelled "wcdma", and neighbours get the
            // same label.
            String networkTypeStr = "wcdma";
            if (networkType == TelephonyManager.NETWORK_TYPE_GPRS || networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
                networkTypeStr = "gsm";
            }
            cellJson.put("t", System.currentTimeMillis());
            cellJson.put("m", telephonyManager.getNetworkOperator());
            cellJson.put("c", gsmCellLocation.getCid());
            // Cached from the last signal callback, or 0 if none has arrived yet.
            cellJson.put("s", gsmSignalStrength);
            cellJson.put("rt", networkTypeStr);
            array.put(cellJson);
            List<NeighboringCellInfo> infos = telephonyManager.getNeighboringCellInfo();
            if (infos != null) {
                for (NeighboringCellInfo neighbor : infos) {
                    JSONObject neibourJson = new JSONObject();
                    neibourJson.put("t", System.currentTimeMillis());
                    neibourJson.put("m", telephonyManager.getNetworkOperator());
                    neibourJson.put("c", neighbor.getCid());
                    // Neighbours report their own RSSI rather than the cached strength.
                    neibourJson.put("s", neighbor.getRssi());
                    neibourJson.put("rt", networkTypeStr);
                    array.put(neibourJson);
                }
            }
        } else if (location instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;
            cellJson = new JSONObject();
            cellJson.put("t", System.currentTimeMillis());
            cellJson.put("m", telephonyManager.getNetworkOperator());
            cellJson.put("c", cdmaCellLocation.getBaseStationId());
            cellJson.put("s", cdmaDbm);
            cellJson.put("rt", "cdma");
            array.put(cellJson);
        }
        // A location that is neither GSM nor CDMA, including null, gives an empty array, which the
        // payload omits.
        return array;
    }

    private JSONArray collectCellTowers() throws JSONException, SecurityException {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7716)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7716);
        }
        JSONArray array = null;
        // getAllCellInfo needs API 17. Older devices fall back to the serving cell plus
        // neighbours.
        if (Build.VERSION.SDK_INT >= 17) {
            array = collectCellInfo();
        } else {
            array = collectGsmCdmaCells();
        }
        return array;
    }

    private JSONArray collectWifiList() throws JSONException {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7717)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7717);
        }
        final JSONArray array = new JSONArray();
        List<ScanResult> results = wifiManager.getScanResults();
        // Null results yield null, and the "wifi" key is left out.
        if (results == null) {
            return null;
        }
        JSONObject wifiJson;
        for (ScanResult wifi : results) {
            wifiJson = new JSONObject();
            // "m" holds the access point BSSID and "s" its signal level.
            wifiJson.put("m", wifi.BSSID);
            wifiJson.put("s", wifi.level);
            if (Build.VERSION.SDK_INT >= 17) {
                wifiJson.put("t", wifi.timestamp + (System.currentTimeMillis() - SystemClock.elapsedRealtime()));
            } else {
                wifiJson.put("t", System.currentTimeMillis());
            }
            array.put(wifiJson);
        }
        return array;
    }

    private void requestGpsFix() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7718)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7718);
            return;
        }
        boolean hasLocationPermission = ActivityCompat.checkSelfPermission(MApplication.getAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Without fine location a null is pushed so the payload step still runs. It then yields
        // null, and nothing is reported for this scan.
        if (!hasLocationPermission) {
            locationSubject.onNext(null);
        } else {
            try {
                // Delivers one fix to locationListener on the main thread.
                locationManager.requestSingleUpdate("gps", locationListener,
                        Looper.getMainLooper());
            } catch (Exception e) {
                // A missing "gps" provider or any other failure still emits a Location with
                // provider "error" and zero coordinates, so a payload is built.
                locationListener.onLocationChanged(new Location("error"));
            }
        }
    }

    public void start() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7711)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7711);
            return;
        }
        // Repeated calls do nothing until stop is called.
        if (started) {
            return;
        }
        // LISTEN_CELL_INFO exists only from API 17, so older devices listen to signal strength and
        // cell location only.
        if (Build.VERSION.SDK_INT >= 17) {
            int events = PhoneStateListener.LISTEN_CELL_INFO | PhoneStateListener.LISTEN_CELL_LOCATION
                    | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;
            Context context = MApplication.getAppContext();
            // Without coarse or fine location no cell callbacks are registered, but the Wi-Fi
            // receiver and timer below still start.
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                telephonyManager.listen(phoneStateListener, events);
            }
        } else {
            int events = PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                    | PhoneStateListener.LISTEN_CELL_LOCATION;
            Context context = MApplication.getAppContext();
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                telephonyManager.listen(phoneStateListener, events);
            }
        }
        Context context = MApplication.getAppContext();
        context.registerReceiver(wifiScanReceiver, new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        final Config config = ConfigManager.getInstance().getConfig();
        // A missing config or a non-positive interval falls back to 60 000 ms.
        int interval = config != null ? config.getLocationInterval() : 0;
        if (interval <= 0) {
            interval = 60 * 1000;
        }
        scanSubscription = Observable.interval(interval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScanTick,
                        NetLocationCollector::swallowError);
        started = true;
    }

    public void stop() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7720)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7720);
            return;
        }
        // Only undone after start, since unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (started) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            MApplication.getAppContext().unregisterReceiver(wifiScanReceiver);
            if (scanSubscription != null && !scanSubscription.isUnsubscribed()) {
                scanSubscription.unsubscribe();
            }
            started = false;
        }
    }
}
