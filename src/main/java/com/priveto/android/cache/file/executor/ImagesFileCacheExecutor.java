/*
 * Caches raw byte arrays as .jpg files under an image folder, serialising a ByteArrayContent
 * buffer by returning its bytes. The nested data class supplies ByteArrayContent buffers and
 * copies that carry the byte array across.
 */
package com.priveto.android.cache.file.executor;

import android.support.annotation.Keep;

import com.priveto.android.cache.file.data.BaseFileCacheData;
import com.priveto.android.cache.memory.content.ByteArrayContent;
import com.priveto.android.cache.memory.content.MemoryContent;

/**
 * e.g. 对图片类型的缓存数据进行管理
 */
public class ImagesFileCacheExecutor extends AbstractFileCacheExecutor<byte[]> {

    @Override
    protected byte[] serialize(MemoryContent buffer) {
        // Any buffer that is not a ByteArrayContent fails this cast.
        return ((ByteArrayContent) buffer).getBytes();
    }

    @Override
    protected String getDirName() {
        return "image";
    }

    @Override
    protected String getFileExtension() {
        return ".jpg";
    }

    @Keep
    public static class ImageFileCacheData extends BaseFileCacheData<byte[], byte[], Object> {

        @Override
        public BaseFileCacheData<byte[], byte[], Object> copy() {
            // The cast assumes super.copy() yields an ImageFileCacheData.
            ImageFileCacheData cacheData = (ImageFileCacheData) super.copy();
            // The copy's content is given the byte array returned by the original's content.
            byte[] originBytes = ((ByteArrayContent) content).getBytes();
            ((ByteArrayContent) cacheData.content).setBytes(originBytes);
            return cacheData;
        }

        @Override
        public BaseFileCacheData<byte[], byte[], Object> getChildCacheData() {
            return new ImageFileCacheData();
        }

        @Override
        public MemoryContent<byte[], byte[], Object> getChildContent() {
            return new ByteArrayContent();
        }
    }
}
