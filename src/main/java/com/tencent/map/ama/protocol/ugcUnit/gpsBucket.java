package com.tencent.map.ama.protocol.ugcUnit;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * GPS points collected along the way, encoded as "lat,lng;lat,lng;…".
 */
public final class gpsBucket extends JceStruct implements Cloneable {
    public String points = "";

    public gpsBucket() {
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.points, "points");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.points, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof gpsBucket)) {
            return false;
        }
        gpsBucket o = (gpsBucket) other;
        return JceUtil.equals(this.points, o.points);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + JceUtil.hashCode(this.points);
        return result;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.points = stream.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (this.points != null) {
            stream.write(this.points, 0);
        }
    }
}
