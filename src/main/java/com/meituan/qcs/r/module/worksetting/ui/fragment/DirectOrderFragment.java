/*
 * Shows the direct-order setting screen: a remaining-time line, an address input row and three
 * selectable mode rows built from CustomChooseView. onViewCreated must run before the setting
 * callbacks, because it binds every view they touch. Loaded and saved states both pass through
 * updateDirectView, which collapses or expands the input row depending on whether an address is
 * present, marks the matching mode and then calls notifySettingResult. Only the saved path passes
 * withAnim as true, so only a save shows a tip, styled by the IWorkSettingConfig service resolved
 * in the constructor. showError toggles an error banner whose text comes from the server for one
 * error code.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment;

import android.content.Context;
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

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.r.module.widgets.ViewAnimations;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;
import com.meituan.qcs.r.module.worksetting.model.DirectSettingState;
import com.meituan.qcs.r.module.worksetting.ui.CustomChooseView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 直接下单页面
 */

public class DirectOrderFragment extends AbsWorkSettingFragment {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Mode value 3 selects the super row; modes 1 and 2 are compared as plain literals in
     * updateDirectView.
     */
    private static final int MODE_SUPER = 3;
    /**
     * Set in onViewCreated from getContext and used for the dp conversions in updateDirectView.
     */
    private Context context;
    private TextView timeView;
    private TextView inputView;
    private TextView addressView;
    private View clearInputView;
    private View settingModeDivider;
    private LinearLayout settingModeLayout;
    private CustomChooseView normalModeView;
    private CustomChooseView highlyModeView;
    private CustomChooseView superModeView;
    private View errorInfoContainer;
    private TextView errorInfoView;
    /**
     * Resolved once in the constructor through ServiceLocator. It may be null, and then
     * notifySettingResult never shows a tip.
     */
    @Nullable
    private IWorkSettingConfig workSettingConfig;

