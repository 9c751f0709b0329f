package com.sankuai.xm.im.utils;

import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MessageSorter {
    private MessageSorter() {
    }

    /**
     * Sorts by server time (client time while a message has none): oldest first, or newest
     * first when descending.
     */
    public static List<IMMessage> sort(List<IMMessage> list, final boolean descending) {
        if (list == null) {
            return null;
        }
        Collections.sort(list, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                long ta = a.getSts() > 0 ? a.getSts() : a.getCts();
                long tb = b.getSts() > 0 ? b.getSts() : b.getCts();
                int c = Long.compare(ta, tb);
                return descending ? -c : c;
            }
        });
        return list;
    }
}
