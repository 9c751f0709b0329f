package com.meituan.passport.pojo;

import java.io.Serializable;

/**
 * The signed-in account as the account server answers it. It is stored by UserCenter and kept
 * across restarts; token is what later requests carry to prove the login.
 */
public class User implements Serializable {
    public long id;
    public String username;
    public String mobile;
    public String token;
    /** 1 when the account has a password, 0 when it logs in by SMS code only. */
    public int hasPassword;
    public int passwordLevel;
    public int safetyLevel;
    /**
     * Whether the account must be merged with an older one of the same person: 1 merges here, 2
     * on the page at unionJumpUrl; 0 when there is nothing to merge.
     */
    public int needVerifyUnion;
    public String unionJumpUrl;
}
