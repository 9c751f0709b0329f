package com.meituan.qcs.xpolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.xpolling.bean.Packet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QcsPollingClientTest {

    @Test
    public void pollingDeliversMessagesAndSendsMergedPackets() throws Exception {
        final List<String> requests = new CopyOnWriteArrayList<>();
        final int[] calls = {0};
        QcsPollingClient client = new QcsPollingClient(RuntimeEnvironment.getApplication(), new Transport() {
            @Override
            public String transfer(String data) throws IOException {
                requests.add(data);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                calls[0]++;
                return "{\"s\":1,\"md\":{\"msgid\":5,\"msgids\":\"5\",\"st\":\"tok\",\"rdt\":0},"
                        + "\"msgs\":[{\"mt\":\"order\",\"md\":\"o-" + calls[0] + "\"}]}";
            }
        });
        client.registerPacker("loc", new PacketMerger() {
            @Override
            public List<String> merge(List<String> list) {
                return Collections.singletonList(String.join("+", list));
            }
        });
        final List<String> orders = new ArrayList<>();
        client.listen("order", new Polling.Listener<List<Packet>>() {
            @Override
            public void call(List<Packet> packets) {
                orders.add(packets.get(0).data);
            }
        });
        client.send("loc", "a");
        client.send("loc", "b");
        client.open();
        JSONObject sent = null;
        for (int i = 0; i < 100 && (sent == null || orders.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (String r : requests) {
                JSONArray msgs = new JSONObject(r).optJSONArray("msgs");
                if (msgs != null && msgs.length() > 0) {
                    sent = msgs.getJSONObject(0);
                }
            }
        }
        client.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loc", sent.getString("mt"));
        assertEquals("a+b", sent.getString("md"));
        assertTrue(orders.size() > 0);
        assertTrue(new JSONObject(requests.get(requests.size() - 1)).getJSONObject("md").toString().contains("tok"));
    }
}
