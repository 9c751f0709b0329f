/*
 * Plain pair of an int color value and its name.
 */
package com.meituan.qcsr.android.model.carinfo;

/**
 * 汽车颜色
 */

public class CarColor {

   public int color;
   public String colorName;
}
