/*
 * Reports the outcome of a dynamic-route request as a JCE struct holding a route result, an
 * overall code, global and local codes, and three message strings, under tags 0 to 6. The
 * constructor seeds the three codes with the value of DynamicRetCode.DEFAULT and the messages with
 * empty strings. Every tag is required in both directions: writeTo emits all seven, and readFrom
 * fails if any of them is missing.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DynamicRetStatus extends JceStruct implements Cloneable {
    /**
     * retRoute starts at 0 from its initializer and is not tied to DynamicRetCode, unlike the
     * three code fields set in the constructor.
     */
    public int retRoute = 0;
    /**
     * ret, globalRet and localRet hold plain ints, so any value from the stream is kept even if
     * DynamicRetCode has no entry for it; for example, 1114 maps to DYN_ERR_OTHER, but 1200 maps
     * to nothing.
     */
    public int ret;
    public int globalRet;
    public int localRet;
    public String errMsg;
    public String gErrMsg;
    public String lErrMsg;

    public DynamicRetStatus() {
        this.ret = DynamicRetCode.DEFAULT.getValue();
        this.globalRet = DynamicRetCode.DEFAULT.getValue();
        this.localRet = DynamicRetCode.DEFAULT.getValue();
        this.errMsg = "";
        this.gErrMsg = "";
        this.lErrMsg = "";
    }

    @Override
    public Object clone() {
        Object copy = null;

        // Cloneable is implemented, so the catch is not expected to run; if it did, the assertion
        // fires when assertions are on, and otherwise null is returned.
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
        displayer.display(this.retRoute, "retRoute");
        displayer.display(this.ret, "ret");
        displayer.display(this.globalRet, "globalRet");
        displayer.display(this.localRet, "localRet");
        displayer.display(this.errMsg, "errMsg");
        displayer.display(this.gErrMsg, "gErrMsg");
        displayer.display(this.lErrMsg, "lErrMsg");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.retRoute, true);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.globalRet, true);
        displayer.displaySimple(this.localRet, true);
        displayer.displaySimple(this.errMsg, true);
        displayer.displaySimple(this.gErrMsg, true);
        // Only the last member passes false, so no separator follows it.
        displayer.displaySimple(this.lErrMsg, false);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DynamicRetStatus)) {
            return false;
        } else {
            DynamicRetStatus status = (DynamicRetStatus)other;
            return JceUtil.equals(this.retRoute, status.retRoute) && JceUtil.equals(this.ret, status.ret) && JceUtil.equals(this.globalRet, status.globalRet) && JceUtil.equals(this.localRet, status.localRet) && JceUtil.equals(this.errMsg, status.errMsg) && JceUtil.equals(this.gErrMsg, status.gErrMsg) && JceUtil.equals(this.lErrMsg, status.lErrMsg);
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
        // The read order and tags mirror writeTo exactly; changing the tag numbers on one side
        // breaks decoding of data written by the other.
        this.retRoute = stream.read(this.retRoute, 0, true);
        this.ret = stream.read(this.ret, 1, true);
        this.globalRet = stream.read(this.globalRet, 2, true);
        this.localRet = stream.read(this.localRet, 3, true);
        this.errMsg = stream.readString(4, true);
        this.gErrMsg = stream.readString(5, true);
        this.lErrMsg = stream.readString(6, true);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.retRoute, 0);
        stream.write(this.ret, 1);
        stream.write(this.globalRet, 2);
        stream.write(this.localRet, 3);
        stream.write(this.errMsg, 4);
        stream.write(this.gErrMsg, 5);
        stream.write(this.lErrMsg, 6);
    }
}
