package com.sankuai.xm.ui.util;

import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.FileMessageBody;
import com.sankuai.xm.chatkit.msg.entity.PictureBody;
import com.sankuai.xm.chatkit.msg.entity.VideoContent;
import com.sankuai.xm.chatkit.msg.entity.VideoMsgInfo;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.bean.PictureMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.base.util.FileUtils;

import java.io.File;

public final class MessageUtils {
    private MessageUtils() {
    }

    /** A video message of a recorded clip: the file, its cover, when, length, frame size and size. */
    public static VideoMessage createVideoMessage(String path, String screenshotPath, long cts, int duration,
            short width, short height, long size) {
        VideoMessage message = new VideoMessage();
        message.setPath(path);
        message.screenshotPath = screenshotPath;
        message.setThumbPath(screenshotPath);
        message.setCts(cts);
        message.duration = duration;
        message.width = width;
        message.height = height;
        message.setSize(size);
        return message;
    }

    /**
     * A template message's card: title, subtitle, text, the link row's label and tag from its
     * text JSON; the custom link and buttons from the "custom" part of its extension JSON.
     */
    static com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo toCustomInfo(String text, String extension) {
        com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo info = new com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo();
        org.json.JSONObject card = parse(text);
        info.title = card.optString("title", null);
        info.subtitle = card.optString("subtitle", null);
        info.text = card.optString("text", null);
        info.label = card.optString("label", null);
        info.tag = card.optString("tag", null);
        org.json.JSONObject custom = parse(extension).optJSONObject("custom");
        if (custom != null) {
            com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo.Extention.CustomEntity entity =
                    new com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo.Extention.CustomEntity();
            entity.type = custom.optInt("type");
            entity.version = custom.optDouble("version", 0d);
            org.json.JSONObject clink = custom.optJSONObject("clink");
            if (clink != null) {
                entity.clink = new com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo.Extention.CustomEntity.ClinkEntity();
                entity.clink.name = clink.optString("name");
                entity.clink.link = clink.optString("link");
            }
            org.json.JSONArray buttons = custom.optJSONArray("buttons");
            if (buttons != null) {
                entity.buttons = new java.util.ArrayList<>();
                for (int i = 0; i < buttons.length(); i++) {
                    org.json.JSONObject b = buttons.optJSONObject(i);
                    if (b != null) {
                        com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo.Extention.CustomEntity.ButtonsEntity button =
                                new com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo.Extention.CustomEntity.ButtonsEntity();
                        button.button = b.optString("button");
                        button.action = b.optString("action");
                        entity.buttons.add(button);
                    }
                }
            }
            info.extention = new com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo.Extention();
            info.extention.custom = entity;
        }
        return info;
    }

