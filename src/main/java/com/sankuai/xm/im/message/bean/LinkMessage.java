package com.sankuai.xm.im.message.bean;

/**
 * A link card: the page's address, its title, a line of text and a picture url.
 */
public class LinkMessage extends IMMessage {
    public static final int TYPE_LINK = 6;

    private String link;
    private String title;
    private String content;
    private String image;

    public LinkMessage() {
        super(TYPE_LINK);
    }

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
