/* Stand-in for the MSS (object storage) SDK's MssSigner: signs the canonical request string of one request. */
package com.meituan.android.mss;

public interface MssSigner {
    String sign(String stringToSign);
}
