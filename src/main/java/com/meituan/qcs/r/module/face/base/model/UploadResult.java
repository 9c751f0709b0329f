package com.meituan.qcs.r.module.face.base.model;

import java.io.Serializable;

/**
 * The verification server's answer to an uploaded face-check file.
 */
public class UploadResult implements Serializable {

    /** 0 when the server accepted the face. */
    public int code;

    public String message;

    public boolean isPassed() {
        return code == 0;
    }
}
