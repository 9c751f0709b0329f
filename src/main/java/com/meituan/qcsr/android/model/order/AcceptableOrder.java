/*
 * Order offer a driver may accept, passed between Android components as a Parcelable. Callers
 * stamp it with setEnqueueTime when it is queued, and the two timeout checks then measure elapsed
 * wall-clock time from that stamp. isInvalid rejects offers with missing text or zero coordinates.
 * Equality uses only orderId and dispatchId, so copies that differ in other fields still compare
 * equal. Most methods first check changeQuickRedirect with PatchProxy and, when a replacement is
 * supported, return its result instead of running the local body.
 */
package com.meituan.qcsr.android.model.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.qcsr.android.session.UserSession;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public class AcceptableOrder implements Parcelable{

    /**
     * Fallback lifetimes in seconds, used by getOrderValidTime when timeOut is not positive: 6 for
     * assign orders, 18 for all others.
     */
    private static final int NOTIFICATION_TIMEOUT_SHORT = 6;
    private static final int NOTIFICATION_TIMEOUT_LONG = 18;

    public String orderId;

    public String dispatchId;

    public int distance;

    public String departure;//出发地

    public String destination;//目的地

    public String reward;//预估奖励

    public String incomeTime;//预估服务时长

    public String passengerTip;//口播文案

    public double srcxLongitude;//经度

    public double srcyLatitude;//纬度

    public double destxLongitude;//目标经度

    public double destyLatitude;//目标纬度

    public String dispatchType;

    public String userMobile;

    /**
     * Used as milliseconds by getOrderValidTime and isNotificationTimeOut; zero or a negative
     * value selects the fallback.
     */
    public long timeOut;

    /**
     * Wall-clock millis set by setEnqueueTime. Until then it stays 0, so the gap to now is huge
     * and both timeout checks report true. It is parcelled, so the stamp survives transfer.
     */
    private long enqueueTime;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Required Parcelable factory: createFromParcel delegates to the protected constructor, and
     * newArray allocates an empty array of the requested length.
     */
    public static final Creator<AcceptableOrder> CREATOR = new Creator<AcceptableOrder>() {
        @Override
        public AcceptableOrder createFromParcel(Parcel in) {
            return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 7177) ? (AcceptableOrder)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 7177) : new AcceptableOrder(in);
        }

        @Override
        public AcceptableOrder[] newArray(int size) {
            return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7178) ? (AcceptableOrder[])PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7178) : new AcceptableOrder[size];
        }
    };

    public AcceptableOrder() {
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them, including enqueueTime before
     * timeOut; changing one side without the other misaligns every later value.
     */
    protected AcceptableOrder(Parcel in) {
        orderId = in.readString();
        dispatchId = in.readString();
        distance = in.readInt();
        departure = in.readString();
        destination = in.readString();
        reward = in.readString();
        incomeTime = in.readString();
        passengerTip = in.readString();
        srcxLongitude = in.readDouble();
        srcyLatitude = in.readDouble();
        destxLongitude = in.readDouble();
        destyLatitude = in.readDouble();
        dispatchType = in.readString();
        userMobile = in.readString();
        enqueueTime = in.readLong();
        timeOut = in.readLong();
    }

    /**
     * Returns timeOut as-is when it is positive; otherwise converts the fallback seconds to
     * millis. For example, timeOut 0 gives 6000 on an ASSIGN order and 18000 on a GRAB order.
     */
    public long getOrderValidTime() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7165)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7165);
        }
        if (timeOut <= 0) {
            return TimeUnit.SECONDS.toMillis(isAssignOrder() ? NOTIFICATION_TIMEOUT_SHORT : NOTIFICATION_TIMEOUT_LONG);
        }
        return timeOut;
    }

    /**
     * True only when dispatchType is exactly "ASSIGN": the comparison is case-sensitive, and null
     * gives false.
     */
    public boolean isAssignOrder(){
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7160) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7160) : DispatchType.isAssignOrder(dispatchType);
    }

    /**
     * Marks the offer unusable when orderId, dispatchId, departure or destination is null or
     * empty, when distance is negative, or when any coordinate is within 1e-9 of zero, so a
     * coordinate left at 0.0 counts as missing.
     */
    public boolean isInvalid(){
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7162) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7162) : (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(dispatchId)
                || TextUtils.isEmpty(departure) || TextUtils.isEmpty(destination)
                || distance < 0 || Math.abs(srcxLongitude) < 1e-9 || Math.abs(srcyLatitude) < 1e-9
                || Math.abs(destxLongitude) < 1e-9 || Math.abs(destyLatitude) < 1e-9);
    }

    /**
     * Compares the session's dispatch type string with this order's as an exact, case-sensitive
     * match; two nulls count as a match.
     */
    public boolean isMatchDispatchType(){
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7163) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7163) : DispatchType.isMatchDispatchType(UserSession.getInstance().getDispatchType(), dispatchType);
    }

    /**
     * Must run when the order is queued; before that, neither timeout check gives a meaningful
     * result.
     */
    public void setEnqueueTime(){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7164)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7164);
            return;
        }
        enqueueTime = System.currentTimeMillis();
    }

    /**
     * 订单推送过期
     */
    public boolean isNotificationTimeOut(){
        // The offer expires once more than getOrderValidTime millis have passed since enqueueTime;
        // for example, an assign order enqueued at t=1000 with timeOut 0 is expired from t=7001.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7166) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7166) : System.currentTimeMillis() - enqueueTime > getOrderValidTime();
    }

    /**
     * 订单累积超时
     */
    public boolean isAccumulateOrderTimeOut(){
        // Fixed three-minute limit (180000 ms) from enqueueTime, independent of timeOut and of the
        // dispatch type.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7167) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7167) : System.currentTimeMillis() - enqueueTime > TimeUnit.MINUTES.toMillis(3);
    }

    /**
     * Equality ignores every field except orderId and dispatchId; TextUtils.equals lets null match
     * null.
     */
    @Override
    public boolean equals(Object o) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 7168) ? (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 7168) : o instanceof AcceptableOrder && TextUtils.equals(orderId, ((AcceptableOrder) o).orderId)
                && TextUtils.equals(dispatchId, ((AcceptableOrder) o).dispatchId);
    }

    /**
     * Consistent with equals: 31 * hash(orderId) + hash(dispatchId), using 0 for a null id.
     */
    @Override
    public int hashCode() {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7169) ? (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7169) : (orderId == null ? 0 : orderId.hashCode()) * 31 + (dispatchId == null ? 0 : dispatchId.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7161)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7161);
            return;
        }
        dest.writeString(orderId);
        dest.writeString(dispatchId);
        dest.writeInt(distance);
        dest.writeString(departure);
        dest.writeString(destination);
        dest.writeString(reward);
        dest.writeString(incomeTime);
        dest.writeString(passengerTip);
        dest.writeDouble(srcxLongitude);
        dest.writeDouble(srcyLatitude);
        dest.writeDouble(destxLongitude);
        dest.writeDouble(destyLatitude);
        dest.writeString(dispatchType);
        dest.writeString(userMobile);
        dest.writeLong(enqueueTime);
        dest.writeLong(timeOut);
    }
}
