/* Stand-in for the debug-tools view helper (shrunk name a): builds a vertical panel of titled sections, each a wrapping row of buttons, switches and seek bars. */
package com.sankuai.andyutil.viewutil;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.flexbox.FlexboxLayout;

public class a {

    /** Hears a seek bar of the panel. */
    public interface d {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

    /** A seek bar row: its value label (c) and the bar (d). */
    public static class c_2 {
        private final TextView label;
        private final SeekBar seekBar;

        c_2(TextView label, SeekBar seekBar) {
            this.label = label;
            this.seekBar = seekBar;
        }

        public TextView c() {
            return label;
        }

        public SeekBar d() {
            return seekBar;
        }
    }

    private final Context context;
    private final LinearLayout root;

    public a(Context context) {
        this.context = context;
        this.root = new LinearLayout(context);
        this.root.setOrientation(LinearLayout.VERTICAL);
    }

    /** Empties the panel. */
    public void a() {
        root.removeAllViews();
    }

    /** The panel's root view. */
    public ViewGroup b() {
        return root;
    }

    public TextView a(ViewGroup parent, String text) {
        return a(parent, text, 14.0f);
    }

    /** Adds a black text line of the given size (sp) to parent. */
    public TextView a(ViewGroup parent, String text, float textSizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(textSizeSp);
        textView.setTextColor(Color.BLACK);
        parent.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public FlexboxLayout a(String title) {
        return a(title, true);
    }

    public FlexboxLayout a(String title, boolean expanded) {
        return a(title, expanded, true, false);
    }

    /**
     * Adds a section: a title and the row its controls go in. A foldable section shows or hides
     * its row when the title is clicked; a highlighted one has a blue title.
     */
    public FlexboxLayout a(String title, boolean expanded, boolean foldable, boolean highlighted) {
        final TextView titleView = a(root, title, 16.0f);
        titleView.setTextColor(highlighted ? Color.BLUE : Color.DKGRAY);
        final FlexboxLayout row = new FlexboxLayout(context);
        row.setVisibility(expanded ? View.VISIBLE : View.GONE);
        root.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (foldable) {
            titleView.setOnClickListener(v -> row.setVisibility(row.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        }
        return row;
    }

    public Button a(FlexboxLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        layout.addView(button);
        return button;
    }

    /** A toggle showing textOn when checked and textOff when not. */
    public ToggleButton a(FlexboxLayout layout, String textOn, String textOff, boolean checked,
                          CompoundButton.OnCheckedChangeListener listener) {
        ToggleButton toggle = new ToggleButton(context);
        toggle.setTextOn(textOn);
        toggle.setTextOff(textOff);
        toggle.setChecked(checked);
        toggle.setText(checked ? textOn : textOff);
        toggle.setOnCheckedChangeListener(listener);
        layout.addView(toggle);
        return toggle;
    }

    /** A labelled check box. */
    public CheckBox a(FlexboxLayout layout, String text, Boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox box = new CheckBox(context);
        box.setText(text);
        box.setChecked(checked != null && checked);
        box.setOnCheckedChangeListener(listener);
        layout.addView(box);
        return box;
    }

    /** A titled seek bar from min to max in steps, at value, with a label showing the value. */
    public c_2 a(FlexboxLayout layout, String title, int min, int max, int step, int value, final d listener) {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        a(line, title);
        final TextView label = a(line, String.valueOf(value));
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(max);
        seekBar.setMin(min);
        seekBar.setKeyProgressIncrement(Math.max(1, step));
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                label.setText(String.valueOf(progress));
                if (listener != null) {
                    listener.onProgressChanged(bar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        line.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new c_2(label, seekBar);
    }
}
