/*
 * Holds a location result (status, error code and message, result text, latitude, longitude, type)
 * on top of TTResult's fields, and converts it to and from an Android Parcel and a JSONObject.
 * Each method, constructor and the static initializer, except describeContents and newArray, first
 * asks PatchProxy whether a redirect is registered under its string key. If one is, the call is
 * forwarded through accessDispatch and the body that follows is skipped.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTLocation extends TTResult {
    /**
     * Redirect handle that PatchProxy.isSupport checks in each guarded member of this class; the
     * anonymous creator has a separate one of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
    /**
     * Stored under JSON key "lat", and longitude under "lng", not under the field names.
     */
    public double latitude;
    public double longitude;

    /**
     * Rebuilds instances through the private Parcel constructor; Android finds it by this public
     * static field name when unparcelling.
     */
    public final static Parcelable.Creator<TTLocation> CREATOR;
    /**
     * Anonymous subclass, so the type argument TTLocation stays recorded in the subclass's generic
     * superclass for code that reads it.
     */
    public final static BannerContract.TypeReference<TTLocation> typeReference;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dc8ab7745b5c406195eae0f884ea22ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dc8ab7745b5c406195eae0f884ea22ee", new Class[0], Void.TYPE);
            // A patched initializer leaves both constants unset
            CREATOR = null;
            typeReference = null;
        } else {
            CREATOR = new Parcelable.Creator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final Object createFromParcel(final Parcel source) {
                    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "509491fe6a96e8fa482868440278dff7", 4611686018427387904L, new Class[]{Parcel.class}, TTLocation.class) ? (TTLocation) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "509491fe6a96e8fa482868440278dff7", new Class[]{Parcel.class}, TTLocation.class) : new TTLocation(source);
                }

                @Override
                public final Object[] newArray(final int size) {
                    // Not routed through PatchProxy; each slot of the new array starts as null.
                    return new TTLocation[size];
                }
            };
            typeReference = new BannerContract.TypeReference<TTLocation>() {};
        }
    }


    /**
     * Leaves type null and both coordinates at 0.0 until readFromJSON or a direct assignment fills
     * them.
     */
    public TTLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed9c18e179763151c54dc901f0936ec2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed9c18e179763151c54dc901f0936ec2", new Class[0], Void.TYPE);
        }
    }

    private TTLocation(final Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "e653e4878b991c0077481636c929253a", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "e653e4878b991c0077481636c929253a", new Class[]{Parcel.class}, Void.TYPE);
        else {
            // Reads in exactly the order writeToParcel writes: status, errorCode, errorMsg,
            // result, latitude, longitude, type. A change on one side must be mirrored on the
            // other, or every later value is read from the wrong position.
            this.status = source.readString();
            this.errorCode = source.readInt();
            this.errorMsg = source.readString();
            this.result = source.readString();
            this.latitude = source.readDouble();
            this.longitude = source.readDouble();
            this.type=source.readString();
        }
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special marshalling flags are reported.
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "9a7591e14fd373a0ad750cf40e103c2e", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "9a7591e14fd373a0ad750cf40e103c2e", new Class[]{JSONObject.class}, Void.TYPE);
        else if (jsonObject != null) {
            // Missing keys fall back to the org.json defaults: an empty string, 0 for errorCode
            // and NaN for lat or lng. For example, writing with latitude NaN omits "lat", and
            // reading that JSON back gives NaN again. A null jsonObject leaves every field as it
            // was.
            this.status = jsonObject.optString("status");
            this.errorCode = jsonObject.optInt("errorCode");
            this.errorMsg = jsonObject.optString("errorMsg");
            this.result = jsonObject.optString("result");
            this.latitude = jsonObject.optDouble("lat");
            this.longitude = jsonObject.optDouble("lng");
            this.type = jsonObject.optString("type");
        }
    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20856b0643bec1bb2078b2400c3072dd", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20856b0643bec1bb2078b2400c3072dd", new Class[0], JSONObject.class);
        }
        // Builds a fresh object and fills it through the overload below, so both forms share one
        // key layout.
        JSONObject json = new JSONObject();
        this.writeToJSON(json);
        return json;
    }

    @Override
    public void writeToJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "64c44b78c7d85a9d9b6136367be9a701", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "64c44b78c7d85a9d9b6136367be9a701", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            try {
                // Keys are added one at a time. A NaN or infinite coordinate is left out, since
                // put would throw on it. A null string removes its key.
                json.put("status", status);
                json.put("errorCode", errorCode);
                json.put("errorMsg", errorMsg);
                json.put("result", result);
                if (!Double.isNaN(latitude) && !Double.isInfinite(latitude)) json.put("lat", latitude);
                if (!Double.isNaN(longitude) && !Double.isInfinite(longitude)) json.put("lng", longitude);
                json.put("type", type);
            } catch (JSONException e) {
                // On failure the keys already put stay in json, the later ones are skipped, and
                // nothing is rethrown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "37a32aed61da3d7339b1907e7075c4d7", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "37a32aed61da3d7339b1907e7075c4d7", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Must stay in step with the read order of the Parcel constructor.
            dest.writeString(this.status);
            dest.writeInt(this.errorCode);
            dest.writeString(this.errorMsg);
            dest.writeString(this.result);
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
            dest.writeString(this.type);
        }
    }
}
