/*
 * Hosts the settings list and routes each tapped row in onClick: profile access gated by account
 * status, a map chooser dialog, the feedback, contact and about screens, and logout. setupToolbar
 * builds the map chooser from the navigation apps it finds installed, and the picked label is
 * saved to preferences through MapChoiceListener and onMapChosen. Logout goes through a
 * confirmation dialog whose LogoutListener calls onLogoutConfirm. logout2 then sends the request
 * and, on success, clears the session, stops OnRoadService and returns to the login screen.
 */
package com.meituan.qcsr.android.ui.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.preferences.AppPreferences;
import com.meituan.qcsr.android.log.ParamsBuilder;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.util.MapAppChecker;
import com.meituan.qcsr.android.util.UrlConfig;
import com.meituan.qcsr.android.model.rider.AccountStatus;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.ActionSubscriber;
import com.meituan.qcsr.android.network.api.IAuthService;
import com.meituan.qcsr.android.network.error.ApiError;
import com.meituan.qcsr.android.report.EventReporter;
import com.meituan.qcsr.android.service.OnRoadService;
import com.meituan.qcsr.android.ui.base.ActionBarBuilder;
import com.meituan.qcsr.android.ui.base.BaseActivity;
import com.meituan.qcsr.android.ui.login.DynamicLoginActivity;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;
import rx.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Settings Activity
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
  private final static String LOGOUT_TAG = "Logout";

  private void setupToolbar() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.on_road_choose_map);
    // Labels are added in a fixed order, and the dialog's item index later maps straight back into
    // this same list.
    final ArrayList<String> map = new ArrayList<>();

    if (MapAppChecker.isGaodeInstalled()) {
      map.add(getString(R.string.gaode_map));
    }

    if (MapAppChecker.isBaiduInstalled()) {
      map.add(getString(R.string.baidu_map));
    }

    if (MapAppChecker.isTencentInstalled()) {
      map.add(getString(R.string.tencent_map));
    }

    // When no supported map app is installed, only a toast is shown and no dialog opens.
    if (map.isEmpty()) {
      Toast.makeText(this, R.string.on_road_missing_map, Toast.LENGTH_SHORT).show();
    } else {
      // toArray allocates a larger array when more than one label exists. The listener keeps the
      // list so the clicked index can be turned back into its label.
      builder.setItems(map.toArray(new CharSequence[1]), MapChoiceListener.create(map));
      builder.show();
    }
  }

  public static void start(Context context) {
    Intent starter = new Intent(context, SettingsActivity.class);
    context.startActivity(starter);
  }

  /**
   * Ignores its dialog arguments and only starts the logout request.
   */
  final void onLogoutConfirm(DialogInterface dialog, int which) {
    logout2();
  }

  private void showLogoutDialog() {
    new AlertDialog.Builder(this)
        .setMessage(R.string.settings_logout_prompt)
        .setPositiveButton(R.string.confirm, LogoutListener.create(this))
        .setNegativeButton(R.string.cancel, null)
        .create()
        .show();
  }

  // stores the chosen map app as the default one
  static void onMapChosen(ArrayList<String> list, DialogInterface dialog, int which) {
    // which is the position of the tapped item, so it indexes the same list passed to setItems.
    // The stored value is the displayed label itself, not an id.
    String s = String.valueOf(list.get(which));
    AppPreferences.getInstance().putString("default_map", s);
  }

  private void logout2() {
    ApiClient.getInstance()
        .create(IAuthService.class)
        .logout()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ActionSubscriber<Object>(this) {
          @Override
          public void onError(ApiError apiError) {
            Toast.makeText(SettingsActivity.this, R.string.net_request_failed, Toast.LENGTH_SHORT).show();
            // A failure leaves the user signed in and on this screen, and the error is logged
            // under the Logout tag.
            Logger.error(LOGOUT_TAG, null, apiError);
          }

          @Override
          public void onSuccess(Object o) {
            // The session is cleared and the on-road service stopped before the login screen
            // starts and this screen finishes.
            UserSession.getInstance().clear();
            OnRoadService.stop(SettingsActivity.this);
            DynamicLoginActivity.start(SettingsActivity.this);
            SettingsActivity.this.finish();

            Logger.info(LOGOUT_TAG, new ParamsBuilder().put("code", 0).build());
          }
        });
  }

  @Override
  protected void setupActionBar(ActionBarBuilder abb) {
    super.setupActionBar(abb);
    abb.setHomeAsUpEnabled(true)
        .setTitle(R.string.settings_title);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_profile:
        // Statuses not matched below, including null, fall through with no action.
        AccountStatus status = UserSession.getInstance().getAccountStatus();
        if (status == AccountStatus.NORMAL) {
          WebViewActivity.start(this, UrlConfig.MessageFormatter.getProfileUrl());
        } else if (status == AccountStatus.UNREGISTER) {
          Toast.makeText(this, R.string.account_status_unregister_toast, Toast.LENGTH_SHORT).show();
        } else if (status == AccountStatus.AUDITING || status == AccountStatus.REJECT
            || status == AccountStatus.COMPLETE_DIVIDER_INFO) {
          Toast.makeText(this, R.string.account_status_auditing_toast, Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.tv_navigation:
        EventReporter.report("b_iARUK");
        setupToolbar();
        break;
      case R.id.tv_feedback:
        FeedBackActivity.start(this);
        break;
      case R.id.tv_contact:
        EventReporter.report("b_iARUK");
        WebViewActivity.start(this, UrlConfig.MessageFormatter.getContactUrl());
        break;
      case R.id.tv_about:
        startActivity(new Intent(this, AboutActivity.class));
        break;
      case R.id.tv_logout:
        showLogoutDialog();
        break;
      default:
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
  }

  /**
   * This is a static nested class, so it holds only the label list and no reference to the
   * activity.
   */
  private static class MapChoiceListener implements DialogInterface.OnClickListener {
    private final ArrayList<String> mapNames;

    private MapChoiceListener(ArrayList<String> mapNames) {
      this.mapNames = mapNames;
    }

    public static DialogInterface.OnClickListener create(ArrayList<String> mapNames) {
      return new MapChoiceListener(mapNames);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      onMapChosen(mapNames, dialog, which);
    }
  }

  private static class LogoutListener implements DialogInterface.OnClickListener {
    /**
     * The weak reference keeps the dialog's listener from holding the activity alive. If the
     * activity has been collected, a confirm tap does nothing.
     */
    private WeakReference<SettingsActivity> mWeakRef;

    private LogoutListener(SettingsActivity activity) {
      mWeakRef = new WeakReference<>(activity);
    }

    public static DialogInterface.OnClickListener create(SettingsActivity activity) {
      return new LogoutListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      SettingsActivity activity = mWeakRef.get();
      if (activity != null) {
        activity.onLogoutConfirm(dialog, which);
      }
    }
  }
}
