/*
 * Stores analytics events in a local EventDatabase and uploads them as form posts to a collection
 * endpoint. recordEvent builds an Event, inserts it and runs it through the filters; when any
 * filter accepts it, reportEvents starts an EventReportTask, and the reporting flag allows only
 * one such task at a time. EventReportTask drains the table in batches of BATCH_SIZE, sending and
 * then deleting each batch, and keeps in pendingIds the ids it sent but could not delete.
 * InfoReportTask sends a caller's map under a caller's type, and every request also carries the
 * info-provider data, serialized by the EventSerializer and gzipped by GzipEntity above 10240
 * bytes. Each method first asks PatchProxy.isSupport whether a replacement is registered and, if
 * so, returns what PatchProxy.accessDispatch gives instead of running its own body.
 */
package com.meituan.android.common.analyse.mtanalyse;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.AnalyseModernAsyncTask;
import android.text.TextUtils;

import com.meituan.android.common.analyse.mtanalyse.bean.EventWrapper;
import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.android.common.analyse.mtanalyse.interfaces.EventFilter;
import com.meituan.android.common.analyse.mtanalyse.interfaces.EventSerializer;
import com.meituan.android.common.analyse.mtanalyse.interfaces.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Holds the state the report tasks share through Analyzer.this: the database, the HTTP client, the
 * serializer, the providers and the pending-id list. With its only constructor private, instances
 * can only be built from code inside this class.
 */
public final class Analyzer {

	/**
	 * Static hook handed to every PatchProxy check in this class; each inner class has its own
	 * field of the same name.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Upper bound on events fetched per round in EventReportTask.upload; a backlog of 250 events
	 * goes out as three posts of 100, 100 and 50.
	 */
	public static final int BATCH_SIZE = 100;

	/**
	 * Endpoint send() posts to when debug is false.
	 */
	private static final String REPORT_URL = "http://report.example/data/collect.json";

	/**
	 * Endpoint send() posts to when debug is true.
	 */
	private static final String DEBUG_REPORT_URL = "http://192.168.2.228/data/collect.json";

	/**
	 * File name given to DbOpenHelper.open in the constructor.
	 */
	private static final String DB_NAME = "meituan_analyse.db";

	public interface AnalyzerFactory {

		Analyzer create(Context context);

	}

	/**
	 * Shared by the report tasks and by DatabaseEventFilter, which gets this same instance in the
	 * constructor.
	 */
	EventDatabase database;

	HttpClient httpClient;

	/**
	 * Ids of events that were sent but whose deletion failed. The next upload retries removeIds on
	 * them first and, while any remain, queries only ids after the last one, so these rows are not
	 * sent twice. It is changed on the task's background thread.
	 */
	List<Long> pendingIds;

	/**
	 * True while an EventReportTask is in flight; set by compareAndSet in reportEvents and cleared
	 * in EventReportTask.onPostExecute.
	 */
	AtomicBoolean reporting;

	EventSerializer serializer;

	/**
	 * Each provider writes into the same map in ReportTask.buildParams, in list order; the
	 * constructor puts device and app providers first.
	 */
	List<InfoProvider> infoProviders;

	/**
	 * dispatchEvent starts an upload when at least one of these accepts an event.
	 */
	private List<EventFilter> filters;

	private Set<EventListener> eventListeners;

	public Set<LifecycleListener> lifecycleListeners;

	/**
	 * Started-but-not-stopped activities; the step from 0 to 1 records "start" and the step from 1
	 * to 0 records "quit".
	 */
	public int activityCount;

	/**
	 * Seconds value taken from the last "start" event's tm, sent as "st" with the matching "quit"
	 * event.
	 */
	public int startTime;

	/**
	 * Chooses between the two endpoints in send(); written only by setDebug.
	 */
	boolean debug;

	/**
	 * Uploads stored events under the type "stat", looping over batches until the table is drained
	 * or a step fails.
	 */
	private class EventReportTask extends ReportTask {

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * The batch currently being sent; buildParams reads it, so upload assigns it before each
		 * send().
		 */
		private List<Event> events;

