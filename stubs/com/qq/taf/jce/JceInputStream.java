/* Stand-in for the JCE library's input stream: reads fields written by JceOutputStream by tag; a missing optional field keeps the given default. */
package com.qq.taf.jce;

import java.nio.charset.StandardCharsets;

public class JceInputStream {
    private final byte[] buf;
    private int pos;
    private final int end;

    public JceInputStream(byte[] data) {
        this(data, 0, data.length);
    }

    private JceInputStream(byte[] data, int start, int end) {
        this.buf = data;
        this.pos = start;
        this.end = end;
    }

    private static final class Head {
        int type;
        int tag;
        int size;
    }

    private Head peekHead(int at) {
        if (at >= end) {
            return null;
        }
        Head h = new Head();
        int b = buf[at] & 0xFF;
        h.type = b & 0x0F;
        h.tag = b >> 4;
        h.size = 1;
        if (h.tag == 15) {
            h.tag = buf[at + 1] & 0xFF;
            h.size = 2;
        }
        return h;
    }

    private long rawAt(int at, int bytes) {
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v = (v << 8) | (buf[at + i] & 0xFF);
        }
        return v;
    }

    /** Length of a field's value (after its head). */
    private int valueLength(int type, int at) {
        switch (type) {
            case JceStruct.BYTE: return 1;
            case JceStruct.SHORT: return 2;
            case JceStruct.INT: return 4;
            case JceStruct.LONG: return 8;
            case JceStruct.FLOAT: return 4;
            case JceStruct.DOUBLE: return 8;
            case JceStruct.STRING1: return 1 + (buf[at] & 0xFF);
            case JceStruct.STRING4: return 4 + (int) rawAt(at, 4);
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.STRUCT_BEGIN: {
                int p = at;
                while (true) {
                    Head h = peekHead(p);
                    if (h == null) {
                        throw new JceDecodeException("unterminated struct");
                    }
                    p += h.size;
                    if (h.type == JceStruct.STRUCT_END) {
                        return p - at;
                    }
                    p += valueLength(h.type, p);
                }
            }
            default:
                throw new JceDecodeException("unsupported type " + type);
        }
    }

    /** Moves to the field with the tag; false if it is absent (position unchanged then). */
    private boolean skipToTag(int tag) {
        int p = pos;
        while (true) {
            Head h = peekHead(p);
            if (h == null || h.type == JceStruct.STRUCT_END || h.tag > tag) {
                return false;
            }
            if (h.tag == tag) {
                pos = p;
                return true;
            }
            p += h.size + valueLength(h.type, p + h.size);
        }
    }

    private Head take(int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) {
                throw new JceDecodeException("require field not exist, tag: " + tag);
            }
            return null;
        }
        Head h = peekHead(pos);
        pos += h.size;
        return h;
    }

    private long readNumber(Head h) {
        long v;
        switch (h.type) {
            case JceStruct.ZERO_TAG: v = 0; break;
            case JceStruct.BYTE: v = buf[pos]; break;
            case JceStruct.SHORT: v = (short) rawAt(pos, 2); break;
            case JceStruct.INT: v = (int) rawAt(pos, 4); break;
            case JceStruct.LONG: v = rawAt(pos, 8); break;
            default: throw new JceDecodeException("type mismatch " + h.type);
        }
        pos += valueLength(h.type, pos);
        return v;
    }

    public boolean read(boolean def, int tag, boolean required) {
        Head h = take(tag, required);
        return h == null ? def : readNumber(h) != 0;
    }

    public byte read(byte def, int tag, boolean required) {
        Head h = take(tag, required);
        return h == null ? def : (byte) readNumber(h);
    }

    public short read(short def, int tag, boolean required) {
        Head h = take(tag, required);
        return h == null ? def : (short) readNumber(h);
    }

    public int read(int def, int tag, boolean required) {
        Head h = take(tag, required);
        return h == null ? def : (int) readNumber(h);
    }

    public long read(long def, int tag, boolean required) {
        Head h = take(tag, required);
        return h == null ? def : readNumber(h);
    }

    public float read(float def, int tag, boolean required) {
        Head h = take(tag, required);
        if (h == null) {
            return def;
        }
        if (h.type == JceStruct.ZERO_TAG) {
            return 0f;
        }
        if (h.type != JceStruct.FLOAT) {
            throw new JceDecodeException("type mismatch " + h.type);
        }
        float v = Float.intBitsToFloat((int) rawAt(pos, 4));
        pos += 4;
        return v;
    }

    public double read(double def, int tag, boolean required) {
        Head h = take(tag, required);
        if (h == null) {
            return def;
        }
        if (h.type == JceStruct.ZERO_TAG) {
            return 0d;
        }
        double v;
        if (h.type == JceStruct.FLOAT) {
            v = Float.intBitsToFloat((int) rawAt(pos, 4));
            pos += 4;
        } else if (h.type == JceStruct.DOUBLE) {
            v = Double.longBitsToDouble(rawAt(pos, 8));
            pos += 8;
        } else {
            throw new JceDecodeException("type mismatch " + h.type);
        }
        return v;
    }

    public String readString(int tag, boolean required) {
        Head h = take(tag, required);
        if (h == null) {
            return null;
        }
        int len;
        if (h.type == JceStruct.STRING1) {
            len = buf[pos] & 0xFF;
            pos += 1;
        } else if (h.type == JceStruct.STRING4) {
            len = (int) rawAt(pos, 4);
            pos += 4;
        } else {
            throw new JceDecodeException("type mismatch " + h.type);
        }
        String s = new String(buf, pos, len, StandardCharsets.UTF_8);
        pos += len;
        return s;
    }

    public String read(String def, int tag, boolean required) {
        String s = readString(tag, required);
        return s == null ? def : s;
    }

    /** Reads a nested struct as a new instance of the prototype's class. */
    public JceStruct read(JceStruct prototype, int tag, boolean required) {
        Head h = take(tag, required);
        if (h == null) {
            return null;
        }
        if (h.type != JceStruct.STRUCT_BEGIN) {
            throw new JceDecodeException("type mismatch " + h.type);
        }
        int len = valueLength(JceStruct.STRUCT_BEGIN, pos);
        JceStruct s = prototype.newInit();
        s.readFrom(new JceInputStream(buf, pos, pos + len));
        pos += len;
        return s;
    }
}
