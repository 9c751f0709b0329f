package com.meituan.qcs.r.module.config.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The app config as the start-up code reads it: the {@link AppConfig} values plus the Flutter
 * page and crash-hook switches.
 */
public class ConfigModel extends AppConfig {

    public boolean enablePagelessRoute;
    public boolean enableProxyRunnable;
    public List<String> flutterPageNames = new ArrayList<>();
    public boolean hookOnTopCrash;
}
