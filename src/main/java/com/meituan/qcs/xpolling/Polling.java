/*
 * Abstract base for a socket-like transport that keeps a ready state, a buffer of outgoing packets
 * and per-event listener lists, while subclasses do the real connect, write and disconnect. open()
 * moves to CONNECTING and calls doOpen(), and onOpen() sets OPEN and fires "open". send() wraps
 * each message in a Packet, appends it to writeBuffer, trims the buffer once it passes 5000
 * entries and hands the whole queue to doWrite(). Incoming text reaches listeners through onData()
 * as "message" events, and close() tears down the buffer, the subclass and the listeners in a
 * fixed order.
 */
package com.meituan.qcs.xpolling;

import com.meituan.qcs.xpolling.bean.Packet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class Polling implements Socket {
    private static final int THRESHOLD = 5000;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps an event name to its listeners in registration order. It is created in the constructor
     * and emptied by close().
     */
    private ConcurrentMap<String, ConcurrentLinkedQueue<Listener<?>>> callbacks;
    /**
     * Null until the first open(), which treats null the same as CLOSED.
     */
    protected ReadyState readyState;
    /**
     * Outgoing packets, oldest at the head. This same queue object is passed to doWrite(), so the
     * subclass works on the live buffer rather than a copy.
     */
    protected LinkedBlockingQueue<Packet> writeBuffer;

    /**
     * Callback run by emit() with the event's payload. The constants are the event names this
     * class fires itself, and onOpen() and onClose() pass null as the payload.
     */
    public interface Listener<T> {
        public static final String EVENT_CLOSE = "close";
        public static final String EVENT_ERROR = "error";
        public static final String EVENT_MESSAGE = "message";
        public static final String EVENT_OPEN = "open";

        void call(T t);
    }

    public abstract void doClose();

    public abstract void doOpen();

    /**
     * Called from send() after every enqueue, with the full buffer rather than just the new
     * packet.
     */
    public abstract void doWrite(LinkedBlockingQueue<Packet> linkedBlockingQueue);

    public Polling() {
        // When PatchProxy.isSupport reports a replacement for this method, accessDispatch runs
        // instead and the body below is skipped. Most methods here open with this same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04606b852955f8d71c3beafa054e947f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04606b852955f8d71c3beafa054e947f", new Class[0], Void.TYPE);
            return;
        }
        this.writeBuffer = new LinkedBlockingQueue<>();
        this.callbacks = new ConcurrentHashMap();
    }

    @Override // com.meituan.qcs.xpolling.Socket
    public void open() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57ddbce0df2035dddba2b1f4be446921", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57ddbce0df2035dddba2b1f4be446921", new Class[0], Void.TYPE);
        } else if (this.readyState == ReadyState.CLOSED || this.readyState == null) {
            this.readyState = ReadyState.CONNECTING;
            doOpen();
        }
    }

    /**
     * Sets OPEN before firing "open", so listeners already see isOpen() return true. Unlike
     * open(), it changes state without checking the current one.
     */
    public void onOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb962ac50fe2babce6c6d6ad8021c641", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb962ac50fe2babce6c6d6ad8021c641", new Class[0], Void.TYPE);
            return;
        }
        this.readyState = ReadyState.OPEN;
        emit("open", null);
    }

    @Override // com.meituan.qcs.xpolling.Socket
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6640bb8c8a9a7ab233745ac33ad27c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6640bb8c8a9a7ab233745ac33ad27c7", new Class[0], Void.TYPE);
            return;
        }
        if (this.readyState == ReadyState.OPEN) {
            this.readyState = ReadyState.PAUSED;
        }
        throw new UnsupportedOperationException("not supported yet");
    }

    /**
     * Closes only from CONNECTING, OPEN or PAUSED, so a second close is ignored.
     */
    @Override // com.meituan.qcs.xpolling.Socket
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99cd885963e5609dda1229ef5bfc4fcc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99cd885963e5609dda1229ef5bfc4fcc", new Class[0], Void.TYPE);
        } else if (this.readyState == ReadyState.CONNECTING || this.readyState == ReadyState.OPEN || this.readyState == ReadyState.PAUSED) {
            // CLOSING is set first, so isClosing() is true while doClose() runs, and a nested
            // close() from doClose() or from a listener fails the guard.
            this.readyState = ReadyState.CLOSING;
            // Pending packets are dropped, not flushed, before the subclass shuts down.
            this.writeBuffer.clear();
            doClose();
            // "close" fires before the listener map is emptied, so close listeners still run.
            // After that every registration is gone and must be made again after a reopen.
            onClose();
            this.callbacks.clear();
        }
    }

    /**
     * Sets CLOSED and fires "close" without checking state. When called outside close(), the
     * buffer and listeners are left as they are.
     */
    public void onClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1276f0df578ed8dec2ab8a5c438792a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1276f0df578ed8dec2ab8a5c438792a4", new Class[0], Void.TYPE);
            return;
        }
        this.readyState = ReadyState.CLOSED;
        emit("close", null);
    }

    @Override // com.meituan.qcs.xpolling.Socket
    public void send(String type, String data) {
        if (PatchProxy.isSupport(new Object[]{type, data}, this, changeQuickRedirect, false, "1f8f1afddbb60bdc3226e9a89a25d691", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, data}, this, changeQuickRedirect, false, "1f8f1afddbb60bdc3226e9a89a25d691", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // send() never reads readyState, so the packet is queued whatever the current state.
        Packet packet = new Packet(type, data);
        this.writeBuffer.offer(packet);
        // Trimming runs before doWrite(), so doWrite() sees at most 5000 packets unless other
        // threads add to the queue in between.
        checkThreshold();
        doWrite(this.writeBuffer);
    }

    private void checkThreshold() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cc11606a3c49fc0b8db9d5a81e943eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cc11606a3c49fc0b8db9d5a81e943eb", new Class[0], Void.TYPE);
        } else if (this.writeBuffer.size() > 5000) {
            dumpOldHalf(this.writeBuffer);
        }
    }

    private void dumpOldHalf(Queue<Packet> queue) {
        if (PatchProxy.isSupport(new Object[]{queue}, this, changeQuickRedirect, false, "33cd480b90e437da74130f8d1ab0cbc0", 4611686018427387904L, new Class[]{Queue.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queue}, this, changeQuickRedirect, false, "33cd480b90e437da74130f8d1ab0cbc0", new Class[]{Queue.class}, Void.TYPE);
            return;
        }
        // Polls size - size/2 packets from the head, the oldest ones, and keeps the newest size/2.
        // For example, 5001 queued gives n3 = 2500, so 2501 polls leave 2500.
        int n2 = queue.size();
        int n3 = n2 / 2;
        while (n2 > n3) {
            queue.poll();
            n2--;
        }
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8707f537389dd47638c0688a98a5fb69", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8707f537389dd47638c0688a98a5fb69", new Class[0], Void.TYPE);
        } else {
            this.writeBuffer.clear();
        }
    }

    @Override // com.meituan.qcs.xpolling.Socket
    public void onData(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "31eba6ed84eb632df59135a01ed5e1d0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "31eba6ed84eb632df59135a01ed5e1d0", new Class[]{String.class}, Void.TYPE);
        } else {
            // The raw string is passed on unparsed as the "message" payload.
            emit("message", data);
        }
    }

    @Override // com.meituan.qcs.xpolling.Socket
    public boolean hasBufferedData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30f982bf83d7905e75562671d1e019a1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30f982bf83d7905e75562671d1e019a1", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.writeBuffer.size() > 0;
    }

    @Override // com.meituan.qcs.xpolling.Socket
    public boolean isConnecting() {
        return this.readyState == ReadyState.CONNECTING;
    }

    @Override // com.meituan.qcs.xpolling.Socket
    public boolean isOpen() {
        return this.readyState == ReadyState.OPEN;
    }

    @Override // com.meituan.qcs.xpolling.Socket
    public boolean isClosing() {
        return this.readyState == ReadyState.CLOSING;
    }

    @Override // com.meituan.qcs.xpolling.Socket
    public boolean isClosed() {
        return this.readyState == ReadyState.CLOSED;
    }

    @Override // com.meituan.qcs.xpolling.Socket
    public ReadyState getReadyState() {
        return this.readyState;
    }

    public <T> Polling listen(String event, Listener<T> callback) {
        if (PatchProxy.isSupport(new Object[]{event, callback}, this, changeQuickRedirect, false, "d9b9a72d890d0bedbe4a5c7e2de30eb8", 4611686018427387904L, new Class[]{String.class, Listener.class}, Polling.class)) {
            return (Polling) PatchProxy.accessDispatch(new Object[]{event, callback}, this, changeQuickRedirect, false, "d9b9a72d890d0bedbe4a5c7e2de30eb8", new Class[]{String.class, Listener.class}, Polling.class);
        }
        // With the plain get followed by putIfAbsent, if another thread created the queue first,
        // putIfAbsent returns that queue and it is used, so neither registration is lost.
        ConcurrentLinkedQueue<Listener<?>> listeners = this.callbacks.get(event);
        if (listeners == null) {
            ConcurrentLinkedQueue<Listener<?>> q = new ConcurrentLinkedQueue<>();
            ConcurrentLinkedQueue<Listener<?>> temp = this.callbacks.putIfAbsent(event, q);
            if (temp != null) {
                q = temp;
            }
            listeners = q;
        }
        // There is no duplicate check. The same callback added twice is called twice per emit and
        // needs two off() calls to remove.
        listeners.add(callback);
        return this;
    }

    public Polling off(String event, Listener callback) {
        if (PatchProxy.isSupport(new Object[]{event, callback}, this, changeQuickRedirect, false, "93bd8fe09a4a3a8a6938dcb86e8d5744", 4611686018427387904L, new Class[]{String.class, Listener.class}, Polling.class)) {
            return (Polling) PatchProxy.accessDispatch(new Object[]{event, callback}, this, changeQuickRedirect, false, "93bd8fe09a4a3a8a6938dcb86e8d5744", new Class[]{String.class, Listener.class}, Polling.class);
        }
        Iterator<Listener<?>> iterator;
        ConcurrentLinkedQueue<Listener<?>> listeners = this.callbacks.get(event);
        // Removes only the first listener that the given callback's equals() matches. An unknown
        // event or callback changes nothing.
        if (listeners != null && (iterator = listeners.iterator()) != null) {
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Listener<?> l = iterator.next();
                if (callback.equals(l)) {
                    iterator.remove();
                    break;
                }
            }
        }
        return this;
    }

    public void emit(String event, Object t) {
        if (PatchProxy.isSupport(new Object[]{event, t}, this, changeQuickRedirect, false, "f4918b8fdf48bf27da5e5c8068f6e8b4", 4611686018427387904L, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, t}, this, changeQuickRedirect, false, "f4918b8fdf48bf27da5e5c8068f6e8b4", new Class[]{String.class, Object.class}, Void.TYPE);
            return;
        }
        Iterator<Listener<?>> iterator;
        // Iteration over ConcurrentLinkedQueue is weakly consistent. Listeners added or removed
        // during an emit, even by a listener itself, may or may not be called, and no
        // ConcurrentModificationException is thrown.
        ConcurrentLinkedQueue<Listener<?>> listeners = this.callbacks.get(event);
        if (!(listeners == null || (iterator = listeners.iterator()) == null)) {
            while (iterator.hasNext()) {
                // The cast is unchecked, so the payload type is not verified here, and a listener
                // typed for something else fails inside call().
                Listener<Object> listener = (Listener) iterator.next();
                try {
                    listener.call(t);
                } catch (Throwable tx) {
                    // A failing listener's error is printed and swallowed, so the remaining
                    // listeners still run and emit() does not throw from a callback.
                    tx.printStackTrace();
                }
            }
        }
    }
}
