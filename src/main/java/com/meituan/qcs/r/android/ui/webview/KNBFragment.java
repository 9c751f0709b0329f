/*
 * Wraps the KNB web fragment with this app's setup. It is created through newInstance with a URL
 * argument. onCreate writes the session token from DriverSession as a cookie, builds a custom
 * title bar, adds a JS namespace by reflection and registers with OrderStatusManager.
 * onViewCreated recolors the title bar buttons once the view exists, which relies on setupTitleBar
 * having already run in onCreate. Page share requests arrive as WebShare.ShareEvent through an
 * otto @Subscribe handler, which maps the page's channel code to a share type. onDestroy
 * unregisters, and b calls e_3.f() when WebViewActivity handles a back press.
 */
package com.meituan.qcs.r.android.ui.webview;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.dianping.titans.js.JsNamespaces;
import com.dianping.titans.ui.ComplexButton;
import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titansmodel.TTShare;
import com.meituan.qcs.preconditions.LoggerFactory;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.log.LogCategory;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.utils.Constants;
import com.meituan.qcs.r.android.utils.OrderStatusManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.meituan.android.knb.KNBWebFragment;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.Set;

public class KNBFragment extends KNBWebFragment {
    /**
     * Static redirect consulted by this class's PatchProxy checks. When a redirect is supported,
     * it replaces the guarded body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created in setupTitleBar during onCreate, before onViewCreated reads it to recolor the
     * buttons.
     */
    private BaseTitleBar titleBar;
    /**
     * Maps KNB share channel codes to share library types. The constructor fills it once, and
     * onShareEvent reads it.
     */
    SparseArray<IShareBase.ShareType> shareTypeMap;

