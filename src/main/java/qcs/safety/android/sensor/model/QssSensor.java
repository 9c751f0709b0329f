/*
 * Holds the bookkeeping records for sensor subscriptions, kept per sensor type. UsedModel counts
 * how many users share one sensor and how many of them asked for storage, and keeps a sampling
 * period and an optional SensorEvent. QueuedModel gathers registrations for one type as SubModel
 * entries, each carrying an id, a storage flag and an optional callback. Neither class does any
 * locking of its own.
 */
package qcs.safety.android.sensor.model;

import android.hardware.SensorEvent;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import qcs.safety.android.sensor.collector.SensorCollectorApi;
import qcs.safety.android.sensor.utils.SensorTypes;

@Keep
public class QssSensor {

    @Keep
    public static class UsedModel {
        public final int sensorMode;
        /**
         * Counts users and storage users: the single-user constructor starts at 1 and 1 or 0, so
         * storage=true gives 1/1, then increase(false) gives 2/1 and decrease(true) gives 1/0.
         */
        private int userCounter;
        private int storageCounter;
        public int samplingPeriodUs;
        /**
         * Left null until assigned from outside; toString prints NULL in its place.
         */
        @Nullable
        public SensorEvent event;

        public UsedModel(int type, int samplingPeriodUs, boolean storage) {
            userCounter = 1;
            storageCounter = storage ? 1 : 0;
            this.samplingPeriodUs = samplingPeriodUs;
            sensorMode = SensorTypes.sensorCategory(type);
        }

        /**
         * Sets both counters directly, with no check that storageCounter stays within userCounter.
         */
        public UsedModel(int type, int samplingPeriodUs, int userCounter, int storageCounter) {
            this.userCounter = userCounter;
            this.storageCounter = storageCounter;
            this.samplingPeriodUs = samplingPeriodUs;
            sensorMode = SensorTypes.sensorCategory(type);
        }

        public void increase(boolean storage) {
            userCounter += 1;
            if (storage) {
                storageCounter += 1;
            }
        }

        /**
         * Mirrors increase with no floor at zero, so each call must match an earlier increase with
         * the same storage flag, or the counters go negative or drift apart.
         */
        public void decrease(boolean storage) {
            userCounter -= 1;
            if (storage) {
                storageCounter -= 1;
            }
        }

        public int getStorageCounter() {
            return storageCounter;
        }

        public int getUserCounter() {
            return userCounter;
        }

        @Override
        public String toString() {
            return "UsedModel{" +
                    "sensorMode=" + sensorMode +
                    ", samplingPeriodUs=" + samplingPeriodUs + ", event { " +
                    (event == null ? "NULL" : (
                            "sensor=" + (event.sensor == null ? "NULL" : event.sensor.toString()) +
                                    ", values=" + Arrays.toString(event.values) +
                                    ", timestamp=" + event.timestamp +
                                    ", accuracy=" + event.accuracy +
                                    "}"))
                    + ", userCounter=" + userCounter +
                    ", storageCounter=" + storageCounter +
                    '}';
        }
    }

    @Keep
    public static class QueuedModel {
        public final int type;
        public Set<SubModel> subModelSet;
        public int samplingPeriodUs;

        public QueuedModel(int id, int type, int samplingPeriodUs, boolean storage, @Nullable SensorCollectorApi.RegisterCallback callback) {
            this.type = type;
            this.samplingPeriodUs = samplingPeriodUs;
            // A copy-on-write set can be iterated while entries are being added; SubModel does not
            // override equals, so every addSubModel call adds a new element, even for a repeated
            // id.
            subModelSet = new CopyOnWriteArraySet<>();
            addSubModel(id, storage, callback);
        }

        public void addSubModel(int id, boolean storage, @Nullable SensorCollectorApi.RegisterCallback listener) {
            subModelSet.add(new SubModel(id, storage, listener));
        }

        public static class SubModel {
            public final int id;
            public final boolean storage;
            @Nullable
            public final SensorCollectorApi.RegisterCallback listener;

            public SubModel(int id, boolean storage, @Nullable SensorCollectorApi.RegisterCallback listener) {
                this.id = id;
                this.storage = storage;
                this.listener = listener;
            }
        }
    }
}
