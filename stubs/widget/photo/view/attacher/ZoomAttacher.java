/*
 * Stand-in for the zoomable photo view library's attacher (widget.photo.view): it watches an
 * ImageView's touches, reports a single tap to an OnViewTapListener, hands a long press to the
 * view's long-click listener, and toggles a 2x zoom around the touch point on a double tap.
 */
package widget.photo.view.attacher;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ZoomAttacher {

    /** A single tap on the view, at view coordinates x, y. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final GestureDetector detector;
    private OnViewTapListener viewTapListener;
    private boolean zoomed;

    public ZoomAttacher(ImageView view) {
        this.imageView = view;
        this.detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toggleZoom(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                imageView.performLongClick();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    private void toggleZoom(float x, float y) {
        if (zoomed) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            Matrix matrix = new Matrix(imageView.getImageMatrix());
            matrix.postScale(2f, 2f, x, y);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(matrix);
        }
        zoomed = !zoomed;
    }
}
