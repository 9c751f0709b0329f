/*
 * Uploads the log files kept by LocalLogRepo and deletes each one once the server accepts it.
 * doUploadFileBySize takes LocalLogRepo.currentLock, picks files with findFilesReachMaxLimited and
 * hands each to processSingleFile. processSingleFile reads the bytes, wraps them in Base32, two
 * JSON layers and gzip, then sends them through the Retrofit requester or, when there is none, the
 * HttpClient. ALogStrategy is consulted before uploads over mobile data and is told about each
 * successful file and each finished batch. Because the lock is held during the network calls,
 * storeResult waits until a batch is done.
 */
package com.meituan.android.common.locate.log;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.locate.log.model.LogServerUploadBodyModel;
import com.meituan.android.common.locate.log.model.LogUploadContentModel;
import com.meituan.android.common.locate.log.utils.FileUtils;
import com.meituan.android.common.locate.remote.RetrofitNetworkRequester;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLogRepo {
    private static final String TAG = "Alog remote ";
    /**
     * Endpoint used only by sendByHttpClient; the requester path does not read it.
     */
    private static final String URL_HTTPCLIENT = "https://logs.example/locate/v2/sdk/error";
    public static ChangeQuickRedirect changeQuickRedirect;
    private RetrofitNetworkRequester requester;
    private Context context;
    private ALogStrategy mStrategy;
    private HttpClient httpClient;


    /**
     * Either requester or httpClient may be null; doNetworkReport uses whichever is present,
     * checking the requester first.
     */
    public RemoteLogRepo(Context context, RetrofitNetworkRequester requester, HttpClient httpClient, ALogStrategy aLogStrategy) {
        if (PatchProxy.isSupport(new Object[]{context, requester, httpClient, aLogStrategy}, this, changeQuickRedirect, false, "a965c7b89e8f10868e4438b98f136943", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, requester, httpClient, aLogStrategy}, this, changeQuickRedirect, false, "a965c7b89e8f10868e4438b98f136943");
            return;
        }
        this.context = context;
        this.requester = requester;
        mStrategy = aLogStrategy;
        this.httpClient = httpClient;
    }

    /**
     * A limit of 0 makes every non-empty file qualify, so all files are uploaded except an empty
     * newest one.
     */
    public void uploadFileCompulsory() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "57f1be2471fe47def5da3286cadc15f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "57f1be2471fe47def5da3286cadc15f5");
            return;
        }
        doUploadFileBySize(context, 0);
    }

    /**
     * Uploads all older files, and the newest file only once it is longer than
     * SINGLE_FILE_MAX_SIZE, so a file still being filled stays local.
     */
    public void uploadFileReachedLimited() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d6ba430086a98e1291a1d945ecb266d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d6ba430086a98e1291a1d945ecb266d7");
            return;
        }
        doUploadFileBySize(context, LocalLogRepo.SINGLE_FILE_MAX_SIZE);
    }

    /**
     * 按文件大小尺度进行上报，sizeLimited==0代表完全不关心大小，或者比较后为0，即满额文件上报
     * 每次上报都会读取所有文件，筛选所有满额或非当前写文件的文件进行处理
     */

    private void doUploadFileBySize(Context context, long sizeLimited) {
        // Same PatchProxy dispatch check as in every method here; when it matches, the body is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{context, new Long(sizeLimited)}, this, changeQuickRedirect, false, "729255a9093a503c652da3a5ae1561c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(sizeLimited)}, this, changeQuickRedirect, false, "729255a9093a503c652da3a5ae1561c3");
            return;
        }
        LogUtils.d(TAG + "doUploadFileBySize:" + sizeLimited);
        File storeParentDirObj = LocalLogRepo.getStoreParentDirObj(context);
        if (storeParentDirObj == null || !storeParentDirObj.exists() || !storeParentDirObj.isDirectory()) {
            return;
        }
        ArrayList<File> reportFiles;
        // The lock is shared with LocalLogRepo.storeResult and held through every read, upload and
        // delete in this batch, so writes wait for the whole batch.
        synchronized (LocalLogRepo.currentLock) {           //存储文件读写加锁
            try {
                reportFiles = findFilesReachMaxLimited(storeParentDirObj, sizeLimited);
                // Null means no listing, no files or no positive numeric name; this return also
                // skips onReportBatchFilesOK.
                if (reportFiles == null) {
                    return;
                }
                // Network type is checked once per batch and passed to every file.
                boolean isMobileNoWifi = LocationUtils.isMobileDataConnAndNoWifi(context);
                for (File reportFile : reportFiles) {
                    processSingleFile(reportFile, isMobileNoWifi);
                }
            } catch (Throwable e) {
                // Any throwable stops the remaining files of this batch but still reaches
                // onReportBatchFilesOK below.
                LogUtils.log(e);
            }
        }//end locked
        // Runs after the lock is released, even when every upload in the batch failed.
        mStrategy.onReportBatchFilesOK();
    }

    /**
     * Uploads one file and deletes it. Returns true only when the server reports success; it
     * returns false without deleting for a missing file, a mobile connection with no allowance
     * left, a failed response or any exception.
     */
    public boolean processSingleFile(File reportFile, boolean isMobileNoWifi) {
        if (PatchProxy.isSupport(new Object[]{reportFile, isMobileNoWifi ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "b6f92930c211e591dfb62d92a535ff29", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{reportFile, isMobileNoWifi ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "b6f92930c211e591dfb62d92a535ff29");
        } else {
            LogUtils.d(TAG + "processSingleFile. ismobile:" + isMobileNoWifi);
            if (reportFile != null && reportFile.exists()) {
                if (isMobileNoWifi) { //再次判断移动流量余量
                    if (!mStrategy.isMobileDataRemainsOK()) {
                        return false;
                    }
                }
            } else {
                return false;
            }
            long totalBodyBytesSize = 0;
            try {
                byte[] fileContent = FileUtils.readFile(reportFile);
                fileContent = processByteAndWrapShell(fileContent);
                boolean isSuccess = doNetworkReport(fileContent);
                if (!isSuccess) {
                    LogUtils.d(TAG + "upload failed.response failed");
                    return false;
                }
                LogUtils.d(TAG + "upload" + reportFile.getName() + "ok");
                // The file is deleted only after a successful upload, so a failed file is retried
                // in a later batch; the result of delete is not checked.
                reportFile.delete();
                LogUtils.d(TAG + "upload ok,del local file");
                // The size passed to the strategy is the gzipped body length, not the file length.
                totalBodyBytesSize = fileContent.length;
            } catch (Throwable e) {
                LogUtils.log(e);
                return false;
            }
            mStrategy.onReportOneFileSuccess(totalBodyBytesSize, isMobileNoWifi);
            return true;
        }
    }

    /**
     * 在文件列表中的文件名中找出名称最大的那个文件名字
     */
    private static String findLatestFileName(File[] files) {
        if (PatchProxy.isSupport(new Object[]{files}, null, changeQuickRedirect, true, "55d3106f467e86a944e989eeeea481d0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{files}, null, changeQuickRedirect, true, "55d3106f467e86a944e989eeeea481d0");
        } else {
            // Returns the largest positive numeric file name as a decimal string; for example,
            // 1000 and 2000 give "2000". Non-numeric names are skipped here without deletion.
            long latestTime = 0;
            String responseFile = null;
            for (File f : files) {
                long fileCreate;
                try {
                    fileCreate = Long.parseLong(f.getName());
                    if (fileCreate > latestTime) {
                        latestTime = fileCreate;
                    }
                } catch (NumberFormatException e) {
                    continue;
                }
            }
            // With no positive numeric name the result is null, which makes
            // findFilesReachMaxLimited return null.
            if (latestTime == 0) {
                return null;
            }
            char[] specialName = String.valueOf(latestTime).toCharArray();
            responseFile = String.valueOf(specialName);
            return responseFile;
        }
    }

    /**
     * 返回不等于當前寫入狀態的日志文件，文件size超過sizeLimited或者size==0的时候，需要上报
     */
    private ArrayList<File> findFilesReachMaxLimited(File parentDir, long sizeLimited) {
        if (PatchProxy.isSupport(new Object[]{parentDir, new Long(sizeLimited)}, this, changeQuickRedirect, false, "f39552169b4635cbc1fe6bbba0775da9", 4611686018427387904L)) {
            return (ArrayList<File>) PatchProxy.accessDispatch(new Object[]{parentDir, new Long(sizeLimited)}, this, changeQuickRedirect, false, "f39552169b4635cbc1fe6bbba0775da9");
        } else if (parentDir == null) {
            return null;
        } else {
            ArrayList<File> retFiles = new ArrayList<>();
            File[] files = parentDir.listFiles();
            if (files == null || files.length == 0) {
                return null;
            }
            String responseFileName = findLatestFileName(files);
            if (responseFileName == null) {
                return null;
            }
            // A file is selected when it is not the newest or when it is longer than sizeLimited.
            // With 0, an empty newest file stays; with 524288, the newest stays until it passes
            // that size. Non-numeric names never equal the newest name, so they are always
            // selected.
            for (File f : files) {
                if (!responseFileName.equals(f.getName()) || !(f.length() <= sizeLimited)) {
                    retFiles.add(f);
                }
            }
            return retFiles;
        }
    }

    private boolean doNetworkReport(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "381f289be2047896599c6cd885c2ed3f", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "381f289be2047896599c6cd885c2ed3f");
        } else {
            // When a requester is present its result is returned and httpClient is never tried,
            // even after an IOException. Other exceptions reach processSingleFile's catch.
            if (requester != null) {
                try {
                    return requester.sendAlogRecord(body);
                } catch (IOException e) {
                    LogUtils.d(TAG + "network report failed" + e.getMessage());
                    return false;
                }
            }
            if (httpClient != null) {
                return sendByHttpClient(body);
            }
            return false;
        }
    }

    /**
     * 处理读回来的文件
     */
    private byte[] processByteAndWrapShell(byte[] fileContent) {
        if (PatchProxy.isSupport(new Object[]{fileContent}, this, changeQuickRedirect, false, "7dc32b9027890471912b9af190d9c6d3", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{fileContent}, this, changeQuickRedirect, false, "7dc32b9027890471912b9af190d9c6d3");
        } else {
            // Pipeline: file bytes, then Base32 text, then LogUploadContentModel JSON, then
            // LogServerUploadBodyModel JSON wrapping it, then gzip bytes. An empty string or a
            // null gzip result at any step returns null.
            String fileContentString = new String(FileUtils.encodeBase32(fileContent));
            if (TextUtils.isEmpty(fileContentString)) return null;

            LogUploadContentModel contentModel = new LogUploadContentModel(fileContentString);
            String jsonStr = contentModel.getJson();
            if (TextUtils.isEmpty(jsonStr)) return null;
            LogServerUploadBodyModel bodyModel = new LogServerUploadBodyModel(jsonStr);

            String bodyJsonStr = bodyModel.getJson();
            if (TextUtils.isEmpty(bodyJsonStr)) return null;

            byte[] retData = FileUtils.compressForGzip(bodyJsonStr);

            if (retData == null) return null;

            // The first length is that of the inner JSON before the outer wrap; the second is the
            // final gzipped body.
            LogUtils.d(TAG + "upload body raw byte length:" + jsonStr.getBytes().length);
            LogUtils.d(TAG + "upload body byte length:" + retData.length);

            return retData;
        }
    }

    private boolean sendByHttpClient(byte[] byteContent) {
        if (PatchProxy.isSupport(new Object[]{byteContent}, this, changeQuickRedirect, false, "865ee13e4e04dc903d4a6cf04c74050d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{byteContent}, this, changeQuickRedirect, false, "865ee13e4e04dc903d4a6cf04c74050d");
        } else if (httpClient != null) {
            // POSTs the gzipped body with header "gzipped: 1" and reads the reply as UTF-8 text.
            // An IOException gives false, while runtime errors propagate to the caller.
            HttpPost httpPost = new HttpPost(URL_HTTPCLIENT);
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(byteContent);
            httpPost.setEntity(byteArrayEntity);
            httpPost.addHeader("gzipped", "1");
            HttpResponse response;
            try {
                HttpClient cl = httpClient;
                response = cl.execute(httpPost);
                HttpEntity entity = response.getEntity();
                String responseStr = EntityUtils.toString(entity, "UTF-8");
                return isResponseOK(responseStr);
            } catch (IOException e) {
                LogUtils.log(RemoteLogRepo.class, e);
            }
        }
        return false;
    }

    /**
     * True only when the reply parses as a JSON object whose "success" field is true; text that
     * does not parse yields false.
     */
    private static boolean isResponseOK(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, null, changeQuickRedirect, true, "d76c299e7bf61f5dee78b3160ee5de8c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{string}, null, changeQuickRedirect, true, "d76c299e7bf61f5dee78b3160ee5de8c");
        } else {
            JSONObject jo = null;
            try {
                jo = new JSONObject(string);
                return jo.optBoolean("success", false);
            } catch (JSONException e) {
                return false;
            }
        }
    }
}
