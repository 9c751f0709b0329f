package com.meituan.qcsr.android.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.passport.pojo.User;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.model.rider.AccountStatus;
import com.meituan.qcsr.android.model.rider.DriverInfo;
import com.meituan.qcsr.android.model.rider.RiderStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in driver: the login token and passport user, the last rider status and driver info,
 * the work state flags and the phone numbers used to log in. The token, user, driver info and
 * numbers are kept in shared preferences so a restart stays logged in; the rest lives only in
 * memory.
 */
public class UserSession {

    private static final String PREF_NAME = "qcsr_user_session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PASSPORT_USER = "passport_user";
    private static final String KEY_DRIVER_INFO = "driver_info";
    private static final String KEY_RIDER_ID = "rider_id";
    private static final String KEY_DISPATCH_TYPE = "dispatch_type";
    private static final String KEY_LOGIN_PHONES = "login_phones";
    /** At most this many numbers are offered as suggestions on the login screen. */
    private static final int MAX_LOGIN_PHONES = 5;

    private static volatile UserSession instance;

    private final Gson gson = new Gson();
    private String token;
    private User passportUser;
    private RiderStatus riderStatus;
    private String riderId;
    private DriverInfo driverInfo;
    private AccountStatus accountStatus;
    private String dispatchType;
    private boolean working;
    private boolean online;
    private boolean onRoad;
    private boolean inOrder;
    private boolean orderActive;
    private boolean busy;
    private boolean dispatchSettingShowing;

    /** The application whose preferences this session was read from. */
    private Context owner;

    private UserSession() {
        load();
    }

    /**
     * Reads the saved values again and forgets the in-memory state when the session is used under
     * another application instance than the one it was read for (a new process start).
     */
    private synchronized void bindToApp() {
        Context app = MApplication.getAppContext();
        if (app != owner) {
            load();
        }
    }

    private void load() {
        owner = MApplication.getAppContext();
        token = null;
        passportUser = null;
        riderId = null;
        dispatchType = null;
        driverInfo = null;
        riderStatus = null;
        accountStatus = null;
        working = false;
        online = false;
        onRoad = false;
        inOrder = false;
        orderActive = false;
        busy = false;
        dispatchSettingShowing = false;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            token = prefs.getString(KEY_TOKEN, null);
            riderId = prefs.getString(KEY_RIDER_ID, null);
            dispatchType = prefs.getString(KEY_DISPATCH_TYPE, null);
            passportUser = fromJson(prefs.getString(KEY_PASSPORT_USER, null), User.class);
            driverInfo = fromJson(prefs.getString(KEY_DRIVER_INFO, null), DriverInfo.class);
        }
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        instance.bindToApp();
        return instance;
    }

    private static SharedPreferences prefs() {
        Context context = MApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void save(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    /** Logged in once the server's login token is stored. */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        save(KEY_TOKEN, token);
    }

    public void setPassportUser(User user) {
        this.passportUser = user;
        save(KEY_PASSPORT_USER, user == null ? null : gson.toJson(user));
    }

    /**
     * Numbers used to request a login code, the latest first, without repeats.
     */
    public List<String> getLoginPhoneNumbers() {
        List<String> numbers = new ArrayList<>();
        SharedPreferences prefs = prefs();
        String saved = prefs == null ? null : prefs.getString(KEY_LOGIN_PHONES, null);
        if (!TextUtils.isEmpty(saved)) {
            for (String number : saved.split(",")) {
                if (!TextUtils.isEmpty(number)) {
                    numbers.add(number);
                }
            }
        }
        return numbers;
    }

    public void saveLoginPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        List<String> numbers = getLoginPhoneNumbers();
        numbers.remove(phoneNumber);
        numbers.add(0, phoneNumber);
        while (numbers.size() > MAX_LOGIN_PHONES) {
            numbers.remove(numbers.size() - 1);
        }
        save(KEY_LOGIN_PHONES, TextUtils.join(",", numbers));
    }

    public RiderStatus getRiderStatus() {
        return riderStatus;
    }

    public void setRiderStatus(RiderStatus riderStatus) {
        this.riderStatus = riderStatus;
        if (riderStatus != null && !TextUtils.isEmpty(riderStatus.dispatchType)) {
            setDispatchType(riderStatus.dispatchType);
        }
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
        save(KEY_RIDER_ID, riderId);
    }

    /** The driver is the rider of the status answer. */
    public String getDriverId() {
        return riderId;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void saveDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
        save(KEY_DRIVER_INFO, driverInfo == null ? null : gson.toJson(driverInfo));
    }

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(AccountStatus accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
        save(KEY_DISPATCH_TYPE, dispatchType);
    }

    public void onWorkOn() {
        working = true;
    }

    public void onWorkOff() {
        working = false;
    }

    public boolean isWorking() {
        return working;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnRoad(boolean onRoad) {
        this.onRoad = onRoad;
    }

    public void setInOrder(boolean inOrder) {
        this.inOrder = inOrder;
    }

    public boolean isInOrder() {
        return inOrder;
    }

    public void setOrderActive(boolean orderActive) {
        this.orderActive = orderActive;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setDispatchSettingShowing(boolean showing) {
        this.dispatchSettingShowing = showing;
    }

    /**
     * Forgets the login: token and passport user. The phone suggestions stay.
     */
    public void clearLogin() {
        setToken(null);
        setPassportUser(null);
    }

    /**
     * Forgets the account: login, rider id and driver info.
     */
    public void clearAccount() {
        clearLogin();
        setRiderId(null);
        saveDriverInfo(null);
    }

    /**
     * Forgets the in-memory state of the last session.
     */
    public void clearData() {
        riderStatus = null;
        accountStatus = null;
        working = false;
        online = false;
        onRoad = false;
        inOrder = false;
        orderActive = false;
        busy = false;
        dispatchSettingShowing = false;
    }

    /** Logout: everything of the account and the session. */
    public void clear() {
        clearAccount();
        clearData();
        setDispatchType(null);
    }
}
