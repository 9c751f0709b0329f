package com.sankuai.xm.im.proto;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * Protocol message types of the IM link.
 */
public final class ProtoTypes {
    public static final int LOGIN = 1;
    public static final int SEND = 2;
    public static final int PUSH = 3;
    public static final int UPLOAD = 4;
    public static final int DOWNLOAD = 5;

    /** the types the IM part of the link handles */
    public static final HashSet<Integer> IM_TYPES = new HashSet<>(Arrays.asList(SEND, PUSH, UPLOAD, DOWNLOAD));

    private ProtoTypes() {
    }
}
