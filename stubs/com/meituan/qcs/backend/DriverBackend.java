// Stand-in for the driver backend: a plain HTTP server on 127.0.0.1 that serves the API paths the
// app calls (the newer app's network.api.* and module APIs, and the older version's), answering in
// the envelope {"code": 0, "msg": "", "message": "", "data": ...} that both apps' converters read;
// an error answer has a non-zero code and the message under "msg" and "message". Each answer is
// computed from the state in BackendStore and the request. The driver a request acts for is the
// one bound to its "token" header (auth/setToken binds it, or the sign-in stand-in's login), else the
// first driver; a token that a logout ended is refused. Admin calls (admin/...) stand for the other
// side: passengers, operators, publishing.
//
// Start: DriverBackend.start() (port from the system property "qcs.backend.port", else a free
// one) returns the base URL and sets the system properties the apps read: "qcs.backend.url" (the
// network service of the newer app) and "qcsr.api.url" (the older version).
// New order: DriverBackend.get().addOrder(...) or POST /admin/order with form fields departure,
// destination, depLat, depLng, destLat, destLng, dispatchType (GRAB|ASSIGN), driverId, phone,
// passengerTip (the passenger's tip that the offer carries, e.g. 5).
package com.meituan.qcs.backend;

import com.dianping.base.push.server.PushServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class DriverBackend {

    public static final String PROPERTY_URL = "qcs.backend.url";
    public static final String PROPERTY_OLD_URL = "qcsr.api.url";
    public static final String PROPERTY_PORT = "qcs.backend.port";

    private static final String[][] CANCEL_REASONS = {
            {"1", "乘客不在上车点"}, {"2", "乘客要求取消"}, {"3", "联系不上乘客"}, {"4", "车辆故障"}, {"5", "其他原因"}};

    private static volatile DriverBackend sRunning;

    private volatile BackendStore store = new BackendStore();
    private final Gson gson = new Gson();
    private final HttpServer server;

    private interface Route {
        JsonElement answer(Req req);
    }

    private final Map<String, Route> routes = new HashMap<>();

    /** One request: its driver and its query, form and JSON body values. */
    private final class Req {
        final BackendStore.Driver driver;
        /** The login token it carried (null: none). */
        final String token;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonObject json;
        /** A multipart body (an uploaded file) as it came. */
        String multipart;

        Req(String token) {
            this.driver = store.driverFor(token);
            this.token = token;
        }

        String str(String name) {
            String value = params.get(name);
            if (value == null && json != null && json.has(name) && json.get(name).isJsonPrimitive()) {
                value = json.get(name).getAsString();
            }
            return value;
        }

        String need(String name) {
            String value = str(name);
            if (value == null || value.isEmpty()) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "缺少参数 " + name);
            }
            return value;
        }

        double num(String name) {
            String value = str(name);
            try {
                return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "参数错误 " + name);
            }
        }
    }

    private DriverBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "driver-backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.createContext("/api/v1/ttss", SpeechServer::answer);
        server.createContext("/mss/", this::storeObject);
        routes();
        server.start();
    }

    /** Starts the backend once (later calls give the running one) and points the apps at it. */
    public static synchronized String start() {
        if (sRunning == null) {
            String port = System.getProperty(PROPERTY_PORT);
            try {
                sRunning = new DriverBackend(port == null || port.isEmpty() ? 0 : Integer.parseInt(port.trim()));
            } catch (IOException e) {
                throw new IllegalStateException("driver backend did not start", e);
            }
        }
        String url = sRunning.baseUrl();
        System.setProperty(PROPERTY_URL, url);
        System.setProperty(PROPERTY_OLD_URL, url);
        return url;
    }

    /** The running backend (started on first use). */
    public static DriverBackend get() {
        start();
        return sRunning;
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.server.stop(0);
            sRunning = null;
            System.clearProperty(PROPERTY_URL);
            System.clearProperty(PROPERTY_OLD_URL);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public BackendStore store() {
        return store;
    }

    /** Forgets all orders and drivers: the state a fresh start has. */
    public void reset() {
        store = new BackendStore();
    }

    /** Puts a new order in for drivers to take; returns its order id. */
    public String addOrder(String departure, double depLat, double depLng, String destination,
                           double destLat, double destLng, String dispatchType) {
        BackendStore.Order order = store.addOrder(departure, depLat, depLng, destination, destLat, destLng, dispatchType,
                null, "13900000000");
        pushOffer(order);
        return order.id;
    }

    /** The passenger (or, with byService, the customer service) cancels the order. */
    public void cancelOrder(String orderId, boolean byService) {
        pushCancel(store.cancel(orderId, byService, byService ? "客服取消" : "乘客取消"));
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            Req req = new Req(exchange.getRequestHeaders().getFirst("token"));
            parseForm(exchange.getRequestURI().getRawQuery(), req.params);
            String body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.trim().startsWith("{") || (type != null && type.contains("json"))) {
                JsonElement parsed = body.trim().isEmpty() ? null : JsonParser.parseString(body);
                req.json = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            } else if (type != null && type.startsWith("multipart/")) {
                req.multipart = body;
            } else {
                parseForm(body, req.params);
            }
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                throw new BackendStore.Failure(404, "no such api: " + path);
            }
            try {
                Thread.sleep(store.delays.getOrDefault(path, 0L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            JsonElement data = route.answer(req);
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "");
            envelope.addProperty("message", "");
            envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (BackendStore.Failure failure) {
            envelope.addProperty("code", failure.code);
            envelope.addProperty("msg", failure.getMessage());
            envelope.addProperty("message", failure.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            status = 500;
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", String.valueOf(e));
            envelope.addProperty("message", String.valueOf(e));
        }
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The object store: a PUT under mss/ keeps the file by its name; a GET gives it back. */
    private void storeObject(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/mss/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("PUT".equals(exchange.getRequestMethod()) && !name.isEmpty()) {
            store.objects.put(name, body);
            exchange.sendResponseHeaders(200, -1);
        } else if ("GET".equals(exchange.getRequestMethod()) && store.objects.containsKey(name)) {
            body = store.objects.get(name);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } else if (!pair.isEmpty()) {
                into.put(URLDecoder.decode(pair, "UTF-8"), "");
            }
        }
    }

    // ---- routes ----

    private void on(Route route, String... paths) {
        for (String path : paths) {
            routes.put(path, route);
        }
    }

    private void routes() {
        // sign-in: the token the app got binds to a driver (a new one for a new token)
        on(req -> {
            String token = req.need("token");
            BackendStore.Driver driver = store.driverFor(token);
            store.bindToken(token, driver.id);
            return new com.google.gson.JsonPrimitive(driver.id);
        }, "v2/auth/setToken");
        // the older app keeps the answer as its login token: a new one, bound to the driver who signed in
        on(req -> {
            String token = java.util.UUID.randomUUID().toString();
            store.bindToken(token, store.driverFor(req.need("token")).id);
            return new com.google.gson.JsonPrimitive(token);
        }, "auth/setToken");
        on(req -> {
            store.logout(req.driver, req.token);
            return null;
        }, "v2/auth/logout", "auth/logout");

        // driver status and settings
        on(req -> {
            store.locate(req.driver, req.num("latitude"), req.num("longitude"));
            return riderStatus(req.driver);
        }, "v1/rider/getRiderStatus");
        on(req -> {
            int workStatus = (int) req.num("workStatus");
            if (workStatus == BackendStore.WORK_OFF && req.driver.runningOrderId != null
                    && !req.driver.runningOrderId.equals(req.str("ignoreOrderId"))) {
                throw new BackendStore.Failure(BackendStore.ERR_ORDER_STATE, "您有进行中的订单，不能收车");
            }
            store.changeWorkStatus(req.driver, workStatus, req.num("latitude"), req.num("longitude"));
            pushWaiting(req.driver);
            return directStatus(req.driver);
        }, "v1/rider/changeStatus");
        on(req -> {
            JsonObject o = new JsonObject();
            o.addProperty("workStatus", req.driver.workStatus == BackendStore.WORK_ON ? "ONLINE" : "OFFLINE");
            return o;
        }, "v2/driver/getWorkStatus");
        on(req -> driverInfo(req.driver), "v1/rider/getDriverInfo");
        on(req -> {
            JsonObject o = new JsonObject();
            o.addProperty("dispatchType", req.driver.dispatchType);
            return o;
        }, "v2/driver/getDispatchType");
        on(req -> {
            store.setDispatchType(req.driver, req.need("dispatchType"));
            return null;
        }, "v2/driver/setDispatchType", "v1/driver/workSetting/dispatchType");
        on(req -> {
            int rest = (int) req.num("restType");
            req.driver.restType = rest;
            if (rest != 0 && req.driver.workStatus == BackendStore.WORK_ON && req.driver.runningOrderId == null) {
                store.changeWorkStatus(req.driver, BackendStore.WORK_OFF, 0, 0);
            }
            return null;
        }, "v2/driver/setDriverRest");
        on(req -> {
            JsonObject o = new JsonObject();
            o.addProperty("cityId", (int) req.num("cityId"));
            o.addProperty("isOpen", req.num("cityId") > 0);
            return o;
        }, "v2/driver/checkCityOnline");
        on(req -> {
            JsonObject o = new JsonObject();
            o.addProperty("isCurrentInDirectOrder", req.driver.directName != null);
            o.addProperty("remainTimes", req.driver.directRemain);
            o.addProperty("currentDestination", req.driver.directName);
            return o;
        }, "v2/driver/getDirectOrder");
        on(req -> {
            JsonObject c = req.json == null ? null : obj(req.json, "coordinate");
            store.setDirect(req.driver, req.need("displayName"), req.str("address"), req.str("id"),
                    c == null ? 0 : c.get("lat").getAsDouble(), c == null ? 0 : c.get("lng").getAsDouble());
            return null;
        }, "v2/driver/setDirectOrder");
        on(req -> {
            store.clearDirect(req.driver);
            return null;
        }, "v2/driver/unsetDirectOrder");
        on(req -> {
            JsonObject dest = req.json == null ? null : obj(req.json, "destCoord");
            if (dest == null) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "缺少目的地");
            }
            JsonObject curr = obj(req.json, "currCoord");
            if (curr != null && 1000 * BackendStore.distanceKm(curr.get("lat").getAsDouble(), curr.get("lng").getAsDouble(),
                    dest.get("lat").getAsDouble(), dest.get("lng").getAsDouble()) < DIRECT_DEST_MIN_METERS) {
                throw new BackendStore.Failure(ERR_DEST_TOO_NEAR, "目的地距当前位置不足" + DIRECT_DEST_MIN_METERS + "米");
            }
            return null;
        }, "v2/driver/checkDirectOrderDestination");
        on(req -> {
            store.locate(req.driver, req.num("latitude"), req.num("longitude"));
            return directStatus(req.driver);
        }, "v2/driver/listenDirectOrder");
        on(req -> workSettingV2(req.driver), "v2/driver/getWorkSetting");
        on(req -> {
            String item = req.str("type");
            if ("directOrder".equals(item)) {
                JsonObject c = req.json == null ? null : obj(req.json, "coordinate");
                store.setDirect(req.driver, req.need("displayName"), req.str("address"), req.str("id"),
                        c == null ? 0 : c.get("lat").getAsDouble(), c == null ? 0 : c.get("lng").getAsDouble());
                req.driver.destType = (int) req.num("destType");
            } else if ("unsetDirectOrder".equals(item)) {
                store.clearDirect(req.driver);
            } else if ("trainOrder".equals(item)) {
                req.driver.trainOrder = Boolean.parseBoolean(req.need("trainOrder"));
            } else if ("dispatchType".equals(item) || item == null) {
                store.setDispatchType(req.driver, req.need("dispatchType"));
            } else {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "unknown setting " + item);
            }
            return null;
        }, "v2/driver/setWorkSetting");
        on(req -> workSettingV1(req.driver), "v1/driver/workSetting");
        on(req -> {
            int mode = (int) req.num("mode");
            if (mode == 0) {
                store.clearDirect(req.driver);
            } else {
                store.setDirect(req.driver, req.str("name") != null ? req.str("name") : req.need("address"),
                        req.str("address"), req.str("poiId"), req.num("lat"), req.num("lng"));
            }
            return null;
        }, "v1/driver/workSetting/directOrder", "v1/driver/workSetting/directDestination");
        on(req -> {
            int distance = (int) req.num("distance");
            if (distance <= 0) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "距离应大于 0");
            }
            req.driver.scopeDistance = distance;
            return null;
        }, "v1/driver/workSetting/distance");
        on(req -> {
            req.driver.switches.put(req.need("name"), Boolean.parseBoolean(req.str("open")));
            return null;
        }, "v1/driver/workSetting/switch");
        on(req -> {
            JsonArray list = new JsonArray();
            List<String[]> messages = req.driver.messages;
            for (int i = messages.size() - 1; i >= 0; i--) {
                String[] m = messages.get(i);
                JsonObject o = workMessage(m);
                o.addProperty("timeStr", new SimpleDateFormat("HH:mm", Locale.US).format(new Date(Long.parseLong(m[3]))));
                list.add(o);
            }
            return list;
        }, "v1/message/getAllMessage");

        // new orders
        on(req -> {
            JsonArray list = new JsonArray();
            for (BackendStore.Order order : store.offerOrders(req.driver)) {
                list.add(acceptable(order, req.driver));
            }
            return list;
        }, "v2/order/getNewOrder", "v1/order/getNewOrder");
        on(req -> {
            store.confirmShown(req.driver, req.need("orderId"), req.str("dispatchId"));
            return null;
        }, "v2/order/confirmShowOrder");
        on(req -> {
            BackendStore.Order order = store.order(req.need("orderId"));
            JsonObject o = new JsonObject();
            o.addProperty("result", order.isCancelled() ? -3 : order.driverId == null ? 0
                    : req.driver.id.equals(order.driverId) ? 1 : -1);
            if (req.driver.id.equals(order.driverId)) {
                o.add("orderInfo", orderInfo(order));
            }
            return o;
        }, "v1/order/checkGetOrder", "v1/order/checkOrderCanShow");
        on(req -> {
            store.accept(req.driver, req.need("orderId"), req.str("dispatchId"));
            return null;
        }, "v2/order/riderAcceptOrder", "v1/order/riderAcceptOrder");
        on(req -> {
            store.reject(req.driver, req.need("orderId"), req.str("dispatchId"));
            return null;
        }, "v2/order/rejectDispatchOrder", "v1/order/rejectDispatchOrder");

        // the running order
        on(req -> orderInfo(store.order(req.need("orderId"))),
                "v2/order/getOrderInfo", "v1/order/getOrderInfo", "v1/history/orderDetail");
        // the older app's history detail: the order with the history list's status code
        on(req -> {
            BackendStore.Order order = store.order(req.need("orderId"));
            JsonObject o = orderInfo(order);
            o.addProperty("orderStatus", historyStatus(order));
            return o;
        }, "v1/order/getOrderDetail");
        on(req -> {
            BackendStore.Order order = store.runningOrder(req.driver);
            return order == null ? null : orderInfo(order);
        }, "v2/order/getRunningOrderInfo");
        on(req -> {
            BackendStore.Order order = store.cancellable(req.driver, req.need("orderId"));
            JsonObject o = new JsonObject();
            int responsibility = store.cancelResponsibility(req.driver, order);
            int freeCancelsLeft = store.freeCancelsLeft(req.driver);
            o.addProperty("responsibility", responsibility);
            o.addProperty("disclaimerCount", freeCancelsLeft);
            // whether cancelling now would be the driver's fault (1 no, 2 yes), and why
            boolean liable = responsibility == 1;
            JsonObject liability = new JsonObject();
            liability.addProperty("code", liable ? 2 : 1);
            liability.addProperty("liabCode", liable ? 2 : 1);
            liability.addProperty("title", liable ? "本次取消由司机承担责任" : "本次取消无责");
            liability.addProperty("subtitle", liable ? "接单已超过 2 分钟，今日免责取消次数已用完"
                    : "接单 2 分钟内取消无责，今日还可免责取消 " + freeCancelsLeft + " 次");
            o.add("cancelLiabilityNewVO", liability);
            JsonArray reasons = new JsonArray();
            for (String[] reason : CANCEL_REASONS) {
                JsonObject r = new JsonObject();
                r.addProperty("code", Integer.parseInt(reason[0]));
                r.addProperty("reason", reason[1]);
                reasons.add(r);
            }
            o.add("cancelReasonList", reasons);
            return o;
        }, "v2/order/getCancelReasonList", "v1/order/getCancelReasonList");
        on(req -> {
            String reason = req.str("cancelReason");
            String code = req.str("reasonCode") != null ? req.str("reasonCode") : req.str("cancelCode");
            BackendStore.Order order = store.driverCancel(req.driver, req.need("orderId"),
                    reason != null ? reason : reasonText(code));
            return liability(order);
        }, "v2/order/riderCancelOrder", "v1/order/riderCancelOrder");
        on(req -> {
            BackendStore.Order order = store.arriveAtPassenger(req.driver, req.need("orderId"), req.num("latitude"), req.num("longitude"));
            return null;
        }, "v1/travel/arrivePassengerLocation");
        on(req -> {
            store.passengerAboard(req.driver, req.need("orderId"), req.num("latitude"), req.num("longitude"));
            return null;
        }, "v1/travel/passengerBoardingCar");
        on(req -> {
            store.arriveAtDestination(req.driver, req.need("orderId"), req.num("latitude"), req.num("longitude"));
            return null;
        }, "v1/travel/arriveDestination");
        on(req -> realTime(req), "v1/travel/getRealTimeOrderInfo");
        on(req -> routing(req), "v2/onroad/getRouting");

        // bills
        on(req -> {
            store.confirmFees(req.driver, req.need("orderId"), req.num("highwayFee"), req.num("roadBridgeFee"),
                    req.num("parkingFee"), req.num("otherFee"));
            return null;
        }, "v1/order/confirmOrderInfo");
        on(req -> {
            store.confirmFees(req.driver, req.need("orderId"), 0, 0, 0, req.num("otherFee") + req.num("commonFee"));
            return payment(store.order(req.need("orderId")));
        }, "taxi/order/sendPay");
        on(req -> payment(store.pay(req.need("orderId"))), "taxi/order/payedOffline");
        on(req -> {
            JsonObject o = new JsonObject();
            o.addProperty("balance", BackendStore.money(req.driver.balance));
            o.addProperty("bindCardStatus", 0);
            return o;
        }, "v1/balance/getBalance");

        // history
        on(req -> historyPage(req), "v1/history/orders");
        on(req -> oldHistory(req), "v1/order/getOrderHistory");
        on(req -> {
            JsonObject o = new JsonObject();
            o.addProperty("text", "已完成 " + store.completedCount(req.driver) + " 单");
            o.add("link", JsonNull.INSTANCE);
            return o;
        }, "v1/history/banner");

        // reviews of the passenger
        on(req -> {
            String tags = req.str("tagList") != null ? req.str("tagList") : req.str("tagIds");
            store.rate(req.driver, req.need("orderId"), (int) req.num(req.str("rating") != null ? "rating" : "star"),
                    req.str("content"), tags != null ? tags : req.str("tags"), "1".equals(req.str("blacklist")));
            return null;
        }, "v2/evaluation/submit", "v1/reviews/toCustomer");
        on(req -> {
            JsonArray levels = new JsonArray();
            for (int star = 1; star <= REVIEW_TAGS.length; star++) {
                levels.add(reviewLevel(star, "tagList"));
            }
            return levels;
        }, "v2/evaluation/getTags", "v1/reviews/getTags");
        on(req -> {
            BackendStore.Order order = store.order(req.need("orderId"));
            JsonObject o = new JsonObject();
            JsonArray levels = new JsonArray();
            for (int star = 1; star <= REVIEW_TAGS.length; star++) {
                levels.add(reviewLevel(star, "tags"));
            }
            o.add("levels", levels);
            o.addProperty("inBlacklist", req.driver.blacklist.contains(order.passengerPhone));
            return o;
        }, "v1/reviews/evaluationDetail");
        on(req -> {
            store.blacklist(req.driver, req.need("orderId"));
            return null;
        }, "v1/history/blacklist");
        on(req -> {
            BackendStore.Order order = store.changeDestination(req.driver, req.need("orderId"), req.need("address"),
                    req.str("poiId"), req.num("latitude"), req.num("longitude"));
            JsonObject o = new JsonObject();
            o.addProperty("address", order.destination);
            o.addProperty("navigationAddress", order.destination);
            o.addProperty("navigationPoiId", order.destinationPoiId);
            o.addProperty("navigationLatitude", order.destLat);
            o.addProperty("navigationLongitude", order.destLng);
            o.addProperty("sourceStr", req.str("sourceStr"));
            return o;
        }, "v1/kuai/navigation/destination/change");
        on(req -> {
            List<Object[]> places = store.places(req.driver, true);
            int page = Math.max(1, (int) req.num("page"));
            return poiList(places, (page - 1) * 10, page * 10);
        }, "v2/driver/getHistoryPoiLocation");
        on(req -> {
            String keyword = req.need("keyword");
            List<Object[]> found = new java.util.ArrayList<>();
            for (Object[] place : store.places(null, false)) {
                if (((String) place[0]).contains(keyword)) {
                    found.add(place);
                }
            }
            return poiList(found, 0, found.size());
        }, "v2/driver/searchPoiLocation");

        // admin: the other side of the trips
        on(req -> {
            BackendStore.Order order = store.addOrder(req.need("departure"), req.num("depLat"), req.num("depLng"),
                    req.need("destination"), req.num("destLat"), req.num("destLng"), req.str("dispatchType"),
                    req.str("driverId"), req.str("phone") != null ? req.str("phone") : "13900000000");
            order.passengerTip = req.str("passengerTip");
            pushOffer(order);
            return orderInfo(order);
        }, "admin/order");
        on(req -> orderInfo(pushCancel(store.cancel(req.need("orderId"), "1".equals(req.str("byService")), req.str("reason")))),
                "admin/order/cancel");
        on(req -> orderInfo(pushPaid(store.pay(req.need("orderId")))), "admin/order/pay");
        on(req -> {
            BackendStore.Driver driver = req.str("driverId") != null ? store.driver(req.str("driverId")) : store.driverByPhone(req.need("phone"));
            if (driver == null) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "no driver");
            }
            store.payout(driver, req.str("time") != null ? (long) req.num("time") : System.currentTimeMillis(),
                    req.num("amount"), (int) req.num("status"));
            return null;
        }, "admin/payout");
        on(req -> {
            store.delays.put(req.need("path"), (long) req.num("ms"));
            return null;
        }, "admin/delay");
        on(req -> {
            JsonArray list = new JsonArray();
            for (BackendStore.Order order : store.allOrders()) {
                list.add(orderInfo(order));
            }
            return list;
        }, "admin/orders");
        on(req -> {
            BackendStore.Driver driver = req.str("driverId") != null ? store.driver(req.str("driverId"))
                    : req.str("phone") != null ? store.driverByPhone(req.str("phone")) : null;
            if (driver == null && req.str("driverId") != null) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "no driver " + req.str("driverId"));
            }
            if (driver == null) {
                driver = store.addDriver(req.need("name"), req.str("phone"));
            } else if (req.str("name") != null) {
                driver.name = req.str("name");
            }
            driver.regStatus = status(req, "regStatus", driver.regStatus, 1);
            driver.auditStatus = status(req, "auditStatus", driver.auditStatus, 3);
            driver.banStatus = status(req, "banStatus", driver.banStatus, 1);
            driver.cityId = req.str("cityId") != null ? (int) req.num("cityId") : driver.cityId;
            driver.rejectReason = req.str("rejectReason") != null ? req.str("rejectReason") : driver.rejectReason;
            driver.banReason = req.str("banReason") != null ? req.str("banReason") : driver.banReason;
            driver.customerRating = req.str("rating") != null ? req.str("rating") : driver.customerRating;
            if (req.str("faceDetectMessage") != null) {
                driver.faceDetectMessage = req.str("faceDetectMessage").isEmpty() ? null : req.str("faceDetectMessage");
            }
            store.bindToken(req.str("token"), driver.id);
            return riderStatus(driver);
        }, "admin/driver");

        // safety: scenes detected on a trip and sensor salvage results, kept per driver
        on(req -> {
            req.driver.scenes.add(new String[] {req.need("orderId"), req.need("sceneKey"), req.str("detail"), req.str("time")});
            return null;
        }, "v1/safety/scene/report");
        on(req -> {
            req.driver.salvageResults.add(new String[] {req.need("taskId"), req.need("code"), req.str("content")});
            return null;
        }, "v1/safety/sensor/salvage/result");
        // location: a reported fix (the location module's JSON) is where the driver is
        on(req -> {
            JsonObject fix = JsonParser.parseString(req.need("messageData")).getAsJsonObject();
            req.driver.uploads.add(new double[] {fix.get("latitude").getAsDouble(), fix.get("longitude").getAsDouble()});
            store.locate(req.driver, fix.get("latitude").getAsDouble(), fix.get("longitude").getAsDouble());
            return null;
        }, "v1/location/uploadLocation");
        // the newer app's feedback, kept per driver
        on(req -> {
            req.driver.feedback.add(req.need("content"));
            return null;
        }, "v2/feedback/submit");
        newerOrderRoutes();
        moreRoutes();
        pushRoutes();
        olderAppRoutes();
    }

    /** The newer app's bill, history list and history banner */
    private void newerOrderRoutes() {
        on(req -> payment(store.confirmFees(req.driver, req.need("orderId"), req.num("highwayFee"),
                req.num("roadBridgeFee"), req.num("parkingFee"), req.num("otherFee"))), "v2/order/submitBill");
        // the days of v1/history/orders (the module's list), as a bare list
        on(req -> historyPage(req).get("dayOrderList"), "v2/order/getHistoryOrderList");
        on(req -> {
            JsonObject o = new JsonObject();
            o.addProperty("word", "已完成 " + store.completedCount(req.driver) + " 单");
            return o;
        }, "v2/banner/getHistoryOrderBanner");
    }

    /** An account status from the request, within 0..max, else the one kept. */
    private static int status(Req req, String name, int kept, int max) {
        if (req.str(name) == null) {
            return kept;
        }
        int value = (int) req.num(name);
        if (value < 0 || value > max) {
            throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "参数错误 " + name);
        }
        return value;
    }

    /** City config, app release, adverts, banners, cities, heat map, reports, sign-up and uploads. */
    private void moreRoutes() {
        // city config: the defaults, the city's keys, then the driver's own
        on(req -> gson.toJsonTree(store.config(req.driver, req.str("cityId"))), "common/config/android");
        on(req -> {
            Map<String, String> values = new LinkedHashMap<>(req.params);
            String cityId = values.remove("cityId");
            String driverId = values.remove("driverId");
            BackendStore.Driver driver = driverId == null ? null : store.driver(driverId);
            if ((driverId != null && driver == null) || (driverId == null && store.city(cityId) == null) || values.isEmpty()) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "需要城市或司机与配置项");
            }
            store.setConfig(cityId, driver, values);
            return null;
        }, "admin/config");

        // app update: the newest release when it is newer than the asking version
        on(req -> {
            String[] release = store.release;
            JsonObject o = new JsonObject();
            if (release != null && Integer.parseInt(release[0]) > (int) req.num("versionCode")) {
                JsonObject v = new JsonObject();
                v.addProperty("forceupdate", "1".equals(release[4]) ? 1 : 0);
                v.addProperty("versionname", release[1]);
                v.addProperty("changeLog", release[2]);
                v.addProperty("appurl", release[3]);
                v.addProperty("currentVersion", (int) req.num("versionCode"));
                v.addProperty("isUpdated", true);
                o.add("versioninfo", v);
            }
            return o;
        }, "v1/app/checkUpdate");
        on(req -> {
            int code = (int) req.num("versionCode");
            if (code <= 0) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "参数错误 versionCode");
            }
            store.release = new String[]{String.valueOf(code), req.need("versionName"), req.str("changeLog"),
                    req.need("url"), "1".equals(req.str("force")) ? "1" : "0"};
            return null;
        }, "admin/release");

        // splash advert: the newest one, with its time span, which the app judges by synced time
        on(req -> {
            if (store.adverts.isEmpty()) {
                return null;
            }
            String[] ad = store.adverts.get(store.adverts.size() - 1);
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(ad[0]));
            o.addProperty("title", ad[1]);
            o.addProperty("picUrl", ad[2]);
            o.addProperty("jumpURL", ad[3]);
            o.addProperty("beginTime", Long.parseLong(ad[4]));
            o.addProperty("endTime", Long.parseLong(ad[5]));
            return o;
        }, "v1/driver/advertising");
        on(req -> {
            long begin = (long) req.num("beginTime");
            long end = (long) req.num("endTime");
            if (end <= begin) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "参数错误 endTime");
            }
            store.adverts.add(new String[]{String.valueOf(store.adverts.size() + 1), req.str("title"), req.need("picUrl"),
                    req.str("jumpURL"), String.valueOf(begin), String.valueOf(end)});
            return null;
        }, "admin/advertising");
        on(req -> {
            JsonArray apps = req.json == null || !req.json.has("apps") || !req.json.get("apps").isJsonArray()
                    ? null : req.json.getAsJsonArray("apps");
            if (apps == null) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "缺少参数 apps");
            }
            req.driver.apps.clear();
            for (JsonElement app : apps) {
                req.driver.apps.add(app.getAsString());
            }
            return null;
        }, "v2/upload/appList");

        // home banner
        on(req -> pairs(store.banners, "picture", "srcUrl"), "v1/workbench/getBannerList");
        on(req -> {
            store.banners.add(new String[]{req.need("picture"), req.str("srcUrl")});
            return null;
        }, "admin/banner");

        // cities: grouped by the pinyin's first letter, or those matching a keyword
        on(req -> cityGroups(req.str("searchKeyword")), "v1/info/getCityList");
        on(req -> cityGroups(null), "v2/info/getCityList");
        on(req -> {
            JsonObject o = new JsonObject();
            o.add("cityList", cities(req.need("keyword")));
            return o;
        }, "v2/info/searchCity");

        // heat map: where orders wait, around the asking point
        on(req -> {
            Map<String, double[]> cells = waitingOrders(req.num("latitude"), req.num("longitude"));
            JsonObject o = new JsonObject();
            JsonArray items = new JsonArray();
            int total = 0;
            for (double[] cell : cells.values()) {
                JsonObject item = new JsonObject();
                item.addProperty("level", (int) cell[2]);
                item.addProperty("centerLatitude", cell[0] / cell[2]);
                item.addProperty("centerLongitude", cell[1] / cell[2]);
                items.add(item);
                total += (int) cell[2];
            }
            o.addProperty("total", total);
            o.add("heatmapItems", items);
            o.addProperty("cityId", req.driver.cityId);
            o.addProperty("requestTime", System.currentTimeMillis());
            return o;
        }, "v2/heatmap/getHeatMap");
        on(req -> {
            BackendStore.Order nearest = null;
            double best = Double.MAX_VALUE;
            for (BackendStore.Order order : store.allOrders()) {
                double km = BackendStore.distanceKm(req.num("latitude"), req.num("longitude"), order.depLat, order.depLng);
                if (order.status <= BackendStore.ASSIGNED && km < best) {
                    best = km;
                    nearest = order;
                }
            }
            if (nearest == null || best > HEAT_KM) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "附近没有热区");
            }
            JsonObject o = new JsonObject();
            o.addProperty("recommendAddress", nearest.departure);
            o.addProperty("navigateDistance", (int) Math.round(1000 * BackendStore.distanceKm(req.num("driverLatitude"),
                    req.num("driverLongitude"), nearest.depLat, nearest.depLng)));
            return o;
        }, "v2/heatmap/getAnchorInfo");

        // road reports (categories and options) and navigation problem reports
        on(req -> {
            JsonArray categories = new JsonArray();
            store.objects.computeIfAbsent(PROBLEM_ICON, name -> placeholderPng());
            for (String[] kind : UGC_CATEGORIES) {
                JsonObject c = new JsonObject();
                c.addProperty("type", Integer.parseInt(kind[0]));
                c.addProperty("name", kind[1]);
                c.addProperty("title", kind[1]);
                JsonArray options = options(kind, "content");
                options.forEach(option -> option.getAsJsonObject().addProperty("icon", baseUrl() + "mss/" + PROBLEM_ICON));
                c.add("options", options);
                categories.add(c);
            }
            JsonObject o = new JsonObject();
            o.add("categories", categories);
            return o;
        }, "v1/ugc/report/categories");
        on(req -> report(req, "ugc", UGC_CATEGORIES, "reportType", "reportOpt"), "v1/ugc/report/submit");
        on(req -> {
            JsonArray types = new JsonArray();
            store.objects.computeIfAbsent(PROBLEM_ICON, name -> placeholderPng());
            for (int i = 0; i < NAVI_PROBLEM_TYPES.length; i++) {
                JsonObject type = new JsonObject();
                type.addProperty("id", i + 1);
                type.addProperty("type", NAVI_PROBLEM_TYPES[i]);
                JsonArray problems = new JsonArray();
                for (String[] kind : NAVI_PROBLEMS[i]) {
                    JsonObject p = new JsonObject();
                    p.addProperty("id", Integer.parseInt(kind[0]));
                    p.addProperty("name", kind[1]);
                    p.addProperty("image", baseUrl() + "mss/" + PROBLEM_ICON);
                    p.add("list", options(kind, "name"));
                    problems.add(p);
                }
                type.add("list", problems);
                types.add(type);
            }
            JsonObject o = new JsonObject();
            o.add("list", types);
            return o;
        }, "v1/navi/report/getProblemList");
        on(req -> {
            JsonObject o = new JsonObject();
            // the problem is looked up among those of the type that reportOpt names
            int type = (int) req.num("reportOpt");
            String[][] problems = type >= 1 && type <= NAVI_PROBLEMS.length ? NAVI_PROBLEMS[type - 1] : new String[0][];
            o.addProperty("eventId", report(req, "navi", problems, null, "eventType").getAsString());
            return o;
        }, "v1/navi/report/submit");

        // activities shown with a new order
        on(req -> {
            store.order(req.need("orderId"));
            JsonObject o = new JsonObject();
            o.add("activities", pairs(store.activities, "title", "content"));
            return o;
        }, "v1/order/getOrderActivities");
        on(req -> {
            store.activities.add(new String[]{req.need("title"), req.need("content")});
            return null;
        }, "admin/activity");

        // the older app's sign-up: car and driver details, then the audit
        on(req -> {
            for (String field : new String[]{"cityId", "plateNO", "carBrandId", "carTypeId", "name", "idCardNO"}) {
                req.need(field);
            }
            if (store.city(req.str("cityId")) == null) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "参数错误 cityId");
            }
            req.driver.registration.putAll(req.params);
            req.driver.cityId = Integer.parseInt(req.str("cityId"));
            req.driver.plateNo = req.str("plateNO");
            req.driver.auditStatus = 1;
            return null;
        }, "v1/rider/submitCarAndRiderInfo");
        on(req -> {
            JsonObject o = new JsonObject();
            o.add("driverInfo", gson.toJsonTree(req.driver.registration));
            JsonObject audit = new JsonObject();
            if (req.driver.auditStatus == 2 && req.driver.rejectReason != null) {
                audit.addProperty("reason", req.driver.rejectReason);
            }
            o.add("auditInfo", audit);
            return o;
        }, "v1/rider/getUnpassAuditInfo");
        on(req -> {
            JsonObject o = new JsonObject();
            o.add("whole", groups(store.carBrands, null, false));
            return o;
        }, "v1/info/getCarBrandList");
        on(req -> {
            for (String[] brand : store.carBrands) {
                if (brand[0].equals(req.str("carBrandId"))) {
                    JsonArray types = new JsonArray();
                    for (int i = 3; i < brand.length; i++) {
                        JsonObject t = new JsonObject();
                        t.addProperty("id", Long.parseLong(brand[0]) * 100 + i - 3);
                        t.addProperty("name", brand[i]);
                        types.add(t);
                    }
                    return types;
                }
            }
            throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "参数错误 carBrandId");
        }, "v1/info/getCarTypeList");
        on(req -> {
            req.driver.contacts = req.need("contacts");
            return null;
        }, "v1/upload/contact");
        on(req -> {
            if (req.multipart == null || !req.multipart.contains("filename=")) {
                throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "缺少图片");
            }
            store.reports.add(new String[]{"image", req.driver.id, String.valueOf(req.multipart.length())});
            return new com.google.gson.JsonPrimitive(baseUrl() + "upload/image/" + store.reports.size());
        }, "v1/upload/image");

        // the passenger has not paid: remind them, once the bill went out
        on(req -> {
            BackendStore.Order order = store.order(req.need("orderId"));
            if (!req.driver.id.equals(order.driverId) || order.status != BackendStore.UNPAID) {
                throw new BackendStore.Failure(BackendStore.ERR_ORDER_STATE, "订单当前不能催款");
            }
            order.pressedForMoney++;
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "已提醒乘客付款");
            return o;
        }, "v2/order/pressForMoney");
    }

    static final double HEAT_KM = 20;
    /** A direct-order destination nearer than this to the driver is refused (ERR_DEST_TOO_NEAR). */
    static final int DIRECT_DEST_MIN_METERS = 1000;
    static final int ERR_DEST_TOO_NEAR = 8202;
    /** Road report categories: type, title, then its options (ids type * 10 + index). */
    private static final String[][] UGC_CATEGORIES = {{"1", "道路问题", "施工", "封路"}, {"2", "交通事件", "拥堵", "事故"}};
    /** The icon of the navigation problems and road report options in the object store: a plain placeholder picture (a grey PNG square). */
    private static final String PROBLEM_ICON = "navi-problem.png";
    /** Navigation problem types (ids 1, 2, …); 道路问题 is the one listed during guidance. */
    private static final String[] NAVI_PROBLEM_TYPES = {"导航问题", "道路问题"};
    /** Each type's navigation problems: id, name, then its sub-problems (ids id * 10 + index). */
    private static final String[][][] NAVI_PROBLEMS = {
            {{"1", "路线问题", "路线绕远", "道路不通"}, {"2", "播报问题", "播报错误", "播报太晚"}},
            {{"3", "道路施工", "施工占道", "道路封闭"}, {"4", "交通管制", "禁止左转", "临时限行"}}};

    /** A plain placeholder picture: a grey 48 px PNG square. */
    public static byte[] placeholderPng() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) {
            image.setRGB(i % 48, i / 48, 0x9E9E9E);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Two-value entries as objects with these keys. */
    private static JsonArray pairs(List<String[]> entries, String first, String second) {
        JsonArray list = new JsonArray();
        for (String[] entry : entries) {
            JsonObject o = new JsonObject();
            o.addProperty(first, entry[0]);
            o.addProperty(second, entry[1]);
            list.add(o);
        }
        return list;
    }

    private static JsonArray options(String[] kind, String textKey) {
        JsonArray list = new JsonArray();
        for (int i = 2; i < kind.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(kind[0]) * 10 + i - 2);
            o.addProperty(textKey, kind[i]);
            list.add(o);
        }
        return list;
    }

    /**
     * Keeps a report whose option is in the catalogue (with typeKey, under that type; without, an
     * entry's own id counts too); answers its id.
     */
    private JsonElement report(Req req, String kind, String[][] catalogue, String typeKey, String optionKey) {
        int option = (int) req.num(optionKey);
        for (String[] entry : catalogue) {
            int type = Integer.parseInt(entry[0]);
            boolean typeFits = typeKey == null || type == (int) req.num(typeKey);
            if (typeFits && ((typeKey == null && option == type) || (option / 10 == type && option % 10 < entry.length - 2))) {
                store.reports.add(new String[]{kind, req.driver.id, req.json == null ? gson.toJson(req.params) : req.json.toString()});
                return new com.google.gson.JsonPrimitive(kind + "-" + store.reports.size());
            }
        }
        throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "参数错误 " + optionKey);
    }

    /** Orders waiting for a driver near a point, summed per cell of about 1 km: lat sum, lng sum, count. */
    private Map<String, double[]> waitingOrders(double lat, double lng) {
        Map<String, double[]> cells = new LinkedHashMap<>();
        for (BackendStore.Order order : store.allOrders()) {
            if (order.status <= BackendStore.ASSIGNED && BackendStore.distanceKm(lat, lng, order.depLat, order.depLng) <= HEAT_KM) {
                double[] cell = cells.computeIfAbsent(Math.round(order.depLat * 100) + ":" + Math.round(order.depLng * 100),
                        k -> new double[3]);
                cell[0] += order.depLat;
                cell[1] += order.depLng;
                cell[2]++;
            }
        }
        return cells;
    }

    private JsonArray cities(String keyword) {
        JsonArray list = new JsonArray();
        for (String[] city : store.cities) {
            if (city[1].contains(keyword) || city[2].startsWith(keyword.toLowerCase(Locale.US))) {
                list.add(cityItem(city));
            }
        }
        return list;
    }

    private static JsonObject cityItem(String[] city) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(city[0]));
        o.addProperty("name", city[1]);
        o.addProperty("pinyin", city[2]);
        if (city.length > 3) {
            o.addProperty("platePrefix", city[3]);
        }
        return o;
    }

    private JsonObject cityGroups(String keyword) {
        JsonObject o = new JsonObject();
        o.add("whole", groups(store.cities, keyword, true));
        return o;
    }

    /** Entries (id, name, pinyin, …) grouped under the pinyin's first letter, A to Z. */
    private static JsonArray groups(List<String[]> entries, String keyword, boolean cities) {
        java.util.TreeMap<String, JsonArray> byLetter = new java.util.TreeMap<>();
        for (String[] entry : entries) {
            if (keyword == null || keyword.isEmpty() || entry[1].contains(keyword) || entry[2].startsWith(keyword)) {
                JsonObject item = cities ? cityItem(entry) : cityItem(new String[]{entry[0], entry[1], entry[2]});
                byLetter.computeIfAbsent(entry[2].substring(0, 1).toUpperCase(Locale.US), k -> new JsonArray()).add(item);
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("character", e.getKey());
            group.add("dataList", e.getValue());
            groups.add(group);
        }
        return groups;
    }

    // ---- push: the tokens the apps register, and the events sent to them ----

    private void pushRoutes() {
        on(req -> {
            store.setPushToken(req.driver, req.need("pushToken"), true);
            return pushTokenStatus();
        }, "auth/setPushToken");
        on(req -> {
            store.setPushToken(req.driver, req.need("pushToken"), false);
            return pushTokenStatus();
        }, "v2/auth/setPushToken");
        on(req -> {
            store.setPushToken(req.driver, null, false);
            return null;
        }, "auth/invalidPushToken");
        // the push SDK's delivery and click reports
        on(req -> null, "report");
    }

    private static JsonObject pushTokenStatus() {
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return o;
    }

    /** Sends a pass-through message of dataType with data to the driver's registered push token. */
    private void push(BackendStore.Driver driver, int dataType, JsonObject data, String title, String content) {
        if (driver == null || driver.pushToken == null) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("dataType", dataType);
        message.add("data", data);
        PushServer.get().send(driver.pushToken, title, content, message.toString());
    }

    /** A new order goes (dataType 1) to each driver at work that may take it. */
    private void pushOffer(BackendStore.Order order) {
        for (BackendStore.Driver driver : store.allDrivers()) {
            if (driver.pushToken != null && store.offerOrders(driver).contains(order)) {
                pushOffered(driver, order);
            }
        }
    }

    /** A driver who comes to work gets the orders waiting that it may take. */
    private void pushWaiting(BackendStore.Driver driver) {
        if (driver.pushToken != null) {
            for (BackendStore.Order order : store.offerOrders(driver)) {
                pushOffered(driver, order);
            }
        }
    }

    private void pushOffered(BackendStore.Driver driver, BackendStore.Order order) {
        push(driver, 1, acceptable(order, driver), "新订单", order.departure + " - " + order.destination);
    }

    /** The passenger's or the service's cancel goes (dataType 3) to the order's driver. */
    private BackendStore.Order pushCancel(BackendStore.Order order) {
        String text = "订单 " + order.id + " 已被" + (order.status == BackendStore.CANCELLED_BY_SERVICE ? "客服" : "乘客") + "取消";
        JsonObject notice = new JsonObject();
        notice.addProperty("orderId", order.id);
        notice.addProperty("orderStatus", order.status);
        notice.addProperty("title", "订单已取消");
        notice.addProperty("subtitle", text);
        notice.addProperty("content", text);
        notice.addProperty("broadcasting", text);
        notice.addProperty("liabCode", liability(order).get("liabCode").getAsInt());
        push(order.driverId == null ? null : store.driver(order.driverId), 3, notice, "订单已取消", text);
        return order;
    }

    /** The payment goes to the order's driver as a settlement work message (dataType 2). */
    private BackendStore.Order pushPaid(BackendStore.Order order) {
        BackendStore.Driver driver = order.driverId == null ? null : store.driver(order.driverId);
        if (driver != null && !driver.messages.isEmpty()) {
            String[] m = driver.messages.get(driver.messages.size() - 1);
            push(driver, 2, workMessage(m), m[1], m[2]);
        }
        return order;
    }

    private void olderAppRoutes() {
        on(req -> {
            store.sendVoiceCode(req.str("phone") != null ? req.str("phone") : req.need("mobile"));
            return null;
        }, "auth/sendVoiceCode", "v2/auth/sendVoiceCode");
        on(req -> {
            String phone = req.str("phone") != null ? req.str("phone") : req.need("mobile");
            String token = store.checkVoiceCode(phone, req.need("code"));
            JsonObject user = new JsonObject();
            user.addProperty("id", Long.parseLong(store.driverFor(token).id));
            user.addProperty("mobile", phone);
            user.addProperty("username", phone);
            user.addProperty("token", token);
            return user;
        }, "auth/checkVoiceCode", "v2/auth/checkVoiceCode");
        on(req -> weekIncome(req.driver, (int) req.num("weekOfYear")), "v1/balance/getBalanceDetail");
        on(req -> payouts(req.driver, (int) req.num("pageSize"), (int) req.num("pageIndex")), "v1/balance/getPaymentDetail");
        on(req -> {
            req.driver.feedback.add(req.need("content"));
            return null;
        }, "v1/reviews/feedback");
    }

    /** A page (pageIndex from 1) of the driver's payouts, newest first, by day with the day's total of those not failed. */
    private JsonArray payouts(BackendStore.Driver driver, int size, int page) {
        List<double[]> all = new java.util.ArrayList<>(driver.payouts);
        all.sort((a, b) -> Double.compare(b[0], a[0]));
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, Double> totals = new HashMap<>();
        for (double[] p : all) {
            totals.merge(date.format(new Date((long) p[0])), p[2] == 4 ? 0 : p[1], Double::sum);
        }
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (double[] p : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            String on = date.format(new Date((long) p[0]));
            if (day == null || !on.equals(day.get("date").getAsString())) {
                day = new JsonObject();
                day.addProperty("date", on);
                day.addProperty("total", BackendStore.money(totals.get(on)));
                day.add("paymentDetailList", new JsonArray());
                days.add(day);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("time", new SimpleDateFormat("HH:mm", Locale.US).format(new Date((long) p[0])));
            entry.addProperty("value", BackendStore.money(p[1]));
            entry.addProperty("contentCode", (int) p[2]);
            day.getAsJsonArray("paymentDetailList").add(entry);
        }
        return days;
    }

    /** The paid orders of a week (weeksBack 0 is this week, -1 the one before), by day. */
    private JsonObject weekIncome(BackendStore.Driver driver, int weeksBack) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        day.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        day.add(java.util.Calendar.WEEK_OF_YEAR, weeksBack);
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonObject week = new JsonObject();
        week.addProperty("beginDate", date.format(day.getTime()));
        week.addProperty("weekOfYear", day.get(java.util.Calendar.WEEK_OF_YEAR));
        java.util.LinkedList<JsonObject> days = new java.util.LinkedList<>();
        double weekTotal = 0;
        for (int i = 0; i < 7; i++, day.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            long from = day.getTimeInMillis();
            long to = from + java.util.concurrent.TimeUnit.DAYS.toMillis(1);
            week.addProperty("endDate", date.format(day.getTime()));
            JsonArray entries = new JsonArray();
            double dayTotal = 0;
            for (BackendStore.Order order : store.history(driver)) {
                if (order.status == BackendStore.PAID && order.paidAt >= from && order.paidAt < to) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("name", "订单收入 " + order.id);
                    entry.addProperty("time", new SimpleDateFormat("HH:mm", Locale.US).format(new Date(order.paidAt)));
                    entry.addProperty("value", BackendStore.money(order.totalFee()));
                    entry.addProperty("feeType", 1);
                    entry.addProperty("moneyType", 1);
                    entries.add(entry);
                    dayTotal += order.totalFee();
                }
            }
            if (entries.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("date", date.format(day.getTime()));
                o.addProperty("total", BackendStore.money(dayTotal));
                o.add("feeBalanceList", entries);
                days.addFirst(o);
                weekTotal += dayTotal;
            }
        }
        week.addProperty("balance", BackendStore.money(weekTotal));
        week.add("dayBalanceDetailList", gson.toJsonTree(days));
        return week;
    }

    // ---- answers ----

    /** A kept work message (id, title, text, time) as WorkMessage reads it: payments are settlements (2), the rest system messages (4). */
    private static JsonObject workMessage(String[] m) {
        JsonObject o = new JsonObject();
        o.addProperty("messageId", m[0]);
        o.addProperty("contentType", m[0].startsWith("pay-") ? 2 : 4);
        o.addProperty("title", m[1]);
        o.addProperty("content", m[2]);
        o.addProperty("broadcasting", m[2]);
        o.addProperty("time", Long.parseLong(m[3]));
        return o;
    }

    /** The review tags a driver can give a passenger, by star (1..5). */
    private static final String[][] REVIEW_TAGS = {
            {"迟到很久", "态度差", "不系安全带"}, {"迟到", "态度一般"}, {"准时"}, {"准时", "礼貌"}, {"准时", "礼貌", "干净整洁"}};

    private static JsonObject reviewLevel(int star, String tagsKey) {
        JsonObject level = new JsonObject();
        level.addProperty("star", star);
        level.addProperty("description", star + "星");
        level.addProperty("desc", star + "星");
        JsonArray tags = new JsonArray();
        for (int i = 0; i < REVIEW_TAGS[star - 1].length; i++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", String.valueOf(star * 10 + i));
            tag.addProperty("name", REVIEW_TAGS[star - 1][i]);
            tags.add(tag);
        }
        level.add("tagList", tags);
        level.add(tagsKey, tags);
        return level;
    }

    /** The tags of a review, from their ids ("star * 10 + index", joined with ","). */
    private static JsonArray reviewTags(String ids) {
        JsonArray tags = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            int n = id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0;
            if (n / 10 >= 1 && n / 10 <= REVIEW_TAGS.length && n % 10 < REVIEW_TAGS[n / 10 - 1].length) {
                JsonObject tag = new JsonObject();
                tag.addProperty("id", String.valueOf(n));
                tag.addProperty("name", REVIEW_TAGS[n / 10 - 1][n % 10]);
                tags.add(tag);
            }
        }
        return tags;
    }

    private static JsonArray poiList(List<Object[]> places, int from, int to) {
        JsonArray list = new JsonArray();
        for (int i = from; i < to && i < places.size(); i++) {
            Object[] place = places.get(i);
            JsonObject poi = new JsonObject();
            poi.addProperty("id", "poi-" + Integer.toHexString(((String) place[0]).hashCode()));
            poi.addProperty("displayName", (String) place[0]);
            poi.addProperty("address", (String) place[0]);
            poi.add("coordinate", coordinate((Double) place[1], (Double) place[2]));
            list.add(poi);
        }
        return list;
    }

    private static JsonObject obj(JsonObject parent, String name) {
        return parent.has(name) && parent.get(name).isJsonObject() ? parent.getAsJsonObject(name) : null;
    }

    private static String reasonText(String code) {
        for (String[] reason : CANCEL_REASONS) {
            if (reason[0].equals(code)) {
                return reason[1];
            }
        }
        return "其他原因";
    }

    private JsonObject riderStatus(BackendStore.Driver driver) {
        JsonObject o = new JsonObject();
        o.addProperty("regStatus", driver.regStatus);
        o.addProperty("auditStatus", driver.auditStatus);
        o.addProperty("banStatus", driver.banStatus);
        o.addProperty("rejectReason", driver.rejectReason);
        o.addProperty("banReason", driver.banReason);
        o.addProperty("clinchRate", store.clinchPercent(driver));
        o.addProperty("workStatus", driver.workStatus);
        o.addProperty("underwayOrderId", driver.runningOrderId);
        o.addProperty("orderCount", store.completedCount(driver));
        // with its unit, as the older workbench shows it after "在线" (its own start value is "0小时")
        o.addProperty("onlineTime", store.onlineMillis(driver) / 60_000 + "分钟");
        o.addProperty("riderId", driver.id);
        o.addProperty("balance", driver.balance);
        o.addProperty("dispatchType", driver.dispatchType);
        o.addProperty("isCurrentInDirectOrder", driver.directName != null);
        // the city of the list that the driver's last sent position lies in; none is 0 and no name
        String[] city = store.cityAt(driver.latitude, driver.longitude);
        o.addProperty("locationCityId", city == null ? 0 : Integer.parseInt(city[0]));
        o.addProperty("locationCityName", city == null ? "" : city[1]);
        o.addProperty("isLocationCityOpen", city != null);
        o.addProperty("restType", driver.restType);
        o.addProperty("faceDetectMessage", driver.faceDetectMessage);
        return o;
    }

    private JsonObject driverInfo(BackendStore.Driver driver) {
        JsonObject o = new JsonObject();
        o.addProperty("auditStatus", driver.auditStatus);
        o.addProperty("customerRating", driver.customerRating);
        o.addProperty("orderPercent", store.acceptPercent(driver));
        o.addProperty("name", driver.name);
        o.addProperty("phone", driver.phone);
        o.addProperty("cityId", driver.cityId);
        o.addProperty("cityName", driver.cityName);
        o.addProperty("plateNO", driver.plateNo);
        o.addProperty("driverAccountType", 1);
        return o;
    }

    private JsonObject directStatus(BackendStore.Driver driver) {
        JsonObject o = new JsonObject();
        o.addProperty("isCurrentInDirectOrder", driver.directName != null);
        o.addProperty("directOrderDestination", driver.directName);
        o.addProperty("isDirectOrderAddressCleared", driver.directName == null);
        return o;
    }

    private JsonObject workSettingV2(BackendStore.Driver driver) {
        JsonObject o = new JsonObject();
        o.addProperty("dispatchType", driver.dispatchType);
        o.addProperty("trainOrder", driver.trainOrder);
        o.addProperty("destType", driver.destType);
        o.addProperty("isCurrentInDirectOrder", driver.directName != null);
        o.addProperty("remainTimes", driver.directRemain);
        o.addProperty("displayName", driver.directName);
        o.addProperty("address", driver.directAddress);
        o.addProperty("id", driver.directPoiId);
        if (driver.directName != null) {
            o.add("coordinate", coordinate(driver.directLat, driver.directLng));
        }
        return o;
    }

    private JsonObject workSettingV1(BackendStore.Driver driver) {
        JsonObject o = new JsonObject();
        o.addProperty("dispatchType", driver.dispatchType);
        o.addProperty("showDispatchMode", true);
        o.addProperty("showDirectOrder", true);
        o.addProperty("showOrderScope", true);
        o.addProperty("hasDestination", driver.directName != null);
        o.addProperty("mode", driver.directName != null ? 1 : 0);
        o.addProperty("remainCount", driver.directRemain);
        o.addProperty("destinationPoiId", driver.directPoiId);
        o.addProperty("destinationName", driver.directName);
        o.addProperty("destinationAddress", driver.directAddress);
        o.addProperty("distance", driver.scopeDistance);
        for (Map.Entry<String, Boolean> entry : new LinkedHashMap<>(driver.switches).entrySet()) {
            o.addProperty(entry.getKey(), entry.getValue());
        }
        return o;
    }

    private static JsonObject coordinate(double lat, double lng) {
        JsonObject c = new JsonObject();
        c.addProperty("lat", lat);
        c.addProperty("lng", lng);
        return c;
    }

    private JsonObject acceptable(BackendStore.Order order, BackendStore.Driver driver) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.id);
        o.addProperty("dispatchId", order.dispatchId);
        o.addProperty("dispatchType", order.dispatchType);
        o.addProperty("departure", order.departure);
        o.addProperty("destination", order.destination);
        o.addProperty("srcyLatitude", order.depLat);
        o.addProperty("srcxLongitude", order.depLng);
        o.addProperty("destyLatitude", order.destLat);
        o.addProperty("destxLongitude", order.destLng);
        boolean located = driver.latitude != 0 || driver.longitude != 0;
        o.addProperty("distance", located
                ? (int) Math.round(1000 * BackendStore.distanceKm(driver.latitude, driver.longitude, order.depLat, order.depLng)) : 0);
        o.addProperty("orderDistance", (int) Math.round(1000 * order.km()));
        o.addProperty("reward", BackendStore.money(order.startFee() + order.mileageFee()));
        o.addProperty("userMobile", order.passengerPhone);
        o.addProperty("passengerTip", order.passengerTip);
        o.addProperty("incomeTime", (int) Math.ceil(order.km() / BackendStore.TOWN_KMH * 60));
        o.addProperty("timeOut", driver.offerMillis ? store.offerSeconds(order) * 1000L : store.offerSeconds(order));
        return o;
    }

    private JsonObject orderInfo(BackendStore.Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.id);
        o.addProperty("orderStatus", order.status);
        o.addProperty("dispatchType", "ASSIGN".equals(order.dispatchType) ? 1 : 0);
        o.addProperty("passengerPhone", order.passengerPhone);
        o.addProperty("virtualPhone", order.passengerPhone);
        o.addProperty("displayTel", order.status >= BackendStore.ACCEPTED && order.status < BackendStore.FINISHED);
        o.addProperty("responsibility", order.responsibility);
        o.addProperty("showNotifyPendingPayment", order.status == BackendStore.UNPAID);
        BackendStore.Driver driver = order.driverId == null ? null : store.driver(order.driverId);
        o.addProperty("isBlacklist", driver != null && driver.blacklist.contains(order.passengerPhone));
        if (order.acceptedAt > 0) {
            o.addProperty("arriveDepDeadlineTimestamp", order.arriveDeadline);
        }
        JsonObject travel = new JsonObject();
        travel.addProperty("departure", order.departure);
        travel.addProperty("departureLat", order.depLat);
        travel.addProperty("departureLong", order.depLng);
        travel.addProperty("destination", order.destination);
        travel.addProperty("destinationLat", order.destLat);
        travel.addProperty("destinationLong", order.destLng);
        travel.addProperty("poiId", order.destinationPoiId);
        o.add("travelInfo", travel);
        if (order.status >= BackendStore.FINISHED && !order.isCancelled()) {
            JsonObject pay = new JsonObject();
            pay.addProperty("orderId", order.id);
            pay.addProperty("startFee", order.startFee());
            pay.addProperty("mileage", String.format(Locale.US, "%.1f", order.km()));
            pay.addProperty("mileageFee", order.mileageFee());
            pay.addProperty("duration", String.valueOf(order.minutes()));
            pay.addProperty("durationFee", order.durationFee());
            pay.addProperty("highwayFee", order.highwayFee);
            pay.addProperty("roadBridgeFee", order.roadBridgeFee);
            pay.addProperty("parkingFee", order.parkingFee);
            pay.addProperty("otherFee", order.otherFee);
            pay.addProperty("totalFee", order.totalFee());
            pay.addProperty("payStatus", order.status == BackendStore.PAID ? 3 : 1);
            o.add("payInfo", pay);
        }
        if (order.isCancelled()) {
            JsonObject cancel = new JsonObject();
            cancel.addProperty("cancelBy", order.cancelBy);
            cancel.addProperty("cancelReason", order.cancelReason);
            cancel.addProperty("comment", order.cancelReason);
            o.add("orderCancelVO", cancel);
            o.add("orderCancelInfo", cancel);
            o.add("cancelLiabilityNewVO", liability(order));
            o.add("cancelLiabilityNew", liability(order));
        }
        if (order.rating > 0) {
            JsonObject review = new JsonObject();
            review.addProperty("rating", order.rating);
            review.addProperty("content", order.review);
            review.add("tagList", reviewTags(order.tags));
            o.add("reviewInfo", review);
            o.addProperty("customerStar", String.valueOf(order.rating));
        }
        return o;
    }

    private JsonObject liability(BackendStore.Order order) {
        JsonObject o = new JsonObject();
        boolean driver = order.cancelBy == BackendStore.CANCELLED_BY_DRIVER;
        int liab = order.cancelBy == BackendStore.CANCELLED_BY_PASSENGER ? 1 : driver && order.responsibility == 1 ? 2 : 3;
        o.addProperty("code", liab);
        o.addProperty("liabCode", liab);
        o.addProperty("liabDesc", liab == 2 ? "司机责任" : liab == 1 ? "乘客责任" : "无责");
        o.addProperty("title", "订单已取消");
        o.addProperty("subtitle", order.cancelReason);
        return o;
    }

    private JsonObject payment(BackendStore.Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.id);
        o.addProperty("orderStatus", order.status);
        o.addProperty("totalFee", BackendStore.money(order.totalFee()));
        return o;
    }

    private JsonObject realTime(Req req) {
        BackendStore.Order order = store.order(req.need("orderId"));
        double lat = req.num("latitude");
        double lng = req.num("longitude");
        store.locate(req.driver, lat, lng);
        boolean toPassenger = order.status < BackendStore.STARTED || order.isCancelled();
        double km = toPassenger ? BackendStore.distanceKm(lat, lng, order.depLat, order.depLng)
                : BackendStore.distanceKm(lat, lng, order.destLat, order.destLng);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.id);
        o.addProperty("orderStatus", order.status);
        o.addProperty("distance", (int) Math.round(km * 1000));
        o.addProperty("time", (int) Math.ceil(km / BackendStore.TOWN_KMH * 60));
        o.addProperty("money", toPassenger ? "0.00" : BackendStore.money(order.totalFee()));
        if (toPassenger) {
            JsonObject passenger = new JsonObject();
            passenger.addProperty("latitude", order.depLat);
            passenger.addProperty("longitude", order.depLng);
            o.add("passengerLocation", passenger);
        }
        if (order.isCancelled()) {
            o.add("cancelLiabilityNewVO", liability(order));
        }
        return o;
    }

    private JsonObject routing(Req req) {
        JsonObject from = req.json == null ? null : obj(req.json, "from");
        JsonObject to = req.json == null ? null : obj(req.json, "to");
        if (from == null || to == null) {
            throw new BackendStore.Failure(BackendStore.ERR_BAD_REQUEST, "缺少起终点");
        }
        String orderId = req.str("orderId");
        if (orderId != null && !orderId.isEmpty()) {
            store.order(orderId);
        }
        double km = BackendStore.distanceKm(from.get("lat").getAsDouble(), from.get("lng").getAsDouble(),
                to.get("lat").getAsDouble(), to.get("lng").getAsDouble());
        JsonObject o = new JsonObject();
        o.addProperty("distance", (int) Math.round(km * 1000));
        o.addProperty("duration", Math.round(km / BackendStore.TOWN_KMH * 3600));
        o.addProperty("distinceErrorThreshold", 200);
        o.addProperty("durationErrorsThreshold", 120);
        JsonArray line = new JsonArray();
        line.add(from);
        line.add(to);
        o.add("line", line);
        return o;
    }

    /** The history code of an ended order: 1 unpaid, 2 completed (paid), 3 cancelled. */
    private static int historyStatus(BackendStore.Order order) {
        return order.isCancelled() ? 3 : order.status == BackendStore.PAID ? 2 : 1;
    }

    private JsonObject historyItem(BackendStore.Order order) {
        JsonObject o = new JsonObject();
        long when = order.finishedAt > 0 ? order.finishedAt : order.createdAt;
        o.addProperty("orderId", order.id);
        o.addProperty("date", new SimpleDateFormat("MM-dd", Locale.US).format(new Date(when)));
        o.addProperty("time", new SimpleDateFormat("HH:mm", Locale.US).format(new Date(when)));
        o.addProperty("departure", order.departure);
        o.addProperty("destination", order.destination);
        o.addProperty("dispatchType", order.dispatchType);
        o.addProperty("status", historyStatus(order));
        o.addProperty("money", order.isCancelled() ? "0.00" : BackendStore.money(order.totalFee()));
        o.addProperty("showNotifyPendingPayment", order.status == BackendStore.UNPAID);
        o.addProperty("responsibility", order.responsibility);
        o.addProperty("cancelBy", order.cancelBy);
        return o;
    }

    /** Pages of ended orders grouped by day; page counts from 1. */
    private JsonArray days(List<BackendStore.Order> orders, int from, int to) {
        JsonArray days = new JsonArray();
        JsonObject day = null;
        String current = null;
        for (int i = from; i < to && i < orders.size(); i++) {
            BackendStore.Order order = orders.get(i);
            long when = order.finishedAt > 0 ? order.finishedAt : order.createdAt;
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(when));
            if (!date.equals(current)) {
                current = date;
                day = new JsonObject();
                day.addProperty("date", date.substring(5));
                day.addProperty("wholeDate", date);
                day.add("historyOrderList", new JsonArray());
                days.add(day);
            }
            day.getAsJsonArray("historyOrderList").add(historyItem(order));
        }
        return days;
    }

    private JsonObject historyPage(Req req) {
        List<BackendStore.Order> orders = store.history(req.driver);
        int page = Math.max(1, (int) req.num("page"));
        int size = req.num("pageSize") > 0 ? (int) req.num("pageSize") : 20;
        JsonObject o = new JsonObject();
        o.add("dayOrderList", days(orders, (page - 1) * size, page * size));
        o.addProperty("hasMore", page * size < orders.size());
        return o;
    }

    private JsonObject oldHistory(Req req) {
        List<BackendStore.Order> orders = store.history(req.driver);
        int page = Math.max(1, (int) req.num("pageIndex"));
        int size = req.num("pageSize") > 0 ? (int) req.num("pageSize") : 20;
        JsonObject o = new JsonObject();
        o.addProperty("total", orders.size());
        o.add("dayVOList", days(orders, (page - 1) * size, page * size));
        return o;
    }
}
