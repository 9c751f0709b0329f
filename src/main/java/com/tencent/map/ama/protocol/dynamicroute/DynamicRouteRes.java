package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The dynamic route found: its id and the seconds it saves (0 when none is better).
 */
public final class DynamicRouteRes extends JceStruct implements Cloneable {
    public String route_id = "";
    public int saved_seconds = 0;

    public DynamicRouteRes() {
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
        displayer.display(this.saved_seconds, "saved_seconds");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.route_id, true);
        displayer.displaySimple(this.saved_seconds, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DynamicRouteRes)) {
            return false;
        }
        DynamicRouteRes o = (DynamicRouteRes) other;
        return JceUtil.equals(this.route_id, o.route_id) && JceUtil.equals(this.saved_seconds, o.saved_seconds);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + JceUtil.hashCode(this.route_id);
        result = 31 * result + JceUtil.hashCode(this.saved_seconds);
        return result;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.route_id = stream.readString(0, false);
        this.saved_seconds = stream.read(this.saved_seconds, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (this.route_id != null) {
            stream.write(this.route_id, 0);
        }
        stream.write(this.saved_seconds, 1);
    }
}
