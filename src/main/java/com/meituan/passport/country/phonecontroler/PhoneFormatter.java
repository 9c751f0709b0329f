package com.meituan.passport.country.phonecontroler;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * How the mobile numbers of one country are typed: the digits are grouped by spaces as the user
 * types (mainland China: "138 0013 8000"), and a number needs at least getMinLength() digits.
 * Other countries keep the digits ungrouped.
 */
public class PhoneFormatter {
    private final int[] groups;
    private final int minLength;

    /**
     * groups are the sizes of the digit groups from the left (the last one takes the rest); an
     * empty array means no grouping.
     */
    public PhoneFormatter(int minLength, int... groups) {
        this.minLength = minLength;
        this.groups = groups;
    }

    /** The formatter of a country calling code (86 for mainland China). */
    public static PhoneFormatter forCountry(int countryCode) {
        if (countryCode == 86) {
            return new PhoneFormatter(11, 3, 4);
        }
        return new PhoneFormatter(4);
    }

    public int getMinLength() {
        return minLength;
    }

    /** The number's digits grouped by spaces; other characters are dropped. */
    public String format(String number) {
        StringBuilder digits = new StringBuilder();
        if (number != null) {
            for (int i = 0; i < number.length(); i++) {
                if (Character.isDigit(number.charAt(i))) {
                    digits.append(number.charAt(i));
                }
            }
        }
        StringBuilder out = new StringBuilder();
        int start = 0;
        for (int size : groups) {
            if (digits.length() - start <= size) {
                break;
            }
            out.append(digits, start, start + size).append(' ');
            start += size;
        }
        out.append(digits.substring(start));
        return out.toString();
    }

    /** A watcher that keeps the input formatted while the user types, the caret at the end. */
    public TextWatcher createTextWatcher(final EditText input) {
        return new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                    input.setSelection(input.length());
                }
            }
        };
    }

    /** The number as the account keeps it: its digits only. */
    public String formatForUser(String number) {
        return format(number).replace(" ", "");
    }

    /** The number as a page shows it: its digits grouped by spaces. */
    public String formatForDisplay(String number) {
        return format(number);
    }
}
