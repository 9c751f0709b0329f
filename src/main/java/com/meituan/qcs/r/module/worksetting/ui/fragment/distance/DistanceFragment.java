/*
 * Shows the wait-order distance choices from the work setting as a grid, submits the one the user
 * taps, and shows the saved value in a description line. onSettingLoaded stores the model and
 * builds the labels and adapter. onSettingUpdated rewrites the description, rebuilds the grid and
 * moves the selection. A tap reads the distance from the clicked item, keeps it in
 * selectedDistance and hands it to the presenter; only onSaveSuccess copies it into setting.
 * Between onCreate and onDestroy the fragment is WorkSettingEventHub's setting-change listener.
 * applyDispatchMode hides the grid and description for assign mode or when no options exist.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.distance;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meituan.qcs.magnet.MagnetServiceLoader;
import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.module.toolkit.NetworkUtils;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.report.WorkSettingReport;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingEventHub;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;
import com.meituan.qcs.r.module.worksetting.ui.widget.CustomGridView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DistanceFragment extends AbsWorkSettingFragment implements AdapterView.OnItemClickListener, WorkSettingEventHub.SettingChangeListener {
    /**
     * Read by the PatchProxy guard at the top of most methods; a reported redirect sends the call
     * to accessDispatch instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Options equal to this value get the best-distance string instead of the value divided by
     * 1000, which would print 20.
     */
    private static final int BEST_DISTANCE = 20000;
    private View rootView;
    private TextView descText;
    private CustomGridView distanceGrid;
    private DistanceOptionAdapter adapter;
    /**
     * Display strings in the same order as the options, rebuilt on each showDistanceOptions call.
     * reportDistanceSelection looks up the clicked position here.
     */
    private List<String> labels;
    /**
     * Empty model until onSettingLoaded replaces it. findSelectedIndex and applyDispatchMode read
     * distanceOptions from here.
     */
    private WorkSettingModel setting;
    private TextView errorInfoText;
    private View errorInfoView;

    private DistanceModePresenter presenter;
    /**
     * Distance from the latest tap, held until the save result arrives. Each tap overwrites it, so
     * onSaveSuccess stores the last tapped value.
     */
    private int selectedDistance;
    @Nullable
    private IWorkSettingConfig config;

    /** Told of the index of each newly selected distance option. */
    public interface RangeChangeListener {
        /**
         * newRange is an adapter position, and it is -1 when the current distance is not among the
         * options.
         */
        void onWaitOrderRangeChanged(int newRange);
    }

    /**
     * Static, so one listener serves every instance and stays set after a fragment is destroyed,
     * until it is replaced.
     */
    private static RangeChangeListener rangeChangeListener;

    public static void setRangeChangeListener(RangeChangeListener listener) {
        rangeChangeListener = listener;
    }


    public DistanceFragment() {
        // With no redirect the body runs, preparing an empty model and looking up the config.
        // Otherwise the call goes to accessDispatch.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "faa3bcac0bbbd1fff705b0999cdf62ff", 4611686018427387904L)) {
            this.setting = new WorkSettingModel();
            this.config = MagnetServiceLoader.getService(IWorkSettingConfig.class);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "faa3bcac0bbbd1fff705b0999cdf62ff");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7de884420b411f210f384ae23bce1d9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7de884420b411f210f384ae23bce1d9b");
            return;
        }
        super.onCreate(savedInstanceState);

        presenter = new DistanceModePresenter(this, new DistanceCallback());
        presenter.attachView(this);

        // Paired with the null registration in onDestroy.
        WorkSettingEventHub.getInstance().setSettingChangeListener(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad25dc4eecc5775e78bd82215c632de2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad25dc4eecc5775e78bd82215c632de2");
            return;
        }

        super.onDestroy();

        if (presenter != null) {
            // Detach mirrors onCreate's attachView, and the hub listener is then cleared so the
            // hub stops calling into this fragment.
            presenter.detachView(this);
        }

        WorkSettingEventHub.getInstance().setSettingChangeListener((WorkSettingEventHub.SettingChangeListener) null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5ddd8d25404cb39a3d1a4a8c03348f54", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "5ddd8d25404cb39a3d1a4a8c03348f54");
        }
        return inflater.inflate(R.layout.worksetting_fragment_distance_mode, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "7cf112428ee8a8524815de9d83909252", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "7cf112428ee8a8524815de9d83909252");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // These lookups must run before onSettingLoaded, whose rebuild writes to rootView,
        // distanceGrid and descText without null checks.
        rootView = view.findViewById(R.id.root_view);
        descText = (TextView) view.findViewById(R.id.distance_setting_desc_txt);

        distanceGrid = (CustomGridView) view.findViewById(R.id.wait_order_range_setting);
        errorInfoView = view.findViewById(R.id.distance_setting_error_info_view);
        errorInfoText = (TextView) view.findViewById(R.id.distance_setting_error_info);
    }

    @Override
    public void onSettingLoaded(@NonNull WorkSettingModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "dabb7464b4aa9dd93b8459680fa31049", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "dabb7464b4aa9dd93b8459680fa31049");
            return;
        }
        // The model is kept, and the grid is rebuilt from its own dispatchType and options.
        setting = model;
        showDistanceOptions(setting.dispatchType, setting.distanceOptions);
    }

    @Override
    public void onSettingUpdated(WorkSettingModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "d69e3eec8cdd8182f2e82034a5f79372", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "d69e3eec8cdd8182f2e82034a5f79372");
            return;
        }
        // showDescription also rebuilds the adapter when model is non-null, and the selection
        // below is then computed from the stored setting, not from model. onSaveSuccess passes
        // setting itself, so there both agree.
        showDescription(model);
        updateAdapterSelection(findSelectedIndex(setting));

    }

    @Override
    public void applyDispatchMode(@NonNull String mode) {
        if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, false, "2103812142c5d2f561cbc92975707fbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mode}, this, changeQuickRedirect, false, "2103812142c5d2f561cbc92975707fbe");
            return;
        }
        // Assign mode hides both views. Any other mode shows them only once options have been
        // loaded. rootView is left as it is.
        if (DispatchType.ASSIGN.getValue().equals(mode)) {
            descText.setVisibility(View.GONE);
            distanceGrid.setVisibility(View.GONE);
        } else if (setting.distanceOptions == null) {
            descText.setVisibility(View.GONE);
            distanceGrid.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            distanceGrid.setVisibility(View.VISIBLE);
        }
    }

    private void updateAdapterSelection(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "b5cc6202239cfc1a93d67a457f71b9a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "b5cc6202239cfc1a93d67a457f71b9a6");
            return;
        }
        // The adapter must be notified to redraw the highlight. The listener then gets the same
        // index, including -1.
        adapter.setSelectedIndex(index);
        adapter.notifyDataSetChanged();
        if (rangeChangeListener != null) {
            rangeChangeListener.onWaitOrderRangeChanged(index);
        }
    }

    private int findSelectedIndex(WorkSettingModel setting) {
        if (PatchProxy.isSupport(new Object[]{setting}, this, changeQuickRedirect, false, "2d05c2b88654ed1453a0909da03d462a", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{setting}, this, changeQuickRedirect, false, "2d05c2b88654ed1453a0909da03d462a");
        } else if (setting.distanceOptions == null) {
            return 0;
        } else {
            return setting.distanceOptions.indexOf(setting.distance);
        }
    }

    private void showDescription(WorkSettingModel setting) {
        if (PatchProxy.isSupport(new Object[]{setting}, this, changeQuickRedirect, false, "503bf185a9ab86032fbd04681c30530a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{setting}, this, changeQuickRedirect, false, "503bf185a9ab86032fbd04681c30530a");
            return;
        }
        String descText = "";
        // isAdded guards the getContext calls. When it is false, the description is set to an
        // empty string.
        if (isAdded() && setting != null) {
            if (setting.distance == BEST_DISTANCE) {
                descText = getContext().getString(R.string.worksetting_speak_wait_order_setting_finish_best);
            } else {
                // Values other than the best distance are shown divided by 1000 with at most one
                // decimal: 3500 gives 3.5 and 5000 gives 5.
                DecimalFormat formatter = new DecimalFormat("#.#");
                String format = formatter.format(setting.distance
                        / 1000.0);
                descText = getContext().getString(R.string.worksetting_speak_wait_order_setting_finish, format);
            }
        }
        this.descText.setText(descText);
        // A non-null model also rebuilds the grid, which replaces the adapter.
        if (setting != null) {
            showDistanceOptions(setting.dispatchType, setting.distanceOptions);
        }

    }

    private void showDistanceOptions(String desc, List<Integer> distanceArrays) {
        if (PatchProxy.isSupport(new Object[]{desc, distanceArrays}, this, changeQuickRedirect, false, "8049cb98861521e401ebfc719acc9d28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{desc, distanceArrays}, this, changeQuickRedirect, false, "8049cb98861521e401ebfc719acc9d28");
            return;
        }
        // rootView is made visible on every rebuild, whatever the mode. desc carries a dispatch
        // type value and is used only through DispatchType.isAssignOrder.
        rootView.setVisibility(View.VISIBLE);
        if (DispatchType.isAssignOrder(desc)) {
            distanceGrid.setVisibility(View.GONE);
        } else {
            distanceGrid.setVisibility(View.VISIBLE);
        }
        // create labels
        labels = new ArrayList<>(5);

        if (distanceArrays != null) {
            for (Integer distance : distanceArrays) {
                String label;
                // Only the exact BEST_DISTANCE value gets the best label. For example, [3000,
                // 20000] gives a label with 3 and then the best label.
                if (distance != null && BEST_DISTANCE == distance) {
                    label = getContext().getString(R.string.worksetting_order_distance_best);
                } else {
                    DecimalFormat formatter = new DecimalFormat("#.#");
                    String format = formatter.format(distance / 1000.0);
                    label = getContext().getString(R.string.worksetting_order_distance, format);
                }
                labels.add(label);
            }
        }

        // The selection comes from the stored setting, not from the arguments. The new adapter
        // gets both the labels and the raw distances, and the click listener is attached to the
        // grid again.
        int selectedIndex = findSelectedIndex(setting);
        adapter = new DistanceOptionAdapter(labels, distanceArrays, getActivity(), selectedIndex);
        distanceGrid.setAdapter(adapter);
        distanceGrid.setOnItemClickListener(this);
        // The description hides for assign mode or missing options, the same rule
        // applyDispatchMode uses.
        if (distanceArrays == null || DispatchType.isAssignOrder(desc)) {
            this.descText.setVisibility(View.GONE);
        } else {
            this.descText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveSuccess(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "4f7ac5ed7b410a1ca3e2f6c4e89c3324", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "4f7ac5ed7b410a1ca3e2f6c4e89c3324");
            return;
        }
        // Only a successful save changes setting.distance. The update path then rewrites the
        // description, rebuilds the grid and reselects, before the error views are hidden.
        setting.distance = selectedDistance;
        onSettingUpdated(setting);

        errorInfoView.setVisibility(View.GONE);
        errorInfoText.setVisibility(View.GONE);
    }

    @Override
    public void onSaveError(ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "352e49656fcdf8e6275a4478b29487f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "352e49656fcdf8e6275a4478b29487f5");
            return;
        }
        // No activity means the fragment is detached, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        // The error view and text stay shown until a later success hides them.
        errorInfoView.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkAvailable(AppContextProvider.getContext())) {
            errorInfoText.setText(R.string.worksetting_distance_error_desc);
            errorInfoText.setVisibility(View.VISIBLE);
        } else {
            errorInfoText.setText(R.string.worksetting_distance_error_desc);
            errorInfoText.setVisibility(View.VISIBLE);
        }
    }

    private void saveDistance(int distance) {
        if (PatchProxy.isSupport(new Object[]{new Integer(distance)}, this, changeQuickRedirect, false, "193200cf8e21a596a9bcd948e5420611", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(distance)}, this, changeQuickRedirect, false, "193200cf8e21a596a9bcd948e5420611");
            return;
        }
        // Without a presenter the tap is dropped silently, although selectedDistance has already
        // changed.
        if (presenter != null) {
            presenter.submitDistance(distance);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "3d6b661489cc5c21ed7c9d2ae738ce90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "3d6b661489cc5c21ed7c9d2ae738ce90");
            return;
        }
        // The distance comes from the clicked item view's tag rather than from the option list.
        // The position is used only to pick the label for the report.
        Integer distance = (Integer) view.getTag();
        selectedDistance = distance;
        saveDistance(selectedDistance);
        reportDistanceSelection(position, labels);
    }

    private void reportDistanceSelection(int position, List<String> labels) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), labels}, this, changeQuickRedirect, false, "723b78105f5de9d4328d8baa3e114ce2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), labels}, this, changeQuickRedirect, false, "723b78105f5de9d4328d8baa3e114ce2");
            return;
        }
        // A null list or an out-of-range position skips the report; for example, position 3 with
        // three labels is ignored.
        if (labels == null || position >= labels.size() || position < 0) return;
        WorkSettingReport.getInstance().reportDistanceClick(labels.get(position));
    }

}