    public KNBFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "695a406c606197c7d2e6021cad1f2095", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "695a406c606197c7d2e6021cad1f2095", new Class[0], Void.TYPE);
            return;
        }
        // A capacity of 10 fits the ten entries below. Each key is a single bit, and 16 is not
        // mapped.
        this.shareTypeMap = new SparseArray<>(10);
        this.shareTypeMap.put(1, IShareBase.ShareType.SINA_WEIBO);
        this.shareTypeMap.put(2, IShareBase.ShareType.QZONE);
        this.shareTypeMap.put(4, IShareBase.ShareType.TENCENT_WEIBO);
        this.shareTypeMap.put(8, IShareBase.ShareType.RENREN);
        this.shareTypeMap.put(32, IShareBase.ShareType.SMS);
        this.shareTypeMap.put(64, IShareBase.ShareType.EMAIL);
        this.shareTypeMap.put(128, IShareBase.ShareType.WEIXIN_FRIEDN);
        this.shareTypeMap.put(256, IShareBase.ShareType.WEIXIN_CIRCLE);
        this.shareTypeMap.put(512, IShareBase.ShareType.QQ);
        this.shareTypeMap.put(1024, IShareBase.ShareType.MORE_SHARE);
    }

    /**
     * Stores the URL in the fragment's arguments under the key url. It also writes the URL to the
     * Warning log category before returning the new fragment.
     */
    public static KNBFragment newInstance(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "8f50df701420289f9968c3ade2c8d821", 4611686018427387904L, new Class[]{String.class}, KNBFragment.class)) {
            return (KNBFragment) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "8f50df701420289f9968c3ade2c8d821", new Class[]{String.class}, KNBFragment.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        LoggerFactory.getLogger(LogCategory.Warning.class).log(url);
        KNBFragment fragment = new KNBFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "1dced9aba517fcd626194b5cb6e50dca", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "1dced9aba517fcd626194b5cb6e50dca", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b00d672cc78b2668d54ae85a14039db0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Below API 21, CookieSyncManager must be created before cookies can be synced. From
            // API 21, flush on CookieManager takes the place of sync.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(getContext());
            }
            // Passes the session token to the web pages as a cookie on the server's host.
            try {
                // Everything down to the sync sits inside a catch-all for Throwable. Any failure
                // is swallowed, and the page then loads without the token cookie.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // The cookie target is the base URL without its scheme, meaning the text after the
                // first double slash up to any later one. A URL with no double slash throws here,
                // and the catch skips the cookie entirely.
                String cookie = Constants.ServerUrls.getBaseUrl().split("//")[1];
                StringBuilder cookieValue = new StringBuilder();
                cookieValue.append("qcstoken=").append(DriverSession.getInstance().getToken());
                cookieManager.setCookie(cookie, cookieValue.toString());
                if (Build.VERSION.SDK_INT < 21) {
                    // Forces the cookie to be written now on either API path, rather than waiting
                    // for a later sync.
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            } catch (Throwable th) {
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b00d672cc78b2668d54ae85a14039db0", new Class[0], Void.TYPE);
        }
        // Runs before the reflection step and before onViewCreated, so titleBar is already set
        // when the buttons are recolored.
        setupTitleBar();
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ccb127110bdca595bc0deee430f34268", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Adds "qcsr" to a static set of the Titans JS bridge via reflection.
            try {
                // Looks up the field by its declared name b. If that field does not exist or does
                // not hold a Set, the exception is swallowed and qcsr is not added.
                Field field = JsNamespaces.class.getDeclaredField("b");
                field.setAccessible(true);
                ((Set) field.get(null)).add("qcsr");
            } catch (Exception e) {
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ccb127110bdca595bc0deee430f34268", new Class[0], Void.TYPE);
        }
        // Paired with the unregister call in onDestroy.
        OrderStatusManager.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "2a60c497b5173793b154cfdbf6da93f6", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "2a60c497b5173793b154cfdbf6da93f6", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Each of the four title bar buttons is looked up and recolored white on its own, so a
        // layout without one of them skips only that button. When titleBar is null, nothing is
        // changed.
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f35dd95085d3a000629fea64d147feda", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (this.titleBar != null) {
                ComplexButton left = (ComplexButton) this.titleBar.findViewById(R.id.button_ll);
                if (left != null) {
                    left.setTextColor(getResources().getColor(R.color.white));
                }
                ComplexButton leftInner = (ComplexButton) this.titleBar.findViewById(R.id.button_lr);
                if (leftInner != null) {
                    leftInner.setTextColor(getResources().getColor(R.color.white));
                }
                ComplexButton right = (ComplexButton) this.titleBar.findViewById(R.id.button_rl);
                if (right != null) {
                    right.setTextColor(getResources().getColor(R.color.white));
                }
                ComplexButton rightOuter = (ComplexButton) this.titleBar.findViewById(R.id.button_rr);
                if (rightOuter != null) {
                    rightOuter.setTextColor(getResources().getColor(R.color.white));
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f35dd95085d3a000629fea64d147feda", new Class[0], Void.TYPE);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5276afa0e2a01b677060b60439aec004", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5276afa0e2a01b677060b60439aec004", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Undoes the register call from onCreate after the base teardown has run.
        OrderStatusManager.getInstance().unregister(this);
    }

    /**
     * Builds a DefaultTitleBar, styles it, keeps it in titleBar and attaches it to a
     * TitleBarTemplate along with the app's icons, colors and error layout. The template is handed
     * to c().a last, after all of its setters have run.
     */
    public void setupTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dd754c9711f88288a92b5da91190fda4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dd754c9711f88288a92b5da91190fda4", new Class[0], Void.TYPE);
            return;
        }
        com.dianping.titans.ui.TitleBarTemplate titleBarTemplate = new com.dianping.titans.ui.TitleBarTemplate();
        this.titleBar = new com.dianping.titans.widget.DefaultTitleBar(getContext());
        titleBarTemplate.setTitleBar(this.titleBar);
        this.titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // The title text view inside the new bar is recolored white and restyled only if the bar
        // contains it.
        TextView titleTv = (TextView) this.titleBar.findViewById(R.id.tv_titans_title_content);
        if (titleTv != null) {
            titleTv.setTextColor(getResources().getColor(R.color.white));
            titleTv.setTypeface(Typeface.defaultFromStyle(1));
        }
        titleBarTemplate.setBackIcon(R.drawable.passport_actionbar_back);
        titleBarTemplate.setProgressDrawable(R.drawable.horizontal_progressbar);
        titleBarTemplate.setErrorLayout(R.layout.widget_web_error);
        titleBarTemplate.setCloseIcon(R.drawable.passport_actionbar_back);
        titleBarTemplate.setTextColor(R.color.white);
        titleBarTemplate.setShareIcon(R.drawable.ic_share_web);
        titleBarTemplate.setSearchIcon(R.drawable.ic_search_web);
        c().a(titleBarTemplate);
    }

    /**
     * Otto subscriber for WebShare.ShareEvent. It builds the share content from the event's
     * ShareInfo and starts sharing for the hosting activity, using a callback created from this
     * fragment and the page's JsCallback.
     */
    @Subscribe
    public void onShareEvent(WebShare.ShareEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "06784e89d27786a9c4f2ddf0063092b2", 4611686018427387904L, new Class[]{WebShare.ShareEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "06784e89d27786a9c4f2ddf0063092b2", new Class[]{WebShare.ShareEvent.class}, Void.TYPE);
            return;
        }
        com.dianping.titansmodel.a.ShareInfo shareInfo = event.shareInfo;
        com.dianping.titans.js.JsCallback<TTShare> callback = event.jsCallback;
        // The title, description, link and image come straight from the page's ShareInfo.
        ShareBaseBean bean = new ShareBaseBean(shareInfo.title, shareInfo.desc, shareInfo.url, shareInfo.image);
        FragmentActivity activity = getActivity();
        // Example: channel 256 is a key and gives WEIXIN_CIRCLE. Channel 16 or 3 is not a key, so
        // indexOfKey is negative and MORE_SHARE is used.
        int knbType = shareInfo.channel;
        // Maps the KNB share channel to the share library's type, defaulting to MORE_SHARE.
        IShareBase.ShareType shareType = PatchProxy.isSupport(new Object[]{new Integer(knbType)}, this, patchRedirect, false,
                "26a969cd75c3064a5dff7a2f99715e66", 4611686018427387904L, new Class[]{int.class}, IShareBase.ShareType.class)
                ? (IShareBase.ShareType) PatchProxy.accessDispatch(new Object[]{new Integer(knbType)}, this, patchRedirect, false,
                "26a969cd75c3064a5dff7a2f99715e66", new Class[]{int.class}, IShareBase.ShareType.class)
                : this.shareTypeMap.indexOfKey(knbType) >= 0 ? this.shareTypeMap.get(knbType) : IShareBase.ShareType.MORE_SHARE;
        com.sankuai.android.share.c.e.a(activity, shareType, bean, ShareCallbackFactory.create(this, callback));
    }

    /**
     * WebViewActivity.onBackPressed calls this instead of its default back handling. Unless a
     * redirect applies, its only work is e_3.f().
     */
    @Override
    public final void b() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c0a17c419971ae4f95ab1fa76638cdfe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            e_3.f();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c0a17c419971ae4f95ab1fa76638cdfe", new Class[0], Void.TYPE);
        }
    }
}
