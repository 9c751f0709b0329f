/*
 * Lets the user search for a city and send the chosen one back to the activity that started this
 * screen. Each edit of the search box shows or hides the result fragment and the clear button,
 * then starts a city search whose list or empty state is drawn in that fragment. Picking a city
 * through onCitySelected asks the server whether it is open. A closed city gets a notice; an open
 * one is compared with the device's located city and returned at once, or after the user confirms
 * in a dialog. Each method first asks PatchProxy whether a redirect supports the call, and if so
 * dispatches there instead of running its own body.
 */
package com.meituan.qcs.r.android.ui.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.meituan.qcs.android.location.base.model.LocationInfo;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.city.QcsCity;
import com.meituan.qcs.r.android.model.city.QcsCityOnline;
import com.meituan.qcs.r.android.model.city.QueryCityResult;
import com.meituan.qcs.r.android.network.api.IInfoService;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.utils.CityIdParser;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.network.ServiceFactory;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.api.NetworkService;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.SimpleDialogBuilder;
import com.meituan.qcs.r.module.widgets.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener, CitySelectListener {

    /**
     * Read by every PatchProxy guard in this class; when a guard reports support, the rest of that
     * method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private EditText searchEditText;
    private ImageButton clearButton;
    /**
     * Found by id in the layout during onCreate; onSearchTextChanged dereferences it, so no text
     * change may reach it before onCreate has set it.
     */
    private SearchCityResultFragment resultFragment;

    /**
     * Holds only the latest city-online check, so onDestroy can unsubscribe it and stop its
     * callbacks from reaching this activity afterwards.
     */
    private Subscription citySubscription;

    public SelectCityActivity() {
        // Same guard pattern used throughout: isSupport checks for a redirect, and accessDispatch
        // runs it in place of the local code.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5fb9ca11ac0535b6ec13482409de49d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5fb9ca11ac0535b6ec13482409de49d1", new Class[0], Void.TYPE);
        }
    }

    public static void showCityNotOnlineDialog(SelectCityActivity selectCityActivity) {
        if (PatchProxy.isSupport(new Object[0], selectCityActivity, patchRedirect, false, "aee0b19f9a7db30abe941b42e3958bc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], selectCityActivity, patchRedirect, false, "aee0b19f9a7db30abe941b42e3958bc3", new Class[0], Void.TYPE);
        } else {
            // No dialog is built for an activity that is already finishing, because its window is
            // going away.
            if (selectCityActivity.isFinishing()) {
                return;
            }
            SimpleDialogBuilder simpleDialogBuilder = new SimpleDialogBuilder(selectCityActivity);
            // The positive button has no listener of its own; the notice only informs the user,
            // and the screen stays open to pick again.
            simpleDialogBuilder.setMessage(R.string.select_city_not_online).setTitle(R.string.hint).setPositiveButton(R.string.i_know, null);
            simpleDialogBuilder.show();
        }
    }

    // Returns the city directly when it matches the located city, otherwise asks for confirmation first.
    public static void checkLocatedCity(SelectCityActivity selectCityActivity, QcsCity qcsCity) {
        // The guard returns early here, so a redirect fully replaces the location comparison
        // below.
        if (PatchProxy.isSupport(new Object[]{qcsCity}, selectCityActivity, patchRedirect, false, "2919d048d164961f45bf603bcadc4ec9", 4611686018427387904L, new Class[]{QcsCity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{qcsCity}, selectCityActivity, patchRedirect, false, "2919d048d164961f45bf603bcadc4ec9", new Class[]{QcsCity.class}, Void.TYPE);
            return;
        }
        LocationInfo locationInfo = LocationUtils.getLocationInfo();
        // No location info counts as a mismatch. For example, selected id 10 against a located
        // city id that parses to 20 opens the confirm dialog, while equal ids skip the dialog.
        if (locationInfo == null || qcsCity.id != CityIdParser.parse(locationInfo.cityId)) {
            if (selectCityActivity.isFinishing()) {
                return;
            }
            SimpleDialogBuilder simpleDialogBuilder = new SimpleDialogBuilder(selectCityActivity);
            // The confirm button's listener comes from CityConfirmListenerFactory with this
            // activity and the city. The reset button has no listener, leaving the user on the
            // search screen.
            simpleDialogBuilder.setTitle(R.string.hint).setMessage(R.string.select_city_not_match_locate_city).setPositiveButton(R.string.select_city_confirm, CityConfirmListenerFactory.create(selectCityActivity, qcsCity)).setNegativeButton(R.string.select_city_reset, null);
            simpleDialogBuilder.show();
            return;
        }
        // Ids match, so the city is returned and the activity finishes without asking.
        selectCityActivity.returnSelectedCity(qcsCity);
    }

    public static void onSearchTextChanged(SelectCityActivity selectCityActivity, String str) {
        if (PatchProxy.isSupport(new Object[]{str}, selectCityActivity, patchRedirect, false, "9801a099eccda454035bcddbf4aee3ba", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, selectCityActivity, patchRedirect, false, "9801a099eccda454035bcddbf4aee3ba", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Empty text hides the results and makes the clear button INVISIBLE (4), keeping its
        // layout space. Otherwise both are shown (0 is VISIBLE). commitNow applies the fragment
        // change at once, before the search step below reads the fragment.
        if (TextUtils.isEmpty(str)) {
            selectCityActivity.getSupportFragmentManager().beginTransaction().hide(selectCityActivity.resultFragment).commitNowAllowingStateLoss();
            selectCityActivity.clearButton.setVisibility(4);
        } else {
            selectCityActivity.getSupportFragmentManager().beginTransaction().show(selectCityActivity.resultFragment).commitNowAllowingStateLoss();
            selectCityActivity.clearButton.setVisibility(0);
        }
        // A second guard covers the search step alone; if it redirects, the visibility changes
        // above have already been applied.
        if (PatchProxy.isSupport(new Object[]{str}, selectCityActivity, patchRedirect, false, "c8b31effd6b1e1f207e6777b5c580f33", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, selectCityActivity, patchRedirect, false, "c8b31effd6b1e1f207e6777b5c580f33", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The search works directly on the fragment's fields: subscription, emptyPanel,
        // searchResultList and adapter.
        SearchCityResultFragment searchCityResultFragment = selectCityActivity.resultFragment;
        if (PatchProxy.isSupport(new Object[]{str}, searchCityResultFragment, SearchCityResultFragment.patchRedirect, false, "662efce13ffda88be446b5de135580dd", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, searchCityResultFragment, SearchCityResultFragment.patchRedirect, false, "662efce13ffda88be446b5de135580dd", new Class[]{String.class}, Void.TYPE);
        } else if (searchCityResultFragment.isResumed()) {
            if (PatchProxy.isSupport(new Object[]{str}, searchCityResultFragment, SearchCityResultFragment.patchRedirect, false, "532a59bce822f77039230cb25c0fd92a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{str}, searchCityResultFragment, SearchCityResultFragment.patchRedirect, false, "532a59bce822f77039230cb25c0fd92a", new Class[]{String.class}, Void.TYPE);
                return;
            }
            // Cancelling the previous request keeps an older query from overwriting a newer one.
            // Typing "sh" then "sha" leaves only the "sha" results to arrive.
            if (searchCityResultFragment.subscription != null) {
                searchCityResultFragment.subscription.unsubscribe();
            }
            // The empty panel is hidden while the new request is pending, so a previous "no
            // results" state does not linger.
            searchCityResultFragment.emptyPanel.setVisibility(8);
            NetworkService networkService = ServiceLocator.getService(NetworkService.class);
            // Without a registered NetworkService no request is made, and the fragment keeps
            // whatever it showed before.
            if (networkService != null) {
                // The raw response is mapped into a QueryCityResult by the factory's mapper. The
                // request runs on the io scheduler, and callbacks come back on the main thread
                // because they touch views.
                searchCityResultFragment.subscription = networkService.create(IInfoService.class).searchCity(str).map(SearchResultMapperFactory.create()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<QueryCityResult>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
                    public final void onSuccess(QueryCityResult queryCityResult) {
                        QueryCityResult queryCityResult2 = queryCityResult;
                        if (PatchProxy.isSupport(new Object[]{queryCityResult2}, this, patchRedirect, false, "f0fa74bf4721d8c14f5c1ae8e294a54c", 4611686018427387904L, new Class[]{QueryCityResult.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{queryCityResult2}, this, patchRedirect, false, "f0fa74bf4721d8c14f5c1ae8e294a54c", new Class[]{QueryCityResult.class}, Void.TYPE);
                            return;
                        }
                        List<QcsCity> list = queryCityResult2.cityList;
                        // A non-empty list fills the adapter and reattaches it to the list view.
                        // An empty list hides the list (GONE, 8) and shows the empty panel
                        // instead.
                        if (list.size() > 0) {
                            searchCityResultFragment.searchResultList.setVisibility(0);
                            searchCityResultFragment.emptyPanel.setVisibility(8);
                            SearchCityResultFragment.setCities(searchCityResultFragment, list);
                            searchCityResultFragment.searchResultList.setAdapter(searchCityResultFragment.adapter);
                            return;
                        }
                        searchCityResultFragment.searchResultList.setVisibility(8);
                        searchCityResultFragment.emptyPanel.setVisibility(0);
                    }

                    @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
                    public final void onError(ApiException apiException) {
                        if (PatchProxy.isSupport(new Object[]{apiException}, this, patchRedirect, false, "32ef5c798b15711a06dd3b26715495e4", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{apiException}, this, patchRedirect, false, "32ef5c798b15711a06dd3b26715495e4", new Class[]{ApiException.class}, Void.TYPE);
                        } else {
                            // A failed search is shown the same way as zero results: list gone,
                            // empty panel visible.
                            searchCityResultFragment.searchResultList.setVisibility(8);
                            searchCityResultFragment.emptyPanel.setVisibility(0);
                        }
                    }
                });
            }
        }
    }

    public static void startForResult(Activity activity, int i) {
        if (PatchProxy.isSupport(new Object[]{activity, 1}, null, patchRedirect, true, "a65927ea3c56a683c98104b4c9503275", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, 1}, null, patchRedirect, true, "a65927ea3c56a683c98104b4c9503275", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The activity is launched with request code 1. The caller later gets RESULT_OK and
            // the city name from returnSelectedCity.
            activity.startActivityForResult(new Intent(activity, SelectCityActivity.class), 1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "91d91bd018f2a3193fcfceb51a67300c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "91d91bd018f2a3193fcfceb51a67300c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // super.onCreate and setContentView must run before the findViewById calls below, or the
        // lookups would return null.
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_city);
        // If this view-setup step is redirected, searchEditText, clearButton and resultFragment
        // stay null here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7555471edfe8e068d9d5ef2dd1c774ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7555471edfe8e068d9d5ef2dd1c774ea", new Class[0], Void.TYPE);
            return;
        }
        this.searchEditText = (EditText) findViewById(R.id.et_search);
        // Only afterTextChanged does work: it passes the whole current text on every edit,
        // including deletions down to an empty box.
        this.searchEditText.addTextChangedListener(new TextWatcher() { // from class: com.meituan.qcs.r.android.ui.city.SelectCityActivity.1
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.text.TextWatcher
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public final void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, patchRedirect, false, "683992f7c0e79ea25a4bd6d9404d0c64", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, patchRedirect, false, "683992f7c0e79ea25a4bd6d9404d0c64", new Class[]{Editable.class}, Void.TYPE);
                } else {
                    SelectCityActivity.onSearchTextChanged(SelectCityActivity.this, editable.toString());
                }
            }
        });
        this.clearButton = (ImageButton) findViewById(R.id.btn_clear);
        this.clearButton.setOnClickListener(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The fragment is declared in the layout, so findFragmentById returns the instance the
        // fragment manager created or restored.
        if (this.resultFragment == null) {
            this.resultFragment = (SearchCityResultFragment) supportFragmentManager.findFragmentById(R.id.fragment_search_result);
        }
        // The results start hidden to match the empty search box. This commit is asynchronous,
        // unlike the commitNow calls in onSearchTextChanged.
        supportFragmentManager.beginTransaction().hide(this.resultFragment).commitAllowingStateLoss();
    }

    @Override
    public final void setTitleBar(TitleBar titleBar) {
        if (PatchProxy.isSupport(new Object[]{titleBar}, this, patchRedirect, false, "762cf659ba57c3a600cd97f1cfa8dbe7", 4611686018427387904L, new Class[]{TitleBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBar}, this, patchRedirect, false, "762cf659ba57c3a600cd97f1cfa8dbe7", new Class[]{TitleBar.class}, Void.TYPE);
            return;
        }
        super.setTitleBar(titleBar);
        // The back arrow is enabled alongside the title.
        titleBar.setTitle(R.string.select_city_title).setBackVisible(true);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "4e35b9f12c8d2fd796aea8f605577052", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "4e35b9f12c8d2fd796aea8f605577052", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the clear button is handled. setText("") fires the text watcher, whose empty branch
        // hides the results and the clear button.
        switch (view.getId()) {
            case R.id.btn_clear:
                this.searchEditText.setText("");
                return;
            default:
                return;
        }
    }

    @Override // com.meituan.qcs.r.android.ui.city.CitySelectListener
    public final void onCitySelected(QcsCity qcsCity) {
        if (PatchProxy.isSupport(new Object[]{qcsCity}, this, patchRedirect, false, "57899dccd22ee4d60cd0638a7466bad2", 4611686018427387904L, new Class[]{QcsCity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{qcsCity}, this, patchRedirect, false, "57899dccd22ee4d60cd0638a7466bad2", new Class[]{QcsCity.class}, Void.TYPE);
            return;
        }
        // A null city is ignored, so no request is made.
        if (qcsCity != null) {
            if (PatchProxy.isSupport(new Object[]{qcsCity}, this, patchRedirect, false, "9d8f7a33ab645e555cd2629adf7cc407", 4611686018427387904L, new Class[]{QcsCity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{qcsCity}, this, patchRedirect, false, "9d8f7a33ab645e555cd2629adf7cc407", new Class[]{QcsCity.class}, Void.TYPE);
                return;
            }
            // The online check goes through ServiceFactory, not the ServiceLocator lookup used by
            // the search. The request runs on the io scheduler and the result is delivered on the
            // main thread.
            this.citySubscription = ServiceFactory.getInstance().create(IRiderService.class).checkCityOnline(qcsCity.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<QcsCityOnline>() { // from class: com.meituan.qcs.r.android.ui.city.SelectCityActivity.2
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
                public final void onSuccess(QcsCityOnline qcsCityOnline) {
                    QcsCityOnline qcsCityOnline2 = qcsCityOnline;
                    if (PatchProxy.isSupport(new Object[]{qcsCityOnline2}, this, patchRedirect, false, "6796d2540264147abd45f0734e60f7b7", 4611686018427387904L, new Class[]{QcsCityOnline.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{qcsCityOnline2}, this, patchRedirect, false, "6796d2540264147abd45f0734e60f7b7", new Class[]{QcsCityOnline.class}, Void.TYPE);
                    } else if (qcsCityOnline2.isOpen) {
                        SelectCityActivity.checkLocatedCity(SelectCityActivity.this, qcsCity);
                    } else {
                        SelectCityActivity.showCityNotOnlineDialog(SelectCityActivity.this);
                    }
                }

                @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
                public final void onError(ApiException apiException) {
                    if (PatchProxy.isSupport(new Object[]{apiException}, this, patchRedirect, false, "58b21bde065cb28d2bcadc6ff4449371", 4611686018427387904L, new Class[]{ApiException.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiException}, this, patchRedirect, false, "58b21bde065cb28d2bcadc6ff4449371", new Class[]{ApiException.class}, Void.TYPE);
                    } else {
                        // A failed check shows the formatted error as a toast, and the user can
                        // select again.
                        ToastUtils.show(SelectCityActivity.this, apiException.formatErrorMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d1fe68a78e7ed2325c937040a382ff45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d1fe68a78e7ed2325c937040a382ff45", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The pending check is unsubscribed on destroy so its callbacks cannot show dialogs or
        // finish an activity that is already destroyed.
        if (this.citySubscription != null) {
            this.citySubscription.unsubscribe();
        }
    }

    final void returnSelectedCity(QcsCity qcsCity) {
        if (PatchProxy.isSupport(new Object[]{qcsCity}, this, patchRedirect, false, "b96a25b90c2314af68a80e45713a4dd1", 4611686018427387904L, new Class[]{QcsCity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{qcsCity}, this, patchRedirect, false, "b96a25b90c2314af68a80e45713a4dd1", new Class[]{QcsCity.class}, Void.TYPE);
            return;
        }
        // Only the city name is placed in the result, under "extra_selected_city_name"; the id is
        // not returned. setResult(-1) is RESULT_OK, and finish() hands the result back to the
        // caller.
        Intent intent = new Intent();
        intent.putExtra("extra_selected_city_name", qcsCity.name);
        setResult(-1, intent);
        finish();
    }
}
