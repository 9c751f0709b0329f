package com.sankuai.xm.chatkit.msg.entity;

/**
 * What a picture row draws: the file to show (picPath, else sourcePath, else fallbackPath),
 * its format ("gif" or other), size and rotation.
 */
public class PictureBody {
    public String picPath;
    public String sourcePath;
    public String fallbackPath;
    public String format;
    public int width;
    public int height;
    public int rotation;
}
