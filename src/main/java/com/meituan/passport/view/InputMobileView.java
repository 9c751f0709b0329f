package com.meituan.passport.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.R;

/**
 * The mobile number entry of the login pages: the country code in front of the number field.
 */
public class InputMobileView extends LinearLayout {
    private final TextView countryCodeView;
    private final EditText mobileInput;
    private String countryCode = "86";

    public InputMobileView(Context context) {
        this(context, null);
    }

    public InputMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.passport_input_mobile, this, true);
        countryCodeView = (TextView) findViewById(R.id.passport_country_code);
        mobileInput = (EditText) findViewById(R.id.passport_mobile_phone);
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        countryCodeView.setText("+" + countryCode);
    }

    public EditText getMobileInput() {
        return mobileInput;
    }

    /**
     * The number typed, without spaces or dashes.
     */
    public String getMobile() {
        return mobileInput.getText().toString().replaceAll("[\\s-]", "");
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * A mainland number of 11 digits starting with 1 (the only kind with country code 86).
     */
    public boolean isValidMobile() {
        return getMobile().matches("1\\d{10}");
    }

    /**
     * Keeps the page to mainland numbers: the country code is fixed to 86 and its selector hidden.
     */
    public void b() {
        countryCode = "86";
        countryCodeView.setText("+" + countryCode);
        countryCodeView.setVisibility(View.GONE);
    }
}
