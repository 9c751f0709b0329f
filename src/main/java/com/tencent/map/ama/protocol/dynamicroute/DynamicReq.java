package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Asks for a better (dynamic) route than the given one.
 */
public final class DynamicReq extends JceStruct implements Cloneable {
    public String route_id = "";
    public int scene = 0;

    public DynamicReq() {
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
        displayer.display(this.scene, "scene");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.route_id, true);
        displayer.displaySimple(this.scene, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DynamicReq)) {
            return false;
        }
        DynamicReq o = (DynamicReq) other;
        return JceUtil.equals(this.route_id, o.route_id) && JceUtil.equals(this.scene, o.scene);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + JceUtil.hashCode(this.route_id);
        result = 31 * result + JceUtil.hashCode(this.scene);
        return result;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.route_id = stream.readString(0, false);
        this.scene = stream.read(this.scene, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (this.route_id != null) {
            stream.write(this.route_id, 0);
        }
        stream.write(this.scene, 1);
    }
}
