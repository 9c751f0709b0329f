/*
 * Gson holder for the app update response, with all version details kept in the nullable nested
 * VersioninfoBean. Callers use isForceUpdate instead of reading the nested flag directly, because
 * it also covers a missing versioninfo block.
 */
package com.meituan.qcs.r.android.model.update;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 存有app升级信息
 */
public class UpdateInfo {

    /**
     * Fallback used when the response has no versioninfo; since it is 0, a missing block means no
     * forced update.
     */
    private static final int DEFAULT_FORCE_UPDATE = 0;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 版本信息
     */
    @SerializedName("versioninfo")
    @Nullable
    public VersioninfoBean versioninfo;

    /**
     * Robust patch hook: if a loaded patch claims this constructor, PatchProxy runs the patched
     * code; otherwise construction does nothing beyond field defaults.
     */
    public UpdateInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "808713257142894703c24da437ffc971", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "808713257142894703c24da437ffc971", new Class[0], Void.TYPE);
        }
    }

    /**
     * Any non-zero forceupdate counts as forced, so values 1 and 2 both return true, while 0
     * returns false. A null versioninfo returns false through DEFAULT_FORCE_UPDATE instead of
     * throwing a NullPointerException.
     */
    public boolean isForceUpdate() {
        if (versioninfo == null) {
            return DEFAULT_FORCE_UPDATE != 0;
        }
        return versioninfo.forceupdate != 0;
    }

    /**
     * Static nested class, so it can be created without an enclosing UpdateInfo instance.
     */
    public static class VersioninfoBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 是否强制升级
         * 0 为不强制升级，非 0 为强制升级
         */
        @SerializedName("forceupdate")
        public int forceupdate;

        /**
         * 版本更新日志
         */
        @SerializedName("changeLog")
        public String changeLog;

        /**
         * 要升级到的版本名
         */
        @SerializedName("versionname")
        public String versionname;

        /**
         * 升级文件的下载链接
         */
        @SerializedName("appurl")
        public String appurl;

        /**
         * 升级文件的 https 下载链接
         */
        @SerializedName("appHttpsUrl")
        public String appHttpsUrl;

        /**
         * md5
         */
        @SerializedName("md5")
        public String md5;

        /**
         * 当前版本号
         */
        @SerializedName("currentVersion")
        public int currentVersion;

        /**
         * 是否更新
         */
        @SerializedName("isUpdated")
        public boolean isUpdated;
    }
}
