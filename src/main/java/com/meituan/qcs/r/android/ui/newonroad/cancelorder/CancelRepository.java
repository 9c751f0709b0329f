package com.meituan.qcs.r.android.ui.newonroad.cancelorder;

import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelModel;

/**
 * 取消订单的数据来源：与在途页的 {@link CancelModel} 相同（取消原因与责任、提交取消）。
 */
public class CancelRepository extends CancelModel {
}
