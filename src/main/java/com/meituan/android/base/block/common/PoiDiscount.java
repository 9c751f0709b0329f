/*
 * Serializable holder for a discount's color, festival and short tag text; the public fields and
 * the getter and setter pairs touch the same values, and getShortTag and setShortTag use the
 * lowercase field shorttag.
 */
package com.meituan.android.base.block.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class PoiDiscount implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String color;
    public String festival;
    public String shorttag;

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFestival() {
        return this.festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public String getShortTag() {
        return this.shorttag;
    }

    public void setShortTag(String shorttag) {
        this.shorttag = shorttag;
    }
}
