/*
 * Converts a JSON array of collected location records into one byte array for upload. encode walks
 * the records in order, up to 400 of them. For each record it writes fields into a fresh
 * fixed-size scratch buffer through the shared buffer and position fields, in a fixed order.
 * Integers are written little-endian, strings as a length byte followed by UTF-8 bytes, and MAC
 * addresses as six raw bytes. It then appends the Bluetooth entries, a string and a charge flag
 * taken from the CollectorDataBuilder, followed by a CRC32 of the record, and concatenates the
 * records. A preference read for each record chooses between two layouts for the version byte and
 * the cell section.
 */
package com.sankuai.meituan.location.collector.provider;

import android.text.TextUtils;

import com.meituan.android.common.locate.reporter.ConfigPreferences;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serializes collected location records into the binary upload format,
 * each record followed by its CRC32.
 */
public class CollectorDataEncoder {
    /**
     * Hook checked by PatchProxy at the start of every method below; the class body never assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cell-type codes accepted in a record's top-level cgitype; a value outside 1 to 5 makes the
     * cell header collapse to a single zero byte.
     */
    private static final int[] cgiTypes = {1, 2, 3, 4, 5};
    private static String TAG = "CollectorDataTran ";
    /**
     * Scratch area for the record currently being encoded. encode replaces it for each record and
     * sets it to null once the record's bytes are copied out, so every write helper is usable only
     * inside that loop.
     */
    private byte[] buffer;
    /**
     * Write cursor into buffer. Every write advances it by the number of bytes written, so at the
     * end of a record it equals the record's length. It is reset to 0 before each record.
     */
    private int position;
    /**
     * Capacity in bytes of one record's scratch buffer. It is also the per-record stride of the
     * combined scratch array in encode, so changing it changes both limits at once.
     */
    public int bufferSize;

