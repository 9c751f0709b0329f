package com.meituan.android.common.statistics;

import com.meituan.android.common.statistics.entity.Event;
import com.meituan.android.common.statistics.entity.EventData;
import com.meituan.android.common.statistics.entity.EventType;

import java.util.HashMap;
import java.util.Map;

/**
 * A named reporting channel: events written through it are filed with the channel's name as
 * their category.
 */
public class Channel {

    private final String name;

    Channel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Files a click event (eventId = bid) on the page cid, with its values, under category. */
    public void writeModelClick(String cid, String bid, Map<String, Object> values, String category) {
        Event event = new Event();
        event.type = EventType.CLICK;
        event.eventId = bid;
        event.pageName = cid;
        event.category = category == null ? name : category;
        EventData data = new EventData();
        data.values = values == null ? new HashMap<>() : new HashMap<>(values);
        event.data = data;
        Statistics.getInstance().report(event);
    }
}
