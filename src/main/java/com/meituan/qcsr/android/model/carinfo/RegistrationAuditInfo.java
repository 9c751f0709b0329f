/*
 * Pairs one RegisterDriverInfo with a string-to-string map, serialized together as one object.
 */
package com.meituan.qcsr.android.model.carinfo;

import java.io.Serializable;
import java.util.Map;

/**
 * 审核信息
 */

public class RegistrationAuditInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public RegisterDriverInfo driverInfo;
    public Map<String, String> auditInfo;
}
