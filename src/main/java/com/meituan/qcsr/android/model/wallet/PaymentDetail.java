/*
 * A single payout record whose numeric state, contentCode, can be turned into a display label by
 * PaymentDetailStatus.codeToContent.
 */
package com.meituan.qcsr.android.model.wallet;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class PaymentDetail {
    @SerializedName("time")
    public String time;

    @SerializedName("value")
    public String value;

    /**
     * This is the numeric payout state; PaymentDetailStatus gives codes 1 to 3 their own labels.
     */
    @SerializedName("contentCode")
    public int contentCode;

    public static class PaymentDetailStatus {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final int UNPAY = 1;
        public static final int PROGRESS = 2;
        public static final int SUCCESS = 3;
        public static final int FAILED = 4;

        /**
         * Maps a payout code to its label with a switch. Only UNPAY, PROGRESS and SUCCESS have
         * their own cases. FAILED and every other value, such as 0 or 99, fall to the default and
         * get the failed label. The empty initial value is never returned.
         */
        public static String codeToContent(int code) {
            String content = "";
            switch (code) {
                case PaymentDetail.PaymentDetailStatus.UNPAY:
                    content = "未打款";
                    break;
                case PaymentDetail.PaymentDetailStatus.PROGRESS:
                    content = "打款中";
                    break;
                case PaymentDetail.PaymentDetailStatus.SUCCESS:
                    content = "打款成功";
                    break;
                default:
                    content = "打款失败";
                    break;

            }

            return content;
        }
    }
}
