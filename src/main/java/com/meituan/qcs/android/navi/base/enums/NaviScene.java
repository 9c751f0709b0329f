package com.meituan.qcs.android.navi.base.enums;

/**
 * What the trip is for: nothing in particular, picking the passenger up, or taking them to the
 * destination.
 */
public enum NaviScene {
    NONE, PICK, SEND
}
