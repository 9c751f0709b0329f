package com.meituan.qcs.r.module.flutter.constans;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Constants of the Flutter module.
 */
public final class Constans {

    private Constans() {
    }

    /** The pages that are shown in Flutter; filled from the remote config. */
    public static final class FlutterPageNames {

        public static final List<String> pageNames = new CopyOnWriteArrayList<>();

        private FlutterPageNames() {
        }
    }
}
