package com.meituan.android.common.locate.megrez.library.model;

/**
 * Sensor readings rotated into the earth frame by the native engine (filled in place).
 */
public class RotatedSensorData {
    public double[] acc = new double[3];
    public double[] gyro = new double[3];
    public double[] mag = new double[3];
    public double time;
}
