/*
 * Carries one photo's local paths, remote URLs, media type, caption and owning message id so it
 * can be passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel move the thirteen fields in one fixed order, and CREATOR rebuilds instances
 * through that constructor. Both directions first run a PatchProxy check, and when it reports
 * support the registered patch replaces the body.
 */
package com.sankuai.xm.ui.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 照片详细信息
 */
@SuppressWarnings("unused")
public class PhotoInfo implements Parcelable {
    /**
     * Patch slot consulted by every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String path;
    private String thumbnailPath;
    private String originalPath;
    private String fileName;
    private String url;
    public String thumbnailUrl;
    private int mediaType;
    private String caption;
    public String msgUuid;
    public long msgId;
    public String normalUrl;
    public String originUrl;
    public String type;

    /**
     * Leaves every field at its Java default: null strings, mediaType 0 and msgId 0L.
     */
    public PhotoInfo() {
    }

    public PhotoInfo(Parcel in) {
        // When a patch claims this constructor it handles the Parcel itself and the reads below
        // are skipped, so the fields stay at their defaults.
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "d2b8f788c0c773cde0f925f8046448e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "d2b8f788c0c773cde0f925f8046448e3");
            return;
        }
        // Reads must follow writeToParcel's order exactly, because a Parcel carries no field
        // names: swapping two readString calls silently swaps their values, and moving readInt or
        // readLong misaligns every later field.
        path = in.readString();
        thumbnailPath = in.readString();
        originalPath = in.readString();
        fileName = in.readString();
        url = in.readString();
        thumbnailUrl = in.readString();
        mediaType = in.readInt();
        caption = in.readString();
        msgUuid = in.readString();
        msgId = in.readLong();
        normalUrl = in.readString();
        originUrl = in.readString();
        type = in.readString();
    }

    private String getPath() {
        return path;
    }

    private void setPath(String path) {
        this.path = path;
    }

    private String getThumbnailPath() {
        return thumbnailPath;
    }

    private void setThumbnailPath(String path) {
        this.thumbnailPath = path;
    }

    private String getOriginalPath() {
        return originalPath;
    }

    private void setOriginalPath(String path) {
        this.originalPath = path;
    }

    private String getFileName() {
        return fileName;
    }

    private void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private int getMediaType() {
        return mediaType;
    }

    private void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    private String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private String getCaption() {
        return caption;
    }

    private void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    private String getThumbnailUrl() {
        return thumbnailUrl;
    }

    private void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "2abdcc52541a420df039ac1c05097a7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "2abdcc52541a420df039ac1c05097a7e");
            return;
        }
        // This write order is the format that PhotoInfo(Parcel) reads back, so a new field must go
        // at the same position in both; a null string is written as null and read back as null.
        dest.writeString(this.path);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.originalPath);
        dest.writeString(this.fileName);
        dest.writeString(this.url);
        dest.writeString(this.thumbnailUrl);
        dest.writeInt(this.mediaType);
        dest.writeString(this.caption);
        dest.writeString(this.msgUuid);
        dest.writeLong(this.msgId);
        dest.writeString(this.normalUrl);
        dest.writeString(this.originUrl);
        dest.writeString(this.type);
    }

    /**
     * Android's Parcel looks up this static CREATOR to rebuild PhotoInfo objects and arrays.
     */
    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "8409dc5ae5958fb74888864e0e83a890", 4611686018427387904L) ? (PhotoInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "8409dc5ae5958fb74888864e0e83a890") : new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new PhotoInfo[size];
        }
    };
}
