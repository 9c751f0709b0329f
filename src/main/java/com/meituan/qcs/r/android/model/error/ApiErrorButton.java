/*
 * Parcelable model of a button with a message and a url; ApiCommonWindow uses it for its cancel
 * and confirm buttons. It follows the same pattern: PatchProxy may take over any method, CREATOR
 * hands each Parcel to the Parcel constructor, and that constructor must read in the order
 * writeToParcel writes.
 */
package com.meituan.qcs.r.android.model.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings({"checkstyle:VisibilityModifier", "RedundantModifier"})
public class ApiErrorButton implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<ApiErrorButton> CREATOR;

    @SerializedName("url")
    public String url;

    @SerializedName("message")
    public String message;

    // Returns 0 because neither string is a file descriptor.
    public int describeContents() {
        return 0;
    }

    static {
        // The redirected branch assigns null because the blank final CREATOR must be set on every
        // path.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "497d52e16efcea5e0a3a1f9a15a46d98", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "497d52e16efcea5e0a3a1f9a15a46d98", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            CREATOR = new Creator<ApiErrorButton>() {
                public ChangeQuickRedirect changeQuickRedirect;

                public final ApiErrorButton createFromParcel(Parcel parcel) {
                    if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "890c23c4df7da1b493d192a3bd90eaa4", 4611686018427387904L, new Class[]{Parcel.class}, ApiErrorButton.class)) {
                        return (ApiErrorButton) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "890c23c4df7da1b493d192a3bd90eaa4", new Class[]{Parcel.class}, ApiErrorButton.class);
                    }
                    return new ApiErrorButton(parcel);
                }

                // Returns an array of i nulls for Parcel to fill.
                public final ApiErrorButton[] newArray(int i) {
                    return new ApiErrorButton[i];
                }
            };
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "7f43f6a951a49883bde44e9594743d42", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "7f43f6a951a49883bde44e9594743d42", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Writes message before url, the reverse of the order the fields are declared. The
        // constructor reads in the same order, and the two must stay in step or the strings swap.
        parcel.writeString(this.message);
        parcel.writeString(this.url);
    }

    public ApiErrorButton(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "4f57eefd7b553d295e20a1554d38e0d8", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "4f57eefd7b553d295e20a1554d38e0d8", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // If the call was redirected, the early return skips these reads and both fields stay
        // null.
        this.message = parcel.readString();
        this.url = parcel.readString();
    }
}
