/* Stand-in for the MSS (object storage) SDK's CreateBucketRequest: a bucket name and its access rule. */
package com.meituan.android.mss.bucket;

public class CreateBucketRequest {
    public final String bucketName;
    public final String acl;

    public CreateBucketRequest(String bucketName, String acl) {
        this.bucketName = bucketName;
        this.acl = acl;
    }
}
