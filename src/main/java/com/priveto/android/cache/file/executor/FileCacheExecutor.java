package com.priveto.android.cache.file.executor;

import android.support.annotation.NonNull;

import com.priveto.android.cache.CacheExtra;
import com.priveto.android.cache.CacheOperations;
import com.priveto.android.cache.file.data.FileCacheEntry;

/**
 * 文件缓存管理对象
 */
public interface FileCacheExecutor<T> extends CacheOperations<T> {

    /**
     * 去寻找 startTimestamp ~ endTimestamp 指定时间段内的缓存文件
     *
     * 需要明确告诉使用方，如果时间段没有找到有效的缓存数据，那么
     *      返回 null
     *      如果只找到那个时间点（前后一段有效时间段内）有缓存数据，那么返回
     *          一个缓存文件 FileCacheData 对象，且 效果时长=1；
     *      如果找到有效缓存数据，那么应该返回一个 FileCacheData 对象，且 效果时长>0
     *
     * @param startTimestamp 数据产生起始当前毫秒时间戳，用于计算对缓存有效时长
     * @param endTimestamp 数据产生结束当前毫秒时间戳，用于计算对缓存有效时长
     * @param sourceId  待缓存的数据唯一标识 ID；如播放数据，表示单次播放的唯一标识 ID
     * @return 所对应最适合的文件列表
     */
    FileCacheEntry findFiles(
            @NonNull Integer type, @NonNull String sourceId,
            long startTimestamp, long endTimestamp
    );

    /**
     * 清除过期的缓存
     *
     * @param sourceId  待缓存的数据唯一标识 ID；如播放数据，表示单次播放的唯一标识 ID
     */
    void cleanExpired(@NonNull Integer type, @NonNull String sourceId);

    /**
     * 清除过期的缓存
     *
     * @param sourceId  待缓存的数据唯一标识 ID；如播放数据，表示单次播放的唯一标识 ID
     */
    <C extends CacheExtra> void cleanExpired(
            @NonNull Integer type, @NonNull String sourceId, C extra
    );
    
}
