/*
 * Drives the home workbench list as a RecyclerView adapter with a statistics panel at position 0,
 * a banner carousel at position 1, and one row per message from position 2 on. It keeps no list
 * data itself. It delegates to the three collaborator views given to the constructor, builds their
 * item views inline in onCreateViewHolder, and reads rows from the message view's messages list.
 * Attaching to a RecyclerView links the message view back to this adapter and registers the
 * message and banner views with their presenters, and detaching undoes both. Every method first
 * asks PatchProxy whether a replacement is installed and, if so, runs that instead of its own
 * body.
 */
package com.meituan.qcs.r.android.ui.home.workbench;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.config.ConfigManager;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.ui.home.banner.BannerAdapterView;
import com.meituan.qcs.r.android.ui.home.banner.BannerPageChangeListener;
import com.meituan.qcs.r.android.ui.home.banner.BannerPostTask;
import com.meituan.qcs.r.android.ui.home.message.MessageListAdapterView;
import com.meituan.qcs.r.module.widgets.RecyclerViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.Locale;

/**
 * 工作台RecyclerViewAdapter
 */
public class WorkBenchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared redirect handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View type codes set to 0, 1 and 2 in the static block; getItemViewType returns them and
     * onCreateViewHolder and onBindViewHolder compare against them, so they must stay distinct for
     * each position to map to one layout.
     */
    private static int mainPanelViewType;
    private static int bannerViewType;
    private static int messageViewType;
    /**
     * Collaborators set once by the constructor; the adapter builds their views and reads their
     * fields directly, so none may be null once the list is shown.
     */
    private MainPanelAdapterView mainPanelAdapterView;
    private BannerAdapterView bannerAdapterView;
    private MessageListAdapterView messageListAdapterView;

    static {
        // When a patch is available for the static initializer, it runs in place of the three
        // assignments below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6cbd757d7a7d7dc121f3b04275fd20e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6cbd757d7a7d7dc121f3b04275fd20e9", new Class[0], Void.TYPE);
        } else {
            mainPanelViewType = 0;
            bannerViewType = 1;
            messageViewType = 2;
        }
    }

    /**
     * Only stores the three collaborators; nothing is inflated or registered until RecyclerView
     * calls the methods below.
     */
    public WorkBenchRecyclerViewAdapter(MainPanelAdapterView mainPanelAdapterView, BannerAdapterView bannerAdapterView, MessageListAdapterView messageListAdapterView) {
        if (PatchProxy.isSupport(new Object[]{mainPanelAdapterView, bannerAdapterView, messageListAdapterView}, this, changeQuickRedirect, false, "2bef79907fe6fb2a61590aa06a6971ef", 4611686018427387904L, new Class[]{MainPanelAdapterView.class, BannerAdapterView.class, MessageListAdapterView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mainPanelAdapterView, bannerAdapterView, messageListAdapterView}, this, changeQuickRedirect, false, "2bef79907fe6fb2a61590aa06a6971ef", new Class[]{MainPanelAdapterView.class, BannerAdapterView.class, MessageListAdapterView.class}, Void.TYPE);
            return;
        }
        this.mainPanelAdapterView = mainPanelAdapterView;
        this.bannerAdapterView = bannerAdapterView;
        this.messageListAdapterView = messageListAdapterView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, "efbacde98bdff59216a9e3985804a82a", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, "efbacde98bdff59216a9e3985804a82a", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // Position 0 gets the main panel, and its creation code works on the collaborator's own
        // fields.
        if (viewType == mainPanelViewType) {
            MainPanelAdapterView mainPanel = this.mainPanelAdapterView;
            // A patch for the main panel's creation step returns its holder directly and skips the
            // inline build below.
            if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(viewType)}, mainPanel, MainPanelAdapterView.changeQuickRedirect, false, "3ad92ce6920f53890fce6ccedf12b6ae", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(viewType)}, mainPanel, MainPanelAdapterView.changeQuickRedirect, false, "3ad92ce6920f53890fce6ccedf12b6ae", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            }
            // Inflating against the parent with attachToRoot false lets layout params resolve
            // while RecyclerView stays in charge of adding the view.
            View view = LayoutInflater.from(mainPanel.activity).inflate(R.layout.widget_main_panel_adapter_view, viewGroup, false);
            // One typeface is read from the assets and shared by the three numeric text views
            // below.
            Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "number.ttf");
            // These assignments overwrite the panel's view references, so if a second main panel
            // holder is ever created, the panel then drives only the newest view.
            mainPanel.titleView = (TextView) view.findViewById(R.id.tv_received_order_num);
            mainPanel.titleView.setTypeface(typeface);
            mainPanel.subtitleView = (TextView) view.findViewById(R.id.tv_transaction_amount);
            mainPanel.subtitleView.setTypeface(typeface);
            mainPanel.scoreView = (TextView) view.findViewById(R.id.tv_service_score);
            mainPanel.scoreView.setTypeface(typeface);
            mainPanel.nameView = (TextView) view.findViewById(R.id.tv_service_score_display_name);
            mainPanel.scoreContainer = view.findViewById(R.id.service_score_container);
            // The panel itself is the click listener for the score, income and order containers
            // and the three buttons, so it must tell clicks apart by view.
            mainPanel.scoreContainer.setOnClickListener(mainPanel);
            view.findViewById(R.id.order_income_container).setOnClickListener(mainPanel);
            view.findViewById(R.id.received_order_container).setOnClickListener(mainPanel);
            mainPanel.menuContainer = view.findViewById(R.id.activity_panel);
            mainPanel.scoreDivider = view.findViewById(R.id.view_main_info_divider);
            mainPanel.driverRecruitButton = view.findViewById(R.id.button_driver_class);
            mainPanel.driverRecruitButton.setOnClickListener(mainPanel);
            mainPanel.bonusButton = view.findViewById(R.id.button_bonus);
            mainPanel.bonusButton.setOnClickListener(mainPanel);
            mainPanel.heatMapButton = view.findViewById(R.id.button_heat_map);
            mainPanel.heatMapButton.setOnClickListener(mainPanel);
            // Menu entries are set from the config that is current at creation time.
            mainPanel.updateMenu(ConfigManager.getInstance().getConfig());
            RiderStatus riderStatus = DriverSession.getInstance().riderStatus;
            // With no rider status yet, the title and subtitle keep whatever the layout supplies.
            if (riderStatus != null) {
                // The order count is printed as a plain integer and the balance with two decimals,
                // so a balance of 12.5 shows as "12.50" (the decimal mark follows the default
                // locale).
                mainPanel.setTitle(String.format(Locale.getDefault(), "%d", Integer.valueOf(riderStatus.orderCount)));
                mainPanel.setSubtitle(String.format(Locale.getDefault(), "%.2f", Double.valueOf(riderStatus.balance)));
            }
            return new MainPanelAdapterView.MainViewHolder(view);
        }
        // Position 1 gets the banner carousel.
        if (viewType == bannerViewType) {
            BannerAdapterView banner = this.bannerAdapterView;
            // A patch for the banner's creation step returns its holder and skips the inline
            // build.
            if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(viewType)}, banner, BannerAdapterView.patchRedirect, false, "2287c253cca42dc85f170359fbac0664", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(viewType)}, banner, BannerAdapterView.patchRedirect, false, "2287c253cca42dc85f170359fbac0664", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            }
            View view = LayoutInflater.from(banner.context).inflate(R.layout.widget_banner, viewGroup, false);
            banner.viewPager = (UltraViewPager) view.findViewById(R.id.v_banner);
            banner.viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            // The banner adapter is built with a null argument and stored on the banner view, and
            // the pager then uses it as its adapter.
            banner.adapter = banner.new BannerAdapter(null);
            banner.viewPager.setAdapter(banner.adapter);
            // Page changes are reported back to the banner view through its own listener object.
            banner.viewPager.setOnPageChangeListener(new BannerPageChangeListener(banner));
            // The task is posted to the pager's queue, so it runs only after this method has
            // returned and the holder has been handed to RecyclerView.
            banner.viewPager.post(BannerPostTask.create(banner));
            return new BannerAdapterView.BannerViewHolder(view);
        }
        // Every other view type falls through to a message row.
        MessageListAdapterView messageList = this.messageListAdapterView;
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(viewType)}, messageList, MessageListAdapterView.changeQuickRedirect, false, "f6d6f9e206e85131de4a15a714644b02", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(viewType)}, messageList, MessageListAdapterView.changeQuickRedirect, false, "f6d6f9e206e85131de4a15a714644b02", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // Unlike the other two layouts, this one is inflated with the parent's context.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_message_workbench, viewGroup, false);
        // The holder is an inner-class instance tied to the message view, which is why
        // onBindViewHolder can cast it back.
        return messageList.new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, "d841e8a47d7bdc24cb1ca0f0138a4d64", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, "d841e8a47d7bdc24cb1ca0f0138a4d64", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The main panel and banner have no bind step; their content is set when they are created,
        // so rebinding them does nothing here.
        int viewType = getItemViewType(i);
        if (viewType != mainPanelViewType && viewType != bannerViewType) {
            MessageListAdapterView messageList = this.messageListAdapterView;
            // the first two positions are the main panel and the banner
            int messagePosition = i - 2;
            // A patch for the message bind step receives the already shifted message index.
            if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(messagePosition)}, messageList, MessageListAdapterView.changeQuickRedirect, false, "42dbb56dc6259cabab31d77fa3204888", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(messagePosition)}, messageList, MessageListAdapterView.changeQuickRedirect, false, "42dbb56dc6259cabab31d77fa3204888", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            } else {
                // The cast holds because onCreateViewHolder creates a MessageViewHolder for every
                // type other than the first two; for example, with five items, position 4 binds
                // messages.get(2).
                MessageListAdapterView.MessageViewHolder.bindMessage((MessageListAdapterView.MessageViewHolder) viewHolder, messageList.messages.get(messagePosition));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A patch may report its own count, and positions then follow that count instead of the
        // message list.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "850c5278f06df8dd3c2c8940d3be381f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "850c5278f06df8dd3c2c8940d3be381f", new Class[0], Integer.TYPE)).intValue();
        }
        MessageListAdapterView messageList = this.messageListAdapterView;
        int messageCount;
        // The message count comes from the message view, or from its patch when one is installed.
        if (PatchProxy.isSupport(new Object[0], messageList, MessageListAdapterView.changeQuickRedirect, false, "4e31a6fe8fc0dd8346bd44ba4150512b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            messageCount = ((Integer) PatchProxy.accessDispatch(new Object[0], messageList, MessageListAdapterView.changeQuickRedirect, false, "4e31a6fe8fc0dd8346bd44ba4150512b", new Class[0], Integer.TYPE)).intValue();
        } else {
            messageCount = messageList.messages.size();
        }
        // The two fixed rows are added to the messages, so three messages give five items and an
        // empty list still shows the panel and banner.
        return messageCount + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "ede99c1b5b8bad5294875629c9f8f194", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "ede99c1b5b8bad5294875629c9f8f194", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Positions 0 and 1 are fixed, and every later position, whatever the count, is a message
        // row.
        if (position == 0) {
            return mainPanelViewType;
        }
        if (position == 1) {
            return bannerViewType;
        }
        return messageViewType;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Apart from a possible patch, attaching a holder to the window does nothing.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "4fb34efa73fe95be1019c6f57ed0af88", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "4fb34efa73fe95be1019c6f57ed0af88", new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Detaching a holder from the window is likewise a no-op unless a patch is installed.
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "ade18275b8d1c8052b485915a1b1bd67", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "ade18275b8d1c8052b485915a1b1bd67", new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, "02bb8fd6d5546ecc85db302ba2349a88", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, false, "02bb8fd6d5546ecc85db302ba2349a88", new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        // The base class runs before the collaborators are wired up.
        super.onAttachedToRecyclerView(recyclerView);
        MessageListAdapterView messageList = this.messageListAdapterView;
        if (PatchProxy.isSupport(new Object[]{recyclerView, this}, messageList, MessageListAdapterView.changeQuickRedirect, false, "cccab8b2f55efd1355640c7e10569a97", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, this}, messageList, MessageListAdapterView.changeQuickRedirect, false, "cccab8b2f55efd1355640c7e10569a97", new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE);
        } else {
            // The message view keeps a reference to this adapter from now until
            // onDetachedFromRecyclerView clears it.
            messageList.adapter = this;
            // Message clicks are handled by a listener installed on the whole RecyclerView through
            // the helper, not on each row holder.
            RecyclerViewHelper.with(recyclerView).setListener(new MessageListAdapterView.MessageClickListener(messageList));
            // Without a presenter, the message view is not registered, and it still gets the
            // adapter reference and click listener.
            if (messageList.presenter != null) {
                messageList.presenter.register(messageList);
            }
        }
        BannerAdapterView banner = this.bannerAdapterView;
        // The banner side is patched separately, and a patch there does not affect the message
        // wiring above.
        if (PatchProxy.isSupport(new Object[]{recyclerView, this}, banner, BannerAdapterView.patchRedirect, false, "490e1bc250729f6e2c078c52afe28ae1", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, this}, banner, BannerAdapterView.patchRedirect, false, "490e1bc250729f6e2c078c52afe28ae1", new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE);
        } else if (banner.presenter != null) {
            banner.presenter.register(banner);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, "9c19d7a343c2c133e2441393e8ce3e1b", 4611686018427387904L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, false, "9c19d7a343c2c133e2441393e8ce3e1b", new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        // Teardown mirrors onAttachedToRecyclerView, with the message view first and then the
        // banner.
        super.onDetachedFromRecyclerView(recyclerView);
        MessageListAdapterView messageList = this.messageListAdapterView;
        if (PatchProxy.isSupport(new Object[]{recyclerView, this}, messageList, MessageListAdapterView.changeQuickRedirect, false, "ebded1ff109a5d8c5b7b0c3bd0cbd1ec", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, this}, messageList, MessageListAdapterView.changeQuickRedirect, false, "ebded1ff109a5d8c5b7b0c3bd0cbd1ec", new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE);
        } else {
            // The message view is unregistered from its presenter before the adapter reference is
            // cleared.
            if (messageList.presenter != null) {
                messageList.presenter.unregister(messageList);
            }
            // Clearing the back reference leaves the message view with no adapter until the next
            // attach.
            messageList.adapter = null;
        }
        BannerAdapterView banner = this.bannerAdapterView;
        // A banner patch replaces only the banner's unregister step.
        if (PatchProxy.isSupport(new Object[]{recyclerView, this}, banner, BannerAdapterView.patchRedirect, false, "a87c88352288f49d291ade227305792f", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, this}, banner, BannerAdapterView.patchRedirect, false, "a87c88352288f49d291ade227305792f", new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE);
        } else if (banner.presenter != null) {
            // The banner is unregistered only when it has a presenter, matching the check made on
            // attach.
            banner.presenter.unregister(banner);
        }
    }
}
