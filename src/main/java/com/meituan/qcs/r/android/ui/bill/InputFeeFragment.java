/*
 * Lets the user type a fee amount and reports each change as a number. onViewCreated attaches
 * FeeInputFilter, which rejects inserted text that would leave more than three whole digits or
 * more than two decimals, and a TextWatcher that, after every accepted change, calls feeListener
 * with this fragment's id and the parsed amount. getFeeAmount reads the EditText and returns 0
 * when it is empty.
 */
package com.meituan.qcs.r.android.ui.bill;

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
import com.meituan.qcs.r.android.ui.base.BaseFragment;
import com.meituan.qcs.r.android.utils.MoneyUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

public class InputFeeFragment extends BaseFragment {
    public static ChangeQuickRedirect redirector;
    /**
     * Receiver of fee changes; while it is null, edits are not reported.
     */
    FeeChangeListener feeListener;
    String feeValue;
    private EditText feeInput;
    TextView dividerTitle;

    /**
     * Receives the fragment's getId(), which lets one listener serve several InputFeeFragment
     * instances, and the amount from getFeeAmount.
     */
    public interface FeeChangeListener {
        void onFeeChanged(int id, double value);
    }

    public InputFeeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "", new Class[0], Void.TYPE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, redirector, false, "", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, redirector, false, "", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.fragment_input_fee, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, redirector, false, "", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, redirector, false, "", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        feeInput = (EditText) view.findViewById(R.id.et_fee);
        // The filter is installed before the watcher, so afterTextChanged only sees text the
        // filter accepted.
        feeInput.setFilters(new InputFilter[]{new FeeInputFilter()});
        feeInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect redirector;

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i2, int i3) {
            }

            // Runs after each change; the amount is read back from feeInput rather than from
            // editable, giving 0.0 for empty text.
            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, redirector, false, "", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, redirector, false, "", new Class[]{Editable.class}, Void.TYPE);
                } else if (InputFeeFragment.getFeeListener(InputFeeFragment.this) != null) {
                    InputFeeFragment.getFeeListener(InputFeeFragment.this).onFeeChanged(InputFeeFragment.this.getId(), InputFeeFragment.getFeeAmount(InputFeeFragment.this));
                }
            }
        });
        dividerTitle = (TextView) view.findViewById(R.id.tv_divider_title);
    }

    /**
     * Checks each edit against the text it would produce. Example: with "12.3", typing "4" at the
     * end gives "12.34", which matches, so the edit is kept; typing another "5" gives "12.345",
     * which fails, so it is dropped. "1234" also fails, while "", "." and ".5" all match.
     */
    private final class FeeInputFilter implements InputFilter {
        public static ChangeQuickRedirect redirector;
        public Pattern allowedPattern;

        private FeeInputFilter() {
            if (PatchProxy.isSupport(new Object[]{InputFeeFragment.this}, this, redirector, false, "", 4611686018427387904L, new Class[]{InputFeeFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{InputFeeFragment.this}, this, redirector, false, "", new Class[]{InputFeeFragment.class}, Void.TYPE);
                return;
            }
            // Up to three whole digits, then optionally a point with up to two decimals; the whole
            // string must match.
            allowedPattern = Pattern.compile("[0-9]{0,3}?((\\.[0-9]{0,2})?)");
        }

        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (PatchProxy.isSupport(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, redirector, false, "", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, redirector, false, "", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            }
            // Builds the text as it would look after the edit: source[start,end) replaces
            // dest[dstart,dend), or is appended when the edit is at the end.
            String newVal = source.toString().substring(start, end);
            StringBuilder input = new StringBuilder(dest.toString());
            if (dstart == input.length()) {
                input.append(newVal);
            } else {
                input.replace(dstart, dend, newVal);
            }
            String result = input.toString();
            // Returning null keeps the edit as typed; returning an empty string replaces the
            // edited range with nothing, so a rejected insertion leaves the old text while a
            // deletion still goes through.
            if (allowedPattern.matcher(result).matches()) {
                return null;
            }
            return "";
        }
    }

    /**
     * Static accessor the TextWatcher uses to reach feeListener.
     */
    public static FeeChangeListener getFeeListener(InputFeeFragment fragment) {
        return fragment.feeListener;
    }

    /**
     * Parses the current input with MoneyUtils.parse, or returns 0.0 when the field is empty;
     * feeInput must already be set, so this works only after onViewCreated.
     */
    public static double getFeeAmount(InputFeeFragment fragment) {
        double d = 0.0d;
        if (PatchProxy.isSupport(new Object[0], fragment, redirector, false, "", 4611686018427387904L, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], fragment, redirector, false, "", new Class[0], Double.TYPE)).doubleValue();
        }
        String fee = fragment.feeInput.getText().toString();
        if (!TextUtils.isEmpty(fee)) {
            d = MoneyUtils.parse(fee);
        }
        return d;
    }
}
