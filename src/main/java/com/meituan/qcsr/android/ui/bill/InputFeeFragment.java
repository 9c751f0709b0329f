/*
 * Shows a fee amount field with buttons that subtract or add one, and reports each text change to
 * a registered listener as the fragment's id plus the parsed double. A nested InputFilter rejects
 * any edit whose resulting text is not up to three integer digits and up to two decimals. The
 * decrement and increment buttons write their result back with setText, so it passes through the
 * same filter and text watcher as typing. The views are only bound in onViewCreated, so clearInput
 * and setTitle must not be called before it.
 */
package com.meituan.qcsr.android.ui.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.report.EventReporter;
import com.meituan.qcsr.android.ui.base.BaseFragment;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class InputFeeFragment extends BaseFragment{
    private EditText amountInput;
    private TextView titleView;
    private FeeChangeListener feeListener;

    /**
     * Clearing fires afterTextChanged, so a registered listener receives 0.0 because getFeeValue
     * maps empty text to "0.00".
     */
    public void clearInput() {
        amountInput.getText().clear();
    }

    public void setFeeListener(FeeChangeListener feeListener) {
        this.feeListener = feeListener;
    }

    public interface FeeChangeListener {
        /**
         * id is the fragment's getId(), which lets one listener tell several fee fragments apart;
         * value is 0 for empty or unparseable text.
         */
        void onFeeChanged(int id, double value);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Sent with each button event; stays null if setReportPageId is never called.
     */
    private String reportPageId;

    public void setReportPageId(String pageId) {
        reportPageId = pageId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_fee, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        amountInput = (EditText) view.findViewById(R.id.et_fee);
        // Selecting everything on focus makes the first keystroke replace the whole amount.
        amountInput.setSelectAllOnFocus(true);
        amountInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener the change goes unreported; this also runs for clearInput and
                // for both buttons' setText.
                if (feeListener != null) {
                    feeListener.onFeeChanged(getId(), getFeeValue());
                }
            }
        });
        titleView = (TextView) view.findViewById(R.id.tv_divider_title);
        view.findViewById(R.id.ib_dec).setOnClickListener(view1 -> {
            EventReporter.reportEvent("b_l3vK3", reportPageId);
            // setText also runs the new text through DecimalInputFilter. toPlainString gives a
            // form like "4.0", which the pattern accepts; an amount out of range keeps the old text.
            BigDecimal result = BigDecimal.valueOf(getFeeValue()).subtract(BigDecimal.ONE);
            // Lower bound is zero inclusive: 1.0 - 1 = 0.0 is written, 0.5 - 1 = -0.5 has signum
            // -1 and is not.
            if (result.signum() >= 0) {
                amountInput.setText(result.toPlainString());
            }
        });
        view.findViewById(R.id.ib_inc).setOnClickListener(view1 -> {
            EventReporter.reportEvent("b_38SKO", reportPageId);
            BigDecimal result = BigDecimal.valueOf(getFeeValue()).add(BigDecimal.ONE);
            // Upper bound is exclusive: 998.5 + 1 = 999.5 is written, 999.0 + 1 = 1000.0 is not.
            if (result.compareTo(BigDecimal.valueOf(1000)) < 0) {
                amountInput.setText(result.toPlainString());
            }
        });
    }

    private double getFeeValue() {
        String amountStr = amountInput.getText().toString();
        // Empty text counts as zero.
        if (TextUtils.isEmpty(amountStr)) {
            amountStr = "0.00";
        }
        try {
            return Double.valueOf(amountStr);
        } catch (NumberFormatException e) {
            // 例如只输入了"."
            return 0;
        }
    }

    // 最多3位整数, 最多2位小数
    private class DecimalInputFilter implements InputFilter {
        /**
         * matches() must cover the whole string, so "", ".", "12." and "123.45" pass while "1234"
         * and "1.234" fail; the lazy quantifier does not change which strings match.
         */
        Pattern amountPattern = Pattern.compile("[0-9]{0,3}?((\\.[0-9]{0,2})?)");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would look after the edit: source[start, end) in place of
            // dest[dstart, dend); e.g. dest "12.3" plus "4" typed at the end gives "12.34" (kept),
            // then "5" gives "12.345" (refused).
            String sourceStr = source.toString();
            String sub = sourceStr.substring(start, end);
            StringBuilder sb = new StringBuilder(dest.toString());
            if (dstart == sb.length()) {
                sb.append(sub);
            } else {
                sb.replace(dstart, dend, sub);
            }
            String resultStr = sb.toString();
            if (amountPattern.matcher(resultStr).matches()) {
                // null keeps the edit unchanged, while "" puts nothing in place of dest[dstart,
                // dend).
                return null;
            } else {
                return "";
            }
        }
    }
}
