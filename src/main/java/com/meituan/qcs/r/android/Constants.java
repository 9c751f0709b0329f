package com.meituan.qcs.r.android;

/**
 * The environments and web pages of {@link com.meituan.qcs.r.android.utils.Constants}, under the
 * name that the module configs import.
 */
public class Constants extends com.meituan.qcs.r.android.utils.Constants {

    private Constants() {
    }
}
