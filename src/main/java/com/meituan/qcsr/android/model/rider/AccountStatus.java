/*
 * Folds three numeric account flags into one state. valueOf tests its rules in a fixed order and
 * returns the first match. So registrationStatus 1 wins over everything, and an audit state wins
 * over forbiddenStatus: (0,1,1) gives AUDITING, (0,0,1) gives FORBIDDEN, and (0,4,0) or (2,0,0)
 * gives UNKNOWN.
 */
package com.meituan.qcsr.android.model.rider;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description:用户帐号状态信息,整合了三种标识帐号或司机信息的字段:
 * {@code registrationStatus,riderAuditStatus,forbiddenStatus}
 *
 * 1.{@code registrationStatus}表示审核开关: 0正常推出审核，1仅从用户列表删除审核
 * 2.{@code riderAuditStatus}表示审核状态: 0未开通，1审核中，2拒绝，3待完成账户信息。
 * 3.{@code forbiddenStatus}表示封停状态: 0正常 ，1封停中
 */
public enum AccountStatus {
    UNKNOWN,//未知状态
    NORMAL,//正常状态
    UNREGISTER,//"退出审核"
    AUDITING,//审核中
    REJECT,//审核不通过
    FORBIDDEN,//封号
    COMPLETE_DIVIDER_INFO;//待完善账户信息

    public static ChangeQuickRedirect changeQuickRedirect;

    public static AccountStatus valueOf(int registrationStatus,int riderAuditStatus,int forbiddenStatus){
        if(registrationStatus==0&&riderAuditStatus==0&&forbiddenStatus==0){
            return NORMAL;
        } else if(registrationStatus==1){
            return UNREGISTER;
        } else if(registrationStatus==0&&riderAuditStatus==1){
            return AUDITING;
        } else if(registrationStatus==0&&riderAuditStatus==2){
            return REJECT;
        }else if(registrationStatus==0&&riderAuditStatus==3){
            return COMPLETE_DIVIDER_INFO;
        }else if(forbiddenStatus==1){
            return FORBIDDEN;
        }else{
            return UNKNOWN;
        }
    }
}
