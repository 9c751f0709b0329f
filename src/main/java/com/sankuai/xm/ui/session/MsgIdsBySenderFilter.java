/*
 * Sorts message ids into two lists the caller supplies, as a side effect of filtering. Ids of
 * messages sent by uid go to selfMsgIds and ids of all others go to otherMsgIds. Only messages
 * whose opposite status is 0 are recorded. accept returns false for every message, so the filtered
 * result is empty and the two lists are the real output. The lists are appended to and never
 * cleared, so running the filter twice over the same messages records each id twice.
 */
package com.sankuai.xm.ui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.List;

public final class MsgIdsBySenderFilter implements CollectionUtils.Filter {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment fragment;
    /**
     * The sender's uid is compared against this value to pick the list for each id.
     */
    public final long uid;
    public final List selfMsgIds;
    public final List otherMsgIds;

    public MsgIdsBySenderFilter(SessionFragment paramSessionFragment, long paramLong, List paramList1, List paramList2) {
        this.fragment = paramSessionFragment;
        this.uid = paramLong;
        this.selfMsgIds = paramList1;
        this.otherMsgIds = paramList2;
    }

    @Override
    public final boolean accept(Object paramObject) {
        IMMessage localIMMessage = (IMMessage) paramObject;
        Object[] arrayOfObject = {localIMMessage};
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool1 = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "464383bca551cdcfde79bd87a8e7cada", 4611686018427387904L);
        // When a patch is present through PatchProxy, its boolean is returned and no id is
        // recorded here.
        if (bool1) {
            boolean bool4 = ((Boolean) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "464383bca551cdcfde79bd87a8e7cada")).booleanValue();
            return bool4;
        }
        // Null messages and messages with a nonzero opposite status add nothing to either list.
        if ((localIMMessage != null) && (localIMMessage.getMsgOppositeStatus() == 0)) {
            // With uid 100, a message from 100 with id 55 adds 55 to selfMsgIds, and a message
            // from 200 with id 56 adds 56 to otherMsgIds.
            if (localIMMessage.getFromUid() == this.uid) {
                this.selfMsgIds.add(Long.valueOf(localIMMessage.getMsgId()));
            } else {
                this.otherMsgIds.add(Long.valueOf(localIMMessage.getMsgId()));
            }
        }
        return false;
    }

    private boolean sortMsgIdByFrom(IMMessage paramIMMessage) {
        Object[] arrayOfObject = {paramIMMessage};
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool1 = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "464383bca551cdcfde79bd87a8e7cada", 4611686018427387904L);
        if (bool1) {
            boolean bool2 = ((Boolean) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "464383bca551cdcfde79bd87a8e7cada")).booleanValue();
            return bool2;
        }
        if ((paramIMMessage != null) && (paramIMMessage.getMsgOppositeStatus() == 0)) {
            if (paramIMMessage.getFromUid() == this.uid) {
                this.selfMsgIds.add(Long.valueOf(paramIMMessage.getMsgId()));
            } else {
                this.otherMsgIds.add(Long.valueOf(paramIMMessage.getMsgId()));
            }
        }
        return false;
    }
}
