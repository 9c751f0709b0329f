/* Stand-in for the Huawei push agent's PushEventReceiver: the app-side receiver of token, message and event broadcasts. */
package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends PushReceiver {
}
