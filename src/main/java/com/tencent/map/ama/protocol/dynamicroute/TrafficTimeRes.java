package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Answer to TrafficTimeReq: remaining seconds and metres.
 */
public final class TrafficTimeRes extends JceStruct implements Cloneable {
    public int eta_seconds = 0;
    public int distance = 0;

    public TrafficTimeRes() {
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
        displayer.display(this.eta_seconds, "eta_seconds");
        displayer.display(this.distance, "distance");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.eta_seconds, true);
        displayer.displaySimple(this.distance, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TrafficTimeRes)) {
            return false;
        }
        TrafficTimeRes o = (TrafficTimeRes) other;
        return JceUtil.equals(this.eta_seconds, o.eta_seconds) && JceUtil.equals(this.distance, o.distance);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + JceUtil.hashCode(this.eta_seconds);
        result = 31 * result + JceUtil.hashCode(this.distance);
        return result;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.eta_seconds = stream.read(this.eta_seconds, 0, false);
        this.distance = stream.read(this.distance, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.eta_seconds, 0);
        stream.write(this.distance, 1);
    }
}
