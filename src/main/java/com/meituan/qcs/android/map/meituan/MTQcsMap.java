package com.meituan.qcs.android.map.meituan;

import com.meituan.qcs.android.map.interfaces.CameraUpdate;
import com.meituan.qcs.android.map.interfaces.HeatOverlay;
import com.meituan.qcs.android.map.interfaces.Marker;
import com.meituan.qcs.android.map.interfaces.Polyline;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.interfaces.UiSettings;
import com.meituan.qcs.android.map.model.CameraPosition;
import com.meituan.qcs.android.map.model.HeatOverlayOptions;
import com.meituan.qcs.android.map.model.HeatPoint;
import com.meituan.qcs.android.map.model.Icon;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.WeightedLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * QcsMap on the in-house map SDK: markers, lines, heat layers and camera are kept by the SDK's map.
 */
public class MTQcsMap implements QcsMap {
    private final MTMap map;
    private OnCameraChangeListener cameraChangeListener;
    private boolean dragging;

    public MTQcsMap(MTMap map) {
        this.map = map;
    }

    static com.sankuai.meituan.mapsdk.maps.model.LatLng toSdk(LatLng p) {
        return p == null ? null : new com.sankuai.meituan.mapsdk.maps.model.LatLng(p.latitude, p.longitude);
    }

    static LatLng fromSdk(com.sankuai.meituan.mapsdk.maps.model.LatLng p) {
        return p == null ? null : new LatLng(p.latitude, p.longitude);
    }

    static CameraPosition fromSdk(com.sankuai.meituan.mapsdk.maps.model.CameraPosition c) {
        return c == null ? null : new CameraPosition(fromSdk(c.target), c.zoom, c.tilt, c.bearing);
    }

    static com.sankuai.meituan.mapsdk.maps.model.CameraPosition toSdk(CameraPosition c) {
        return c == null ? null : new com.sankuai.meituan.mapsdk.maps.model.CameraPosition(toSdk(c.target), c.zoom, c.tilt, c.bearing);
    }

    private final UiSettings uiSettings = new UiSettings() {
        @Override
        public void setZoomControlsEnabled(boolean enabled) {
            map.getUiSettings().setZoomControlsEnabled(enabled);
        }

        @Override
        public void setScaleControlsEnabled(boolean enabled) {
            map.getUiSettings().setScaleControlsEnabled(enabled);
        }

        @Override
        public void setMyLocationButtonEnabled(boolean enabled) {
            map.getUiSettings().setMyLocationButtonEnabled(enabled);
        }

        @Override
        public void setCompassEnabled(boolean enabled) {
            map.getUiSettings().setCompassEnabled(enabled);
        }

        @Override
        public void setGesturesEnabled(boolean enabled) {
            map.getUiSettings().setAllGesturesEnabled(enabled);
        }
    };

