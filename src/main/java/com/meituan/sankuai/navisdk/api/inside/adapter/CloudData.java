/*
 * Holds configuration delivered from the cloud: a tile-cache config, a business config and two
 * feature switches, filled in through setters. The two config getters create and store a default
 * object on a read when none is set, so they never return null. getCameraShowCountLimit reads the
 * raw field instead and reports -1 when it is unset. The constructor and both lazy getters first
 * offer the call to the Robust patch proxy.
 */
package com.meituan.sankuai.navisdk.api.inside.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.horn.HornManager;

import org.jetbrains.annotations.NotNull;

/**
 * 云端HORN配置
 */
public class CloudData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HornManager.TileCacheConfig mTileCacheConfig;
    private HornManager.BusinessConfig mBusinessConfig;
    // so热修复开关
    private boolean soHotfixEnable;
    // 动态加载开关
    private boolean dynloaderEnable;

    public CloudData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "4ad1a7e25a4514ff198f7458184ef62e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "4ad1a7e25a4514ff198f7458184ef62e");
        } else {
            // Dynamic loading starts off until setDynloaderEnable is called; soHotfixEnable relies
            // on the boolean default of false.
            dynloaderEnable = false;
        }
    }

    /**
     * Returns -1 only while no business config is stored; after any getBusinessConfig call the
     * default object is stored, so this then returns that object's limit instead of -1.
     */
    public int getCameraShowCountLimit() {
        if (mBusinessConfig == null) {
            return -1;
        }
        return mBusinessConfig.mt_navi_camera_show_count_limit;
    }

    public void setBusinessConfig(HornManager.BusinessConfig mBusinessConfig) {
        this.mBusinessConfig = mBusinessConfig;
    }

    public void setTileCacheConfig(HornManager.TileCacheConfig mTileCacheConfig) {
        this.mTileCacheConfig = mTileCacheConfig;
    }

    public void setSoHotfixEnable(boolean soHotfixEnable) {
        this.soHotfixEnable = soHotfixEnable;
    }

    public void setDynloaderEnable(boolean dynloaderEnable) {
        this.dynloaderEnable = dynloaderEnable;
    }

    @NotNull
    public HornManager.TileCacheConfig getTileCacheConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b32f78424ba126d2197532bc75146995", 4611686018427387904L)) {
            return (HornManager.TileCacheConfig) PatchProxy.accessDispatch(objArr, this, redirect, false, "b32f78424ba126d2197532bc75146995");
        }
        // Lazy default: a read with nothing set stores a new TileCacheConfig, so
        // setTileCacheConfig(null) followed by a read yields a fresh default rather than null.
        if (mTileCacheConfig == null) {
            mTileCacheConfig = new HornManager.TileCacheConfig();
        }
        return mTileCacheConfig;
    }

    @NotNull
    public HornManager.BusinessConfig getBusinessConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "5ba57c51f0c130e0fe03785e1b8619b0", 4611686018427387904L)) {
            return (HornManager.BusinessConfig) PatchProxy.accessDispatch(objArr, this, redirect, false, "5ba57c51f0c130e0fe03785e1b8619b0");
        }
        // Same lazy default as the tile-cache getter; this stored object also changes what
        // getCameraShowCountLimit returns.
        if (mBusinessConfig == null) {
            mBusinessConfig = new HornManager.BusinessConfig();
        }
        return mBusinessConfig;
    }

    public boolean isSoHotfixEnable() {
        return soHotfixEnable;
    }

    public boolean isDynloaderEnable() {
        return dynloaderEnable;
    }
}
