/*
 * Builds the two text shapes written to the local log file. One is a tagged line made from a tag,
 * its message and optional extra text. The other is a nested holder that stamps content with its
 * creation time and renders both as JSON.
 */
package com.meituan.android.common.locate.log.model;

import android.text.TextUtils;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * Description: 写入文件内容的最基本格式的包装类
 */
public class LogItemWriteModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String TAG;
    public String TagMessage;
    public String additionalMessage;

    public LogItemWriteModel(String TAG, String TagMessage, String additionalMessage) {
        Object[] objArr = {TAG, TagMessage, additionalMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this constructor, the call is handed to it and
        // the fields below stay unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "aecaf9cf89bd4a19735cdfa069539595", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "aecaf9cf89bd4a19735cdfa069539595");
            return;
        }
        this.TAG = TAG;
        this.TagMessage = TagMessage;
        this.additionalMessage = additionalMessage;
    }

    public String getStr() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "f4c319f69be86c52a9554b92f9976071", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "f4c319f69be86c52a9554b92f9976071");
        }
        StringBuilder builder = new StringBuilder();
        // Wraps the message in the tag on both sides. For example, TAG "gps", TagMessage "start"
        // and no extra text give "#gps#start#gps#" plus a newline. A null tag or message is
        // written as the text "null".
        builder.append("#" + this.TAG + "#").append(this.TagMessage).append("#" + this.TAG + "#");
        // Null or empty extra text is skipped, and the trailing newline keeps one entry per line.
        if (!TextUtils.isEmpty(this.additionalMessage)) {
            builder.append(this.additionalMessage);
        }
        builder.append('\n');
        return builder.toString();
    }

    public static class LogContentWithTime {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public String time;

        public LogContentWithTime(String content2) {
            Object[] objArr = {content2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0e139fe45ab9207d041429b9eba0a866", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0e139fe45ab9207d041429b9eba0a866");
                return;
            }
            try {
                // The timestamp is taken once, when the object is built, not when it is
                // serialized. The fixed locale keeps the format independent of the device setting,
                // and any formatting failure leaves time null.
                this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            } catch (Throwable th) {
                this.time = null;
            }
            this.content = content2;
        }

        public String getJson() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "1149744c8dc7394d48666f85511558c0", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "1149744c8dc7394d48666f85511558c0");
            }
            JSONObject json = new JSONObject();
            try {
                // putOpt skips null values, so a null time or content simply drops that key. On a
                // JSONException the error is logged and whatever was added so far is still
                // returned.
                json.putOpt("Time", this.time);
                json.putOpt("Content", this.content);
            } catch (JSONException e) {
                LogUtils.log(e);
            }
            return json.toString();
        }
    }
}
