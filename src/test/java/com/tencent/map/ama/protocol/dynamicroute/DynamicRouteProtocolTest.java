package com.tencent.map.ama.protocol.dynamicroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import org.junit.Test;

public class DynamicRouteProtocolTest {

    @Test
    public void responseRoundTripsThroughJce() {
        AllOnRouteRes res = new AllOnRouteRes();
        res.on_route_res_succ = 1;
        res.dyn_res_succ = 1;
        DynamicRes dyn = new DynamicRes();
        TrafficTimeRes time = new TrafficTimeRes();
        time.eta_seconds = 905;
        time.distance = 12800;
        dyn.traffictimeRes = time;
        DynamicRouteRes route = new DynamicRouteRes();
        route.route_id = "r-2";
        route.saved_seconds = 120;
        dyn.routeRes = route;
        res.dyn_res = dyn;

        JceOutputStream out = new JceOutputStream();
        res.writeTo(out);
        AllOnRouteRes back = new AllOnRouteRes();
        back.readFrom(new JceInputStream(out.toByteArray()));

        assertEquals(1, back.on_route_res_succ);
        assertNull(back.time_res);
        assertEquals(905, back.dyn_res.traffictimeRes.eta_seconds);
        assertEquals("r-2", back.dyn_res.routeRes.route_id);
        assertEquals(res.dyn_res.routeRes, back.dyn_res.routeRes);

        DynamicReason reason = new DynamicReason();
        reason.road_name = "长安街";
        reason.x = 116.4;
        reason.coor_end = 3000000000L;
        JceOutputStream o2 = new JceOutputStream();
        reason.writeTo(o2);
        DynamicReason r2 = new DynamicReason();
        r2.readFrom(new JceInputStream(o2.toByteArray()));
        assertEquals("长安街", r2.road_name);
        assertEquals(116.4, r2.x, 0);
        assertEquals(3000000000L, r2.coor_end);
    }
}
