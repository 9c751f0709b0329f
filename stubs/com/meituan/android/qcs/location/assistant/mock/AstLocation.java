// Stand-in for the location assistant app's mock-location record (the developer tool's fix
// sent to the app). Plain data: position, accuracy in metres, provider name and fix type.
package com.meituan.android.qcs.location.assistant.mock;

public class AstLocation {

    public double latitude;

    public double longitude;

    public float accuracy;

    public String provider;

    public int type;
}
