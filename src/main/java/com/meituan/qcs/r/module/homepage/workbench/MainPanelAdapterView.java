/*
 * Renders the single workbench panel row of a RecyclerView: a strip of data-board figures, a
 * data-board button, and up to four entry points (driver class, bonus, heat map, invite
 * passenger). The outer class keeps the state: the attached adapter, the latest data-board items,
 * the activity info, and four entry flags. A presenter pushes new data through the setters, and
 * each setter asks the adapter to rebind position 0. onBindViewHolder then reads the workbench
 * config from HomePageManager, recomputes the flags, and has the inner MainViewHolder switch
 * between a one-entry panel and a multi-button layout. Clicks are routed by view id to web pages
 * opened through IWebViewService, or to the heat map router.
 */
package com.meituan.qcs.r.module.homepage.workbench;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.bean.user.DataBoardItem;
import com.meituan.qcs.r.module.heatmap.api.HeatMapRouter;
import com.meituan.qcs.r.module.homepage.HomePageManager;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.api.DataBoardConfig;
import com.meituan.qcs.r.module.homepage.interfaces.IWebUrl;
import com.meituan.qcs.r.module.homepage.model.WorkbenchActivityInfo;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays two roles. As an AdapterItemView it receives RecyclerView callbacks from the host adapter,
 * and as a WorkbenchContract.PanelView it receives data from the presenter; the two sides meet
 * only in the fields below.
 */
public class MainPanelAdapterView implements AdapterItemView, WorkbenchContract.PanelView {

    /**
     * Number of empty items shown before real data-board items arrive; createPlaceholderItems
     * builds this many items.
     */
    private static final int PLACEHOLDER_COUNT = 3;
    private static final String TAG = "MainPanelAdapterView";
    /**
     * Robust hot-patch slot. When PatchProxy.isSupport finds a patch registered here for the
     * calling method, accessDispatch runs the patch in place of the method body, and the method
     * returns without doing its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    RecyclerView.Adapter adapter;
    private FragmentActivity activity;
    @Nullable
    private IWebViewService webViewService;
    @Nullable
    private HeatMapRouter heatMapRouter;
    @Nullable
    private IWebUrl webUrl;
    /**
     * Stays null until setDataBoardItems is called or the first bind fills it with placeholders;
     * bindItems requires a non-null list.
     */
    private List<DataBoardItem> dataBoardItems;
    private WorkbenchActivityInfo activityInfo;
    /**
     * The four entry flags are overwritten on every bind from the current config. MainViewHolder
     * methods such as setTitles, updateButtons, setIcon and bindActivityInfo read them, so those
     * methods only give correct results after the flags have been recomputed.
     */
    private boolean hasDriverClass;
    private boolean hasBonus;
    private boolean hasHeatMap;
    private boolean hasInvitePassenger;

