/*
 * Request payload for face verification that Gson writes under the annotated keys: a delta string,
 * the imageEnvUrl and imageUrl strings, and a list of action image URLs.
 */
package com.meituan.qcs.r.android.model.face;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FaceVerificationRequestBody {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("delta")
    public String delta;
    @SerializedName("imageEnvUrl")
    public String imageEnvUrl;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("imageActionUrls")
    public List<String> imageActionUrls;
}
