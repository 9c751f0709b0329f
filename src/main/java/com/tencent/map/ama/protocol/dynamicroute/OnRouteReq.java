package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Asks whether the car is still on its route: the route and the index of the point reached.
 */
public final class OnRouteReq extends JceStruct implements Cloneable {
    public String route_id = "";
    public int cur_index = 0;

    public OnRouteReq() {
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
        displayer.display(this.cur_index, "cur_index");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.route_id, true);
        displayer.displaySimple(this.cur_index, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OnRouteReq)) {
            return false;
        }
        OnRouteReq o = (OnRouteReq) other;
        return JceUtil.equals(this.route_id, o.route_id) && JceUtil.equals(this.cur_index, o.cur_index);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + JceUtil.hashCode(this.route_id);
        result = 31 * result + JceUtil.hashCode(this.cur_index);
        return result;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.route_id = stream.readString(0, false);
        this.cur_index = stream.read(this.cur_index, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (this.route_id != null) {
            stream.write(this.route_id, 0);
        }
        stream.write(this.cur_index, 1);
    }
}
