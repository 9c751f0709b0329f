// Stand-in for the face-detection SDK's per-frame face attributes (shrunk name "b"): eye
// closure of each eye (x, y), mouth opening (z), face larger than the preview (B), blur and
// brightness, each from 0 to 1 as the detector measured them.
package com.megvii.livenessdetection.bean;

public class b {

    public float x;

    public float y;

    public float z;

    public boolean B;

    public float blurness;

    public float brightness;
}
