/*
 * Singleton wrapper around a keyed store held in storage, which init creates and registers this
 * object with. Every public operation except init and the two listener callbacks first calls
 * checkInitialized, then replaces a null config with u.f before delegating. put and getValue
 * choose a typed storage overload from the value's runtime type or the requested class. Callers
 * with arbitrary objects use the object methods, which take ag or ai arguments. The listener
 * callbacks only log.
 */
package qcs.safety.android.sensor.base.cip;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.cipstorage.ag;
import com.meituan.android.cipstorage.ah;
import com.meituan.android.cipstorage.ai;
import com.meituan.android.cipstorage.g;
import com.meituan.android.cipstorage.q;
import com.meituan.android.cipstorage.u;

import java.util.Set;

import qcs.safety.android.sensor.base.log.QssLogger;

/**
 * cip数据本地存储封装类
 */
public class CipStorageWrapper implements ah {

    private static final String TAG = "QcsSafetyScene::" + CipStorageWrapper.class.getSimpleName();

    private static final String STORAGE_NAME = "0";

    /**
     * Null until init runs; checkInitialized throws IllegalStateException for any call made before
     * then.
     */
    private q storage;

    public static CipStorageWrapper getInstance() {
        return CipStorageHolder.instance;
    }

    private CipStorageWrapper() {
    }

    // region override methods of ah, used to listen changes of the cached data.

    /**
     * 本地存储有变化后会触发
     */
    @Override
    public void onStorageChanged(String s, u config, String s2) {
        QssLogger.debug(TAG, "onStorageChanged(): key = " + s + ", value = " + s2 + ", config = " + config);
    }

    /**
     * 本地存储有删除后会触发
     */
    @Override
    public void onAllRemoved(String s, u config) {
        QssLogger.debug(TAG, "onAllRemoved(): key = " + s + ", config = " + config);
    }

    // endregion

    /**
     * cip本地存储初始化接口
     *
     * @param context 上下文
     * @param debug   为true时开启调试配置
     */
    public void init(@NonNull Context context, boolean debug) {
        // The application context is used so this long-lived singleton does not retain a
        // shorter-lived context such as an Activity.
        storage = q.a(context.getApplicationContext(), STORAGE_NAME);
        // unregister later passes this same object to storage.b.
        storage.a(this);

        if (debug) {
            q.a(new g.a().
                    a(true).
                    a());
        }
    }

    /**
     * 去掉注册
     */
    public void unregister() {
        checkInitialized();
        storage.b(this);
    }

    /**
     * 保存基本类型和支持的类型数据
     *
     * @param key    键
     * @param value  支持基本类型、byte[]、Parcelable、Set<String>
     * @param config 保存数据时的配置，为null时使用u.f
     */
    public void put(@NonNull String key, @NonNull Object value, @Nullable u config) {
        // The instanceof chain unboxes each wrapper type for its overload. Types it does not list,
        // such as Short, Byte or Character, reach the final branch, are logged and are not stored.
        checkInitialized();

        config = resolveConfig(config);
        if (value instanceof Boolean) {
            storage.a(key, (boolean) value, config);

        } else if (value instanceof byte[]) {
            storage.a(key, (byte[]) value, config);

        } else if (value instanceof Double) {
            storage.a(key, (double) value, config);

        } else if (value instanceof Float) {
            storage.a(key, (float) value, config);

        } else if (value instanceof Integer) {
            storage.a(key, (int) value, config);

        } else if (value instanceof Long) {
            storage.a(key, (long) value, config);

        } else if (value instanceof String) {
            storage.a(key, (String) value, config);

        } else if (value instanceof Set<?>) {
            Set<?> set = (Set<?>) value;
            // An empty Set is rejected with a log message, and nothing is written for that key.
            if (set == null || set.isEmpty()) {
                QssLogger.debug(TAG, "failed to save: cannot save an empty Set object, key = " + key);
                return;
            }

            // The element type is judged only from the first element the iterator returns; a null
            // first element is rejected the same way as a non-String one.
            Object obj = set.iterator().next();
            if (obj == null || !(obj instanceof String)) {
                QssLogger.debug(TAG, "failed to save: only can save Set<String> object, key = " + key
                        + ", value = Set<" + (obj == null ? "UNKNOWN" : obj.getClass().getSimpleName()) + ">");
                return;
            }

            // The cast is unchecked; elements after the first are not inspected.
            @SuppressWarnings("unchecked")
            Set<String> tmpSet = (Set<String>) value;
            storage.a(key, tmpSet, config);

        } else if (value instanceof Parcelable) {
            Parcelable p = (Parcelable) value;
            storage.a(key, p, config);

        } else {
            QssLogger.debug(TAG, "failed to save: call setObjectSync()/setObjectAsync() to save an Object.");
        }
    }

    /**
     * 保存主键值对象
     *
     * @param key        key
     * @param obj        value
     * @param serializer 主键值序列化
     * @param config     配置参数，为null时使用u.f
     */
    public <T> void putObjectSync(@NonNull String key, @NonNull T obj, @NonNull ag<T> serializer,
                                  @Nullable u config) {
        // Unlike put, the value's type is not checked here; the caller supplies an ag for T.
        checkInitialized();
        config = resolveConfig(config);
        storage.a(key, obj, serializer, config);
    }