    public DirectOrderFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0b42762d8abba3eeca50d5c95a36a666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0b42762d8abba3eeca50d5c95a36a666");
        } else {
            this.workSettingConfig = ServiceLocator.getService(IWorkSettingConfig.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to container.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7792bda88f2b8dd3bda41bf82c1145a3", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7792bda88f2b8dd3bda41bf82c1145a3") : inflater.inflate(R.layout.worksetting_fragment_direct_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ede4f1c4fe4ca9556016e1779a0b96b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ede4f1c4fe4ca9556016e1779a0b96b8");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // updateDirectView uses this context, so it depends on onViewCreated having run first.
        context = getContext();
        timeView = view.findViewById(R.id.tv_direct_time);
        inputView = view.findViewById(R.id.tv_direct_input);
        addressView = view.findViewById(R.id.tv_direct_address);
        clearInputView = view.findViewById(R.id.iv_direct_input_clear);
        settingModeLayout = view.findViewById(R.id.rl_direct_setting_mode);
        settingModeDivider = view.findViewById(R.id.divider_direct_mode);

        normalModeView = view.findViewById(R.id.btn_direct_setting_normal);
        highlyModeView = view.findViewById(R.id.btn_direct_setting_highly);
        superModeView = view.findViewById(R.id.btn_direct_setting_super);

        // Descriptions and amounts are string resources parsed with Html.fromHtml so their markup
        // shows as styled text; titles are passed as resource ids and resolved inside
        // CustomChooseView.
        normalModeView.setData(R.string.worksetting_order_direct_mode_normal, Html.fromHtml(getStringRes(R.string.worksetting_order_direct_mode_normal_desc)), Html.fromHtml(getStringRes(R.string.worksetting_order_direct_mode_normal_amount)));
        highlyModeView.setData(R.string.worksetting_order_direct_mode_highly, Html.fromHtml(getStringRes(R.string.worksetting_order_direct_mode_highly_desc)),Html.fromHtml(getStringRes(R.string.worksetting_order_direct_mode_highly_amount)));
        superModeView.setData(R.string.worksetting_order_direct_mode_super, Html.fromHtml(getStringRes(R.string.worksetting_order_direct_mode_super_desc)),Html.fromHtml(getStringRes(R.string.worksetting_order_direct_mode_super_amount)));

        errorInfoView = view.findViewById(R.id.direct_setting_error_info);
        errorInfoContainer = view.findViewById(R.id.direct_setting_error_info_view);
    }

    @Override
    public final void onDataLoaded(Object data) {

    }

    @Override
    public final void onError(ApiException ae) {

    }

    @Override
    public final void onSettingLoaded(DirectSettingState directSetting) {
        Object[] objArr = {directSetting};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "56f79bb59e26a6853b8fa7254723c429", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "56f79bb59e26a6853b8fa7254723c429");
            return;
        }

        // A null state is ignored. On load the direct view is updated only when hasDirect is set,
        // and without animation, so no tip appears. When hasDirect is false the views keep
        // whatever the layout or a previous update left.
        if (directSetting != null) {
            // The remaining time is put into a formatted string resource and then parsed as HTML.
            timeView.setText(Html.fromHtml(getFormattedStringRes(R.string.worksetting_order_direct_setting_remain_time, directSetting.remainTime)));
            if (directSetting.hasDirect) {
                updateDirectView(directSetting.directMode, directSetting.directAddress, false);
            }
        }
    }

    @Override
    public final void onSettingSaved(DirectSettingState state) {
        Object[] objArr = {state};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cfaab017cf7037708b4742ccca688309", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cfaab017cf7037708b4742ccca688309");
            return;
        }

        // A successful save first hides any earlier error banner.
        if (state != null) {
            showError(false, null);
            timeView.setText(Html.fromHtml(getFormattedStringRes(R.string.worksetting_order_direct_setting_remain_time, state.remainTime)));
            if (state.hasDirect) {
                updateDirectView(state.directMode, state.directAddress, true);
            } else {
                // With no direct setting the address is forced to an empty string. That collapses
                // the input row and makes notifySettingResult show the cleared tip instead of the
                // address tip.
                updateDirectView(state.directMode, "", true);
            }
        }
    }

    @Override
    public final void showError(boolean hasError, ApiException ae) {
        // The boolean goes to PatchProxy as a byte: 1 for true, 0 for false.
        Object[] objArr = {Byte.valueOf(hasError ? (byte) 1 : (byte) 0), ae};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2fc40eb4029a3777163abf7f702aa1ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2fc40eb4029a3777163abf7f702aa1ec");
        } else if(hasError) {
            errorInfoView.setVisibility(View.VISIBLE);
            errorInfoContainer.setVisibility(View.VISIBLE);
            // this error code carries a message from the server that is shown as is
            if(ae != null && ae.code == 8201){
                errorInfoView.setText(ae.msg);
            }else{
                // Any other error, including a null exception, falls back to the generic message
                // resource.
                errorInfoView.setText(R.string.worksetting_order_direct_setting_error_info);
            }
        }else{
            // The banner and its container are hidden together so no empty box is left behind.
            errorInfoView.setVisibility(View.GONE);
            errorInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Mode is 1, 2 or MODE_SUPER; any other value leaves the rows' selected states unchanged.
     * input is the address text, and an empty or null value means there is no direct address.
     */
    private void updateDirectView(int directSettingMode, String input, boolean withAnim) {
        Object[] objArr = {directSettingMode, input, Byte.valueOf(withAnim ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "72447203f2b4a0a4c99a439fb4acfa8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "72447203f2b4a0a4c99a439fb4acfa8e");
            return;
        }

        // Empty or null input gives the collapsed look: 15sp text with 21, 10 and 21 dp padding,
        // an arrow drawable at the end, and the address, clear button, divider and mode list all
        // hidden.
        if (TextUtils.isEmpty(input)) {
            inputView.setTextSize(15);
            inputView.setPadding(0, DisplayUtils.dp2px(context, 21.0f), DisplayUtils.dp2px(context, 10.0f), DisplayUtils.dp2px(context, 21.0f));
            addressView.setVisibility(View.GONE);
            setInputDrawable(R.drawable.worksetting_ic_arrow_input);
            clearInputView.setVisibility(View.GONE);
            settingModeDivider.setVisibility(View.GONE);
            settingModeLayout.setVisibility(View.GONE);
        } else {
            // A present address shrinks the input label to 12sp, shows the address beneath it and
            // removes the arrow drawable.
            inputView.setTextSize(12);
            inputView.setPadding(0, DisplayUtils.dp2px(context, 12.5f), DisplayUtils.dp2px(context, 10.0f), DisplayUtils.dp2px(context, 6.0f));
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(input);
            inputView.setCompoundDrawables(null, null, null, null);
            clearInputView.setVisibility(View.VISIBLE);
            settingModeDivider.setVisibility(View.VISIBLE);
            settingModeLayout.setVisibility(View.VISIBLE);

            // The rows enter staggered, with delays of 0, 150 and 300: normal first, super last.
            animateChooseView(normalModeView, 0);
            animateChooseView(highlyModeView, 150);
            animateChooseView(superModeView, 300);

            // A known mode selects exactly one row. For example, mode 2 selects the highly row and
            // clears normal and super.
            if(directSettingMode == 1) {
                normalModeView.setSelected(true);
                highlyModeView.setSelected(false);
                superModeView.setSelected(false);
            }else if(directSettingMode == 2) {
                normalModeView.setSelected(false);
                highlyModeView.setSelected(true);
                superModeView.setSelected(false);
            }else if(directSettingMode == MODE_SUPER) {
                normalModeView.setSelected(false);
                highlyModeView.setSelected(false);
                superModeView.setSelected(true);
            }
        }
        // Runs after both branches, so clearing and setting both reach the tip logic.
        notifySettingResult(withAnim, input);
    }

    private void animateChooseView(final CustomChooseView chooseView,  int delay){
        Object[] objArr = {chooseView, Integer.valueOf(delay)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7242cb31b28141995ea0b3f9be44bbcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7242cb31b28141995ea0b3f9be44bbcf");
            return;
        }

        // prepareEnter runs before the enter animation starts after the given delay; the
        // listener's callbacks do nothing.
        ViewAnimations.prepareEnter(chooseView);
        ViewAnimations.startEnter(chooseView, delay, new ViewPropertyAnimatorListener() {
            public static ChangeQuickRedirect patchRedirect;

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

    private void notifySettingResult(boolean withAnim, String input) {
        Object[] objArr = {Byte.valueOf(withAnim ? (byte) 1 : (byte) 0), input};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e5b0985e15cd1094f7e88e9a8e7ad7bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e5b0985e15cd1094f7e88e9a8e7ad7bb");
        } else {
            // Empty input picks the cleared-complete text. Otherwise the address is formatted into
            // the setting-complete text, so an input X yields that resource with X substituted.
            String clearDirectText = TextUtils.isEmpty(input) ?

                    getStringRes(R.string.worksetting_clear_complete) :

                    getFormattedStringRes(R.string.worksetting_setting_complete_with_direct, input);

            // The tip shows only for animated updates, which come from onSettingSaved. It also
            // needs a non-empty text and an existing config service, because the tip style comes
            // from that service.
            if (withAnim && !TextUtils.isEmpty(clearDirectText) && workSettingConfig != null) {
                showTip(clearDirectText, workSettingConfig.getTipStyle());
            }
        }
    }

    private void setInputDrawable(@DrawableRes int drawableRes) {
        Object[] objArr = {Integer.valueOf(drawableRes)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "790e2d65f97352cf8d4f2b32de7e24c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "790e2d65f97352cf8d4f2b32de7e24c6");
            return;
        }
        // setCompoundDrawables uses the bounds already set on the drawable, so the bounds are set
        // to its minimum size first.
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The drawable goes on the right side and replaces any compound drawables the input row
        // had.
        inputView.setCompoundDrawables(null, null, drawable, null);
    }

}
