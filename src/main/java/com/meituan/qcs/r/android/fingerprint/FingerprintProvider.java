package com.meituan.qcs.r.android.fingerprint;

import android.content.Context;

import com.meituan.qcs.fingerprint.FingerprintService;

/**
 * Gives the fingerprint service the fingerprint computed by {@link FingerprintManager}.
 */
public class FingerprintProvider implements FingerprintService.Provider {

    private final Context context;

    public FingerprintProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getFingerprint() {
        return FingerprintManager.getInstance().getFingerprint();
    }
}
