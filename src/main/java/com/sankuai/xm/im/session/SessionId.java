package com.sankuai.xm.im.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.sankuai.xm.im.message.bean.IMMessage;

/**
 * Names one conversation: the chat id (the peer's uid in a one-to-one chat), the public/service
 * account uid, the category, the peer's app id and the channel.
 */
public class SessionId implements Parcelable {
    public long chatId;
    public long subChatId;
    public int category;
    public short peerAppId;
    public short channel;
    /** the same values under the names the session list reads */
    public short peerAppid;
    public long pubUid;
    /** the person behind a public/service account session (0 in a one-to-one chat) */
    public long peerUid;
    public int pubCategory;

    public SessionId() {
    }

    public static SessionId obtain(long chatId, long subChatId, int category, short peerAppId, short channel) {
        SessionId id = new SessionId();
        id.chatId = chatId;
        id.subChatId = subChatId;
        id.category = category;
        id.peerAppId = peerAppId;
        id.channel = channel;
        id.peerAppid = peerAppId;
        id.pubUid = subChatId;
        return id;
    }

    /**
     * The session a message belongs to. In a one-to-one chat both sides name the session after
     * the peer, so the chat id of a message is the uid of the party that is not the message's
     * owner on this device; IMClient stores it in the message's chatId.
     */
    public static SessionId obtain(IMMessage message) {
        return obtain(message.getChatId(), 0L, message.getCategory(), message.getPeerAppId(), message.getChannel());
    }

    public long getChatId() {
        return chatId;
    }

    public int getCategory() {
        return category;
    }

    public short getChannel() {
        return channel;
    }

    public String getKey() {
        return chatId + "_" + subChatId + "_" + category + "_" + peerAppId + "_" + channel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionId)) {
            return false;
        }
        SessionId other = (SessionId) o;
        return chatId == other.chatId && subChatId == other.subChatId && category == other.category
                && peerAppId == other.peerAppId && channel == other.channel;
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public String toString() {
        return "SessionId{" + getKey() + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(chatId);
        dest.writeLong(subChatId);
        dest.writeInt(category);
        dest.writeInt(peerAppId);
        dest.writeInt(channel);
    }

    public static final Creator<SessionId> CREATOR = new Creator<SessionId>() {
        @Override
        public SessionId createFromParcel(Parcel in) {
            return obtain(in.readLong(), in.readLong(), in.readInt(), (short) in.readInt(), (short) in.readInt());
        }

        @Override
        public SessionId[] newArray(int size) {
            return new SessionId[size];
        }
    };
}
