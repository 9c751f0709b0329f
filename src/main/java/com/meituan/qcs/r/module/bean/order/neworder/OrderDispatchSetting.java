/*
 * Holds three dispatch settings (priority, pushTime and timeOut) that Gson fills from JSON and
 * that AcceptableOrder nests inside its own parcel. writeToParcel writes an int, a long and an
 * int, and the Parcel constructor reads them back in that order, with CREATOR building instances
 * through that constructor. Both methods first ask PatchProxy whether a redirect applies and run
 * their own body only when it does not.
 */
package com.meituan.qcs.r.module.bean.order.neworder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderDispatchSetting implements Parcelable {
  public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("priority")
  public int priority;

  @SerializedName("pushTime")
  public long pushTime;

  @SerializedName("timeOut")
  public int timeOut;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
      // Unlike AcceptableOrder, the redirect branch here is an if/else, so exactly one of the
      // dispatched call or the three writes runs.
      if (PatchProxy.isSupport(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "8601a3342bd0751d31ac1100320e7670", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "8601a3342bd0751d31ac1100320e7670");
      } else {
          dest.writeInt(priority);
          dest.writeLong(pushTime);
          dest.writeInt(timeOut);
      }
  }

  public OrderDispatchSetting() {}

  public OrderDispatchSetting(Parcel in) {
      if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "eed030adb89d8c11bf16bfd8e7ce86e0", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "eed030adb89d8c11bf16bfd8e7ce86e0");
      } else {
          // Must mirror writeToParcel exactly (int, long, int); reading pushTime as an int would
          // misread every value that follows.
          priority = in.readInt();
          pushTime = in.readLong();
          timeOut = in.readInt();
      }
  }

  /**
   * AcceptableOrder's constructor finds this creator through readParcelable; createFromParcel and
   * newArray forward to the helpers below.
   */
  public static final Parcelable.Creator<OrderDispatchSetting> CREATOR = new Creator<OrderDispatchSetting>() {

      public static ChangeQuickRedirect changeQuickRedirect;

      public OrderDispatchSetting createOrderDispatchSetting(Parcel source) {
          return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "8b368f2119546af0512ea222f4ce6232", 4611686018427387904L) ? (OrderDispatchSetting) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "8b368f2119546af0512ea222f4ce6232") : new OrderDispatchSetting(source);
      }

      public OrderDispatchSetting[] createOrderDispatchSettingArray(int size) {
      // The array is filled with nulls and has no PatchProxy check.
      return new OrderDispatchSetting[size];
    }

        @Override
        public OrderDispatchSetting createFromParcel(Parcel parcel) {
            return createOrderDispatchSetting(parcel);
        }

        @Override
        public OrderDispatchSetting[] newArray(int i) {
            return createOrderDispatchSettingArray(i);
        }
    };
}
