/*
 * Parses a raw Bluetooth LE advertisement payload into a ScanRecord holding flags, service UUIDs,
 * manufacturer data, service data, TX power and device name, plus hex text of the last
 * manufacturer and service-data fields. parseFromBytes walks the payload one AD structure at a
 * time and hands slices to copyRange or copyBytes, addUuids and bytesToParcelUuid, which widens
 * 16- and 32-bit UUIDs with the Bluetooth base UUID. The other static methods turn byte arrays and
 * maps into text for logs and toString. Apart from the four getters, each method first asks
 * PatchProxy whether changeQuickRedirect takes the call and, if so, returns the dispatched result
 * instead of running its body.
 */
package com.meituan.android.common.locate.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.ParcelUuid;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The NewApi suppression covers android.util.ArrayMap, which parseFromBytes guards with an SDK_INT
 * >= 19 check.
 */
@SuppressLint({"NewApi"})
public class ScanRecord {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Bluetooth base UUID; bytesToParcelUuid adds a short UUID into the top 32 bits of its most
    // significant half.
    private static final ParcelUuid baseUuid = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");
    private String deviceName;
    @Nullable
    private List<ParcelUuid> serviceUuids;
    private SparseArray<byte[]> manufacturerSpecificData;
    // formatBytes of the whole data of the last type 255 field, id bytes included; empty when none
    // was seen, null after a failed parse.
    private String manufacturerHex;
    // formatBytes of the reversed UUID prefix followed by the payload of the last service-data
    // field; each later field overwrites it.
    private String serviceDataHex;
    private Map<ParcelUuid, byte[]> serviceData;
    // First data byte of a type 1 field, or -1 when the record has none.
    private int advertiseFlags;
    // Integer.MIN_VALUE when the record carries no type 10 field.
    private int txPowerLevel;
    // The unparsed input, kept even when parsing fails.
    private byte[] bytes;

