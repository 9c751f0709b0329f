/*
 * Collects driver and car fields and flattens them, through toFieldMap, into a map keyed by the
 * Java field names. It is Serializable with a fixed serialVersionUID, and RegistrationAuditInfo
 * holds one as its driverInfo.
 */
package com.meituan.qcsr.android.model.carinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 司机信息
 */

public class RegisterDriverInfo implements Serializable {

    /**
     * Static, so it is not part of the serialized form.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at 1, so serialized copies are matched against this class by this value, not by a
     * computed one.
     */
    private static final long serialVersionUID = 1L;
    public long cityId;                  // 接单城市Id
    public String cityName;              // 接单城市名称
    public String plateNO;               // 车牌号码
    public long carBrandId;              // 汽车品牌Id
    public String carBrandName;          // 汽车品牌名称
    public long carTypeId;               // 汽车型号Id
    public String carTypeName;              // 汽车型号名称
    public String color;                 // 汽车颜色

    public String name;                 // 姓名
    public String idCardNO;             // 身份证号
    public String carPic;               // 车辆照片
    public String carLicensePic;        // 行驶证照片
    public String driverLicensePic;     // 驾驶证照片


    /**
     * 变成map
     */
    public Map<String, Object> toFieldMap() {
        // When a redirect is installed and accepted, the map comes from PatchProxy instead of the
        // code below.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7153)) {
            return (Map)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7153);
        } else {
            // A new HashMap is built on each call, holding all 13 fields. Ids are boxed to Long,
            // and unset strings become null values rather than missing keys. With only cityId 5
            // set, the map holds cityId 5L, carBrandId 0L, carTypeId 0L and ten null string
            // values.
            Map<String, Object> driverMap = new HashMap<>();
            driverMap.put("cityId", cityId);
            driverMap.put("cityName", cityName);
            driverMap.put("plateNO", plateNO);
            driverMap.put("carBrandId", carBrandId);
            driverMap.put("carBrandName", carBrandName);
            driverMap.put("carTypeId", carTypeId);
            driverMap.put("carTypeName", carTypeName);
            driverMap.put("color", color);

            driverMap.put("carPic", carPic);
            driverMap.put("carLicensePic", carLicensePic);

            driverMap.put("name", name);
            driverMap.put("idCardNO", idCardNO);
            driverMap.put("driverLicensePic", driverLicensePic);
            return driverMap;
        }
    }
}