    private static org.json.JSONObject parse(String json) {
        try {
            return json == null || json.isEmpty() ? new org.json.JSONObject() : new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }

    /**
     * The row's view of an IM message. A picture shows its local file while it has one, else
     * the copy downloaded from its url into the media folder.
     */
    public static ChatKitMessage toChatKitMessage(IMMessage message, Object extra) {
        if (message == null) {
            return null;
        }
        ChatKitMessage kit = new ChatKitMessage(message);
        kit.receiverUid = IMClient.getInstance().getUid();
        if (message instanceof TextMessage) {
            kit.content = ((TextMessage) message).getText();
            if (message.getMsgType() == IMClient.TYPE_TEMPLATE) {
                kit.body = toCustomInfo(((TextMessage) message).getText(), message.getExtension());
            }
        } else if (message instanceof com.sankuai.xm.im.message.bean.LinkMessage) {
            kit.content = message;
        } else if (message instanceof PictureMessage) {
            PictureMessage pic = (PictureMessage) message;
            PictureBody body = new PictureBody();
            body.sourcePath = pic.getPath();
            body.picPath = localCopy(pic);
            body.format = FileUtils.getFileName(pic.getPath() != null ? pic.getPath() : pic.getUrl());
            if (body.format != null && body.format.contains(".")) {
                body.format = body.format.substring(body.format.lastIndexOf('.') + 1);
            }
            kit.body = body;
        } else if (message instanceof VideoMessage) {
            VideoMessage video = (VideoMessage) message;
            VideoMsgInfo info = new VideoMsgInfo();
            // the row opens both as files, so a path not yet known is empty, not null
            info.videoPath = video.getPath() == null ? "" : video.getPath();
            info.thumbnailPath = video.getThumbPath() == null ? "" : video.getThumbPath();
            info.screenshotUrl = video.screenshotUrl;
            info.size = video.getSize();
            kit.body = info;
            VideoContent content = new VideoContent();
            content.screenshotPath = video.getThumbPath();
            kit.content = content;
        } else if (message instanceof com.sankuai.xm.im.message.bean.VCardMessage) {
            com.sankuai.xm.im.message.bean.VCardMessage card = (com.sankuai.xm.im.message.bean.VCardMessage) message;
            com.sankuai.xm.chatkit.msg.entity.VCardContent content = new com.sankuai.xm.chatkit.msg.entity.VCardContent();
            content.uid = card.cardId;
            content.name = card.name;
            kit.content = content;
        } else if (message.getMsgType() == com.sankuai.xm.ui.adapter.MessageAdapter.TYPE_MULTI_LINK) {
            com.sankuai.xm.chatkit.msg.entity.MultiLinkContent content = new com.sankuai.xm.chatkit.msg.entity.MultiLinkContent();
            content.articlesJson = message.getExtension();
            kit.content = content;
        } else if (message instanceof FileMessage) {
            FileMessageBody body = new FileMessageBody();
            body.name = FileUtils.getFileName(((FileMessage) message).getPath() != null
                    ? ((FileMessage) message).getPath() : ((FileMessage) message).getUrl());
            body.size = ((FileMessage) message).getSize();
            kit.body = body;
        }
        return kit;
    }

    /** A file message for a local file, named name, of the given format. */
    public static com.sankuai.xm.im.message.bean.FileMessage createFileMessage(String path, String name, String format) {
        return com.sankuai.xm.imui.common.util.MessageFactory.createFileMessage(path, name, format);
    }

    /** A calendar event message. */
    public static com.sankuai.xm.im.message.bean.CalendarMessage createCalendarMessage(long start, long end, String title,
            String location, String remind) {
        com.sankuai.xm.im.message.bean.CalendarMessage message = new com.sankuai.xm.im.message.bean.CalendarMessage();
        message.setDtStart(start);
        message.setDtEnd(end);
        message.setTitle(title);
        message.setLocation(location);
        message.setRemind(remind);
        return message;
    }

    /** A link card message. */
    public static com.sankuai.xm.im.message.bean.LinkMessage createLinkMessage(String url, String title, String content, String imageUrl) {
        com.sankuai.xm.im.message.bean.LinkMessage message = new com.sankuai.xm.im.message.bean.LinkMessage();
        message.setLink(url);
        message.setTitle(title);
        message.setContent(content);
        message.setImage(imageUrl);
        return message;
    }

    /** A picture message for a local file; origin: send the picture as taken, unscaled. */
    public static com.sankuai.xm.im.message.bean.ImageMessage createImageMessage(String path, boolean origin) {
        PictureMessage message = new PictureMessage();
        message.setPath(path);
        message.setSize(new File(path).length());
        message.origin = origin;
        return message;
    }

    /** The row's view of an IM message (the same as toChatKitMessage). */
    public static ChatKitMessage convert(IMMessage message, Object extra) {
        return toChatKitMessage(message, extra);
    }

    private static String localCopy(MediaMessage media) {
        if (media.getPath() != null && new File(media.getPath()).exists()) {
            return media.getPath();
        }
        if (media.getUrl() != null) {
            File file = IMClient.getInstance().getMediaFile(media.getMsgType(), media.getUrl());
            if (file.exists()) {
                return file.getPath();
            }
        }
        return null;
    }
}
