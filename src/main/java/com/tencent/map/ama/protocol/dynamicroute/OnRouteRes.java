package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Answer to OnRouteReq: 0 when the car is on the route.
 */
public final class OnRouteRes extends JceStruct implements Cloneable {
    public int ret = 0;
    public String route_id = "";

    public OnRouteRes() {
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
        displayer.display(this.ret, "ret");
        displayer.display(this.route_id, "route_id");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.route_id, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OnRouteRes)) {
            return false;
        }
        OnRouteRes o = (OnRouteRes) other;
        return JceUtil.equals(this.ret, o.ret) && JceUtil.equals(this.route_id, o.route_id);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + JceUtil.hashCode(this.ret);
        result = 31 * result + JceUtil.hashCode(this.route_id);
        return result;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, false);
        this.route_id = stream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        if (this.route_id != null) {
            stream.write(this.route_id, 1);
        }
    }
}
