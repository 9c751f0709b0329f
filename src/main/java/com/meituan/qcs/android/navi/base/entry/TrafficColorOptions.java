package com.meituan.qcs.android.navi.base.entry;

/**
 * Colours and widths of the traffic line.
 */
public class TrafficColorOptions {
    private int smoothColor = 0xFF1E9600;
    private int smoothStrokeColor = 0xFF157000;
    private int slowColor = 0xFFBF9F1D;
    private int slowStrokeColor = 0xFF8F7715;
    private int congestedColor = 0xFFBA3E18;
    private int congestedStrokeColor = 0xFF8B2E12;
    private int seriousCongestedColor = 0xFF7A1C10;
    private int seriousCongestedStrokeColor = 0xFF5A140B;
    private int strokeWidth = 2;
    private int width = 12;

    public int getSmoothColor() { return smoothColor; }
    public TrafficColorOptions setSmoothColor(int c) { smoothColor = c; return this; }
    public int getSmoothStrokeColor() { return smoothStrokeColor; }
    public TrafficColorOptions setSmoothStrokeColor(int c) { smoothStrokeColor = c; return this; }
    public int getSlowColor() { return slowColor; }
    public TrafficColorOptions setSlowColor(int c) { slowColor = c; return this; }
    public int getSlowStrokeColor() { return slowStrokeColor; }
    public TrafficColorOptions setSlowStrokeColor(int c) { slowStrokeColor = c; return this; }
    public int getCongestedColor() { return congestedColor; }
    public TrafficColorOptions setCongestedColor(int c) { congestedColor = c; return this; }
    public int getCongestedStrokeColor() { return congestedStrokeColor; }
    public TrafficColorOptions setCongestedStrokeColor(int c) { congestedStrokeColor = c; return this; }
    public int getSeriousCongestedColor() { return seriousCongestedColor; }
    public TrafficColorOptions setSeriousCongestedColor(int c) { seriousCongestedColor = c; return this; }
    public int getSeriousCongestedStrokeColor() { return seriousCongestedStrokeColor; }
    public TrafficColorOptions setSeriousCongestedStrokeColor(int c) { seriousCongestedStrokeColor = c; return this; }
    public int getStrokeWidth() { return strokeWidth; }
    public TrafficColorOptions setStrokeWidth(int w) { strokeWidth = w; return this; }
    public int getWidth() { return width; }
    public TrafficColorOptions setWidth(int w) { width = w; return this; }
}
