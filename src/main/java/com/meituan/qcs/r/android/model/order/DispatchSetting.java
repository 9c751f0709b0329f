/*
 * Holds the server's dispatch prompt settings (priority, push time and accept timeout) and moves
 * them between Android components as a Parcelable. writeToParcel and the Parcel constructor handle
 * the three fields in one fixed order: int, long, int. CREATOR is how Android rebuilds an instance
 * from that stream. Each method first asks PatchProxy whether a patch replaces it; if one does,
 * the patch runs and the normal body is skipped.
 */
package com.meituan.qcs.r.android.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Title: DispatchSetting
 * <p/>
 * Description: 语音推送信息接口返回数据
 */
public class DispatchSetting implements Parcelable {

    /**
     * Static hook that PatchProxy consults at the start of the methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 优先级（-1 不提示，1 新单提示，2 系统单提示, 3 加单提示）
     */
    @SerializedName("priority")
    public int priority;

    /**
     * 推送时间
     */
    @SerializedName("pushTime")
    public long pushTime;

    /**
     * 接单超时
     */
    @SerializedName("timeOut")
    public int timeOut;


    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "263eb4dfb332583c540a8b3bdba6399c", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "263eb4dfb332583c540a8b3bdba6399c", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Fields are written as priority, pushTime, timeOut, and the Parcel constructor reads them
        // in that same order. Adding or moving a field needs the same change in both places, or
        // the long is read across the int boundaries.
        dest.writeInt(this.priority);
        dest.writeLong(this.pushTime);
        dest.writeInt(this.timeOut);
    }

    /**
     * Empty constructor for Gson and plain construction; the three fields stay 0 until set.
     */
    public DispatchSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf50d652c9954bbc86ea77ce25ec6e94", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf50d652c9954bbc86ea77ce25ec6e94", new Class[0], Void.TYPE);
        }
    }

    /**
     * When a patch handles this call, the early return leaves all three fields at 0 without
     * reading the parcel.
     */
    public DispatchSetting(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "762459ce106b54cec766b6695adcd8a9", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "762459ce106b54cec766b6695adcd8a9", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.priority = in.readInt();
        this.pushTime = in.readLong();
        this.timeOut = in.readInt();
    }

    /**
     * Android's Parcelable contract looks up this field to recreate instances. createFromParcel
     * defers to the Parcel constructor unless a patch supplies the object.
     */
    public static final Parcelable.Creator<DispatchSetting> CREATOR = new Parcelable.Creator<DispatchSetting>() {
        @Override
        public DispatchSetting createFromParcel(Parcel source) {
            return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "5d4452a5f4f83694f07ad9ed346b7016", 4611686018427387904L, new Class[]{Parcel.class}, DispatchSetting.class) ? (DispatchSetting) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "5d4452a5f4f83694f07ad9ed346b7016", new Class[]{Parcel.class}, DispatchSetting.class) : new DispatchSetting(source);
        }

        @Override
        public DispatchSetting[] newArray(int size) {
            // The array's slots start null; filling them is the caller's job.
            return new DispatchSetting[size];
        }
    };
}
