/*
 * Adapts the app's ILbsConfig contract to the LbsConfigManager singleton. It reports a fixed type
 * and version of 1, forwards init with the Context, and for updateConfig copies the two config
 * fields of an LbsConfigModel into a new LbsConfigParams before passing that on. Both forwarding
 * methods consult PatchProxy with changeQuickRedirect first, and they skip their own body when a
 * redirect is registered.
 */
package com.meituan.qcs.r.android.horn;

import android.content.Context;

import com.meituan.qcs.android.lbsconfig.LbsConfigManager;
import com.meituan.qcs.android.lbsconfig.config.LbsConfigParams;
import com.meituan.qcs.r.module.config.communication.ILbsConfig;
import com.meituan.qcs.r.module.config.model.LbsConfigModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ILbsConfigImpl implements ILbsConfig {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public int getLbsConfigType() {
    return 1;
  }

  @Override
  public int getLbsConfigVersion() {
    return 1;
  }

  @Override
  public void init(Context context) {
    if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, "184d6393c4a1dd5b748b5554668e315f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false, "184d6393c4a1dd5b748b5554668e315f");
    } else {
      LbsConfigManager.getInstance().init(context);
    }
  }

  @Override
  public void updateConfig(Context context, LbsConfigModel lbsConfigModel) {
    if (PatchProxy.isSupport(new Object[] {context, lbsConfigModel}, this, changeQuickRedirect, false, "fb6f6943b75a6b76e9d3f3a8a144c53d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {context, lbsConfigModel}, this, changeQuickRedirect, false, "fb6f6943b75a6b76e9d3f3a8a144c53d");
      return;
    }
    // A null model stops here, so no update call reaches the manager.
    if (lbsConfigModel == null) {
      return;
    }
    // A fresh params object is built on each call, and only config and extraConfig are filled, so
    // other fields keep their defaults.
    LbsConfigParams lbsConfigParams = new LbsConfigParams();
    lbsConfigParams.config = lbsConfigModel.lbsConfig;
    lbsConfigParams.extraConfig = lbsConfigModel.lbsExtraConfig;
    LbsConfigManager.getInstance().updateConfig(context, lbsConfigParams);
  }
}
