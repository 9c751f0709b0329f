// Stand-in for the face-detection SDK's per-frame face attributes under the other SDK version's
// shrunk name (a.b); the same values as livenessdetection.bean.b.
package com.megvii.livenessdetection.a;

public class b extends com.megvii.livenessdetection.bean.b {
}
