/*
 * Gson deserializer that unwraps an ImageUploadServiceData from the "data" member of a JSON
 * object. The incoming element must be an object. Its "data" member is parsed by a new Gson
 * instance with default settings. Any exception from that inner parse is swallowed, so the caller
 * receives null instead of an error.
 */
package com.meituan.qcs.r.android.model.knb;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.image.ImageUploadServiceData;

import java.lang.reflect.Type;

/**
 * 使用 gson 从 data 字段解析出 {@link ImageUploadServiceData}, 解析失败时返回 null
 */
public class ImageUploadServiceDataDeserializer implements JsonDeserializer<ImageUploadServiceData> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageUploadServiceDataDeserializer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84b514fbe0d883e3c626cf3e31c72438", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84b514fbe0d883e3c626cf3e31c72438", new Class[0], Void.TYPE);
        }
    }

    @Override
    public ImageUploadServiceData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // When PatchProxy reports a redirect for this method, the dispatched result is returned
        // and none of the parsing below runs.
        if (PatchProxy.isSupport(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, "30ea762320cfc881559ddcd2018ecdc1", 4611686018427387904L, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, ImageUploadServiceData.class)) {
            return (ImageUploadServiceData) PatchProxy.accessDispatch(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, "30ea762320cfc881559ddcd2018ecdc1", new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, ImageUploadServiceData.class);
        }
        ImageUploadServiceData uploadServiceData = null;
        // getAsJsonObject throws IllegalStateException when json is an array or a primitive; this
        // call sits outside the try, so that case still reaches the caller.
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject.has("data")) {
            try {
                // A default Gson is used instead of context, so this deserializer is not
                // re-entered for the nested object, and adapters registered elsewhere do not apply
                // to it.
                Gson gson = new Gson();
                uploadServiceData = gson.fromJson(jsonObject.get("data"), ImageUploadServiceData.class);
            } catch (Exception ignored) {
                // 这里故意给个空, 防止 gson 解析不出来 data 对象
            }
        }
        // The result is null when the "data" key is absent, when the inner parse threw, or when
        // "data" holds a JSON null.
        return uploadServiceData;
    }
}
