/*
 * Orders session messages by message id, smallest first. Any message whose status is 4 is placed
 * after all others, whatever its id. The Comparator is raw but casts both arguments to IMMessage,
 * so every element it is used on must be an IMMessage.
 */
package com.sankuai.xm.ui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.Comparator;

public final class MessageIdComparator implements Comparator {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment fragment;

    public MessageIdComparator(SessionFragment paramSessionFragment) {
        this.fragment = paramSessionFragment;
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        IMMessage msg1 = (IMMessage) paramObject1;
        IMMessage msg2 = (IMMessage) paramObject2;
        Object[] arrayOfObject = {msg1, msg2};
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "44d7e23546bf89d02cab43f2d24d8fc0", 5188146770730811392L);
        int num2 = 0;
        // When a patch is present through PatchProxy, its integer result is returned as the
        // comparison.
        if (bool) {
            int k = ((Integer) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "44d7e23546bf89d02cab43f2d24d8fc0")).intValue();
            return k;
        }
        long l1 = msg1.getMsgId();
        long l2 = msg2.getMsgId();
        // messages with status 4 are ordered last
        if (msg1.getMsgStatus() == 4) {
            l1 = Long.MAX_VALUE;
        }
        if (msg2.getMsgStatus() == 4) {
            l2 = Long.MAX_VALUE;
        }
        // Explicit comparisons are used rather than subtracting the ids, because with
        // Long.MAX_VALUE in play l1 - l2 could overflow and flip the sign. Ids 10 and 7 give 1,
        // and id 7 against a status-4 message gives -1. Two status-4 messages compare equal, so
        // their relative order is left to whatever sort uses this comparator.
        if (l1 > l2) {
            num2 = 1;
        } else {
            if (l1 != l2) {
                int i = -1;
                return i;
            }
            num2 = 0;
        }
        return num2;
    }

    private int compareMsgIds(IMMessage msg1, IMMessage msg2) {
        Object[] arrayOfObject = {msg1, msg2};
        ChangeQuickRedirect localChangeQuickRedirect = patchRedirect;
        boolean bool = PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "44d7e23546bf89d02cab43f2d24d8fc0", 5188146770730811392L);
        int num2 = 0;
        if (bool) {
            int k = ((Integer) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "44d7e23546bf89d02cab43f2d24d8fc0")).intValue();
            return k;
        }
        long l1 = msg1.getMsgId();
        long l2 = msg2.getMsgId();
        if (msg1.getMsgStatus() == 4) {
            l1 = Long.MAX_VALUE;
        }
        if (msg2.getMsgStatus() == 4) {
            l2 = Long.MAX_VALUE;
        }
        if (l1 > l2) {
            num2 = 1;
        } else {
            if (l1 != l2) {
                int i = -1;
                return i;
            }
            num2 = 0;
        }
        return num2;
    }
}
