/*
 * Collects cached sensor files for remotely requested time windows, zips them, uploads the archive
 * and reports the outcome to a server. enqueue puts tasks on a deque of at most ten, sets the
 * state to running and, on the first call, starts one worker thread. That worker loops forever: it
 * sleeps while the state is idle or backoff, otherwise it takes a task and runs uploadTask.
 * uploadTask checks the task, finds the matching cache entries, zips them, uploads the archive and
 * sends the result code through reportResult. An upload error with code 3 puts the task back and
 * switches to backoff, which lasts until a connectivity broadcast (registered by init) or a new
 * task sets the state to running again.
 */
package qcs.safety.android.scene.detect.logic.func.uploader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.time.ServerClock;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;

import qcs.safety.android.scene.detect.base.HornConfigManager;
import qcs.safety.android.scene.detect.base.mss.MssException;
import qcs.safety.android.scene.detect.base.mss.MssUploader;
import qcs.safety.android.scene.detect.base.push.SalvageTask;
import qcs.safety.android.scene.detect.base.report.CarrierReporter;
import qcs.safety.android.scene.detect.base.report.ErrorReporter;
import qcs.safety.android.scene.detect.base.report.EventReporter;
import qcs.safety.android.scene.detect.base.utils.FileUtils;
import qcs.safety.android.scene.detect.base.utils.NetworkUtils2;
import qcs.safety.android.scene.detect.base.utils.ZipUtils;
import qcs.safety.android.scene.detect.facade.ISafetySceneDetectEnv;
import qcs.safety.android.scene.detect.logic.func.uploader.network.DataFishApi;
import qcs.safety.android.scene.detect.logic.func.uploader.network.DataFishRequest;
import com.priveto.android.cache.file.FileCacheManager;
import com.priveto.android.cache.file.data.FileCacheEntry;
import rx.schedulers.Schedulers;

/**
 * 数据打捞者
 */
public class DataFisher extends BroadcastReceiver {

    /**
     * Sensor codes used in task params; a code of 0 selects all three in toSensorFileNames.
     */
    public static final int SENSOR_ACC = 1;
    public static final int SENSOR_GYRO = 2;
    public static final int SENSOR_MAG = 3;
    private static final String TAG = "[SSD]" + DataFisher.class.getSimpleName();
    private static final String THREAD_POOL_NAME = "SSD_DATA_FISH";
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms.
     */
    private static final long MAX_DURATION_MS = 2 * 60 * 60 * 1000; // 最大事件间隔2h
    private static final int MAX_QUEUE_SIZE = 10;
    private static final int MAX_RETRY = 3;
    /**
     * Result codes sent to the server as the upload result in reportResult.
     */
    private static final int CODE_SUCCESS = 100;
    private static final int CODE_NO_FILES = 101;
    private static final int CODE_ZIP_FAILED = 102;
    private static final int CODE_UPLOAD_FAILED = 103;
    private static final int CODE_SENSOR_TOO_LONG = 104;
    /**
     * The worker only takes tasks in STATE_RUNNING; the other two states both make it sleep.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_BACKOFF = 3;
    /**
     * Volatile because enqueue, resumeUpload and the broadcast thread write it while the worker
     * thread reads it.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Makes init register the receiver only once.
     */
    private volatile boolean started = false;
    /**
     * Ensures the drain loop is submitted only on the first enabled enqueue.
     */
    private volatile boolean workerNotStarted = true;
    
    private ExecutorService executor;
    /**
     * The deque itself is unbounded; enqueue enforces the limit of ten.
     */
    private BlockingDeque<SalvageTask> taskQueue;

    /**
     * May be null before init; reportResult then sends empty user id and app version.
     */
    private ISafetySceneDetectEnv env;

    private DataFisher() {
        taskQueue = new LinkedBlockingDeque<>();
    }

    public static DataFisher getInstance() {
        // The holder class is initialized on the first getInstance call, and the JVM runs that
        // initialization only once.
        return InstanceHolder.INSTANCE;
    }

