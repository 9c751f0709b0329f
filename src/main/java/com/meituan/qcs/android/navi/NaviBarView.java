/*
 * Draws a vertical traffic bar inside a rounded clip and moves a separate car ImageView along it
 * to mark progress. Callers pass segments and a total length to setSegments, colors to the
 * setters, and a distance to setCursorPos. onDraw scales each segment length to the view height
 * and stacks the segments from the top, then fills any leftover space with the status-0 color. It
 * then paints from the cursor down with the fallback color. The height is only read in onDraw, so
 * cursor updates made before the first draw are flagged and replayed there.
 */
package com.meituan.qcs.android.navi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meituan.qcs.android.navi.base.entry.TrafficSegment;

import java.util.List;

public class NaviBarView extends View {
  private List<TrafficSegment> segments;
  /**
   * Taken from the list size in setSegments, so later changes to the length of that same list are
   * not seen by drawSegments.
   */
  private int segmentCount;
  private int totalLength;
  private Paint paint;

  private static final int defaultOffset = 10;
  private static final int shortDistanceLimit = 5000;
  private static final int longDistanceLimit = 50000;
  private int cachedHeight;
  private int cachedWidth;
  private String defaultColor = "#C0C0C0";
  private TrafficSegmentInfo segmentInfo = new TrafficSegmentInfo();
  private Path clipPath = new Path();
  private float[] cornerRadii = new float[8];

  private ImageView carView = null;

  private float cursorY;
  /**
   * Fraction of totalLength already covered, clamped to at most 1 in updateCarPosition; 1 puts the
   * cursor at the bottom edge.
   */
  private float cursorRatio = 1.0F;

  private int viewWidth = 0;
  private int viewHeight = 0;
  /**
   * Pixels the car image is lifted above cursorY.
   */
  private int carOffset = defaultOffset;
  /**
   * True until the first onDraw parks the car at the bottom of the bar.
   */
  private boolean pendingPosition = false;
  /**
   * Set when updateCarPosition ran while the height was still 0, so that onDraw repeats it once a
   * height is known.
   */
  private boolean cursorPending = false;

  /**
   * Each status color is 0 until its setter runs.
   */
  private int slowTrafficColor;
  private int smoothTrafficColor;
  private int unknownTrafficColor;
  private int jamTrafficColor;
  private int veryJamTrafficColor;

  private TacBarListener tacBarListener;

  public NaviBarView(Context context) {
    super(context);
    setupView();
  }

