/*
 * Wraps the whole drive city list as DriveCityGroup entries.
 */
package com.meituan.qcsr.android.model.carinfo;

import java.util.List;

public class AllDriveCity {

    public List<DriveCityGroup> whole;
}
