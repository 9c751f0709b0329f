package com.sankuai.xm.integration.mediapreviewer;

/**
 * One picture of the viewer: its local file, thumbnail, url, gif url and file name (each
 * null when absent).
 */
public class PreviewItem {
    public String localPath;
    public String thumbPath;
    public String url;
    public String gifUrl;
    public String fileName;
}
