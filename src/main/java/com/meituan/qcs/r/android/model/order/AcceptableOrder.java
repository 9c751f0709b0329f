package com.meituan.qcs.r.android.model.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.time.TimeSync;
import com.meituan.qcs.r.android.session.DriverSession;

import java.util.concurrent.TimeUnit;

/**
 * Incoming order offer, filled by Gson and passed between Android components as a Parcelable.
 * Validation depends on dispatch type: assigned orders need only an order id, while others need
 * ids, addresses, non-negative distances and non-zero coordinates. Expiry is measured from the
 * moment setEnqueueTime stamps the TimeSync clock, so that call has to come before either timeout
 * check. Identity is the pair of order id and dispatch id.
 */
public class AcceptableOrder implements Parcelable {

    /**
     * 指派单默认有效时间，单位秒
     */
    private static final int NOTIFICATION_TIMEOUT_SHORT = 6;
    /**
     * 抢单默认有效时间，单位秒
     */
    private static final int NOTIFICATION_TIMEOUT_LONG = 18;

    /**
     * 用于判断通知是否超时的任务创建时间
     *
     * @see #isNotificationTimeOut()
     */
    private long enqueueTime;

    @SerializedName("orderId")
    public String orderId;
    @SerializedName("dispatchId")
    public String dispatchId;
    @SerializedName("distance")
    public int distance;
    @SerializedName("orderDistance")
    public int orderDistance;
    @SerializedName("departure")
    public String departure;
    @SerializedName("destination")
    public String destination;
    @SerializedName("reward")
    public String reward;
    @SerializedName("incomeTime")
    public String incomeTime;
    @SerializedName("passengerTip")
    public String passengerTip;
    @SerializedName("userMobile")
    public String userMobile;
    @SerializedName("srcxLongitude")
    public double srcxLongitude;
    @SerializedName("srcyLatitude")
    public double srcyLatitude;
    @SerializedName("destxLongitude")
    public double destxLongitude;
    @SerializedName("destyLatitude")
    public double destyLatitude;

    /**
     * 派单方式
     *
     * @see DispatchType
     */
    @SerializedName("dispatchType")
    public String dispatchType;

    /**
     * 订单有效时间,单位毫秒
     */
    @SerializedName(("timeOut"))
    public long timeOut;

    @SerializedName("dispatchSetting")
    public DispatchSetting dispatchSetting;

    /**
     * @return 是否是指派单
     */
    public boolean isAssignOrder() {
        // Classification of the string, including null, is left to DispatchType.
        return DispatchType.isAssignOrder(dispatchType);
    }

    /**
     * 校验订单信息合法性
     *
     * @return 如果校验通过返回true, 否则返回false
     */

    public boolean isValid() {
        // Assigned orders get the lighter check; every other type gets the full one.
        return isAssignOrder() ? validAssignOrder() : validGrabOrder();
    }

    /**
     * 指派单校验
     *
     * @return true if order is valid.
     */
    private boolean validAssignOrder() {
        return !TextUtils.isEmpty(orderId);
    }

    /**
     * 抢单校验信息是否完整
     */
    private boolean validGrabOrder() {
        // TextUtils.isEmpty treats null and "" alike. A coordinate counts as missing when it is
        // within 1e-9 of zero, so an exact 0.0 fails, which is Java's default for a field absent
        // from the JSON. Zero distances pass.
        return !TextUtils.isEmpty(orderId)
                && !TextUtils.isEmpty(dispatchId)
                && !TextUtils.isEmpty(departure)
                && !TextUtils.isEmpty(destination)
                && distance >= 0 && orderDistance >= 0
                && !(Math.abs(srcxLongitude) < 1e-9)
                && !(Math.abs(srcyLatitude) < 1e-9)
                && !(Math.abs(destxLongitude) < 1e-9)
                && !(Math.abs(destyLatitude) < 1e-9);

    }

    /**
     * 判断当前收到的单子是否与配置的派单方式一致
     *
     * @see DriverSession#getDispatchType()
     */
    public boolean isMatchDispatchType() {
        // The result depends on the DriverSession setting at call time, not on anything stored in
        // this order.
        return DispatchType.isMatchDispatchType(DriverSession.getInstance().getDispatchType(), dispatchType);
    }

    /**
     * 设置进入队列的时间，用于后面判断订单是否已经失效
     */
    public void setEnqueueTime() {
        // Must run before the timeout checks. Until then enqueueTime is 0, so both checks measure
        // from time zero and return true once the clock passes the limit.
        this.enqueueTime = TimeSync.currentTimeMillis();
    }

