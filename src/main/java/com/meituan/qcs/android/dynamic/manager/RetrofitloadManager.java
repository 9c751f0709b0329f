/*
 * Downloads one remote file into app storage and serves its text, or an asset copy when no
 * download exists, to callers through listener callbacks. Work is done by tasks kept in a
 * concurrent map keyed by URL, and each task runs on the RxJava io scheduler. A read-write lock on
 * the shared dataFile makes reads wait while a download is being written; tempFile and retryCount
 * are also shared by all tasks of the singleton. attachContext must be called before download or
 * loadFile: until then filesPath and appContext are null, so downloads are dropped and no asset
 * copy is made.
 */
package com.meituan.qcs.android.dynamic.manager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.android.dynamic.ICommonConfigService;
import com.meituan.qcs.android.dynamic.RetrofitClient;
import com.meituan.qcs.android.dynamic.env.AppEnv;
import com.meituan.qcs.android.dynamic.exception.FileUrlNullException;
import com.meituan.qcs.android.dynamic.manager.listener.ProgressListener;
import com.meituan.qcs.android.dynamic.manager.listener.ReadCallback;
import com.meituan.qcs.android.dynamic.manager.listener.SimpleListener;
import com.meituan.qcs.android.dynamic.utils.Constants2;
import com.meituan.qcs.android.dynamic.utils.LogUtils;
import com.meituan.qcs.android.dynamic.utils.PreferenceHelper;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class RetrofitloadManager{
	/**
	 * Name of the downloaded file inside filesPath; each download overwrites it.
	 */
	private String defaultFileName = "net_js";
	private String filesPath;
	/**
	 * Keyed by URL, so a second task for the same URL replaces the map entry without cancelling
	 * the earlier task, and entries are never removed.
	 */
	private Map<String, BaseTask> tasks = new ConcurrentHashMap<>();
	private ReadWriteLock fileLock = new ReentrantReadWriteLock();
	private Context appContext;
	/**
	 * Set only by writeStream, so it stays null until a download has started in this process.
	 */
	private File dataFile;
	private File tempFile;
	/**
	 * Shared by every loadFile chain and changed only while synchronized on this manager.
	 */
	private int retryCount = 0;
	
	/**
	 * Stores the application context rather than the given one, so the singleton does not hold a
	 * shorter-lived context; a null context leaves the earlier values in place.
	 */
	public final RetrofitloadManager attachContext(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext();
			
			// 文件存储路径
			filesPath = context.getFilesDir().getAbsolutePath();
		}
		
		return this;
	}
	
	/**
	 * The holder class is loaded on first getInstance call, which gives lazy, thread-safe creation
	 * without explicit locking.
	 */
	private static final class SingletonHolder{
		private static RetrofitloadManager instance = new RetrofitloadManager();
	}
	
	public static RetrofitloadManager getInstance(){
		return SingletonHolder.instance;
	}
	//注册任务并启动
	private void registerTask(RequestConfig config, BaseTask task){
		// Drops a task with no URL, or a download with no target directory, which happens when
		// attachContext was never called.
		if (TextUtils.isEmpty(config.url) || (task instanceof DownloadTask && TextUtils.isEmpty(config.filePath))) {
			return;
		}
		tasks.put(config.url, task);
		task.onStart();
	}
	
	private void cancelTask(RequestConfig config){
		BaseTask baseTask = tasks.get(config.url);
		if (baseTask != null) {
			baseTask.onCancel();
		}
	}
	
	private void cancelAllTasks(){
		for (BaseTask baseTask : tasks.values()) {
			baseTask.onCancel();
		}
	}
	
	public static class RequestConfig{
		public String url;
		public String filePath;
		/**
		 * Download tasks use only its onError override; read tasks route onResult and onFinish
		 * through it to the caller's ReadCallback.
		 */
		public ProgressListener listener;
	}
	
	/**
	 * Close failures are only logged, so cleanup in finally blocks never throws.
	 */
	private void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ex) {
				LogUtils.log("dynlog", "close----"+ex);
			}
		}
	}
	
	private abstract class BaseTask{
		protected RequestConfig config;
		protected DownloadCallback callback;
		protected AtomicBoolean cancelled;
		protected Subscription subscription;
		
		/**
		 * Chunk size for each read in writeStream.
		 */
		protected static final int bufferSize = 4096;
		
		public void onStart(){}
		
		public void onCancel(){}
		
		public void onResult(@Nullable String... str){}
		
		public void onFinish(){}
	}
