/*
 * Describes one dynamic-route reason as a flat JCE struct of twelve fields, tagged 0 to 11, and
 * converts it to and from the binary stream. Field initializers and the constructor give every
 * member a default that is not null, so a freshly built instance has a value in each field before
 * writeTo runs. Every tag is marked required on read, so readFrom needs all twelve present, while
 * writeTo emits all twelve without any null checks.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DynamicReason extends JceStruct implements Cloneable {
    /**
     * Tags follow declaration order, from dynReason at 0 through dist2coor_end at 11, and both
     * readFrom and writeTo rely on that numbering.
     */
    public String dynReason = "";
    public double x = 0.0D;
    public double y = 0.0D;
    public double length = 0.0D;
    public double weight = 0.0D;
    public double avg_weight = 0.0D;
    /**
     * coor_start and coor_end are held as long values under tags 6 and 7, whereas the numeric
     * members declared before them are doubles.
     */
    public long coor_start = 0L;
    public long coor_end = 0L;
    /**
     * type holds a plain int rather than a DynamicReasonType, so any number read from the stream
     * is kept. For example, 20 is the value DynamicReasonType registers as REASON_OTHER, and 0 is
     * NONE.
     */
    public int type;
    public String road_name;
    public double dist2coor_start;
    public double dist2coor_end;

    /**
     * The default type is DynamicReasonType.NONE.getValue(), which is 0, and road_name starts as
     * the empty string rather than null.
     */
    public DynamicReason() {
        this.type = DynamicReasonType.NONE.getValue();
        this.road_name = "";
        this.dist2coor_start = 0.0D;
        this.dist2coor_end = 0.0D;
    }

    @Override
    public Object clone() {
        Object copy = null;

        // Cloneable is implemented, so the catch is not expected to run; should it run, the
        // assertion fires when assertions are on, and otherwise null is returned.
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
        displayer.display(this.dynReason, "dynReason");
        displayer.display(this.x, "x");
        displayer.display(this.y, "y");
        displayer.display(this.length, "length");
        displayer.display(this.weight, "weight");
        displayer.display(this.avg_weight, "avg_weight");
        displayer.display(this.coor_start, "coor_start");
        displayer.display(this.coor_end, "coor_end");
        displayer.display(this.type, "type");
        displayer.display(this.road_name, "road_name");
        displayer.display(this.dist2coor_start, "dist2coor_start");
        displayer.display(this.dist2coor_end, "dist2coor_end");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.dynReason, true);
        displayer.displaySimple(this.x, true);
        displayer.displaySimple(this.y, true);
        displayer.displaySimple(this.length, true);
        displayer.displaySimple(this.weight, true);
        displayer.displaySimple(this.avg_weight, true);
        displayer.displaySimple(this.coor_start, true);
        displayer.displaySimple(this.coor_end, true);
        displayer.displaySimple(this.type, true);
        displayer.displaySimple(this.road_name, true);
        displayer.displaySimple(this.dist2coor_start, true);
        // The last member passes false, so no separator trails the output.
        displayer.displaySimple(this.dist2coor_end, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DynamicReason)) {
            return false;
        } else {
            DynamicReason reason = (DynamicReason)other;
            // Doubles, longs, ints and strings are all compared through JceUtil.equals, field by
            // field in tag order; the first mismatch ends the chain.
            return JceUtil.equals(this.dynReason, reason.dynReason) && JceUtil.equals(this.x, reason.x) && JceUtil.equals(this.y, reason.y) && JceUtil.equals(this.length, reason.length) && JceUtil.equals(this.weight, reason.weight) && JceUtil.equals(this.avg_weight, reason.avg_weight) && JceUtil.equals(this.coor_start, reason.coor_start) && JceUtil.equals(this.coor_end, reason.coor_end) && JceUtil.equals(this.type, reason.type) && JceUtil.equals(this.road_name, reason.road_name) && JceUtil.equals(this.dist2coor_start, reason.dist2coor_start) && JceUtil.equals(this.dist2coor_end, reason.dist2coor_end);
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
        // The true argument marks each tag as required, so the library fails the read if any of
        // tags 0 to 11 is missing from the stream.
        this.dynReason = stream.readString(0, true);
        this.x = stream.read(this.x, 1, true);
        this.y = stream.read(this.y, 2, true);
        this.length = stream.read(this.length, 3, true);
        this.weight = stream.read(this.weight, 4, true);
        this.avg_weight = stream.read(this.avg_weight, 5, true);
        this.coor_start = stream.read(this.coor_start, 6, true);
        this.coor_end = stream.read(this.coor_end, 7, true);
        this.type = stream.read(this.type, 8, true);
        this.road_name = stream.readString(9, true);
        this.dist2coor_start = stream.read(this.dist2coor_start, 10, true);
        this.dist2coor_end = stream.read(this.dist2coor_end, 11, true);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.dynReason, 0);
        stream.write(this.x, 1);
        stream.write(this.y, 2);
        stream.write(this.length, 3);
        stream.write(this.weight, 4);
        stream.write(this.avg_weight, 5);
        stream.write(this.coor_start, 6);
        stream.write(this.coor_end, 7);
        stream.write(this.type, 8);
        stream.write(this.road_name, 9);
        stream.write(this.dist2coor_start, 10);
        stream.write(this.dist2coor_end, 11);
    }
}
