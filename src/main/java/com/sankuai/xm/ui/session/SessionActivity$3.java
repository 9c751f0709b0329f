package com.sankuai.xm.ui.session;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.common.panel.SendPanel;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.MessageAdapter;
import com.sankuai.xm.ui.messagefragment.VoiceMessageFragment;

/**
 * Handles send-panel events: 1 pins the message list while the panel changes, 2 goes to the
 * session fragment, 3 stops voice playback and the IM client. Other codes are ignored.
 */
public final class SessionActivity$3
implements SendPanel.PanelEventListener {
    public static ChangeQuickRedirect quickRedirect;
    public final SendPanel panel;
    public final SessionActivity activity;

    public SessionActivity$3(SessionActivity sessionActivity, SendPanel sendPanel) {
        this.activity = sessionActivity;
        this.panel = sendPanel;
    }

    @Override
    public final void onEvent(int n2, Object object) {
        Object[] objectArray = new Object[]{n2, object};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // When a Robust patch is registered for this method, the patch handles the event and the
        // body below is skipped.
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "f24eb01a8d03202e10f4713d65614215", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objectArray, this, quickRedirect, false, "f24eb01a8d03202e10f4713d65614215");
            return;
        }
        switch (n2) {
            case 1: {
                View view = this.activity.findViewById(R.id.msg_list_wrapper);
                // Without the wrapper there is nothing to pin, so the event is dropped.
                if (view == null) {
                    return;
                }
                // Fixes the list at its current pixel height with no weight, so it keeps its size
                // while the panel changes.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                layoutParams.height = view.getHeight();
                layoutParams.weight = 0.0f;
                // Cancels any restore still pending, so a burst of events restores once, 200 ms
                // after the last one.
                this.panel.removeCallbacks(SessionActivity.getPendingRunnable(this.activity));
                // The restore runnable is made once and kept on the activity, so later events can
                // cancel that same instance.
                if (SessionActivity.getPendingRunnable(this.activity) == null) {
                    SessionActivity.setPendingRunnable(this.activity, new Runnable(){

                        public final void run() {
                            Object[] objectArray = new Object[]{};
                            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                            if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "ce1da4945f56c93ef218716708f960a5", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objectArray, this, quickRedirect, false, "ce1da4945f56c93ef218716708f960a5");
                                return;
                            }
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                            // Height 0 with weight 1 lets the list again take all the space the
                            // panel leaves.
                            layoutParams.height = 0;
                            layoutParams.weight = 1.0f;
                            view.setLayoutParams(layoutParams);
                        }
                    });
                }
                this.panel.postDelayed(SessionActivity.getPendingRunnable(this.activity), 200L);
                return;
            }
            case 2: {
                SessionActivity.getSessionFragment(this.activity).onSendPanelEvent();
                return;
            }
            case 3: {
                SessionFragment sessionFragment = SessionActivity.getSessionFragment(this.activity);
                Object[] objectArray2 = new Object[]{};
                ChangeQuickRedirect changeQuickRedirect2 = SessionFragment.changeQuickRedirect;
                // A patch on either the fragment or the adapter step returns from onEvent, so
                // IMClient.getInstance().stop() is then not reached.
                if (PatchProxy.isSupport(objectArray2, sessionFragment, changeQuickRedirect2, false, "80005931d011453e9fbe6b067029cfc2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objectArray2, sessionFragment, changeQuickRedirect2, false, "80005931d011453e9fbe6b067029cfc2");
                    return;
                }
                MessageAdapter messageAdapter = sessionFragment.adapter;
                Object[] objectArray3 = new Object[]{};
                ChangeQuickRedirect changeQuickRedirect3 = MessageAdapter.quickRedirect;
                if (PatchProxy.isSupport(objectArray3, messageAdapter, changeQuickRedirect3, false, "6f8fbf9c0ddd7ba79c0babd6338169af", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objectArray3, messageAdapter, changeQuickRedirect3, false, "6f8fbf9c0ddd7ba79c0babd6338169af");
                    return;
                }
                // Only a VoiceMessageFragment under the tag for type 2 is stopped. Any other
                // fragment, or none, is skipped.
                Fragment fragment = messageAdapter.fragmentManager.findFragmentByTag(messageAdapter.getFragmentTag(2));
                if (fragment instanceof VoiceMessageFragment) {
                    ((VoiceMessageFragment)fragment).stopPlayVoice(null, true);
                }
                IMClient.getInstance().stop();
                return;
            }
        }
    }
}