		public EventReportTask() {
			super("stat");
			Object[] objArr = {Analyzer.this};
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d99e9d170dd5bbf226345e40717d28c",
					5188146770730811392L)) {
				PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
						"4d99e9d170dd5bbf226345e40717d28c");
			}
		}

		@Override
		public final Map<String, Object> buildParams() {
			Object[] objArr = new Object[0];
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c94f6facdde7100fa35de5110e8f455a",
					5188146770730811392L)) {
				return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
						"c94f6facdde7100fa35de5110e8f455a");
			}
			// Starts from the provider map and adds "evs", one EventWrapper per event; before the
			// first batch is set the list is empty.
			Map<String, Object> buildParams = super.buildParams();
			ArrayList arrayList = new ArrayList();
			if (this.events != null) {
				for (Event event : this.events) {
					arrayList.add(new EventWrapper(event));
				}
			}
			buildParams.put("evs", arrayList);
			return buildParams;
		}

		@Override
		public void onPostExecute(Boolean result) {
			Object[] objArr = {result};
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "812cc1a4001278a9332c8a78fdec52f4",
					5188146770730811392L)) {
				PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "812cc1a4001278a9332c8a78fdec52f4");
				return;
			}
			// Clearing the flag after the base handling lets the next accepted event start a new
			// upload; without it reportEvents would never start another task.
			super.onPostExecute(result);
			Analyzer.this.reporting.set(false);
		}

		/**
		 * Runs the same steps as onPostExecute, under the same patch key.
		 */
		private void handleResult(Boolean result) {
			Object[] objArr = {result};
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "812cc1a4001278a9332c8a78fdec52f4",
					5188146770730811392L)) {
				PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "812cc1a4001278a9332c8a78fdec52f4");
				return;
			}
			super.onPostExecute(result);
			Analyzer.this.reporting.set(false);
		}

		@Override
		public Boolean doInBackground(Void... voidArr) {
			// Hands the work to upload, which overrides the single-send version in ReportTask.
			return upload(voidArr);
		}

		@Override
		public final Boolean upload(Void... voidArr) {
			Object[] objArr = {voidArr};
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "483212fa11c3def19923fe4e1e03a17b",
					5188146770730811392L)) {
				// Each pass settles pending ids, fetches up to BATCH_SIZE events, sends them and
				// deletes them. The loop ends on an empty query, a failed send, a failed delete or
				// an empty table, and every exit returns true.
				while (true) {
					String selection = null;
					String[] selectionArgs = null;
					// Pending ids from an earlier run must be deleted before querying, or those
					// already-sent rows would be fetched and sent again.
					if (!(Analyzer.this.pendingIds == null || Analyzer.this.pendingIds.size() <= 0)) {
						if (!Analyzer.this.database.removeIds(Analyzer.this.pendingIds)) {
							// continue after the last id that could not be removed
							selection = "_id > ?";
							// For pendingIds [7, 8, 9] the query becomes "_id > ?" with "9", so
							// the batch starts after id 9 and skips the rows that are still
							// undeleted.
							selectionArgs = new String[]{String.valueOf(Analyzer.this.pendingIds.get(Analyzer.this.pendingIds.size() - 1))};
						} else {
							// Everything pending is gone, so the query runs with no selection and
							// fetches from the start of the table.
							Analyzer.this.pendingIds.clear();
							selection = null;
							selectionArgs = null;
						}
					}
					List queryEvents = Analyzer.this.database.queryEvents(selection, selectionArgs, Analyzer.BATCH_SIZE);
					if (queryEvents == null || queryEvents.size() == 0) {
						return Boolean.valueOf(true);
					}
					// Must be set before send(), because send() builds its body from buildParams,
					// which reads this field.
					this.events = queryEvents;
					// On a failed post the batch stays in the table and goes out again the next
					// time reportEvents starts a task.
					if (!send()) {
						return Boolean.valueOf(true);
					} else if (Analyzer.this.database.removeEvents(queryEvents)) {
						// Loops again only while rows remain after the delete.
						if (Analyzer.this.database.count() <= 0) {
							return Boolean.valueOf(true);
						}
					} else {
						// The batch was sent but not deleted; its ids are added once each, so the
						// next task deletes them before it queries again.
						for (int i = 0; i < queryEvents.size(); i++) {
							Long id = ((Event) queryEvents.get(i)).id;
							if (!Analyzer.this.pendingIds.contains(id)) {
								Analyzer.this.pendingIds.add(id);
							}
						}
						return Boolean.valueOf(true);
					}
				}
			} else {
				return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
						"483212fa11c3def19923fe4e1e03a17b");
			}
		}
	}

	/**
	 * One-shot upload of a caller-supplied map under a caller-supplied type; reportInfo starts it
	 * without the reporting flag.
	 */
	private class InfoReportTask extends ReportTask {

		public static ChangeQuickRedirect changeQuickRedirect;

		private Map<String, Object> params;

		private InfoReportTask(Map<String, Object> info, String type) {
			super(type);
			Object[] objArr = {Analyzer.this, info, type};
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5bdf5c6de41064fb1f0cf70f9b0f3a3",
					5188146770730811392L)) {
				PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
						"a5bdf5c6de41064fb1f0cf70f9b0f3a3");
				return;
			}
			// Kept as given; buildParams skips it when it is null.
			this.params = info;
		}

		@Override
		public final Map<String, Object> buildParams() {
			Object[] objArr = new Object[0];
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fa1bc37dd226b7206d6c59345411e591",
					5188146770730811392L)) {
				return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
						"fa1bc37dd226b7206d6c59345411e591");
			}
			// Provider data goes in first and putAll then overwrites it, so caller keys win over
			// provider keys of the same name.
			Map<String, Object> buildParams = super.buildParams();
			if (this.params != null) {
				buildParams.putAll(this.params);
			}
			return buildParams;
		}
	}

	// gzips the wrapped entity when it is larger than THRESHOLD bytes
	static final class GzipEntity extends HttpEntityWrapper {

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * The constructor compares against the literal 10240, the same value: a 10240-byte body
		 * stays plain and a 10241-byte body is gzipped.
		 */
		public static final int THRESHOLD = 10240;

		/**
		 * Null means pass-through; every override checks this before choosing between the wrapped
		 * entity and the compressed bytes.
		 */
		private byte[] compressed;

		public GzipEntity(HttpEntity entity) throws IOException {
			super(entity);
			Object[] objArr = {entity};
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d455ae24bfcfc6bf297948a06424c82f",
					5188146770730811392L)) {
				PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
						"d455ae24bfcfc6bf297948a06424c82f");
			} else if (this.wrappedEntity.getContentLength() > 10240) {
				InputStream content = this.wrappedEntity.getContent();
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
				byte[] bArr = new byte[4096];
				while (true) {
					int read = content.read(bArr);
					if (-1 != read) {
						gZIPOutputStream.write(bArr, 0, read);
					} else {
						// Closing writes the gzip trailer; reading the buffer before close would
						// give an incomplete stream.
						gZIPOutputStream.close();
						this.compressed = byteArrayOutputStream.toByteArray();
						return;
					}
				}
			}
		}

		@Override
		public final InputStream getContent() throws IOException, IllegalStateException {
			Object[] objArr = new Object[0];
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			// Returns a new ByteArrayInputStream on every call, so the compressed body can be read
			// more than once.
			return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a642d0586cd197a54dd6e311f35da1c3",
					5188146770730811392L) ? (InputStream) PatchProxy.accessDispatch(objArr, this,
					changeQuickRedirect, false, "a642d0586cd197a54dd6e311f35da1c3")
					: this.compressed == null ? super.getContent() : new ByteArrayInputStream(this.compressed);
		}

		@Override
		public final Header getContentEncoding() {
			Object[] objArr = new Object[0];
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			// Adds the gzip Content-Encoding header only when the body was actually compressed.
			return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bfbddaa092ac4e25d74088288746ea7a",
					5188146770730811392L) ? (Header) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"bfbddaa092ac4e25d74088288746ea7a")
					: this.compressed == null ? super.getContentEncoding() : new BasicHeader("Content-Encoding", "gzip");
		}

		@Override
		public final long getContentLength() {
			Object[] objArr = new Object[0];
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			// Reports the compressed size, so the Content-Length header matches the bytes that
			// writeTo writes.
			return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2b5412ab94ddb7e0a673b3a9ae48d82f",
					5188146770730811392L) ? ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"2b5412ab94ddb7e0a673b3a9ae48d82f")).longValue()
					: this.compressed == null ? super.getContentLength() : (long) this.compressed.length;
		}

		@Override
		public final void writeTo(OutputStream outputStream) throws IOException {
			Object[] objArr = {outputStream};
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0b0c3c03186c406d00f700206878d0b7",
					5188146770730811392L)) {
				PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
						"0b0c3c03186c406d00f700206878d0b7");
			} else if (this.compressed == null) {
				super.writeTo(outputStream);
			} else if (outputStream == null) {
				throw new IllegalArgumentException("Output stream may not be null");
			} else {
				outputStream.write(this.compressed);
				outputStream.flush();
			}
		}
	}

	/**
	 * Base upload task: one POST with the form fields "type" and "content", where the content is
	 * the serialized buildParams() map.
	 */
	private class ReportTask extends AnalyseModernAsyncTask<Void, Void, Boolean> {

		public static ChangeQuickRedirect changeQuickRedirect;

		private String type;

		private ReportTask(String type) {
			Object[] objArr = {Analyzer.this, type};
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "67f0ce4b73a1c0c069815a7ac405cdc3",
					5188146770730811392L)) {
				PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
						"67f0ce4b73a1c0c069815a7ac405cdc3");
				return;
			}
			this.type = type;
		}

		public Map<String, Object> buildParams() {
			Object[] objArr = new Object[0];
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9d6dee88040c0c5137ad242586297cb5",
					5188146770730811392L)) {
				return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
						"9d6dee88040c0c5137ad242586297cb5");
			}
			// Builds a new map on every call, so each request carries current provider values and
			// no state is shared between tasks.
			HashMap hashMap = new HashMap();
			for (InfoProvider provider : Analyzer.this.infoProviders) {
				provider.collect(hashMap);
			}
			return hashMap;
		}

		public final void start() {
			Object[] objArr = new Object[0];
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b222e777056d465b6448ae788000c4e9",
					5188146770730811392L)) {
				PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
						"b222e777056d465b6448ae788000c4e9");
			} else {
				// Runs doInBackground on the thread-pool executor, so an info upload can run
				// alongside an event upload.
				executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
			}
		}

		@Override
		public Boolean doInBackground(Void... voidArr) {
			return upload(voidArr);
		}

		public Boolean upload(Void... voidArr) {
			Object[] objArr = {voidArr};
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			// The default upload is a single send, reported as a Boolean.
			return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8133513a432a9e57016f2a131bd23a09",
					5188146770730811392L) ? (Boolean) PatchProxy.accessDispatch(objArr, this,
					changeQuickRedirect, false, "8133513a432a9e57016f2a131bd23a09") : Boolean.valueOf(send());
		}

		public final boolean send() {
			Object[] objArr = new Object[0];
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1dd1be9da0b7f657b13f4b26998f258c",
					5188146770730811392L)) {
				return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
						"1dd1be9da0b7f657b13f4b26998f258c")).booleanValue();
			}
			// The endpoint is read from debug at send time, not when the task is created.
			HttpPost httpPost = new HttpPost(Analyzer.this.debug ? Analyzer.DEBUG_REPORT_URL : Analyzer.REPORT_URL);
			ArrayList arrayList = new ArrayList();
			arrayList.add(new BasicNameValuePair("type", this.type));
			// The whole parameter map is turned into one string by the serializer and sent as a
			// single form field.
			arrayList.add(new BasicNameValuePair("content", Analyzer.this.serializer.serialize(buildParams())));
			HttpEntity entity = null;
			try {
				// The body is form-encoded as UTF-8 and then wrapped in GzipEntity, which
				// compresses it only above 10240 bytes.
				UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(arrayList, "UTF-8");
				httpPost.setEntity(new GzipEntity(formEntity));
				HttpResponse response = Analyzer.this.httpClient.execute(httpPost);
				if (response != null) {
					entity = response.getEntity();
					// Success means the response JSON has "status" equal to 200; this is a field
					// in the body, not the HTTP status code, and a missing field reads as 0, which
					// counts as failure.
					boolean z = new JSONObject(EntityUtils.toString(entity)).optInt("status") == 200;
					if (entity != null) {
						try {
							// Consuming the entity lets the HttpClient release the connection; an
							// IOException here does not change the result.
							entity.consumeContent();
						} catch (IOException e) {
						}
					}
					return z;
				}
				// A null response counts as a failed send.
				return false;
			} catch (Exception e) {
				if (entity != null) {
					try {
						entity.consumeContent();
					} catch (IOException e2) {
					}
				}
				return false;
			} catch (Throwable th) {
				if (entity != null) {
					try {
						entity.consumeContent();
					} catch (IOException e2) {
					}
				}
				return false;
			}
		}
	}

	/**
	 * The database is opened before the filters are built, because DatabaseEventFilter is given
	 * this.database. The two later blocks add the default providers and filters inline, under the
	 * same patch keys as addDefaultInfoProviders and addDefaultFilters.
	 */
	private Analyzer(Context context, EventSerializer serializer, HttpClient client) {
		Object[] objArr = {context, serializer, client};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c1b2faec90f700a63075015d9b2076c4",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c1b2faec90f700a63075015d9b2076c4");
			return;
		}
		// The database is opened on the thread that constructs the Analyzer.
		this.database = new EventDatabase(DbOpenHelper.open(context, DB_NAME));
		this.infoProviders = new ArrayList();
		this.filters = new ArrayList();
		this.eventListeners = new HashSet();
		this.lifecycleListeners = new HashSet();
		this.serializer = serializer;
		this.httpClient = client;
		this.reporting = new AtomicBoolean(false);
		this.pendingIds = new ArrayList();
		Object[] objArr2 = {context};
		ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "939678f2ecf6de8a34f4b9c930ee51ad",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, false,
					"939678f2ecf6de8a34f4b9c930ee51ad");
		} else {
			this.infoProviders.add(new DeviceInfoProvider(context));
			this.infoProviders.add(new AppInfoProvider(context));
		}
		Object[] objArr3 = {context};
		ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect4, false, "d9f6f1def821c41f77a5e5b3b6eee657",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect, false,
					"d9f6f1def821c41f77a5e5b3b6eee657");
		} else {
			// Filter order matters because dispatchEvent stops asking filters once one accepts.
			this.filters.add(new DefaultEventFilter());
			this.filters.add(new DatabaseEventFilter(this.database));
			this.filters.add(new TimeEventFilter());
		}
	}

	private void setDebug(boolean debug) {
		this.debug = debug;
	}

	private void addDefaultInfoProviders(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "939678f2ecf6de8a34f4b9c930ee51ad",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"939678f2ecf6de8a34f4b9c930ee51ad");
			return;
		}
		this.infoProviders.add(new DeviceInfoProvider(context));
		this.infoProviders.add(new AppInfoProvider(context));
	}

	private void addDefaultFilters(Context context) {
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d9f6f1def821c41f77a5e5b3b6eee657",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"d9f6f1def821c41f77a5e5b3b6eee657");
			return;
		}
		this.filters.add(new DefaultEventFilter());
		this.filters.add(new DatabaseEventFilter(this.database));
		this.filters.add(new TimeEventFilter());
	}

	/**
	 * Appends after the defaults, so these providers write into the map after the device and app
	 * providers.
	 */
	private void addInfoProviders(List<InfoProvider> providers) {
		Object[] objArr = {providers};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3caf173ef913d08b8bef1908d204870a",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"3caf173ef913d08b8bef1908d204870a");
			return;
		}
		this.infoProviders.addAll(providers);
	}

	private void addFilters(List<EventFilter> filters) {
		Object[] objArr = {filters};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3fa1c2e54d0db616cd972321d793773f",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"3fa1c2e54d0db616cd972321d793773f");
			return;
		}
		this.filters.addAll(filters);
	}

	private void addFilter(EventFilter filter) {
		Object[] objArr = {filter};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "75790f2007e454fe5b7219c843b95aaa",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"75790f2007e454fe5b7219c843b95aaa");
			return;
		}
		this.filters.add(filter);
	}

	/**
	 * Null is rejected with IllegalArgumentException; because listeners are kept in a set, adding
	 * the same listener twice keeps one entry.
	 */
	private void addEventListener(EventListener listener) {
		Object[] objArr = {listener};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f5c81d048626d528c46e6783f5f1a28",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"3f5c81d048626d528c46e6783f5f1a28");
		} else if (listener != null) {
			this.eventListeners.add(listener);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Null is rejected here in the same way as when adding.
	 */
	private void removeEventListener(EventListener listener) {
		Object[] objArr = {listener};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d1fff7a6ba6ce1c7942e32dce8877a47",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"d1fff7a6ba6ce1c7942e32dce8877a47");
		} else if (listener != null) {
			this.eventListeners.remove(listener);
		} else {
			throw new IllegalArgumentException();
		}
	}

	private void addLifecycleListener(LifecycleListener listener) {
		Object[] objArr = {listener};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "73da8904259d45574f4a6daa541bfaf0",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"73da8904259d45574f4a6daa541bfaf0");
		} else if (listener != null) {
			this.lifecycleListeners.add(listener);
		} else {
			throw new IllegalArgumentException();
		}
	}

	private void removeLifecycleListener(LifecycleListener listener) {
		Object[] objArr = {listener};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b1db1bdd472ae21967ec5e48722b10f8",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"b1db1bdd472ae21967ec5e48722b10f8");
		} else if (listener != null) {
			this.lifecycleListeners.remove(listener);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Activities A then B started give counts 0 to 1, which records "start", then 1 to 2. The
	 * later stops go 2 to 1 and then 1 to 0, which records "quit".
	 */
	private void onActivityStart(Activity activity) {
		Object[] objArr = {activity};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f40b095bf9ea571f00679a70c90eac9c",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"f40b095bf9ea571f00679a70c90eac9c");
			return;
		}
		// Only the first start records an event; its tm is stored so the matching quit can send it
		// as "st".
		if (this.activityCount == 0) {
			this.startTime = recordEvent("start", null).tm;
			// the listeners are iterated without being notified
			for (LifecycleListener listener : this.lifecycleListeners) {
			}
		}
		this.activityCount++;
	}

	private void onActivityStop(Activity activity) {
		Object[] objArr = {activity};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cf8a3d20dceb39718875b5dae4b79103",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"cf8a3d20dceb39718875b5dae4b79103");
			return;
		}
		// The count is decremented before the check, so a stop with no matching start drives it to
		// -1 and records no quit.
		this.activityCount--;
		if (this.activityCount == 0) {
			HashMap params = new HashMap();
			// The session start time goes into the quit event's value map, which createEvent
			// serializes into val.
			params.put("st", Integer.valueOf(this.startTime));
			recordEvent("quit", params);
			// the listeners are iterated without being notified
			for (LifecycleListener listener : this.lifecycleListeners) {
			}
		}
	}

	private void dispatchEvent(Event event) {
		Object[] objArr = {event};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "57fe50d8b49e8d5d37ea13104434b5a8",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"57fe50d8b49e8d5d37ea13104434b5a8");
			return;
		}
		// the listeners are iterated without being notified
		for (EventListener listener : this.eventListeners) {
		}
		// The OR short-circuits: once one filter accepts, later filters' accept is not called for
		// this event.
		boolean shouldReport = false;
		for (EventFilter filter : this.filters) {
			shouldReport = shouldReport || filter.accept(event);
		}
		if (shouldReport) {
			reportEvents();
		}
	}

	public final void reportInfo(Map<String, Object> info, String type) {
		Object[] objArr = {info, type};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b2698fb4e1d3b8cf8b79225ede798c33",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"b2698fb4e1d3b8cf8b79225ede798c33");
		} else {
			// Each call starts its own task; unlike event uploads, the reporting flag does not
			// limit these.
			new InfoReportTask(info, type).start();
		}
	}

	/**
	 * Returns the stored event, or null for names equal to "MPT" ignoring case, so "mpt" also
	 * gives null. An empty or null name passes the check and is recorded.
	 */
	public final Event recordEvent(String name, Map<String, Object> value) {
		Event event = null;
		Object[] objArr = {name, value};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "62a007760c92208cd6ba24a10fbb645e",
				5188146770730811392L)) {
			event = (Event) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
					"62a007760c92208cd6ba24a10fbb645e");
		} else if (TextUtils.isEmpty(name) || !name.equalsIgnoreCase("MPT")) {
			// events named "MPT" are not recorded
			event = createEvent(name, value);
			// The insert comes before dispatch, so an upload triggered by this event already finds
			// it in the table.
			this.database.insertEvent(event);
			dispatchEvent(event);
		}
		return event;
	}

	private Event createEvent(String name, Map<String, Object> value) {
		String str = "";
		Object[] objArr = {name, value};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c151d9db84a67b36c034f546136301a8",
				5188146770730811392L)) {
			return (Event) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
					"c151d9db84a67b36c034f546136301a8");
		}
		Event event = new Event();
		event.nm = name;
		// Milliseconds are truncated to whole seconds as an int; 12345678 ms gives tm 12345.
		event.tm = (int) (System.currentTimeMillis() / 1000);
		if (value != null) {
			str = this.serializer.serialize(value);
		}
		// With no value map, val is the empty string rather than null.
		event.val = str;
		return event;
	}

	private void reportEvents() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e8c4e1fa409b684af945ae1c32017a8e",
				5188146770730811392L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"e8c4e1fa409b684af945ae1c32017a8e");
		} else if (this.reporting.compareAndSet(false, true)) {
			new EventReportTask().start();
		}
	}

	private Map<String, Object> collectInfo() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "58f719b70a1fd8a33a28f1fa881fe22c",
				5188146770730811392L)) {
			return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
					"58f719b70a1fd8a33a28f1fa881fe22c");
		}
		// Gathers the same provider data as ReportTask.buildParams, but returns an empty map when
		// the provider list is null.
		HashMap hashMap = new HashMap();
		if (this.infoProviders == null) {
			return hashMap;
		}
		for (InfoProvider provider : this.infoProviders) {
			provider.collect(hashMap);
		}
		return hashMap;
	}
}
