/*
 * Bundles up to four optional sub-requests into one JCE struct under tags 0 to 3, and converts it
 * to and from the tagged binary stream. writeTo emits only the members that are not null, and
 * readFrom accepts any of them being absent, so a caller fills in just the sub-requests it needs.
 * The display methods render the same four members in tag order for debugging, and equals compares
 * them pairwise.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.ugcUnit.gpsBucket;

public final class AllOnRouteReq extends JceStruct implements Cloneable {
    // prototypes handed to the stream when reading nested structs
    static OnRouteReq defaultOnRouteReq = new OnRouteReq();
    static TrafficTimeReq defaultTrafficTimeReq = new TrafficTimeReq();
    static DynamicReq defaultDynamicReq = new DynamicReq();
    static gpsBucket defaultGpsBucket = new gpsBucket();
    /**
     * Each member maps to one tag: on_route_req is 0, time_req is 1, dyn_req is 2 and gpsbkt is 3.
     * readFrom and writeTo must agree on these numbers, or a peer decodes the wrong field.
     */
    public OnRouteReq on_route_req = null;
    public TrafficTimeReq time_req = null;
    public DynamicReq dyn_req = null;
    public gpsBucket gpsbkt = null;

    public AllOnRouteReq() {
    }

    /**
     * Only on_route_req and time_req have setters; dyn_req and gpsbkt are assigned through their
     * public fields.
     */
    public void setOnRouteReq(OnRouteReq onRouteReq) {
        this.on_route_req = onRouteReq;
    }

    public void setTimeReq(TrafficTimeReq timeReq) {
        this.time_req = timeReq;
    }

    @Override
    public Object clone() {
        Object copy = null;

        // The class implements Cloneable, so the catch is not expected to run; if it does, the
        // assertion fires when assertions are enabled, and otherwise null is returned.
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
        displayer.display(this.on_route_req, "on_route_req");
        displayer.display(this.time_req, "time_req");
        displayer.display(this.dyn_req, "dyn_req");
        displayer.display(this.gpsbkt, "gpsbkt");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // The boolean asks for a separator after the value, so only the last member passes false.
        displayer.displaySimple(this.on_route_req, true);
        displayer.displaySimple(this.time_req, true);
        displayer.displaySimple(this.dyn_req, true);
        displayer.displaySimple(this.gpsbkt, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AllOnRouteReq)) {
            return false;
        } else {
            AllOnRouteReq req = (AllOnRouteReq)other;
            return JceUtil.equals(this.on_route_req, req.on_route_req) && JceUtil.equals(this.time_req, req.time_req) && JceUtil.equals(this.dyn_req, req.dyn_req) && JceUtil.equals(this.gpsbkt, req.gpsbkt);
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
        // Every tag is read as optional (third argument false), matching writeTo, which may leave
        // any of them out.
        this.on_route_req = (OnRouteReq)stream.read(defaultOnRouteReq, 0, false);
        this.time_req = (TrafficTimeReq)stream.read(defaultTrafficTimeReq, 1, false);
        this.dyn_req = (DynamicReq)stream.read(defaultDynamicReq, 2, false);
        this.gpsbkt = (gpsBucket)stream.read(defaultGpsBucket, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if (this.on_route_req != null) {
            stream.write(this.on_route_req, 0);
        }

        if (this.time_req != null) {
            stream.write(this.time_req, 1);
        }

        if (this.dyn_req != null) {
            stream.write(this.dyn_req, 2);
        }

        if (this.gpsbkt != null) {
            stream.write(this.gpsbkt, 3);
        }

    }
}
