/*
 * Scans nearby Bluetooth Low Energy advertisements and keeps two short-lived caches for location
 * requests: one for iBeacon frames and one for other advertising packets. start() registers a
 * batched scanner on Lollipop and later, or the legacy LE scan on API 18 to 20, and each received
 * record is handed to LocateThreadPool, where onReceiveBLEInfo routes it to parseBeaconInfo or
 * parsePlainBLEInfo. Parsed entries are merged into beaconList or plainBLEList, each capped at
 * MAX_LIST_LIMIT and guarded by synchronizing on the list itself. The cleaner TimerJob prunes
 * entries older than BLE_TIMEOUT every 2500 ms, and addBlesInfoForLocate and
 * addBeaconInfoForLocate copy the current lists into a request JSONObject.
 */
package com.meituan.android.common.locate.provider;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.meituan.android.common.locate.util.LocateThreadPool;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TimerJob;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLEInfoProvider {
    private static final String TAG = "BLEInfoProvider ";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lookup table indexed by a 4-bit nibble value 0 to 15, giving its uppercase hex digit;
     * bytesToHex reads it.
     */
    public static final   char[] hexArray = "0123456789ABCDEF".toCharArray();
    private   BluetoothAdapter mBluetoothAdapter;
    /**
     * Both callbacks are kept in fields because stop() must pass the same instance that start()
     * registered.
     */
    private  BluetoothAdapter.LeScanCallback mLegacyCallback;
    private  ScanCallback mLollipopCallback;

    /**
     * Sentinel distance returned by calculateAccuracy when no estimate can be made.
     */
    private static final double INVALID_VALUE = -1.0;

    //超时时间（毫秒）
    private static final int BLE_TIMEOUT= 5000 ;
    /**
     * Applied to each list separately; once a list is full, new items are dropped rather than
     * replacing older ones.
     */
    private static final int MAX_LIST_LIMIT = 15;
    /**
     * Report delay in milliseconds for the batched scanner, so results arrive as lists roughly
     * every 5 s instead of one callback per packet.
     */
    private static final int SCAN_BATCH_INTERVAL_TIME = 5000;
    /**
     * Also serves as the lock for every block that iterates, adds to or removes from it.
     */
    private LinkedList<BeaconInfo> beaconList = null;


    /**
     * Also serves as the lock for every block that iterates, adds to or removes from it.
     */
    private LinkedList<BLEAdvInfo> plainBLEList=null;


    //第一次获取蓝牙信息的时间
    private long firstGetTime = 0;

    /**
     * Runs updateBeaconList then updateBLEList every 2500 ms between start() and stop().
     */
    public TimerJob cleaner;

    @SuppressLint("NewApi")
    public BLEInfoProvider(Context context ) {
        // When PatchProxy.isSupport reports a replacement, the call goes to accessDispatch and the
        // body is skipped; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6191749d9e18d414c37926b8ec0a1fbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6191749d9e18d414c37926b8ec0a1fbd");
            return;
        }
        beaconList = new LinkedList<>();
        plainBLEList= new LinkedList<>();
        cleaner = new TimerJob().setRunnable(new Runnable() {
            @Override
            public void run() {
                updateBeaconList();
                updateBLEList();
            }
        }).setInterval(2500);

        // BluetoothManager and LE scanning need API 18; below that mBluetoothAdapter stays null,
        // so start() returns false and stop() does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager bleManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

            try {
                // If getSystemService returns null, the resulting exception is caught here and the
                // adapter stays null.
                mBluetoothAdapter = bleManager.getAdapter();
            } catch (Throwable e) {
                LogUtils.log(getClass(), e);
            }
            try {
                mLegacyCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                        // Parsing runs on the shared pool rather than on the Bluetooth callback
                        // thread.
                        LocateThreadPool.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                onReceiveBLEInfo(device, rssi, scanRecord);
                            }
                        });

                    }
                };
            } catch (Throwable e) {

            }
        }

        // On API 21 and above both callbacks are built, but start() registers only this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                mLollipopCallback = new ScanCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onBatchScanResults(final List<ScanResult> results) {
                         // The counter alternates 1, 0, 1, 0, so the first, third, fifth batch is
                         // processed and every second batch is discarded. Batches are also dropped
                         // when mLegacyCallback could not be created.
                         time = ( ++ time ) % 2  ;  //每两次批量结果处理一次
                         if( time != 0 && mLegacyCallback != null && results != null  )
                         {
                             LocateThreadPool.getInstance().submit(new Runnable() {
                                 @Override
                                 public void run() {
                                     LogUtils.d(TAG + "onBatchScanResults" + results.size());
                                     for (ScanResult result : results) {
                                         // The raw bytes come from the ScanRecord, so results
                                         // without one cannot be parsed.
                                         if (result.getScanRecord() == null) {
                                             continue;
                                         }
                                         onReceiveBLEInfo(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                                     }

                                 }
                             });

                         }
                    }
                    // Per-callback counter, touched only by onBatchScanResults.
                    public int time=0;
                };
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Classifies one raw scan record as iBeacon or plain advertisement; any exception during
     * parsing is logged and that packet is dropped.
     */
    private void onReceiveBLEInfo(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (PatchProxy.isSupport(new Object[]{device, new Integer(rssi), scanRecord}, this, changeQuickRedirect, false, "4b779e862d181fc43bbb9362b80d3be0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{device, new Integer(rssi), scanRecord}, this, changeQuickRedirect, false, "4b779e862d181fc43bbb9362b80d3be0");
            return;
        }

        boolean isBeacon = false;
         // Recorded once on the first packet after construction and only used for logging here.
         if (firstGetTime == 0) {
             firstGetTime = SystemClock.elapsedRealtime();
             LogUtils.d(TAG + "firstGetTime : " + firstGetTime);
         }
        try {
            // Tries offsets 2 to 5 for the iBeacon marker bytes 0x02, 0x15 at startByte+2 and
            // startByte+3. For example, a record with 0x02 at index 7 and 0x15 at index 8 matches
            // at startByte 5. The length bound stops reads past the array, so records shorter than
            // 6 bytes go straight to plain parsing.
            int startByte = 2;
            while (startByte <= 5 && startByte + 3 < scanRecord.length) {
                if (((int) scanRecord[startByte + 2] & 0xff) == 0x02 && //Identifies an iBeacon
                (((int) scanRecord[startByte + 3] & 0xff) == 0x15)) { //Identifies correct data length
                    isBeacon = true;
                    break;
                }
                startByte++;
            }
            if (!isBeacon) {
                //寻找其他蓝牙包
                parsePlainBLEInfo(device , rssi , scanRecord );

            }
            else {
                // startByte is passed on so every later field is read relative to the matched
                // marker.
                parseBeaconInfo(device, rssi, scanRecord, startByte);
            }

        }
        catch(Throwable e){
            // Catches buffer underflow and malformed lengths raised by either parser.
            LogUtils.log(e);
        }

    }

    /**
     * Extracts UUID, major, minor and tx power at fixed offsets after the marker, estimates
     * distance, and stores the result.
     */
    private void parseBeaconInfo(BluetoothDevice device, int rssi, byte[] scanRecord, int startByte) {
        if (PatchProxy.isSupport(new Object[]{device, new Integer(rssi), scanRecord, new Integer(startByte)}, this, changeQuickRedirect, false, "654a8b1b9213e78ef065db48a7295207", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{device, new Integer(rssi), scanRecord, new Integer(startByte)}, this, changeQuickRedirect, false, "654a8b1b9213e78ef065db48a7295207");
            return;
        }

        // iBeacon data after the 4-byte prefix: 16-byte UUID, 2-byte major, 2-byte minor, 1-byte tx power
        if (startByte + 24 >= scanRecord.length) {
            //beacon data format is invalid, ignore.
            LogUtils.d(TAG + "beacon byte is too short,start" + startByte + "size" + scanRecord.length);
            return;
        }
        // The length check above guarantees indices up to startByte+24; for example, a match at
        // startByte 5 needs a record of at least 30 bytes.
        byte[] uuidBytes = new byte[16];

        System.arraycopy(scanRecord, startByte + 4, uuidBytes, 0, 16);
        // Produces 32 uppercase hex characters, which are split 8-4-4-4-12 into the usual UUID
        // text form.
        String hexString = bytesToHex( uuidBytes );
        StringBuilder sb = new StringBuilder();
        sb.append(hexString.substring(0, 8));
        sb.append("-");
        sb.append(hexString.substring(8, 12));
        sb.append("-");
        sb.append(hexString.substring(12, 16));
        sb.append("-");
        sb.append(hexString.substring(16, 20));
        sb.append("-");
        sb.append(hexString.substring(20, 32));
        String uuidString = sb.toString();
        //major notice signed value scanRecord[startByte+20]
        int major = (scanRecord[startByte + 20] & 0xff) * 0x100 + (scanRecord[startByte + 21] & 0xff);
        // Major and minor are big-endian unsigned, ranging 0 to 65535; bytes 0x01, 0x2C give
        // 1*256+44 = 300.
        int minor = (scanRecord[startByte + 22] & 0xff) * 0x100 + (scanRecord[startByte + 23] & 0xff);
        String name = device.getName();
        String mac = device.getAddress();
        // Read as a signed byte, so 0xC5 becomes -59; with a negative rssi this keeps the ratio in
        // calculateAccuracy positive.
        int txPower = scanRecord[startByte + 24];//this one is signed
        double accuracy = calculateAccuracy(txPower, rssi);
        // name may be null; the device address and the uuid, major, minor triple are passed
        // separately.
        addOrUpdateBeacon( name ,mac,uuidString, major, minor, txPower, rssi, accuracy);


    }

    /**
     * Walks the record's length-type-data structures, keeping the last value seen for each field,
     * and stores the item only if the whole walk succeeds.
     */
    private void parsePlainBLEInfo(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (PatchProxy.isSupport(new Object[]{device, new Integer(rssi), scanRecord}, this, changeQuickRedirect, false, "b92083adb4aa918ace2c74e5e06f75c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{device, new Integer(rssi), scanRecord}, this, changeQuickRedirect, false, "b92083adb4aa918ace2c74e5e06f75c9");
            return;
        }

        BLEAdvInfo blesitem = new BLEAdvInfo();
        blesitem.mac = device.getAddress();


        // Multi-byte AD fields are little-endian, which getShort, getInt and getLong rely on.
        ByteBuffer buf = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);


            // At least three bytes must remain for a length, a type and some data.
            while (buf.remaining() > 2) {

                // Read as a signed byte, so a length above 127 turns negative and is rejected by
                // the skip check below or throws to onReceiveBLEInfo.
                int len = buf.get();  //AD 结构长度
                // A zero length ends the walk, and the item is still stored with the fields read
                // so far.
                if (len == 0)
                    break;

                byte type = buf.get();    //AD 类型
                // len now counts only the data bytes after the type byte.
                len = (byte) (len - 1);  //剩余的字节数
                switch (type) {
                    // Service UUID (16 bytes)

                    case 6:
                    case 7:
                    case 21:  //长度至少16byte

                        // Each 128-bit UUID is read as two little-endian longs, low half first;
                        // several UUIDs in one structure overwrite svc_uuid, so only the last is
                        // kept.
                        while (len >= (16)) {
                            long lsb = buf.getLong();
                            long msb = buf.getLong();
                            blesitem.svc_uuid = (new UUID(msb, lsb)).toString();
                            len = (byte) (len - 16);
                        }
                        break;
                    // Service UUID (2 bytes)
                    case 2:
                    case 3:
                    case 20:
                        while (len >= (2)) {
                            // The 16-bit value is placed into the base UUID; %08x on a Short
                            // formats its unsigned 16-bit value, so 0xFEAA gives
                            // 0000feaa-0000-1000-8000-00805f9b34fb. Types 2, 3 and 20 all land in
                            // svc_solicitation.
                            UUID uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buf.getShort()));
                            blesitem.svc_solicitation = uuid.toString();
                            len = (byte) (len - 2);
                        }
                        break;
                    case 4:
                    case 5:
                        //Service UUID (4 bytes)

                        while (len >= (4)) {
                            // 32-bit values are expanded the same way and stored in svc_uuid.
                            UUID uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buf.getInt()));
                            blesitem.svc_uuid = uuid.toString();
                            len = (byte) (len - 4);
                        }
                        break;
                    case 1:  //flags 1byte

                        // Stored as a signed decimal string: 0x06 gives "6", 0x80 gives "-128".
                        blesitem.flags = String.valueOf(buf.get());
                        len = (byte) (len - 1);
                        break;
                    case 9:  //local name
                    case 8:
                        // The name consumes all remaining data, so len becomes 0 and nothing is
                        // skipped; the bytes decode with the platform default charset.
                        byte[] cbn = new byte[len];
                        buf.get(cbn, 0, len);
                        len = 0;
                        blesitem.local_name = (new String(cbn)).trim();
                        break;

                    // The type byte 0xFF reads as -1 because Java bytes are signed. Only the
                    // two-byte company code is read, as a signed little-endian short, and the rest
                    // of the structure is skipped below.
                    case -1:                          //ff
                        blesitem.manufac_data_company_code = String.valueOf(buf.getShort());
                        len = (byte) (len - 2);


                }
                /*
                skip the bytes of this AD structure that were not parsed
                 */

                int posbeforeJump = buf.position() + len;
                // Moves past unread data in this structure. A negative len means a case read more
                // bytes than were declared (flags with no data gives -1); then, or when the jump
                // passes the end, the whole item is discarded.
                if (len < 0 || posbeforeJump > buf.limit())
                {
                    LogUtils.d(TAG + "error ble array format");
                    return;
                }
                try {
                    buf.position(posbeforeJump);
                } catch (IllegalArgumentException e) {
                    LogUtils.log(e);
                    return;
                }
            }

        // Set only after the whole record was walked, so addOrUpdateBLE and the cleaner can age
        // it.
        blesitem.updateTime = SystemClock.elapsedRealtime();
        addOrUpdateBLE(blesitem);

    }


    /**
     * Returns true whenever an adapter exists, even if the scanner was null or startScan threw;
     * the cleaner starts in every such case.
     */
    public boolean start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "830d35d648e8d95e4fe7744a0c969745", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "830d35d648e8d95e4fe7744a0c969745")).booleanValue();
        }
        boolean result = false;
        if ( mBluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BluetoothLeScanner mLEScanner = null;
                try {
                    // No filters are passed (null), so every advertisement is reported, in
                    // balanced mode and batched every SCAN_BATCH_INTERVAL_TIME ms.
                    ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).setReportDelay(SCAN_BATCH_INTERVAL_TIME).build();
                    // A null scanner is skipped, so no scan starts, but the method still reports
                    // success.
                    mLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
                    if(mLEScanner != null) {
                        mLEScanner.startScan(null, settings, mLollipopCallback);
                    }
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    // API 18 to 20 use the legacy scan, which reports each advertisement
                    // separately to mLegacyCallback.
                    mBluetoothAdapter.startLeScan(mLegacyCallback);
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                }
            }
            cleaner.start();
            result = true;
        }
        return result;
    }

    /**
     * Mirrors start(), stopping the same scan path and the cleaner. Cached entries are not
     * cleared, so they stay in the lists once the cleaner stops.
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0faeabdd14067cef3f40a1abb4b5a710", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0faeabdd14067cef3f40a1abb4b5a710");
            return;
        }

        if (mBluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    BluetoothLeScanner mLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
                    if(mLEScanner != null) {
                        mLEScanner.stopScan(mLollipopCallback);
                    }
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    mBluetoothAdapter.stopLeScan(mLegacyCallback);
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                }
            }
            cleaner.stop();
        }
    }

    /*******************************************
     * Estimates the distance to a beacon from the RSSI (signal strength)
     * and the TX power of the received signal.
     */
    public static double calculateAccuracy(int txPower, double rssi) {
        if (PatchProxy.isSupport(new Object[]{new Integer(txPower), new Double(rssi)}, null, changeQuickRedirect, true, "441cdbeb8e8b749efcc92eb362e9d7a8", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{new Integer(txPower), new Double(rssi)}, null, changeQuickRedirect, true, "441cdbeb8e8b749efcc92eb362e9d7a8")).doubleValue();
        }
        double accuracy = INVALID_VALUE;
        // A zero rssi or txPower yields INVALID_VALUE.
        if (rssi != 0 && txPower != 0) {
            // Both values are negative dBm, so the ratio is positive; a ratio below 1 means the
            // signal is stronger than the reference tx power.
            double ratio = rssi * 1.0 / txPower;
            if (ratio < 1.0) {
                // For example, rssi -50 and txPower -59 give a ratio of about 0.847, and 0.847^10
                // is about 0.19.
                accuracy = Math.pow(ratio, 10.0);
            } else {
                // 0.89976 = a, 7.7095 = b, 0.111 = c
                // accuracy = a * (rssi / txPower) ^ b + c
                accuracy = 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
            }
            try {
                // Rounds to at most six decimals; US symbols keep '.' as the separator, which
                // parseDouble needs.
                DecimalFormat df = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));
                // Formatting an infinite value would not parse back to a distance, so it maps to
                // the sentinel.
                if (Double.isInfinite(accuracy)) {
                    accuracy = INVALID_VALUE;
                } else {
                    accuracy = Double.parseDouble(df.format(accuracy));
                }
            } catch (Exception e) {
                LogUtils.d("calculateAccuray exception: " + e.getMessage());
                accuracy = INVALID_VALUE;
            }
        }
        return accuracy;
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first: 0xAB gives v=171, 171>>>4=10
     * 'A', 171&0x0F=11 'B'.
     */
    private static String bytesToHex(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, true, "8001f6fefd2fe95b389630696a814254", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, true, "8001f6fefd2fe95b389630696a814254");
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Writes every cached plain advertisement under "bles". Returns false only when the list is
     * empty, and true even if the put fails. Entries are not age-filtered here, so this relies on
     * the cleaner having pruned them.
     */
    public boolean addBlesInfoForLocate(JSONObject resultJson) {
        if (PatchProxy.isSupport(new Object[]{resultJson}, this, changeQuickRedirect, false, "d8d15773f6e8907b078ca9c8b2308573", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{resultJson}, this, changeQuickRedirect, false, "d8d15773f6e8907b078ca9c8b2308573")).booleanValue();
        }

        boolean result = false;
        if (plainBLEList.size() != 0) {
            JSONArray blesInfo;
            blesInfo = new JSONArray();
            synchronized (plainBLEList) {
                for (BLEAdvInfo blebeaconitem : plainBLEList) {
                    blesInfo.put(blebeaconitem.getJsonObj());
                }

            }
            try {
                resultJson.put("bles", blesInfo);
            } catch (final JSONException e) {
                LogUtils.log(e);
            }

            result = true;
        }
        return result;

    }

    /**
     * Writes beacons younger than BLE_TIMEOUT under "beacons". Returns false only for an empty
     * list, and true even if every entry expired (empty array) or an exception stopped the loop.
     */
    public boolean addBeaconInfoForLocate(JSONObject resultJson) {
        if (PatchProxy.isSupport(new Object[]{resultJson}, this, changeQuickRedirect, false, "4765a458b0c3d9a3a3c650aa463a0227", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{resultJson}, this, changeQuickRedirect, false, "4765a458b0c3d9a3a3c650aa463a0227")).booleanValue();
        }
        boolean result = false;
        JSONArray beaconInfo;
        if(beaconList.size() ==0){
            LogUtils.d("BLEInfoProvider beaconinfo is null");
            return false;
        }

        beaconInfo = new JSONArray();
        JSONObject beaconVector;

        long currTime = SystemClock.elapsedRealtime();

        synchronized (beaconList) {
            try {
                for (BeaconInfo beaconItem : beaconList) {

                    beaconVector = new JSONObject();
                    beaconVector.putOpt("uuid", beaconItem.uuid);
                    beaconVector.putOpt("minor", beaconItem.minor);
                    beaconVector.putOpt("major", beaconItem.major);
                    beaconVector.putOpt("dist", beaconItem.distance);
                    beaconVector.putOpt("rssi",beaconItem.rssi);
                    beaconVector.putOpt("txpower",beaconItem.txPower);

                    // putOpt skips null values, so a device without a name gets no "name" key.
                    beaconVector.putOpt("name",beaconItem.name);
                    beaconVector.putOpt("mac",beaconItem.mac);
                    // skip expired beacons
                    if((currTime - beaconItem.updateTime) >= BLE_TIMEOUT){
                        continue;
                    }

                    // For example, an entry updated 1200 ms ago is written with "age":1200.
                    beaconVector.putOpt("age", currTime - beaconItem.updateTime);
                    beaconInfo.put(beaconVector);
                }
                resultJson.put("beacons", beaconInfo);
            } catch (Exception e) {
                LogUtils.d("addBeaconInfoForLocate exception: " + e.getMessage());
            }
        }
        result = true;
        return result;
    }

    /**
     * Merges one parsed advertisement into plainBLEList, dropping expired entries it passes on the
     * way.
     */
    private void addOrUpdateBLE(BLEAdvInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "04b2891bc20947c12aab9b40b85e0941", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "04b2891bc20947c12aab9b40b85e0941");
            return;
        }
        // Checked before taking the lock; a full list drops new items until the cleaner removes
        // expired ones.
        if (plainBLEList.size() >= MAX_LIST_LIMIT) {
            return;
        }
        long currentSampleTime = SystemClock.elapsedRealtime();

        synchronized (plainBLEList) {
            boolean add = true;
            Iterator<BLEAdvInfo> bleIt = plainBLEList.iterator();
            while (bleIt.hasNext()) {
                BLEAdvInfo bleItem = bleIt.next();
                // Removal through the iterator avoids ConcurrentModificationException; only
                // expired entries ahead of a match are pruned, because the loop breaks on the
                // match.
                if ((currentSampleTime - bleItem.updateTime) > BLE_TIMEOUT) {
                    LogUtils.d(TAG + "remove plain bles");
                    bleIt.remove();
                } else {
                    // Matching and merging follow BLEAdvInfo.isSameObj and merge; the kept entry
                    // gets a fresh timestamp.
                    if (bleItem.isSameObj(item)) {
                        LogUtils.d(TAG + "plain ble same,merge");
                        bleItem.merge(item);
                        bleItem.updateTime = currentSampleTime;
                        add = false;
                        break;
                    }
                }
            }
            // Size is checked again under the lock, since the first check ran without it.
            if (add && plainBLEList.size() < MAX_LIST_LIMIT) {
                plainBLEList.add(item);
            }
        }

        LogUtils.d(TAG + "addOrUpdateBles size: " + plainBLEList.size());
        return;
    }


    /**
     * A beacon is identified by uuid, major and minor; on a repeat sighting only time, distance,
     * rssi and txPower change, and name and mac keep their first values.
     */
    private void addOrUpdateBeacon(String name, String mac, String uuid, int major, int minor, int txPower, int rssi, double accuracy) {
        if (PatchProxy.isSupport(new Object[]{name, mac, uuid, new Integer(major), new Integer(minor), new Integer(txPower), new Integer(rssi), new Double(accuracy)}, this, changeQuickRedirect, false, "7569c18937c152aa6f819d38ba4e2a43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, mac, uuid, new Integer(major), new Integer(minor), new Integer(txPower), new Integer(rssi), new Double(accuracy)}, this, changeQuickRedirect, false, "7569c18937c152aa6f819d38ba4e2a43");
            return;
        }
        // Checked before taking the lock; a full list drops new beacons until the cleaner frees
        // space.
        if (beaconList.size() >= MAX_LIST_LIMIT) {
            return;
        }

        long currentSampleTime = SystemClock.elapsedRealtime();
        synchronized (beaconList) {
            boolean add = true;
            for (BeaconInfo item : beaconList) {
                if (item.isSameBeacon(uuid, major, minor)) {
                    add = false;
                    item.updateTime = currentSampleTime;
                    item.distance = accuracy;
                    item.rssi = rssi;
                    item.txPower = txPower;
                    break;
                }
            }
            // Size is checked again under the lock, since the first check ran without it.
            if (add && beaconList.size() < MAX_LIST_LIMIT) {
                beaconList.add(new BeaconInfo(currentSampleTime, name, mac, uuid, major, minor, txPower, rssi, accuracy));
            }
        }
        LogUtils.d(TAG + "addOrUpdateBeacon size: " + beaconList.size());
        return;
    }

    /**
     * Cleaner task: removes plain advertisements more than BLE_TIMEOUT ms old; an entry exactly
     * 5000 ms old survives one more round.
     */
    private void updateBLEList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dffd27d25588f499f9230b6caf41c62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dffd27d25588f499f9230b6caf41c62");
            return;
        }
        long currTime = SystemClock.elapsedRealtime();
        synchronized (plainBLEList) {
            Iterator<BLEAdvInfo> bleIt = plainBLEList.iterator();
            while(bleIt.hasNext()) {
                BLEAdvInfo bleItem = bleIt.next();
                if ((currTime - bleItem.updateTime) > BLE_TIMEOUT) {
                    LogUtils.d(TAG + "remove plain bles"+ bleItem.updateTime);
                    bleIt.remove();
                }
            }
        }
        LogUtils.d(TAG + "updateBLEList size result: " + plainBLEList.size());
    }

    /**
     * Cleaner task: removes beacons more than BLE_TIMEOUT ms old, using the same strict comparison
     * as updateBLEList.
     */
    private void updateBeaconList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d739437c496a315cfeda0834927c7d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d739437c496a315cfeda0834927c7d6");
            return;
        }
        long currTime = SystemClock.elapsedRealtime();
        synchronized (beaconList) {
            Iterator<BeaconInfo> beIt = beaconList.iterator();
            while (beIt.hasNext()) {
                BeaconInfo item = beIt.next();
                if ((currTime - item.updateTime) > BLE_TIMEOUT) {
                    LogUtils.d(TAG + "updateBeaconlist currTime: " + currTime + "updateTime: "+item.updateTime);
                    beIt.remove();
                }
            }
        }
        LogUtils.d(TAG + "updateBeaconlist size result: " + beaconList.size());
    }
}
