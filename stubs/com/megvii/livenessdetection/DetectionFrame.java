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
