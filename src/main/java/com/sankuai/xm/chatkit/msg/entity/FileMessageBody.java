package com.sankuai.xm.chatkit.msg.entity;

/**
 * What a file row draws: the file's name and size in bytes.
 */
public class FileMessageBody {
    public String name;
    public long size;
}
