package com.sankuai.meituan.location.collector.provider;

import java.util.ArrayList;
import java.util.List;

/**
 * What one collector upload carries besides the JSON records: Bluetooth devices, the device's
 * GPS model and whether it is charging.
 */
public class CollectorDataBuilder {
    public List<BleInfo> bles = new ArrayList<>();
    public String gpsModelValue = "";
    public boolean isCharge;
}
