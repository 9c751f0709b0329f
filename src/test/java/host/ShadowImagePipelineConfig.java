package host;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host (a JVM) has none of the image pipeline's native libraries: there the pipeline keeps a
 * fetched picture's bytes in Java buffers and resizes and rotates pictures with its Java transcoder.
 */
@Implements(ImagePipelineConfig.class)
public class ShadowImagePipelineConfig {

    @Implementation
    protected int getMemoryChunkType() {
        return MemoryChunkType.BUFFER_MEMORY;
    }

    @Implementation
    protected Integer getImageTranscoderType() {
        return ImageTranscoderType.JAVA_TRANSCODER;
    }
}
