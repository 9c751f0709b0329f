package com.meituan.qcs.r.android.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home dialogs show one at a time; a tag replaces its older dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogQueueTest {

    @Test
    public void showsOneDialogAtATimeAndReplacesBySameTag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogQueue queue = new DialogQueue(activity);
        Dialog cancel = new AlertDialog.Builder(activity).setMessage("cancel").create();
        Dialog assign1 = new AlertDialog.Builder(activity).setMessage("a1").create();
        Dialog assign2 = new AlertDialog.Builder(activity).setMessage("a2").create();
        queue.enqueue(cancel, DialogQueue.DialogTag.CANCEL_ORDER);
        queue.enqueue(assign1, DialogQueue.DialogTag.NEW_ASSIGN_ORDER);
        queue.enqueue(assign2, DialogQueue.DialogTag.NEW_ASSIGN_ORDER);
        assertTrue(cancel.isShowing());
        assertFalse(assign2.isShowing());
        cancel.dismiss();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(assign1.isShowing());
        assertTrue(assign2.isShowing());
        queue.dismiss(DialogQueue.DialogTag.NEW_ASSIGN_ORDER);
        assertFalse(assign2.isShowing());
    }
}
