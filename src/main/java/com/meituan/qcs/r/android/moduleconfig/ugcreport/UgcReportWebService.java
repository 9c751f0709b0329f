/*
 * Supplies the UGC report web addresses. The report page comes from AppUrlConfig.webUrlConfig
 * after a PatchProxy check.
 */
package com.meituan.qcs.r.android.moduleconfig.ugcreport;

import com.meituan.qcs.r.android.AppUrlConfig;
import com.meituan.qcs.r.module.ugcreport.IUgcWebUrlService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UgcReportWebService implements IUgcWebUrlService {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public String getUgcReportUrl() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "646d37b819d5b6154ab0d645ee2c08c2", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "646d37b819d5b6154ab0d645ee2c08c2");
    }
    return AppUrlConfig.webUrlConfig.getUgcReportUrl();
  }

  @Override
  public String getBaseUrl() {
    // The base address is read from Constants.ServerUrls directly, with no patch check, so no
    // redirect can replace it.
    return com.meituan.qcs.r.android.utils.Constants.ServerUrls.getBaseUrl();
  }

}