    public CollectorDataEncoder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Every method starts with this check. When isSupport returns true, the call is handed to
        // accessDispatch with the same arguments and the rest of the body is skipped; non-void
        // methods return the dispatched result. Here that would skip setting bufferSize.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ad612f6a77c94a2aaf1227be4b4cc728", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ad612f6a77c94a2aaf1227be4b4cc728");
            return;
        }
        this.bufferSize = 5120;
    }

    /**
     * Returns null for a null or empty array; otherwise returns the concatenation of each encoded
     * record followed by its 8-byte CRC. The builder's Bluetooth list, gpsModelValue and isCharge
     * are appended to every record, so all records in one call carry the same values for those
     * three parts.
     */
    public byte[] encode(JSONArray jSONArray, CollectorDataBuilder collectorDataBuilder) {
        Object[] objArr = {jSONArray, collectorDataBuilder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "169e0d5d3def0a7cbb148d352dbee721", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "169e0d5d3def0a7cbb148d352dbee721");
        } else if (jSONArray == null || jSONArray.length() == 0) {
            return null;
        } else {
            LogUtils.log("collect report jsonarry:" + jSONArray.toString());
            int length = jSONArray.length();
            int i = 0;
            // Only the first 400 elements are encoded and later ones are ignored. For example, an
            // array of 450 records yields output for indexes 0 to 399.
            if (length > 400) {
                length = 400;
            }
            // Worst-case scratch for all records at bufferSize each. For 3 records this is 3 ×
            // 5120 = 15360 bytes; the result is trimmed to the bytes actually written at the end.
            byte[] bArr = new byte[this.bufferSize * length];
            int i2 = 0;
            for (int i3 = 0; i3 < length; i3++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i3);
                // A new buffer for each record, with the cursor at 0. The variable i stays 0 for
                // the whole method and is used only as a zero offset or start index.
                this.buffer = new byte[this.bufferSize];
                this.position = i;
                int optInt = optJSONObject.optInt("ver");
                // When the collect_nr_info preference is true, or absent since it defaults to
                // true, the version byte is forced to 6 whatever the record says. The same
                // preference later selects the per-cell typed layout.
                if (ConfigPreferences.getSharedPreferences().getBoolean("collect_nr_info", true)) {
                    optInt = 6;
                }
                // The version goes through Byte.parseByte, which accepts only -128 to 127, so the
                // value must fit in a signed byte.
                this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt));
                this.position += 1;
                // gpstime and then systime are each written as 8 bytes, least significant byte
                // first.
                byte[] longToBytes = longToBytes(optJSONObject.optLong("gpstime"));
                System.arraycopy(longToBytes, i, this.buffer, this.position, longToBytes.length);
                this.position += longToBytes.length;
                byte[] longToBytes2 = longToBytes(optJSONObject.optLong("systime"));
                System.arraycopy(longToBytes2, i, this.buffer, this.position, longToBytes2.length);
                this.position += longToBytes2.length;
                String optString = optJSONObject.optString("imeimeid");
                // Truncation counts characters, not bytes. The UTF-8 length is measured after
                // truncation and becomes the prefix byte.
                if (optString.length() > 30) {
                    optString = optString.substring(i, 30);
                }
                try {
                    byte[] bytes = optString.getBytes("UTF-8");
                    // The length prefix is parsed as a signed byte. If the encoded length exceeded
                    // 127, parseByte would throw before the store, leaving position unchanged.
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes.length));
                    this.position += 1;
                    System.arraycopy(bytes, 0, this.buffer, this.position, bytes.length);
                    this.position += bytes.length;
                } catch (Exception e) {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                    LogUtils.logException(getClass(), e);
                }
                String optString2 = optJSONObject.optString("imsi");
                if (optString2.length() > 30) {
                    optString2 = optString2.substring(i, 30);
                }
                try {
                    byte[] bytes2 = optString2.getBytes("UTF-8");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes2.length));
                    this.position += 1;
                    System.arraycopy(bytes2, 0, this.buffer, this.position, bytes2.length);
                    this.position += bytes2.length;
                } catch (Exception e2) {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                    LogUtils.logException(getClass(), e2);
                }
                // A presence byte: 0 when the smacbssid string is empty, or 1 followed by its six
                // MAC bytes.
                String optString3 = optJSONObject.optString("smacbssid");
                if (TextUtils.isEmpty(optString3)) {
                    this.buffer[this.position] = 0;
                    this.position++;
                } else {
                    this.buffer[this.position] = 1;
                    this.position++;
                    byte[] macToBytes = macToBytes(optString3);
                    System.arraycopy(macToBytes, 0, this.buffer, this.position, macToBytes.length);
                    this.position += macToBytes.length;
                }
                String optString4 = optJSONObject.optString("uuid");
                // With 100 characters allowed, the UTF-8 length can pass 127. For example, 50
                // three-byte characters give 150 bytes, so parseByte throws and the catch below
                // writes a zero length with no bytes. Pure ASCII up to 100 characters fits.
                if (optString4.length() > 100) {
                    optString4 = optString4.substring(0, 100);
                }
                try {
                    byte[] bytes3 = optString4.getBytes("UTF-8");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes3.length));
                    this.position += 1;
                    System.arraycopy(bytes3, 0, this.buffer, this.position, bytes3.length);
                    this.position += bytes3.length;
                } catch (Exception e3) {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                    LogUtils.logException(getClass(), e3);
                }
                // apilevel is narrowed to a short and written as 2 little-endian bytes.
                byte[] shortToBytes = shortToBytes((short) optJSONObject.optInt("apilevel"));
                System.arraycopy(shortToBytes, 0, this.buffer, this.position, shortToBytes.length);
                this.position += shortToBytes.length;
                String optString5 = optJSONObject.optString("model");
                if (optString5.length() > 30) {
                    optString5 = optString5.substring(0, 30);
                }
                try {
                    byte[] bytes4 = optString5.getBytes("UTF-8");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes4.length));
                    this.position += 1;
                    System.arraycopy(bytes4, 0, this.buffer, this.position, bytes4.length);
                    this.position += bytes4.length;
                } catch (Exception e4) {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                    LogUtils.logException(getClass(), e4);
                }
                String optString6 = optJSONObject.optString("appname");
                if (optString6.length() > 100) {
                    optString6 = optString6.substring(0, 100);
                }
                try {
                    byte[] bytes5 = optString6.getBytes("UTF-8");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes5.length));
                    this.position += 1;
                    System.arraycopy(bytes5, 0, this.buffer, this.position, bytes5.length);
                    this.position += bytes5.length;
                } catch (Exception e5) {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                    LogUtils.logException(getClass(), e5);
                }
                String optString7 = optJSONObject.optString("appuid");
                if (optString7.length() > 100) {
                    optString7 = optString7.substring(0, 100);
                }
                try {
                    byte[] bytes6 = optString7.getBytes("UTF-8");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes6.length));
                    this.position += 1;
                    System.arraycopy(bytes6, 0, this.buffer, this.position, bytes6.length);
                    this.position += bytes6.length;
                } catch (Exception e6) {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                    LogUtils.logException(getClass(), e6);
                }
                // Layout used when collect_nr_info is false. A header is written once, and then
                // each cell's fields follow in a form chosen by the record-level cgitype, with no
                // per-cell type byte.
                if (!ConfigPreferences.getSharedPreferences().getBoolean("collect_nr_info", true)) {
                    JSONArray optJSONArray = optJSONObject.optJSONArray("cgi");
                    int length2 = optJSONArray.length();
                    // An array whose JSON text is under 10 characters is treated as empty. For
                    // example, "[]" is 2 characters and "[{}]" is 4, so both write only the single
                    // zero byte below.
                    if (optJSONArray.toString().length() < 10) {
                        length2 = 0;
                    }
                    if (length2 > 0) {
                        int optInt2 = optJSONObject.optInt("cgiroaming");
                        int optInt3 = optJSONObject.optInt("cgiage");
                        int optInt4 = optJSONObject.optInt("cgitype");
                        int optInt5 = optJSONObject.optInt("cginettype");
                        int i4 = 0;
                        int i5 = 0;
                        // Linear search of cgiTypes for the record's cgitype; i5 becomes 1 on a
                        // match.
                        while (true) {
                            int[] iArr = cgiTypes;
                            if (i4 >= iArr.length) {
                                break;
                            } else if (iArr[i4] == optInt4) {
                                i5 = 1;
                                break;
                            } else {
                                i4++;
                            }
                        }
                        if (i5 != 0) {
                            // Header of 5 bytes: cell count, roaming, age, type and net type, each
                            // parsed as a signed byte. A count above 127 therefore does not fit
                            // this byte.
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(length2));
                            this.position += 1;
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt2));
                            this.position += 1;
                            // Age is clamped: any value below 0 or above 127 is written as 127.
                            if (optInt3 < 0 || optInt3 > 127) {
                                optInt3 = 127;
                            }
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt3));
                            this.position += 1;
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt4));
                            this.position += 1;
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt5));
                            this.position += 1;
                        } else {
                            // An unknown cgitype writes one zero byte in place of the header.
                            // Setting the type to 9 matches neither branch below, so no cell bytes
                            // follow.
                            this.buffer[this.position] = 0;
                            this.position += 1;
                            LogUtils.log("cgitype error");
                            optInt4 = 9;
                        }
                        // Type 1 takes the else branch and type 2 the inner branch. Types 3 to 5
                        // pass the header check but match neither branch, so their header is
                        // written with no per-cell bytes.
                        if (optInt4 != 1) {
                            if (optInt4 == 2) {
                                // For type 2 each cell is 19 bytes: mcc, mnc, sid, nid and bid as
                                // 2-byte shorts (10 bytes), cdmalon and cdmalat as 4-byte ints (8
                                // bytes), and a 1-byte signal.
                                for (int i6 = 0; i6 < length2; i6++) {
                                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i6);
                                    byte[] shortToBytes2 = shortToBytes((short) optJSONObject2.optInt("mcc"));
                                    System.arraycopy(shortToBytes2, 0, this.buffer, this.position, shortToBytes2.length);
                                    this.position += shortToBytes2.length;
                                    byte[] shortToBytes3 = shortToBytes((short) optJSONObject2.optInt("mnc"));
                                    System.arraycopy(shortToBytes3, 0, this.buffer, this.position, shortToBytes3.length);
                                    this.position += shortToBytes3.length;
                                    byte[] shortToBytes4 = shortToBytes((short) optJSONObject2.optInt("sid"));
                                    System.arraycopy(shortToBytes4, 0, this.buffer, this.position, shortToBytes4.length);
                                    this.position += shortToBytes4.length;
                                    byte[] shortToBytes5 = shortToBytes((short) optJSONObject2.optInt("nid"));
                                    System.arraycopy(shortToBytes5, 0, this.buffer, this.position, shortToBytes5.length);
                                    this.position += shortToBytes5.length;
                                    byte[] shortToBytes6 = shortToBytes((short) optJSONObject2.optInt("bid"));
                                    System.arraycopy(shortToBytes6, 0, this.buffer, this.position, shortToBytes6.length);
                                    this.position += shortToBytes6.length;
                                    byte[] intToBytes = intToBytes(optJSONObject2.optInt("cdmalon"));
                                    System.arraycopy(intToBytes, 0, this.buffer, this.position, intToBytes.length);
                                    this.position += intToBytes.length;
                                    byte[] intToBytes2 = intToBytes(optJSONObject2.optInt("cdmalat"));
                                    System.arraycopy(intToBytes2, 0, this.buffer, this.position, intToBytes2.length);
                                    this.position += intToBytes2.length;
                                    int optInt6 = optJSONObject2.optInt("cgisig");
                                    // Integer.MAX_VALUE is the value Android uses for an
                                    // unavailable signal reading. It is replaced with -99 so that
                                    // it fits the single signal byte.
                                    if (optInt6 == Integer.MAX_VALUE) {
                                        LogUtils.log(TAG + " iCgiSig = Int.MAX_VALUE ");
                                        optInt6 = -99;
                                    }
                                    LogUtils.log(TAG + " iCgiSig = " + optInt6);
                                    this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt6));
                                    this.position += 1;
                                }
                            }
                        } else {
                            // For type 1 each cell is 11 bytes: mcc, mnc and lac as shorts, cid as
                            // an int and a 1-byte signal. A null array element is written as zeros
                            // instead of being skipped, so the cell count stays consistent.
                            for (int i7 = 0; i7 < length2; i7++) {
                                JSONObject optJSONObject3 = optJSONArray.optJSONObject(i7);
                                LogUtils.log(TAG + " joCgi : " + (optJSONObject3 == null ? null : optJSONObject3.toString()));
                                byte[] shortToBytes7 = shortToBytes(optJSONObject3 != null ? (short) optJSONObject3.optInt("mcc") : 0);
                                System.arraycopy(shortToBytes7, 0, this.buffer, this.position, shortToBytes7.length);
                                this.position += shortToBytes7.length;
                                byte[] shortToBytes8 = shortToBytes(optJSONObject3 != null ? (short) optJSONObject3.optInt("mnc") : 0);
                                System.arraycopy(shortToBytes8, 0, this.buffer, this.position, shortToBytes8.length);
                                this.position += shortToBytes8.length;
                                byte[] shortToBytes9 = shortToBytes(optJSONObject3 != null ? (short) optJSONObject3.optInt("lac") : 0);
                                System.arraycopy(shortToBytes9, 0, this.buffer, this.position, shortToBytes9.length);
                                this.position += shortToBytes9.length;
                                byte[] intToBytes3 = intToBytes(optJSONObject3 != null ? optJSONObject3.optInt("cid") : 0);
                                System.arraycopy(intToBytes3, 0, this.buffer, this.position, intToBytes3.length);
                                this.position += intToBytes3.length;
                                int optInt7 = optJSONObject3 != null ? optJSONObject3.optInt("cgisig") : 0;
                                if (optInt7 == Integer.MAX_VALUE) {
                                    LogUtils.log(TAG + " iCgiSig = Int.MAX_VALUE ");
                                    optInt7 = -99;
                                }
                                LogUtils.log(TAG + " iCgiSig = " + optInt7);
                                this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt7));
                                this.position += 1;
                            }
                        }
                    } else {
                        // An empty or near-empty cell list is written as a single zero byte, with
                        // no header.
                        this.buffer[this.position] = 0;
                        this.position += 1;
                    }
                } else {
                    // Layout used when collect_nr_info is true or missing. The header matches the
                    // other layout, but each cell carries its own type byte, and signals are
                    // written as 4-byte ints.
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("cgi");
                    int length3 = optJSONArray2.length();
                    if (optJSONArray2.toString().length() < 10) {
                        length3 = 0;
                    }
                    if (length3 > 0) {
                        int optInt8 = optJSONObject.optInt("cgiroaming");
                        int optInt9 = optJSONObject.optInt("cgiage");
                        int optInt10 = optJSONObject.optInt("cgitype");
                        int optInt11 = optJSONObject.optInt("cginettype");
                        int i8 = 0;
                        int i9 = 0;
                        while (true) {
                            int[] iArr2 = cgiTypes;
                            if (i8 >= iArr2.length) {
                                break;
                            } else if (iArr2[i8] == optInt10) {
                                i9 = 1;
                                break;
                            } else {
                                i8++;
                            }
                        }
                        if (i9 != 0) {
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(length3));
                            this.position += 1;
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt8));
                            this.position += 1;
                            if (optInt9 < 0 || optInt9 > 127) {
                                optInt9 = 127;
                            }
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt9));
                            this.position += 1;
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt10));
                            this.position += 1;
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt11));
                            this.position += 1;
                        } else {
                            this.buffer[this.position] = 0;
                            this.position += 1;
                            LogUtils.log("cgitype error");
                            // No cells follow the zero byte.
                            length3 = 0;
                        }
                        for (int i10 = 0; i10 < length3; i10++) {
                            JSONObject optJSONObject4 = optJSONArray2.optJSONObject(i10);
                            LogUtils.log(TAG + " joCgi : " + (optJSONObject4 == null ? null : optJSONObject4.toString()));
                            // The per-cell type comes from the key cgiType in each cell, which is
                            // separate from the record's cgitype used for the header check. It is
                            // written first so a reader knows which layout follows.
                            int optInt12 = optJSONObject4.optInt("cgiType");
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt12));
                            this.position += 1;
                            // Per-cell sizes, including the type byte: type 1 is 15 bytes, type 2
                            // is 23, type 3 is 21 and type 4 is 25. Any other value writes only
                            // the type byte.
                            switch (optInt12) {
                                case 1: {
                                    byte[] shortToBytes15 = shortToBytes(optJSONObject4 != null ? (short) optJSONObject4.optInt("mcc") : 0);
                                    System.arraycopy(shortToBytes15, 0, this.buffer, this.position, shortToBytes15.length);
                                    this.position += shortToBytes15.length;
                                    byte[] shortToBytes16 = shortToBytes(optJSONObject4 != null ? (short) optJSONObject4.optInt("mnc") : 0);
                                    System.arraycopy(shortToBytes16, 0, this.buffer, this.position, shortToBytes16.length);
                                    this.position += shortToBytes16.length;
                                    byte[] shortToBytes17 = shortToBytes(optJSONObject4 != null ? (short) optJSONObject4.optInt("lac") : 0);
                                    System.arraycopy(shortToBytes17, 0, this.buffer, this.position, shortToBytes17.length);
                                    this.position += shortToBytes17.length;
                                    byte[] intToBytes7 = intToBytes(optJSONObject4 != null ? optJSONObject4.optInt("cid") : 0);
                                    System.arraycopy(intToBytes7, 0, this.buffer, this.position, intToBytes7.length);
                                    this.position += intToBytes7.length;
                                    int optInt13 = optJSONObject4 != null ? optJSONObject4.optInt("cgisig") : 0;
                                    if (optInt13 == Integer.MAX_VALUE) {
                                        LogUtils.log(TAG + " iCgiSig = Int.MAX_VALUE ");
                                        optInt13 = -99;
                                    }
                                    // In this layout the signal takes 4 bytes. Because it never
                                    // passes through parseByte, values outside the byte range are
                                    // kept as they are, apart from the Integer.MAX_VALUE
                                    // replacement.
                                    byte[] intToBytes27 = intToBytes(optInt13);
                                    System.arraycopy(intToBytes27, 0, this.buffer, this.position, intToBytes27.length);
                                    this.position += intToBytes27.length;
                                    break;
                                }
                                case 2: {
                                    byte[] shortToBytes10 = shortToBytes((short) optJSONObject4.optInt("mcc"));
                                    System.arraycopy(shortToBytes10, 0, this.buffer, this.position, shortToBytes10.length);
                                    this.position += shortToBytes10.length;
                                    byte[] shortToBytes11 = shortToBytes((short) optJSONObject4.optInt("mnc"));
                                    System.arraycopy(shortToBytes11, 0, this.buffer, this.position, shortToBytes11.length);
                                    this.position += shortToBytes11.length;
                                    byte[] shortToBytes12 = shortToBytes((short) optJSONObject4.optInt("sid"));
                                    System.arraycopy(shortToBytes12, 0, this.buffer, this.position, shortToBytes12.length);
                                    this.position += shortToBytes12.length;
                                    byte[] shortToBytes13 = shortToBytes((short) optJSONObject4.optInt("nid"));
                                    System.arraycopy(shortToBytes13, 0, this.buffer, this.position, shortToBytes13.length);
                                    this.position += shortToBytes13.length;
                                    byte[] shortToBytes14 = shortToBytes((short) optJSONObject4.optInt("bid"));
                                    System.arraycopy(shortToBytes14, 0, this.buffer, this.position, shortToBytes14.length);
                                    this.position += shortToBytes14.length;
                                    byte[] intToBytes4 = intToBytes(optJSONObject4.optInt("cdmalon"));
                                    System.arraycopy(intToBytes4, 0, this.buffer, this.position, intToBytes4.length);
                                    this.position += intToBytes4.length;
                                    byte[] intToBytes5 = intToBytes(optJSONObject4.optInt("cdmalat"));
                                    System.arraycopy(intToBytes5, 0, this.buffer, this.position, intToBytes5.length);
                                    this.position += intToBytes5.length;
                                    int optInt14 = optJSONObject4 != null ? optJSONObject4.optInt("cgisig") : 0;
                                    if (optInt14 == Integer.MAX_VALUE) {
                                        LogUtils.log(TAG + " iCgiSig = Int.MAX_VALUE ");
                                        optInt14 = -99;
                                    }
                                    byte[] intToBytes6 = intToBytes(optInt14);
                                    System.arraycopy(intToBytes6, 0, this.buffer, this.position, intToBytes6.length);
                                    this.position += intToBytes6.length;
                                    break;
                                }
                                // Type 3: mcc and mnc as shorts, then tac, ci and pci as ints,
                                // then the signal int. That is 2+2+4+4+4+4 = 20 bytes after the
                                // type byte.
                                case 3: {
                                    byte[] shortToBytes18 = shortToBytes(optJSONObject4 != null ? (short) optJSONObject4.optInt("mcc") : 0);
                                    System.arraycopy(shortToBytes18, 0, this.buffer, this.position, shortToBytes18.length);
                                    this.position += shortToBytes18.length;
                                    byte[] shortToBytes19 = shortToBytes(optJSONObject4 != null ? (short) optJSONObject4.optInt("mnc") : 0);
                                    System.arraycopy(shortToBytes19, 0, this.buffer, this.position, shortToBytes19.length);
                                    this.position += shortToBytes19.length;
                                    byte[] intToBytes8 = intToBytes(optJSONObject4 != null ? optJSONObject4.optInt("tac") : 0);
                                    System.arraycopy(intToBytes8, 0, this.buffer, this.position, intToBytes8.length);
                                    this.position += intToBytes8.length;
                                    byte[] intToBytes9 = intToBytes(optJSONObject4 != null ? optJSONObject4.optInt("ci") : 0);
                                    System.arraycopy(intToBytes9, 0, this.buffer, this.position, intToBytes9.length);
                                    this.position += intToBytes9.length;
                                    byte[] intToBytes10 = intToBytes(optJSONObject4 != null ? optJSONObject4.optInt("pci") : 0);
                                    System.arraycopy(intToBytes10, 0, this.buffer, this.position, intToBytes10.length);
                                    this.position += intToBytes10.length;
                                    int optInt13 = optJSONObject4 != null ? optJSONObject4.optInt("cgisig") : 0;
                                    if (optInt13 == Integer.MAX_VALUE) {
                                        LogUtils.log(TAG + " iCgiSig = Int.MAX_VALUE ");
                                        optInt13 = -99;
                                    }
                                    byte[] intToBytes11 = intToBytes(optInt13);
                                    System.arraycopy(intToBytes11, 0, this.buffer, this.position, intToBytes11.length);
                                    this.position += intToBytes11.length;
                                    break;
                                }
                                // Type 4: mcc and mnc as shorts, tac and pci as ints, nci as an
                                // 8-byte long, then the signal int. That is 2+2+4+4+8+4 = 24 bytes
                                // after the type byte.
                                case 4: {
                                    byte[] shortToBytes20 = shortToBytes(optJSONObject4 != null ? (short) optJSONObject4.optInt("mcc") : 0);
                                    System.arraycopy(shortToBytes20, 0, this.buffer, this.position, shortToBytes20.length);
                                    this.position += shortToBytes20.length;
                                    byte[] shortToBytes21 = shortToBytes(optJSONObject4 != null ? (short) optJSONObject4.optInt("mnc") : 0);
                                    System.arraycopy(shortToBytes21, 0, this.buffer, this.position, shortToBytes21.length);
                                    this.position += shortToBytes21.length;
                                    byte[] intToBytes12 = intToBytes(optJSONObject4 != null ? optJSONObject4.optInt("tac") : 0);
                                    System.arraycopy(intToBytes12, 0, this.buffer, this.position, intToBytes12.length);
                                    this.position += intToBytes12.length;
                                    byte[] intToBytes13 = intToBytes(optJSONObject4 != null ? optJSONObject4.optInt("pci") : 0);
                                    System.arraycopy(intToBytes13, 0, this.buffer, this.position, intToBytes13.length);
                                    this.position += intToBytes13.length;
                                    byte[] longToBytes3 = longToBytes(optJSONObject4 != null ? optJSONObject4.optLong("nci") : 0L);
                                    System.arraycopy(longToBytes3, 0, this.buffer, this.position, longToBytes3.length);
                                    this.position += longToBytes3.length;
                                    int optInt13 = optJSONObject4 != null ? optJSONObject4.optInt("cgisig") : 0;
                                    if (optInt13 == Integer.MAX_VALUE) {
                                        LogUtils.log(TAG + " iCgiSig = Int.MAX_VALUE ");
                                        optInt13 = -99;
                                    }
                                    byte[] intToBytes14 = intToBytes(optInt13);
                                    System.arraycopy(intToBytes14, 0, this.buffer, this.position, intToBytes14.length);
                                    this.position += intToBytes14.length;
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else {
                        this.buffer[this.position] = 0;
                        this.position += 1;
                    }
                }
                // A presence byte for mmacbssid. When it is present, six MAC bytes follow, then
                // mmacssid as a length-prefixed string limited to 30 characters. An empty ssid is
                // written explicitly as the single zero length.
                String optString8 = optJSONObject.optString("mmacbssid");
                if (TextUtils.isEmpty(optString8)) {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                } else {
                    this.buffer[this.position] = 1;
                    this.position += 1;
                    byte[] macToBytes2 = macToBytes(optString8);
                    System.arraycopy(macToBytes2, 0, this.buffer, this.position, macToBytes2.length);
                    this.position += macToBytes2.length;
                    String optString9 = optJSONObject.optString("mmacssid");
                    if (optString9.length() > 30) {
                        optString9 = optString9.substring(0, 30);
                    }
                    try {
                        if (TextUtils.isEmpty(optString9)) {
                            this.buffer[this.position] = 0;
                            this.position += 1;
                        } else {
                            byte[] bytes7 = optString9.getBytes("UTF-8");
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes7.length));
                            this.position += 1;
                            System.arraycopy(bytes7, 0, this.buffer, this.position, bytes7.length);
                            this.position += bytes7.length;
                        }
                    } catch (Exception e7) {
                        this.buffer[this.position] = 0;
                        this.position += 1;
                        LogUtils.logException(getClass(), e7);
                    }
                }
                JSONArray optJSONArray3 = optJSONObject.optJSONArray("wifi");
                int length4 = optJSONArray3.length();
                // The same text-length rule as for cells: a wifi array whose JSON text is under 10
                // characters counts as zero entries.
                if (optJSONArray3.toString().length() < 10) {
                    length4 = 0;
                }
                // The count byte is always written. When the count is zero, nothing else in the
                // Wi-Fi section follows.
                this.buffer[this.position] = Byte.parseByte(String.valueOf(length4));
                this.position += 1;
                // A mismatch with the record's wifinum field is only logged. The count actually
                // written is the array-derived length4.
                if (length4 != optJSONObject.optInt("wifinum")) {
                    LogUtils.log("wifinum error");
                }
                if (length4 > 0) {
                    // One age byte is shared by all entries and defaults to 127 when the key is
                    // absent.
                    String valueOf = String.valueOf(optJSONObject.optInt("wifiage", 127));
                    LogUtils.log(TAG + "wifiage: " + valueOf);
                    this.buffer[this.position] = Byte.parseByte(valueOf);
                    this.position += 1;
                    for (int i11 = 0; i11 < length4; i11++) {
                        JSONObject optJSONObject5 = optJSONArray3.optJSONObject(i11);
                        // Each entry is laid out as: 6-byte bssid, length-prefixed ssid of up to
                        // 30 characters, signal byte, 4-byte frequency, encrypted flag, sub-age
                        // byte, and a length-prefixed encryption type of up to 100 characters.
                        byte[] macToBytes3 = macToBytes(optJSONObject5.optString("bssid"));
                        System.arraycopy(macToBytes3, 0, this.buffer, this.position, macToBytes3.length);
                        this.position += macToBytes3.length;
                        String optString10 = optJSONObject5.optString("ssid");
                        if (optString10.length() > 30) {
                            optString10 = optString10.substring(0, 30);
                        }
                        try {
                            byte[] bytes8 = optString10.getBytes("UTF-8");
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes8.length));
                            this.position += 1;
                            System.arraycopy(bytes8, 0, this.buffer, this.position, bytes8.length);
                            this.position += bytes8.length;
                        } catch (Exception e8) {
                            this.buffer[this.position] = 0;
                            this.position += 1;
                            LogUtils.logException(getClass(), e8);
                        }
                        int optInt15 = optJSONObject5.optInt("wifisig");
                        // A signal outside the signed-byte range -128 to 127 is written as 0
                        // rather than being allowed to make parseByte throw.
                        if (optInt15 > 127 || optInt15 < -128) {
                            optInt15 = 0;
                        }
                        this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt15));
                        this.position += 1;
                        int optInt16 = optJSONObject5.optInt("wififrequency");
                        if (optInt16 > Integer.MAX_VALUE) {
                            optInt16 = Integer.MAX_VALUE;
                        }
                        if (optInt16 < Integer.MIN_VALUE) {
                            optInt16 = Integer.MIN_VALUE;
                        }
                        byte[] intToBytes15 = intToBytes(optInt16);
                        System.arraycopy(intToBytes15, 0, this.buffer, this.position, intToBytes15.length);
                        this.position += intToBytes15.length;
                        int i12 = optJSONObject5.optBoolean("wifiencrypt") ? 1 : 0;
                        this.buffer[this.position] = Byte.parseByte(String.valueOf(i12));
                        this.position += 1;
                        // The sub-age is narrowed by a plain cast, which keeps only the low 8
                        // bits. For example, 300 becomes 44, and 200 becomes -56.
                        byte optInt17 = (byte) optJSONObject5.optInt("wifisubage");
                        LogUtils.log(TAG + "wifisubage" + ((int) optInt17));
                        this.buffer[this.position] = optInt17;
                        this.position += 1;
                        String optString11 = optJSONObject5.optString("wifiencrypttype");
                        if (optString11.length() > 100) {
                            optString11 = optString11.substring(0, 100);
                        }
                        try {
                            byte[] bytes9 = optString11.getBytes("UTF-8");
                            this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes9.length));
                            this.position += 1;
                            System.arraycopy(bytes9, 0, this.buffer, this.position, bytes9.length);
                            this.position += bytes9.length;
                        } catch (Exception e9) {
                            this.buffer[this.position] = 0;
                            this.position += 1;
                            LogUtils.logException(getClass(), e9);
                        }
                    }
                }
                if (optJSONObject.optBoolean("hasgps", false)) {
                    this.buffer[this.position] = 1;
                    this.position += 1;
                    // The mock flag defaults to 1 when the ismock key is missing, and the GPS age
                    // defaults to 127.
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(optJSONObject.optBoolean("ismock", true) ? 1 : 0));
                    this.position += 1;
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(optJSONObject.optInt("gpsage", 127)));
                    this.position += 1;
                    byte[] intToBytes16 = intToBytes(optJSONObject.optInt("gpslon"));
                    System.arraycopy(intToBytes16, 0, this.buffer, this.position, intToBytes16.length);
                    this.position += intToBytes16.length;
                    byte[] intToBytes17 = intToBytes(optJSONObject.optInt("gpslat"));
                    System.arraycopy(intToBytes17, 0, this.buffer, this.position, intToBytes17.length);
                    this.position += intToBytes17.length;
                    byte[] shortToBytes22 = shortToBytes((short) optJSONObject.optInt("altitude"));
                    System.arraycopy(shortToBytes22, 0, this.buffer, this.position, shortToBytes22.length);
                    this.position += shortToBytes22.length;
                    // Accuracy is cast to short before the check, so any value that wraps negative
                    // is also replaced with 127. For example, 40000 casts to -25536 and is written
                    // as 127.
                    short optInt18 = (short) optJSONObject.optInt("accu");
                    if (optInt18 < 0) {
                        optInt18 = 127;
                    }
                    byte[] shortToBytes23 = shortToBytes(optInt18);
                    System.arraycopy(shortToBytes23, 0, this.buffer, this.position, shortToBytes23.length);
                    this.position += shortToBytes23.length;
                    int optInt19 = optJSONObject.optInt("speed");
                    // Speed must fit 0 to 127; anything outside that range is written as 127.
                    if (optInt19 < 0 || optInt19 > 127) {
                        optInt19 = 127;
                    }
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt19));
                    this.position += 1;
                    byte[] shortToBytes24 = shortToBytes((short) optJSONObject.optInt("bearing"));
                    System.arraycopy(shortToBytes24, 0, this.buffer, this.position, shortToBytes24.length);
                    this.position += shortToBytes24.length;
                    // hdop, pdop and vdop are each written as 4-byte ints, in that order.
                    byte[] intToBytes18 = intToBytes(optJSONObject.optInt("hdop"));
                    System.arraycopy(intToBytes18, 0, this.buffer, this.position, intToBytes18.length);
                    this.position += intToBytes18.length;
                    int optInt20 = optJSONObject.optInt("pdop");
                    byte[] intToBytes19 = intToBytes(optInt20);
                    System.arraycopy(intToBytes19, 0, this.buffer, this.position, intToBytes19.length);
                    this.position = intToBytes19.length + this.position;
                    int optInt29 = optJSONObject.optInt("vdop");
                    byte[] intToBytes20 = intToBytes(optInt29);
                    System.arraycopy(intToBytes20, 0, this.buffer, this.position, intToBytes20.length);
                    this.position += intToBytes20.length;
                    int optInt21 = optJSONObject.optInt("gpsstatus");
                    // gpsstatus, satenum and usedinfixnum are each clamped to the signed-byte
                    // range, with out-of-range values written as 0.
                    if (optInt21 > 127 || optInt21 < -128) {
                        optInt21 = 0;
                    }
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt21));
                    this.position += 1;
                    int optInt22 = optJSONObject.optInt("satenum");
                    if (optInt22 > 127 || optInt22 < -128) {
                        optInt22 = 0;
                    }
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt22));
                    this.position += 1;
                    int optInt23 = optJSONObject.optInt("usedinfixnum");
                    if (optInt23 > 127 || optInt23 < -128) {
                        optInt23 = 0;
                    }
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt23));
                    this.position += 1;
                } else {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                }
                // The VPN flag and then the net type, one byte each. nettype goes straight through
                // parseByte, so it must lie within -128 to 127.
                this.buffer[this.position] = Byte.parseByte(String.valueOf(optJSONObject.optBoolean("isvpn", false) ? 1 : 0));
                this.position += 1;
                int optInt24 = optJSONObject.optInt("nettype");
                this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt24));
                this.position += 1;
                String optString12 = optJSONObject.optString("brand");
                if (optString12.length() > 30) {
                    optString12 = optString12.substring(0, 30);
                }
                try {
                    byte[] bytes10 = optString12.getBytes("UTF-8");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes10.length));
                    this.position += 1;
                    System.arraycopy(bytes10, 0, this.buffer, this.position, bytes10.length);
                    this.position += bytes10.length;
                } catch (Exception e10) {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                    LogUtils.logException(getClass(), e10);
                }
                // Rooted flag byte, written between brand and screenparam. A reader must follow
                // this exact order.
                this.buffer[this.position] = Byte.parseByte(String.valueOf(optJSONObject.optBoolean("isrooted", false) ? 1 : 0));
                this.position += 1;
                String optString13 = optJSONObject.optString("screenparam");
                if (optString13.length() > 30) {
                    optString13 = optString13.substring(0, 30);
                }
                try {
                    byte[] bytes11 = optString13.getBytes("UTF-8");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes11.length));
                    this.position += 1;
                    System.arraycopy(bytes11, 0, this.buffer, this.position, bytes11.length);
                    this.position += bytes11.length;
                } catch (Exception e11) {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                    LogUtils.logException(getClass(), e11);
                }
                String optString14 = optJSONObject.optString("os_language");
                if (optString14.length() > 30) {
                    optString14 = optString14.substring(0, 30);
                }
                try {
                    byte[] bytes12 = optString14.getBytes("UTF-8");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes12.length));
                    this.position += 1;
                    System.arraycopy(bytes12, 0, this.buffer, this.position, bytes12.length);
                    this.position += bytes12.length;
                } catch (Exception e12) {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                    LogUtils.logException(getClass(), e12);
                }
                String optString15 = optJSONObject.optString("devicename");
                if (optString15.length() > 30) {
                    optString15 = optString15.substring(0, 30);
                }
                try {
                    byte[] bytes13 = optString15.getBytes("UTF-8");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes13.length));
                    this.position += 1;
                    System.arraycopy(bytes13, 0, this.buffer, this.position, bytes13.length);
                    this.position += bytes13.length;
                } catch (Exception e13) {
                    this.buffer[this.position] = 0;
                    this.position += 1;
                    LogUtils.logException(getClass(), e13);
                }
                // The device start time is written as 8 bytes. It is followed by the hassensordata
                // byte, which is written whatever its value.
                byte[] longToBytes4 = longToBytes(optJSONObject.optLong("devicestartedtime"));
                System.arraycopy(longToBytes4, 0, this.buffer, this.position, longToBytes4.length);
                this.position += longToBytes4.length;
                int optInt25 = optJSONObject.optInt("hassensordata");
                this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt25));
                this.position += 1;
                // The sensor block is added only when hassensordata equals exactly 1. Its layout
                // is: gps x and y as ints, time as a long, altitude as a short, magnetic accuracy
                // as a byte, magnetic x, y and z as ints, screen-on and pos as bytes, and step
                // count as an int.
                if (optInt25 == 1) {
                    byte[] intToBytes21 = intToBytes(optJSONObject.optInt("sensor_gpsx"));
                    System.arraycopy(intToBytes21, 0, this.buffer, this.position, intToBytes21.length);
                    this.position += intToBytes21.length;
                    byte[] intToBytes22 = intToBytes(optJSONObject.optInt("sensor_gpsy"));
                    System.arraycopy(intToBytes22, 0, this.buffer, this.position, intToBytes22.length);
                    this.position += intToBytes22.length;
                    byte[] longToBytes5 = longToBytes(optJSONObject.optLong("sensor_gpstime"));
                    System.arraycopy(longToBytes5, 0, this.buffer, this.position, longToBytes5.length);
                    this.position += longToBytes5.length;
                    byte[] shortToBytes25 = shortToBytes((short) optJSONObject.optInt("sensor_gpsaltitude"));
                    System.arraycopy(shortToBytes25, 0, this.buffer, this.position, shortToBytes25.length);
                    this.position += shortToBytes25.length;
                    int optInt26 = optJSONObject.optInt("sensor_magnetic_accu");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt26));
                    this.position += 1;
                    byte[] intToBytes23 = intToBytes(optJSONObject.optInt("sensor_magnetic_x"));
                    System.arraycopy(intToBytes23, 0, this.buffer, this.position, intToBytes23.length);
                    this.position += intToBytes23.length;
                    byte[] intToBytes24 = intToBytes(optJSONObject.optInt("sensor_magnetic_y"));
                    System.arraycopy(intToBytes24, 0, this.buffer, this.position, intToBytes24.length);
                    this.position += intToBytes24.length;
                    byte[] intToBytes25 = intToBytes(optJSONObject.optInt("sensor_magnetic_z"));
                    System.arraycopy(intToBytes25, 0, this.buffer, this.position, intToBytes25.length);
                    this.position += intToBytes25.length;
                    int optInt27 = optJSONObject.optInt("sensor_screen_on");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt27));
                    this.position += 1;
                    int optInt28 = optJSONObject.optInt("sensor_pos");
                    this.buffer[this.position] = Byte.parseByte(String.valueOf(optInt28));
                    this.position += 1;
                    byte[] intToBytes26 = intToBytes(optJSONObject.optInt("sensor_step_count"));
                    System.arraycopy(intToBytes26, 0, this.buffer, this.position, intToBytes26.length);
                    this.position += intToBytes26.length;
                }
                LogUtils.log("before appendBluetooths" + this.position);
                // From here the bytes come from the builder rather than the JSON record, and they
                // are repeated unchanged in every record of the batch.
                appendBluetooths(collectorDataBuilder);
                LogUtils.log("after appendBluetooths" + this.position);
                writeString(collectorDataBuilder.gpsModelValue);
                // The charging state is written as the last content byte before the CRC.
                writeByte((byte) (collectorDataBuilder.isCharge ? 1 : 0));
                // Copies only the bytes written for this record, dropping the unused tail of the
                // 5120-byte buffer.
                byte[] bArr2 = new byte[this.position];
                System.arraycopy(this.buffer, 0, bArr2, 0, this.position);
                this.buffer = null;
                CRC32 crc32 = new CRC32();
                // The CRC covers the record content only, not the checksum bytes appended after
                // it.
                crc32.update(bArr2);
                // CRC32 values fit in 32 bits, so the top four of these eight little-endian bytes
                // are always zero.
                byte[] longToBytes6 = longToBytes(crc32.getValue());
                byte[] bArr3 = new byte[this.position + longToBytes6.length];
                System.arraycopy(bArr2, 0, bArr3, 0, this.position);
                System.arraycopy(longToBytes6, 0, bArr3, this.position, longToBytes6.length);
                LogUtils.log(TAG + "after baContentWithoutCrc32" + bArr2.length);
                LogUtils.log(TAG + "after baCrc32" + longToBytes6.length);
                // position now holds the record length including its 8 CRC bytes, and i2 advances
                // by that amount. For example, 300 content bytes make a 308-byte record.
                this.position = this.position + longToBytes6.length;
                // Records are packed back to back in the scratch array at offset i2, with no
                // separator or length prefix between them.
                System.arraycopy(bArr3, 0, bArr, i2, bArr3.length);
                i2 += this.position;
            }
            // The final array is exactly the packed length. For example, records of 308 and 288
            // bytes give a 596-byte result.
            byte[] bArr4 = new byte[i2];
            LogUtils.log("after baUploadReal" + bArr4.length);
            System.arraycopy(bArr, 0, bArr4, 0, i2);
            return bArr4;
        }
    }

    /**
     * Returns 4 bytes in little-endian order, lowest byte first. For example, 0x12345678 gives 78
     * 56 34 12, and -1 gives FF FF FF FF.
     */
    private static byte[] intToBytes(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "31903441085c520cc9fb97af76e586f8", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "31903441085c520cc9fb97af76e586f8");
        }
        byte[] bArr = new byte[4];
        for (int i2 = 0; i2 < bArr.length; i2++) {
            bArr[i2] = (byte) ((i >> (i2 * 8)) & 255);
        }
        return bArr;
    }

    /**
     * Returns 2 bytes in little-endian order. The short is widened with its sign before shifting,
     * and the mask keeps each byte. For example, -2 gives FE FF, and 258 gives 02 01.
     */
    private static byte[] shortToBytes(short s) {
        Object[] objArr = {new Short(s)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4a4aaf2ae62d306dbb284acd7e51785f", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4a4aaf2ae62d306dbb284acd7e51785f");
        }
        byte[] bArr = new byte[2];
        for (int i = 0; i < bArr.length; i++) {
            bArr[i] = (byte) ((s >> (i * 8)) & 255);
        }
        return bArr;
    }

    /**
     * Returns 8 bytes in little-endian order, lowest byte first. encode uses it for timestamps and
     * for the CRC value.
     */
    private static byte[] longToBytes(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b0edee2bc30ce81549335719f36bc40f", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b0edee2bc30ce81549335719f36bc40f");
        }
        byte[] bArr = new byte[8];
        for (int i = 0; i < bArr.length; i++) {
            bArr[i] = (byte) ((j >> (i * 8)) & 255);
        }
        return bArr;
    }

    /**
     * Always returns 6 bytes. A string that does not split into exactly 6 colon-separated parts,
     * including the empty string, becomes six zero bytes.
     */
    private static byte[] macToBytes(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5bcffb7375a7fa1f7a8b6a9112593648", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5bcffb7375a7fa1f7a8b6a9112593648");
        }
        String[] split = str.split(":");
        if (split == null || split.length != 6) {
            split = new String[6];
            for (int i = 0; i < split.length; i++) {
                split[i] = "0";
            }
        }
        byte[] bArr = new byte[6];
        for (int i2 = 0; i2 < split.length; i2++) {
            // Each part is cut to its first two characters before hex parsing. For example, "abc"
            // is parsed as "ab".
            if (split[i2].length() > 2) {
                split[i2] = split[i2].substring(0, 2);
            }
            // Parses each part as hexadecimal and narrows it to a byte. For example,
            // "aa:bb:cc:dd:ee:ff" gives AA BB CC DD EE FF, with each byte negative as a Java byte.
            bArr[i2] = (byte) Integer.parseInt(split[i2], 16);
        }
        return bArr;
    }

    /**
     * Writes a short as 2 little-endian bytes at the cursor and advances the cursor by 2.
     */
    private void writeShort(short s) {
        Object[] objArr = {new Short(s)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "918c894d9859206f3b3bff9fe3b9ebdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "918c894d9859206f3b3bff9fe3b9ebdb");
            return;
        }
        byte[] shortToBytes = shortToBytes(s);
        System.arraycopy(shortToBytes, 0, this.buffer, this.position, shortToBytes.length);
        this.position += shortToBytes.length;
    }

    /**
     * Writes an int as 4 little-endian bytes at the cursor. It is used for the beacon's major,
     * minor and age.
     */
    private void writeInt(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "759c5590e300b29da5660a5c99217479", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "759c5590e300b29da5660a5c99217479");
            return;
        }
        byte[] intToBytes = intToBytes(i);
        System.arraycopy(intToBytes, 0, this.buffer, this.position, intToBytes.length);
        this.position += intToBytes.length;
    }

    /**
     * Writes a one-byte length followed by UTF-8 bytes. A null or empty string writes just a zero
     * length. If the encoded string is longer than 127 bytes, parseByte throws and the catch
     * writes a zero length with no string bytes.
     */
    private void writeString(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e21e16eefc7104b5b63c444c7552f6bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e21e16eefc7104b5b63c444c7552f6bf");
            return;
        }
        try {
            byte[] bytes = (TextUtils.isEmpty(str) ? "" : str).getBytes("UTF-8");
            this.buffer[this.position] = Byte.parseByte(String.valueOf(bytes.length));
            this.position++;
            System.arraycopy(bytes, 0, this.buffer, this.position, bytes.length);
            this.position += bytes.length;
        } catch (Exception e) {
            this.buffer[this.position] = 0;
            this.position++;
            LogUtils.logException(getClass(), e);
        }
    }

    /**
     * Stores one raw byte at the cursor with no range check, because the value is already a byte.
     */
    private void writeByte(byte b) {
        Object[] objArr = {new Byte(b)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "25fd8f7b803ad5a14a9d99bd7164fa04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "25fd8f7b803ad5a14a9d99bd7164fa04");
            return;
        }
        this.buffer[this.position] = b;
        this.position++;
    }

    /**
     * Treats null or empty as "" and truncates to the first i characters before delegating to
     * writeString. The 127-byte limit on the length prefix still applies after UTF-8 encoding.
     */
    private void writeLimitedString(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a482ffc0a0c6b5b3965b585e9b58e9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a482ffc0a0c6b5b3965b585e9b58e9c");
            return;
        }
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        writeString(str.length() > i ? str.substring(0, i) : str);
    }

    /**
     * A null MAC is written as six zero bytes. An array of another length is only logged and then
     * written with its actual length, which shifts every later field.
     */
    private void writeMac(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f1cf33d00a65ad4979a53becc74464ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f1cf33d00a65ad4979a53becc74464ce");
            return;
        }
        if (bArr == null) {
            bArr = new byte[6];
        }
        if (bArr.length != 6) {
            LogUtils.log("exception,the length of bytes not 6");
        }
        writeBytes(bArr);
    }

    /**
     * Copies the whole array at the cursor and advances by its length; a null argument is logged.
     */
    private void writeBytes(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7bdb0b2da17b954d9f775bf2d739c1e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7bdb0b2da17b954d9f775bf2d739c1e9");
            return;
        }
        if (bArr == null) {
            LogUtils.log("writeBytes null obj");
        }
        System.arraycopy(bArr, 0, this.buffer, this.position, bArr.length);
        this.position += bArr.length;
    }

    /**
     * Writes a count byte, then one entry for each matching list item. The count is the list size
     * narrowed by a cast, so only its low 8 bits are kept. List items that match none of the type
     * branches write no bytes.
     */
    private void appendBluetooths(CollectorDataBuilder collectorDataBuilder) {
        Object[] objArr = {collectorDataBuilder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fc3e9f07ae9df3839113357c1a494f90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fc3e9f07ae9df3839113357c1a494f90");
            return;
        }
        LogUtils.log("appendBluetooths");
        int size = collectorDataBuilder.bles != null ? collectorDataBuilder.bles.size() : 0;
        writeByte((byte) size);
        if (size == 0) {
            return;
        }
        for (BleInfo bleInfo : collectorDataBuilder.bles) {
            // The bletype value and the runtime class must agree for an item to be written: 0 with
            // BleBeacon, or 1 with ClassicBluetoothInfo. Classic items are then split further by
            // blesubtype.
            if (bleInfo.bletype == 0 && (bleInfo instanceof BleInfo.BleBeacon)) {
                appendBleBeacon((BleInfo.BleBeacon) bleInfo);
            } else if (bleInfo.bletype == 1 && (bleInfo instanceof BleInfo.ClassicBluetoothInfo)) {
                BleInfo.ClassicBluetoothInfo classicBluetoothInfo = (BleInfo.ClassicBluetoothInfo) bleInfo;
                if (classicBluetoothInfo.blesubtype == 1) {
                    appendClassicBluetoothInfo(classicBluetoothInfo);
                } else if (classicBluetoothInfo.blesubtype == 2 || classicBluetoothInfo.blesubtype == 3) {
                    appendBleDeviceInfo((BleInfo.BleDeviceInfo) bleInfo);
                }
            }
        }
    }

    /**
     * Writes 7 bytes: the type byte and the 6-byte MAC.
     */
    private void appendClassicBluetoothInfo(BleInfo.ClassicBluetoothInfo classicBluetoothInfo) {
        Object[] objArr = {classicBluetoothInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f4d0c33f807259a79b8f71a1da16cfaf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f4d0c33f807259a79b8f71a1da16cfaf");
            return;
        }
        LogUtils.log("parseClassicBluetooth");
        writeByte(classicBluetoothInfo.bletype);
        writeMac(classicBluetoothInfo.mac);
    }

    /**
     * Writes the same 7-byte form as the classic entry: the type byte and the 6-byte MAC.
     */
    private void appendBleDeviceInfo(BleInfo.BleDeviceInfo bleDeviceInfo) {
        Object[] objArr = {bleDeviceInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "76c168443f60e12cf7ab28c32108b0f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "76c168443f60e12cf7ab28c32108b0f2");
            return;
        }
        LogUtils.log("parseBLE OR DUAL");
        writeByte(bleDeviceInfo.bletype);
        writeMac(bleDeviceInfo.mac);
    }

    /**
     * Beacon layout, in order: type byte, uuid as a length-prefixed string of up to 127
     * characters, major and minor as ints, rssi and txpower as single bytes, age as an int, and
     * the 6-byte MAC.
     */
    private void appendBleBeacon(BleInfo.BleBeacon bleBeacon) {
        Object[] objArr = {bleBeacon};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53246783c4a33a0c36cc8582cf632cc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53246783c4a33a0c36cc8582cf632cc3");
            return;
        }
        LogUtils.log("parseBeacon");
        writeByte(bleBeacon.bletype);
        writeLimitedString(bleBeacon.uuid, 127);
        writeInt(bleBeacon.major);
        writeInt(bleBeacon.minor);
        writeByte(bleBeacon.rssi);
        writeByte(bleBeacon.txpower);
        writeInt(bleBeacon.age);
        writeMac(bleBeacon.mac);
    }
}
