/*
 * Developer page that edits the mock location and navigation test settings held in a
 * MockLocationConfig and pushes changes to the services that act on them. onCreate builds the
 * config first, then runs each section's init method, which fills its views from the config and
 * wires listeners. Most listeners both write the config and forward the value to
 * MockLocationHelper's mock client or to NavigationHelper. Coordinates can be typed or picked in
 * an external location assistant app, whose result comes back through onActivityResult by request
 * code. Saving the start point and starting navigation read the text fields only when their
 * buttons are pressed.
 */
package com.meituan.qcs.r.module.dev.core.lbs;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.qcs.location.assistant.mock.AstLocation;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.TitleBar;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;
import com.meituan.qcs.r.module.toolkit.NumberUtils;
import com.meituan.qcs.r.navigation.NavigationHelper;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils;

/**
 * 定位模拟页面
 */

public class LbsDevActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell whether a picked place belongs to the mock
     * start point or to the navigation destination, so the two must differ.
     */
    private static final int REQUEST_SELECT_LOCATION = 1;
    private static final int REQUEST_SELECT_NAVI_LOCATION = 2;

    private Switch mockLocationSwitch;
    private TextView latitudeInput;
    private TextView longitudeInput;
    private TextView accuracyInput;
    private TextView nameInput;
    private TextView randomInput;
    private RadioGroup providerGroup;
    private Button commitButton;
    private CheckBox failCheckBox;
    private RadioGroup routeGroup;
    private Button selectButton;
    private SeekBar speedSeekBar;

    /**
     * Settings source shared by every section: read to fill the views at start and written by the
     * listeners.
     */
    private MockLocationConfig mockConfig;

    private TextView naviLatInput;
    private TextView naviLngInput;
    private TextView naviPoiIdInput;
    private TextView naviNameInput;

    /**
     * Provider names saved with the mock location and compared with the stored provider to
     * pre-check a radio button.
     */
    private static final String PROVIDER_GPS = "gps";
    private static final String PROVIDER_NETWORK = "network";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_activity_lbs);

        // Created before any init method runs, since each of them reads it to set its views'
        // starting state.
        mockConfig = new MockLocationConfig(getApplicationContext());

        // Most of these inits set their views from the config before attaching listeners, so the
        // restored state is not written back; the mock switch is the exception and is handled in
        // onMockLocationChecked.
        initMapSdkSelection();
        initLocSdkSelection();
        initMockLocation();
        initSimulateNavi();
        initNaviFail();
        initNaviInputs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed pick fills fields, and they are only shown here; nothing is saved until
        // the commit or start-navigation button is pressed. A missing lat or lng extra shows as
        // 0.0.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_LOCATION) {
                latitudeInput.setText(String.valueOf(data.getDoubleExtra("lat", 0)));
                longitudeInput.setText(String.valueOf(data.getDoubleExtra("lng", 0)));
                nameInput.setText(data.getStringExtra("name"));

            } else if (requestCode == REQUEST_SELECT_NAVI_LOCATION) {
                naviLatInput.setText(String.valueOf(data.getDoubleExtra("lat", 0)));
                naviLngInput.setText(String.valueOf(data.getDoubleExtra("lng", 0)));
                naviNameInput.setText(data.getStringExtra("name"));
            }
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.dev_title).showBackButton(true);
    }

    /**
     * 设置地图引擎
     */
    private void initMapSdkSelection() {
        RadioGroup mapSdkGroup = (RadioGroup) findViewById(R.id.rg_switch_map_sdk);

        int sdk = mockConfig.getMapSdk();

        // 1: 腾讯, 2: 高德
        switch (sdk) {
            case 2:
                RadioButton gdBtn = (RadioButton) findViewById(R.id.btn_map_sdk_gd);
                gdBtn.setChecked(true);
                break;
            case 1:
                RadioButton tcBtn = (RadioButton) findViewById(R.id.btn_map_sdk_tc);
                tcBtn.setChecked(true);
                break;
            // A stored value other than 1 or 2, such as the 0 saved for an unknown id, leaves both
            // buttons as the layout sets them.
            default:
                break;
        }

        // Attached after the saved button is checked, so restoring the choice does not call
        // setMapSdk again.
        mapSdkGroup.setOnCheckedChangeListener(this::onMapSdkChanged);
    }

    /**
     * Turns the checked button into the stored code, 2 for the gd button and 1 for the tc button;
     * any other id saves 0, which initMapSdkSelection then treats as no selection.
     */
    void onMapSdkChanged(RadioGroup radioGroup, int checkedId) {
        int sdk = 0;
        if (checkedId == R.id.btn_map_sdk_gd) {
            sdk = 2;
        } else if (checkedId == R.id.btn_map_sdk_tc) {
            sdk = 1;
        }
        if (mockConfig != null) {
            mockConfig.setMapSdk(sdk);
        }
    }

    /**
     * 设置定位引擎
     */
    private void initLocSdkSelection() {
        // Same codes and restore order as the map engine section, kept separately through
        // getLocSdk and setLocSdk.
        RadioGroup locSdkGroup = (RadioGroup) findViewById(R.id.rg_switch_loc_sdk);
        int loc_sdk = mockConfig.getLocSdk();

        // 1: 腾讯, 2: 高德
        switch (loc_sdk) {
            case 2:
                RadioButton gdBtn = (RadioButton) findViewById(R.id.btn_loc_sdk_gd);
                gdBtn.setChecked(true);
                break;
            case 1:
                RadioButton tcBtn = (RadioButton) findViewById(R.id.btn_loc_sdk_tc);
                tcBtn.setChecked(true);
                break;
            default:
                break;
        }

        locSdkGroup.setOnCheckedChangeListener(this::onLocSdkChanged);
    }

    /**
     * Maps gd to 2, tc to 1 and any other id to 0, like onMapSdkChanged, and stores it as the
     * location engine.
     */
    void onLocSdkChanged(RadioGroup radioGroup, int checkedId) {
        int loc_sdk = 0;
        if (checkedId == R.id.btn_loc_sdk_gd) {
            loc_sdk = 2;
        } else if (checkedId == R.id.btn_loc_sdk_tc) {
            loc_sdk = 1;
        }
        mockConfig.setLocSdk(loc_sdk);
    }

    /**
     * set mock location config enabled
     */
    private void setMockInputsEnabled(boolean isEnabled) {
        latitudeInput.setEnabled(isEnabled);
        longitudeInput.setEnabled(isEnabled);
        accuracyInput.setEnabled(isEnabled);
        nameInput.setEnabled(isEnabled);
        randomInput.setEnabled(isEnabled);
        speedSeekBar.setEnabled(isEnabled);
        providerGroup.setEnabled(isEnabled);
        for (int i = 0; i < providerGroup.getChildCount(); i++) {
            providerGroup.getChildAt(i).setEnabled(isEnabled);
        }
        commitButton.setEnabled(isEnabled);
        failCheckBox.setEnabled(isEnabled);
        routeGroup.setEnabled(isEnabled);
        for (int i = 0; i < routeGroup.getChildCount(); i++) {
            routeGroup.getChildAt(i).setEnabled(isEnabled);
        }
        selectButton.setEnabled(isEnabled);
    }

    /**
     * 初始化模拟定位部分
     */
    private void initMockLocation() {
        // These three set the fields that setMockInputsEnabled touches, so they must run before
        // the switch below can trigger it.
        initMockInputs();
        initFailCheckBox();
        initNaviRouteOptions();

        mockLocationSwitch = (Switch) findViewById(R.id.btn_mock_location);
        // The listener is attached before setChecked, so restoring a saved true fires it;
        // onMockLocationChecked then finds the value equal to the config and only updates the
        // inputs.
        mockLocationSwitch.setOnCheckedChangeListener(this::onMockLocationChecked);
        mockLocationSwitch.setChecked(mockConfig.isMockEnabled());
        // Covers the case where setChecked left the switch's state unchanged and so fired no
        // listener, which would otherwise leave the inputs' enabled state unset.
        setMockInputsEnabled(mockLocationSwitch.isChecked());
    }

    /**
     * Always syncs the inputs' enabled state, but writes the config and tells MockLocationHelper
     * only on a real change. Example: at start with a saved true, the restore gives isChecked true
     * and same true, so nothing is written; a later tap to false gives same false and turns
     * mocking off in both places.
     */
    void onMockLocationChecked(CompoundButton ignore, boolean isChecked) {
        // switch open or close
        final boolean same = isChecked == mockConfig.isMockEnabled();
        //set all sub setting enable
        this.setMockInputsEnabled(isChecked);
        if (!same) {
            mockConfig.setMockEnabled(isChecked);
            MockLocationHelper.getInstance().setMockEnabled(getApplicationContext(), isChecked);
        }
    }

    /**
     * 更改起点配置
     */
    private void initMockInputs() {
        latitudeInput = (TextView) findViewById(R.id.et_mock_location_lat);
        // Each field starts from its stored value turned to text with String.valueOf, so numbers
        // show in Java's default form, such as 0.0 for a zero double.
        latitudeInput.setText(String.valueOf(mockConfig.getLatitude()));

        longitudeInput = (TextView) findViewById(R.id.et_mock_location_lng);
        longitudeInput.setText(String.valueOf(mockConfig.getLongitude()));

        accuracyInput = (TextView) findViewById(R.id.et_mock_location_acc);
        accuracyInput.setText(String.valueOf(mockConfig.getAccuracy()));

        nameInput = (TextView) findViewById(R.id.mock_location_name);
        nameInput.setText(String.valueOf(mockConfig.getName()));

        randomInput = (TextView) findViewById(R.id.et_mock_location_random);
        randomInput.setText(String.valueOf(mockConfig.getRandom()));

        providerGroup = (RadioGroup) findViewById(R.id.rg_mock_location_provider);
        // Only the two known provider names pre-check a button; an empty or other stored value
        // leaves the group as the layout sets it.
        String provider = mockConfig.getProvider();
        if (!TextUtils.isEmpty(provider)) {
            if (provider.equals(PROVIDER_GPS)) {
                providerGroup.check(R.id.rb_location_provider_gps);
            } else if (provider.equals(PROVIDER_NETWORK)) {
                providerGroup.check(R.id.rb_location_provider_net);
            }
        }

        selectButton = (Button) findViewById(R.id.btn_mock_location_select);
        // The pick returns through onActivityResult under REQUEST_SELECT_LOCATION and fills the
        // lat, lng and name fields.
        selectButton.setOnClickListener(this::onPickLocationClick);

        //更改起点
        commitButton = (Button) findViewById(R.id.btn_mock_location_commit);
        commitButton.setOnClickListener(this::onCommitMockClick);
    }

    void onPickLocationClick(View ignore) {
        pickLocation(REQUEST_SELECT_LOCATION);
    }

    void onCommitMockClick(View ignore) {
        commitMockLocation();
    }

    private void initFailCheckBox() {
        failCheckBox = (CheckBox) findViewById(R.id.btn_mock_location_fail);
        // Set before the listener is attached, so restoring the saved value does not reach the
        // mock client.
        failCheckBox.setChecked(mockConfig.isFailEnabled());
        failCheckBox.setOnCheckedChangeListener(this::onFailCheckedChanged);
    }

    /**
     * Stores the flag and passes it straight to the mock client, so it takes effect without
     * pressing commit.
     */
    void onFailCheckedChanged(CompoundButton ignore, boolean isChecked) {
        mockConfig.setFailEnabled(isChecked);
        MockLocationHelper.getInstance().getMockClient(getApplicationContext()).setFailEnabled(isChecked);
    }


    /**
     * 模拟导航路线及速度设置
     */
    private void initNaviRouteOptions() {
        routeGroup = (RadioGroup) findViewById(R.id.rg_mock_navi_route);
        speedSeekBar = (SeekBar) findViewById(R.id.dev_navi_speed);
        // Nothing is checked when the route is not mocked. These checks run before the listener is
        // attached, so no start-up call reaches the mock client.
        if (mockConfig.isNaviRouteMocked()) {
            if (mockConfig.isOffRoute()) {
                routeGroup.check(R.id.btn_mock_navi_off_route);
            } else {
                routeGroup.check(R.id.btn_mock_navi_route);
            }
        }
        routeGroup.setOnCheckedChangeListener(this::onNaviRouteChanged);

        speedSeekBar.setProgress(mockConfig.getSpeed());
        // Only onStopTrackingTouch saves, so a drag writes the speed once, on release; the value
        // goes to the config only and is not sent to the mock client here.
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mockConfig.setSpeed(seekBar.getProgress());
            }
        });
    }

    /**
     * Derives two flags from one checked id. Example: the off-route button gives naviRoute true
     * and offRoute true, the route button gives true and false, and the no-route button gives
     * false and false. Both are stored and sent to the mock client together.
     */
    void onNaviRouteChanged(RadioGroup ignore, int checkedId) {
        boolean naviRoute = checkedId != R.id.btn_mock_navi_route_no;
        boolean offRoute = checkedId == R.id.btn_mock_navi_off_route;
        mockConfig.setNaviRouteEnabled(naviRoute);
        mockConfig.setOffRoute(offRoute);
        MockLocationHelper.getInstance().getMockClient(getApplicationContext()).setNaviRoute(naviRoute, offRoute);
    }

    /**
     * 保存起点
     */
    private void commitMockLocation() {

        // Latitude and longitude are required; accuracy and random may be left empty and then
        // default to 0.
        if (TextUtils.isEmpty(latitudeInput.getText()) || TextUtils.isEmpty(longitudeInput.getText())) {
            ToastUtils.show(this, "请输入经纬度");
            return;
        }

        double lat = NumberUtils.parseDouble(latitudeInput.getText().toString());
        double lng = NumberUtils.parseDouble(longitudeInput.getText().toString());
        int acc = 0;
        if (!TextUtils.isEmpty(accuracyInput.getText())) {
            acc = NumberUtils.parseInt(accuracyInput.getText().toString());
        }
        int random = 0;
        if (!TextUtils.isEmpty(randomInput.getText())) {
            random = NumberUtils.parseInt(randomInput.getText().toString());
        }

        // Stays null when neither provider button is checked, and that null is both saved and set
        // on the mocked location.
        String provider = null;
        int checkedId = providerGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_location_provider_gps) {
            provider = PROVIDER_GPS;
        } else if (checkedId == R.id.rb_location_provider_net) {
            provider = PROVIDER_NETWORK;
        }
        String name = nameInput.getText().toString();

        // 保存设置
        mockConfig.saveMockLocation(lat, lng, acc, provider, name, random);

        // do mock
        AstLocation location = new AstLocation();
        // Built from the same parsed values that were just saved, so the stored settings and the
        // live mock match; the name is saved but not set on the location.
        location.latitude = lat;
        location.longitude = lng;
        location.accuracy = acc;
        location.provider = provider;
        location.type = 2;

        // The random value, 0 when its field is empty, is passed alongside the location rather
        // than set on it.
        MockLocationHelper.getInstance().getMockClient(this.getApplicationContext()).mockLocation(location, random);
    }

    /**
     * 模拟导航
     */

    private void initSimulateNavi() {
        CheckBox simulateNaviRB = (CheckBox) findViewById(R.id.cb_enable_simulate_navigation);
        // Restored before the listener is attached, so this page tells NavigationHelper only about
        // later changes, not the start-up state.
        simulateNaviRB.setChecked(mockConfig.isSimulateNavi());
        simulateNaviRB.setOnCheckedChangeListener(this::onSimulateNaviChanged);
    }

    void onSimulateNaviChanged(CompoundButton ignore, boolean isChecked) {
        // Applies the choice to NavigationHelper at once and stores it in the config that the
        // checkbox is restored from.
        NavigationHelper.getInstance().setSimulateEnabled(isChecked);
        mockConfig.setSimulateNavi(isChecked);
    }

    /**
     * 初始化导航时模拟请求失败
     */
    private void initNaviFail() {
        CheckBox box = (CheckBox) findViewById(R.id.navi_fail_cb);
        // Same pattern as the simulate-navigation box: the restore happens before the listener is
        // attached, so NavigationHelper hears only later changes.
        box.setChecked(mockConfig.isNaviFail());
        box.setOnCheckedChangeListener(this::onNaviFailChanged);
    }

    void onNaviFailChanged(CompoundButton ignore, boolean isChecked) {
        NavigationHelper.getInstance().setNaviFailEnabled(isChecked);
        mockConfig.setNaviFail(isChecked);
    }

    /**
     * 导航模拟
     */
    private void initNaviInputs() {
        naviLatInput = (TextView) findViewById(R.id.et_navi_lat);
        // Coordinates always show their stored value, while poi id and name are set only when
        // non-empty, so otherwise the layout's own text stays.
        naviLatInput.setText(String.valueOf(mockConfig.getNaviLat()));

        naviLngInput = (TextView) findViewById(R.id.et_navi_lng);
        naviLngInput.setText(String.valueOf(mockConfig.getNaviLng()));

        naviPoiIdInput = (TextView) findViewById(R.id.et_navi_poiid);
        if (!TextUtils.isEmpty(mockConfig.getNaviPoiId())) {
            naviPoiIdInput.setText(mockConfig.getNaviPoiId());
        }

        naviNameInput = (TextView) findViewById(R.id.navi_select_name);
        if (!TextUtils.isEmpty(mockConfig.getNaviName())) {
            naviNameInput.setText(mockConfig.getNaviName());
        }

        findViewById(R.id.btn_navi_select).setOnClickListener(this::onPickNaviLocationClick);

        // Starting navigation reads the fields as they stand, whether typed or filled by the
        // picker.
        findViewById(R.id.btn_start_navi).setOnClickListener(this::startNavigation);
    }

    void onPickNaviLocationClick(View ignore) {
        pickLocation(REQUEST_SELECT_NAVI_LOCATION);
    }

    /**
     * Parses the coordinates, saves them with the poi id and name, then asks the router found
     * through ServiceManager to navigate there. When no router is registered the destination is
     * still saved but nothing starts. The poi id is saved but not passed to the router.
     */
    void startNavigation(View ignore) {

        String lat = naviLatInput.getText().toString();
        String lng = naviLngInput.getText().toString();
        String poiId = naviPoiIdInput.getText().toString();
        String name = naviNameInput.getText().toString();

        double latitude = NumberUtils.parseDouble(lat);
        double longitude = NumberUtils.parseDouble(lng);

        //save navi location
        mockConfig.saveNaviLocation(latitude, longitude, poiId, name);

        INavigationRouter router = ServiceManager.getService(INavigationRouter.class);
        if (router != null) {
            router.startNavigation(this, latitude, longitude, name, null);
        }
    }

    /**
     * 开启选择位置Activity
     */
    private void pickLocation(int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.meituan.android.qcs.location.assistant",
                    "com.meituan.android.qcs.location.assistant.PublicSearchActivity"));
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Toast.makeText(LbsDevActivity.this, "请安装位置助手App", Toast.LENGTH_LONG).show();
        }
    }
}
