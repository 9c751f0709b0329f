package com.sankuai.meituan.android.knb.image;

/**
 * The "data" of an image upload service reply: where the uploaded image can be fetched.
 */
public class ImageUploadServiceData {
    public String url;
}
