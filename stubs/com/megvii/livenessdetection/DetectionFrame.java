// Stand-in for the face-detection SDK's analysed camera frame: the image and the face
// attributes found in it (null when no face was found). d() and e() are the two shrunk names
// the SDK versions give to the same attribute getter.
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.b;

public class DetectionFrame {

    private final byte[] image;
    private final int width;
    private final int height;
    private final b face;

    public DetectionFrame(byte[] image, int width, int height, b face) {
        this.image = image;
        this.width = width;
        this.height = height;
        this.face = face;
    }

    public b d() {
        return face;
    }

    public b e() {
        return face;
    }

    /** The face attributes under the other SDK version's getter name and type; null without a face. */
    public com.megvii.livenessdetection.a.b c() {
        if (face == null || face instanceof com.megvii.livenessdetection.a.b) {
            return (com.megvii.livenessdetection.a.b) face;
        }
        com.megvii.livenessdetection.a.b copy = new com.megvii.livenessdetection.a.b();
        copy.x = face.x;
        copy.y = face.y;
        copy.z = face.z;
        copy.B = face.B;
        copy.blurness = face.blurness;
        copy.brightness = face.brightness;
        return copy;
    }

    public byte[] getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
