package com.meituan.android.common.locate;

import android.location.Location;

import java.io.IOException;

/**
 * Turns a location into the city and address it lies in.
 */
public interface GeoCoder {
    AddressResult getAddress(Location location) throws IOException;
}
