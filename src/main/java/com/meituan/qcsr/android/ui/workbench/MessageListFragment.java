/*
 * Shows the workbench message list. When the view is created it fetches all messages from the
 * rider service on an io thread, drops null, invalid and locally deleted ones, sorts them and
 * hands them to the adapter on the main thread. New messages posted on the event bus are pushed
 * onto the top of the list once the view exists. Closing a row removes it from the adapter and
 * stores a deletion entry in the local database in the background, so later loads filter it out.
 * Entries older than three days are purged each time the fragment is created.
 */
package com.meituan.qcsr.android.ui.workbench;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.util.EventBusHelper;
import com.meituan.qcsr.android.dao.DaoManager;
import com.meituan.qcsr.android.dao.MessageDelEntry;
import com.meituan.qcsr.android.dao.MessageDelEntryDao;
import com.meituan.qcsr.android.model.workbench.WorkMessage;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.api.IRiderService;
import com.meituan.qcsr.android.ui.base.BaseFragment;
import com.meituan.qcsr.android.ui.jump.RedirectActivity;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import com.meituan.qcsr.android.widget.VerticalSpaceItemDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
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

    // ###################################### Static class ######################################

    static class MessageDeleteHelper {
        /**
         * Patch hook for the helper's static methods; while it is null, each method runs its own
         * body.
         */
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Result and error callbacks for the background insert and purge chains; they do nothing
         * with what they receive.
         */
        private static void onInsertResult(Object ignore) {}
        static void onInsertError(Throwable throwable) {}
        private static void onPurgeResult(Boolean purged) {}
        static void onPurgeError(Throwable throwable) {}

        /**
         * 判断消息是否已删除
         */
        public static boolean isDeleted(WorkMessage message) {
            // When a patch is installed and supports this call, PatchProxy handles it and the body
            // below is skipped; the same guard opens the other patchable methods in this file.
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{message},null, patchRedirect,true,8733)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{message}, null, patchRedirect, true, 8733);
            }
            // Synchronous query on the calling thread; a message counts as deleted when at least
            // one entry with its id exists, so duplicate entries for one id still give true.
            // filterMessages calls it on the io thread of the load chain.
            return !DaoManager.getInstance().getDaoSession().getMessageDelEntryDao().queryBuilder()
                    .where(MessageDelEntryDao.Properties.id.eq(message.id))
                    .list().isEmpty();
        }

        /**
         * Writes the entry on an io thread and returns at once, so the caller never learns whether
         * the insert succeeded.
         */
        public static void insertEntryAsync(final MessageDelEntry entry) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{entry},null, patchRedirect,true,8734)) {
                PatchProxy.accessDispatchVoid(new Object[]{entry}, null, patchRedirect,true,8734);
                return;
            }
            Observable.create(subscriber -> insertEntry(entry, subscriber)).subscribeOn(Schedulers.io()).subscribe(MessageDeleteHelper::onInsertResult, MessageDeleteHelper::onInsertError);
        }

        /**
         * Body of the Observable built in insertEntryAsync: it inserts the entry and completes
         * without emitting, so onInsertResult is never invoked and only completion or an error
         * reaches the subscriber.
         */
        static void insertEntry(final MessageDelEntry entry, final Subscriber subscriber) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{entry,subscriber},null, patchRedirect,true,8736)) {
                PatchProxy.accessDispatchVoid(new Object[]{entry,subscriber}, null, patchRedirect,true,8736);
                return;
            }
            DaoManager.getInstance().getDaoSession().getMessageDelEntryDao().insert(entry);
            subscriber.onCompleted();
        }

        /**
         * Deletes every deletion entry older than three days with a single delete statement, run
         * on an io thread.
         */
        public static void purgeOldEntriesAsync() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0],null, patchRedirect,true,8735)) {
                PatchProxy.accessDispatchVoid(new Object[]{}, null, patchRedirect,true,8735);
                return;
            }
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                public static ChangeQuickRedirect patchRedirect;
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{subscriber},this, patchRedirect,false,8741)) {
                        PatchProxy.accessDispatchVoid(new Object[]{subscriber}, this, patchRedirect,false,8741);
                        return;
                    }
                    MessageDelEntryDao dao = DaoManager.getInstance().getDaoSession().getMessageDelEntryDao();
                    int expiredDays = 3;    // 3 days
                    // The threshold is in seconds and is compared with the stored time directly:
                    // with now = 1,000,000 s it is 1,000,000 − 259,200 = 740,800, and entries
                    // whose time is below 740,800 are removed.
                    long threshold = System.currentTimeMillis() / 1000 - TimeUnit.DAYS.toSeconds(expiredDays);
                    // forCurrentThread binds the delete query to the io thread running this call,
                    // and entities already loaded in the session are not detached.
                    dao.queryBuilder()
                            .where(MessageDelEntryDao.Properties.time.lt(threshold))
                            .buildDelete().forCurrentThread()
                            .executeDeleteWithoutDetachingEntities();    // 一次性删除
                    // Completes without emitting, so onPurgeResult is never called.
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe(MessageDeleteHelper::onPurgeResult, MessageDeleteHelper::onPurgeError);
        }
    }

    /**
     * Holds the list the RecyclerView shows and keeps the view in step through the notify calls.
     * setMessages arrives through observeOn(mainThread), and removeAt is called from row clicks.
     */
    static class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Starts as an empty LinkedList, so getItemCount is 0 before the first load; addToTop and
         * removeAt change the list in place, so whatever setMessages stores must be mutable.
         */
        private List<WorkMessage> messages = new LinkedList<>();
        private Activity activity;

        public MessageAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * Lets view holders reach the hosting activity for their click handling.
         */
        public Activity getActivity2() {
            return activity;
        }

        public void setMessages(List<WorkMessage> messages) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{messages},this, patchRedirect,false,8727)) {
                PatchProxy.accessDispatchVoid(new Object[]{messages}, this, patchRedirect,false,8727);
                return;
            }
            // Keeps the given reference without copying it, so later addToTop and removeAt calls
            // change the caller's list.
            this.messages = messages;
            notifyDataSetChanged();
        }

        public void addToTop(WorkMessage message) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{message},this, patchRedirect,false,8728)) {
                PatchProxy.accessDispatchVoid(new Object[]{message}, this, patchRedirect,false,8728);
                return;
            }
            // Index 0 is the top; notifyItemInserted(0) updates only the new row instead of
            // rebinding them all.
            messages.add(0, message);
            notifyItemInserted(0);
        }

        public void removeAt(int position) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)},this, patchRedirect,false,8729)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, patchRedirect,false,8729);
                return;
            }
            // Positions outside the list are ignored, for example NO_POSITION (-1) from a holder
            // whose row is already being removed, or a stale index after the list shrank.
            if (position >= 0 && position < messages.size()) {
                // The removed message is turned into a deletion entry and stored in the
                // background, so the next load filters it out even if the server still returns it.
                MessageDeleteHelper.insertEntryAsync(messages.remove(position).toMessageDelEntry());
                notifyItemRemoved(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)},this, patchRedirect,false,8730)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect,false,8730);
            }
            // Inflated against the parent but not attached, so RecyclerView can attach it itself;
            // each holder keeps this adapter so it can request removals.
            final View view = activity.getLayoutInflater().inflate(R.layout.listitem_message_workbench, parent, false);
            return new MessageViewController(view, this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{holder, new Integer(position)},this, patchRedirect,false,8731)) {
                PatchProxy.accessDispatchVoid(new Object[]{holder, new Integer(position)}, this, patchRedirect,false,8731);
                return;
            }
            MessageViewController controller = (MessageViewController) holder;
            // Binds by position against the current list, which is why setMessages notifies a full
            // data change after swapping lists.
            controller.bind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0],this, patchRedirect,false,8732)) {
                return (int) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect,false,8732);
            }
            return messages.size();
        }

    }

    /**
     * Message item视图逻辑类
     */
    static class MessageViewController extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private MessageAdapter adapter;
        private ImageView icon;
        private TextView title;
        private TextView messageText;
        private TextView time;
        private ImageButton closeButton;
        /**
         * The message last bound here; onItemClicked reads it, so a recycled holder acts on
         * whatever it currently shows.
         */
        private WorkMessage message;

        public MessageViewController(View view, MessageAdapter adapter) {
            super(view);
            this.adapter = adapter;
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            title = (TextView) view.findViewById(R.id.tv_title);
            messageText = (TextView) view.findViewById(R.id.tv_message);
            time = (TextView) view.findViewById(R.id.tv_time);
            closeButton = (ImageButton) view.findViewById(R.id.btn_close);
        }

        private void bind(WorkMessage message) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{message},this, patchRedirect,false,8849)) {
                PatchProxy.accessDispatchVoid(new Object[]{message}, this, patchRedirect,false,8849);
                return;
            }
            // Each text field is set or cleared on every bind, so a recycled row never keeps text
            // from its previous message.
            this.message = message;
            if (!TextUtils.isEmpty(message.title)) {
                title.setText(message.title);
            } else {
                title.setText(null);
            }

            if (!TextUtils.isEmpty(message.getTimeFormatStr())) {
                time.setText(message.getTimeFormatStr());
            } else {
                time.setText(null);
            }

            if (!TextUtils.isEmpty(message.content)) {
                // content is parsed as HTML, so its markup is rendered as styled text rather than
                // shown as raw tags.
                messageText.setText(Html.fromHtml(message.content));
            } else {
                messageText.setText(null);
            }

            icon.setImageResource(getIconRes(message));

            // Listeners are attached again on each bind as method references to this holder, so
            // they act on the message stored above and on the holder's current position.
            closeButton.setOnClickListener(this::onCloseClicked);
            itemView.setOnClickListener(this::onItemClicked);
        }

        private int getIconRes(WorkMessage message) {
            // A type of 4 gets the prompt icon; every other type, including unknown ones, gets the
            // reward icon.
            if (message.type == 4) {
                return R.drawable.ic_message_prompt_icon;
            } else {
                return R.drawable.ic_message_reward_icon;
            }
        }

        private void onCloseClicked(View view) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view},this, patchRedirect,false,8850)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect,false,8850);
                return;
            }
            // getPosition gives the row's current position, which can be NO_POSITION during
            // removal; removeAt ignores such values.
            adapter.removeAt(getPosition());
        }

        private void onItemClicked(View view) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view},this, patchRedirect,false,8851)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect,false,8851);
                return;
            }
            // Nothing happens when the message reports it cannot jump or when the host activity is
            // finishing.
            if (!message.cannotJump() && !adapter.getActivity2().isFinishing()) {
                // http and https URLs open in the in-app web view.
                if (URLUtil.isHttpUrl(message.url) || URLUtil.isHttpsUrl(message.url)) {
                    WebViewActivity.start(adapter.getActivity2(), message.url);
                } else if (RedirectActivity.RedirectTarget.fromPath(Uri.parse(message.url).getPath()) == RedirectActivity.RedirectTarget.Web) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(message.url));
                    adapter.getActivity2().startActivity(intent);
                }
            }
        }
    }

    // ###################################### Static class ######################################

    public static ChangeQuickRedirect patchRedirect;

    /**
     * 消息列表的RecyclerView
     */
    private RecyclerView recyclerView;
    /**
     * Both this and recyclerView are created in onCreateView; onMessage checks them for null
     * because the bus is registered in onCreate, before the view exists.
     */
    private MessageAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState},this, patchRedirect,false,8771)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect,false,8771);
            return;
        }
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime; the matching unregister is in onDestroy.
        EventBusHelper.getInstance().register(this);    // 注册接收新消息, 即有新消息时直接出现在消息列表
        // Each creation of the fragment triggers one purge of expired deletion entries.
        MessageDeleteHelper.purgeOldEntriesAsync();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState},this, patchRedirect,false,8770)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect,false,8770);
        }
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_message_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // getDimension returns pixels as a float, which is truncated to int for the decoration.
        float verticalSpacing = getResources().getDimension(R.dimen.message_list_vertical_space);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration((int) verticalSpacing));
        adapter = new MessageAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Loading starts after the adapter is set because the result is delivered to this adapter
        // instance's setMessages; each new view triggers a fresh fetch.
        loadMessages();
        return recyclerView;
    }

    private void loadMessages() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{},this, patchRedirect,false,8774)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, patchRedirect,false,8774);
            return;
        }
        // The order of the chain matters. A network error is first turned into null, emptyIfNull
        // turns null into an empty list, and filterMessages then gets a non-null list. Everything
        // up to observeOn, including the database lookups in filterMessages, runs on io; only
        // setMessages runs on the main thread. Because upstream errors become an empty list,
        // onLoadError only sees failures raised after onErrorReturn, such as an exception in
        // filterMessages.
        ApiClient.getInstance().create(IRiderService.class).getAllMessage().onErrorReturn(MessageListFragment::nullOnError)
                .map(MessageListFragment::emptyIfNull)
                .map(MessageListFragment::filterMessages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::setMessages, this::onLoadError);
    }

    /**
     * Receives failures from the load chain and leaves the current list unchanged.
     */
    final void onLoadError(Throwable throwable) {
    }

    @Override
    public void onDestroy() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0],this, patchRedirect,false,8772)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, patchRedirect,false,8772);
            return;
        }
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // fragment.
        EventBusHelper.getInstance().unregister(this);
    }

    // Event ---------------------------------------------------------------------------------------

    @Subscribe
    public void onMessage(WorkMessage message) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{message},this, patchRedirect,false,8773)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, patchRedirect,false,8773);
            return;
        }
        // 列表尚未初始化时忽略该消息
        if (adapter != null && recyclerView != null) {
            adapter.addToTop(message);
            // Scrolling to 0 after the insert keeps the new message in view when the list was
            // scrolled down.
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * @param e 异常—>null
     */
    private static List<WorkMessage> nullOnError(final Throwable e) {
        // Used by onErrorReturn: any load error becomes null, which emptyIfNull maps to an empty
        // list, so a failed fetch shows an empty list.
        return null;
    }

    /**
     * @return 获取消息Message列表, 遍历Message此时已是数据非空, 手动去掉invalid/删除的即可.
     */
    private static List filterMessages(List<WorkMessage> messages) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{messages},null, patchRedirect,true,8775)) {
            return (List) PatchProxy.accessDispatch(new Object[]{messages}, null, patchRedirect,true,8775);
        }
        // Copies into a new ArrayList, so the adapter gets a mutable list even when the input is
        // the immutable empty list. Null, invalid and locally deleted messages are dropped, and
        // the rest are sorted by WorkMessage's natural order. For example, of five fetched
        // messages where one is null and one was closed earlier, three remain. Each message
        // checked costs one database query.
        List<WorkMessage> list = new ArrayList<>();
        for (WorkMessage message : messages) {
            if (message != null && !message.isInvalid() && !MessageDeleteHelper.isDeleted(message)) {
                list.add(message);
            }
        }
        Collections.sort(list);
        return list;
    }

    /**
     * @return If msgs is null, return an immutable empty list; Or return msgs self.
     */
    static List emptyIfNull(List messages) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{messages},null, patchRedirect,true,8776)) {
            return (List) PatchProxy.accessDispatch(new Object[]{messages}, null, patchRedirect,true,8776);
        }
        // Collections.emptyList() is immutable, but it only feeds filterMessages, which copies
        // into a new list.
        return messages == null ? Collections.emptyList() : messages;
    }
}
