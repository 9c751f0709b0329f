/*
 * Builds a PushMsg from push JSON for Gson, which calls deserialize when this adapter is
 * registered for PushMsg. Top-level primitive fields are copied one at a time, so a missing or
 * non-primitive value leaves that field at its default. The extra object is handled in two stages.
 * First its message string is parsed again as JSON. Then parserDataByContentType reads dataType
 * from it to choose the generic ExtraMsgContent type, which the same context deserializes. Each
 * method first lets PatchProxy take the call when it reports support.
 */
package com.meituan.qcs.r.android.model.push;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.qcs.pushmodule.model.Extra;
import com.meituan.qcs.pushmodule.model.ExtraMsgContent;
import com.meituan.qcs.pushmodule.model.PushMsg;
import com.meituan.qcs.r.android.model.error.ApiCommonWindow;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.OrderCancelNotice;
import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public class PushMsgDeserializer implements JsonDeserializer<PushMsg> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PushMsgDeserializer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f05edfa81984ab819827600ef0241ec0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f05edfa81984ab819827600ef0241ec0", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns null for null or non-object input instead of throwing. Otherwise it returns a new
     * PushMsg even when no known key is present. A non-numeric string in a numeric field, or a
     * message string that cannot be parsed, throws instead.
     */
    @Override // com.google.gson.JsonDeserializer
    public PushMsg deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (PatchProxy.isSupport(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, "39dec40cff27a2b841c99ff9b7370c1a", 4611686018427387904L, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, PushMsg.class)) {
            return (PushMsg) PatchProxy.accessDispatch(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, "39dec40cff27a2b841c99ff9b7370c1a", new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, PushMsg.class);
        } else if (json == null || !json.isJsonObject()) {
            return null;
        } else {
            PushMsg pushMsg = new PushMsg();
            JsonObject jsonObject = json.getAsJsonObject();
            // Each key is copied only when present and primitive. A JSON null is a JsonNull rather
            // than a primitive, so it is skipped, and an object or array value is ignored instead
            // of failing in getAsString.
            if (jsonObject.has("appname") && jsonObject.get("appname").isJsonPrimitive()) {
                pushMsg.appname = jsonObject.get("appname").getAsString();
            }
            if (jsonObject.has("pushtoken") && jsonObject.get("pushtoken").isJsonPrimitive()) {
                pushMsg.pushtoken = jsonObject.get("pushtoken").getAsString();
            }
            if (jsonObject.has("pushmsgid") && jsonObject.get("pushmsgid").isJsonPrimitive()) {
                pushMsg.pushmsgid = jsonObject.get("pushmsgid").getAsString();
            }
            if (jsonObject.has("title") && jsonObject.get("title").isJsonPrimitive()) {
                pushMsg.title = jsonObject.get("title").getAsString();
            }
            if (jsonObject.has("content") && jsonObject.get("content").isJsonPrimitive()) {
                pushMsg.content = jsonObject.get("content").getAsString();
            }
            if (jsonObject.has("url") && jsonObject.get("url").isJsonPrimitive()) {
                pushMsg.url = jsonObject.get("url").getAsString();
            }
            if (jsonObject.has("sound") && jsonObject.get("sound").isJsonPrimitive()) {
                pushMsg.sound = jsonObject.get("sound").getAsString();
            }
            if (jsonObject.has("expired") && jsonObject.get("expired").isJsonPrimitive()) {
                // getAsLong also parses numeric strings, so "expired": "1500" and 1500 both give
                // 1500, while "soon" throws NumberFormatException.
                pushMsg.expired = jsonObject.get("expired").getAsLong();
            }
            if (jsonObject.has("channel") && jsonObject.get("channel").isJsonPrimitive()) {
                pushMsg.channel = jsonObject.get("channel").getAsString();
            }
            if (jsonObject.has("groupid") && jsonObject.get("groupid").isJsonPrimitive()) {
                pushMsg.groupid = jsonObject.get("groupid").getAsString();
            }
            if (jsonObject.has("passthrough") && jsonObject.get("passthrough").isJsonPrimitive()) {
                // passthrough and badgenum follow the same number-or-numeric-string rule through
                // getAsInt.
                pushMsg.passthrough = jsonObject.get("passthrough").getAsInt();
            }
            if (jsonObject.has("badgenum") && jsonObject.get("badgenum").isJsonPrimitive()) {
                pushMsg.badgenum = jsonObject.get("badgenum").getAsInt();
            }
            // extra is created as soon as the key holds an object, so pushMsg.extra can be
            // non-null with null message and msgid when the checks below fail.
            if (jsonObject.has("extra") && jsonObject.get("extra").isJsonObject()) {
                pushMsg.extra = new Extra();
                JsonObject extra = jsonObject.get("extra").getAsJsonObject();
                // Both message and msgid must be primitives before either is read; if one is
                // missing, neither field is set.
                if (extra != null && extra.has("message") && extra.get("message").isJsonPrimitive() && extra.has("msgid") && extra.get("msgid").isJsonPrimitive()) {
                    // the message field carries its payload as a JSON string
                    JsonElement messageJson = new JsonParser().parse(extra.get("message").getAsString());
                    // Both fields are set only when the parsed message is an object, so a message
                    // string of "[1,2]" leaves them null. msgid is still stored when
                    // parserDataByContentType returns null for a missing dataType.
                    if (messageJson != null && messageJson.isJsonObject()) {
                        pushMsg.extra.message = parserDataByContentType(messageJson.getAsJsonObject(), context);
                        pushMsg.extra.msgid = extra.get("msgid").getAsString();
                    }
                }
            }
            return pushMsg;
        }
    }

    /**
     * Picks the payload type from the numeric dataType and has the Gson context deserialize the
     * whole object with it, so the generic data field gets a concrete class. Returns null when
     * dataType is absent or not primitive.
     */
    private ExtraMsgContent parserDataByContentType(JsonObject json, JsonDeserializationContext context) {
        if (PatchProxy.isSupport(new Object[]{json, context}, this, changeQuickRedirect, false, "35ad1fc16721c7ce6962a49e3ed58f0f", 4611686018427387904L, new Class[]{JsonObject.class, JsonDeserializationContext.class}, ExtraMsgContent.class)) {
            return (ExtraMsgContent) PatchProxy.accessDispatch(new Object[]{json, context}, this, changeQuickRedirect, false, "35ad1fc16721c7ce6962a49e3ed58f0f", new Class[]{JsonObject.class, JsonDeserializationContext.class}, ExtraMsgContent.class);
        } else if (json == null || !json.has("dataType") || !json.get("dataType").isJsonPrimitive()) {
            return null;
        }
        // getAsInt accepts numeric strings too, so "dataType": "3" takes the OrderCancelNotice
        // branch.
        switch (json.get("dataType").getAsInt()) {
            case 1:
                // The anonymous TypeToken subclass keeps the generic argument at runtime; passing
                // ExtraMsgContent.class would drop it and leave Gson without a class for the
                // payload.
                return (ExtraMsgContent) context.deserialize(json, new TypeToken<ExtraMsgContent<AcceptableOrder>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                }.getType());
            case 2:
            // Codes 2 and 5, WORK_MESSAGE and SET_DISPATCH_TYPE in PushDataType, share the
            // WorkMessage payload.
            case 5:
                return (ExtraMsgContent) context.deserialize(json, new TypeToken<ExtraMsgContent<WorkMessage>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                }.getType());
            case 3:
                return (ExtraMsgContent) context.deserialize(json, new TypeToken<ExtraMsgContent<OrderCancelNotice>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                }.getType());
            case 4:
            // Codes 4 and 100 use Object as the argument, so Gson builds whatever JSON shape
            // arrives, such as maps, lists or primitives.
            case 100:
                return (ExtraMsgContent) context.deserialize(json, new TypeToken<ExtraMsgContent<Object>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                }.getType());
            case 6:
                return (ExtraMsgContent) context.deserialize(json, new TypeToken<ExtraMsgContent<ApiCommonWindow>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                }.getType());
            default:
                // An unknown code such as 7 yields an empty ExtraMsgContent rather than null, so
                // null results only from a missing or non-primitive dataType.
                return new ExtraMsgContent();
        }
    }
}
