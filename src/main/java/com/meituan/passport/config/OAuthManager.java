package com.meituan.passport.config;

import android.app.Activity;
import android.content.Intent;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * The third-party logins the app offers. The app registers each provider with the screen that
 * authorises the user there; that screen answers with the extras "type", "token" and "openid".
 * A result kept for a provider is used again without opening the screen.
 */
public class OAuthManager {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_OPENID = "openid";
    /** What a provider's screen says went wrong, when it was cancelled. */
    public static final String EXTRA_ERROR = "error";

    private final List<OAuthItem> items = new ArrayList<>();
    private final Map<String, Intent> intents = new HashMap<>();
    private final Map<String, OAuthResult> results = new HashMap<>();
    private boolean collapsed;

    /**
     * Offers a provider; intent opens its authorisation screen.
     */
    public OAuthManager register(OAuthItem item, Intent intent) {
        items.add(item);
        intents.put(item.type, intent);
        return this;
    }

    public List<OAuthItem> getOAuthItems() {
        return items;
    }

    public boolean isOAuthCollapsed() {
        return collapsed;
    }

    public Intent getOAuthIntent(String type) {
        Intent intent = intents.get(type);
        return intent == null ? null : new Intent(intent);
    }

    /**
     * A result kept for the provider, or null.
     */
    public OAuthResult getOAuthResult(String type) {
        return results.get(type);
    }

    public void putOAuthResult(OAuthResult result) {
        if (result != null && result.type != null) {
            results.put(result.type, result);
        }
    }

    /**
     * Authorises in this process without a screen. No provider registered here does, so the
     * caller opens the provider's screen instead.
     */
    public Boolean startOAuth(String type, Activity activity, Action1<OAuthResult> callback) {
        return Boolean.FALSE;
    }

    /**
     * The answer of a provider's screen (RESULT_OK); null without a token.
     */
    public OAuthResult handleActivityResult(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
            return null;
        }
        OAuthResult result = new OAuthResult(data.getStringExtra(EXTRA_TYPE), data.getStringExtra(EXTRA_TOKEN),
                data.getStringExtra(EXTRA_OPENID));
        putOAuthResult(result);
        return result;
    }

    /**
     * The message a cancelled provider's screen gave, or null.
     */
    public String getErrorMessage(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_ERROR);
    }

    /**
     * Any other answer (cancelled, or another screen's): it carries no authorisation.
     */
    public OAuthResult handleOtherResult(Intent data) {
        return null;
    }
}