    // Stores the references as given. parseFromBytes passes its own working collections, and its
    // failure path passes null for every collection and string.
    public ScanRecord(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerSpecificData, Map<ParcelUuid, byte[]> serviceData, int advertiseFlags, int txPowerLevel, String deviceName, byte[] bytes, String manufacturerHex, String serviceDataHex) {
        Object[] objects = new Object[]{serviceUuids, manufacturerSpecificData, serviceData, Integer.valueOf(advertiseFlags), Integer.valueOf(txPowerLevel), deviceName, bytes, manufacturerHex, serviceDataHex};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changQuickRedirect, false,"063a00049800034b1dec6387cf487bfb", 4611686018427387904L)) {

           PatchProxy.accessDispatch(objects, this, changQuickRedirect, false,"063a00049800034b1dec6387cf487bfb");

        } else {
            this.serviceUuids = serviceUuids;
            this.manufacturerSpecificData = manufacturerSpecificData;
            this.serviceData = serviceData;
            this.deviceName = deviceName;
            this.advertiseFlags = advertiseFlags;
            this.txPowerLevel = txPowerLevel;
            this.bytes = bytes;
            this.manufacturerHex = manufacturerHex;
            this.serviceDataHex = serviceDataHex;
        }
    }

    // high is sign-extended before the shift and only low is masked, so the result is signed:
    // (0x01, 0x02) gives 256 + 2 = 258, while (0xFF, 0x00) gives -256.
    public static int combineBytes(byte high, byte low) {
        Object[] objects = new Object[]{new Byte(high), new Byte(low)};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"b924b0d76df3b292b256e56c597f2d8e", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"b924b0d76df3b292b256e56c597f2d8e")).intValue();
        } else {
            return (high << 8) + (low & 255);
        }
    }

    // Appends one UUID for each uuidLength-byte slice until dataLength is used up, and returns the
    // position just past the last slice. Example: dataLength 4 with uuidLength 2 reads UUIDs at
    // currentPos and currentPos + 2 and returns currentPos + 4. parseFromBytes ignores this value
    // and advances by dataLength itself.
    private static int addUuids(byte[] scanRecord, int currentPos, int dataLength, int uuidLength, List<ParcelUuid> serviceUuids) {
        Object[] objects = new Object[]{scanRecord, Integer.valueOf(currentPos), Integer.valueOf(dataLength), Integer.valueOf(uuidLength), serviceUuids};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"ff33eb8617236a6a971bc61d7f572ba6", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"ff33eb8617236a6a971bc61d7f572ba6")).intValue();
        } else {
            for(; dataLength > 0; currentPos += uuidLength) {
                ParcelUuid uuid = bytesToParcelUuid(copyRange(scanRecord, currentPos, uuidLength));
                serviceUuids.add(uuid);
                dataLength -= uuidLength;
            }

            return currentPos;
        }
    }

    // Returns null only for null input. An exception while parsing, such as an index past the end
    // of a truncated record, is caught and yields a ScanRecord holding just the raw bytes, with
    // flags -1, power Integer.MIN_VALUE and null collections and strings.
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        Object[] objects = new Object[]{scanRecord};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"8e5287e21e0a91cfa729a0cd38997c48", 4611686018427387904L)) {
            return (ScanRecord) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"8e5287e21e0a91cfa729a0cd38997c48");
        } else {
            LogUtils.a("ScanRecordUtilparseFromBytes");
            if (scanRecord == null) {
                return null;
            } else {
                int currentPos = 0;
                List<ParcelUuid> serviceUuids = new ArrayList<ParcelUuid>();
                SparseArray<byte[]> manufacturerData = new SparseArray<byte[]>();
                // ArrayMap exists only from API 19, so older devices use HashMap. Both keep one
                // entry per key, so a repeated service UUID keeps its later data.
                Map<ParcelUuid, byte[]> serviceData = Build.VERSION.SDK_INT >= 19 ? new ArrayMap<ParcelUuid, byte[]>() : new HashMap<ParcelUuid, byte[]>();
                int advertiseFlag = -1;
                String manufacturerHex = "";
                String serviceDataHex = "";
                int txPowerLevel = -2147483648;
                String deviceName = null;

                try {
                    // Each AD structure is: length byte, type byte, then (length - 1) data bytes
                    while(true) {
                        // Reaching the end of the array ends parsing normally. The UUID list turns
                        // into null when empty, while the map and SparseArray are returned even
                        // when empty.
                        if (currentPos >= scanRecord.length) {
                            List<ParcelUuid> uuids = serviceUuids.isEmpty()?null:serviceUuids;
                            LogUtils.a("ScanRecordUtil serviceData:" + serviceData.toString());
                            return new ScanRecord(uuids, manufacturerData, serviceData, advertiseFlag, txPowerLevel, deviceName, scanRecord, manufacturerHex, serviceDataHex);
                        }

                        boolean isServiceData = true;
                        int typePos = currentPos + 1;
                        int fieldLength = scanRecord[currentPos] & 255;
                        // A zero length byte ends parsing, so trailing zero padding is never read
                        // as structures.
                        if (fieldLength == 0) {
                            List<ParcelUuid> uuids = serviceUuids.isEmpty()?null:serviceUuids;
                            LogUtils.a("ScanRecordUtil serviceData:" + serviceData.toString());
                            return new ScanRecord(uuids, manufacturerData, serviceData, advertiseFlag, txPowerLevel, deviceName, scanRecord, manufacturerHex, serviceDataHex);
                        }

                        // Example: bytes 02 01 06 give fieldLength 2, type 1 and dataLength 1, and
                        // currentPos now points at the 06 data byte.
                        int dataLength = fieldLength - 1;
                        currentPos = typePos + 1;
                        int fieldType = scanRecord[typePos] & 255;
                        LogUtils.a("ScanRecordUtilfieldType\uff1a " + fieldType);
                        byte[] uuidBytes;
                        int uuidLength;
                        switch(fieldType) {
                            case 1:
                                // Only the first data byte is kept, unsigned, in 0..255.
                                advertiseFlag = scanRecord[currentPos] & 255;
                                break;
                            case 2:
                            case 3:
                                // Types 2/3, 4/5 and 6/7 are the incomplete and complete lists of
                                // 16-, 32- and 128-bit service UUIDs, and all of them go into one
                                // list.
                                addUuids(scanRecord, currentPos, dataLength, 2, serviceUuids);
                                break;
                            case 4:
                            case 5:
                                addUuids(scanRecord, currentPos, dataLength, 4, serviceUuids);
                                break;
                            case 6:
                            case 7:
                                addUuids(scanRecord, currentPos, dataLength, 16, serviceUuids);
                                break;
                            case 8:
                            case 9:
                                // Types 8 and 9 hold the shortened and complete local name,
                                // decoded with the platform default charset.
                                deviceName = new String(copyRange(scanRecord, currentPos, dataLength));
                                break;
                            case 10:
                                // The byte stays signed, so 0xF4 becomes -12 dBm rather than 244.
                                txPowerLevel = scanRecord[currentPos];
                                break;
                            default:
                                switch(fieldType) {
                                    // Types 32 and 33 do nothing here; the service-data block
                                    // below handles them together with type 22.
                                    case 32:
                                    case 33:
                                        break;
                                    default:
                                        if (fieldType == 255) {
                                            // Manufacturer id is little-endian in the first two data bytes
                                            int manufacturerId = ((scanRecord[currentPos + 1] & 255) << 8) + (scanRecord[currentPos] & 255);
                                            // Example: data 34 12 AA BB give id 0x1234 and payload
                                            // AA BB. With fewer than 2 data bytes the copy length
                                            // is negative, which throws and ends in the catch
                                            // block.
                                            byte[] manufacturerBytes = copyRange(scanRecord, currentPos + 2, dataLength - 2);
                                            // The hex keeps the id bytes. A SparseArray put with a
                                            // repeated id replaces the earlier payload.
                                            manufacturerHex = formatBytes(copyRange(scanRecord, currentPos, dataLength));
                                            manufacturerData.put(manufacturerId, manufacturerBytes);
                                        }
                                }
                        }

                        // Labeled block, so types that are not service data can break straight to
                        // the position update.
                        parseServiceData: {
                            // Types 22, 32 and 33 carry service data behind a 16-, 32- and 128-bit
                            // UUID prefix.
                            if(fieldType != 22 && fieldType != 32 && fieldType != 33) {
                                isServiceData = false;
                            }

                            if(!isServiceData) {
                                break parseServiceData;
                            }

                            if(fieldType == 32) {
                                uuidLength = 4;
                            } else if(fieldType == 33) {
                                uuidLength = 16;
                            } else {
                                uuidLength = 2;
                            }

                            // The UUID prefix is copied in reverse byte order, and the same
                            // reversed bytes feed both the map key and serviceDataHex. Example:
                            // data 0F 18 64 give uuidBytes 18 0F, payload 64 and serviceDataHex "[
                            // 18 0F 64 ]".
                            uuidBytes = copyBytes(scanRecord, currentPos, uuidLength, true);
                            ParcelUuid serviceUuid = bytesToParcelUuid(uuidBytes);
                            // A field shorter than its UUID prefix makes this length negative,
                            // which throws and ends in the catch block.
                            byte[] serviceDataBytes = copyRange(scanRecord, currentPos + uuidLength, dataLength - uuidLength);
                            byte[] combined = concat(uuidBytes, serviceDataBytes);
                            // Only the payload after the UUID is stored, and a repeated UUID
                            // overwrites the earlier payload.
                            serviceData.put(serviceUuid, serviceDataBytes);
                            // Keeps the input byte order and is used only for logging.
                            String originalHex = formatBytes(copyRange(scanRecord, currentPos, dataLength));
                            serviceDataHex = formatBytes(combined);
                            LogUtils.a("ScanRecordUtilserviceData uuid:" + formatBytes(uuidBytes));
                            LogUtils.a("ScanRecordUtilserviceData data:" + formatBytes(serviceDataBytes));
                            LogUtils.a("ScanRecordUtilserviceDataStrings concat:" + serviceDataHex);
                            LogUtils.a("ScanRecordUtilserviceDataStrings orignin:" + originalHex);
                        }

                        // Whatever branch ran, moving dataLength past the start of the data lands
                        // on the next length byte.
                        currentPos = dataLength + currentPos;
                    }
                } catch (Throwable e) {
                    LogUtils.a("ScanRecordUtilunable to parse scan record: " + Arrays.toString(scanRecord));
                    return new ScanRecord((List)null, (SparseArray)null, (Map)null, -1, Integer.MIN_VALUE, (String)null, scanRecord, (String)null, (String)null);
                }
            }
        }
    }

    // Prints byte[] values as signed decimals with Arrays.toString, e.g. {key=[1, -2]}; a null map
    // gives "null" and an empty one "{}". Each value is fetched again by key rather than read from
    // the entry.
    public static <T> String mapToString(Map<T, byte[]> map) {
        Object[] objects = new Object[]{map};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"1ad37e0e216c4e0e042734d3098635ea", 4611686018427387904L)) {

            return (String) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"1ad37e0e216c4e0e042734d3098635ea");

        } else if (map == null) {
            return "null";
        } else if (map.isEmpty()) {
            return "{}";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append('{');
            Iterator<Map.Entry<T, byte[]>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                T key = iterator.next().getKey();
                builder.append(key);
                builder.append("=").append(Arrays.toString(map.get(key)));
                if (iterator.hasNext()) {
                    builder.append(", ");
                }
            }

            return builder.append('}').toString();
        }
    }

    // Writes length bytes starting at offset as uppercase hex with no separators, padding single
    // digits with 0: bytes 0x0A, 0xFF give "0AFF". The range offset..offset+length must lie inside
    // data.
    public static final String bytesToHex(byte[] data, int offset, int length) {
        Object[] objects = new Object[]{data, Integer.valueOf(offset), Integer.valueOf(length)};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"cafb386a1390450984f90c5ae6cb3a57", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"cafb386a1390450984f90c5ae6cb3a57");

        } else {
            StringBuffer buffer = new StringBuffer(length * 2);

            for(int i = 0; i < length; ++i) {
                String hex = Integer.toHexString(data[i + offset] & 255);
                if (hex.length() < 2) {
                    buffer.append(0);
                }

                buffer.append(hex.toUpperCase());
            }

            return buffer.toString();
        }
    }

    // Copies length bytes into a new array and, if reverse is set, flips the copy in place,
    // leaving source untouched. A negative length or a range outside source throws, which
    // parseFromBytes turns into its failure record.
    private static byte[] copyBytes(byte[] source, int offset, int length, boolean reverse) {
        Object[] objects = new Object[]{source, Integer.valueOf(offset), Integer.valueOf(length), new Byte(reverse ? (byte)1:0)};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"38717007f4a5b7a6abd21ee242a759a0", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"38717007f4a5b7a6abd21ee242a759a0");

        } else {
            byte[] result = new byte[length];
            System.arraycopy(source, offset, result, 0, length);
            if (reverse) {
                reverseBytes(result);
            }

            return result;
        }
    }

    // Returns null if either array is null. Otherwise it returns a new array of first followed by
    // second, so an empty input simply copies the other.
    private static byte[] concat(byte[] first, byte[] second) {
        Object[] objects = new Object[]{first, second};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"607db480de2b461371702baf44230625", 4611686018427387904L)) {

            return (byte[]) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"607db480de2b461371702baf44230625");
        } else if (first != null && second != null) {
            byte[] result = new byte[first.length + second.length];
            int position = 0;
            byte[] source = first;
            int length = first.length;

            int i;
            int value;
            for(i = 0; i < length; ++i) {
                byte b = source[i];
                result[position++] = b;
            }

            source = second;
            length = second.length;

            for(i = 0; i < length; ++i) {
                value = source[i];
                result[position++] = (byte)value;
            }

            return result;
        } else {
            return null;
        }
    }

    // Bracketed, space-separated uppercase hex: {0x01, 0xAB} gives "[ 01 AB ]", and an empty array
    // gives "[ ]". A null array throws NullPointerException.
    public static String formatBytes(byte[] data) {
        Object[] objects = new Object[]{data};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"95994b2320276b5d1679b94fb5d130a5", 4611686018427387904L)) {

            return (String) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"95994b2320276b5d1679b94fb5d130a5");

        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("[ ");
            byte[] source = data;
            int length = data.length;

            for(int i = 0; i < length; ++i) {
                byte b = source[i];
                String hex = Integer.toHexString(b & 255);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }

                builder.append(hex.toUpperCase()).append(" ");
            }

            return builder.append("]").toString();
        }
    }

    // Forward copy; only service-data UUID prefixes use the reversed form of copyBytes.
    private static byte[] copyRange(byte[] source, int offset, int length) {
        Object[] objects = new Object[]{source, Integer.valueOf(offset), Integer.valueOf(length)};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"954f9270a8cfcfa6d33cf1993525d58c", 4611686018427387904L)) {

            return (byte[]) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"954f9270a8cfcfa6d33cf1993525d58c");

        } else {
            return copyBytes(source, offset, length, false);
        }
    }

    // Same digits as formatBytes without brackets, with a trailing space: {0x01, 0xAB} gives "01
    // AB ".
    public static String toHexString(byte[] data) {
        Object[] objects = new Object[]{data};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"e6ac44cc4e153a8034cdf5ba3897c942", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"e6ac44cc4e153a8034cdf5ba3897c942");
        } else {
            StringBuilder builder = new StringBuilder();
            byte[] source = data;
            int length = data.length;

            for(int i = 0; i < length; ++i) {
                int value = source[i];
                String hex = Integer.toHexString(value & 255);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }

                builder.append(hex.toUpperCase()).append(" ");
            }

            return builder.toString();
        }
    }

    // Lookup table indexed by a 4-bit value in encodeHex.
    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    // Each byte becomes two chars, high nibble first through value >>> 4 and low nibble through
    // value & 15. Example: 0xAB gives "AB", so the output is twice the input length.
    public static String encodeHex(byte[] data) {
        Object[] objects = new Object[]{data};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"4a4232ad830aa8f5cd879374b5a36231", 4611686018427387904L)) {

            return (String) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"4a4232ad830aa8f5cd879374b5a36231");
        } else {
            int length = data.length;
            char[] chars = new char[length * 2];

            for(int i = 0; i < length; ++i) {
                int value = data[i] & 255;
                int index = i * 2;
                chars[index] = HEX_CHARS[value >>> 4];
                chars[index + 1] = HEX_CHARS[value & 15];
            }

            return new String(chars);
        }
    }

    // SparseArray keeps its keys in ascending order, so keyAt(0) is the smallest manufacturer id.
    // Null, empty or a failing lookup gives -1, which parsed ids in 0..65535 never equal.
    public int getFirstKey(SparseArray<byte[]> array) {
        Object[] objects = new Object[]{array};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changQuickRedirect, false,"adaa6704fa7524be7e489a1ebf31e8af", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objects, this, changQuickRedirect, false,"adaa6704fa7524be7e489a1ebf31e8af")).intValue();
        } else if (array == null) {
            return -1;
        } else if (array.size() == 0) {
            return -1;
        } else {
            try {
                return array.keyAt(0);
            } catch (Throwable e) {
                LogUtils.a(e);
                return -1;
            }
        }
    }

    // Accepts only 2, 4 or 16 bytes, all read little-endian; null or any other length throws
    // IllegalArgumentException.
    public static ParcelUuid bytesToParcelUuid(byte[] uuidBytes) {
        Object[] objects = new Object[]{uuidBytes};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"ef78cd5c2f2058445bc17329c6aebfc0", 4611686018427387904L)) {
            return (ParcelUuid) PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"ef78cd5c2f2058445bc17329c6aebfc0");
        } else if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        } else {
            int length = uuidBytes.length;
            if (length != 2 && length != 4 && length != 16) {
                throw new IllegalArgumentException("uuidBytes length invalid - " + length);
            } else if (length == 16) {
                // Read little-endian, bytes 8..15 form the most significant half and bytes 0..7
                // the least, so the array is the UUID in fully reversed byte order.
                ByteBuffer buffer = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
                long mostSignificantBits = buffer.getLong(8);
                long leastSignificantBits = buffer.getLong(0);
                return new ParcelUuid(new UUID(mostSignificantBits, leastSignificantBits));
            } else {
                // 16/32-bit short UUIDs are placed into the Bluetooth base UUID
                long shortUuid = length == 2 ? (long)(uuidBytes[0] & 255) + (long)((uuidBytes[1] & 255) << 8) : (long)(uuidBytes[0] & 255) + (long)((uuidBytes[1] & 255) << 8) + (long)((uuidBytes[2] & 255) << 16) + (long)((uuidBytes[3] & 255) << 24);
                // Example: bytes 0F 18 give shortUuid 0x180F, and adding 0x180F << 32 to the base
                // gives 0000180F-0000-1000-8000-00805F9B34FB. The top 32 bits of the base are
                // zero, so the sum only fills them.
                long mostSignificantBits = baseUuid.getUuid().getMostSignificantBits() + (shortUuid << 32);
                long leastSignificantBits = baseUuid.getUuid().getLeastSignificantBits();
                return new ParcelUuid(new UUID(mostSignificantBits, leastSignificantBits));
            }
        }
    }

    // Swaps bytes from both ends toward the middle in place. The middle byte of an odd-length
    // array stays put, and null or empty arrays are left alone.
    private static void reverseBytes(byte[] data) {
        Object[] objects = new Object[]{data};
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, (Object)null, changQuickRedirect, true,"4ce716b865afb0dd9e6008a3b6c6eb85", 4611686018427387904L)) {

          PatchProxy.accessDispatch(objects, (Object)null, changQuickRedirect, true,"4ce716b865afb0dd9e6008a3b6c6eb85");

        } else if (data != null && data.length != 0) {
            for(int i = 0; i < data.length / 2; ++i) {
                byte temp = data[i];
                data[i] = data[data.length - 1 - i];
                data[data.length - 1 - i] = temp;
            }

        }
    }

    public String getManufacturerHex() {
        return this.manufacturerHex;
    }

    // Null rather than empty when the record had no UUID fields or parsing failed.
    public List<ParcelUuid> getServiceUuids() {
        return this.serviceUuids;
    }

    // Returns the field itself, so callers share the parser's map; null after a failed parse.
    public Map<ParcelUuid, byte[]> getServiceData() {
        return this.serviceData;
    }

    @Nullable
    public String getDeviceName() {
        return this.deviceName;
    }

    @Override
    public String toString() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect changQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changQuickRedirect, false,"1d08abfa4eb8a5573f6660de9f849c1d", 4611686018427387904L)) {

            return (String) PatchProxy.accessDispatch(objects, this, changQuickRedirect, false,"1d08abfa4eb8a5573f6660de9f849c1d");

        } else {
            // Shows only the first manufacturer id through getFirstKey, not its payload. Service
            // data goes through mapToString so that byte arrays print as their contents.
            return "ScanRecord [mAdvertiseFlags=" + this.advertiseFlags + ", mServiceUuids=" + this.serviceUuids + ", mManufacturerSpecificData=" + this.getFirstKey(this.manufacturerSpecificData) + ", mServiceData=" + mapToString(this.serviceData) + ", mTxPowerLevel=" + this.txPowerLevel + ", mDeviceName=" + this.deviceName + "]";
        }
    }
}
