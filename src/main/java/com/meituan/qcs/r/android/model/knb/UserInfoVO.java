/*
 * Driver profile value object extending TTUserInfo that can be built in four ways: empty, from a
 * login User plus DriverInfo, from a Parcel, or from a JSONObject. writeToParcel pairs with the
 * Parcel constructor through CREATOR, and writeToJSON pairs with readFromJSON through
 * JSON_CREATOR. Each pair moves the inherited fields status, errorCode, errorMsg, result, token,
 * unionId and userId together with this class's own fields, so both sides of a pair must change
 * together. Most constructors and methods first ask PatchProxy for a redirect and, when one
 * exists, dispatch to it instead of running their own body.
 */
package com.meituan.qcs.r.android.model.knb;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.JsonModels;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.r.android.model.rider.DriverInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoVO extends TTUserInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String portrait;
    public String userName;
    public String phone;
    public String cityName;
    public int cityId;
    public String carBrandName;
    public String carTypeName;
    public String carPic;
    public String color;
    public String plateNo;
    public int auditStatus;

    public String rejectReason;
    // 账号类型
    public int driverAccountType;

    // 车牌城市
    public String carCityName;

    /**
     * Leaves every field at its Java default, with null strings and zero ints; the PatchProxy
     * branch needs no return because there is no body after it.
     */
    public UserInfoVO() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c24e36c9572467d76c33f1f4c60050ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c24e36c9572467d76c33f1f4c60050ed", new Class[0], Void.TYPE);
        }
    }

    /**
     * 将{@link User}和{@link DriverInfo}信息包装为{@link UserInfoVO}. 若传入的任一参数为空则不触发对应的赋值语句.
     *
     * @param user     登录用户信息
     * @param userInfo 包含车辆、车型信息
     */
    public UserInfoVO(User user, DriverInfo userInfo) {
        if (PatchProxy.isSupport(new Object[]{user, userInfo}, this, changeQuickRedirect, false, "41b01d9e3cb8ef6700671def83c4d01a", 4611686018427387904L, new Class[]{User.class, DriverInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user, userInfo}, this, changeQuickRedirect, false, "41b01d9e3cb8ef6700671def83c4d01a", new Class[]{User.class, DriverInfo.class}, Void.TYPE);
            // Without this return, the local assignments below would also run after the redirected
            // call.
            return;
        }
        // Only token and userId come from the login user; String.valueOf turns the id into its
        // decimal text, so an id of 42 becomes "42".
        if (user != null) {
            token = user.token;
            userId = String.valueOf(user.id);
        }

        // phone is never set on this path, and neither are status, errorCode, errorMsg, result or
        // unionId, so all of them keep their defaults.
        if (userInfo != null) {
            userName = userInfo.name;
            portrait = userInfo.portrait;
            cityName = userInfo.cityName;
            cityId = userInfo.cityId;
            carBrandName = userInfo.carBrandName;
            carTypeName = userInfo.carTypeName;
            carPic = userInfo.carPic;
            color = userInfo.color;
            // The source field is spelled plateNO, with a capital O, while the target here is
            // plateNo.
            plateNo = userInfo.plateNO;
            auditStatus = userInfo.auditStatus;
            rejectReason = userInfo.rejectReason;
            driverAccountType = userInfo.driverAccountType;
            carCityName = userInfo.carCityName;
        }
    }

    public UserInfoVO(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "dfa43ce02dae50539eec9b4268718a4b", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "dfa43ce02dae50539eec9b4268718a4b", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Reads fields in exactly the order writeToParcel writes them, with readString or readInt
        // matching each field's type. A Parcel carries no field names, so adding, removing or
        // reordering a line on only one side shifts every later value.
        status = in.readString();
        errorCode = in.readInt();
        errorMsg = in.readString();
        result = in.readString();
        token = in.readString();
        unionId = in.readString();
        userId = in.readString();
        userName = in.readString();
        phone = in.readString();
        portrait = in.readString();
        cityName = in.readString();
        cityId = in.readInt();
        carBrandName = in.readString();
        carTypeName = in.readString();
        carPic = in.readString();
        color = in.readString();
        plateNo = in.readString();
        auditStatus = in.readInt();
        rejectReason = in.readString();
        driverAccountType = in.readInt();
        carCityName = in.readString();
    }

    public UserInfoVO(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "b05e879f056dc2d918c8c36770229aca", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "b05e879f056dc2d918c8c36770229aca", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(jsonObject);
        }
    }

    /**
     * Parcelable hook that rebuilds instances; createFromParcel goes through the Parcel
     * constructor unless PatchProxy redirects it.
     */
    public static final Parcelable.Creator<UserInfoVO> CREATOR =
            new Parcelable.Creator<UserInfoVO>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public final UserInfoVO createFromParcel(Parcel source) {
                    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "542d94bf4b720de1fe4ce92e59a2de5b", 4611686018427387904L, new Class[]{Parcel.class}, UserInfoVO.class) ? (UserInfoVO) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "542d94bf4b720de1fe4ce92e59a2de5b", new Class[]{Parcel.class}, UserInfoVO.class) : new UserInfoVO(source);
                }

                // newArray only allocates the array, so every slot starts as null.
                public final UserInfoVO[] newArray(int size) {
                    return new UserInfoVO[size];
                }
            };

    /**
     * Creator for the JsonModels framework; createFromJSON goes through the JSONObject
     * constructor, so a null json yields an instance with every field at its default.
     */
    public static final JsonModels.JsonCreator<UserInfoVO> JSON_CREATOR =
            new JsonModels.JsonCreator<UserInfoVO>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public final UserInfoVO createFromJSON(JSONObject json) {
                    return PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "32d9cc6f72c40f885518b6bc911d9475", 4611686018427387904L, new Class[]{JSONObject.class}, UserInfoVO.class) ? (UserInfoVO) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "32d9cc6f72c40f885518b6bc911d9475", new Class[]{JSONObject.class}, UserInfoVO.class) : new UserInfoVO(json);
                }

                public final UserInfoVO[] newArray(int size) {
                    return new UserInfoVO[size];
                }
            };

    /**
     * Returns 0 because writeToParcel writes only strings and ints and no file descriptors; unlike
     * the other methods, this one has no PatchProxy check.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "5035cd283cd22c4b18c41281b739e223", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "5035cd283cd22c4b18c41281b739e223", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The first seven values are inherited fields; writing them first matches the reading
        // order in the Parcel constructor.
        dest.writeString(status);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeString(result);
        dest.writeString(token);
        dest.writeString(unionId);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(portrait);
        dest.writeString(cityName);
        dest.writeInt(cityId);
        dest.writeString(carBrandName);
        dest.writeString(carTypeName);
        dest.writeString(carPic);
        dest.writeString(color);
        dest.writeString(plateNo);
        dest.writeInt(auditStatus);
        dest.writeString(rejectReason);
        dest.writeInt(driverAccountType);
        dest.writeString(carCityName);
    }

    public void readFromJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "43f2261666fa55adbb67740716fabd92", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "43f2261666fa55adbb67740716fabd92", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A null json leaves every field untouched. For a non-null json, a missing key still
        // overwrites its field with the optString or optInt fallback rather than keeping the
        // earlier value.
        if (json != null) {
            status = json.optString("status");
            errorCode = json.optInt("errorCode");
            errorMsg = json.optString("errorMsg");
            result = json.optString("result");
            token = json.optString("token");
            unionId = json.optString("unionId");
            userId = json.optString("userId");
            userName = json.optString("userName");
            phone = json.optString("phone");
            portrait = json.optString("portrait");
            cityName = json.optString("cityName");
            // optInt also accepts numeric strings and truncates fractions, so "310" gives 310 and
            // 3.7 gives 3; values that are not numeric give 0.
            cityId = json.optInt("cityId");
            carBrandName = json.optString("carBrandName");
            carTypeName = json.optString("carTypeName");
            carPic = json.optString("carPic");
            color = json.optString("color");
            plateNo = json.optString("plateNo");
            auditStatus = json.optInt("auditStatus");
            rejectReason = json.optString("rejectReason");
            driverAccountType = json.optInt("driverAccountType");
            carCityName = json.optString("carCityName");
        }
    }

    /**
     * Writes the same 21 keys that readFromJSON reads. json must not be null, because the
     * resulting NullPointerException is not covered by the JSONException catch. put with a null
     * String removes the key instead of storing it, so a null field comes back from readFromJSON
     * as the optString fallback.
     */
    public void writeToJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "43ad15e87312a131d16bf6b8cf0ed898", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "43ad15e87312a131d16bf6b8cf0ed898", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
            json.put("result", result);
            json.put("token", token);
            json.put("unionId", unionId);
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("phone", phone);
            json.put("portrait", portrait);
            json.put("cityName", cityName);
            json.put("cityId", cityId);
            json.put("carBrandName", carBrandName);
            json.put("carTypeName", carTypeName);
            json.put("carPic", carPic);
            json.put("color", color);
            json.put("plateNo", plateNo);
            json.put("auditStatus", auditStatus);
            json.put("rejectReason", rejectReason);
            json.put("driverAccountType", driverAccountType);
            json.put("carCityName", carCityName);
        } catch (JSONException ex) {
            // Should not happen.
        }
    }

    /**
     * Overrides the parent's hook by filling a fresh JSONObject through the overload above, so
     * both forms produce identical keys.
     */
    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9bc831ed66f17349f63f223cf0249cf4", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9bc831ed66f17349f63f223cf0249cf4", new Class[0], JSONObject.class);
        }
        JSONObject json = new JSONObject();
        writeToJSON(json);
        return json;
    }
}
