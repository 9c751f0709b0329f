/* Stand-in for the JCE library's JceDisplayer: prints struct fields, one per line ("name: value") or as a compact "|"-separated line. */
package com.qq.taf.jce;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer(StringBuilder sb) {
        this(sb, 0);
    }

    private void indent(String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
    }

    public JceDisplayer display(boolean v, String name) { indent(name); sb.append(v ? 'T' : 'F').append('\n'); return this; }
    public JceDisplayer display(byte v, String name) { indent(name); sb.append(v).append('\n'); return this; }
    public JceDisplayer display(short v, String name) { indent(name); sb.append(v).append('\n'); return this; }
    public JceDisplayer display(int v, String name) { indent(name); sb.append(v).append('\n'); return this; }
    public JceDisplayer display(long v, String name) { indent(name); sb.append(v).append('\n'); return this; }
    public JceDisplayer display(float v, String name) { indent(name); sb.append(v).append('\n'); return this; }
    public JceDisplayer display(double v, String name) { indent(name); sb.append(v).append('\n'); return this; }

    public JceDisplayer display(String v, String name) {
        indent(name);
        sb.append(v == null ? "null" : v).append('\n');
        return this;
    }

    public JceDisplayer display(JceStruct v, String name) {
        indent(name);
        sb.append('{').append('\n');
        if (v == null) {
            sb.append("null");
        } else {
            v.display(sb, level + 1);
        }
        indent(null);
        sb.append('}').append('\n');
        return this;
    }

    public JceDisplayer displaySimple(boolean v, boolean sep) { sb.append(v ? 'T' : 'F'); if (sep) sb.append('|'); return this; }
    public JceDisplayer displaySimple(byte v, boolean sep) { sb.append(v); if (sep) sb.append('|'); return this; }
    public JceDisplayer displaySimple(short v, boolean sep) { sb.append(v); if (sep) sb.append('|'); return this; }
    public JceDisplayer displaySimple(int v, boolean sep) { sb.append(v); if (sep) sb.append('|'); return this; }
    public JceDisplayer displaySimple(long v, boolean sep) { sb.append(v); if (sep) sb.append('|'); return this; }
    public JceDisplayer displaySimple(float v, boolean sep) { sb.append(v); if (sep) sb.append('|'); return this; }
    public JceDisplayer displaySimple(double v, boolean sep) { sb.append(v); if (sep) sb.append('|'); return this; }

    public JceDisplayer displaySimple(String v, boolean sep) {
        sb.append(v == null ? "null" : v);
        if (sep) sb.append('|');
        return this;
    }

    public JceDisplayer displaySimple(JceStruct v, boolean sep) {
        sb.append('{');
        if (v == null) {
            sb.append('\t').append("null");
        } else {
            v.displaySimple(sb, level + 1);
        }
        sb.append('}');
        if (sep) sb.append('|');
        return this;
    }
}
