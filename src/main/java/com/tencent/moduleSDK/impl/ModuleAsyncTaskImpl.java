/*
 * Keeps one shared instance that owns a background HandlerThread and a Handler on its Looper;
 * status calls are posted as messages and handed to the registered StatusListener on that thread.
 * notifyStatus and notifyDetailStatus post only when a listener is already set.
 * setModuleEncryptListener points the shared ModuleLog at a directory under the app's external
 * files. destroy schedules the thread's quit for 200 ms later and clears the thread and handler
 * fields at once. selfCatchUpload records each crash key in a set and returns early for a repeated
 * key.
 */
package com.tencent.moduleSDK.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import c.t.m.ga.AppInfo;
import c.t.m.ga.CrashReporter;
import c.t.m.ga.DebugFlags;
import c.t.m.ga.DelayedQuitTask;
import c.t.m.ga.HandlerUtil;
import c.t.m.ga.LogRecorder;
import c.t.m.ga.ModuleEncryptListener;
import c.t.m.ga.ModuleLog;
import c.t.m.ga.SdkContext;
import c.t.m.ga.StatusListener;

import java.io.File;
import java.util.HashSet;
import java.util.Timer;

public class ModuleAsyncTaskImpl {

	private final String TAG = ModuleAsyncTaskImpl.class.getSimpleName();
	/**
	 * Values of Message.what routed by AsyncMessageHandler; the status codes carry the status in
	 * arg1.
	 */
	private final static int IMM_RPT_CRSH_10S = 10002;
	private final static int CONNECT_WIFI = 10005;
	private final static int TASK_STATUS_RPT = 10011;
	private final static int TASK_STATUS_DETAIL_RPT = 10012;
	private HandlerThread mHandlerThread;
	private Looper mLooper;
	private Context mContext;
	private boolean isRunning;

	/**
	 * Crash keys already seen by selfCatchUpload; it grows for the life of the instance and is
	 * changed only under the instance lock.
	 */
	private HashSet<String> sCrashKeys = new HashSet<String>();
	private StatusListener mStatusListener;
	private ModuleEncryptListener moduleEncryptListener;
	private ModuleLog moduleLog = new ModuleLog();
	private File mcoreLogDir;

	final class AsyncMessageHandler extends Handler {
		private ModuleAsyncTaskImpl owner;

		public AsyncMessageHandler(Looper looper) {
			super(looper);
			// Keeps the enclosing instance, so handleMessage reads the listener at delivery time
			// and a listener set after posting receives the message.
			owner = ModuleAsyncTaskImpl.this;
		}

