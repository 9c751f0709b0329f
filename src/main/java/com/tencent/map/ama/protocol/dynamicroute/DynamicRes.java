/*
 * Pairs a traffic-time result with a dynamic-route result as a JCE struct under tags 0 and 1.
 * Unlike AllOnRouteRes, both members are required: writeTo emits both without null checks, and
 * readFrom insists on both tags.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DynamicRes extends JceStruct implements Cloneable {
    // prototypes handed to the stream when reading nested structs
    static TrafficTimeRes defaultTrafficTimeRes = new TrafficTimeRes();
    static DynamicRouteRes defaultDynamicRouteRes = new DynamicRouteRes();
    /**
     * Both start null and writeTo does not check them, so they are expected to be assigned before
     * writing.
     */
    public TrafficTimeRes traffictimeRes = null;
    public DynamicRouteRes routeRes = null;

    public DynamicRes() {
    }

    @Override
    public Object clone() {
        Object copy = null;

        // With Cloneable implemented the catch is not expected to run; otherwise the assertion
        // fires, or null is returned when assertions are off.
        try {
            copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            assert false;
            return copy;
        }
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.traffictimeRes, "traffictimeRes");
        displayer.display(this.routeRes, "routeRes");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.traffictimeRes, true);
        // Passing false on the last member suppresses the trailing separator.
        displayer.displaySimple(this.routeRes, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DynamicRes)) {
            return false;
        } else {
            DynamicRes res = (DynamicRes)other;
            return JceUtil.equals(this.traffictimeRes, res.traffictimeRes) && JceUtil.equals(this.routeRes, res.routeRes);
        }
    }

    // no key field is defined, so the hash is always 0
    @Override
    public int hashCode() {
        int result = 0;

        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // These are required reads: a stream lacking tag 0 or tag 1 makes the library fail rather
        // than leave the member null.
        this.traffictimeRes = (TrafficTimeRes)stream.read(defaultTrafficTimeRes, 0, true);
        this.routeRes = (DynamicRouteRes)stream.read(defaultDynamicRouteRes, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.traffictimeRes, 0);
        stream.write(this.routeRes, 1);
    }
}
