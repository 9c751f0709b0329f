package com.meituan.qcs.r.android.model.rider;

/**
 * 用户帐号状态, from registrationStatus (0 normal, 1 left the audit), riderAuditStatus (0 not
 * opened, 1 auditing, 2 rejected, 3 account info to complete) and forbiddenStatus (0 normal,
 * 1 banned).
 */
public enum AccountStatus {
    UNKNOWN,//未知状态
    NORMAL,//正常状态
    UNREGISTER,//退出审核
    AUDITING,//审核中
    REJECT,//审核不通过
    FORBIDDEN,//封号
    COMPLETE_DIVIDER_INFO;//待完善账户信息

    /**
     * The checks run in this order and the first match wins.
     */
    public static AccountStatus valueOf(int registrationStatus, int riderAuditStatus, int forbiddenStatus) {
        if (registrationStatus == 0 && riderAuditStatus == 0 && forbiddenStatus == 0) {
            return NORMAL;
        } else if (registrationStatus == 1) {
            return UNREGISTER;
        } else if (registrationStatus == 0 && riderAuditStatus == 1) {
            return AUDITING;
        } else if (registrationStatus == 0 && riderAuditStatus == 2) {
            return REJECT;
        } else if (registrationStatus == 0 && riderAuditStatus == 3) {
            return COMPLETE_DIVIDER_INFO;
        } else if (forbiddenStatus == 1) {
            return FORBIDDEN;
        }
        return UNKNOWN;
    }
}
