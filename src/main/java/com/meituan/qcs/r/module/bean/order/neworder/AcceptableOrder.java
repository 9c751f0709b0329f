/*
 * Carries one dispatched order's data (ids, pickup and drop-off points, fare and reward texts,
 * timing, product and display fields), filled by Gson from the JSON keys given in @SerializedName
 * and passed between Android components as a Parcelable. Identity rests only on orderId and
 * dispatchId, so equals and hashCode ignore every other field. writeToParcel and the Parcel
 * constructor must visit the fields in the same order and with the same types, and CREATOR
 * rebuilds instances through that constructor. Most methods first ask PatchProxy whether a
 * redirect applies through changeQuickRedirect and, if so, use the dispatched result instead of
 * their own body.
 */
package com.meituan.qcs.r.module.bean.order.neworder;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.android.push.annotation.PushRegister;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * The PushRegister annotation ties this class to the two push data types NewOrder and
 * NewContinuousOrder.
 */
@PushRegister(dataType = {"NewOrder", "NewContinuousOrder"})
public class AcceptableOrder implements Parcelable {
  // Static and shared by all instances; every PatchProxy.isSupport check in this class is handed
  // this field.
  public static ChangeQuickRedirect changeQuickRedirect;
    private static final int maxBatchSize = 6;
    private static final int maxPendingOrders = 2 * maxBatchSize + 6;

  @SerializedName("reward")
  public String reward;

  @SerializedName("incomeTime")
  public String incomeTime;

  @SerializedName("distance")
  public int distance;

  @SerializedName("orderDistance")
  public int orderDistance;

  @SerializedName("destination")
  public String destination;

  @SerializedName("departurePoiId")
  public String departurePoiId;

  @SerializedName("departure")
  public String departure;

  @SerializedName("userMobile")
  public String userMobile;

  @SerializedName("passengerTip")
  public String passengerTip;

  // The JSON keys destxLongitude and destyLatitude differ from the field names, so Gson matches on
  // the annotation string: renaming the Java field keeps parsing working, but changing the string
  // does not.
  @SerializedName("destxLongitude")
  public double destLongitude;

  @SerializedName("destyLatitude")
  public double destLatitude;

  @SerializedName("dispatchType")
  public String dispatchType;

  @SerializedName("srcxLongitude")
  public double srcLongitude;

  @SerializedName("srcyLatitude")
  public double srcLatitude;

  // Kept as a long here, while OrderDispatchSetting has its own timeOut as an int; the two are
  // separate values parceled separately.
  @SerializedName("timeOut")
  public long timeOut;

  @SerializedName("orderDispatchSetting")
  public OrderDispatchSetting orderDispatchSetting;

  @SerializedName("dispatchFee")
  public String dispatchFee;

  @SerializedName("expectReward")
  public String expectReward;

  @SerializedName("rewardContent")
  public String rewardContent;

  @SerializedName("rewardLabel")
  public List<String> rewardLabel;

  @SerializedName("productServiceName")
  public String productServiceName;

  @SerializedName("productServiceId")
  public String productServiceId;

  @SerializedName("carLevelId")
  public String carLevelId;

  @SerializedName("carLevelName")
  public String carLevelName;

  // With no @SerializedName, Gson maps this field from a JSON key of the same name; it is still
  // parceled like the others.
  public String extraInfo;

  @SerializedName("startTime")
  public String startTime;

  @SerializedName("productLineId")
  public String productLineId;

  @SerializedName("productLineName")
  public String productLineName;

  @SerializedName("productServiceType")
  public int productServiceType;

  @SerializedName("reservationTime")
  public long reservationTime;

  @SerializedName("dispatchId")
  public String dispatchId;

  @SerializedName("orderCategory")
  public String orderCategory;

  @SerializedName("orderId")
  public String orderId;

  @SerializedName("driverLocationList")
  public List<LBSOrderLocation> driverLocationList;

  @SerializedName("driverNavProvider")
  public int driverNavProvider;

  @SerializedName("premiumTag")
  public String premiumTag;

  @SerializedName("fixedPrice")
  public String fixedPrice;

  @SerializedName("fixedPriceTag")
  public String fixedPriceTag;

  @SerializedName("offerTypeDesc")
  public String offerTypeDesc;

  @SerializedName("noDestinationService")
  public boolean noDestinationService;

  @SerializedName("productId")
  public String productId;

  @SerializedName("pinOrder")
  public boolean pinOrder;

  @SerializedName("cardTitle")
  public String cardTitle;

  @SerializedName("submitTimeStamp")
  public String submitTimeStamp;

