package com.meituan.qcs.r.module.face.plus.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;

/**
 * Drawn over the camera preview: an outline round the face while a frame with a face is
 * shown, nothing otherwise. A front camera mirrors the picture, so the outline is mirrored too.
 */
public class FaceMask extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF faceRect = new RectF();
    private DetectionFrame faceInfo;
    private boolean frontal;

    public FaceMask(Context context) {
        this(context, null);
    }

    public FaceMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.parseColor("#2474FF"));
    }

    public void setFrontal(boolean frontal) {
        this.frontal = frontal;
    }

    /** A null frame, or one without a face, clears the outline. */
    public void setFaceInfo(DetectionFrame frame) {
        this.faceInfo = frame;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (faceInfo == null || faceInfo.e() == null) {
            return;
        }
        // The face is expected in the middle of the preview, inside the mask's oval.
        float w = getWidth();
        float h = getHeight();
        faceRect.set(w * 0.2f, h * 0.2f, w * 0.8f, h * 0.7f);
        if (frontal) {
            faceRect.set(w - faceRect.right, faceRect.top, w - faceRect.left, faceRect.bottom);
        }
        canvas.drawOval(faceRect, paint);
    }
}
