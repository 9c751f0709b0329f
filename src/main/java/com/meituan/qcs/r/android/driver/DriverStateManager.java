package com.meituan.qcs.r.android.driver;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.qcs.r.android.model.direct.DirectOrderStatus;
import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.android.model.rider.DriverInfo;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The driver's state for the older work bench and order screens. The rider status, driver details
 * and direct-order state live in {@link DriverSession}; this adds the phase flags of the work day,
 * the rider id, the driver API token and the phone numbers used to sign in (newest first, kept in
 * the "qcs_driver_state" preferences).
 */
public final class DriverStateManager {

    static final String PREFS = "qcs_driver_state";
    static final String KEY_PHONES = "phones";
    static final String KEY_TOKEN = "token";
    static final int MAX_PHONES = 5;

    private static final DriverStateManager INSTANCE = new DriverStateManager();

    /** Hot-fix hook read by screens that inline this class's methods; null unless a patch is loaded. */
    public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    public volatile AccountStatus accountStatus = AccountStatus.UNKNOWN;

    private volatile String riderId;
    private volatile boolean online;
    private volatile boolean busy;
    private volatile boolean onOrder;
    private volatile boolean inOrder;
    private volatile boolean recovering;

    private DriverStateManager() {
    }

    public static DriverStateManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextProvider.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setAccountStatus(AccountStatus status) {
        accountStatus = status == null ? AccountStatus.UNKNOWN : status;
        DriverSession.getInstance().accountStatus = accountStatus;
    }

    public void setRiderStatus(RiderStatus status) {
        DriverSession.getInstance().updateRiderStatus(status);
        accountStatus = DriverSession.getInstance().accountStatus;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    /** The rider id the server gave, else the signed-in user's id. */
    public String getDriverId() {
        return TextUtils.isEmpty(riderId) ? DriverSession.getInstance().getOpenId() : riderId;
    }

    public String getDispatchType() {
        return DriverSession.getInstance().getDispatchType();
    }

    public DriverInfo getDriverInfo() {
        return DriverSession.getInstance().getDriverInfo();
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        DriverSession.getInstance().setDriverInfo(driverInfo);
    }

    public void saveDirectOrderStatus(DirectOrderStatus status) {
        DriverSession.getInstance().setDirectOrderStatus(status);
    }

    public void updateDirectOrderStatus(DirectOrderStatus status) {
        saveDirectOrderStatus(status);
    }

    public void onWorkOn() {
        online = true;
        DriverSession.getInstance().setWorking(true);
    }

    public void onWorkOff() {
        online = false;
        busy = false;
        DriverSession.getInstance().setWorking(false);
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOnline() {
        return online;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setOnOrder(boolean onOrder) {
        this.onOrder = onOrder;
    }

    public void setInOrder(boolean inOrder) {
        this.inOrder = inOrder;
    }

    public boolean isInOrder() {
        return inOrder;
    }

    public void setRecovering(boolean recovering) {
        this.recovering = recovering;
    }

    /** Keeps the driver API token of the last sign-in. */
    public void saveToken(String token) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
    }

    public String getToken() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_TOKEN, null);
    }

    /** Remembers a phone number used to sign in, newest first, at most five, without repeats. */
    public void savePhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        List<String> phones = getPhoneNumbers();
        phones.remove(phone);
        phones.add(0, phone);
        while (phones.size() > MAX_PHONES) {
            phones.remove(phones.size() - 1);
        }
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_PHONES, TextUtils.join(",", phones)).apply();
        }
    }

    public List<String> getPhoneNumbers() {
        SharedPreferences prefs = prefs();
        String stored = prefs == null ? null : prefs.getString(KEY_PHONES, null);
        List<String> phones = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            phones.addAll(Arrays.asList(stored.split(",")));
        }
        return phones;
    }

    /** Forgets the sign-in (token) and the day's state; the remembered phone numbers stay. */
    public void clearLoginInfo() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_TOKEN).apply();
        }
        riderId = null;
        accountStatus = AccountStatus.UNKNOWN;
        online = false;
        busy = false;
        onOrder = false;
        inOrder = false;
        recovering = false;
        DriverSession.getInstance().clear();
    }
}
