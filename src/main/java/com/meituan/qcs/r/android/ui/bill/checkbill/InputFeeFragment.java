/*
 * Hosts one fee entry field whose text is checked as it is typed by a nested InputFilter and whose
 * numeric value is passed to a listener after every edit. onViewCreated wires the views: it
 * installs DecimalInputFilter, which rejects any edit that would break the allowed number shape,
 * and a TextWatcher that calls onFeeChanged with this fragment's id and the value read by
 * getFeeValue once a listener is set. The host can call setFeeTitle and setFeeChangeListener at
 * any time, but the title only lands once the view exists. Several methods first ask PatchProxy
 * whether they are covered and, if so, return its result instead of running their own body.
 */
package com.meituan.qcs.r.android.ui.bill.checkbill;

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

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.utils.CityIdParser;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

public class InputFeeFragment extends BaseFragment {

    /**
     * Passed to each PatchProxy check in this class; when a check reports support, the call goes
     * to PatchProxy.accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every accepted text change once set through setFeeChangeListener; while it is null,
     * edits are not reported.
     */
    public FeeChangeListener listener;
    public String fee;
    /**
     * Assigned in onViewCreated; getFeeValue reads it and is only called from the watcher attached
     * to this same field, so it is never read before assignment.
     */
    private EditText feeInput;
    public TextView dividerTitle;
    private String orderId;

    /**
     * Fragments are recreated through a public no-argument constructor, so configuration reaches
     * this class through its setters, not constructor parameters.
     */
    public InputFeeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b54502a7e0fa7af8388737d60087200c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b54502a7e0fa7af8388737d60087200c", new Class[0], Void.TYPE);
        }
    }

    /**
     * The id is the fragment's own getId(), so one listener can tell several fee fragments apart;
     * fee is the parsed amount, or 0.0 for an empty field.
     */
    public interface FeeChangeListener {
        void onFeeChanged(int id, double fee);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "24fc893f385ff58d25b04ec3ed0b6ca2", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "24fc893f385ff58d25b04ec3ed0b6ca2", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_input_fee, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "329063a09a3641fd11946641aad916a6", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "329063a09a3641fd11946641aad916a6", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        feeInput = (EditText) view.findViewById(R.id.et_fee);
        // Filters run before the text changes, so the watcher below only sees text that passed the
        // pattern.
        feeInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
        feeInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires after each accepted edit, deletions included; clearing the field reports
                // 0.0 through getFeeValue.
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "e875a2010bca46e0e211cc07c131f6da", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "e875a2010bca46e0e211cc07c131f6da", new Class[]{Editable.class}, Void.TYPE);
                } else if (listener != null) {
                    listener.onFeeChanged(getId(), getFeeValue());
                }
            }
        });
        // Until this runs, dividerTitle is null and setFeeTitle has no effect, so the host should
        // set the title after the view is created.
        dividerTitle = (TextView) view.findViewById(R.id.tv_divider_title);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** The fee's name shown above the field. */
    public void setFeeTitle(String title) {
        // Before onViewCreated the title is dropped, not kept for later.
        if (dividerTitle != null) {
            dividerTitle.setText(title);
        }
    }

    public void setFeeChangeListener(FeeChangeListener listener) {
        this.listener = listener;
    }

    private double getFeeValue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac93c4cb27c62ba288a4a7310aea37f8", 4611686018427387904L, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac93c4cb27c62ba288a4a7310aea37f8", new Class[0], Double.TYPE)).doubleValue();
        }
        String feeStr = feeInput.getText().toString();
        // An empty field counts as 0.0 instead of reaching the parser; any typed text has already
        // passed DecimalInputFilter, e.g. "12.5" or "7.".
        double fee = TextUtils.isEmpty(feeStr) ? 0.0d : CityIdParser.parseDouble(feeStr);
        return fee;
    }

    // Allows at most three integer digits and two decimal places
    private static final class DecimalInputFilter implements InputFilter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Compiled once per filter instance; filter requires the whole resulting text to match,
         * not just a prefix.
         */
        public Pattern pattern;

        public DecimalInputFilter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "651b09a1c656b53c2efaaaf5eb82c5f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "651b09a1c656b53c2efaaaf5eb82c5f4", new Class[0], Void.TYPE);
            } else {
                pattern = Pattern.compile("[0-9]{0,3}?((\\.[0-9]{0,2})?)");
            }
        }

        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (PatchProxy.isSupport(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, "fcef6133c598da9a001d6fff70ad3ef0", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, "fcef6133c598da9a001d6fff70ad3ef0", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            }
            // Rebuilds the text as it would look after the edit, with source[start, end) replacing
            // dest[dstart, dend); a deletion gives an empty sourceText, so the shortened text is
            // checked too.
            String sourceText = source.toString().substring(start, end);
            StringBuilder sb = new StringBuilder(dest.toString());
            // Typing at the end appends, otherwise the selected range is replaced. Example: dest
            // "12.3" with "4" typed at position 4 gives "12.34", which matches; typing "5" next
            // gives "12.345", which fails.
            if (dstart == sb.length()) {
                sb.append(sourceText);
            } else {
                sb.replace(dstart, dend, sourceText);
            }
            String result = sb.toString();
            // Under the InputFilter contract, returning "" discards the whole edit and returning
            // null keeps source as it is; input is never trimmed to fit.
            if (!pattern.matcher(result).matches()) {
                return "";
            }
            return null;
        }
    }
}
