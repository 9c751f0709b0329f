package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Asks for the remaining travel time of a route under current traffic.
 */
public final class TrafficTimeReq extends JceStruct implements Cloneable {
    public String route_id = "";

    public TrafficTimeReq() {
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
        displayer.display(this.route_id, "route_id");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.route_id, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TrafficTimeReq)) {
            return false;
        }
        TrafficTimeReq o = (TrafficTimeReq) other;
        return JceUtil.equals(this.route_id, o.route_id);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + JceUtil.hashCode(this.route_id);
        return result;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.route_id = stream.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (this.route_id != null) {
            stream.write(this.route_id, 0);
        }
    }
}
