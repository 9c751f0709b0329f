/*
 * Lets the user set a destination for directed orders and choose between a normal and a super
 * mode, talking to a DirectOrderPresenter. A click first records the control's id in
 * clickedViewId. It then opens POI search, asks the presenter to clear the destination, or asks it
 * to change the mode. A chosen POI comes back through onActivityResult, is kept in selectedPoi and
 * is submitted with the current mode. onSubmitResult later reads clickedViewId and selectedPoi to
 * patch the local setting model, then re-renders through onSettingUpdated, which also speaks the
 * result.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.directorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.magnet.MagnetServices;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.r.module.toolkit.DensityUtils;
import com.meituan.qcs.r.module.widgets.WidgetAnimUtils;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.report.WorkSettingReport;
import com.meituan.qcs.r.module.worksetting.ui.CustomDirectOrderChooseView;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;
import com.meituan.qcs.r.user.UserCenter;

public class DirectOrderFragment extends AbsWorkSettingFragment implements View.OnClickListener {

    /**
     * Passed to the POI search and checked again in onActivityResult, so only results from that
     * search are handled.
     */
    private static final int REQUEST_CODE_POI = 1;

    private TextView remainTimeView; // 剩余次数
    private LinearLayout addressTipsView; // 默认提示文字
    private TextView inputText; // 目的地输入框
    private TextView addressText; // 目的地（设置后显示）
    private View inputClearView; // 清除目的地按钮
    private LinearLayout modeLayout; // 模式选择按钮外层容器
    private View modeDivider; // 模式页上分割线
    private CustomDirectOrderChooseView normalModeView; // 普通模式按钮
    private CustomDirectOrderChooseView superModeView; // 超级模式按钮
    private TextView errorInfoText; // 设置错误文本
    private View errorInfoView;

    private DirectOrderPresenter presenter;
    /**
     * Read later by onSubmitResult to decide which local change the submit result confirms, so it
     * must be set before any presenter call.
     */
    private int clickedViewId; // 实际点击的控件

    @Nullable
    private SearchPoiRouter poiRouter; // poi搜索路由
    @Nullable
    private IWorkSettingConfig workSettingConfig; // 听单配置

    /**
     * Filled in onActivityResult before submitting, and copied into setting by updateSettingPoi
     * once a result for the address click arrives.
     */
    private PoiLocation selectedPoi; // 用户选择的poi
    /**
     * Starts as an empty model so selectMode and onActivityResult have a non-null model before
     * onSettingLoaded replaces it.
     */
    private WorkSettingModel setting;
    /**
     * Captured in onViewCreated and used by refreshAddressView for dp to px conversion.
     */
    private Context context;

    /**
     * Both services come from MagnetServices and may be null, so every use below checks them
     * first.
     */
    public DirectOrderFragment() {
        super();
        workSettingConfig = MagnetServices.getService(IWorkSettingConfig.class);
        setting = new WorkSettingModel();
        poiRouter = MagnetServices.getService(SearchPoiRouter.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, not in the constructor, so it exists before any click or
        // result can reach it.
        presenter = new DirectOrderPresenter(this, new DirectOrderListener());
        presenter.attach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.worksetting_fragment_direct_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();

        remainTimeView = (TextView) view.findViewById(R.id.tv_direct_time);

        addressTipsView = (LinearLayout) view.findViewById(R.id.tips_address_view);
        addressTipsView.setOnClickListener(this);

        inputText = (TextView) view.findViewById(R.id.tv_direct_input);
        addressText = (TextView) view.findViewById(R.id.tv_direct_address);

        inputClearView = view.findViewById(R.id.iv_direct_input_clear);
        inputClearView.setOnClickListener(this);

        modeLayout = (LinearLayout) view.findViewById(R.id.rl_direct_setting_mode);
        modeDivider = view.findViewById(R.id.divider_direct_mode);
        normalModeView = (CustomDirectOrderChooseView) view.findViewById(R.id.btn_direct_setting_normal);
        normalModeView.setOnClickListener(this);
        superModeView = (CustomDirectOrderChooseView) view.findViewById(R.id.btn_direct_setting_super);
        superModeView.setOnClickListener(this);
        normalModeView.setContent(R.string.worksetting_order_direct_mode_normal,
                Html.fromHtml(getStringSafe(R.string.worksetting_order_direct_mode_normal_desc)),
                Html.fromHtml(getStringSafe(R.string.worksetting_order_direct_mode_normal_amount)));
        superModeView.setContent(R.string.worksetting_order_direct_mode_super,
                Html.fromHtml(getStringSafe(R.string.worksetting_order_direct_mode_super_desc)),
                Html.fromHtml(getStringSafe(R.string.worksetting_order_direct_mode_super_amount)));
        errorInfoText = (TextView) view.findViewById(R.id.direct_setting_error_info);
        errorInfoView = view.findViewById(R.id.direct_setting_error_info_view);
    }

    @Override
    public void onSettingLoaded(WorkSettingModel model) {
        if (model == null) {
            return;
        }
        setting = model;
        // remainCount is formatted into an HTML string resource, so the resource may carry markup.
        remainTimeView.setText(Html.fromHtml(formatStringSafe(R.string.worksetting_order_direct_setting_remain_time,
                new Object[]{model.remainCount})));
        // With no destination the initial layout is left as inflated. false means a load never
        // plays sound.
        if (model.hasDestination) {
            refreshAddressView(model.mode, model.destinationAddress, false);
        }
    }

    @Override
    public void onSettingUpdated(WorkSettingModel model) {
        if (model == null) {
            return;
        }
        remainTimeView.setText(Html.fromHtml(formatStringSafe(R.string.worksetting_order_direct_setting_remain_time,
                new Object[]{model.remainCount})));
        // A model without a destination is rendered with an empty address, which hides the
        // destination and mode sections and announces the clear.
        if (model.hasDestination) {
            refreshAddressView(model.mode, model.destinationAddress, true);
        } else {
            refreshAddressView(model.mode, "", true);
        }
    }

    @Override
    public void onClick(View view) {
        // Stored even for clicks that end up doing nothing, since onSubmitResult branches on the
        // last stored id.
        clickedViewId = view.getId();
        if (clickedViewId == R.id.tips_address_view) { // 进入poi搜索页
            if (poiRouter != null) {
                // The request code routes the picked POI back to onActivityResult.
                poiRouter.openSearchPoi(getActivity(), REQUEST_CODE_POI, 0, -1);
            }

        } else if (clickedViewId == R.id.iv_direct_input_clear) { // 清除目的地
            if (presenter != null) {
                presenter.clearDestination();
            }

        } else if (clickedViewId == R.id.btn_direct_setting_normal) { // 选择普通模式
            WorkSettingReport.getInstance().reportNormalModeClick();
            // Mode 1 is the value that refreshAddressView treats as normal.
            selectMode(1);

        } else if (clickedViewId == R.id.btn_direct_setting_super) { // 选择超级模式
            WorkSettingReport.getInstance().reportSuperModeClick();
            // Mode 3 is sent for super; refreshAddressView also treats mode 2 as super.
            selectMode(3);

        }
    }

    private void selectMode(int mode) {
        if (presenter != null) {
            presenter.updateMode(mode, setting);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches or results without an Intent are ignored, leaving setting unchanged.
        if (requestCode == REQUEST_CODE_POI && resultCode == Activity.RESULT_OK && data != null) {
            PoiLocation poi = data.getParcelableExtra("extra_key_poi");
            selectedPoi = poi;
            if (presenter != null && setting != null) {
                // Both submit paths pass the current setting.mode, so picking an address keeps the
                // mode already chosen.
                if (UserCenter.getInstance().getUser().supportsNewDirectOrder()) {
                    presenter.submitDestination(setting.mode, poi);
                } else {
                    presenter.submitDestinationOld(setting.mode, poi);
                }
            }
        }
    }

    private void refreshAddressView(int mode, String address, boolean needPlaySound) {
        // Null or empty address collapses the UI back to the plain input row with an arrow icon.
        if (TextUtils.isEmpty(address)) { // 无地址时隐藏目的地、模式
            inputText.setTextSize(15);
            // Padding values are in dp and converted per device, e.g. 21dp on a density of 2
            // becomes 42px.
            inputText.setPadding(0, DensityUtils.dp2px(context, 21), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 21));
            addressText.setVisibility(View.GONE);
            setInputArrow(R.drawable.worksetting_ic_arrow_input);
            inputClearView.setVisibility(View.GONE);
            modeDivider.setVisibility(View.GONE);
            modeLayout.setVisibility(View.GONE);
        } else { // 有目的地时显示模式
            inputText.setTextSize(12);
            inputText.setPadding(0, DensityUtils.dp2px(context, 12.5f), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 6));
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(address);
            // Removes the arrow that setInputArrow adds in the empty state; the clear button takes
            // its place.
            inputText.setCompoundDrawables(null, null, null, null);
            inputClearView.setVisibility(View.VISIBLE);
            modeDivider.setVisibility(View.VISIBLE);
            modeLayout.setVisibility(View.VISIBLE);
            // The super button is given a delay of 150 so the two buttons appear one after the
            // other.
            animateChooseView(normalModeView, 0);
            animateChooseView(superModeView, 150);
            // Any mode other than 1, 2 or 3 leaves both buttons' selection as it was.
            if (mode == 1) {
                normalModeView.setSelected(true);
                superModeView.setSelected(false);
            } else if (mode == 3 || mode == 2) {
                normalModeView.setSelected(false);
                superModeView.setSelected(true);
            }
        }
        // Runs for both branches so a clear is announced as well as a new destination.
        showSettingResult(needPlaySound, address);
    }

    private void animateChooseView(CustomDirectOrderChooseView chooseView, int delay) {
        WidgetAnimUtils.prepareShowAnim(chooseView);
        // The listener is empty; it only satisfies the startShowAnim signature.
        WidgetAnimUtils.startShowAnim(chooseView, delay, new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
            }

            @Override
            public void onAnimationEnd(View view) {
            }

            @Override
            public void onAnimationCancel(View view) {
            }
        });
    }

    // 播报设置结果
    private void showSettingResult(boolean needPlaySound, String address) {
        // A non-empty address picks the "setting complete" text with the address filled in; an
        // empty one picks the "clear complete" text.
        boolean direct = !TextUtils.isEmpty(address);
        String content = getStringSafe(R.string.worksetting_clear_complete);
        if (direct) {
            content = formatStringSafe(R.string.worksetting_setting_complete_with_direct, new Object[]{address});
        }
        // Sound plays only for updates, since onSettingLoaded passes false, and only when the
        // sound config service is present.
        if (needPlaySound && !TextUtils.isEmpty(content)) {
            if (workSettingConfig != null) {
                playSoundText(content, workSettingConfig.getSoundConfig());
            }
        }
    }

    // 修改输入框右侧图标
    private void setInputArrow(@DrawableRes int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set to its
        // minimum size or it would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        inputText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onSubmitResult(Object data) {
        // Applies the change named by clickedViewId to the local model instead of reloading it,
        // then re-renders from that model.
        if (clickedViewId == R.id.tips_address_view) { // 更新为用户选择的poi
            updateSettingPoi(false);

        } else if (clickedViewId == R.id.iv_direct_input_clear) { // 清除目的地
            updateSettingPoi(true);

        } else if (clickedViewId == R.id.btn_direct_setting_normal) { // 选择普通模式
            setting.mode = 1;

        } else if (clickedViewId == R.id.btn_direct_setting_super) { // 选择超级模式
            setting.mode = 3;

        }
        // Re-rendering through onSettingUpdated plays the result sound because it passes true.
        onSettingUpdated(setting);
        // A successful result clears any error shown by an earlier showError.
        errorInfoText.setVisibility(View.GONE);
        errorInfoView.setVisibility(View.GONE);
    }

    // 更新设置model中的POI信息
    private void updateSettingPoi(boolean isClear) {
        // Clearing sets every destination field to empty or null, so onSettingUpdated renders the
        // empty state.
        if (isClear) {
            selectedPoi = null;
            setting.hasDestination = false;
            setting.destinationPoiId = "";
            setting.destinationAddress = "";
            setting.destinationName = "";
            setting.destinationLocation = null;
        } else {
            setting.hasDestination = true;
            // If selectedPoi is null here, hasDestination becomes true but the old address fields
            // are kept.
            if (selectedPoi != null) {
                setting.destinationPoiId = selectedPoi.poiId;
                setting.destinationAddress = selectedPoi.address;
                setting.destinationName = selectedPoi.name;
                setting.destinationLocation = selectedPoi.location;
            }
        }
    }

    @Override
    public void showError(ApiException apiException) {
        // Skips the update when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        errorInfoText.setVisibility(View.VISIBLE);
        errorInfoView.setVisibility(View.VISIBLE);
        // For code 8201 the server's message is shown as is. Any other error, or a null exception,
        // gets the generic text.
        if (apiException != null && apiException.code == 8201) {
            errorInfoText.setText(apiException.msg);
        } else {
            errorInfoText.setText(R.string.worksetting_order_direct_setting_error_info);
        }
    }
}
