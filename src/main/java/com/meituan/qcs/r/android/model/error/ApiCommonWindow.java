/*
 * Parcelable model of a window with a title, content, an int type and optional cancel and confirm
 * buttons, filled by Gson from JSON. writeToParcel and the Parcel constructor must handle the
 * fields in one fixed order, and CREATOR links them so Android can rebuild the object from a
 * Parcel. Each method and the static initializer first asks PatchProxy.isSupport whether a patch
 * is registered. If one is, the call goes to PatchProxy.accessDispatch and the normal body is
 * skipped.
 */
package com.meituan.qcs.r.android.model.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApiCommonWindow implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<ApiCommonWindow> CREATOR;

    @SerializedName("cancelButton")
    public ApiErrorButton cancelButton;

    @SerializedName("confirmButton")
    public ApiErrorButton confirmButton;

    @SerializedName("content")
    public String content;

    @SerializedName("title")
    public String title;

    @SerializedName("type")
    public int type;

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    static {
        // CREATOR is a blank static final, so both branches must assign it; the redirected branch
        // assigns null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4f89f76e5ee7f6c1d9362fb85eb32563", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4f89f76e5ee7f6c1d9362fb85eb32563", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            CREATOR = new Creator<ApiCommonWindow>() {
                public ChangeQuickRedirect changeQuickRedirect;

                public final ApiCommonWindow createFromParcel(Parcel parcel) {
                    if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "96a5d93d958a02026b476e1d4c453786", 4611686018427387904L, new Class[]{Parcel.class}, ApiCommonWindow.class)) {
                        return (ApiCommonWindow) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "96a5d93d958a02026b476e1d4c453786", new Class[]{Parcel.class}, ApiCommonWindow.class);
                    }
                    // Delegates to the Parcel constructor, which reads the fields in the order
                    // writeToParcel wrote them.
                    return new ApiCommonWindow(parcel);
                }

                public final ApiCommonWindow[] newArray(int i) {
                    // Returns an array of i nulls for Parcel to fill.
                    return new ApiCommonWindow[i];
                }
            };
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "41fe82175d13c170fde5267d36827f92", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "41fe82175d13c170fde5267d36827f92", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The order is cancelButton, confirmButton, content, title, type. Changing it without
        // changing the constructor shifts every read after the change. A null button is written as
        // a null marker and reads back as null.
        parcel.writeParcelable(this.cancelButton, i);
        parcel.writeParcelable(this.confirmButton, i);
        parcel.writeString(this.content);
        parcel.writeString(this.title);
        parcel.writeInt(this.type);
    }

    public ApiCommonWindow(Parcel parcel) {
        // When the call is redirected, the early return leaves every field at its default.
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "df1339a494e1fcb4418d35f566c8f612", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "df1339a494e1fcb4418d35f566c8f612", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Passing ApiErrorButton's class loader lets readParcelable find that class's CREATOR.
        this.cancelButton = (ApiErrorButton) parcel.readParcelable(ApiErrorButton.class.getClassLoader());
        this.confirmButton = (ApiErrorButton) parcel.readParcelable(ApiErrorButton.class.getClassLoader());
        this.content = parcel.readString();
        this.title = parcel.readString();
        this.type = parcel.readInt();
    }
}
