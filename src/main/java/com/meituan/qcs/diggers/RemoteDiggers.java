/*
 * Service-side implementation of the Diggers Binder interface. It accepts events from client
 * processes, queues them, and wires up the parts that persist, archive, sample and upload them.
 * onCreate must run before the Binder methods do useful work; before it, and after onDestroy nulls
 * the fields, most calls find no component and return. Committed events are copied into an
 * EventQueue, which Processor drains into the EventStore. The same store serves as the archive
 * manager for DefaultOperator and is attached to the Sampler. Commands from CommandReceiver can
 * ask the hosting service to end itself through SuicideCallback.
 */
package com.meituan.qcs.diggers;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.android.common.fileuploader.PickupUploader;
import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.diggers.util.DiggersLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Binder side of {@link IDiggersInterface}, bound to a {@link DiggersService}.
 */
public class RemoteDiggers extends IDiggersInterface.Stub implements DiggersRuntimeProvider {

  private static final String TAG = RemoteDiggers.class.getSimpleName();

  /**
   * Queue size above which commitEvent drops unimportant events and caps important ones per call.
   */
  private static final int QUEUE_SIZE_LIMIT = 10000;

  private final Context mAppContext;
  private final Environment mEnvironment = new Environment();
  private final SuicideCallback mCallback;

  private CommandReceiver commandReceiver;
  private rx.Subscription mEnabledChangesSub;
  private Processor mProcessor;
  private Operator mOperator;
  /**
   * volatile because Binder threads read it while onDestroy may null it. Each reader copies it to
   * a local first.
   */
  private volatile EventQueue<Event> mQueue;
  private Persistence mPersist;
  private ArchiveManager mArchiveManager;
  private IDiggersLogStatusCallback mLogStatusCallback;
  private DiggersRuntime mRuntime;
  private Sampler sampler;
  /**
   * Always true, so commitEvent stores a copy built by the Event copy constructor rather than the
   * caller's object.
   */
  private static final boolean MAKE_COPY = true;

  interface SuicideCallback {
    void onSuicide();
  }

  public RemoteDiggers(DiggersService context, SuicideCallback callback) {
    mAppContext = context;
    mCallback = callback;
  }

  void setRuntime(DiggersRuntime runtime) {
    mRuntime = runtime;
  }

  @Override
  public DiggersRuntime getDiggersRuntime() {
    return mRuntime;
  }

