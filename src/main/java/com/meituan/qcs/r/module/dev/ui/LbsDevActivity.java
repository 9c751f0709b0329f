/*
 * Developer screen for location and navigation debugging: it binds checkboxes, radio buttons and
 * text fields to the "debug" PreferenceStore, DevConfig.navConfig, NavigationSettings and the
 * location held by MockLocationHolder. Each control first gets its stored value and only then gets
 * a listener, so restoring a checked state never fires a handler. There are two mock paths. A
 * manual coordinate form pushes a location straight into MockLocationHolder, while a saved
 * provider/accuracy profile is applied through MockLocationSwitch. The location-fail switch
 * replaces the mock location with fixed or out-of-range coordinates and switches the
 * LocationManager to the "mock" provider.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.switchh.LocationSwitch;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.location.LocationManager;
import com.meituan.qcs.r.module.base.ActionBarHelper;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.dev.DevConfig;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.core.lbs.MockLocationHolder;
import com.meituan.qcs.r.module.dev.core.lbs.MockLocationSwitch;
import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;
import com.meituan.qcs.r.module.toolkit.NumberParser;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.navigation.NavigationSettings;
import com.meituan.qcs.uicomponents.widgets.toast.ToastHelper;

public class LbsDevActivity extends BaseActivity {
    
    /**
     * 经纬度输入框对象
     */
    TextView latitudeInput;
    /**
     * 经纬度输入框对象
     */
    TextView longitudeInput;
    /**
     * 精度输入框
     */
    TextView accuracyInput;

    /**
     * Destination latitude for the test navigation; its raw text is saved under navi_lat when
     * navigation starts and restored on the next open.
     */
    TextView naviLatInput;

    /**
     * Destination longitude, saved under navi_lng together with the latitude.
     */
    TextView naviLngInput;

    /**
     * Turns the saved mock profile on or off; assigned in onCreate and again in reloadMockViews.
     */
    private CheckBox accMockCheckBox;
     /**
      * Fields of the saved mock profile; only the mockAccuracyButton handler writes them back,
      * under mock_provider, mock_accuracy, mock_latitude and mock_longitude.
      */
     TextView mockProviderInput;
     TextView mockAccuracyInput;
     TextView mockLatitudeInput;
     TextView mockLongitudeInput;
    /**
     * Saves the four profile fields, and only does so when none of them is empty.
     */
    private Button mockAccuracyButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_activity_lbs);

        RadioGroup rgSwitchMapSdk = (RadioGroup) findViewById(R.id.rg_switch_map_sdk);
        // map_sdk holds a NaviSDKType constant name. A null or empty value leaves both radio
        // buttons unchecked, and a name that is not in the enum makes Enum.valueOf throw
        // IllegalArgumentException.
        String mapSdk = PreferenceStore.of("debug").getString("map_sdk", null);
        if (!TextUtils.isEmpty(mapSdk)) {
            NaviSDKType naviSDKType = Enum.valueOf(NaviSDKType.class, mapSdk);
            if (naviSDKType == NaviSDKType.TENCENT) {
                ((RadioButton) findViewById(R.id.btn_map_sdk_tc)).setChecked(true);
            } else if (naviSDKType == NaviSDKType.AMAP) {
                ((RadioButton) findViewById(R.id.btn_map_sdk_gd)).setChecked(true);
            }
        }
        // Attached after the restored check so that restoring the selection does not write back to
        // DevConfig.
        rgSwitchMapSdk.setOnCheckedChangeListener(LbsDevActivity::selectMapSdk);

        //初始化模拟位置开关
        CheckBox openMockLocationBox = (CheckBox) findViewById(R.id.btn_open_mock_location);
        latitudeInput = (TextView) findViewById(R.id.et_mock_location_lat);
        longitudeInput = (TextView) findViewById(R.id.et_mock_location_lng);
        accuracyInput = (TextView) findViewById(R.id.et_mock_location_acc);
        // Prefills the manual form from the location MockLocationHolder currently holds; with none
        // held, the fields keep whatever the layout gives them.
        QcsLocation mockLocation = MockLocationHolder.getInstance().state.location;
        if (mockLocation != null) {
            latitudeInput.setText(String.valueOf(mockLocation.getLatitude()));
            longitudeInput.setText(String.valueOf(mockLocation.getLongitude()));
            accuracyInput.setText(String.valueOf(mockLocation.getAccuracy()));
        }
        // Checked only while the location switch's current provider is exactly "mock"; any other
        // name, including null, leaves it unchecked.
        openMockLocationBox.setChecked("mock".equals(LocationManager.getInstance(getApplicationContext()).getSwitch().currentProvider));
        openMockLocationBox.setOnCheckedChangeListener(this::onSimulateNavChanged);
        findViewById(R.id.btn_mock_location_commit).setOnClickListener(this::onMockLocationClick);

        //导航开关
        CheckBox initSimulateNavigation = (CheckBox) findViewById(R.id.cb_enable_simulate_navigation);
        // State is read from DevConfig only, while toggling writes both NavigationSettings and
        // DevConfig.
        initSimulateNavigation.setChecked(DevConfig.getInstance().navConfig.isSimulateEnabled());
        initSimulateNavigation.setOnCheckedChangeListener(LbsDevActivity::toggleSimulateNavigation);

        //导航失败
        CheckBox naviFailBox = (CheckBox) findViewById(R.id.navi_fail_cb);
        naviFailBox.setChecked(DevConfig.getInstance().navConfig.isNaviFailEnabled());
        naviFailBox.setOnCheckedChangeListener(LbsDevActivity::toggleNaviFail);
        //定位失败
        CheckBox locationFailBox = (CheckBox) findViewById(R.id.location_fail_cb);
        // Defaults to false when the flag was never stored.
        boolean value = PreferenceStore.of("debug").getBoolean("enable_location_fail", false);
        locationFailBox.setChecked(value);
        // The mock provider is registered with the location switch on every open, before
        // applyMockLocation can switch to "mock" when the stored flag is true.
        LocationManager.getInstance(this).getSwitch().addProvider(MockLocationHolder.getInstance().mockProvider);
        if (value) {
            applyMockLocation();
        }
        locationFailBox.setOnCheckedChangeListener(this::onLocationFailChanged);

        naviLatInput = (TextView) findViewById(R.id.et_navi_lat);
        naviLngInput = (TextView) findViewById(R.id.et_navi_lng);
        // A saved destination is restored only if both coordinates are non-empty; a lone saved
        // value is ignored.
        String latitude = PreferenceStore.of("debug").getString("navi_lat", null);
        String longitutde = PreferenceStore.of("debug").getString("navi_lng", null);
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitutde)) {
            naviLatInput.setText(latitude);
            naviLngInput.setText(longitutde);
        }
        findViewById(R.id.btn_start_navi).setOnClickListener(this::onStartNaviClick);
        mockProviderInput = (TextView) findViewById(R.id.et_mock_location_provider);
        mockAccuracyInput = (TextView) findViewById(R.id.et_mock_acc);
        mockAccuracyButton = (Button) findViewById(R.id.btn_mock_location_acc);
        mockLatitudeInput = (TextView) findViewById(R.id.mock_location_lat);
        mockLongitudeInput = (TextView) findViewById(R.id.mock_location_lng);

        // Each profile field falls back to a fixed default string when nothing is saved yet; the
        // checkbox handler below uses the same defaults.
        mockLatitudeInput.setText(PreferenceStore.of("debug").getString("mock_latitude", "40.0225"));
        mockLongitudeInput.setText(PreferenceStore.of("debug").getString("mock_longitude", "116.473008"));
        mockProviderInput.setText(PreferenceStore.of("debug").getString("mock_provider", "network"));
        mockAccuracyInput.setText(PreferenceStore.of("debug").getString("mock_accuracy", "20"));
        mockProviderInput.setText(PreferenceStore.of("debug").getString("mock_provider", "network"));
        mockAccuracyButton.setOnClickListener(v -> {
            // All four fields must be non-empty. Values are stored as raw text without parsing, so
            // numeric conversion only happens when the checkbox handler applies the profile.
            if (TextUtils.isEmpty(mockLatitudeInput.getText())
                    || TextUtils.isEmpty(mockLongitudeInput.getText())
                    || TextUtils.isEmpty(mockProviderInput.getText())
                    || TextUtils.isEmpty(mockAccuracyInput.getText())) {
                ToastHelper.show(this, "请输入有效值");
                return;
            }
            String provider = mockProviderInput.getText().toString();
            String accuracy = mockAccuracyInput.getText().toString();
            PreferenceStore.of("debug").putString("mock_latitude", mockLatitudeInput.getText().toString());
            PreferenceStore.of("debug").putString("mock_longitude", mockLongitudeInput.getText().toString());
            PreferenceStore.of("debug").putString("mock_provider", provider);
            PreferenceStore.of("debug").putString("mock_accuracy", accuracy);
            ToastHelper.show(this, "保存成功，provider:" + provider + ", acc:" + accuracy);
        });
        accMockCheckBox = (CheckBox) findViewById(R.id.btn_acc_mock_location);
        accMockCheckBox.setChecked(PreferenceStore.of("debug").getBoolean("enable_mock_location", false));
        // Stores the flag, then builds the location from the saved profile rather than from the
        // text fields, so edits count only after the save button has stored them. The same
        // location is set whether b is true or false; only the flag passed to MockLocationSwitch
        // differs. Example: a saved provider "gps" and accuracy "5" give a location with provider
        // gps and accuracy 5.0f.
        accMockCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            PreferenceStore.of("debug").putBoolean("enable_mock_location", b);
            String provider = PreferenceStore.of("debug").getString("mock_provider", "network");
            String accuracy = PreferenceStore.of("debug").getString("mock_accuracy", "20");
            String latitude1 = PreferenceStore.of("debug").getString("mock_latitude", "40.0225");
            String longitude = PreferenceStore.of("debug").getString("mock_longitude", "116.473008");
            QcsLocation location = new QcsLocation("mock");
            location.setLatitude(NumberParser.parseDouble(latitude1));
            location.setLongitude(NumberParser.parseDouble(longitude));
            location.setProvider(provider);
            location.setAccuracy(NumberParser.parseFloat(accuracy));
            MockLocationHolder.getInstance().setLocation(location);
            // The enabled flag is passed last, after MockLocationHolder already holds the new
            // location.
            MockLocationSwitch.setEnabled(getApplicationContext(), b);
        });

    }

    /**
     * Rebinds the saved-profile views and both of their listeners the way onCreate does, reloading
     * the current stored values into the fields.
     */
    private void reloadMockViews() {
        mockProviderInput = (TextView) findViewById(R.id.et_mock_location_provider);
        mockAccuracyInput = (TextView) findViewById(R.id.et_mock_acc);
        mockAccuracyButton = (Button) findViewById(R.id.btn_mock_location_acc);
        mockLatitudeInput = (TextView) findViewById(R.id.mock_location_lat);
        mockLongitudeInput = (TextView) findViewById(R.id.mock_location_lng);
        mockLatitudeInput.setText(PreferenceStore.of("debug").getString("mock_latitude", "40.0225"));
        mockLongitudeInput.setText(PreferenceStore.of("debug").getString("mock_longitude", "116.473008"));
        mockProviderInput.setText(PreferenceStore.of("debug").getString("mock_provider", "network"));
        mockAccuracyInput.setText(PreferenceStore.of("debug").getString("mock_accuracy", "20"));
        mockProviderInput.setText(PreferenceStore.of("debug").getString("mock_provider", "network"));
        mockAccuracyButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mockLatitudeInput.getText())
                    || TextUtils.isEmpty(mockLongitudeInput.getText())
                    || TextUtils.isEmpty(mockProviderInput.getText())
                    || TextUtils.isEmpty(mockAccuracyInput.getText())) {
                ToastHelper.show(this, "请输入有效值");
                return;
            }
            String provider = mockProviderInput.getText().toString();
            String accuracy = mockAccuracyInput.getText().toString();
            PreferenceStore.of("debug").putString("mock_latitude", mockLatitudeInput.getText().toString());
            PreferenceStore.of("debug").putString("mock_longitude", mockLongitudeInput.getText().toString());
            PreferenceStore.of("debug").putString("mock_provider", provider);
            PreferenceStore.of("debug").putString("mock_accuracy", accuracy);
            ToastHelper.show(this, "保存成功，provider:" + provider + ", acc:" + accuracy);
        });
        accMockCheckBox = (CheckBox) findViewById(R.id.btn_acc_mock_location);
        accMockCheckBox.setChecked(PreferenceStore.of("debug").getBoolean("enable_mock_location", false));
        accMockCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            PreferenceStore.of("debug").putBoolean("enable_mock_location", b);
            String provider = PreferenceStore.of("debug").getString("mock_provider", "network");
            String accuracy = PreferenceStore.of("debug").getString("mock_accuracy", "20");
            String latitude = PreferenceStore.of("debug").getString("mock_latitude", "40.0225");
            String longitutde = PreferenceStore.of("debug").getString("mock_longitude", "116.473008");
            QcsLocation location = new QcsLocation("mock");
            location.setLatitude(NumberParser.parseDouble(latitude));
            location.setLongitude(NumberParser.parseDouble(longitutde));
            location.setProvider(provider);
            location.setAccuracy(NumberParser.parseFloat(accuracy));
            MockLocationHolder.getInstance().setLocation(location);
            MockLocationSwitch.setEnabled(getApplicationContext(), b);
        });
    }

    /**
     * Titles the screen with dev_title and enables the back control.
     */
    @Override
    protected final void setupActionBar(ActionBarHelper actionBarHelper) {
        super.setupActionBar(actionBarHelper);
        actionBarHelper.setTitle(R.string.dev_title).setBackEnabled(true);
    }

    /**
     * Restores the map SDK radio selection and attaches its listener, in the same order as
     * onCreate.
     */
    private void initMapSdkSwitch() {
        RadioGroup rgSwitchMapSdk = (RadioGroup) findViewById(R.id.rg_switch_map_sdk);
        String mapSdk = PreferenceStore.of("debug").getString("map_sdk", null);
        if (!TextUtils.isEmpty(mapSdk)) {
            NaviSDKType naviSDKType = Enum.valueOf(NaviSDKType.class, mapSdk);
            if (naviSDKType == NaviSDKType.TENCENT) {
                ((RadioButton) findViewById(R.id.btn_map_sdk_tc)).setChecked(true);
            } else if (naviSDKType == NaviSDKType.AMAP) {
                ((RadioButton) findViewById(R.id.btn_map_sdk_gd)).setChecked(true);
            }
        }
        rgSwitchMapSdk.setOnCheckedChangeListener(LbsDevActivity::selectMapSdk);
    }

    /**
     * Maps the checked radio id to a NaviSDKType. Any other id, such as the -1 that RadioGroup
     * reports when its check is cleared, stores null in DevConfig.
     */
    static void selectMapSdk(RadioGroup group, int checkedId) {
        NaviSDKType naviSDKType = null;
        if (checkedId == R.id.btn_map_sdk_gd) {
            naviSDKType = NaviSDKType.AMAP;
        } else if (checkedId == R.id.btn_map_sdk_tc) {
            naviSDKType = NaviSDKType.TENCENT;
        }
        DevConfig.getInstance().navConfig.setMapSdk(naviSDKType);
    }

    private void initSimulateNavigation() {
        CheckBox initSimulateNavigation = (CheckBox) findViewById(R.id.cb_enable_simulate_navigation);
        initSimulateNavigation.setChecked(DevConfig.getInstance().navConfig.isSimulateEnabled());
        initSimulateNavigation.setOnCheckedChangeListener(LbsDevActivity::toggleSimulateNavigation);
    }

    /**
     * Applies simulated navigation to the live NavigationSettings and to DevConfig, which is where
     * the checkbox state is read from on the next open.
     */
    static void toggleSimulateNavigation(CompoundButton compoundButton, boolean b) {
        NavigationSettings.getInstance().setSimulateEnabled(b);
        DevConfig.getInstance().navConfig.setSimulateEnabled(b);
    }

    /**
     * Sets up the manual mock form and the mock-provider checkbox the same way onCreate does.
     */
    private void initMockLocation() {
        CheckBox openMockLocationBox = (CheckBox) findViewById(R.id.btn_open_mock_location);
        latitudeInput = (TextView) findViewById(R.id.et_mock_location_lat);
        longitudeInput = (TextView) findViewById(R.id.et_mock_location_lng);
        accuracyInput = (TextView) findViewById(R.id.et_mock_location_acc);
        QcsLocation mockLocation = MockLocationHolder.getInstance().state.location;
        if (mockLocation != null) {
            latitudeInput.setText(String.valueOf(mockLocation.getLatitude()));
            longitudeInput.setText(String.valueOf(mockLocation.getLongitude()));
            accuracyInput.setText(String.valueOf(mockLocation.getAccuracy()));
        }
        openMockLocationBox.setChecked("mock".equals(LocationManager.getInstance(getApplicationContext()).getSwitch().currentProvider));
        openMockLocationBox.setOnCheckedChangeListener(this::onSimulateNavChanged);
        findViewById(R.id.btn_mock_location_commit).setOnClickListener(this::onMockLocationClick);
    }

    /**
     * Only enables or disables MockLocationSwitch with the checkbox state; the held mock location
     * is left unchanged.
     */
    private void onSimulateNavChanged(CompoundButton compoundButton, boolean b) {
        MockLocationSwitch.setEnabled(getApplicationContext(), b);
    }

    /**
     * Requires latitude and longitude, but accuracy is parsed even when empty. The location
     * replaces the held one at once, and the raw text is saved under mock_lat, mock_lng and
     * mock_acc. These keys are separate from the profile's mock_latitude, mock_longitude and
     * mock_accuracy. The toast shows the parsed numbers.
     */
    private void onMockLocationClick(View v) {
        if (TextUtils.isEmpty(latitudeInput.getText()) || TextUtils.isEmpty(longitudeInput.getText())) {
            ToastHelper.show(this, "请输入经纬度");
            return;
        }
        //获取经纬度数值
        double lat = NumberParser.parseDouble(latitudeInput.getText().toString());
        double lng = NumberParser.parseDouble(longitudeInput.getText().toString());
        float acc = NumberParser.parseFloat(accuracyInput.getText().toString());
        QcsLocation location = new QcsLocation("mock");
        location.setLatitude(lat);
        location.setLongitude(lng);
        //精度
        location.setAccuracy(acc);

        MockLocationHolder.getInstance().setLocation(location);
        //存到preference中
        PreferenceStore.of("debug").putString("mock_lat", latitudeInput.getText().toString());
        PreferenceStore.of("debug").putString("mock_lng", longitudeInput.getText().toString());
        PreferenceStore.of("debug").putString("mock_acc", accuracyInput.getText().toString());
        ToastHelper.show(this, "保存成功，lat:" + lat + ", lng:" + lng);
    }

    private void initNaviCoords() {
        naviLatInput = (TextView) findViewById(R.id.et_navi_lat);
        naviLngInput = (TextView) findViewById(R.id.et_navi_lng);
        String latitude = PreferenceStore.of("debug").getString("navi_lat", null);
        String longitutde = PreferenceStore.of("debug").getString("navi_lng", null);
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitutde)) {
            naviLatInput.setText(latitude);
            naviLngInput.setText(longitutde);
        }
        findViewById(R.id.btn_start_navi).setOnClickListener(this::onStartNaviClick);
    }

    /**
     * No emptiness check here, so whatever NumberParser yields for the two texts is used. The raw
     * strings are saved first so initNaviCoords can restore them.
     */
    private void onStartNaviClick(View v) {
        String lat = naviLatInput.getText().toString();
        String lng = naviLngInput.getText().toString();
        double latitude = NumberParser.parseDouble(lat);
        double longitude = NumberParser.parseDouble(lng);
        PreferenceStore.of("debug").putString("navi_lat", lat);
        PreferenceStore.of("debug").putString("navi_lng", lng);
        // Navigation starts only when ServiceLocator returns an INavigationRouter; otherwise the
        // click only saves the coordinates.
        INavigationRouter navigationRouter = ServiceLocator.get(INavigationRouter.class);
        if (navigationRouter != null) {
            navigationRouter.startNavigation(this, latitude, longitude, null, null);
        }
    }

    /**
     * Validates, holds, saves and reports the manual form exactly as onMockLocationClick does, but
     * needs no view argument.
     */
    private void commitMockLocation() {
        if (TextUtils.isEmpty(latitudeInput.getText()) || TextUtils.isEmpty(longitudeInput.getText())) {
            ToastHelper.show(this, "请输入经纬度");
            return;
        }
        //获取经纬度数值
        double lat = NumberParser.parseDouble(latitudeInput.getText().toString());
        double lng = NumberParser.parseDouble(longitudeInput.getText().toString());
        float acc = NumberParser.parseFloat(accuracyInput.getText().toString());
        QcsLocation location = new QcsLocation("mock");
        location.setLatitude(lat);
        location.setLongitude(lng);
        //精度
        location.setAccuracy(acc);

        MockLocationHolder.getInstance().setLocation(location);
        //存到preference中
        PreferenceStore.of("debug").putString("mock_lat", latitudeInput.getText().toString());
        PreferenceStore.of("debug").putString("mock_lng", longitudeInput.getText().toString());
        PreferenceStore.of("debug").putString("mock_acc", accuracyInput.getText().toString());
        ToastHelper.show(this, "保存成功，lat:" + lat + ", lng:" + lng);
    }

    /**
     * Restores the navigation-failure checkbox from DevConfig before attaching its listener.
     */
    private void initNaviFailSwitch() {
        CheckBox naviFailBox = (CheckBox) findViewById(R.id.navi_fail_cb);
        naviFailBox.setChecked(DevConfig.getInstance().navConfig.isNaviFailEnabled());
        naviFailBox.setOnCheckedChangeListener(LbsDevActivity::toggleNaviFail);
    }

    /**
     * Writes the navigation-failure flag to both NavigationSettings and DevConfig.
     */
    static void toggleNaviFail(CompoundButton compoundButton, boolean b) {
        NavigationSettings.getInstance().setNaviFailEnabled(b);
        DevConfig.getInstance().navConfig.setNaviFailEnabled(b);
    }

    /**
     * Runs the same location-fail setup as onCreate: restore the flag, register the mock provider,
     * apply it if set, then listen.
     */
    private void initLocationFailSwitch() {
        CheckBox locationFailBox = (CheckBox) findViewById(R.id.location_fail_cb);
        boolean value = PreferenceStore.of("debug").getBoolean("enable_location_fail", false);
        locationFailBox.setChecked(value);
        LocationManager.getInstance(this).getSwitch().addProvider(MockLocationHolder.getInstance().mockProvider);
        if (value) {
            applyMockLocation();
        }
        locationFailBox.setOnCheckedChangeListener(this::onLocationFailChanged);
    }

    /**
     * The flag is stored before applyMockLocation runs because that method reads it back.
     * Unchecking stores false, so the fixed coordinates are held and the provider still switches
     * to "mock".
     */
    private void onLocationFailChanged(CompoundButton compoundButton, boolean b) {
        PreferenceStore.of("debug").putBoolean("enable_location_fail", b);
        applyMockLocation();
    }

    /**
     * Always switches the location source to "mock"; only the coordinates depend on
     * enable_location_fail.
     */
    public final void applyMockLocation() {
        LocationSwitch switchh = LocationManager.getInstance(this).getSwitch();
        // 北京的坐标，精度10米
        double lat = NumberParser.parseDouble("39.988638");
        double lng = NumberParser.parseDouble("116.374262");
        float acc = NumberParser.parseFloat("10");
        QcsLocation location = new QcsLocation("mock");
        location.setLatitude(lat);
        location.setLongitude(lng);
        //精度
        location.setAccuracy(acc);
        // With the flag true, both coordinates become -1000, which is outside the valid latitude
        // range of -90 to 90 and the longitude range of -180 to 180.
        if (PreferenceStore.of("debug").getBoolean("enable_location_fail", false)) {
            location.setLatitude(-1000d);
            location.setLongitude(-1000d);
        }
        // Stored before switching, so MockLocationHolder already holds the new location by the
        // time "mock" becomes the current provider.
        MockLocationHolder.getInstance().setLocation(location);
        switchh.switchTo("mock");
    }
}