    // 在startSubscription中订阅广播
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a connectivity broadcast that finds the network connected resumes the queue;
        // broadcasts for a lost connection are ignored.
        if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)
                && NetworkUtils2.isConnected(context)) {
            QcsLogger.debug(TAG, "receive network broadcast: connect to network and resume task.");
            resumeUpload();
        }
    }

    public void init(ISafetySceneDetectEnv env, @NonNull Context context) {
        // The env is replaced on every call, even though the receiver is registered only by the
        // first one.
        this.env = env;
        if (started) {
            return;
        }
        started = true;
        // 维护网络断开状态和待发送任务队列
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context, so the registration is not bound to the caller's
        // context.
        context.getApplicationContext().registerReceiver(this, filter);
    }

    public void enqueue(SalvageTask task) {
        // With uploads switched off, the task is dropped and the worker falls back to sleeping.
        if (!isUploadEnabled()) {
            resetState();
            return;
        }
        //队列的最大长度为10条
        if (taskQueue.size() >= MAX_QUEUE_SIZE) {
            // 队列满时移除最早加入的数据
            taskQueue.poll();
        }
        // When the queue already holds ten tasks, the head is polled first, so an eleventh task
        // removes the first one queued. Tasks put back by a backoff also count toward the limit.
        taskQueue.add(task);
        // The worker sees this only when its current 10-second sleep ends.
        state = STATE_RUNNING;
        if (workerNotStarted) {
            startWorker();
            workerNotStarted = false;
        }
    }

    public void resumeUpload() {
        if (!isUploadEnabled()) {
            resetState();
            return;
        }
        // The queue is not checked; with nothing queued, the worker then blocks in take.
        state = STATE_RUNNING;
    }

    private void startWorker() {
        if (executor == null) {
            executor = JarvisExecutors.newExecutor(THREAD_POOL_NAME);
        }
        // drainQueue returns Object so it can be submitted as a Callable; its loop never returns,
        // so the future never completes.
        executor.submit(this::drainQueue);
    }

    private Object drainQueue() throws Exception {
        SalvageTask task;

        while (true) {
            // The state is polled every 10 s, so resuming can take up to that long to have an
            // effect.
            if (state == STATE_BACKOFF || state == STATE_IDLE) {
                // 退避或空闲状态时等待，直到网络恢复或有新任务加入
                Thread.sleep(10000L);
                continue;
            }
            try {
                // In the running state this blocks while the queue is empty.
                task = taskQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
                continue;
            }
            try {
                // The boolean result is ignored, and runtime exceptions are caught so that one
                // failing task does not end the loop.
                uploadTask(task);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isUploadEnabled() {
        // Both the master switch and the file-upload switch must be on.
        return HornConfigManager.getConfig().safeSceneDetectSwitch && HornConfigManager.getConfig().uploadFileSwitch;
    }

    private boolean uploadTask(SalvageTask task) {
        // An invalid task is dropped without reportResult, because its params may be null; the
        // metric records 0.
        if (isTaskInvalid(task)) {
            CarrierReporter.reportSensor("parameter_invalid", task == null ? "" : task.id);
            QcsLogger.info(TAG, (task == null ? "" : task.id) + " parameter invalid");
            EventReporter.reportValue("qcsssd_salvage_task", 0L);
            return true; //任务本身有问题，直接返回。
        }
        // For example, start 0 and end 7,200,001 exceeds the limit, while a window of exactly
        // 7,200,000 ms passes.
        if (task.params.endTime - task.params.startTime > MAX_DURATION_MS) {
            CarrierReporter.reportSensor("checkSensorTimeDuration_fail", task.id);
            QcsLogger.info(TAG, task.id + " sensor time too long");
            reportResult(task, CODE_SENSOR_TOO_LONG, null, "sensor time too long");
            return true;
        }
        EventReporter.reportEvent("qcsssd_backToCatch");
        CarrierReporter.reportSensor("hitBackToCatch", task);

        CarrierReporter.reportSensor("start_findSensorData", task.id);
        List<File> target = new ArrayList<>();
        StringBuilder durations = new StringBuilder();
        durations.append("{");
        StringBuilder lengths = new StringBuilder();
        lengths.append("{");
        List<FileCacheEntry> cacheEntries = findTargetFiles(task.params.sensorTypes, task.params.startTime, task.params.endTime);

        // No entry with files means the task ends with CODE_NO_FILES and is not retried.
        if (cacheEntries.isEmpty()) {
            reportFindFailure(task.id, task.params.sensorTypes, task.params.startTime, task.params.endTime);
            reportResult(task, CODE_NO_FILES, null, "NOT found target files");
            QcsLogger.info(TAG, task.id + " failed to explore: NOT found target files.");
            return false;
        }
        // Each usable entry adds "name": value pairs to both maps and adds its files to the zip
        // list. A 60,000 ms window and an acc entry of length 500 give {"acc": 60000, } and
        // {"acc": 500, }; the trailing separator is left in place.
        for (FileCacheEntry e: cacheEntries) {
            if (e != null && !TextUtils.isEmpty(e.name) && e.files != null && !e.files.isEmpty()) {
                durations.append("\"");
                durations.append(e.name);
                durations.append("\": ");
                // The duration is the requested window, the same for every entry, not a span
                // measured from the files.
                durations.append(task.params.endTime - task.params.startTime);
                durations.append(", ");

                lengths.append("\"");
                lengths.append(e.name);
                lengths.append("\": ");
                lengths.append(e.length);
                lengths.append(", ");

                target.addAll(e.files);
            }
        }

        durations.append("}");
        lengths.append("}");
        CarrierReporter.reportSensor("findSensorData_success", task.id, target.size(), null, null, durations.toString(), lengths.toString());
        QcsLogger.info(TAG, "found target files: count = " + target.size());

        //压缩文件
        CarrierReporter.reportSensor("start_compressSensorData", task.id);
        // The zip goes under cache client 201's root in "zip", named after the task id, so a later
        // attempt at the same task writes to the same path.
        String outDir = FileCacheManager.getInstance().getClient(Integer.valueOf(201)).getRootDir() +
                File.separator + "zip";
        FileUtils.mkdirs(outDir);
        String outFilePath = outDir + File.separator + task.id + ".zip";
        boolean zippedOrNot = false;
        // Up to three attempts, each recreating the file; a non-empty file counts as success.
        for (int i = MAX_RETRY; i > 0; --i) {
            ZipUtils.zip(target, FileUtils.createFile(outFilePath));
            // 生成的压缩文件是否合法
            if (FileUtils.getFileSize(outFilePath) > 0L) {
                zippedOrNot = true;
                break;
            }
        }
        if (!zippedOrNot) {
            CarrierReporter.reportSensor("compressSensorData_fail", task.id);
            QcsLogger.info(TAG, "failed to explore: failed to zip target file.");
            reportResult(task, CODE_ZIP_FAILED, null, "failed to zip target file");
            return false;
        }
        CarrierReporter.reportSensor("compressSensorData_success", task.id);

        //上传文件
        CarrierReporter.reportSensor("start_uploadSensorData", task.id);
        String ossObjectName = "qcsssd.Android.sensor/" + task.id + ".zip";
        // Blocks the worker thread until the upload emits its first item; a null item means the
        // upload succeeded.
        MssException exception = (MssException) MssUploader.getInstance().upload(outFilePath, ossObjectName).toBlocking().first();

        boolean removeOrNot;
        if (exception == null) {
            reportResult(task, CODE_SUCCESS, ossObjectName, "");
            removeOrNot = true;
        } else if (exception.getCode() == 3) {
            // Code 3 puts the task back at the tail and stops the worker until a connectivity
            // broadcast or a new enqueue sets the state to running.
            state = STATE_BACKOFF;
            taskQueue.add(task);
            removeOrNot = false;
        } else {
            // Any other error reports CODE_UPLOAD_FAILED and drops the task.
            reportResult(task, CODE_UPLOAD_FAILED, null, "failed to upload files to S3");
            CarrierReporter.reportSensor("uploadSensorData_fail", task.id);
            removeOrNot = true;

            // TODO : 上传失败需要重试吗？上传失败就丢掉吗？
        }

        String[] removeNames = new String[]{outFilePath};
        // The zip is deleted in all three outcomes; a task put back after backoff is zipped again
        // on its next attempt.
        FileUtils.deleteFiles(removeNames);
        // True when the task is finished, false when it failed to find or zip files or was put
        // back for a retry.
        return removeOrNot;
    }

    private List<FileCacheEntry> findTargetFiles(ArrayList<Integer> enumSensors, long startTime,
                                                 long endTime) {
        // 由传感器类型转换对应的名称前缀
        Set<String> strSensors = toSensorFileNames(enumSensors);

        // 由名称前缀查找目标文件
        List<FileCacheEntry> cachedFiles = new ArrayList<>();

        // Empty when no code in the list maps to a prefix, which leads to CODE_NO_FILES.
        if (!strSensors.isEmpty()) {
            for (String strSensor: strSensors) {
                // One lookup per prefix in client 201 for the window; entries without files are
                // skipped.
                FileCacheEntry entry = FileCacheManager.getInstance().getClient(Integer.valueOf(201)).
                        get(Integer.valueOf(201), strSensor, startTime, endTime);
                if (entry != null && !entry.files.isEmpty()) {
                    cachedFiles.add(entry);
                }
            }
        }
        return cachedFiles;
    }

    @NonNull
    private Set<String> toSensorFileNames(ArrayList<Integer> enumSensors) {
        Set<String> strSensors = new HashSet<>();
        // Codes 1 to 3 map to one prefix each, 0 adds all three and stops the scan, and other
        // codes are ignored. For example [2, 0] gives gyro, acc and mag, and the set collapses [1,
        // 1] to acc.
        for (int i = 0; i < enumSensors.size(); ++i) {
            if (enumSensors.get(i) == SENSOR_ACC) {
                strSensors.add("acc");
            } else if (enumSensors.get(i) == SENSOR_GYRO) {
                strSensors.add("gyro");
            } else if (enumSensors.get(i) == SENSOR_MAG) {
                strSensors.add("mag");
            } else if (enumSensors.get(i) == 0) {
                strSensors.add("acc");
                strSensors.add("gyro");
                strSensors.add("mag");
                break;
            }
        }
        return strSensors;
    }

    private void resetState() {
        state = STATE_IDLE;
    }

    private boolean isTaskInvalid(SalvageTask task) {
        // An end time equal to the start time passes, giving a zero-length window.
        return (task == null || TextUtils.isEmpty(task.id) || task.params == null
                || task.params.sensorTypes == null || task.params.sensorTypes.isEmpty()
                || task.params.endTime < task.params.startTime);
    }

    private void reportResult(SalvageTask task,
                              int uploadCode, String filePath, String failureMessage) {
        // Reads the field once, so the null check and both uses below see the same value.
        ISafetySceneDetectEnv env = this.env;
        DataFishRequest request = new DataFishRequest(env == null ? "" : env.userId(),
                task.id, uploadCode);
        // A null content ends the method before the request is sent and before the local metrics
        // below are written.
        request.content = request.buildContent(task.params.type, "Android", env == null ? "" : env.appVersion(),
                Build.VERSION.RELEASE, Build.BRAND, Build.MODEL,
                ServerClock.currentTimeMillis(), filePath == null ? null : MssUploader.getInstance().getBaseUrl() + "/" + filePath);
        if (request.content == null) {
            return;
        }
        // Sent asynchronously: the worker does not wait, and the result or error is only logged.
        NetworkManager.getInstance().createApi(DataFishApi.class).
                postSensorDataResult(request)
                .observeOn(Schedulers.io())
                .subscribe(result -> logServerResult(uploadCode, result),
                        throwable -> logReportError(task, uploadCode, throwable));

        // These metrics are written right after the request is sent, without waiting for the
        // server's reply.
        if (uploadCode == CODE_SUCCESS) {
            CarrierReporter.reportSensor("uploadSensorData_success", task.id);
            EventReporter.reportValue("qcsssd_salvage_task", 1L);
            EventReporter.reportEvent("qcsssd_backToCatch_success");
        } else {
            CarrierReporter.reportSensor("uploadSensorData_fail", "code: " + uploadCode + ", message: " + failureMessage);
            EventReporter.reportValue("qcsssd_salvage_task", 0L);
            ErrorReporter.report("ssd_catchBack_error", "code: " + uploadCode, "message: " + failureMessage);
        }
    }

    private static void logServerResult(int uploadCode, Object result) {
        QcsLogger.debug(TAG, "report result to server: code = " + uploadCode +
                ", with result = " + (result == null ? "NULL" : result.toString()));
    }

    private static void logReportError(SalvageTask task,int uploadCode, Throwable throwable) {
        QcsLogger.debug(TAG, "failed to report result to server: " + (throwable == null ? "NULL" : throwable.toString()));
        CarrierReporter.reportNetError("resultReport", "{id: " + task.id + ", fileUploadResult: " + uploadCode + "}", throwable == null ? "NULL" : throwable.toString());
    }

    private void reportFindFailure(String id, ArrayList<Integer> sensorTypes, long startTimeMs, long endTimeMs) {
        StringBuilder durations = new StringBuilder();
        durations.append("{");

        StringBuilder lengths = new StringBuilder();
        lengths.append("{");

        // Every listed sensor reports the same requested window.
        long lenMs = endTimeMs - startTimeMs;
        // Only codes 1 to 3 add entries; a task listing only 0 reports empty maps.
        for (Integer sensorType: sensorTypes) {
            switch (sensorType) {
                case DataFisher.SENSOR_ACC:
                    durations.append("\"acc\": ");
                    durations.append(lenMs);
                    durations.append(", ");
                    lengths.append("\"acc\": ");
                    lengths.append(0);
                    lengths.append(", ");
                    break;
                case DataFisher.SENSOR_GYRO:
                    durations.append("\"gyro\": ");
                    durations.append(lenMs);
                    durations.append(", ");
                    lengths.append("\"gyro\": ");
                    lengths.append(0);
                    lengths.append(", ");
                    break;
                case DataFisher.SENSOR_MAG:
                    durations.append("\"mag\": ");
                    durations.append(lenMs);
                    durations.append(", ");
                    lengths.append("\"mag\": ");
                    lengths.append(0);
                    lengths.append(", ");
                    break;
            }
        }
        durations.append("}");
        lengths.append("}");

        // The found-file count is 0, matching the zero lengths written above.
        CarrierReporter.reportSensor("findSensorData_fail", id, 0, null, null,
                durations.toString(), lengths.toString());
    }

    private static class InstanceHolder {
        private static final DataFisher INSTANCE = new DataFisher();

    }

}
