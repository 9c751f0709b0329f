/* Stand-in for the MSS (object storage) SDK's PutObjectResult: the request that stored the object and its ETag. */
package com.meituan.android.mss.upload;

public class PutObjectResult {
    public PutObjectRequest request;
    public String eTag;

    public PutObjectResult(PutObjectRequest request, String eTag) {
        this.request = request;
        this.eTag = eTag;
    }
}
