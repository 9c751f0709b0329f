package com.meituan.passport.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.country.NewSelectCountryCodeActivity;
import com.meituan.passport.pojo.Mobile;

import java.util.ArrayList;
import java.util.List;

/**
 * The mobile number entry of the passport pages: the country calling code in front of the number.
 * Tapping the code opens the country list; the choice comes back through the "passport"
 * preferences under this view's class name and is applied by refresh().
 */
public class InputMobileView extends LinearLayout {
    private static final String PREFS = "passport";
    private final TextView countryCodeView;
    private final EditText mobileInput;
    private final List<Runnable> changeListeners = new ArrayList<>();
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
        countryCodeView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), NewSelectCountryCodeActivity.class);
            intent.putExtra("mark", getClass().getName());
            getContext().startActivity(intent);
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyChanged();
            }
        });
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

    public Mobile getParam() {
        Mobile mobile = new Mobile();
        mobile.number = getMobile();
        mobile.countryCode = countryCode;
        return mobile;
    }

    /**
     * A mainland number (code 86) has 11 digits starting with 1; others have 5 to 15 digits.
     */
    public boolean isValidMobile() {
        String number = getMobile();
        return "86".equals(countryCode) ? number.matches("1\\d{10}") : number.matches("\\d{5,15}");
    }

    public boolean isInputEnabled() {
        return isValidMobile();
    }

    void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    private void notifyChanged() {
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            listener.run();
        }
    }

    /**
     * Applies a country chosen in the country list since the last call (once).
     */
    public void refresh() {
        SharedPreferences preferences = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = getClass().getName() + "_code";
        String chosen = preferences.getString(key, null);
        if (chosen != null) {
            countryCode = chosen.replace("+", "");
            countryCodeView.setText("+" + countryCode);
            preferences.edit().remove(key).remove(getClass().getName() + "_country").apply();
            notifyChanged();
        }
    }

    /**
     * Keeps the page to mainland numbers: the country code is fixed to 86 and its selector hidden.
     */
    public void b() {
        countryCode = "86";
        countryCodeView.setText("+" + countryCode);
        countryCodeView.setVisibility(View.GONE);
        notifyChanged();
    }
}
