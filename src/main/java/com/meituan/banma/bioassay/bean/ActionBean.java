package com.meituan.banma.bioassay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检测动作：type 为动作类型（见 TYPE_*），name 为提示文案
 */
public class ActionBean implements Parcelable {

    /**
     * 动作类型，与提示音类型一致（SoundManager.SOUND_TYPE_0~3）
     */
    public static final int TYPE_LOOK_AT_CAMERA = 0;
    public static final int TYPE_BLINK = 1;
    public static final int TYPE_OPEN_MOUTH = 2;
    public static final int TYPE_SHAKE_HEAD = 3;

    public int type;
    public String name;

    public ActionBean() {
    }

    public ActionBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    protected ActionBean(Parcel in) {
        type = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActionBean> CREATOR = new Creator<ActionBean>() {
        @Override
        public ActionBean createFromParcel(Parcel in) {
            return new ActionBean(in);
        }

        @Override
        public ActionBean[] newArray(int size) {
            return new ActionBean[size];
        }
    };

    @Override
    public String toString() {
        return "ActionBean{type=" + type + ", name=" + name + "}";
    }
}
