/*
 * Wraps the whole car brand list as CarBrandGroup entries.
 */
package com.meituan.qcsr.android.model.carinfo;

import java.util.List;

public class AllCarBrand {

    public List<CarBrandGroup> whole;
}
