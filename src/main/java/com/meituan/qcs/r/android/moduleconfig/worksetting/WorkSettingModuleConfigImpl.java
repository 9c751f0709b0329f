/*
 * Provides IWorkSettingConfig values. The voice types for starting, stopping, pausing and resuming
 * work, for a saved setting and for order mode are DynamicConfigManager integers. The work setting
 * mode is a field of the ModuleConfigManager config. Five voice getters perform the identical
 * lookup, which uses the same key and the same 301 argument, and only getOrderModeVoiceType uses a
 * different key. Every getter asks PatchProxy about changeQuickRedirect first and returns the
 * dispatched value, unboxed to int, when a redirect is registered.
 */
package com.meituan.qcs.r.android.moduleconfig.worksetting;

import com.meituan.qcs.android.voice.dynamic.DynamicConfigManager;
import com.meituan.qcs.r.module.config.ModuleConfigManager;
import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WorkSettingModuleConfigImpl implements IWorkSettingConfig {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public int getStartWorkVoiceType() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be041c191339705e8bec87e414cad08d", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be041c191339705e8bec87e414cad08d");
    }
    // This lookup is shared with the stop, pause, resume and setting-saved getters, so changing
    // that entry changes all five results together.
    return DynamicConfigManager.getInstance().getInt("00009", 301);
  }

  @Override
  public int getStopWorkVoiceType() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c36826bb515fbfe7b623ae8b786410e", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c36826bb515fbfe7b623ae8b786410e");
    }
    // Identical to the start-work lookup.
    return DynamicConfigManager.getInstance().getInt("00009", 301);
  }

  @Override
  public int getPauseWorkVoiceType() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85eaa1f32ba81dbb546dd79609c42a64", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85eaa1f32ba81dbb546dd79609c42a64");
    }
    // Identical to the start-work lookup.
    return DynamicConfigManager.getInstance().getInt("00009", 301);
  }

  @Override
  public int getOrderModeVoiceType() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e6c0cf45a704914b0b72af2e548c9f1", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e6c0cf45a704914b0b72af2e548c9f1");
    }
    // This is the only voice getter with its own key, although it passes the same 301 argument as
    // the others.
    return DynamicConfigManager.getInstance().getInt("00008", 301);
  }

  @Override
  public int getResumeWorkVoiceType() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2990081966febb5f41eaa262e84c7e50", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2990081966febb5f41eaa262e84c7e50");
    }
    // Identical to the start-work lookup.
    return DynamicConfigManager.getInstance().getInt("00009", 301);
  }

  @Override
  public int getSettingSavedVoiceType() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "217b84787dc9c845085174c4a10f0209", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "217b84787dc9c845085174c4a10f0209");
    }
    // Identical to the start-work lookup.
    return DynamicConfigManager.getInstance().getInt("00009", 301);
  }

  @Override
  public int getWorkSettingMode() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8eb9fea813a46ff0987426bcb79fe5e7", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8eb9fea813a46ff0987426bcb79fe5e7");
    }
    // Unlike the voice getters, this reads a field of the current module config, and it
    // dereferences getConfig() without a null check.
    return ModuleConfigManager.getInstance().getConfig().workSettingMode;
  }
}
