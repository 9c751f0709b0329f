/*
 * Uploads local files to a private object-storage bucket through one shared XVoiceMssProxy
 * instance, and reports how each upload ends. init registers a signer with MssClient and stores
 * the bucket name and base path. The signer fetches each signature from an auth service over
 * Retrofit. upload then builds a remote key from the base path, the item type and the file name,
 * and hands the file to MssClient.putObject. Its callback sends results to MssUploadReporter,
 * KeyRouteReport and the caller's UploadCallback. init must run before upload, or upload only logs
 * an error. Most methods first offer the call to PatchProxy, and when isSupport reports true,
 * accessDispatch runs instead of the body.
 */
package com.meituan.mss;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mss.MssCallback;
import com.meituan.android.mss.MssClient;
import com.meituan.android.mss.MssSigner;
import com.meituan.android.mss.bucket.CreateBucketRequest;
import com.meituan.android.mss.net.MssResult;
import com.meituan.android.mss.net.error.MssError;
import com.meituan.android.mss.upload.PutObjectRequest;
import com.meituan.android.mss.upload.PutObjectResult;
import com.meituan.mss.net.IMssUrlService;
import com.meituan.mss.net.MssAuthRequest;
import com.meituan.mss.net.MssAuthResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.rtmp.base.Logger;
import com.meituan.rtmp.base.net.RetrofitFactory;
import com.meituan.rtmp.base.report.KeyRouteReport;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class XVoiceMssProxy {

    /**
     * Static hook handed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by the first getInstance call and returned by every later call.
     */
    private static XVoiceMssProxy instance;
    /**
     * Empty until init stores a non-empty name, and upload refuses to do anything while it is
     * empty.
     */
    private String bucketName;
    /**
     * Prefix of every remote key. Because it defaults to "" and upload always inserts a "/", a
     * file a.wav of type audio uploaded before any base path is set becomes "/audio/a.wav".
     */
    private String basePath;

    public XVoiceMssProxy(){
        Object[] objArr = new Object[0];
        // When a patch claims this call, the dispatch replaces the body, so the empty-string
        // defaults and the online flag below are not applied.
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "9e471159e3b345f9808ba5aaf27fe487",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "9e471159e3b345f9808ba5aaf27fe487");
            return;
        }
        bucketName = "";
        basePath = "";
        // The client starts in online mode, and only setDebug(true) switches it off.
        MssClient.setOnline(true);
    }

    public static XVoiceMssProxy getInstance() {
        Object[] objArr = new Object[0];
        if (PatchProxy
                .isSupport(objArr, null, changeQuickRedirect, true, "1d1210dc6d2b695ee2f25e3f63864109",
                        4611686018427387904L)) {
            return (XVoiceMssProxy) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect, true, "1d1210dc6d2b695ee2f25e3f63864109");
        }
        if(instance == null){
            instance = new XVoiceMssProxy();
        }
        return instance;
    }

    public void setDebug(boolean isDebug){
        Object[] objArr = {new Byte(isDebug ? (byte) 1 : (byte) 0)};
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "f093b12f9f5dc37a97f1c5dc7b984e65",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "f093b12f9f5dc37a97f1c5dc7b984e65");
            return;
        }
        // The debug flag is inverted, so setDebug(true) calls setOnline(false) and setDebug(false)
        // restores online mode.
        MssClient.setOnline(!isDebug);
    }

    public void createBucket(String bucketName){
        Object[] objArr = {bucketName};
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "17eaaf4dac2debe995766cbadd0c4ab6",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "17eaaf4dac2debe995766cbadd0c4ab6");
            return;
        }
        // The bucket is requested with the "private" setting, and the outcome is only logged. The
        // caller gets no callback, and this.bucketName is not changed, so init is still needed
        // before uploading.
        MssClient.createBucket(new CreateBucketRequest(bucketName, "private"), new MssCallback<MssResult, MssError>() {
            @Override
            public void onSuccess(MssResult result) {
                Logger.info( "[mss] create bucket name is success");
            }

            @Override
            public void onFailure(MssError error) {
                Logger.info( "create bucket name is fail");
            }
        });
    }

    public void init(Context context, final String name, String basePath){
        Object[] objArr = {context, name, basePath};
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "b345209d27ba03667517e52d77c6e612",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "b345209d27ba03667517e52d77c6e612");
            return;
        }
        // An empty or null name is rejected before MssClient.init, so no signer is registered and
        // the stored bucket name and base path keep their old values.
        if(TextUtils.isEmpty(name)){
            throw new IllegalArgumentException("bucket name is null");
        }

        MssClient.init(context, new MssSigner() {
            // Requests the signature for the given string from the auth service
            @Override
            public String sign(String stringToSign) {
                // toBlocking().first() blocks the thread that MssClient calls sign on until the
                // auth service answers. An error from that request comes back as an exception, not
                // as a null return.
                MssAuthResponse response = RetrofitFactory.getInstance().create(IMssUrlService.class)
                        .getMssAuth(new MssAuthRequest(stringToSign)).toBlocking().first();
                // Only a response with code 1 and non-null data counts as a signature, and every
                // other case returns null to MssClient.
                if (response != null && response.code == 1 && response.data != null) {
                    Logger.info("get sighedstr success");
                    return response.data;
                }
                return null;
            }
        });

        // These fields are stored only after MssClient.init returns, so an exception there leaves
        // the proxy unconfigured.
        this.bucketName = name;
        this.basePath = basePath;
    }

    public void upload(final UploadItem item, final UploadCallback callback){
        Object[] objArr = {item, callback};
        if (PatchProxy
                .isSupport(objArr, this, changeQuickRedirect, false, "1c688b938694d0e1a8e32fe2664958a8",
                        4611686018427387904L)) {
            PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "1c688b938694d0e1a8e32fe2664958a8");
            return;
        }
        // None of the early returns below calls the callback. An upload before init, with a null
        // item, an empty type or a missing file simply produces no result.
        if(TextUtils.isEmpty(bucketName)){
            Logger.error("[mss] bucket name is empty");
            return;
        }
        if(item == null || TextUtils.isEmpty(item.type)){
            return;
        }
        // A null item.filePath makes the File constructor throw NullPointerException, because only
        // the type is checked above.
        final File file = new File(item.filePath);
        if(!file.exists()){
            return;
        }

        // For example, basePath "rec", type "audio" and file /sdcard/a.wav give the key
        // "rec/audio/a.wav". Only the file name is used, not its local directories.
        final String remotePath = basePath + "/" + item.type + "/" +
                file.getName();
        final PutObjectRequest uploadRequest = new PutObjectRequest(bucketName, remotePath);

        MssClient.putObject(uploadRequest, file.getAbsolutePath(),
                new MssCallback<PutObjectResult, MssError>() {
                    @Override
                    public void onSuccess(PutObjectResult result) {
                        // The upload counts as successful only when the result carries its
                        // request, because the returned URL is read from that request.
                        if (result != null && result.request != null) {
                            String url = result.request.url();
                            MssUploadReporter.reportSuccess(url, item.filePath, item.type);
                            if (callback != null) {
                                callback.onUploadSuccess(url, item);
                            }
                        } else {
                            // A success without a usable result is turned into a failure with a
                            // fixed server message, so callers still get exactly one callback.
                            MssErrorBean errorBean = new MssErrorBean();
                            errorBean.path = !TextUtils.isEmpty(remotePath) ? remotePath : "";
                            errorBean.serverError = new MssServerError();
                            MssServerError serverError = errorBean.serverError;
                            serverError.message = "success parse error";
                            MssUploadReporter.reportFailure(item.filePath, item.type, serverError.message);

                            // This path passes null extras to KeyRouteReport, while onFailure
                            // passes a map that holds the error bean.
                            KeyRouteReport.getInstance().report(errorBean.serverError.message, item.filePath, item.type, null);
                            if (callback != null) {
                                callback.onUploadFailure(item, errorBean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MssError error) {
                        // With no callback, the failure is dropped before any reporting, so
                        // neither KeyRouteReport nor MssUploadReporter hears of it.
                        if (callback == null) {
                            return;
                        }

                        MssErrorBean errorBean = new MssErrorBean();
                        errorBean.path = !TextUtils.isEmpty(remotePath) ? remotePath : "";

                        // A null error still yields a bean that holds only the path.
                        if (error != null) {
                            com.meituan.android.mss.model.Error emessError;
                            if (error.serviceException != null) {
                                errorBean.serverError = new MssServerError();
                                // When the service gives no structured error, the HTTP status is
                                // stored as text, for example 403 becomes code "403", and the
                                // message stays null.
                                if ((emessError = error.serviceException.getError()) == null) {
                                    errorBean.serverError.code = error.serviceException.getStatusCode() + "";
                                } else {
                                    errorBean.serverError.code = emessError.code;
                                    errorBean.serverError.message = emessError.message;
                                }
                            }

                            // Server and client details are filled independently, so both, one or
                            // neither may be set on the bean.
                            if (error.clientException != null) {
                                errorBean.clientError = new MssClientError();
                                errorBean.clientError.exceptionType = error.clientException.getExceptionType();
                                errorBean.clientError.reasonType = error.clientException.getReasonType();
                                if (error.clientException.getCause() != null) {
                                    errorBean.clientError.cause = error.clientException.getCause().toString();
                                }
                            }
                        }
                        // The whole bean goes to KeyRouteReport under the key "mssError", and its
                        // toString text goes to MssUploadReporter.
                        HashMap extraMap = new HashMap();
                        extraMap.put("mssError", errorBean);
                        KeyRouteReport.getInstance().report("s3 error", item.filePath, item.type, extraMap);
                        MssUploadReporter.reportFailure(item.filePath, item.type, errorBean.toString());
                        callback.onUploadFailure(item, errorBean);
                    }
                });
    }

    /**
     * For an upload that reaches putObject and has a callback, exactly one of these two methods is
     * called.
     */
    public interface UploadCallback{
        void onUploadSuccess(String url, UploadItem item);
        void onUploadFailure(UploadItem item, MssErrorBean errorBean);
    }

    /**
     * Failure details given to UploadCallback: the remote key, plus server and client details,
     * each left null when it does not apply.
     */
    public static class MssErrorBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String path;
        public MssServerError serverError;
        public MssClientError clientError;

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            if (PatchProxy
                    .isSupport(objArr, this, changeQuickRedirect, false, "6e3aa8662ad02938ebd72836d048c734",
                            4611686018427387904L)) {
                return (String) PatchProxy
                        .accessDispatch(objArr, this, changeQuickRedirect, false,
                                "6e3aa8662ad02938ebd72836d048c734");
            } else {
                // For example, this gives MssErrorBean{path='rec/audio/a.wav',
                // serverError=MssServerError{code='403', message='null'}, clientError=null}.
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("MssErrorBean{")
                        .append("path='")
                        .append(this.path)
                        .append('\'')
                        .append(", serverError=")
                        .append(this.serverError)
                        .append(", clientError=")
                        .append(this.clientError)
                        .append('}');
                return stringBuilder.toString();
            }
        }
    }

    public static class MssServerError implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String code;
        public String message;

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            if (PatchProxy
                    .isSupport(objArr, this, changeQuickRedirect, false, "49338da0ff6b4a5a579d1f41e2ed2baf",
                            4611686018427387904L)) {
                return (String) PatchProxy
                        .accessDispatch(objArr, this, changeQuickRedirect, false,
                                "49338da0ff6b4a5a579d1f41e2ed2baf");
            } else {
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("MssServerError{")
                        .append("code='")
                        .append(this.code)
                        .append('\'')
                        .append(", message='")
                        .append(this.message)
                        .append('\'')
                        .append('}');
                return stringBuilder.toString();
            }
        }
    }

    /**
     * Client-side failure details copied from the client exception's type codes and the text of
     * its cause.
     */
    public static class MssClientError implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int exceptionType;
        public int reasonType;
        public String cause;

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            if (PatchProxy
                    .isSupport(objArr, this, changeQuickRedirect, false, "a3abcaef313d0c944d6d023846c4fcae",
                            4611686018427387904L)) {
                return (String) PatchProxy
                        .accessDispatch(objArr, this, changeQuickRedirect, false,
                                "a3abcaef313d0c944d6d023846c4fcae");
            } else {
                // The text is labelled "S3ClientErrCode", not with the class name, so log searches
                // must use that label.
                StringBuilder sb = new StringBuilder().append("S3ClientErrCode{")
                        .append("exceptionType=");
                int exceptionType = this.exceptionType;
                sb.append(exceptionType)
                        .append(", reasonType=")
                        .append(this.reasonType)
                        .append(", cause='")
                        .append(this.cause)
                        .append('\'')
                        .append('}');
                return sb.toString();
            }
        }
    }
}
