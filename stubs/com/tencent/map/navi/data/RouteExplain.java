/* Stand-in for the Tencent navigation SDK's RouteExplain: a note on a route (type 1: toll gate). */
package com.tencent.map.navi.data;

import java.util.ArrayList;
import java.util.List;

public class RouteExplain {
    private int explainType;
    private String text;

    public int getExplainType() { return explainType; }
    public String getText() { return text; }
    public void setText(String v) { text = v; }
}
