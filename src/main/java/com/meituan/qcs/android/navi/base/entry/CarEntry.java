package com.meituan.qcs.android.navi.base.entry;

/**
 * The car a route is planned for: plate (for traffic restrictions) and energy type (0 fuel,
 * 1 electric).
 */
public class CarEntry {
    public String plateNumber;
    public int energyType;

    public CarEntry() {
    }

    public CarEntry(String plateNumber, int energyType) {
        this.plateNumber = plateNumber;
        this.energyType = energyType;
    }

    @Override
    public String toString() {
        return "CarEntry{plateNumber=" + plateNumber + ", energyType=" + energyType + "}";
    }
}
