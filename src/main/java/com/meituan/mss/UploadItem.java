package com.meituan.mss;

import java.io.Serializable;

/**
 * A local file to upload and the kind it is filed under in the bucket.
 */
public class UploadItem implements Serializable {
    public String type;
    public String filePath;

    public UploadItem() {
    }

    public UploadItem(String type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }
}