  public NaviBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView();
  }

  public NaviBarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupView();
  }

  private void setupView() {
    // Canvas.clipPath is not supported on hardware-accelerated canvases before API 18, so those
    // versions draw in software.
    if (Build.VERSION.SDK_INT < 18) {
      this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    pendingPosition = true;
    // The bar stays hidden until updateCarPosition runs with a car view attached.
    setVisibility(View.INVISIBLE);
  }

  public void setSegments(List<TrafficSegment> segments, int totalLength) {
    this.segments = segments;
    this.totalLength = totalLength;
    // No invalidate here, so the new segments appear on the next draw.
    this.segmentCount = segments.size();
  }

  public void setCarView(ImageView car) {
    this.carView = car;
  }

  public void setCursorPos(int distance) {
    // Example: distance 2500 of totalLength 10000 gives 0.25; with a 400 px height, cursorY
    // becomes 100 and the car is translated to 90.
    cursorRatio = distance * 1.0f / (totalLength * 1.0f);

    updateCarPosition();
  }

  @Override
  public void onDraw(Canvas canvas) {
    try {
      viewWidth = getWidth();
      viewHeight = getHeight();

      // On the first draw, park the car view at the bottom of the bar.
      if (pendingPosition) {
        carView.setTranslationY(viewHeight);
        pendingPosition = false;
      }
      // Replays a cursor update that arrived before the view had a height.
      if (cursorPending && viewHeight > 0) {
        updateCarPosition();
      }

      setBackgroundColor(Color.parseColor("#00000000"));
      if (segments == null || viewHeight <= 0) {
        return;
      }

      float gap = 0;
      updateClipPath();
      canvas.save();
      canvas.clipPath(clipPath);

      // Pixels per length unit; for example, a height of 500 over totalLength 10000 gives 0.05.
      float ratio = viewHeight * 1.0F / (totalLength * 1.0F);
      float top = this.drawSegments(canvas, gap, ratio);

      // When the segment lengths sum to less than totalLength, the uncovered bottom part is filled
      // with the status-0 color.
      if (top < viewHeight) {
        canvas.drawRect(0, top, viewWidth, viewHeight,
            this.getPaint(this.getColorForStatus(0)));
      }

      // Status 5 has no case in getColorForStatus, so everything below the cursor is painted in
      // the default fallback color, over the segments already passed.
      if (this.viewHeight > this.cursorY) {
        canvas.drawRect(0.0F, this.cursorY, (float)this.viewWidth, (float)this.viewHeight,
            this.getPaint(this.getColorForStatus(5)));
      }

      // Reached only after a full draw; it is skipped when segments are null or the height is 0.
      if (tacBarListener != null) {
        tacBarListener.onDrawn();
      }
      canvas.restore();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  private void updateClipPath() {
    // The path is rebuilt only when the height or width changes.
    if (this.cachedHeight != this.viewHeight || this.cachedWidth != this.viewWidth) {
      this.clipPath.reset();

      for (int i = 0; i < this.cornerRadii.length; ++i) {
        // All eight values (x and y for each corner) are a quarter of the width, integer-divided:
        // a 42 px width gives 10 px radii.
        this.cornerRadii[i] = (float) (this.viewWidth / 4);
      }

      // The rectangle is inset by 4 px on every side, so the outermost pixels stay transparent.
      this.clipPath.addRoundRect(new RectF(4.0F, 4.0F, (float) this.viewWidth - 4.0F, (float) this.viewHeight - 4.0F),
          this.cornerRadii, Path.Direction.CCW);
      this.cachedHeight = this.viewHeight;
      this.cachedWidth = this.viewWidth;
    }
  }

  // Stacks the segments from the top, starting with the last one.
  private float drawSegments(final Canvas canvas, float offset, final float ratio) {
    float result = offset;
    // Iterating from the last index puts the last segment at the top, and the first segment is
    // drawn lowest.
    for (int i = this.segmentCount - 1; i >= 0; --i) {
      TrafficSegment segment = this.segments.get(i);
      // Rounds the scaled height to hundredths of a pixel: length 2345 at ratio 0.05 gives 117.25.
      float rectHeight = (float) Math.round(segment.getLength() * ratio * 100.0F) * 0.01F;
      result += rectHeight;
      // Each rectangle spans from the previous running total (result - rectHeight) down to the new
      // one.
      canvas.drawRect(0.0F, result - rectHeight, (float) this.viewWidth, result,
          this.getPaint(this.getColorForStatus(segment.getStatus())));
    }

    return result;
  }

  private void updateCarPosition() {
    com.meituan.qcs.android.navi.base.util.LogUtil.log("lh", "------updateNavibarPosition");
    if (cursorRatio > 1) {
      cursorRatio = 1;
    }

    // viewHeight is set only in onDraw, so a call before the first draw gives 0 until onDraw
    // recomputes it.
    cursorY = viewHeight * cursorRatio;
    cursorPending = viewHeight <= 0;
    invalidate();
    if (carView != null) {
      carView.setTranslationY(cursorY - carOffset);
      carView.setVisibility(View.VISIBLE);
      this.setVisibility(View.VISIBLE);
      carView.invalidate();
    }
  }

  /**
   * One Paint is shared and only its color changes per call, so a returned Paint is valid only
   * until the next getPaint call.
   */
  private Paint getPaint(int color) {
    if (this.paint == null) {
      this.paint = new Paint();
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Paint.Style.FILL);
    }

    this.paint.setColor(color);
    return this.paint;
  }

  public void setUnknownTrafficColor(int unknown) {
    this.unknownTrafficColor = unknown;
  }

  public void setSmoothTrafficColor(int smooth) {
    this.smoothTrafficColor = smooth;
  }

  public void setSlowTrafficColor(int slow) {
    this.slowTrafficColor = slow;
  }

  public void setJamTrafficColor(int jam) {
    this.jamTrafficColor = jam;
  }

  public void setVeryJamTrafficColor(int veryJam) {
    this.veryJamTrafficColor = veryJam;
  }

  private int getColorForStatus(int status) {
    switch (status) {
      case 0:
        return smoothTrafficColor;
      case 1:
        return slowTrafficColor;
      case 2:
        return jamTrafficColor;
      case 3:
        return unknownTrafficColor;
      case 4:
        return veryJamTrafficColor;
      default:
        return Color.parseColor("#C0C0C0");
    }
  }

  public static class TrafficSegmentInfo {
    public int startPos;
    public int endPos;
    public int colorIndex;
    public float ratio;
  }

  public interface TacBarListener {
    void onSegmentChanged(TrafficSegmentInfo trafficSegmentInfo);
    void onDrawn();
  }

  public void setTacBarListener(TacBarListener listener) {
    this.tacBarListener = listener;
  }
}
