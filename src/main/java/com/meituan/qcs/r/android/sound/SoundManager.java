package com.meituan.qcs.r.android.sound;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.meituan.qcs.logger.Logger;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Plays announcements one at a time. Each part of a message goes to the slot of its source type.
 * A message of a more urgent level (see {@link SoundMessage#getLevel()}) cuts off the one playing
 * and jumps the queue; otherwise messages wait their turn, the more urgent first. All work runs on
 * the main thread.
 */
public class SoundManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SoundManager";
    private static final SoundManager INSTANCE = new SoundManager();

    /** One slot per source type, filled by {@link #init(Context)}. */
    public final SparseArray<SoundSlot> slots = new SparseArray<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SoundMessage> queue = new ArrayList<>();
    private SoundMessage current;
    private ArrayDeque<SoundInfo<?>> currentParts;
    private SoundSlot currentSlot;

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    /** Creates the players; later calls do nothing. */
    public synchronized void init(Context context) {
        if (slots.size() > 0) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        slots.put(SoundMessage.SOURCE_RAW, new SoundSlot(SoundMessage.SOURCE_RAW, new RawSoundPlayer(app)));
        slots.put(SoundMessage.SOURCE_TEXT, new SoundSlot(SoundMessage.SOURCE_TEXT, new TextSoundPlayer(app)));
    }

    public void play(final SoundMessage message) {
        if (message == null || message.parts.isEmpty()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> play(message));
            return;
        }
        if (current != null && message.getLevel() < current.getLevel()) {
            Logger.log(TAG, "interrupt_" + current.code + "_by_" + message.code);
            stopCurrent();
        }
        enqueue(message);
        if (current == null) {
            playNext();
        }
    }

    private void enqueue(SoundMessage message) {
        int index = queue.size();
        for (int i = 0; i < queue.size(); i++) {
            if (message.getLevel() < queue.get(i).getLevel()) {
                index = i;
                break;
            }
        }
        queue.add(index, message);
    }

    private void playNext() {
        if (queue.isEmpty()) {
            current = null;
            currentParts = null;
            return;
        }
        current = queue.remove(0);
        currentParts = new ArrayDeque<>(current.parts);
        Logger.log(TAG, "play_" + current.code);
        playNextPart();
    }

    private void playNextPart() {
        final SoundMessage playing = current;
        SoundInfo<?> part = currentParts == null ? null : currentParts.poll();
        if (part == null) {
            currentSlot = null;
            playNext();
            return;
        }
        SoundSlot slot = slots.get(part.sourceType);
        if (slot == null || slot.player == null) {
            playNextPart();
            return;
        }
        currentSlot = slot;
        slot.player.play(part, () -> {
            if (current == playing) {
                playNextPart();
            }
        });
    }

    private void stopCurrent() {
        SoundSlot slot = currentSlot;
        current = null;
        currentParts = null;
        currentSlot = null;
        if (slot != null && slot.player != null) {
            slot.player.stop();
        }
    }

    /** Stops what plays and drops every waiting message. */
    public void stop() {
        queue.clear();
        stopCurrent();
    }

    /** Drops the waiting messages of one level, keeping what plays. */
    public void clearQueue(int level) {
        Iterator<SoundMessage> iterator = queue.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getLevel() == level) {
                iterator.remove();
            }
        }
    }

    public boolean isPlaying() {
        return current != null;
    }

    /** The message playing, or null. */
    public SoundMessage getCurrent() {
        return current;
    }
}