    /**
     * 获取订单有效时间，如果订单没有配置，则返回默认有效时间
     *
     * @return 订单有效时间，单位毫秒
     */
    public long getOrderValidTime() {
        // A positive server value is already in milliseconds and takes precedence; 0 or a negative
        // value falls back to the defaults.
        if (timeOut > 0) {
            return this.timeOut;
        }

        long defaultTimeout = isAssignOrder() ? NOTIFICATION_TIMEOUT_SHORT : NOTIFICATION_TIMEOUT_LONG;
        // Example: an assigned order with timeOut 0 gives SECONDS.toMillis(6) = 6000.
        return TimeUnit.SECONDS.toMillis(defaultTimeout);
    }

    /**
     * 消息是否超时
     *
     * @return true if order notification timeout，false otherwise.
     */
    public boolean isNotificationTimeOut() {
        // The comparison is strictly greater. An order enqueued at T with a 6000 ms limit is still
        // live at T+6000 and times out at T+6001.
        return TimeSync.currentTimeMillis() - enqueueTime > getOrderValidTime();
    }

    /**
     * 判断通知是否超过了累积时间
     *
     * @return true if order notification expired，false otherwise.
     */
    public boolean isAccumulateOrderTimeOut() {
        // A fixed 3-minute window of 180000 ms, regardless of timeOut or dispatch type.
        return TimeSync.currentTimeMillis() - enqueueTime > TimeUnit.MINUTES.toMillis(3);
    }

    @Override
    public boolean equals(Object object) {
        // Two offers are equal when both orderId and dispatchId match. TextUtils.equals treats two
        // nulls as equal, so hash-based collections count a repeated pair once.
        if (object instanceof AcceptableOrder) {
            return TextUtils.equals(orderId, ((AcceptableOrder) object).orderId)
                    && TextUtils.equals(dispatchId, ((AcceptableOrder) object).dispatchId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, with null as 0, so equal offers get equal hashes.
        int result = orderId == null ? 0 : orderId.hashCode();
        result = 31 * result + (dispatchId == null ? 0 : dispatchId.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fields back in this exact order, so adding or moving a
        // field means changing both at the same position.
        dest.writeLong(this.enqueueTime);
        dest.writeString(this.orderId);
        dest.writeString(this.dispatchId);
        dest.writeInt(this.distance);
        dest.writeInt(this.orderDistance);
        dest.writeString(this.departure);
        dest.writeString(this.destination);
        dest.writeString(this.reward);
        dest.writeString(this.incomeTime);
        dest.writeString(this.passengerTip);
        dest.writeString(this.userMobile);
        dest.writeDouble(this.srcxLongitude);
        dest.writeDouble(this.srcyLatitude);
        dest.writeDouble(this.destxLongitude);
        dest.writeDouble(this.destyLatitude);
        dest.writeString(this.dispatchType);
        dest.writeLong(this.timeOut);
        // Written last, so it is read last, with DispatchSetting's class loader.
        dest.writeParcelable(this.dispatchSetting, flags);
    }

    public AcceptableOrder() {
    }

    public AcceptableOrder(Parcel in) {
        // Reads each field in exactly the order writeToParcel wrote it; a mismatch shifts every
        // later value.
        this.enqueueTime = in.readLong();
        this.orderId = in.readString();
        this.dispatchId = in.readString();
        this.distance = in.readInt();
        this.orderDistance = in.readInt();
        this.departure = in.readString();
        this.destination = in.readString();
        this.reward = in.readString();
        this.incomeTime = in.readString();
        this.passengerTip = in.readString();
        this.userMobile = in.readString();
        this.srcxLongitude = in.readDouble();
        this.srcyLatitude = in.readDouble();
        this.destxLongitude = in.readDouble();
        this.destyLatitude = in.readDouble();
        this.dispatchType = in.readString();
        this.timeOut = in.readLong();
        this.dispatchSetting = in.readParcelable(DispatchSetting.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild orders, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<AcceptableOrder> CREATOR = new Parcelable.Creator<AcceptableOrder>() {
        @Override
        public final AcceptableOrder createFromParcel(Parcel source) {
            return new AcceptableOrder(source);
        }

        @Override
        public final AcceptableOrder[] newArray(int size) {
            return new AcceptableOrder[size];
        }
    };
}
