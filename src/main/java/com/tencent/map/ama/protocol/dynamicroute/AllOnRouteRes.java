/*
 * Carries up to three sub-responses, each paired with an int flag, as one JCE struct under tags 0
 * to 5. Each flag is always written, while its matching struct is written only when it is not
 * null, and readFrom treats all six tags as optional. The display methods print the members in tag
 * order, and equals compares all six pairwise.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AllOnRouteRes extends JceStruct implements Cloneable {
    // prototypes handed to the stream when reading nested structs
    static OnRouteRes defaultOnRouteRes = new OnRouteRes();
    static TrafficTimeRes defaultTrafficTimeRes = new TrafficTimeRes();
    static DynamicRes defaultDynamicRes = new DynamicRes();
    /**
     * Flags and structs alternate by tag: on_route_res_succ is 0, on_route_res 1, time_res_succ 2,
     * time_res 3, dyn_res_succ 4 and dyn_res 5.
     */
    public int on_route_res_succ = 0;
    public OnRouteRes on_route_res = null;
    public int time_res_succ = 0;
    public TrafficTimeRes time_res = null;
    public int dyn_res_succ = 0;
    public DynamicRes dyn_res = null;

    public AllOnRouteRes() {
    }

    @Override
    public Object clone() {
        Object copy = null;

        // Cloneable is implemented, so the catch is not expected to run; if it does, the assertion
        // fires when assertions are on, and otherwise null comes back.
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
        displayer.display(this.on_route_res_succ, "on_route_res_succ");
        displayer.display(this.on_route_res, "on_route_res");
        displayer.display(this.time_res_succ, "time_res_succ");
        displayer.display(this.time_res, "time_res");
        displayer.display(this.dyn_res_succ, "dyn_res_succ");
        displayer.display(this.dyn_res, "dyn_res");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.on_route_res_succ, true);
        displayer.displaySimple(this.on_route_res, true);
        displayer.displaySimple(this.time_res_succ, true);
        displayer.displaySimple(this.time_res, true);
        displayer.displaySimple(this.dyn_res_succ, true);
        // Only the final member passes false, leaving no separator after it.
        displayer.displaySimple(this.dyn_res, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AllOnRouteRes)) {
            return false;
        } else {
            AllOnRouteRes res = (AllOnRouteRes)other;
            return JceUtil.equals(this.on_route_res_succ, res.on_route_res_succ) && JceUtil.equals(this.on_route_res, res.on_route_res) && JceUtil.equals(this.time_res_succ, res.time_res_succ) && JceUtil.equals(this.time_res, res.time_res) && JceUtil.equals(this.dyn_res_succ, res.dyn_res_succ) && JceUtil.equals(this.dyn_res, res.dyn_res);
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
        // For an absent optional int tag the stream hands back the value passed in, so a missing
        // flag keeps its current value, which is 0 on a fresh instance.
        this.on_route_res_succ = stream.read(this.on_route_res_succ, 0, false);
        this.on_route_res = (OnRouteRes)stream.read(defaultOnRouteRes, 1, false);
        this.time_res_succ = stream.read(this.time_res_succ, 2, false);
        this.time_res = (TrafficTimeRes)stream.read(defaultTrafficTimeRes, 3, false);
        this.dyn_res_succ = stream.read(this.dyn_res_succ, 4, false);
        this.dyn_res = (DynamicRes)stream.read(defaultDynamicRes, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // The int flags go out unconditionally, so a receiver always sees tags 0, 2 and 4, even
        // when the paired struct is null and its tag is skipped.
        stream.write(this.on_route_res_succ, 0);
        if (this.on_route_res != null) {
            stream.write(this.on_route_res, 1);
        }

        stream.write(this.time_res_succ, 2);
        if (this.time_res != null) {
            stream.write(this.time_res, 3);
        }

        stream.write(this.dyn_res_succ, 4);
        if (this.dyn_res != null) {
            stream.write(this.dyn_res, 5);
        }

    }
}