  @SerializedName("incompleteDispatch")
  public String incompleteDispatch;
  // Private and without an accessor in this class; it is the first value in the parcel, so it is
  // written and read before orderId.
  private long orderTimestamp;

  @SerializedName("dailyRemainRejectedTimes")
  public String dailyRemainRejectedTimes;

  /** 播报前缀, spoken before the distances when the order is announced. */
  @SerializedName("voicePrefix")
  public String voicePrefix;

  /** 指派播报附加语, spoken after the assignment phrase. */
  @SerializedName("voiceExtra")
  public String voiceExtra;

  /** 导航场景 (see SceneTypes) */
  @SerializedName("sceneType")
  public String sceneType;

  /** 预计接驾时长(s) */
  @SerializedName("duration")
  public int duration;

  /** 订单来源, handed to the trip page. */
  @SerializedName("orderSource")
  public String orderSource;

  @Override
  public boolean equals(Object obj) {
      // When PatchProxy reports a redirect for this method, the dispatched Boolean is returned and
      // the id comparison below is skipped.
      if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "046ad7f80cfe93307e3849f01cc413e6", 4611686018427387904L)) {
          return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "046ad7f80cfe93307e3849f01cc413e6")).booleanValue();
      }
    // Two orders are equal when both orderId and dispatchId match
    if (obj instanceof AcceptableOrder) {
      // TextUtils.equals treats two nulls as equal, so two orders whose ids are both null compare
      // equal, and an order with the same ids but a different reward or route still counts as the
      // same order.
      return TextUtils.equals(orderId, ((AcceptableOrder) obj).orderId)
          && TextUtils.equals(dispatchId, ((AcceptableOrder) obj).dispatchId);
    }
    return false;
  }

  @Override
  public int hashCode() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "570181ea598e5b4310d2624574ba1521", 4611686018427387904L)) {
          return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "570181ea598e5b4310d2624574ba1521")).intValue();
      }
    // Matches equals by hashing only the two ids, with null taken as 0; for orderId "a" (hash 97)
    // and dispatchId "b" (hash 98) the result is 97 * 31 + 98 = 3105, and two null ids give 0.
    return (orderId == null ? 0 : orderId.hashCode()) * 31 + (dispatchId == null ? 0 : dispatchId.hashCode());
  }

  // Parcel rebuilds instances through this creator; createFromParcel and newArray forward to the
  // helper methods below.
  public static final Parcelable.Creator<AcceptableOrder> CREATOR = new Creator<AcceptableOrder>() {

      public static ChangeQuickRedirect changeQuickRedirect;

      public AcceptableOrder createOrder(Parcel source) {
          // Either returns the PatchProxy-dispatched instance or builds a new one through the
          // Parcel constructor, which reads fields in writeToParcel's order.
          return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "3f8d287d0eee0fd295347b3bab96a3d5", 4611686018427387904L) ? (AcceptableOrder) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "3f8d287d0eee0fd295347b3bab96a3d5") : new AcceptableOrder(source);
      }

      public AcceptableOrder[] createOrderArray(int size) {
      // The returned array holds size null slots and has no PatchProxy check.
      return new AcceptableOrder[size];
    }

        @Override
        public AcceptableOrder createFromParcel(Parcel parcel) {
            return createOrder(parcel);
        }

        @Override
        public AcceptableOrder[] newArray(int i) {
            return createOrderArray(i);
        }
    };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
      if (PatchProxy.isSupport(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "e6e9d226d6f6fde7ef095fdf947dfc52", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "e6e9d226d6f6fde7ef095fdf947dfc52");
          return;
      }
    // Parcel values carry no names, so this sequence is the format: the Parcel constructor reads
    // the same types in the same order, and moving, adding or removing a write without the
    // matching read shifts every later field.
    dest.writeLong(orderTimestamp);
    dest.writeString(orderId);
    dest.writeString(dispatchId);
    dest.writeInt(distance);
    dest.writeInt(orderDistance);

    dest.writeString(departure);
    dest.writeString(destination);
    dest.writeString(reward);
    dest.writeString(incomeTime);
    dest.writeString(passengerTip);
    dest.writeString(userMobile);
    dest.writeDouble(srcLongitude);
    dest.writeDouble(srcLatitude);
    dest.writeString(departurePoiId);
    dest.writeDouble(destLongitude);
    dest.writeDouble(destLatitude);
    dest.writeString(dispatchType);
    dest.writeLong(timeOut);
    // Parcel writes a marker for a null setting, so readParcelable in the constructor gives null
    // back; flags are passed on unchanged.
    dest.writeParcelable(orderDispatchSetting, flags);
    dest.writeString(dispatchFee);
    dest.writeString(expectReward);
    dest.writeString(rewardContent);
    // A null rewardLabel is written as a null list, and createStringArrayList in the constructor
    // gives null back rather than an empty list.
    dest.writeStringList(rewardLabel);
    // productServiceId is written before productServiceName, the reverse of their declaration
    // order; the constructor reads them in this same reversed order.
    dest.writeString(productServiceId);
    dest.writeString(productServiceName);
    dest.writeString(startTime);
    dest.writeString(carLevelId);
    dest.writeString(carLevelName);
    dest.writeString(extraInfo);
    dest.writeString(productLineId);
    dest.writeString(productLineName);
    dest.writeInt(productServiceType);
    dest.writeLong(reservationTime);
    dest.writeString(orderCategory);
    // Each LBSOrderLocation is written by its own writeToParcel and rebuilt in the constructor
    // through LBSOrderLocation.CREATOR.
    dest.writeTypedList(driverLocationList);
    dest.writeInt(driverNavProvider);

    dest.writeString(premiumTag);
    dest.writeString(fixedPrice);
    dest.writeString(fixedPriceTag);
    dest.writeString(offerTypeDesc);
      // Booleans travel as ints, 1 for true and 0 for false; the constructor turns any non-zero
      // value back into true.
      dest.writeInt(noDestinationService ? 1 : 0);
    dest.writeString(productId);
    dest.writeInt(pinOrder ? 1 : 0);
    dest.writeString(cardTitle);
    dest.writeString(submitTimeStamp);
    dest.writeString(incompleteDispatch);
      dest.writeString(dailyRemainRejectedTimes);
      dest.writeString(voicePrefix);
      dest.writeString(voiceExtra);
      dest.writeString(sceneType);
      dest.writeInt(duration);
      dest.writeString(orderSource);
  }

  // No-argument constructor for Gson and for plain callers; every field starts at its Java default
  // until set.
  public AcceptableOrder() {}

  public AcceptableOrder(Parcel in) {
      // If PatchProxy takes over, the constructor returns at once and every field keeps its Java
      // default.
      if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "cb17fb84acfb1b30c7794024a4175be8", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "cb17fb84acfb1b30c7794024a4175be8");
          return;
      }
    orderTimestamp = in.readLong();
    orderId = in.readString();
    dispatchId = in.readString();
    distance = in.readInt();
    orderDistance = in.readInt();

    departure = in.readString();
    destination = in.readString();
    reward = in.readString();
    incomeTime = in.readString();
    passengerTip = in.readString();
    userMobile = in.readString();
    srcLongitude = in.readDouble();
    srcLatitude = in.readDouble();
    departurePoiId = in.readString();
    destLongitude = in.readDouble();
    destLatitude = in.readDouble();
    dispatchType = in.readString();
    timeOut = in.readLong();
    // OrderDispatchSetting's class loader is needed so Parcel can locate that class's CREATOR when
    // rebuilding the nested object.
    orderDispatchSetting = in.readParcelable(OrderDispatchSetting.class.getClassLoader());
    dispatchFee = in.readString();
    expectReward = in.readString();
    rewardContent = in.readString();
    rewardLabel = in.createStringArrayList();
    productServiceId = in.readString();
    productServiceName = in.readString();
    startTime = in.readString();
    carLevelId = in.readString();
    carLevelName = in.readString();
    extraInfo = in.readString();
    productLineId = in.readString();
    productLineName = in.readString();
    productServiceType = in.readInt();
    reservationTime = in.readLong();
    orderCategory = in.readString();
    driverLocationList = in.createTypedArrayList(LBSOrderLocation.CREATOR);
      driverNavProvider = in.readInt();

    premiumTag = in.readString();
    fixedPrice = in.readString();
    fixedPriceTag = in.readString();
    offerTypeDesc = in.readString();
    // Reads back the 1 or 0 written for noDestinationService; pinOrder below follows the same
    // rule.
    noDestinationService = in.readInt() != 0;
    productId = in.readString();
    pinOrder = in.readInt() != 0;
    cardTitle = in.readString();
    submitTimeStamp = in.readString();
    incompleteDispatch = in.readString();
      dailyRemainRejectedTimes = in.readString();
      voicePrefix = in.readString();
      voiceExtra = in.readString();
      sceneType = in.readString();
      duration = in.readInt();
      // orderSource is the last value read and matches the last write; any new field must be
      // appended at the end of both methods together.
      orderSource = in.readString();
  }
}