    /**
     * 保存主键值对象
     *
     * @param key          key
     * @param obj          value
     * @param serializer   主键值序列化
     * @param deserializer 主键值反序列化
     * @param config       配置参数，为null时使用u.f
     */
    public <T> void putObjectAsync(@NonNull String key, @NonNull T obj, @NonNull ag<T> serializer,
                                   @NonNull ai<T> deserializer, @Nullable u config) {
        // This variant also passes an ai for T, along with the serializer.
        checkInitialized();
        config = resolveConfig(config);
        storage.a(key, obj, serializer, deserializer, config);
    }

    /**
     * 获取基本类型和支持的类型数据。
     *
     * @param key          key
     * @param valueType    支持的类型：[Boolean.class, byte[].class, Double.class, Float.class, Integer.class,
     *                     Long.class, String.class, Set.class, Parcelable.class]
     * @param config       配置参数，为null时使用u.f
     * @param defaultValue 默认值
     * @return 查询到的值
     */
    @SuppressWarnings("unchecked")
    public <T> Object getValue(@NonNull String key, @NonNull Class<T> valueType, @Nullable u config,
                               @Nullable Object defaultValue) {
        // The returned value is boxed as Object, so callers must cast it back to the type they
        // asked for.
        checkInitialized();
        config = resolveConfig(config);

        // Classes are compared by identity, so valueType must be the exact class listed. Passing
        // int.class instead of Integer.class, or HashSet.class instead of Set.class, falls through
        // to the final branch and returns null.
        if (valueType == Boolean.class) {
            // A null default becomes false here, 0 for the numeric types and null for the
            // reference types. A default of the wrong boxed type, such as an Integer for
            // Long.class, throws ClassCastException.
            boolean defVal = defaultValue == null ? false : (boolean) ((Boolean) defaultValue);
            return storage.b(key, defVal, config);

        } else if (valueType == byte[].class) {
            byte[] defVal = defaultValue == null ? null : (byte[]) defaultValue;
            return storage.b(key, defVal, config);

        } else if (valueType == Double.class) {
            double defVal = defaultValue == null ? 0 : (double) ((Double) defaultValue);
            return storage.b(key, defVal, config);

        } else if (valueType == Float.class) {
            float defVal = defaultValue == null ? 0 : (float) ((Float) defaultValue);
            return storage.b(key, defVal, config);

        } else if (valueType == Integer.class) {
            int defVal = defaultValue == null ? 0 : (int) ((Integer) defaultValue);
            return storage.b(key, defVal, config);

        } else if (valueType == Long.class) {
            long defVal = defaultValue == null ? 0 : (long) ((Long) defaultValue);
            return storage.b(key, defVal, config);

        } else if (valueType == String.class) {
            String defVal = defaultValue == null ? null : (String) defaultValue;
            return storage.b(key, defVal, config);

        } else if (valueType == Set.class) {
            Set<String> defVal = defaultValue == null ? null : (Set<String>) defaultValue;
            return storage.b(key, defVal, config);

        } else if (valueType == Parcelable.class) {
            // For Parcelable, defaultValue must be a Parcelable.Creator, not a default Parcelable
            // instance; it goes to storage.a rather than storage.b.
            Parcelable.Creator<? extends Parcelable> defVal = defaultValue == null ? null :
                    (Parcelable.Creator<? extends Parcelable>) defaultValue;
            return storage.a(key, defVal, config);

        } else {
            // This logs and then returns null, the same result a stored or defaulted null gives,
            // so callers cannot tell the two apart.
            QssLogger.debug(TAG, "failed to get: call getObjValueSync()/getObjValueAsync() to get an Object.");
        }
        return null;
    }

    /**
     * 获取主键值数据
     *
     * @param key          key
     * @param deserializer 主键值反序列化
     * @param config       配置参数，为null时使用u.f
     * @param <T>          泛型
     * @return 泛型对象
     */
    public <T> T getObjectSync(@NonNull String key, @NonNull ag<T> deserializer, @Nullable u config) {
        checkInitialized();
        config = resolveConfig(config);
        return storage.a(key, deserializer, config);
    }

    /**
     * 获取主键值数据，通过回调返回
     *
     * @param key        key
     * @param serializer 主键值序列化
     * @param callback   回调函数，返回value
     * @param config     配置参数，为null时使用u.f
     */
    public <T> void getObjectAsync(@NonNull String key, @NonNull ag<T> serializer,
                                   @NonNull ai<T> callback, @Nullable u config) {
        checkInitialized();
        config = resolveConfig(config);
        storage.a(key, serializer, callback, config);
    }

    /**
     * 删除key对应的数据
     */
    public void remove(@NonNull String key) {
        // Unlike the other operations, remove takes no config, so no u.f substitution happens.
        checkInitialized();
        storage.b(key);
    }

    /**
     * 判断是否包含key
     *
     * @return 是否包含此key
     */
    public boolean contains(@NonNull String key, @Nullable u config) {
        checkInitialized();
        config = resolveConfig(config);
        return storage.a(key, config);
    }

    private void checkInitialized() {
        // This guard runs before any storage access or config resolution, so an uninitialised call
        // has no side effects.
        if (storage == null) {
            throw new IllegalStateException("error state: please call init() firstly!!!");
        }
    }

    private u resolveConfig(@Nullable u config) {
        // Only the local parameter is replaced; the caller's argument is unaffected.
        if (config == null) {
            config = u.f;
        }
        return config;
    }

    // region some static inner class

    private static class CipStorageHolder {
        /**
         * Created when the holder class is first loaded by getInstance, which gives lazy, one-time
         * construction.
         */
        private static final CipStorageWrapper instance = new CipStorageWrapper();
    }

    // endregion
}
