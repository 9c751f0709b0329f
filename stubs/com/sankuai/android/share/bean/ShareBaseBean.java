/*
 * Stand-in for the share library's share content bean: title, text, link and picture address of
 * what is shared.
 */
package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBaseBean implements Parcelable {
    private final String title;
    private final String content;
    private final String url;
    private final String imageUrl;

    public ShareBaseBean(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    protected ShareBaseBean(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareBaseBean> CREATOR = new Creator<ShareBaseBean>() {
        @Override
        public ShareBaseBean createFromParcel(Parcel in) {
            return new ShareBaseBean(in);
        }

        @Override
        public ShareBaseBean[] newArray(int size) {
            return new ShareBaseBean[size];
        }
    };

    @Override
    public String toString() {
        return "ShareBaseBean{title=" + title + ", content=" + content + ", url=" + url + ", imageUrl=" + imageUrl + "}";
    }
}
