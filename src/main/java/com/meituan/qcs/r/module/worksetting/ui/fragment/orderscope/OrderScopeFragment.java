/*
 * Shows the order-scope switch for the work settings and turns it on or off through
 * OrderScopePresenter. onSettingLoaded stores the model and sets the button's selected state.
 * onClick records the clicked id and the requested value, then asks the presenter for the opposite
 * of the model's current value. On success, onSwitchUpdated writes that value into the model,
 * routes it through onSettingUpdated (button, voice prompt, and a dialog when the scope is
 * closed), and hides the error rows; onRequestFailed shows them. onCreate must run before clicks,
 * since it creates the presenter, and onViewCreated must bind the views before any setting or
 * request callback arrives.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.orderscope;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceProvider;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.report.WorkSettingReport;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.ContentDetailView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderScopeFragment extends AbsWorkSettingFragment implements View.OnClickListener {

  /**
   * Static redirect hook checked at the top of every method: when PatchProxy.isSupport reports a
   * replacement for that method, accessDispatch runs it and the method returns without executing
   * its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Starts as an empty WorkSettingModel, so onClick never sees null before loading.
   * onSettingLoaded replaces it, and onSwitchUpdated changes its orderScopeOpen in place.
   */
  private WorkSettingModel model;
  private OrderScopePresenter presenter;
  @Nullable
  private IWorkSettingConfig       workSettingConfig;
  /**
   * Carries state from onClick to onSwitchUpdated: the id of the last clicked view, which is set
   * for any clicked view.
   */
  private int    clickedViewId;
  /**
   * The value asked of the presenter. The model takes this value only once the request succeeds.
   */
  private boolean requestedOrderScopeOpen;
  private Button switchButton;

  private TextView errorInfoView;
  private View     errorInfoContainer;

  public OrderScopeFragment() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "51c10f4362580a7d1c73e7d8880743d5",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "51c10f4362580a7d1c73e7d8880743d5");
      return;
    }
    model = new WorkSettingModel();
    // May be null; onSettingUpdated then skips the voice prompt and still updates the button and
    // dialog.
    workSettingConfig = ServiceProvider.getService(IWorkSettingConfig.class);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
        "4bd05500f935b0f514ce348af1c655c0",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,
          false, "4bd05500f935b0f514ce348af1c655c0");
      return;
    }

    super.onCreate(savedInstanceState);

    // The presenter exists only from here on. onClick checks it for null, so a click before
    // onCreate does nothing.
    presenter = new OrderScopePresenter(this, new QcsRequestSubscriberAdapter());
    presenter.attachView(this);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "6541027a400772ac56e11a1628741e9e", 4611686018427387904L)) {
      return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "6541027a400772ac56e11a1628741e9e");
    } else {
      return inflater.inflate(R.layout.worksetting_fragment_order_scope, container, false);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "aed4fe70e2487f9ce3347f9adba688ac", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "aed4fe70e2487f9ce3347f9adba688ac");
      return;
    }

    super.onViewCreated(view, savedInstanceState);
    // These views are bound here and used without null checks by the setting and request
    // callbacks, so those callbacks must come after onViewCreated.
    switchButton = view.findViewById(R.id.switch_open_scope);
    switchButton.setOnClickListener(this);
    errorInfoView = view.findViewById(R.id.order_scope_error_info);
    errorInfoContainer = view.findViewById(R.id.order_scope_error_info_view);
  }

  @Override
  public void onSettingLoaded(WorkSettingModel model) {
    if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "21a4729060163d2446481ba3355e5b89", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "21a4729060163d2446481ba3355e5b89");
      return;
    }

    // A null model is ignored, and the previous model stays in place for the next click.
    if (model == null) {
      return;
    }

    // Stored so the next click works out its request from the value that was loaded.
    this.model = model;
    switchButton.setSelected(model.orderScopeOpen);
  }

  @Override
  public void onSettingUpdated(WorkSettingModel model) {
    if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "75ccb6782dcc14bb1a2c849ba1dc633a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "75ccb6782dcc14bb1a2c849ba1dc633a");
      return;
    }

    if (model == null) {
      return;
    }

    // Does not store the model. onSwitchUpdated passes this.model, which already holds the new
    // value.
    switchButton.setSelected(model.orderScopeOpen);
    // For example, orderScopeOpen true picks the switch_on prompt and false picks switch_off.
    int voiceRes = model.orderScopeOpen ? R.string.worksetting_order_scope_setting_switch_on
        : R.string.worksetting_order_scope_setting_switch_off;
    if (workSettingConfig != null) {
      playSoundResource(voiceRes, workSettingConfig.getVoiceConfig());
    }
    // The notice dialog appears only when the scope ends up closed.
    if (!model.orderScopeOpen) {
      showCloseDialog(getActivity());
    }
  }

  /**
   * 关闭开关时的提示弹窗
   */
  private void showCloseDialog(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "43ca6a95ce06201d7748aed04d288277", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "43ca6a95ce06201d7748aed04d288277");
      return;
    }

    // Returns false when the activity is null (getActivity after detach) or finishing. In that
    // case no dialog is built.
    if (!isActivityAlive(activity)) {
      return;
    }
    ContentDetailView contentDetailView = new ContentDetailView(activity);
    contentDetailView.setContentDetail(R.string.worksetting_order_scope_setting_dialog_content);
    // Uses dismissDialog's (DialogInterface, int) signature as the positive-button listener, so
    // pressing the button only closes the dialog.
    new QcsDialog.QcsDialogBuilder(activity, R.string.worksetting_common_dialog_title)
        .setContentView(contentDetailView)
        .setPositiveText(R.string.worksetting_i_know)
        .setPositiveListener(OrderScopeFragment::dismissDialog)
        .create()
        .show();
  }

  /**
   * 弹窗点击按钮，关闭弹窗
   */
  public static void dismissDialog(DialogInterface dialog, int which) {
    if (PatchProxy.isSupport(new Object[]{dialog, which}, null, changeQuickRedirect, true, "f902f98085062229d7ead80f59341943", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{dialog, which}, null, changeQuickRedirect, true, "f902f98085062229d7ead80f59341943");
      return;
    }

    dialog.dismiss();
  }

  private static boolean isActivityAlive(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "c770bfa86697178b69e443b359f3f179", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "c770bfa86697178b69e443b359f3f179");
    } else {
      return activity != null && !activity.isFinishing();
    }
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f13df4e5a5d2ebefc616fcfbb2a32ed7", 4611686018427387906L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f13df4e5a5d2ebefc616fcfbb2a32ed7");
      return;
    }

    clickedViewId = v.getId();

    if (clickedViewId == R.id.switch_open_scope) {
      if (presenter != null && model != null) {
        // Example: orderScopeOpen false gives requested true, the report logs true, and the
        // presenter is asked for true. The model stays false until onSwitchUpdated.
        requestedOrderScopeOpen = !model.orderScopeOpen;
        WorkSettingReport.getInstance().reportOrderScopeSwitch(!model.orderScopeOpen);
        presenter.updateOrderScope(!model.orderScopeOpen);
      }
    }
  }

  @Override
  public void onSwitchUpdated(Object o) {
    if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "038c590bae473ac272501260fac7019e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "038c590bae473ac272501260fac7019e");
      return;
    }

    // Apply the requested value only for a switch click, then reuse onSettingUpdated for the
    // button, the voice prompt and the dialog.
    if (clickedViewId == R.id.switch_open_scope) {
      // If no switch click preceded this callback, the model keeps its current value and is only
      // re-rendered.
      model.orderScopeOpen = requestedOrderScopeOpen;
    }
    onSettingUpdated(model);
    //接单范围更新成功，隐藏错误提示
    errorInfoView.setVisibility(View.GONE);
    // The text and its container are hidden together, undoing what onRequestFailed showed.
    errorInfoContainer.setVisibility(View.GONE);
  }

  @Override
  public void onRequestFailed(ApiException exception) {
    if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "5c4996258c66072f2e37b11eeb5ed47b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "5c4996258c66072f2e37b11eeb5ed47b");
      return;
    }

    // A detached fragment leaves the error views untouched.
    if (getActivity() == null) {
      return;
    }
    // The error rows stay visible until a later successful onSwitchUpdated hides them.
    errorInfoView.setVisibility(View.VISIBLE);
    errorInfoContainer.setVisibility(View.VISIBLE);
  }
}
