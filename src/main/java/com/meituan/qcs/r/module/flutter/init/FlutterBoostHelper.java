/*
 * Prepares the objects FlutterBoost needs and then hands them to it. createNativeRouter returns a
 * router whose openContainer folds Flutter page params into the URL's query string and opens the
 * page through PageRouter. createBoostLifecycleListener returns a listener that times engine
 * start-up with a SpeedMeter and tells PluginDataManager when the engine exists.
 * initFlutterBoostPlatform takes both objects as arguments, so the other two methods are called
 * first.
 */
package com.meituan.qcs.r.module.flutter.init;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.idlefish.flutterboost.h;
import com.idlefish.flutterboost.interfaces.d;
import com.idlefish.flutterboost.k;
import com.meituan.metrics.speedmeter.SpeedMeter;
import com.meituan.qcs.r.module.flutter.router.PageRouter;
import com.meituan.qcs.r.plugins.data.PluginDataManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.android.FlutterView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlutterBoostHelper {
  /**
   * Checked by this class's own PatchProxy guards; each anonymous class declares its own field
   * with this name, so they read theirs instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public d createNativeRouter() {
    // If PatchProxy reports a replacement for this method, the accessDispatch result is returned
    // and the body below never runs; the same guard recurs across these files.
    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "10b2c9cf59052849b810e0899b738610",
        4611686018427387904L)) {
      return (d)
          PatchProxy.accessDispatch(
              new Object[0],
              this,
              changeQuickRedirect,
              false,
              "10b2c9cf59052849b810e0899b738610");
    }
    return new d() {

      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void openContainer(
          Context context,
          String url,
          Map<String, Object> params,
          int requestCode,
          Map<String, Object> extras) {
        if (PatchProxy.isSupport(
            new Object[] {context, url, params, new Integer(requestCode), extras},
            this,
            changeQuickRedirect,
            false,
            "505d7c5169932c72bd7bcb5ca7c2d209",
            4611686018427387904L)) {
          PatchProxy.accessDispatch(
              new Object[] {context, url, params, new Integer(requestCode), extras},
              this,
              changeQuickRedirect,
              false,
              "505d7c5169932c72bd7bcb5ca7c2d209");
          return;
        }
        // Only url and params decide which page opens; requestCode and extras play no part.
        String fullUrl = concatUrl(url, params);
        PageRouter.openPageByUrl(context, fullUrl);
      }

      private String concatUrl(String url, Map map) {
        if (PatchProxy.isSupport(
            new Object[] {url, map},
            this,
            changeQuickRedirect,
            false,
            "27f719ca1775baa79af918dab2d89c72",
            4611686018427387904L)) {
          return (String)
              PatchProxy.accessDispatch(
                  new Object[] {url, map},
                  this,
                  changeQuickRedirect,
                  false,
                  "27f719ca1775baa79af918dab2d89c72");
        }
        // Null or empty params return the original string unchanged, with no Uri parsing.
        if (map == null || map.isEmpty()) {
          return url;
        }
        // Removes this key from the caller's own map, not from a copy, so it is missing for anyone
        // who reads that map afterwards.
        if (map.containsKey("__container_uniqueId_key__")) {
          map.remove("__container_uniqueId_key__");
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();

        Set keys = map.keySet();
        Iterator iterator = keys.iterator();
        Object key;
        Object value;
        while (iterator.hasNext()) {
          key = iterator.next();
          value = map.get(key);
          // Null values are skipped rather than written as empty parameters.
          if (value != null) {
            // Maps and Lists are turned into JSON text with fastjson and then URL-encoded as
            // UTF-8; if that encoding fails, the value's toString is used.
            if ((value instanceof Map) || (value instanceof List)) {
              try {
                String param = JSON.toJSONString(value);
                value = URLEncoder.encode(param, "utf-8");
              } catch (UnsupportedEncodingException e) {
                value = value.toString();
              }
            } else {
              value = value.toString();
            }
            String keyText = String.valueOf(key);
            builder.appendQueryParameter(keyText, (String) value);
          }
        }
        return builder.build().toString();
      }
    };
  }

  public h.a_2 createBoostLifecycleListener() {

    if (PatchProxy.isSupport(
        new Object[0],
        this,
        changeQuickRedirect,
        false,
        "46d1c3ecb31651d4513069c04d917f7d",
        4611686018427387904L)) {
      return (h.a_2)
          PatchProxy.accessDispatch(
              new Object[0],
              this,
              changeQuickRedirect,
              false,
              "46d1c3ecb31651d4513069c04d917f7d");
    }
    // One meter is shared by both callbacks below: beforeCreateEngine records Launch, and
    // onEngineCreated records LaunchDone and reports, in that order.
    final SpeedMeter flutterEngine = SpeedMeter.create("Flutter Engine");
    return new h.a_2() {

      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void beforeCreateEngine() {
        if (PatchProxy.isSupport(
            new Object[0],
            this,
            changeQuickRedirect,
            false,
            "ff8ad78963cd84df17c62e4c0f39cb73",
            4611686018427387904L)) {
          PatchProxy.accessDispatch(
              new Object[0],
              this,
              changeQuickRedirect,
              false,
              "ff8ad78963cd84df17c62e4c0f39cb73");
          return;
        }
        // A failure in the meter is printed and absorbed, so it does not spread into engine
        // creation.
        try {
          flutterEngine.recordStep("Launch");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onEngineCreated() {
        if (PatchProxy.isSupport(
            new Object[0],
            this,
            changeQuickRedirect,
            false,
            "51670e3981efa650d1c291b1fbcd38f1",
            4611686018427387904L)) {
          PatchProxy.accessDispatch(
              new Object[0],
              this,
              changeQuickRedirect,
              false,
              "51670e3981efa650d1c291b1fbcd38f1");
          return;
        }
        try {
          flutterEngine.recordStep("LaunchDone");
          flutterEngine.report();
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Sits outside the try, so PluginDataManager is told even if recording or reporting threw.
        PluginDataManager.getInstance().onFlutterEngineCreated();
      }

      @Override
      public void onPluginsRegistered() {}

      @Override
      public void onEngineDestroy() {}
    };
  }

  public void initFlutterBoostPlatform(
      IFlutterEnv env,
      Application rApplication,
      d nativeRouter,
      h.a_2 boostLifecycleListener) {
    if (PatchProxy.isSupport(
        new Object[] {env, rApplication, nativeRouter, boostLifecycleListener},
        this,
        changeQuickRedirect,
        false,
        "471d1a063de4f337f77db683f3cba1ba",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          new Object[] {env, rApplication, nativeRouter, boostLifecycleListener},
          this,
          changeQuickRedirect,
          false,
          "471d1a063de4f337f77db683f3cba1ba");
      return;
    }
    // A null env counts as non-debug, because the && check stops before isDebug is called.
    k boostPlatform =
        new h.b(rApplication, nativeRouter)
            .a(env != null && env.isDebug())
            .a(h.b.d)
            .a(FlutterView.RenderMode.texture)
            .a(boostLifecycleListener)
            .a();
    h.b().a(boostPlatform);
  }
}