		private StringBuilder buffer = new StringBuilder(1024);

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any Throwable from a listener is caught, so the background looper keeps running.
			try {
				switch (msg.what) {
				case IMM_RPT_CRSH_10S: {
					break;
				}
				case CONNECT_WIFI: {
					break;
				}
				case TASK_STATUS_RPT: {
					int status = msg.arg1;
					if (null != owner.mStatusListener) {
						owner.mStatusListener.onStatus(status);
					}
					break;
				}
				case TASK_STATUS_DETAIL_RPT: {
					int status = msg.arg1;
					// obj holds the detail string passed to notifyDetailStatus.
					String detail = (String) msg.obj;
					if (null != owner.mStatusListener) {
						owner.mStatusListener.onDetailStatus(status, detail);
					}
					break;
				}
				}
			} catch (Throwable e) {
				if (DebugFlags.isDebug)
				{
				}
			}
		}

	}

	private static volatile ModuleAsyncTaskImpl instance;
	private AsyncMessageHandler mHandler;

	private ModuleAsyncTaskImpl(Context context) {
		// Keeps only the application context, so the long-lived singleton does not hold an
		// Activity.
		mContext = context.getApplicationContext();
		mHandlerThread = new HandlerThread("d_thread");
		mHandlerThread.start();
		// getLooper blocks until the started thread has prepared its looper, so the handler can be
		// built right after start.
		mLooper = mHandlerThread.getLooper();
		this.mHandler = new AsyncMessageHandler(this.mLooper);
		int appVer = AppInfo.getVersionCode(context);
		if (appVer > 0) {
			SdkContext.versionAvailable = true;
		}
	}

	public static ModuleAsyncTaskImpl getInstance(Context context) {
		// Double-checked locking; the volatile field publishes the built instance to other
		// threads. Only the first call uses its context, and later calls ignore it.
		if (instance == null) {
			synchronized (ModuleAsyncTaskImpl.class) {
				if (instance == null) {
					instance = new ModuleAsyncTaskImpl(context);
				}
			}
		}
		return instance;
	}

	public static ModuleAsyncTaskImpl getInstance() {
		// On a first call appContext must be non-null, because the constructor dereferences it.
		return getInstance(SdkContext.appContext);
	}
	
	public void setStatusListener(StatusListener listener) {
		mStatusListener = listener;
	}

	public void setModuleEncryptListener(ModuleEncryptListener listener) {
		moduleEncryptListener = listener;
		ModuleLog log = this.moduleLog;
		log.encryptListener = listener;
		File logDir;
		try {
			// getExternalFilesDir may return null when external storage is unavailable; the
			// resulting exception is caught and the log directory stays null.
			logDir = new File(mContext.getExternalFilesDir("data").getAbsolutePath()
					+ File.separator + "TFLSDK");
			if (!logDir.exists()) {
				logDir.mkdirs();
			}
		} catch (Throwable e) {
			logDir = null;
		}
		log.logDir = logDir;
		if (logDir != null) {
			new File(logDir, "");
		}
		log.filePrefix = "d_";
		log.recorder = new LogRecorder();
	}

	public void setMcoreLogDir(File dirPath) {
		mcoreLogDir = dirPath;
	}


	public void startup() {
		// Makes startup idempotent; it only sets the flag and does not touch the thread.
		if (isRunning) {
			return;
		}
		isRunning = true;

		if (DebugFlags.isDebug) {
		}
	}

	public Looper getAsyncLooper() {
		return mLooper;
	}

	public void shutdown() {
		if (!isRunning)
			return;
		isRunning = false;
	}
	
	
	public void uploadCoreLog() {
	}

	public void uploadExpLogSync(byte[] expMsg) {
	}

	public void writeCoreLog(String key, String value) {
	}

	public void onWifiChanged() {
		HandlerUtil.sendMessage(this.mHandler, CONNECT_WIFI);
	}

	public void destroy() {
		try {
			HandlerThread tempHdThread = this.mHandlerThread;
			Handler tempHandler = this.mHandler;
			// If an earlier destroy already cleared the field, this falls back to a handler on the
			// caller's looper, or to a Timer thread when the caller has none.
			if (tempHandler == null && Looper.myLooper() != null) {
				tempHandler = new Handler(Looper.myLooper());
			}
			Timer delayTimer = null;
			if (tempHandler == null) {
				delayTimer = new Timer("th_quit_delay");
			}

			// quits the handler thread after a short delay
			DelayedQuitTask delayRunnable = new DelayedQuitTask(tempHdThread,
					tempHandler, delayTimer);
			// Either path runs the quit task after 200 ms, using the references captured above,
			// because the fields are cleared right below.
			if (tempHandler != null) {
				tempHandler.postDelayed(delayRunnable, 200);
			} else {
				delayTimer.schedule(delayRunnable, 200);
			}
			// With the fields cleared, a second destroy takes the fallback path.
			this.mHandlerThread = null;
			this.mHandler = null;
			if (DebugFlags.isDebug)
			{
			}
		} catch (Throwable e) {
			if (DebugFlags.isDebug)
			{
			}
						
		}
	}


	public void notifyDetailStatus(int status, String detail) {
		// Skips posting when no listener is registered.
		if (mContext != null && mStatusListener != null) {
			HandlerUtil.sendMessage(this.mHandler, TASK_STATUS_DETAIL_RPT,
					status, detail);
		}
	}
	
	public void notifyStatus(int status) {
		if (mContext != null && mStatusListener != null) {
			HandlerUtil.sendMessage(this.mHandler, TASK_STATUS_RPT,
					status, null);
		}
	}

	public Handler getAsynchHandler() {
		return this.mHandler;
	}

	public synchronized void selfCatchUpload(Throwable throwable,
			boolean isNativeExp) {
		try {
			String exceptionTag = "CATCHCRASH";
			// The first element of the pair from collectCrashInfo serves as the dedupe key.
			String uuidKey = (String) CrashReporter.collectCrashInfo(mContext, throwable, exceptionTag).first;
			if (DebugFlags.isDebug)
			;
			// A crash reported twice with the same key is recorded once; the second call returns
			// here.
			if (sCrashKeys.contains(uuidKey)) {
				return;
			}
			sCrashKeys.add(uuidKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
