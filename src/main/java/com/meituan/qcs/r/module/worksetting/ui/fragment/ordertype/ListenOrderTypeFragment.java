/*
 * Shows the listen-order-type description taken from the loaded work settings, and opens the
 * order-type page when its row is tapped. onSettingLoaded fills the description. onClick first
 * calls the optional OrderTypeJumpListener, then reports the click, and finally opens the Flutter
 * page through IFlutterRouter. The update, switch and failure callbacks are empty, so only a load
 * changes what is shown.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.ordertype;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceProvider;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.report.WorkSettingReport;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 听单类型
 */
public class ListenOrderTypeFragment extends AbsWorkSettingFragment implements View.OnClickListener {

  /**
   * Static redirect hook: when PatchProxy.isSupport reports a replacement for a method,
   * accessDispatch runs it instead of that method's body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String   TAG = "ListenOrderTypeFragment";
  @Nullable
  private              IFlutterRouter flutterRouter;
  private              TextView descView;
  /**
   * Optional callback set through setJumpListener, and null until then.
   */
  private              OrderTypeJumpListener jumpListener;

  public ListenOrderTypeFragment() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddd0bed57bd6387b7549027fea3d7304", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddd0bed57bd6387b7549027fea3d7304");
      return;
    }
    flutterRouter = ServiceProvider.getService(IFlutterRouter.class);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2f0e383edfaf7fc2e37ac30085fc6e43", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2f0e383edfaf7fc2e37ac30085fc6e43");
      return;
    }

    super.onCreate(savedInstanceState);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b9ac5860a98091246f63ee38fe5b419d", 4611686018427387904L)) {
      return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b9ac5860a98091246f63ee38fe5b419d");
    } else {
      return inflater.inflate(R.layout.worksetting_fragment_listen_order_type, container, false);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "dd67cd99d4474adced4a0884c01dc196", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "dd67cd99d4474adced4a0884c01dc196");
      return;
    }

    super.onViewCreated(view, savedInstanceState);
    // The whole click_view area is the tap target. The description text is looked up separately
    // for display.
    View orderView = view.findViewById(R.id.click_view);
    orderView.setOnClickListener(this);

    descView = view.findViewById(R.id.setting_order_type_desc);
  }

  @Override
  public void onSettingLoaded(WorkSettingModel model) {
    if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "d0550aefdd16f0a1352d796991a42717", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "d0550aefdd16f0a1352d796991a42717");
      return;
    }

    // A null model leaves the current description as it is.
    if (model == null) {
      return;
    }

    // descView is null before onViewCreated, so a load that arrives earlier is dropped rather than
    // queued.
    if (descView != null) {
      // A null or empty description shows an empty string, which clears any earlier text.
      descView.setText(TextUtils.isEmpty(model.listenOrderTypeDesc) ? "" : model.listenOrderTypeDesc);
    }
  }

  /**
   * Left empty, so settings updates do not refresh the description.
   */
  @Override
  public void onSettingUpdated(WorkSettingModel model) {

  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "97da5c91e641a6aa50fda61b60d51ebd", 4611686018427387906L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "97da5c91e641a6aa50fda61b60d51ebd");
      return;
    }

    // Both checks come before the callback, so the listener is told about a jump only when
    // navigation can actually happen.
    if (getActivity() == null || flutterRouter == null) {
      return;
    }
    // Called before reporting and navigating, so the listener runs while this screen is still in
    // front.
    if (jumpListener != null) {
      jumpListener.onJumpToOrderType();
    }
    WorkSettingReport.getInstance().reportListenOrderTypeClick();
    // Opens the Flutter page registered as workSettingListenOrderType, with the current activity
    // as its host.
    flutterRouter.startFlutterActivity(getActivity(), "workSettingListenOrderType", "");
  }

  /**
   * Replaces any earlier listener, and passing null turns the callback off.
   */
  public void setJumpListener(OrderTypeJumpListener jumpListener) {
    this.jumpListener = jumpListener;
  }

  /**
   * Lets the host react just before the order-type page opens.
   */
  public interface OrderTypeJumpListener {
    /**
     * 跳转到听单类型页面前的回调
     */
    void onJumpToOrderType();
  }

  @Override
  public void onSwitchUpdated(Object attach) {

  }

  @Override
  public void onRequestFailed(ApiException exception) {

  }
}