    public MainPanelAdapterView(FragmentActivity activity) {
        // Patch guard: when a patch exists for this constructor, it replaces the service lookup
        // below, and the fields stay unset unless the patch sets them.
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false,
                "24f646e55177f96017f1ea85c0ba425b", RobustBitConfig.DEFAULT_VALUE, new Class[]{FragmentActivity.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false,
                    "24f646e55177f96017f1ea85c0ba425b", new Class[]{FragmentActivity.class}, Void.TYPE);
            return;
        }
        // Each lookup may return null, which is why these fields are @Nullable. The click handlers
        // check each service before using it and log instead of crashing.
        this.heatMapRouter = ServiceLocator.getService(HeatMapRouter.class);
        this.webViewService = ServiceLocator.getService(IWebViewService.class);
        this.webUrl = ServiceLocator.getService(IWebUrl.class);
        this.activity = activity;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * Keeps the host adapter so the setters can request a rebind of this panel's row.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.adapter = null;
    }

    /**
     * The panel always takes exactly one row, so every notifyItemChanged call below targets
     * position 0.
     */
    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false,
                "6f037eb3bbf22e2a256f52206c9bdf16", RobustBitConfig.DEFAULT_VALUE,
                new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(viewType)},
                    this, changeQuickRedirect, false, "6f037eb3bbf22e2a256f52206c9bdf16",
                    new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // attachToRoot is false because the RecyclerView adds the item view itself; attaching it
        // here as well would give the view two parents.
        return new MainViewHolder(
                LayoutInflater.from(this.activity).inflate(R.layout.widget_main_panel_adapter_view, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false,
                "35795cac68cbf3abe275aafea24b0e95", RobustBitConfig.DEFAULT_VALUE,
                new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false,
                    "35795cac68cbf3abe275aafea24b0e95", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE},
                    Void.TYPE);
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates MainViewHolder instances for
        // this item view.
        MainViewHolder mainViewHolder = (MainViewHolder) viewHolder;
        // The config is read fresh from HomePageManager on each bind instead of from a
        // notifyItemChanged payload. onConfigChanged therefore only needs to trigger a rebind.
        IHomePageConfig.WorkbenchConfig config = HomePageManager.getInstance().getWorkbenchConfig();
        // Checks the patch registered under MainViewHolder.bindConfig's key, so a patch for
        // bindConfig also replaces this inline copy of its logic. When no patch exists, all six
        // panel views must be bound before the layout is touched.
        if (PatchProxy.isSupport(new Object[]{config}, mainViewHolder, MainViewHolder.changeQuickRedirect, false,
                "9bdb8d5f5cf9f1297022ee6fb7d6d77b", RobustBitConfig.DEFAULT_VALUE,
                new Class[]{IHomePageConfig.WorkbenchConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, mainViewHolder, MainViewHolder.changeQuickRedirect, false,
                    "9bdb8d5f5cf9f1297022ee6fb7d6d77b", new Class[]{IHomePageConfig.WorkbenchConfig.class}, Void.TYPE);
        } else if (mainViewHolder.activityPanel != null && mainViewHolder.driverClassButton != null
                && mainViewHolder.heatMapButton != null && mainViewHolder.bonusButton != null
                && mainViewHolder.inviteButton != null && mainViewHolder.activityPanelSingle != null) {
            // A null config turns every entry off, so with no config the count below is 0 and both
            // activity panels are hidden.
            this.hasDriverClass = config != null && config.isDriverClassEnabled();
            this.hasBonus = config != null && config.isBonusEnabled();
            this.hasHeatMap = config != null && config.isHeatMapEnabled();
            // The invite entry has no enable switch of its own; it counts as enabled exactly when
            // the config carries a non-empty invite URL.
            this.hasInvitePassenger = (config == null || TextUtils.isEmpty(config.getInviteUrl())) ? false : true;
            // Example: bonus and heat map enabled, driver class off, invite URL empty gives a
            // count of 2, which selects the multi-button layout with the "complete" titles.
            int countTrue = mainViewHolder
                    .countTrue(this.hasBonus, this.hasDriverClass, this.hasHeatMap, this.hasInvitePassenger);
            // Visibility 8 is View.GONE. With no entries enabled, both the single panel and the
            // button panel disappear.
            if (countTrue == 0) {
                mainViewHolder.activityPanel.setVisibility(8);
                mainViewHolder.activityPanelSingle.setVisibility(8);
            } else if (countTrue == 1) {
                mainViewHolder.setActivityPanelVisible(true);
                mainViewHolder.setTitles(1);
                mainViewHolder.bindActivityInfo(this.activityInfo);
            } else if (countTrue == 2) {
                mainViewHolder.setActivityPanelVisible(false);
                mainViewHolder.setTitles(2);
                mainViewHolder.updateButtons();
            } else {
                mainViewHolder.setActivityPanelVisible(false);
                mainViewHolder.setTitles(3);
                mainViewHolder.updateButtons();
            }
            // The data-board button is hidden when the config has no data-board URL or
            // DataBoardConfig reports the board as disabled. This check runs whatever the entry
            // count.
            String dataBoardUrl = config == null ? null : config.getDataBoardUrl();
            if (PatchProxy.isSupport(new Object[]{dataBoardUrl}, mainViewHolder, MainViewHolder.changeQuickRedirect,
                    false, "b1c535f6e0b34ec63b9500028ac798e3", RobustBitConfig.DEFAULT_VALUE,
                    new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dataBoardUrl}, mainViewHolder,
                        MainViewHolder.changeQuickRedirect, false, "b1c535f6e0b34ec63b9500028ac798e3",
                        new Class[]{String.class}, Void.TYPE);
            } else if (mainViewHolder.dataBoardButton != null) {
                mainViewHolder.dataBoardButton.setVisibility(
                        (TextUtils.isEmpty(dataBoardUrl) || DataBoardConfig.isDisabled()) ? 8 : 0);
            }
        }
        // Runs on every bind, not only in the one-entry case. bindActivityInfo does nothing unless
        // the single panel is visible, so for the other counts this call has no effect.
        mainViewHolder.bindActivityInfo(this.activityInfo);
        // The first bind before any data arrives fills the strip with placeholders. The list is
        // then stored, so later binds reuse it until setDataBoardItems replaces it.
        if (this.dataBoardItems == null) {
            this.dataBoardItems = createPlaceholderItems();
        }
        mainViewHolder.bindItems(this.dataBoardItems);
    }

    /**
     * Stores the list and asks for a rebind of row 0, passing the list as the change payload.
     * Passing null would later be replaced by placeholders on the next bind.
     */
    @Override
    public final void setDataBoardItems(List<DataBoardItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "691a3e97d43c54c07f49bd364904cda9",
                RobustBitConfig.DEFAULT_VALUE, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false,
                    "691a3e97d43c54c07f49bd364904cda9", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.dataBoardItems = list;
        if (this.adapter != null) {
            this.adapter.notifyItemChanged(0, list);
        }
    }

    /**
     * Stores nothing: the rebind it triggers makes onBindViewHolder read the current config from
     * HomePageManager again.
     */
    @Override
    public final void onConfigChanged(IHomePageConfig.WorkbenchConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false,
                "0de4cd92e36c7aa5636803da8d95a708", RobustBitConfig.DEFAULT_VALUE,
                new Class[]{IHomePageConfig.WorkbenchConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false,
                    "0de4cd92e36c7aa5636803da8d95a708", new Class[]{IHomePageConfig.WorkbenchConfig.class}, Void.TYPE);
        } else if (this.adapter != null) {
            this.adapter.notifyItemChanged(0, config);
        }
    }

    /**
     * Stores the info so that bindActivityInfo can use it on this bind and on every later bind
     * until it is replaced.
     */
    @Override
    public final void setActivityInfo(WorkbenchActivityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "fe2c554bc20fa5a972100ed5fe6838c1",
                RobustBitConfig.DEFAULT_VALUE, new Class[]{WorkbenchActivityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false,
                    "fe2c554bc20fa5a972100ed5fe6838c1", new Class[]{WorkbenchActivityInfo.class}, Void.TYPE);
            return;
        }
        this.activityInfo = info;
        if (this.adapter != null) {
            this.adapter.notifyItemChanged(0, info);
        }
    }

    /**
     * The lifecycle callbacks required by the panel contract do no work, because all state lives
     * in fields that are read at bind time.
     */
    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }

    /** Empty items shown until the real data board arrives. */
    private List<DataBoardItem> createPlaceholderItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "458490a19e60296684f056bdd96f02fa",
                RobustBitConfig.DEFAULT_VALUE, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "458490a19e60296684f056bdd96f02fa", new Class[0], List.class);
        }
        // Builds three default-constructed items. bindItems shows the placeholder view for any
        // item whose value is empty or "N/A".
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 3; i++) {
            arrayList.add(new DataBoardItem());
        }
        return arrayList;
    }

    /**
     * Non-static inner holder: it reads the outer activity, services, flags and activity info
     * directly, and writes the flags back in bindConfig.
     */
    private class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These views are package-private so the outer onBindViewHolder can null-check them and
         * set their visibility directly.
         */
        View activityPanel;
        View activityPanelSingle;
        View bonusButton;
        View driverClassButton;
        ImageButton dataBoardButton;
        private LinearLayout driverInfoPanel;
        private TextView activityName;
        private TextView activityDescribe;
        private TextView bonusName;
        private TextView driverClassName;
        private TextView heatMapName;
        private TextView inviteName;
        View heatMapButton;
        View inviteButton;

        public MainViewHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{MainPanelAdapterView.this, view}, this, changeQuickRedirect, false,
                    "2cb2262b0c0c668e29e17047d5cd292e", RobustBitConfig.DEFAULT_VALUE,
                    new Class[]{MainPanelAdapterView.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MainPanelAdapterView.this, view}, this, changeQuickRedirect,
                        false, "2cb2262b0c0c668e29e17047d5cd292e",
                        new Class[]{MainPanelAdapterView.class, View.class}, Void.TYPE);
            } else {
                // Binding is skipped only when a constructor patch runs; in that case the view
                // fields stay null, and the null checks in the bind paths keep the panel layout
                // from being touched.
                bindViews(view);
            }
        }

        private void bindViews(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                    "4df3072d5065be03ec6091c646a049ca", RobustBitConfig.DEFAULT_VALUE,
                    new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                        "4df3072d5065be03ec6091c646a049ca", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Each findViewById must find its view in widget_main_panel_adapter_view. The listener
            // calls below dereference their result immediately, so a missing id in the layout
            // fails at holder creation.
            this.driverInfoPanel = (LinearLayout) view.findViewById(R.id.driver_info_panel);
            this.dataBoardButton = (ImageButton) view.findViewById(R.id.img_data_board);
            // Every clickable view shares this holder as its listener, and onClick tells them
            // apart by view id.
            this.dataBoardButton.setOnClickListener(this);
            this.activityPanel = view.findViewById(R.id.activity_panel);
            this.activityPanelSingle = view.findViewById(R.id.activity_panel_single);
            // The single panel is clickable as a whole; onClick resolves which page it opens from
            // whichever flag is set.
            this.activityPanelSingle.setOnClickListener(this);
            this.inviteButton = view.findViewById(R.id.button_invite_passenger);
            this.inviteName = (TextView) view.findViewById(R.id.invite_passenger_name);
            this.inviteButton.setOnClickListener(this);
            this.driverClassButton = view.findViewById(R.id.button_driver_class);
            this.driverClassName = (TextView) view.findViewById(R.id.driver_class_name);
            this.driverClassButton.setOnClickListener(this);
            this.bonusButton = view.findViewById(R.id.button_bonus);
            this.bonusName = (TextView) view.findViewById(R.id.bonus_name);
            this.bonusButton.setOnClickListener(this);
            this.heatMapButton = view.findViewById(R.id.button_heat_map);
            this.heatMapName = (TextView) view.findViewById(R.id.heat_map_name);
            this.heatMapButton.setOnClickListener(this);
            this.activityDescribe = (TextView) view.findViewById(R.id.activity_describe);
            this.activityName = (TextView) view.findViewById(R.id.activity_name);
        }

        private void bindItems(@NonNull List<DataBoardItem> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false,
                    "0ab2d99ffd322329e731c27ae8571286", RobustBitConfig.DEFAULT_VALUE, new Class[]{List.class},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false,
                        "0ab2d99ffd322329e731c27ae8571286", new Class[]{List.class}, Void.TYPE);
            } else {
                // The strip is rebuilt from scratch on each bind. Without clearing it first, every
                // rebind would append another set of item views.
                this.driverInfoPanel.removeAllViews();
                for (DataBoardItem item : list) {
                    // Null entries are skipped entirely, so a list of three items with one null
                    // shows two equal-width cells.
                    if (item != null) {
                        DataBoardItemView dataBoardItemView = new DataBoardItemView(MainPanelAdapterView.this.activity);
                        // Width 0, height WRAP_CONTENT (-2) and weight 1 make all cells share the
                        // row width equally; for example, three placeholders each get one third.
                        dataBoardItemView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                        // Patch guard for DataBoardItemView's own bind method, placed inline here;
                        // when patched, the patch fills the view and the view is still added
                        // below.
                        if (PatchProxy.isSupport(new Object[]{item}, dataBoardItemView,
                                DataBoardItemView.changeQuickRedirect, false, "7f52dca004a6a31712c4dfbbd8f5cdb1",
                                RobustBitConfig.DEFAULT_VALUE, new Class[]{DataBoardItem.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{item}, dataBoardItemView,
                                    DataBoardItemView.changeQuickRedirect, false, "7f52dca004a6a31712c4dfbbd8f5cdb1",
                                    new Class[]{DataBoardItem.class}, Void.TYPE);
                        } else if (item == null) {
                            Logger.log("DataBoardItemView", "dataBoardItem is null");
                        } else {
                            dataBoardItemView.item = item;
                            // Missing values, meaning empty or the literal "N/A", show the
                            // placeholder and hide both the value and the name. Otherwise the
                            // placeholder is hidden, and the value and name are shown with their
                            // text.
                            if (TextUtils.isEmpty(dataBoardItemView.item.value) || TextUtils
                                    .equals("N/A", dataBoardItemView.item.value)) {
                                if (dataBoardItemView.placeholderView != null) {
                                    dataBoardItemView.placeholderView.setVisibility(0);
                                }
                                if (dataBoardItemView.valueView != null) {
                                    dataBoardItemView.valueView.setVisibility(8);
                                }
                                if (dataBoardItemView.nameView != null) {
                                    dataBoardItemView.nameView.setVisibility(8);
                                }
                            } else {
                                if (dataBoardItemView.placeholderView != null) {
                                    dataBoardItemView.placeholderView.setVisibility(8);
                                }
                                if (dataBoardItemView.valueView != null) {
                                    dataBoardItemView.valueView.setVisibility(0);
                                    dataBoardItemView.valueView.setText(dataBoardItemView.item.value);
                                }
                                if (dataBoardItemView.nameView != null) {
                                    dataBoardItemView.nameView.setVisibility(0);
                                    dataBoardItemView.nameView.setText(dataBoardItemView.item.name);
                                }
                            }
                        }
                        // Every non-null item gets a cell, whether it shows the placeholder or
                        // real data.
                        this.driverInfoPanel.addView(dataBoardItemView);
                    }
                }
            }
        }

        /**
         * Exactly one of the two panels is visible afterwards: true shows the single panel and
         * hides the button panel, and false does the reverse.
         */
        final void setActivityPanelVisible(boolean showSingle) {
            int visibility = 0;
            if (PatchProxy.isSupport(new Object[]{new Byte(showSingle ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "4c31293ce5787086597167323bf0c78a", RobustBitConfig.DEFAULT_VALUE,
                    new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(showSingle ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, "4c31293ce5787086597167323bf0c78a", new Class[]{Boolean.TYPE},
                        Void.TYPE);
                return;
            }
            this.activityPanel.setVisibility(showSingle ? 8 : 0);
            View view = this.activityPanelSingle;
            if (!showSingle) {
                visibility = 8;
            }
            view.setVisibility(visibility);
        }

        final void updateButtons() {
            int visibility = 0;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b2794247304014e7415dbc551664cd9",
                    RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "8b2794247304014e7415dbc551664cd9", new Class[0], Void.TYPE);
                return;
            }
            // Shows only the buttons whose flag is set; with a count of 2, exactly two buttons
            // remain visible.
            this.inviteButton.setVisibility(MainPanelAdapterView.this.hasInvitePassenger ? 0 : 8);
            this.driverClassButton.setVisibility(MainPanelAdapterView.this.hasDriverClass ? 0 : 8);
            this.bonusButton.setVisibility(MainPanelAdapterView.this.hasBonus ? 0 : 8);
            View view = this.heatMapButton;
            if (!MainPanelAdapterView.this.hasHeatMap) {
                visibility = 8;
            }
            view.setVisibility(visibility);
        }

        /**
         * The title set depends on the count of enabled entries. One entry uses only activityName;
         * two entries use the "complete" strings on the buttons; three or more use the short
         * strings. The heat-map title is the same in every case.
         */
        final void setTitles(int enabledCount) {
            if (PatchProxy.isSupport(new Object[]{new Integer(enabledCount)}, this, changeQuickRedirect, false,
                    "fc570e2dd1cf68797345244e876063e3", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(enabledCount)}, this, changeQuickRedirect, false,
                        "fc570e2dd1cf68797345244e876063e3", new Class[]{Integer.TYPE}, Void.TYPE);
            } else if (enabledCount == 1) {
                if (this.activityName != null) {
                    if (MainPanelAdapterView.this.hasBonus) {
                        this.activityName.setText(R.string.workbench_activity_complete);
                    } else if (MainPanelAdapterView.this.hasDriverClass) {
                        this.activityName.setText(R.string.workbench_classroom_complete);
                    } else if (MainPanelAdapterView.this.hasHeatMap) {
                        this.activityName.setText(R.string.heat_map_entry);
                    } else if (MainPanelAdapterView.this.hasInvitePassenger) {
                        this.activityName.setText(R.string.workbench_invite_passenger_complete);
                    }
                    setIcon(this.activityName);
                }
            } else if (enabledCount == 2) {
                if (this.driverClassName != null) {
                    this.driverClassName.setText(R.string.workbench_classroom_complete);
                }
                if (this.bonusName != null) {
                    this.bonusName.setText(R.string.workbench_activity_complete);
                }
                if (this.heatMapName != null) {
                    this.heatMapName.setText(R.string.heat_map_entry);
                }
                if (this.inviteName != null) {
                    this.inviteName.setText(R.string.workbench_invite_passenger_complete);
                }
            } else {
                if (this.driverClassName != null) {
                    this.driverClassName.setText(R.string.workbench_classroom);
                }
                if (this.bonusName != null) {
                    this.bonusName.setText(R.string.workbench_activity);
                }
                if (this.heatMapName != null) {
                    this.heatMapName.setText(R.string.heat_map_entry);
                }
                if (this.inviteName != null) {
                    this.inviteName.setText(R.string.workbench_invite_passenger);
                }
            }
        }

        private void setIcon(TextView textView) {
            if (PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false,
                    "17c690af6a22bffb4d097f3d41507751", RobustBitConfig.DEFAULT_VALUE, new Class[]{TextView.class},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false,
                        "17c690af6a22bffb4d097f3d41507751", new Class[]{TextView.class}, Void.TYPE);
            } else if (MainPanelAdapterView.this.activity != null && textView != null) {
                // Same priority as setTitles, so with only the heat map enabled both pick heat-map
                // resources. The -1 starting value is kept only when no flag is set, which the
                // one-entry caller does not produce.
                int iconRes = -1;
                if (MainPanelAdapterView.this.hasBonus) {
                    iconRes = R.drawable.homepage_ic_bonus;
                } else if (MainPanelAdapterView.this.hasDriverClass) {
                    iconRes = R.drawable.homepage_ic_driver_class;
                } else if (MainPanelAdapterView.this.hasHeatMap) {
                    iconRes = R.drawable.homepage_ic_heat_map;
                } else if (MainPanelAdapterView.this.hasInvitePassenger) {
                    iconRes = R.drawable.homepage_ic_invite_passenger;
                }
                Drawable drawable = MainPanelAdapterView.this.activity.getResources()
                        .getDrawable(iconRes);
                if (drawable != null) {
                    // Puts the icon to the left of the title text at the drawable's own size.
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        }

        public final void bindActivityInfo(WorkbenchActivityInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false,
                    "c6bf2083c426a71a6d1d5d98a0b1efa4", RobustBitConfig.DEFAULT_VALUE,
                    new Class[]{WorkbenchActivityInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false,
                        "c6bf2083c426a71a6d1d5d98a0b1efa4", new Class[]{WorkbenchActivityInfo.class}, Void.TYPE);
                return;
            }
            // Acts only while the single panel is not GONE and info is present, so calls made for
            // the zero-entry or multi-button layouts leave the description unchanged.
            if (this.activityPanelSingle != null && this.activityPanelSingle.getVisibility() != 8
                    && info != null && this.activityDescribe != null) {
                // Each branch matches one exact single-flag combination. Bonus and driver class
                // prefer the server text and fall back to a bundled default string when the text
                // is empty; heat map works the same way.
                if (MainPanelAdapterView.this.hasBonus && !MainPanelAdapterView.this.hasDriverClass
                        && !MainPanelAdapterView.this.hasHeatMap && !MainPanelAdapterView.this.hasInvitePassenger) {
                    if (TextUtils.isEmpty(info.rewardDescription)) {
                        this.activityDescribe.setText(R.string.workbench_reward_detail);
                    } else {
                        this.activityDescribe.setText(info.rewardDescription);
                    }
                } else if (!MainPanelAdapterView.this.hasBonus && MainPanelAdapterView.this.hasDriverClass
                        && !MainPanelAdapterView.this.hasHeatMap && !MainPanelAdapterView.this.hasInvitePassenger) {
                    if (TextUtils.isEmpty(info.classroomDescription)) {
                        this.activityDescribe.setText(R.string.workbench_classroom_detail);
                    } else {
                        this.activityDescribe.setText(info.classroomDescription);
                    }
                } else if (!MainPanelAdapterView.this.hasBonus && !MainPanelAdapterView.this.hasDriverClass
                        && MainPanelAdapterView.this.hasHeatMap && !MainPanelAdapterView.this.hasInvitePassenger) {
                    if (TextUtils.isEmpty(info.heatMapDescription)) {
                        this.activityDescribe.setText(R.string.workbench_heat_map_detail);
                    } else {
                        this.activityDescribe.setText(info.heatMapDescription);
                    }
                } else if (!MainPanelAdapterView.this.hasBonus && !MainPanelAdapterView.this.hasDriverClass
                        && !MainPanelAdapterView.this.hasHeatMap && MainPanelAdapterView.this.hasInvitePassenger) {
                    // The invite description always uses the bundled string; WorkbenchActivityInfo
                    // carries no invite text that is read here.
                    this.activityDescribe.setText(R.string.workbench_invite_passenger_detail);
                }
            }
        }

        /**
         * Performs the same steps as the inline block in onBindViewHolder, which is guarded by the
         * same patch key: it recomputes the outer flags from config, picks a layout by count, and
         * then sets the data-board button.
         */
        private void bindConfig(@Nullable IHomePageConfig.WorkbenchConfig config) {
            if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false,
                    "9bdb8d5f5cf9f1297022ee6fb7d6d77b", RobustBitConfig.DEFAULT_VALUE,
                    new Class[]{IHomePageConfig.WorkbenchConfig.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false,
                        "9bdb8d5f5cf9f1297022ee6fb7d6d77b", new Class[]{IHomePageConfig.WorkbenchConfig.class},
                        Void.TYPE);
            } else if (this.activityPanel != null && this.driverClassButton != null && this.heatMapButton != null
                    && this.bonusButton != null && this.inviteButton != null && this.activityPanelSingle != null) {
                MainPanelAdapterView.this.hasDriverClass = config != null && config.isDriverClassEnabled();
                MainPanelAdapterView.this.hasBonus = config != null && config.isBonusEnabled();
                MainPanelAdapterView.this.hasHeatMap = config != null && config.isHeatMapEnabled();
                // As in onBindViewHolder, invite counts as enabled exactly when the invite URL is
                // non-empty.
                MainPanelAdapterView.this.hasInvitePassenger =
                        config != null && !TextUtils.isEmpty(config.getInviteUrl());
                int countTrue = countTrue(MainPanelAdapterView.this.hasBonus, MainPanelAdapterView.this.hasDriverClass,
                        MainPanelAdapterView.this.hasHeatMap, MainPanelAdapterView.this.hasInvitePassenger);
                if (countTrue == 0) {
                    this.activityPanel.setVisibility(8);
                    this.activityPanelSingle.setVisibility(8);
                } else if (countTrue == 1) {
                    setActivityPanelVisible(true);
                    setTitles(1);
                    // Passes the outer activity info, which may still be null; bindActivityInfo
                    // then leaves the description as it is.
                    bindActivityInfo(MainPanelAdapterView.this.activityInfo);
                } else if (countTrue == 2) {
                    setActivityPanelVisible(false);
                    setTitles(2);
                    updateButtons();
                } else {
                    setActivityPanelVisible(false);
                    setTitles(3);
                    updateButtons();
                }
                setDataBoardVisible(config == null ? null : config.getDataBoardUrl());
            }
        }

        /**
         * Visible only when the URL is non-empty and DataBoardConfig does not report the board as
         * disabled; the button stays hidden when either condition fails.
         */
        private void setDataBoardVisible(String str) {
            int visibility = 0;
            if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false,
                    "b1c535f6e0b34ec63b9500028ac798e3", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false,
                        "b1c535f6e0b34ec63b9500028ac798e3", new Class[]{String.class}, Void.TYPE);
            } else if (this.dataBoardButton != null) {
                ImageButton imageButton = this.dataBoardButton;
                if (TextUtils.isEmpty(str) || DataBoardConfig.isDisabled()) {
                    visibility = 8;
                }
                imageButton.setVisibility(visibility);
            }
        }

        /** Counts how many of the four entries are enabled. */
        final int countTrue(boolean... flags) {
            if (PatchProxy.isSupport(new Object[]{flags}, this, changeQuickRedirect, false,
                    "3209f1cc61766f7024c6ad867a56c6e8", RobustBitConfig.DEFAULT_VALUE, new Class[]{boolean[].class},
                    Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{flags}, this, changeQuickRedirect, false,
                        "3209f1cc61766f7024c6ad867a56c6e8", new Class[]{boolean[].class}, Integer.TYPE)).intValue();
            }
            int count = 0;
            for (int i = 0; i < 4; i++) {
                count += flags[i] ? 1 : 0;
            }
            return count;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                    "ba974ecf75428461e4c0cc05b583e0c8", 4611686018427387906L, new Class[]{View.class},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                        "ba974ecf75428461e4c0cc05b583e0c8", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The branches are tested in a fixed order: driver class, bonus, heat map, data board,
            // then invite. A click on the single panel goes to the first entry whose flag is set,
            // and only one flag is set while that panel is visible.
            int id = view.getId();
            if (id == R.id.button_driver_class
                    || (id == R.id.activity_panel_single && MainPanelAdapterView.this.hasDriverClass)) {
                // Both the web service and the URL provider are needed here; if either is missing
                // the click is only logged, and an empty driver-class URL opens nothing.
                if (MainPanelAdapterView.this.webViewService == null || MainPanelAdapterView.this.webUrl == null) {
                    Logger.log(MainPanelAdapterView.TAG, "WebViewActivityService or WebUrl is null.");
                } else if (!TextUtils.isEmpty(MainPanelAdapterView.this.webUrl.getDriverClassUrl())) {
                    MainPanelAdapterView.this.webViewService
                            .openWebView(MainPanelAdapterView.this.activity,
                                    MainPanelAdapterView.this.webUrl.getDriverClassUrl());
                }
                // The click statistic is recorded even when no page could be opened.
                WorkbenchStatistics.getInstance().onDriverClassClick();
            } else if (id == R.id.button_bonus
                    || (id == R.id.activity_panel_single && MainPanelAdapterView.this.hasBonus)) {
                if (MainPanelAdapterView.this.webViewService == null || MainPanelAdapterView.this.webUrl == null) {
                    Logger.log(MainPanelAdapterView.TAG, "WebViewActivityService or WebUrl is null.");
                } else if (!TextUtils.isEmpty(MainPanelAdapterView.this.webUrl.getBonusUrl())) {
                    MainPanelAdapterView.this.webViewService
                            .openWebView(MainPanelAdapterView.this.activity,
                                    MainPanelAdapterView.this.webUrl.getBonusUrl());
                }
                // As with driver class, the bonus click is counted whether or not the bonus page
                // opened.
                WorkbenchStatistics.getInstance().onBonusClick();
            } else if (id != R.id.button_heat_map
                    && (id != R.id.activity_panel_single || !MainPanelAdapterView.this.hasHeatMap)) {
                // Data-board clicks are handled in the else branch; the remaining ids are tested
                // here against the invite button.
                if (id != R.id.img_data_board) {
                    if (id == R.id.button_invite_passenger || (id == R.id.activity_panel_single
                            && MainPanelAdapterView.this.hasInvitePassenger)) {
                        // The invite URL is read from the current config at click time rather than
                        // from the flag computed at bind time, so a cleared URL opens nothing even
                        // if the button is still showing.
                        if (MainPanelAdapterView.this.webViewService != null) {
                            IHomePageConfig.WorkbenchConfig config =
                                    HomePageManager.getInstance().getWorkbenchConfig();
                            String inviteUrl = config == null ? null : config.getInviteUrl();
                            if (!TextUtils.isEmpty(inviteUrl)) {
                                MainPanelAdapterView.this.webViewService
                                        .openWebView(MainPanelAdapterView.this.activity, inviteUrl);
                            }
                        } else {
                            Logger.log(MainPanelAdapterView.TAG, "WebViewActivityService is null.");
                        }
                    }
                } else {
                    // The data-board URL is also read at click time. Without the web service or
                    // with an empty URL, the click is only logged; no statistic is recorded for
                    // data-board clicks.
                    IHomePageConfig.WorkbenchConfig config = HomePageManager.getInstance().getWorkbenchConfig();
                    String dataBoardUrl = config == null ? null : config.getDataBoardUrl();
                    if (MainPanelAdapterView.this.webViewService == null || TextUtils.isEmpty(dataBoardUrl)) {
                        Logger.log(MainPanelAdapterView.TAG, "WebViewActivityService or dataBoardUrl is null.");
                    } else {
                        MainPanelAdapterView.this.webViewService
                                .openWebView(MainPanelAdapterView.this.activity, dataBoardUrl);
                    }
                }
            } else {
                // With no router available, the click opens nothing, but it is still counted
                // below.
                if (MainPanelAdapterView.this.heatMapRouter != null) {
                    MainPanelAdapterView.this.heatMapRouter.openHeatMap(MainPanelAdapterView.this.activity);
                }
                WorkbenchStatistics.getInstance().onHeatMapClick();
            }
        }
    }
}
