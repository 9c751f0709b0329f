package com.meituan.passport.mtui.oauth;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.login.LoginRecord;
import com.meituan.passport.network.PassportEnvironment;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party logins the login pages offer: those the app registered with the passport
 * OAuthManager. A page of one login kind does not offer that kind again.
 */
public final class OAuthCenter {
    public static final OAuthCenter INSTANCE = new OAuthCenter();

    private OAuthCenter() {
    }

    /**
     * The entries for a page of the given login kind (in the order they were registered).
     */
    public List<OAuthItem> getoAuthItems(LoginRecord.LoginType pageType) {
        List<OAuthItem> items = new ArrayList<>();
        for (OAuthItem item : PassportEnvironment.getInstance().getOAuthManager().getOAuthItems()) {
            if (pageType == null || pageType == LoginRecord.LoginType.UNKNOWN || !TextUtils.equals(item.type, pageType.value)) {
                items.add(item);
            }
        }
        return items;
    }

    /** Whether any third-party login is offered at all. */
    public boolean isNeedShowThirdLogin() {
        return !PassportEnvironment.getInstance().getOAuthManager().getOAuthItems().isEmpty();
    }

    /** The providers, each with the code the login reports name it by. */
    public enum OAuthType {
        WEIXIN("weixin", 1),
        QQ("tencent", 2),
        CHINA_MOBILE("china_mobile", 3),
        MORE("more", 4),
        OTHER("", 0);

        public final String type;
        public final int uniqueCode;

        OAuthType(String type, int uniqueCode) {
            this.type = type;
            this.uniqueCode = uniqueCode;
        }

        public static OAuthType from(String type) {
            for (OAuthType value : values()) {
                if (value != OTHER && value.type.equals(type)) {
                    return value;
                }
            }
            return OTHER;
        }
    }

    /** Told whether the permission was granted. */
    public interface PermissionListener {
        void onResult(boolean granted);
    }

    /**
     * Asks for one permission and reports the answer. After a refusal it offers the settings page
     * (OpenSettingsListener) or gives up (CancelListener); back from the settings page
     * (request code 1000) it looks at the permission again.
     */
    public static class RequestPermissionFragment extends Fragment {
        static final String ARG_PERMISSION = "permission";
        private static final int REQUEST_PERMISSION = 100;
        private static final int REQUEST_SETTINGS = 1000;

        PermissionListener listener;

        private String permission() {
            return getArguments() == null ? null : getArguments().getString(ARG_PERMISSION);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                requestPermissions(new String[]{permission()}, REQUEST_PERMISSION);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_PERMISSION) {
                return;
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                finish(true);
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.passport_permission_denied_tip)
                        .setPositiveButton(R.string.passport_permission_settings, new OpenSettingsListener(this))
                        .setNegativeButton(R.string.passport_cancel, new CancelListener(this))
                        .setOnDismissListener(dialog -> {
                            if (!isRemoving() && isAdded() && !waitingForSettings) {
                                finish(false);
                            }
                        })
                        .show();
            }
        }

        private boolean waitingForSettings;

        @Override
        public void startActivityForResult(android.content.Intent intent, int requestCode) {
            waitingForSettings = requestCode == REQUEST_SETTINGS;
            super.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
            if (requestCode == REQUEST_SETTINGS) {
                waitingForSettings = false;
                finish(ContextCompat.checkSelfPermission(getActivity(), permission()) == PackageManager.PERMISSION_GRANTED);
            }
        }

        private void finish(boolean granted) {
            if (listener != null) {
                listener.onResult(granted);
                listener = null;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        /**
         * Dialog button handler that sends the user to this app's system settings page.
         */
        public static final class OpenSettingsListener implements DialogInterface.OnClickListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            public final OAuthCenter.RequestPermissionFragment requestFragment;

            public OpenSettingsListener(OAuthCenter.RequestPermissionFragment requestPermissionFragment) {
                this.requestFragment = requestPermissionFragment;
            }

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect2, false, "0cd43bed0e730d92ce2f160e0e43a965", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect2, false, "0cd43bed0e730d92ce2f160e0e43a965");
                    return;
                }
                // Opens the details page for this app's own package, where permissions can be changed.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // getActivity() must be non-null, so this is valid only while the fragment is attached.
                intent.setData(Uri.fromParts("package", this.requestFragment.getActivity().getPackageName(), null));
                // The result returns to the fragment, not the activity, with request code 1000. The
                // fragment's handler must check that same code.
                this.requestFragment.startActivityForResult(intent, REQUEST_SETTINGS);
            }
        }

        /**
         * Dialog button handler with no action of its own. Apart from a hot patch, the click only does
         * what the dialog does for any button.
         */
        public static final class CancelListener implements DialogInterface.OnClickListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            public final OAuthCenter.RequestPermissionFragment requestFragment;

            public CancelListener(OAuthCenter.RequestPermissionFragment requestPermissionFragment) {
                this.requestFragment = requestPermissionFragment;
            }

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect2, false, "55eb09ae666aff602dd0c92c4a291dd2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect2, false, "55eb09ae666aff602dd0c92c4a291dd2");
                }
            }
        }
    }
}
