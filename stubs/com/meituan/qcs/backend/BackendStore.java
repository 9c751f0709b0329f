// Stand-in for the driver backend: the state it keeps (drivers with their work status and
// settings, orders with their states, fees and reviews) and the rules that change it. Every answer
// of DriverBackend is computed here from this state and the request. A request that does not fit
// the state fails with a BackendStore.Failure carrying the error code the apps read.
package com.meituan.qcs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class BackendStore {

    // Order states, as the apps' OrderStatus reads them.
    public static final int NEW = 1;
    public static final int ASSIGNED = 2;
    public static final int ACCEPTED = 3;
    public static final int ARRIVED = 4;
    public static final int STARTED = 5;
    public static final int FINISHED = 6;
    public static final int UNPAID = 7;
    public static final int PAID = 8;
    public static final int CANCELLED_BY_PASSENGER = 20;
    public static final int CANCELLED_BY_DRIVER = 21;
    public static final int CANCELLED_BY_SERVICE = 23;

    // Error codes. 6201..6203 are the ones whose message the accept pages show as it is.
    public static final int ERR_ORDER_NOT_FOUND = 6201;
    public static final int ERR_ORDER_CANCELLED = 6202;
    public static final int ERR_ORDER_TAKEN = 6203;
    public static final int ERR_ORDER_STATE = 6204;
    public static final int ERR_DRIVER_OFFLINE = 6205;
    public static final int ERR_BAD_REQUEST = 400;
    /** The login token was ended (logout): the older app's ApiError.CODE_TOKEN_INVALID. */
    public static final int ERR_TOKEN_INVALID = 401;

    public static final int WORK_ON = 0;
    public static final int WORK_OFF = 1;

    /** Fare rules: start fee covers the first kilometres; then per km and per minute. */
    static final double START_FEE = 10.0;
    static final double START_KM = 3.0;
    static final double PER_KM = 2.0;
    static final double PER_MINUTE = 0.5;
    /** A driver cancelling this long after accepting is held responsible. */
    static final long FREE_CANCEL_MILLIS = TimeUnit.MINUTES.toMillis(2);
    static final int FREE_CANCELS_PER_DAY = 3;
    static final int GRAB_SECONDS = 15;
    static final int ASSIGN_SECONDS = 20;

    /** A request the state refuses. */
    public static final class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Driver {
        public final String id;
        public String name;
        public String phone;
        public String plateNo = "";
        public int cityId = 1;
        public String cityName = "";
        public int workStatus = WORK_OFF;
        public long onlineSince;
        public long onlineMillis;
        public String dispatchType = "GRAB";
        public int restType;
        public String runningOrderId;
        public double balance;
        public int freeCancelsUsed;
        public double latitude;
        public double longitude;
        /** The fixes the driver's app uploaded (latitude, longitude), in the order they came. */
        public final List<double[]> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Direct-order (going-home) destination; null when unset. */
        public String directName;
        public String directAddress;
        public String directPoiId;
        public double directLat;
        public double directLng;
        public int directRemain = 2;
        public int scopeDistance = 5000;
        public final Map<String, Boolean> switches = Collections.synchronizedMap(new LinkedHashMap<String, Boolean>());
        /** Phones of passengers this driver does not want to carry again. */
        public final Set<String> blacklist = Collections.synchronizedSet(new LinkedHashSet<String>());
        public final List<String[]> messages = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Safety scenes reported on trips: orderId, sceneKey, detail, time. */
        public final List<String[]> scenes = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Sensor salvage results: taskId, code, content (with the uploaded file's URL). */
        public final List<String[]> salvageResults = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Account state as AccountStatus reads it: 0 normal; regStatus 1 left, auditStatus 1..3, banStatus 1 banned. */
        public int regStatus;
        public int auditStatus;
        public int banStatus;
        public String rejectReason;
        public String banReason;
        /** The passengers' rating of this driver, as the drawer shows it. */
        public String customerRating = "5.0";
        /** Takes station (train) orders. */
        public boolean trainOrder = true;
        public int destType;
        /** Config keys set for this driver alone, over those of the city. */
        public final Map<String, Object> config = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
        /** Sign-up form values sent from the older app, and the installed app list. */
        public final Map<String, String> registration = Collections.synchronizedMap(new LinkedHashMap<String, String>());
        public final List<String> apps = new java.util.concurrent.CopyOnWriteArrayList<>();
        public String contacts;
        /** The push token the driver's app registered (null: none); events are pushed to it. */
        public String pushToken;
        /** The older app registered it: its offers give timeOut in milliseconds, not seconds. */
        public boolean offerMillis;
        /** The feedback texts the driver sent, oldest first. */
        public final List<String> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The face-check prompt of the rider status; null when no face check is asked for. */
        public String faceDetectMessage;
        /** The payouts made to the driver: time (ms), amount, status (1 未打款, 2 打款中, 3 打款成功, 4 打款失败). */
        public final List<double[]> payouts = new java.util.concurrent.CopyOnWriteArrayList<>();

        Driver(String id, String name, String phone) {
            this.id = id;
            this.name = name;
            this.phone = phone;
        }
    }

    public static final class Order {
        public final String id;
        public String dispatchId;
        public String dispatchType;
        public String assignedDriverId;
        public String driverId;
        public int status = NEW;
        public String departure;
        public String destination;
        public double depLat;
        public double depLng;
        public double destLat;
        public double destLng;
        public String passengerPhone;
        public String passengerTip;
        public final long createdAt;
        public long acceptedAt;
        /** When the driver is to be at the departure: the acceptance plus the drive there at {@link BackendStore#TOWN_KMH}. */
        public long arriveDeadline;
        public long arrivedAt;
        public long startedAt;
        public long finishedAt;
        public long paidAt;
        public double actualKm;
        public int cancelBy;
        public String cancelReason;
        public int responsibility;
        public double highwayFee;
        public double roadBridgeFee;
        public double parkingFee;
        public double otherFee;
        public int rating;
        public String review;
        public String tags;
        public String destinationPoiId;
        public final Set<String> rejectedBy = new LinkedHashSet<>();
        public final Set<String> shownTo = new LinkedHashSet<>();
        /** Drivers this order was offered to. */
        public final Set<String> offeredTo = new LinkedHashSet<>();
        /** Times the driver asked the passenger to pay. */
        public int pressedForMoney;

        Order(String id, long createdAt) {
            this.id = id;
            this.createdAt = createdAt;
        }

        public boolean isCancelled() {
            return status >= CANCELLED_BY_PASSENGER;
        }

        public double km() {
            return actualKm > 0 ? actualKm : distanceKm(depLat, depLng, destLat, destLng);
        }

        public int minutes() {
            if (startedAt == 0) {
                return 0;
            }
            long end = finishedAt == 0 ? System.currentTimeMillis() : finishedAt;
            return (int) Math.max(1, (end - startedAt + 59_999) / 60_000);
        }

        public double startFee() {
            return START_FEE;
        }

        public double mileageFee() {
            return round(Math.max(0, km() - START_KM) * PER_KM);
        }

        public double durationFee() {
            return round(minutes() * PER_MINUTE);
        }

        public double totalFee() {
            return round(startFee() + mileageFee() + durationFee() + highwayFee + roadBridgeFee + parkingFee + otherFee);
        }
    }

    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    /** Login tokens that a logout ended: requests carrying them are refused. */
    private final Set<String> loggedOut = new LinkedHashSet<>();
    /** The voice code last read out to each phone, until it is used. */
    private final Map<String, String> voiceCodes = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Files uploaded to the object store (mss/), by object name. */
    public final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<>();
    /** How long the answers of an API path wait, in ms (admin/delay): a slow network. */
    public final Map<String, Long> delays = new java.util.concurrent.ConcurrentHashMap<>();
    private final AtomicLong orderSeq = new AtomicLong(100_000);
    private final AtomicLong dispatchSeq = new AtomicLong(1);
    private final String defaultDriverId;

    public BackendStore() {
        defaultDriverId = addDriver("driver", "13800000000").id;
    }

    // ---- drivers ----

    public synchronized Driver addDriver(String name, String phone) {
        Driver driver = new Driver(String.valueOf(1000 + drivers.size() + 1), name, phone);
        drivers.put(driver.id, driver);
        return driver;
    }

    /** Binds a login token to a driver, so requests carrying it act for that driver. */
    public synchronized void bindToken(String token, String driverId) {
        if (token != null && !token.isEmpty() && drivers.containsKey(driverId)) {
            tokens.put(token, driverId);
        }
    }

    /**
     * The driver a request acts for: its token's driver; a token the sign-in stand-in issued binds to
     * the driver with the phone that signed in (a new driver for a new phone); else the first driver.
     */
    public synchronized Driver driverFor(String token) {
        if (loggedOut.contains(token)) {
            throw new Failure(ERR_TOKEN_INVALID, "登录已失效，请重新登录");
        }
        String id = token == null ? null : tokens.get(token);
        String phone = id == null && token != null ? standin.passport.SignInServer.mobileOf(token) : null;
        if (phone != null) {
            Driver driver = driverByPhone(phone);
            id = (driver != null ? driver : addDriver("driver" + phone.substring(Math.max(0, phone.length() - 4)), phone)).id;
            tokens.put(token, id);
        }
        return drivers.get(id == null ? defaultDriverId : id);
    }

    public synchronized Driver driverByPhone(String phone) {
        for (Driver driver : drivers.values()) {
            if (phone.equals(driver.phone)) {
                return driver;
            }
        }
        return null;
    }

    /** Share of the orders offered to the driver that they took, as "80%" ("0%" before any). */
    public synchronized String acceptPercent(Driver driver) {
        int offered = 0;
        int taken = 0;
        for (Order order : orders.values()) {
            if (order.offeredTo.contains(driver.id) || driver.id.equals(order.driverId)) {
                offered++;
                taken += driver.id.equals(order.driverId) ? 1 : 0;
            }
        }
        return percent(taken, offered);
    }

    /** Share of the driver's taken orders that ended with the trip done, not cancelled. */
    public synchronized String clinchPercent(Driver driver) {
        List<Order> ended = history(driver);
        return percent(completedCount(driver), ended.size());
    }

    private static String percent(int part, int whole) {
        return (whole == 0 ? 0 : Math.round(100f * part / whole)) + "%";
    }

    // ---- config ----

    /** Config keys every city starts with; a city's and a driver's own values go over them. */
    private final Map<String, Object> defaultConfig = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> cityConfig = new LinkedHashMap<>();

    {
        for (String key : new String[]{"openOrderModeSwitch", "openDirectOrder", "trainOrderShow", "showHeatMap",
                "pollNewOrderEnabled"}) {
            defaultConfig.put(key, true);
        }
        defaultConfig.put("directOrderSettingTimes", 2);
        defaultConfig.put("location_interval", 60_000);
        defaultConfig.put("routePlanTimeOut", 300);
        defaultConfig.put("gpsWeakInterval", 180_000);
        defaultConfig.put("pollNewOrderInterval", 5_000);
        defaultConfig.put("consumerHotLine", "4001234567");
    }

    /** Sets config keys for one city (cityId) or one driver; a value "true"/"false", a number or JSON object/array text is kept typed. */
    public synchronized void setConfig(String cityId, Driver driver, Map<String, String> values) {
        Map<String, Object> into = driver != null ? driver.config : cityConfig.computeIfAbsent(cityId, k -> new LinkedHashMap<>());
        for (Map.Entry<String, String> e : values.entrySet()) {
            String v = e.getValue();
            into.put(e.getKey(), "true".equals(v) || "false".equals(v) ? (Object) Boolean.valueOf(v)
                    : v.matches("-?\\d+") ? (Object) Long.valueOf(v)
                    : v.startsWith("{") || v.startsWith("[") ? com.google.gson.JsonParser.parseString(v) : v);
        }
    }

    /** The config a driver in a city sees: defaults, then the city's keys, then the driver's. */
    public synchronized Map<String, Object> config(Driver driver, String cityId) {
        Map<String, Object> config = new LinkedHashMap<>(defaultConfig);
        Map<String, Object> city = cityConfig.get(cityId != null && !"0".equals(cityId) ? cityId : String.valueOf(driver.cityId));
        if (city != null) {
            config.putAll(city);
        }
        config.putAll(driver.config);
        return config;
    }

    /** Calls the phone and reads out a new six-digit login code; returns it. */
    public synchronized String sendVoiceCode(String phone) {
        String code = String.format(java.util.Locale.US, "%06d", new java.util.Random().nextInt(1_000_000));
        voiceCodes.put(phone, code);
        return code;
    }

    /** The code last read out to the phone and not yet used, or null. */
    public synchronized String voiceCode(String phone) {
        return voiceCodes.get(phone);
    }

    /**
     * Checks a voice code (used once) and binds a new login token to the driver of that phone (a
     * new driver for a new phone); returns the token.
     */
    public synchronized String checkVoiceCode(String phone, String code) {
        if (code == null || !code.equals(voiceCodes.get(phone))) {
            throw new Failure(ERR_BAD_REQUEST, "验证码错误");
        }
        voiceCodes.remove(phone);
        Driver driver = driverByPhone(phone);
        if (driver == null) {
            driver = addDriver("driver", phone);
        }
        String token = "voice-" + java.util.UUID.randomUUID();
        bindToken(token, driver.id);
        return token;
    }

    public synchronized Driver driver(String id) {
        return drivers.get(id);
    }

    /** Ends the login of this token: it is refused from now on, and the driver's pushes stop. */
    public synchronized void logout(Driver driver, String token) {
        if (token != null) {
            loggedOut.add(token);
        }
        driver.pushToken = null;
    }

    /** Pushes for this driver go to token (null: no more pushes); a phone's token is no other driver's any more. */
    public synchronized void setPushToken(Driver driver, String token, boolean offerMillis) {
        for (Driver other : drivers.values()) {
            if (token != null && token.equals(other.pushToken)) {
                other.pushToken = null;
            }
        }
        driver.pushToken = token;
        driver.offerMillis = offerMillis;
    }

    public synchronized List<Driver> allDrivers() {
        return new ArrayList<>(drivers.values());
    }

    public synchronized void changeWorkStatus(Driver driver, int workStatus, double lat, double lng) {
        if (workStatus != WORK_ON && workStatus != WORK_OFF) {
            throw new Failure(ERR_BAD_REQUEST, "bad workStatus " + workStatus);
        }
        locate(driver, lat, lng);
        long now = System.currentTimeMillis();
        if (workStatus == WORK_ON && driver.workStatus != WORK_ON) {
            driver.onlineSince = now;
        } else if (workStatus == WORK_OFF && driver.workStatus == WORK_ON) {
            driver.onlineMillis += now - driver.onlineSince;
            // An order offered only to this driver goes back to everyone.
            for (Order order : orders.values()) {
                if (driver.id.equals(order.assignedDriverId) && order.status <= ASSIGNED) {
                    order.assignedDriverId = null;
                    order.status = NEW;
                }
            }
        }
        driver.workStatus = workStatus;
    }

    public synchronized long onlineMillis(Driver driver) {
        return driver.onlineMillis + (driver.workStatus == WORK_ON ? System.currentTimeMillis() - driver.onlineSince : 0);
    }

    public synchronized void locate(Driver driver, double lat, double lng) {
        if (lat != 0 || lng != 0) {
            driver.latitude = lat;
            driver.longitude = lng;
        }
    }

    public synchronized void setDispatchType(Driver driver, String type) {
        if (!"GRAB".equals(type) && !"ASSIGN".equals(type)) {
            throw new Failure(ERR_BAD_REQUEST, "bad dispatchType " + type);
        }
        driver.dispatchType = type;
    }

    public synchronized void setDirect(Driver driver, String name, String address, String poiId, double lat, double lng) {
        if (driver.directName == null) {
            if (driver.directRemain <= 0) {
                throw new Failure(ERR_BAD_REQUEST, "今日顺路单次数已用完");
            }
            driver.directRemain--;
        }
        driver.directName = name;
        driver.directAddress = address;
        driver.directPoiId = poiId;
        driver.directLat = lat;
        driver.directLng = lng;
    }

    public synchronized void clearDirect(Driver driver) {
        driver.directName = null;
        driver.directAddress = null;
        driver.directPoiId = null;
    }

    // ---- what the admin calls publish ----

    /** Cities drivers work in: id, name, pinyin, plate prefix, centre latitude and longitude. */
    public final List<String[]> cities = new java.util.concurrent.CopyOnWriteArrayList<>(new String[][]{
            {"1", "北京", "beijing", "京", "39.90", "116.40"}, {"10", "上海", "shanghai", "沪", "31.23", "121.47"},
            {"20", "广州", "guangzhou", "粤", "23.13", "113.26"}, {"30", "深圳", "shenzhen", "粤", "22.54", "114.06"},
            {"59", "成都", "chengdu", "川", "30.66", "104.07"}});
    /** Car brands: id, name, pinyin, then the brand's models (their ids are brand id * 100 + index). */
    public final List<String[]> carBrands = new java.util.concurrent.CopyOnWriteArrayList<>(new String[][]{
            {"1", "大众", "dazhong", "帕萨特", "朗逸"}, {"2", "丰田", "fengtian", "凯美瑞", "卡罗拉"},
            {"3", "本田", "bentian", "雅阁"}});
    /** The newest app release: version code, name, change log, download URL, forced ("1"); null before one. */
    public volatile String[] release;
    /** Splash adverts: id, title, picture URL, link, begin and end time (ms). */
    public final List<String[]> adverts = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Home banners: picture URL, link. */
    public final List<String[]> banners = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Order activities (rewards shown with a new order): title, content. */
    public final List<String[]> activities = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Road and navigation reports and uploaded images as sent: kind, driver id, the report (an image's size). */
    public final List<String[]> reports = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Texts sent to the speech stand-in to be synthesised, in order. */
    public final List<String> spokenTexts = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The city with this id or name, or null. */
    public String[] city(String idOrName) {
        for (String[] city : cities) {
            if (city[0].equals(idOrName) || city[1].equals(idOrName)) {
                return city;
            }
        }
        return null;
    }

    /** The city whose centre lies within 50 km of this point (a city here is that circle), or null. */
    public String[] cityAt(double lat, double lng) {
        for (String[] city : cities) {
            if (distanceKm(lat, lng, Double.parseDouble(city[4]), Double.parseDouble(city[5])) <= 50) {
                return city;
            }
        }
        return null;
    }

    // ---- orders ----

    /**
     * Puts a new order in. dispatchType is "GRAB" (offered to every online driver) or "ASSIGN"
     * (offered to driverId, or to the first online driver when driverId is null).
     */
    public synchronized Order addOrder(String departure, double depLat, double depLng, String destination,
                                       double destLat, double destLng, String dispatchType, String driverId,
                                       String passengerPhone) {
        Order order = new Order(String.valueOf(orderSeq.incrementAndGet()), System.currentTimeMillis());
        order.dispatchId = String.valueOf(dispatchSeq.incrementAndGet());
        order.dispatchType = "ASSIGN".equalsIgnoreCase(dispatchType) ? "ASSIGN" : "GRAB";
        order.departure = departure;
        order.destination = destination;
        order.depLat = depLat;
        order.depLng = depLng;
        order.destLat = destLat;
        order.destLng = destLng;
        order.passengerPhone = passengerPhone;
        if ("ASSIGN".equals(order.dispatchType)) {
            order.assignedDriverId = driverId;
        }
        orders.put(order.id, order);
        return order;
    }

    public synchronized Order order(String orderId) {
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            throw new Failure(ERR_ORDER_NOT_FOUND, "订单不存在");
        }
        return order;
    }

    private Order liveOrder(String orderId) {
        Order order = order(orderId);
        if (order.isCancelled()) {
            throw new Failure(ERR_ORDER_CANCELLED, "订单已取消");
        }
        return order;
    }

    private Order driversOrder(Driver driver, String orderId) {
        Order order = liveOrder(orderId);
        if (!driver.id.equals(order.driverId)) {
            throw new Failure(ERR_ORDER_TAKEN, "订单已被其他司机接走");
        }
        return order;
    }

    /** Orders this driver may take now: nothing while offline or on a trip. Marks them offered. */
    public synchronized List<Order> offerOrders(Driver driver) {
        if (driver.workStatus != WORK_ON || driver.runningOrderId != null) {
            return Collections.emptyList();
        }
        List<Order> offered = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.status > ASSIGNED || order.rejectedBy.contains(driver.id)
                    || driver.blacklist.contains(order.passengerPhone)) {
                continue;
            }
            if ("ASSIGN".equals(order.dispatchType)) {
                if (order.assignedDriverId == null) {
                    order.assignedDriverId = driver.id;
                }
                if (!driver.id.equals(order.assignedDriverId)) {
                    continue;
                }
            } else if (!"GRAB".equals(driver.dispatchType)) {
                continue;
            }
            order.status = ASSIGNED;
            order.offeredTo.add(driver.id);
            offered.add(order);
        }
        return offered;
    }

    public synchronized int offerSeconds(Order order) {
        return "ASSIGN".equals(order.dispatchType) ? ASSIGN_SECONDS : GRAB_SECONDS;
    }

    public synchronized void confirmShown(Driver driver, String orderId, String dispatchId) {
        Order order = liveOrder(orderId);
        order.shownTo.add(driver.id);
    }

    public synchronized Order accept(Driver driver, String orderId, String dispatchId) {
        Order order = liveOrder(orderId);
        if (order.driverId != null || order.status > ASSIGNED
                || (order.assignedDriverId != null && !driver.id.equals(order.assignedDriverId))) {
            throw new Failure(ERR_ORDER_TAKEN, "订单已被其他司机接走");
        }
        if (dispatchId != null && !dispatchId.isEmpty() && !dispatchId.equals(order.dispatchId)) {
            throw new Failure(ERR_ORDER_TAKEN, "订单已重新派出");
        }
        if (driver.workStatus != WORK_ON) {
            throw new Failure(ERR_DRIVER_OFFLINE, "请先出车");
        }
        if (driver.runningOrderId != null) {
            throw new Failure(ERR_ORDER_TAKEN, "您有进行中的订单");
        }
        order.driverId = driver.id;
        order.status = ACCEPTED;
        order.acceptedAt = System.currentTimeMillis();
        boolean located = driver.latitude != 0 || driver.longitude != 0;
        order.arriveDeadline = order.acceptedAt
                + (located ? Math.round(distanceKm(driver.latitude, driver.longitude, order.depLat, order.depLng) / TOWN_KMH * 3_600_000) : 0);
        driver.runningOrderId = order.id;
        return order;
    }

    public synchronized void reject(Driver driver, String orderId, String dispatchId) {
        Order order = liveOrder(orderId);
        if (order.driverId != null) {
            throw new Failure(ERR_ORDER_TAKEN, "订单已被接走");
        }
        order.rejectedBy.add(driver.id);
        if (driver.id.equals(order.assignedDriverId)) {
            order.assignedDriverId = null;
            order.dispatchId = String.valueOf(dispatchSeq.incrementAndGet());
        }
        order.status = NEW;
    }

    public synchronized Order arriveAtPassenger(Driver driver, String orderId, double lat, double lng) {
        Order order = step(driver, orderId, ACCEPTED, ARRIVED);
        order.arrivedAt = System.currentTimeMillis();
        locate(driver, lat, lng);
        return order;
    }

    public synchronized Order passengerAboard(Driver driver, String orderId, double lat, double lng) {
        Order order = step(driver, orderId, ARRIVED, STARTED);
        order.startedAt = System.currentTimeMillis();
        locate(driver, lat, lng);
        return order;
    }

    /** The trip ends where the driver is; the fare is worked out from the trip. */
    public synchronized Order arriveAtDestination(Driver driver, String orderId, double lat, double lng) {
        Order order = step(driver, orderId, STARTED, FINISHED);
        order.finishedAt = System.currentTimeMillis();
        if (lat != 0 || lng != 0) {
            order.actualKm = distanceKm(order.depLat, order.depLng, lat, lng);
        }
        locate(driver, lat, lng);
        return order;
    }

    /** The driver adds the extra fees; the bill goes to the passenger and the driver is free. */
    public synchronized Order confirmFees(Driver driver, String orderId, double highway, double bridge,
                                         double parking, double other) {
        if (highway < 0 || bridge < 0 || parking < 0 || other < 0) {
            throw new Failure(ERR_BAD_REQUEST, "费用不能为负");
        }
        Order order = step(driver, orderId, FINISHED, UNPAID);
        order.highwayFee = highway;
        order.roadBridgeFee = bridge;
        order.parkingFee = parking;
        order.otherFee = other;
        if (order.id.equals(driver.runningOrderId)) {
            driver.runningOrderId = null;
        }
        return order;
    }

    /** The passenger paid (online, or to the driver when offline is true). */
    public synchronized Order pay(String orderId) {
        Order order = liveOrder(orderId);
        if (order.status == FINISHED) {
            Driver driver = drivers.get(order.driverId);
            if (driver != null && order.id.equals(driver.runningOrderId)) {
                driver.runningOrderId = null;
            }
        } else if (order.status != UNPAID) {
            throw new Failure(ERR_ORDER_STATE, "订单当前不能支付");
        }
        order.status = PAID;
        order.paidAt = System.currentTimeMillis();
        Driver driver = drivers.get(order.driverId);
        if (driver != null) {
            driver.balance = round(driver.balance + order.totalFee());
            driver.messages.add(new String[]{"pay-" + order.id, "订单已支付", "订单 " + order.id + " 已支付 "
                    + money(order.totalFee()) + " 元", String.valueOf(order.paidAt)});
        }
        return order;
    }

    /** The platform pays the driver out: a payout that has not failed comes out of the balance. */
    public synchronized void payout(Driver driver, long time, double amount, int status) {
        if (status < 1 || status > 4) {
            throw new Failure(ERR_BAD_REQUEST, "参数错误 status");
        }
        driver.payouts.add(new double[] {time, amount, status});
        if (status != 4) {
            driver.balance = round(driver.balance - amount);
        }
    }

    public synchronized Order driverCancel(Driver driver, String orderId, String reason) {
        Order order = driversOrder(driver, orderId);
        if (order.status >= FINISHED) {
            throw new Failure(ERR_ORDER_STATE, "行程已结束，不能取消");
        }
        order.responsibility = cancelResponsibility(driver, order);
        if (order.responsibility == 0 && System.currentTimeMillis() - order.acceptedAt >= FREE_CANCEL_MILLIS) {
            driver.freeCancelsUsed++;
        }
        order.status = CANCELLED_BY_DRIVER;
        order.cancelBy = CANCELLED_BY_DRIVER;
        order.cancelReason = reason;
        driver.runningOrderId = null;
        return order;
    }

    /** Cancelling by the passenger or the customer service; the driver gets a message. */
    public synchronized Order cancel(String orderId, boolean byService, String reason) {
        Order order = liveOrder(orderId);
        if (order.status >= FINISHED) {
            throw new Failure(ERR_ORDER_STATE, "行程已结束，不能取消");
        }
        order.status = byService ? CANCELLED_BY_SERVICE : CANCELLED_BY_PASSENGER;
        order.cancelBy = order.status;
        order.cancelReason = reason;
        Driver driver = drivers.get(order.driverId);
        if (driver != null) {
            if (order.id.equals(driver.runningOrderId)) {
                driver.runningOrderId = null;
            }
            driver.messages.add(new String[]{"cancel-" + order.id, "订单已取消", "订单 " + order.id + " 已被"
                    + (byService ? "客服" : "乘客") + "取消", String.valueOf(System.currentTimeMillis())});
        }
        return order;
    }

    /** 1 when cancelling now counts against the driver: late and no free cancels left. */
    public synchronized int cancelResponsibility(Driver driver, Order order) {
        boolean late = order.acceptedAt > 0 && System.currentTimeMillis() - order.acceptedAt >= FREE_CANCEL_MILLIS;
        return late && freeCancelsLeft(driver) <= 0 ? 1 : 0;
    }

    public synchronized int freeCancelsLeft(Driver driver) {
        return Math.max(0, FREE_CANCELS_PER_DAY - driver.freeCancelsUsed);
    }

    /** Reasons can be asked for an order of this driver that is still going. */
    public synchronized Order cancellable(Driver driver, String orderId) {
        Order order = driversOrder(driver, orderId);
        if (order.status >= FINISHED) {
            throw new Failure(ERR_ORDER_STATE, "行程已结束，不能取消");
        }
        return order;
    }

    public synchronized Order rate(Driver driver, String orderId, int star, String content, String tags,
                                   boolean blacklist) {
        Order order = order(orderId);
        if (!driver.id.equals(order.driverId) || order.status < FINISHED || order.isCancelled()) {
            throw new Failure(ERR_ORDER_STATE, "该订单不能评价");
        }
        if (star < 1 || star > 5) {
            throw new Failure(ERR_BAD_REQUEST, "评分应为 1 到 5");
        }
        order.rating = star;
        order.review = content;
        order.tags = tags;
        if (blacklist) {
            driver.blacklist.add(order.passengerPhone);
        }
        return order;
    }

    /** The driver will not be offered this order's passenger again. */
    public synchronized Order blacklist(Driver driver, String orderId) {
        Order order = order(orderId);
        if (!driver.id.equals(order.driverId)) {
            throw new Failure(ERR_ORDER_TAKEN, "不是您的订单");
        }
        driver.blacklist.add(order.passengerPhone);
        return order;
    }

    /** The passenger asks for another destination during the trip. */
    public synchronized Order changeDestination(Driver driver, String orderId, String address, String poiId,
                                                double lat, double lng) {
        Order order = driversOrder(driver, orderId);
        if (order.status >= FINISHED) {
            throw new Failure(ERR_ORDER_STATE, "行程已结束");
        }
        order.destination = address;
        order.destinationPoiId = poiId;
        order.destLat = lat;
        order.destLng = lng;
        return order;
    }

    /** Places known from the orders: [name, lat, lng], newest first, each name once. */
    public synchronized List<Object[]> places(Driver onlyOf, boolean destinationsOnly) {
        Map<String, Object[]> seen = new LinkedHashMap<>();
        List<Order> list = new ArrayList<>(orders.values());
        Collections.reverse(list);
        for (Order order : list) {
            if (onlyOf != null && !onlyOf.id.equals(order.driverId)) {
                continue;
            }
            if (order.destination != null && !seen.containsKey(order.destination)) {
                seen.put(order.destination, new Object[]{order.destination, order.destLat, order.destLng});
            }
            if (!destinationsOnly && order.departure != null && !seen.containsKey(order.departure)) {
                seen.put(order.departure, new Object[]{order.departure, order.depLat, order.depLng});
            }
        }
        return new ArrayList<>(seen.values());
    }

    public synchronized Order runningOrder(Driver driver) {
        return driver.runningOrderId == null ? null : orders.get(driver.runningOrderId);
    }

    /** The driver's ended orders (finished, paid or cancelled), newest first. */
    public synchronized List<Order> history(Driver driver) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (driver.id.equals(order.driverId) && (order.status >= FINISHED)) {
                list.add(0, order);
            }
        }
        return list;
    }

    public synchronized List<Order> allOrders() {
        return new ArrayList<>(orders.values());
    }

    /** Orders this driver completed (paid or waiting for payment). */
    public synchronized int completedCount(Driver driver) {
        int count = 0;
        for (Order order : history(driver)) {
            if (!order.isCancelled()) {
                count++;
            }
        }
        return count;
    }

    private Order step(Driver driver, String orderId, int from, int to) {
        Order order = driversOrder(driver, orderId);
        if (order.status != from) {
            throw new Failure(ERR_ORDER_STATE, "订单状态已变化");
        }
        order.status = to;
        return order;
    }

    // ---- numbers ----

    /** The speed that a drive in town is reckoned at (the deadline, real-time and route times), km/h. */
    static final double TOWN_KMH = 30;

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }
}
