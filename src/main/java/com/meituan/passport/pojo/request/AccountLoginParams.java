/*
 * Carries the email and password of an email-account login request as ParamValue wrappers, and
 * moves them into a Parcel, out of a Parcel, into a request parameter map, or back to an empty
 * state. writeToParcel and readFromParcel handle the two strings in the same order, email then
 * password, and CREATOR rebuilds an instance by calling readFromParcel on a fresh object. Most
 * methods first ask PatchProxy.isSupport whether a replacement is registered. If one is, they run
 * it through accessDispatch instead of their own body.
 */
package com.meituan.passport.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;

import com.meituan.passport.param.ParamValue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 邮箱账号登录参数
 **/
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AccountLoginParams extends BaseParams {
    /**
     * Passed to every PatchProxy check in this class. The anonymous creator declares its own field
     * of the same name, which hides this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<BaseParams> CREATOR;
    /**
     * Stays null until assigned or read from a parcel. writeToParcel, putParams and clearValues
     * call methods on both fields, so both must be set before any of them runs.
     */
    public ParamValue<String> email;
    public ParamValue<String> password;

    public AccountLoginParams() {
        // This dispatch has no return, so the empty constructor body still runs afterwards.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d4f44ea0cdaa4554d9315dcccf44001", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d4f44ea0cdaa4554d9315dcccf44001", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.passport.pojo.request.BaseParams
    public final void writeToParcel(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "a7ee65a2ea3c833359ee1915be6cab97", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "a7ee65a2ea3c833359ee1915be6cab97", new Class[]{Parcel.class}, Void.TYPE);
            // Returning here skips the local body, so only the dispatched replacement writes to
            // the parcel.
            return;
        }
        // Email goes first and password second, and readFromParcel must read them back in this
        // order.
        parcel.writeString(this.email.getValue());
        parcel.writeString(this.password.getValue());
    }

    @Override // com.meituan.passport.pojo.request.BaseParams
    public final void putParams(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "b6638710c405f0ce34159e071afcc89c", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "b6638710c405f0ce34159e071afcc89c", new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // The map keys are the request parameter names "email" and "password".
        addParam(map, "email", this.email.getValue());
        addParam(map, "password", this.password.getValue());
    }

    @Override // com.meituan.passport.pojo.request.BaseParams
    public final boolean isValid() {
        // Checks only that both wrapper objects exist; the strings inside them are not inspected.
        // Unlike the other overrides, this method has no PatchProxy check.
        return (this.email == null || this.password == null) ? false : true;
    }

    @Override // com.meituan.passport.pojo.request.BaseParams
    public final void clearValues() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f221510effa0f45f6068ebae99c14aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f221510effa0f45f6068ebae99c14aa", new Class[0], Void.TYPE);
            return;
        }
        // The wrapper objects themselves are kept, so isValid still returns true after clearing.
        this.email.clear();
        this.password.clear();
    }

    @Override // com.meituan.passport.pojo.request.BaseParams
    public final void readFromParcel(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "0c78ed45358cdfe2af6ee49bf2cf7d62", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "0c78ed45358cdfe2af6ee49bf2cf7d62", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Superclass state is read first, then the two strings in the order writeToParcel wrote
        // them.
        super.readFromParcel(parcel);
        this.email = ParamValue.of(parcel.readString());
        this.password = ParamValue.of(parcel.readString());
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4fa0e4d475bdc13d2547e0635472d93f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4fa0e4d475bdc13d2547e0635472d93f", new Class[0], Void.TYPE);
            // the patched initializer leaves the creator unset
            CREATOR = null;
        } else {
            // The Parcelable.Creator instance that unmarshals parcels into this type.
            CREATOR = new Parcelable.Creator<BaseParams>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.os.Parcelable.Creator
                public final BaseParams createFromParcel(Parcel parcel) {
                    if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "cf1a28ef5261b4ce6f2be0a5fb32f422", 4611686018427387904L, new Class[]{Parcel.class}, BaseParams.class)) {
                        return (BaseParams) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "cf1a28ef5261b4ce6f2be0a5fb32f422", new Class[]{Parcel.class}, BaseParams.class);
                    }
                    // A new instance starts with null fields and is filled only by the
                    // readFromParcel call that follows.
                    AccountLoginParams accountLoginParams = new AccountLoginParams();
                    accountLoginParams.readFromParcel(parcel);
                    return accountLoginParams;
                }

                @Override // android.os.Parcelable.Creator
                public final BaseParams[] newArray(int i) {
                    // Returns an array of length i with every slot null. A negative i throws
                    // NegativeArraySizeException.
                    return new BaseParams[i];
                }
            };
        }
    }
}
