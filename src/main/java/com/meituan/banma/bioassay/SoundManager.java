/*
 * Plays short audio prompts one at a time through a SoundPool, and holds them back during phone
 * calls. init builds the pool, asks BioassayManager's SoundResourceCallback for a SoundItem per
 * sound type, loads each one, and registers a broadcast receiver whose call-state updates set
 * isCalling and pause or resume the pool. play refuses while the previous sound is still within
 * its declared duration, while a call is active, or when the pool or sound is missing. Whether a
 * sound is playing is judged from elapsed time against SoundItem.duration, not from SoundPool.
 * When BioassayManager supplies a sound player, init and release do nothing and play and stop
 * forward to that player instead.
 */
package com.meituan.banma.bioassay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.banma.bioassay.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SoundManager {
    /**
     * Static redirect shared by all instances; PatchProxy checks it at the start of each method.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String LOG_TAG = "SoundManager";

    private Context context;

    /**
     * Set to 10 in the constructor; it caps simultaneous SoundPool streams and sizes the initial
     * capacity of sounds.
     */
    private int maxStreams;
    /**
     * Maps sound type to its loaded SoundItem; filled by loadSound, and a type is absent when the
     * callback had nothing for it.
     */
    private SparseArray<SoundItem> sounds;
    private SoundPool soundPool;
    /**
     * Reset to false whenever the pool is rebuilt, and set true from the load-complete listener.
     */
    private boolean isLoaded;
    /**
     * The last item that play started successfully; stop clears it, and isPlaying and
     * getRemainingSeconds read it.
     */
    private SoundItem currentSound;

    /**
     * Written by PhoneStateReceiver on the broadcast thread and read by play; true only while the
     * phone reports ringing or off-hook.
     */
    private boolean isCalling;
    private PhoneStateReceiver phoneStateReceiver;

    /**
     * Sound type keys for sounds and for SoundResourceCallback.getSound. SOUND_TYPE_10 is not
     * among the types initSoundPool loads, so play(SOUND_TYPE_10) on the local path finds no item
     * and returns.
     */
    public static final int SOUND_TYPE_0 = 0;
    public static final int SOUND_TYPE_1 = 1;
    public static final int SOUND_TYPE_2 = 2;
    public static final int SOUND_TYPE_3 = 3;
    public static final int SOUND_TYPE_10 = 10;
    public static final int SOUND_TYPE_11 = 11;
    public static final int SOUND_TYPE_12 = 12;
    public static final int SOUND_TYPE_13 = 13;
    public static final int SOUND_TYPE_14 = 14;
    public static final int SOUND_TYPE_15 = 15;
    public static final int SOUND_TYPE_16 = 16;

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "63fd5e4312e123eda365e0a35b986e07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "63fd5e4312e123eda365e0a35b986e07");
            return;
        }
        // With an external sound player, no pool or receiver is set up here, and play and stop
        // later forward to that player.
        if (BioassayManager.getInstance().getSoundPlayer() != null) return;
        // On a repeated init, the receiver registered on the previous context is removed before a
        // new one is registered, so only one receiver stays active.
        if (this.context != null) {
            unregisterPhoneStateReceiver(this.context);
        }
        // The context is stored before the pool and receiver are set up, because release and play
        // later use this same context.
        this.context = context;
        // 初始化音频
        initSoundPool(context);
        // 初始化电话监听
        registerPhoneStateReceiver(context);
    }

    /**
     * Undoes init: it unregisters the receiver and releases the pool. currentSound is kept, so
     * isPlaying can still report true until its duration has passed.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "de759ae0490ea45c1a4771364e2e061f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "de759ae0490ea45c1a4771364e2e061f");
            return;
        }
        if (BioassayManager.getInstance().getSoundPlayer() != null) return;
        if (context != null) {
            unregisterPhoneStateReceiver(context);
            context = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Checks run in order: external player, a sound still playing, an active call, no pool,
     * unknown type, no AudioManager. Each failure logs and returns without queueing, so a refused
     * sound is dropped.
     */
    public void play(int soundType) {
        if (PatchProxy.isSupport(new Object[]{soundType}, this, quickRedirect, false, "b65a3f03219427088c83dd31cb7228ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{soundType}, this, quickRedirect, false, "b65a3f03219427088c83dd31cb7228ad");
            return;
        }
        if (BioassayManager.getInstance().getSoundPlayer() != null) {
            BioassayManager.getInstance().getSoundPlayer().play(soundType);
            return;
        }
        // Only one prompt at a time. For example, a 3-second sound started 1200 ms ago is still
        // playing, so a new request is logged and ignored.
        if (isPlaying()) {
            LogUtils2.log(LOG_TAG, "cannot play soundType=" + soundType + ", " + currentSound + " is playing");
            return;
        }
        if (isCalling) {
            LogUtils2.log(LOG_TAG, "cannot play, is calling");
            return;
        }
        if (soundPool == null) {
            LogUtils2.log(LOG_TAG, "cannot play soundType=" + soundType + ", soundPool is null");
            return;
        }
        SoundItem sound = sounds.get(soundType);
        if (sound == null) {
            LogUtils2.log(LOG_TAG, "cannot play soundType=" + soundType + ", " + sound);
            return;
        }
        // The AudioManager is only checked for null here; its volume or mode is not read.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            LogUtils2.log(LOG_TAG, "cannot play soundType=" + soundType + ", " + sound + " audioManager is null");
            return;
        }
        // Full volume on both channels, priority 1, loop 0 so it plays once, rate 1 for normal
        // speed. If SoundPool returns stream id 0, the sound is not marked current.
        int streamId = soundPool.play(sound.soundId, 1, 1, 1, 0, 1);
        if (streamId == 0) {
            LogUtils2.log(LOG_TAG, "cannot play soundType=" + soundType + ", " + sound + " streamId is 0");
            return;
        }
        // The stream id is stored so stop can halt this exact stream; the start time feeds the
        // elapsed-time checks.
        sound.streamId = streamId;
        currentSound = sound;
        currentSound.lastPlayTime = SystemClock.elapsedRealtime();
        LogUtils2.log(LOG_TAG, "sound played soundType=" + soundType + ", " + sound);
    }

    /**
     * False before any successful play or after stop; otherwise it is decided by the item's timer.
     */
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d066d63782d80d1dc72d598b1e789aad", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d066d63782d80d1dc72d598b1e789aad");
        }
        if (currentSound != null) {
            return currentSound.isPlaying();
        }
        return false;
    }

    /**
     * Returns 0 when nothing has played. The item's value can go negative once its duration has
     * passed.
     */
    public int getRemainingSeconds() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "56138038208ec91a98cabc940fd1b85a", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "56138038208ec91a98cabc940fd1b85a");
        }
        return currentSound != null ? currentSound.getRemainingSeconds() : 0;
    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7c7754e37291447ac6ed8f78557daf22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7c7754e37291447ac6ed8f78557daf22");
            return;
        }
        // Delegates to the external player when one is set, mirroring play.
        if (BioassayManager.getInstance().getSoundPlayer() != null) {
            BioassayManager.getInstance().getSoundPlayer().stop();
            return;
        }
        // Only a sound still inside its duration is stopped and cleared; an expired currentSound
        // stays as it is.
        if (currentSound != null && currentSound.isPlaying()) {
            LogUtils2.log(LOG_TAG, "stopPlayingSound " + currentSound);
            soundPool.stop(currentSound.streamId);
            currentSound = null;
        }
    }

    /**
     * Rebuilds the pool from scratch. The previous pool is released first, isLoaded is reset, and
     * then every supported type is loaded again.
     */
    private void initSoundPool(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "ce40dcba14f602da2d35afd1b722ccee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "ce40dcba14f602da2d35afd1b722ccee");
            return;
        }
        if (soundPool != null) {
            soundPool.release();
        }
        isLoaded = false;
        try {
            // maxStreams streams on the music stream. If construction throws, the exception is
            // logged and no sounds are loaded.
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 100);
        } catch (Exception e) {
            LogUtils2.logException(LOG_TAG, e);
            return;
        }
        // The listener is attached before any load call, so no completion event can arrive before
        // it is in place.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (PatchProxy.isSupport(new Object[]{soundPool, new Integer(sampleId), new Integer(status)}, this, quickRedirect, false, "5a97b61ebf913fb508ae98ea9f41087e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{soundPool, new Integer(sampleId), new Integer(status)}, this, quickRedirect, false, "5a97b61ebf913fb508ae98ea9f41087e");
                    return;
                }
                // isLoaded turns true once a completed sample's id is at least the current entry
                // count of sounds; with 10 entries, a sample with id 10 or higher sets it.
                if (sampleId >= sounds.size()) {
                    isLoaded = true;
                }
            }
        });
        // The types loaded here; any type the callback has no item for is skipped, and sounds ends
        // up with fewer entries.
        loadSound(context, SOUND_TYPE_0);
        loadSound(context, SOUND_TYPE_1);
        loadSound(context, SOUND_TYPE_2);
        loadSound(context, SOUND_TYPE_3);
        loadSound(context, SOUND_TYPE_11);
        loadSound(context, SOUND_TYPE_12);
        loadSound(context, SOUND_TYPE_13);
        loadSound(context, SOUND_TYPE_14);
        loadSound(context, SOUND_TYPE_15);
        loadSound(context, SOUND_TYPE_16);
    }

    /**
     * Gets a SoundItem for the type from BioassayManager's callback, loads its resource into the
     * pool, and stores it under the type. With no callback or no item, it logs and leaves that
     * type out.
     */
    private void loadSound(Context context, int soundType) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(soundType)}, this, quickRedirect, false, "774ac693598646df07c3c7751c5500e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(soundType)}, this, quickRedirect, false, "774ac693598646df07c3c7751c5500e6");
            return;
        }
        BioassayManager.SoundResourceCallback soundResourceCallback = BioassayManager.getInstance().getSoundResourceCallback();
        if (soundResourceCallback == null) {
            LogUtils2.log(LOG_TAG, "load sound error, soundResourceCallback is null");
            return;
        }
        SoundItem s = soundResourceCallback.getSound(soundType);
        if (s == null) {
            LogUtils2.log(LOG_TAG, "load sound error, no such sound that type is " + soundType);
            return;
        }
        // put replaces any older entry for the type, so a repeated init does not duplicate keys.
        sounds.put(soundType, loadSoundResource(context, s));
    }

    /**
     * Mutates the item it is given: load returns the sample id, which is written into soundId
     * before the same reference is returned. Requires soundPool to be non-null.
     */
    private SoundItem loadSoundResource(Context context, SoundItem sound) {
        if (PatchProxy.isSupport(new Object[]{context, sound}, this, quickRedirect, false, "1e73c7763b2afdca905877a125afd70d", 4611686018427387904L)) {
            return (SoundItem) PatchProxy.accessDispatch(new Object[]{context, sound}, this, quickRedirect, false, "1e73c7763b2afdca905877a125afd70d");
        }
        int id = soundPool.load(context, sound.resId, 1);
        sound.soundId = id;
        return sound;
    }

    /**
     * Listens for outgoing calls and phone state changes at priority 1000 on the given context;
     * the new receiver replaces the field, so the old one must already be unregistered.
     */
    private void registerPhoneStateReceiver(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "2cfb9248713296811f5969f5cae1ca32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "2cfb9248713296811f5969f5cae1ca32");
            return;
        }
        phoneStateReceiver = new PhoneStateReceiver();
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        phoneFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phoneFilter.setPriority(1000);
        context.registerReceiver(phoneStateReceiver, phoneFilter);
    }

    private void unregisterPhoneStateReceiver(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "40c0d5d45f9e34893ad508738f75552c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "40c0d5d45f9e34893ad508738f75552c");
            return;
        }
        // Removes the receiver currently held in the field from the given context, which must be
        // the one it was registered on.
        context.unregisterReceiver(phoneStateReceiver);
    }

    /**
     * Sets the defaults before init: 10 streams, an empty sounds map sized to match, and no call
     * in progress.
     */
    public SoundManager() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6c196a7f9d13343fc3185eff588376da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6c196a7f9d13343fc3185eff588376da");
            return;
        }
        maxStreams = 10;
        sounds = new SparseArray<>(maxStreams);
        isLoaded = false;
        isCalling = false;
    }

    /**
     * One prompt. resId and duration come from the callback; soundId, streamId and lastPlayTime
     * are filled in by loading and playing.
     */
    public static class SoundItem {
        public static ChangeQuickRedirect quickRedirect;
        public int soundId; // soundPool#load后返回的id
        public int streamId; // soundPool#play后返回的id
        /**
         * Time from SystemClock.elapsedRealtime at the last successful play, in milliseconds; 0
         * until played.
         */
        public long lastPlayTime;
        public int duration; // 音频时长 秒
        public int resId; // 音频资源id

        public SoundItem() {
        }

        public SoundItem(int resId, int duration) {
            if (PatchProxy.isSupport(new Object[]{new Integer(resId), new Integer(duration)}, this, quickRedirect, false, "8222a96534c1bd22b4be7f217d3fdbfb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(resId), new Integer(duration)}, this, quickRedirect, false, "8222a96534c1bd22b4be7f217d3fdbfb");
                return;
            }
            this.resId = resId;
            this.duration = duration;
        }

        /**
         * Example: duration 3 and 2500 ms elapsed gives 2500 < 3000, so true; at 3000 ms it is
         * false. An item that has never played has lastPlayTime 0, so it counts as playing only
         * during the first duration seconds after boot.
         */
        public boolean isPlaying() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c87c82dde63bf68957b19c910a76142f", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c87c82dde63bf68957b19c910a76142f");
            }
            return SystemClock.elapsedRealtime() - lastPlayTime < duration * 1000;
        }

        public int getRemainingSeconds() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "467ed97a99c6fba9c1e3e422c5e06b2d", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "467ed97a99c6fba9c1e3e422c5e06b2d");
            }
            // Elapsed milliseconds are divided down to whole seconds before subtracting. Example:
            // duration 5 and 2300 ms elapsed gives 5 - 2 = 3; 7000 ms elapsed gives -2.
            return (int) (duration - (SystemClock.elapsedRealtime() - lastPlayTime) / 1000);
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0658789123cc9dde266c63dc556fc6f5", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0658789123cc9dde266c63dc556fc6f5");
            }
            return "Sound{" +
                    "soundId=" + soundId +
                    ", streamId=" + streamId +
                    ", duration=" + duration +
                    ", lastPlayTime=" + lastPlayTime +
                    '}';
        }
    }

    /**
     * Inner class, so it reads and writes the enclosing manager's isCalling and soundPool
     * directly.
     */
    private class PhoneStateReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect quickRedirect;

        private PhoneStateReceiver() {
            if (PatchProxy.isSupport(new Object[]{SoundManager.this}, this, quickRedirect, false, "cec442f7eed98cdb3151afd0011814e2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{SoundManager.this}, this, quickRedirect, false, "cec442f7eed98cdb3151afd0011814e2");
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, "e50ec4fdad6f663e43f9d1cae9c86adb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, quickRedirect, false, "e50ec4fdad6f663e43f9d1cae9c86adb");
                return;
            }
            // Actions other than the two registered ones are ignored, as is a null or empty
            // action.
            String action = intent.getAction();
            LogUtils2.log(LOG_TAG, "onReceive action=" + action);
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // An outgoing call pauses all active streams but leaves isCalling false, so play is
            // not blocked by this event alone.
            if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                isCalling = false;
                if (soundPool != null) soundPool.autoPause();
            } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                // The call state is read from TelephonyManager at the moment the broadcast
                // arrives, rather than taken from the intent extras.
                TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    LogUtils2.log(LOG_TAG, "onReceive phone state=" + tm.getCallState());
                    switch (tm.getCallState()) {
                        // Idle ends the call block and resumes the streams that autoPause had
                        // paused.
                        case TelephonyManager.CALL_STATE_IDLE:
                            isCalling = false;
                            if (soundPool != null) soundPool.autoResume();
                            break;

                        // Both ringing and an active call block new sounds and pause the current
                        // streams.
                        case TelephonyManager.CALL_STATE_RINGING:
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            isCalling = true;
                            if (soundPool != null) soundPool.autoPause();
                            break;

                        // Any other state clears the call flag without resuming or pausing the
                        // pool.
                        default:
                            isCalling = false;
                            break;
                    }
                }
            }
        }
    }
}
