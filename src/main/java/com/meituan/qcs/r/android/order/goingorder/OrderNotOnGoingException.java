/*
 * Unchecked exception whose message is "order not on going:" followed by the id, e.g. "order not
 * on going:123" for the id "123".
 */
package com.meituan.qcs.r.android.order.goingorder;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 当前订单不是进行中的订单时抛出的异常。
 */
public class OrderNotOnGoingException extends RuntimeException {
  public static ChangeQuickRedirect changeQuickRedirect;

  public OrderNotOnGoingException(String orderId) {
    super("order not on going:" + orderId);
  }
}
