package com.meituan.qcs.r.neworder.utils;

/**
 * A distance in metres as the order card shows it (number and unit) and as the voice speaks it.
 * Under one kilometre it is whole metres; from one kilometre on, kilometres with one decimal.
 */
public class DistanceFormatter {

    private final String number;
    private final String unit;
    private final String speakUnit;

    public DistanceFormatter(String number, String unit, String speakUnit) {
        this.number = number;
        this.unit = unit;
        this.speakUnit = speakUnit;
    }

    public String getNumber() {
        return number;
    }

    public String getDisplayText() {
        return number + unit;
    }

    public String getSpeakText() {
        return number + speakUnit;
    }
}
