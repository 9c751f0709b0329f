package com.meituan.sankuai.navisdk.api.inside.model;

/**
 * The car a route is planned for: plate number, car type and whether plate restrictions apply.
 */
public class CarInfo {
    private String carNumber;
    private int carType;
    private boolean restriction;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public boolean isRestriction() {
        return restriction;
    }

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }
}
