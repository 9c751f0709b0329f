/* Stand-in for the MSS (object storage) SDK's PutObjectRequest: where an object goes (bucket and key); url() is its address. */
package com.meituan.android.mss.upload;

import com.meituan.android.mss.MssClient;

public class PutObjectRequest {
    public final String bucketName;
    public final String key;

    public PutObjectRequest(String bucketName, String key) {
        this.bucketName = bucketName;
        this.key = key;
    }

    public String url() {
        String k = key.startsWith("/") ? key.substring(1) : key;
        return MssClient.endpoint() + "/" + bucketName + "/" + k;
    }
}
