/*
 * Stand-in for the share library's share-target interface: the channels a share can go to.
 */
package com.sankuai.android.share.interfaces;

public interface IShareBase {
    enum ShareType {
        SINA_WEIBO,
        QZONE,
        TENCENT_WEIBO,
        RENREN,
        SMS,
        EMAIL,
        WEIXIN_FRIEDN,
        WEIXIN_CIRCLE,
        QQ,
        MORE_SHARE
    }
}
