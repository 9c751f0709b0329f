package com.meituan.passport.pojo;

import java.io.Serializable;

/**
 * Whether the account is bound to one third-party login, and the user's nickname there.
 */
public class BindStatus implements Serializable {
    /** 1 when bound. */
    public int isBinded;
    public String nickName;

    public boolean isBinded() {
        return isBinded == 1;
    }
}
