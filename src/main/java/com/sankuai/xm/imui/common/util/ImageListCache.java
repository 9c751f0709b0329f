package com.sankuai.xm.imui.common.util;

import com.sankuai.xm.im.message.bean.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of a session that the picture viewer pages through, by session key.
 */
public final class ImageListCache {
    private static final ImageListCache INSTANCE = new ImageListCache();
    private final Map<String, List<IMMessage>> lists = new HashMap<>();

    private ImageListCache() {
    }

    public static ImageListCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, List<IMMessage> list) {
        lists.put(key, list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list));
    }

    public synchronized List<IMMessage> get(String key) {
        List<IMMessage> list = lists.get(key);
        return list == null ? new ArrayList<IMMessage>() : list;
    }
}