/************************下载方法-开始******************************/
	public final void download(String url, DownloadCallback callback){
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final RequestConfig config = new RequestConfig();
		config.url = url;
		config.filePath = filesPath;
		config.listener = new SimpleListener(){
			@Override
			public void onError(Exception e) {
				LogUtils.log("dynlog", "onError----"+e);
			}
		};
		// Registration starts the request at once through DownloadTask.onStart.
		RetrofitloadManager.getInstance().registerTask(config, new DownloadTask(config, callback));
	}
	
	private final class DownloadTask extends BaseTask{
		
		public DownloadTask(RequestConfig config, DownloadCallback callback) {
			this.config = config;
			this.cancelled = new AtomicBoolean(false);
			this.callback = callback;
		}
		
		@Override
		public void onStart() {
			if (config.listener != null) {
				config.listener.onStart();
			}

			Observable<ResponseBody> observable = RetrofitClient.getInstance()
					//service
					.create(ICommonConfigService.class)
					//网络请求
					.downloadFile(config.url)
					//下载时子线程进行
					.subscribeOn(Schedulers.io())
					//io写操作也在子线程操作
					.observeOn(Schedulers.io());
			
			// Both the request and the file write run on io threads; callback.onStart fires only
			// once a response body arrives, and network failures reach callback.onError.
			subscription = observable.subscribe(new Subscriber<ResponseBody>() {
				@Override
				public void onNext(ResponseBody body) {
					LogUtils.log("dynlog", "downloadFile-----onNext"+body.contentType());
					if (callback != null) {
						callback.onStart();
					}
					writeStream(body.source(), body.contentLength());
				}
				@Override
				public void onCompleted() {
					LogUtils.log("dynlog", "downloadFile-----onCompleted");
				}
				@Override
				public void onError(Throwable e) {
					LogUtils.log("dynlog", "downloadFile-----onError");
					if (callback != null) {
						callback.onError();
					}
				}
			});
		}
		
		@Override
		public void onCancel() {
			// The flag is set first so a write loop already running stops at its next chunk even
			// though unsubscribing does not interrupt it.
			cancelled.set(true);
			if (subscription != null && !subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
		}
		
		@Override
		public void onResult(@Nullable String... str) {
			super.onResult(str);
			if (config.listener != null) {
				config.listener.onResult();
			}
		}
		
		/**
		 * Marks a cancellation so the catch block can skip listener.onError for it.
		 */
		private class CancelRequestException extends RuntimeException {}
		
		private void writeStream(InputStream in, long contentLength) {
			//准备写数据之前加锁
			fileLock.writeLock().lock(); 
			LogUtils.log("dynlog", "--------准备写数据--------");
			FileOutputStream os = null;
			if(TextUtils.isEmpty(config.filePath)){
				throw new FileUrlNullException("待下载文件url为空");
			}
			try {
				File file = new File(config.filePath);
				File parentFile = file. getParentFile();
				if (!parentFile.exists()){  
					parentFile.mkdirs();
				}

				//流写文件操作平时删除原先的数据文件保证数据文件始终是最新的一份
				if (dataFile != null && dataFile.exists()) {
					//如果旧的数据文件已存在，则删除
					dataFile.delete();
				}

				// filePath is the files directory, so the data lands at filesDir/net_js.
				dataFile = new File(file.getAbsolutePath(), defaultFileName);
				os = new FileOutputStream(dataFile);

				int len;
				byte[] buffer = new byte[bufferSize];
				
				// 逐块写入文件，被取消时中断
				while ((len = in.read(buffer)) > 0) {
					// Cancellation is checked after each read of up to 4096 bytes; a read of 0 or
					// -1 bytes also ends the loop.
					if (cancelled.get()) {//被取消了
						throw new CancelRequestException();
					}
					os.write(buffer, 0, len);
					if (contentLength > 0 && config.listener != null) {
						// 暂不回调下载进度
					}
				}
				os.flush();
				// Reaches only the listener's default onResult, since the download listener
				// overrides just onError.
				onResult();
			} catch (Exception e) {
				if (os != null) {
					// Removes the partial file; dataFile still points at the deleted path, so
					// isDataReady returns false until the next good download.
					dataFile.delete();
				}
				if (callback != null) {
					callback.onError();
				}
				if (config.listener != null) {
					// Cancelled downloads still report callback.onError but are not passed to the
					// listener.
					if (!(e instanceof CancelRequestException)) {
						config.listener.onError(e);
					}
				}
			} finally {
				closeQuietly(in);
				closeQuietly(os);
				LogUtils.log("dynlog", "--------写数据完毕--------");
				// Released in finally so readers are not blocked after a failed write.
				fileLock.writeLock().unlock(); 
			}
		}

	}
/************************下载方法-结束**************/

/***************读取文件内容逻辑-开始****************************/
	//支持自动重连
	public final void loadFile(final String url, final ReadCallback callback){
		//1.构建RequstConfig
		final RequestConfig config = new RequestConfig();
		config.url = url;
		//异步任务 进度监听
		config.listener = new SimpleListener(){
			
			// A successful read resets the shared retry count; empty text is not passed to the
			// callback.
			public void onResult(@Nullable String... str){
				synchronized (RetrofitloadManager.this) {
					retryCount = 0;
				}
				if (callback != null && str.length > 0&&!TextUtils.isEmpty(str[0])) {
					callback.onResult(str[0]);
				}
			}
			// Called only when reading throws. The count goes 1 and 2, each starting a new
			// loadFile, then 3, which stops and resets to 0, so one chain makes at most three
			// attempts.
			public void onFinish() {
				super.onFinish();
				boolean retry;
				synchronized (RetrofitloadManager.this) {
					retryCount++;
					retry = retryCount < 3;
					if (!retry) {
						retryCount = 0;
					}
				}
				if (retry) {
					loadFile(url, callback);
				}
			};
			
		};
		//2.构建一个异步任务 提交给线程池执行
		RetrofitloadManager.getInstance().registerTask(config, new ReadTask(config));
		
	}

	private final class ReadTask extends BaseTask{
		
		public ReadTask(RequestConfig config) {
			this.config = config;
			this.cancelled = new AtomicBoolean(false);
		}

		@Override
		public void onStart() {
			if (config.listener != null) {
				config.listener.onStart();
			}
			Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
				@Override
				public void call(Subscriber<? super String> subscriber) {
					LogUtils.log("dynlog", "所在线程="+Thread.currentThread().getName());
					// Without a valid download, the URL is used as an asset name and copied to
					// tempFile before reading.
					if (!isDataReady()) {
						//将assets里的文件拷贝到本地文件
						prepareLocalFile(config.url);
					}
					// The text is delivered through onResult inside readFileContent, not through
					// the subscriber below.
					readFileContent();
				}
			}).subscribeOn(Schedulers.io());
			// The OnSubscribe emits nothing, so only onError here can fire, for exceptions thrown
			// outside readFileContent's catch.
			subscription = observable.subscribe(new Subscriber<String>(){
				@Override
				public void onCompleted() {
					LogUtils.log("dynlog", "所在线程="+Thread.currentThread().getName());
				}
				@Override
				public void onError(Throwable e) {
					LogUtils.log("dynlog", e.toString());
				}
				@Override
				public void onNext(String str) {
					LogUtils.log("dynlog", "读取结果="+str+"当前线程"+Thread.currentThread().getName());
				}
			});
		}
		
		@Override
		public void onCancel() {
			super.onCancel();
			cancelled.set(true);
			if (subscription != null && !subscription.isUnsubscribed()) {
				subscription.unsubscribe();
			}
		}
		
		@Override
		public void onResult(@Nullable String... str) {
			super.onResult(str);
			if (config.listener != null) {
				config.listener.onResult(str);
			}
		}
		
		@Override
		public void onFinish() {
			super.onFinish();
			LogUtils.log("dynlog", "当前所在线程="+Thread.currentThread().getName());
			if (config.listener != null) {
				config.listener.onFinish();
			}
		}

		private String readFileContent(){
			// Several reads may run together, but all wait while writeStream holds the write lock.
			fileLock.readLock().lock();
			Closeable file = null;
			String readStr = "";
			try {
				LogUtils.log("dynlog", "--------准备读数据--------");
				InputStream fis = null;
				try {
					File dataFile= null;
					// Prefers the downloaded file and falls back to the asset copy; if neither
					// exists, no callback is invoked at all.
					if (isDataReady()) {
					    dataFile= RetrofitloadManager.this.dataFile;
					}else {
						dataFile = tempFile;

					}
					if (dataFile != null && dataFile.exists()) {
						fis = new FileInputStream(dataFile);
						file = fis;
						// Reads the whole file in one call sized by available(), and decodes it
						// with the default charset.
						byte[] buffer = new byte[fis.available()];
						fis.read(buffer);
						readStr = new String(buffer);
						onResult(new String[]{readStr});
					}
					LogUtils.log("dynlog","--------读到数据--------"+readStr);
				} catch (Exception e) {
					LogUtils.log("dynlog", "--------读取数据异常"+e.toString());
					closeQuietly(fis);
					// A read failure triggers the listener's onFinish, which may start a retry.
					onFinish();
				}finally {
					closeQuietly(fis);
				}
			}finally {
				closeQuietly(file);
				// Released in the outer finally so a failed read never leaves writers blocked.
				fileLock.readLock().unlock();// 解开读锁
			}
			// 读取结果通过onResult回调
			return "";
		}
		
		
	}
	/**
	 * 文件是否有效
	 * @return true 有效，false 无效
	 * */
	public final boolean isDataReady() {
		// An empty downloaded file counts as not ready, so reads fall back to the asset copy.
		boolean isDataReady = false;
		if (dataFile != null && dataFile.exists() && dataFile.length() > 0) {
			isDataReady = true;
		}
		return isDataReady;
	}
	
	public final String getDataFilePath() {
		// Returns an empty string while no downloaded file exists.
		String S = "";
		if (dataFile != null && dataFile.exists()) {
			S = dataFile.getAbsolutePath();
		}
		return S;
	}
	
	/**
	 * 准备本地文件（拷贝或创建）<br/>
	 *     prepareLocalFile() 只负责创建, 不检测是否有效
	 * */
	private void prepareLocalFile(String fileName) {
		// Without attachContext there is no files directory, so tempFile keeps its earlier value.
		if (appContext == null) {return;}
		//将assets里的文件拷贝到本地文件
		File tmpFolder = new File(appContext.getFilesDir().getAbsolutePath() + File.separator,Constants2.DATA_DIR);
		if (!tmpFolder.exists()) {
			tmpFolder.mkdirs();
		}
		// tempFile is replaced on every call, so it follows the most recent asset name.
		tempFile = new File(tmpFolder, fileName);
		try {
			
			// Copies again after an app version change, or when the copy is missing or empty;
			// otherwise the existing copy is reused.
			if (!TextUtils.equals(AppEnv.getInstance().getAppVersionCode(), PreferenceHelper.getInstance(appContext).getSavedVersionCode()) 
					|| !tempFile.exists() || tempFile.length() <= 0) {
				//拷贝文件
				if (appContext != null) 
					copyAssetToFile(appContext, fileName, tempFile);
				
			}
		} catch (NumberFormatException e) {
			// Such an exception is only logged, and the current version is still saved below.
			LogUtils.log("dynlog", e.toString());
		}
		//保存当前版本
		PreferenceHelper.getInstance(appContext).saveAppVersion(AppEnv.getInstance().getAppVersionCode());
	}
	
	private static void copyAssetToFile(Context context, String name, File dstFile){
		InputStream is = null;
		OutputStream fos = null;
		try {
			is = context.getAssets().open(name);
			// The asset is opened before the old copy is deleted, so a missing asset leaves the
			// existing file in place.
			if (dstFile.exists()) {
				dstFile.delete();
			}
			
			dstFile.createNewFile();
			fos = new FileOutputStream(dstFile);
			byte[] buffer = new byte[2048];
			int idx = 0;

			// Copies in 2048-byte chunks until read returns -1.
			idx = is.read(buffer);
			while (idx != -1) {
				fos.write(buffer, 0, idx);
				idx = is.read(buffer);
			}
			fos.flush();
		} catch (Exception e) {
			LogUtils.log("dynlog", e.toString());
			// Removes a partly written copy once the output stream was opened; the empty file made
			// by createNewFile stays if opening that stream fails.
			if (fos != null) {
				dstFile.delete();
			}
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException exception) {
				LogUtils.log("dynlog", "forceCopyAssets-----" + exception.toString());
			}
		}
	}
/***************读取文件内容逻辑-结束**********************/
	
}
