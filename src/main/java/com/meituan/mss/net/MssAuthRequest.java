package com.meituan.mss.net;

/**
 * Asks the voice service to sign one storage request.
 */
public class MssAuthRequest {
    public String stringToSign;

    public MssAuthRequest(String stringToSign) {
        this.stringToSign = stringToSign;
    }
}
