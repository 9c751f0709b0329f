package com.meituan.qcs.r.module.onroad.ui.view.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.qcs.r.module.onroad.R;

/**
 * The call and message buttons of an order's detail bar; taps go to the listener.
 */
public class ContactView extends LinearLayout {

    /** Told which contact button the driver tapped. */
    public interface OrderActionListener {
        void onCallClicked();

        void onMessageClicked();
    }

    private OrderActionListener listener;

    public ContactView(Context context) {
        this(context, null);
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.onroad_view_contact, this, true);
        findViewById(R.id.btn_contact_call).setOnClickListener(this::onCallClick);
        findViewById(R.id.btn_contact_message).setOnClickListener(this::onMessageClick);
    }

    public void setOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    private void onCallClick(View v) {
        if (listener != null) {
            listener.onCallClicked();
        }
    }

    private void onMessageClick(View v) {
        if (listener != null) {
            listener.onMessageClicked();
        }
    }
}