  public void onCreate() {
    com.meituan.android.time.d.a(mAppContext);
    PickupUploader.init();
    // Horn must be initialised before onEnvironmentChanged registers with it.
    Horn.init(mAppContext);
    commandReceiver = new CommandReceiver();
    // Every command goes to onHornCommand. onError and onCompleted are empty, so a stream error
    // ends delivery without any trace.
    mEnabledChangesSub = commandReceiver.commands.subscribe(new rx.Subscriber() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
      }

      @Override
      public void onNext(Object command) {
        onHornCommand((Command) command);
      }
    });

    // The queue itself is unbounded; only the check in commitEvent limits its size.
    mQueue = new EventQueue<Event>(Integer.MAX_VALUE);
    // Events persist under the app's files directory in diggers/events.
    File persistentDir = new File(new File(mAppContext.getFilesDir(), "diggers"), "events");

    // One EventStore acts as both Persistence and ArchiveManager, so the Processor's writes and
    // the archive and upload calls share the same storage.
    EventStore eventStore = new EventStore(this, mAppContext, persistentDir.getAbsolutePath());
    mPersist = eventStore;
    mArchiveManager = eventStore;
    mProcessor = new Processor(mQueue, mPersist);
    mProcessor.start();

    mOperator = new DefaultOperator(mAppContext, mArchiveManager, commandReceiver, this);
    mOperator.start();
    sampler = new Sampler();
    sampler.attach(eventStore);
  }

  private void onHornCommand(Command command) {
    // Only a disabled command acts here; enabled commands are ignored.
    if (!command.enabled) {
      if (mCallback != null) {
        DiggersLog.info(TAG, "horn callback to make service suicide!");
        mCallback.onSuicide();
      }
    }
  }

  @Override
  public int commitEvent(Event[] events, int size) throws RemoteException {
    EventQueue<Event> queue = mQueue;
    int i = 0;
    if (queue != null) {
      // Size is checked once per call. A batch that starts under the limit is taken in full even
      // if it pushes the queue past it.
      boolean tooMuchEvents = queue.size() > QUEUE_SIZE_LIMIT;
      int sampling = 0;
      for (; i < size; ++i) {
        Event event = events[i];

        if (event == null) {
          continue;
        }

        // When the queue is too big, drop non-important events and accept at most 10 important ones per call.
        if (tooMuchEvents && !event.important) {
          continue;
        }

        // Over the limit, the 11th important event makes sampling 11 and stops the loop. The
        // returned i is then that event's index, which counts skipped and null entries as
        // consumed.
        if (tooMuchEvents && ++sampling > 10) {
          break;
        }

        // A failing add is swallowed, and the event still counts toward i.
        try {
          queue.add(MAKE_COPY ? new Event(event) : event);
        } catch (Exception e) {
        }
      }
    }

    // Returns 0 when onCreate has not run or onDestroy has. Otherwise it returns size, unless the
    // loop stopped early.
    return i;
  }

  @Override
  public void setEnvironment(Environment environment) throws RemoteException {
    // Equal environments return early, so Horn is not registered again.
    if (EnvironmentUtils.isEqual(mEnvironment, environment)) {
      return;
    }

    // Copies the incoming object into the owned mEnvironment by a Parcel round trip. Without
    // rewinding to position 0, readFromParcel would start at the end of the written data.
    Parcel parcel = Parcel.obtain();
    environment.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    mEnvironment.readFromParcel(parcel);
    parcel.recycle();
    // Passes the caller's object, not the copy.
    onEnvironmentChanged(environment);
  }


  private void onEnvironmentChanged(Environment environment) {
    // Registers with a config derived from the new environment, with commandReceiver as the
    // receiver.
    Horn.register("qcs_diggers", commandReceiver, EnvironmentUtils.toHornConfig(environment));
    DiggersLog.debug(TAG, "register horn with env:", environment);
  }

  @Override
  public void sample(int topic, Map s) throws RemoteException {
    Sampler sampler = this.sampler;
    if (sampler != null && s != null) {
      // Results are merged into the given map. sampler is null before onCreate and after
      // onDestroy, and then nothing is added.
      s.putAll(sampler.sample(topic));
    }
  }

  @Override
  public void upload(Command command) throws RemoteException {
    Operator operator = mOperator;
    if (operator != null) {
      operator.submit(command);
    }
  }

  @Override
  public void debugTriggerUploadNow(long start, long end, String path) throws RemoteException {
    long s1 = System.nanoTime();
    File f = new File(path);
    ArchiveManager archiveManager = mArchiveManager;
    if (archiveManager != null) {
      archiveManager.uploadNow(start, end, f);
    }
    DiggersLog.info(TAG, "debugTriggerUploadNow: uses ", (System.nanoTime() - s1) / 1e7f);
  }

  @Override
  public String debugTriggerClearFile(int clearStage, float storageSizeFraction) throws RemoteException {
    ArchiveManager archiveManager = mArchiveManager;
    if (archiveManager != null) {
      archiveManager.clear(clearStage, storageSizeFraction);
    }
    // Always returns null.
    return null;
  }

  @Override
  public Map<String, String> dump() throws RemoteException {
    Map<String, String> map = new HashMap<String, String>();
    EventQueue<Event> queue = mQueue;
    if (queue != null) {
      map.put("DiggersQueue", String.valueOf(queue.size()));
    }
    return map;
  }

  @Override
  public void observeLogStatus(IDiggersLogStatusCallback callback) {
    // Only one observer is kept: a later call replaces it, and null clears it.
    mLogStatusCallback = callback;
  }

  void notifyLogFlushed(String filename) {
    if (mLogStatusCallback != null) {
      try {
        mLogStatusCallback.notifyLogFlushed(filename);
      } catch (RemoteException e) {
        DiggersLog.error(TAG, e);
      }
    }
  }

  void notifyLogError(String filename, String cause) {
    if (mLogStatusCallback != null) {
      try {
        mLogStatusCallback.notifyLogError(filename, cause);
      } catch (RemoteException e) {
        DiggersLog.error(TAG, e);
      }
    }
  }

  public void onDestroy() {
    if (sampler != null) {
      sampler = null;
    }
    if (mQueue != null) {
      // The queue is closed and the field nulled first, so later commitEvent and dump calls find
      // no queue.
      mQueue.close();
      mQueue = null;
    }

    if (mEnabledChangesSub != null) {
      mEnabledChangesSub.unsubscribe();
      mEnabledChangesSub = null;
    }

    if (mProcessor != null) {
      mProcessor.stop();
      mProcessor = null;
    }

    if (null != mOperator) {
      mOperator.quit();
      mOperator = null;
    }

    if (mPersist != null) {
      mPersist.release();
      mPersist = null;
    }

    if (mArchiveManager != null) {
      mArchiveManager = null;
    }
  }
}
