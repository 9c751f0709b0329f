/*
 * Shows one fee entry field and reports every edit to a FeeChangeListener together with the
 * fragment's own id, so a host holding several of these fragments can tell which one changed.
 * onCreateView inflates the item layout. onViewCreated then finds the EditText, installs
 * FeeInputFilter and a TextWatcher, and looks up the divider title view. After each edit the
 * watcher reads the listener through getFeeChangeListener and the amount through readFee, which
 * turns empty text into 0.0. In guarded methods, when PatchProxy.isSupport reports a redirect,
 * PatchProxy.accessDispatch runs instead and the local body is skipped.
 */
package com.meituan.qcs.r.module.onroad.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.tools.FeeInputFilter;
import com.meituan.qcs.r.module.toolkit.NumberParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputFeeFragment extends BaseFragment {
    /**
     * Redirect table consulted by this class's PatchProxy guards; the static readFee passes it
     * too, with the given fragment as the target.
     */
    public static ChangeQuickRedirect quickRedirect;
    TextView dividerTitleView;
    /**
     * Receiver of fee updates; while it is null, edits are still accepted but nothing is reported.
     */
    FeeChangeListener feeChangeListener;
    /**
     * Assigned in onViewCreated; readFee dereferences it, so reading the fee is only possible once
     * the view exists.
     */
    private EditText feeInput;

    /**
     * Host callback: fragmentId is this fragment's getId() and fee is the value readFee produced
     * for the current text.
     */
    public interface FeeChangeListener {
        void onFeeChanged(int fragmentId, double fee);
    }

    public InputFeeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "710cd702de8e88e7b640275bb7c191dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "710cd702de8e88e7b640275bb7c191dd", new Class[0], Void.TYPE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard is inverted here: without a redirect the layout is inflated locally, otherwise
        // the dispatched result is cast and returned as the view.
        if (!PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "ec75771164094f212c3f1b34dd96c073", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            // attachToRoot is false because the fragment machinery adds the returned view to
            // container itself.
            return inflater.inflate(R.layout.onroad_fragment_fee_item, container, false);
        }
        return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "ec75771164094f212c3f1b34dd96c073", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "24cfd593a7050c73d970a4a272a3b056", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, quickRedirect, false, "24cfd593a7050c73d970a4a272a3b056", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.feeInput = (EditText) view.findViewById(R.id.et_fee);
        // setFilters replaces any filters declared in the layout, so FeeInputFilter alone decides
        // which edits are accepted.
        this.feeInput.setFilters(new InputFilter[]{new FeeInputFilter()});
        // Input filters run before the text changes, so this watcher only ever sees text that
        // FeeInputFilter has already let through.
        this.feeInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // Fires after every change, clearing included, so an emptied field reports 0.0; the
            // listener is fetched again on each edit, so one assigned later still receives
            // subsequent edits.
            @Override
            public final void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, quickRedirect, false, "bf716550d1af03352364095773169192", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, quickRedirect, false, "bf716550d1af03352364095773169192", new Class[]{Editable.class}, Void.TYPE);
                } else if (InputFeeFragment.getFeeChangeListener(InputFeeFragment.this) != null) {
                    InputFeeFragment.getFeeChangeListener(InputFeeFragment.this).onFeeChanged(InputFeeFragment.this.getId(), InputFeeFragment.readFee(InputFeeFragment.this));
                }
            }
        });
        this.dividerTitleView = (TextView) view.findViewById(R.id.tv_divider_title);
    }

    private void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, quickRedirect, false, "6d458988ddadcca25f8287041d589fca", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, quickRedirect, false, "6d458988ddadcca25f8287041d589fca", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.dividerTitleView.setText(title);
    }

    private void setFeeChangeListener(FeeChangeListener listener) {
        this.feeChangeListener = listener;
    }

    private void clearFee() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "74c99fb810a847ffc206dbac937f5bd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "74c99fb810a847ffc206dbac937f5bd0", new Class[0], Void.TYPE);
            return;
        }
        this.feeInput.getText().clear();
    }

    private double getFee() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "54fbcd476b8d82890d5acc9b5e9c2859", 4611686018427387904L, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "54fbcd476b8d82890d5acc9b5e9c2859", new Class[0], Double.TYPE)).doubleValue();
        }
        String input = this.feeInput.getText().toString();
        return TextUtils.isEmpty(input) ? 0.0d : NumberParser.parseDouble(input);
    }

    /**
     * Static accessor the anonymous watcher uses to read the package-private listener field of its
     * enclosing fragment.
     */
    public static FeeChangeListener getFeeChangeListener(InputFeeFragment fragment) {
        return fragment.feeChangeListener;
    }

    /**
     * Reads the live field text: empty text gives 0.0 without calling the parser, any other text
     * goes to NumberParser.parseDouble. Its guard uses the same method key as getFee, with the
     * passed fragment as the target.
     */
    public static double readFee(InputFeeFragment fragment) {
        if (PatchProxy.isSupport(new Object[0], fragment, quickRedirect, false, "54fbcd476b8d82890d5acc9b5e9c2859", 4611686018427387904L, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], fragment, quickRedirect, false, "54fbcd476b8d82890d5acc9b5e9c2859", new Class[0], Double.TYPE)).doubleValue();
        }
        String input = fragment.feeInput.getText().toString();
        return TextUtils.isEmpty(input) ? 0.0d : NumberParser.parseDouble(input);
    }
}