    @Override
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        com.sankuai.meituan.mapsdk.maps.model.MarkerOptions o = new com.sankuai.meituan.mapsdk.maps.model.MarkerOptions()
                .position(toSdk(options.getPosition()))
                .anchor(options.getAnchorU(), options.getAnchorV())
                .zIndex(options.getZIndex())
                .visible(options.isVisible())
                .title(options.getTitle());
        if (options.getIcon() != null) {
            o.icon(new BitmapDescriptor(options.getIcon().getBitmap()));
        }
        final com.sankuai.meituan.mapsdk.maps.model.Marker m = map.addMarker(o);
        m.setRotateAngle(options.getRotate());
        return new Marker() {
            @Override
            public LatLng getPosition() {
                return fromSdk(m.getPosition());
            }

            @Override
            public void setPosition(LatLng position) {
                m.setPosition(toSdk(position));
            }

            @Override
            public void setIcon(Icon icon) {
                m.setIcon(icon == null ? null : new BitmapDescriptor(icon.getBitmap()));
            }

            @Override
            public void setRotateAngle(float angle) {
                m.setRotateAngle(angle);
            }

            @Override
            public void setVisible(boolean visible) {
                m.setVisible(visible);
            }

            @Override
            public boolean isVisible() {
                return m.isVisible();
            }

            @Override
            public void remove() {
                m.remove();
            }
        };
    }

    @Override
    public Polyline addPolyline(PolylineOptions options) {
        com.sankuai.meituan.mapsdk.maps.model.PolylineOptions o = new com.sankuai.meituan.mapsdk.maps.model.PolylineOptions()
                .width(options.getWidth()).color(options.getColor()).zIndex(options.getZIndex());
        for (LatLng p : options.getPoints()) {
            o.add(toSdk(p));
        }
        final com.sankuai.meituan.mapsdk.maps.model.Polyline line = map.addPolyline(o);
        return new Polyline() {
            @Override
            public List<LatLng> getPoints() {
                List<LatLng> out = new ArrayList<>();
                for (com.sankuai.meituan.mapsdk.maps.model.LatLng p : line.getPoints()) {
                    out.add(fromSdk(p));
                }
                return out;
            }

            @Override
            public void setPoints(List<LatLng> points) {
                List<com.sankuai.meituan.mapsdk.maps.model.LatLng> out = new ArrayList<>();
                for (LatLng p : points) {
                    out.add(toSdk(p));
                }
                line.setPoints(out);
            }

            @Override
            public void setVisible(boolean visible) {
                line.setVisible(visible);
            }

            @Override
            public void remove() {
                line.remove();
            }
        };
    }

    @Override
    public HeatOverlay addHeatOverlay(final HeatOverlayOptions options) {
        List<WeightedLatLng> data = new ArrayList<>();
        for (HeatPoint p : options.getData()) {
            data.add(new WeightedLatLng(toSdk(p.getLatLng()), p.weight));
        }
        final com.sankuai.meituan.mapsdk.maps.model.HeatOverlay layer = map.addHeatOverlay(
                new com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions().weightedData(data)
                        .radius(options.getRadius()).opacity(options.getOpacity()));
        return new HeatOverlay() {
            @Override
            public void setVisible(boolean v) {
                layer.setVisible(v);
            }

            @Override
            public void remove() {
                layer.remove();
            }
        };
    }

    private void changeCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        map.moveCamera(new com.sankuai.meituan.mapsdk.maps.CameraUpdate() {
            @Override
            public com.sankuai.meituan.mapsdk.maps.model.CameraPosition apply(com.sankuai.meituan.mapsdk.maps.model.CameraPosition current, int width, int height) {
                return toSdk(update.apply(fromSdk(current), width, height));
            }
        });
        OnCameraChangeListener l = cameraChangeListener;
        if (l != null) {
            l.onCameraChangeStart(false);
            l.onCameraChange(getCameraPosition());
            l.onCameraChangeFinish(getCameraPosition(), false);
        }
    }

    /** A finger moved the map by these pixels: the camera follows; the listener hears the move and, as the finger lifts, its end. */
    void drag(float dx, float dy, boolean lifted) {
        OnCameraChangeListener l = cameraChangeListener;
        if (dx != 0 || dy != 0) {
            if (!dragging && l != null) {
                l.onCameraChangeStart(true);
            }
            dragging = true;
            map.moveCamera(com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory.scrollBy(dx, dy));
            if (l != null) {
                l.onCameraChange(getCameraPosition());
            }
        }
        if (lifted && dragging) {
            dragging = false;
            if (l != null) {
                l.onCameraChangeFinish(getCameraPosition(), true);
            }
        }
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    @Override
    public void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return fromSdk(map.getCameraPosition());
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
    }

    @Override
    public boolean isTrafficEnabled() {
        return map.isTrafficEnabled();
    }

    @Override
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public void onDestroy() {
        clear();
        cameraChangeListener = null;
    }
}
