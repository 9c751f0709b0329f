package com.sankuai.xm.ui.rosterlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sankuai.xm.ui.adapter.ChatListAdapter;

/**
 * Hosts the forward target picker: the recent chats with check boxes and a confirm button. The
 * message to forward comes in the "msgUuid" extra; the chosen chat goes back as the result
 * (see PickRecentChatFragment's EXTRA_ keys).
 */
public class PickRecentChatActivity extends FragmentActivity {

    /** Opens the picker for the message, for a result under requestCode. */
    public static void startForResult(Activity activity, String msgUuid, int requestCode) {
        Intent intent = new Intent(activity, PickRecentChatActivity.class);
        intent.putExtra(PickRecentChatFragment.EXTRA_MSG_UUID, msgUuid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PickRecentChatFragment picker = (PickRecentChatFragment) getSupportFragmentManager()
                .findFragmentByTag(PickRecentChatFragment.TAG);
        if (picker == null) {
            picker = new PickRecentChatFragment();
            picker.msgUuid = getIntent().getStringExtra(PickRecentChatFragment.EXTRA_MSG_UUID);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, picker, PickRecentChatFragment.TAG).commitNow();
        }
        // the picker's list builds its check-box rows with this fragment
        if (picker.getChildFragmentManager().findFragmentByTag(ChatListAdapter.PICK_ROWS_TAG) == null) {
            picker.getChildFragmentManager().beginTransaction()
                    .add(new PickRecentChatItemFragment(), ChatListAdapter.PICK_ROWS_TAG).commitNow();
        }
    }
}
