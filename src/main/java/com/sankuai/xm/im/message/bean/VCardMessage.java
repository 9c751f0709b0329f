package com.sankuai.xm.im.message.bean;

/**
 * A shared card: of a person (type 1) or of a group or public account (type 2), with its kind
 * (subType), the id it stands for and the name shown until the card's profile is known.
 */
public class VCardMessage extends IMMessage {
    public static final int TYPE_VCARD = 10;

    public int type;
    public int subType;
    public long cardId;
    public String name;

    public VCardMessage() {
        super(TYPE_VCARD);
    }
}
