/* Stand-in for the Tencent navigation SDK's global switches: navigation is refused until the user agreed to the privacy terms. */
package com.tencent.map.navi;

public final class TencentNavi {
    private static volatile boolean userAgreePrivacy;

    private TencentNavi() {
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }
}
