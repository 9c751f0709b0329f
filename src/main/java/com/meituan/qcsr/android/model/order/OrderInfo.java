/*
 * Serializable order snapshot linking payment, travel, passenger, pricing and review data through
 * plain getters and setters. orderStatus is stored as a raw int and decoded through the nested
 * OrderStatus enum. That enum maps each listed server code to a named state and falls back to
 * UNKNOWN for any other code.
 */
package com.meituan.qcsr.android.model.order;

import com.meituan.qcsr.android.model.evaluation.EvaluationInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 订单信息
 *
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderId;//订单号

    public PayInfo payInfo;//支付信息

    public TravelInfo travelInfo;//行驶信息

    public String passengerPhone;//乘客电话

    public String passengerPortrait;//乘客头像

    /**
     * Raw server code; decode it with OrderStatus.valueOf(int), not by ordinal, because the codes
     * jump from 8 to 20 and 30.
     */
    public int orderStatus;

    public List<PriceShow> priceShowList;

    public String arriveDepDeadline;

    public int responsibility;

    /**
     * Typed as EvaluationInfo, so it carries content, rating and tagList.
     */
    public EvaluationInfo reviewInfo;

    /**
     * Kept as a string, unlike the int rating inside reviewInfo.
     */
    public String customerStar;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public TravelInfo getTravelInfo() {
        return travelInfo;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void setTravelInfo(TravelInfo travelInfo) {
        this.travelInfo = travelInfo;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public String getPassengerPortrait() {
        return passengerPortrait;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public void setPassengerPortrait(String passengerPortrait) {
        this.passengerPortrait = passengerPortrait;
    }

    /**
     * 订单状态
     */
    public enum OrderStatus {
        /**
         * Codes run 1 to 8 for the normal trip sequence, 20 to 23 for cancellations and dispatch
         * timeout, and 30 for dispatch failure; 0 is UNKNOWN.
         */
        UNKNOWN(0),
        SUBMIT(1),//已提交
        PUSH(2),//已推送
        CONFIRM(3),//已确认
        ARRIVE(4),//已到达
        DRIVING(5),//行驶中
        DELIVERED(6),//已送达
        NOT_PAYED(7),//未支付
        FINISH(8),//已完成
        USER_CANCEL(20),//用户已取消
        DRIVER_CANCEL(21),//司机已取消
        DISPATCH_TIME_OUT(22),//派单超时
        CUSTOMER_SERVICE_CANCEL(23),//客服取消
        DISPATCH_FAIL(30);//派单失败

        /**
         * Server code for the state; it differs from ordinal() for every constant from USER_CANCEL
         * onward (USER_CANCEL has ordinal 9 but value 20).
         */
        private final int value;
        /**
         * Not consulted by any method of this enum.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        OrderStatus(int v) {
            value = v;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the built-in valueOf(String) with an int lookup. Unlisted codes such as 9 or
         * -1 return UNKNOWN instead of throwing, while 22 returns DISPATCH_TIME_OUT.
         */
        public static OrderStatus valueOf(int value) {
            OrderStatus orderStatus;
            switch (value) {
                case 1:
                    orderStatus = SUBMIT;
                    break;
                case 2:
                    orderStatus = PUSH;
                    break;
                case 3:
                    orderStatus = CONFIRM;
                    break;
                case 4:
                    orderStatus = ARRIVE;
                    break;
                case 5:
                    orderStatus = DRIVING;
                    break;
                case 6:
                    orderStatus = DELIVERED;
                    break;
                case 7:
                    orderStatus = NOT_PAYED;
                    break;
                case 8:
                    orderStatus = FINISH;
                    break;
                case 20:
                    orderStatus = USER_CANCEL;
                    break;
                case 21:
                    orderStatus = DRIVER_CANCEL;
                    break;
                case 22:
                    orderStatus = DISPATCH_TIME_OUT;
                    break;
                case 23:
                    orderStatus = CUSTOMER_SERVICE_CANCEL;
                    break;
                case 30:
                    orderStatus = DISPATCH_FAIL;
                    break;
                default:
                    orderStatus = UNKNOWN;
                    break;
            }
            return orderStatus;
        }
    }
}
