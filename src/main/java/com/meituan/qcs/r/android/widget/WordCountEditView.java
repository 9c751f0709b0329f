/*
 * Wraps an EditText with a running character counter, built from the widget_word_count_edit_view
 * layout. The three-argument constructor reads the hint and length limit from attributes, caps
 * typed input with a LengthFilter, and registers a watcher that redraws the counter as
 * "current/max" after every edit. validate() tests the text against three whole-string patterns
 * and turns the field red when it is empty or made only of digits, only of letters or only of
 * symbols, and a click on the field restores the normal background. Most methods first let
 * PatchProxy run a replacement in place of their body.
 */
package com.meituan.qcs.r.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;
import java.util.regex.Pattern;

public class WordCountEditView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;

    private String hint;
    /**
     * maxLength sets both the LengthFilter cap and the denominator shown by the counter.
     */
    private int maxLength;

    public EditText editText;
    private TextView countView;
    /**
     * Each pattern is anchored and used with matches(), so it fits only when every character is in
     * its class, and mixed input such as "abc1" fits none of them.
     */
    public Pattern digitsPattern;
    public Pattern letterPattern;
    public Pattern symbolPattern;

    /**
     * The shorter constructors chain down to the three-argument one, which does all of the setup.
     */
    public WordCountEditView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "ef7ed3277fd01d919aaf88d58a26760f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "ef7ed3277fd01d919aaf88d58a26760f", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public WordCountEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "baf1c36e89f03f030a6c0e866e86c0e9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "baf1c36e89f03f030a6c0e866e86c0e9", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public WordCountEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "03d7749a5185c363330f5651e40e09df", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "03d7749a5185c363330f5651e40e09df", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // These patterns are compiled before the second PatchProxy check, so they exist even when
        // the rest of setup is replaced.
        digitsPattern = Pattern.compile("^[0-9]+$");
        letterPattern = Pattern.compile("^[a-zA-Z]+$");
        // The classes are marks, punctuation, symbols, separators such as spaces, and control or
        // format characters, so input made only of spaces counts as symbols.
        symbolPattern = Pattern.compile("^[\\p{M}\\p{P}\\p{S}\\p{Z}\\p{C}]+$");
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "55169e2d895b831765a53d775174029c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "55169e2d895b831765a53d775174029c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Without attrs, hint stays null and maxLength keeps its default of 80.
        maxLength = 80;
        if (null != attrs) {
            // Values are read by index, with 0 as the hint and 1 as the length, so an attribute
            // set without a length still gets 80 and one without a hint gives null; recycle must
            // come after both reads.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NormalCustomEditView);
            hint = array.getString(0);
            maxLength = array.getInt(1, 80);
            array.recycle();
        }
        inflate(getContext(), R.layout.widget_word_count_edit_view, this);
        editText = (EditText) findViewById(R.id.et_cancel_reason);
        countView = (TextView) findViewById(R.id.tv_cancel_reason_word_count);
        editText.setHint(hint);
        // With maxLength 80, a count of 0 gives the plain string "0/80" with no markup, so it is
        // shown here without Html.fromHtml.
        countView.setText(formatCount(0));
        // This replaces any filters the layout put on the EditText, so typing stops at maxLength
        // characters and the typed count never goes past the denominator.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setOnClickListener(v -> onEditClicked(this, v));
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public final void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, patchRedirect, false, "7794baa094e71ca0a6d3e98db9e39019", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, patchRedirect, false, "7794baa094e71ca0a6d3e98db9e39019", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                // afterTextChanged also fires on setText, so the counter follows text set from
                // code as well as typed text.
                final int len = editable.length();
                String countText = formatCount(len);
                countView.setText(Html.fromHtml(countText));
            }
        });
    }

    /**
     * With maxLength 80, zero gives "0/80" and 12 gives "<font color=\"#4C94FF\">12</font>/80",
     * which afterTextChanged passes through Html.fromHtml so that only the current count is
     * coloured.
     */
    private String formatCount(int num) {
        if (PatchProxy.isSupport(new Object[]{new Integer(num)}, this, patchRedirect, false, "1ff88bbfc9c4dcc813fb1d56c942e486", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(num)}, this, patchRedirect, false, "1ff88bbfc9c4dcc813fb1d56c942e486", new Class[]{Integer.TYPE}, String.class);
        }
        return num == 0 ?
                String.format(Locale.getDefault(), "%d/%d", num, maxLength) :
                String.format(Locale.getDefault(), "<font color=\"#4C94FF\">%d</font>/%d", num, maxLength);
    }

    /**
     * This clears any red error state left by validate() as soon as the field is clicked.
     */
    public static void onEditClicked(WordCountEditView wordCountEditView, View view) {
        if (PatchProxy.isSupport(new Object[]{view}, wordCountEditView, patchRedirect, false, "0d3d64fe6cc4e60d0a40d32033a914ed", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, wordCountEditView, patchRedirect, false, "0d3d64fe6cc4e60d0a40d32033a914ed", new Class[]{View.class}, Void.TYPE);
            return;
        }
        wordCountEditView.editText.setBackgroundResource(R.drawable.bg_word_count_edit);
    }

    /**
     * 检查输入：0 有效，1 为空，2 只有数字、只有字母或只有符号（无效）。为空或无效时输入框标红。
     */
    public int validate() {
        String input = editText.getText().toString();
        // Only a zero-length string counts as empty here, so input of just spaces goes on to the
        // pattern checks and returns 2.
        if (TextUtils.isEmpty(input)) {
            editText.setBackgroundResource(R.drawable.bg_word_count_edit_error);
            return 1;
        }
        // For example, "12345", "abc" and "!!" each fit one pattern and return 2, while "abc1" and
        // Chinese text fit none and return 0. The 0 path leaves the background as it is, so an
        // earlier red state stays until the field is clicked.
        if (!digitsPattern.matcher(input).matches() && !letterPattern.matcher(input).matches()
                && !symbolPattern.matcher(input).matches()) {
            return 0;
        }
        editText.setBackgroundResource(R.drawable.bg_word_count_edit_error);
        return 2;
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b0e50fb449c1f6ebe3658777403d24dc", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b0e50fb449c1f6ebe3658777403d24dc", new Class[0], String.class);
        }
        return editText.getText().toString();
    }

    /**
     * Setting text through the EditText triggers the watcher, so the counter updates to the new
     * length.
     */
    public void setText(String mText) {
        if (PatchProxy.isSupport(new Object[]{mText}, this, patchRedirect, false, "b9a39580e9db3dd98517b2e518202346", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mText}, this, patchRedirect, false, "b9a39580e9db3dd98517b2e518202346", new Class[]{String.class}, Void.TYPE);
            return;
        }
        editText.setText(mText);
    }
}
