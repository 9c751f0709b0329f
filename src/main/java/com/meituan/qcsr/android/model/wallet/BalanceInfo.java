/*
 * Gson model of a wallet balance response, where balance stays as text and bindCardStatus holds a
 * BankCardStatus code.
 */
package com.meituan.qcsr.android.model.wallet;

import com.google.gson.annotations.SerializedName;

public class BalanceInfo {
    @SerializedName("balance")
    public String balance;

    /**
     * This field is compared against the BankCardStatus constants. A response without it leaves
     * the int at 0, which reads as UNBOUND.
     */
    @SerializedName("bindCardStatus")
    public int bindCardStatus;

    public static class BankCardStatus {
        //未绑卡
        public static final int UNBOUND = 0;

        //已提交
        public static final int SUBMITTED = 1;

        //认证中
        public static final int UNDER_VERIFY = 2;

        //认证通过（已绑卡）
        public static final int VERIFY_PASSED = 3;

        //认证失败
        public static final int VERIFY_FAILED = 4;
    }
}
