package com.meituan.sankuai.navisdk.api.inside.model;

import com.meituan.sankuai.map.navi.naviengine.model.NaviLatLng;

/**
 * The enlarged (vector) view of a crossing ahead: which crossing (in-node, node and out-node ids),
 * how its camera looks at it (a centre with scale, pitch and rotation, or for image type 2 the
 * engine's eye parameters).
 */
public class NaviVectorCrossInfo {
    private int vectorImageType;
    private String inNodeOut;
    private NaviLatLng center;
    private float scale;
    private float pitchAngle;
    private float rotationAngle;
    private String eyeParam;

    public int getVectorImageType() { return vectorImageType; }
    public String getInNodeOut() { return inNodeOut; }
    public NaviLatLng getCenter() { return center; }
    public float getScale() { return scale; }
    public float getPitchAngle() { return pitchAngle; }
    public float getRotationAngle() { return rotationAngle; }
    public String getEyeParam() { return eyeParam; }
}
