/*
 * Caches strings as UTF-8 encoded .txt files under a file folder, writing the whole StringBuilder
 * of a TextContent buffer. The nested data class supplies TextContent buffers and a copy that
 * takes over the buffered text.
 */
package com.priveto.android.cache.file.executor;

import android.support.annotation.Keep;

import com.priveto.android.cache.file.data.BaseFileCacheData;
import com.priveto.android.cache.memory.content.MemoryContent;
import com.priveto.android.cache.memory.content.TextContent;

import java.nio.charset.StandardCharsets;

public class TextFileCacheExecutor extends AbstractFileCacheExecutor<String> {

    @Override
    protected byte[] serialize(MemoryContent buffer) {
        TextContent fileContent = (TextContent) buffer;
        // The charset is fixed to UTF-8, so readers of these files must decode with it.
        return fileContent.getBuffer().toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected String getDirName() {
        // SafetySensorFileCacheExecutor nests its own folder under this name.
        return "file";
    }

    @Override
    protected String getFileExtension() {
        return ".txt";
    }

    @Keep
    public static class FileFileCacheData extends BaseFileCacheData<String, StringBuilder, Object> {

        @Override
        public BaseFileCacheData<String, StringBuilder, Object> copy() {
            FileFileCacheData cacheData = (FileFileCacheData) super.copy();
            // The text is turned into an immutable String before being appended, so later edits to
            // the original builder do not reach the copy.
            StringBuilder originContent = ((TextContent) content).getBuffer();
            ((TextContent) cacheData.content).appendText(originContent.toString());
            return cacheData;
        }

        @Override
        public BaseFileCacheData<String, StringBuilder, Object> getChildCacheData() {
            return new FileFileCacheData();
        }

        @Override
        public MemoryContent<String, StringBuilder, Object> getChildContent() {
            return new TextContent();
        }
    }
}
