package com.meituan.sankuai.navisdk_ui.map.collision;

import android.graphics.Point;
import android.graphics.Rect;

import com.meituan.sankuai.navisdk.utils.ListUtils;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Projection;

import java.util.List;

/**
 * A bubble marker that can stand in several ways around its point (positions), its kind (1 route
 * bubble, 2 jam bubble), where it stands and which position is shown.
 */
public class NaviMarkerDescriptor {
    private int type;
    private LatLng latLng;
    private boolean dodge;
    private int currentIndex;
    private List<Position> positions;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * @return whether the bubble is already known to collide and must move
     */
    public boolean isDodge() {
        return dodge;
    }

    public List<Position> getPositions() {
        return positions;
    }

    public void setPositions(List<Position> positions) {
        this.positions = positions;
    }

    /**
     * @return the screen rect the shown position covers, or null without point or position
     */
    public Rect getCurrentDodgeRect(Projection projection) {
        Position position = ListUtils.getItem(positions, currentIndex);
        if (position == null || latLng == null || projection == null) {
            return null;
        }
        Point point = projection.toScreenLocation(latLng);
        if (point == null) {
            return null;
        }
        Rect rect = new Rect(position.getBaseDodgeRect());
        rect.offset(point.x, point.y);
        return rect;
    }

    /**
     * One way to stand: the icon, its anchor (fractions of its size), its size in pixels and the
     * transparent margins around its content (left, top, right, bottom).
     */
    public static class Position {
        private BitmapDescriptor icon;
        private float anchorU = 0.5f;
        private float anchorV = 0.5f;
        private int width;
        private int height;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;

        public BitmapDescriptor getIcon() {
            return icon;
        }

        public void setIcon(BitmapDescriptor icon) {
            this.icon = icon;
        }

        public void setAnchor(float anchorU, float anchorV) {
            this.anchorU = anchorU;
            this.anchorV = anchorV;
        }

        public void setIconSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setContentMargin(int left, int top, int right, int bottom) {
            this.marginLeft = left;
            this.marginTop = top;
            this.marginRight = right;
            this.marginBottom = bottom;
        }

        /**
         * @return the content's rect relative to the anchor point (the anchor at 0,0)
         */
        public Rect getBaseDodgeRect() {
            int left = Math.round(-anchorU * width) + marginLeft;
            int top = Math.round(-anchorV * height) + marginTop;
            int right = Math.round((1 - anchorU) * width) - marginRight;
            int bottom = Math.round((1 - anchorV) * height) - marginBottom;
            return new Rect(left, top, right, bottom);
        }
    }
}
