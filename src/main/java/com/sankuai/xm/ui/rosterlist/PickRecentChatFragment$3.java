package com.sankuai.xm.ui.rosterlist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.entity.UIChatlistInfo;

import java.util.Comparator;

/**
 * Orders chats newest first by stamp. For example, stamps 300, 100, 200 sort to 300, 200, 100.
 */
public final class PickRecentChatFragment$3 implements Comparator {
    public static ChangeQuickRedirect patchRedirect;
    public final PickRecentChatFragment fragment;

    public PickRecentChatFragment$3(PickRecentChatFragment pickRecentChatFragment) {
        this.fragment = pickRecentChatFragment;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        UIChatlistInfo first = (UIChatlistInfo) obj;
        UIChatlistInfo second = (UIChatlistInfo) obj2;
        if (PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, "1cdd61c4466ea21042b07f44e29f9474", 5188146770730811392L, new Class[]{UIChatlistInfo.class, UIChatlistInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, "1cdd61c4466ea21042b07f44e29f9474", new Class[]{UIChatlistInfo.class, UIChatlistInfo.class}, Integer.TYPE)).intValue();
        } else if (first.stamp > second.stamp) {
            return -1;
        } else {
            if (first.stamp != second.stamp) {
                return 1;
            }
            // Equal stamps return 0, and Collections.sort is stable, so ties keep their incoming
            // order.
            return 0;
        }
    }

    /**
     * Applies the same ordering rule as compare.
     */
    private int compareStamps(UIChatlistInfo first, UIChatlistInfo second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, "1cdd61c4466ea21042b07f44e29f9474", 5188146770730811392L, new Class[]{UIChatlistInfo.class, UIChatlistInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, "1cdd61c4466ea21042b07f44e29f9474", new Class[]{UIChatlistInfo.class, UIChatlistInfo.class}, Integer.TYPE)).intValue();
        } else if (first.stamp > second.stamp) {
            return -1;
        } else {
            if (first.stamp != second.stamp) {
                return 1;
            }
            return 0;
        }
    }
}
