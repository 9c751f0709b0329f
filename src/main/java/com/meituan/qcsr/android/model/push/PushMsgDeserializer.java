/*
 * Turns push notification JSON into PushMsg objects one field at a time. deserialize copies the
 * top-level primitives, then takes extra.message, which arrives as a string of JSON, and parses it
 * a second time. It hands the resulting object to parserDataByContentType, which picks a payload
 * type from dataType and lets the Gson context build the ExtraMsgContent. In both methods, when
 * changeQuickRedirect is set and PatchProxy.isSupport agrees, PatchProxy.accessDispatch's result
 * is returned instead of running the body.
 */
package com.meituan.qcsr.android.model.push;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.model.workbench.WorkMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

/**
 * Description:PushMsg反序列化适配器,key-dataType可用于区分消息类型
 */
public class PushMsgDeserializer implements JsonDeserializer<PushMsg> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 解析message之后的data部分
     */
    private ExtraMsgContent parserDataByContentType(JsonObject message, JsonDeserializationContext context){
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{message,context},this,changeQuickRedirect,false,7149)){
            return (ExtraMsgContent)PatchProxy.accessDispatch(new Object[]{message,context},this,changeQuickRedirect,false,7149);
        }else {
            ExtraMsgContent extraMsgContent = null;
            if (message != null && message.has("dataType") && message.get("dataType").isJsonPrimitive()) {
                switch (message.get("dataType").getAsInt()) {
                    case ExtraMsgContent.DataType.NEW_ORDER:
                        extraMsgContent = context.deserialize(message,
                                new TypeToken<ExtraMsgContent<AcceptableOrder>>() {
                                }.getType());
                        break;
                    case ExtraMsgContent.DataType.WORK_MESSAGE:
                        extraMsgContent = context.deserialize(message,
                                new TypeToken<ExtraMsgContent<WorkMessage>>() {
                                }.getType());
                        break;
                    case ExtraMsgContent.DataType.CANCEL_ORDER:
                    // Cancel and other messages share this untyped path, so their data comes back
                    // in Gson's default Object form: maps, lists, strings, doubles or booleans.
                    case ExtraMsgContent.DataType.OTHER:
                        extraMsgContent = context.deserialize(message,
                                new TypeToken<ExtraMsgContent<Object>>() {
                                }.getType());
                        break;
                    default:
                        break;
                }
            }
            return extraMsgContent;
        }
    }

    @Override
    public PushMsg deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(changeQuickRedirect!=null&&PatchProxy.isSupport(new Object[]{json,typeOfT,context},this,changeQuickRedirect,false,7148)){
            return (PushMsg)PatchProxy.accessDispatch(new Object[]{json,typeOfT,context},this,changeQuickRedirect,false,7148);
        }else {
            PushMsg pushMsg = null;
            if (json != null && json.isJsonObject()) {
                pushMsg = new PushMsg();
                JsonObject jsonObject = (JsonObject) json;

                // Each string field is copied only when its key holds a primitive, and getAsString
                // turns numbers and booleans into text, so a pushmsgid of 123 becomes "123".
                // Objects, arrays and JSON null leave the field null.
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
                    pushMsg.expired = jsonObject.get("expired").getAsString();
                }

                if (jsonObject.has("channel") && jsonObject.get("channel").isJsonPrimitive()) {
                    pushMsg.channel = jsonObject.get("channel").getAsString();
                }

                if (jsonObject.has("groupid") && jsonObject.get("groupid").isJsonPrimitive()) {
                    pushMsg.groupid = jsonObject.get("groupid").getAsString();
                }

                if (jsonObject.has("passthrough") && jsonObject.get("passthrough").isJsonPrimitive()) {
                    pushMsg.passthrough = jsonObject.get("passthrough").getAsInt();
                }

                // The extra isNumber check means a quoted "5" is skipped and the badge stays 0,
                // while an unquoted 5 is read.
                if (jsonObject.has("badgenum") && jsonObject.get("badgenum").isJsonPrimitive()
                        && jsonObject.get("badgenum").getAsJsonPrimitive().isNumber()) {
                    pushMsg.badgenum = jsonObject.get("badgenum").getAsInt();
                }

                if (jsonObject.has("extra") && jsonObject.get("extra").isJsonObject()) {
                    // extra is created as soon as the key holds an object, so a missing or
                    // non-string message still yields a non-null extra with a null message.
                    pushMsg.extra = new Extra<>();
                    JsonObject extra = jsonObject.get("extra").getAsJsonObject();

                    if (extra != null && extra.has("message") && extra.get("message").isJsonPrimitive()) {

                        // message 字段本身是一段 JSON 字符串，需要再解析一次
                        String messageStr = extra.get("message").getAsString();

                        JsonParser jsonParser = new JsonParser();
                        // Malformed text makes parse throw JsonSyntaxException, which leaves
                        // deserialize uncaught. Text that parses to an array or a primitive is
                        // dropped by the next check.
                        JsonElement messageJsonElement = jsonParser.parse(messageStr);
                        if (messageJsonElement != null && messageJsonElement.isJsonObject()) {
                            JsonObject message = messageJsonElement.getAsJsonObject();
                            pushMsg.extra.message = parserDataByContentType(message, context);
                        }
                    }
                }
            }
            return pushMsg;
        }
    }
}
