/*
 * Shows a scrolling list of workbench messages fetched from the rider service, hides the ones the
 * user dismissed earlier, and puts messages that arrive on the event bus at the top. onCreate
 * registers for bus events and starts pruning old dismissal records. onCreateView builds the
 * RecyclerView and its adapter, then requests the messages. Fetched lists are filtered and sorted
 * before the switch to the main thread, then appended to MessageAdapter, which owns the in-memory
 * list. Closing a row removes it and stores a MessageDelEntry through ExpiredMessageCleaner, and
 * that database row filters the message out of later loads.
 */
package com.meituan.qcs.r.android.ui.workbench;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.time.SyncedClock;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.dao.DaoManager;
import com.meituan.qcs.r.android.dao.MessageDelEntry;
import com.meituan.qcs.r.android.dao.MessageDelEntryDao;
import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.report.ReportParams;
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.meituan.qcs.r.android.utils.UrlNavigator;
import com.meituan.qcs.r.android.widget.VerticalSpaceItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private MessageAdapter adapter;

    public MessageListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView because it is cast directly. It is not attached
        // to the container because the fragment returns it as its view.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_message_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        int verticalSpace = (int) getResources().getDimension(R.dimen.message_list_vertical_space);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(verticalSpace));
        // The adapter has to exist before loadMessages runs, because the adapter::addAll reference
        // is taken when the chain is built and would fail on null.
        adapter = new MessageAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        loadMessages();
        return recyclerView;
    }

    /**
     * errorToList turns a failure into null and emptyIfNull turns that into an empty list, which
     * addAll ignores. The error callback is therefore reached only if a later step, such as
     * filtering or its database queries, throws.
     */
    private void loadMessages() {
        // a failed request ends up as an empty list
        ApiClient.getInstance().create(IRiderService.class)
                .getAllMessage()
                .onErrorReturn(MessageListFragment::errorToList)
                .map(MessageListFragment::emptyIfNull)
                .map(MessageListFragment::filterVisibleMessages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::addAll, throwable -> onLoadError(MessageListFragment.this, throwable));
    }

    /**
     * Returns null on purpose; the following emptyIfNull step depends on this.
     */
    private static List<WorkMessage> errorToList(Throwable error) {
        // Ignore error
        return null;
    }

    private static void onLoadError(MessageListFragment messageListFragment, Throwable throwable) {
        // Ignore error
    }

    private static List emptyIfNull(List list) {
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }

    /**
     * Drops null, invalid, type 7 and already-dismissed messages, then sorts the rest by
     * WorkMessage's natural ordering, which Collections.sort requires.
     */
    private static List filterVisibleMessages(List list) {
        final List result = new ArrayList<>();
        for (final Object item : list) {
            WorkMessage workMessage = (WorkMessage) item;
            if (workMessage == null || workMessage.isInvalid()) {
                continue;
            }
            if (workMessage.type == 7) {
                continue;
            }
            // Runs one database query for each message that is left.
            if (ExpiredMessageCleaner.hasDeleted(workMessage)) {
                continue;
            }
            result.add(workMessage);
        }
        // Only the loaded batch is sorted. Messages pushed later through onMessage always go to
        // index 0, whatever their order.
        Collections.sort(result);
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view exists and lasts until onDestroy, so bus events can
        // arrive while adapter and recyclerView are still null.
        EventBusHolder.getInstance().register(this);
        ExpiredMessageCleaner.cleanExpiredMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHolder.getInstance().unregister(this);
    }

    @Subscribe
    public void onMessage(WorkMessage message) {
        // Messages received before onCreateView has run are dropped, not queued.
        if (adapter == null || recyclerView == null) {
            return;
        }
        adapter.add(0, message);
        // Scrolls to the top so the newly inserted message is visible.
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    static final class ExpiredMessageCleaner {

        /**
         * if the message's delete entry is empty, it means that this message has not been deleted
         *
         * @param workMessage the message to check
         * @return message has be deleted or not
         */
        static boolean hasDeleted(WorkMessage workMessage) {
            // A message counts as dismissed if any delete entry has the same id. The query runs
            // synchronously on the calling thread.
            final MessageDelEntryDao dao = DaoManager.getInstance().getSession().messageDelEntryDao;
            return !dao.queryBuilder()
                    .where(MessageDelEntryDao.Properties.idProperty.eq(workMessage.id))
                    .list().isEmpty();
        }

        /**
         * delete entries saved more than 3 days ago are removed from the database
         */
        static void cleanExpiredMessages() {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    final MessageDelEntryDao dao = DaoManager.getInstance().getSession().messageDelEntryDao;
                    // Entry times are compared in seconds. For example, if now is 1,000,000 s, the
                    // cutoff is 1,000,000 − 259,200 = 740,800, and every entry with a smaller time
                    // is deleted.
                    final long timestampInSeconds = SyncedClock.currentTimeMillis() / 1000;
                    final long days = 3;
                    final long deadlineInDays = timestampInSeconds - TimeUnit.DAYS.toSeconds(days);
                    // The delete runs as one SQL statement and does not detach cached entities.
                    // forCurrentThread is needed because the built greenDAO query is used on the
                    // io thread that created it.
                    dao.queryBuilder()
                            .where(MessageDelEntryDao.Properties.timeProperty.lt(deadlineInDays))
                            .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe(result -> {
            }, throwable -> {
            });
        }

        /**
         * remembers a dismissed message so that it is not shown again
         */
        static void deleteItem(final MessageDelEntry entry) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    // insertOrReplace overwrites an existing row with the same key rather than
                    // failing. The write happens on the io thread, so the row may not exist yet if
                    // a reload queries right away.
                    DaoManager.getInstance().getSession().messageDelEntryDao.insertOrReplace(entry);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe(result -> {
            }, throwable -> {
            });
        }
    }

    /**
     * Holds the row views and the message that was last bound, which the click handlers read.
     */
    static class MessageViewController extends RecyclerView.ViewHolder {
        private MessageAdapter adapter;
        private ImageView iconView;
        private TextView titleView;
        private TextView messageView;
        private TextView timeView;
        private ImageButton closeButton;
        private WorkMessage message;

        public MessageViewController(View itemView, MessageAdapter adapter) {
            super(itemView);
            this.adapter = adapter;

            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            closeButton = (ImageButton) itemView.findViewById(R.id.btn_close);
        }

        /**
         * Each text is cleared when its value is empty, because a recycled holder would otherwise
         * keep the previous message's text. The listeners are replaced on every bind.
         */
        public void bindMessage(final WorkMessage message) {
            this.message = message;
            if (!TextUtils.isEmpty(message.title)) {
                titleView.setText(message.title);
            } else {
                titleView.setText(null);
            }
            if (!TextUtils.isEmpty(message.getTimeFormatStr())) {
                timeView.setText(message.getTimeFormatStr());
            } else {
                timeView.setText(null);
            }
            if (!TextUtils.isEmpty(message.content)) {
                messageView.setText(Html.fromHtml(message.content));
            } else {
                messageView.setText(null);
            }
            iconView.setImageResource(getIconResId(message));

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissItem(view);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMessageClick(view);
                }
            });
        }

        private void dismissItem(View view) {
            // delete checks the range, so a position of −1, returned while the holder is not bound
            // to a valid position, is ignored.
            adapter.delete(getPosition());
        }

        private void onMessageClick(View view) {
            // Does nothing for messages that cannot navigate or when the activity is finishing, so
            // no report is sent and no page is opened.
            if (message.cannotJump() || adapter.activity.isFinishing()) {
                return;
            }
            ReportParams.uploadMessageClick(message.id, message.type);
            UrlNavigator.open((Context) adapter.activity, message.url);
        }

        /**
         * Types 2, 3 and 5 get the reward icon; every other type gets the prompt icon.
         */
        private static int getIconResId(WorkMessage message) {
            switch (message.type) {
                case 3:
                case 5:
                case 2:
                    return R.drawable.ic_message_reward_icon;
                default:
                    return R.drawable.ic_message_prompt_icon;
            }
        }
    }

    static class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<WorkMessage> messages;
        Activity activity;

        public MessageAdapter(Activity activity) {
            // A LinkedList makes inserting at index 0 cheap, but get(position) in onBindViewHolder
            // walks the list.
            messages = new LinkedList<>();
            this.activity = activity;
        }

        public void add(int index, WorkMessage message) {
            messages.add(index, message);
            notifyItemInserted(index);
        }

        /**
         * New items are notified as a range starting at the old size. For example, with 3 rows and
         * 4 added, the call is notifyItemRangeInserted(3, 4).
         */
        public void addAll(List<WorkMessage> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            int oldCount = messages.size();
            messages.addAll(list);
            int addedCount = messages.size() - oldCount;
            if (addedCount > 0) {
                notifyItemRangeInserted(oldCount, addedCount);
            }
        }

        /**
         * Removes the row from memory, saves its dismissal asynchronously so later loads skip it,
         * and then notifies the view.
         */
        public void delete(int position) {
            if (position < 0 || position >= messages.size()) {
                return;
            }
            WorkMessage message = messages.remove(position);
            ExpiredMessageCleaner.deleteItem(message.toMessageDelEntry());
            notifyItemRemoved(position);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = activity.getLayoutInflater().inflate(R.layout.listitem_message_workbench, parent, false);
            return new MessageViewController(view, this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates MessageViewController.
            final MessageViewController controller = (MessageViewController) holder;
            controller.bindMessage(messages.get(position));
        }
    }
}
