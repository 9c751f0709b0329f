/*
 * Developer screen that fakes an in-progress order: the entered id becomes a MockOrder, is added
 * to GoingOrderManager and made the current order, and then the on-road module is opened for it
 * through ServiceLocator.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.ActionBarHelper;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.core.order.MockOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;

public class MockOrderActivity extends BaseActivity {

    /**
     * 订单输入框
     */
    EditText orderIdInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_activity_mock_order);
        initOrderInput();
    }

    @Override
    protected final void setupActionBar(ActionBarHelper toolbarConfigurator) {
        super.setupActionBar(toolbarConfigurator);
        toolbarConfigurator.setTitle(R.string.dev_title).setBackEnabled(true);
    }

    private void initOrderInput() {
        orderIdInput = (EditText) findViewById(R.id.et_mock_order);

        findViewById(R.id.btn_mock_order).setOnClickListener(this::onSubmitOrderClick);
    }

    /**
     * An empty field falls back to the id "0", and the same string is used for the MockOrder, the
     * current order id and the router call. If no IOnRoadRouter is registered, the order stays
     * added and current without any navigation.
     */
    private void onSubmitOrderClick(View v) {
        String text = orderIdInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            text = "0";
        }
        GoingOrderManager goingOrderManager = GoingOrderManager.getInstance();
        MockOrder order = new MockOrder(text);
        goingOrderManager.addOrder(order);
        goingOrderManager.setCurrentOrderId(text);
        //通过路由跳转onroad模块
        IOnRoadRouter router = ServiceLocator.get(IOnRoadRouter.class);
        if (router != null) {
            router.startOnRoad(this, text);
        }
    }
}
