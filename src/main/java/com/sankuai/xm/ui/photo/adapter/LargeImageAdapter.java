/*
 * Builds the pages of a swipeable large-image viewer from the current session's messages. The
 * constructor looks up the session's message list through ServiceManager and SessionManager and
 * keeps every ImageMessage, in list order, in images. It then tells the owning
 * ShowLargeImageActivity the image count and the index of the image whose uuid matched the
 * requested id. getCount and getItem serve that list to the pager. Each page is a
 * PhotoShowFragment whose "photo" argument is a PhotoInfo copied from the message by
 * message2PhotoInfo.
 */
package com.sankuai.xm.ui.photo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.message.bean.Message2;
import com.sankuai.xm.ui.core.ServiceManager;
import com.sankuai.xm.ui.photo.ShowLargeImageActivity;
import com.sankuai.xm.ui.photo.bean.PhotoInfo;
import com.sankuai.xm.ui.photo.fragment.PhotoShowFragment;
import com.sankuai.xm.ui.service.SessionMessages;
import com.sankuai.xm.ui.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class LargeImageAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Image messages of the session in the order the message list returned them; a pager position
     * is an index into this list.
     */
    public ArrayList<ImageMessage> images;

    private ShowLargeImageActivity activity;

    public LargeImageAdapter(FragmentManager fm, ShowLargeImageActivity activity, String id) {
        super(fm);
        // When PatchProxy.isSupport reports a replacement for this method, the call goes to
        // accessDispatch and the normal body is skipped; the same guard opens the other methods
        // here.
        if (PatchProxy.isSupport(new Object[]{fm, activity, id}, this, quickRedirect, false, "54ccf3f393dd97f49f8263c5edb2c7f7", 4611686018427387904L, new Class[]{FragmentManager.class, ShowLargeImageActivity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fm, activity, id}, this, quickRedirect, false, "54ccf3f393dd97f49f8263c5edb2c7f7", new Class[]{FragmentManager.class, ShowLargeImageActivity.class, String.class}, Void.TYPE);
            return;
        }
        this.images = new ArrayList<>();
        this.activity = activity;
        // With no SessionMessages for the current session, images stays empty and the activity is
        // never told a count or a start page.
        SessionMessages sessionMessages = ServiceManager.getInstance().getSessionMessages(SessionManager.getInstance().getSessionId());
        if (sessionMessages != null) {
            List<Message2> messages = sessionMessages.getMessages();
            // A null message list also leaves images empty and returns before the activity is
            // updated.
            if (messages == null) {
                return;
            }
            // Stays 0 when no image has the uuid id, and the last match wins when several do. For
            // example, images A, B, C with id matching B gives 1.
            int currentItem = 0;
            for (Message2 message2 : messages) {
                if (message2 instanceof ImageMessage) {
                    ImageMessage imageMessage = (ImageMessage) message2;
                    // currentItem is read before the add, so it equals the index the matched image
                    // is about to get.
                    if (imageMessage.getMsgUuid().equals(id)) {
                        currentItem = images.size();
                    }
                    images.add(imageMessage);
                }
            }
            // The activity receives the number of images collected, for example 3 when the session
            // holds three image messages.
            activity.lastPosition = images.size();
            activity.updatePageCount(currentItem);
        }
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2287aa89cae6cf80a888899a50dce16f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2287aa89cae6cf80a888899a50dce16f", new Class[0], Integer.TYPE)).intValue();
        }
        // images is null only when the patched constructor path returned before assigning it, and
        // the pager then sees 0 pages.
        return images != null ? images.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, "32a13c2ac31f8ad62f0f6646451c0945", 4611686018427387904L, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, "32a13c2ac31f8ad62f0f6646451c0945", new Class[]{Integer.TYPE}, Fragment.class);
        }
        // Each call builds a new fragment, and the PhotoInfo travels in its arguments Bundle under
        // "photo", the key PhotoShowFragment reads in onCreate.
        ImageMessage message = images.get(position);
        PhotoInfo photoInfo = message2PhotoInfo(message);
        Bundle args = new Bundle();
        args.putParcelable("photo", photoInfo);
        Fragment f = new PhotoShowFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and re-create its pages on
        // notifyDataSetChanged rather than keep existing fragments at their positions.
        return POSITION_NONE;
    }

    private PhotoInfo message2PhotoInfo(ImageMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, "eac6bb3bee16cbeee8793261a3f0908d", 4611686018427387904L, new Class[]{ImageMessage.class}, PhotoInfo.class)) {
            return (PhotoInfo) PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, "eac6bb3bee16cbeee8793261a3f0908d", new Class[]{ImageMessage.class}, PhotoInfo.class);
        }
        // PhotoShowFragment uses path, type, normalUrl and originUrl to choose what to load, and
        // passes the whole object to the long-click listener.
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.msgUuid = message.getMsgUuid();
        photoInfo.msgId = message.getMsgId();
        photoInfo.normalUrl = message.normalUrl;
        photoInfo.thumbnailUrl = message.thumbnailUrl;
        photoInfo.originUrl = message.originUrl;
        photoInfo.type = message.type;
        photoInfo.path = message.getPath();
        return photoInfo;
    }
}
