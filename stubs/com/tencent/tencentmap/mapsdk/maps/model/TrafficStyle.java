/* Stand-in for the Tencent map SDK's TrafficStyle: traffic line colours and widths. */
package com.tencent.tencentmap.mapsdk.maps.model;

public class TrafficStyle {
    private int smoothColor, smoothStrokeColor, slowColor, slowStrokeColor, congestedColor, congestedStrokeColor;
    private int seriousCongestedColor, seriousCongestedStrokeColor, strokeWidth, width;

    public void setSmoothColor(int v) { smoothColor = v; }
    public int getSmoothColor() { return smoothColor; }
    public void setSmoothStrokeColor(int v) { smoothStrokeColor = v; }
    public int getSmoothStrokeColor() { return smoothStrokeColor; }
    public void setSlowColor(int v) { slowColor = v; }
    public int getSlowColor() { return slowColor; }
    public void setSlowStrokeColor(int v) { slowStrokeColor = v; }
    public int getSlowStrokeColor() { return slowStrokeColor; }
    public void setCongestedColor(int v) { congestedColor = v; }
    public int getCongestedColor() { return congestedColor; }
    public void setCongestedStrokeColor(int v) { congestedStrokeColor = v; }
    public int getCongestedStrokeColor() { return congestedStrokeColor; }
    public void setSeriousCongestedColor(int v) { seriousCongestedColor = v; }
    public int getSeriousCongestedColor() { return seriousCongestedColor; }
    public void setSeriousCongestedStrokeColor(int v) { seriousCongestedStrokeColor = v; }
    public int getSeriousCongestedStrokeColor() { return seriousCongestedStrokeColor; }
    public void setStrokeWidth(int v) { strokeWidth = v; }
    public int getStrokeWidth() { return strokeWidth; }
    public void setWidth(int v) { width = v; }
    public int getWidth() { return width; }
}
