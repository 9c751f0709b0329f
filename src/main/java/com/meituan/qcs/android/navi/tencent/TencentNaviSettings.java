/*
 * Holds navigation settings for one Tencent navigator: the active flag, volume, status, scene and
 * entry, each kept in a plain field. Construction reads the navigator's config and enables it.
 * Setting the TTS playing status is logged and passed on to the TTS controller. The constructor,
 * config setup and TTS setter each first offer the call to a patch redirect, which may run in
 * place of the body.
 */
package com.meituan.qcs.android.navi.tencent;

import com.meituan.qcs.android.navi.base.NaviSettings;
import com.meituan.qcs.android.navi.base.entry.NaviEntry;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.android.navi.base.report.ReportLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;

public final class TencentNaviSettings implements NaviSettings {


    /**
     * Patch hook for this class. When PatchProxy reports support for a call, the call is
     * dispatched through it and the method returns early.
     */
    public static ChangeQuickRedirect redirect;
    private static final String logTag = "n";

    private boolean active;

    private int volume;

    private int status;

    private boolean paused;

    /**
     * 导航场景
     */
    private NaviScene scene;

    private NaviEntry entry;

    private TencentNavigator navigator;

    private TencentNaviConfig config;

    private TencentTtsController ttsController;

    public TencentNaviSettings(TencentNavigator navigator, TencentTtsController ttsController) {
        Object[] args = {navigator, ttsController};
        ChangeQuickRedirect redirect = TencentNaviSettings.redirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b42bc5a70f5f70b2050f61918418cc31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b42bc5a70f5f70b2050f61918418cc31");
            return;
        }
        // These defaults are set before the config is read: status 0, inactive, volume 80, not
        // paused.
        this.status = 0;
        this.active = false;
        this.volume = 80;
        this.paused = false;

        this.navigator = navigator;
        this.ttsController = ttsController;

        // This must run after the navigator is assigned, because it reads this.navigator. A null
        // navigator throws here.
        initDefaultConfig();
    }

    private void initDefaultConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = TencentNaviSettings.redirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "614e2252fd9811ec8bb03c334f7d07fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "614e2252fd9811ec8bb03c334f7d07fe");
            return;
        }

        this.config = navigator.getNaviConfig();
        if (config != null) {
            config.setEnabled(true);
        } else {
            // A null config does not stop construction. It is only reported as a monitoring
            // statistic, and the config field stays null.
            Statistic.param("tencentNavigation", "null").monitor(getClass(), "initDefaultConfig", "null_check");
        }
    }

    @Override
    public boolean setActive(boolean active) {
        this.active = active;
        return true;
    }

    @Override
    public boolean isActive() {
        return active;
    }


    @Override
    public boolean setVolume(int volume) {
        // Zero and negative values are ignored but still return true. For example, setVolume(0) on
        // a new instance leaves the volume at 80.
        if (volume > 0) this.volume = volume;
        return true;
    }

    @Override
    public int getVolume() {
        return volume;
    }


    @Override
    public boolean setStatus(int status) {
        this.status = status;
        return true;
    }

    @Override
    public int getStatus() {
        return status;
    }


    @Override
    public boolean isAvailable() {
        return true;
    }


    @Override
    public boolean setNaviScene(NaviScene scene) {
        this.scene = scene;
        return true;
    }

    @Override
    public boolean setTtsPlayingStatus(boolean isPlaying) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch argument array.
        Object[] args = {new Byte(isPlaying ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = TencentNaviSettings.redirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "676eac5641dd3995395e215cabefaa43", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "676eac5641dd3995395e215cabefaa43");
        }
        ReportLogger.log(logTag, "setTtsPlayingStatus -> isPlaying:" + isPlaying);
        // The ttsController is not null-checked, so a null passed to the constructor throws here.
        this.ttsController.setPlaying(isPlaying);
        return true;
    }

    @Override
    public NaviScene getNaviScene() {
        return scene;
    }

    /**
     * This returns null until setEntry is called.
     */
    public NaviEntry getEntry() {
        return entry;
    }

    @Override
    public void setEntry(NaviEntry entry) {
        this.entry = entry;
    }
}
